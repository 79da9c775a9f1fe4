/*
 * Shows a ranked list for the current month. onCreate reads the stored session id, builds the
 * request URL from the current year and month, attaches an empty RankingAdapter to the list and
 * calls onLoadTady once. The success callback parses the JSON reply into a RankingrBean and passes
 * its result list to the adapter only when ret_status is "ok". A failed request only closes the
 * loading dialog.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.RankingrBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.RankingAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RankingActivity extends BaseActivity {
    ImageView iv_back;
    String sion;
    RankingAdapter adapter;
    String sTmestamp;
    String url;
    ListView lv_paiming;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_layout);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // If no session id is stored, the empty string is used, so the URL is still built but with
        // an empty sessionid parameter.
        sion = getSharedPreferences("USERDATE", Activity.MODE_PRIVATE).getString("sessionId","");
        // Locale.US keeps the digits ASCII, and the pattern gives six characters: a four-digit
        // year followed by a two-digit month.
        SimpleDateFormat s1 = new SimpleDateFormat("yyyyMM", Locale.US);
         sTmestamp = s1.format(new  Date() );
        // The path puts the six-digit month and the fixed segment 100 before the sessionid query
        // parameter.
        url = Constant.INTERFACE+"/wap/slmtask.SlmtaskMgr/getMonthRanking/"+sTmestamp+"/100?sessionid="+sion;
        lv_paiming = (ListView) findViewById(R.id.lv_paiming);
        // The adapter is attached before the request starts, so the callback only has to replace
        // its items.
        adapter = new RankingAdapter(this);
        lv_paiming.setAdapter(adapter);
        onLoadTady();
    }
    //排名接口调用
    private void onLoadTady() {
        Map<String, Object> map = new HashMap<>();
        post(url, map, new RequestCallBack<String>() {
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
                dismissLoadingDialog();
                Log.i("", String.valueOf(t.result));
                if (t.result != null) {
                    // Gson maps the whole reply onto RankingrBean, and a reply that is not valid
                    // JSON makes fromJson throw.
                    RankingrBean loadMoreBean = new Gson().fromJson(t.result, RankingrBean.class);
                    // Any status other than "ok" leaves the list as it was.
                    if (loadMoreBean.getRet_status().equals("ok")) {
                        adapter.setItems(loadMoreBean.getResultlist());
                    }
                }
            }
        });
    }
}
