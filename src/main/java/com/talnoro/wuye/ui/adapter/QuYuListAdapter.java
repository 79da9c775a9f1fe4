/*
 * Shows area names in a ListView, one single-text row per ListAreaBean. setItems replaces or
 * clears the backing list and triggers a redraw. getView binds the area name of the entry at each
 * position and reuses rows through a ViewHolder stored in the view's tag.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.QuYuListBean;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class QuYuListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<QuYuListBean.ListAreaBean> items = null;

    public QuYuListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        items = new ArrayList<QuYuListBean.ListAreaBean>();
    }

    @Override
    public int getCount() {
        // The null check and the empty check both yield 0, the same as size() on an empty list.
        return items == null||items.size() == 0? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    /**
     * A null or empty argument clears the current list. A non-empty one is stored as is, so the
     * adapter then shares the caller's list.
     */
    public void setItems(List<QuYuListBean.ListAreaBean> items) {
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
            convertView = mInflater.inflate(R.layout.item_quyu_layout, null);

            vh.tv1 = (TextView) convertView.findViewById(R.id.tv1);


            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // getView reads the entry directly, so position must be below getCount().
        QuYuListBean.ListAreaBean item = items.get(position);
        vh.tv1.setText(item.getArea_name());

        return convertView;
    }

    /**
     * Caches the single text view of a row for reuse.
     */
    public final class ViewHolder {
        public TextView tv1;

    }
}
