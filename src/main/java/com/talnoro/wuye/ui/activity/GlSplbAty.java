/*
 * Shows a paged, filterable goods list fetched from the server's queryGoods endpoint, and lets the
 * user search, scan, filter, refresh and page through it. The search Enter key, pull-down,
 * pull-up, the application filter callback and the scan broadcast each set start and state and
 * then call load. A "删除商品" EventBus message calls load with whatever start and state are current.
 * load posts the request, and its callback replaces or appends adapter rows. The filter flags,
 * start, state and loadSeq are shared fields that carry the query between these entry points. The
 * EventBus, application listener and receiver registrations are undone in onDestroy.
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

public class GlSplbAty extends AutoLayoutActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener,WUYEApplication.ShuaXinListener{
	/**
	 * The two state values tell load's response handler whether to replace the list (refresh) or
	 * append to it (more).
	 */
	protected int STATE_REFRESH =1;
	protected int STATE_MORE = 2;
	/**
	 * Row offset of the next request: a footer pull adds 10, each new query resets it to 0, and an
	 * empty "more" page steps it back by 10.
	 */
	private int start = 0;
	private int limit = 10;
	private PullToRefreshView ptrv;
	private int state = STATE_REFRESH;
	/**
	 * Generation counter that only refresh requests increase; a response whose captured value no
	 * longer matches is dropped. Example: refresh 1 is sent, then refresh 2; if response 1 arrives
	 * last, 1 != 2 and it is ignored.
	 */
	private int loadSeq = 0;
	private EditText gl_splb_et;
	private ImageView gl_splb_saoma;
	private ListView gl_splb_lv;
	private BulletinBroadcastReceiver receiver; 
	private String queryUrl;
	private int shiOrFouFlag;
	private String sion;
	private GlsplbAdapter adapter;
	private String where;
	/**
	 * Filter flags are set only by callback, and onClick hands them back to the filter screen so
	 * it can prefill.
	 */
	private boolean isYouhuo = false;
	private boolean isXiaoliang = false;
	private boolean isShijian = false;
	private boolean isWuhuo = false;
	/**
	 * Display names of the chosen category and brand; they are only passed to and from the filter
	 * screen and never sent in a request.
	 */
	private String fenlei_n = "";
	private String pinpai_n = "";
	private boolean islingshou = false;

	private String fenlei;//显示分类
	private String pinpai;//显示品牌
	private String et_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_gl_splb);
		EventBus.getDefault().register(this);// 注册EventBus。
		inintInfo();
		initTitle();
		initView();
		load();
	}
	@Subscribe
	public void OnEvent(StrEvent event){
		if(event.getMsg().equals("删除商品")){
			load();
		}
	}
	/**
	 * Builds one page request from the current filter state; callers must set start and state
	 * first, since the response handler uses the state the request was sent with to decide
	 * between replacing and appending rows.
	 */
	private void load() {
		// The page size is sent as 10, matching the step that the footer pull and the empty-page
		// rollback apply to start.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("start", start);
		map.put("limit", 10);
		map.put("search_key",et_name);
		// Sort clauses are added in order, sales first and then time when both are set; orderby is
		// sent only if at least one exists.
		List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
		if(isYouhuo){
			map.put("left_qtt_s", "1");
		}
		if(isWuhuo){
			map.put("no_stocks", "1");
		}
		if(isXiaoliang){
			Map<String, Object> map1 = new HashMap<String,Object>();
			map1.put("sort", "qt_left");
			map1.put("dir", "desc");
			list_map.add(map1);
		}
		if(isShijian){
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("sort", "order_day");
			map1.put("dir", "desc");
			list_map.add(map1);
		}
		if(list_map.size()!=0){
			map.put("orderby", list_map);
		}
		if(pinpai!=null&&!pinpai.equals("")){
			map.put("brand_id", pinpai);
		}else{
			map.put("brand_id", pinpai);
		}
		if(fenlei!=null&&!fenlei.equals("")){
			// The category id is wrapped in commas, e.g. "5" becomes ",5,".
			map.put("catid",","+fenlei+",");
		}
	
		System.out.println(queryUrl);
		// The state and sequence are captured now, because another load can change the fields
		// before this response arrives.
		final int reqState = state;
		if(state == STATE_REFRESH){
			loadSeq++;
		}
		final int seq = loadSeq;
		Xpost.post(this, queryUrl, map,new SetSuccesClick() {
			
			@Override
			public void Set(String result) {
				if(seq != loadSeq){
					return;
				}
				ShangPinListBean tp =new Gson().fromJson(result, ShangPinListBean.class);
				// A response with a null result list leaves the rows, the offset and the toast
				// untouched.
				if(tp.getResultlist()!=null){
				  if(tp.getResultlist().size()!=0){
					  if(reqState==STATE_REFRESH){
						  adapter.setItems(tp.getResultlist());
					   }
					  	if(reqState==STATE_MORE){
						  adapter.addItems(tp.getResultlist());
						}  
				  }else{
					  if(reqState==STATE_REFRESH){
						  adapter.setItems(tp.getResultlist());
						  ShowToast.Show(GlSplbAty.this, getResources().getString(R.string.没有商品));
					   }
					  	if(reqState==STATE_MORE){
						  adapter.addItems(tp.getResultlist());
						  ShowToast.Show(GlSplbAty.this, getResources().getString(R.string.没有更多了));
						  // Undoes the footer's increment, e.g. start 20 becomes 30 on a pull, the
						  // page is empty, and start returns to 20 so the next pull asks for the
						  // same offset.
						  start -= 10;
						}  
				  }
				   
				}
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((WUYEApplication) getApplication()).removeListener(this);
		EventBus.getDefault().unregister(this);// 注销
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	private void inintInfo() {
		// Runs before initTitle and initView, which read where and islingshou.
		islingshou =getIntent().getBooleanExtra("islingshou", false);
		where = getIntent().getStringExtra("where");
		SharedPreferences sharedPreferences = getSharedPreferences("SFXSTP",
				Activity.MODE_PRIVATE);
		shiOrFouFlag = sharedPreferences.getInt("shiorfou", 0);
		sion = this.getSharedPreferences("USERDATE", Activity.MODE_PRIVATE).getString("sessionId", "");
		// The session id saved under USERDATE rides in the query string; it is empty if none was
		// stored.
		queryUrl = Constant.INTERFACE+"/wap_mgr/goods.GoodsMgr/queryGoods?sessionid="+sion;
		WUYEApplication app = (WUYEApplication)getApplication();
		app.addListener(this);
		
	}

	private void initView() {
		ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
		ptrv.setOnFooterRefreshListener(this);
		ptrv.setOnHeaderRefreshListener(this);
		gl_splb_et = (EditText) findViewById(R.id.gl_splb_et);
		gl_splb_et.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 //keyCode == KeyEvent.KEYCODE_ENTER表示回车键  
				 if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){  
				 		//强制隐藏Android输入法窗口 
				 		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				        // Enter on key-down hides the keyboard and starts a fresh search from
				        // offset 0; returning false still lets the field handle the key itself.
				        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
				        
				        et_name = gl_splb_et.getText().toString();
				        if(et_name==null){
				        	et_name = "";
				        }
				      	start = 0;
						state = STATE_REFRESH;
						load();
				 }  
				return false;
			}
		});
	
		gl_splb_saoma = (ImageView) findViewById(R.id.gl_splb_saoma);
		gl_splb_saoma.setOnClickListener(this);
		gl_splb_lv = (ListView) findViewById(R.id.gl_splb_lv);
		adapter = new GlsplbAdapter(this,"glsplb");
		adapter.setIslingshou(islingshou);
		gl_splb_lv.setAdapter(adapter);
		
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.xsdd_title_tv);
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
		ImageView add = (ImageView) findViewById(R.id.xsdd_add);

		add.setOnClickListener(this);
		ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
		title.setText(getResources().getString(R.string.商品列表));
		back_ll.setOnClickListener(this);
		// The add button is hidden only when where is "yewu"; in every other case it keeps the
		// click listener set above.
		if(where==null){
			add.setOnClickListener(this);
		}else if(where.equals("")){
			add.setOnClickListener(this);
		}else if(where.equals("yewu")){
			add.setVisibility(View.GONE);
		}
		shaixuan.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xsdd_back_ll:
			this.finish();
			break;
		case R.id.xsdd_add:
			Intent i_add = new Intent(GlSplbAty.this, GlXjspAty.class);
			startActivity(i_add);
			break;
		case R.id.xsdd_shaixuan:
			// The name "业务商品列表" is the same tag that callback checks, so the filter result is
			// applied only to this list.
			Intent i_shaixun = new Intent(this, GlSxspkcAty.class);
			i_shaixun.putExtra("name", "业务商品列表");
			i_shaixun.putExtra("fenlei", fenlei);
			i_shaixun.putExtra("pinpai", pinpai);
			i_shaixun.putExtra("youhuo", isYouhuo);
			i_shaixun.putExtra("wuhuo", isWuhuo);
			i_shaixun.putExtra("shijian", isShijian);
			i_shaixun.putExtra("xiaoliang", isXiaoliang);
			i_shaixun.putExtra("fenlei_n", fenlei_n);
			i_shaixun.putExtra("pinpai_n", pinpai_n);
			startActivity(i_shaixun);
			break;
		case R.id.gl_splb_saoma:
			Intent in3 = new Intent(GlSplbAty.this,
					MipcaActivityCapture.class);
			// The receiver registered in onResume listens for the HAODONGXI action and runs the
			// search.
			in3.putExtra("nali", "商品库");
			startActivity(in3);
			break;

		default:
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 上拉加载
		ptrv.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("上拉加载");
				start = start+10;
				state=STATE_MORE;
				load();

				adapter.notifyDataSetChanged();
				ptrv.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 下拉更新
		ptrv.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("下拉更新");
					// Pull-down always restarts at offset 0 and bumps loadSeq through load, which
					// discards any page still in flight.
					start =0;
					state = STATE_REFRESH;
					load();
				
				ptrv.onHeaderRefreshComplete();

			}
		}, 1000);
	}
	@Override
	public void callback(Bundle bundle) {
		// Besides the filter values, the current text of the search box is reread so the keyword
		// survives the filter change.
		if (bundle.getString("name").equals("业务商品列表")) {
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

	@Override 
	protected void onResume() { 
			super.onResume();
	        // The receiver is registered on the first resume only and unregistered in onDestroy.
	        if (receiver == null) {
	        	receiver = new BulletinBroadcastReceiver();
	        	IntentFilter filter = new IntentFilter();
	        	filter.addAction("HAODONGXI");     
	        	// From Android 13 the receiver is registered as not exported, so other apps cannot
	        	// deliver HAODONGXI to it.
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	        		registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	        	} else {
	        		registerReceiver(receiver, filter);
	        	}
	        }
	}
	//用广播接收器接收扫码结果，按结果刷新列表
    class BulletinBroadcastReceiver extends BroadcastReceiver{ 
    	
		@Override
		public void onReceive(Context context, Intent intent) {
		       if(intent.getAction().equals("HAODONGXI")){
			    	String sacn = intent.getStringExtra("assetLabelNo");
			    	// The scanned label becomes the search key for the new query, although the
			    	// text shown in the search box is not changed.
			    	et_name = sacn;
					start = 0;
					state = STATE_REFRESH;
				    load();
		        }
	        }
       }
}
