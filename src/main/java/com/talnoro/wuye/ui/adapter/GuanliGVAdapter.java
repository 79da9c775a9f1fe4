/*
 * Supplies labelled grid cells, built from the label list passed in, to the draggable grid
 * library's adapter. onCreateView inflates a cell whose ViewHolder wires its click handler once.
 * onBindView writes the label, stores the position as view id and tags, and shows the delete icon
 * only while isDel is set. A tap records that position in start_id and opens an activity for two
 * of the labels.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daijia.draggridview.BaseAdapter;
import com.talnoro.wuye.ui.activity.MoreGongnengAty;
import com.talnoro.wuye.ui.activity.XiaoshouDingdanAty;
import com.xiao.xiao.R;

import java.util.List;

public class GuanliGVAdapter extends BaseAdapter
{

    Context context;
    List<String> list;
    int start_id;

    /**
     * setDel does not refresh the grid; the delete icons change only at the next onBindView.
     */
    private boolean isDel = false;

    public void setDel(boolean del)
    {
        isDel = del;
    }

    ViewHolder vh;

    public int getStart_id()
    {
        return start_id;
    }

    /**
     * Returns the same list given to the constructor, not a copy.
     */
    public List<String> getList()
    {
        return list;
    }


    public GuanliGVAdapter(Context context, List<String> list)
    {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem() {
        return null;
    }


    @Override
    public long getItemId() {
        return 0;
    }


    @Override
    public void onBindView(int position, BaseAdapter.ViewHolder holder) {
        vh = (ViewHolder) holder;

        // The position is stored as the view id and as tv's tag, and the click handler reads it
        // back from the tag.
        vh.vh_view.setId(position);

        ((ViewHolder) holder).tv.setText("" + list.get(position));

        ((ViewHolder) holder).del_iv.setVisibility(View.GONE);
        ((ViewHolder) holder).del_iv.setTag(position);

        System.out.println(position);
        if (isDel)
        {
            ((ViewHolder) holder).del_iv.setVisibility(View.VISIBLE);

        }
        ((ViewHolder) holder).tv.setTag(position);
    }


    @Override
    public BaseAdapter.ViewHolder onCreateView(ViewGroup parent) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guanli_zhuye, null));
        System.out.println("onCreateView");
        return vh;
    }


    public class ViewHolder extends BaseAdapter.ViewHolder
    {

        ImageView del_iv;
        View vh_view;
        TextView tv;
        ImageView iv;

        public ViewHolder(View v)
        {
            super(v);
            vh_view = v;
            tv = (TextView) v.findViewById(R.id.gv_zhuye_tv);
            iv = (ImageView) v.findViewById(R.id.gv_zhuye_iv);
            del_iv = (ImageView) v.findViewById(R.id.del_iv);

            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Parses the position tag set in onBindView, so tag 3 gives start_id 3. The
                    // cell must have been bound before it is tapped.
                    start_id = Integer.parseInt("" + tv.getTag());

                    // Routes by label text; any other label only updates start_id.
                    if (tv.getText().toString().equals("销售订单"))
                    {
                        Intent i = new Intent(context, XiaoshouDingdanAty.class);
                        context.startActivity(i);
                    }

                    else if (tv.getText().toString().equals("更多功能"))
                    {
                        Intent i = new Intent(context, MoreGongnengAty.class);
                        context.startActivity(i);
                    }
                }
            });
        }
    }


    /**
     * Only logs the swap; the list order is not changed here.
     */
    @Override
    public void onExchange(int index0, int index1, boolean isEnd)
    {
        System.out.println("onExchange" + index0 + " ---- " + index1 + " --- " + isEnd);
    }
}
