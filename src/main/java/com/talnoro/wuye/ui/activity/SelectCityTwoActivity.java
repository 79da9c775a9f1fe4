/*
 * Shows the second level of the area picker. It reads shengid and shengname from
 * SelectCityActivity, posts shengid as pid with area_deep 2, and lists the returned entries. A tap
 * starts SelectCityThreeActivity with the province plus the chosen entry as cityname and cityid.
 * Like the first screen, it registers in onResume for the FANHUI broadcast that the third screen
 * sends and finishes when it arrives, so it does not stay on the back stack after a pick.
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

public class SelectCityTwoActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	int shengid;
	String shengname;
	ListView list;
	/**
	 * Null until the first onResume. onDestroy unregisters whatever instance is stored here.
	 */
	private BulletinBroadcastReceiver receiver;
	SelectCityAdapter adapter;
	Gson gson=new Gson();
	List<SelectBean.Resultlist> listcity=new ArrayList<>();
	String url,sion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity_layout);
		Intent in=getIntent();
		shengid = in.getIntExtra("shengid", 0);
		shengname = in.getStringExtra("shengname");
		list=(ListView) findViewById(R.id.lv_list);
		
		adapter=new SelectCityAdapter(this);
		
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		
		sion=getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
		url=Constant.INTERFACE+"/wap/register.Register/listArea?sessionid="+sion;
		
		LoadData();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered once, on the first resume, and kept until onDestroy unregisters it.
		if (receiver != null) return;
		receiver = new BulletinBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FANHUI");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 (TIRAMISU) a flag is required. RECEIVER_NOT_EXPORTED keeps other
			// apps' broadcasts out, while this app's own FANHUI broadcast still arrives.
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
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
			// Finishing here, instead of from the third screen, lets one broadcast close both
			// earlier screens.
			if(intent.getAction().equals("FANHUI")){
				finish();
			}
		}
	}
	
	private void LoadData(){
		Map<String,Object> map=new HashMap<>();
		map.put("pid", shengid);
		map.put("area_deep",2);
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
				// On a null body or a non-ok status, the previous entries stay in place.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent in=new Intent(SelectCityTwoActivity.this, SelectCityThreeActivity.class);
		// The province is passed on unchanged, so the third screen can include it in its
		// broadcast.
		in.putExtra("shengname", shengname);
		in.putExtra("shengid",shengid);
		in.putExtra("cityname", listcity.get(position).getDescrip());
		in.putExtra("cityid",listcity.get(position).getArea_id());
		startActivity(in);
	}
	
	
}
