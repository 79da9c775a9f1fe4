/*
 * Shows sales figures for today, this week or this month as a row of numbers, and for week and
 * month also as a line chart. onCreate sets up the header, reads the session id and a menu flag,
 * binds the views, then fetches today's figures. Each period button recolours the buttons and
 * calls loadUp with the same index 0, 1 or 2 to fetch the summary. Week and month also call load,
 * whose response is stored in bean and drawn by initLineChart. Both requests go through the post
 * helpers, which report failure at once when there is no connection.
 */
package com.talnoro.wuye.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.TongjiTubiaoBean;
import com.talnoro.wuye.bean.YeJiBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SharedTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnClickListener itself, so the three period buttons share one onClick that dispatches
 * on view id.
 */
public class DingdanTongjiAty extends AutoLayoutActivity implements View.OnClickListener{

    private LineChart mLineChart;
    /**
     * Fixed statistics endpoint built once in initInfo; load posts the period type to it.
     */
    private String url;
    /**
     * Rebuilt by each loadUp call for the chosen period.
     */
    private String url1;
    /**
     * Sent by load as the type parameter, either "week" or "month".
     */
    private String ymd;
    /**
     * Index 0, 1, 2 is today, week, month, the same index passed to setBtnChange and loadUp.
     */
    private Button[] dd_btn;
    /**
     * Written by load's success callback and read by initLineChart, so the chart can only be built
     * after a successful load.
     */
    private TongjiTubiaoBean bean;
    private TextView dds_tv; //订单数
    private TextView dde_tv; //订单额
    private TextView thd_tv; //退货单
    private TextView the_tv; //退货额
    private TextView xshj_tv; //销售合计
    private TextView tcje_tv;
    /**
     * Session id read in initInfo, empty when none is stored, appended to both request URLs.
     */
    private String sion;
    private LoaddialogUtil loaddialog;
    /**
     * Set in initInfo from the menu string; initView uses it to show or hide the rl_xslr row and
     * the v_xslr view.
     */
    boolean lrqx;
    private TextView xslr_tv;
    RelativeLayout rl_xslr;
    View v_xslr;
    private FrameLayout lc_fl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_dingdantongji);

        // Order matters: initView reads lrqx set by initInfo, and loadUp needs loaddialog and the
        // text views, so it must come last.
        initTitle();
        initInfo();
        initView();

        // Only the summary is fetched at start; the chart is first requested when the week or
        // month button is clicked, although ymd already starts as week.
        loadUp(0);
    }

    private void loadUp(int time) {

        // Only 0, 1 and 2 assign url1; day and month requests put a date stamp in the path, the
        // week request carries none.
        switch (time) {
            case 0:
                // Gives an eight-digit year, month and day stamp; the fixed locale keeps the digit
                // format independent of the device locale.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
                Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间

                String str = formatter.format(curDate);
                url1 = Constant.INTERFACE+"/wap/slmtask.SlmtaskMgr/getDayTask/"+str+"?sessionid="+sion;
                break;
            case 1:
                url1 = Constant.INTERFACE+"/wap/slmtask.SlmtaskMgr/getWeekTask?sessionid="+sion;
                break;
            case 2:
                // Month requests use a six-digit year and month stamp.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMM", Locale.US);
                Date curDate1 = new Date(System.currentTimeMillis()); // 获取当前时间

                String str1 = formatter1.format(curDate1);
                url1 = Constant.INTERFACE+"/wap/slmtask.SlmtaskMgr/getMonthTask/"+str1+"?sessionid="+sion;
                break;
        }

        post(url1, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();

                // The dialog shown here is dismissed in both onFailure and onSuccess.
                loaddialog.showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.makeText(DingdanTongjiAty.this, arg1, Toast.LENGTH_SHORT).show();
                loaddialog.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                loaddialog.dismissLoadingDialog();
                Log.i("", String.valueOf(arg0.result));
                System.out.println(arg0.result);

                if (arg0.result != null) {
                    YeJiBean yejibean = new Gson().fromJson(arg0.result, YeJiBean.class);
                    // A status other than ok leaves every figure as it was and shows no message.
                    if (yejibean.getRet_status().equals("ok")) {


                        dds_tv.setText(yejibean.getDeal_count() + "");
                        // This pattern always prints two decimals and at least one integer digit:
                        // 1234.5 becomes 1234.50, 0.456 becomes 0.46.
                        DecimalFormat df = new DecimalFormat("#####0.00");
                        String str = df.format(yejibean.getDeal_money());
                        dde_tv.setText(getResources().getString(R.string.钱符号) + str);
                        thd_tv.setText(yejibean.getRet_count() + "");
                        // The return amount is appended as it is, without the two-decimal
                        // formatting used for the order amount.
                        the_tv.setText(getResources().getString(R.string.钱符号) + yejibean.getRet_money());
                        DecimalFormat df1 = new DecimalFormat("#####0.00");
                        // Sales total is order amount minus return amount, for example 500 - 120.5
                        // = 379.5, shown as 379.50.
                        String str1 = df1.format(yejibean.getDeal_money() - yejibean.getRet_money());
                        xshj_tv.setText(getResources().getString(R.string.钱符号) + str1);
                        // When profit_money is null the field keeps the text it had, such as the
                        // value from the previous period.
                        if (yejibean.getProfit_money() != null) {
                            xslr_tv.setText(getResources().getString(R.string.钱符号) + yejibean.getProfit_money());
                        }

                        // per_money is appended without formatting as well.
                        tcje_tv.setText(getResources().getString(R.string.钱符号) + yejibean.getPer_money());

                    }
                }
            }
        });
    }

    private void initInfo() {

        // Must exist before any loadUp call, since its callbacks show and dismiss this dialog.
        loaddialog = new LoaddialogUtil(this);

        //初始化变量
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");//读取会话id
        url = Constant.INTERFACE + "/wap/statistics.Statistics/getStatisticsData?sessionid=" + sion;//连接网络获取统计数据的url
        // The flag is set when the stored menu string contains 300100003; it is read once here, so
        // a change in that string only shows on a new instance of this screen.
        if(SharedTools.getShared("menu",getApplicationContext()).contains("300100003")){
            lrqx = true;
        }else{
            lrqx = false;
        }
    }

    private void load() {

        Map<String, Object> map=new HashMap<String, Object>();
        // The only parameter is the period held in ymd, so callers set ymd before calling load.
        map.put("type",ymd);

        // No loading dialog is shown for this request; it runs alongside the loadUp request
        // started by the same click.
        post(url, map, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.makeText(DingdanTongjiAty.this, arg1, Toast.LENGTH_SHORT)
                        .show();

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                Log.i("", String.valueOf(arg0.result));

                if (arg0.result != null) {

                    // Replaces the previous chart data whenever the body is not null.
                    bean = new Gson().fromJson(arg0.result,
                            TongjiTubiaoBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        // An empty list hides the chart before returning, so a chart drawn for
                        // an earlier period is not left visible.
                        if(bean.getDatalist().size() == 0){
                            mLineChart.setVisibility(View.GONE);
                            lc_fl.setVisibility(View.GONE);
                            Toast.makeText(DingdanTongjiAty.this, getResources().getString(R.string.没有数据), Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        // The chart stays hidden until initLineChart has set the new data and
                        // makes it visible again.
                        mLineChart.setVisibility(View.GONE);
                        lc_fl.setVisibility(View.GONE);
                        initLineChart();


                    } else {
                        // A status other than ok and a null body both end in the same no-data
                        // toast, leaving the chart's visibility as it was.
                        Toast.makeText(DingdanTongjiAty.this, getResources().getString(R.string.没有数据), Toast.LENGTH_SHORT)
                                .show();

                    }
                } else {
                    Toast.makeText(DingdanTongjiAty.this, getResources().getString(R.string.没有数据), Toast.LENGTH_SHORT)
                            .show();

                }
            }
        });
    }

    private void initLineChart() {

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValue = new ArrayList<>();



        // Each datalist item gives one point: its days text becomes the x label at index i and its
        // n2 value the y value.
        for (int i = 0; i < bean.getDatalist().size(); i++) {
            xValues.add(bean.getDatalist().get(i).getDays());
            System.out.println(i);
            // The cast drops the fraction, so 12.9 is plotted as 12.
            int d =  (int) bean.getDatalist().get(i).getN2();
            // In this chart API the value comes first and the x index second.
            yValue.add(new Entry(d, i));
        }


        YAxis yAxisLeft = mLineChart.getAxisLeft();
        YAxis yAxisRight = mLineChart.getAxisRight();
        // White with alpha 0x55, giving faint grid lines on both axes.
        yAxisLeft.setGridColor(0x55ffffff);
        yAxisLeft.setDrawGridLines(true);
        yAxisRight.setGridColor(0x55ffffff);
        yAxisRight.setDrawGridLines(true);
        yAxisLeft.setTextColor(Color.WHITE);
        yAxisRight.setTextColor(Color.WHITE);

        LineDataSet ls = new LineDataSet(yValue, getResources().getString(R.string.订单额));

        ls.setDrawCubic(false);
        ls.setColor(0xfff8e71c);
        ls.setCircleColor(0xfff8e71c);
        ls.setCircleSize(3f);
        ls.setDrawCircleHole(false);
        ls.setLineWidth(2f);

        // Labels and points are paired by index, so xValues and yValue must have the same length,
        // which the loop above ensures.
        LineData ld = new LineData(xValues, ls);

        ld.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry,
                                            int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                // Zero points get no label; other values print as whole numbers, so 37.0 shows as
                // 37.
                if(value == 0){
                    return "";
                }else{
                    return (int) value + "";
                }

            }
        });


        ld.setValueTextColor(Color.WHITE);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);


        mLineChart.notifyDataSetChanged();
        mLineChart.setDescription("");
        mLineChart.setData(ld);
        // Animates the y values in over 1000 ms.
        mLineChart.animateY(1000);
        // The only place the chart is made visible; every other path in load and onClick hides it.
        mLineChart.setVisibility(View.VISIBLE);
        lc_fl.setVisibility(View.VISIBLE);
    }

    /**
     * This helper has the same offline rule as the two-argument post(). When there is no
     * connection, the callback gets onFailure at once with the network error message, which the
     * toast then shows.
     */
    public <T> void post(String url, Map<String, Object> params,
                         RequestCallBack<T> callback) {
        if (! NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException error = new HttpException(
                    getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(error, error.getMessage());
            return;
        }
        MyHttpClient.getInstance(this).post(url, params, callback);
    }

    private void initView() {
        lc_fl = (FrameLayout) findViewById(R.id.lc_fl);
        mLineChart = (LineChart) findViewById(R.id.ddtj_lc);

        dds_tv = (TextView) findViewById(R.id.dingdanshu_tv);
        dde_tv = (TextView) findViewById(R.id.dingdane_tv);
        thd_tv = (TextView) findViewById(R.id.tuihuodan_tv);
        the_tv = (TextView) findViewById(R.id.tuihuoe_tv);
        xshj_tv = (TextView) findViewById(R.id.xiaoshouheji_tv);
        xslr_tv = (TextView) findViewById(R.id.xiaoshoulirun_tv);
        tcje_tv = (TextView) findViewById(R.id.tichengjine_tv);

        rl_xslr = (RelativeLayout) findViewById(R.id.rl_xslr);
        v_xslr = findViewById(R.id.v_xslr);
        // Shows the rl_xslr row and the v_xslr view only when lrqx was set in initInfo.
        if(lrqx){
            rl_xslr.setVisibility(View.VISIBLE);
            v_xslr.setVisibility(View.VISIBLE);
        }else{
            rl_xslr.setVisibility(View.GONE);
            v_xslr.setVisibility(View.GONE);
        }

        // Initial period for load, though load only runs after a button click sets ymd again.
        ymd = "week";

        dd_btn = new Button[3];
        dd_btn[0] = (Button) findViewById(R.id.dd_today_btn);
        dd_btn[1] = (Button) findViewById(R.id.dd_thisweek_btn);
        dd_btn[2] = (Button) findViewById(R.id.dd_thismonth_btn);

        // Every button routes to this activity's onClick.
        for (int i = 0; i < dd_btn.length; i++) {
            dd_btn[i].setOnClickListener(this);
        }


    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area closes this screen.
                finish();
            }
        });
        tittle.setText(getResources().getString(R.string.订单统计));
        // The add_zu header view is hidden on this screen.
        add_zu.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Today has no chart request: the chart is hidden and only the summary reloads.
            case R.id.dd_today_btn:
                setBtnChange(0);
                mLineChart.setVisibility(View.GONE);
                lc_fl.setVisibility(View.GONE);
                loadUp(0);
                break;

            case R.id.dd_thisweek_btn:
                setBtnChange(1);
                // ymd is set before load, which reads it when building the request.
                ymd = "week";
                // load and loadUp start two separate requests whose callbacks may arrive in either
                // order.
                load();

                loadUp(1);
                break;

            case R.id.dd_thismonth_btn:
                setBtnChange(2);
                ymd = "month";
                load();

                loadUp(2);
                break;

        }
    }

    /**
     * The selected index turns blue and every other button grey; an index outside 0 to 2 turns all
     * three grey.
     */
    private void setBtnChange(int i) {
        for (int j = 0; j < dd_btn.length; j++) {
            if (j == i) {
                dd_btn[j].setTextColor(0xff4a90e2);
            } else {
                dd_btn[j].setTextColor(0xff4a4a4a);
            }
        }
    }

    /**
     * Used by loadUp; the same as the three-argument post but with no parameters. When offline
     * only onFailure is called, so onStart never runs and the loading dialog is not shown.
     */
    public <T> void post(String url, RequestCallBack<T> callback) {
        //判断网络
        if (! NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException error = new HttpException(
                    getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(error, error.getMessage());
            return;
        }
        MyHttpClient.getInstance(this).post(url, callback);
    }

}
