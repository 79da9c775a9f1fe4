/*
 * Runs a screen with a four-entry bottom bar. onCreate inflates the layout, and initView looks up
 * each entry's container, label and icon through parallel id arrays and registers the activity as
 * their click listener. onClick maps the clicked container to its index, so changeBottom can show
 * the selected icon for that entry and the plain icon for the other three.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.xiao.xiao.R;

public class HomePagerGuanli extends AutoLayoutActivity implements View.OnClickListener {

	private String[] titles = new String[] { "主页", "客户", "订单", "我的" };
	/**
	 * All the arrays here are parallel: index i describes the same bottom entry in every one, so
	 * reordering one array without the others mismatches ids and icons.
	 */
	private LinearLayout[] ll_bottom = new LinearLayout[4];
	private int[] bottom_id = new int[] { R.id.home_vp_ll_1, R.id.home_vp_ll_2,
			R.id.home_vp_ll_3, R.id.home_vp_ll_4 };
	private int[] bottom_iv_id = new int[] { R.id.hp_guanli_iv1,
			R.id.hp_guanli_iv2, R.id.hp_guanli_iv3, R.id.hp_guanli_iv4, };
	private int[] bottom_tv_id = new int[] { R.id.hp_guanli_tv1,
			R.id.hp_guanli_tv2, R.id.hp_guanli_tv3, R.id.hp_guanli_tv4 };
	private int[] bottom_icon_false = new int[] { R.drawable.zhuye,
			R.drawable.mdbf, R.drawable.ddgz, R.drawable.me };
	private int[] bottom_icon_true = new int[] { R.drawable.zhuye_select,
			R.drawable.mdbf_select, R.drawable.ddgz_select, R.drawable.me_select };
	private TextView[] tv_bottom = new TextView[4];
	private ImageView[] iv_bottom = new ImageView[4];

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_homepageguanli);
		initView();
	}

	private void initView() {
		// Fills the view arrays in place; changeBottom depends on iv_bottom being populated here
		// before any click arrives.
		for (int i = 0; i < 4; i++) {
			ll_bottom[i] = (LinearLayout) findViewById(bottom_id[i]);
			tv_bottom[i] = (TextView) findViewById(bottom_tv_id[i]);
			iv_bottom[i] = (ImageView) findViewById(bottom_iv_id[i]);

			ll_bottom[i].setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		System.out.println(v.getId());
		for (int i = 0; i < 4; i++) {
			System.out.println(bottom_id[i]+"::::"+i);
		}
		// Resolves the clicked container's id to its position; ids outside the four containers
		// fall through to default and change nothing.
		switch (v.getId()) {
		case R.id.home_vp_ll_1:
			System.out.println(0);
			changeBottom(0);
			break;
		case R.id.home_vp_ll_2:
			changeBottom(1);
			System.out.println(1);
			break;
		case R.id.home_vp_ll_3:
			changeBottom(2);
			System.out.println(2);
			break;
		case R.id.home_vp_ll_4:
			changeBottom(3);
			System.out.println(3);
			break;

		default:
			break;
		}

	}

	// Highlights the icon of the selected tab and resets the others
	private void changeBottom(int index) {
		for (int i = 0; i < 4; i++) {
			iv_bottom[i].setImageResource(i == index ? bottom_icon_true[i] : bottom_icon_false[i]);
		}
	}
}
