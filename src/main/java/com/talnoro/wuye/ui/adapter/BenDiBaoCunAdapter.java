/*
 * Shows order records in a list, one row per OrderRecordBean.Resultlist. setItems replaces the
 * data and addItems appends to it, and each is followed by notifyDataSetChanged. getView reuses
 * rows through a ViewHolder and fills in the buyer name, amount, deal number, time and a status
 * label. Tapping a row opens DingdanXiangqingAty with the order id, the buyer id, the status label
 * text and the server's status wording.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.ui.activity.DingdanXiangqingAty;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BenDiBaoCunAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater = null;
	/**
	 * Starts empty so getCount and addItems work before any setItems call.
	 */
	List<OrderRecordBean.Resultlist> list;

	public BenDiBaoCunAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<>();
	}


	@Override
	public int getCount() {
		if (list==null||list.size()==0){
			return 0;
		}
		return list.size();
	}

	public void addItems(List<OrderRecordBean.Resultlist> list) {
		Logger.i("---->>comment goods items:"+list);
		// Appends to whatever list is held, so after setItems the caller's own list object grows
		// too.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void setItems(List<OrderRecordBean.Resultlist> list){
		// A null or empty argument clears the held list instead of replacing it, which keeps list
		// non-null for getCount and addItems.
		if (list==null||list.size()==0){
			this.list.clear();
			notifyDataSetChanged();
			return;
		}
		// Adopts the passed list object itself rather than a copy.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A row is inflated only when no recycled view is offered; the holder stored in the view's
		// tag avoids repeated findViewById calls.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.dingdan_genzong_layout, null);

			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			
			vh.tv_zhuangtai = (TextView) convertView
					.findViewById(R.id.tv_zhuangtai);

			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		final OrderRecordBean.Resultlist bean = list.get(position);

		vh.tv_name.setText(bean.getBuyer_name());
		// final_fee is divided by 100 as a double, so 1250 shows as 12.5 after the currency sign.
		vh.tv_price.setText(context.getString(R.string.订单金额)+"："+context.getResources().getString(R.string.钱符号)+bean.getFinal_fee()/100d);
		vh.tv_time1.setText(bean.getDeal_no());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// dd1 is parsed as epoch milliseconds held in a string, so a non-numeric value throws
		// NumberFormatException here; the formatter uses the device's default time zone.
		String  st = sdf.format(new Date(Long.parseLong(bean.getDd1())));
		vh.tv_time.setText(context.getString(R.string.时间)+":"+st);
        System.out.println(bean.getStates()+"zhung");
		// Unknown states show an empty status label.
		vh.tv_zhuangtai.setText("");
		// Fixed mapping: -1 is cancelled, 1 pending review, 9 awaiting shipment and 99 completed,
		// while 10 depends on the pay status.
		switch (bean.getStates()){
			case -1:
				vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
				break;
			case 1:
				vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
				break;
			case 9:
				vh.tv_zhuangtai.setText(context.getString(R.string.待发货));
				break;
			case 10:
				// State 10 is split by pay_status: 0 shows awaiting payment, 99 completed; other
				// pay_status values leave the label empty.
				if(bean.getPay_status()==0){
					vh.tv_zhuangtai.setText(context.getString(R.string.待收款));
				}else if(bean.getPay_status()==99){
					vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
				}
				break;
			case 99:
				vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
				break;
			default:
				break;
		}

        // The label text is read after the switch, so the detail screen gets the same status the
        // row shows, which may be empty.
        final String zhaungtai = vh.tv_zhuangtai.getText().toString();
		// The listener is set on every bind, so a recycled row always opens the order now at its
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(context, DingdanXiangqingAty.class);
				in.putExtra("orderid", bean.getDeal_id());
				System.out.println(bean.getBuyer_id());
				in.putExtra("buyer_id", bean.getBuyer_id());
                in.putExtra("mystate", zhaungtai);
                in.putExtra("wenzi",bean.getStates_cn());
				context.startActivity(in);

			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView tv_name, tv_price,tv_zhuangtai, tv_time1, tv_time;
	}
}
