package com.talnoro.wuye.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.util.SharedList;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick extra functions; picks are saved per account as a string array keyed by
 * empAcct when leaving.
 */
public class ZyGdgnAty extends AutoLayoutActivity implements View.OnClickListener {
    WUYEApplication app;

    /**
     * Index i links three arrays: add_tv, add_tv_id and name; all three must keep 14 entries in
     * the same order.
     */
    private TextView[] add_tv = new TextView[14];
    private int[] add_tv_id = new int[]{R.id.more_zy_add1, R.id.more_zy_add2, R.id.more_zy_add3, R.id.kqrw_add, R.id.more_zy_add4, R.id.more_zy_add5, R.id.more_zy_add6, R.id.more_zy_add7,
    R.id.more_zy_add8, R.id.more_zy_add9, R.id.more_zy_add10, R.id.more_zy_add11, R.id.more_zy_add12, R.id.more_zy_add13};
    private List<String> gv_list;
    /**
     * These labels are what gets stored and compared against the saved list, so renaming one
     * breaks matching with lists saved earlier.
     */
    private String []name = new String[]{"任务目标","签到计划","拜访记录",
    "考勤打卡","新增客户","订货记录","退货记录","换货记录","收款记录", "一键下单", "商品列表", "订单统计", "商品统计",
    "客户统计"};
    /**
     * Same save-and-notify steps as the title back button; both paths must stay in step or one
     * exit will lose picks.
     */
    @Override
    public void onBackPressed() {

        String [] str = new String[gv_list.size()];
        for (int i = 0; i < gv_list.size(); i++) {
            str[i] = gv_list.get(i);
        }

        // Saving under the current empAcct keeps each account's selection separate.
        SharedList.setSharedPreference(ZyGdgnAty.this, SharedTools.getShared("empAcct",
                getApplicationContext()), str);
        Bundle bundle= new Bundle();
        bundle.putString("name", "更多功能");
        // Tells the application the "更多功能" screen closed so the caller can refresh its function
        // grid.
        app.send(bundle);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_zy_gdgn);
        initTitle();
        initView();

    }

    private void initView() {
        gv_list = new ArrayList<String>();

        // The loop reads length directly, so the saved array must be non-null, even when nothing
        // was stored yet.
        String []str_list = SharedList.getSharedPreference(this, SharedTools.getShared("empAcct",
                getApplicationContext()));
        for (int i = 0; i < str_list.length; i++) {
            gv_list.add(str_list[i]);
        }
        for (int i = 0; i < add_tv.length; i++) {
            add_tv[i] = (TextView) findViewById(add_tv_id[i]);
            add_tv[i].setOnClickListener(this);
        }
        // The demo server shows every function as already added
        if(!Constant.INTERFACE.equals("https://m.app-host.example/demo")){
            for (int i = 0; i < add_tv.length; i++) {
                for (int j = 0; j < gv_list.size(); j++) {
                    if (name[i].equals(gv_list.get(j))){
                        int color = Color.parseColor("#ffffff");
                        ColorDrawable drawable = new ColorDrawable(color);
                        add_tv[i].setBackgroundDrawable(drawable);
                        add_tv[i].setText(getResources().getString(R.string.已添加));
                        add_tv[i].setTextColor(0xff727070);
                    }
                }
            }
        }else {
            for (int i = 0; i < add_tv.length; i++) {
                int color = Color.parseColor("#ffffff");
                ColorDrawable drawable = new ColorDrawable(color);
                add_tv[i].setBackgroundDrawable(drawable);
                add_tv[i].setText(getResources().getString(R.string.已添加));
                add_tv[i].setTextColor(0xff727070);
            }
        }
    }

    private void initTitle() {
        app = (WUYEApplication)getApplication();
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView goods_save_tv = (TextView) findViewById(R.id.add_zu);
        goods_save_tv.setVisibility(View.GONE);
        tittle_tv.setText("更多功能");
        back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String [] str = new String[gv_list.size()];
                for (int i = 0; i < gv_list.size(); i++) {
                    str[i] = gv_list.get(i);
                }
                SharedList.setSharedPreference(ZyGdgnAty.this, SharedTools.getShared("empAcct",
                        getApplicationContext()), str);
                Bundle bundle= new Bundle();
                bundle.putString("name", "更多功能");
                app.send(bundle);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only a view whose text is still "添加" is added, so a second tap cannot put the same name
        // in the list twice.
        for (int i = 0; i < add_tv.length; i++) {
            if (add_tv_id[i] == v.getId()) {
                if (add_tv[i].getText().toString().equals(getResources().getString(R.string.添加))){
                    gv_list.add(name[i]);
                    int color = Color.parseColor("#ffffff");
                    ColorDrawable drawable = new ColorDrawable(color);
                    add_tv[i].setBackgroundDrawable(drawable);
                    add_tv[i].setText(getResources().getString(R.string.已添加));
                    add_tv[i].setTextColor(0xff727070);
                }
            }
        }
    }

}
