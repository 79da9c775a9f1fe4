/*
 * Shows a ranking in which each row holds the rank, an employee name, an amount and a round
 * avatar. setItems replaces or clears the backing list. getView derives the rank from the
 * position, so the order of the list the caller passes in is the ranking order.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.RankingrBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.ui.widget.CircleImg;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private LayoutInflater mInflater;
	private List<RankingrBean.Resultlist> items = null;

	public RankingAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = new ArrayList<RankingrBean.Resultlist>();
	}

	@Override
	public int getCount() {
		return items == null || items.size() == 0 ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	/**
	 * A null or empty argument clears the list. Otherwise the caller's list is stored and shared
	 * with the adapter.
	 */
	public void setItems(List<RankingrBean.Resultlist> items) {
		if (items == null || items.size() == 0) {
			this.items.clear();
			notifyDataSetChanged();
		} else {
			this.items = items;
			notifyDataSetChanged();
		}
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
			convertView = mInflater.inflate(R.layout.ranking_adapter_layout,
					null);

			vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			vh.tv_mingci = (TextView) convertView.findViewById(R.id.tv_mingci);
			vh.tv_monly = (TextView) convertView.findViewById(R.id.tv_monly);
			vh.iv_img = (CircleImg) convertView.findViewById(R.id.iv_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		RankingrBean.Resultlist item = items.get(position);
		// A non-empty avatar path is loaded from a fixed host prefix. Otherwise the default avatar
		// drawable is set, which also replaces any image a recycled row would keep.
		if (!TextUtils.isEmpty(item.getAvatar_paths())) {
			FinalImageLoader.getInstance().loadImage("http://img.hixiaoxiao.com"+item.getAvatar_paths(), vh.iv_img);
		}else {
			vh.iv_img.setImageResource(R.drawable.touxiang);
		}
		
        // The rank is the position plus one, so the first entry shows "1".
        vh.tv_num.setText((position+1)+"");
        vh.tv_mingci.setText(item.getEmp_name());
        // The amount is in hundredths and is divided by 100.0, so 12345 shows as "$123.45".
        vh.tv_monly.setText("$"+item.getN2()/100.0);
		return convertView;
	}

	/**
	 * Caches a row's three text views and its round image view for reuse.
	 */
	public final class ViewHolder {
		public TextView tv_mingci;
		public TextView tv_monly;
		public TextView tv_num;
		CircleImg iv_img;
	}
}
