/*
 * Shows a paged customer list that can be narrowed by name, group and area. Load builds its
 * request from shared paging and filter fields, then replaces or appends the adapter's items
 * according to state. The search key, pull-down, pull-up and EventBus messages each adjust start,
 * state and the filters before calling Load. When the what extra is non-empty, the add and filter
 * buttons are hidden and what is passed to the adapter.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.SupermarketListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.GlKhlbAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlKhlbAty extends AutoLayoutActivity implements View.OnClickListener ,PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener{

	private PullToRefreshView ptrv;
	private ListView gl_khlb_lv;
	private GlKhlbAdapter adapter;
	private String url;
	/**
	 * STATE_REFRESH makes Load's callback replace the adapter items, and STATE_MORE makes it
	 * append them. start is the offset of the requested page and limit the page size.
	 */
	protected int STATE_REFRESH = 1;
	protected int STATE_MORE = 2;
	private int start=0, limit=10;
	private int state = STATE_REFRESH;
	private int loadSeq = 0;
	private String sion,what = "";
    private EditText gl_khlb_et;
    private String et_s = "";
    /**
     * An empty id or "-1" means no filter, so Load leaves the matching parameter out.
     */
    private String fz_id = "", fz_name = "";
    private String qy_id = "", qy_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_gl_khlb);
		// Registered before the first Load and unregistered in onDestroy, so events are only
		// received while the activity exists.
		EventBus.getDefault().register(this);
		initInfo();
		initTitle();
		initView();
		Load();
	}

	@Subscribe
	public void OnEvent(StrEvent strEvent){
        // The filter message carries the group in id1/name and the area in id2/str. Both messages
        // restart from the first page and keep the current search text.
        if(strEvent.getMsg().equals("筛选客户")){
            state = STATE_REFRESH;
            start = 0;
            fz_id = strEvent.getId1();
            fz_name = strEvent.getName();
            qy_id = strEvent.getId2();
            qy_name = strEvent.getStr();
            Load();
        }else if(strEvent.getMsg().equals("删除客户")){
            state = STATE_REFRESH;
            start = 0;
            Load();
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void Load(){
		final int reqState = state;
		if(state == STATE_REFRESH){
			loadSeq++;
		}
		final int seq = loadSeq;
		Map<String, Object> param = new HashMap<>();
		param.put("start", start);
		param.put("limit", limit);
        // An empty search term also clears the box, which keeps it in step after the pull-down
        // refresh resets et_s.
        if(et_s.equals("")){
            gl_khlb_et.setText("");
        }else{
            param.put("cust_name", et_s);
        }
        if(!fz_id.equals("") && !fz_id.equals("-1")){
            param.put("vip_star", fz_id);
        }
        if(!qy_id.equals("") && !qy_id.equals("-1")){
            param.put("agrp_id", qy_id);
        }
		Xpost.post(this, url, param, new SetSuccesClick() {
			@Override
			public void Set(String result) {
				if(seq != loadSeq){
					return;
				}
				SupermarketListBean bean = new Gson().fromJson(result, SupermarketListBean.class);
                // The page replaces the list on refresh and is appended on load-more; any other
                // state value leaves the adapter untouched.
                if(reqState == STATE_REFRESH){
					adapter.setItems(bean.getResultlist());
                }else if(reqState == STATE_MORE){
					adapter.addItems(bean.getResultlist());
                }
			}
		});
	}

	/**
	 * Starts empty and is handed to the adapter; results afterwards reach the adapter through
	 * setItems and addItems.
	 */
	private List<SupermarketListBean.Resultlist> list;

	private void initInfo() {
		list = new ArrayList<SupermarketListBean.Resultlist>();
		what = getIntent().getStringExtra("what");
		sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
		url = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/queryCustomer?sessionid=" + sion;
	}

	private void initView() {
		ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
		ptrv.setOnHeaderRefreshListener(this);
		ptrv.setOnFooterRefreshListener(this);
		// adapter must exist before Load's callback runs, which is why initView comes before Load
		// in onCreate.
		adapter = new GlKhlbAdapter(this,what,list);
		gl_khlb_lv = (ListView) findViewById(R.id.gl_khlb_lv);
		gl_khlb_lv.setAdapter(adapter);
        //监听回车键
        gl_khlb_et = (EditText) findViewById(R.id.gl_khlb_et);
        gl_khlb_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == 66){
                    //监听到回车键后，按输入内容从第一页重新请求
                    start = 0;
                    state = STATE_REFRESH;
                    et_s = gl_khlb_et.getText().toString();
                    Load();
                }
                // Returning false leaves the key unconsumed, so the EditText still handles it
                // itself.
                return false;
            }
        });
	}
	
	private void initTitle() {
		TextView xsdd_title_tv = (TextView) findViewById(R.id.xsdd_title_tv);
		xsdd_title_tv.setText(getResources().getString(R.string.客户列表));
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
		back_ll.setOnClickListener(this);
        add.setOnClickListener(this);
        shaixuan.setOnClickListener(this);

		// A non-empty what hides the add and filter buttons; a null or empty one shows them.
		if (what != null && !what.equals("")) {
            add.setVisibility(View.GONE);
            shaixuan.setVisibility(View.GONE);
		} else {
            add.setVisibility(View.VISIBLE);
            shaixuan.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xsdd_back_ll://返回按钮
			finish();
			break;
		case R.id.xsdd_add: {
            Intent i_add = new Intent(this,GlXzkhAty.class);
            i_add.putExtra("from","新增");
			startActivity(i_add);
			break;
		}
        case R.id.xsdd_shaixuan: {
            Intent i_shaixuan = new Intent(this,GlSxkh1Aty.class);
            // The current group and area selection is passed along so the filter screen can start
            // from it.
            i_shaixuan.putExtra("fz_id",fz_id);
            i_shaixuan.putExtra("fz_name",fz_name);
            i_shaixuan.putExtra("qy_id",qy_id);
            i_shaixuan.putExtra("qy_name",qy_name);
            startActivity(i_shaixuan);
            break;
        }
		default:
			break;
		}
	}
	
	//下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
		// Waits one second before reloading. onHeaderRefreshComplete is called right after Load is
		// started, not when its response arrives.
		ptrv.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("下拉更新");
				start = 0;
				state = STATE_REFRESH;
                // Pull-down drops the search term, so Load also empties the search box.
                et_s = "";
				Load();
				ptrv.onHeaderRefreshComplete();
			}
		}, 1000);
	}

    // 上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
		ptrv.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("上拉加载");
				// The offset advances by 10, the same as limit, so pages start at 0, 10, 20 and so
				// on.
				start = start + 10;
				state = STATE_MORE;
				Load();
				adapter.notifyDataSetChanged();
				ptrv.onFooterRefreshComplete();
			}
		}, 1000);
	}

}
