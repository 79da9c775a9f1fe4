/*
 * Hosts a FragmentDingGouQingDan for the order list and closes itself once an order succeeds.
 * onCreate reads the num, sum and id extras, which default to 0, 0 and null, and hands them to the
 * fragment through its constructor. onResume registers a receiver for the "XIADANCHENGGONG" action
 * a single time, and that receiver finishes the activity when the action arrives. onDestroy
 * unregisters it.
 */
package com.talnoro.wuye.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnoro.wuye.ui.fragment.FragmentDingGouQingDan;
import com.xiao.xiao.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DingGouQingDanAcitivity extends BaseActivity {
	ImageView iv_back;
	FrameLayout fl_refresh_listview;
	FragmentManager fragmentManager;
	int num;
	double sum;
	String id;
	CommodityNumBroadcastReceiver receiver;
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved state is not passed on, so no fragment is restored after a recreate: a restored
		// copy would lack the context, num, sum and id that only the constructor below sets.
		super.onCreate(null);
		setContentView(R.layout.activity_dinggouqingdan_layout);
		num = getIntent().getIntExtra("num", 0);
		sum = getIntent().getDoubleExtra("sum", 0);
		id = getIntent().getStringExtra("id");
		fl_refresh_listview = (FrameLayout) findViewById(R.id.fl_refresh_listview);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		FragmentDingGouQingDan fragment = new FragmentDingGouQingDan(this,num,sum,id);
		ft.add(R.id.fl_refresh_listview, fragment).commit();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 只注册一次，在onDestroy中注销
		if (receiver == null) {
			receiver=new CommodityNumBroadcastReceiver();
			IntentFilter  intentFilter=new IntentFilter();
			intentFilter.addAction("XIADANCHENGGONG");
			// On API 33 and later the receiver is registered as not exported, so only broadcasts
			// from this app reach it; earlier versions use the plain overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, intentFilter);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver made in onResume; the null check there keeps it to one
		// registration, so one unregister balances it.
		unregisterReceiver(receiver);
	}

	class CommodityNumBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The action is checked again, although the filter lists only XIADANCHENGGONG.
			if(intent.getAction().equals("XIADANCHENGGONG"))
			{
				DingGouQingDanAcitivity.this.finish();
			}
		}
	}
}
