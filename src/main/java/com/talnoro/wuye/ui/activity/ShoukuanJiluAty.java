/*
 * Shows payment records for a month range, fetched ten at a time from the server, with
 * pull-to-refresh and pull-to-load-more. onCreate formats today's date, labels the current month
 * and loads that month as both start and end. Picking a range in the two-date dialog stores the
 * start and end months in nian and yue as "yyyy-MM" and reloads. A "DHJLNIANYUE" broadcast also
 * sets them and the label. The pull handlers fall back to today's month when no range is stored.
 * indexPage and state are shared between the pull handlers, the picker and the request callback,
 * which uses them to undo a failed page advance.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.TuiHuoBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.widget.DoubleDatePickerDialog2;
import com.talnoro.wuye.util.DatePicker2Util;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @describe：收款记录页面
 */
public class ShoukuanJiluAty extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    ListView lv_dingdanjilu;
    private ShoukuanJiluAdapter adapter;
    PullToRefreshView mPullToRefreshView;
    /**
     * Label for the month or month range being shown.
     */
    TextView select_month;
    LinearLayout ll_selecttime;
    /**
     * Start month of the chosen range, as "yyyy-MM"; null until the picker or the broadcast sets
     * it.
     */
    String nian;
    /**
     * End month of the chosen range, as "yyyy-MM".
     */
    String yue;
    ImageView iv_back;
    private RefreshDataReceiver receiver;
    // 网络请求的接口
    String url;
    String sion;
    private TextView tittle;
    /**
     * Today's date as "yyyy-MM-dd", fixed at creation; characters 0–7 give the fallback month and
     * 5–7 the month number.
     */
    String sTmestamp;
    Gson gson = new Gson();
    /**
     * Row offset sent as "start", in steps of 10.
     */
    int indexPage;
    protected int state;
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_record_layout);
        tittle = (TextView) findViewById(R.id.jilu_tittle_tv);
        tittle.setText("收款记录");
        select_month = (TextView) findViewById(R.id.select_month);
        SharedPreferences preferences = getSharedPreferences("USERDATE",
                Context.MODE_PRIVATE);
        sion = preferences.getString("sessionId", "");
        // Locale.US keeps the digits ASCII, so the fixed substring positions used later stay
        // valid.
        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sTmestamp = s1.format(new Date());
        select_month.setText(sTmestamp.substring(5, 7) + "月");
        url = Constant.INTERFACE + "/wap/deal.RetorderMgr/queryRetorder?sessionid=" + sion;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_dingdanjilu = (ListView) findViewById(R.id.lv_dingdanjilu);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        ll_selecttime = (LinearLayout) findViewById(R.id.ll_selecttime);
        lv_dingdanjilu.setAdapter(adapter);
        iv_back.setOnClickListener(this);
        ll_selecttime.setOnClickListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        indexPage = 0;
        state = STATE_REFRESH;
        load(sTmestamp.substring(0, 7), sTmestamp.substring(0, 7));
    }

    @Override
    protected void onResume() {
        // 广播更新到相应的时间
        super.onResume();
        if (receiver != null) {
            return;
        }
        receiver = new RefreshDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DHJLNIANYUE");
        // The receiver is registered once, on the first resume, and unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, a runtime receiver must declare whether it is exported; this one
            // will not take broadcasts from other apps.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration done in onResume.
        unregisterReceiver(receiver);

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_selecttime:
                DatePicker2Util.ShowDialog(ShoukuanJiluAty.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                    }
                });
                Calendar c = Calendar.getInstance();
                // The dialog opens on today's year, month and day.
                DoubleDatePickerDialog2 ddpc = new DoubleDatePickerDialog2(this,
                        0, new DoubleDatePickerDialog2.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker startDatePicker, final int startYear, final int startMonthOfYear, final int startDayOfMonth, final DatePicker endDatePicker, final int endYear, final int endMonthOfYear, final int endDayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. Example:
                        // startMonthOfYear 2 and endMonthOfYear 4 give the label "3月-5月".
                        select_month.setText((startMonthOfYear + 1) + "月" + "-" + (endMonthOfYear + 1) + "月");
                        // Months below 10 are zero-padded so load can cut the year and month at
                        // fixed positions. Example: month index 2 gives startYear + "-03", and
                        // index 10 gives "-11".
                        if (startMonthOfYear + 1 < 10) {
                            nian = startYear + "-" + "0" + (startMonthOfYear + 1);
                        } else {
                            nian = startYear + "-" + (startMonthOfYear + 1);
                        }
                        if (endMonthOfYear + 1 < 10) {
                            yue = endYear + "-" + "0" + (endMonthOfYear + 1);
                        } else {
                            yue = endYear + "-" + (endMonthOfYear + 1);
                        }
                        // A new range always restarts from the first page.
                        indexPage = 0;
                        state = STATE_REFRESH;
                        load(nian, yue);
                    }
                }
                        , c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);
                ddpc.show();
                break;
        }
    }

    class RefreshDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getAction().equals("DHJLNIANYUE")) {
                nian = arg1.getStringExtra("nian");
                yue = arg1.getStringExtra("yue");
                // The label shows the end month only.
                select_month.setText(yue + "月");
                state = STATE_REFRESH;
            }

        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // The offset moves on before the request; onFailure subtracts the 10 again for
                // STATE_MORE.
                indexPage += 10;
                state = STATE_MORE;
                // With no stored range, the page is taken from today's month again so the offset
                // continues over the same data.
                if (nian == null || yue == null || (nian + yue).isEmpty()) {
                    load(sTmestamp.substring(0, 7), sTmestamp.substring(0, 7));
                } else {
                    load(nian, yue);
                }
                // adapter can still be null here, so the refresh is skipped then.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("下拉更新");
                indexPage = 0;
                state = STATE_REFRESH;
                // A header pull reloads the chosen range, or today's month when none has been chosen.
                if (nian == null || yue == null || (nian + yue).isEmpty()) {
                    load(sTmestamp.substring(0, 7), sTmestamp.substring(0, 7));
                } else {
                    load(nian, yue);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * ys and yx are passed as "yyyy-MM" from the picker, the broadcast and the fallback paths,
     * and the day suffix is appended to each.
     */
    private void load(String ys, String yx) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The range always starts on day 01 of the start month.
        map.put("dd1_s", ys + "-01");
        // The end day is the last day of the month given by yx.
        Calendar end = Calendar.getInstance();
        // clear() drops the current time fields, so the calendar holds exactly day 1 of the target
        // month.
        end.clear();
        // Calendar months are zero-based, so the parsed month number is reduced by 1.
        end.set(Integer.parseInt(yx.substring(0, 4)), Integer.parseInt(yx.substring(5, 7)) - 1, 1);
        // Example: yx "yyyy-04" gives "yyyy-04-30 23:59:59", and February gives 28 or 29 depending
        // on the year.
        map.put("dd1_e", yx + "-" + end.getActualMaximum(Calendar.DAY_OF_MONTH) + " 23:59:59");
        map.put("start", indexPage);
        map.put("limit", 10);
        // Records come newest first by the dd1 field.
        map.put("ordersort", "dd1 desc");
        post(url, map, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoadingDialog();
                // Example: a failed third page turns indexPage from 20 back to 10, so the next
                // footer pull asks for the same page again.
                if (state == STATE_MORE) {
                    indexPage -= 10;
                }
                Toast.makeText(ShoukuanJiluAty.this, msg, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissLoadingDialog();
                Log.i("", String.valueOf(arg0.result));
                System.out.println(arg0.result);
                if (arg0.result != null) {
                    TuiHuoBean bean = gson.fromJson(arg0.result, TuiHuoBean.class);
                    // Any status other than "ok" shows a failure toast.
                    if (bean.getRet_status().equals("ok")) {
                        if (state == STATE_REFRESH) {

                        }
                        if (state == STATE_MORE) {

                        }
                    } else {
                        Toast.makeText(ShoukuanJiluAty.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }
}
