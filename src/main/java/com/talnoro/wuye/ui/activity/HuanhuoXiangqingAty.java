/*
 * Shows one exchange deal. The order id comes from the launching intent and the session id from
 * shared preferences. load posts the id to the detail endpoint and, when the reply's status is ok,
 * fills the header fields, the amount with its sign marker and the state label, then fills both
 * item panels through iniTuihuan. A cancel action is shown only for state 1; confirming it in a
 * dialog posts a cancel request and closes the screen on success. Every request goes through the
 * local post, which checks connectivity first and reports being offline through the callback's
 * onFailure.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.HuanHuoXiangQingBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.adapter.HuanhuoXiangqingAdapter;
import com.talnoro.wuye.util.MyDialog2;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetDialogClick;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuanhuoXiangqingAty extends AutoLayoutActivity implements
        View.OnClickListener {
    private HuanhuoXiangqingAdapter adapter;
    private RelativeLayout spxq_rl;
    private LinearLayout back_ll;
    private TextView tittle_tv, add_zu_tv;
    private Button xiugai_btn;
    private TextView danhaobianhao, yewuxingming, dingdanzhaungtai,
            kehumingcheng, lianxidianhua, kehudizhi, dingdanjine,

    shangpingshuliang;

    private LinearLayout tuihuan_ll;
    /**
     * Deal id from the intent extra orderid; it is sent as deal_id by both the detail and the
     * cancel request.
     */
    private String orderid;
    private String sion,mystate;
    private String url;
    /**
     * Parsed detail reply; set in load's success callback and read by iniTuihuan, which therefore
     * has to run after that assignment.
     */
    private HuanHuoXiangQingBean bean;
    private ImageView spxq_iv;
    /**
     * Whether the item panel tuihuan_ll is expanded; it starts collapsed, so the first tap on
     * spxq_rl opens it.
     */
    private boolean isopen = false;
    private RelativeLayout num_rl;
    private View num_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_huanhuo_xiangqing);
        initInfo();
        initView();
        // initInfo has to run before load because it reads orderid and builds url, and initView
        // has to run before it because the success callback writes into the views found there.
        load(orderid);
    }

    private void initInfo() {
        orderid = this.getIntent().getStringExtra("orderid");
        mystate = this.getIntent().getStringExtra("mystate");
        // The session id defaults to an empty string when none is stored; it is passed as a query
        // parameter on every endpoint this screen calls.
        sion = this.getSharedPreferences("USERDATE", Context.MODE_PRIVATE)
                .getString("sessionId", "");
        url = Constant.INTERFACE
                + "/wap/exchg.ExchgDealsMgr/getExchgDealInfo?sessionid=" + sion;
    }

    private void initView() {
        num_view = findViewById(R.id.num_view);
        tuihuan_ll = (LinearLayout) findViewById(R.id.tuihuan_ll);
        num_rl = (RelativeLayout) findViewById(R.id.num_rl);
        // The count row and its divider are hidden on this screen.
        num_view.setVisibility(View.GONE);
        num_rl.setVisibility(View.GONE);
        xiugai_btn = (Button) findViewById(R.id.xiangqing_xiugai_btn);
        xiugai_btn.setOnClickListener(this);
        spxq_iv = (ImageView) findViewById(R.id.spxq_iv);
        spxq_rl = (RelativeLayout) findViewById(R.id.spxq_rl);
        spxq_rl.setOnClickListener(this);
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        add_zu_tv = (TextView) findViewById(R.id.add_zu);

        tittle_tv.setText(getResources().getString(R.string.换货单详情));
        add_zu_tv.setText(getResources().getString(R.string.取消));
        // The cancel action starts hidden; load makes it visible only when the deal is in state 1.
        add_zu_tv.setVisibility(View.GONE);

        add_zu_tv.setOnClickListener(this);
        back_ll.setOnClickListener(this);
        danhaobianhao = (TextView) findViewById(R.id.tv_dingdanbanhao);
        yewuxingming = (TextView) findViewById(R.id.tv_yewuxingming);
        dingdanzhaungtai = (TextView) findViewById(R.id.tv_dingdanzhangtai);
        kehumingcheng = (TextView) findViewById(R.id.tv_kehumingcheng);
        lianxidianhua = (TextView) findViewById(R.id.tv_lianxidianhua);
        kehudizhi = (TextView) findViewById(R.id.tv_kehudizhi);
        dingdanjine = (TextView) findViewById(R.id.dingdanjine);
        shangpingshuliang = (TextView) findViewById(R.id.tv_shangpinshuliang);
    }

    private void load(String orderid) {
        Map<String, Object> formmap = new HashMap<String, Object>();
        formmap.put("deal_id", orderid);
        post(url, formmap,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Shows the exception's own message; in the offline case this is the
                        // localized network-error text that post puts into the exception.
                        Toast.makeText(HuanhuoXiangqingAty.this, arg0.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.i("", String.valueOf(arg0.result));
                        Log.w("post", String.valueOf(arg0.result));
                        // A null body is ignored without any message, and a status other than ok
                        // also leaves the screen as the layout defines it.
                        if (arg0.result != null) {
                            Gson gson = new Gson();
                            bean = gson.fromJson(arg0.result,
                                    HuanHuoXiangQingBean.class);

                            if (bean.getRet_status().equals("ok")) {
                                danhaobianhao.setText(bean.getDeal_info()
                                        .getDeal_no());
                                yewuxingming.setText(bean.getDeal_info()
                                        .getSalesman_name());
                                kehumingcheng.setText(bean.getDeal_info()
                                        .getBuyer_name());
                                lianxidianhua.setText(bean.getDeal_info()
                                        .getShip_mob());
                                // Ampersand characters are removed from the address before it is
                                // displayed.
                                kehudizhi.setText(bean.getDeal_info()
                                        .getShip_addrs().replace("&", ""));

                                /******************************计算负数**************************************/
                                String strmony = String.valueOf(bean
                                        .getDeal_info().getFinal_fee())
                                        .replace("-", "");
                                // The fee is in hundredths, and its text form has the minus sign
                                // stripped, so -1250 becomes 1250 and is shown as 12.5 after the
                                // division below; the sign is shown only by the marker image.
                                ImageView tuibu_iv = (ImageView) findViewById(R.id.tuibu_iv);
                                // A positive fee shows the bu1 marker and a negative one the tui1
                                // marker; a fee of zero leaves the marker as the layout sets it.
                                if (bean.getDeal_info().getFinal_fee() > 0) {
                                    tuibu_iv.setVisibility(View.VISIBLE);
                                    tuibu_iv.setImageResource(R.drawable.bu1);
                                } else if (bean.getDeal_info().getFinal_fee() < 0) {
                                    tuibu_iv.setVisibility(View.VISIBLE);
                                    tuibu_iv.setImageResource(R.drawable.tui1);
                                }
                                dingdanjine
                                        .setText(getResources().getString(
                                                R.string.钱符号)
                                                + (Double.parseDouble(strmony) / 100));

                                System.out.println(bean.getDeal_info().getStates());
                                // A state without a case here, anything other than -1, 1, 6 or 99,
                                // leaves the status label and the cancel action unchanged.
                                switch (bean.getDeal_info()
                                        .getStates()) {

                                    case -1:
                                        add_zu_tv.setVisibility(View.GONE);
                                        dingdanzhaungtai.setText(getResources()
                                                .getString(R.string.已取消));
                                        break;
                                    case 1:
                                        dingdanzhaungtai.setText(getResources()
                                                .getString(R.string.待审核));
                                        // Only state 1 exposes the cancel action; the listener set
                                        // here is this same activity, which initView already
                                        // registered.
                                        add_zu_tv.setVisibility(View.VISIBLE);
                                        add_zu_tv.setOnClickListener(HuanhuoXiangqingAty.this);
                                        break;
                                    case 6:
                                        add_zu_tv.setVisibility(View.GONE);
                                        dingdanzhaungtai.setText(getResources()
                                                .getString(R.string.待发货));
                                        break;
                                    case 99:
                                        add_zu_tv.setVisibility(View.GONE);
                                        dingdanzhaungtai.setText(getResources()
                                                .getString(R.string.已完成));
                                        break;
                                }

                                // The item panels are filled last and only on an ok reply, because
                                // iniTuihuan reads bean.
                                iniTuihuan();
                            }
                        }
                    }
                });

    }

    private void iniTuihuan() {
        // Takes the first entry of each list, so the reply must carry at least one order and one
        // returned order, or get(0) throws.
        HuanHuoXiangQingBean.DealInfoBean.OrdersListBean
                huanhuo = bean
                .getDeal_info().getOrders_list().get(0);
        HuanHuoXiangQingBean.DealInfoBean.RetorderListBean
                tuihuo = bean
                .getDeal_info().getRetorder_list()
                .get(0);
        // These views are looked up on each call rather than kept in fields; the _h views show the
        // exchanged item and the _t views the returned one.
        TextView name_h = (TextView) findViewById(R.id.item_xiangqing_name_tv_h);
        TextView name_t = (TextView) findViewById(R.id.item_xiangqing_name_tv_t);
        TextView num_h = (TextView) findViewById(R.id.item_xiangqing_num_tv_h);
        TextView num_t = (TextView) findViewById(R.id.item_xiangqing_num_tv_t);
        TextView danjia_h = (TextView) findViewById(R.id.item_xiangqing_danjia_tv_h);
        TextView danjia_t = (TextView) findViewById(R.id.item_xiangqing_danjia_tv_t);
        TextView price_h = (TextView) findViewById(R.id.item_xiangqing_price_tv_h);
        TextView price_t = (TextView) findViewById(R.id.item_xiangqing_price_tv_t);
        TextView remark_h = (TextView) findViewById(R.id.item_xiangqing_beizhu_tv_h);
        TextView remark_t = (TextView) findViewById(R.id.item_xiangqing_beizhu_tv_t);
        ImageView tui_iv = (ImageView) findViewById(R.id.item_xiangqing_iv_t);
        ImageView huan_iv = (ImageView) findViewById(R.id.item_xiangqing_iv_h);

        // Image paths from the reply are joined to a fixed host prefix before loading.
        FinalImageLoader.getInstance().loadImage(
                "http://img.mall.example" + huanhuo.getImage_path(), huan_iv);

        FinalImageLoader.getInstance().loadImage(
                "http://img.mall.example" + tuihuo.getImage_path(), tui_iv);

        // Amounts are shown with an X prefix, e.g. X3.
        num_h.setText("X" + huanhuo.getAmount());
        num_t.setText("X" + tuihuo.getAmount());

        // Goods name and spec are separated by three spaces.
        name_h.setText(huanhuo.getGoods_name() + "   "
                + huanhuo.getSpec_name());

        name_t.setText(tuihuo.getGoods_name() + "   "
                + tuihuo.getSpec_name());
        String dj = getResources().getString(R.string.单价);
        // The unit price is turned into text and parsed as a double before dividing, so a stored
        // 1250 shows as 12.5, followed by a slash and the unit name.
        danjia_h.setText(dj + "  "
                + getResources().getString(R.string.钱符号)
                + (Double.parseDouble(String.valueOf(huanhuo
                .getPrice())) / 100) + "/"
                + huanhuo.getUnit_name());
        danjia_t.setText(dj + "  "
                + getResources().getString(R.string.钱符号)
                + (Double.parseDouble(String.valueOf(tuihuo
                .getPrice())) / 100) + "/"
                + tuihuo.getUnit_name());

        // Divides the price by 100 before turning it into text, then parses that text back to a
        // double for display.
        price_h.setText(getResources().getString(R.string.钱符号)
                + Double.parseDouble(String.valueOf(huanhuo.getPrice()
                / 100)));
        price_t.setText(getResources().getString(R.string.钱符号)
                + Double.parseDouble(String.valueOf(tuihuo.getPrice()
                / 100)));
    }


    /**
     * When the connectivity check fails, it calls onFailure directly on the calling thread with a
     * localized HttpException and an empty second argument; onStart is not called and nothing is
     * sent. Otherwise the request goes through the shared MyHttpClient instance obtained with this
     * activity.
     */
    public <T> void post(String url, Map<String, Object> params,
                            RequestCallBack<T> callback) {
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException error = new HttpException(getResources().getString(
                    R.string.网络错误请检查网络));
            callback.onFailure(error, "");
        } else {
            MyHttpClient.getInstance(this).post(url, params, callback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spxq_rl:
                // Switches the arrow icon and the panel visibility together, then flips isopen so
                // the next tap reverses both.
                if (!isopen) {
                    spxq_iv.setImageResource(R.drawable.xiazhankai);
                    tuihuan_ll.setVisibility(View.VISIBLE);

                } else {
                    spxq_iv.setImageResource(R.drawable.arrow_right);
                    tuihuan_ll.setVisibility(View.GONE);
                }
                isopen = !isopen;

                break;
            case R.id.back_ll:
                finish();
                break;

            case R.id.add_zu:
                // The callback passed to MyDialog2 builds and posts the cancel request; nothing is
                // sent until that callback runs.
                MyDialog2.ShowDialog(HuanhuoXiangqingAty.this,
                        new SetDialogClick() {
                            @Override
                            public void Set() {
                                String quxiao_url = Constant.INTERFACE
                                        + "/wap/exchg.ExchgDealsMgr/cancel?sessionid="
                                        + sion;
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("deal_id", orderid);
                                // The cancel request carries the same deal id as the detail
                                // request, plus flat set to 1.
                                map.put("flat", 1);
                                post(quxiao_url, map,
                                        new RequestCallBack<String>() {
                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                            }

                                            @Override
                                            public void onFailure(HttpException arg0,
                                                                  String arg1) {
                                                // Network errors and the offline case both show the
                                                // fixed cancel-failed text, not the exception
                                                // message.
                                                Toast.makeText(
                                                        HuanhuoXiangqingAty.this,
                                                        HuanhuoXiangqingAty.this
                                                                .getResources()
                                                                .getString(
                                                                        R.string.取消换货单失败),
                                                        Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onSuccess(ResponseInfo<String> arg0) {
                                                Log.i("", String.valueOf(arg0.result));
                                                if (arg0.result != null) {

                                                    try {
                                                        JSONObject obj = new JSONObject(
                                                                arg0.result);
                                                        // Only ret_status is read from the cancel reply; on
                                                        // ok the success toast is shown and the screen
                                                        // finishes.
                                                        if (obj.getString(
                                                                "ret_status").equals(
                                                                "ok")) {
                                                            Toast.makeText(
                                                                    HuanhuoXiangqingAty.this,
                                                                    HuanhuoXiangqingAty.this
                                                                            .getResources()
                                                                            .getString(
                                                                                    R.string.取消换货单成功),
                                                                    Toast.LENGTH_SHORT).show();
                                                            finish();
                                                        } else {
                                                            Toast.makeText(
                                                                    HuanhuoXiangqingAty.this,
                                                                    HuanhuoXiangqingAty.this
                                                                            .getResources()
                                                                            .getString(
                                                                                    R.string.取消换货单失败),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        // A reply that is not valid JSON is only logged,
                                                        // with no message to the user and the screen left
                                                        // open.
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    // An empty reply body is treated as a failed cancel.
                                                    Toast.makeText(
                                                            HuanhuoXiangqingAty.this,
                                                            HuanhuoXiangqingAty.this
                                                                    .getResources()
                                                                    .getString(
                                                                            R.string.取消换货单失败),
                                                            Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });
                            }
                        });
                break;

            default:
                break;
        }

    }

}
