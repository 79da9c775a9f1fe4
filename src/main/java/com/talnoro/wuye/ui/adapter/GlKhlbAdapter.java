/*
 * Binds a list of customer records to rows showing name, address, phone and an amount. The mode
 * string given at construction decides what a click on a row does. In the select and filter modes,
 * a click posts a StrEvent with the customer's id and name on the default EventBus and then
 * finishes the hosting Activity, so the choice goes back to whoever listens for that event. With a
 * null or empty mode, a click opens the customer detail screen instead. setItems and addItems
 * replace or grow the backing list and refresh the rows.
 */
package com.talnoro.wuye.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.SupermarketListBean;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.activity.GlKhxxAty;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GlKhlbAdapter extends BaseAdapter {
    private Context context;
    /**
     * Checked on every click, not at bind time. Any value other than the four tested ones (null,
     * empty and the three literals) makes a click do nothing.
     */
    private String what;
    private List<SupermarketListBean.Resultlist> items = null;

    public GlKhlbAdapter(Context context, String what, List<SupermarketListBean.Resultlist> items) {
        this.context = context;
        this.what = what;
        this.items = items;
    }

    /**
     * Null or empty input clears the held list in place rather than swapping references, so the
     * list passed to the constructor or to an earlier setItems is emptied. Otherwise the given
     * list is kept by reference and later addItems calls append to it.
     */
    public void setItems(List<SupermarketListBean.Resultlist> items) {
        if (items == null || items.size() == 0) {
            this.items.clear();
            notifyDataSetChanged();
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is currently held, which after setItems is the caller's own list
     * object.
     */
    public void addItems(List<SupermarketListBean.Resultlist> items) {

        Logger.i("---->>comment goods items:" + items);
        //adapter里的list数据添加后再更新
        this.items.addAll(items);
        notifyDataSetChanged();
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
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gl_khlb, null);
            vh.name = (TextView) convertView.findViewById(R.id.item_gl_kulb_name);
            vh.address = (TextView) convertView.findViewById(R.id.item_gl_kulb_address);
            vh.phone = (TextView) convertView.findViewById(R.id.item_gl_kulb_phone);
            vh.price = (TextView) convertView.findViewById(R.id.item_gl_kulb_price);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final SupermarketListBean.Resultlist item = items.get(i);

        vh.name.setText(item.getCust_name());
        // Every '&' is removed from the city, and the city is joined to the address with no
        // separator. For example, city "X&Y" and address "Z" show as "XYZ".
        vh.address.setText((item.getShip_city().replace("&", "") + item.getAddr()));
        vh.phone.setText(item.getLink_phone());
        vh.price.setText(context.getString(R.string.待收款) + "：  $" + item.getPre_pay());


        // The listener is replaced on every bind and captures the final item, so a recycled view
        // always acts on the record it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null mode and an empty mode both open the detail screen. The return-order
                // filter posts the same "筛选订单" tag as the order filter, so a subscriber cannot
                // tell these two apart by tag.
                if (what != null) {
                    if (what.equals("选择客户")) {
                        EventBus.getDefault().post(new StrEvent("选择客户", item.getCust_id(),
                                item.getCust_name()));
                        // The cast requires the adapter to have been built with an Activity
                        // context. Any other Context type throws ClassCastException here.
                        Activity activity = (Activity) context;
                        activity.finish();
                    } else if (what.equals("筛选退货单")) {
//        筛选退货单：将点到的客户的cust_id回传
                        EventBus.getDefault().post(new StrEvent("筛选订单", item.getCust_id(),
                                item.getCust_name()));
                        Activity activity = (Activity) context;
                        activity.finish();
                    } else if (what.equals("筛选订单")) {
//        筛选订单：将点到的客户的cust_id回传
                        EventBus.getDefault().post(new StrEvent("筛选订单", item.getCust_id(),
                                item.getCust_name()));
                        Activity activity = (Activity) context;
                        activity.finish();
                    } else if (what.equals("")) {
//        跳转到客户信息界面，传递客户id
                        Intent intent = new Intent(context, GlKhxxAty.class);
                        // pre_pay is sent along with cust_id, so the detail screen gets the same
                        // amount this row displays.
                        intent.putExtra("cust_id", item.getCust_id());
                        intent.putExtra("pre_pay", item.getPre_pay());
                        context.startActivity(intent);
                    }
                } else {
//        跳转到客户信息界面，传递客户id
                    Intent intent = new Intent(context, GlKhxxAty.class);
                    intent.putExtra("cust_id", item.getCust_id());
                    intent.putExtra("pre_pay", item.getPre_pay());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView address;
        TextView phone;
        TextView price;

    }
}
