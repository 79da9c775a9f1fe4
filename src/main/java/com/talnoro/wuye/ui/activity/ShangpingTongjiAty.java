/*
 * Shows product sales statistics for one period (today, this week or this month), loaded from the
 * server ten rows at a time into a list, with the period's total amount above it. onCreate sets up
 * the title, then the period, session URL and dialog, then the views, and only then issues the
 * first load, because load needs all three. The period buttons and a pull on the header reset
 * paging and start a fresh load (state 1), which replaces the list. A pull on the footer moves the
 * offset on by ten and loads with state 2, which appends to the list. loadSeq numbers the fresh
 * loads so that a reply to a load that a newer one has replaced is ignored.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.TongjiBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.adapter.ShangpingTongjiAdapter;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe：商品统计
 */
public class ShangpingTongjiAty extends AutoLayoutActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private TextView gjxse_tv;
    private PullToRefreshView ptrv;
    private Button change_btn[];
    private ListView sptj_lv;
    private ShangpingTongjiAdapter adapter;
    /**
     * Rows on screen; a fresh load replaces this reference, and an append grows it in place.
     */
    private List<TongjiBean.Resultlist> list;
    private String sion;
    private String url;
    private LoaddialogUtil loaddialog;
    /**
     * 1 means the next reply replaces the list, 2 means it is appended; it is read when load
     * builds a request.
     */
    private int state = 1;
    /**
     * Counts fresh loads only; each request keeps the value current when it was sent.
     */
    private int loadSeq = 0;
    /**
     * Counts footer pulls since the last reset.
     */
    private int rows_count = 0;
    /**
     * Row offset sent as "start"; it steps by 10 to match limit.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * Period key sent as "type": "today", "week" or "month".
     */
    private String ymd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_shangpingtongji);
        initTitle();
        initInfo();
        initView();
        load();
    }

    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", ymd);
        map.put("start", start);
        map.put("limit", limit);
        // The mode is captured now, because state can change again before the reply arrives.
        final int reqState = state;
        // Only a fresh load bumps the sequence, so an append keeps the number of the fresh load it
        // follows.
        if (state == 1) {
            loadSeq++;
        }
        final int seq = loadSeq;
        post(url, map, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                loaddialog.showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loaddialog.dismissLoadingDialog();
                Toast.makeText(ShangpingTongjiAty.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                loaddialog.dismissLoadingDialog();
                // The dialog is closed first, so it closes even for a discarded reply. Example:
                // tap week (seq 2), then month (seq 3) before week answers; week's reply carries
                // 2, loadSeq is 3, so it is dropped.
                if (seq != loadSeq) {
                    return;
                }
                Log.i("", String.valueOf(arg0.result));
                System.out.println(arg0.result);
                if (arg0.result != null) {
                    TongjiBean bean = new Gson().fromJson(arg0.result, TongjiBean.class);
                    if (bean.getTotal_fee() != null) {
                        // The total is shown whenever the reply has one, even if the row list is
                        // empty.
                        gjxse_tv.setText(getResources().getString(R.string.钱符号) + bean.getTotal_fee());
                    }
                    if (bean.getRet_status().equals("ok") && bean.getResultlist().size() != 0) {
                        if (reqState == 1) {
                            list = bean.getResultlist();
                        } else if (reqState == 2) {
                            if (bean.getResultlist().size() != 0) {
                                list.addAll(bean.getResultlist());
                            }
                        }
                        // A new adapter is built over the whole list each time; for an append it
                        // is the same list object, grown by addAll.
                        adapter = new ShangpingTongjiAdapter(ShangpingTongjiAty.this, list, true);
                        sptj_lv.setAdapter(adapter);
                    } else {
                        Toast.makeText(ShangpingTongjiAty.this, getResources().getString(R.string.没有数据), Toast.LENGTH_SHORT)
                                .show();
                        // An empty page on append leaves the rows already shown, while an empty
                        // fresh load clears the list.
                        if (reqState != 2) {
                            list = new ArrayList<TongjiBean.Resultlist>();
                            adapter = new ShangpingTongjiAdapter(ShangpingTongjiAty.this, list, true);
                            sptj_lv.setAdapter(adapter);
                        }
                    }
                } else {
                    // A null body always empties the list, whichever mode made the request.
                    list = new ArrayList<TongjiBean.Resultlist>();
                    Toast.makeText(ShangpingTongjiAty.this, getResources().getString(R.string.没有数据), Toast.LENGTH_SHORT).show();
                    adapter = new ShangpingTongjiAdapter(ShangpingTongjiAty.this, list, true);
                    sptj_lv.setAdapter(adapter);
                }

            }
        });
    }

    private void initInfo() {
        ymd = "today";
        list = new ArrayList<TongjiBean.Resultlist>();
        loaddialog = new LoaddialogUtil(this);
        SharedPreferences preferences = getSharedPreferences("USERDATE",
                Context.MODE_PRIVATE);
        sion = preferences.getString("sessionId", "");
        // The session id from the "USERDATE" preferences goes into the query string; the other
        // parameters go in the POST map.
        url = Constant.INTERFACE + "/wap/statistics.Statistics/querySalesManGoods?sessionid=" + sion;
    }

    private void initView() {
        gjxse_tv = (TextView) findViewById(R.id.gjxse_tv);
        ptrv = (PullToRefreshView) findViewById(R.id.sptj_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);
        // The index order (today, week, month) is the index btnChange receives in onClick.
        change_btn = new Button[3];
        sptj_lv = (ListView) findViewById(R.id.sptj_lv);
        // adapter has not been assigned yet here; the first successful reply installs a real one.
        sptj_lv.setAdapter(adapter);
        change_btn[0] = (Button) findViewById(R.id.tj_today_btn);
        change_btn[1] = (Button) findViewById(R.id.tj_thisweek_btn);
        change_btn[2] = (Button) findViewById(R.id.tj_thismonth_btn);
        for (int i = 0; i < change_btn.length; i++) {
            change_btn[i].setOnClickListener(this);
        }
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        tittle.setText(getResources().getString(R.string.商品统计));
        add_zu.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View arg0) {
        // Each period button highlights itself, sets the period, resets the offset and pull count
        // to zero, and starts a fresh load.
        switch (arg0.getId()) {
            case R.id.tj_today_btn:
                btnChange(0);
                ymd = "today";
                state = 1;
                rows_count = 0;
                start = 0;
                load();
                break;
            case R.id.tj_thisweek_btn:
                btnChange(1);
                ymd = "week";
                state = 1;
                rows_count = 0;
                start = 0;
                load();
                break;
            case R.id.tj_thismonth_btn:
                btnChange(2);
                ymd = "month";
                state = 1;
                rows_count = 0;
                start = 0;
                load();
                break;

            default:
                break;
        }
    }

    /**
     * The chosen index gets the highlight colour and the other buttons get the normal text colour.
     */
    private void btnChange(int id) {
        for (int i = 0; i < change_btn.length; i++) {
            if (id == i) {
                change_btn[i].setTextColor(0xff4A90E2);
            } else {
                change_btn[i].setTextColor(0xff4A4A4A);
            }
        }
    }

    /**
     * Without a connection, the callback gets onFailure with the network error message and onStart
     * never runs, so no loading dialog is opened.
     */
    public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callback) {
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException e = new HttpException(getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(e, e.getMessage());

        } else {
            MyHttpClient.getInstance(this).post(url, params, callback);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a one-second delay the list restarts from offset 0; the header is marked complete
        // as soon as the request is sent, not when it returns.
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                state = 1;
                rows_count = 0;
                start = 0;
                load();
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                state = 2;
                // Example: the offset goes 0, 10, 20 over successive pulls, one page of limit 10
                // each.
                start = start + 10;
                rows_count++;
                load();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }
}
