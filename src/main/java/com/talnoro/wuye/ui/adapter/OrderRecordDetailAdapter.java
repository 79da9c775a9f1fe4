/*
 * Shows the goods of one order in a ListView, one row per Goodslist entry, with name, price, unit,
 * ordered amount, an optional remark and an image. Callers fill the backing list through addItem,
 * addItems or setItems. Each of these calls notifyDataSetChanged so the list redraws, and getView
 * then reads the entry at the requested position. Rows are recycled through a ViewHolder kept in
 * the view's tag, so every field that getView sets is set again on each bind.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面ListView
 */
public class OrderRecordDetailAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Starts as an empty list that the adapter creates. setItems with a non-empty list replaces it
	 * with the caller's own list, which the adapter and the caller then share.
	 */
	private List<Goodslist> items = null;


	public OrderRecordDetailAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = new ArrayList<Goodslist>();
	}
	public void addItem(Goodslist item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Appends the whole batch and redraws once. The argument must not be null, since addAll is
	 * called on it directly.
	 */
	public void addItems(List<Goodslist> items) {
		Logger.i("---->>comment goods items:" + items);
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * A null or empty argument clears the current list instead of storing it, so items is never
	 * null afterwards.
	 */
	public void setItems(List<Goodslist> items) {
		if(items == null || items.size() == 0){
			this.items.clear();
			notifyDataSetChanged();
		}else {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the live backing list, not a copy. Changes made through it show only after the next
	 * notifyDataSetChanged.
	 */
	public List<Goodslist> getAllGoods() {
		return items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh  = null;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.orderrecord_detail_dapter_layout,null);
			vh.tv_name = (TextView)convertView.findViewById(R.id.tv_name);		
			vh.tv_monly = (TextView) convertView.findViewById(R.id.tv_monly);
			vh.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			vh.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
			vh.tv_dhsl = (TextView) convertView.findViewById(R.id.tv_dhsl);
			vh.iv_img= (ImageView) convertView.findViewById(R.id.iv_img);
			vh.tv_shangbeizhu = (TextView) convertView.findViewById(R.id.tv_shangbeizhu);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		Goodslist item = items.get(position);
		vh.tv_name.setText(item.getGoods_name());
        // The price string is read as hundredths and divided by 100, so "1250" shows as "$12.5".
        // It must be numeric text, or parseDouble throws NumberFormatException.
        vh.tv_monly.setText("$"+Double.parseDouble(item.getPrice())/100);
        vh.tv_danwei.setText("单位："+item.getUnit_name());
        vh.tv_dhsl.setText("订货量："+item.getAmount());
        // The remark is hidden when empty and shown otherwise, so a recycled row does not keep
        // the previous item's visibility.
        if (item.getRemark().equals("")) {
        	vh.tv_shangbeizhu.setVisibility(View.GONE);
		}else {
			vh.tv_shangbeizhu.setVisibility(View.VISIBLE);
		}
        vh.tv_shangbeizhu.setText("商品备注："+"   "+item.getRemark());
        // A non-empty image path is appended to a fixed host prefix and loaded into the row's
        // image view. An empty or null path sets the default drawable, which also replaces any
        // image left from a recycled row.
        if (!TextUtils.isEmpty(item.getImage_path())) {
			FinalImageLoader.getInstance().loadImage("http://img.hixiaoxiao.com"+item.getImage_path(), vh.iv_img);
		}else {
			vh.iv_img.setImageResource(R.drawable.morentupian);
		}
		return convertView;
	}
	/**
	 * Holds the looked-up child views of one row, so that a recycled row skips findViewById.
	 */
	public final class ViewHolder {
		public TextView tv_name;
		public TextView tv_monly;
		public TextView tv_guige;
		public TextView tv_danwei;
		public TextView tv_dhsl;
		ImageView iv_img;
		public TextView tv_shangbeizhu;
		
	}
}
