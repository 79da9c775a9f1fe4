/*
 * Shows transfer records (LsDbdlistBean.resultlist) as rows of dingdan_genzong_layout and opens
 * LsDbdxqAty for the tapped record, passing its dhd_id. The list is null until setItems supplies
 * one, and getCount reports zero until then. addItems appends to that list, so setItems has to be
 * called first. Each bind formats the record's oper_time as a timestamp and styles the status tag
 * from its states_cn text.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.LsDbdlistBean;
import com.talnoro.wuye.ui.activity.LsDbdxqAty;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** 调拨单列表 */
public class LsDbdAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until setItems is called; addItems dereferences it without a check.
	 */
	private List<LsDbdlistBean.resultlist> list;

	public void addItems(List<LsDbdlistBean.resultlist> items) {
		Logger.i("---->>comment goods items:" + items);
		// A null page is treated as an empty one, so only the change notification happens.
		if (items == null) {
			items = new ArrayList<LsDbdlistBean.resultlist>();
		}
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void setItems(List<LsDbdlistBean.resultlist> items) {
		this.list = items;
		notifyDataSetChanged();
	}

	public LsDbdAdapter(Context context) {
		super();
		this.context = context;

	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int i, View convertView, ViewGroup arg2) {
		ViewHolder vh;

		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dingdan_genzong_layout, null);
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
		vh.tv_name.setText(context.getString(R.string.调出) + "：" + list.get(i).getOwh_name());
		vh.tv_time1.setText(list.get(i).getDhd_no());
		
		SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");   
		// oper_time must be a decimal string of epoch milliseconds, formatted in the device's
		// default time zone; for example "0" gives 1970-01-01 00:00:00 only on a UTC device.
		// Non-numeric text throws NumberFormatException out of getView.
		String st=formatter.format(new Date(Long.parseLong(list.get(i).getOper_time())));
		
		vh.tv_time.setText(context.getString(R.string.时间)+":"+st);
		vh.tv_price.setText(context.getString(R.string.调入)+":" + list.get(i).getIwh_name());
		vh.tv_zhuangtai.setText(list.get(i).getStates_cn());
		// Both branches set the background and the text colour (opaque ARGB values), so a recycled
		// row never keeps the previous row's status styling.
		if (list.get(i).getStates_cn().equals(context.getString(R.string.已完成))) {
			vh.tv_zhuangtai.setBackgroundResource(R.drawable.yuanjiao_grey_bg);
			vh.tv_zhuangtai.setTextColor(0xff8E8E8E);
		} else {
			vh.tv_zhuangtai.setBackgroundResource(R.drawable.dingdan_chaxun_bg);
			vh.tv_zhuangtai.setTextColor(0xff00AFF0);
		}
		// A new listener is attached on every bind, so a recycled row opens the record at its
		// current position i rather than the one it was first created for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i_xq = new Intent(context, LsDbdxqAty.class);
				i_xq.putExtra("dhd_id", list.get(i).getDhd_id());
				context.startActivity(i_xq);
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
