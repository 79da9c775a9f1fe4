/*
 * Hosts two fragment pages in a ViewPager, with two text labels acting as tabs. initFragments must
 * run before initView, because initView gives mFragmentList to the ViewPagerAdapter. Tapping a
 * label selects its page and swiping fires onPageSelected. Both paths colour the active label zise
 * and the other black, so the labels follow the page however it changes.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.ui.adapter.ViewPagerAdapter;
import com.talnoro.wuye.ui.fragment.FragmentDishes;
import com.talnoro.wuye.ui.fragment.FragmentFavorite;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsActivity extends BaseActivity {
    ImageView iv_back;
    private ViewPager mViewPager;
    /**
     * Page order is insertion order: index 0 is the FragmentDishes page tied to tv_dsh, and index
     * 1 is the FragmentFavorite page tied to tv_ydh.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
//    下方标签栏
    TextView tv_dsh,tv_ydh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_layout);
        initFragments();
        initView();
    }

    private void initFragments() {
        //add fragments
       FragmentDishes fragmentDishes = new FragmentDishes(this);
       FragmentFavorite fragmentFavorite = new FragmentFavorite(this);
       mFragmentList.add(fragmentDishes);
       mFragmentList.add(fragmentFavorite);
    }

    private  void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mViewPager = (ViewPager) this.findViewById(R.id.pager);
        tv_dsh = (TextView) findViewById(R.id.tv_dsh);
        // tv_ydh is assigned further down, but this listener reads it only when clicked, and by
        // then initView has finished.
        tv_dsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
                tv_dsh.setTextColor(getResources().getColor(R.color.zise));
                tv_ydh.setTextColor(getResources().getColor(R.color.black));
            }
        }
        );
        tv_ydh = (TextView) findViewById(R.id.tv_ydh);
        tv_ydh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
                tv_dsh.setTextColor(getResources().getColor(R.color.black));
                tv_ydh.setTextColor(getResources().getColor(R.color.zise));
            }
        }
        );
        // With only two pages, a limit of 2 keeps the other page's fragment retained while one
        // page is shown.
        mViewPager.setOffscreenPageLimit(2);
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPagerAdapter.setDatas(mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Swipes need their own colour update because setCurrentItem in the label listeners is not
        // the only way the page can change.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only indices 0 and 1 exist, and any other index would leave both colours
                // unchanged.
                if (i == 0) {
                    tv_dsh.setTextColor(getResources().getColor(R.color.zise));
                    tv_ydh.setTextColor(getResources().getColor(R.color.black));
                }
                if (i == 1) {
                    tv_dsh.setTextColor(getResources().getColor(R.color.black));
                    tv_ydh.setTextColor(getResources().getColor(R.color.zise));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
}
