/*
 * Shows the return list passed in by the previous screen and submits it as one return order.
 * onCreate reads the list, total count, total amount and buyer id from intent extras, shows the
 * totals, and registers a receiver. Each "TUIUOSHANCHU" broadcast the receiver gets removes one
 * row and subtracts its amount. Pressing tijiao builds one map per row plus a header map and posts
 * them under "aapRetorder" and "retorderItems". On an "ok" reply, the views are zeroed, the list
 * is cleared, "XIATUIDANCHENGGONG" is broadcast, RESULT_OK is set and the activity finishes.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.MyView.SlideCutListView;
import com.talnoro.wuye.bean.OrderCallBackBean;
import com.talnoro.wuye.bean.TuiHuoQingDanBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.TuiHuoQingDanAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuiHuoQingDanAcitivity extends BaseActivity {

    TextView tv_sumnum, tv_sumprice;

    private TextView tijiao_tv, thsl_tv, thje_tv;

    TextView tv_submit;

    private Switch tuishou_s;

    /**
     * Rows from the "list" extra; the same list object goes to the adapter's constructor, and
     * removals or clear here are followed by notifyDataSetChanged.
     */
    List<TuiHuoQingDanBean> listtui;

    ImageView iv_back;

    SlideCutListView lv_tuihuolistview;

    TuiHuoQingDanAdapter adapter;

    /**
     * Running total count, starting from the "tuinumzong" extra and reduced by one per removal
     * broadcast.
     */
    int tuinumzong;

    /**
     * Running total amount, starting from the "sumprice" extra and reduced by the "jine" extra of
     * each removal.
     */
    double sumprice;

    CommodityNumBroadcastReceiver receiver;

    String sion, retGoodsUrl;

    /**
     * Per-row request maps built on submit; it is a field so the removal receiver can clear it.
     */
    ArrayList<Map<String, Object>> retorderItems = new ArrayList<>();

    String id;

    String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tuihuoqingdan_layout);
        SharedPreferences preferences = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = preferences.getString("sessionId", "");
        // The submit URL carries only the session id; the order contents travel in the posted map.
        retGoodsUrl = Constant.INTERFACE + "/wap/deal.RetorderMgr/retGoods?sessionid=" + sion;
        // Null when the extra is absent; submit then shows the empty-list toast and the receiver
        // ignores every broadcast.
        listtui = (List<TuiHuoQingDanBean>) getIntent().getSerializableExtra("list");
        tuinumzong = getIntent().getIntExtra("tuinumzong", 0);
        sumprice = getIntent().getDoubleExtra("sumprice", 0);
        id = getIntent().getStringExtra("id");
        initView();
        // Registered once here and unregistered in onDestroy, so the receiver listens for the
        // activity's whole lifetime.
        receiver = new CommodityNumBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("TUIUOSHANCHU");
        // From Android 13 the registration can carry an export flag; RECEIVER_NOT_EXPORTED keeps
        // other apps from sending "TUIUOSHANCHU" here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initView() {
        thsl_tv = (TextView) findViewById(R.id.thsl_tv);
        thje_tv = (TextView) findViewById(R.id.thje_tv);
        tijiao_tv = (TextView) findViewById(R.id.tijiao);
        tuishou_s = (Switch) findViewById(R.id.tuishou_s);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_tuihuolistview = (SlideCutListView) findViewById(R.id.lv_tuihuolistview);
        tv_sumnum = (TextView) findViewById(R.id.tv_sumnum);
        tv_sumprice = (TextView) findViewById(R.id.tv_sumprice);
        // Two pairs of views, tv_sumprice/thje_tv and tv_sumnum/thsl_tv, show the same totals, and
        // every update below sets both; thje_tv is prefixed with the currency-symbol string
        // resource.
        tv_sumprice.setText(sumprice + "");
        thje_tv.setText(getResources().getString(R.string.钱符号) + sumprice);
        tv_sumnum.setText(tuinumzong + "");
        thsl_tv.setText(tuinumzong + "");
        // The adapter also receives the list view itself.
        adapter = new TuiHuoQingDanAdapter(this, listtui, lv_tuihuolistview);
        lv_tuihuolistview.setAdapter(adapter);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tijiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty list never reaches the server; a toast is shown instead.
                if (listtui != null && listtui.size() > 0) {
                    // rebuild the items so a repeated submit does not send duplicates
                    retorderItems.clear();
                    for (TuiHuoQingDanBean indo : listtui) {
                        Map<String, Object> hm = new HashMap<>();
                        hm.put("dealId", 0);
                        hm.put("dealNo", " ");
                        hm.put("skuId", indo.getBaojiaid());
                        hm.put("pkgId", 0);
                        hm.put("pkgName", " ");
                        hm.put("dimType", indo.getDimType());
                        // The row price is zhesuanji unless it parses to zero, in which case
                        // pifajia is used: zhesuanji "0" with pifajia "12" gives 12, and zhesuanji
                        // "10" gives 10. Both strings must hold whole numbers for
                        // Integer.parseInt, because text such as "12.5" throws
                        // NumberFormatException.
                        if (Double.parseDouble(indo.getZhesuanji()) == 0) {
                            hm.put("price", Integer.parseInt(indo.getPifajia()));
                        } else {
                            hm.put("price", Integer.parseInt(indo.getZhesuanji()));
                        }
                        // oPrice always carries pifajia, whichever value went into price.
                        hm.put("oPrice", Integer.parseInt(indo.getPifajia()));
                        hm.put("amount", indo.getTuinum());
                        hm.put("oAmount", 0);
                        hm.put("s1", " ");
                        hm.put("reasonId", 0);
                        hm.put("reason", indo.getReason());
                        // The switch sets the same retStorage on every row: 1 when checked, 2
                        // otherwise.
                        if (tuishou_s.isChecked()) {
                            hm.put("retStorage", 1);
                        } else {
                            hm.put("retStorage", 2);
                        }
                        retorderItems.add(hm);
                    }
                    // Header of the return: buyerId comes from the "id" extra, payTypeId is 3,
                    // flatId is 1 and the other numeric fields are 0.
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("buyerId", id);
                    map1.put("payTypeId", 3);
                    map1.put("markstar", 0);
                    map1.put("n1", 0);
                    map1.put("n2", 0);
                    map1.put("n3", 0);
                    map1.put("n4", 0);
                    map1.put("n5", 0);
                    map1.put("amountUnit", 0);
                    map1.put("shipTime", " ");
                    map1.put("flatId", 1);
                    map1.put("reason", reason);

                    // Top-level body, with the header under "aapRetorder" and the row list under
                    // "retorderItems".
                    Map<String, Object> map = new HashMap<>();
                    map.put("aapRetorder", map1);
                    map.put("retorderItems", retorderItems);
                    post(retGoodsUrl, map, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            showLoadingDialog();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            dismissLoadingDialog();
                            // Shows the HttpException message as the toast text.
                            Toast.makeText(TuiHuoQingDanAcitivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            Log.i("", String.valueOf(responseInfo.result));
                            if (responseInfo.result != null) {
                                Gson gson = new Gson();
                                OrderCallBackBean bean = gson.fromJson(responseInfo.result, OrderCallBackBean.class);
                                if (bean.getRet_status().equals("ok")) {
                                    Toast.makeText(TuiHuoQingDanAcitivity.this, getResources().getString(R.string.下单成功), Toast.LENGTH_SHORT).show();
                                    // These locals shadow the fields, so the views show 0 and 0.0
                                    // while the fields keep their values until finish.
                                    int tuinumzong = 0;
                                    double sumprice = 0;
                                    tv_sumnum.setText(tuinumzong + "");
                                    thsl_tv.setText(tuinumzong + "");
                                    tv_sumprice.setText(sumprice + "");
                                    thje_tv.setText(sumprice + "");
                                    // Clearing listtui and notifying empties the visible list
                                    // before the activity closes.
                                    listtui.clear();
                                    adapter.notifyDataSetChanged();
                                    // Receivers of "XIATUIDANCHENGGONG" learn that the return was
                                    // placed, and RESULT_OK reaches a caller that started this
                                    // activity for a result.
                                    Intent in = new Intent("XIATUIDANCHENGGONG");
                                    sendBroadcast(in);
                                    TuiHuoQingDanAcitivity.this.setResult(RESULT_OK);
                                    finish();
                                } else {
                                    // A non-ok status shows the server's rpc_msg and keeps the
                                    // list, so the user can submit again.
                                    Toast.makeText(TuiHuoQingDanAcitivity.this, bean.getRpc_msg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(TuiHuoQingDanAcitivity.this, getResources().getString(R.string.商品不能为空), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles one row removal: "weizhi" is the row index and "jine" the amount to subtract, and
     * each broadcast counts as one unit off the total count.
     */
    class CommodityNumBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("TUIUOSHANCHU")) {
                int skuid = intent.getIntExtra("weizhi", 0);
                // A null list or an index outside the list drops the broadcast without touching
                // the totals; with 3 rows, index 3 is ignored while 2 removes the last row. A
                // missing "weizhi" defaults to 0, which removes the first row.
                if (listtui == null || skuid < 0 || skuid >= listtui.size()) {
                    return;
                }
                double price = intent.getDoubleExtra("jine", 0);
                // Example: a total of 30.0 with jine 12.0 leaves 18.0, and tuinumzong 5 becomes 4
                // whatever the removed row's tuinum was.
                sumprice -= price;
                --tuinumzong;
                tv_sumprice.setText(sumprice + "");
                thje_tv.setText(sumprice + "");
                tv_sumnum.setText(tuinumzong + "");
                thsl_tv.setText(tuinumzong + "");
                listtui.remove(skuid);
                // Drops maps from an earlier submit; the next submit rebuilds them from the
                // current list.
                retorderItems.clear();
                adapter.notifyDataSetChanged();

            }
        }
    }
}
