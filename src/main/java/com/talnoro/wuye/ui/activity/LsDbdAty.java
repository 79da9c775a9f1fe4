/*
 * Shows a paged list of orders from the queryDhd endpoint, filtered by an optional date range and
 * an order number typed into the search box. Load builds the request from the shared fields start,
 * limit, state, time_s, time_e and dhd_no, and its callback replaces or appends adapter items
 * according to state. Reloads come from five sources: an EventBus StrEvent carrying "调拨单", the
 * application's ShuaXinListener callback, the Enter key in the search box, the pull-to-refresh
 * header and the pull-to-refresh footer. The filter button passes the current filter values to
 * GlZjlssxAty, and the add button opens LsKcdbAty.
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
import com.talnoro.wuye.bean.LsDbdlistBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.LsDbdAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LsDbdAty extends AutoLayoutActivity implements WUYEApplication.ShuaXinListener, View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
    private PullToRefreshView ptrv;
    private ListView gl_khlb_lv;
    private LsDbdAdapter adapter;
    private LsDbdlistBean bean;
    protected int STATE_REFRESH= 1;
    protected int STATE_MORE = 2;
    private int start =0;
    private int limit = 10;
    private int state= STATE_REFRESH;
    private int loadSeq = 0;
    /**
     * An empty string means the filter is unset; Load leaves out a date bound that is empty. dd_id
     * and dd_name are kept so they can be sent back to the filter screen.
     */
    private String sion,load_url,time_s ="",time_e="",dd_id = "",
            dd_name ="",
            dhd_no="";
    private EditText gl_khlb_et;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_khlb);
        WUYEApplication wuyeApplication = (WUYEApplication) getApplication();
        // Registers this activity so that callback receives the application's bundles. The
        // EventBus registration on the next line is undone in onDestroy.
        wuyeApplication.addListener(this);
        EventBus.getDefault().register(this);
        initInfo();
        initTitle();
        initView();
        Load();
    }

    @Subscribe
    public void OnEvent(StrEvent event){
        // Only the message "调拨单" is acted on. It goes back to the first page in replace mode and
        // clears the search box and dhd_no, so the list reloads unfiltered by number.
        if (event.getMsg().equals("调拨单")) {
            start = 0;
            state = STATE_REFRESH;
            gl_khlb_et.setText("");
            dhd_no="";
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
        title.setText(getResources().getString(R.string.调拨单));
        back_ll.setOnClickListener(this);
        add.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
    }

    private void initView() {
        adapter =new LsDbdAdapter(this);
        gl_khlb_lv = (ListView) findViewById(R.id.gl_khlb_lv);
        gl_khlb_lv.setAdapter(adapter);
        ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);
        gl_khlb_et = (EditText) findViewById(R.id.gl_khlb_et);
        gl_khlb_et.setHint(getResources().getString(R.string.请输入业务单号搜索));

        gl_khlb_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // On Enter press, the typed text becomes dhd_no and the list reloads from the
                // first page in replace mode. Returning false lets the EditText also handle the key.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    dhd_no = gl_khlb_et.getText().toString();
                    start = 0;
                    state = STATE_REFRESH;
                    Load();
                }
                return false;
            }
        });
    }

    private void initInfo() {
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        load_url = Constant.INTERFACE + "/wap_mgr/stocks.DhdMgr/queryDhd?sessionid=" + sion;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xsdd_back_ll:
                finish();
                break;
            case R.id.xsdd_add:
                Intent i_add = new Intent(this, LsKcdbAty.class);
                startActivity(i_add);
                break;
            // Sends the current filter values so the filter screen can show them. New values
            // arrive later through callback.
            case R.id.xsdd_shaixuan:
                Intent i_saixuan = new Intent(this, GlZjlssxAty.class);
                i_saixuan.putExtra("from", "调拨单");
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
        // Only bundles whose name is "销售订单" are handled, and each resets to the first page. The
        // placeholder texts "开始时间" and "结束时间" mean no bound was chosen and become "". For example,
        // time_s "开始时间" becomes "", so Load sends only dd1_e.
        if(bundle.getString("name").equals("销售订单")){
            start =0;
            state =  STATE_REFRESH;
            time_s = bundle.getString("time_s");
            time_e = bundle.getString("time_e");
            if(time_e.equals("结束时间"))
                time_e="";
            if(time_s.equals("开始时间"))
                time_s="";
            dd_id = bundle.getString("id");
            dd_name = bundle.getString("dd_name");
            Load();
        }
    }

    private void Load() {
        Map<String,Object> map =new HashMap<>();

        // Date bounds are sent only when set, while start, limit and dhd_no are always sent, with
        // dhd_no possibly "".
        if(!time_s.equals(""))
            map.put("dd1_s",time_s);

        if(!time_e.equals(""))
            map.put("dd1_e",time_e);

        map.put("start",start);
        map.put("limit",limit);
        map.put("dhd_no",dhd_no);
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
                bean= new Gson().fromJson(result,LsDbdlistBean.class);
                // With a non-empty result, rows replace the list or are appended to it. With an
                // empty result in replace mode, the list is cleared and a no-data toast is shown.
                // In append mode nothing is added, and a "no more" toast is shown.
                if(bean.getResultlist().size()!=0){
                    if (reqState == STATE_REFRESH) {
                        adapter.setItems(bean.getResultlist());
                    } else if (reqState == STATE_MORE) {
                        adapter.addItems(bean.getResultlist());
                    }
                }else  if (reqState == STATE_REFRESH) {
                    adapter.setItems(bean.getResultlist());
                    ShowToast.Show(getApplicationContext(),getResources().getString(R. string.暂时没有订货数据));
                } else if(reqState == STATE_MORE){
                    adapter.addItems(bean.getResultlist());
                    ShowToast.Show(getApplicationContext(), getResources().getString(R. string.没有更多了));
                    start -= 10;
                }
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Loading starts after a 1000 ms delay, goes back to the first page in replace mode and
        // clears the search box text. The header indicator is closed right after Load is called.
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                start = 0;
                state = STATE_REFRESH;
                gl_khlb_et.setText("");
                dhd_no="";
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
                // The offset steps by 10, matching limit, so pages run start 0, 10, 20, and so on,
                // each asking for 10 rows. The new rows are appended in STATE_MORE.
                start = start + 10;
                state = STATE_MORE;
                Load();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

}
