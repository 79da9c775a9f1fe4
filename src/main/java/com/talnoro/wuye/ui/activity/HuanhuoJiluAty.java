/*
 * Shows a paged list of exchange records for a month range fetched from the server, with pull-down
 * refresh, pull-up paging and a date-range picker. Every path sets indexPage and state and then
 * calls load. load posts the month bounds and offset and, in its callback, either replaces or
 * appends the adapter's items depending on the state captured when the request was sent. A
 * receiver for the DHJLNIANYUE action lets another component push a new range into the same path.
 */
package com.talnoro.wuye.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.talnoro.wuye.bean.TuiHuoBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.TuiHuoDanAdapter;
import com.talnoro.wuye.ui.widget.DoubleDatePickerDialog;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class HuanhuoJiluAty extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	TuiHuoDanAdapter adapter;
	private TextView tittle;
	ImageView iv_back;
	String url;
	String sion;
	PullToRefreshView mPullToRefreshView;
	TextView select_month;
	/**
	 * Start and end of the picked range as yyyy-MM strings; null means no range is set, and loads
	 * then fall back to the current month in sTmestamp.
	 */
	String nian, yue;
	/**
	 * Row offset sent as start; it moves in steps of 10 to match the page size sent as limit.
	 */
	int indexPage;
	/**
	 * Current month as yyyy-MM, fixed once in onCreate and reused by every default load.
	 */
	String sTmestamp;
	Gson gson = new Gson();
	LinearLayout ll_selecttime;
	ListView lv_dingdanjilu;
	// 当前加载状态
	protected int state;
	/**
	 * Generation counter raised by each replace-mode load; a response carrying an older value is
	 * dropped, so a slow earlier list cannot overwrite a newer one.
	 */
	private int loadSeq = 0;
	protected int STATE_REFRESH = 1; // 下拉刷新
	protected int STATE_MORE = 2; // 加载更多

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_record_layout);
		tittle = (TextView) findViewById(R.id.jilu_tittle_tv);
		tittle.setText(getResources().getString(R.string.换货记录));
		select_month = (TextView) findViewById(R.id.select_month);
		sion = this.getSharedPreferences("USERDATE", Context.MODE_PRIVATE)
				.getString("sessionId", "");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
		sTmestamp = dateFormat.format(new Date());
		// Characters 5 to 7 of the yyyy-MM text are the two month digits used for the label.
		select_month.setText(sTmestamp.substring(5, 7) + "月");
		url = Constant.INTERFACE
				+ "/wap/exchg.ExchgDealsMgr/queryExchgDeals?sessionid=" + sion;
		iv_back = (ImageView) findViewById(R.id.iv_back);
		lv_dingdanjilu = (ListView) findViewById(R.id.lv_dingdanjilu);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		ll_selecttime = (LinearLayout) findViewById(R.id.ll_selecttime);
		adapter = new TuiHuoDanAdapter(this, 2);
		lv_dingdanjilu.setAdapter(adapter);
		iv_back.setOnClickListener(this);
		ll_selecttime.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		indexPage = 0;
		state = STATE_REFRESH;
		// First load covers only the current month, from offset 0, in replace mode.
		load(sTmestamp, sTmestamp);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered on the first resume only and unregistered once in onDestroy.
		if (receiver == null) {
			receiver = new RefreshDataReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("DHJLNIANYUE");
			// On API 33 and above the receiver is registered as not exported, so it only gets
			// broadcasts sent from within the app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, filter);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_selecttime:
			Calendar c = Calendar.getInstance();

			Dialog dlg = new DoubleDatePickerDialog(HuanhuoJiluAty.this, 0,
					new DoubleDatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth, DatePicker endDatePicker,
								int endYear, int endMonthOfYear,
								int endDayOfMonth) {

							// Picker months are zero-based, hence the +1 everywhere; month index 2
							// goes through the zero-padding branch and becomes the suffix -03.
							select_month.setText(startMonthOfYear + 1 + "月-"
									+ (endMonthOfYear + 1) + "月");
							if ((startMonthOfYear + 1) < 10) {
								nian = startYear + "-0" + (startMonthOfYear + 1);
							} else {
								nian = startYear + "-" + (startMonthOfYear + 1);
							}

							if ((endMonthOfYear + 1) < 10) {
								yue = endYear + "-0" + (endMonthOfYear + 1);
							} else {
								yue = endYear + "-" + (endMonthOfYear + 1);
							}
							// nian and yue are assigned before this check, so a rejected range
							// still stays in the fields read by later pull-up loads.
							if (startYear > endYear) {
								showToast(getResources().getString(
										R.string.开始时间不能大于结束时间));
							} else if (startYear == endYear
									&& startMonthOfYear > endMonthOfYear) {
								showToast(getResources().getString(
										R.string.开始时间不能大于结束时间));
							} else {
								indexPage = 0;
								state = STATE_REFRESH;
								load(nian, yue);
							}

						}
					}, c.get(Calendar.YEAR), // 传入年份
					c.get(Calendar.MONTH), // 传入月份
					c.get(Calendar.DAY_OF_MONTH), // 传入天数
					false);
			dlg.show();

			break;

		default:
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				System.out.println("上拉加载");
				// Advances to the next page of 10 before loading; onFailure subtracts it again, so
				// the next pull retries the same offset.
				indexPage = indexPage + 10;
				state = STATE_MORE;
				if (nian == null || yue == null || (nian + yue).isEmpty()) {
					load(sTmestamp, sTmestamp);
				} else {
					load(nian, yue);
				}

				// The adapter is notified and the footer closed right after the request is posted;
				// the new rows are only added later in load's callback.
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				System.out.println("下拉更新");
				indexPage = 0;
				state = STATE_REFRESH;
				// Clears the picked range, so later pull-up pages also use the current month.
				nian = null;
				yue = null;
				select_month.setText(sTmestamp.substring(5, 7) + "月");
				load(sTmestamp, sTmestamp);
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	private void load(String startMonth, String endMonth) {
		Map<String, Object> formmap = new HashMap<String, Object>();
		// The start bound is day 01 of startMonth and the end bound appends day 31 and the last
		// second, so a month M gives M-01 to M-31 23:59:59.
		formmap.put("dd1_s", startMonth + "-01");
		formmap.put("dd1_e", endMonth + "-31 23:59:59");
		formmap.put("start", indexPage);
		formmap.put("limit", 10);
		formmap.put("ordersort", "dd1 desc");
		// The mode is captured now because state can change before the response arrives.
		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(url, formmap, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoadingDialog();
				if (state == STATE_MORE) {
					indexPage = indexPage - 10;
				}
				Toast.makeText(HuanhuoJiluAty.this, arg1, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				// Responses from an earlier refresh generation are ignored; load-more responses
				// share the generation of the refresh they follow, so they pass. The loading
				// dialog is dismissed first either way.
				if (seq != loadSeq) {
					return;
				}
				Log.i("", String.valueOf(arg0.result));
				if (arg0.result != null) {
					TuiHuoBean bean = gson.fromJson(arg0.result, TuiHuoBean.class);
					if (bean.getRet_status().equals("ok")) {
						if (reqState == STATE_REFRESH) {
							adapter.setItems(bean.getResultlist());
						}
						if (reqState == STATE_MORE) {
							adapter.addItems(bean.getResultlist());
						}
					} else {
						Toast.makeText(
								HuanhuoJiluAty.this,
								HuanhuoJiluAty.this.getResources().getString(
										R.string.获取列表失败), Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
	}

	private RefreshDataReceiver receiver;

	class RefreshDataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast sets the range, resets to replace mode and reloads it from offset 0.
			if (intent.getAction().equals("DHJLNIANYUE")) {
				nian = intent.getStringExtra("nian");
				yue = intent.getStringExtra("yue");
				select_month.setText(yue + "月");
				state = STATE_REFRESH;
				indexPage = 0;
				load(nian, yue);
			}
		}
	}
}
