/*
 * Shows the top-level goods categories (pid 0) in a list and, when launched with the istianjia
 * extra, lets the user add one. onCreate reads the session id from the USERDATE preferences,
 * builds two listing URLs and picks one by the "from" extra. onLoadFenLei then posts the request
 * and hands the parsed list and session id to ShangPinKuFenLeiAdapter. The adapter's callback and
 * a successful add both rerun that load. The chongzhi view broadcasts YIJIFENLEIRI with an empty
 * id and name and then finishes, and a receiver registered in onResume closes the screen on
 * SHANGPINKUFENLEIID or YIJIFENLEIRIGUANBI.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnoro.wuye.bean.FenLeiListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.ShangPinKuFenLeiAdapter;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenLeiShangPinKuActivity extends BaseActivity implements View.OnClickListener {
	ImageView		      iv_back;
	
	private ListView	      expandableListView;
	ShangPinKuFenLeiAdapter	adapter;
	/**
	 * group_list holds the last top-level list handed to the adapter; item_list is filled only by
	 * the pid overload of onLoadFenLei.
	 */
	private List<FenLeiListBean.gcatlistBean>	  group_list;
	private List<FenLeiListBean.gcatlistBean>	  item_list;
	String			      s1;
	String			      s2;
	/**
	 * When true, onLoadFenLei uses s2 (the wap_mgr listing) instead of s1, and the same flag is
	 * passed to the adapter.
	 */
	boolean			      isGuanli	= false;
	Gson			      gson	= new Gson();
	private int	              lastClick	= -1;
	String						sion;
	private ImageView add;
	/**
	 * When true, the add button is shown and wired, and the adapter is told through setIstianjia.
	 */
	private boolean				istianjia = false;
	private TextView chongzhi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangpinku_fenlei_layout);	
		
		istianjia = getIntent().getBooleanExtra("istianjia", false);
		
		SharedPreferences	setting		= getSharedPreferences("USERDATE", Activity.MODE_PRIVATE);
		// The session id is appended to every request URL this screen builds.
		sion = setting.getString("sessionId", "");
		
		// Both URLs are built once here, so they carry the session id read at creation time.
		s1 = Constant.INTERFACE + "/wap/goods.SearchGoods/listGcat?sessionid="+sion;
		s2 = Constant.INTERFACE + "/wap_mgr/dict.GcatMgr/listGcat?sessionid="+sion;
		isGuanli = getIntent().getBooleanExtra("from", false);
		
		add = (ImageView) findViewById(R.id.add);
		if(istianjia){
			add.setVisibility(View.VISIBLE);
			add.setOnClickListener(this);
		}else{
			add.setVisibility(View.GONE);
		}
		
		chongzhi = (TextView) findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(this);
		
		group_list = new ArrayList<FenLeiListBean.gcatlistBean>();
		item_list = new ArrayList<FenLeiListBean.gcatlistBean>();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				FenLeiShangPinKuActivity.this.finish();
			}
		});
		expandableListView = (ListView) findViewById(R.id.expendlist);
		adapter = new ShangPinKuFenLeiAdapter( this);
		adapter.setIstianjia(istianjia);
		adapter.setGuanli(isGuanli);
		// The adapter calls this to request a reload of the top-level list.
		adapter.setCall(new ShangPinKuFenLeiAdapter.fenleiShuaxin() {
			
			@Override
			public void callback() {
				onLoadFenLei();
			}
		});
		expandableListView.setAdapter(adapter);
		
		// The first load runs right after the adapter is attached, so the list can fill as soon as
		// the response arrives.
		onLoadFenLei();
	}

	
	private BulletinBroadcastReceiver receiver;
	@Override
	public void onResume() {
		super.onResume();
		// The receiver is created and registered on the first resume only, and onDestroy
		// unregisters the one held in this field.
		if (receiver == null) {
			receiver = new BulletinBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("SHANGPINKUFENLEIID");
			filter.addAction("YIJIFENLEIRIGUANBI");
			// On API 33 and later, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from
			// this app; earlier versions use the plain overload.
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
			String action = intent.getAction();
			// Both actions do the same thing and close this screen.
			if (action.equals("SHANGPINKUFENLEIID")) {
				FenLeiShangPinKuActivity.this.finish();
			}
			if (action.equals("YIJIFENLEIRIGUANBI")) {
				FenLeiShangPinKuActivity.this.finish();
			}
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			MyDialog.ShowDialog2(this, getResources().getString(R.string.新增分类), getResources().getString(R.string.请输入分类名称), new OnEtDialog() {
				@Override
				public void Set(String s) {
					addFenlei(s);
				}
			});
			
			break;
		case R.id.chongzhi:
			// Listeners of YIJIFENLEIRI receive an empty id and name from this button, and then
			// the screen closes.
			Intent in = new Intent("YIJIFENLEIRI");
			in.putExtra("feileiid", "");
			in.putExtra("feileiname", "");
			sendBroadcast(in);
			this.finish();
			break;
		default:
			break;
		}
	}
	
	private void addFenlei(String s){
		// The new category is posted as top level (pid 0) with sort 0. On success a toast is shown
		// and the list reloads so it appears.
		String url = Constant.INTERFACE + "/wap_mgr/dict.GcatMgr/addGcat?sessionid="+sion;
		Map<String, Object> map = new HashMap<>();
		map.put("descrip", s);
		map.put("sorts", 0);
		map.put("pid", 0);
		Xpost.post(this, url, map, new SetSuccesClick() {
			
			@Override
			public void Set(String result) {
				showToast(getResources().getString(R.string.添加分类成功));
				onLoadFenLei();
			}
		});
	}
	

	private void onLoadFenLei() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pid", 0);
		String url ;
		if(isGuanli){
			url = s2;
		}else{
			url = s1 ;
		}
		// post comes from BaseActivity. The loading dialog opens in onStart and is dismissed on
		// both failure and success.
		post(url, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				FenLeiShangPinKuActivity.this.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				FenLeiShangPinKuActivity.this.dismissLoadingDialog();
				Toast.makeText(FenLeiShangPinKuActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				FenLeiShangPinKuActivity.this.dismissLoadingDialog();
				Log.w("post", String.valueOf(responseInfo.result));
				
				if (responseInfo.result != null) {
					Type listType = new TypeToken<FenLeiListBean>() {
					}.getType();
					
					// map a "resultlist" response onto the bean's gcatlist field
					String tp1 = responseInfo.result.replace("resultlist", "gcatlist");
					FenLeiListBean tp = gson.fromJson(tp1, listType);
					// If the parsed bean has no list, the adapter keeps showing its previous
					// items.
					if (tp.getGcatlist() != null) {
						group_list = tp.getGcatlist();
						
						adapter.setItems(group_list);
						adapter.setData(sion);
					}

				}
			}
		});

	}
	
	/**
	 * Loads the children of the given parent id from s1 into item_list only; the adapter is not
	 * updated.
	 */
	private void onLoadFenLei(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pid", id);
		post(s1, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				FenLeiShangPinKuActivity.this.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				FenLeiShangPinKuActivity.this.dismissLoadingDialog();
				Toast.makeText(FenLeiShangPinKuActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				FenLeiShangPinKuActivity.this.dismissLoadingDialog();
				Log.i("", String.valueOf(responseInfo.result));
				if (responseInfo.result != null) {
					Type listType = new TypeToken<FenLeiListBean>() {
					}.getType();
					FenLeiListBean tp = gson.fromJson(responseInfo.result, listType);
					if (tp.getGcatlist() != null) {
						item_list = tp.getGcatlist();
					}
				}
			}
		});

	}

	
}
