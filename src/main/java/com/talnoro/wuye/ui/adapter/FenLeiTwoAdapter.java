/*
 * Lists category entries as text rows, colouring the text of the row at position i blue and the
 * rest grey. A tap on a row's text stores its position in i, redraws, and broadcasts action
 * "ITYPESUBACTIONTWO" with the id in "iTypeSub". Rows come from setItems, and the Context
 * constructor must be used for the list and inflater to exist.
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

public class FenLeiTwoAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Selected position; -1 leaves every row grey until the first tap.
	 */
	int i = -1;
	private List<gcatlistBean> items = null;
	public FenLeiTwoAdapter(){
		
	}
	public FenLeiTwoAdapter(Context context){
		this.context = context;
		items = new ArrayList<FenLeiListBean.gcatlistBean>();
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return items == null? 0 :items.size();
	}
	/**
	 * Null or empty input clears the list in place; a non-empty list is adopted by reference, not
	 * copied.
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
		// Only the text colour marks the selection; the background stays as the layout defines it.
		if(i == position){
			 viewHolder.tv_fenlei.setTextColor(Color.parseColor("#00baff"));
		}else{
			viewHolder.tv_fenlei.setTextColor(Color.parseColor("#727070"));
		}
		viewHolder.tv_fenlei.setText(bcb.getDescrip());
		// Bound on the text view at every getView, so a recycled view always reports its new
		// position.
		viewHolder.tv_fenlei.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				i = position;
				notifyDataSetChanged();
                
                Intent intent=new Intent("ITYPESUBACTIONTWO");//发送一个广播
                // Comma-wrapped id, e.g. 7 becomes ",7,".
                intent.putExtra("iTypeSub","," + bcb.getCat_id() + ",");
                context.sendBroadcast(intent);
			}
		});
		return convertView;
	}
	class ViewHolder{
		private TextView tv_fenlei;
	}
}
