/*
 * Lists the subcategories of one parent category as plain text rows; tapping a row broadcasts
 * "SHANGPINKUFENLEIID" with that subcategory's id and name.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.FenLeiListBean;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class ShangPinKuerjiFenLeiAdapter extends BaseAdapter {
    String sion;

    private Context context;
    private List<FenLeiListBean.gcatlistBean> group_list;
    private LayoutInflater inflater;
    int expandedPosition = -1;
    Gson gson = new Gson();

    public ShangPinKuerjiFenLeiAdapter(Context context) {
        this.context = context;
        group_list = new ArrayList<FenLeiListBean.gcatlistBean>();
        inflater = LayoutInflater.from(context);
    }
    public void setData(String sion) {
        this.sion = sion;
    }
    public void setItems(List<FenLeiListBean.gcatlistBean> items) {
        // Null or empty input clears the list; otherwise the caller's list reference is kept
        // rather than copied.
        if (items==null||items.size()==0) {
            this.group_list.clear();
            notifyDataSetChanged();
        }else {
            this.group_list = items;
            notifyDataSetChanged();
        }

    }
    public int getCount() {
        return group_list.size();
    }

    public Object getItem(int position) {
        return group_list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupHolder holder;

        // Inflates only when there is no recycled view; the holder cached in the tag saves the
        // lookup on later binds.
        if (convertView == null) {
            convertView = inflater
                    .from(context)
                    .inflate(R.layout.shangpinku_erjifenlei_layout,
                            null);
            // 实例化每一个孩子的holder
            holder = new GroupHolder();
            holder.txt = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.txt.setText(group_list.get(position).getDescrip());
        // Rebound on every bind so the listener reads the item at this row's current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent("SHANGPINKUFENLEIID");
                // The id and name go into a Bundle and also in as direct extras under the same
                // keys with the same values, so a receiver calling getStringExtra gets them either
                // way.
                Bundle bundle = new Bundle();
                bundle.putString("fenleiid", group_list.get(position).getCat_id());
                bundle.putString("fenleiname", group_list.get(position).getDescrip());
                in.putExtras(bundle);
                in.putExtra("fenleiid", group_list.get(position).getCat_id());
                in.putExtra("fenleiname", group_list.get(position).getDescrip());
                context.sendBroadcast(in);
            }
        });

        return convertView;
    }

    class GroupHolder {
        public TextView txt;
    }
}
