/*
 * Shared base for the single-text lists. A subclass fixes the row layout in its constructor and
 * maps an item to its text through text(). The owner hands over data with setItems, which redraws
 * the list, and getView reuses inflated rows through the ViewHolder tag.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows show one text (view tv_name of the given row layout) for each item.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
	private LayoutInflater mInflater;
	private int layout;
	private List<T> items = null;

	protected TextRowAdapter(Context context, int layout) {
		mInflater = LayoutInflater.from(context);
		this.layout = layout;
		items = new ArrayList<T>();
	}

	protected abstract String text(T item);

	/**
	 * A null or empty list is replaced by a fresh empty one, so getCount never sees null. A
	 * non-empty list is kept by reference, not copied.
	 */
	public void setItems(List<T> items) {
		if (items == null || items.size() == 0) {
			this.items = new ArrayList<T>();
		} else {
			this.items = items;
		}
		notifyDataSetChanged();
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
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(layout, null);
			// Every layout given to the constructor must hold a TextView with id tv_name. It is
			// looked up once per inflated row.
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_name.setText(text(items.get(position)));
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_name;
	}
}
