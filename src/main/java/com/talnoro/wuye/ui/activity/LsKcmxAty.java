/*
 * Shows the stock detail of one SKU whose id arrives as the sku_id extra. onCreate finds the
 * views, then Load posts the id to the goods-detail endpoint. On an "ok" status, initData fills in
 * the name, spec, units, barcode, both stock figures and the image. Tapping ls_ckqtkc_rl opens
 * LsCkqtkcAty for the same SKU.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.SpxqBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class LsKcmxAty extends AutoLayoutActivity implements View.OnClickListener {
    private ImageView gl_iv;
    private RelativeLayout ls_ckqtkc_rl;
    private TextView gl_name,
            gl_gg, gl_dw, gl_tm, gl_kskc, gl_dqkc, pdz_tv;
    private String sku_id, sion, url;
    /**
     * The last parsed reply. It is set in Load's callback and read only by initData.
     */
    private SpxqBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_ls_kcmx);
        initInfo();
        initTitle();
        initView();
        // Load runs after initView because its callback writes into the views found there.
        Load();
    }

    private void Load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sku_id", sku_id);
        Xpost.post(LsKcmxAty.this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                bean = new Gson().fromJson(result, SpxqBean.class);
                // Any status other than "ok" shows a request-failed toast and leaves the fields
                // unfilled.
                if (bean.getRet_status().equals("ok")) {
                    if (bean != null) {
                        initData();
                    }
                } else {
                    ShowToast.Show(LsKcmxAty.this, getResources().getString(R.string.请求失败));
                }
            }
        });
    }

    private void initData() {
        gl_name.setText(bean.getGoods_data().getGoods_name());
        gl_gg.setText(getResources().getString(R.string.规格) + "：" + bean.getGoods_data().getSku_vname());
        // The unit line shows the main and sub unit names separated by a slash.
        gl_dw.setText(getResources().getString(R.string.单位) + "：" + bean.getGoods_data().getUnit_name() + "  /  " + bean.getGoods_data().getSub_uname());
        gl_tm.setText(getResources().getString(R.string.条码) + "：" + bean.getGoods_data().getBarcode());
        // When the main and sub units share a name and the ratio is "1", each stock line shows one
        // quantity. Otherwise both are shown: values 2 and 24 with units A and B display as "2A  /
        // 24B".
        if (bean.getGoods_data().getUnit_name().equals(bean.getGoods_data().getSub_uname()) && bean.getGoods_data().getDim_ratio().equals("1")) {
            gl_kskc.setText(bean.getGoods_data().getLeft_qtt_p() + bean.getGoods_data().getUnit_name());
            gl_dqkc.setText(bean.getGoods_data().getStocks_p() + bean.getGoods_data().getUnit_name());
        } else {
            gl_kskc.setText(bean.getGoods_data().getLeft_qtt_p() + bean.getGoods_data().getUnit_name() + "  /  " + bean.getGoods_data().getLeft_qtt() + bean.getGoods_data().getSub_uname());
            gl_dqkc.setText(bean.getGoods_data().getStocks_p() + bean.getGoods_data().getUnit_name() + "  /  " + bean.getGoods_data().getStocks() + bean.getGoods_data().getSub_uname());

        }
        // With an image path, the picture is loaded and multiplied with grey when states is "5".
        // Without a path, the view is made half transparent and pdz_tv turns black instead. Any
        // other states value hides pdz_tv.
        if (bean.getGoods_data().getImage_path() != null && !bean.getGoods_data().getImage_path().equals("")) {
            FinalImageLoader.getInstance().loadImage("http://img.example" + bean.getGoods_data().getImage_path(), gl_iv);
            if (bean.getGoods_data().getStates().equals("5")) {
                gl_iv.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
                pdz_tv.setVisibility(View.VISIBLE);
            } else {
                pdz_tv.setVisibility(View.GONE);
            }

        } else {
            if (bean.getGoods_data().getStates().equals("5")) {
                gl_iv.setAlpha(0.5f);
                pdz_tv.setVisibility(View.VISIBLE);
                pdz_tv.setTextColor(Color.BLACK);
            } else {
                pdz_tv.setVisibility(View.GONE);
            }
        }
    }

    private void initInfo() {
        // sku_id is null if the extra is missing. It is passed on unchanged to the request and to
        // LsCkqtkcAty.
        sku_id = getIntent().getStringExtra("sku_id");
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/goods.GoodsMgr/getGoodsDetail?sessionid=" + sion;
    }

    private void initView() {
        ls_ckqtkc_rl = (RelativeLayout) findViewById(R.id.ls_ckqtkc_rl);
        ls_ckqtkc_rl.setOnClickListener(this);
        pdz_tv = (TextView) findViewById(R.id.pdz_tv);
        gl_iv = (ImageView) findViewById(R.id.gl_iv);
        gl_name = (TextView) findViewById(R.id.gl_name);
        gl_gg = (TextView) findViewById(R.id.gl_gg);
        gl_dw = (TextView) findViewById(R.id.gl_dw);
        gl_tm = (TextView) findViewById(R.id.gl_tm);
        gl_kskc = (TextView) findViewById(R.id.gl_kskc);
        gl_dqkc = (TextView) findViewById(R.id.gl_dqkc);
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        // The title-bar action is hidden. Its click listener is still registered, but onClick has
        // no case for it.
        add_zu_tv.setVisibility(View.GONE);
        add_zu_tv.setOnClickListener(this);
        tittle_tv.setText(getResources().getString(R.string.库存明细));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the other-warehouse stock row reacts to clicks. It forwards the same sku_id to
            // the next screen.
            case R.id.ls_ckqtkc_rl:
                Intent i_qtkc = new Intent(LsKcmxAty.this, LsCkqtkcAty.class);
                i_qtkc.putExtra("sku_id", sku_id);
                startActivity(i_qtkc);
                break;
        }
    }

}
