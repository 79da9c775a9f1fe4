/*
 * Shows a date-range and customer filter for return orders (or, per the "from" extra, income and
 * expense details) and broadcasts the choice when confirmed. initInfo restores the earlier dates
 * and customer, and IfSetView shows the ones that are present. The date rows open a picker whose
 * result is written back into the row text as zero-padded yyyy-MM-dd. The customer comes from a
 * list screen through an EventBus StrEvent tagged 筛选订单. Confirming posts the values both on
 * EventBus and through the application's send method, then closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.util.DatePicker3Util;
import com.xiao.xiao.R;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理筛选退货单
 */
public class GlSxthdAty extends AutoLayoutActivity implements View.OnClickListener {

    private TextView gl_start_tv, gl_end_tv, gl_kh_tv, chongzhi;
    private RelativeLayout gl_start_rl, gl_end_rl, gl_kh_rl;
    /**
     * Start (…s) and end (…e) dates with 1-based months. They seed the date picker and are updated
     * by each selection.
     */
    private int years, dayOfMonths, yeare, dayOfMonthe, monthOfYears,
            monthOfYeare;
    private String dd_id = "", time_s = "", time_e = "", dd_name = "";
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_sxthd);
        // Subscribed from creation until onDestroy, so a customer chosen in the list screen
        // reaches this screen while it is in the background.
        EventBus.getDefault().register(this);
        this.initInfo();
        initTitle();
        initTime();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(StrEvent event) {
        // Only events tagged 筛选订单 are taken. The add_zu case posts 筛选退货单, which this subscriber
        // ignores.
        if (event.getMsg().equals("筛选订单")) {
            gl_kh_tv.setText(event.getName());
            dd_id = event.getId();
            dd_name = event.getName();
        }
    }

    private void initInfo() {
        Intent i = getIntent();
        from = i.getStringExtra("from");
        time_s = i.getStringExtra("time_s");
        time_e = i.getStringExtra("time_e");
        dd_id = i.getStringExtra("dd_id");
        dd_name = i.getStringExtra("dd_name");

    }

    /**
     * Both dates start at today whatever time_s and time_e hold, so the picker opens on today even
     * when a passed-in date is displayed.
     */
    private void initTime() {
        /*** 日期-即当前时间 **/
        Calendar c = Calendar.getInstance();
        years = c.get(Calendar.YEAR);
        monthOfYears = c.get(Calendar.MONTH) + 1;
        dayOfMonths = c.get(Calendar.DAY_OF_MONTH);
        yeare = c.get(Calendar.YEAR);
        monthOfYeare = c.get(Calendar.MONTH) + 1;
        dayOfMonthe = c.get(Calendar.DAY_OF_MONTH);
    }

    private void initView() {
        gl_kh_tv = (TextView) this.findViewById(R.id.gl_kh_tv);
        chongzhi = (TextView) this.findViewById(R.id.chongzhi);
        gl_start_tv = (TextView) this.findViewById(R.id.gl_start_tv);
        gl_end_tv = (TextView) this.findViewById(R.id.gl_end_tv);

        gl_start_rl = (RelativeLayout) this.findViewById(R.id.gl_start_rl);
        gl_end_rl = (RelativeLayout) this.findViewById(R.id.gl_end_rl);
        gl_kh_rl = (RelativeLayout) this.findViewById(R.id.gl_kh_rl);
        gl_kh_rl.setOnClickListener(this);
        gl_start_rl.setOnClickListener(this);
        gl_end_rl.setOnClickListener(this);
        chongzhi.setOnClickListener(this);
        IfSetView(gl_start_tv, time_s);
        IfSetView(gl_end_tv, time_e);
        IfSetView(gl_kh_tv, dd_name);
    }

    /**
     * Leaves the layout's default text in place for null or empty values.
     */
    private void IfSetView(TextView tv, String str) {
        if (str == null || str.equals("")) {
            return;
        }
        tv.setText(str);
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) this.findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setText(getResources().getString(R.string.筛选));
        add_zu_tv.setOnClickListener(this);

        // Comparing from the literal side sends a missing extra (null) to the else branch.
        if ("退货单".equals(from)) {
            tittle_tv.setText(getResources().getString(R.string.筛选退货单));
        } else {
            tittle_tv.setText(getResources().getString(R.string.筛选收支明细));
        }

        back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                GlSxthdAty.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        Bundle b;
        switch (view.getId()) {
            // Sends the visible text of the two date rows rather than time_s and time_e, so after
            // a reset it carries the labels 开始时间 and 结束时间. The same bundle, with name fixed as
            // 退货单, goes out both as an EventBus event and through the application's send.
            case R.id.add_zu:
                b = new Bundle();
                b.putString("name", "退货单");
                b.putString("time_s", gl_start_tv.getText().toString());
                b.putString("time_e", gl_end_tv.getText().toString());
                b.putString("dd_id", dd_id);
                b.putString("dd_name", dd_name);
                EventBus.getDefault().post(new StrEvent("筛选退货单", b));
                WUYEApplication app = (WUYEApplication) getApplication();
                app.send(b);
                this.finish();
                break;
            case R.id.gl_start_rl:
                // Picker months are 0-based, so the stored 1-based month is decremented.
                TimeSelect(1, years, monthOfYears - 1, dayOfMonths);
                break;
            case R.id.gl_end_rl:
                TimeSelect(2, yeare, monthOfYeare - 1, dayOfMonthe);
                break;
            case R.id.chongzhi:
                // Reset only clears local state and labels. Nothing is sent until add_zu.
                gl_start_tv.setText("开始时间");
                gl_end_tv.setText("结束时间");
                gl_kh_tv.setText("选择客户");
                time_s = "";
                time_e = "";
                dd_id = "";
                dd_name = "";
                break;
            case R.id.gl_kh_rl:
                Intent i_kh = new Intent(GlSxthdAty.this, GlKhlbAty.class);
                i_kh.putExtra("what", "筛选退货单");
                startActivity(i_kh);
                break;
        }
    }

    /**
     * state_i chooses which date the result updates: 1 for start, 2 for end, and any other value
     * does nothing.
     */
    private void TimeSelect(int state_i, int years, int months, int day) {
        DatePicker3Util.ShowDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                switch (state_i) {
                    case 1:
                        // Qualified because the parameter years shadows the field.
                        GlSxthdAty.this.years = year;
                        monthOfYears = month + 1;
                        dayOfMonths = dayOfMonth;
                        // Pads month and day to two digits: month index 2 and day 5 give the
                        // suffix -03-05 after the year.
                        if (month + 1 < 10) {
                            if (dayOfMonth < 10) {
                                gl_start_tv.setText(year + "-0" + (month + 1) + "-0" + dayOfMonth);
                            } else {
                                gl_start_tv.setText(year + "-0" + (month + 1) + "-" + dayOfMonth);
                            }
                        } else {
                            if (dayOfMonth < 10) {
                                gl_start_tv.setText(year + "-" + (month + 1) + "-0" + dayOfMonth);
                            } else {
                                gl_start_tv.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        }
                        break;
                    case 2:
                        yeare = year;
                        monthOfYeare = month + 1;
                        dayOfMonthe = dayOfMonth;
                        if (month + 1 < 10) {
                            if (dayOfMonth < 10) {
                                gl_end_tv.setText(year + "-0" + (month + 1) + "-0" + dayOfMonth);
                            } else {
                                gl_end_tv.setText(year + "-0" + (month + 1) + "-" + dayOfMonth);
                            }
                        } else {
                            if (dayOfMonth < 10) {
                                gl_end_tv.setText(year + "-" + (month + 1) + "-0" + dayOfMonth);
                            } else {
                                gl_end_tv.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        }
                        break;
                }
            }
        }, years, months, day);

    }
}
