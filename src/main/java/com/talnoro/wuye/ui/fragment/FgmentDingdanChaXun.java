/*
 * A fragment with a row of three top buttons over a row of up to three sub-tabs, which swaps a
 * child list fragment into R.id.replace based on what is tapped. A top-button tap records up_id,
 * slides the huadong_iv indicator under the button, recolors the buttons, hides the sub-tabs that
 * button does not use, clears the sub-tab selection and loads that button's main fragment. A
 * sub-tab tap either loads the fragment for that tab under up_id or, if that tab is already
 * highlighted, turns it off and returns to the main fragment. onCreateView must run InitImageView
 * and initView before any click, because onClick relies on offset, bmpW and the view arrays they
 * fill.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoRelativeLayout;
import com.xiao.xiao.R;

/**
 * 订单查询
 */
public class FgmentDingdanChaXun extends BaseFragment implements View.OnClickListener {

	private FragmentManager manager;
	private FragmentTransaction trans;
	private ImageView huadong_iv;
	/**
	 * Left margin in pixels that centers the indicator bitmap inside one third of the screen
	 * width; set in InitImageView.
	 */
	private int offset = 0;
	/**
	 * Top button (0 to 2) the indicator currently sits under; ChangeDonghua reads it to pick the
	 * start x and then updates it.
	 */
	private int currIndex = 0;
	private int bmpW;
	private RelativeLayout[] rl_xuan;
	private ImageView[] iv_xuan;
	private TextView[] tv_xuan;
	/**
	 * Index of the last tapped sub-tab; together with xuan_b it makes a second tap on the same tab
	 * a toggle.
	 */
	private int xuan_i = 0;
	/**
	 * True while the sub-tab at xuan_i is drawn as selected.
	 */
	private boolean xuan_b = false;
	/**
	 * Selected top button (0 to 2); picks which set of fragment ids the sub-tabs load.
	 */
	private int up_id = 0;
	private Button[] btn_huodan;
	/**
	 * Last id passed to initFragment; the default 4 matches the first load in onCreateView.
	 */
	private int fgment_id = 4;
	private Context context;
	
	public FgmentDingdanChaXun() {
    }
	
	/**
	 * Lint flags fragment constructors with arguments, because a fragment rebuilt through the
	 * no-arg constructor loses the context passed here.
	 */
	@SuppressLint("ValidFragment")
	public FgmentDingdanChaXun(Context context){
		this.context=context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.aty_dingdan_chaxun, null);
		// Must run before any click, because onClick and ChangeDonghua compute positions from
		// offset and bmpW.
		InitImageView(view);
		initView(view);
		// The first content is fragment 4, which matches the default up_id of 0.
		initFragment(4);
		return view;
	}
	
	private void initView(View view) {
		iv_xuan = new ImageView[3];
		tv_xuan = new TextView[3];
		rl_xuan = new RelativeLayout[3];
		btn_huodan=new Button[3];
		btn_huodan[0]=(Button) view.findViewById(R.id.btn_dinghuodan);
		btn_huodan[1]=(Button) view.findViewById(R.id.btn_huanhuodan);
		btn_huodan[2]=(Button) view.findViewById(R.id.btn_tuihuodan);
		iv_xuan[0] = (ImageView) view.findViewById(R.id.iv_xuan1);
		iv_xuan[1] = (ImageView) view.findViewById(R.id.iv_xuan2);
		iv_xuan[2] = (ImageView) view.findViewById(R.id.iv_xuan3);
		tv_xuan[0] = (TextView) view.findViewById(R.id.tv_xuan1);
		tv_xuan[1] = (TextView) view.findViewById(R.id.tv_xuan2);
		tv_xuan[2] = (TextView) view.findViewById(R.id.tv_xuan3);
		rl_xuan[0] = (AutoRelativeLayout) view.findViewById(R.id.rl_xuan1);
		rl_xuan[1] = (AutoRelativeLayout) view.findViewById(R.id.rl_xuan2);
		rl_xuan[2] = (AutoRelativeLayout) view.findViewById(R.id.rl_xuan3);
		for (int i = 0; i < 3; i++) {
			rl_xuan[i].setOnClickListener(this);
			btn_huodan[i].setOnClickListener(this);
		}
	}


	@Override
	public void onClick(View view) {
		int one = offset * 2 + bmpW; // 页卡1 -> 页卡2 偏移量
		int two = one * 2; // 页卡1 -> 页卡3 偏移量
		switch (view.getId()) {
		// The top buttons load fragments 4, 7 and 6 in that order.
		case R.id.btn_dinghuodan:
			up_id = 0;
			ChangeDonghua(0);
			initXuanUp(0);
			intXuanDown(0, true);
			initFragment(4);
			break;
		case R.id.btn_huanhuodan:
			up_id=1;
			ChangeDonghua(1);
			initXuanUp(1);
			intXuanDown(1, true);
			initFragment(7);
			break;
		case R.id.btn_tuihuodan:
			up_id=2;
			ChangeDonghua(2);
			initXuanUp(2);
			// With isup true the index is ignored: every sub-tab is cleared and xuan_i is reset to
			// 0.
			intXuanDown(0, true);
			initFragment(6);
			break;
		case R.id.rl_xuan1:
			// A second tap on the highlighted tab goes back to the main fragment for up_id;
			// intXuanDown below then unhighlights the tab.
			if (xuan_i == 0 && xuan_b) {
				switch(up_id){
				case 0:
					initFragment(4);
					break;
				case 1:
					initFragment(7);
					break;
				case 2:
					initFragment(6);
					break;
				}
			} else {
				// A first tap loads the tab-specific fragment, e.g. up_id 1 with this tab gives id
				// 8, which is FragmentAllTuiHuoOrder with 3.
				switch(up_id){
				case 0:
					initFragment(1);
					break;
				case 1:
					initFragment(8);
					break;
				case 2:
					initFragment(5);
					break;
				}
			}
			// Runs after the fragment choice, because it changes the xuan_i and xuan_b values the
			// condition above tested.
			intXuanDown(0, false);
			break;
		case R.id.rl_xuan2:
			if (xuan_i == 1 && xuan_b) {
				
				switch(up_id){
				case 0:
					initFragment(4);
					break;
				case 1:
					initFragment(7);
					break;
				case 2:
					initFragment(6);
					break;
				}
			} else {
				// rl_xuan2 is invisible when up_id is 2, so only up_id 0 and 1 have a target here.
				switch(up_id){
				case 0:
					initFragment(2);
					break;
				case 1:
					initFragment(9);
					break;
				case 2:
				}
			}
			intXuanDown(1, false);
			break;
		case R.id.rl_xuan3:
			if (xuan_i == 2 && xuan_b) {
				
				switch(up_id){
				case 0:
					initFragment(4);
					break;
				case 1:
					initFragment(7);
					break;
				case 2:
					initFragment(6);
					break;
				}
			} else {
				// Only up_id 0 shows a third tab; initXuanUp hides rl_xuan3 for the other two.
				switch(up_id){
				case 0:
					initFragment(3);
					break;
				}
			}
			intXuanDown(2, false);
			break;
		}
	}
	/**
	 * Each call builds a new fragment and replaces whatever sits in R.id.replace. Ids 1 to 3 map
	 * to their own types, 4 to FragmentAllOrder, 5 to FragmentDishes and 6 to 9 to
	 * FragmentAllTuiHuoOrder with 1 to 4. Any other id opens a transaction but commits nothing.
	 */
	private void initFragment(int i) {
		System.out.println(i);
		fgment_id = i;
		manager = getFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		switch (i) {
		case 1:
			trans.replace(R.id.replace, new FragmentDaiShengHe(context,1));
			trans.commit();
			break;
		case 2:
			trans.replace(R.id.replace, new FragmentDaipeisong(context,2));
			trans.commit();
			break;
		case 3:
			trans.replace(R.id.replace, new FragmentDaiShouKuan(context,3));
			trans.commit();
			break;
		case 4:
			trans.replace(R.id.replace, new FragmentAllOrder(context,1));
			trans.commit();
			break;
		case 5:
			trans.replace(R.id.replace, new FragmentDishes(context));
			trans.commit();
			break;
		case 6:
			trans.replace(R.id.replace, new FragmentAllTuiHuoOrder(context,1));
			trans.commit();
			break;
		case 7:
			trans.replace(R.id.replace, new FragmentAllTuiHuoOrder(context,2));
			trans.commit();
			break;
		case 8:
			trans.replace(R.id.replace, new FragmentAllTuiHuoOrder(context,3));
			trans.commit();
			break;
		case 9:
			trans.replace(R.id.replace, new FragmentAllTuiHuoOrder(context,4));
			trans.commit();
		}
	}

	/**
	 * isup false handles a tap on sub-tab i as a toggle; isup true clears every sub-tab after a
	 * top-button change.
	 */
	private void intXuanDown(int i, boolean isup) {
		if(!isup){
			// Tapping the highlighted tab again unhighlights only that tab, so the next tap
			// highlights it again.
			if (xuan_i == i && xuan_b == true) {
				iv_xuan[i].setImageResource(R.mipmap.head_juxing);
				tv_xuan[i].setTextColor(0xff4a4a4a);
				xuan_b = false;
			} else {
				// Otherwise exactly the tapped tab is highlighted and the rest are reset.
				for (int j = 0; j < rl_xuan.length; j++) {
					if (i == j) {
						iv_xuan[j].setImageResource(R.mipmap.head_xuanze);
						tv_xuan[j].setTextColor(0xff00aff0);
					} else {
						iv_xuan[j].setImageResource(R.mipmap.head_juxing);
						tv_xuan[j].setTextColor(0xff4a4a4a);
					}
				}
				xuan_b = true;
			}
			// The tapped index is kept even when the tab was just turned off.
			xuan_i = i;
		}else{
			for(int j=0;j<rl_xuan.length;j++){
				iv_xuan[j].setImageResource(R.mipmap.head_juxing);
				tv_xuan[j].setTextColor(0xff4a4a4a);
				}
			// With xuan_b false, a later tap on the first tab counts as a first tap, not as a
			// second tap on a selected tab.
			xuan_i=0;
			xuan_b=false;
		}
	}

	/**
	 * Highlights button i and sets how many sub-tabs show: three for 0, two for 1 and one for 2.
	 */
	private void initXuanUp(int i) {
		for(int j=0;j<btn_huodan.length;j++){
			if(j==i){
				btn_huodan[j].setTextColor(0xff00aff0);;
			}else{
				btn_huodan[j].setTextColor(0xff4a4a4a);
			}
		}
		// Both tabs are made visible first so that switching back from 2 or 1 restores them.
		rl_xuan[1].setVisibility(View.VISIBLE);
		rl_xuan[2].setVisibility(View.VISIBLE);
		switch (i) {
		case 0:
			break;
		case 1:
			// INVISIBLE keeps the layout space, so the visible tabs do not shift.
			rl_xuan[2].setVisibility(View.INVISIBLE);
			
			break;
		case 2:
			rl_xuan[1].setVisibility(View.INVISIBLE);
			rl_xuan[2].setVisibility(View.INVISIBLE);
			
			break;
		}
	}

	/**
	 * Slides the indicator from currIndex to i, with positions 0, one and two pixels from its
	 * starting place. Example: a screen width of 1080 and bmpW 120 give offset 120, one = 360 (a
	 * third of the screen) and two = 720, so 0 to 2 animates from x 0 to 720.
	 */
	private void ChangeDonghua(int i) {
		int one = offset * 2 + bmpW;
		int two = one * 2;
		Animation animation = null;
		// Tapping the button the indicator is already under does nothing.
		if (currIndex != i) {
			switch (i) {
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
			currIndex = i;
			// Fill-after holds the image at its end x; the next animation gives its from-x
			// explicitly, because translations are measured from the unchanged layout position.
			animation.setFillAfter(true);
			animation.setDuration(300);
			huadong_iv.startAnimation(animation);
		}
	}

	private void InitImageView(View view) {
		huadong_iv = (ImageView) view.findViewById(R.id.huadong_iv);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.mipmap.huadong_tab).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a screen width of 1080 and bmpW 120 give (360 - 120) / 2 = 120; a bitmap wider
		// than a third of the screen makes this negative.
		offset = (screenW / 3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		huadong_iv.setImageMatrix(matrix);
	}

}
