/*
 * Builds a profile screen. It reads the stored name and session id, fills the header views, then
 * fetches login info by POST and shows the avatar, company and employee name from the reply. A
 * broadcast receiver registered in onAttach and unregistered in onDetach fetches the same data
 * again whenever an intent with action TOUXIANG arrives. Row clicks each start one activity, and
 * the settings screen receives the avatar path kept from the last successful fetch. A confirm
 * dialog with two self-dismissing buttons can also be built.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.MingPianBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.AboutAty;
import com.talnoro.wuye.ui.activity.AdviceActivity;
import com.talnoro.wuye.ui.activity.MingPianActivity;
import com.talnoro.wuye.ui.activity.SelectFuwuAty;
import com.talnoro.wuye.ui.activity.SetActivity;
import com.talnoro.wuye.ui.activity.XianshiSetAty;
import com.talnoro.wuye.ui.widget.CircleImg;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

@SuppressLint("ValidFragment")
public class FragmentMe extends BaseFragment implements View.OnClickListener {
	LinearLayout  ll_change_zhanghao,ll_orderlist_mingpian,
	ll_orderlist_jianyi,rl_gyxx,ll_orderlist_set,ll_orderlist_shangpinku,ll_orderlist_xianshi_set;
	TextView tv_tupian,iv_xsoryc,tv_user,tv_gongsi;
	CircleImg iv_touxiang;
	Context context;
	String sion,name,url;
	/**
	 * Avatar path from the last successful getData. It stays null until then and is what onClick
	 * passes to SetActivity.
	 */
	String urltouxiang ;
	Gson gson=new Gson();

	public FragmentMe(){}
	/**
	 * context may be set through this constructor; it is used for preferences, toasts and
	 * intents, and with the no-argument constructor onCreateView takes the hosting activity.
	 */
	public FragmentMe(Context context) {
		this.context=context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_me, null);
		if(context==null)
			context=getActivity();
		// name and sion are read before iniView and before the URL is built, because iniView
		// displays name and getData posts to url.
		SharedPreferences sharedPreferences = context.getSharedPreferences("USERDATE", context.MODE_PRIVATE);
		name = sharedPreferences.getString("name","");
		sion = sharedPreferences.getString("sessionId","");
		url=Constant.INTERFACE+"/wap/user.SalesmanMgr/getLoginInfo?sessionid="+sion;
		// iniView runs before getData because the reply callback writes into the views that
		// iniView looks up.
		iniView(view);
		getData();
		return view;
	}
	private BulletinBroadcastReceiver receiver;
	@Override
	public void onAttach(Activity arg0) {
		super.onAttach(arg0);
		receiver=new BulletinBroadcastReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("TOUXIANG");
		// From API 33 a receiver for non-system broadcasts must be registered with an export flag.
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app, and older versions
		// use the call without a flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			arg0.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			arg0.registerReceiver(receiver, filter);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDetach() {
		// Unregisters the receiver registered in onAttach when the fragment detaches.
		getActivity().unregisterReceiver(receiver);
		super.onDetach();
	}
	/** Reloads the profile data when the avatar has changed. */
	class BulletinBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("TOUXIANG"))
			{
				// Fetches the whole profile again, so the avatar image, both text fields and
				// urltouxiang all reflect the new data.
				getData();
			}
		}	
	}
	private void getData()
	{
		
		// Sent without body parameters; the session id travels in the URL query.
		post(url,new RequestCallBack<String>() 
		{
			@Override
			public void onStart()
			{
				showLoadingDialog();
			}
			@Override
			public void onFailure(HttpException exception, String msg) 
			{
				
				// On failure only the dialog is closed. The views keep whatever they showed
				// before.
				dismissLoadingDialog();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{
				dismissLoadingDialog();
				if(arg0.result==null)
					return;
				MingPianBean bean=gson.fromJson(arg0.result,MingPianBean.class);
				if(bean.getRet_status().equals("ok"))
				{
					// A null or empty path shows the bundled default avatar instead of loading an
					// image.
					if(!TextUtils.isEmpty(bean.getAvatar_paths()))
					{
						FinalImageLoader.getInstance().loadImage("http://img.example"+bean.getAvatar_paths(), iv_touxiang);
					}else{
						iv_touxiang.setImageResource(R.drawable.touxiang);
					}
					tv_gongsi.setText(bean.getCust_name());
					// Replaces the stored name that iniView showed with the name from the reply.
					tv_user.setText(bean.getEmp_name());
					urltouxiang = bean.getAvatar_paths();
				}else
				{
					Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	private void iniView(View parent) {
		ll_orderlist_xianshi_set=(LinearLayout)parent.findViewById(R.id.ll_orderlist_xianshi_set);
		ll_orderlist_xianshi_set.setOnClickListener(this);
		
		ll_change_zhanghao=(LinearLayout)parent.findViewById(R.id.ll_change_zhanghao);
		ll_change_zhanghao.setOnClickListener(this);
		
		ll_orderlist_mingpian=(LinearLayout)parent.findViewById(R.id.ll_orderlist_mingpian);
		
		rl_gyxx=(LinearLayout)parent.findViewById(R.id.rl_gyxx);
		
		ll_orderlist_set=(LinearLayout)parent.findViewById(R.id.ll_orderlist_set);
		ll_orderlist_jianyi=(LinearLayout)parent.findViewById(R.id.ll_orderlist_jianyi);
		
		tv_tupian=(TextView)parent.findViewById(R.id.tv_tupian);
		iv_xsoryc=(TextView)parent.findViewById(R.id.iv_xsoryc);
		tv_user=(TextView)parent.findViewById(R.id.tv_user);
		// Shows the stored name, or an empty string, until getData replaces it with the employee
		// name.
		tv_user.setText(name);
		tv_gongsi=(TextView)parent.findViewById(R.id.tv_gongsi);
		iv_touxiang=(CircleImg)parent.findViewById(R.id.iv_touxiang);
		ll_orderlist_mingpian.setOnClickListener(this);
		ll_orderlist_set.setOnClickListener(this);
		ll_orderlist_jianyi.setOnClickListener(this);
		rl_gyxx.setOnClickListener(this);
	}
	/**
	 * Builds a two-button confirm dialog from a custom layout. Each button only highlights itself,
	 * resets the other, and closes the dialog.
	 */
	protected void showClearCacheDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_user_define, null);
		final TextView content = (TextView) view.findViewById(R.id.tv_content);
		final TextView cancel = (TextView) view.findViewById(R.id.tv_left);
		final TextView sure = (TextView) view.findViewById(R.id.tv_right);
		content.setText("确认要清除缓存数据?");
		cancel.setText("取消");
		sure.setText("确定");
		cancel.setBackgroundColor(getResources().getColor(R.color.white));
		cancel.setTextColor(getResources().getColor(R.color.font_hint));
		sure.setBackgroundColor(getResources().getColor(R.color.white));
		sure.setTextColor(getResources().getColor(R.color.font_hint));

		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		// The content view is set after show() because AlertDialog installs its own layout when
		// first shown, which would otherwise replace the custom one.
		dialog.show();

		// Clearing these flags lets the dialog window take focus and interact with the input
		// method.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setContentView(view);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel.setBackgroundColor(getResources().getColor(R.color.bg_green));
				cancel.setTextColor(getResources().getColor(R.color.white));
				sure.setBackgroundColor(getResources().getColor(R.color.white));
				sure.setTextColor(getResources().getColor(R.color.font_hint));
				// The 100 ms delay keeps the highlighted button visible briefly before the dialog
				// closes.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dialog.dismiss();
					}
				}, 100);
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel.setBackgroundColor(getResources().getColor(R.color.white));
				sure.setBackgroundColor(getResources().getColor(R.color.bg_green));
				cancel.setTextColor(getResources().getColor(R.color.font_hint));
				sure.setTextColor(getResources().getColor(R.color.white));
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dialog.dismiss();
					}
				}, 100);
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Each case starts one activity with the fragment's context. Ids not listed fall through
		// to default and do nothing.
		switch (v.getId()) {
		case R.id.ll_orderlist_mingpian:
			Intent intent = new Intent(context, MingPianActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_orderlist_xianshi_set:
			Intent ixianshi = new Intent(context, XianshiSetAty.class);
			startActivity(ixianshi);
			break;
		case R.id.ll_orderlist_set:
			Intent intent2 = new Intent(context, SetActivity.class);
			// Passes null if no getData call has succeeded yet.
			intent2.putExtra("urltouxiang", urltouxiang);
			startActivity(intent2);
			break;
		case R.id.ll_change_zhanghao:
			Intent inc = new Intent(context, SelectFuwuAty.class);
			startActivity(inc);
			break;
		case R.id.ll_orderlist_jianyi:
			Intent intent3 = new Intent(context, AdviceActivity.class);
			intent3.putExtra("from", "业务");
			startActivity(intent3);
			break;
		case R.id.rl_gyxx:
			Intent in3 = new Intent(context, AboutAty.class);
			// The About screen's name extra comes from a string resource, not from the fetched
			// profile.
			in3.putExtra("name", context.getString(R.string.移动销售助手));
			startActivity(in3);
			break; 
		default:
			break;
		}
	}
}
