/*
 * Shows one set of sales statistics, such as order and refund counts and amounts, customer counts,
 * income and profit, fetched from the server for either a preset period or a custom start/end
 * range. The three tab buttons pick the preset period: each sets `time`, clears any custom range,
 * slides the indicator image under the chosen tab and reloads. A custom range comes back through
 * the application-wide `callback` once this activity has registered itself in `initInfo`. `Load`
 * posts whichever of the two is active, and `setView` copies the decoded reply into the text
 * views.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.GljybbBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 经营报表
 *
 */
public class GlJybbAty extends AutoLayoutActivity implements View.OnClickListener,WUYEApplication.ShuaXinListener{
	/**
	 * Tab buttons, filled in `initView` from the ids in `btn_id` at the same index, so both arrays
	 * must stay the same length.
	 */
	private Button[] btn=new Button[3];
	private int[] btn_id={R.id.gl_btn1,R.id.gl_btn2,R.id.gl_btn3};
	private ImageView huadong_iv;
	/**
	 * Left margin that centres the indicator in one third of the screen width, set in
	 * `InitImageView` and reused by `ChangeDonghua`.
	 */
	private int offset=0;
	private int bmpW;
	//当前页卡编号
	private int currIndex=0;
	private TextView gl_xsdd,gl_xsje,gl_thd,gl_tkje,gl_xzkh,gl_xdkh,gl_srze,gl_xslr;
	private String sion;
	private String url;
	/**
	 * Preset period sent as `type` when no custom range is set; starts as "today" to match the
	 * first tab.
	 */
	private String time="today";
	private String time_s="";
	private String time_e="";
	private GljybbBean bean;
	/**
	 * Whether the profit row is shown, decided in `initInfo` before `initView` reads it.
	 */
	boolean lrqx;
	RelativeLayout rl_xslr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_gl_jybb);
		// `initInfo` must run before `initView` because `initView` hides or shows the profit row
		// from `lrqx`, and `InitImageView` must set `offset` and `bmpW` before any tab click
		// animates.
		initTitle();
		initInfo();
		InitImageView();
		initView();
		Load();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((WUYEApplication) getApplication()).removeListener(this);
	}
	private void initInfo() {
		WUYEApplication app = ((WUYEApplication)this.getApplication());
		app.addListener(this);
		SharedPreferences sp = getSharedPreferences("USERDATE",
				Activity.MODE_PRIVATE);
		sion = sp.getString("sessionId", "");
		url = Constant.INTERFACE
				+ "/wap_mgr/statistics.StatisticsMgr/getSaleTotal?sessionid="
				+ sion;
		// The profit row is allowed only when the stored menu string contains this code.
		if (SharedTools.getShared("menu", getApplicationContext())
				.contains("300100003")) {
			lrqx = true;
		} else {
			lrqx = false;
		}

	}
	private void Load() {
		Map<String, Object> map=new HashMap<String, Object>();
		// A custom range takes precedence: with either bound set, `type` is left out and only the
		// non-empty bounds are sent; with both empty only `type` goes.
		if(!time_s.equals("")){
			map.put("days_s", time_s);
		}
		if(!time_e.equals("")){
			map.put("days_e", time_e);
		}
		if(time_s.equals("") && time_e.equals("")){
			map.put("type", time);
		}
		Xpost.post(this, url, map, new SetSuccesClick() {
			@Override
			public void Set(String result) {
				Gson gson=new Gson();
				GljybbBean bean=gson.fromJson(result, GljybbBean.class);
				setView(bean);
			}
		});
	}
	private void setView(GljybbBean bean) {
		// A reply that decodes to null leaves the previous figures on screen.
		if(bean!=null){
			gl_xsdd.setText(bean.getDeal_count());
			gl_xsje.setText(bean.getDeal_money());
			gl_thd.setText(bean.getRet_count());
			gl_tkje.setText(bean.getRet_money());
			gl_xzkh.setText(bean.getNew_cust_count());
			gl_xdkh.setText(bean.getDeal_cust_count());
			gl_srze.setText(bean.getIn_money());
			gl_xslr.setText(bean.getProfit_money());
		}
	}
	private void initView() {
		for (int i = 0; i < btn.length; i++) {
			btn[i]=(Button) findViewById(btn_id[i]);
			btn[i].setOnClickListener(this);
		}
		gl_xsdd=(TextView) findViewById(R.id.gl_xsdd);
		gl_xsje=(TextView) findViewById(R.id.gl_xsje);
		gl_thd=(TextView) findViewById(R.id.gl_thd);
		gl_tkje=(TextView) findViewById(R.id.gl_tkje);
		gl_xzkh=(TextView) findViewById(R.id.gl_xzkh);
		gl_xdkh=(TextView) findViewById(R.id.gl_xdkh);
		gl_srze=(TextView) findViewById(R.id.gl_srze);
		gl_xslr=(TextView) findViewById(R.id.gl_xslr);
		rl_xslr=(RelativeLayout) findViewById(R.id.rl_xslr);
		if (lrqx) {
			rl_xslr.setVisibility(View.VISIBLE);
		} else {
			rl_xslr.setVisibility(View.GONE);
		}
	}
	private void initTitle() {
		TextView title=(TextView) findViewById(R.id.xsdd_title_tv);
		LinearLayout back_ll=(LinearLayout) findViewById(R.id.xsdd_back_ll);
		ImageView add=(ImageView) findViewById(R.id.xsdd_add);
		View view=findViewById(R.id.head_view);
		add.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		ImageView shaixuan=(ImageView) findViewById(R.id.xsdd_shaixuan);
		title.setText(getResources().getString(R.string.经营报表));
		back_ll.setOnClickListener(this);
		shaixuan.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.xsdd_back_ll:
			finish();
			break;
			//筛选
		case R.id.xsdd_shaixuan:
			Intent i_shaixuan=new Intent(GlJybbAty.this,GlSxbbAty.class);
			// Passes the current range so the filter screen can start from it; the result arrives
			// later through `callback`, not through an activity result.
			i_shaixuan.putExtra("time_s", time_s);
			i_shaixuan.putExtra("time_e", time_e);
			startActivity(i_shaixuan);
			break;
		case R.id.gl_btn1://今日
			time="today";
			ChangeDonghua(0);
			ChangeBtn(0);
			// Clearing the custom range here is what makes `Load` send `type` instead of the old
			// bounds.
			time_s="";
			time_e="";
			Load();
			break;
		case R.id.gl_btn2://七日
			time="week";
			ChangeDonghua(1);
			ChangeBtn(1);
			time_s="";
			time_e="";
			Load();
			break;
		case R.id.gl_btn3://30日
			time="month";
			ChangeDonghua(2);
			ChangeBtn(2);
			time_s="";
			time_e="";
			Load();
			break;
		default:
			break;
		}
	}
	private void ChangeBtn(int index) {
		for (int j = 0; j < btn.length; j++) {
			if (index==j) {
				btn[index].setTextColor(0xff14beff);
			}else {
				btn[j].setTextColor(0xff4a4a4a);
			}
		}
	}
	private void InitImageView() {
		huadong_iv=(ImageView) findViewById(R.id.huadong_iv);
		bmpW=BitmapFactory.decodeResource(getResources(), R.mipmap.huadong_tab).getWidth();
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW=dm.widthPixels;
		// Centres the bitmap in the first third, e.g. a 1080-pixel screen and a 120-pixel bitmap
		// give (360 - 120) / 2 = 120.
		offset=(screenW/3-bmpW)/2;
		Matrix matrix=new Matrix();
		matrix.postTranslate(offset, 0);
		huadong_iv.setImageMatrix(matrix);
	}
	private void ChangeDonghua(int index) {
		// Distance from one tab position to the next: with the numbers above, 120 * 2 + 120 = 360,
		// so `two` is 720.
		int one=offset*2+bmpW;
		int two=one*2;
		Animation animation = null;
		if (currIndex!=index) {
			switch (index) {
			case 0:
				if (currIndex==1) {
					animation=new TranslateAnimation(one, 0, 0, 0);
				}else if (currIndex==2) {
					animation=new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex==0) {
					animation=new TranslateAnimation(0, one, 0, 0);
				}else if (currIndex==2) {
					animation=new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex==0) {
					animation=new TranslateAnimation(0, two, 0, 0);
				}else if (currIndex==1) {
					animation=new TranslateAnimation(one, two, 0, 0);
				}
				break;
			default:
				break;
			}
			currIndex=index;
			// Fill-after keeps the indicator at the end position, so the next animation's start
			// value must be the position of `currIndex`.
			animation.setFillAfter(true);
			animation.setDuration(300);
			huadong_iv.startAnimation(animation);
		}
	}
	@Override
	public void callback(Bundle bundle) {
		if(bundle.getString("name").equals("筛选报表")){
			time_s=bundle.getString("time_s");
			time_e=bundle.getString("time_e");
			// Missing bounds become "" so `Load` can compare them and falls back to `type` when
			// both are absent; the tab highlight is left unchanged.
			if(time_s==null){
				time_s="";
			}
			if(time_e==null){
				time_e="";
			}
			Load();
		}
	}
}
