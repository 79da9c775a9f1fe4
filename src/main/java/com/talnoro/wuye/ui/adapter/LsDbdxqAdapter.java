/*
 * Lists the flow lines of a transfer document (LsDbdBean.dhdFlowList) with the
 * item_dingdan_xiangqing row layout: goods name, quantity as "X" plus stocks, item code, spec name
 * and remark. Optional fields collapse with View.GONE when absent. The price and unit-price views
 * are always hidden, and the image is always the picture_1 placeholder. setItems only swaps the
 * list, so the owner must call notifyDataSetChanged afterwards for the rows to refresh.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnoro.wuye.bean.LsDbdBean;
import com.xiao.xiao.R;

import java.util.List;

public class LsDbdxqAdapter extends BaseAdapter {

	private List<LsDbdBean.dhdFlowList> items;
	private Context context;

	public List<LsDbdBean.dhdFlowList> getItems() {
		return items;
	}

	public void setItems(List<LsDbdBean.dhdFlowList> items) {
        // No notifyDataSetChanged here, so the caller must refresh the view itself.
        this.items = items;
	}

	public LsDbdxqAdapter(Context context) {
		super();
		this.context = context;
	}

	public LsDbdxqAdapter(Context context,
			List<LsDbdBean.dhdFlowList> items) {
		super();
		this.context = context;
		this.items = items;
		context.getSharedPreferences("SFXSTP", Context.MODE_PRIVATE);

	}

	public int getCount() {
		// Null items, as left by the one-argument constructor, count as an empty list.
		return items==null?0:items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int i, View convertView,
			ViewGroup arg2) {
		ViewHolder vh;

		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_dingdan_xiangqing, null);
			vh.iv = (ImageView) convertView
					.findViewById(R.id.item_xiangqing_iv);
			vh.name = (TextView) convertView
					.findViewById(R.id.item_xiangqing_name_tv);
			vh.num = (TextView) convertView
					.findViewById(R.id.item_xiangqing_num_tv);
			vh.price = (TextView) convertView
					.findViewById(R.id.item_xiangqing_price_tv);
			vh.danjia = (TextView) convertView
					.findViewById(R.id.item_xiangqing_danjia_tv);
			vh.beizhu = (TextView) convertView
					.findViewById(R.id.item_xiangqing_beizhu_tv);
			vh.hh_tv = (TextView) convertView.findViewById(R.id.hh_tv);
			vh.gg_tv = (TextView) convertView.findViewById(R.id.gg_tv);
			vh.beizhu_rl = (RelativeLayout) convertView
					.findViewById(R.id.beizhu_rl);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.iv.setImageResource(R.drawable.picture_1);
		vh.name.setText(items.get(i).getGoodsName());
		vh.num.setText("X"+items.get(i).getStocks());
		vh.hh_tv.setText("货号："+items.get(i).getGcode());
		// Visibility is set in both branches, so a recycled row that hid its code shows it again
		// when the new row has one.
		if(items.get(i).getGcode()!=null&&!items.get(i).getGcode().equals("")){
			vh.hh_tv.setVisibility(View.VISIBLE);
		}else{
			vh.hh_tv.setVisibility(View.GONE);
		}
		vh.price.setVisibility(View.GONE);
		vh.danjia.setVisibility(View.GONE);
		// getRemark() must not return null, since equals is called on it directly. An empty remark
		// hides the whole beizhu_rl row, not just the text.
		if(!items.get(i).getRemark().equals("")){
			vh.beizhu_rl.setVisibility(View.VISIBLE);
			vh.beizhu.setText("备注："+items.get(i).getRemark());
		}
		else{
			vh.beizhu_rl.setVisibility(View.GONE);
		}
		
		
		// The text is set before the check, so a null spec name first sets empty text and then
		// hides the view.
		vh.gg_tv.setText(items.get(i).getSkuXname());
		if(items.get(i).getSkuXname()!=null&&!items.get(i).getSkuXname().equals("")){
			vh.gg_tv.setVisibility(View.VISIBLE);
		}else{
			vh.gg_tv.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView iv;
		TextView name;
		TextView num;
		TextView price;
		TextView hh_tv;
		TextView gg_tv;
		TextView danjia;
		TextView beizhu;
		RelativeLayout beizhu_rl;
	}

}
