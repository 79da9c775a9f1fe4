/*
 * Shows today's attendance for the session stored in preferences and lets the user punch in and
 * out. Load fetches today's record, turns the number of entries into eventstate, and setView2
 * redraws the two punch panels from it. While a punch is still open, a Handler loop rewrites the
 * matching clock label every second until eventstate moves on. Tapping an open panel asks
 * GetLocationUtil2 for a position fix and posts typeId, scaled coordinates and the address. On
 * success it calls Load again, so the panels follow the new state.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.KqBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.widget.CircleImg;
import com.talnoro.wuye.util.GetLocationUtil2;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** 考勤 */
public class KqAty extends AutoLayoutActivity implements View.OnClickListener {

	/**
	 * Both URLs carry the session id as a query parameter; initInfo builds them once, before the
	 * first Load.
	 */
	private String url_get, url_post, sion;
	private TextView xb_time;// 下班打卡时间
	private TextView sb_time;// 上班打卡时间
	private TextView xb_state_time;
	private TextView sb_state_time;
	private TextView xb_state;
	private TextView sb_state;
	private TextView kq_name;
	private TextView kq_time;

	private RelativeLayout sb_rl;
	private RelativeLayout sb_rl1;// 可点击
	private RelativeLayout sb_rl2;// 不可点击
	private RelativeLayout xb_rl;
	private RelativeLayout xb_rl1;// 可点击
	private RelativeLayout xb_rl2;// 不可点击

	private LinearLayout sb_state_ll;
	private LinearLayout xb_state_ll;

	private CircleImg sb_ci;// 上班
	private CircleImg xb_ci;

	private final int HANDLER_SB = 100;
	private final int HANDLER_XB = 200;

	private SimpleDateFormat sdf;
	private SimpleDateFormat sdf2;
	private KqBean bean;
	/**
	 * Set only by Load from the size of the result list; the tick loop and onClick both read it to
	 * decide what is still allowed.
	 */
	private int eventstate = 1;// 事件状态 1: 还没打卡 2:上班已打卡下班未打卡 3:全部打卡
	/**
	 * Set by onClick before a punch starts; only the branch in Post that has a usable position
	 * clears it.
	 */
	private boolean posting;// 打卡请求进行中
	/**
	 * Kept in a field so that Post can stop it after a good fix and onDestroy can stop it if the
	 * screen closes first.
	 */
	private GetLocationUtil2 getLocationUtil2;

	public int getEventstate() {
		return eventstate;
	}

	public void setEventstate(int eventstate) {
		this.eventstate = eventstate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_kq);
		// initInfo must run before Load because it builds url_get. initView must run before
		// SetView and setView2 because they use the view fields.
		initInfo();
		initTitle();
		initView();
		SetView();
		Load();
	}

	private void Load() {
		Xpost.post(KqAty.this, url_get, new SetSuccesClick() {

			@Override
			public void Set(String result) {
				// Entry 0 of the result list is the punch-in and entry 1 the punch-out, so a size
				// of 0, 1 or 2 means nothing punched, in only, or both. Any other size leaves
				// eventstate unchanged.
				bean = new Gson().fromJson(result, KqBean.class);
				if (bean.getResultlist().size() == 0) {
					setEventstate(1);
				} else if (bean.getResultlist().size() == 1) {
					setEventstate(2);
				} else if (bean.getResultlist().size() == 2) {
					setEventstate(3);
				}
				setView2();
			}
		});
	}

	/**
	 * State 1 only starts the punch-in clock; the layout already shows the open punch-in panel.
	 * States 2 and 3 swap in the recorded panels and fill them from the entries.
	 */
	private void setView2() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		kq_name.setText(bean.getEmp_name());
		switch (getEventstate()) {
		case 1:// 还没打卡
			handler.sendEmptyMessageDelayed(HANDLER_SB, 1000);
			break;
		case 2:// 上班已打卡下班未打卡
			sb_rl1.setVisibility(View.GONE);
			sb_rl2.setVisibility(View.VISIBLE);
			sb_state_ll.setVisibility(View.VISIBLE);
			// An is_norm of "0" marks the punch as late (or left early, for entry 1) with the
			// yellow badge; any other value shows normal in blue.
			if (bean.getResultlist().get(0).getIs_norm().equals("0")) {
				sb_state.setText(getResources().getString(R.string.迟到));
				sb_state.setBackgroundResource(R.drawable.yellow_yuanjiao);
			} else {
				sb_state.setText(getResources().getString(R.string.正常));
				sb_state.setBackgroundResource(R.drawable.blue_yuanjiao);
			}
			// up_time is parsed as epoch milliseconds and shown as HH:mm, followed by the
			// scheduled start time from st_time.
			Date curDate = new Date(Long.parseLong(bean.getResultlist().get(0)
					.getUp_time()));
			String time = formatter.format(curDate);
			sb_state_time.setText(getResources().getString(R.string.打卡时间) + time + "（"
					+ getResources().getString(R.string.上班时间) + bean.getSt_time()
					+ "）");

			// The punch-out label is seeded at once so it doesn't wait a second for the first
			// tick.
			xb_time.setText(GetTime());
			xb_rl.setVisibility(View.VISIBLE);
			sb_ci.setImageResource(R.color.kq_grey);

			// Starts the punch-out tick; it stops by itself once a reload moves eventstate to 3.
			handler.sendEmptyMessageDelayed(HANDLER_XB, 1000);

			break;
		case 3:// 全部打卡
			sb_rl1.setVisibility(View.GONE);
			sb_rl2.setVisibility(View.VISIBLE);
			sb_state_ll.setVisibility(View.VISIBLE);
			if (bean.getResultlist().get(0).getIs_norm().equals("0")) {
				sb_state.setText(getResources().getString(R.string.迟到));
				sb_state.setBackgroundResource(R.drawable.yellow_yuanjiao);
			} else {
				sb_state.setText(getResources().getString(R.string.正常));
				sb_state.setBackgroundResource(R.drawable.blue_yuanjiao);
			}
			Date curDate1 = new Date(Long.parseLong(bean.getResultlist().get(0)
					.getUp_time()));
			String time1 = formatter.format(curDate1);
			sb_state_time.setText(getResources().getString(R.string.打卡时间) + time1 + "（"
					+ getResources().getString(R.string.上班时间) + bean.getSt_time()
					+ "）");
			xb_rl.setVisibility(View.VISIBLE);
			sb_ci.setImageResource(R.color.kq_grey);
			xb_rl.setVisibility(View.VISIBLE);
			xb_rl1.setVisibility(View.GONE);
			xb_rl2.setVisibility(View.VISIBLE);
			xb_state_ll.setVisibility(View.VISIBLE);
			if (bean.getResultlist().get(1).getIs_norm().equals("0")) {
				xb_state.setText(getResources().getString(R.string.早退));
				xb_state.setBackgroundResource(R.drawable.yellow_yuanjiao);
			} else {
				xb_state.setText(getResources().getString(R.string.正常));
				xb_state.setBackgroundResource(R.drawable.blue_yuanjiao);
			}
			SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");
			Date curDate2 = new Date(Long.parseLong(bean.getResultlist().get(1)
					.getUp_time()));
			String time2 = formatter2.format(curDate2);
			xb_state_time.setText(getResources().getString(R.string.打卡时间) + time2
					+ "（" + getResources().getString(R.string.下班时间)
					+ bean.getEd_time() + "）");
			xb_ci.setImageResource(R.color.kq_grey);
			break;
		}
	}

	/**
	 * Gives the date line and the punch-in clock their first values before the record arrives.
	 */
	private void SetView() {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd EEEE");
		kq_time.setText(sdf1.format(new Date()));
		sb_time.setText(GetTime());
		sb_rl1.setOnClickListener(this);
		xb_rl1.setOnClickListener(this);
	}

	private void initView() {
		kq_name = (TextView) findViewById(R.id.kq_name);
		kq_time = (TextView) findViewById(R.id.kq_time);
		sb_time = (TextView) findViewById(R.id.sb_time);
		xb_time = (TextView) findViewById(R.id.xb_time);
		xb_state_time = (TextView) findViewById(R.id.xb_state_time);
		sb_state_time = (TextView) findViewById(R.id.sb_state_time);
		xb_state = (TextView) findViewById(R.id.xb_state);
		sb_state = (TextView) findViewById(R.id.sb_state);

		sb_rl = (RelativeLayout) findViewById(R.id.sb_rl);
		sb_rl1 = (RelativeLayout) findViewById(R.id.sb_rl1);
		sb_rl2 = (RelativeLayout) findViewById(R.id.sb_rl2);
		xb_rl = (RelativeLayout) findViewById(R.id.xb_rl);
		xb_rl1 = (RelativeLayout) findViewById(R.id.xb_rl1);
		xb_rl2 = (RelativeLayout) findViewById(R.id.xb_rl2);

		sb_state_ll = (LinearLayout) findViewById(R.id.sb_state_ll);
		xb_state_ll = (LinearLayout) findViewById(R.id.xb_state_ll);

		sb_ci = (CircleImg) findViewById(R.id.sb_ci);
		xb_ci = (CircleImg) findViewById(R.id.xb_ci);
	}

	private void initInfo() {
		// The live clock shows 24-hour time ("HH"), as the recorded punch times ("HH:mm") do.
		sdf = new SimpleDateFormat("HH:mm:ss");
		sdf2 = new SimpleDateFormat("hh:mm");
		// A missing session id gives an empty string, so the URLs are still built.
		sion = this.getSharedPreferences("USERDATE", MODE_PRIVATE)
				.getString("sessionId", "");

		url_get = Constant.INTERFACE + "/wap/user.CheckWork/getTodayInfo?sessionid="
				+ sion;
		url_post = Constant.INTERFACE + "/wap/user.CheckWork/add?sessionid="
				+ sion;
	}

	private void initTitle() {
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
		TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
		TextView add_zu = (TextView) findViewById(R.id.add_zu);
		add_zu.setVisibility(View.GONE);
		tittle_tv.setText(getResources().getString(R.string.考勤));
		back_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private String GetTime() {
		return sdf.format(new Date());
	}

	private String GetTime2() {
		return sdf2.format(new Date());
	}

	/**
	 * Each message reschedules itself one second later only while eventstate still matches its
	 * punch. After a successful punch and reload the check fails and the loop ends without being
	 * removed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == HANDLER_SB) {
				if (getEventstate() == 1) {// 还没打卡上班
					sb_time.setText(GetTime());
					handler.sendEmptyMessageDelayed(HANDLER_SB, 1000);
				}
			} else if (msg.what == HANDLER_XB) {
				if (getEventstate() == 2) {// 上班已打卡下班未打卡
					xb_time.setText(GetTime());
					handler.sendEmptyMessageDelayed(HANDLER_XB, 1000);
				}
			}

		};
	};

	@Override
	public void onClick(View v) {
		// typeId 1 is the punch-in and 2 the punch-out, matching the order of entries in the
		// result list.
		switch (v.getId()) {
		case R.id.sb_rl1:// 上班打卡
			// The state check and the posting flag stop a second punch of the same kind while
			// the click target is still visible, for example before a position fix arrives.
			if (getEventstate() == 1 && !posting) {
				posting = true;
				Post(1);
			}
			break;

		case R.id.xb_rl1://下班打卡
			if (getEventstate() == 2 && !posting) {
				posting = true;
				Post(2);
			}
			break;

		}
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick so the loop cannot touch views after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		if (getLocationUtil2 != null) {
			getLocationUtil2.Stop();
		}
		super.onDestroy();
	}

	/**
	 * The request is sent from the location callback, not here, so nothing is posted until a fix
	 * arrives.
	 */
	private void Post(final int typeId) {
		getLocationUtil2 = new GetLocationUtil2(KqAty.this);
		getLocationUtil2.Get(new AMapLocationListener() {

			@Override
			public void onLocationChanged(AMapLocation amapLocation) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("typeId", typeId);
				// Degrees are scaled by 10000 and cut to an int, so 116.39751 becomes 1163975;
				// this keeps four decimal places.
				int lon = (int) (amapLocation.getLongitude() * 10000);
				int lat = (int) (amapLocation.getLatitude() * 10000);
				// A coordinate that scales to 0 is taken as a failed fix. Only the toast is shown,
				// so posting stays set and the locator is not stopped.
				if (lon == 0) {
					ShowToast.Show(KqAty.this,
							getResources().getString(R.string.获取地址失败请重试));
				} else if (lat == 0) {
					ShowToast.Show(KqAty.this,
							getResources().getString(R.string.获取地址失败请重试));
				} else {
					map.put("lon", lon);
					map.put("lat", lat);
					map.put("areaName", amapLocation.getAddress());
					// Stopping the locator here means later fixes cannot post the same punch
					// again.
					getLocationUtil2.Stop();
					// From here the loading dialog covers the screen until the reload ends; a
					// failed post leaves the punch open for another tap.
					posting = false;
					Xpost.post(KqAty.this, url_post, map, new SetSuccesClick() {

						@Override
						public void Set(String result) {
							// Reloading re-reads the day's entries, which moves eventstate on and
							// redraws the panels with the recorded time.
							Load();
						}
					});
				}
			}
		});
	}

}
