/*
 * Shows one order's details. onCreate reads orderid, id and wenzi from the launching Intent,
 * builds the detail URL with the stored session id, binds the views in initView and then posts the
 * order id through load. On a successful response the JSON is parsed into an
 * OrderRecordDetailBean, and its header fields fill the text views. The three status labels
 * tv_dqr, tv_dps and tv_dsk are recoloured and relabelled according to id, pay_status and wenzi,
 * and the goods list is handed to the adapter. initView must run before load because the callback
 * writes to the fields it assigns.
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

public class OrderRecordDetailActivity extends BaseActivity {

    ImageView iv_back;

    /**
     * Header text views. Each is filled only from a response whose ret_status is ok; otherwise it
     * keeps the layout's content.
     */
    TextView tv_ssfz;
    TextView tv_ddh;
    TextView tv_ywy;
    /**
     * tv_dqr, tv_dps and tv_dsk are three status steps. A step is highlighted by giving it the
     * bg_lanse colour, and later steps are set to black.
     */
    TextView tv_dqr;
    TextView tv_dps;
    TextView tv_dsk;
    TextView tv_csmc;
    TextView tv_shr;
    TextView tv_dhhm;
    TextView tv_dizhi;
    TextView tv_spsl;
    TextView tv_je;
    TextView tv_beizhu;
    ListView lv_shangpin;

    /**
     * Created in initView and attached to lv_shangpin. load's callback replaces its items with the
     * goods list.
     */
    OrderRecordDetailAdapter adapter;

    /**
     * Detail endpoint with the session id appended as the sessionid query parameter. It is set
     * once in onCreate.
     */
    String url;

    String orderid;

    /**
     * Selects which status branch runs in onSuccess. It is 0 when the extra is absent, and any
     * value other than 1, 2 or 3 leaves the status labels as the layout draws them.
     */
    int id;
    /**
     * Status text from the Intent. Only the id 3 branch reads it, and it compares it by exact
     * string equality.
     */
    String wenzi;
    String sion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderrecorddetail_layout);
        orderid = getIntent().getStringExtra("orderid");
        id = getIntent().getIntExtra("id", 0);
        wenzi = getIntent().getStringExtra("wenzi");
        // The session id comes from the private USERDATE preferences under the key sessionId, and
        // defaults to an empty string.
        SharedPreferences sh = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = sh.getString("sessionId", "");
        url = Constant.INTERFACE + "/wap/deal.DealMgr/getDealInfo?sessionid=" + sion;
        // initView comes first so the views and the adapter exist before load's callback writes to
        // them.
        initView();
        load(orderid);
    }

    /**
     * Sends deal_id as a request parameter to url. The loading dialog opens in onStart and is
     * dismissed as the first step of both onFailure and onSuccess.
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
                Toast.makeText(OrderRecordDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                // Logs the raw response body under an empty tag.
                Log.i("", String.valueOf(responseInfo.result));
                // A null body is ignored. Otherwise Gson maps the whole JSON string onto
                // OrderRecordDetailBean.
                if (responseInfo.result != null) {
                    Gson gson = new Gson();
                    OrderRecordDetailBean bean = gson.fromJson(responseInfo.result, OrderRecordDetailBean.class);
                    // Only a ret_status of exactly ok fills the screen. Any other status leaves it
                    // unchanged and shows no message.
                    if (bean.getRet_status().equals("ok")) {
                        tv_ddh.setText("订单号：" + bean.getDeal_info().getDeal_no());
                        tv_ywy.setText("业务员：" + bean.getEmp_name());
                        tv_csmc.setText(bean.getDeal_info().getBuyer_name());
                        tv_csmc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        tv_shr.setText("收货人：" + bean.getDeal_info().getShip_name());
                        tv_dhhm.setText(bean.getDeal_info().getShip_mob());
                        // Every & is removed from the shipping address, so "Block A&Room 3"
                        // becomes "Block ARoom 3".
                        tv_dizhi.setText("地址：" + bean.getDeal_info().getShip_addrs().replace("&", ""));
                        tv_beizhu.setText("备注:" + bean.getDeal_info().getRemark_s());
                        tv_spsl.setText("商品数量：" + bean.getDeal_info().getAmount() + "件");
                        // final_fee arrives as a string and is shown divided by 100 as a double.
                        // For example, "12345" gives 金额：123.45元 and "1000" gives 金额：10.0元.
                        tv_je.setText("金额：" + Double.parseDouble(bean.getDeal_info().getFinal_fee()) / 100 + "元");
                        tv_ssfz.setText(bean.getVip_name());

                        // With id 1, only the first step, tv_dqr, is highlighted.
                        if (id == 1) {
                            tv_dqr.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dps.setTextColor(getResources().getColor(R.color.black));
                            tv_dsk.setTextColor(getResources().getColor(R.color.black));
                        } else if (id == 2) {
                            tv_dqr.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dqr.setText("已审核");
                            if (bean.getDeal_info().getPay_status() == 0) {
                                tv_dps.setTextColor(getResources().getColor(R.color.bg_lanse));
                                tv_dsk.setTextColor(getResources().getColor(R.color.black));
                            } else if (bean.getDeal_info().getPay_status() == 99) {
                                tv_dps.setTextColor(getResources().getColor(R.color.bg_lanse));
                                tv_dsk.setTextColor(getResources().getColor(R.color.black));
                                tv_dsk.setText("已收款");
                            }
                        } else if (id == 3) {
                            tv_dqr.setTextColor(getResources().getColor(R.color.bg_lanse));
                            tv_dqr.setText("已审核");
                            if (bean.getDeal_info().getPay_status() == 0 && wenzi.equals("已发货,待收款")) {
                                tv_dps.setTextColor(getResources().getColor(R.color.bg_lanse));
                                tv_dps.setText("已发货");
                                tv_dsk.setTextColor(getResources().getColor(R.color.black));
                            } else if (bean.getDeal_info().getPay_status() == 0 && wenzi.equals("待发货,待收款")) {
                                tv_dps.setTextColor(getResources().getColor(R.color.bg_lanse));
                                tv_dsk.setTextColor(getResources().getColor(R.color.black));
                            }
                        }

                        // The goods list is passed to the adapter last, after the header and
                        // status views are set.
                        adapter.setItems(bean.getDeal_info().getGoods_list());
                    }
                }
            }
        });
    }

    /**
     * Looks up every view that load writes to and attaches the adapter. It must run after
     * setContentView, because findViewById searches the layout that call inflated.
     */
    private void initView() {
        iv_back = ((ImageView) findViewById(R.id.iv_back));
        // The back arrow just finishes the activity.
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
        // The remarks view uses the id tv_beizhu_1 in this layout.
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu_1);
        lv_shangpin = (ListView) findViewById(R.id.lv_shangpin);
        adapter = new OrderRecordDetailAdapter(this);
        lv_shangpin.setAdapter(adapter);
    }
}
