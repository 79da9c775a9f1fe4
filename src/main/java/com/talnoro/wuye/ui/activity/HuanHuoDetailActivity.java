/*
 * Shows the details of one exchange deal: the returned item and the replacement item, the deal
 * total, buyer and shipping details, and a three-step progress row. onCreate reads the deal id
 * from the launching intent, builds the request url from the session id saved in the "USERDATE"
 * preferences, binds every view in initView, and only then calls load, because the success
 * callback writes straight into those view fields. load posts the deal id, then parses the
 * response with Gson and fills the views; on failure it shows a network toast and leaves the views
 * as the layout defines them.
 */
package com.talnoro.wuye.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.HuanHuoXiangQingBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.HuanHuoAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class HuanHuoDetailActivity extends BaseActivity {

    TextView tv_name;
    TextView tv_monly;
    TextView tv_danwei;
    TextView tv_danjia;
    TextView tv_dhsl;
    TextView tv_tiaoma;
    TextView tv_name1;
    TextView tv_monly1;
    TextView tv_danwei1;
    TextView tv_dhsl1;
    TextView tv_tiaoma1;
    TextView tv_danjia1;
    TextView tv_je;
    TextView tv_ywy;
    TextView tv_ddh;
    TextView tv_spsl;
    TextView tv_dps;
    TextView tv_dsk;
    TextView tv_dqr;
    TextView tv_ssfz;

    TextView tv_csmc;
    TextView tv_shr;
    TextView tv_dhhm;
    TextView tv_dizhi;
    TextView tv_beizhu;

    ImageView iv_img;
    ImageView iv_img1;
    ListView lv_shangpin;

    /**
     * iv_bu and iv_tui are toggled by the sign of the deal's final fee in load; iv_back only
     * closes the screen.
     */
    ImageView iv_back,iv_bu, iv_tui;

    HuanHuoAdapter adapter;
    String orderid;
    int id;
    String wenzi;

    /**
     * sion holds the stored session id (an empty string when none was saved), and url embeds it as
     * a query parameter, so url stays fixed for the life of the activity.
     */
    String sion;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huanhuo_detail);
        orderid = getIntent().getStringExtra("orderid");

        id = getIntent().getIntExtra("id", 0);
        wenzi=getIntent().getStringExtra("wenzi");
        SharedPreferences sp = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = sp.getString("sessionId", "");
        // url must be assigned before load runs, since load reads the field rather than taking it
        // as an argument.
        url= Constant.INTERFACE+"/wap/exchg.ExchgDealsMgr/getExchgDealInfo?sessionid="+sion;

        initView();
        load(orderid);
    }

    /**
     * Sends the deal id under the key deal_id through the inherited post helper. The callback's
     * onStart shows the loading dialog, and both onFailure and onSuccess dismiss it, so the dialog
     * closes whichever way the request ends.
     */
    private void load(String orderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("deal_id", orderId);
        post(url, map, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLoadingDialog();
                Toast.makeText(HuanHuoDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissLoadingDialog();
                Log.i("", String.valueOf(arg0.result));
                // The equals call requires the parsed response to carry a status; a null body or a
                // status other than "ok" leaves every view as the layout defines it.
                if (arg0.result != null) {
                    HuanHuoXiangQingBean shangPinBean = new Gson()
                            .fromJson(arg0.result, HuanHuoXiangQingBean.class);
                    if (shangPinBean.getRet_status().equals("ok")) {
                        tv_ddh.setText("单号："
                                + shangPinBean.getDeal_info().getDeal_no());
                        tv_ywy.setText("业务员："
                                + shangPinBean.getDeal_info().getSalesman_name());

                        tv_csmc.setText(shangPinBean.getDeal_info()
                                .getBuyer_name());
                        tv_csmc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_shr.setText("收货人："
                                + shangPinBean.getDeal_info().getShip_name());
                        tv_dhhm.setText(shangPinBean.getDeal_info()
                                .getShip_mob());
                        tv_dizhi.setText(
                                "地址："
                                        + shangPinBean.getDeal_info()
                                        .getShip_addrs().replace("&", ""));
                        // The final fee is divided by 100 and any minus sign is stripped from its
                        // text, so refunds and surcharges both show as a positive amount; for
                        // example, a quotient of -12.5 becomes the string "12.5" and is shown as
                        // 12.5. The sign is still read from the raw fee further down.
                        String strmony = String.valueOf(shangPinBean.getDeal_info()
                                .getFinal_fee()
                                / 100);
                        strmony = strmony.replace("-", "");
                        // 总金额不能负数
                        tv_je.setText("金额：￥"
                                + Double.parseDouble(strmony)
                                + "元");
                        // The first block of views shows the first entry of the returned-goods
                        // list, and the second block shows the first entry of the order list. Both
                        // lists are read at index 0 only, so each must hold at least one entry or
                        // get(0) throws.
                        tv_name.setText(shangPinBean.getDeal_info().getRetorder_list().get(0)
                                .getGoods_name());
                        tv_tiaoma.setText("条码："
                                + shangPinBean.getDeal_info().getRetorder_list()
                                .get(0).getBarcode());
                        // The unit price, like the line totals below, is the raw value divided by
                        // 100 and passed through a string into a double, then followed by the unit
                        // name, e.g. "￥3.5/box" when the quotient is 3.5 and the unit name is box.
                        tv_danjia.setText("￥"
                                + Double.parseDouble(String.valueOf(shangPinBean.getDeal_info()
                                .getRetorder_list().get(0).getPrice()
                                / 100))
                                + "/"
                                + shangPinBean.getDeal_info().getRetorder_list()
                                .get(0).getUnit_name());
                        tv_danwei.setText("单位："
                                + shangPinBean.getDeal_info().getRetorder_list()
                                .get(0).getUnit_name());
                        tv_dhsl.setText("数量："
                                + shangPinBean.getDeal_info().getRetorder_list()
                                .get(0).getAmount());
                        tv_monly.setText("￥"
                                + Double.parseDouble(String.valueOf(shangPinBean.getDeal_info()
                                .getRetorder_list().get(0)
                                .getTotal_fee()
                                / 100)));
                        // An empty or null image path falls back to the bundled default picture;
                        // otherwise the path is appended to a fixed image host and handed to
                        // FinalImageLoader for this ImageView.
                        if (!TextUtils.isEmpty(shangPinBean.getDeal_info().getRetorder_list()
                                .get(0).getImage_path())) {
                            FinalImageLoader.getInstance().loadImage("http://img.shop.example"
                                            + shangPinBean.getDeal_info().getRetorder_list()
                                            .get(0).getImage_path(), iv_img
                            );
                        } else {
                            iv_img.setImageResource(R.drawable.morentupian);
                        }
                        tv_name1.setText(shangPinBean.getDeal_info()
                                .getOrders_list().get(0).getGoods_name());
                        tv_tiaoma1.setText("条码："
                                + shangPinBean.getDeal_info().getOrders_list()
                                .get(0).getBarcode());
                        tv_danjia1.setText("￥"
                                + Double.parseDouble(String.valueOf(shangPinBean.getDeal_info()
                                .getOrders_list().get(0).getPrice()
                                / 100))
                                + "/"
                                + shangPinBean.getDeal_info().getOrders_list()
                                .get(0).getUnit_name());
                        tv_danwei1.setText("单位："
                                + shangPinBean.getDeal_info().getOrders_list()
                                .get(0).getUnit_name());
                        tv_dhsl1.setText("数量："
                                + shangPinBean.getDeal_info().getOrders_list()
                                .get(0).getAmount());

                        tv_monly1.setText("￥"
                                + Double.parseDouble(String.valueOf(shangPinBean.getDeal_info()
                                .getOrders_list().get(0)
                                .getTotal_fee()
                                / 100)));
                        if (!TextUtils.isEmpty(shangPinBean.getDeal_info().getOrders_list()
                                .get(0).getImage_path())) {
                            FinalImageLoader.getInstance().loadImage("http://img.shop.example"
                                            + shangPinBean.getDeal_info().getOrders_list()
                                            .get(0).getImage_path(), iv_img1
                            );
                        } else {
                            iv_img1.setImageResource(R.drawable.morentupian);
                        }

                        // The sign of the raw final fee picks the badge: positive shows iv_bu,
                        // negative shows iv_tui, and zero hides iv_tui. In the positive and zero
                        // cases, the other badge keeps whatever visibility the layout gives it.
                        if (shangPinBean.getDeal_info().getFinal_fee() > 0) {
                            iv_bu.setVisibility(View.VISIBLE);
                        } else if (shangPinBean.getDeal_info().getFinal_fee() == 0) {
                            iv_tui.setVisibility(View.GONE);
                        } else {
                            iv_tui.setVisibility(View.VISIBLE);
                        }

                        // States 1, 6 and 99 move the highlight colour across the three progress
                        // labels from tv_dqr to tv_dps to tv_dsk, relabelling the steps as they
                        // go. Any other state leaves the labels and colours as laid out.
                        if (shangPinBean.getDeal_info().getStates() == 1) {
                            tv_dqr.setTextColor(getResources().getColor(
                                    R.color.bg_lanse));
                            tv_dps.setTextColor(getResources().getColor(
                                    R.color.black));
                            tv_dsk.setTextColor(getResources().getColor(
                                    R.color.black));
                        } else if (shangPinBean.getDeal_info().getStates() == 6) {
                            tv_dqr.setTextColor(getResources().getColor(
                                    R.color.black));
                            tv_dqr.setText("已审核");
                            tv_dps.setText("待处理");
                            tv_dps.setTextColor(getResources().getColor(
                                    R.color.bg_lanse));
                            tv_dsk.setTextColor(getResources().getColor(
                                    R.color.black));
                        } else if (shangPinBean.getDeal_info().getStates() == 99) {
                            tv_dqr.setTextColor(getResources().getColor(
                                    R.color.black));
                            tv_dqr.setText("已审核");
                            tv_dps.setText("换货待处理");
                            tv_dps.setTextColor(getResources().getColor(
                                    R.color.black));
                            tv_dsk.setText("已完成");
                            tv_dsk.setTextColor(getResources().getColor(
                                    R.color.bg_lanse));
                        }
                    }
                }
            }

        });
    }

    /**
     * Binds every view field used by load's callback, so it must run before load, otherwise the
     * callback would call methods on null fields. Only the back button gets a listener, and it
     * finishes the activity.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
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

        iv_bu = (ImageView) findViewById(R.id.iv_bu);
        iv_tui = (ImageView) findViewById(R.id.iv_tui);
        tv_je = (TextView) findViewById(R.id.tv_je);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_monly = (TextView) findViewById(R.id.tv_monly);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        tv_dhsl = (TextView) findViewById(R.id.tv_dhsl);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_tiaoma = (TextView) findViewById(R.id.tv_tiaoma);
        tv_danjia = (TextView) findViewById(R.id.tv_danjia);

        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_monly1 = (TextView) findViewById(R.id.tv_monly1);
        tv_danwei1 = (TextView) findViewById(R.id.tv_danwei1);
        tv_dhsl1 = (TextView) findViewById(R.id.tv_dhsl1);
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        tv_tiaoma1 = (TextView) findViewById(R.id.tv_tiaoma1);
        tv_danjia1 = (TextView) findViewById(R.id.tv_danjia1);
    }
}
