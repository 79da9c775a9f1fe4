/*
 * Shows per-store stock rows for a goods item (QtspkcBean.resultlist). Each row has an image, the
 * store name, an R.string.有货 or R.string.无货 label, the name with its SKU name, the code, the unit
 * and the sellable stock. The list starts empty. setItems clears it on null or empty input and
 * otherwise adopts the caller's list, and addItems appends into whichever list is current. Each
 * bind parses the two stock strings as integers and picks a one-unit or two-unit display from the
 * unit names and dim_ratio.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.bean.QtspkcBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe :门店库存
 */
public class LsQtkcAdapter extends BaseAdapter {
    /**
     * Not null after construction, because setItems clears it rather than nulling it on empty
     * input.
     */
    private List<QtspkcBean.resultlist> items = null;
    Context context;

    public LsQtkcAdapter(Context context) {
        this.context = context;
        items = new ArrayList<QtspkcBean.resultlist>();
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


    public void addItems(List<QtspkcBean.resultlist> items) {
        Logger.i("---->>comment goods items:" + items);
        // The incoming page must be non-null, since it is passed straight to addAll.
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    public void setItems(List<QtspkcBean.resultlist> items) {
        if (items == null || items.size() == 0) {
            this.items.clear();
            notifyDataSetChanged();
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ls_qtkc, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.item_gl_splb_iv);
            vh.name = (TextView) convertView
                    .findViewById(R.id.item_gl_splb_name);
            vh.guige = (TextView) convertView
                    .findViewById(R.id.item_gl_splb_guige);
            vh.jiage = (TextView) convertView
                    .findViewById(R.id.item_gl_splb_jiage);
            vh.kucun = (TextView) convertView
                    .findViewById(R.id.item_gl_splb_kucun);
            vh.pdz = (TextView) convertView
                    .findViewById(R.id.pdz_tv);
            vh.mendian_name = (TextView) convertView
                    .findViewById(R.id.mendian_name);
            vh.youhuo = (TextView) convertView
                    .findViewById(R.id.youhuo);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The placeholder is set first, so a recycled row does not keep showing the previous row's
        // picture while a new image loads.
        vh.iv.setImageResource(R.drawable.morentupian);
        if (items.get(i).getImage_path() == null || items.get(i).getImage_path().equals("")) {
            vh.iv.setImageResource(R.drawable.morentupian);
        } else {
            // image_path is appended directly to a fixed host prefix with no separator added in
            // between.
            FinalImageLoader.getInstance().loadImage("http://img.picstore.example" + items.get(i).getImage_path(), vh.iv);

        }
        vh.mendian_name.setText(items.get(i).getShop_name());
        // stocks and stocks_p must be integer strings. Both zero gives R.string.无货, as with "0"
        // and "0", while "0" and "5" gives R.string.有货. Non-numeric text throws
        // NumberFormatException out of getView.
        int lingshou = Integer.parseInt(items.get(i).getStocks());
        int pifa = Integer.parseInt(items.get(i).getStocks_p());
        if (lingshou == 0 && pifa == 0) {
            vh.youhuo.setText(context.getString(R.string.无货));
        } else {
            vh.youhuo.setText(context.getString(R.string.有货));
        }
        vh.name.setText(items.get(i).getGoods_name() + " " + items.get(i).getSku_vname());
        vh.guige.setText(context.getString(R.string.编码货号) + "：" + items.get(i).getGcode());
        // Equal unit names with dim_ratio 1 show a single unit and only stocks_p. Otherwise both
        // are joined: unit_name "A", sub_uname "B", stocks_p "3" and stocks "36" show as A/B and
        // 3/36. getUnit_name() must not be null.
        if (items.get(i).getUnit_name().equals(items.get(i).getSub_uname()) && items.get(i).getDim_ratio() == 1) {
            vh.jiage.setText(context.getString(R.string.单位) + "：" + items.get(i).getUnit_name());
            vh.kucun.setText(context.getString(R.string.可售库存) + "：" + items.get(i).getStocks_p());
        } else {
            vh.jiage.setText(context.getString(R.string.单位) + "：" + items.get(i).getUnit_name() + "/" + items.get(i).getSub_uname());
            vh.kucun.setText(context.getString(R.string.可售库存) + "：" + items.get(i).getStocks_p() + "/" + items.get(i).getStocks());
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView guige;
        TextView name;
        TextView jiage;
        TextView kucun;
        TextView pdz;
        TextView mendian_name;
        TextView youhuo;
    }

}
