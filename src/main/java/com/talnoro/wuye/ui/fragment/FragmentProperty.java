/*
 * Shows a store list in one of three modes held in flag1: 1 queries stores near the current
 * position, while 2 and 3 page through self-run and favourite stores ten at a time. Platform
 * LocationManager listeners keep lat/lng current, an AMapLocationClient writes the street address
 * into tv_jwd, and every load passes both to one shared adapter. Tab buttons, the search box, pull
 * gestures and two app broadcasts all lead into the three load methods, which read state,
 * indexPage and str at call time. onCreateView binds views and creates the adapter before starting
 * location, because location callbacks and the first load use both.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.talnoro.wuye.bean.SupermarketListBean;
import com.talnoro.wuye.bus.UserDataManager;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.LoginActivity;
import com.talnoro.wuye.ui.adapter.FragmentPropertyAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 和物业相关的
@SuppressLint("ValidFragment")
public class FragmentProperty extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	ListView lv_shangjia;
	TextView tv_zymd;
	TextView tv_sousuo;
	EditText et_serach;
	PullToRefreshView mPullToRefreshView;
	TextView tv_shaixuan;
	LinearLayout dinwei_property;
	LinearLayout dinwei_property_mendian;
	private Button ziyin_property;
	private Button shoucang_property;
	/**
	 * One adapter serves all three modes; each load replaces or appends its items and then
	 * re-sends position, session, address text and the mode through setData and setMingChen.
	 */
	FragmentPropertyAdapter adapter;

	/**
	 * Either STATE_REFRESH or STATE_MORE. The paged loaders copy it into reqState when the request
	 * starts, so a later tap or pull cannot change whether that response replaces or appends.
	 */
	protected int state;
	/**
	 * Incremented only by refresh loads and captured as seq by every paged request; a response
	 * whose seq no longer matches is dropped. Example: refresh A gets 1, refresh B gets 2, and if
	 * A answers after B it sees 1 != 2 and returns. A load-more keeps the current number, so a
	 * refresh started before it answers also discards it.
	 */
	private int loadSeq = 0;
	protected int STATE_REFRESH = 1;
	protected int STATE_MORE = 2;
	/**
	 * Sent as "start" and moved in steps of 10 to match "limit". Pull-up goes 0 -> 10 -> 20; if
	 * the page at 20 comes back empty the loader puts it back to 10, so the next pull asks for the
	 * same offset again.
	 */
	int indexPage;
	/**
	 * Set from platform fixes by getLocationInfo and getLocationInfo2, and 0.0 until one arrives;
	 * sent as lon/lat in the nearby query and handed to the adapter as strings.
	 */
	double lat;
	double lng;

	/**
	 * Session id from the "USERDATE" preferences, read in onCreateView and appended as the
	 * sessionid query parameter of every request URL.
	 */
	String sion;
	/**
	 * The framework recreates fragments through this constructor; context is then filled in by
	 * onAttach.
	 */
	public FragmentProperty() {

	}

	/**
	 * Set by the one-argument constructor, otherwise by onAttach; used for string resources,
	 * preferences, the adapter and Xpost.
	 */
	Context context;

	@SuppressLint("ValidFragment")
	public FragmentProperty(Context context) {
		this.context = context;
	}

	/**
	 * Overwritten by both getShuJu and getShuJu2 with GPS when that provider is enabled, else
	 * network.
	 */
	String provider;

	int invalidType = -1;

	Boolean flag = true;
	/**
	 * Current tab: 1 nearby, 2 self-run, 3 favourites. It decides which loader search, pull-down,
	 * pull-up and location updates call, and it is passed on to adapter.setMingChen.
	 */
	int flag1 = 1;

	TextView juli_tv;

	/**
	 * Passed as the last argument of adapter.setData on every load; nothing in this class assigns
	 * it, so it stays 0.
	 */
	int i;

	/**
	 * Last search text. Pull-up reuses it so further pages keep the same filter; tab buttons set
	 * it to null and pull-down sets it to "".
	 */
	String str;// 搜索值

	int num1 = 0;
	int num2;

	@Override
	public void onAttach(Activity activity) {
		// Registered here and unregistered in onDetach, so the two calls have to stay paired.
		// A second register without the unregister would deliver each broadcast twice.
		if (context == null) {
			// With the no-argument constructor, the activity becomes the context.
			context = activity;
		}
		receiver = new BulletinBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ZENGJIACHAOSHI");
		filter.addAction("XIUGAICHAOSHI");
		// From API 33 a runtime receiver must state whether it is exported; NOT_EXPORTED accepts
		// only broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		// Removes both platform listeners and destroys the AMap client so no callback writes to
		// tv_jwd or the adapter after the view is gone. Nulling the client keeps initLocation from
		// stopping it a second time.
		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		locationManager.removeUpdates(locationListener);
		locationManager.removeUpdates(locationListener2);
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		getActivity().unregisterReceiver(receiver);
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_property, null);
		sion = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString(
				"sessionId", "");
		// initView has to run first: it binds tv_jwd, which the adapter setup, the location
		// listeners and every load read.
		initView(view);
		adapter = new FragmentPropertyAdapter(context);
		lv_shangjia.setAdapter(adapter);
		initLocation();
		getShuJu();
		// Both getShuJu and getShuJu2 register location updates. Only the second listener reloads
		// the nearby list on each new fix, while the nearby tab is showing.
		getShuJu2();
		// getShuJu2 has just copied the last known fix into lat/lng, so this first nearby query
		// uses it, or 0.0 when no provider or no fix was available.
		loadShuJu(null);

		return view;
	}

	// 百度定位
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared by the first non-null Baidu fix, after which MyLocationListenner ignores further
	 * callbacks.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Separate from lat/lng; only MyLocationListenner writes these, and the queries send lat/lng.
	 */
	double latitude;
	double longitude;

	// 定位相关
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();

	/**
	 * Destroys any earlier client before creating a new one, so repeated calls from pull-down
	 * leave one client writing to tv_jwd. The client is given the application context and runs
	 * continuously with the options from getDefaultOption.
	 */
	private void initLocation() {
		// 初始化client
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = new AMapLocationClient(getActivity()
				.getApplicationContext());
		locationClient.setLocationOption(getDefaultOption());
		// 设置定位监听
		locationClient.setLocationListener(locationListener3);
		locationClient.startLocation();
	}

	/**
	 * 默认的定位参数
	 * 
	 */
	private AMapLocationClientOption getDefaultOption() {
		// Continuous updates every 20000 ms with a 30000 ms network timeout; address lookup has to
		// stay enabled because locationListener3 reads district, street and number.
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
		mOption.setGpsFirst(false);// 可选，设置是否gps优先，只在高精度模式下有效。默认关闭
		mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间。在仅设备模式下无效
		mOption.setInterval(20000);// 可选，设置定位间隔
		mOption.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息
		mOption.setOnceLocation(false);// 可选，设置是否单次定位
		mOption.setOnceLocationLatest(false);// 可选，设置是否等待wifi刷新。如果设置为true,会自动变为单次定位，持续定位时不要使用
		// This setter is static, so the protocol applies to every AMapLocationClientOption in the
		// process, not only mOption.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 可选，
																				// 设置网络请求的协议。可选HTTP或者HTTPS
		mOption.setSensorEnable(false);// 可选，设置是否使用传感器
		mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描。如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
		mOption.setLocationCacheEnable(true); // 可选，设置是否使用缓存定位
		return mOption;
	}

	// 高德定位
	AMapLocationListener locationListener3 = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation loc) {
			// Writes only the address text, never lat/lng; loads read tv_jwd when their response
			// arrives, so the list shows the latest address at that moment.
			if (null != loc) {
				//解析定位结果
				tv_jwd.setText(loc.getDistrict() + loc.getStreet()+loc.getStreetNum());
											
			}
		}
	};

	/*
	 * /商家列表获取
	 */
	private void loadShuJu(String id) {
		// buyer_name is null for tab, broadcast and location reloads, and the typed text or "" for
		// searches. There is no sequence check here, so when requests overlap the response that
		// arrives last fills the list.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_name", id);
		map.put("lon", lng);
		map.put("lat", lat);
		String url = Constant.INTERFACE + "/wap/user.Customer/queryBuyer?sessionid="
				+ sion;
		Xpost.nodialogpost(context, url, map, new SetSuccesClick() {

			@Override
			public void Set(String loadMoreString) {
				if (loadMoreString != null) {
					Log.i("", loadMoreString);
					Log.w("post", loadMoreString);
					Gson gson = new Gson();
					SupermarketListBean bean = gson.fromJson(loadMoreString,
							SupermarketListBean.class);
					// Both branches update the adapter the same way, so an empty result still
					// clears the list; the else only adds the toast.
					if (bean.getResultlist().size() > 0) {
							adapter.setItems(bean.getResultlist());
							adapter.setData("" + lng, "" + lat, sion, i);
							adapter.setData(tv_jwd.getText().toString());
							adapter.setMingChen(flag1, -1);
						
					} else {
							adapter.setItems(bean.getResultlist());
							adapter.setData("" + lng, "" + lat, sion, i);
							adapter.setData(tv_jwd.getText().toString());
							adapter.setMingChen(flag1, -1);
							Toast.makeText(getActivity(),
									context.getString(R.string.暂无超市信息), Toast.LENGTH_SHORT)
									.show();
					}

				}
			}

		});
	}

	/*
	 * 自营
	 */
	private void loadMyShuJu(String id, int qishi) {
		// Self-run stores, one page of 10 from indexPage. Progress dialog shows in onStart and
		// hides on success or failure; a failure only shows its message.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_name", id);
		map.put("start", indexPage);
		map.put("limit", 10);
		String url = Constant.INTERFACE + "/wap/user.Customer/querySelfCustomer?sessionid="
				+ sion;
		// Read before the network call, because state can change while the request is in flight.
		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(
				url,
				map,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLoadingDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoadingDialog();
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLoadingDialog();
						// The dialog is dismissed before this check, so a dropped stale response
						// does not leave it on screen.
						if (seq != loadSeq) {
							return;
						}
						if (responseInfo.result != null) {
							Log.i("", responseInfo.result);
							Log.w("post", responseInfo.result);
							Gson gson = new Gson();
							SupermarketListBean bean = gson.fromJson(
									responseInfo.result, SupermarketListBean.class);
							String code = bean.getRet_status();
							// Only a status of "ok" touches the list; any other status shows
							// rpc_msg and leaves the list unchanged.
							if (code.equals("ok")) {
								if (bean.getResultlist().size() > 0) {
									if (reqState == STATE_REFRESH) {
										adapter.setItems(bean.getResultlist());
										adapter.setData("" + lng, "" + lat,
												sion, i);
										adapter.setData(tv_jwd.getText()
												.toString());
										adapter.setMingChen(flag1, -1);
									}
									if (reqState == STATE_MORE) {
										adapter.addItems(bean.getResultlist());
										adapter.setData("" + lng, "" + lat,
												sion, i);
										adapter.setData(tv_jwd.getText()
												.toString());
										adapter.setMingChen(flag1, -1);

									}
								} else {
									if (reqState == STATE_REFRESH) {
										adapter.setItems(bean.getResultlist());
										adapter.setData("" + lng, "" + lat,
												sion, i);
										adapter.setData(tv_jwd.getText()
												.toString());
										adapter.setMingChen(flag1, -1);
									}
									if (reqState == STATE_MORE) {
										// Undo the +10 made by onFooterRefresh, so the next
										// pull-up asks for the same offset again.
										indexPage = indexPage - 10;
									}
									Toast.makeText(
											getActivity(),
											context.getString(R.string.暂无超市信息),
											Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(getActivity(), bean.getRpc_msg(), Toast.LENGTH_SHORT).show();
							}

						}
					}
				});
	}

	/*
	 * 收藏
	 */
	private void loadMyShuJu_ShouCang(String id, int qishi) {
		// Same paging and stale-response rules as loadMyShuJu, but against the favourites query.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_name", id);
		map.put("start", indexPage);
		map.put("limit", 10);
		String url = Constant.INTERFACE + "/wap/user.Customer/queryFavCustomer?sessionid="
				+ sion;
		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(
				url,
				map,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLoadingDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoadingDialog();
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLoadingDialog();
						if (seq != loadSeq) {
							return;
						}
						if (responseInfo.result != null) {
							Log.i("", responseInfo.result);
							Gson gson = new Gson();
							SupermarketListBean bean = gson.fromJson(
									responseInfo.result, SupermarketListBean.class);
							if (bean.getRet_status().equals("ok")) {
								// A null list skips everything without a toast. An empty list
								// still goes through setItems on refresh, which clears the view,
								// and then the toast below shows.
								if (bean.getResultlist() != null) {
									if (reqState == STATE_REFRESH) {
										adapter.setItems(bean.getResultlist());
										adapter.setData("" + lng, "" + lat,
												sion, i);
										adapter.setData(tv_jwd.getText()
												.toString());
										adapter.setMingChen(flag1, -1);
									}

									if (reqState == STATE_MORE) {
										adapter.addItems(bean.getResultlist());
										adapter.setData("" + lng, "" + lat,
												sion, i);
										adapter.setData(tv_jwd.getText()
												.toString());
										adapter.setMingChen(flag1, -1);
									}
									if (bean.getResultlist().size() <= 0) {
										if (reqState == STATE_MORE) {
											indexPage = indexPage - 10;
										}
										Toast.makeText(
												getActivity(),
												context.getString(R.string.暂无收藏信息),
												Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								Toast.makeText(getActivity(),
										bean.getRpc_msg(), Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				});
	}

	private void initView(View view) {
		lv_shangjia = (ListView) view.findViewById(R.id.lv_shangjia);
		tv_zymd = (TextView) view.findViewById(R.id.tv_zymd);
		tv_jwd = (TextView) view.findViewById(R.id.tv_jwd);
		tv_sousuo = (TextView) view.findViewById(R.id.tv_sousuo);
		et_serach = (EditText) view.findViewById(R.id.et_serach);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		tv_shaixuan = (TextView) view.findViewById(R.id.tv_shaixuan);
		dinwei_property = (LinearLayout) view
				.findViewById(R.id.dinwei_property);
		dinwei_property_mendian = (LinearLayout) view
				.findViewById(R.id.dinwei_property_mendian);
		ziyin_property = (Button) view.findViewById(R.id.ziyin_property);
		shoucang_property = (Button) view.findViewById(R.id.shoucang_property);
        // Length of the search text when the view is bound; the text watcher resets it to 0.
        num1=et_serach.getText().toString().length();
		tv_sousuo.setOnClickListener(listener);
		tv_shaixuan.setOnClickListener(listener);
		tv_zymd.setOnClickListener(listener);

		ziyin_property.setOnClickListener(listener);
		shoucang_property.setOnClickListener(listener);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// Every new view starts on the first page in refresh mode.
		indexPage = 0;
		state = STATE_REFRESH;

		// 搜索
		et_serach.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on key-down Enter only, so one press runs one search; it restarts from the
				// first page of the current tab.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					str = et_serach.getText().toString();
					state = STATE_REFRESH;
					indexPage = 0;
					if (flag1 == 1) {

						// An empty box sends "" instead of the null that tab switches send.
						if (str.length() > 0) {
							loadShuJu(et_serach.getText().toString());
						} else {
							loadShuJu("");
						}
					} else {
						if (flag1 == 2) {

							if (str.length() > 0) {
								loadMyShuJu(et_serach.getText().toString(), 0);
							} else {
								loadMyShuJu("", 0);
							}
						} else {
							if (flag1 == 3) {

								if (str.length() > 0) {
									loadMyShuJu_ShouCang(et_serach.getText()
											.toString(), 0);
								} else {
									loadMyShuJu_ShouCang("", 0);
								}
							}
						}
					}
				}
				// Returning false lets the EditText handle the key as well.
				return false;
			}
		});
	}

	// 点击动画后跳转，未登录时跳转到登录页
	private <T> void upToOtherActivity(View v, final Class<T> c, final int type) {
		// Plays the scale-down animation, then after 400 ms opens LoginActivity when no user name
		// is stored, otherwise c.
		v.clearAnimation();
		v.setAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.window_scale_down));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(UserDataManager.getInstance().getUserName())) {
					Intent login = new Intent(getActivity(), LoginActivity.class);
					startActivity(login);
				} else {
					Intent intent = new Intent(getActivity(), c);
					// type is attached only when positive, so 0 or below leaves the extra absent.
					if (type > 0) {
						intent.putExtra("type", type);
					}
					startActivity(intent);
				}
			}
		}, 400);
	}

	// 监听
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The two header tabs and the two sub-buttons update flag1 and restyle themselves
			// before loading; tv_sousuo runs the same per-tab search as the Enter key.
			switch (v.getId()) {
			case R.id.tv_shaixuan:
				tv_shaixuan.setTextColor(Color.parseColor("#ffffff"));
				tv_zymd.setTextColor(Color.parseColor("#027cc2"));
				tv_shaixuan.setBackgroundResource(R.drawable.bg_shouye_zuoyuanyoufang);
				tv_zymd.setBackgroundResource(R.drawable.bg_shouye_zuoyuanyoufangtwo);
				// Setting a background resource can replace the view's padding with the drawable's
				// own padding, so padding is set again after each background change.
				tv_shaixuan.setPadding(20, 10, 20, 10);
				tv_zymd.setPadding(20, 10, 20, 10);
				flag1 = 1;
				// The nearby query is not paged, so this case leaves indexPage, state and str as
				// they are.
				dinwei_property.setVisibility(View.VISIBLE);
				dinwei_property_mendian.setVisibility(View.GONE);
				loadShuJu(null);
				break;
			case R.id.tv_zymd:
				tv_zymd.setTextColor(Color.parseColor("#ffffff"));
				tv_shaixuan.setTextColor(Color.parseColor("#027cc2"));
				tv_shaixuan.setBackgroundResource(R.drawable.bg_shouye_zuoyuanyoufang_1);
				tv_zymd.setBackgroundResource(R.drawable.bg_shouye_zuoyuanyoufangtwo_1);
				tv_zymd.setPadding(20, 10, 20, 10);
				tv_shaixuan.setPadding(20, 10, 20, 10);
				ziyin_property.setTextColor(getActivity().getResources()
						.getColor(R.color.bg_blue));
				shoucang_property.setTextColor(Color.BLACK);
				flag1 = 2;
				dinwei_property.setVisibility(View.GONE);
				dinwei_property_mendian.setVisibility(View.VISIBLE);
				indexPage = 0;
				state = STATE_REFRESH;
				// Cleared so later pull-up pages are not filtered by an old search.
				str = null;
				loadMyShuJu(null, 0);
				break;
			case R.id.ziyin_property:
				ziyin_property.setTextColor(getActivity().getResources()
						.getColor(R.color.bg_blue));
				shoucang_property.setTextColor(Color.BLACK);
				flag1 = 2;
				indexPage = 0;
				state = STATE_REFRESH;
				str = null;
				loadMyShuJu(null, 0);
				// Scrolls to the top at once; the list contents change when the response arrives.
				lv_shangjia.setSelection(0);
				break;
			case R.id.shoucang_property:
				shoucang_property.setTextColor(getActivity().getResources()
						.getColor(R.color.bg_blue));
				ziyin_property.setTextColor(Color.BLACK);
				flag1 = 3;
				str = null;
				indexPage = 0;
				state = STATE_REFRESH;
				loadMyShuJu_ShouCang(null, 0);
				break;
			case R.id.tv_sousuo:
				str = et_serach.getText().toString();
				state = STATE_REFRESH;
				indexPage = 0;
				System.out.println(flag1);
				if (flag1 == 1) {
					
					if (str.length() > 0) {
						loadShuJu(et_serach.getText().toString());
					} else {
						loadShuJu("");
					}
				} else if (flag1 == 2) {
					if (str.length() > 0) {
						loadMyShuJu(et_serach.getText().toString(), 0);
					} else {
						loadMyShuJu("", 0);
					}
				} else if (flag1 == 3) {
					if (str.length() > 0) {
						loadMyShuJu_ShouCang(et_serach.getText().toString(), 0);
					} else {
						loadMyShuJu_ShouCang("", 0);
					}
				}
				break;

			default:
				break;
			}

		}
	};
	/**
	 * Created and registered in onAttach, unregistered in onDetach.
	 */
	private BulletinBroadcastReceiver receiver;

	class BulletinBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter admits only these two actions, so getAction() is non-null here; either
			// one reloads the nearby list with no search text.
			if (action.equals("ZENGJIACHAOSHI")) {
				loadShuJu(null);
			}
			if (action.equals("XIUGAICHAOSHI")) {
				loadShuJu(null);
			}
		}

	}

	// 获取位置
	private void getShuJu() {
		// Prefers GPS, then network; if neither is enabled it shows a toast and returns without
		// registering a listener. Otherwise it copies the last known fix into lat/lng and asks for
		// updates at most every 5000 ms and at least 10 m apart.
		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);

		// Find the best provider
		List<String> providers = locationManager.getProviders(true);
		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			Toast.makeText(getActivity(),
					context.getString(R.string.查看是否打开GPS),

					Toast.LENGTH_SHORT).show();
			return;
		}

		Location location = locationManager.getLastKnownLocation(provider);

		getLocationInfo(location);
		// 注册位置监听
		locationManager.requestLocationUpdates(provider, 5 * 1000, 10,
				locationListener);
	}

	/**
	 * Updates lat/lng only and never reloads; enabling or disabling a provider calls
	 * getLocationInfo(null), which just shows the toast.
	 */
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
			getLocationInfo(null);
		}

		@Override
		public void onProviderDisabled(String provider) {
			getLocationInfo(null);
		}

		@Override
		public void onLocationChanged(Location location) {
			getLocationInfo(location);
		}
	};

	/**
	 * A non-null fix overwrites lat/lng; null leaves the old values and shows a toast.
	 */
	private void getLocationInfo(Location location) {
		if (location != null) {
			lat = location.getLatitude();
			lng = location.getLongitude();
			String locationStr = "JD:" + lat + "\n" + "WD:" + lng;
		} else {
			Toast.makeText(getActivity(),context.getString(R.string.请打开GPS进行定位),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Address line written by the AMap and Baidu listeners and read by every load as the adapter's
	 * address text.
	 */
	TextView tv_jwd;

	/**
	 * Uses only the first non-null fix: it stores latitude/longitude, shows address plus
	 * description in tv_jwd and sends that text to the adapter.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && isFirstLoc) {
				isFirstLoc = false;
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				tv_jwd.setText(location.getAddrStr()
						+ location.getLocationDescribe());
				adapter.setData(tv_jwd.getText().toString());

			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

		@Override
		public void onConnectHotSpotMessage(String s, int code) {

		}

	}

	// 定位
	// 更新定位的经纬度
	private void getShuJu2() {
		// Same provider choice as getShuJu, so when no provider is enabled the same toast appears
		// twice. It seeds lat/lng before the first nearby load and registers locationListener2
		// with the same 5000 ms and 10 m limits.
		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);
		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			Toast.makeText(getActivity(),
					context.getString(R.string.查看是否打开GPS),

					Toast.LENGTH_SHORT).show();
			return;
		}

		Location location = locationManager.getLastKnownLocation(provider);

		getLocationInfo2(location);
		// 注册位置监听
		locationManager.requestLocationUpdates(provider, 5 * 1000, 10,
				locationListener2);
	}

	private final LocationListener locationListener2 = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
			getLocationInfo(null);
		}

		@Override
		public void onProviderDisabled(String provider) {
			getLocationInfo(null);
		}

		@Override
		public void onLocationChanged(Location location) {
			// Sets lat/lng before the reload below, so the query sends the new fix.
			getLocationInfo(location);
			// Only the nearby tab follows the fix; the self-run and favourites lists stay as shown.
			if (flag1 == 1) {
				loadShuJu(null);
			}
		}
	};

	// 更新定位的经纬度
	private void getLocationInfo2(Location location) {
		// Same handling as getLocationInfo.
		if (location != null) {
			lat = location.getLatitude();
			lng = location.getLongitude();
			String locationStr = "JD:" + lat + "\n" + "WD:" + lng;
		} else {
			Toast.makeText(getActivity(),
					context.getString(R.string.请打开GPS进行定位),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs 1000 ms later on the UI thread. The pull indicator is closed right after the
		// request starts, not when it answers; the new items reach the list later through the
		// adapter.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Cleared so pull-up after this refresh loads unfiltered pages.
				str = "";
				// Registering the same listener again replaces its earlier platform request
				// instead of adding a second one.
				getShuJu();
				if (flag1 == 1) {
					loadShuJu(null);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onHeaderRefreshComplete();
				} else {
					if (flag1 == 2) {
						indexPage = 0;
						state = STATE_REFRESH;
						loadMyShuJu(null, 0);
						adapter.notifyDataSetChanged();
						mPullToRefreshView.onHeaderRefreshComplete();
					} else {
						if (flag1 == 3) {
							indexPage = 0;
							state = STATE_REFRESH;
							loadMyShuJu_ShouCang(null, 0);
							adapter.notifyDataSetChanged();
							mPullToRefreshView.onHeaderRefreshComplete();
						}
					}
				}
				et_serach.setText("");
				// Restarts the AMap client so tv_jwd is refreshed as well.
				initLocation();

			}

		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only tabs 2 and 3 page; the nearby tab just closes the footer. Example: with rows 0-9
		// shown, a pull-up sets start to 10 and the response is appended because state is
		// STATE_MORE.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("上拉加载");
				if (flag1 == 2) {

					indexPage = indexPage + 10;
					state = STATE_MORE;
					// A non-empty previous search is sent again, so later pages match the rows
					// already listed.
					if (str != null && !str.equals("")) {
						loadMyShuJu(str, 0);
					} else {
						loadMyShuJu(null, 0);
					}

					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					if (flag1 == 3) {

						indexPage = indexPage + 10;
						state = STATE_MORE;
						if (str != null && !str.equals("")) {
							loadMyShuJu_ShouCang(str, 0);
						} else {
							loadMyShuJu_ShouCang(null, 0);
						}

						mPullToRefreshView.onFooterRefreshComplete();
					} else {
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}
			}
		}, 1000);
	}

	/**
	 * When the box becomes empty it reloads the current tab unfiltered: favourites passes str,
	 * which is "" at that point, and the other tabs pass null. Any exception thrown while starting
	 * the load becomes a toast.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d("TAG", "onTextChanged--------------->");
			  str = et_serach.getText().toString();
			
			int length=et_serach.getText().toString().length();

			try {
				if (length == 0) {

					if (flag1 == 1) {
						loadShuJu(null);
					} else {
						if (flag1 == 2) {
							loadMyShuJu(null, 0);
						} else {
							if (flag1 == 3) {
								loadMyShuJu_ShouCang(str, 0);

							}
						}
					}

					
					num1=0;
				

				}
			} catch (Exception e) {
				Toast.makeText(context,
						context.getString(R.string.无数据), Toast.LENGTH_SHORT)
						.show();
			}

			

		}
	};

}
