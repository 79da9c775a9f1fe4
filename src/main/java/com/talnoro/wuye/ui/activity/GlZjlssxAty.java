/*
 * Collects filter criteria for a record list: a start date, an end date and a customer. It starts
 * from values passed as intent extras. Dates are picked in a dialog and written to the labels as
 * year-MM-dd. The customer is chosen in GlKhlbAty and arrives back as an EventBus StrEvent tagged
 * "筛选订单". On confirm, the label texts and the customer id and name go into a Bundle sent through
 * WUYEApplication.send, and the page closes. The optional "from" extra picks the title and hides
 * the customer row for "调拨单"; GlZjlsAty passes no "from", so it gets the default title.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.SpztAdapter;
import com.talnoro.wuye.util.DatePicker3Util;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 筛选页，标题随来源 from 变化
 */
public class GlZjlssxAty extends AutoLayoutActivity implements View.OnClickListener {


    private RelativeLayout gl_start_rl;
    private TextView gl_start_tv;
    private RelativeLayout gl_end_rl;
    private TextView gl_end_tv;
    private RelativeLayout gl_kh_rl;
    private TextView gl_kh_tv;
    private RelativeLayout gl_jbr_rl;
    private TextView gl_jbr_tv;
    private TextView chongzhi;

    /**
     * Source tag from the intent. It may be null, and both uses check for that.
     */
    private String from;
    /**
     * Filter values from the intent. They may be null when the extras are absent, and IfSetView
     * then leaves the layout's own text.
     */
    private String time_e;
    private String time_s;
    private String dd_id;

    private View view1;

    private String sion;
    private String jbr_id = "";
    private String dd_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_zjlssx);
        // Registered for the whole life of the page so the customer picked in GlKhlbAty reaches it
        // while that screen is on top.
        EventBus.getDefault().register(this);

        initInfo();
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
    public void onEvent(StrEvent event){

        // The same tag is passed to GlKhlbAty as "what". Both id and name are stored so the
        // confirm Bundle carries them.
        if (event.getMsg().equals("筛选订单")){
            gl_kh_tv.setText(event.getName());
            dd_id = event.getId();
            dd_name = event.getName();
        }

    }

    private void initInfo() {
        from = getIntent().getStringExtra("from");
        time_s = getIntent().getStringExtra("time_s");
        time_e = getIntent().getStringExtra("time_e");
        dd_id = getIntent().getStringExtra("dd_id");
        dd_name = getIntent().getStringExtra("dd_name");
    }

    /**
     * Last chosen start (s) and end (e) date parts, months held 1-based. They set where each date
     * dialog opens.
     */
    private int years;
    private int monthOfYears;
    private int dayOfMonths;
    private int yeare;
    private int monthOfYeare;
    private int dayOfMonthe;

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        years = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added here and subtracted again before opening the
        // dialog.
        monthOfYears = calendar.get(Calendar.MONTH) + 1;
        dayOfMonths = calendar.get(Calendar.DAY_OF_MONTH);

        yeare = calendar.get(Calendar.YEAR);
        monthOfYeare = calendar.get(Calendar.MONTH) + 1;
        dayOfMonthe = calendar.get(Calendar.DAY_OF_MONTH);

    }

    private void initView() {

        view1 = findViewById(R.id.view1);


        gl_jbr_rl = (RelativeLayout) findViewById(R.id.gl_jbr_rl);
        gl_jbr_rl.setVisibility(View.GONE);
        gl_jbr_tv = (TextView) findViewById(R.id.gl_jbr_tv);
        chongzhi = (TextView) findViewById(R.id.chongzhi);
        gl_kh_tv = (TextView) findViewById(R.id.gl_kh_tv);
        gl_start_tv = (TextView) findViewById(R.id.gl_start_tv);
        gl_end_tv = (TextView) findViewById(R.id.gl_end_tv);


        gl_start_rl = (RelativeLayout) findViewById(R.id.gl_start_rl);
        gl_end_rl = (RelativeLayout) findViewById(R.id.gl_end_rl);
        gl_kh_rl = (RelativeLayout) findViewById(R.id.gl_kh_rl);

        // Only non-empty values replace the layout text, so an empty filter keeps the placeholder
        // label.
        IfSetView(gl_start_tv,time_s);
        IfSetView(gl_end_tv,time_e);
        IfSetView(gl_kh_tv,dd_name);

        chongzhi.setOnClickListener(this);
        gl_start_rl.setOnClickListener(this);
        gl_end_rl.setOnClickListener(this);
        gl_kh_rl.setOnClickListener(this);


        // For "调拨单" the customer row and its divider are hidden.
        if(from!=null&&from.equals("调拨单")){
            gl_kh_rl.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }

    }

    private void IfSetView(TextView tv,String text){

        if (text!=null&&!text.equals("")){
            tv.setText(text);
        }

    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = ((TextView) findViewById(R.id.head_title_tv));
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);

        // A null or empty source gets the default title. A non-empty value matching no branch
        // leaves the layout's title unchanged.
        if (from!=null&&!from.equals("")){

            if (from.equals("销售订单")){
                tittle_tv.setText(getResources().getString(R.string.筛选订单));
            }else if (from.equals("销售单")){
                tittle_tv.setText(getResources().getString(R.string.筛选单));
            }else if (from.equals("零售退货单")){
                tittle_tv.setText(getResources().getString(R.string.退货单));
            }

        }else {
            tittle_tv.setText(getResources().getString(R.string.筛选收支明细));
        }

        add_zu_tv.setText(getResources().getString(R.string.筛选));

        add_zu_tv.setOnClickListener(this);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_zu://完成

                // The label texts are sent as they are, so an unpicked date is sent as its
                // placeholder text. The "销售订单" name is the key GlZjlsAty.callback checks.
                Bundle b = new Bundle();
                b.putString("name","销售订单");
                b.putString("time_s",gl_start_tv.getText().toString());
                b.putString("time_e",gl_end_tv.getText().toString());
                b.putString("id",dd_id);
                b.putString("dd_name",dd_name);
                WUYEApplication app = (WUYEApplication) getApplication();
                // GlZjlsAty receives this Bundle through the listener it added to the application.
                app.send(b);
                finish();

                break;
            case R.id.gl_start_rl://时间选择

                // Tag 1 makes the picked date update the start label and fields. The month is
                // turned back to zero-based for the dialog.
                TimeSelect(1,years,monthOfYears-1,dayOfMonths);
                break;

            case R.id.gl_end_rl://时间选择

                TimeSelect(2,yeare,monthOfYeare-1,dayOfMonthe);
                break;

            case R.id.chongzhi://点击重置
                // Restores the placeholder labels and clears the stored values. A confirm after
                // this sends the placeholders, which GlZjlsAty maps back to empty.
                gl_start_tv.setText(getResources().getString(R.string.开始时间));
                gl_end_tv.setText(getResources().getString(R.string.结束时间));
                gl_kh_tv.setText(getResources().getString(R.string.选择客户));
                gl_jbr_tv.setText(getResources().getString(R.string.选择经办人));

                time_s = "";
                time_e ="";
                dd_id = "";
                dd_name = "";

                break;
            case R.id.gl_kh_rl://客户选择


                Intent i_kh = new Intent(this, GlKhlbAty.class);
                i_kh.putExtra("what","筛选订单");
                startActivity(i_kh);


                break;
            case R.id.gl_jbr_rl://经办人选择

                // Relative path. LoadListDialog prefixes the server root and appends the session
                // id.
                final String list_url_zdw = "/wap_mgr/dict.PubDict/listUnit?sessionid=";

                LoadListDialog(list_url_zdw, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        gl_jbr_tv.setText(value);
                    }
                });

                break;
        }
    }


    /**
     * state_i picks the target: 1 writes the start label and fields, 2 writes the end ones.
     */
    private void TimeSelect(final int state_i, int initYear,int initMonth,int initDay){
        DatePicker3Util.ShowDialog(this, new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {


                switch (state_i){
                    case 1:
                        years = year;
                        monthOfYears = month + 1;
                        dayOfMonths = day;

                        // Single-digit months and days are padded with a leading zero. For example
                        // month index 2 and day 5 give "-03-05" after the year, and month index 10
                        // and day 12 give "-11-12".
                        if ((month + 1) < 10) {
                            if (day < 10) {
                                gl_start_tv.setText(year + "-0" + (month + 1) + "-0" + day);
                            } else {
                                gl_start_tv.setText(year + "-0" + (month + 1) + "-" + day);
                            }
                        } else {
                            if (day < 10) {
                                gl_start_tv.setText(year + "-" + (month + 1) + "-0" + day);
                            } else {
                                gl_start_tv.setText(year + "-" + (month + 1) + "-" + day);
                            }
                        }

                        break;
                    case 2:
                        yeare = year;
                        monthOfYeare = month + 1;
                        dayOfMonthe = day;

                        if ((month + 1) < 10) {
                            if (day < 10) {
                                gl_end_tv.setText(year + "-0" + (month + 1) + "-0" + day);
                            } else {
                                gl_end_tv.setText(year + "-0" + (month + 1) + "-" + day);
                            }
                        } else {
                            if (day < 10) {
                                gl_end_tv.setText(year + "-" + (month + 1) + "-0" + day);
                            } else {
                                gl_end_tv.setText(year + "-" + (month + 1) + "-" + day);
                            }
                        }

                        break;
                }
            }
        }, initYear, initMonth, initDay);
    }


    private void LoadListDialog(final String list_url, final MyDialog.ListClick click) {
        // The URL is the server root, then the path, then the session id, so list_url must end in
        // "sessionid=".
        String spzt_url = Constant.INTERFACE + list_url  + sion;
        Xpost.postNodialog(this, spzt_url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                final ListView lv = new ListView(GlZjlssxAty.this);
                final SpztAdapter.Spzt spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
                // When the result list is empty, no dialog is shown and the selection is left
                // unchanged.
                if (spztbean.getResultlist().size() != 0) {
                    SpztAdapter spztAdapter = new SpztAdapter(GlZjlssxAty.this, spztbean);
                    lv.setAdapter(spztAdapter);
                    MyDialog.ShowListDialog(GlZjlssxAty.this, lv, click);

                }
            }
        });
    }

}
