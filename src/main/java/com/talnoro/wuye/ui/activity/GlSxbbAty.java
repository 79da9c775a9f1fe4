/*
 * Lets the user pick a start date and an end date for a report filter, then hands them back
 * through the application object. The incoming time_s and time_e extras prefill the two labels.
 * Each row opens a date picker seeded with the last date chosen on that row, and the picker
 * callback writes a zero-padded year-month-day string into the row's label. The confirm control
 * reads the labels back, turns a label still showing its placeholder into an empty string, passes
 * the Bundle to WUYEApplication.send and closes. The reset control puts both placeholders back.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.util.DatePicker3Util;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.util.Calendar;

public class GlSxbbAty extends AutoLayoutActivity implements View.OnClickListener {
    private RelativeLayout gl_start_rl, gl_end_rl;
    private TextView gl_start_tv, gl_end_tv, chongzhi;
    /**
     * Last date picked on the start row, with a 1-based month. initTime seeds it with today, and
     * it is passed back to the picker each time the start row is tapped.
     */
    private int years, monthOfYears, dayOfMonths;
    /**
     * Same as the start-row fields, but for the end row, which is seeded and updated on its own.
     */
    private int yeare, monthOfYeare, dayOfMonthe;

    /**
     * Dates received from the launching intent, where an empty value means no date. Reset clears
     * these fields, but the confirm path reads the labels, not these fields.
     */
    private String time_s, time_e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_sxbb);
        // initInfo must run before initView, because initView reads time_s and time_e to prefill
        // the labels.
        initInfo();
        initTitle();
        initTime();
        initView();
    }

    private void initInfo() {
        time_s = getIntent().getStringExtra("time_s");
        time_e = getIntent().getStringExtra("time_e");
        System.out.println(time_e + "shenme");
    }

    private void initTime() {
        Calendar calendars = Calendar.getInstance();
        years = calendars.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added here and subtracted again before the value
        // reaches the date picker.
        monthOfYears = calendars.get(Calendar.MONTH) + 1;
        dayOfMonths = calendars.get(Calendar.DATE);
        yeare = calendars.get(Calendar.YEAR);
        monthOfYeare = calendars.get(Calendar.MONTH) + 1;
        dayOfMonthe = calendars.get(Calendar.DATE);
    }

    private void initView() {
        chongzhi = (TextView) findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        gl_start_tv = (TextView) findViewById(R.id.gl_start_tv);
        gl_end_tv = (TextView) findViewById(R.id.gl_end_tv);
        gl_start_rl = (RelativeLayout) findViewById(R.id.gl_start_rl);
        gl_end_rl = (RelativeLayout) findViewById(R.id.gl_end_rl);
        gl_start_rl.setOnClickListener(this);
        gl_end_rl.setOnClickListener(this);
        // Expects both extras to be non-null. An empty string leaves the label with whatever text
        // the layout gives it.
        if (!time_s.equals("")) {
            gl_start_tv.setText(time_s);
        }
        if (!time_e.equals("")) {
            gl_end_tv.setText(time_e);
        }
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setText(getResources().getString(R.string.筛选));
        add_zu_tv.setOnClickListener(this);
        tittle_tv.setText(getResources().getString(R.string.筛选报表));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle b;
        switch (v.getId()) {
            case R.id.add_zu:
                // The screen refuses only when both labels still show their placeholders. One date
                // alone is enough, and the missing side is sent as an empty string.
                if (gl_start_tv.getText().toString().equals(getResources().getString(R.string.开始时间)) && gl_end_tv.getText().toString().equals(getResources().getString(R.string.结束时间))) {
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.请选择时间));
                } else {
                    b = new Bundle();
                    b.putString("name", "筛选报表");
                    if (gl_start_tv.getText().toString().equals(getResources().getString(R.string.开始时间))) {
                        b.putString("time_s", "");
                    } else {
                        b.putString("time_s", gl_start_tv.getText().toString());
                    }
                    if (gl_end_tv.getText().toString().equals(getResources().getString(R.string.结束时间))) {
                        b.putString("time_e", "");
                    } else {
                        b.putString("time_e", gl_end_tv.getText().toString());
                    }
                    WUYEApplication app = (WUYEApplication) getApplication();
                    app.send(b);
                    finish();
                }
                break;
            case R.id.gl_start_rl:
                // Subtracts 1 to turn the stored 1-based month back into the 0-based month the
                // picker expects.
                TimeSelect(1, years, monthOfYears - 1, dayOfMonths);
                break;
            case R.id.gl_end_rl:
                TimeSelect(2, yeare, monthOfYeare - 1, dayOfMonthe);
                break;
            // Reset clears the labels and the fields but does not rewind the picker seed dates, so
            // the next picker still opens on the last date chosen.
            case R.id.chongzhi:
                time_s = "";
                time_e = "";
                gl_start_tv.setText(getResources().getString(R.string.开始时间));
                gl_end_tv.setText(getResources().getString(R.string.结束时间));
                break;
        }
    }

    /**
     * state_i picks which label and which seed fields the callback updates: 1 for start, 2 for
     * end. yyy, mmm and ddd are the picker's initial date, with a 0-based month.
     */
    private void TimeSelect(final int state_i, int yyy, int mmm, int ddd) {
        DatePicker3Util.ShowDialog(GlSxbbAty.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int i) {
                switch (state_i) {
                    case 1:
                        years = year;
                        // Stores the picked date so this row's next picker starts from it. The
                        // label gets zero padding below ten; for example, year 2021, month 2 and i
                        // 5 give "2021-03-05".
                        monthOfYears = month + 1;
                        dayOfMonths = i;
                        if (month + 1 < 10) {
                            if (i < 10) {
                                gl_start_tv.setText(year + "-0" + (month + 1) + "-0" + i);
                            } else {
                                gl_start_tv.setText(year + "-0" + (month + 1) + "-" + i);
                            }
                        } else {
                            if (i < 10) {
                                gl_start_tv.setText(year + "-" + (month + 1) + "-0" + i);
                            } else {
                                gl_start_tv.setText(year + "-" + (month + 1) + "-" + i);
                            }
                        }
                        break;
                    case 2:
                        // Mirrors the start branch for the end row. For example, month 10 and i 12
                        // give "2021-11-12", with no padding needed.
                        yeare = year;
                        monthOfYeare = month + 1;
                        dayOfMonthe = i;
                        if (month + 1 < 10) {
                            if (i < 10) {
                                gl_end_tv.setText(year + "-0" + (month + 1) + "-0" + i);
                            } else {
                                gl_end_tv.setText(year + "-0" + (month + 1) + "-" + i);
                            }
                        } else {
                            if (i < 10) {
                                gl_end_tv.setText(year + "-" + (month + 1) + "-0" + i);
                            } else {
                                gl_end_tv.setText(year + "-" + (month + 1) + "-" + i);
                            }
                        }
                        break;
                }
            }
        }, yyy, mmm, ddd);
    }
}
