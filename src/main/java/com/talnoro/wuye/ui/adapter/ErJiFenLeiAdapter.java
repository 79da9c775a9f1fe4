/*
 * Lists category entries as text rows, highlights the row whose position matches i, and on a tap
 * records that position, redraws, and broadcasts action "EJFENLEI" carrying the category id.
 * setItems supplies the rows and getView binds each one. The tap listener writes back into i, so
 * the highlight follows whichever came last: a tap or a setI call. Only the Context constructor
 * creates the list and inflater; the no-argument one leaves them null, which getCount reports as
 * 0.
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

import com.talnoro.wuye.bean.FenLeiListBean;
import com.talnoro.wuye.bean.FenLeiListBean.gcatlistBean;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class ErJiFenLeiAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Position of the highlighted row; -1 matches no row because positions start at 0.
	 */
	int i = -1;
	private List<gcatlistBean> items = null;
	public int getI() {
		return i;
	}
	public void setI(int i) {
		this.i = i;
	}
	public ErJiFenLeiAdapter(){
		
		
	}
	public ErJiFenLeiAdapter(Context context){
		this.context = context;
		items = new ArrayList<FenLeiListBean.gcatlistBean>();
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return items == null? 0 :items.size();
	}
	/**
	 * Null or empty input clears the current list in place; any other list replaces the field by
	 * reference, so the adapter then reads the caller's own list.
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
			convertView = inflater.inflate(R.layout.pinpaifragment_layout_adapter,null);
			viewHolder.tv_fenlei=(TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.v_zaoxing = convertView.findViewById(R.id.v_zaoxing);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final gcatlistBean bcb = items.get(position);
		if(i == position){
			 // The selected row gets a white background and blue text; other rows get grey, and
			 // only they have the typeface reset to normal.
			 viewHolder.tv_fenlei.setBackgroundColor(Color.parseColor("#ffffff"));
			 viewHolder.tv_fenlei.setTextColor(Color.parseColor("#00baff"));
		}else{
			viewHolder.tv_fenlei.setBackgroundColor(Color.parseColor("#e5e5e5"));
			viewHolder.tv_fenlei.setTextColor(Color.parseColor("#727070"));
			viewHolder.tv_fenlei.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		viewHolder.tv_fenlei.setText(bcb.getDescrip());
		// The listener covers the whole row and replaces the one left on a recycled view, so each
		// row reports its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				i = position;
				notifyDataSetChanged();
                
                Intent intent=new Intent("EJFENLEI");//发送一个广播
                // The id is wrapped in commas, e.g. id 12 is sent as ",12,".
                intent.putExtra("iTypeSub","," + bcb.getCat_id() + ",");
                context.sendBroadcast(intent);
			}
		});
		return convertView;
	}
	/**
	 * Kept in the row's tag so that recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		private TextView tv_fenlei;
		public View v_zaoxing;
	}
}
