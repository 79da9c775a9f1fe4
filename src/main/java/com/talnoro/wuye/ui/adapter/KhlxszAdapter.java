/*
 * Binds a list of KeHuLeXingBean.ResultlistBean entries to rows of item110, each showing only the
 * entry's getDescrip() text in item_tv. Callers replace the whole list with setItems or append a
 * page with addItems, and both notify the view. Null or empty input always shows a toast: addItems
 * then leaves the rows unchanged, while setItems clears them.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.KeHuLeXingBean;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class KhlxszAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list, so addItems works before any setItems. After a non-empty setItems
	 * this field is the caller's own list object, so later appends also go into that list.
	 */
	List<KeHuLeXingBean.ResultlistBean> items = new ArrayList<KeHuLeXingBean.ResultlistBean>();
	private Context context;
	
	public KhlxszAdapter(Context context){
		this.context = context;
	}
	public void addItems(List<KeHuLeXingBean.ResultlistBean> items){
		Logger.i("---->>comment goods items:" + items);
		if(items == null || items.size() == 0){
			// On a null or empty page the list is left untouched, so earlier rows stay visible
			// under the toast.
			ShowToast.Show(context, context.getString(R.string.没有更多了));
			return;
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	public void setItems(List<KeHuLeXingBean.ResultlistBean> items){
		if(items == null || items.size() == 0){
			this.items.clear();
			notifyDataSetChanged();
			ShowToast.Show(context, context.getString(R.string.当前没有客户类型));
		}else{
			this.items = items;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return items == null?0:items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		
		ViewHolder vh = null;
		if(convertView == null){
			// Inflated only when no recycled row is offered; recycled rows reuse the TextView
			// cached in their tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.item110, null);
			vh = new ViewHolder();
			vh.item_tv = (TextView) convertView.findViewById(R.id.item_tv);
			convertView.setTag(vh);
		}
		else{
			vh = (ViewHolder)convertView.getTag();
		}
		KeHuLeXingBean.ResultlistBean bean = items.get(i);
		vh.item_tv.setText(bean.getDescrip());
		
		return convertView;
	}

	class ViewHolder{
		TextView item_tv;
	}

}
