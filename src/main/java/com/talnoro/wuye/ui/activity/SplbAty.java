/*
 * Shows a paged, searchable product list loaded from a server query. Every reload goes through
 * load(), which reads the shared fields (offset, search text, brand, category and three flags),
 * posts them, and either replaces or extends the adapter's rows. Reloads come from onCreate, Enter
 * in the search box, pull down and pull up, filter results from the application's listener
 * callback, and a "HAODONGXI" broadcast. A refresh counter drops replies that a newer refresh has
 * overtaken. EventBus and the application listener are registered in onCreate and the receiver on
 * the first onResume; onDestroy releases all three.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品列表
 */

public class SplbAty extends AutoLayoutActivity
        implements
        WUYEApplication.ShuaXinListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
    /**
     * Read from the "where" extra; initTitle only attaches the add button's click handler when it
     * is null or empty.
     */
    private String where;
    private ImageView gl_splb_saoma;
    private EditText gl_splb_et;
    private String goodsListUrl;
    private ListView gl_splb_lv;
    private GlsplbAdapter adapter;
    private int shiOrFouFlag;
    /**
     * Session id from the USERDATE preferences, or "" when none is stored; it becomes the
     * sessionid query parameter of goodsListUrl.
     */
    private String sion;
    private PullToRefreshView ptrv;
    /**
     * State values: STATE_REFRESH makes a reply replace the list, and STATE_MORE makes it append.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * start is the offset sent to the server. Pull-up adds a literal 10, which matches limit, and
     * an empty page subtracts it again.
     */
    private int start=0,limit=10;//刷新数据时，每页的数量
    private int state = STATE_REFRESH;
    /**
     * Raised only by refresh requests. Each reply compares the value it captured with the current
     * one, so a reply sent before a newer refresh is dropped.
     */
    private int loadSeq = 0;
    /**
     * Category and brand ids chosen on the filter screen, sent as catid and brand_id.
     */
    private String fenlei, pinpai;
    /**
     * In-stock filter, sort by quantity left and sort by order day. They are set from the filter
     * screen's result in callback.
     */
    private boolean isYouhuo = false, isXiaoliang = false, isShijian = false;
    /**
     * Display names of the chosen category and brand, passed back to the filter screen when it is
     * reopened.
     */
    private String fenlei_n = "", pinpai_n = "";
    /**
     * Search text sent as search_key. It is null until the first Enter key, filter result or
     * broadcast sets it.
     */
    private String et_name;

    /**
     * Order matters: inintInfo sets where and goodsListUrl before initTitle and load use them, and
     * initView creates the adapter before load's reply needs it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_splb);
        EventBus.getDefault().register(this);
        inintInfo();
        initTitle();
        initView();
        load();
    }

    /**
     * A StrEvent only sets state back to refresh. No request is made here.
     */
    @Subscribe
    public void OnEvent(StrEvent event){
        state=STATE_REFRESH;
    }
    /**
     * Releases the application listener, EventBus and the receiver. The receiver is null-checked
     * because it is only created in onResume.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        ((WUYEApplication) getApplication()).removeListener(this);
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Builds the query from the current offset, search text and filters, then posts it; the reply
     * is applied according to state as it was when the request was sent.
     */
    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("limit", limit);
        // May be null when no search has happened yet.
        map.put("search_key", et_name);
        if (isYouhuo) {
            map.put("left_qtt_s", "1");
        }
        // Both sorts write the same "ordersort" key, so when both flags are set the order_day sort
        // replaces the qt_left one.
        if (isXiaoliang) {
            map.put("ordersort", "qt_left desc");
        }
        if (isShijian) {
            map.put("ordersort", "order_day desc");
        }
        // Both branches put brand_id, so the key is always sent, even with a null or empty value.
        if (pinpai != null && !pinpai.equals("")) {
            map.put("brand_id", pinpai);
        } else {
            map.put("brand_id", pinpai);
        }
        if (fenlei != null && !fenlei.equals("")) {
            // The category id is wrapped in commas; for example "12" is sent as ",12,".
            map.put("catid", "," + fenlei+",");
        }
        // The state is captured at send time, because pull or search handlers can change the field
        // before the reply arrives.
        final int reqState = state;
        // Example: a refresh raises loadSeq to 3 and a later pull-up also captures 3. If another
        // refresh raises it to 4 before that pull-up's reply arrives, the reply fails the check
        // and is ignored.
        if (state == STATE_REFRESH) {
            loadSeq++;
        }
        final int seq = loadSeq;
        Xpost.post(SplbAty.this, goodsListUrl, map,
                new SetSuccesClick() {

                    @Override
                    public void Set(String result) {
                        if (seq != loadSeq) {
                            return;
                        }

                        // When the parsed list is null, nothing is changed and no toast is shown.
                        ShangPinListBean tp=new Gson().fromJson(result,ShangPinListBean.class);
                        if(tp.getResultlist()!=null){
                            if(tp.getResultlist().size()!=0){
                                if (reqState == STATE_REFRESH) {
                                    adapter.setItems(tp.getResultlist());
                                }
                                if (reqState == STATE_MORE) {
                                    adapter.addItems(tp.getResultlist());
                                }
                            }else{
                                // An empty first page still calls setItems with the empty list,
                                // which clears the old rows, and then shows the no-goods message.
                                if (reqState == STATE_REFRESH) {
                                    adapter.setItems(tp.getResultlist());
                                    ShowToast.Show(SplbAty.this,getResources().getString(R.string.没有商品));
                                }
                                if (reqState == STATE_MORE) {
                                    adapter.addItems(tp.getResultlist());
                                    ShowToast.Show(SplbAty.this,getResources().getString(R.string.没有更多了));
                                    // Undoes the step made by pull-up. For example, start goes
                                    // from 20 to 30, the page comes back empty and start returns
                                    // to 20, so the next pull-up asks for offset 30 again.
                                    start -= 10;
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Registers this activity as an application listener so that callback receives filter results.
     * onDestroy removes it.
     */
    private void inintInfo() {
        where = getIntent().getStringExtra("where");
        shiOrFouFlag = getSharedPreferences("SFXSTP", Context.MODE_PRIVATE)
                .getInt("shiorfou", 0);
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString(
                "sessionId", "");
        goodsListUrl = Constant.INTERFACE+"/wap/goods.SearchGoods/queryGoods?sessionid=" + sion;
        WUYEApplication app = (WUYEApplication) getApplication();
        app.addListener(this);
    }


    private void initView() {
        ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnFooterRefreshListener(this);
        ptrv.setOnHeaderRefreshListener(this);
        gl_splb_et = (EditText) findViewById(R.id.gl_splb_et);
        // Acts only on the key-down half of Enter, so one press triggers one search. Returning
        // false leaves the key to the EditText's normal handling.
        gl_splb_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    et_name = gl_splb_et.getText().toString();
                    if (et_name == null) {
                        et_name = "";
                    }
                    // A new search restarts from the first page and replaces the list.
                    start=0;
                    state=STATE_REFRESH;
                    load();
                }
                return false;
            }
        });

        gl_splb_saoma = (ImageView) findViewById(R.id.gl_splb_saoma);
        gl_splb_saoma.setOnClickListener(this);
        gl_splb_lv = (ListView) findViewById(R.id.gl_splb_lv);
        // The adapter instance is shared with load's reply handler, which replaces or appends its
        // items.
        adapter = new GlsplbAdapter(SplbAty.this, "splb");
        gl_splb_lv.setAdapter(adapter);

    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.xsdd_title_tv);
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        // The add button is always hidden. The chain below only decides whether it also gets a
        // click listener.
        add.setVisibility(View.GONE);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        title.setText(getResources().getString(R.string.商品列表));
        back_ll.setOnClickListener(this);

        if (where == null) {
            add.setOnClickListener(this);
        } else if (where.equals("")) {
            add.setOnClickListener(this);
        } else if (where.equals("yewu")) {
            add.setVisibility(View.GONE);
        }

        shaixuan.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xsdd_back_ll:
                SplbAty.this.finish();
                break;
            // The filter screen receives the current selections and the label "业务商品列表". callback
            // accepts only bundles carrying that same name.
            case R.id.xsdd_shaixuan:
                Intent i_shaixun = new Intent(this, GlSxspkcAty.class);
                i_shaixun.putExtra("name", "业务商品列表");
                i_shaixun.putExtra("fenlei", fenlei);
                i_shaixun.putExtra("pinpai", pinpai);
                i_shaixun.putExtra("youhuo", isYouhuo);
                i_shaixun.putExtra("shijian", isShijian);
                i_shaixun.putExtra("xiaoliang", isXiaoliang);
                i_shaixun.putExtra("fenlei_n", fenlei_n);
                i_shaixun.putExtra("pinpai_n", pinpai_n);
                startActivity(i_shaixun);
                break;
            // Opens the scan screen, tagged "商品库" in the "nali" extra.
            case R.id.gl_splb_saoma:
                Intent in3 = new Intent(this, MipcaActivityCapture.class);
                in3.putExtra("nali", "商品库");
                startActivity(in3);

                break;
            default:
                break;
        }
    }

    /**
     * After a one-second delay, advances the offset by 10 and requests an appended page. The
     * footer is marked complete right after the request is sent, not when the reply arrives,
     * because load returns before the reply.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        ptrv.postDelayed(new Runnable() {

            @Override
            public void run() {

                System.out.println("上拉加载");

                start+=10;
                state = STATE_MORE;
                load();
                adapter.notifyDataSetChanged();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * After a one-second delay, returns to offset 0 and requests a replacing page. The header is
     * marked complete as soon as the request is sent.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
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

    /**
     * Called through the application listener. Bundles whose "name" differs from the filter
     * screen's label are ignored. The name must be non-null, since equals is called on it. The
     * search box's current text is taken along with the new filters.
     */
    @Override
    public void callback(Bundle bundle) {
        String name = bundle.getString("name");
        if (name.equals("业务商品列表")) {
            et_name = gl_splb_et.getText().toString();
            fenlei = bundle.getString("fenlei");
            pinpai = bundle.getString("pinpai");
            isXiaoliang = bundle.getBoolean("xiaoliang");
            isShijian = bundle.getBoolean("shijian");
            isYouhuo = bundle.getBoolean("youhuo");
            fenlei_n = bundle.getString("fenlei_n");
            pinpai_n = bundle.getString("pinpai_n");
            start = 0;
            state = STATE_REFRESH;
            load();
        }

    }

    // 广播接收器
    private  BulletinBroadcastReceiver receiver;

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on the first resume only and unregistered in onDestroy.
        if (receiver == null) {
            receiver = new  BulletinBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("HAODONGXI");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later the receiver is registered as not exported, so it takes only
                // broadcasts sent from within this app.
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        }

    }

    /**
     * A "HAODONGXI" broadcast turns its "assetLabelNo" extra into the search text and reloads from
     * the first page. The search box itself is not updated.
     */
    class  BulletinBroadcastReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();


            if (action.equals("HAODONGXI")) {
                et_name = intent.getStringExtra("assetLabelNo");
                start = 0;
                state = STATE_REFRESH;
                load();
            }

        }
    }
}
