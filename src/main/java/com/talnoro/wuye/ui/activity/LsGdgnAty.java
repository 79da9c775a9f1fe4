/*
 * Lets the user mark entries from a fixed set of seven names as added to a list stored through
 * SharedList. The storage key is the concatenation of the stored empAcct and shop_id values.
 * initView copies the stored list into gv_list and shows matching entries as already added, and
 * each click can append one name. Leaving, by the back key or by back_ll, writes gv_list back
 * under the same key and posts a StrEvent before finishing.
 */
package com.talnoro.wuye.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.util.SharedList;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LsGdgnAty extends AutoLayoutActivity implements View.OnClickListener {
    private TextView[] add_tv = new TextView[7];

    /**
     * add_tv, add_tv_id and name are parallel by index: the view at index i toggles name[i].
     */
    private int[] add_tv_id = new int[]{R.id.xsd_add, R.id.thd_add, R.id.kcdb_add, R.id.kccx_add, R.id.splb_add, R.id.khlb_add, R.id.xjkh_add};

    private String[] name = {"销售单", "退货单", "库存调拨", "库存查询", "商品列表", "客户列表", "新建客户"};

    /**
     * Holds the list in memory only; it is saved only when the screen is left through
     * onBackPressed or back_ll.
     */
    private List<String> gv_list;

    @Override
    public void onBackPressed() {
        // The list is copied into an array because SharedList stores a String[]. The key must
        // match the one read in initView.
        String[] str = new String[gv_list.size()];
        for (int i=0;i<gv_list.size();i++){
            str[i] = gv_list.get(i);
        }
        SharedList.setSharedPreference(this, SharedTools.getShared("empAcct",getApplicationContext()) + SharedTools.getShared("shop_id",getApplicationContext()), str);
        EventBus.getDefault().post(new StrEvent("更多功能"));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_ls_gdgn);
        initTitle();
        initView();
    }

    private void initView() {
        gv_list = new ArrayList<String>();
        String[] str_list = SharedList.getSharedPreference(this, SharedTools.getShared("empAcct",getApplicationContext()) + SharedTools.getShared("shop_id",getApplicationContext()));
        for (int i = 0; i < str_list.length; i++) {
            gv_list.add(str_list[i]);
        }
        for (int i = 0; i < add_tv.length; i++) {
            add_tv[i] = (TextView) findViewById(add_tv_id[i]);
            add_tv[i].setOnClickListener(this);
        }
        // Unless Constant.INTERFACE equals the hard-coded base string, only names already stored
        // are marked as added. In the other case all seven are marked, so onClick can never append
        // anything.
        if (!Constant.INTERFACE.equals("https://m.app-host.example/demo")) {
            for (int i = 0; i < add_tv.length; i++) {
                for (int j = 0; j < gv_list.size(); j++) {
                    // A name stored twice just restyles the same view again.
                    if (name[i].equals(gv_list.get(j))) {
                        int color = Color.parseColor("#ffffff");
                        ColorDrawable drawable = new ColorDrawable(color);
                        add_tv[i].setBackgroundDrawable(drawable);
                        add_tv[i].setText(getResources().getString(R.string.已添加));
                        add_tv[i].setTextColor(0xff727070);
                    }
                }
            }
        } else {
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
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_tv = (TextView) findViewById(R.id.add_zu);
        add_tv.setVisibility(View.GONE);
        tittle_tv.setText(getResources().getString(R.string.更多功能));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] str = new String[gv_list.size()];
                for (int i=0;i<gv_list.size();i++){
                    str[i] = gv_list.get(i);
                }
                SharedList.setSharedPreference(LsGdgnAty.this, SharedTools.getShared("empAcct",getApplicationContext()) + SharedTools.getShared("shop_id",getApplicationContext()), str);
                EventBus.getDefault().post(new StrEvent("更多功能"));
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < add_tv.length; i++) {
            // Appends only while the view still shows R.string.添加. Once it is relabelled
            // R.string.已添加, repeat taps append nothing, so this screen adds each name at most
            // once. For example, tapping thd_add appends name[1].
            if (add_tv_id[i] == view.getId() && add_tv[i].getText().toString().equals(getResources().getString(R.string.添加))) {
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
