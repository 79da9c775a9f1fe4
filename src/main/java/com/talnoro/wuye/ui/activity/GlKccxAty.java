/*
 * Shows a paged goods list with stock information, loading 10 rows at a time from the server by
 * search key, stock filters, sort choices, brand and category. New search keys come from the text
 * field on the key press handled in `initView` or from a local broadcast carrying a label number.
 * New filters come from the filter screen through the application-wide `callback`, and an EventBus
 * message also reloads the list. `start`, `state` and `loadSeq` are shared by all these paths and
 * by the pull-to-refresh handlers: a refresh resets to the first page and replaces the rows, while
 * "more" advances `start` and appends. Because `loadSeq` counts refresh requests, a reply from an
 * older request is dropped.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.GlsplbAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 库存查询
 *
 */
public class GlKccxAty extends AutoLayoutActivity implements
        View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, WUYEApplication.ShuaXinListener {
    private PullToRefreshView ptrv;
    private EditText gl_splb_et;
    private ImageView gl_splb_saoma;
    private ListView gl_splb_lv;
    private GlsplbAdapter adapter;
    private int count;
    private String et_name;
    /**
     * Request modes: a refresh replaces the adapter's rows; "more" appends them.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    private String goodsListUrl;
    private String sion;
    /**
     * Offset of the next page, moved in steps of 10 to match the page size sent by `load`.
     */
    private int start = 0;
    private int limit = 10;
    private String fenlei;
    private String pinpai;
    private int state=STATE_REFRESH;
    /**
     * Bumped on each refresh request; a reply whose captured value no longer matches is ignored,
     * so a slow earlier reply cannot overwrite a newer list.
     */
    private int loadSeq = 0;
    private boolean isYouhuo=false;
    private boolean isWuhuo=false;
    private boolean isXiaoliang=false;
    private boolean isShijian=false;
    private String fenlei_n="";
    private String pinpai_n="";
    private boolean islingshou = false;
    private BulletinBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_splb);
        EventBus.getDefault().register(this);
        initInfo();
        initTitle();
        initView();
        load();

    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        // Only this message triggers a reload from the first page; other `StrEvent`s are ignored.
        if(event.getMsg().equals("新建入库成功")){
            state=STATE_REFRESH;
            start=0;
            this.load ();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((WUYEApplication) getApplication()).removeListener(this);
        EventBus.getDefault ().unregister (this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void initInfo() {
        islingshou = getIntent().getBooleanExtra("islingshou", false);
        SharedPreferences sp = getSharedPreferences("USERDATE", Activity.MODE_PRIVATE);
        sion = sp.getString("sessionId", "");
        goodsListUrl = Constant.INTERFACE + "/wap_mgr/goods.GoodsMgr/queryGoods?sessionid=" + sion;

    }

    @Override
    protected void onResume() {
        super.onResume();
        WUYEApplication app = ((WUYEApplication) this.getApplication());
        // Registration with the application makes this activity receive filter results in
        // `callback`.
        app.addListener(this);
        // The receiver is registered on the first onResume only and unregistered in onDestroy.
        if (receiver == null) {
            receiver = new BulletinBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("HAODONGXI");
            // From API 33 a runtime-registered receiver must declare whether it is exported; this
            // one only accepts broadcasts from the app itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        }
    }

    class BulletinBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the broadcast value as the new search key and reloads from the first page,
            // replacing any typed text for the next request.
            if(intent.getAction().equals("HAODONGXI")){
                et_name = intent.getStringExtra(
                        "assetLabelNo");
                start=0;
                state=STATE_REFRESH;
                load();
            }

        }

    }
    /**
     * Builds the request from the current fields, captures the mode and sequence number, and posts
     * it; the reply is applied only if no newer refresh has started.
     */
    private void load() {


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("limit", 10);
        // Before any search has been entered `et_name` is null, and that null is sent as the key.
        map.put("search_key", et_name);
        List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
        if (isYouhuo) {
            map.put("left_qtt_s", "1");
        }
        if (isWuhuo) {
            map.put("no_stocks", "1");
        }
        // Each chosen sort adds one `{sort, dir}` entry; if both are chosen the stock sort comes
        // first, and with none the `orderby` key is left out.
        if (isXiaoliang) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("sort", "qt_left");
            map1.put("dir", "desc");
            list_map.add(map1);
        }

        if (isShijian) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("sort", "order_day");
            map1.put("dir", "desc");
            list_map.add(map1);
        }
        if (list_map.size()!=0) {
            map.put("orderby", list_map);
        }

        // Both branches send `brand_id`, so the key is always present, possibly null or empty.
        if (pinpai != null && !pinpai.equals("")) {
            map.put("brand_id", pinpai);
        } else {
            map.put("brand_id", pinpai);
        }
        if (fenlei != null && !fenlei.equals("")) {
            // The category id is wrapped in commas, e.g. "12" becomes ",12,".
            map.put("catid", "," + fenlei + ",");
        }
        // Copied so that later changes to `state` by other paths do not change how this reply is
        // applied.
        final int reqState = state;
        if (state == STATE_REFRESH) {
            loadSeq++;
        }
        final int seq = loadSeq;
        Xpost.post(this, goodsListUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // A newer refresh has started since this request, so this reply is out of date.
                if (seq != loadSeq) {
                    return;
                }
                Gson gs = new Gson();
                ShangPinListBean tp = gs.fromJson(result,
                        ShangPinListBean.class);
                // A reply with no list at all leaves the adapter and `start` unchanged.
                if (tp.getResultlist() != null) {

                    if (tp.getResultlist().size() != 0) {
                        if (reqState == STATE_REFRESH) {
                            adapter.setItems(tp.getResultlist());
                        }
                        if (reqState == STATE_MORE) {
                            adapter.addItems(tp.getResultlist());
                        }

                    } else {
                        if (reqState == STATE_REFRESH) {
                            adapter.setItems(tp.getResultlist());
                            ShowToast.Show(GlKccxAty.this, getResources().getString(R.string.没有商品));
                        }
                        if (reqState == STATE_MORE) {
                            adapter.addItems(tp.getResultlist());
                            ShowToast.Show(GlKccxAty.this, getResources().getString(R.string.没有更多了));
                            // Rolls the offset back after an empty page, e.g. `start` 20 yields
                            // nothing and becomes 10, so the next pull asks for 20 again instead
                            // of skipping ahead.
                            start -= 10;
                        }
                    }

                }
            }
        });
    }

    private void initView() {
        ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnFooterRefreshListener(this);
        ptrv.setOnHeaderRefreshListener(this);

        gl_splb_et = (EditText) findViewById(R.id.gl_splb_et);
        gl_splb_saoma = (ImageView) findViewById(R.id.gl_splb_saoma);
        gl_splb_saoma.setOnClickListener(this);
        gl_splb_lv = (ListView) findViewById(R.id.gl_splb_lv);
        adapter = new GlsplbAdapter(this, "kccx");
        adapter.setIslingshou(islingshou);
        gl_splb_lv.setAdapter(adapter);

        gl_splb_et.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On key-down of this key code it hides the keyboard, takes the typed text as the
                // search key and reloads from the first page.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(GlKccxAty.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    et_name = gl_splb_et.getText().toString();
                    if (et_name == null) {
                        et_name = "";
                    }
                    start = 0;
                    state = STATE_REFRESH;
                    load();

                }
                // Returning false lets the field keep handling the key as well.
                return false;
            }
        });

    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.xsdd_title_tv);
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        title.setText(getResources().getString(R.string.库存查询));
        if (islingshou) {
            add.setVisibility(View.GONE);
        } else {
            add.setVisibility(View.VISIBLE);
        }
        back_ll.setOnClickListener(this);
        add.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xsdd_back_ll:
                finish();
                break;
            case R.id.xsdd_add://商品入库
                Intent i_add = new Intent(GlKccxAty.this, GlXjrkAty.class);
                startActivity(i_add);
                break;
            case R.id.xsdd_shaixuan:
                Intent i_shaixuan = new Intent(this, GlSxspkcAty.class);
                // The filter screen gets the current filter values to show, and this name, which
                // `callback` checks when the results come back.
                i_shaixuan.putExtra("name", "库存查询");
                i_shaixuan.putExtra("fenlei", fenlei);
                i_shaixuan.putExtra("pinpai", pinpai);
                i_shaixuan.putExtra("youhuo", isYouhuo);
                i_shaixuan.putExtra("wuhuo", isWuhuo);
                i_shaixuan.putExtra("shijian", isShijian);
                i_shaixuan.putExtra("xiaoliang", isXiaoliang);
                i_shaixuan.putExtra("fenlei_n", fenlei_n);
                i_shaixuan.putExtra("pinpai_n", pinpai_n);
                startActivity(i_shaixuan);
                break;
            case R.id.gl_splb_saoma:
                Intent in3 = new Intent(GlKccxAty.this, MipcaActivityCapture.class);
                // The scan screen is opened with this marker; its result reaches this list only
                // through the broadcast handled above.
                in3.putExtra("nali", "商品库");
                startActivity(in3);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a one-second delay it moves to the next page and appends it.
        ptrv.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("上拉加载");
                start = start + 10;
                state = STATE_MORE;
                load();
                // This runs right after the request is posted, so the footer closes before the new
                // page arrives and the adapter's own methods add the rows.
                adapter.notifyDataSetChanged();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a one-second delay it reloads the first page, and the header is closed without
        // waiting for the reply.
        ptrv.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("下拉更新");
                start = 0;
                state = STATE_REFRESH;
                load();
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void callback(Bundle bundle) {
        // The mode and offset are reset even when the bundle is meant for another screen, though
        // only a matching name triggers a reload.
        state = STATE_REFRESH;
        start = 0;
        if (bundle.getString("name").equals("库存查询")) {
            // The search key is taken from the text field, so a key set only by a broadcast is
            // replaced here.
            et_name = gl_splb_et.getText().toString();
            fenlei = bundle.getString("fenlei");
            pinpai = bundle.getString("pinpai");
            isXiaoliang = bundle.getBoolean("xiaoliang");
            isShijian = bundle.getBoolean("shijian");
            isYouhuo = bundle.getBoolean("youhuo");
            isWuhuo = bundle.getBoolean("wuhuo");
            fenlei_n = bundle.getString("fenlei_n");
            pinpai_n = bundle.getString("pinpai_n");
            start = 0;
            state = STATE_REFRESH;
            load();
        }
    }
}
