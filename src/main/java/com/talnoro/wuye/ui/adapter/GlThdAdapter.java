/*
 * Renders rows of return orders or exchange deals in one of five fixed modes, chosen by the number
 * given at construction. Modes 0 and 1 show the buyer, the fee as a signed amount, the order
 * number, the time and a status label, and a click opens TuihuodanXiangqingAty with the order id.
 * Modes 2 to 4 show the fee without its sign plus an icon for its direction, use the deal number,
 * and open HuanhuoXiangqingAty with the deal id. Each click sends the row's status label and the
 * current isyewu flag along with the id.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.bean.TuiHuoBean;
import com.talnoro.wuye.ui.activity.HuanhuoXiangqingAty;
import com.talnoro.wuye.ui.activity.TuihuodanXiangqingAty;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GlThdAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts as an empty ArrayList from the constructor. setItems may replace it with the caller's
     * list, after which addItems appends to that list.
     */
    List<TuiHuoBean.Resultlist> list;
    /**
     * Shared by all rows and overwritten on every bind. Each listener reads its own clickedState
     * copy, so a click reports its own row's label and not the label of the last row bound.
     */
    private String mystate;
    /**
     * Defaults to true and is read when a click happens, so calling setIsyewu later also changes
     * what rows that are already bound send.
     */
    private boolean isyewu=true;
    /**
     * Modes 0 and 1 render the same way. For a value outside 0 to 4, rows keep their inflated
     * text, apart from an emptied status, and get no click listener.
     */
    private int num;
    private Context context;

    public GlThdAdapter(Context context, int num) {
        this.num = num;
        this.context = context;
        inflater = LayoutInflater.from(context);
        list=new ArrayList<>();
    }

    public void setIsyewu(boolean isyewu) {
        this.isyewu = isyewu;
    }

    @Override
    public int getCount() {
        return list==null||list.size() == 0 ? 0 : list.size();
    }

    public void addItems(List<TuiHuoBean.Resultlist> items) {
        Logger.i("---->>comment goods items:" + items);
        //adapter里的list数据添加后再更新
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<TuiHuoBean.Resultlist> items) {
        // Null or empty input clears the held list in place. Any other list is kept by reference,
        // not copied.
        if (items == null || items.size() == 0) {
            this.list.clear();
            notifyDataSetChanged();
            return;
        }
        this.list = items;
        notifyDataSetChanged();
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
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.dingdan_genzong_layout, null);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
            vh.iv_bu = (ImageView) convertView.findViewById(R.id.huanhuo_bu);
            vh.iv_tui = (ImageView) convertView.findViewById(R.id.huanhuo_tui);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final TuiHuoBean.Resultlist bean = list.get(position);
        // Clearing first means a row whose state code has no label shows nothing, instead of the
        // label left by the recycled view's previous row.
        vh.tv_zhuangtai.setText("");
        // This is a separate if, followed by an if/else-if chain that starts at num == 1. For any
        // num from 0 to 4, exactly one block runs.
        if (num == 0) {
            vh.tv_name.setText(bean.getBuyer_name());
            // The fee is divided by 100.0 and appended as a double. For example, 1250 shows as
            // 12.5 and 1200 as 12.0.
            vh.tv_price.setText( context.getString(R.string.订单金额)+"：$" + bean.getFinal_fee() / 100.0);
            vh.tv_time1.setText(bean.getOrder_no());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Dd1 must be a decimal string of epoch milliseconds. Long.parseLong throws
            // NumberFormatException on a null, empty or non-numeric value. The time is formatted
            // in the device's default time zone.
            String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));
            vh.tv_time.setText( context.getString(R.string.时间)+":" + st);
            // Modes 0 and 1 map only codes 1, 99 and -1 to labels.
            if (bean.getStates() == 1) {
                vh.tv_zhuangtai.setText( context.getString(R.string.待审核));
            } else if (bean.getStates() == 99) {
                vh.tv_zhuangtai.setText(context.getString(R.string.已退货));
            } else if (bean.getStates() == -1) {
                vh.tv_zhuangtai.setText( context.getString(R.string.已取消));
            }
            // A state code with no label leaves the label empty, and the click sends that on.
            mystate = vh.tv_zhuangtai.getText().toString();
            final String clickedState = mystate;

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The return-order detail screen receives the order id, the status label
                    // exactly as displayed, and isyewu.
                    Intent in = new Intent(context, TuihuodanXiangqingAty.class);
                    in.putExtra("orderid", bean.getOrder_id());
                    in.putExtra("mystate", clickedState);
                    in.putExtra("isyewu", isyewu);
                    context.startActivity(in);

                }
            });
        }
        // Same rendering and click target as mode 0.
        if (num == 1) {
            vh.tv_name.setText(bean.getBuyer_name());
            vh.tv_price.setText(context.getString(R.string.订单金额)+"：$" + bean.getFinal_fee() / 100.0);
            vh.tv_time1.setText(bean.getOrder_no());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));
            vh.tv_time.setText(context.getString(R.string.时间) + ":" + st);
            if (bean.getStates() == 1) {
                vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
            } else if (bean.getStates() == 99) {
                vh.tv_zhuangtai.setText(context.getString(R.string.已退货));
            } else if (bean.getStates() == -1) {
                vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
            }
            mystate = vh.tv_zhuangtai.getText().toString();
            final String clickedState = mystate;

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(context, TuihuodanXiangqingAty.class);
                    in.putExtra("orderid", bean.getOrder_id());
                    in.putExtra("mystate", clickedState);
                    in.putExtra("isyewu", isyewu);
                    context.startActivity(in);

                }
            });

        } else if (num == 2) {
            vh.tv_name.setText(bean.getBuyer_name());
            // The minus sign is stripped from the text, so only the magnitude shows. For example,
            // -350 becomes -3.5 and displays as " $3.5". The icons below show the direction
            // instead.
            String strmony = String.valueOf(bean.getFinal_fee() / 100.0).replace("-", "");
            vh.tv_price.setText(" $" + strmony);
            // Both icons are hidden first and the matching one is then shown, so a recycled view
            // keeps no icon from an earlier row.
            vh.iv_bu.setVisibility(View.GONE);
            vh.iv_tui.setVisibility(View.GONE);
            // A positive fee shows iv_bu, a zero fee shows neither icon, and a negative fee shows
            // iv_tui. For example, 200 shows iv_bu and -200 shows iv_tui.
            if (bean.getFinal_fee() / 100.0 > 0) {//如果大于0 补货显示
                vh.iv_bu.setVisibility(View.VISIBLE);
            } else if (bean.getFinal_fee() == 0) {
                vh.iv_tui.setVisibility(View.GONE);
            } else {
                vh.iv_tui.setVisibility(View.VISIBLE);
            }
            // Exchange rows show the deal number instead of the order number, to match the deal id
            // sent on click.
            vh.tv_time1.setText(bean.getDeal_no());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));
            vh.tv_time.setText(context.getString(R.string.时间) + ":" + st);
            // Mode 2 maps codes 1, 6, 99 and -1.
            if (bean.getStates() == 1) {
                vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
            } else if (bean.getStates() == 6) {
                vh.tv_zhuangtai.setText(context.getString(R.string.待发货));
            } else if (bean.getStates() == 99) {
                vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
            } else if (bean.getStates() == -1) {
                vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
            }
            mystate = vh.tv_zhuangtai.getText().toString();
            final String clickedState = mystate;

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The extra key stays "orderid" even though it carries the deal id in these
                    // modes.
                    Intent in = new Intent(context, HuanhuoXiangqingAty.class);
                    in.putExtra("orderid", bean.getDeal_id());
                    in.putExtra("mystate", clickedState);
                    in.putExtra("isyewu", isyewu);
                    context.startActivity(in);

                }
            });

        } else if (num == 3) {
            vh.tv_name.setText(bean.getBuyer_name());
            String strmony = String.valueOf(bean.getFinal_fee() / 100.0).replace("-", "");
            vh.tv_price.setText(" $" + strmony);
            vh.iv_bu.setVisibility(View.GONE);
            vh.iv_tui.setVisibility(View.GONE);
            if (bean.getFinal_fee() / 100.0 > 0) {//如果大于0 补货显示
                vh.iv_bu.setVisibility(View.VISIBLE);
            } else if (bean.getFinal_fee() == 0) {
                vh.iv_tui.setVisibility(View.GONE);
            } else {
                vh.iv_tui.setVisibility(View.VISIBLE);
            }

            vh.tv_time1.setText(bean.getDeal_no());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));
            vh.tv_time.setText(context.getString(R.string.时间) + ":" + st);

            // Mode 3 maps only 1, 6 and 99. A row with code -1 shows an empty label and sends an
            // empty mystate.
            if (bean.getStates() == 1) {
                vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
            } else if (bean.getStates() == 6) {
                vh.tv_zhuangtai.setText(context.getString(R.string.待发货));
            } else if (bean.getStates() == 99) {
                vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
            }
            mystate = vh.tv_zhuangtai.getText().toString();
            final String clickedState = mystate;

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(context, HuanhuoXiangqingAty.class);
                    in.putExtra("orderid", bean.getDeal_id());
                    in.putExtra("mystate", clickedState);
                    in.putExtra("isyewu", isyewu);
                    context.startActivity(in);

                }
            });


        } else if (num == 4) {
            vh.tv_name.setText(bean.getBuyer_name());
            String strmony = String.valueOf(bean.getFinal_fee() / 100.0).replace("-", "");
            vh.tv_price.setText(" $" + strmony);
            vh.iv_bu.setVisibility(View.GONE);
            vh.iv_tui.setVisibility(View.GONE);
            if (bean.getFinal_fee() / 100.0 > 0) {//如果大于0 补货显示
                vh.iv_bu.setVisibility(View.VISIBLE);
            } else if (bean.getFinal_fee() == 0) {
                vh.iv_tui.setVisibility(View.GONE);
            } else {
                vh.iv_tui.setVisibility(View.VISIBLE);
            }

            vh.tv_time1.setText(bean.getDeal_no());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));
            vh.tv_time.setText(context.getString(R.string.时间) + ":" + st);

            // Mode 4 matches mode 3 except for the label it uses for code 6.
            if (bean.getStates() == 1) {
                vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
            } else if (bean.getStates() == 6) {
                vh.tv_zhuangtai.setText(context.getString(R.string.待处理));
            } else if (bean.getStates() == 99) {
                vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
            }
            mystate = vh.tv_zhuangtai.getText().toString();
            final String clickedState = mystate;

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(context, HuanhuoXiangqingAty.class);
                    in.putExtra("orderid", bean.getDeal_id());
                    in.putExtra("mystate", clickedState);
                    in.putExtra("isyewu", isyewu);
                    context.startActivity(in);

                }
            });


        }
        return convertView;
    }

    /**
     * Holds the seven child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        private TextView tv_name;
        private TextView tv_time1;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_zhuangtai;
        private ImageView iv_bu;
        private ImageView iv_tui;

    }

}
