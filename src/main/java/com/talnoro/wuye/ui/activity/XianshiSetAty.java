/*
 * Display-settings screen with two switches, each kept in step with a locally stored value. The
 * picture switch writes an int shiorfou into the SFXSTP preferences: 0 when on, 1 when off. The
 * unit switch saves the string "danwei" through SharedTools in reverse: on saves "false" and off
 * saves "true". initView must run before initTupian and initDanwei, because those need the views
 * it finds, and their setChecked calls may fire the listeners it attaches, which write back the
 * value just read.
 */
package com.talnoro.wuye.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

/** 显示设置界面 */
@SuppressWarnings("deprecation")
public class XianshiSetAty extends AutoLayoutActivity {
	/** 图片的显示模式 */
	private Switch tupian_s;
	/** 单位的显示 */
	private Switch danwei_s;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.aty_xianshi_set);
		initView(); 
		initTitle();
		initTupian();
		initDanwei();
	}

	private void initDanwei() {
		// Only the stored string "false" turns the unit switch on; any other string leaves it off.
		if (SharedTools.getShared("danwei",  getApplicationContext()).equals("false")) {
			danwei_s.setChecked(true);
		} else {
			danwei_s.setChecked(false);
		}
	}

	private void initView() {
		danwei_s = (Switch) findViewById(R.id.danwei_s);
		tupian_s = (Switch) findViewById(R.id.tupian_s);

		tupian_s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				System.out.println(isChecked);
				if (isChecked) {
					// Both branches write the same key in the same preferences file and differ
					// only in the value.
					SharedPreferences sp = getSharedPreferences("SFXSTP",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("shiorfou", 0);
					editor.commit();
				} else {
					SharedPreferences sp = getSharedPreferences("SFXSTP",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("shiorfou", 1);
					editor.commit();
				}
			}

		});
		danwei_s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					SharedTools.saveShared("danwei",  getApplicationContext(),
							"false");
				} else {
					SharedTools.saveShared("danwei",  getApplicationContext(),
							"true");
				}
			}

		});
	}

	private void initTupian() {
		SharedPreferences sp = getSharedPreferences("SFXSTP", MODE_PRIVATE);
		// When nothing is stored the value defaults to 0, so the picture switch starts in the on
		// position.
		int i = sp.getInt("shiorfou", 0);
		if (i == 1) {
			tupian_s.setChecked(false);
		} else {
			tupian_s.setChecked(true);
		}
	}

	/**
	 * 设置标题
	 * 
	 */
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

		tittle.setText(getResources().getString(R.string.显示));
		// The header's add_zu action is hidden because this screen has nothing to add.
		add_zu.setVisibility(View.GONE);
	}
}
