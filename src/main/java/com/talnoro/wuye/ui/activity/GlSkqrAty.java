/*
 * Payment confirmation form for one order, filled from the order bean and deal id passed in the
 * starting Intent. The user enters the amount received, may pick a date and add a remark; Post
 * sends these to the pay endpoint. On success it posts a StrEvent with the message "收款成功" so other
 * screens can react, then closes. The chosen date is kept in year1/monthOfYear1/dayOfMonth1 so the
 * picker reopens on the last pick.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.util.DatePicker3Util;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GlSkqrAty extends AutoLayoutActivity implements View.OnClickListener {

    private OrderRecordDetailBean bean;

    private EditText gl_skqr_ssprice;

    private EditText gl_skqr_bz;

    private TextView gl_skqr_number;

    private TextView gl_skqr_qudao;

    private TextView gl_skqr_state;

    private TextView gl_skqr_ysprice;

    private TextView gl_skqr_time;

    /**
     * Sent as "deal_id" by Post; read from the Intent extra of the same name.
     */
    private String deal_id;

    private Button post_btn;

    private String sion;

    private String url;

    /**
     * Picker state; the month is zero-based, as Calendar and DatePickerDialog use it.
     */
    private int year1;

    private int monthOfYear1;

    private int dayOfMonth1;

    /**
     * Mirrors the text shown in gl_skqr_time; Post reads the TextView, not this field.
     */
    private String time_s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must come after both initInfo, which loads the bean, and initView, which finds
        // the views it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_skqr);
        initInfo();
        initTitle();
        initView();
        setView();
    }

    /**
     * Shows the expected amount both as the label and as the hint in the amount field, so the user
     * sees the due sum before typing.
     */
    private void setView() {
        gl_skqr_number.setText(bean.getDeal_info().getDeal_no());
        gl_skqr_qudao.setText(bean.getDeal_info().getCreator());
        gl_skqr_state.setText(bean.getDeal_info().getStates_cn());
        gl_skqr_ysprice.setText("$" + bean.getDeal_info().getFinal_fee_format());
        gl_skqr_ssprice.setHint("$" + bean.getDeal_info().getFinal_fee_format());
    }


    private void initInfo() {
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/pay?sessionid=" + sion;
        deal_id = getIntent().getStringExtra("deal_id");
        // Requires the starting Intent to carry extras holding a serializable "bean".
        bean = (OrderRecordDetailBean) getIntent().getExtras().getSerializable("bean");
        // Seeds the picker with today so the first time it opens, it starts on the current date.
        Calendar ca = Calendar.getInstance();
        year1 = ca.get(Calendar.YEAR);
        monthOfYear1 = ca.get(Calendar.MONTH);
        dayOfMonth1 = ca.get(Calendar.DAY_OF_MONTH);
    }

    private void initView() {
        post_btn = (Button) findViewById(R.id.post_btn);
        post_btn.setOnClickListener(this);
        gl_skqr_ssprice = (EditText) findViewById(R.id.gl_skqr_ssprice);
        gl_skqr_bz = (EditText) findViewById(R.id.gl_skqr_bz);
        gl_skqr_number = (TextView) findViewById(R.id.gl_skqr_number);
        gl_skqr_qudao = (TextView) findViewById(R.id.gl_skqr_qudao);
        gl_skqr_state = (TextView) findViewById(R.id.gl_skqr_state);
        gl_skqr_ysprice = (TextView) findViewById(R.id.gl_skqr_ysprice);
        gl_skqr_time = (TextView) findViewById(R.id.gl_skqr_time);
        // The initial date is today in yyyy-MM-dd format, and that is what is sent unless the user
        // picks another date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = new Date(System.currentTimeMillis());
        time_s = sdf.format(d);
        gl_skqr_time.setText(time_s);
        gl_skqr_time.setOnClickListener(this);

    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        add_zu.setVisibility(View.GONE);
        tittle_tv.setText(getResources().getString(R.string.收款确认));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gl_skqr_time:
                DatePicker3Util.ShowDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // The picker month is zero-based, so one is added; one-digit months and days
                        // get a leading zero. For example, month index 2 becomes "-03-" and index 10
                        // becomes "-11-".
                        String day = i2 < 10 ? "0" + i2 : String.valueOf(i2);
                        if (i1 + 1 < 10) {
                            gl_skqr_time.setText(i + "-0" + (i1 + 1) + "-" + day);
                            time_s=i + "-0" + (i1 + 1) + "-" + day;
                        } else {
                            gl_skqr_time.setText(i + "-" + (i1 + 1) + "-" + day);
                            time_s=i + "-" + (i1 + 1) + "-" + day;
                        }
                        // Remembered so reopening the picker shows the last chosen date.
                        year1 = i;
                        monthOfYear1 = i1;
                        dayOfMonth1 = i2;
                    }
                }, year1, monthOfYear1, dayOfMonth1);
                break;
            case R.id.post_btn:
                Post();
                break;
        }

    }

    private void Post() {
        // Nothing is sent and a prompt is shown when the amount field is empty; the amount is sent
        // as typed.
        if (gl_skqr_ssprice.getText().toString() != null && !gl_skqr_ssprice.getText().toString().equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("deal_id", deal_id);
            map.put("cur_pay", gl_skqr_ssprice.getText().toString());
            map.put("order_day", gl_skqr_time.getText().toString());
            // The remark key "s1" is included only when the remark field is not empty.
            if (gl_skqr_bz.getText().toString() != null && !gl_skqr_bz.getText().toString().equals("")) {
                map.put("s1", gl_skqr_bz.getText().toString());
            }
            Xpost.post(this, url, map, new SetSuccesClick() {
                @Override
                public void Set(String result) {
                    ShowToast.Show(GlSkqrAty.this, "收款成功");
                    // Notifies subscribers before closing so screens showing this order can
                    // refresh.
                    EventBus.getDefault().post(new StrEvent("收款成功"));
                    finish();
                }
            });
        } else {
            ShowToast.Show(this, getResources().getString(R.string.请输入实收金额));

        }
    }

}
