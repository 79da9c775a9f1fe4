/*
 * Shows a paged list of payment records for one calendar month. initInfo reads the session id and
 * sets the range to the current month. initView wires the pull-to-refresh view, the month picker
 * and the back button. load posts the date range with start and limit, then rebuilds the list
 * adapter from the response. The state field tells load whether to replace the list (1, after
 * header refresh or a month pick) or append to it (2, after footer refresh), and post reports a
 * missing connection through the same callback the request would use.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.VisitsTaskBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.util.DatePicker2Util;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SkjlAty extends AutoLayoutActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private ImageView iv_back;
	private TextView jilu_tittle_tv,time;
	private ListView skqr_lv;
	private String month,year;
	private PullToRefreshView ptrf; // 上下拉刷新
	/**
	 * Offset of the first record requested; it goes back to 0 on header refresh and grows by 10 on
	 * each footer refresh, stepping back when that page fails or returns no rows.
	 */
	private int start = 0;
	/**
	 * Page size sent with every request; onFooterRefresh and the rollbacks move start by a fixed
	 * 10, so the two only line up while this stays 10.
	 */
	private int limit = 10;
	/**
	 * 1 means the next response replaces resultlist, 2 means it is appended; each trigger sets it
	 * before calling load, and it starts at 1 so the first load in onCreate replaces.
	 */
	private int state = 1;
	private ShoukuanJiluAdapter adapter;
	private List<VisitsTaskBean.Resultlist> resultlist;
	private LinearLayout ll_selecttime;
	/**
	 * Inclusive yyyy-MM-dd bounds sent as order_day_s and order_day_e; for month 3 time_s ends in
	 * -03-01 and time_e ends in -03-31.
	 */
	private String time_s,time_e;
	/**
	 * Session id from preferences, appended to the request URL; it is "" when none is stored.
	 */
	private String sion;
	private LoaddialogUtil loaddialog;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_skjl);
		loaddialog = new LoaddialogUtil(SkjlAty.this);
		initInfo();
		initView();
		// initInfo and initView must run first, because load needs sion, the date range and
		// skqr_lv.
		load();
	}

	private void load() {
		// The URL is rebuilt on every call from the current sion.
		url = Constant.INTERFACE + "/wap/deal.DealMgr/queryPayLog?sessionid="
				+ sion;
		Map<String, Object> map = new HashMap<String, Object>();
		System.out.println(time_s);
		System.out.println(time_e);
		map.put("order_day_s", time_s);
		map.put("order_day_e", time_e);
		map.put("start", start);
		map.put("limit", limit);
		post(url, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				loaddialog.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loaddialog.dismissLoadingDialog();
				// In append mode this undoes the +10 from onFooterRefresh, so the next pull asks
				// for the same page again.
				if (state == 2) {
					start = start - 10;
				}
				Toast.makeText(SkjlAty.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loaddialog.dismissLoadingDialog();
				Log.i("", String.valueOf(responseInfo.result));
				System.out.println(responseInfo.result);
				System.out.println("adsfse");
				if (responseInfo.result != null) {
					Gson gson = new Gson();
					VisitsTaskBean bean = gson.fromJson(responseInfo.result,
							VisitsTaskBean.class);
					// An ok status with at least one row either replaces or extends the list,
					// depending on state.
					if (bean.getRet_status().equals("ok") && bean.getResultlist().size() != 0) {
						if (state == 1 || resultlist == null) {
							resultlist = bean.getResultlist();
						} else if (state == 2) {
							// In append mode this needs a list from an earlier load; if the first
							// load produced no list, the response becomes the list.
							resultlist.addAll(bean.getResultlist());
						}
						// A fresh adapter is built over the whole list each time, whether it was
						// replaced or appended.
						adapter = new ShoukuanJiluAdapter(SkjlAty.this, resultlist);
						skqr_lv.setAdapter(adapter);
					} else {
						// In replace mode the list takes the response's list, so the previous
						// month's rows are cleared even when the result is empty. In append mode
						// the offset steps back and the shown rows stay.
						if (state == 1) {
							resultlist = bean.getResultlist();
						} else if (state == 2) {
							start = start - 10;
							if (resultlist != null && bean.getResultlist() != null) {
								resultlist.addAll(bean.getResultlist());
							}
						}
						adapter = new ShoukuanJiluAdapter(SkjlAty.this, resultlist);
						skqr_lv.setAdapter(adapter);
						Toast.makeText(SkjlAty.this,
								getResources().getString(R.string.没有数据),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A null body changes no rows; it only rolls back the offset in append mode.
					if (state == 2) {
						start = start - 10;
					}
					Toast.makeText(SkjlAty.this,
							getResources().getString(R.string.没有数据),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void initInfo() {
		SharedPreferences sp = getSharedPreferences("USERDATE", MODE_PRIVATE);
		sion = sp.getString("sessionId", "");
		time = (TextView) findViewById(R.id.select_month);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so month+1 is the shown month; months below 10 get a leading
		// zero, so 0-based month 2 gives "03" and time_s ends in -03-01.
		int month = calendar.get(Calendar.MONTH);
		if ((month+1)<10) {
			time_s = year + "-0" + (month+1) + "-01";
			time.setText("0" + (month+1));
		} else {
			time_s = year + "-"+(month+1)+"-01";
			time.setText("" + (month+1));
		}
		// getLastDayOfMonth takes the 1-based month, hence month+1 again.
		time_e = getLastDayOfMonth(year, month+1);
	}

	private void initView() {
		ptrf = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		ptrf.setOnHeaderRefreshListener(this);
		ptrf.setOnFooterRefreshListener(this);
		jilu_tittle_tv = (TextView) findViewById(R.id.jilu_tittle_tv);
		jilu_tittle_tv.setText(getResources().getString(R.string.收款记录));
		skqr_lv = (ListView) findViewById(R.id.lv_dingdanjilu);
		ll_selecttime = (LinearLayout) findViewById(R.id.ll_selecttime);
		ll_selecttime.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_selecttime:
			DatePicker2Util.ShowDialog(this, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
					// Same padding rule as in initInfo. Picking a month reloads right away from
					// the first page.
					state = 1;
					start = 0;
					if ((monthOfYear+1)<10) {
						time_s = year + "-0" + (monthOfYear+1) + "-01";
						time.setText("0" + (monthOfYear+1));
					} else {
						time_s = year + "-"+(monthOfYear+1)+"-01";
						time.setText("" + (monthOfYear+1));
					}
					// dayOfMonth is ignored; the range always covers the whole picked month.
					time_e = getLastDayOfMonth(year, monthOfYear+1);
					load();
				}
			});
			
			break;
		}
	}
	
	/**
	 * 获取指定年月的最后一天
	 * @param year 年
	 * @param month 月
	 * @return yyyy-MM-dd 格式的日期
	 */
	public static String getLastDayOfMonth(int year, int month) {
		// The calendar starts at the current date, so its day is set to the 1st before the month
		// is changed; otherwise lenient rollover could push the month forward before
		// getActualMaximum reads it.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// 设置年份
		cal.set(Calendar.YEAR, year);
		// 设置月份
		cal.set(Calendar.MONTH, month - 1);
		// 获取某月最大天数
		int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 设置日历中月份的最大天数
		cal.set(Calendar.DAY_OF_MONTH, lastDay);
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// Month 2 gives 29 days in a leap year and 28 otherwise, so the result ends in -02-29 or
		// -02-28.
		String lastDayOfMonth = sdf.format(cal.getTime());
		return lastDayOfMonth;
	}

	public <T> void post(String url, Map<String, Object> params,
			RequestCallBack<T> callback) {
		// With no connection, onFailure is called directly with a localized message and no request
		// is sent. onStart never runs in that case, so load's dismiss runs without a matching
		// show.
		if (!NetCheckUtil.checkConnection(getApplicationContext())) {
			HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
			callback.onFailure(error, error.getMessage());
		} else {
			MyHttpClient.getInstance(this).post(url, params, callback);
		}
	}

	// 刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a one-second delay this resets to the first page. onHeaderRefreshComplete is
		// called right after load returns, not from the response callback.
		ptrf.postDelayed(new Runnable() {
			@Override
			public void run() {
				state = 1;
				start = 0;
				load();
				ptrf.onHeaderRefreshComplete();
			}

		}, 1000);
	}

	// 加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		ptrf.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Moves to the next page; load's callbacks step start back by 10 if that page
				// fails or is empty.
				state = 2;
				start = start + 10;

				load();

				ptrf.onFooterRefreshComplete();
			}

		}, 1000);
	}
}
