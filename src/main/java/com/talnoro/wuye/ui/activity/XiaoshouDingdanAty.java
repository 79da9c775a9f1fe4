/*
 * Shows a paged list of sales orders fetched from the deal query endpoint, filtered by status tab,
 * date range and buyer. onCreate wires the views and then loads every status (code 0). Tab clicks,
 * pull gestures, EventBus messages and the filter screen's application callback all change the
 * shared fields start, state, dingdan_state and the filters before calling getData. getData sends
 * the request, and its reply either replaces or appends adapter rows. Registration in onCreate and
 * initInfo is paired with removal in onDestroy.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.XsddAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click, pull-to-refresh and application refresh listener, so every user action
 * funnels into the same fields and the same getData call.
 */
public class XiaoshouDingdanAty extends AutoLayoutActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		WUYEApplication.ShuaXinListener {

	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	/**
	 * These three codes are sent as the "states" parameter; the tab buttons switch dingdan_state
	 * between them, and getData's switch matches the same numbers.
	 */
	protected int STATE_DAISHENGE = 1;//待审核
	protected int STATE_DAIFAHUO = 9;//待发货
	protected int STATE_DAISHOUKUAN = 20;//待收款
	
	protected int STATE_REFRESH = 1;//刷新
	protected int STATE_MORE = 2;//加载更多
		
	private int start = 0;// 开始条目下标
	private int limit = 10;// 每次加载条目数量
	
	/**
	 * This is read when a request is sent, not when its reply arrives. Each caller sets it right
	 * before calling getData.
	 */
	private int state = STATE_REFRESH;//数据获取类型
	private int refreshSeq = 0;// 每次刷新请求递增，用于丢弃过期的返回
	
	/**
	 * 0 means no status filter, which is the initial value set in onCreate.
	 */
	private int dingdan_state;//订单状态
	private Button[] btn = new Button[3];;// 按钮
	/**
	 * Indexes match btn, ChangeBtn and ChangeDonghua, so tab i is btn_id[i].
	 */
	private int[] btn_id = new int[] { R.id.xsdd_btn1,R.id.xsdd_btn2,R.id.xsdd_btn3 };
	private String time_s="";// 开始时间
	private String time_e="";// 截止时间
	private String dd_id="";// 筛选的用户ID
	private String dd_name="";// 筛选的用户名称
	
	private List<OrderRecordBean.Resultlist> list;// 选用的数据集合
	private XsddAdapter adapter;//适配器
	private ListView listview;//列表
	private PullToRefreshView ptrv;//自定义刷新控件
	private ImageView huadong_iv;// 动画图片
	String sion;//当前用户sionid
	String url;//网路请求地址
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_xiaoshoudingdan);
		// 注册event总线
		EventBus.getDefault().register(this);
		// 初始化数据
		initInfo();
		// 初始化动画图片
		InitImageView();
		// 初始化标题栏
		initTitle();
		// 初始化界面
		initView();				
		//默认订单状态
		dingdan_state = 0;
		//获取数据
		getData(dingdan_state);
	}
	
	//解除eventbus注册
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((WUYEApplication) getApplication()).removeListener(this);
		EventBus.getDefault().unregister(this);
	}
	
	//用于接收数据刷新信号，更新数据
	@Subscribe
	public void onEvent(StrEvent mess) {
		System.out.println(mess.getName());
		System.out.println("有这个吗");
		if (mess.getMsg().equals("审核成功")) {			
			state = STATE_REFRESH;
			start =0;
			getData(dingdan_state);
		} else if (mess.getMsg().equals("收款成功")) {	
			state = STATE_REFRESH;
			start =0;
			getData(dingdan_state);
		} else if (mess.getMsg().equals("新建订单成功")) {	
			state = STATE_REFRESH;
			start =0;
			getData(dingdan_state);
		}else if (mess.getMsg().equals("取消订单成功")) {	
			state = STATE_REFRESH;
			start =0;
			getData(dingdan_state);
		}else if (mess.getMsg().equals("刷新")) {	
			state = STATE_REFRESH;
			start =0;
			getData(dingdan_state);
		}
	}
	
	/**
	 * Builds the request URL once from the stored session id, which defaults to "" when none is
	 * saved. It also registers with the application so that callback receives filter results;
	 * onDestroy removes this registration.
	 */
	private void initInfo(){
		sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString(
				"sessionId", "");
		url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/queryDeals?sessionid=" + sion;
		
		WUYEApplication appLication = (WUYEApplication) getApplication();
		appLication.addListener(this);
	}


	/** 获取订单信息 */
	private void getData(int Dingdan_state) {
		// Empty filter strings and status 0 are left out of the request, so the server applies no
		// filter for them. start and limit are always sent.
		Map<String, Object> map = new HashMap<String, Object>();
		// 如果有选择时间，把时间添加回去
		if (!time_s.equals("")) {
			map.put("dd1_s", time_s);
		}
		if (!time_e.equals("")) {
			map.put("dd1_e", time_e);
		}
		// 如果有选择用户ID，把ID添加回去
		if (!dd_id.equals("")) {
			map.put("buyer_id", dd_id);
		}
		if (Dingdan_state != 0) {
			map.put("states", Dingdan_state);
		}
		// 传递下表
		map.put("start", start);
		// 传递每次加载条数
		map.put("limit", limit);

		// Only a refresh bumps the counter. A newer refresh therefore voids every pending reply,
		// both refresh and load-more, while a load-more voids nothing.
		if (state == STATE_REFRESH) {
			refreshSeq++;
		}
		// Copied into finals so the callback checks the values from send time, not ones changed
		// since.
		final int seq = refreshSeq;
		final int reqState = state;
		Xpost.post(this, url, map, new SetSuccesClick() {

			@Override
			public void Set(String result) {
				if (seq != refreshSeq) {
					return;
				}
				OrderRecordBean bean = new Gson().fromJson(result,
						OrderRecordBean.class);
				if (bean.getResultlist().size() != 0) {
					// The mode captured when the request was sent decides how the reply is applied.
					// A reply overtaken by a newer refresh is dropped above.
					if (reqState == STATE_REFRESH) {
						adapter.setItems(bean.getResultlist());
					} else if (reqState == STATE_MORE) {
						adapter.addItems(bean.getResultlist());
					}
					
					//判断状态
					switch (Dingdan_state) {
					// Only the three tab codes set the adapter's status label. For code 0 the
					// label keeps whatever it held before.
					case 1:
						adapter.setZhuangtai(getResources().getString(R.string.待审核));
						break;
					case 9:
						adapter.setZhuangtai(getResources().getString(R.string.待发货));
						break;
					case 20:
						adapter.setZhuangtai(getResources().getString(R.string.待收款));
						break;
					}					
				} else {
					if (reqState == STATE_REFRESH) {
						adapter.setItems(bean.getResultlist());
						ShowToast.Show(getApplicationContext(),
								getResources().getString(R.string.暂时没有订货数据));
					} else if (reqState == STATE_MORE) {
						adapter.addItems(bean.getResultlist());
						ShowToast.Show(getApplicationContext(),
								getResources().getString(R.string.没有更多了));
						// Undoes the +10 from onFooterRefresh, so the next pull asks for the same
						// page again. For example, start 20 with an empty reply goes back to 10.
						start = start - 10;
					}
				}
			}
		});
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		list = new ArrayList<OrderRecordBean.Resultlist>();
		listview = (ListView) findViewById(R.id.xsdd_lv);
		ptrv = (PullToRefreshView) findViewById(R.id.xsdd_ptrv);
		ptrv.setOnHeaderRefreshListener(this);
		ptrv.setOnFooterRefreshListener(this);
		// The adapter starts on this empty list. Later replies reach the list only through
		// setItems or addItems.
		adapter = new XsddAdapter(this, list, "");
		adapter.setFrom("管理版");
		listview.setAdapter(adapter);
		// Buttons are looked up in btn_id order, and each one routes to onClick.
		for (int i = 0; i < btn.length; i++) {
			btn[i] = (Button) findViewById(btn_id[i]);
			btn[i].setOnClickListener(this);
		}
		listview.setAdapter(adapter);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
		ImageView add = (ImageView) findViewById(R.id.xsdd_add);
		ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
		TextView xsdd_title_tv = (TextView) findViewById(R.id.xsdd_title_tv);
		xsdd_title_tv.setText(getResources().getString(
				R.string.销售订单));
		back_ll.setOnClickListener(this);
		add.setOnClickListener(this);
		shaixuan.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		System.out.println("" + v.getId());
		Intent i_add;
		Intent i_saixuan;
		switch (v.getId()) {
		case R.id.xsdd_back_ll:
			finish();
			break;
		// 点击新建按钮
		case R.id.xsdd_add:
			i_add = new Intent(this, GlXzddAty.class);
			startActivity(i_add);
			break;
		case R.id.xsdd_shaixuan:
			i_saixuan = new Intent(this, GlZjlssxAty.class);
			// The "from" value matches the name that callback checks, so only replies meant for
			// this screen are applied.
			i_saixuan.putExtra("from", "销售订单");
			i_saixuan.putExtra("time_s", time_s);
			i_saixuan.putExtra("time_e", time_e);
			i_saixuan.putExtra("dd_id", dd_id);
			i_saixuan.putExtra("dd_name", dd_name);
			startActivity(i_saixuan);
			break;
		case R.id.xsdd_btn1:
			ChangeDonghua(0);
			ChangeBtn(0);
			start = 0;
			state = STATE_REFRESH;	
			dingdan_state = STATE_DAISHENGE;
			getData(dingdan_state);
			huadong_iv.setVisibility(View.VISIBLE);
			break;
		case R.id.xsdd_btn2:
			ChangeDonghua(1);
			ChangeBtn(1);
			start = 0;
			state = STATE_REFRESH;	
			dingdan_state = STATE_DAIFAHUO;
			getData(dingdan_state);
			huadong_iv.setVisibility(View.VISIBLE);
			break;
		case R.id.xsdd_btn3:
			ChangeDonghua(2);
			ChangeBtn(2);
			start = 0;
			state = STATE_REFRESH;	
			dingdan_state = STATE_DAISHOUKUAN;
			getData(dingdan_state);
			huadong_iv.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 改变Button被选中时的样式
	 * 
	 * @param i
	 */
	private void ChangeBtn(int i) {
		// Highlights the chosen tab in blue and greys out the other two.
		for (int j = 0; j < btn.length; j++) {
			if (i == j) {
				btn[j].setTextColor(0xFF14BEFF);
			} else {
				btn[j].setTextColor(0xFF4A4A4A);
			}
		}
	}

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		// The indicator stays hidden until the first tab click makes it visible. Its start
		// position is centered in the first third of the screen.
		huadong_iv = (ImageView) findViewById(R.id.huadong_iv);
		// 默认隐藏
		huadong_iv.setVisibility(View.GONE);
		// 获取图片宽度
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.mipmap.huadong_tab).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the image inside one third of the screen. For example, screenW 1080 and bmpW 120
		// give (360 - 120) / 2 = 120.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		huadong_iv.setImageMatrix(matrix);// 设置动画初始位置
	}

	private void ChangeDonghua(int arg) {
		// One tab spans offset on both sides plus the image. With the numbers above, one = 120*2 +
		// 120 = 360 and two = 720, the starts of tabs 2 and 3.
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		Animation animation = null;
		// Returning early on the current tab means that past this point currIndex and arg always
		// differ, so each case below picks a start position.
		if (currIndex == arg) {
			return;
		}
		switch (arg) {
		case 0:
			if (currIndex == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, 0, 0, 0);
			}
			break;
		case 1:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, one, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
			}
			break;
		case 2:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, two, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);
			}
			break;
		}

		// Must be updated before the next click so the following animation starts from this tab.
		currIndex = arg;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		huadong_iv.startAnimation(animation);
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Waits one second before reloading from the first page with the current status and
		// filters.
		ptrv.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("下拉更新");
				start = 0;
				state = STATE_REFRESH;
				getData(dingdan_state);		
				// Ends the header gesture right after getData returns, without checking the reply.
				ptrv.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		ptrv.postDelayed(new Runnable() {

			@Override
			public void run() {
				System.out.println("上拉加载");
				// 新加条目开始下标
				start = start + 10;
				state = STATE_MORE;
				getData(dingdan_state);
				ptrv.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void callback(Bundle bundle) {
		// Only bundles from the sales-order filter are applied. Any of them resets paging to a
		// refresh of the first page under the current status.
		if (bundle.getString("name").equals("销售订单")) {
			start =0;
			state = STATE_REFRESH;
			time_s = bundle.getString("time_s");
			time_e = bundle.getString("time_e");
			// The filter screen sends its placeholder text when no date is picked. It is turned
			// back into "" so getData leaves the date out.
			if (time_e.equals("结束时间")) {
				time_e = "";
			}
			if (time_s.equals("开始时间")) {
				time_s = "";
			}
			// A new buyer id replaces the old one; "" removes the buyer filter in getData.
			dd_id = bundle.getString("id");
			dd_name = bundle.getString("dd_name");
			getData(dingdan_state);
		}
	}
	
	
}
