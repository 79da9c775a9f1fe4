/*
 * Lists category entries as text rows and paints the row at position i pink and all others white.
 * Tapping a row's text stores its position in i, redraws so the highlight moves, and broadcasts
 * action "ITYPESUBACTION" with the category id in the "iTypeSub" extra. Rows come from setItems;
 * the no-argument constructor leaves the list and inflater null.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.FenLeiListBean;
import com.talnoro.wuye.bean.FenLeiListBean.gcatlistBean;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class FenLeiAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Highlighted position, -1 for none; in this class only a tap changes it.
	 */
	int i = -1;
	private List<gcatlistBean> items = null;
	public FenLeiAdapter(){
		
	}
	public FenLeiAdapter(Context context){
		this.context = context;
		items = new ArrayList<FenLeiListBean.gcatlistBean>();
		inflater = LayoutInflater.from(context);
	}
	@Override

	public int getCount() {
		return items == null? 0 :items.size();
	}
	/**
	 * Null or empty input clears the list in place; otherwise the caller's list is kept by
	 * reference.
	 */
	public void setItems(List<gcatlistBean> gcatlistBeans){
		if(gcatlistBeans == null || gcatlistBeans.size() == 0){
			items.clear();
			notifyDataSetChanged();
		}else{
			items = gcatlistBeans;
			notifyDataSetChanged();
		}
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
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fenlei_adapter_layout,null);
			viewHolder.tv_fenlei=(TextView) convertView.findViewById(R.id.tv_fenlei);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final gcatlistBean bcb = items.get(position);
		// Every bind sets the background explicitly so a recycled view does not keep another row's
		// pink.
		if(i== position){
			viewHolder.tv_fenlei.setBackgroundColor(Color.parseColor("#FFC0CB"));
		}else{
			viewHolder.tv_fenlei.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
		viewHolder.tv_fenlei.setText(bcb.getDescrip());
		// The listener sits on the TextView, not the row, so only taps on the text register; it is
		// replaced at each bind of a recycled view.
		viewHolder.tv_fenlei.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				i = position;
				notifyDataSetChanged();
				
				 Intent intent=new Intent("ITYPESUBACTION");//发送一个广播
	             // The id is passed as returned, without the comma wrapping that the other two
	             // category adapters use.
	             intent.putExtra("iTypeSub",bcb.getCat_id());
	             context.sendBroadcast(intent); 
			}
		});
		return convertView;
	}
	class ViewHolder{
		private TextView tv_fenlei;
	}
}
