/*
 * Shows statistics rows in one of two layouts, chosen by isShangping at construction. Product mode
 * shows brand, goods and SKU name, the sales total, a quantity in two units and the bonus. Buyer
 * mode shows the buyer name, the visit count, the transaction total in an accent colour and the
 * refund total. The list is passed to the constructor and used as given, so it must not be null,
 * since getCount reads its size.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.TongjiBean;
import com.xiao.xiao.R;

import java.util.List;

public class ShangpingTongjiAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as passed in, not copied, so changes the caller makes to it show up on the next redraw.
     */
    private List<TongjiBean.Resultlist> list;
    /**
     * Fixed at construction, so every row of one adapter takes the same branch in getView.
     */
    private boolean isShangping;

    public ShangpingTongjiAdapter(Context context, List<TongjiBean.Resultlist> list,
                                  boolean isShangping) {
        this.context = context;
        this.list = list;
        this.isShangping = isShangping;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Views are found only when a row is first inflated; recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sptj,
                    null);
            vh.name = (TextView) convertView.findViewById(R.id.item_sptj_name);
            vh.xiaoshou_price = (TextView) convertView.findViewById(R.id.item_sptj_xiaoshou_price);
            vh.xiaoshou_num= (TextView) convertView.findViewById(R.id.item_sptj_num);
            vh.ticheng_price = (TextView) convertView.findViewById(R.id.item_sptj_ticheng_price);
            vh.baifang_num = (TextView) convertView.findViewById(R.id.baifang_num);
            vh.jiapyie_tv = (TextView) convertView.findViewById(R.id.jiaoyie_tv);
            vh.tuikuane_tv = (TextView) convertView.findViewById(R.id.tuikuane_tv);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        TongjiBean.Resultlist bean = list.get(position);
        if (isShangping) {
            // Brand, goods and SKU names are joined with two spaces between each.
            String str = bean.getBrand_name() + "  " + bean.getGoods_name() + "  " + bean.getSku_vname();
            vh.name.setText(str);
            vh.xiaoshou_price.setText(context.getString(R.string.销售额)+" " + context.getResources().getString(R.string.钱符号)+bean.getTotal_fee());
            // Quantity in two units, e.g. amount_p 2, unit_name "box", amount_mini 5, sub_name
            // "pc" gives "2box/5pc".
            String unit_name = bean.getAmount_p()+ bean.getUnit_name()+ "/"+bean.getAmount_mini()+bean.getSub_name();
            vh.xiaoshou_num.setText(unit_name);
            vh.ticheng_price.setText( context.getResources().getString(R.string.钱符号)+ bean.getBonuses());
        }else {
            // Buyer mode reuses views named for product data: xiaoshou_num holds the transaction
            // total and ticheng_price the refund total.
            vh.jiapyie_tv.setText(context.getString(R.string.交易额));
            vh.tuikuane_tv.setText(context.getString(R.string.退款额));
            vh.name.setText(bean.getBuyer_name());
            vh.xiaoshou_price.setText(context.getString(R.string.拜访次数)+bean.getVisit_count());
            vh.baifang_num.setText(bean.getVisit_count()+"");
            vh.xiaoshou_num.setText(context.getResources().getString(R.string.钱符号)+ bean.getTotal_fee());
            // The accent colour is set only in buyer mode; because the mode is fixed per adapter,
            // it cannot carry over into product rows through recycling.
            vh.xiaoshou_num.setTextColor(0xfff5a623);
            vh.ticheng_price.setText(context.getResources().getString(R.string.钱符号)+bean.getRet_fee());
        }

        return convertView;
    }

    /**
     * Caches one row's text views; the buyer-mode labels jiapyie_tv and tuikuane_tv are written
     * only in that mode.
     */
    class ViewHolder {
        TextView name; // 名字
        TextView xiaoshou_price; // 销售价格
        TextView xiaoshou_num; // 销售数量
        TextView ticheng_price; // 提成价格
        TextView baifang_num;
        TextView jiapyie_tv;
        TextView tuikuane_tv;

    }

}
