/*
 * Lists TaskPlanBean.Incplan entries in rows of task_planlistadapter_layout, showing a type name,
 * a validity period, a title and a note. The list starts as null and is supplied later through
 * updateListView or setItems, each of which notifies the widget. Until a list is supplied,
 * getCount reports zero rows.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.TaskPlanBean;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class TaskPlanListAdapter extends BaseAdapter {

	private Context mContext;
	private List<TaskPlanBean.Incplan> list = null;

	public TaskPlanListAdapter(Context mContext) {

		this.mContext = mContext;
	}

	/**
	 * Accepts any list, including a null or empty one, and replaces the current list with it.
	 */
	public void updateListView(List<TaskPlanBean.Incplan> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list != null && list.size() != 0) ? list.size() : 0;
	}

	/**
	 * Unlike updateListView, a null or empty argument keeps the current list, and only the refresh
	 * is sent.
	 */
	public void setItems(List<TaskPlanBean.Incplan> items) {
		if (items != null && items.size() != 0) {
			this.list = items;
			notifyDataSetChanged();
		} else {
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the stored list object itself, which is the list that was passed in earlier, so a
	 * list must have been set before this is called.
	 */
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.task_planlistadapter_layout, null);
			viewHolder.tv_jllx = (TextView) view.findViewById(R.id.tv_jllx);
			viewHolder.tv_yxqkaishi = (TextView) view.findViewById(R.id.tv_yxqkaishi);
			viewHolder.tv_yxqjiesu = (TextView) view.findViewById(R.id.tv_yxqjiesu);
			viewHolder.tv_jlnr = (TextView) view.findViewById(R.id.tv_jlnr);
			viewHolder.tv_beizhu = (TextView) view.findViewById(R.id.tv_beizhu);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		TaskPlanBean.Incplan mContent = list.get(position);

		viewHolder.tv_jllx.setText(mContent.getInc_type_name());
		String stime = mContent.getBgtime();
		String etime = mContent.getEdtime();
		// The start and end strings hold epoch milliseconds and are formatted as year-month-day in
		// the device's default time zone; for example, "0" gives 1970-01-01 under UTC. A string
		// that is null or not numeric throws.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String st = sdf.format(new Date(Long.parseLong(stime)));
		String ed = sdf.format(new Date(Long.parseLong(etime)));
		// The dash after the start date joins the two TextViews into one range.
		viewHolder.tv_yxqkaishi.setText(st+" -");
		viewHolder.tv_yxqjiesu.setText(ed);
		viewHolder.tv_jlnr.setText(mContent.getTitle());
		viewHolder.tv_beizhu.setText(mContent.getS1());
		return view;
	}

	final static class ViewHolder {
		TextView tv_jllx;
		TextView tv_yxqkaishi;
		TextView tv_yxqjiesu;
		TextView tv_jlnr;
		TextView tv_beizhu;
	}
}
