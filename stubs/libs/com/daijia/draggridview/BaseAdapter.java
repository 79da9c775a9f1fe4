// Stand-in for the adapter base class of a drag-to-reorder grid library (com.daijia.draggridview), which no
// registry serves. Only ui/adapter/GuanliGVAdapter extends it. It is a plain ListAdapter built from the
// holder-style methods the subclass implements: onCreateView makes a cell's holder, onBindView fills it, and
// onExchange is what the drag grid reports when two cells swap.
package com.daijia.draggridview;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdapter extends android.widget.BaseAdapter {

    /** Holds the views of one cell. */
    public static class ViewHolder {
        private final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public abstract int getCount();

    public abstract Object getItem();

    public abstract long getItemId();

    public abstract void onBindView(int position, ViewHolder holder);

    public abstract ViewHolder onCreateView(ViewGroup parent);

    public abstract void onExchange(int index0, int index1, boolean isEnd);

    @Override
    public Object getItem(int position) {
        return getItem();
    }

    @Override
    public long getItemId(int position) {
        return getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = onCreateView(parent);
            holder.view.setTag(holder);
        }
        onBindView(position, holder);
        return holder.view;
    }
}
