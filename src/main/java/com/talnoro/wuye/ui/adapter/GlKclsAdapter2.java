/*
 * Binds stock movement rows, treating an item with no rkd_no as outbound and any other item as
 * inbound. Each row's detail panel is shown or hidden from the item's iszhankai flag. A row tap
 * only calls Onlist2Click.Set with super_id and the position as strings. The adapter never changes
 * iszhankai itself, so the panel toggles only when the receiver updates the list item and the
 * adapter is redrawn.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoro.wuye.bean.KclsBean;
import com.xiao.xiao.R;

import java.util.List;

public class GlKclsAdapter2 extends BaseAdapter {
    Onlist2Click set;

    /**
     * Passed back unchanged with every tap, so one receiver can tell several of these adapters
     * apart.
     */
    private int super_id;
    List<KclsBean.flow_list> list;
    Context context;
    /**
     * The list is kept by reference and not null-checked; getCount calls size on it directly.
     */
    public GlKclsAdapter2(int super_id,Context context, List<KclsBean.flow_list> list, Onlist2Click set) {
        this.list = list;
        this.super_id=super_id;
        this.context = context;
        this.set = set;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        if (view == null) {
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.item_kcls2, null);
            holder.iv = (ImageView) view.findViewById(R.id.gl_iv);
            holder.cgrk = (TextView) view.findViewById(R.id.gl_cgrk);
            holder.rkdw = (TextView) view.findViewById(R.id.gl_rkdw);
            holder.rkl = (TextView) view.findViewById(R.id.gl_rkl);
            holder.jbr = (TextView) view.findViewById(R.id.gl_jbr);
            holder.time = (TextView) view.findViewById(R.id.gl_time);
            holder.cbdj = (TextView) view.findViewById(R.id.gl_cbdj);
            holder.scrq = (TextView) view.findViewById(R.id.gl_scrq);
            holder.zhankai_rl = (LinearLayout) view.findViewById(R.id.zhankai_rl);
            holder.cbdj_n = (TextView) view.findViewById(R.id.cbdj_n);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        // E.g. super_id 4 and row 2 call Set("4", "2").
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set.Set(super_id + "", i + "");
            }
        });

        // The icon tag records the state as "1" for expanded or "0" for collapsed.
        if (list.get(i).iszhankai()) {
            holder.iv.setImageResource(R.drawable.xiazhankai);
            holder.zhankai_rl.setVisibility(View.VISIBLE);
            holder.iv.setTag("1");
        } else if (!list.get(i).iszhankai()) {
            holder.iv.setImageResource(R.drawable.icon_arrow);
            holder.zhankai_rl.setVisibility(View.GONE);
            holder.iv.setTag("0");
        }



        // Outbound rows use the ckd type and number, and show the related business number where
        // inbound rows show the cost label.
        if (list.get(i).getRkd_no() == null) {
            holder.cgrk.setText(list.get(i).getCkd_type_cn() + ":" + list.get(i).getCkd_no());
            holder.rkdw.setText(context.getString(R.string.出库单位) + ":" + list.get(i).getUnit_name());
            holder.rkl.setVisibility(View.VISIBLE);
            // Both quantity labels end in a full-width colon, unlike the other labels.
            holder.rkl.setText(context.getString(R.string.出库量) + "：" + list.get(i).getStocks());
            // Production date and cost are hidden for outbound rows. The inbound branch makes
            // them visible again for recycled rows.
            holder.scrq.setVisibility(View.GONE);
            holder.cbdj_n.setText(context.getString(R.string.关联业务单号) + ":" + list.get(i).getBiz_no());
            holder.cbdj.setVisibility(View.GONE);
        } else {
            holder.cgrk.setText(list.get(i).getRkd_type_cn() + ":" + list.get(i).getRkd_no());
            holder.rkdw.setText(context.getString(R.string.入库单位) + ":" + list.get(i).getUnit_name());
            holder.rkl.setText(context.getString(R.string.入库量) + "：" + list.get(i).getStocks());
            holder.rkl.setVisibility(View.VISIBLE);
            // The cost goes in cbdj, while cbdj_n carries only the label ending in "$".
            holder.cbdj.setText(list.get(i).getCost());
            holder.cbdj.setVisibility(View.VISIBLE);
            holder.scrq.setText(context.getString(R.string.生产日期) + ":" + list.get(i).getProd_date());
            holder.scrq.setVisibility(View.VISIBLE);
            holder.cbdj_n.setText(context.getString(R.string.成本单价) + ":$");
        }
        // Handler and order day are set for both kinds of row.
        holder.jbr.setText(context.getString(R.string.经办人) + ":" + list.get(i).getS2());
        holder.time.setText(list.get(i).getOrder_day());

        return view;
    }


    /**
     * Receives both values as decimal strings, not ints.
     */
    public interface Onlist2Click {
       public void Set(String superId,String position);
    }

    /**
     * Held in the row tag; every field is reset at each bind.
     */
    class ViewHolder2 {
        ImageView iv;
        TextView cgrk;//出入库名称
        TextView rkdw;//出入库单位
        TextView rkl;//出入库量
        TextView jbr;//经办人
        TextView time;//时间
        TextView cbdj;//成本单价
        TextView scrq;//生产日期
        LinearLayout zhankai_rl;
        TextView cbdj_n;//成本单价  名称

    }
}
