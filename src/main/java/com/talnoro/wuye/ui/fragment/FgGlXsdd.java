/*
 * Hosts a two-page ViewPager whose pages are an FgGldhd order list and an FgGlthd return list,
 * with two tab labels and a sliding indicator image above it. Tapping a label switches the page,
 * slides the indicator through ChangeDonghua and recolours both labels, so the page, the indicator
 * and the colours move together. The add button opens a dialog whose two callbacks each start a
 * different creation Activity.
 */
package com.talnoro.wuye.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.ui.activity.GlXzddAty;
import com.talnoro.wuye.ui.activity.GlXzthdAty;
import com.talnoro.wuye.ui.adapter.ViewPagerAdapter;
import com.talnoro.wuye.util.MyDialog;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class FgGlXsdd extends BaseFragment implements View.OnClickListener{
    private ImageView add_iv;
    private ImageView huadong_iv;
    /**
     * Left margin in pixels that centres the indicator bitmap within one half of the screen;
     * InitImageView computes it and ChangeDonghua derives the slide distance from it.
     */
    private int offset=0;
    private int bmpW;
    /**
     * Page index the indicator currently sits under, 0 or 1; ChangeDonghua compares the requested
     * page with it and then stores the new one.
     */
    private int currIndex=0;
    /**
     * Static; set to the host Activity in onCreateView, which InitImageView casts it to, and to
     * the application context in newInstance and onDestroyView, so no finished Activity is held.
     */
    private static Context context;
    private TextView tv1;
    private TextView tv2;
    private ViewPager viewpager;
    /**
     * Position in this list is the page index: 0 is the order list and 1 the return list, matching
     * tv1, tv2 and the indices ChangeDonghua receives.
     */
    private List<Fragment> mFragmentList=new ArrayList<Fragment>();
    private ViewPagerAdapter viewPagerAdapter;
    public static FgGlXsdd newInstance(Context mcontext){
        FgGlXsdd fg=new FgGlXsdd();
        context=mcontext.getApplicationContext();
        return  fg;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fg_gl_xsdd,null);
        // Stored before the init calls below, because initView reads strings through it and
        // InitImageView casts it to Activity to read the screen width.
        context=getActivity();
        initTitle(view);
        initView(view);
        InitImageView(view);
        initFg();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context=getActivity().getApplicationContext();
    }

    private void initFg() {
        // Both children receive the Activity here, but their newInstance keeps only its
        // application context.
        FgGldhd fg1=FgGldhd.newInstance(context);
        FgGlthd fg2= FgGlthd.newInstance(context);
        // The list is a field that outlives the view, so it is cleared first; otherwise recreating
        // the view would append a second pair of pages.
        mFragmentList.clear();
        mFragmentList.add(fg1);
        mFragmentList.add(fg2);
        // Built on getFragmentManager(), the host's manager, with the pages in list order.
        viewPagerAdapter=new ViewPagerAdapter(getFragmentManager(),mFragmentList);
        viewpager.setAdapter(viewPagerAdapter);
    }

    private void initView(View v) {
        tv1=(TextView)v.findViewById(R.id.tv1);
        tv2=(TextView)v.findViewById(R.id.tv2);
        viewpager=(ViewPager) v.findViewById(R.id.viewpager);
        tv1.setText(context.getString(R.string.订货单));
        tv2.setText(context.getString(R.string.退货单));

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    private void initTitle(View v){
        add_iv=(ImageView)v.findViewById(R.id.add_iv);
        add_iv.setOnClickListener(this);
    }

    private void InitImageView(View v){
        huadong_iv=(ImageView)v.findViewById(R.id.huadong_iv);
        // The bitmap is decoded only to read its width for the offset below.
        bmpW= BitmapFactory.decodeResource(getResources(), R.mipmap.huadong_tab).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;		//屏幕宽度
        // Centres the indicator within the left half. Example: a 1080 px wide screen and a 200 px
        // bitmap give (540 - 200) / 2 = 170.
        offset = (screenW/2-bmpW)/2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // 设置头标的初始偏移
        huadong_iv.setImageMatrix(matrix);
    }
    /**
     *     切换动画
     * */
    private void ChangeDonghua(int arg0){
        /**
         *  设置头标与内容联动
         * */
        /**
         *      初始化移动位移
         * */
        int one=offset*2+bmpW;// 头标1的偏移量
        int two=one*2;//头标2的偏移量
        Animation animation=null;
        /**
         *  更换头标（当跳转的页面和当前的页面不一致的时候）
         * */
        if(currIndex!=arg0){
            // The slide distance one = 2 * offset + bmpW is half the screen width when the
            // division above is exact; with the same numbers, 2 * 170 + 200 = 540. Page 1 slides
            // from 0 to one and page 0 slides back from one to 0.
            switch (arg0) {
                case 0:
                    animation = new TranslateAnimation(one, 0, 0, 0);
                    break;
                case 1:
                    animation = new TranslateAnimation(0, one, 0, 0);
                    break;
                default:
                    break;
            }
            // Updated before the animation starts, so a second tap on the already selected label
            // skips the whole block and does not restart the slide.
            currIndex=arg0;
            animation.setFillAfter(true);	// True:图片停在动画结束位置
            animation.setDuration(300);	// 动画时间
            huadong_iv.startAnimation(animation);			// 是用ImageView来显示动画的
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv1:
                // Both labels are recoloured on every tap, so exactly one shows the selected
                // colour 0xff14beff and the other 0xff727070.
                viewpager.setCurrentItem(0);    //设置当前显示第一页
                ChangeDonghua(0);
                //选中时头标的变色
                tv1.setTextColor(0xff14beff);
                tv2.setTextColor(0xff727070);
                break;
            case R.id.tv2:
                ChangeDonghua(1);
                viewpager.setCurrentItem(1);
                tv2.setTextColor(0xff14beff);
                tv1.setTextColor(0xff727070);
                break;
            case R.id.add_iv:
                //选择添加订货单或退货单的对话框
                MyDialog.ShowDialog_noneirong(context, context.getString(R.string.添加订单), context.getString(R.string.订货单), context.getString(R.string.退货单),new MyDialog.NormalDClick() {
                    @Override
                    public void yes() {
                        // yes() starts GlXzddAty and no() starts GlXzthdAty, each through this
                        // fragment's startActivity.
                        Intent i_add=new Intent(context, GlXzddAty.class);
                        startActivity(i_add);
                    }

                    @Override
                    public void no() {
                        Intent i_xinjian=new Intent(context,GlXzthdAty.class);
                        startActivity(i_xinjian);
                    }
                });
                break;
        }

    }
}
