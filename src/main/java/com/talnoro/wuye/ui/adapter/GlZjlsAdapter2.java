/*
 * Shows account flow rows, each with a signed amount, a description, the buyer's account and the
 * record date. A single isShouru flag sets the presentation for every row at once. When it is
 * true, rows appear as income with the payment type and deal number. When it is false, rows appear
 * as sales refunds with the order number. The list is replaced or extended through setItems and
 * addItems, and the row views are cached in a ViewHolder.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GlZjlsAdapter2 extends BaseAdapter {
    private List<OrderRecordBean.Resultlist> list = new ArrayList<>();
    /**
     * Read during each bind. After setShouru, rows already on screen only change once they are
     * rebound, for example after notifyDataSetChanged.
     */
    private boolean isShouru = true;

    public boolean isShouru() {
        return isShouru;
    }

    public void setShouru(boolean shouru) {
        isShouru = shouru;
    }

    Context context;

    public GlZjlsAdapter2(Context context) {
        this.context = context;
    }

    public void addItems(List<OrderRecordBean.Resultlist> items) {

        Logger.i("---->>comment goods items:" + items);
        //adapter里的list数据添加后再更新
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input clears the held list in place. Any other list is kept by reference, and
     * addItems then appends to it.
     */
    public void setItems(List<OrderRecordBean.Resultlist> items) {
        if (items == null || items.size() == 0) {
            this.list.clear();
            notifyDataSetChanged();
            return;
        }
        this.list = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gl_zjls, null);
            vh = new ViewHolder();

            vh.gl_state = (TextView) convertView.findViewById(R.id.gl_state);
            vh.gl_price = (TextView) convertView.findViewById(R.id.gl_price);
            vh.gl_zh = (TextView) convertView.findViewById(R.id.gl_zh);
            vh.gl_time = (TextView) convertView.findViewById(R.id.gl_time);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        // For example, a fee of 500 gives 5.0, which shows as "+5.0" in income mode or "-5.0" in
        // refund mode.
        double d = list.get(position).getFinal_fee() / 100.0;

        if (isShouru) {
            vh.gl_price.setText("+" + d);
            vh.gl_state.setText(list.get(position).getPay_type_cn() + "-" + list.get(position).getDeal_no());
        } else {
            vh.gl_price.setText("-" + d);
            vh.gl_state.setText(context.getString(R.string.销售退款) + "-" + list.get(position).getOrder_no());

        }
        vh.gl_zh.setText(context.getString(R.string.账户点) + list.get(position).getBuyer_name());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Oper_time is parsed as epoch milliseconds. A non-numeric value throws
        // NumberFormatException. Only the date part is shown, in the device's default time zone.
        Date curDate = new Date(Long.parseLong(list.get(position).getOper_time()));
        String str = formatter.format(curDate);
        vh.gl_time.setText(str);
        return convertView;
    }

    class ViewHolder {
        TextView gl_state;
        TextView gl_price;
        TextView gl_zh;
        TextView gl_time;
    }
}
