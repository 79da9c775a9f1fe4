/*
 * Shows the paged list of retail return orders fetched from the server, filtered by an
 * order-number search box and by date and buyer filters that arrive through the application
 * callback. Every trigger sets the shared start offset, state and filter fields and then calls
 * Load. The triggers are the first start, pull down, pull up, Enter in the search box, a filter
 * result and the EventBus refresh message. Load turns those fields into request parameters, and
 * its response handler either replaces the adapter's rows or appends to them depending on state,
 * so state must be set before each Load call.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.LsddAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 零售退货单界面
 */
public class LsThdAty extends AutoLayoutActivity implements WUYEApplication.ShuaXinListener, View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ListView gl_khlb_lv;
    private LsddAdapter adapter;
    private PullToRefreshView ptrv;
    private EditText gl_khlb_et;
    /**
     * The two modes that Load's response handler distinguishes: STATE_REFRESH replaces the list,
     * STATE_MORE appends to it.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Offset sent as the start parameter; it is reset to 0 on every refresh and raised by 10 per
     * load-more, matching limit.
     */
    private int start = 0;
    private int limit = 10;
    private int state = STATE_REFRESH;
    private int loadSeq = 0;

    private String load_url;
    private String sion;
    /**
     * Search text sent as order_no; it is null until the first Enter or refresh, which is why Load
     * checks it for null.
     */
    private String et_s;

    /**
     * These filter values start as empty strings rather than null because Load calls equals on
     * them and leaves a parameter out when it is empty.
     */
    private String time_s = "";
    private String time_e = "";
    private String dd_id = "";
    private String dd_name = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_khlb);
        WUYEApplication app = (WUYEApplication) getApplication();
        // Registers this activity with the application so that its callback method receives filter
        // results.
        app.addListener(this);
        // Registered here and unregistered in onDestroy, so OnEvent only fires while the activity
        // exists.
        EventBus.getDefault().register(this);
        // initInfo must run before Load because it builds load_url from the session id, and
        // initView must run before Load because the response handler writes to the adapter.
        initInfo();
        initTitle();
        initView();
        Load();
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        // Sent by the detail screen after an approve or cancel; it reloads the first page and
        // drops any search text, but keeps the date and buyer filters.
        if (event.getMsg().equals("新增退货单成功")) {
            start = 0;
            state = STATE_REFRESH;
            gl_khlb_et.setText("");
            et_s = "";
            Load();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((WUYEApplication) getApplication()).removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.xsdd_title_tv);
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);

        title.setText(getResources().getString(R.string.退货单));

        back_ll.setOnClickListener(this);
        add.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
    }

    private void initView() {
        adapter = new LsddAdapter(this);
        adapter.setFrom("零售退货单");
        gl_khlb_lv = (ListView) findViewById(R.id.gl_khlb_lv);
        gl_khlb_lv.setAdapter(adapter);

        ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);

        gl_khlb_et = (EditText) findViewById(R.id.gl_khlb_et);
        gl_khlb_et.setHint(getResources().getString(R.string.请输入业务单号搜索));
        gl_khlb_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Reads the search text and reloads the first page in replace mode.
                    start = 0;
                    state = STATE_REFRESH;
                    et_s = gl_khlb_et.getText().toString();
                    Load();
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });
    }

    private void initInfo() {
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        // The session id read from shared preferences is appended to the query URL; it is an empty
        // string if no session was stored.
        load_url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/queryRetorder?sessionid=" + sion;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xsdd_back_ll:
                finish();
                break;
            case R.id.xsdd_add:
                Intent i_add = new Intent(this, LsXzthdAty.class);
                startActivity(i_add);
                break;
            case R.id.xsdd_shaixuan:
                Intent i_saixuan = new Intent(this, GlZjlssxAty.class);
                // The current filter values are passed to the filter screen so that it can show
                // them.
                i_saixuan.putExtra("from", "零售退货单");
                i_saixuan.putExtra("time_s", time_s);
                i_saixuan.putExtra("time_e", time_e);
                i_saixuan.putExtra("dd_id", dd_id);
                i_saixuan.putExtra("dd_name", dd_name);
                startActivity(i_saixuan);
                break;
        }
    }


    @Override
    public void callback(Bundle bundle) {
        // Only bundles whose name is "销售订单" are handled and any other name is ignored; a new
        // filter always restarts from the first page in replace mode.
        if (bundle.getString("name").equals("销售订单")) {
            start = 0;
            state = STATE_REFRESH;
            time_s = bundle.getString("time_s");
            time_e = bundle.getString("time_e");
            // The filter screen's placeholder labels mean no value, so they are turned into empty
            // strings; for example time_s "开始时间" becomes "" and Load then sends no dd1_s.
            if (time_e.equals("结束时间")) {
                time_e = "";
            }
            if (time_s.equals("开始时间")) {
                time_s = "";
            }
            dd_id = bundle.getString("id");
            dd_name = bundle.getString("dd_name");
            System.out.println(time_s);
            Load();
        }

    }

    private void Load() {
        // Each filter goes into the request only when it is non-empty, so an empty field means no
        // restriction on that column.
        Map<String, Object> map = new HashMap<>();
        if (!time_s.equals("")) {
            map.put("dd1_s", time_s);
        }
        if (!time_e.equals("")) {
            map.put("dd1_e", time_e);
        }
        if (!dd_id.equals("")) {
            map.put("buyer_id", dd_id);
        }
        if (et_s != null && !et_s.equals("")) {
            map.put("order_no", et_s);
        }
        // Results are sorted with the newest dd1 first, and start and limit select the page; for
        // example, after two pull-ups start is 20 and limit is 10.
        map.put("ordersort", "dd1 desc");
        map.put("start", start);
        map.put("limit", limit);
        final int reqState = state;
        if (state == STATE_REFRESH) {
            loadSeq++;
        }
        final int seq = loadSeq;
        Xpost.post(this, load_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (seq != loadSeq) {
                    return;
                }
                OrderRecordBean bean = new Gson().fromJson(result, OrderRecordBean.class);
                // Nothing on the screen changes unless ret_status is "ok".
                if (bean.getRet_status().equals("ok")) {
                    if (reqState == STATE_REFRESH) {
                        adapter.setItems(bean.getResultlist());
                    }
                    if (reqState == STATE_MORE) {
                        adapter.addItems(bean.getResultlist());
                    }
                    // An empty page gives a no-data toast on refresh and a no-more toast on
                    // load-more; in load-more mode, the advanced start is rolled back.
                    if (bean.getResultlist().size() == 0) {
                        if (reqState == STATE_REFRESH) {
                            ShowToast.Show(LsThdAty.this, getResources().getString(R.string.暂时没有退货数据));
                        }
                        if (reqState == STATE_MORE) {
                            ShowToast.Show(LsThdAty.this, getResources().getString(R.string.没有更多了));
                            start = start - 10;
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Waits one second before refreshing; the header spinner is closed right after Load is
        // called, without this code waiting for the response.
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                start = 0;
                state = STATE_REFRESH;
                gl_khlb_et.setText("");
                et_s = "";
                Load();
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // Advances by 10, the same as limit, so the next request starts after the rows
                // already shown; for example, it goes from 0 to 10 for the second page.
                start = start + 10;
                state = STATE_MORE;
                Load();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }
}
