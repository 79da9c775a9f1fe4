/*
 * Shows a three-page swipeable view of child fragments, with a row of three text tabs that are
 * each paired with an indicator view. onCreateView inflates the layout, builds the child fragment
 * list once through initFragments, and then calls initView to wire the tabs, the ViewPager adapter
 * and a page-change listener. Tab clicks and page swipes follow the same mapping. Page index 0, 1
 * or 2 maps to tv_bendi/v_1, tv_tijiao/v_2 and tv_daishoukuan/v_3. The selected tab is colored
 * bg_lansexin and its indicator is shown, while the others are colored heise and their indicators
 * are hidden.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnoro.wuye.ui.adapter.ViewPagerAdapter;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced because the class declares a constructor taking a Context besides the no-arg
 * one.
 */
@SuppressLint("ValidFragment")
public class FragmentWoShiJie extends BaseFragment {

	TextView tv_bendi, tv_tijiao, tv_daishoukuan;
	View v_1, v_2, v_3;
	private ViewPager mViewPager;
	/**
	 * Holds the pages in display order; the list outlives each created view, so it is filled at
	 * most once per instance.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	/**
	 * Passed to each child fragment; it stays null when the no-arg constructor is used.
	 */
	Context context;

	public FragmentWoShiJie() {
	}

	public FragmentWoShiJie(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_wo_shi_jie, null);
		initFragments();
		initView(view);
		return view;
	}

	private void initFragments() {
		// If onCreateView runs again on the same instance, the existing children are kept; without
		// this check, three more would be added and the pager would show six pages.
		if (!mFragmentList.isEmpty()) {
			return;
		}
		// The second constructor arguments 1, 2 and 3 sit at list positions 0, 1 and 2, so each is
		// its page index plus one.
		FragmentDaiShengHe dishes = new FragmentDaiShengHe(context, 1);
		FragmentDaipeisong favorite = new FragmentDaipeisong(context, 2);
		FragmentDaiShouKuan dsk = new FragmentDaiShouKuan(context, 3);
		mFragmentList.add(dishes);
		mFragmentList.add(favorite);
		mFragmentList.add(dsk);
	}

	/**
	 * @Description 初始化管控
	 */
	private void initView(View view) {
		v_1 = view.findViewById(R.id.v_1);
		v_2 = view.findViewById(R.id.v_2);
		v_3 = view.findViewById(R.id.v_3);
		// The initial state marks page 0 as selected through its indicator only; text colors stay
		// as the layout defines them until a tab is clicked or a page is selected.
		v_1.setVisibility(View.VISIBLE);
		v_2.setVisibility(View.INVISIBLE);
		v_3.setVisibility(View.INVISIBLE);
		mViewPager = (ViewPager) view.findViewById(R.id.pager);
		tv_bendi = (TextView) view.findViewById(R.id.tv_bendi);
		tv_bendi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_bendi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the page actually changes, onPageSelected below applies the same styling
				// again; when the page is already current, only these lines restyle the tabs.
				mViewPager.setCurrentItem(0);
				tv_bendi.setTextColor(getResources().getColor(
						R.color.bg_lansexin));
				// tv_tijiao and tv_daishoukuan are assigned later in initView, but this listener
				// only runs on a click, after initView has finished.
				tv_tijiao.setTextColor(getResources().getColor(R.color.heise));
				tv_daishoukuan.setTextColor(getResources().getColor(
						R.color.heise));
				v_1.setVisibility(View.VISIBLE);
				v_2.setVisibility(View.INVISIBLE);
				v_3.setVisibility(View.INVISIBLE);
			}
		});
		tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);
		tv_tijiao.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
				tv_bendi.setTextColor(getResources().getColor(R.color.heise));
				tv_tijiao.setTextColor(getResources().getColor(
						R.color.bg_lansexin));
				tv_daishoukuan.setTextColor(getResources().getColor(
						R.color.heise));
				v_1.setVisibility(View.INVISIBLE);
				v_2.setVisibility(View.VISIBLE);
				v_3.setVisibility(View.INVISIBLE);
			}
		});
		tv_daishoukuan = (TextView) view.findViewById(R.id.tv_daishoukuan);
		tv_daishoukuan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_daishoukuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(2);
				tv_daishoukuan.setTextColor(getResources().getColor(
						R.color.bg_lansexin));
				tv_bendi.setTextColor(getResources().getColor(R.color.heise));
				tv_tijiao.setTextColor(getResources().getColor(R.color.heise));
				v_1.setVisibility(View.INVISIBLE);
				v_2.setVisibility(View.INVISIBLE);
				v_3.setVisibility(View.VISIBLE);
			}
		});
		// PageViewPager ADAPTER
		mViewPager.setOffscreenPageLimit(3);
		// The child fragment manager ties the pages to this fragment's lifecycle rather than to
		// the host activity's.
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
				getChildFragmentManager());
		viewPagerAdapter.setDatas(mFragmentList);
		mViewPager.setAdapter(viewPagerAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Handles swipes as well as tab-triggered changes; an index outside 0 to 2 changes
				// nothing.
				if (arg0 == 0) {
					tv_bendi.setTextColor(getResources().getColor(
							R.color.bg_lansexin));
					tv_tijiao.setTextColor(getResources().getColor(
							R.color.heise));
					tv_daishoukuan.setTextColor(getResources().getColor(
							R.color.heise));
					v_1.setVisibility(View.VISIBLE);
					v_2.setVisibility(View.INVISIBLE);
					v_3.setVisibility(View.INVISIBLE);
				}
				if (arg0 == 1) {
					tv_bendi.setTextColor(getResources().getColor(
							R.color.heise));
					tv_tijiao.setTextColor(getResources().getColor(
							R.color.bg_lansexin));
					tv_daishoukuan.setTextColor(getResources().getColor(
							R.color.heise));
					v_1.setVisibility(View.INVISIBLE);
					v_2.setVisibility(View.VISIBLE);
					v_3.setVisibility(View.INVISIBLE);
				}
				if (arg0 == 2) {
					tv_bendi.setTextColor(getResources().getColor(
							R.color.heise));
					tv_tijiao.setTextColor(getResources().getColor(
							R.color.heise));
					tv_daishoukuan.setTextColor(getResources().getColor(
							R.color.bg_lansexin));
					v_1.setVisibility(View.INVISIBLE);
					v_2.setVisibility(View.INVISIBLE);
					v_3.setVisibility(View.VISIBLE);
				}
			}

			// Scroll progress and scroll state are ignored; only the final selection restyles the
			// tabs.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
}
