/*
 * Shows one retail return order, fetched by the order_id passed in the Intent, and lets the user
 * approve or cancel it. Load stores the response in bean and setView copies its fields into the
 * views. shenHe reads the item list from that same bean, so approving only works after a load has
 * completed. Both approve and cancel post the "新增退货单成功" event that the list screen listens for so
 * that it reloads; approve then reloads this screen, while cancel closes it.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.TuihuoDanXiangqingAdapter;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 零售退货单详情界面
 */
public class LsThdxqAty extends AutoLayoutActivity implements View.OnClickListener {

    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.dayin_iv)
    ImageView dayinIv;
    @Bind(R.id.head_auto)
    AutoRelativeLayout headAuto;
    @Bind(R.id.ywdh_tv)
    TextView ywdhTv;
    @Bind(R.id.kh_tv)
    TextView khTv;
    @Bind(R.id.xsd_lv)
    InScrollListview xsdLv;
    @Bind(R.id.hjsl_tv)
    TextView hjslTv;
    @Bind(R.id.hjje_tv)
    TextView hjjeTv;
    @Bind(R.id.zjje_tv)
    TextView zjjeTv;
    @Bind(R.id.yhe_tv)
    TextView yheTv;
    @Bind(R.id.ywsj_tv)
    TextView ywsjTv;
    @Bind(R.id.jbr_tv)
    TextView jbrTv;
    @Bind(R.id.zuofei_btn)
    Button zuofeiBtn;
    private String sion;
    private String order_id;
    private String url;
    @Bind(R.id.glxsd_tv)
    TextView glxsdTv;
    /**
     * glxsd_rl, shenhe_btn and shenhe_ll are looked up by hand in initView; shenhe_btn and
     * shenhe_ll share their ids with the bound shenheBtn and shenheLl, so each pair refers to the
     * same view.
     */
    private RelativeLayout glxsd_rl;
    private Button shenhe_btn;
    @Bind(R.id.shenhe_btn)
    Button shenheBtn;
    @Bind(R.id.shenhe_ll)
    LinearLayout shenheLl;
    private LinearLayout shenhe_ll;
    @Bind(R.id.thyy_tv)
    TextView thyyTv;

    private TuihuoDanXiangqingAdapter adapter;
    /**
     * The last loaded detail response; it is null until Load's callback runs.
     */
    private TuiHuoXiangQingBean bean;
    private String url_sh;
    private String url_zf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_ls_thdxq);
        // Binding must come before initView, which sets a listener on the bound zuofeiBtn, and
        // initInfo must come before Load so that order_id and url are set.
        ButterKnife.bind(this);
        initInfo();
        initTitle();
        initView();
        Load();
    }

    private void Load() {
        Map<String, Object> map = new HashMap<>();
        // Only the order id selects the record; the session id travels in the URL.
        map.put("order_id", order_id);
        map.put("ordersort", "dd1 desc");

        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                bean = new Gson().fromJson(result, TuiHuoXiangQingBean.class);
                // Every load, including the one after approval, redraws all views from the new
                // bean.
                setView();

            }
        });
    }

    private void setView() {
        thyyTv.setText(bean.getData().getReason());
        ywdhTv.setText(bean.getData().getOrder_no());
        // The related-sales-order row is shown only when the first item has a non-empty deal_no;
        // with no items the row is hidden and its text cleared.
        if (bean.getData().getItems().size() != 0) {
            if (bean.getData().getItems().get(0).getDeal_no().equals("")) {
                glxsd_rl.setVisibility(View.GONE);
            } else {
                glxsd_rl.setVisibility(View.VISIBLE);
                glxsdTv.setText(bean.getData().getItems().get(0).getDeal_no());
            }

        } else {
            glxsd_rl.setVisibility(View.GONE);
            glxsdTv.setText("");
        }
        khTv.setText(bean.getData().getBuyer_name());
        hjslTv.setText(bean.getData().getAmount());
        // The first item's total_fee is parsed and divided by 100 for display, so "1250" shows as
        // 12.5; the two final fee fields are shown as received.
        if (bean.getData().getItems().size() != 0) {
            double hjje_d = Double.parseDouble(bean.getData().getItems().get(0).getTotal_fee());
            hjjeTv.setText(hjje_d / 100 + "");
            zjjeTv.setText(bean.getData().getItems().get(0).getFinal_fee());
        } else {
            hjjeTv.setText("");
            zjjeTv.setText("");
        }
        yheTv.setText(bean.getData().getFinal_fee() + "");
        // dd1 holds epoch milliseconds as text; a null or empty value falls back to 0, which
        // formats as the start of the epoch.
        String time_s = bean.getData().getDd1();
        long time_l = 0;
        if (time_s != null && !time_s.equals("")) {
            time_l = Long.parseLong(time_s);
        }
        // Formatted as year-month-day in the device's default time zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time_l);
        time_s = format.format(date);
        // The approve area is shown only when states is 1.
        if (bean.getData().getStates() == 1) {
            shenhe_ll.setVisibility(View.VISIBLE);
        } else {
            shenhe_ll.setVisibility(View.GONE);
        }

        ywsjTv.setText(time_s);
        jbrTv.setText(bean.getData().getCreator());
        // Items feed the list in the order the server sent them, and the list is then told to
        // redraw.
        adapter.setItems(bean.getData().getItems());
        adapter.notifyDataSetChanged();
    }

    private void initInfo() {
        order_id = getIntent().getStringExtra("order_id");
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        // Three endpoints share the session id: the detail query, confirm for approval, and
        // cancel.
        url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/getRetGoods?sessionid=" + sion;
        url_sh = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/confirm?sessionid=" + sion;
        url_zf = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/cancel?sessionid=" + sion;
    }

    private void initView() {
        glxsd_rl = (RelativeLayout) findViewById(R.id.glxsd_rl);
        shenhe_ll = (LinearLayout) findViewById(R.id.shenhe_ll);
        shenhe_btn = (Button) findViewById(R.id.shenhe_btn);
        shenhe_btn.setOnClickListener(this);
        zuofeiBtn.setOnClickListener(this);

        adapter = new TuihuoDanXiangqingAdapter(this);
        // Both adapter flags are set before the adapter is attached, so the first draw already
        // uses them.
        adapter.setHavehuohao(true);
        adapter.setIsred(true);
        xsdLv.setAdapter(adapter);
    }

    private void initTitle() {
        backLl.setOnClickListener(this);
        addZu.setVisibility(View.GONE);
        headTitleTv.setText(getResources().getString(R.string.退货单详情));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zuofei_btn:
                zuoFei();
                break;
            case R.id.shenhe_btn:
                shenHe();
                break;
            case R.id.back_ll:
                finish();
                break;
        }
    }

    private void shenHe() {
        List<String> seq_id = new ArrayList<>();
        List<String> price = new ArrayList<>();
        // Builds two parallel lists in item order, so index i of seq_id and index i of price
        // describe the same item.
        for (int i = 0; i < bean.getData().getItems().size(); i++) {
            seq_id.add(bean.getData().getItems().get(i).getSeq_id());
            price.add(bean.getData().getItems().get(i).getPrice());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("flat", 1);
        map.put("seq_id", seq_id);
        map.put("price", price);
        Xpost.post(this, url_sh, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Tells the list screen to reload, then reloads this screen so that it shows the
                // order's new status from the server.
                EventBus.getDefault().post(new StrEvent("新增退货单成功"));
                ShowToast.Show(LsThdxqAty.this, getResources().getString(R.string.审核退货单成功));
                Load();
            }
        });
    }

    private void zuoFei() {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("flat", 1);
        Xpost.post(this, url_zf, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Tells the list screen to reload; this screen then closes instead of reloading.
                EventBus.getDefault().post(new StrEvent("新增退货单成功"));
                ShowToast.Show(LsThdxqAty.this, getResources().getString(R.string.取消退货单成功));
                LsThdxqAty.this.finish();
            }
        });
    }
}
