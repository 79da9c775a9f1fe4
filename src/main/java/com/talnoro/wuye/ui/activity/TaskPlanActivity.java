/*
 * Shows the plan figures for one month, fetched from the server by a year-month key such as
 * "202403" and written into text views, a grid and a list. onCreate reads the session id from the
 * "USERDATE" preferences before initView and the first load, because load builds its URL from
 * sion. The month can change in two ways: a "NIANYUE" broadcast carrying "nian" and "yue" extras,
 * or the date picker opened from ll_selecttime. Both paths call load with a new key and set a new
 * month label. The year, monthOfYear and dayOfMonth fields only seed the picker's starting date.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.TaskPlanBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.TaskPlanAdapter;
import com.talnoro.wuye.ui.adapter.TaskPlanListAdapter;
import com.talnoro.wuye.ui.widget.MyGridView;
import com.talnoro.wuye.ui.widget.MyListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
任务计划
 */
public class TaskPlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One Gson instance shared by every load callback to parse TaskPlanBean responses.
     */
    Gson gson = new Gson();

    ImageView iv_back;

    TextView tv_yye;

    TextView tv_ywc;

    TextView tv_fzr;

    TextView select_month;

    TextView tv_zsmyrw;

    TextView tv_beizhu;

    MyGridView gv_xianlu;

    MyListView lv_jiangli;

    /**
     * Session id read from preferences and appended as the sessionid query parameter of each
     * request; it is an empty string when nothing is stored.
     */
    String sion;

    /**
     * adapter fills the grid from the comma-split visits string; adapter2 fills the list from the
     * incplan entries.
     */
    TaskPlanAdapter adapter;
    TaskPlanListAdapter adapter2;

    LinearLayout ll_selecttime;

    ScrollView sv_rwjh;

    /**
     * Today's date, captured at the end of onCreate and used as the picker's initial selection;
     * the picker callback's parameters shadow these names and never write back, so each reopening
     * starts from this same date.
     */
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private int hourOfDay;
    private int minute;

    private RefreshDataReceiver receiver;

    /**
     * The "yyyyMM" key of the current month, formatted once in onCreate and passed to the first
     * load.
     */
    String sTmestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskplan_layout);
        SharedPreferences preferences = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = preferences.getString("sessionId", "");
        initView();
        // A fixed pattern gives keys like "202403" for March 2024, where characters 4 to 6 are the
        // zero-padded month.
        SimpleDateFormat s1 = new SimpleDateFormat("yyyyMM", Locale.US);
        sTmestamp = s1.format(new Date());
        // substring(4, 6) takes the month part, so "202403" gives the label "03月".
        select_month.setText(sTmestamp.substring(4, 6) + "月");
        load(sTmestamp);
        // These fields are set after the first request has started; they are read only when the
        // date picker opens.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register only once; onDestroy unregisters this single receiver
        if (receiver == null) {
            receiver = new RefreshDataReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("NIANYUE");
            // From Android 13 the registration can carry an export flag; RECEIVER_NOT_EXPORTED
            // keeps other apps from delivering "NIANYUE" to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onResume.
        this.unregisterReceiver(receiver);
    }

    /**
     * Takes a month chosen elsewhere in the app; the label shows yue alone, and the load key is
     * nian + yue joined as text, so yue must already be two digits, e.g. "2024" + "03" gives
     * "202403".
     */
    class RefreshDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NIANYUE")) {
                String nian = intent.getStringExtra("nian");
                String yue = intent.getStringExtra("yue");
                select_month.setText(yue + "月");
                load(nian + yue);
            }
        }
    }

    /**
     * Binds the views and attaches both adapters once; later loads only replace the adapters'
     * items.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_yye = (TextView) findViewById(R.id.tv_yye);
        tv_ywc = (TextView) findViewById(R.id.tv_ywc);
        tv_fzr = (TextView) findViewById(R.id.tv_fzr);
        select_month = (TextView) findViewById(R.id.select_month);
        gv_xianlu = (MyGridView) findViewById(R.id.gv_xianlu);
        tv_zsmyrw = (TextView) findViewById(R.id.tv_zsmyrw);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        adapter = new TaskPlanAdapter(this);
        gv_xianlu.setAdapter(adapter);
        lv_jiangli = (MyListView) findViewById(R.id.lv_jiangli);
        adapter2 = new TaskPlanListAdapter(this);
        lv_jiangli.setAdapter(adapter2);
        ll_selecttime = (LinearLayout) findViewById(R.id.ll_selecttime);
        sv_rwjh = (ScrollView) findViewById(R.id.sv_rwjh);
        // Starts the screen scrolled to the top.
        sv_rwjh.smoothScrollTo(0,0);
        iv_back.setOnClickListener(this);
        ll_selecttime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_selecttime:
                // DatePickerDialog months are zero-based, so monthOfYear + 1 is the calendar
                // month.
                DatePickerDialog datePickerDialog = new DatePickerDialog(TaskPlanActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Months below 10 get a leading zero so the key keeps six digits: year
                        // 2024 with monthOfYear 2 gives "202403" and label "03月"; monthOfYear 10
                        // gives "202411".
                        if (monthOfYear + 1 < 10) {
                            load(year + "0" + (monthOfYear + 1));
                            // These notify calls run as soon as the request starts, before any
                            // reply; the new data reaches the adapters only through setItems in
                            // onSuccess.
                            adapter.notifyDataSetChanged();
                            adapter2.notifyDataSetChanged();
                            select_month.setText("0" + (monthOfYear + 1) + "月");
                        } else {
                            load(year + "" + (monthOfYear + 1));
                            adapter.notifyDataSetChanged();
                            adapter2.notifyDataSetChanged();
                            select_month.setText((monthOfYear + 1) + "月");
                        }
                    }
                }, year, monthOfYear, dayOfMonth);
                // Hides the calendar view so only the date spinners show.
                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.show();

                break;
        }
    }

    /**
     * Requests one month's plan, with s1 as the yyyyMM path segment and sion as the session query
     * parameter. The loading dialog opens in onStart and closes on both failure and success. On
     * failure, the previous month's values stay on screen.
     */
    private void load(String s1) {
        String url = Constant.INTERFACE + "/wap/slmtask.SlmtaskMgr/getSlmontInfo/" + s1 + "?sessionid=" + sion;
        post(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                Log.i("", String.valueOf(responseInfo.result));
                // When the body is null or the status is not "ok", nothing is updated and the
                // views keep their earlier values.
                if (responseInfo.result != null) {
                    TaskPlanBean bean = gson.fromJson(responseInfo.result, TaskPlanBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        tv_yye.setText(bean.getGoal_money() + "元");
                        tv_ywc.setText(bean.getGoal_money_finish() + "元");
                        tv_beizhu.setText(bean.getSlmont_remark());
                        tv_fzr.setText(bean.getEmp_name());
                        // visits is a comma-separated string, and each piece becomes one grid
                        // cell, e.g. "A,B,C" gives three items; a null or empty value clears the
                        // grid.
                        String s = bean.getVisits();
                        if (s != null && s.length() > 0) {
                            List<String> list = Arrays.asList(s.split(","));
                            adapter.setItems(list);

                        } else {
                            adapter.setItems(new ArrayList<String>());
                        }
                        // With no incplan entries, the list is hidden and tv_zsmyrw is shown
                        // instead; adapter2 keeps its earlier items, but they are not visible.
                        if (bean.getIncplan() != null && bean.getIncplan().size() > 0) {
                            tv_zsmyrw.setVisibility(View.GONE);
                            lv_jiangli.setVisibility(View.VISIBLE);
                            adapter2.setItems(bean.getIncplan());
                        } else {
                            tv_zsmyrw.setVisibility(View.VISIBLE);
                            lv_jiangli.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }
}
