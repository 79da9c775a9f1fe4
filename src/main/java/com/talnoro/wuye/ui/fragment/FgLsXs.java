/*
 * Hosts a two-page sales screen: a ViewPager holding the sales-order list and the return-order
 * list, two tab labels above it, and a sliding indicator image. onCreateView wires the title and
 * tabs, measures the indicator, then builds the pages. A tab click selects its page, slides the
 * indicator and recolours the labels. The add button opens a dialog whose two choices start the
 * new-sales or new-return activity. InitImageView computes offset and bmpW once, and ChangeDonghua
 * uses them; currIndex records which tab the indicator currently sits under.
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

import com.talnoro.wuye.ui.activity.LsXzthdAty;
import com.talnoro.wuye.ui.activity.LsXzxsAty;
import com.talnoro.wuye.ui.adapter.ViewPagerAdapter;
import com.talnoro.wuye.util.MyDialog;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class FgLsXs extends BaseFragment implements View.OnClickListener {
    /**
     * Static; set to the host Activity in onCreateView, for InitImageView's cast, and to the
     * application context in newInstance and onDestroyView, so no finished Activity is held.
     */
    private static Context context;
    private TextView title;
    private ImageView add_iv;
    private TextView tv1, tv2;
    private ViewPager viewpager;
    private int offset = 0;

    private ImageView huadong_iv;
    private int currIndex = 0;
    private int bmpW;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;

    public static FgLsXs newInstance(Context context_1){
        FgLsXs fg=new FgLsXs();
        context=context_1.getApplicationContext();
        return fg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_gl_xsdd,null);
        // Must hold the Activity before InitImageView casts it and before initFg passes it to the
        // two pages.
        context = getActivity();
        initTitle(view);
        initView(view);
        InitImageView(view);
        initFg();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context = getActivity().getApplicationContext();
    }

    private void  initFg(){
        // newInstance keeps only the application context of what it is given; each page sets its
        // own Activity context in its onCreateView.
        FgLsXsd fg1=FgLsXsd.newInstance(context); //销售单
        FgLsThd fg2=FgLsThd.newInstance(context); //退货单

        mFragmentList.add(fg1);
        mFragmentList.add(fg2);
        // Page 0 is the sales list and page 1 the return list, matching tv1 and tv2 and the
        // indices used in onClick.
        viewPagerAdapter=new ViewPagerAdapter(getFragmentManager(),mFragmentList);
        viewpager.setAdapter(viewPagerAdapter);

    }

    private  void initView(View view){
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        tv1.setText("销售单");
        tv2.setText("退货单");

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    private void initTitle(View view) {
        add_iv = (ImageView) view.findViewById(R.id.add_iv);
        add_iv.setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.title);
        title.setText("销售");
    }

    private void  InitImageView( View view){
        huadong_iv=(ImageView)view.findViewById(R.id.huadong_iv);
        // The bitmap is decoded only to read its width, which ChangeDonghua reuses through bmpW.
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.huadong_tab).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Centres the indicator within half the screen. Example: screenW 1080 and bmpW 200 give
        // (540 - 200) / 2 = 170 px.
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        huadong_iv.setImageMatrix(matrix);
    }

    //执行滑动动画
    private void ChangeDonghua(int arg0) {

        // one is the distance between the two tab centres, half the screen width up to integer
        // rounding; with the numbers above, 170 * 2 + 200 = 540.
        int one = offset * 2 + bmpW;// 直线移动的距离
        int two = one*2; //直线移动的距离2
        Animation animation = null;
        // A click on the tab already selected starts no animation and leaves currIndex unchanged.
        if (currIndex != arg0) {
            switch (arg0) {
                case 0:
                    // Tab 0 slides from one back to 0 and tab 1 slides from 0 to one, both
                    // measured from the offset set by the image matrix.
                    animation = new TranslateAnimation(one, 0, 0, 0);
                    break;
                case 1:
                    animation = new TranslateAnimation(0, one, 0, 0);
                    break;
                default:
                    break;
            }
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            huadong_iv.startAnimation(animation);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv1:
                viewpager.setCurrentItem(0);
                ChangeDonghua(0);
                // The selected label turns blue (ARGB 0xFF14BEFF) and the other turns grey.
                tv1.setTextColor(0xFF14BEFF);
                tv2.setTextColor(0xFF727070);
                break;
            case R.id.tv2:
                ChangeDonghua(1);
                viewpager.setCurrentItem(1);
                tv2.setTextColor(0xFF14BEFF);
                tv1.setTextColor(0xFF727070);
                break;
            case R.id.add_iv: //点击新增销售单或退货单
                MyDialog.ShowDialog_noneirong(context, "添加订单", "销售单", "退货单", new MyDialog.NormalDClick() {
                    @Override
                    public void yes() {
                        //新增销售单
                        Intent i_add=new Intent(context, LsXzxsAty.class);
                        startActivity(i_add);
                    }

                    @Override
                    public void no() {
                        //新增退货单
                        Intent i_xinjian= new Intent(context,LsXzthdAty.class);
                        startActivity(i_xinjian);
                    }
                });
                break;
        }
    }
}
