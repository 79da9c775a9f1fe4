/*
 * Shows order records as rows with buyer name, amount, deal number, formatted time and a status
 * label. Tapping a row opens GlDdxqAty with that order's states, deal_id and pay_status. The label
 * is the fixed zhuangtai text when that is non-empty, and otherwise is derived from each record's
 * states and pay_status. addItems appends to the current list and setItems replaces or clears it,
 * and both notify the view.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.OrderRecordBean.Resultlist;
import com.talnoro.wuye.ui.activity.GlDdxqAty;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class XsddAdapter extends BaseAdapter {
	private Context context;
	private List<Resultlist> list;
	String zhuangtai;
	String yw_tp;
	String from;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	/**
	 * list must be non-null and mutable, since addItems calls addAll and setItems with empty input
	 * calls clear on it. zhuangtai must be non-null because getView calls equals on it.
	 */
	public XsddAdapter(Context context, List<Resultlist> list,String zhuangtai) {
		this.context = context;
		this.list = list;
		this.zhuangtai = zhuangtai;
		yw_tp = SharedTools.getShared("管理图片", context);
	}

	public void addItems(List<Resultlist> items) {
		Logger.i("---->>comment goods items:" + items);
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void setItems(List<Resultlist> items) {
		// Null or empty input clears the current list in place. Non-empty input adopts the
		// caller's list, so later addItems calls append into that caller-owned list.
		if (items == null || items.size() == 0) {
			list.clear();
			notifyDataSetChanged();
		} else {
			list = items;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder vh = null;
		if (view == null) {
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.dingdan_genzong_layout, null);
			vh.tv_name = (TextView) view.findViewById(R.id.tv_name);
			vh.tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
			vh.tv_time = (TextView) view.findViewById(R.id.tv_time);
			vh.tv_price = (TextView) view.findViewById(R.id.tv_price);
			vh.tv_zhuangtai = (TextView) view.findViewById(R.id.tv_zhuangtai);
			view.setTag(vh);
		} else
			vh = (ViewHolder) view.getTag();
		final Resultlist bean = list.get(i);
		vh.tv_name.setText(bean.getBuyer_name());
		// The fee is divided by 100 as a double, so 1250 shows as 12.5 with Double's default text
		// and no fixed two decimals.
		vh.tv_price.setText(context.getString(R.string.订单金额)+"："+"$" + bean.getFinal_fee()/(double)100);
		vh.tv_time1.setText(bean.getDeal_no());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// getDd1 must be a decimal string of epoch milliseconds, or parseLong throws
		// NumberFormatException. The result is formatted in the device's default time zone.
		String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));
		vh.tv_time.setText(context.getString(R.string.时间)+":" + st);
		// An empty zhuangtai means each row derives its own status.
		if (zhuangtai.equals("")) {
			int states = bean.getStates();
			// Cleared first so a recycled row does not keep the previous order's label when no
			// case below sets one.
			vh.tv_zhuangtai.setText("");
			switch (states) {
			case 1:
				vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
				break;
			case 6:
				vh.tv_zhuangtai.setText(context.getString(R.string.待付款));
				break;
			case 9:
				vh.tv_zhuangtai.setText(context.getString(R.string.待发货));
				break;
			// State 10 with any pay status other than 0 or 99 shows an empty label; unknown
			// states do the same.
			case 10: 
				if(bean.getPay_status() == 0){
					vh.tv_zhuangtai.setText(context.getString(R.string.待收款));
				}else if(bean.getPay_status() == 99){
					vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
				}
				
				break;
			case 99:
				vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
				break;
			case -1:
				vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
				break;
			default:
				break;
			}
		} else
			vh.tv_zhuangtai.setText(zhuangtai);
		// Each bind installs a new listener capturing this position's bean, so a recycled row
		// opens the order it now shows.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, GlDdxqAty.class);
				i.putExtra("state", bean.getStates());
				i.putExtra("deal_id", bean.getDeal_id());
				i.putExtra("pay_state", bean.getPay_status());
				context.startActivity(i);
			}
		});
		return view;
	}

	/**
	 * Holds the five text views found at inflation, reused through the row's tag.
	 */
	class ViewHolder {
		private TextView tv_name, tv_time, tv_zhuangtai,tv_time1,tv_price;
	}
}
