/*
 * Shows a paged list of order records for a month range, ten records per request. Four triggers
 * all end in load: the double date picker dialog, pull-down, pull-up, and a "DHJLNIANYUE"
 * broadcast carrying nian and yue. indexPage, state and the nian/yue range are shared fields that
 * each trigger sets before calling load. load captures the current state and a sequence number, so
 * a reply from a superseded refresh is dropped. A refresh reply replaces the adapter's items,
 * while a load-more reply appends to them.
 */
package com.talnoro.wuye.ui.activity;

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
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.BenDiBaoCunAdapter;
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

public class OrderRecordActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
	ImageView iv_back;
	LinearLayout ll_selecttime;
	ListView lv_dingdanjilu;
	String sion, url;
	Gson gson = new Gson();
	BenDiBaoCunAdapter adapter;// 列表适配器
	/**
	 * Holds the current year and month in yyyy-MM form and serves as both ends of the default
	 * range.
	 */
	String sTmestamp;// 当前年月
	PullToRefreshView mPullToRefreshView;// 上下拉刷新
	protected int STATE_REFRESH = 1; // 下拉刷新
	protected int STATE_MORE = 2;// 上拉加载

	protected int state;// 表示刷新的状态
	/**
	 * loadSeq is increased only by refresh requests. A reply whose captured value differs from the
	 * current one belongs to a superseded refresh and is ignored.
	 */
	private int loadSeq = 0;
	/**
	 * This is the offset of the first record to request. It moves in steps of 10 to match the
	 * limit sent in load.
	 */
	int indexPage;// 分页起始位置
	private RefreshDataReceiver receiver;
	TextView select_month;
	/**
	 * While these are null no range has been chosen, and pull-up then pages through the current
	 * month.
	 */
	String nian, yue;// 开始年月 结束年月
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_record_layout);
		select_month = (TextView) findViewById(R.id.select_month);

		sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
		SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM", Locale.US);
		sTmestamp = s1.format(new Date());
		// substring(5, 7) takes the MM part of yyyy-MM, so month "05" shows as "05月".
		select_month.setText(sTmestamp.substring(5, 7) + "月");// 设置时间为当前日期
		url = Constant.INTERFACE + "/wap/deal.DealMgr/queryDeals?sessionid=" + sion;
		iv_back = (ImageView) findViewById(R.id.iv_back);
		lv_dingdanjilu = (ListView) findViewById(R.id.lv_dingdanjilu);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		ll_selecttime = (LinearLayout) findViewById(R.id.ll_selecttime);

		adapter = new BenDiBaoCunAdapter(this);
		lv_dingdanjilu.setAdapter(adapter);
		iv_back.setOnClickListener(this);
		ll_selecttime.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		indexPage = 0;
		state = STATE_REFRESH;
		load(sTmestamp, sTmestamp);
	}

	//注册年月选择广播
	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered once, in the first onResume, and unregistered in onDestroy.
		if (receiver == null) {
			receiver = new RefreshDataReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("DHJLNIANYUE");//日期选择器回调接口
			// From Android 13 the receiver is registered as not exported, so broadcasts from other
			// apps do not reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, filter);
			}
		}
	}
	
	
	//取消注册
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_selecttime:
			Calendar c = Calendar.getInstance();
			DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(this, 0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
							// DatePicker months are zero-based, hence the +1. For example, start
							// month 0 and end month 2 show "1月-3月".
							select_month.setText(startMonthOfYear + 1 + "月" + "-" + (endMonthOfYear + 1) + "月");
							// Pads the month to two digits so the value matches yyyy-MM; month
							// index 2 becomes "-03".
							if (startMonthOfYear + 1 < 10) {
								nian = startYear + "-0" + (startMonthOfYear + 1);
							} else {
								nian = startYear + "-" + (startMonthOfYear + 1);
							}
							if (endMonthOfYear + 1 < 10) {
								yue = endYear + "-0" + (endMonthOfYear + 1);
							} else {
								yue = endYear + "-" + (endMonthOfYear + 1);
							}
							// The label, nian and yue are already updated before this check. A
							// reversed range keeps those new values but sends no request.
							if (startYear > endYear) {
								showToast(getResources().getString(R.string.开始时间不能大于结束时间));
								return;
							}else if(startYear==endYear&&startMonthOfYear>endMonthOfYear){
								showToast(getResources().getString(R.string.开始时间不能大于结束时间));
								return;
							}
							indexPage = 0;
							state = STATE_REFRESH;
							load(nian, yue);

						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);
			dialog.show();
			break;
		default:
			break;
		}
	}

	/** 上拉加载 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The load runs after a 1000 ms delay on the pull view.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("上拉加载");
				// Advances one page of 10. onFailure steps the offset back when this load-more
				// fails.
				indexPage += 10;
				state = STATE_MORE;
				if (nian == null || yue == null || (nian + yue).isEmpty()) {
					load(sTmestamp, sTmestamp);
				} else {
					load(nian, yue);
				}
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 下拉更新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("下拉更新");
				indexPage = 0;
				state = STATE_REFRESH;
				// Pull-down clears any chosen range and reloads the current month from offset 0.
				nian = null;
				yue = null;
				select_month.setText(sTmestamp.substring(5, 7) + "月");
				load(sTmestamp, sTmestamp);
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);

	}

	private void load(String nian, String yue) {
		Map<String, Object> map = new HashMap<>();
		// The range runs from day 01 of the start month to day 31 at 23:59:59 of the end month;
		// day 31 is used for every month.
		map.put("dd1_s", nian + "-01");
		map.put("dd1_e", yue + "-" + "31 23:59:59");
		map.put("start", indexPage);
		map.put("limit", 10);
		map.put("ordersort", "dd1 desc");
		// Captures state now, so a trigger that changes state before the reply arrives cannot
		// change how this reply is applied.
		final int reqState = state;
		// Only refreshes advance loadSeq. A newer refresh therefore invalidates both the older
		// refresh's reply and any pending load-more reply.
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(url, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoadingDialog();
				if (state == STATE_MORE) {
					indexPage -= 10;
				}
				Toast.makeText(OrderRecordActivity.this, arg1, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				// The reply is stale, so it is dropped. The dialog has already been dismissed
				// above.
				if (seq != loadSeq) {
					return;
				}
				Log.i("", String.valueOf(arg0.result));
				System.out.println(arg0.result);
				if (arg0.result != null) {
					OrderRecordBean bean = gson.fromJson(arg0.result, OrderRecordBean.class);

					if (bean.getRet_status().equals("ok")) {

						// A refresh replaces the list with this page, while a load-more appends
						// the page to the existing items.
						if (reqState == STATE_REFRESH) {
							adapter.setItems(bean.getResultlist());
						}
						if (reqState == STATE_MORE) {
							adapter.addItems(bean.getResultlist());
						}
					} else {
						Toast.makeText(OrderRecordActivity.this, getResources().getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Receives a chosen range as the "nian" and "yue" extras and reloads from offset 0. The label
	 * shows the yue value followed by 月.
	 */
	class RefreshDataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("DHJLNIANYUE")) {
				nian = intent.getStringExtra("nian");
				yue = intent.getStringExtra("yue");
				//重新设置标题栏的时间
				select_month.setText(yue + "月");
				state = STATE_REFRESH;
				indexPage = 0;
				load(nian, yue);
			}

		}

	}

}
