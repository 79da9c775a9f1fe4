/*
 * Shows order rows with buyer, order number, time, amount and a state label, and opens the order
 * detail screen when a row is tapped. addItems appends a page and setItems replaces or clears the
 * list. getView binds the entry at each position, maps its numeric state to a label, and sets a
 * click listener that carries the entry's ids and that label. The id given to the constructor is
 * forwarded unchanged in every detail intent.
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

public class ReturnGoodsAdapter extends BaseAdapter {

	List<OrderRecordBean.Resultlist> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Passed to the detail screen as the "id" extra. The adapter itself never reads it.
	 */
	int id;
	/**
	 * Holds the label of the row bound most recently. Each getView call overwrites it.
	 */
	private String mystate;

	public ReturnGoodsAdapter(Context context, int id) {
		this.context = context;
		this.id = id;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<OrderRecordBean.Resultlist>();
	}

	@Override
	public int getCount() {
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	/**
	 * Appends without a null check, so listInfo must not be null.
	 */
	public void addItems(List<OrderRecordBean.Resultlist> listInfo) {
		Logger.i("---->>comment goods items:" + listInfo);
		this.list.addAll(listInfo);
		notifyDataSetChanged();
	}

	/**
	 * A null or empty argument clears the list. Otherwise the caller's list is stored and shared
	 * with the adapter.
	 */
	public void setItems(List<OrderRecordBean.Resultlist> list) {
		if (list == null || list.size() == 0) {
			this.list.clear();
			notifyDataSetChanged();
		} else {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.dingdan_genzong_layout,
					null);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_zhuangtai = (TextView) convertView
					.findViewById(R.id.tv_zhuangtai);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final OrderRecordBean.Resultlist bean = list.get(position);
		vh.tv_name.setText(bean.getBuyer_name());
		// final_fee is in hundredths and is divided by 100.00, so 4599 shows as 45.99 after the
		// resource label and the currency symbol.
		vh.tv_price.setText(context.getString(R.string.订单金额) + "："
				+ context.getResources().getString(R.string.钱符号)
				+ bean.getFinal_fee() / 100.00);
		vh.tv_time1.setText(bean.getDeal_no());
		// dd1 must be a millisecond timestamp written as decimal text, or Long.parseLong throws.
		// The time is formatted in the device's default time zone.
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		vh.tv_time.setText(timeFormat.format(new Date(Long.parseLong(bean.getDd1()))));
		// Only states 1 and 9 set a label. For any other state the label is cleared, so a
		// recycled row does not show another order's label.
		switch (bean.getStates()) {
		case 1:
			vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
			break;
		case 9:
			vh.tv_zhuangtai.setText(context.getString(R.string.待发货));
			break;
		default:
			vh.tv_zhuangtai.setText("");
			break;

		}
		// The label is read back from the view just set. It is the resource text for states 1 and
		// 9 and an empty string for every other state.
		mystate = vh.tv_zhuangtai.getText().toString();
		// each row keeps its own state for the click handler
		final String rowState = mystate;
		// The listener is replaced on every bind and captures this row's bean and label.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The extras "orderid", "id", "buyer_id", "wenzi" and "mystate" are everything the
				// detail screen receives from this list.
				Intent in = new Intent(context, DingdanXiangqingAty.class);
				in.putExtra("orderid", bean.getDeal_id());
				in.putExtra("id", id);
				in.putExtra("buyer_id", bean.getBuyer_id());
				in.putExtra("wenzi", bean.getStates_cn());
				in.putExtra("mystate", rowState);
				context.startActivity(in);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_time1;
		private TextView tv_time;
		private TextView tv_price;
		private TextView tv_zhuangtai;
	}

}
