/*
 * Lists brand names as a column in which one entry at a time is highlighted. The field i holds the
 * selected position, with -1 meaning none. getView paints the row at i white with blue text and
 * every other row grey. Tapping a name stores its position in i, redraws all rows through
 * notifyDataSetChanged, and sends a broadcast with the brand's id and name, so the selection
 * reaches receivers outside the adapter.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.BrandlistBean;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class PinPaiAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private List<BrandlistBean> items = null;
	/**
	 * Selected position. -1 matches no row, so nothing is highlighted until a tap or a setI call.
	 */
	int i = -1;
	
	
	
	public int getI() {
		return i;
	}
	/**
	 * Changes the highlight without sending a broadcast. Visible rows repaint only on the next
	 * notifyDataSetChanged.
	 */
	public void setI(int i) {
		this.i = i;
	}
	public PinPaiAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = new ArrayList<BrandlistBean>();
	}
	public void addItem(BrandlistBean item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addItems(List<BrandlistBean> items) {
		Logger.i("---->>comment goods items:" + items);
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * A null or empty argument clears the current list. A non-empty one is stored as is, so the
	 * adapter then shares the caller's list.
	 */
	public void setItems(List<BrandlistBean> items) {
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

	public List<BrandlistBean> getAllGoods() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh  = null;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pinpaifragment_layout_adapter,null);
			vh.tv_name = (TextView)convertView.findViewById(R.id.tv_name);		
			vh.v_zaoxing = convertView.findViewById(R.id.v_zaoxing);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Both color branches below set the background and text color, so a recycled row never
		// keeps the highlight of its former position.
		final BrandlistBean item = items.get(position);
		//切换颜色状态
		if (i == position ) {
			vh.tv_name.setBackgroundColor(Color.parseColor("#ffffff"));
			vh.tv_name.setTextColor(Color.parseColor("#00baff"));
		}else {
			vh.tv_name.setBackgroundColor(Color.parseColor("#e5e5e5"));
			vh.tv_name.setTextColor(Color.parseColor("#727070"));
			vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		vh.tv_name.setText(item.getValue());
		// A new listener is set on every bind and captures this position and item, so a recycled
		// row reports the brand it now shows.
		vh.tv_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				i = position;
				notifyDataSetChanged();
				// The broadcast uses the action "BRANDID" with the extras "brandid" and
				// "brandname". Receivers must register for that action string.
				Intent intent = new Intent("BRANDID");
				intent.putExtra("brandid", item.getId());
				intent.putExtra("brandname", item.getValue());
				context.sendBroadcast(intent);
			}
		});
		
		return convertView;
	}
	public final class ViewHolder {
		public TextView tv_name;		
		public View v_zaoxing;
		
	}
}
