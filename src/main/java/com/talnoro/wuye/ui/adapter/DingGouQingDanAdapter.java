/*
 * Binds a list of ResultListBean rows to an order list where each row shows a picture, name, unit
 * price, remark, an editable count and a formatted total, and lets the user raise, lower or remove
 * the count. The adapter never changes the beans. Each plus, minus, delete or swipe builds an
 * Intent with the action "JIASHULIANG", "JIANSHULIANG" or "SHANCHU" and sends it with
 * context.sendBroadcast. Between binds, the count lives only in the row's EditText. getView builds
 * new listeners on every bind, and they capture that row's bean and holder, so a recycled row acts
 * on the item it now shows. Prices arrive in hundredths and are divided by 100 before they are
 * shown or broadcast.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.wuye.MyView.SlideCutListView;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DingGouQingDanAdapter extends BaseAdapter {

    /**
     * Stays null until setItems receives a non-empty list; getCount treats null as zero rows.
     */
    List<ResultListBean> list = null;
    private LayoutInflater inflater;
    private Context context;
    /**
     * getView replaces the single remove listener on this view every time it binds a row.
     */
    private SlideCutListView lv;
    /**
     * These are scratch fields that each bind overwrites. price holds the raw hundredths from
     * getPrice(), and priceheji holds the total already divided by 100.
     */
    double price;
    double priceheji;

    public DingGouQingDanAdapter(Context context, SlideCutListView lv) {
        this.lv = lv;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so the list shows no rows until setItems has stored
        // a non-empty list.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null or empty argument keeps the current list and only refreshes the view; only a
     * non-empty list replaces it.
     */
    public void setItems(List<ResultListBean> list) {
        if (list == null || list.size() == 0) {
            this.notifyDataSetChanged();
        } else {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_dinggouqingdan_adapter_layout, null);
            vh.dishImg = (ImageView) convertView.findViewById(R.id.iv_dish_img);
            vh.dishName = (TextView) convertView.findViewById(R.id.tv_dish_name);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.beizhu_tv = (TextView) convertView.findViewById(R.id.beizhu_tv);
            vh.et_num = (EditText) convertView.findViewById(R.id.et_num);
            vh.increase = (ImageView) convertView.findViewById(R.id.iv_increase);
            vh.reduce = (ImageView) convertView.findViewById(R.id.iv_reduce);
            vh.tv_priceheji = (TextView) convertView.findViewById(R.id.tv_priceheji);
            vh.iv_delet = (ImageView) convertView.findViewById(R.id.iv_delet);
            // Stores the holder in the tag so that a recycled row skips the findViewById lookups.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 绑定数据 设置数据
        final ResultListBean bean = list.get(position);
        // The anonymous listeners below can capture only effectively final locals, and vh is
        // assigned in two branches, so they use this final copy.
        final ViewHolder holder = vh;
        // 绑定图片
        if (!TextUtils.isEmpty(bean.getImage_path())) {
            // Appends the relative image path to a fixed host. An empty or null path shows the
            // default drawable instead.
            FinalImageLoader.getInstance().loadImage("http://img.shop.example" + bean.getImage_path(), vh.dishImg);
        } else {
            vh.dishImg.setImageResource(R.drawable.morentupian);
        }
        vh.dishName.setText(bean.getGoods_name());
        price = bean.getPrice();
        // price is a double, so price / 100 keeps the fraction: 250 gives "2.5/" followed by the
        // unit. Unlike the total, it is not padded to two decimals.
        vh.tv_price.setText(price / 100 + "/" + bean.getDanwei());
        // Divides by 100.0 and is formatted below, so 1250 is shown as "12.50".
        priceheji = bean.getPriceheji() / 100.0;
        vh.beizhu_tv.setText(context.getString(R.string.备注) + "：" + bean.getBeizhu());
        // Hidden first so a recycled row does not keep an earlier row's remark visible; it is
        // shown only when the remark is non-null.
        vh.beizhu_tv.setVisibility(View.GONE);
        if (bean.getBeizhu() != null) {
            vh.beizhu_tv.setVisibility(View.VISIBLE);
        }
        // Locale.US symbols force a dot as the decimal separator. The swipe listener below
        // captures this same format object.
        final DecimalFormat db = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        // 总价
        vh.tv_priceheji.setText(db.format(priceheji) + "");
        // Later clicks read and write this field's text, not the bean, so the current count is
        // whatever the field holds.
        vh.et_num.setText(bean.getByNum() + "");

        vh.increase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count is parsed, incremented and written back before numding is read, so
                // numding is the new count. parseInt throws if the field holds anything but a
                // plain integer.
                if (bean.getLingorzheng().equals("1")) {
                    Intent in = new Intent("JIASHULIANG");
                    in.putExtra("goodsid", bean.getKeyid());
                    in.putExtra("num", Integer.parseInt(holder.et_num.getText().toString()) + 1 + "");
                    holder.et_num.setText((Integer.parseInt(holder.et_num.getText().toString()) + 1) + "");
                    int numding = Integer.parseInt(holder.et_num.getText().toString());
                    // When getShifouzhesuan() is 1, the flat getPrice() value is used for every
                    // count. Otherwise the checks below pick a price that depends on the count.
                    if (bean.getShifouzhesuan() == 1) {
                        double price = bean.getPrice();
                        holder.tv_price.setText(price / 100 + "");
                        in.putExtra("price", bean.getPrice() / 100.0);
                        // priceheji is sent as a String of hundredths rebuilt as numding * (price
                        // / 100) * 100, so 4 items at 199 give "796.0". The price extra is a
                        // double already divided by 100.
                        in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                        context.sendBroadcast(in);
                    } else {
                        // The branches are tried in order and the first match wins. A getX_q()
                        // bound counts only when non-zero, and a branch is skipped when its
                        // getX_p() price is 0. Example: qipiliang "3", getB_q() 10, getA_p() 250
                        // and a count of 5 take this branch, giving the label "2.5", the price
                        // extra 2.5 and priceheji "1250.0".
                        if (Integer.parseInt(bean.getQipiliang()) <= numding && numding < bean.getB_q() && bean.getB_q() != 0 && bean.getA_p() != 0) {
                            double price = bean.getA_p();
                            holder.tv_price.setText(price / 100 + "");
                            in.putExtra("price", price / 100);
                            in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                        } else if (Integer.parseInt(bean.getQipiliang()) <= numding && bean.getB_q() == 0 && bean.getA_p() != 0) {
                            double price = bean.getA_p();
                            holder.tv_price.setText(price / 100 + "");
                            in.putExtra("price", price / 100);
                            in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                        } else if (bean.getB_q() != 0 && bean.getB_q() <= numding && numding < bean.getC_q() && bean.getC_q() != 0 && bean.getB_p() != 0) {
                            double price = bean.getB_p();
                            holder.tv_price.setText(price / 100 + "");
                            in.putExtra("price", price / 100);
                            in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                        } else if (bean.getB_q() != 0 && bean.getB_q() <= numding && bean.getC_q() == 0 && bean.getB_p() != 0) {
                            double price = bean.getB_p();
                            holder.tv_price.setText(price / 100 + "");
                            in.putExtra("price", price / 100);
                            in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                        } else if (bean.getC_q() != 0 && bean.getC_q() <= numding && numding < bean.getD_q() && bean.getD_q() != 0 && bean.getC_p() != 0) {
                            double price = bean.getC_p();
                            holder.tv_price.setText(price / 100 + "");
                            in.putExtra("price", price / 100);
                            in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                        } else if (bean.getC_q() != 0 && bean.getC_q() <= numding && bean.getD_q() == 0 && bean.getC_p() != 0) {
                            double price = bean.getC_p();
                            holder.tv_price.setText(price / 100 + "");
                            in.putExtra("price", price / 100);
                            in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                        } else if (bean.getD_q() != 0 && bean.getD_q() <= numding && bean.getD_p() != 0) {
                            double price = bean.getD_p();
                            holder.tv_price.setText(price / 100 + "");
                            in.putExtra("price", price / 100);
                            in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                        } else {
                            double price = bean.getA_p();
                            holder.tv_price.setText(price / 100 + "");
                            in.putExtra("price", bean.getPrice() / 100.0);
                            in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                        }
                        context.sendBroadcast(in);
                    }
                } else if (bean.getLingorzheng().equals("2")) {
                    Intent in = new Intent("JIASHULIANG");
                    if (bean.getShifouzhesuan() == 1) {
                        double price = bean.getPrice();
                        in.putExtra("goodsid", bean.getKeyid());
                        in.putExtra("price", price / 100);
                        in.putExtra("num", Integer.parseInt(holder.et_num.getText().toString()) + 1 + "");
                        // Sends the old count plus one as num, and priceheji as (n + 1) * price /
                        // 100.0 * 100. With the text "2" and price 150 this gives "450.0".
                        in.putExtra("priceheji", (Integer.parseInt(holder.et_num.getText().toString()) + 1) * bean.getPrice() / 100.0 * 100 + "");
                        // In this branch the price label shows the hundredths value divided
                        // by 100.
                        holder.tv_price.setText(price / 100 + "");
                        context.sendBroadcast(in);
                    } else {
                        in.putExtra("goodsid", bean.getKeyid());
                        in.putExtra("price", bean.getPrice() / 100.0);
                        in.putExtra("num", Integer.parseInt(holder.et_num.getText().toString()) + 1 + "");
                        in.putExtra("priceheji", (Integer.parseInt(holder.et_num.getText().toString()) + 1) * bean.getPrice() / 100.0 * 100 + "");
                        // The extras above read the old text, so this update must come after them.
                        // Moving it first would make them count one item too many.
                        holder.et_num.setText((Integer.parseInt(holder.et_num.getText().toString()) + 1) + "");
                        holder.tv_price.setText(bean.getPrice() / 100.0 + "");
                        context.sendBroadcast(in);
                    }

                }

            }
        });
        vh.reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the plus button but refuses to go to or below a floor.
                if (bean.getLingorzheng().equals("1")) {
                    // The floor check uses the count before decrementing. With qipiliang "3", a
                    // count of 3 shows the toast and sends nothing, while a count of 4 drops to 3
                    // and broadcasts.
                    if (Integer.parseInt(holder.et_num.getText().toString()) <= Integer.parseInt(bean.getQipiliang())) {
                        Toast.makeText(context, context.getString(R.string.数量不能于起批量), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent("JIANSHULIANG");
                        in.putExtra("goodsid", bean.getKeyid());
                        in.putExtra("num", Integer.parseInt(holder.et_num.getText().toString()) - 1 + "");
                        holder.et_num.setText((Integer.parseInt(holder.et_num.getText().toString()) - 1) + "");
                        int numding = Integer.parseInt(holder.et_num.getText().toString());
                        if (bean.getShifouzhesuan() == 1) {
                            double price = bean.getPrice();
                            holder.tv_price.setText(price / 100 + "");
                            in.putExtra("price", bean.getPrice() / 100.0);
                            in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                            context.sendBroadcast(in);
                        } else {
                            // Runs the same tier chain as the plus button on the lowered count.
                            // For example, dropping below getB_q() brings back the getA_p() price.
                            if (Integer.parseInt(bean.getQipiliang()) <= numding && numding < bean.getB_q() && bean.getB_q() != 0 && bean.getA_p() != 0) {
                                double price = bean.getA_p();
                                holder.tv_price.setText(price / 100 + "");
                                in.putExtra("price", price / 100);
                                in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                            } else if (Integer.parseInt(bean.getQipiliang()) <= numding && bean.getB_q() == 0 && bean.getA_p() != 0) {
                                double price = bean.getA_p();
                                holder.tv_price.setText(price / 100 + "");
                                in.putExtra("price", price / 100);
                                in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                            } else if (bean.getB_q() != 0 && bean.getB_q() <= numding && numding < bean.getC_q() && bean.getC_q() != 0 && bean.getB_p() != 0) {
                                double price = bean.getB_p();
                                holder.tv_price.setText(price / 100 + "");
                                in.putExtra("price", price / 100);
                                in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                            } else if (bean.getB_q() != 0 && bean.getB_q() <= numding && bean.getC_q() == 0 && bean.getB_p() != 0) {
                                double price = bean.getB_p();
                                holder.tv_price.setText(price / 100 + "");
                                in.putExtra("price", price / 100);
                                in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                            } else if (bean.getC_q() != 0 && bean.getC_q() <= numding && numding < bean.getD_q() && bean.getD_q() != 0 && bean.getC_p() != 0) {
                                double price = bean.getC_p();
                                holder.tv_price.setText(price / 100 + "");
                                in.putExtra("price", price / 100);
                                in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                            } else if (bean.getC_q() != 0 && bean.getC_q() <= numding && bean.getD_q() == 0 && bean.getC_p() != 0) {
                                double price = bean.getC_p();
                                holder.tv_price.setText(price / 100 + "");
                                in.putExtra("price", price / 100);
                                in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                            } else if (bean.getD_q() != 0 && bean.getD_q() <= numding && bean.getD_p() != 0) {
                                double price = bean.getD_p();
                                holder.tv_price.setText(price / 100 + "");
                                in.putExtra("price", price / 100);
                                in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                            } else {
                                double price = bean.getA_p();
                                holder.tv_price.setText(price / 100 + "");
                                in.putExtra("price", price / 100);
                                in.putExtra("priceheji", numding * (price / 100) * 100 + "");
                            }
                            context.sendBroadcast(in);
                        }
                    }
                } else if (bean.getLingorzheng().equals("2")) {
                    // In mode "2" the floor is 1: a count of 1 shows the toast, and a count of 2
                    // goes down to 1.
                    if (Integer.parseInt(holder.et_num.getText().toString()) <= 1) {
                        Toast.makeText(context, context.getString(R.string.数量不能于起批量), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent("JIANSHULIANG");
                        if (bean.getShifouzhesuan() == 1) {
                            double price = bean.getPrice();
                            in.putExtra("goodsid", bean.getKeyid());
                            in.putExtra("price", price / 100);
                            in.putExtra("num", Integer.parseInt(holder.et_num.getText().toString()) - 1 + "");
                            in.putExtra("priceheji", (Integer.parseInt(holder.et_num.getText().toString()) - 1) * (bean.getPrice() / 100.0) * 100 + "");
                            holder.tv_price.setText(price / 100 + "");
                            context.sendBroadcast(in);
                        } else {
                            in.putExtra("goodsid", bean.getKeyid());
                            in.putExtra("price", bean.getPrice() / 100.0);
                            in.putExtra("num", Integer.parseInt(holder.et_num.getText().toString()) - 1 + "");
                            in.putExtra("priceheji", (Integer.parseInt(holder.et_num.getText().toString()) - 1) * bean.getPrice() / 100.0 * 100 + "");
                            holder.et_num.setText((Integer.parseInt(holder.et_num.getText().toString()) - 1) + "");
                            holder.tv_price.setText(bean.getPrice() / 100.0 + "");
                            context.sendBroadcast(in);
                        }
                    }

                }

            }
        });
        // There is a single remove listener on the list view, and each bind replaces it. The
        // handler uses the position passed in to look up the list, and reads the total from
        // that same row.
        lv.setRemoveListener(new SlideCutListView.RemoveListener() {

            @Override
            public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
                Intent in = new Intent("SHANCHU");
                // position is the one the list view reports for the swipe, so every value is read
                // fresh from list at that index rather than from the bound bean.
                in.putExtra("goodsid", (list.get(position)).getKeyid());
                // The parse needs the total text exactly as "#0.00" formatted it, which always
                // uses a dot as the decimal separator.
                in.putExtra("priceheji", Double.parseDouble(db.format(list.get(position).getPriceheji() / 100.0)));
                // The skuid extra comes from getSku_id() on the swiped entry.
                in.putExtra("skuid", ((list.get(position)).getSku_id()));
                context.sendBroadcast(in);
            }
        });
        // Sends the same "SHANCHU" action as a swipe, built from this row's bean.
        vh.iv_delet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent("SHANCHU");
                in.putExtra("goodsid", (bean.getKeyid()));
                // Sends the total shown in this row, parsed back from the "#0.00" text set above;
                // "12.50" becomes 12.5.
                in.putExtra("priceheji", Double.parseDouble(holder.tv_priceheji.getText().toString()));
                in.putExtra("skuid", (bean.getKeyid()));
                context.sendBroadcast(in);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views. getView stores it in the convertView tag.
     */
    class ViewHolder {
        /**
         * 菜品图片
         */
        private ImageView dishImg;
        /**
         * 菜品名字
         */
        private TextView dishName;
        private TextView tv_price;
        private TextView tv_priceheji;
        private ImageView iv_delet;
        private EditText et_num;
        private TextView tv_dishes_num;
        private TextView beizhu_tv;
        private ImageView increase; // 增加数量
        private ImageView reduce; // 减少数量
    }

}
