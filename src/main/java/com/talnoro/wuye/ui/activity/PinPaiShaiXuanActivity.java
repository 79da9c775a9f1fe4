/*
 * Fetches the brand list once in onCreate and shows it in a ListView through PinPaiAdapter,
 * reusing the city-selection layout. The JSON reply is parsed by Gson into PinPaiListBean. Its
 * list is given to the adapter and also kept for looking up tapped rows. Tapping a row broadcasts
 * the "SHAIXUANPINPAI" action with that brand's id as "pinpaiid" and closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnoro.wuye.bean.BrandlistBean;
import com.talnoro.wuye.bean.PinPaiListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.PinPaiAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PinPaiShaiXuanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	Gson gson = new Gson();
	ListView list;
	/**
	 * Must hold the same list the adapter displays, so that a row position in onItemClick points
	 * to the right brand. It starts empty, so taps before the reply arrives have no entry to read.
	 */
	List<BrandlistBean> listcity = new ArrayList<BrandlistBean>();
	PinPaiAdapter adapter;
	String sion, s;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity_layout);
		list = (ListView) findViewById(R.id.lv_list);
		adapter = new PinPaiAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
		// Uses the /wap brand listing with the stored session id. This screen has no management
		// variant.
		s = Constant.INTERFACE + "/wap/goods.SearchGoods/listBrand?sessionid="
				+ sion;
		onLoadPinPai();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void onLoadPinPai() {
		// The loading dialog is opened in onStart and closed in onSuccess or onFailure.
		post(s, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				Type listType = new TypeToken<PinPaiListBean>() {
				}.getType();
				PinPaiListBean tp = gson.fromJson(arg0.result, listType);
				// The same list goes to both listcity and the adapter, which keeps row positions
				// and lookups in line.
				listcity = tp.getList();
				adapter.setItems(tp.getList());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent in = new Intent("SHAIXUANPINPAI");
		// arg2 is the tapped row position; for example, tapping the third row sends
		// listcity.get(2).getId().
		in.putExtra("pinpaiid", listcity.get(arg2).getId());
		// The choice is handed back as a broadcast rather than through setResult, so only a
		// receiver registered for "SHAIXUANPINPAI" gets it.
		sendBroadcast(in);
		finish();
	}
}
