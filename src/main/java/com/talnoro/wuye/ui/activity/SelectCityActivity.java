/*
 * Shows the top level of an area picker and starts a chain of screens that narrows the choice.
 * onCreate builds the list and the request URL, then LoadData posts pid 0 with area_deep 1 and
 * fills the adapter from the reply. A tap passes the chosen entry's name and id, as shengname and
 * shengid, to SelectCityTwoActivity. A receiver for the FANHUI broadcast, registered in onResume,
 * closes this screen when the third screen of the chain reports its pick.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.SelectBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.SelectCityAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	ListView list;
	SelectCityAdapter adapter;
	private BulletinBroadcastReceiver receiver;
	Gson gson=new Gson();
	/**
	 * Holds the same list that is handed to the adapter, so a row position indexes both. It stays
	 * empty until a load succeeds, and a failed or non-ok reply leaves it unchanged.
	 */
	List<SelectBean.Resultlist> listcity=new ArrayList<>();
	String sion,url;
	
	/**
	 * onCreate（初始化控件）
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity_layout);
		
		list=(ListView) findViewById(R.id.lv_list);
		
		adapter=new SelectCityAdapter(this);
		
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		
		sion=getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
		
		// The session id read from USERDATE travels as a query parameter on the URL, not in the
		// posted map.
		url=Constant.INTERFACE+"/wap/register.Register/listArea?sessionid="+sion;
		
		 LoadData();
		 
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered on the first resume only and unregistered once in onDestroy.
		if (receiver == null) {
		receiver = new BulletinBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FANHUI");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);  //注销广播
	}
	
	class BulletinBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("FANHUI")){
				finish();
			}
		}
	}
	
	
	private void LoadData(){
		Map<String,Object> map=new HashMap<>();
		// Level 1 asks for the children of pid 0 at area_deep 1. The later screens send the picked
		// id as pid, with area_deep 2, 3 and 4.
		map.put("descrip", null);
		map.put("pid", 0);
		map.put("area_deep",1);
		post(url, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				// A null body, or a ret_status other than ok, leaves the list and adapter as they
				// were. The loading dialog has already been dismissed in either case.
				if (arg0.result!=null) {
					SelectBean bean=gson.fromJson(arg0.result, SelectBean.class);
					if (bean.getRet_status().equals("ok")) {
						adapter.setItems(bean.getResultlist());
						listcity=bean.getResultlist();
					}
				}
		}});
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent in=new Intent(SelectCityActivity.this, SelectCityTwoActivity.class);
		// The position is looked up in listcity, which holds the same entries as the adapter after
		// a load.
		in.putExtra("shengname", listcity.get(position).getDescrip());
		in.putExtra("shengid",listcity.get(position).getArea_id());
		startActivity(in);
	}
	
}
