/*
 * Shows tiered prices for each SpxqBean.vip_list entry in rows of the ild_xsjg_item layout. Each
 * row has up to four tiers, A to D. Tier A is always filled, while B, C and D are each hidden,
 * together with the view of the same number, when their price string equals "0.0". A visible tier
 * shows the currency symbol resource, the price, a slash and the unit given to the constructor,
 * plus a minimum quantity after "≥".
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnoro.wuye.bean.SpxqBean;
import com.xiao.xiao.R;

import java.util.List;

public class SsjgAdapter extends BaseAdapter {
	private Context context;
	private List<SpxqBean.vip_list> items;
	/**
	 * The unit text appended after the slash in every price, the same for all rows.
	 */
	private String danwei ;

	public SsjgAdapter(Context context, List<SpxqBean.vip_list> items,String danwei) {
		this.context = context;
		this.items = items;
		this.danwei = danwei;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		if(view == null){
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.ild_xsjg_item, null);
			vh.rl_1 = (RelativeLayout) view.findViewById(R.id.rl_1);
			vh.rl_2 = (RelativeLayout) view.findViewById(R.id.rl_2);
			vh.rl_3 = (RelativeLayout) view.findViewById(R.id.rl_3);
			vh.rl_4 = (RelativeLayout) view.findViewById(R.id.rl_4);
			vh.price_tv1 = (TextView) view.findViewById(R.id.price_tv1);
			vh.price_tv2 = (TextView) view.findViewById(R.id.price_tv2);
			vh.price_tv3 = (TextView) view.findViewById(R.id.price_tv3);
			vh.price_tv4 = (TextView) view.findViewById(R.id.price_tv4);
			vh.num_tv1 = (TextView) view.findViewById(R.id.num_tv1);
			vh.num_tv2 = (TextView) view.findViewById(R.id.num_tv2);
			vh.num_tv3 = (TextView) view.findViewById(R.id.num_tv3);
			vh.num_tv4 = (TextView) view.findViewById(R.id.num_tv4);
			vh.jgfb_tv = (TextView) view.findViewById(R.id.jgfb_tv);
			vh.v2 = view.findViewById(R.id.v2);
			vh.v3 = view.findViewById(R.id.v3);
			vh.v4 = view.findViewById(R.id.v4);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		SpxqBean.vip_list item = items.get(i);
		// For example, an A price of "12.5" with the unit "kg" shows the symbol followed by
		// "12.5/kg", and an A quantity of "10" shows "≥10".
		vh.price_tv1.setText(context.getResources().getString(R.string.钱符号)+item.getA_p()+"/"+danwei);
		vh.num_tv1.setText("≥"+item.getA_q());
		// The match is on exact text, so "0" or "0.00" would still be shown, and a null price
		// throws here. GONE is used so that the hidden tier takes no space.
		if (item.getB_p().equals("0.0")){
			vh.rl_2.setVisibility(View.GONE);
			vh.v2.setVisibility(View.GONE);
		}else {
			// recycled rows may have been hidden before
			vh.rl_2.setVisibility(View.VISIBLE);
			vh.v2.setVisibility(View.VISIBLE);
			vh.price_tv2.setText(context.getResources().getString(R.string.钱符号)+item.getB_p()+"/"+danwei);
			vh.num_tv2.setText("≥"+item.getB_q());
		}
		// Tier C follows the same rule as tier B, with its own view v3.
		if (item.getC_p().equals("0.0")){
			vh.rl_3.setVisibility(View.GONE);
			vh.v3.setVisibility(View.GONE);
		}else {
			vh.rl_3.setVisibility(View.VISIBLE);
			vh.v3.setVisibility(View.VISIBLE);
			vh.price_tv3.setText(context.getResources().getString(R.string.钱符号)+item.getC_p()+"/"+danwei);
			vh.num_tv3.setText("≥"+item.getC_q());
		}
		if (item.getD_p().equals("0.0")){
			vh.rl_4.setVisibility(View.GONE);
			vh.v4.setVisibility(View.GONE);
		}else {
			vh.rl_4.setVisibility(View.VISIBLE);
			vh.v4.setVisibility(View.VISIBLE);
			vh.price_tv4.setText(context.getResources().getString(R.string.钱符号)+item.getD_p()+"/"+danwei);
			vh.num_tv4.setText("≥"+item.getD_q());
		}
		// The entry name is set on every bind and has no visibility rule.
		vh.jgfb_tv.setText(item.getVip_name());
		return view;
	}

	class ViewHolder{
		TextView jgfb_tv;
		RelativeLayout rl_1;
		RelativeLayout rl_2;
		RelativeLayout rl_3;
		RelativeLayout rl_4;
		TextView price_tv1;
		TextView price_tv2;
		TextView price_tv3;
		TextView price_tv4;
		TextView num_tv1;
		TextView num_tv2;
		TextView num_tv3;
		TextView num_tv4;
		View v2;
		View v3;
		View v4;
	}
}
