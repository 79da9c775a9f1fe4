/*
 * Product list screen that queries a paged goods search endpoint and shows the results in a
 * pull-to-refresh list. Every request goes through one of three load overloads. Each overload
 * sends start and limit plus either sort and filter fields or a search key. Its callback replaces
 * the adapter's items on a refresh or appends them on a load-more. Shared fields describe the
 * pending request: indexPage is the row offset, state marks refresh or more, strtimeorxiaoliang
 * holds the sort clause, and shaixuan_id with shaixuan_s picks the filter. Sort taps, the filter
 * popup, the search box, pull gestures and broadcasts all set these fields before calling load.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.ShangPinKuAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShangPinKuActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
	PullToRefreshView main_pull_refresh_view;
	String searchText;
	ShangPinKuAdapter adapter;

	LinearLayout ll_time, ll_xiaoliang, ll_fenlei, ll_pinpai,iv_saomiao;
	TextView tv_sousuo, tv_gongji;
	EditText et_serach;
	ListView lv_chakan;

	// 记录上拉下拉的标记
	protected int STATE_REFRESH = 1;// 下拉刷新
	protected int STATE_MORE = 2;// 上拉加载更多
	/**
	 * Holds STATE_REFRESH or STATE_MORE. Each load copies it when its request starts, so a later
	 * gesture can change it without changing how the pending response is applied.
	 */
	protected int state;// 状态标记
	/**
	 * Bumped only when a refresh request starts, and each callback drops its response if the value
	 * has moved on. For example, refresh A gets 1 and refresh B gets 2, so A's late reply is
	 * ignored. A load-more keeps the current value, so it is dropped too if a refresh starts
	 * before it returns.
	 */
	private int loadSeq = 0;
	// 分页加载 页数
	int num1, num2,indexPage;
	
	/**
	 * Read once in onCreate from the SFXSTP preferences and handed to the adapter through setXstp
	 * with results from the sort/filter loads.
	 */
	protected int xstpFlag;
	
	Gson gson = new Gson();

	// 时间排序，销量排序
	private boolean timeUp = false, xiaoLiangUp = true;
	private boolean time_shengjiang = true, xiaoliang_shengjiang = true;
	private ImageView sanjiao_time, sanjiao_xiaoliang;
	ImageView iv_back_pinpai;

	String queryUrl, sessionId, strtimeorxiaoliang;
	private BulletinBroadcastReceiver receiver;

	private Button shaixan_btn;
	private Spinner spinner;
	private ListPopupWindow popupWindow;
	private List<String> strings;
	/**
	 * Chooses the request key that shaixuan_s goes under in the two-argument load: 1 is catid, 2
	 * is brand_id and 3 is left_qtt_s, while 0 sends no filter.
	 */
	private int shaixuan_id = 0;
	String strfenlei, strpinpai, shaixuan_s = "";

	/**
	 * Total row count from the last two-argument load, shown in tv_gongji.
	 */
	private int gongji_num=0;
	private boolean issousuo = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.activity_shangpinku_layout);
		SharedPreferences prefs = getSharedPreferences("SFXSTP", MODE_PRIVATE);
		xstpFlag = prefs.getInt("shiorfou", 0);
		SharedPreferences prefs2 = getSharedPreferences("USERDATE",
				MODE_PRIVATE);
		sessionId = prefs2.getString("sessionId", "");
		// The session id travels as a query parameter on every request made by this screen.
		queryUrl = Constant.INTERFACE
				+ "/wap/goods.SearchGoods/queryGoods?sessionid=" + sessionId;

		initShaixuanButton();
		initView();
		// initView must run first because it creates the adapter the callback fills and sets
		// indexPage to 0 and state to STATE_REFRESH. On this call the sort is still null and
		// shaixuan_id is 0, so only start, limit and a null ordersort are sent.
		load(strtimeorxiaoliang,shaixuan_s);
	}

	private void initShaixuanButton() {
		shaixan_btn=(Button) findViewById(R.id.shaixuan_btn);

		strings = new ArrayList<String>();
		strings.add("分类");
		strings.add("品牌");
		strings.add("有货");

		// Modal list anchored under the filter button; its three rows become positions 0 to 2 in
		// the item listener below.
		popupWindow = new ListPopupWindow(this);
		popupWindow.setAdapter(new ArrayAdapter<String>(
				this, R.layout.item, strings));
		popupWindow.setAnchorView(shaixan_btn);
		popupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
		popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
		popupWindow.setModal(true);
		shaixan_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						popupWindow.show();
					}
				});
		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						// Rows 0 and 1 only open other screens and change no filter state here.
						// Row 2 applies the in-stock filter at once: it clears the box and sends
						// left_qtt_s=1 with the current sort as a fresh first page.
						switch (position) {
						case 0:
							Intent intent1 = new Intent(ShangPinKuActivity.this,
									FenLeiShangPinKuActivity.class);
							startActivity(intent1);
							break;
						case 1:
							Intent intent2 = new Intent(ShangPinKuActivity.this,
									PinPaiShangPinKuActivity.class);
							startActivity(intent2);
							break;
						case 2:
							et_serach.setText("");
							shaixuan_s="1";
							shaixuan_id  = 3;
							indexPage = 0;
							state = STATE_REFRESH;
							load(strtimeorxiaoliang,shaixuan_s);
							shaixan_btn.setText("有货");
							break;
						}
						popupWindow.dismiss();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A receiver is registered here on the first resume, and onDestroy unregisters the field.
		if (receiver == null) {
		receiver = new BulletinBroadcastReceiver();
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("SHANGPINKUFENLEIID");
		localIntentFilter.addAction("SHANGPINKUPINPAIID");
		localIntentFilter.addAction("YIJIFENLEIRI");
		localIntentFilter.addAction("YIJIFENLEIRIGUANBI");
		localIntentFilter.addAction("HAODONGXI");
		// From API 33 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(this.receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(this.receiver, localIntentFilter);
		}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.receiver);
	}

	private void initView() {

		sanjiao_time = (ImageView) findViewById(R.id.sanjiao_time);
		sanjiao_xiaoliang = (ImageView) findViewById(R.id.sanjiao_xiaoliang);
		iv_back_pinpai = (ImageView) findViewById(R.id.iv_back_pinpai);
		iv_saomiao = (LinearLayout) findViewById(R.id.iv_saomiao);
		et_serach = (EditText) findViewById(R.id.et_serach);
		// 获取搜索框字符长度
		num1 = et_serach.getText().toString().length();

		tv_sousuo = (TextView) findViewById(R.id.tv_sousuo);
		tv_gongji = (TextView) findViewById(R.id.tv_gongji);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_xiaoliang = (LinearLayout) findViewById(R.id.ll_xiaoliang);
		ll_fenlei = (LinearLayout) findViewById(R.id.ll_fenlei);
		ll_pinpai = (LinearLayout) findViewById(R.id.ll_pinpai);

		lv_chakan = (ListView) findViewById(R.id.lv_chakan);
		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		adapter = new ShangPinKuAdapter(this);
		lv_chakan.setAdapter(adapter);

		iv_back_pinpai.setOnClickListener(this);
		iv_saomiao.setOnClickListener(this);
		tv_sousuo.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		ll_xiaoliang.setOnClickListener(this);
		ll_fenlei.setOnClickListener(this);
		ll_pinpai.setOnClickListener(this);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		main_pull_refresh_view.setOnFooterRefreshListener(this);

		// indexPage is a row offset, not a page number; it moves in steps of 10 to match the limit
		// sent with every request.
		indexPage = 0;
		state = STATE_REFRESH;

		et_serach.setOnKeyListener(new android.view.View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				//回车键
				if (arg1 == 66 && arg2.getAction() == KeyEvent.ACTION_DOWN) {

					// Key code 66 is KEYCODE_ENTER. Only its ACTION_DOWN event is handled, so one
					// press sends one request. The soft keyboard is hidden using the focused
					// view's window token.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ShangPinKuActivity.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					searchText = et_serach.getText().toString();
					indexPage = 0;
					state = STATE_REFRESH;

					// Non-empty text runs a keyword search from row 0, records its length in num1
					// and resets the filter button label. Empty text sends a null search_key.
					// Returning false lets the key event go on to default handling.
					if (searchText.length() != 0) {
						num1 = searchText.length();
						try {
							shaixan_btn.setText("筛选");
							load(searchText);
						} catch (Exception e) {
							Toast.makeText(ShangPinKuActivity.this, "无数据",
									Toast.LENGTH_SHORT).show();
						}
					} else if (et_serach.getText().toString().length() == 0) {
						try {
							load(null);
							num1 = 0;
						} catch (Exception e) {
							Toast.makeText(ShangPinKuActivity.this, "无数据",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				return false;
			}
		});
		
	}

	/**
	 * num1 holds the length of the text last searched, so this watcher searches only when the text
	 * grows past it or is cleared. With num1 at 2, typing a third character searches and sets num1
	 * to 3, and deleting back to 2 does nothing. Clearing the box sends a null key and resets num1
	 * to 0.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d("TAG", "onTextChanged--------------->");
			searchText = et_serach.getText().toString();

			if (num1 < searchText.length()) {
				num1 = searchText.length();
				try {
					load(searchText);

				} catch (Exception e) {
					Toast.makeText(ShangPinKuActivity.this, "无数据",
							Toast.LENGTH_SHORT).show();
				}
			} else if (et_serach.getText().toString().length() == 0) {
				try {
					load(null);
					num1 = 0;
				} catch (Exception e) {
					Toast.makeText(ShangPinKuActivity.this, "无数据",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		default:
			break;

		// Each tap flips timeUp. Because it starts false, the first tap gives sku_id desc with the
		// up arrow, and the next tap gives sku_id asc. The sales sort is reset to true so its next
		// tap starts at desc.
		case R.id.ll_time:
			et_serach.setText("");
			indexPage = 0;
			state = STATE_REFRESH;
			timeUp = timeUp ? false : true;
			if (timeUp) {
				strtimeorxiaoliang="sku_id desc";
				sanjiao_time.setImageResource(R.mipmap.sanjiao_up);
			} else {
				strtimeorxiaoliang="sku_id asc";
				sanjiao_time.setImageResource(R.mipmap.sanjiao_down);
			}
			xiaoLiangUp = true;
			sanjiao_xiaoliang.setImageResource(R.mipmap.sanjiao_black);
			load(strtimeorxiaoliang,shaixuan_s);
			break;
		// xiaoLiangUp starts true, so the first tap gives qt_left desc with the up arrow, and the
		// next tap gives qt_left asc. Both sort taps clear the search box and reload from row 0
		// with the current filter.
		case R.id.ll_xiaoliang:
			et_serach.setText("");
			indexPage = 0;
			state = STATE_REFRESH;
			xiaoLiangUp = xiaoLiangUp ? false : true;
			if (xiaoLiangUp) {
				strtimeorxiaoliang="qt_left asc";

				sanjiao_xiaoliang.setImageResource(R.mipmap.sanjiao_down);
			} else {
				strtimeorxiaoliang="qt_left desc";
				sanjiao_xiaoliang.setImageResource(R.mipmap.sanjiao_up);
			}
			timeUp = false;
			sanjiao_time.setImageResource(R.mipmap.sanjiao_black);
			load(strtimeorxiaoliang,shaixuan_s);
			break;

		case R.id.ll_fenlei:
			Intent intent = new Intent(ShangPinKuActivity.this,
					FenLeiShangPinKuActivity.class);
			startActivity(intent);

			break;
		case R.id.ll_pinpai:

			Intent intent2 = new Intent(ShangPinKuActivity.this,
					PinPaiShangPinKuActivity.class);
			startActivity(intent2);

			break;
		case R.id.iv_back_pinpai:
			finish();

			break;
		case R.id.iv_saomiao:
			Intent intent3 = new Intent(this, MipcaActivityCapture.class);
			// The nali extra carries this screen's label to the scanner.
			intent3.putExtra("nali", "商品库");
			startActivity(intent3);
			break;
		}
	}

	// 多个条件接口
	private void load(final String ordersort,final String fenlei,String pinpai,String zhantai) {
		// 数据
		Map<String, Object> map = new HashMap<String, Object>();

		// Sends all three filters and the sort together. Unlike the other overloads, a null or
		// empty result list leaves the adapter untouched, though the total count is still shown
		// first.
		map.put("left_qtt_s", zhantai);
		map.put("ordersort", ordersort);
		map.put("catid", fenlei);
		map.put("brand_id", pinpai);
		map.put("start", indexPage);
		map.put("limit", 10);

		// Copied now because the state field can be changed by another gesture before the response
		// arrives.
		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(queryUrl, map, new RequestCallBack<String>() {

			/** 请求前执行 **/

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			/** 请求失败时执行 **/
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoadingDialog();
				Toast.makeText(ShangPinKuActivity.this, "请求失败",
						Toast.LENGTH_SHORT).show();
			}

			/** 请求成功时执行 **/
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				// The loading dialog is dismissed before this check, so a dropped response still
				// closes it.
				if (seq != loadSeq) {
					return;
				}
				Log.i("", String.valueOf(arg0.result));

				if (arg0.result != null) {
					ShangPinListBean bean = gson.fromJson(arg0.result,
							ShangPinListBean.class);
					tv_gongji.setText(bean.getRows_count() + "个");
					if (bean.getResultlist() != null&&bean.getResultlist().size()!=0) {
						if (reqState == STATE_REFRESH) {
							adapter.setItems(bean.getResultlist());
							adapter.setXstp(xstpFlag);
						}
						if (reqState == STATE_MORE) {
							adapter.addItems(bean.getResultlist());
							adapter.setXstp(xstpFlag);
						}
					}
				}
			}

		});
	}

	private void load(final String ordersort,final String fenleiorpinpai) {
		// 数据
		Map<String, Object> map = new HashMap<String, Object>();
		// Only one filter key is sent, chosen by shaixuan_id; with id 0 the value is ignored.
		switch (shaixuan_id) {
		case 3:
			map.put("left_qtt_s", fenleiorpinpai);
			break;
		case 1:
			map.put("catid", fenleiorpinpai);
			break;
		case 2:
			map.put("brand_id", fenleiorpinpai);
			break;
		default:
			break;
		}
		
		map.put("ordersort", ordersort);		
		map.put("start", indexPage);
		map.put("limit", 10);

		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(queryUrl, map, new RequestCallBack<String>() {

			/** 请求前执行 **/

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			/** 请求失败时执行 **/
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoadingDialog();
				// A failed load-more takes back the 10 rows onFooterRefresh added. For example,
				// indexPage 20 goes back to 10, so the next pull asks for 20 again. This reads the
				// state field as it stands when the failure arrives.
				if (state == STATE_MORE) {
					indexPage -= 10;
				}
				Toast.makeText(ShangPinKuActivity.this, "请求失败",
						Toast.LENGTH_SHORT).show();
			}

			/** 请求成功时执行 **/
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				if (seq != loadSeq) {
					return;
				}
				Log.i("", String.valueOf(arg0.result));
				Log.w("post", String.valueOf(arg0.result));

				if (arg0.result != null) {

					ShangPinListBean bean = gson.fromJson(arg0.result,
							ShangPinListBean.class);

					if (bean.getResultlist() != null) {
						// STATE_REFRESH replaces the list and STATE_MORE appends to it. The total
						// count is set from rows_count on refresh and on each further page.
						if (reqState == STATE_REFRESH) {
							adapter.setItems(bean.getResultlist());
							adapter.setXstp(xstpFlag);
							// rows_count must parse as a plain int here, or Integer.parseInt
							// throws inside the callback.
							gongji_num = Integer.parseInt(bean.getRows_count());
						}
						if (reqState == STATE_MORE) {
							adapter.addItems(bean.getResultlist());
							adapter.setXstp(xstpFlag);
							gongji_num = Integer.parseInt(bean.getRows_count());
						}
						// In this overload the count is shown only when resultlist is non-null.
						tv_gongji.setText(gongji_num+"个");
					}
				}
			}

		});
	}

	private void load(String keyword) {
		// 数据
		Map<String, Object> map = new HashMap<String, Object>();
		// The keyword may be null when the box was emptied. No sort or filter is sent with a
		// keyword search.
		map.put("search_key", keyword);
		map.put("start", indexPage);
		map.put("limit", 10);

		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(queryUrl, map, new RequestCallBack<String>() {

			/** 请求前执行 **/

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			/** 请求失败时执行 **/
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoadingDialog();
				if (state == STATE_MORE) {
					indexPage -= 10;
				}
				Toast.makeText(ShangPinKuActivity.this, "请求失败",
						Toast.LENGTH_SHORT).show();
			}

			/** 请求成功时执行 **/
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				if (seq != loadSeq) {
					return;
				}
				Log.i("", String.valueOf(arg0.result));

				if (arg0.result != null) {
					ShangPinListBean bean = gson.fromJson(arg0.result,
							ShangPinListBean.class);
					// The count is shown even when resultlist is null.
					tv_gongji.setText(bean.getRows_count() + "个");
					if (bean.getResultlist() != null) {
						if (reqState == STATE_REFRESH) {
							adapter.setItems(bean.getResultlist());
						}
						if (reqState == STATE_MORE) {
							adapter.addItems(bean.getResultlist());
						}
						// An empty keyword result keeps the old list on screen and shows a message;
						// on load-more it also steps the offset back.
						if (bean.getResultlist().size() == 0) {
							adapter.showToast("没有相应商品");
							if (reqState == STATE_MORE) {
								// For example, with indexPage 30 and no rows it returns to 20, so
								// the next pull asks for 30 again.
								indexPage -= 10;
							}
						}

					}
				}
			}

		});
	}

	// ListView 数据下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload waits one second, and the header is marked complete as soon as the request is
		// sent, not when it returns. Resetting the label and the box does not clear shaixuan_id or
		// shaixuan_s, so the last filter is still sent.
		main_pull_refresh_view.postDelayed(new Runnable() {

			@Override
			public void run() {

				System.out.println("下拉更新");
				shaixan_btn.setText("筛选");
				et_serach.setText("");

				indexPage = 0;
				state = STATE_REFRESH;
				load(strtimeorxiaoliang,shaixuan_s);

				main_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		main_pull_refresh_view.postDelayed(new Runnable() {

			@Override
			public void run() {
				System.out.println("上拉加载");

				// The offset moves before the request, for example from 0 to 10 for rows 10 to 19.
				// A non-empty box continues the keyword search with searchText, the text last
				// searched. Otherwise the sorted and filtered query continues.
				indexPage += 10;
				state = STATE_MORE;
				//搜索框不为空
				if (et_serach.getText().toString() != null
						&& !et_serach.getText().toString().equals("")) {

					load(searchText);
				}else {
					load(strtimeorxiaoliang,shaixuan_s);
				}
				
				main_pull_refresh_view.onFooterRefreshComplete();
			}
		}, 1000);

	}

	/**
	 * 广播接收器
	 */
	class BulletinBroadcastReceiver extends BroadcastReceiver {

		/**
		 * Every action clears the search box and starts a fresh first page before loading. The
		 * category and brand actions pass a null sort, so an earlier sort choice is not sent. They
		 * also set shaixuan_id so the id extra goes out as catid or brand_id.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println(action + "itisaction");
			et_serach.setText("");
			indexPage = 0;
			state = STATE_REFRESH;
			if (action.equals("SHANGPINKUFENLEIID")) {// 二级分类
				Log.w("SHANGPINKUFENLEIID", "二级分类");
				shaixuan_id  = 1;
				shaixuan_s = intent.getStringExtra("fenleiid");
				String strn = intent.getStringExtra("fenleiname");
				shaixan_btn.setText(strn);
				load(null,shaixuan_s);
			}
			if (action.equals("SHANGPINKUPINPAIID")) {// 品牌
				Log.w("SHANGPINKUPINPAIID", "品牌");
				shaixuan_id = 2;
				shaixuan_s = intent.getStringExtra("pinpaiid");
				String strn = intent.getStringExtra("pinpainame");
				shaixan_btn.setText(strn);
				load(null,shaixuan_s);
			}

			if (action.equals("HAODONGXI")) {
				Log.w("HAODONGXI", "呵呵哒3");
				// Runs a keyword search with the assetLabelNo extra and leaves the filter fields
				// as they were.
				String assetLabelNo = intent.getStringExtra("assetLabelNo");
				load(assetLabelNo);
			}

			// Both first-level actions read the feileiid and feileiname extras rather than the
			// fenlei keys of the second-level action, and are handled the same way.
			if (action.equals("YIJIFENLEIRI")) {// 一级分类
				Log.w("YIJIFENLEIRI", "一级分类");
				shaixuan_id  = 1;
				shaixuan_s = intent.getStringExtra("feileiid");
				String strn = intent.getStringExtra("feileiname");
				shaixan_btn.setText(strn);
				load(null,shaixuan_s);
			}

			if (action.equals("YIJIFENLEIRIGUANBI")) {
				Log.w("YIJIFENLEIRIGUANBI", "呵呵哒5");
				shaixuan_id  = 1;
				shaixuan_s = intent.getStringExtra("feileiid");
				String strn = intent.getStringExtra("feileiname");
				shaixan_btn.setText(strn);
				load(null,shaixuan_s);
			}
		}
	}

}
