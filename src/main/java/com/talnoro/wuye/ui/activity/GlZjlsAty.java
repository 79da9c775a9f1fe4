/*
 * Lists money-flow records in two tabs, incoming and outgoing, each backed by its own query URL,
 * and pages through them with a pull-to-refresh view. Load builds the request from shared fields
 * (start, state, url and the filter strings), so every trigger sets those fields first and then
 * calls Load. Tab taps, header pulls and filter results all restart at the first page. Footer
 * pulls move start forward and append. The filter values come back from GlZjlssxAty as a Bundle
 * through the application's listener callback, and loadGen makes responses from superseded
 * first-page loads get dropped.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.GlKclsAdapter2;
import com.talnoro.wuye.ui.adapter.GlZjlsAdapter2;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资金流水，分收入记录和支出记录两个标签
 */
public class GlZjlsAty extends AutoLayoutActivity implements View.OnClickListener , PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener,WUYEApplication.ShuaXinListener{


    /**
     * Tab indicator image. Its start position is set by InitImageView and it is moved by
     * ChangeDonghua.
     */
    private ImageView huadong_iv;
    private LinearLayout iv_ll;
    /**
     * Pixel width of the indicator bitmap, used both for centring the indicator and for the slide
     * distance.
     */
    private int bmpW;
    /**
     * Left margin that centres the indicator under the first tab.
     */
    private int offset = 0;
    private TextView tv1;
    private TextView tv2;
    /**
     * Index of the selected tab (0 incoming, 1 outgoing), compared in ChangeDonghua to skip
     * re-animating the same tab.
     */
    private int currIndex = 0;

    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Offset sent as "start": reset to 0 for first-page loads and advanced by 10 per footer pull.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * Read by Load when sending, to decide whether the response replaces or extends the list.
     */
    private int state = STATE_REFRESH;
    /**
     * Both URLs are built once in initInfo with the stored session id appended as a query
     * parameter.
     */
    private String dh_url;
    private String th_url;
    GlZjlsAdapter2 adapter;
    PullToRefreshView ptrv;
    private String sion;
    private ListView gl_kcls_lv;
    private List<GlKclsAdapter2> adapter_list;

    private String url;
    /**
     * Filter fields: an empty string means the key is left out of the request.
     */
    private String buyer_id="";
    private String dd1_s="";
    private String dd1_e="";
    private String buyer_name ="";
    /**
     * Generation counter, raised only by first-page loads.
     */
    private int loadGen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_zjls);

        // initInfo must run before Load because it sets url, and initView must run before Load
        // because the response handler uses adapter.
        initInfo();
        initTitle();
        InitImageView();
        initView();
        Load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((WUYEApplication) getApplication()).removeListener(this);
    }

    private void Load() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start",start);
        map.put("limit",limit);
        map.put("states",99);

        if (!dd1_s.equals("")){
            map.put("dd1_s",dd1_s);
        }
        if (!dd1_e.equals("")){
            map.put("dd1_e",dd1_e);
        }
        if (!buyer_id.equals("")){
            map.put("buyer_id",buyer_id);
        }

        // Only a refresh starts a new generation. A STATE_MORE request sent after a refresh keeps
        // that refresh's generation, so its response is still applied, while any request sent
        // before a later refresh is discarded.
        if (state == STATE_REFRESH) {
            loadGen++;
        }
        final int sentGen = loadGen;
        final int sentState = state;
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // The adapter call is chosen by the value of state when the request was sent. A
                // response from before the latest first-page load is ignored.
                if (sentGen != loadGen) {
                    return;
                }
                OrderRecordBean bean = new Gson().fromJson(result,OrderRecordBean.class);
                if (sentState == STATE_REFRESH) {
                    adapter.setItems(bean.getResultlist());
                } else if (sentState == STATE_MORE) {
                    adapter.addItems(bean.getResultlist());
                }
            }
        });
    }

    private void initInfo() {
        WUYEApplication app = (WUYEApplication) getApplication();
        app.addListener(this);
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        dh_url = Constant.INTERFACE+"/wap_mgr/deal.DealMgr/queryDeals?sessionid="+sion;
        th_url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/queryRetorder?sessionid="+sion;

        // The incoming tab is shown first.
        url = dh_url;
    }


    private void initView() {
        ptrv = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        ptrv.setOnFooterRefreshListener(this);
        ptrv.setOnHeaderRefreshListener(this);

        iv_ll = (LinearLayout) findViewById(R.id.iv_ll);
        iv_ll.setVisibility(View.VISIBLE);


        gl_kcls_lv = (ListView) findViewById(R.id.gl_kcls_lv);
        adapter = new GlZjlsAdapter2(this);
        gl_kcls_lv.setAdapter(adapter);


        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);

        tv1.setText(getResources().getString(R.string.收入记录));
        tv2.setText(getResources().getString(R.string.支出记录));


        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.xsdd_title_tv);
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        View view = findViewById(R.id.head_view);
        add.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);

        title.setText(getResources().getString(R.string.资金流水));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shaixuan.setOnClickListener(this);
    }

    private void InitImageView() {
        huadong_iv = (ImageView) findViewById(R.id.huadong_iv);
        // The bitmap is decoded only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.huadong_tab).getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Example: screenW 1080 and bmpW 200 give (540 - 200) / 2 = 170, which centres the
        // indicator in the left half.
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        huadong_iv.setImageMatrix(matrix);

    }

    private void ChangeDonghua(int index) {


        // The distance between the two tab centres is offset * 2 + bmpW. With the numbers above it
        // is 170 * 2 + 200 = 540, half the screen.
        int one = offset * 2 + bmpW;
        int doubleOne = one * 2;

        Animation animation = null;
        if (currIndex != index) {
            switch (index) {
                case 0:
                    // TranslateAnimation values are relative to the view's own position, so
                    // returning to tab 0 animates from one back to 0.
                    animation = new TranslateAnimation(one, 0, 0, 0);
                    break;
                case 1:
                    animation = new TranslateAnimation(0, one, 0, 0);
                    break;
            }
            currIndex = index;
            // fillAfter keeps the indicator at the end point after the animation finishes.
            animation.setFillAfter(true);
            animation.setDuration(300);
            huadong_iv.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xsdd_shaixuan:

                // Passes the current filters so the filter page opens prefilled.
                Intent i_shaixuan = new Intent(this, GlZjlssxAty.class);
                i_shaixuan.putExtra("dd_id",buyer_id);
                i_shaixuan.putExtra("time_s",dd1_s);
                i_shaixuan.putExtra("time_e",dd1_e);
                i_shaixuan.putExtra("dd_name",buyer_name);


                startActivity(i_shaixuan);
                break;
            case R.id.tv1:
                // Switching tab restarts paging on the other URL and replaces the list contents.
                start = 0;
                state = STATE_REFRESH;
                tv2.setTextColor(0xFF727070);
                tv1.setTextColor(0xFF14BEFF);
                ChangeDonghua(0);
                url = dh_url;

                adapter.setShouru(true);

                Load();

                break;
            case R.id.tv2:
                start = 0;
                state = STATE_REFRESH;
                tv1.setTextColor(0xFF727070);
                tv2.setTextColor(0xFF14BEFF);

                ChangeDonghua(1);
                url = th_url;

                adapter.setShouru(false);
                Load();

                break;

        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Runs one second later. The footer is marked complete right after the request is sent,
        // not when the response arrives.
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");

                // The step of 10 equals limit, so each pull asks for the next page.
                start += 10;
                state = STATE_MORE;

                Load();

                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");


                start = 0;
                state = STATE_REFRESH;

                Load();

                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void callback(Bundle b) {
        // Only bundles named "销售订单" are handled, which is the name GlZjlssxAty puts in its result.
        if (b.getString("name").equals("销售订单")){
            start = 0;
            state = STATE_REFRESH;
            dd1_s = b.getString("time_s");
            dd1_e = b.getString("time_e");
            // The filter page sends its label text unchanged when no date was picked, so the
            // placeholder texts are mapped back to empty and left out of the request.
            if (dd1_e.equals("结束时间")){
                dd1_e = "";
            }
            if (dd1_s.equals("开始时间")){
                dd1_s = "";
            }
            // The id and name are kept so the next visit to the filter page shows the chosen
            // customer.
            buyer_id = b.getString("id");
            buyer_name = b.getString("dd_name");


            Load();

        }
    }

}
