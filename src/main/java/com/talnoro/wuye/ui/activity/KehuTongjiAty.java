/*
 * Shows three counts read from YeJiBean, a line chart of a daily series and a paged list of rows
 * for a chosen period. onCreate reads the session id, builds the URLs, then loads today's counts
 * and the first page of the week list. The today tab refreshes only the counts, while the week and
 * month tabs set ymd and reload the chart, counts and first list page. Pull-down reloads the first
 * page and pull-up fetches the next ten rows. The shared fields start, state and loadSeq decide
 * the offset, whether rows are replaced or appended, and which replies are stale.
 */
package com.talnoro.wuye.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.TongjiTubiaoBean;
import com.talnoro.wuye.bean.TongjiBean;
import com.talnoro.wuye.bean.YeJiBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.adapter.ShangpingTongjiAdapter;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KehuTongjiAty extends AutoLayoutActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private ListView khtj_lv;
	/**
	 * Rows shown in the list. A first-page reply replaces it and a later-page reply appends to it.
	 */
	private List<TongjiBean.Resultlist> list;
	private PullToRefreshView ptrv;
	private TextView baifang_tv, chengjiao_tv, xinzeng_tv;
	private LineChart mLineChart;
	private FrameLayout lc_fl;
	/**
	 * Chart reply, written by loadTubiao and read by initLineChart.
	 */
	private TongjiTubiaoBean bean;
	/**
	 * Period sent as type to the chart and list requests: "week" at start, then "week" or "month"
	 * from the tabs.
	 */
	private String ymd;
	private String sion;
	private Button[] change_btn;
	private String url, url1,url2;
	private LoaddialogUtil loaddialog;
	private ShangpingTongjiAdapter adapter;
	/**
	 * Row offset of the last list request. It moves in steps of 10, matching limit, and returns to
	 * 0 on a tab change or pull-down.
	 */
	private int start = 0;
	private int limit = 10;
	private int state = 1;// 1头部，2底部
	/**
	 * Increased for each first-page list request. Each request captures it, and a reply whose
	 * captured value no longer matches is dropped because a newer first-page load has started.
	 */
	private int loadSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_kehutongji);
		ymd = "week";
		initTitle();
		initInfo();
		initView();
		load(0);
		listLoad();

	}
	
	
	/**
	 * Requests one page of rows for ymd starting at offset start. Example: after one pull-up,
	 * start is 10 and state is 2, so the request asks for 10 rows from offset 10 and the reply is
	 * appended to list.
	 */
	private void listLoad(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", ymd);
		map.put("start", start);
		map.put("limit", limit);
		// Captured now because state can change before the reply arrives. The reply handling uses
		// this copy to choose between replace and append.
		final int reqState = state;
		if (state == 1) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(url2, map, new RequestCallBack<String>() {
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				// Undoes the offset advance made in onFooterRefresh, so the next pull-up asks for
				// the same page again. For example, start 10 goes back to 0.
				if (state == 2) {
					start = start - 10;
				}
				Toast.makeText(KehuTongjiAty.this, msg, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Also drops next-page replies if a first-page load began after them, since
				// next-page requests do not change loadSeq.
				if (seq != loadSeq) {
					return;
				}
				Log.i("", String.valueOf(info.result));
				Log.w("listload", String.valueOf(info.result));
				if (info.result != null) {
					Gson json = new Gson();
					TongjiBean bean = json.fromJson(info.result,
							TongjiBean.class);
					if (bean.getRet_status().equals("ok")&&bean.getResultlist().size()!=0) {
						System.out.println(state+"state");
						System.out.println(state+"sssssssstttttaaaee");
						if (reqState == 1) {
							list = null;
							list = bean.getResultlist();

						} else if (reqState == 2) {
							// Appending starts a new list when no earlier reply has filled one.
							if (list == null) {
								list = new ArrayList<TongjiBean.Resultlist>();
							}
							list.addAll(bean.getResultlist());
						}
						// A new adapter is built over list for every accepted reply, rather than
						// notifying the old one.
						adapter = new ShangpingTongjiAdapter(
								KehuTongjiAty.this, list, false);
						khtj_lv.setAdapter(adapter);
					} else {
						 Toast.makeText(KehuTongjiAty.this,
						 getResources().getString(R.string.没有数据),
						 Toast.LENGTH_SHORT)
						 .show();
						// An empty first page clears the list, while an empty later page leaves
						// the rows already shown.
						if (reqState == 1) {
							list = new ArrayList<TongjiBean.Resultlist>();
							adapter = new ShangpingTongjiAdapter(
									KehuTongjiAty.this, list, false);
							khtj_lv.setAdapter(adapter);
						} else if (reqState == 2) {

						}
					}
				} else {
					 Toast.makeText(KehuTongjiAty.this,
					 getResources().getString(R.string.没有数据),
					 Toast.LENGTH_SHORT)
					 .show();
					// A null body clears the list whichever page was asked for.
					list = new ArrayList<TongjiBean.Resultlist>();
					adapter = new ShangpingTongjiAdapter(KehuTongjiAty.this,
							list, false);
					khtj_lv.setAdapter(adapter);
				}
			}
		});
	
	}

	/**
	 * Fetches the daily series for ymd into bean. It draws the series only when the status is ok
	 * and the series is non-empty; otherwise the chart keeps its current visibility.
	 */
	private void loadTubiao() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", ymd);
		post(url, map, new RequestCallBack<String>() {
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(KehuTongjiAty.this, msg, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i("", String.valueOf(info.result));
				Log.w("tubiao", String.valueOf(info.result));
				if (info.result != null) {
					Gson json = new Gson();
					bean = json.fromJson(info.result, TongjiTubiaoBean.class);
					if (bean.getRet_status().equals("ok")&&bean.getDatalist().size()!=0) {
						// Hidden here and shown again at the end of initLineChart, after the new
						// data is set.
						mLineChart.setVisibility(View.GONE);
						lc_fl.setVisibility(View.GONE);
						initLineChart();
					} else {
						 Toast.makeText(KehuTongjiAty.this,
						 getResources().getString(R.string.没有数据),
						 Toast.LENGTH_SHORT)
						 .show();
					}
				} else {
					 Toast.makeText(KehuTongjiAty.this,
					 getResources().getString(R.string.没有数据),
					 Toast.LENGTH_SHORT)
					 .show();
				}
			}
		});
	}

	private void initLineChart() {
		List<Integer> listi = new ArrayList<Integer>();
		ArrayList<String> x_value = new ArrayList<String>();
		ArrayList<Entry> y_value = new ArrayList<Entry>();
		// Each x label drops the first five characters of the days string. Each y entry is getN7
		// parsed as an int and placed at index i, so a non-numeric value throws
		// NumberFormatException.
		for (int i = 0; i < bean.getDatalist().size(); i++) {
			x_value.add(bean.getDatalist().get(i).getDays().substring(5));
			int d = Integer.parseInt(bean.getDatalist().get(i).getN7());
			listi.add(d);
			y_value.add(new Entry(d, i));
		}
		XAxis xaxis = mLineChart.getXAxis();
		xaxis.setTextColor(Color.WHITE);
		xaxis.setDrawGridLines(false);
		// Collections.max needs a non-empty list, which loadTubiao checks before calling. Both
		// axes share this top, which is at least 6: values 2, 4, 3 give 6, and values 2, 9 give 9.
		int maxint = Collections.max(listi);
		if (maxint < 6) {
			maxint = 6;
		}
		YAxis axisl = mLineChart.getAxisLeft();
		YAxis axisr = mLineChart.getAxisRight();
		axisl.setAxisMaxValue(maxint);
		axisl.setTextColor(Color.WHITE);
		axisr.setAxisMaxValue(maxint);
		axisr.setTextColor(Color.WHITE);

		axisl.setGridColor(0x44ffffff);
		axisl.setDrawGridLines(true);
		axisr.setGridColor(0x44ffffff);
		axisr.setDrawGridLines(true);

		LineDataSet ls = new LineDataSet(y_value, getResources().getString(R.string.客户数));
		ls.setDrawCubic(false);
		ls.setColor(0xfff8e71c);
		ls.setCircleColor(0xfff8e71c);
		ls.setCircleSize(3);
		ls.setDrawCircleHole(false);
		ls.setLineWidth(2);
		LineData ld = new LineData(x_value, ls);
		ld.setValueFormatter(new ValueFormatter() {

			@Override
			public String getFormattedValue(float value, Entry entry,
					int dataSetIndex, ViewPortHandler viewPortHandler) {
				// zero values are left unlabeled
				if (value == 0) {
					return "";
				}
				// Values are truncated to whole numbers, e.g. 3.7 shows as 3.
				return (int) value + "";
			}
		});
		ld.setValueTextColor(Color.WHITE);
		mLineChart.notifyDataSetChanged();
		mLineChart.setDescription("");
		mLineChart.setData(ld);
		mLineChart.setVisibility(View.VISIBLE);
		mLineChart.animateY(1000);
		lc_fl.setVisibility(View.VISIBLE);
	}

	/**
	 * Fetches the three counts for a period: 0 is today, 1 this week, 2 this month. Any other
	 * value leaves url1 as it was, which repeats the previous request.
	 */
	private void load(int time) {
		// Cleared first so the previous period's numbers do not stay on screen while the request
		// runs or if it fails.
		baifang_tv.setText("0");
		chengjiao_tv.setText("0");
		xinzeng_tv.setText("0");
		switch (time) {
		case 0:
			// Locale.US keeps the digits of the date path segment in ASCII whatever the device
			// locale.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
			Date curDate = new Date(System.currentTimeMillis());
			String str = formatter.format(curDate);
			url1 = Constant.INTERFACE
					+ "/wap/slmtask.SlmtaskMgr/getDayTask/" + str
					+ "?sessionid=" + sion;
			break;
		case 1:
			url1 = Constant.INTERFACE
					+ "/wap/slmtask.SlmtaskMgr/getWeekTask?sessionid=" + sion;
			break;
		case 2:
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMM", Locale.US);
			Date curDate1 = new Date(System.currentTimeMillis());
			String str1 = formatter1.format(curDate1);

			url1 = Constant.INTERFACE
					+ "/wap/slmtask.SlmtaskMgr/getMonthTask/" + str1
					+ "?sessionid=" + sion;
			break;
		}
		post(url1, new RequestCallBack<String>() {
			public void onStart() {
				super.onStart();
				// onStart is not reached when post fails at once for lack of a connection.
				// onFailure dismisses the dialog in either case.
				loaddialog.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(KehuTongjiAty.this, msg, Toast.LENGTH_SHORT)
						.show();
				loaddialog.dismissLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				loaddialog.dismissLoadingDialog();
				Log.i("", String.valueOf(info.result));
				Log.w("post", String.valueOf(info.result));
				if (info.result != null) {
					Gson json = new Gson();
					YeJiBean yejibean = json.fromJson(info.result,
							YeJiBean.class);
					if (yejibean.getRet_status().equals("ok")) {
						baifang_tv.setText(yejibean.getVisit_cust_count()
								+ "");
						chengjiao_tv.setText(yejibean.getDeal_cust_count()
								+ "");
						xinzeng_tv.setText(yejibean.getNew_cust_count() + "");
					} else {
						 Toast.makeText(KehuTongjiAty.this, getResources().getString(R.string.数据错误),
						 Toast.LENGTH_SHORT)
						 .show();
					}
				} else {
					 Toast.makeText(KehuTongjiAty.this,
					 getResources().getString(R.string.数据错误),
					 Toast.LENGTH_SHORT)
					 .show();
				}
			}

		});

	}

	private void initInfo() {
		loaddialog = new LoaddialogUtil(this);
		// Read once. url, url2 and every url1 built by load carry it as the sessionid query
		// parameter.
		sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
		url = Constant.INTERFACE
				+ "/wap/statistics.Statistics/getStatisticsData?sessionid="
				+ sion;
		url2 = Constant.INTERFACE
				+ "/wap/statistics.Statistics/querySalesManVisiting?sessionid="
				+ sion;
	}

	private void initView() {
		lc_fl = (FrameLayout) findViewById(R.id.lc_fl);
		ptrv = (PullToRefreshView) findViewById(R.id.kutj_ptrv);
		ptrv.setOnFooterRefreshListener(this);
		ptrv.setOnHeaderRefreshListener(this);
		baifang_tv = (TextView) findViewById(R.id.baifangkehu_tv);
		chengjiao_tv = (TextView) findViewById(R.id.chengjiaokehu_tv);
		xinzeng_tv = (TextView) findViewById(R.id.xinzengkehu_tv);
		mLineChart = (LineChart) findViewById(R.id.khtj_lc);
		change_btn = new Button[3];
		change_btn[0] = (Button) findViewById(R.id.kh_today_btn);
		change_btn[1] = (Button) findViewById(R.id.kh_thisweek_btn);
		change_btn[2] = (Button) findViewById(R.id.kh_thismonth_btn);
		for (int i = 0; i < change_btn.length; i++) {
			change_btn[i].setOnClickListener(this);
		}
		khtj_lv = (InScrollListview) findViewById(R.id.khtj_lv);
		// The list stays hidden until the week or month tab is chosen, even though onCreate
		// already loads its first page.
		khtj_lv.setVisibility(View.GONE);

	}

	private void initTitle() {
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
		TextView tittle = (TextView) findViewById(R.id.head_title_tv);
		TextView add_zu = (TextView) findViewById(R.id.add_zu);
		back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tittle.setText(getResources().getString(R.string.客户统计));
		add_zu.setVisibility(View.GONE);
	}

	/**
	 * Highlights button i and gives the others the plain color. Indexes follow change_btn order:
	 * today, this week, this month.
	 */
	private void btnChange(int i) {
		for (int j = 0; j < change_btn.length; j++) {
			if (i == j) {
				change_btn[j].setTextColor(0xff4a90e2);
			} else {
				change_btn[j].setTextColor(0xff4a4a4a);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kh_today_btn:
			// The today tab hides the chart and the list. It resets start but keeps state and ymd.
			mLineChart.setVisibility(View.GONE);
			lc_fl.setVisibility(View.GONE);
			start = 0;
			btnChange(0);
			load(0);
			khtj_lv.setVisibility(View.GONE);
			break;
		case R.id.kh_thisweek_btn:
			khtj_lv.setVisibility(View.VISIBLE);
			btnChange(1);
			ymd = "week";
			start = 0;
			state = 1;
			// Tab changes reset paging to the first page, and the new period's rows replace the
			// old list.
			loadTubiao();
			load(1);
			listLoad();
			break;
		case R.id.kh_thismonth_btn:
			khtj_lv.setVisibility(View.VISIBLE);
			btnChange(2);
			ymd = "month";
			start = 0;
			state = 1;
			loadTubiao();
			load(2);
			listLoad();
			break;
		}
	}

	public <T> void post(String url, Map<String, Object> params,
			RequestCallBack<T> callBack) {
		// With no connection the callback's onFailure is called at once with the network error
		// message instead of sending the request.
		if (!NetCheckUtil.checkConnection(getApplicationContext())) {
			HttpException e = new HttpException(getResources().getString(R.string.网络错误请检查网络));
			callBack.onFailure(e, e.getMessage());
		} else {
			MyHttpClient.getInstance(this).post(url, params, callBack);
		}
	}

	/**
	 * Same offline short-circuit as the overload above, for requests without form parameters.
	 */
	public <T> void post(String url, RequestCallBack<T> callBack) {
		if (!NetCheckUtil.checkConnection(getApplicationContext())) {
			HttpException e = new HttpException(getResources().getString(R.string.网络错误请检查网络));
			callBack.onFailure(e, e.getMessage());
		} else {
			MyHttpClient.getInstance(this).post(url, callBack);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1000 ms, then asks for the next 10 rows. The footer is marked complete as soon as
		// the request is sent, not when its reply arrives.
		ptrv.postDelayed(new Runnable() {
			@Override
			public void run() {
				state = 2;
				start = start + 10;
				listLoad();
				ptrv.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		ptrv.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Pull-down restarts from the first page. listLoad bumps loadSeq, so any reply
				// still pending from an earlier list request is ignored.
				state = 1;
				start = 0;
				listLoad();
				ptrv.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
