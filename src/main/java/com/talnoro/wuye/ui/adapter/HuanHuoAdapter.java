/*
 * Shows return-order line beans as rows with name, fee, unit, ordered amount and picture. The
 * adapter owns the list and fills it through addItem, addItems, setItems or clear, each of which
 * ends in notifyDataSetChanged. getView reuses a ViewHolder per recycled row.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.bean.HuanHuoXiangQingBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class HuanHuoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Never null: the constructor creates it, and setItems stores only a non-empty list.
     */
    private List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items = null;
    private Context context;

    public HuanHuoAdapter(Context context){
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        items = new ArrayList<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean>();

    }

    public void addItem(HuanHuoXiangQingBean.DealInfoBean.RetorderListBean item)
    {
        items.add(item);

        notifyDataSetChanged();
    }

    public void addItems(List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items)
    {
        Logger.i("---->>comment goods items:" + items);
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input clears the list in place. Otherwise the caller's list replaces the
     * adapter's own, so later addItem or clear calls act on that same list.
     */
    public void setItems(List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items)
    {
        if (items == null || items.size() == 0)
        {
            this.items.clear();;
            notifyDataSetChanged();
            return;
        }

        this.items = items;
        notifyDataSetChanged();
    }



    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller's edits show only after notifyDataSetChanged.
     */
    public List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> getAllGoods()
    {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.huanhuo, null);

            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_monly = (TextView)convertView.findViewById(R.id.tv_monly);
            holder.tv_guige = (TextView)convertView.findViewById(R.id.tv_guige);
            holder.tv_danwei = (TextView)convertView.findViewById(R.id.tv_danwei);
            holder.tv_dhsl = (TextView)convertView.findViewById(R.id.tv_dhsl);
            holder.iv_img = (ImageView)convertView.findViewById(R.id.iv_img);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        HuanHuoXiangQingBean.DealInfoBean.RetorderListBean item = items.get(position);

        holder.tv_name.setText(item.getGoods_name());
        // The fee over 100 is turned to text and parsed back as a double, so a quotient of 12
        // shows as $12.0.
        holder.tv_monly.setText("$"+Double.parseDouble(String.valueOf(item.getFinal_fee()/100)));
        // These labels are fixed in code rather than read from string resources.
        holder.tv_danwei.setText("单位："+item.getUnit_name());
        holder.tv_dhsl.setText("订货量："+ item.getAmount());

        // TextUtils.isEmpty treats null and "" alike. The placeholder is set explicitly so a
        // recycled row does not keep the previous item's picture.
        if (!TextUtils.isEmpty(item.getImage_path())) {
            FinalImageLoader.getInstance().loadImage("http://img.shop.example" + item.getImage_path(), holder.iv_img);
        } else {
            holder.iv_img.setImageResource(R.drawable.morentupian);
        }

        return convertView;
    }

    /**
     * Child views looked up once at inflation and kept as the row's tag.
     */
    public final class ViewHolder{
        public TextView tv_name;
        public TextView tv_monly;
        public TextView tv_danwei;
        public TextView tv_guige;
        public TextView tv_dhsl;
        ImageView iv_img;
    }

}
