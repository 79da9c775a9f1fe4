/*
 * Displays one return order. In onCreate, the "orderid" extra and the stored session id are built
 * into a fixed request URL. load then posts that URL once and fills the header text views and the
 * item list from the parsed TuiHuoXiangQingBean. The URL must exist before load runs, because load
 * reads only the url field. A failed request shows a toast and leaves the views as laid out.
 */
package com.talnoro.wuye.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.TuiHuoXiangQingAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

public class TuiHuoDetailActivity extends BaseActivity {

    /**
     * Order id from the starting intent; if the extra is absent, string concatenation puts the
     * text "null" into the URL path.
     */
    String orderid;

    ImageView iv_back;

    TextView tv_ddh;
    TextView tv_ywy;
    TextView tv_csmc;
    TextView tv_dhhm;
    TextView tv_spsl;
    TextView tv_je;

    TextView tv_zhuangtai;

    ListView lv_shangpin;

    String sion;

    TuiHuoXiangQingAdapter adapter;

    /**
     * Complete request URL, fixed for the activity's lifetime; calling load again repeats the same
     * request.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuihuoxiangqing_layout);
        orderid = getIntent().getStringExtra("orderid");
        SharedPreferences preferences = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = preferences.getString("sessionId", "");
        url = Constant.INTERFACE + "/wap/deal.RetorderMgr/getRetGoods/" + orderid + "?sessionid=" + sion;
        initView();
        load();
    }

    private void load() {
        post(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoadingDialog();
                Toast.makeText(TuiHuoDetailActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                Log.i("", String.valueOf(responseInfo.result));
                System.out.println(responseInfo.result);
                // The views are filled only for a non-null body with status "ok"; any other reply
                // leaves the layout's initial text.
                if (responseInfo.result != null) {
                    TuiHuoXiangQingBean bean = new Gson().fromJson(responseInfo.result, TuiHuoXiangQingBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        tv_ddh.setText("退单号：" + bean.getData().getOrder_no());
                        tv_ywy.setText("业务员：" + bean.getEmp_name());
                        tv_csmc.setText(bean.getData().getBuyer_name());
                        // Only states 1 and 99 map to a label; any other value leaves tv_zhuangtai
                        // unchanged.
                        if (bean.getData().getStates() == 1) {
                            tv_zhuangtai.setText("待审核");
                        } else if (bean.getData().getStates() == 99) {
                            tv_zhuangtai.setText("已退货");
                        }
                        tv_dhhm.setText(bean.getData().getShip_mob());
                        tv_spsl.setText("数量   " + bean.getData().getAmount());
                        tv_je.setText("合计：" + bean.getData().getFinal_fee() + "元");
                        // The order's item list replaces whatever the adapter held.
                        adapter.setItems(bean.getData().getItems());
                    }
                }
            }
        });
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_ddh = (TextView) findViewById(R.id.tv_ddh);
        tv_ywy = (TextView) findViewById(R.id.tv_ywy);
        tv_csmc = (TextView) findViewById(R.id.tv_csmc);
        tv_dhhm = (TextView) findViewById(R.id.tv_dhhm);
        tv_spsl = (TextView) findViewById(R.id.tv_spsl);
        tv_je = (TextView) findViewById(R.id.tv_je);
        lv_shangpin = (ListView) findViewById(R.id.lv_shangpin);
        tv_zhuangtai = (TextView) findViewById(R.id.tv_zhuangtai);
        // The adapter starts empty and is filled by load's success callback.
        adapter = new TuiHuoXiangQingAdapter(this);
        lv_shangpin.setAdapter(adapter);
    }
}
