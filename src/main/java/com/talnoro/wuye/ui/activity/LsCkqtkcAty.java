/*
 * Shows a list of rows for the SKU id passed in the starting Intent, loaded by posting that id to
 * a session-tagged URL and parsing the reply with Gson into a QtspkcBean. Setup order matters:
 * initInfo builds the URL and reads the id, and initView creates the adapter, both before the
 * first Load. The shared state field decides whether the callback in Load replaces or appends
 * adapter items. The pull-to-refresh header sets it to replace, and the footer sets it to append.
 * Tapping kcdb_rl opens LsKcdbAty.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.QtspkcBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.LsQtkcAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class LsCkqtkcAty extends AutoLayoutActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
    private PullToRefreshView ptrv;
    private ListView listview;
    private LsQtkcAdapter adapter;
    private QtspkcBean bean;
    private RelativeLayout kcdb_rl;
    /**
     * Mode flags read by the Load callback: STATE_REFRESH replaces the adapter's items, and
     * STATE_MORE appends to them. Because state starts at STATE_REFRESH, the first Load fills the
     * list from empty.
     */
    protected int STATE_REFRESH= 1;
    protected int STATE_MORE = 2;
    private String url,sion,sku_id;
    /**
     * Paging offset, advanced by 10 on each footer pull and reset to 0 on each header pull.
     */
    private int start =0;
    private int limit = 10;
    private int state= STATE_REFRESH;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_ls_qtkc);
        // initInfo must run before Load so that url and sku_id are set, and initView must run
        // before Load so that adapter is non-null when the callback uses it.
        initInfo();
        initTitle();
        initView();
        Load();
    }

    private void initInfo() {
        sku_id = getIntent().getStringExtra("sku_id");
        // The session id comes from the "USERDATE" preferences, defaults to an empty string and is
        // appended to the URL as a query parameter.
        sion= getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE+"/wap_mgr/goods.GoodsMgr/getOtherShopSkuStocks?sessionid="+ sion;
    }

    private void Load() {
        Map<String, Object> map =new HashMap<>();
        map.put("sku_id",sku_id);
        // The only body field sent is sku_id. The reply string is handled in the SetSuccesClick
        // callback.
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                bean = new Gson().fromJson(result,QtspkcBean.class);
                // state is read when the callback runs, not when the request is made, so a pull
                // that changes state before the reply arrives decides between replace and append.
                if(state == STATE_REFRESH){
                    adapter.setItems(bean.getResultlist());
                }
                if(state == STATE_MORE){
                    adapter.addItems(bean.getResultlist());
                }
            }
        });
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        kcdb_rl = (RelativeLayout) findViewById(R.id.kcdb_rl);
        ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnFooterRefreshListener(this);
        ptrv.setOnHeaderRefreshListener(this);
        kcdb_rl.setOnClickListener(this);
        adapter = new LsQtkcAdapter(this);
        listview.setAdapter(adapter);
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setVisibility(View.GONE);
        add_zu_tv.setOnClickListener(this);
        tittle_tv.setText(getResources().getString(R.string.其他库存));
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
            case R.id.kcdb_rl:
                Intent i_kcdb = new Intent(this,LsKcdbAty.class);
                startActivity(i_kcdb);
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loading starts after a 1000 ms delay. The footer indicator is closed right after Load is
        // called, without waiting for the callback.
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // The reply always holds every other shop, so a footer pull reloads the list
                // instead of appending the same rows again.
                start = start+10;
                state = STATE_REFRESH;
                Load();
                adapter.notifyDataSetChanged();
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
                // A header pull goes back to the first page and switches to replace mode, so the
                // reply replaces the whole list.
                start=0;
                state = STATE_REFRESH;
                Load();
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }
}
