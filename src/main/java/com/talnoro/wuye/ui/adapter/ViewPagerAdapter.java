/*
 * Supplies fragments from a list to a ViewPager through FragmentPagerAdapter, with optional page
 * titles from a parallel string array. getCount and getItem read the same list, so replacing it
 * through setDatas or setmFragmentList changes which pages exist.
 */
package com.talnoro.wuye.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private String[] mTextArray;

	public List<Fragment> getmFragmentList() {
		return mFragmentList;
	}

	public void setmFragmentList(List<Fragment> mFragmentList) {
		this.mFragmentList = mFragmentList;
	}

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public ViewPagerAdapter(FragmentManager fm, String[] textArray,
			List<Fragment> fragmentList) {
		super(fm);
		this.mTextArray = textArray;
		this.mFragmentList = fragmentList;
	}

	public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.mFragmentList = fragmentList;
	}

	/**
	 * Same effect as setmFragmentList, and neither calls notifyDataSetChanged.
	 */
	public void setDatas(List<Fragment> fragmentList) {
		mFragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// A null or empty list yields null rather than throwing, although getCount is 0 in that
		// case.
		return mFragmentList == null || mFragmentList.size() == 0 ? null
				: mFragmentList.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// mTextArray is set only by the three-argument constructor, and it must have an entry for
		// every position asked for here.
		return mTextArray[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return mFragmentList == null ? 0 : mFragmentList.size();
	}

}
