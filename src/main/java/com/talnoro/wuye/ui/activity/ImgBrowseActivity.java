/*
 * Shows a swipeable gallery of the order pictures passed in the launching Intent, opened at a
 * chosen index. getIntentInfo must run before initWidgets, because initImageViews builds one
 * DragImageView per picture. The adapter hands out those same views by index and loads each
 * picture from its sImgPath whenever its page is created.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.talnoro.wuye.bean.RepairCleanWaterOrderDetailBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.ui.widget.DragImageView;
import com.talnoro.wuye.util.AppActivityManager;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class ImgBrowseActivity extends BaseActivity {
	
	private ViewPager mViewPager ; 
	private ViewTreeObserver viewTreeObserver;
	private int position ;
	private int stateHeight ;
	
	/**
	 * Holds one view per entry of pics, at the same index. instantiateItem reuses these, so a
	 * page's view is removed and re-added rather than recreated.
	 */
	private List<DragImageView> views = new ArrayList<DragImageView>();
	private List<RepairCleanWaterOrderDetailBean.OrderDetailPicBean> pics = new ArrayList<RepairCleanWaterOrderDetailBean.OrderDetailPicBean>() ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivityManager.getInstance().addActivity(this);
		Logger.i("------ImgBrowseActivity------>>");
		setContentView(R.layout.activity_img_browse);
		getIntentInfo();
		initWidgets();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void getIntentInfo() {
		// Both extras may be absent. pics then stays null, so no views are built and getCount
		// returns 0, and position defaults to 0.
		pics = (List<RepairCleanWaterOrderDetailBean.OrderDetailPicBean>) getIntent().getSerializableExtra("pics");
		position = getIntent().getIntExtra("position", 0);
	}
	
	private void initWidgets() {		
		mViewPager = (ViewPager) findViewById(R.id.view_pager) ;
		initImageViews();
		// Keeps up to three pages on each side of the current one attached, so nearby pictures are
		// not rebuilt on every swipe.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setPageMargin(10);
		mViewPager.setAdapter(new MyAdapter()) ;
		// Must follow setAdapter, since the pager can only move to a page its adapter reports.
		// false jumps there without a scroll animation.
		mViewPager.setCurrentItem(position, false);
		mViewPager.setOnPageChangeListener(listener);
	}
	
	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if(mViewPager!=null){
				mViewPager.invalidate();
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	private void initImageViews(){
		views = new ArrayList<DragImageView>();
		for(int i = 0 ; pics!=null && i<pics.size();i++){		
			/**
			 * 初始化ImageView
			 */
			DragImageView imgview = new DragImageView(this,null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imgview.setScaleType(ImageView.ScaleType.FIT_CENTER) ;
			imgview.setLayoutParams(params);
			views.add(imgview);
		}
	}
	
	
	public class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return pics==null?0:pics.size() ;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RepairCleanWaterOrderDetailBean.OrderDetailPicBean bean = pics.get(position);
			DragImageView imgView = views.get(position);
			// Runs each time the page is instantiated, so a page that was destroyed and comes back
			// loads its picture again.
			FinalImageLoader.getInstance().loadImage(pics.get(position).sImgPath,imgView);
			container.addView(imgView);
			return imgView;
		}
	}

}
