/*
 * Decides where the app goes at launch. onCreate reads a first-run flag and the stored session,
 * then starts a background thread that asks the server whether that session is logged in. On the
 * first successful reply, a five-page guide is shown whose last page leads to login. Later
 * launches go to login, or, when logged in, show a splash that opens the home screen after one
 * second. A failed request always goes to login. Page visits are reported to StatService in
 * onResume and onPause.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.ShiFouDengLuBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.UnitConvertUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.xiao.xiao.R;

public class StartUpActivity extends BaseActivity {
    /**
     * Session id from USERDATE, or "" when none is stored; it is appended to the login-check URL.
     */
    String sion;
    String url;
    private static final String TAG = "StartUpActivity";

    private ViewPager viewPager;// android-support-v4中的滑动组件
    private int[] imgIDArray;// 图片Id数组
    private View[] mViews;
    private ImageView[] mPoints;// 小圆点图片的集合
    private ViewGroup pagerNum;// 翻页指示的点点的容器

    /**
     * What code for the delayed message that moves from the splash to the home screen.
     */
    private final int MSG_SHOW_STARTUP = 1;

    /**
     * Opens LoginActivity and finishes this screen, so Back does not return to it.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the home screen and finishes this screen.
     */
    private void startHomeActivity() {
        Intent intent = new Intent(this, HomeGroupFragmentActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String ZHBL_APPKEY = "YOUR_MTA_APPKEY";
        // The app key is set before the first custom event is tracked.
        StatConfig.setAppKey(this, ZHBL_APPKEY);
        StatService.trackCustomEvent(this, "onCreate", "");
        // Called before any setContentView; the layout is set later, in showGuideView or
        // showStartUpActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final SharedPreferences sp = getSharedPreferences("startup",
                Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first run.
        final boolean isFirstRun = sp.getBoolean("isFirstRun", true);

        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap/user.Login/is_login?sessionid=" + sion;

        // 开辟新线程联网获取是否登录
        new Thread() {

            @Override
            public void run() {
                post(url, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        System.out.println("没有网");
                        startMainActivity();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("onSuccess");
                        ShiFouDengLuBean bean = new Gson().fromJson(arg0.result,
                                ShiFouDengLuBean.class);
                        Log.w("是否登录", arg0.result);
                        // The first run shows the guide whatever the login answer was. The flag is
                        // committed first, so the guide appears only once.
                        if (isFirstRun) {
                            SharedPreferences.Editor et = sp.edit();
                            et.putBoolean("isFirstRun", false);
                            et.commit();
                            showGuideView();
                        } else {
                            // A reply with ret_status "ok" is checked for login; any other reply
                            // opens the login screen.
                            if (arg0.result != null) {
                                // is_login "false" leads to login; any other value shows the
                                // splash and then the home screen.
                                if (bean.getRet_status().equals("ok")) {
                                    if (bean.getIs_login().equals("false")) {
                                        startMainActivity();
                                    } else {
                                        showStartUpActivity();
                                    }
                                } else {
                                    startMainActivity();
                                }
                            }
                        }
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "StartUpActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "StartUpActivity");
    }

    // 启动画面
    private void showStartUpActivity() {
        setContentView(R.layout.activity_start_up);

        Message msg = mHandler.obtainMessage(MSG_SHOW_STARTUP);
        mHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_STARTUP:
                    startHomeActivity();
                    break;
            }
        }


    };

    /**
     * Returns the package's versionName, or "" if the lookup throws. The result is appended to the
     * enter button's text.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    // 引导界面
    private void showGuideView() {
        setContentView(R.layout.activity_guide_view);

        viewPager = (ViewPager) findViewById(R.id.guide_view);
        pagerNum = (ViewGroup) findViewById(R.id.guide_pager_num);
        // 实例化图片id数组
        imgIDArray = new int[]{R.mipmap.guidepage1, R.mipmap.guidepage2,
                R.mipmap.guidepage3, R.mipmap.guidepage4, R.mipmap.guidepage5};
        // 实例化页面数组
        mViews = new View[imgIDArray.length];

        for (int i = 0; i < mViews.length; i++) {

            if (i == mViews.length - 1) {// 最后一页
                // The last page's button opens login, the only way out of the guide.
                View view = LayoutInflater.from(this).inflate(R.layout.activity_enter_app, null);
                TextView enter = (TextView) view.findViewById(R.id.btn_enter_app);
                enter.setText(getResources().getString(R.string.开启全新) + getVersion());
                enter.setOnClickListener(new  View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startMainActivity();
                    }
                });
                mViews[i] = view;

            } else {
                View img = new ImageView(this);
                img.setBackgroundResource(imgIDArray[i]);
                mViews[i] = img;
            }
        }

        // 创建点点点图片
        mPoints = new ImageView[imgIDArray.length];
        for (int i = 0; i < mPoints.length; i++) {
            ImageView point = new ImageView(this);
            // Dots are 7 dp square. The 10 left margin is in raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    UnitConvertUtil.dip2px(this, 7), UnitConvertUtil.dip2px(this, 7));// 控制点点的大小
            lp.setMargins(10, 0, 0, 0);// 参数4为底部边距
            point.setLayoutParams(lp);

            mPoints[i] = point;
            // The first dot starts focused, matching setCurrentItem(0).
            if (i == 0) {
                mPoints[i].setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                mPoints[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }

            pagerNum.addView(point);// 把Point添加到PageNum容器里面

        }

        viewPager.setAdapter(new ViewPagerAdapter());// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        viewPager.setOnPageChangeListener(new ViewPagerListener());
        viewPager.setCurrentItem(0);
    }

    /*
     * 定义一个滑动监听事件类 该类是ViewPager里面滑动状态的监听类
     */
    public class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // 当第selectItem页被选中时调用
        @Override
        public void onPageSelected(int selectItem) {
            // Resets every dot and focuses the one at the selected index. mPoints and mViews have
            // the same length, so indices match.
            for (int i = 0; i < mPoints.length; i++) {
                if (i == selectItem) {
                    mPoints[i].setBackgroundResource(R.drawable.banner_dian_focus);
                } else {
                    mPoints[i].setBackgroundResource(R.drawable.banner_dian_blur);
                }
            }
        }

    }

    // 定义适配器类
    private class ViewPagerAdapter extends PagerAdapter {

        // 获得viewpager的长度
        @Override
        public int getCount() {
            return mViews.length;
        }

        // 判断当前的view和原来的view是否为同一个
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return arg0 == arg1;
        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mViews[position]);
        }

        /**
         * Pages come from the prebuilt mViews array, so a view must be removed in destroyItem
         * before the pager adds it again.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews[position], 0);
            return mViews[position];
        }

    }
}
