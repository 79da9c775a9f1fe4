/*
 * Shows a paged list of return orders fetched from a server, with two tabs that switch a status
 * filter and a filter screen that sets date and buyer constraints. Each trigger sets indexPage and
 * state and then calls Load: a tab click, a pull gesture, an EventBus message or the application
 * callback. Load posts the query and either replaces or appends the adapter's items. Fields
 * dd_state, time_s, time_e and dd_id are shared query state read on every Load. onCreate must run
 * initInfo before Load so the URL and mode exist, and initView before any reply so the adapter
 * exists.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.TuiHuoBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.GlThdAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlThdAty extends AutoLayoutActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, WUYEApplication.ShuaXinListener {
	private PullToRefreshView mPullToRefreshView;
	GlThdAdapter adapter;
	private ListView gl_kcls_lv;
	
	String sion;
	String url;
	/**
	 * Row offset sent as "start"; it moves in steps of 10 to match the fixed limit in Load.
	 */
	int indexPage;
	/**
	 * Holds STATE_REFRESH or STATE_MORE; Load captures it at send time to decide whether the reply
	 * replaces or appends.
	 */
	protected int state;
	private TextView tv1;
	private TextView tv2;
	private ImageView huadong_iv;
	private int bmpW;
	private int offset = 0;
	private int num;
	private int currIndex = 0;
	private LinearLayout iv_ll; 
	protected int STATE_REFRESH = 1;
	protected int STATE_MORE = 2;

	/**
	 * 0 means Load sends no "states" key; the tabs set 1 or 99, so the first load in onCreate is
	 * unfiltered by status.
	 */
	private int dd_state = 0;
	/**
	 * Counts refresh requests; a reply whose captured count differs from this value is ignored.
	 */
	private int refreshSeq = 0;
	private String time_s = "";
	private String time_e = "";
	private String dd_id = "";
	private String dd_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_gl_zjls);
		// Registration here is paired with unregister in onDestroy, as is addListener in initInfo
		// with removeListener.
		EventBus.getDefault().register(this);
		initInfo();
		initTitle();
		InitImageView();
		initView();
		Load(dd_state);
	}

	@Subscribe
	public void OnEvent(StrEvent event) {
		// Only events that trigger a load reset to page 0 and replace mode.
		
		if (event.getMsg().equals("审核退货单成功")) {
			state = STATE_REFRESH;
			indexPage =0;
			Load(dd_state);
		} else if (event.getMsg().equals("新增退货单成功")) {
			state = STATE_REFRESH;
			indexPage =0;
			Load(dd_state);
		} else if (event.getMsg().equals("筛选退货单")) {
			Bundle b = event.getBundle();
			if (b.getString("name").equals("退货单")) {

				time_s = b.getString("time_s");
				time_e = b.getString("time_e");
				// When no date was picked, the bundle carries these label strings instead;
				// clearing them makes Load leave out the date bound.
				if (time_e.equals("结束时间")) {
					time_e = "";
				}
				if (time_s.equals("开始时间")) {
					time_s = "";
				}
				dd_id = b.getString("dd_id");
				dd_name = b.getString("dd_name");
				state = STATE_REFRESH;
				indexPage =0;
				Load(dd_state);

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((WUYEApplication) getApplication()).removeListener(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Optional filters are added only when set; the state at sending decides how the reply is
	 * applied, and a reply overtaken by a newer refresh is dropped.
	 */
	private void Load(int states) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (states != 0) {
			map.put("states", states);
		}
		map.put("start", indexPage);
		map.put("limit", 10);
		map.put("ordersort", "dd1 desc");
		if (!time_s.equals("")) {
			map.put("dd1_s", time_s);
		}
		if (!time_e.equals("")) {
			map.put("dd1_e", time_e);
		}
		if (!dd_id.equals("")) {
			map.put("buyer_id", dd_id);
		}
		// Only refreshes bump the counter, so any reply is dropped once a later refresh has been
		// sent. Example: a tab click sends seq 3, a footer pull also sends seq 3, then a pull-down
		// sends seq 4; both seq 3 replies are discarded.
		if (state == STATE_REFRESH) {
			refreshSeq++;
		}
		final int seq = refreshSeq;
		// Frozen so the reply is applied in the mode it was sent with, even if state changes
		// before it arrives.
		final int reqState = state;
		Xpost.post(this, url, map, new SetSuccesClick() {

			@Override
			public void Set(String result) {
				if (seq != refreshSeq) {
					return;
				}
				if (result != null) {
					TuiHuoBean bean = new Gson().fromJson(result,
							TuiHuoBean.class);
					if (bean.getRet_status().equals("ok")) {
						if (reqState == STATE_REFRESH) {
							adapter.setItems(bean.getResultlist());
						}
						if (reqState == STATE_MORE) {
							adapter.addItems(bean.getResultlist());
						}
						if (bean.getResultlist().size() == 0) {
							if (reqState == STATE_REFRESH) {
								ShowToast.Show(GlThdAty.this,getResources().getString(R.string.暂时没有退货数据));
							}
							if (reqState == STATE_MORE) {
								ShowToast.Show(GlThdAty.this,getResources().getString(R.string.没有更多了));
								// Undoes the step taken in onFooterRefresh. Example: 10 becomes 20
								// before the load; an empty page sets it back to 10, so the next
								// footer pull asks for 20 again.
								indexPage -= 10;
							}
						}
					}
				}
			}
		});
	}

	private void initInfo() {

		sion = this.getSharedPreferences("USERDATE", Context.MODE_PRIVATE)
				.getString("sessionId", "");
		// The session id read from preferences is appended to every query made through this URL.
		url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/queryRetorder?sessionid=" + sion;
		indexPage = 0;
		state = STATE_REFRESH;
        WUYEApplication app=(WUYEApplication) getApplication();
        app.addListener(this);
	}

	private void initView() {
		iv_ll = (LinearLayout) findViewById(R.id.iv_ll);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		gl_kcls_lv = (ListView) findViewById(R.id.gl_kcls_lv);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv1.setText(getResources().getString(R.string.待审核));
		tv1.setTextColor(0xff727070);
		
		tv2.setText(getResources().getString(R.string.已完成));
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		adapter = new GlThdAdapter(this, 1);
		adapter.setIsyewu(false);
		gl_kcls_lv.setAdapter(adapter);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.xsdd_title_tv);
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
		ImageView add = (ImageView) findViewById(R.id.xsdd_add);
		findViewById(R.id.head_view);
		add.setOnClickListener(this);
		ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
		
		title.setText(getResources().getString(R.string.退货单));
		back_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		shaixuan.setOnClickListener(this);
	}

	private void InitImageView() {
		huadong_iv = (ImageView) findViewById(R.id.huadong_iv);
		bmpW = BitmapFactory.decodeResource(
				getResources(),
				R.mipmap.huadong_tab)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the indicator inside one half of the screen. Example: width 1080 and bitmap 200
		// give (540 - 200) / 2 = 170.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		huadong_iv.setImageMatrix(matrix);// 设置动画初始位置
	}

	// 动画切换
	private void ChangeDonghua(int i) {
		// Equals the width of one tab, 2 × offset + bmpW. Example: 2 × 170 + 200 = 540, half of
		// 1080; the indicator slides by this much between tabs.
		int two = offset * 2 + bmpW;
		int three = offset * 4 + bmpW * 2;
		Animation animation = null;
		// Clicking the tab that is already selected skips the animation, but onClick still reloads
		// the list.
		if (currIndex != i) {
			switch (i) {
			case 0:
				animation = new TranslateAnimation(two, 0, 0, 0);

				break;
			case 1:
				animation = new TranslateAnimation(0, two, 0, 0);

				break;

			default:
				break;
			}

			currIndex = i;
			// Without fill-after, the indicator would jump back to its start position when the
			// animation ends.
			animation.setFillAfter(true);// 控件最后停留在动画完成后的位置
			animation.setDuration(300);
			huadong_iv.startAnimation(animation);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xsdd_add:
			Intent i_xinjian = new Intent(this, GlXzthdAty.class);
			startActivity(i_xinjian);
			break;
		case R.id.xsdd_shaixuan:
			Intent i_shaixuan = new Intent(this, GlSxthdAty.class);
			// Passes the current filters to the filter screen; its result returns through the
			// "筛选退货单" event or callback.
			i_shaixuan.putExtra("from", "退货单");
			i_shaixuan.putExtra("time_s", time_s);
			i_shaixuan.putExtra("time_e", time_e);
			i_shaixuan.putExtra("dd_id", dd_id);
			i_shaixuan.putExtra("dd_name", dd_name);
			startActivity(i_shaixuan);
			break;
		case R.id.tv1:
			iv_ll.setVisibility(View.VISIBLE);
			tv2.setTextColor(0xff727070);
			tv1.setTextColor(0xff14beff);
			ChangeDonghua(0);
			indexPage = 0;
			state = STATE_REFRESH;
			dd_state = 1;
			Load(dd_state);
			break; 
		case R.id.tv2:
			indexPage = 0;
			state = STATE_REFRESH;
			dd_state =99;
			Load(dd_state);
			iv_ll.setVisibility(View.VISIBLE);
			tv1.setTextColor(0xff727070);
			tv2.setTextColor(0xff14beff);
			ChangeDonghua(1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload runs after a 1000 ms delay. Completion is signalled right after the request
		// is sent, not when the reply arrives. notifyDataSetChanged redraws only the current
		// items; the reply later updates the adapter.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("下拉更新");
				indexPage = 0;
				state = STATE_REFRESH;
				Load(dd_state);
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Moves forward by the page size before loading; Load rolls the offset back on
				// an empty page.
				indexPage += 10;
				state = STATE_MORE;
				Load(dd_state);
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);

	}
	/**
	 * Called through the listener registered in initInfo; it handles the filter bundle the same
	 * way as the "筛选退货单" event in OnEvent.
	 */
	@Override
	public void callback(Bundle b) {
		
		// Only filter results for "退货单" apply, and only they reset the page and mode.
		if (b.getString("name").equals("退货单")) {
			state = STATE_REFRESH;
			indexPage =0;
			time_s = b.getString("time_s");
			time_e = b.getString("time_e");
			if (time_e.equals("结束时间")) {
				time_e = "";
			}
			if (time_s.equals("开始时间")) {
				time_s = "";
			}
			dd_id = b.getString("dd_id");
			dd_name = b.getString("dd_name");
			Load(dd_state);

		}
	}

	@Subscribe
	public void onEventMainThread(StrEvent msg) {

		if (msg.getMsg().equals("新增退货单成功")) {
			// Neither page nor mode is reset here, so this reload uses whatever indexPage and
			// state were last set. OnEvent also receives the same message and reloads with a
			// reset.
			Load(dd_state);

		}
	}
}
