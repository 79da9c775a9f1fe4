/*
 * Turns a list of VisitsTaskBean.Resultlist records into rows. Each row is inflated once and
 * reused, with its four TextViews kept in a ViewHolder set as the view's tag. Each bind fills the
 * texts from the record and attaches a click listener that passes the record's ids to SkqrAty.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.VisitsTaskBean;
import com.talnoro.wuye.util.TimeChangeUtil;
import com.xiao.xiao.R;

import java.util.List;

/**
 * Payment records of one month: order number, customer, amount paid and day. Tapping a row opens
 * the record read-only in SkqrAty (its "ischakan" mode, loaded by log_id and order id).
 */
public class ShoukuanJiluAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<VisitsTaskBean.Resultlist> list;

	/**
	 * The list is kept by reference. Later changes to it show only after the owner notifies the
	 * adapter.
	 */
	public ShoukuanJiluAdapter(Context context, List<VisitsTaskBean.Resultlist> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are never called on it.
		return list == null ? 0 : list.size();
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
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			// With a null parent, the row root's layout params from XML are dropped.
			convertView = inflater.inflate(R.layout.item_shoukuanjilu, null);
			vh.tv_dingdanhao = (TextView) convertView.findViewById(R.id.tv_dingdanhao);
			vh.tv_kehumingcheng = (TextView) convertView.findViewById(R.id.tv_kehumingcheng);
			vh.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture the record of this position.
		final VisitsTaskBean.Resultlist item = list.get(position);
		vh.tv_dingdanhao.setText(item.getOrder_no());
		vh.tv_kehumingcheng.setText(item.getBuyer_name());
		// The amount is the currency-symbol string resource followed by cur_pay as returned, for
		// example "¥" + "120.00".
		vh.tv_jine.setText(context.getResources().getString(R.string.钱符号) + item.getCur_pay());
		// order_day is a timestamp that TimeChangeUtil formats down to the day only.
		vh.tv_time.setText(TimeChangeUtil.stampToDate(item.getOrder_day(), "yyyy-MM-dd"));
		// The listener is replaced on every bind. A recycled row therefore opens the record it now
		// shows, not the one it was first inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, SkqrAty.class);
				in.putExtra("ischakan", "ischakan");
				in.putExtra("log_id", item.getLog_id());
				in.putExtra("orderid", item.getOrder_id());
				in.putExtra("buyer_id", item.getBuyer_id());
				context.startActivity(in);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_dingdanhao;
		TextView tv_kehumingcheng;
		TextView tv_jine;
		TextView tv_time;
	}
}
