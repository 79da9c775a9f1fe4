/*
 * Presents an order overview screen whose entries each lead to Order_List_Activity. onCreateView
 * inflates the layout into the view field and then calls initView, which looks up each entry and
 * attaches a click listener. Seven entries start the activity with a string "num" extra from "1"
 * to "7", one value per entry. The eighth entry only shows a toast.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.wuye.ui.activity.Order_List_Activity;
import com.xiao.xiao.R;

public class FragmentOrder extends BaseFragment {
    /**
     * Root view created in onCreateView; initView reads it, so it must be assigned before initView
     * runs.
     */
    private View view;
    private TextView all_order, all_order_tui;
    private LinearLayout daisenhe_order, daifahuo_order, daishoukuan_order,
            daituikuan_order, tuihuoshenhe_order, huanhuodaisenhe_order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against container; the result is stored in the field before initView uses it.
        view = inflater.inflate(R.layout.fragmentorder, null);
        initView();
        return view;
    }

    public void initView() {
        // Each entry below follows one pattern: find it in view, then attach a listener that
        // builds an explicit Intent for Order_List_Activity and puts a string extra under the key
        // "num". The entries differ only in that value.
        daisenhe_order = (LinearLayout) view.findViewById(R.id.daisenhe_order);
        daisenhe_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        Order_List_Activity.class);
                // The value is passed as a String, not an int, so the receiving side must read it
                // as a string extra.
                intent.putExtra("num", "1");
                startActivity(intent);
            }
        });
        daifahuo_order = (LinearLayout) view.findViewById(R.id.daifahuo_order);
        daifahuo_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        Order_List_Activity.class);
                intent.putExtra("num", "2");
                startActivity(intent);
            }
        });
        daishoukuan_order = (LinearLayout) view
                .findViewById(R.id.daishoukuan_order);
        daishoukuan_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        Order_List_Activity.class);
                intent.putExtra("num", "3");
                startActivity(intent);
            }
        });
        all_order = (TextView) view.findViewById(R.id.all_order);
        all_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        Order_List_Activity.class);
                intent.putExtra("num", "4");
                startActivity(intent);
            }
        });
        // This entry sends "6" while the one set up after it sends "5"; each value belongs to its
        // entry, not to the order in which the listeners are attached.
        all_order_tui = (TextView) view.findViewById(R.id.all_order_tui);
        all_order_tui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        Order_List_Activity.class);
                intent.putExtra("num", "6");
                startActivity(intent);
            }
        });
        tuihuoshenhe_order = (LinearLayout) view
                .findViewById(R.id.tuihuoshenhe_order);
        tuihuoshenhe_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        Order_List_Activity.class);
                intent.putExtra("num", "5");
                startActivity(intent);
            }
        });
        daituikuan_order = (LinearLayout) view
                .findViewById(R.id.daituikuan_order);
        daituikuan_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other entries, this one starts no activity and only shows a short
                // toast message.
                Toast.makeText(getActivity(), "即将上线", Toast.LENGTH_SHORT).show();
            }
        });
        huanhuodaisenhe_order = (LinearLayout) view
                .findViewById(R.id.huanhuodaisenhe_order);
        huanhuodaisenhe_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "7", the highest value used here; no entry sends a value below "1" or
                // above "7".
                Intent intent = new Intent(getActivity(),
                        Order_List_Activity.class);
                intent.putExtra("num", "7");
                startActivity(intent);
            }
        });
    }

}
