/*
 * Shows one return order fetched from the server and lets the user act on it according to its
 * state. onCreate reads the intent extras and the stored session id to build the request URLs,
 * binds the views, and then posts a load request. That request's callback parses the JSON into the
 * bean field and fills the header texts, the item list adapter and the status label. The bean is
 * shared state: the price dialog changes its item prices and total, and ShenhePost later reads
 * those same items to build the review request. The isyewu flag picks the load URL and parameter
 * key, and decides whether a pending order offers cancelling or reviewing with price edits.
 * Network calls go through post, which fails at once when offline, and the load and cancel
 * callbacks show and dismiss the one loading dialog.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.adapter.TuihuoDanXiangqingAdapter;
import com.talnoro.wuye.ui.dialog.LoadingDialog;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.MyDialog2;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetDialogClick;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TuihuodanXiangqingAty extends AutoLayoutActivity implements
        View.OnClickListener {
    private LinearLayout back_ll;
    private TextView add_zu_tv;
    private TextView tittle_tv;

    /**
     * Header row of the item section; tapping it shows or hides shangpingxiangqing_lv and swaps
     * the spxq_iv arrow icon, tracked by isopen.
     */
    private RelativeLayout spxq_rl;
    private TextView danhaobianhao;
    private TextView yewuxingming;
    private TextView dingdanzhaungtai;
    private TextView kehumingcheng;
    private TextView lianxidianhua;
    private TextView kehudizhi;
    private TextView shangpingshuliang;
    private TextView dingdanjine;

    private TextView xiugai_btn;// 修改按钮
    /**
     * Only made visible by the load callback, for a pending order (state 1) when isyewu is false.
     */
    private Button post_btn;// 审核按钮

    private ListView shangpingxiangqing_lv;
    private ImageView spxq_iv;
    private ImageView dayin_iv;
    private TuihuoDanXiangqingAdapter adapter;

    /**
     * Set only in the load request's onSuccess; the price dialog writes into it and ShenhePost
     * reads its order id, seq ids and prices.
     */
    private TuiHuoXiangQingBean bean;

    // 请求地址
    private String url; // 获取单个退货单的信息的地址
    /**
     * Manager variant on the /wap_mgr path with no order id in the path; load sends the id in the
     * body as order_id instead.
     */
    private String url1; // 获取单个退货单的信息的地址

    /**
     * Confirm endpoint that ShenhePost posts to through Xpost.
     */
    private String sh_url;// 审核地址
    /**
     * Starts false, so the first tap on spxq_rl makes the item list visible with the expanded
     * icon.
     */
    private boolean isopen = false;
    private String orderid;
    /**
     * Session id read from the "USERDATE" preferences (empty string if absent) and appended as the
     * sessionid query parameter to every URL, including the cancel URL built in onClick.
     */
    private String sion;

    /**
     * 如果是业务员登陆，即使是审核页面也不用审核
     */
    private boolean isyewu;
    
	/**
	 * Created once in initInfo; show and dismiss check it for null and for its current showing
	 * state.
	 */
	protected LoadingDialog mProgressDailog;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_thdxq);
        // initInfo must run before load because it sets orderid, isyewu and the URLs, and initView
        // must run before load because the callback writes into the bound views.
        initInfo();
        initView();
        load(orderid);
    }

    private void initInfo() {
        // Defaults to true when the extra is missing, so such a caller gets the salesperson URL
        // and no review button.
        isyewu = getIntent().getBooleanExtra("isyewu", true);
        createLoadingDialog(this);
        orderid = getIntent().getStringExtra("orderid");
        SharedPreferences sp = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = sp.getString("sessionId", "");
        // Salesperson URL: the order id goes into the path here and is also sent in the body as
        // deal_id.
        url = Constant.INTERFACE + "/wap/deal.RetorderMgr/getRetGoods/"
                + orderid + "?sessionid=" + sion;
        url1 = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/getRetGoods"
                + "?sessionid=" + sion;
        sh_url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/confirm"
                + "?sessionid=" + sion;
    }

    private void initView() {
        post_btn = (Button) findViewById(R.id.post_btn);
        post_btn.setOnClickListener(this);
        dayin_iv = (ImageView) findViewById(R.id.dayin_iv);
        dayin_iv.setOnClickListener(this);
        xiugai_btn = (TextView) findViewById(R.id.xiangqing_xiugai_btn);
        xiugai_btn.setOnClickListener(this);
        // The widget is an InScrollListview but is kept through the plain ListView type, which is
        // all this class uses.
        shangpingxiangqing_lv = (InScrollListview) findViewById(R.id.shangpingxiangqing_lv);
        spxq_iv = (ImageView) findViewById(R.id.spxq_iv);
        spxq_rl = (RelativeLayout) findViewById(R.id.spxq_rl);
        spxq_rl.setOnClickListener(this);
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        add_zu_tv = (TextView) findViewById(R.id.add_zu);
        // Hidden by default; the load callback shows it as the cancel action only for a pending
        // order.
        add_zu_tv.setVisibility(View.GONE);
        tittle_tv.setText(getResources().getString(R.string.退货单详情));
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

    /**
     * 加载退货单信息
     */
    private void load(String orderid) {
        Map<String, Object> map = new HashMap<String, Object>();
        String str_url = "";
        // Example: isyewu true posts to url with {deal_id: orderid}; false posts to url1 with
        // {order_id: orderid}.
        if (isyewu) {
            str_url = url;
            map.put("deal_id", orderid);
        } else {
            str_url = url1;
            map.put("order_id", orderid);
        }
        post(str_url, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // When offline, post calls onFailure directly without onStart, so the dialog is
                // never shown; the guarded dismiss then does nothing.
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            	dismissLoadingDialog();
                // Offline, this message is the localized network-error text that post put into the
                // HttpException.
                ShowToast.Show(getApplicationContext(), arg0.getMessage());
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
            	dismissLoadingDialog();
                Log.i("", String.valueOf(arg0.result));
                Log.w("post", String.valueOf(arg0.result));
                // A null body, or a status other than "ok", leaves every view as initInfo and
                // initView set it.
                if (arg0.result != null) {
                    bean = new Gson().fromJson(arg0.result,
                            TuiHuoXiangQingBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        danhaobianhao.setText(bean.getData().getOrder_no());
                        // Shows the employee name when it is non-null and non-empty, otherwise the
                        // order creator.
                        if (bean.getEmp_name() != null
                                && !bean.getEmp_name().equals("")) {
                            yewuxingming.setText(bean.getEmp_name());
                        } else {
                            yewuxingming.setText(bean.getData().getCreator());
                        }

                        kehumingcheng.setText(bean.getData().getBuyer_name());
                        lianxidianhua.setText(bean.getData().getShip_mob());
                        // Every "&" is removed from the shipping address before display.
                        kehudizhi.setText(bean.getData().getShip_addrs()
                                .replace("&", ""));
                        shangpingshuliang.setText(bean.getData()
                                .getAmount());
                        dingdanjine.setText(getResources().getString(
                                R.string.钱符号)
                                + bean.getData().getFinal_fee());

                        // The adapter holds the bean's item list itself, so setPrice in the price
                        // dialog shows up after notifyDataSetChanged.
                        adapter = new TuihuoDanXiangqingAdapter(
                                TuihuodanXiangqingAty.this, bean.getData()
                                .getItems());
                        adapter.setIsyewu(isyewu);
                        shangpingxiangqing_lv.setAdapter(adapter);
                        // 已取消
                        // 待审核
                        // 待退货
                        // 已退货
                        switch (bean.getData().getStates()) {
                            // States 99, 6, -1 and 1 map to returned, awaiting return, cancelled
                            // and pending; any other state leaves the status text unset and shows
                            // no action.
                            case 99:
                                dingdanzhaungtai.setText(getResources()
                                        .getString(R.string.已退货));
                                break;
                            case 6:
                                dingdanzhaungtai.setText(getResources()
                                        .getString(R.string.待退货));
                                break;
                            case -1:
                                dingdanzhaungtai.setText(getResources()
                                        .getString(R.string.已取消));
                                break;
                            // For a salesperson, a pending order gets the cancel text on add_zu;
                            // for a non-salesperson, the code hides it again and shows the review
                            // button plus item price editing.
                            case 1:
                                // 待审核的订单有审核和取消按钮
                                add_zu_tv.setVisibility(View.VISIBLE);
                                add_zu_tv.setText(getResources().getString(
                                        R.string.取消));
                                add_zu_tv
                                        .setOnClickListener(TuihuodanXiangqingAty.this);
                                dingdanzhaungtai.setText(getResources()
                                        .getString(R.string.待审核));
                                if (!isyewu) {
                                    post_btn.setVisibility(View.VISIBLE);
                                    add_zu_tv.setVisibility(View.GONE);
                                    shangpingxiangqing_lv
                                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent,
                                                        View view,
                                                        final int i, long id) {
                                                    // The dialog hands back the typed text as s; the
                                                    // order total and the tapped row are updated only
                                                    // from inside Set.
                                                    MyDialog.ShowDialog2num(
                                                            TuihuodanXiangqingAty.this,
                                                            new OnEtDialog() {

                                                                @Override
                                                                public void Set(
                                                                        String s) {
                                                                    // The new price is compared against the stored one
                                                                    // before the stored one is replaced. For example, if
                                                                    // the old price is 10, the new input is 12, the line
                                                                    // has 3 units and the order fee is 100, the fee
                                                                    // becomes 106.
                                                                    double oldPrice = Double
                                                                            .parseDouble(bean
                                                                                    .getData()
                                                                                    .getItems()
                                                                                    .get(i)
                                                                                    .getPrice());
                                                                    double newPrice = Double
                                                                            .parseDouble(s);
                                                                    double feeChange = (newPrice
                                                                            - oldPrice) * Double.parseDouble(bean.getData().getItems().get(i).getAmount());
                                                                    // The total is adjusted by the line's difference, not
                                                                    // recomputed from all items, so each edit keeps it
                                                                    // consistent with the per-item prices.
                                                                    bean.getData()
                                                                            .setFinal_fee(
                                                                                    bean.getData()
                                                                                            .getFinal_fee()
                                                                                            + feeChange);
                                                                    // The total label uses a literal "$" here, while the
                                                                    // first load uses the 钱符号 resource.
                                                                    dingdanjine
                                                                            .setText("$"
                                                                                    + bean.getData()
                                                                                    .getFinal_fee());
                                                                    // The price is stored as the typed string, which is
                                                                    // what ShenhePost later sends in its price list.
                                                                    bean.getData()
                                                                            .getItems()
                                                                            .get(i)
                                                                            .setPrice(
                                                                                    s);
                                                                    // Redraws the rows so the edited price appears in
                                                                    // the list.
                                                                    adapter.notifyDataSetChanged();
                                                                }
                                                            });
                                                }
                                            });
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送post请求
     *
     * @param url
     * @param params
     * @param callBack
     */
    public <T> void post(String url, Map<String, Object> params,
                         RequestCallBack<T> callBack) {
        // With no connection, the callback gets a localized HttpException through onFailure at
        // once, and no request or onStart happens.
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException error = new HttpException(getResources().getString(
                    R.string.网络错误请检查网络));
            callBack.onFailure(error, "");
            return;
        }
        // Otherwise the shared client instance performs the request and drives the callback.
        MyHttpClient.getInstance(this).post(url, params, callBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spxq_rl:
                if (!isopen) {
                    spxq_iv.setImageResource(R.drawable.xiazhankai);
                    shangpingxiangqing_lv.setVisibility(View.VISIBLE);
                } else {
                    spxq_iv.setImageResource(R.drawable.arrow_right);
                    shangpingxiangqing_lv.setVisibility(View.GONE);
                }
                // Flipped after the views are updated, so isopen always records whether the list
                // is now shown.
                isopen = !isopen;
                break;
            case R.id.post_btn:
                // 审核订单
                ShenhePost();
                break;
            case R.id.back_ll:
                // 返回按钮
                finish();
                break;
            case R.id.add_zu:// 取消退货单
                // A confirmation dialog comes first; the cancel request is only sent from its Set
                // callback.
                MyDialog2.ShowDialog(this, new SetDialogClick() {

                    @Override
                    public void Set() {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // Uses the order id from the intent, the /wap cancel path whatever isyewu
                        // is, and flat as the integer 1.
                        map.put("order_id", orderid);
                        map.put("flat", 1);
                        String url_quxiao = Constant.INTERFACE
                                + "/wap/deal.RetorderMgr/cancel"
                                + "?sessionid=" + sion;
                        post(url_quxiao, map, new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showLoadingDialog();
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                            	dismissLoadingDialog();
                                ShowToast.Show(getApplicationContext(),
                                        getResources().getString(
                                                R.string.取消退货单失败));
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                            	dismissLoadingDialog();
                                Log.i("", String.valueOf(arg0.result));
                                Log.w("post", String.valueOf(arg0.result));
                                if (arg0.result != null) {
                                    try {
                                        // A body that is not JSON or has no ret_status throws
                                        // JSONException and ends in the failure toast below.
                                        JSONObject res = new JSONObject(arg0.result);
                                        if (res.getString("ret_status").equals(
                                                "ok")) {
                                            ShowToast.Show(
                                                    getApplicationContext(),
                                                    getResources().getString(
                                                            R.string.取消退货单成功));
                                            // The screen closes only when the server answers "ok";
                                            // on every other outcome it stays open with a failure
                                            // toast.
                                            finish();
                                        } else {
                                            ShowToast.Show(
                                                    getApplicationContext(),
                                                    getResources().getString(
                                                            R.string.取消退货单失败));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ShowToast.Show(getApplicationContext(),
                                                getResources().getString(
                                                        R.string.取消退货单失败));
                                    }
                                } else {
                                    ShowToast.Show(getApplicationContext(),
                                            getResources().getString(
                                                    R.string.取消退货单失败));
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

    /**
     * 退货单审核请求提交
     */
    private void ShenhePost() {
        // Needs bean to be loaded; the order id comes from the server data, not from the intent
        // extra.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_id", bean.getData().getOrder_id());
        List<String> list_mx = new ArrayList<String>();
        List<String> list_dj = new ArrayList<String>();
        // Builds two parallel lists in item order, so index i of seq_id and index i of price
        // belong to the same item, and prices include any edits made in the dialog.
        for (int i = 0; i < bean.getData().getItems().size(); i++) {
            list_mx.add(bean.getData().getItems().get(i).getSeq_id());
            list_dj.add(bean.getData().getItems().get(i).getPrice());
        }
        map.put("order_id", bean.getData().getOrder_id());
        map.put("seq_id", list_mx);
        map.put("price", list_dj);
        // Sent together with flat as the string "1" and the two lists to the confirm endpoint.
        map.put("s2", "");
        map.put("flat", "1");
        // Xpost does the request; the result string passed to Set is not read here.
        Xpost.post(this, sh_url, map, new SetSuccesClick() {

            @Override
            public void Set(String result) {
                ShowToast.Show(TuihuodanXiangqingAty.this,
                        getResources().getString(R.string.审核退货单成功));
                // Posts a StrEvent with the success text on the default EventBus before the screen
                // closes.
                EventBus.getDefault().post(new StrEvent("审核退货单成功"));
                finish();
            }
        });
    }

	public void showLoadingDialog() {
		// Avoids calling show again on a dialog that is already visible.
		if (mProgressDailog != null && !mProgressDailog.isShowing()) {
			mProgressDailog.show();
		}
	}

	/**
	 * 关闭隐藏loading
	 */
	public void dismissLoadingDialog() {
		// Lets callers dismiss freely even when the dialog was never shown, as in the offline
		// failure path.
		if (mProgressDailog != null && mProgressDailog.isShowing()) {
			mProgressDailog.dismiss();
		}
	}

	/**
	 * 设置Dialog提示
	 * 
	 * @param strMessage
	 */
	protected void setLoadingDialogMessage(String strMessage) {
		// Has no null check, so it must only be called after createLoadingDialog.
		mProgressDailog.setMessage(strMessage);
	}

	/**
	 * 创建Dialog
	 * 
	 * @param context
	 * @return
	 */
	protected LoadingDialog createLoadingDialog(Context context) {
		// Replaces the field with a new dialog; initInfo calls this once, before any request can
		// start.
		mProgressDailog = LoadingDialog.createDialog(context);
		return mProgressDailog;
	}
}
