/*
 * Shows one order's details with the same layout, endpoint, bean and adapter as
 * OrderRecordDetailActivity, but the status labels are chosen from the wenzi text combined with
 * pay_status. onCreate reads orderid and wenzi from the Intent, builds the URL with the stored
 * session id, binds views in initView and then calls load. A successful response with ret_status
 * ok fills the header views, sets the three status steps and passes the goods list to the adapter,
 * in that order.
 */
package com.talnoro.wuye.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.OrderRecordDetailAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class OrderRecordDetailDhjlActivity extends BaseActivity {

    ImageView iv_back;
    TextView tv_ssfz;
    TextView tv_ddh;
    TextView tv_ywy;
    TextView tv_dqr;
    /**
     * tv_dqr, tv_dps and tv_dsk are three status steps. A step counts as reached when it is
     * coloured bg_lanse, and is black otherwise.
     */
    TextView tv_dps;
    TextView tv_dsk;
    TextView tv_csmc;
    TextView tv_shr;
    TextView tv_dhhm;
    TextView tv_dizhi;
    TextView tv_spsl;
    TextView tv_je;
    ListView lv_shangpin;

    /**
     * Built in initView and bound to lv_shangpin. The response callback replaces its items.
     */
    OrderRecordDetailAdapter adapter;

    String url;

    String orderid;

    /**
     * Session id read from the USERDATE preferences and appended to url as the sessionid query
     * parameter.
     */
    String sion;

    int id;
    /**
     * Status text from the Intent. onSuccess matches it by exact string, so text outside the five
     * handled values leaves the status steps as the layout draws them.
     */
    String wenzi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderrecorddetail_layout);
        orderid = getIntent().getStringExtra("orderid");
        id = getIntent().getIntExtra("id", 0);
        wenzi = getIntent().getStringExtra("wenzi");
        SharedPreferences sh = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = sh.getString("sessionId", "");
        url = Constant.INTERFACE + "/wap/deal.DealMgr/getDealInfo?sessionid=" + sion;
        // Views and the adapter must exist before load, since its callback writes straight into
        // them.
        initView();
        load(orderid);
    }

    /**
     * Sends deal_id to url. The loading dialog appears in onStart and is dismissed first in both
     * the failure and the success callback.
     */
    private void load(String dealId) {
        Map<String, Object> params = new HashMap<>();
        params.put("deal_id", dealId);
        post(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoadingDialog();
                Toast.makeText(OrderRecordDetailDhjlActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                // Writes the raw response body to the log under an empty tag.
                Log.i("", String.valueOf(responseInfo.result));
                if (responseInfo.result != null) {
                    Gson gson = new Gson();
                    OrderRecordDetailBean bean = gson.fromJson(responseInfo.result, OrderRecordDetailBean.class);
                    // Gson parses the body only when it is non-null, and nothing is shown unless
                    // ret_status equals ok.
                    if (bean.getRet_status().equals("ok")) {
                        tv_ddh.setText("订单号：" + bean.getDeal_info().getDeal_no());
                        tv_ywy.setText("业务员：" + bean.getEmp_name());
                        tv_csmc.setText(bean.getDeal_info().getBuyer_name());
                        tv_csmc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        tv_shr.setText("收货人：" + bean.getDeal_info().getShip_name());
                        tv_dhhm.setText(bean.getDeal_info().getShip_mob());
                        // Every & is dropped from the address, so "Block A&Room 3" is shown as
                        // "Block ARoom 3".
                        tv_dizhi.setText("地址：" + bean.getDeal_info().getShip_addrs().replace("&", ""));
                        tv_spsl.setText("商品数量：" + bean.getDeal_info().getAmount() + "件");
                        // final_fee is parsed as a double and divided by 100. For example, "2599"
                        // gives 金额：25.99元 and "500" gives 金额：5.0元.
                        tv_je.setText("金额：" + Double.parseDouble(bean.getDeal_info().getFinal_fee()) / 100 + "元");
                        tv_ssfz.setText(bean.getVip_name());


                        // 待审核 is tested first and wins whatever pay_status is. It highlights only
                        // tv_dqr.
                        if (wenzi.equals("待审核")) {
                            tv_dqr.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dps.setTextColor(getResources().getColor(R.color.black));
                            tv_dsk.setTextColor(getResources().getColor(R.color.black));
                        } else if (bean.getDeal_info().getPay_status() == 0 && wenzi.equals("待发货,待收款")) {
                            tv_dqr.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dqr.setText("已审核");
                            tv_dps.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dsk.setTextColor(getResources().getColor(R.color.black));
                        } else if (bean.getDeal_info().getPay_status() == 99 && wenzi.equals("待发货,已收款")) {
                            tv_dqr.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dqr.setText("已审核");
                            tv_dps.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dsk.setTextColor(getResources().getColor(R.color.black));
                            tv_dsk.setText("已收款");
                        } else if (bean.getDeal_info().getPay_status() == 0 && wenzi.equals("已发货,待收款")) {
                            tv_dqr.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dqr.setText("已审核");
                            tv_dps.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dps.setText("已发货");
                            tv_dsk.setTextColor(getResources().getColor(R.color.black));
                            tv_dsk.setText("待收款");
                        } else if (bean.getDeal_info().getPay_status() == 99 && wenzi.equals("已发货,已收款")) {
                            tv_dqr.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dqr.setText("已审核");
                            tv_dps.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dps.setText("已发货");
                            tv_dsk.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dsk.setText("已收款");
                        }

                        // The goods list goes to the adapter after all labels are set.
                        adapter.setItems(bean.getDeal_info().getGoods_list());
                    }
                }
            }
        });
    }

    /**
     * Looks up the views from the layout set in onCreate and attaches a new adapter to the goods
     * list.
     */
    private void initView() {
        iv_back = ((ImageView) findViewById(R.id.iv_back));
        // The back arrow finishes the activity.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_ssfz = (TextView) findViewById(R.id.tv_ssfz);
        tv_ddh = (TextView) findViewById(R.id.tv_ddh);
        tv_ywy = (TextView) findViewById(R.id.tv_ywy);
        tv_dqr = (TextView) findViewById(R.id.tv_dqr);
        tv_dps = (TextView) findViewById(R.id.tv_dps);
        tv_dsk = (TextView) findViewById(R.id.tv_dsk);
        tv_csmc = (TextView) findViewById(R.id.tv_csmc);
        tv_shr = (TextView) findViewById(R.id.tv_shr);
        tv_dhhm = (TextView) findViewById(R.id.tv_dhhm);
        tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
        tv_spsl = (TextView) findViewById(R.id.tv_spsl);
        tv_je = (TextView) findViewById(R.id.tv_je);
        lv_shangpin = (ListView) findViewById(R.id.lv_shangpin);
        adapter = new OrderRecordDetailAdapter(this);
        lv_shangpin.setAdapter(adapter);
    }
}
