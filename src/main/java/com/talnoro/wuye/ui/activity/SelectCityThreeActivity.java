/*
 * Shows the third level of the area picker. It takes the province and city names and ids from
 * SelectCityTwoActivity, posts cityid as pid with area_deep 3, and lists the returned entries. A
 * tap packs all three levels into one FANHUI broadcast and finishes. The first two screens listen
 * for FANHUI and finish as well, so the whole chain closes on one pick.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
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

public class SelectCityThreeActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	int shengid;
	int cityid;
	String shengname,cityname;
	ListView list;
	SelectCityAdapter adapter;
	Gson gson=new Gson();
	List<SelectBean.Resultlist> listcity=new ArrayList<>();
	String url,sion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity_layout);
		Intent in=getIntent();
		// shengid and shengname play no part in the request. They are only passed through to the
		// broadcast, so the listener receives every level at once.
		shengid = in.getIntExtra("shengid", 0);
		cityid = in.getIntExtra("cityid", 0);
		shengname = in.getStringExtra("shengname");
		cityname = in.getStringExtra("cityname");
		list=(ListView) findViewById(R.id.lv_list);
		
		adapter=new SelectCityAdapter(this);
		
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		
		sion=getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
		url=Constant.INTERFACE+"/wap/register.Register/listArea?sessionid="+sion;
		
		LoadData();
	}
	
	private void LoadData(){
		Map<String,Object> map=new HashMap<>();
		map.put("pid", cityid);
		map.put("area_deep",3);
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
				// A null body or a ret_status other than ok leaves listcity empty, so the list
				// shows no rows to tap.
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
		Intent in=new Intent("FANHUI");
		in.putExtra("shengname", shengname);
		in.putExtra("shengid",shengid);
		in.putExtra("cityname", cityname);
		in.putExtra("cityid", cityid);
		in.putExtra("xianname", listcity.get(position).getDescrip());
		// The position indexes listcity, which holds the same entries as the adapter.
		in.putExtra("xianid",listcity.get(position).getArea_id());
		sendBroadcast(in);
		finish();
	}
}
