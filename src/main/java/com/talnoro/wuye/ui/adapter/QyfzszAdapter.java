/*
 * Shows customer group rows, each with a name and a grey remark line. The data arrives as
 * resultlist entries, which the nested QyfzszBean groups together with a row count and a status.
 * addItems appends a page of entries and setItems replaces the list. Both show a toast when the
 * given list is null or empty: addItems then leaves the current rows as they are, while setItems
 * clears them.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class QyfzszAdapter extends BaseAdapter {
	Context context;
	/**
	 * Created empty along with the adapter. setItems can swap it for the caller's list.
	 */
	List<resultlist> items = new ArrayList<resultlist>();
	
	public QyfzszAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Used for paging. An empty page keeps the existing rows, shows the R.string.没有更多了 toast, and
	 * skips the redraw.
	 */
	public void addItems(List<resultlist> listInfo) {
		Logger.i("---->>comment goods items:" + listInfo);
		if (null == listInfo || listInfo.size() == 0) {
			ShowToast.Show(context, context.getString(R.string.没有更多了));
		} else {
			this.items.addAll(listInfo);
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike addItems, an empty argument here also clears the shown rows before the toast appears.
	 */
	public void setItems(List<resultlist> items) {
		if (items == null || items.size() == 0) {
			this.items.clear();
			notifyDataSetChanged();
			ShowToast.Show(context, context.getString(R.string.当前没有客户区域));
		} else {
			this.items = items;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		if (view == null) {
			// Each new row is inflated through LayoutInflater.from(context), because the adapter
			// keeps no inflater field. Recycled rows skip this step.
			view = LayoutInflater.from(context).inflate(R.layout.item100, null);
			vh = new ViewHolder();
			vh.tv = (TextView) view.findViewById(R.id.tv);
			vh.tv_grey = (TextView) view.findViewById(R.id.tv_grey);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		// Both texts are set on every bind, so a recycled row shows only the current entry's name
		// and remark.
		vh.tv.setText(items.get(i).getGrp_name());
		vh.tv_grey.setText(items.get(i).getGrp_remark());
		return view;
	}
	
	/**
	 * Groups the entries of one response with its row count and status, all held as strings.
	 */
	public class QyfzszBean {
		String rows_count;
		String ret_status;
		List<resultlist> resultlist;
		public String getRows_count() {
			return rows_count;
		}
		public void setRows_count(String rows_count) {
			this.rows_count = rows_count;
		}
		public String getRet_status() {
			return ret_status;
		}
		public void setRet_status(String ret_status) {
			this.ret_status = ret_status;
		}
		public List<resultlist> getResultlist() {
			return resultlist;
		}
		public void setResultlist(List<resultlist> resultlist) {
			this.resultlist = resultlist;
		}
	}
	
	/**
	 * One group entry. getView reads only grp_name and grp_remark from it.
	 */
	public class resultlist{
		String grp_name;
		String seq_id;
		String seller_id;
		String grp_remark;
		String num1;
		String str1;
		
		public String getNum1() {
			return num1;
		}
		public void setNum1(String num1) {
			this.num1 = num1;
		}
		public String getStr1() {
			return str1;
		}
		public void setStr1(String str1) {
			this.str1 = str1;
		}
		public String getGrp_name() {
			return grp_name;
		}
		public void setGrp_name(String grp_name) {
			this.grp_name = grp_name;
		}
		public String getSeq_id() {
			return seq_id;
		}
		public void setSeq_id(String seq_id) {
			this.seq_id = seq_id;
		}
		public String getSeller_id() {
			return seller_id;
		}
		public void setSeller_id(String seller_id) {
			this.seller_id = seller_id;
		}
		public String getGrp_remark() {
			return grp_remark;
		}
		public void setGrp_remark(String grp_remark) {
			this.grp_remark = grp_remark;
		}
	}
	
	public class ViewHolder{
		TextView tv,tv_grey;
	}
}
