/*
 * Shows the detail of one record, picked by the "dhd_id" intent extra, and lets the user act on
 * it. onCreate sets up the views and builds three endpoint URLs from Constant.INTERFACE and the
 * stored session id. Load then posts the id and parses the JSON reply into bean. setView fills the
 * header fields, the flow list and the action buttons from bean, then setJindu draws a progress
 * strip of six step nodes joined by five connectors. Each confirm dialog posts to an endpoint and
 * calls Load again on success, so the screen is redrawn from fresh server data.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.LsDbdBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.LsDbdxqAdapter;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LsDbdxqAty extends AutoLayoutActivity implements View.OnClickListener{

    private InScrollListview dbd_lv;
    private LsDbdxqAdapter adapter;
    /**
     * dhd_id comes from the intent; url, url_del and url_cz each end with the session id as a
     * query parameter, so initInfo must run before any post.
     */
    private String dhd_id,url,sion,url_del,url_cz;
    /**
     * Stays null until the first Load reply arrives; setView and the strip methods read it, so
     * they run only from that callback.
     */
    private LsDbdBean bean;
    private TextView ywdh_tv, zt_tv,dcck_tv, drck_tv, dbsj_tv, jbr_tv;
    /**
     * tv and iv are the six step nodes, indexes 0–5; tv_g holds the five connector labels; each id
     * array below maps the same index to its layout id.
     */
    private TextView[] tv = new TextView[6];
    private TextView[] tv_g = new TextView[5];
    private ImageView[] iv = new ImageView[6];
    private int[] tv_id = new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
    private int[] tv_g_id = new int[]{R.id.tv_g_1, R.id.tv_g_2, R.id.tv_g_3, R.id.tv_g_4, R.id.tv_g_5};
    private int[] iv_id = new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6};
    private RelativeLayout jindu_rl, zt_rl;
    private Button zuofei_btn,shenhe_btn,shenhe_btn2;
    private int state = 0;
    /**
     * Five connector slots by index: view_rl is the container, view and view_g are coloured
     * segments, and tv_g at the same index is the label.
     */
    private View[] view = new View[5];
    private View[] view_g = new View[5];
    private RelativeLayout[] view_rl= new RelativeLayout[5];
    private int[] view_rl_id = new int[]{R.id.view_rl1, R.id.view_rl2, R.id.view_rl3, R.id.view_rl4, R.id.view_rl5};
    private int[] view_g_id = new int[]{R.id.view_g_1, R.id.view_g_2, R.id.view_g_3, R.id.view_g_4, R.id.view_g_5};
    private int[] view_id = new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5};
    private int length = 0;
    private LinearLayout shenhe_ll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_dbdxq);
        initTitle();
        initInfo();
        initView();
        ininJindu();
        Load();
    }

    /**
     * Uses two loops because the node arrays hold six entries and the connector arrays hold five;
     * the second loop is bounded by tv_g_id.length, which is 5.
     */
    private void ininJindu() {
        for (int i = 0; i < tv_id.length; i++) {
            tv[i] = (TextView) findViewById(tv_id[i]);
            iv[i] = (ImageView) findViewById(iv_id[i]);
        }
        for (int i = 0; i < tv_g_id.length; i++) {
            tv_g[i] = (TextView) findViewById(tv_g_id[i]);
            view[i] = findViewById(view_id[i]);
            view_g[i] = findViewById(view_g_id[i]);
            view_rl[i] = (RelativeLayout) findViewById(view_rl_id[i]);
        }
    }

    /**
     * The reply replaces bean entirely and the whole screen is redrawn; every operation's success
     * callback calls this again.
     */
    private void Load() {
        Map<String, Object> map = new HashMap<>();
        map.put("dhd_id", dhd_id);
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                bean = new Gson().fromJson(result, LsDbdBean.class);
                setView();
            }
        });
    }

    private void setView() {

        ywdh_tv.setText(bean.getDhdInfo().getDhdNo());
        // "1" shows zt_rl with R.string.待审核 and "99" hides it; any other value leaves zt_rl and
        // zt_tv as they were.
        if (bean.getDhdInfo().getStates().equals("1")) {
            zt_rl.setVisibility(View.VISIBLE);
            zt_tv.setText(getResources().getString(R.string.待审核));
        } else if (bean.getDhdInfo().getStates().equals("99")) {
            zt_rl.setVisibility(View.GONE);
            zt_tv.setText(getResources().getString(R.string.已完成));
        }
        dcck_tv.setText(bean.getOwhName());
        drck_tv.setText(bean.getIwhName());
        long time_l = 0;
        // OrderDay is parsed as epoch milliseconds; null or "" keeps 0, the epoch itself, while
        // non-numeric text throws NumberFormatException. For example, "86400000" formats as
        // 1970-01-02 in a UTC zone.
        String time_s = bean.getDhdInfo().getOrderDay();
        if (time_s != null && !time_s.equals("")) {
            time_l = Long.parseLong(time_s);
        }

        // SimpleDateFormat formats with the device's default time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date date = new Date(time_l);
        String ss = df.format(date);
        dbsj_tv.setText(df.format(date));
        jbr_tv.setText(bean.getDhdInfo().getOperName());
        // notifyDataSetChanged is needed so the list redraws with the new flow entries.
        adapter.setItems(bean.getDhdFlowList());
        adapter.notifyDataSetChanged();
        //判断按钮状态
        if (bean.getType_id().equals("0")) {//单据状态 0不能操作
            shenhe_btn2.setVisibility(View.GONE);
            shenhe_ll.setVisibility(View.GONE);
        } else if (bean.getType_id().equals("10") || bean.getType_id().equals("20")) {
            if (bean.getIs_reject().equals("1")) {
                shenhe_btn2.setVisibility(View.GONE);
                shenhe_ll.setVisibility(View.VISIBLE);
            } else {
                shenhe_btn2.setVisibility(View.VISIBLE);
                shenhe_ll.setVisibility(View.GONE);
            }
        } else if (bean.getType_id().equals("40") || bean.getType_id().equals("50")) {
            shenhe_btn2.setVisibility(View.VISIBLE);
            shenhe_ll.setVisibility(View.GONE);
        }


        // The strip is drawn last, after the buttons, and reads the same bean.
        setJindu();

    }

    private void setJindu() {
        // lenth2 ends as the index just before the first entry whose Is_opered is "0", or the last
        // index if none is "0". With 1,1,1,0,0,0 the loop breaks at i=3, giving 2; with all "1"
        // across six entries it gives 5.
        int lenth2 = 0;
        for (int i = 0; i < bean.getWrklList().size(); i++) {
            if (bean.getWrklList().get(i).getIs_opered().equals("0")) {
                lenth2 = i - 1;
                break;
            }
            lenth2 = bean.getWrklList().size() - 1;
        }
        // Each state picks a node i to mark as current and a connector j. Taking lenth2=2: "10"
        // calls setJinduView(3,2), while "15" calls setJinduView2(2,1), one step earlier and drawn
        // in the red-marked style. A state not listed leaves the nodes untouched, but jindu_rl is
        // still shown.
        if (bean.getDhdInfo().getStates().equals("10")) {
            setJinduView(lenth2 + 1, lenth2);
        } else if (bean.getDhdInfo().getStates().equals("-1")) {
            setJinduView2(lenth2 + 1, lenth2);
        } else if (bean.getDhdInfo().getStates().equals("15")) {
            setJinduView2(lenth2, lenth2 - 1);
        } else if (bean.getDhdInfo().getStates().equals("20")) {
            setJinduView(lenth2 + 1, lenth2);
        } else if (bean.getDhdInfo().getStates().equals("25")) {
            setJinduView2(lenth2, lenth2 - 1);
        } else if (bean.getDhdInfo().getStates().equals("40")) {
            setJinduView(lenth2 + 1, lenth2);
        } else if (bean.getDhdInfo().getStates().equals("50")) {
            setJinduView(lenth2 + 1, lenth2);
        } else if (bean.getDhdInfo().getStates().equals("99")) {
            // "99" marks all six nodes, then restyles node 5 and connector 4 as completed and sets
            // tv[5] to R.string.已完成.
            setJinduView(5, 4);
            view[4].setBackgroundColor(0xff14beff);
            iv[5].setImageResource(R.drawable.dbd_item_icon_g);
            tv[5].setTextColor(0xff8e8e8e);
            view_g[4].setBackgroundColor(0xff14beff);
            tv[5].setText(getResources().getString(R.string.已完成));
        }
        // jindu_rl is looked up here rather than in initView and is made visible only after the
        // strip has been drawn.
        jindu_rl = (RelativeLayout) findViewById(R.id.jindu_rl);
        jindu_rl.setVisibility(View.VISIBLE);

    }

    /**
     * i is the node to mark with dbd_item_icon_x and j the connector drawn in 0xffd0021b.
     * getWrklList must hold at least five entries, because labels 0–4 are read, and at least i+1
     * entries for tv[i]. i must stay at most 5 and j at most 4 to fit the arrays.
     */
    private void setJinduView2(int i, int j) {
        for (int m = 0; m < 6; m++) {
            // Only nodes 0–4 are labelled from the list; tv[5] keeps its earlier text unless it is
            // set below.
            if(m!=5) {
                tv[m].setText(bean.getWrklList().get(m).getType_name());
            }
            if (m <= i) {
                iv[m].setVisibility(View.VISIBLE);
                tv[m].setVisibility(View.VISIBLE);
                tv[m].setTextColor(0xff4a4a4a);
            } else {
                iv[m].setVisibility(View.GONE);
                tv[m].setVisibility(View.GONE);
            }
        }
        // Connectors 0..j are shown. Labels 1 and 2 are prefixed with R.string.审核人 and the rest
        // with R.string.经办人, each followed by oper_name of the entry at the same index.
        for (int k = 0; k < 5; k++) {
            if (k <= j) {
                view_rl[k].setVisibility(View.VISIBLE);
                tv_g[k].setVisibility(View.VISIBLE);
            } else {
                view_rl[k].setVisibility(View.GONE);
                tv_g[k].setVisibility(View.GONE);
            }
            if (k == 1 || k == 2) {
                tv_g[k].setText(getResources().getString(R.string.审核人)+"："+ bean.getWrklList().get(k).getOper_name());
            } else {
                tv_g[k].setText(getResources().getString(R.string.经办人)+"："+ bean.getWrklList().get(k).getOper_name());
            }
        }
        // Nodes before i get the dbd_item_icon_g icon and connectors before j get colour
        // 0xff14beff; node i and connector j are then styled separately.
        for (int m = 0; m < i; m++) {
            iv[m].setImageResource(R.drawable.dbd_item_icon_g);
        }
        for (int l = 0; l < j; l++) {
            view_g[l].setBackgroundColor(0xff14beff);
        }
        view_g[j].setVisibility(View.VISIBLE);
        view_g[j].setBackgroundColor(0xffd0021b);
        iv[i].setImageResource(R.drawable.dbd_item_icon_x);
        tv[i].setTextColor(0xffd0021b);
        tv[i].setText(bean.getWrklList().get(i).getType_name());
    }

    /**
     * Lays out the same pass as setJinduView2, but node i gets dbd_item_icon with text colour
     * 0xff14beff and connector j gets 0xff8e8e8e. tv[i] is not relabelled, so for i=5 the text
     * stays as before.
     */
    private void setJinduView(int i, int j) {
        for (int m = 0; m < 6; m++) {
            if(m!=5) {
                tv[m].setText(bean.getWrklList().get(m).getType_name());
            }
            if (m <= i) {
                iv[m].setVisibility(View.VISIBLE);
                tv[m].setVisibility(View.VISIBLE);
                tv[m].setTextColor(0xff4a4a4a);
            } else {
                iv[m].setVisibility(View.GONE);
                tv[m].setVisibility(View.GONE);
            }
        }
        for (int k = 0; k < 5; k++) {
            if (k <= j) {
                view_rl[k].setVisibility(View.VISIBLE);
                tv_g[k].setVisibility(View.VISIBLE);
            } else {
                view_rl[k].setVisibility(View.GONE);
                tv_g[k].setVisibility(View.GONE);
            }
            if (k == 1 || k == 2) {
                tv_g[k].setText(getResources().getString(R.string.审核人)+"："+ bean.getWrklList().get(k).getOper_name());
            } else {
                tv_g[k].setText(getResources().getString(R.string.经办人)+"："+ bean.getWrklList().get(k).getOper_name());
            }
        }
        for (int m = 0; m < i; m++) {
            iv[m].setImageResource(R.drawable.dbd_item_icon_g);
        }
        for (int l = 0; l < j; l++) {
            view_g[l].setBackgroundColor(0xff14beff);
        }
        view_g[j].setBackgroundColor(0xff8e8e8e);
        view_g[j].setVisibility(View.VISIBLE);
        iv[i].setImageResource(R.drawable.dbd_item_icon);
        tv[i].setTextColor(0xff14beff);
    }


    private void initInfo() {
        dhd_id = getIntent().getStringExtra("dhd_id");
        // A missing sessionId yields "", so the URLs still get a sessionid parameter, with an
        // empty value.
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).
                getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/stocks.DhdMgr/getDhdDetail?sessionid=" + sion;
        url_del = Constant.INTERFACE + "/wap_mgr/stocks.DhdMgr/del?sessionid=" + sion;
        url_cz = Constant.INTERFACE + "/wap_mgr/stocks.DhdMgr/operDhd?sessionid=" + sion;
    }

    private void initView() {
        shenhe_ll = (LinearLayout) findViewById(R.id.shenhe_ll);
        shenhe_btn = (Button) findViewById(R.id.shenhe_btn);
        shenhe_btn2 = (Button) findViewById(R.id.shenhe_btn2);
        // All three buttons share this activity as their listener and are dispatched by id in
        // onClick.
        shenhe_btn.setOnClickListener(this);
        shenhe_btn2.setOnClickListener(this);
        zt_rl = (RelativeLayout) findViewById(R.id.zt_rl);
        adapter = new LsDbdxqAdapter(this);
        dbd_lv = (InScrollListview) findViewById(R.id.dbd_lv);
        dbd_lv.setAdapter(adapter);
        ywdh_tv = (TextView) findViewById(R.id.ywdh_tv);
        zt_tv = (TextView) findViewById(R.id.zt_tv);
        dcck_tv = (TextView) findViewById(R.id.dcck_tv);
        drck_tv = (TextView) findViewById(R.id.drck_tv);
        dbsj_tv = (TextView) findViewById(R.id.dbsj_tv);
        jbr_tv = (TextView) findViewById(R.id.jbr_tv);
        zuofei_btn = (Button) findViewById(R.id.zuofei_btn);
        zuofei_btn.setOnClickListener(this);
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        // add_zu is hidden even though its text is set on the next line.
        add_zu_tv.setVisibility(View.GONE);
        add_zu_tv.setText( getResources().getString(R.string.提交));
        tittle_tv.setText(getResources().getString(R.string.调拨单详情));
        // Does the same as onBackPressed: it posts StrEvent("调拨单") through EventBus and then
        // finishes, whichever way the user leaves.
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new StrEvent("调拨单"));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly rather than super.onBackPressed.
        EventBus.getDefault().post(new StrEvent("调拨单"));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // zuofei_btn is routed to tuiHui, and both shenhe_btn and shenhe_btn2 lead to shenHe.
            case R.id.zuofei_btn:
                tuiHui();
                break;
            case R.id.shenhe_btn:
                shenHe();
                break;
            case R.id.shenhe_btn2:
                shenHe();
                break;
        }
    }

    /**
     * On yes, posts dhd_id with oper_type 1 to url_cz and reloads on success; no does nothing.
     */
    private void shenHe() {
        MyDialog.ShowDialog(this, getResources().getString(R.string.是否审核调拨单), getResources().getString(R.string.是), getResources().getString(R.string.否), new MyDialog.NormalDClick() {
            @Override
            public void yes() {
                Map<String, Object> map = new HashMap<>();
                map.put("dhd_id", dhd_id);
                map.put("oper_type",1);
                Xpost.post(LsDbdxqAty.this, url_cz, map, new SetSuccesClick() {
                    @Override
                    public void Set(String result) {
                        Load();
                    }
                });
            }
            @Override
            public void no() {
            }
        });
    }

    /**
     * Works like shenHe but sends oper_type 2.
     */
    private void tuiHui() {
        MyDialog.ShowDialog(this, getResources().getString(R.string.是否退回调拨单), getResources().getString(R.string.是), getResources().getString(R.string.否), new MyDialog.NormalDClick() {
            @Override
            public void yes() {
                Map<String, Object> map = new HashMap<>();
                map.put("dhd_id", dhd_id);
                map.put("oper_type",2);
                Xpost.post(LsDbdxqAty.this, url_cz, map, new SetSuccesClick() {
                    @Override
                    public void Set(String result) {
                    Load();
                    }
                });
            }
            @Override
            public void no() {

            }
        });
    }

    /**
     * Posts only dhd_id, with no oper_type, to url_del and reloads on success.
     */
    private void zuoFei() {
        MyDialog.ShowDialog(this, getResources().getString(R.string.是否删除调拨单), getResources().getString(R.string.是), getResources().getString(R.string.否), new MyDialog.NormalDClick() {
            @Override
            public void yes() {
                Map<String, Object> map = new HashMap<>();
                map.put("dhd_id", dhd_id);
                Xpost.post(LsDbdxqAty.this, url_del, map, new SetSuccesClick() {
                    @Override
                    public void Set(String result) {
                    Load();
                    }
                });
            }
            @Override
            public void no() {

            }
        });
    }
}
