/*
 * Shows one month's task target: the amount to reach, the amount reached, the completion rate, the
 * period and a remark. On creation it reads the stored session id, labels the current month and
 * loads that month. Picking a date in the dialog reloads the month that was picked. load builds
 * the request key from the year and a two-digit month and sends it through post. The success
 * callback parses the reply into TaskPlanBean and fills the views.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.TaskPlanBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.util.DatePicker2Util;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.util.Calendar;

public class AtyRenwuMubiao extends AutoLayoutActivity implements View.OnClickListener {
    protected LoaddialogUtil loaddialog;
    private LinearLayout back_ll;
    private LinearLayout show_1;
    private RelativeLayout show_2;
    /**
     * Text views for the task's name, period, target amount, finished amount, completion rate and
     * remark, filled only by a successful load.
     */
    private TextView tittle, renwumingcheng, renwuqixian, mubiaojine, wanchengjine, wanchenglv, renwushuoming;
    /**
     * Session id read in initIofo and appended to every request URL. It is empty when none is
     * stored under "USERDATE".
     */
    private String sion;
    private Gson gson;
    private TextView time_tv, add_zu;
    /**
     * Holds the selected date. After initIofo or any date pick, monthOfYear1 is 1-based, and
     * TimeSelect subtracts 1 before passing it to the picker.
     */
    private int year1, monthOfYear1, dayOfMonth1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.renwu_mubiao_aty);
        loaddialog = new LoaddialogUtil(this);
        // initView must run first, because initIofo writes into time_tv.
        initView();
        initIofo();
    }

    private void initIofo() {
        SharedPreferences share = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = share.getString("sessionId", "");
        Calendar cal = Calendar.getInstance();
        year1 = cal.get(Calendar.YEAR);
        monthOfYear1 = cal.get(Calendar.MONTH);
        dayOfMonth1 = cal.get(Calendar.DATE);
        String date=null;
        // Calendar.MONTH is 0-based, so the displayed month is +1 and zero-padded below 10 (0
        // becomes "01", 11 becomes "12").
        if (monthOfYear1+1>9) {
            date=""+(monthOfYear1+1);
            time_tv.setText(date);
        }
        else {
            date="0"+(monthOfYear1+1);
            time_tv.setText(date);
        }
        // The key is the year digits followed by the padded month, so March becomes the year
        // followed by "03".
        load(""+year1+date);
        // This converts the stored month to 1-based to match what onDateSet stores, which keeps
        // the "- 1" in TimeSelect correct on the first open.
        monthOfYear1++;
    }

    private void initView() {
        show_1 = (LinearLayout) findViewById(R.id.show_1);
        show_2 = (RelativeLayout) findViewById(R.id.show_2);
        renwumingcheng = (TextView) findViewById(R.id.renwumingcheng_tv);
        renwuqixian = (TextView) findViewById(R.id.renwuqixian_tv);
        mubiaojine = (TextView) findViewById(R.id.mubiaojine_tv);
        wanchengjine = (TextView) findViewById(R.id.wanchengjine_tv);
        wanchenglv = (TextView) findViewById(R.id.wanchenglv_tv);
        renwushuoming = (TextView) findViewById(R.id.renwushuoming_tv);

        time_tv = (TextView) findViewById(R.id.time_select_tv);
        time_tv.setOnClickListener(this);
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        tittle = (TextView) findViewById(R.id.head_title_tv);
        add_zu = (TextView) findViewById(R.id.add_zu);
        // The header's add button is not used on this screen.
        add_zu.setVisibility(View.GONE);
        back_ll.setOnClickListener(this);
        tittle.setText(getString(R.string.任务目标));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.time_select_tv:
                TimeSelect();
                break;
        }
    }

    private void TimeSelect() {
        DatePicker2Util.ShowDialog(AtyRenwuMubiao.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The picker gives a 0-based month (i1), so the label and the request key both use
                // i1 + 1, padded to two digits. For example, i1 = 8 shows "09" and loads the year
                // followed by "09".
                if ((i1+1)<10) {
                    time_tv.setText("0"+(i1 + 1));
                }
                else {
                    time_tv.setText(""+(i1+1)+"");
                }
                year1 = i;
                monthOfYear1 = i1 + 1;
                dayOfMonth1 = i2;
                if ((i1+1)<10) {
                load(year1+"0" + monthOfYear1);
                }
                else {
                    load(""+year1+monthOfYear1);
                }
            }
        }, year1, monthOfYear1 - 1, dayOfMonth1);
    }

    private void load(String url) {
        String url1 = Constant.INTERFACE + "/wap/slmtask.SlmtaskMgr/getSlmontInfo/" + url + "?sessionid=" + sion;
        // the session id is kept out of the log
        System.out.println("url" + url1.substring(0, url1.indexOf("?sessionid=")));
        post(url1, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is shown only when a real request starts. On the offline path
                // in post, onStart is not called.
                loaddialog.showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loaddialog.dismissLoadingDialog();
                // The exception's message is preferred, and the generic request-failed text is
                // used when there is none.
                Toast.makeText(AtyRenwuMubiao.this, e != null && e.getMessage() != null ? e.getMessage() : getResources().getString(R.string.请求失败), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loaddialog.dismissLoadingDialog();
                gson = new Gson();
                Log.i("", String.valueOf(responseInfo.result));
                System.out.println(responseInfo.result);
                // A null body leaves every view unchanged and shows no message.
                if (responseInfo.result!=null){
                    TaskPlanBean mb = gson.fromJson(responseInfo.result,TaskPlanBean.class);
                    // Only the status "ok" fills the screen. Any other status shows the
                    // request-failed toast and keeps the old values.
                    if (mb.getRet_status().equals("ok")){
                        renwumingcheng.setText(mb.getTitle());
                        mubiaojine.setText(getResources().getString(R.string.钱符号)+mb.getGoal_money());
                        wanchengjine.setText(getResources().getString(R.string.钱符号)+mb.getGoal_money_finish());
                        double a = Double.parseDouble(mb.getGoal_money());
                        double b = Double.parseDouble(mb.getGoal_money_finish());
                        System.out.println(a);
                        System.out.println(b);
                        double wanchenglv_i = b/a;
                        System.out.println(""+wanchenglv_i);
                        float wanchenglv_i1 = 0f;
                        System.out.println(""+wanchenglv_i1);
                        // A zero target leaves the rate blank instead of dividing by zero.
                        if (a==0){
                            wanchenglv.setText("");
                        }else {
                            // The rate is a percentage with two decimals. A target of 200 with 50
                            // reached gives 100*50/200 = 25, shown as "25.00%". The leading "0" in
                            // the pattern keeps one integer digit, so 0.5 shows "0.50%".
                            wanchenglv_i =100*b/a;
                            DecimalFormat decimalFormat=new DecimalFormat("######0.00");
                            wanchenglv.setText(decimalFormat.format(wanchenglv_i)+"%");
                        }
                        // The period row is shown when both times are non-null and at least one is
                        // non-empty. Otherwise the alternate layout show_2 replaces it.
                        if (mb.getBgtime()!=null&&mb.getEdtime()!=null&&!(mb.getBgtime().equals("")&&mb.getEdtime().equals(""))) {
                            show_2.setVisibility(View.GONE);
                            show_1.setVisibility(View.VISIBLE);
                            String string2 = getResources().getString(R.string.至);
                            renwuqixian.setText(mb.getBgtime()+"  "+string2+"  "+mb.getEdtime());
                        }else {
                            show_1.setVisibility(View.GONE);
                            show_2.setVisibility(View.VISIBLE);
                        }
                        renwushuoming.setText(mb.getSlmont_remark());
                    }else {
                        Toast.makeText(AtyRenwuMubiao.this,getResources().getString(R.string.请求失败),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * This guards every request with a connectivity check. When offline, the callback's onFailure
     * receives a network-error exception and no request is sent. When online, the request goes
     * through the shared MyHttpClient instance.
     */
    public <T> void post(String url, RequestCallBack<T> callBack) {
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException h = new HttpException(getResources().getString(R.string.网络错误请检查网络));
            callBack.onFailure(h, "");
        } else {
            MyHttpClient hc = MyHttpClient.getInstance(AtyRenwuMubiao.this);
            hc.post(url, callBack);
        }
    }
}
