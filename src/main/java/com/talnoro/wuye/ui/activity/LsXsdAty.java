/*
 * Shows a paged, searchable list of sales deals fetched from the queryDeals endpoint with the
 * stored session id. Every reload goes through Load, which builds request parameters from shared
 * fields (date range, buyer id, deal number, start, limit), then either replaces or appends
 * adapter rows depending on state. Reloads are triggered by onCreate, the Enter key in the search
 * box, pull down or pull up, the filter screen's callback, and a "销售单" StrEvent posted by the
 * detail screen. Callers must set start and state before calling Load.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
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
 * 销售单
 */
public class LsXsdAty extends AutoLayoutActivity implements View.OnClickListener, WUYEApplication.ShuaXinListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Load reads state to decide whether the response replaces the list or is appended to it.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Offset sent to the server; reset to 0 by every refresh path and raised by 10 on each footer
     * pull.
     */
    private int start = 0;
    private int limit = 10;
    private int state = STATE_REFRESH;
    
    /**
     * An empty string means the filter is left out of the request in Load.
     */
    private String time_s="",time_e="";
    private String dd_id="",dd_name="";

    private String sion;    //会话ID
    private String load_url; //加载地址
    
    /**
     * Null until the first search or refresh, which is why Load checks for null as well as empty.
     */
    private String et_s;
    private EditText gl_khlb_et;
    private ListView gl_khlb_lv;
    private PullToRefreshView ptrv;

    private LsddAdapter adapter;
    /**
     * Read from the intent in initInfo; when true the add button is hidden and the adapter gets an
     * extra source tag.
     */
    private boolean xzglzh = false;  //新增关联账号
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_khlb);
        WUYEApplication app = (WUYEApplication) getApplication();
        // Hands this activity to the application as a ShuaXinListener; callback below is that
        // interface's method and receives filter results.
        app.addListener(this);
        // Paired with unregister in onDestroy so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().register(this);
        // initInfo must run first because initTitle and initView read xzglzh and Load needs
        // load_url and the adapter.
        initInfo();    //初始化数据
        initTitle();   //初始化标题
        initView();
        Load();        //加载数据
    }
    //EventBus方法一
    @Subscribe
    public void OnEvent(StrEvent event) {
        System.out.println(" ");
        // Only the "销售单" message is handled; it clears the search text and reloads the first page,
        // while date and buyer filters stay in place.
        if(event.getMsg().equals("销售单")){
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
        title.setText(getResources().getString(R.string.销售单));
        if(xzglzh){
            add.setVisibility(View.GONE);
        }
        back_ll.setOnClickListener(this);
        add.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
    }

    private void initView() {
        adapter = new LsddAdapter(this);
        adapter.setFrom("销售单");
        if(xzglzh){
            adapter.setSxfrom("新增退货单");
        }
        gl_khlb_lv = (ListView) findViewById(R.id.gl_khlb_lv);
        gl_khlb_lv.setAdapter(adapter);
        ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);

        gl_khlb_et = (EditText) findViewById(R.id.gl_khlb_et);
        gl_khlb_et.setHint(getResources().getString(R.string.请输入业务单号搜索));
        // Deal numbers are searched with a numeric keyboard.
        gl_khlb_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        gl_khlb_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    //搜索从第一页重新加载
                    start = 0;
                    state = STATE_REFRESH;
                    et_s = gl_khlb_et.getText().toString();
                    Load();
                }
                // Returning false lets the key event continue to the EditText's own handling.
                return false;
            }
        });
    }
    
    private void initInfo() {
        //获取上个界面跳转过来的东西
        xzglzh = getIntent().getBooleanExtra("xzglzh",false);
       //获取本地存储的会话ID
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        //获取加载地址
        load_url = Constant.INTERFACE+"/wap_mgr/deal.DealMgr/queryDeals?sessionid="+ sion;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xsdd_back_ll://返回上个界面
                finish();
                break;
            case R.id.xsdd_add://新增销售单
                //跳转到新增销售单界面
                Intent i_add = new Intent(this, LsXzxsAty.class);
                startActivity(i_add);
                break;
            case R.id.xsdd_shaixuan://筛选
                //跳转到筛选搜索界面
                Intent i_saixuan = new Intent(this, GlZjlssxAty.class);
                // Current filter values are passed along so the filter screen can show them.
                i_saixuan.putExtra("from", "销售单");
                i_saixuan.putExtra("time_s",time_s);
                i_saixuan.putExtra("time_e",time_e);
                i_saixuan.putExtra("dd_id",dd_id);
                i_saixuan.putExtra("dd_name",dd_name);
                startActivity(i_saixuan);
                break;
            default:
                break;
        }
    }
    //筛选界面的回调
    @Override
    public void callback(Bundle b) {
        //接收筛选的数据
        if(b.getString("name").equals("销售订单")){
            start = 0;
            state = STATE_REFRESH;
            time_s =b.getString("time_s");
            time_e =b.getString("time_e");
            // The placeholder texts "结束时间" and "开始时间" mean no date was picked, so they become "",
            // which Load omits.
            if(time_e.equals("结束时间"))
                time_e="";
            if(time_s.equals("开始时间"))
                time_s="";
            dd_id = b.getString("id");
            dd_name = b.getString("dd_name");
            Load();
        }
    }
    /**
     * Example: with no filters, start 20 and et_s "123", the map is {start: 20, limit: 10,
     * deal_no: "123"}.
     */
    private void Load() {
        //初始化map加载的数据
        Map<String,Object> map = new HashMap<>();
        
        if(!time_s.equals("")){
            map.put("dd1_s",time_s);
        }
        if(!time_e.equals("")){
            map.put("dd1_e",time_e);
        }
          if(!dd_id.equals("")){
            map.put("buyer_id",dd_id);
        }
        
        map.put("start",start);
        map.put("limit",limit);
        if(et_s != null && !et_s.equals("")){
            map.put("deal_no",et_s);
        }
        final int reqState = state;
        Xpost.post(this, load_url, map, new SetSuccesClick() {
            @Override
            public void Set(String data) {
                // The response JSON is parsed into OrderRecordBean and its resultlist feeds the
                // adapter.
                OrderRecordBean bean = new Gson().fromJson(data, OrderRecordBean.class);
                // A non-empty page replaces the rows on refresh and is appended on load-more.
                if (bean.getResultlist().size() != 0) {
                    if (reqState == STATE_REFRESH)
                        adapter.setItems(bean.getResultlist());
                    else if (reqState == STATE_MORE)
                        adapter.addItems(bean.getResultlist());
                } else if (reqState == STATE_REFRESH) {
                    adapter.setItems(bean.getResultlist());
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.暂时没有订货数据));
                } else if (reqState == STATE_MORE) {
                    adapter.addItems(bean.getResultlist());
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有更多了));
                    start -= 10;
                }
            }
        });
    }
    //下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reloads after a 1000 ms delay; onHeaderRefreshComplete runs as soon as Load returns.
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                start = 0;
                state = STATE_REFRESH;
                // A pull-down clears the search box but keeps the date and buyer filters.
                gl_khlb_et.setText("");
                et_s = "";
                Load();
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }
    //上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // Advances by 10, the initial limit; successive pulls request offsets 10, 20, 30.
                start = start + 10;
                state = STATE_MORE;
                Load();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }
}
