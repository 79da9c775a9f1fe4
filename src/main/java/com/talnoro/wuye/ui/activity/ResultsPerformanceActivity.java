/*
 * Shows eight performance counters for a chosen period and switches between today, this week, this
 * month and all-time totals. onCreate builds the day URL from today's date and the stored session
 * id, starts onLoadTady and then calls initView, which binds the views. The period labels, the
 * ranking button and the back image are all handled by onClick. Each period tap calls onLoadTady
 * with that period's URL, colours the tapped label bg_blue and turns the other three black.
 * onLoadTady tags each request with a number from loadSeq, so only the newest reply writes into
 * the counter views.
 */
package com.talnoro.wuye.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.YeJiBean;
import com.talnoro.wuye.common.Constant;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class ResultsPerformanceActivity extends BaseActivity implements View.OnClickListener{
    Button brn_ckpm;
    ImageView iv_back;

    String sion,url;
    TextView tv_today,//当天
            tv_week,//本周
            tv_month,//本月
            tv_sum,//总计
            tv_bfkhs,//拜访客户数
            tv_dhkhs,//动销客户数
            tv_dhds,//动销单数
            tv_ddze,//动销总额
            tv_thds,//退货单数
            tv_tdze,//退货总额
            tv_xzkhs,//新增客户数
            tv_yjje; //业绩金额
    /**
     * Holds today's stamp in yyyyMMdd form and is set once in onCreate. The month case formats its
     * own local value instead of using this field.
     */
    String sTmestamp;
    /**
     * Counts the requests started by onLoadTady. Its current value marks the one request whose
     * reply is still applied.
     */
    private int loadSeq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_performance_layout);
        // The date key has eight characters, a four-digit year then a two-digit month and a
        // two-digit day, and Locale.US keeps the digits ASCII.
        SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMdd", Locale.US);
        sTmestamp = s1.format(new  Date() );
        sion = getSharedPreferences("USERDATE", Activity.MODE_PRIVATE).getString("sessionId","");
        // Kept in a field because tapping the today label reuses this same URL.
        url = Constant.INTERFACE+"/wap/slmtask.SlmtaskMgr/getDayTask/"+sTmestamp+"?sessionid="+sion;
        // The request starts before initView binds the counter views, so onSuccess relies on
        // initView having run before any reply is handled.
        onLoadTady(url);
        initView();
    }
    //初始化view
    private void initView() {
        brn_ckpm = (Button) findViewById(R.id.brn_ckpm);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_sum = (TextView) findViewById(R.id.tv_sum);

        tv_bfkhs = (TextView) findViewById(R.id.tv_bfkhs);
        tv_dhkhs = (TextView) findViewById(R.id.tv_dhkhs);
        tv_dhds = (TextView) findViewById(R.id.tv_dhds);
        tv_ddze = (TextView) findViewById(R.id.tv_ddze);
        tv_thds = (TextView) findViewById(R.id.tv_thds);
        tv_tdze = (TextView) findViewById(R.id.tv_tdze);
        tv_xzkhs = (TextView) findViewById(R.id.tv_xzkhs);
        tv_yjje = (TextView) findViewById(R.id.tv_yjje);

        // The activity is the listener for all five views, and onClick tells them apart by view
        // id.
        brn_ckpm.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_sum.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }
    //点击事件
    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.brn_ckpm:
                //查看排名跳转
                Intent in = new Intent(this,RankingActivity.class);
                startActivity(in);
                break;
            case R.id.tv_today:
                // Today reuses the URL built in onCreate, so its date stays the one stamped when
                // the activity was created.
                onLoadTady(url);
                tv_today.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_week.setTextColor(getResources().getColor(R.color.black));
                tv_month.setTextColor(getResources().getColor(R.color.black));
                tv_sum.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tv_week:
                // The week and all-time endpoints take no date segment, only the session id.
                String url1 = Constant.INTERFACE+"/wap/slmtask.SlmtaskMgr/getWeekTask?sessionid="+sion;
                onLoadTady(url1);
                tv_week.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_today.setTextColor(getResources().getColor(R.color.black));
                tv_month.setTextColor(getResources().getColor(R.color.black));
                tv_sum.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tv_month:
                // The month key is recomputed in yyyyMM form on each tap, and this local variable
                // hides the field of the same name.
                SimpleDateFormat s1 = new SimpleDateFormat("yyyyMM", Locale.US);
                String sTmestamp = s1.format(new  Date() );
                String url2 = Constant.INTERFACE+"/wap/slmtask.SlmtaskMgr/getMonthTask/"+sTmestamp+"?sessionid="+sion;
                onLoadTady(url2);
                tv_month.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_today.setTextColor(getResources().getColor(R.color.black));
                tv_week.setTextColor(getResources().getColor(R.color.black));
                tv_sum.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tv_sum:
                String url3 = Constant.INTERFACE+"/wap/slmtask.SlmtaskMgr/getAllTask?sessionid="+sion;
                onLoadTady(url3);
                tv_sum.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_today.setTextColor(getResources().getColor(R.color.black));
                tv_week.setTextColor(getResources().getColor(R.color.black));
                tv_month.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
    }

    //访问网络数据
    private  void onLoadTady(String s){

        Map<String,Object> map = new HashMap<>();
        // Pre-increment gives each call a new number. For example, three quick taps produce seq 1,
        // 2 and 3 and leave loadSeq at 3, so the check in onSuccess drops the replies for 1 and 2.
        final int seq = ++loadSeq;
        post(s,map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoadingDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> t) {
                // The dialog is dismissed before the staleness check, so an outdated reply still
                // closes it.
                dismissLoadingDialog();
                if (seq != loadSeq) return;
                Log.i("",String.valueOf(t.result));
                if(t.result !=null){
                    YeJiBean enterpriseBean = new Gson().fromJson(t.result,YeJiBean.class);
                    // The counters are replaced only when ret_status is "ok"; otherwise the
                    // previous period's numbers stay on screen.
                    if(enterpriseBean.getRet_status().equals("ok")){
                        // Concatenating with an empty string makes each getter result a String, so
                        // setText(CharSequence) is called and not the setText(int) overload, which
                        // treats a number as a resource id.
                        tv_bfkhs.setText(""+enterpriseBean.getVisit_cust_count());
                        tv_dhkhs.setText(""+enterpriseBean.getDeal_cust_count());
                        tv_dhds.setText(""+enterpriseBean.getDeal_count());
                        tv_ddze.setText(""+enterpriseBean.getDeal_money());
                        tv_thds.setText(""+enterpriseBean.getRet_count());
                        tv_tdze.setText(""+enterpriseBean.getRet_money());
                        tv_xzkhs.setText(""+enterpriseBean.getNew_cust_count());
                        tv_yjje.setText(""+enterpriseBean.getPer_money());
                    }
                }
            }
        });
    }
}
