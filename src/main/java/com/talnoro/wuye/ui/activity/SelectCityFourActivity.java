/*
 * Shows the fourth level of the area picker. It reads xianid from the starting intent, posts it as
 * pid with area_deep 4, and lists the returned entries. A tap sends the FANHUIJIEDAO broadcast
 * with the chosen entry's name and id as zhenname and zhenid, then closes this screen. Unlike the
 * third screen, it carries no earlier choices along.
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

public class SelectCityFourActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	int xianid;
	ListView list;
	SelectCityAdapter adapter;
	Gson gson=new Gson();
	List<SelectBean.Resultlist> listcity=new ArrayList<>();
	String url,sion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity_layout);
		// A missing extra gives 0, which makes the request use the same pid that the first screen
		// sends.
		xianid = getIntent().getIntExtra("xianid", 0);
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
		map.put("pid", xianid);
		map.put("area_deep",4);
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
				// Only a non-null body with ret_status ok replaces the list. Otherwise the screen
				// keeps its empty list, and no row can be tapped.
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
		// The result goes back by broadcast rather than as an activity result, so any receiver
		// registered for FANHUIJIEDAO gets it.
		Intent intent = new Intent("FANHUIJIEDAO");
		intent.putExtra("zhenname", listcity.get(position).getDescrip());
		intent.putExtra("zhenid",listcity.get(position).getArea_id());
		sendBroadcast(intent);
		finish();
	}
}
