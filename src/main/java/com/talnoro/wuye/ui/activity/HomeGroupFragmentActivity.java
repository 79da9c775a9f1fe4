/*
 * Hosts the app's main screen after login. onCreate reads the stored account type and shop id,
 * picks one of three fragment sets with a matching bottom radio bar, and loads them into a pager
 * that cannot be swiped. Both radio groups send checked ids to SwitchFragment, which repaints
 * icons and text colors and moves the pager to the matching index. The activity also listens for
 * two local broadcasts and an EventBus string event that close, kill or restart it, stores a
 * sales-rule flag in shared storage, and quits on a double back press. acctType and shop_id, read
 * once in onCreate, drive every later branch.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.PackageHeader;
import com.talnoro.wuye.bean.parser.Parser;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.net.ErrorCode;
import com.talnoro.wuye.net.RequestCallback;
import com.talnoro.wuye.ui.adapter.ViewPagerAdapter;
import com.talnoro.wuye.ui.fragment.FgGlKh;
import com.talnoro.wuye.ui.fragment.FgGlSp;
import com.talnoro.wuye.ui.fragment.FgGlXsdd;
import com.talnoro.wuye.ui.fragment.FgGuanliZhuye;
import com.talnoro.wuye.ui.fragment.FgLingshouZhuye;
import com.talnoro.wuye.ui.fragment.FgLsSp;
import com.talnoro.wuye.ui.fragment.FgLsXs;
import com.talnoro.wuye.ui.fragment.FgmentDingdanChaXun;
import com.talnoro.wuye.ui.fragment.FragmentBusinessCenter;
import com.talnoro.wuye.ui.fragment.FragmentMe;
import com.talnoro.wuye.ui.fragment.FragmentProperty;
import com.talnoro.wuye.ui.widget.XViewPager;
import com.talnoro.wuye.util.AppActivityManager;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.common.UnitConvertUtil;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeGroupFragmentActivity extends BaseActivity {
    private static final String TAG = "HomeGroupFragmentActivity";
    public LinearLayout container;

    /**
     * Shop id read from shared storage in onCreate; when acctType is "1" or "0" it is parsed as an
     * int, in both onCreate and initView, to choose between the retail and management layouts.
     */
    String shop_id;
    private static final long EXIT_DELAY_TIME = 2 * 1000; // 2秒
    /**
     * Held so onDestroy can unregister the same instance that onCreate registered.
     */
    private MyBroadcastReceiver receiver;

    /**
     * 广播接收者
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Action "GUANBI" finishes this screen and opens LoginActivity. "GUANBIYYD" also
            // finishes, then ends the app's own process through killProcess on myPid. The two
            // checks are separate ifs, but one action string can match only one of them.
            String action = intent.getAction();
            if(action.equals("GUANBI")){
                finish();
                Intent in=new Intent(HomeGroupFragmentActivity.this,LoginActivity.class);
                startActivity(in);
            }
            if(action.equals("GUANBIYYD")){
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                Intent in=new Intent(HomeGroupFragmentActivity.this,LoginActivity.class);
                startActivity(in);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppActivityManager, whose exit(this) is called from onBackPressed.
        AppActivityManager.getInstance().addActivity(this);
        Logger.i("------HomeGroupFragmentActivity------>>");
        // Registering here, before the early return below, keeps it paired with the unregister in
        // onDestroy on every path.
        EventBus.getDefault().register(this);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_group_fragment);
        receiver=new MyBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("GUANBI");
        intentFilter.addAction("GUANBIYYD");
        // From API 33 (TIRAMISU) a runtime receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching it, so only this app can
        // trigger the close actions. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        // acctType selects the layout: "1" or "0" shows the management bar radioGroups2, and "10"
        // or empty shows the four-tab bar radioGroups. Any other value leaves both groups as laid
        // out, adds no fragments and sets no titles.
        acctType = SharedTools.getShared("acctType", getApplicationContext());
        radioGroups = (RadioGroup) findViewById(R.id.radioGroups);
        radioGroups2 = (RadioGroup) findViewById(R.id.radioGroups2);
        // initInfo must run before initView because it fills the titles arrays that initView
        // copies onto the buttons.
        initInfo();
        //判断用户的shop_id
        shop_id = SharedTools.getShared("shop_id", this);
        // With no shop id the session is logged out through exit(). For "1" and "0" the method
        // then returns at once, so Integer.parseInt below never sees an empty string, which would
        // throw NumberFormatException. Other account types go on building their layout while the
        // logout request is handled.
        if (shop_id == null || shop_id.equals("")) {
            exit();
            if (acctType.equals("1") || acctType.equals("0")) {
                return;
            }
        }

        if (acctType.equals("1") || acctType.equals("0")) {
            radioGroups.setVisibility(View.GONE);
            radioGroups2.setVisibility(View.VISIBLE);
            initDrawable2();
            int shop_id_i = Integer.parseInt(shop_id);


            // Only acctType "1" with a positive shop id gets the four-page retail set. For
            // example, "1" with "12" gives initFragments3, while "0" with "12" or "1" with "0"
            // gives the five-page management set.
            if (acctType.equals("1") && shop_id_i > 0) {
                initFragments3();

            } else {
                initFragments2();
            }

        } else if (acctType.equals("10") || acctType.equals("")) {
            radioGroups.setVisibility(View.VISIBLE);
            radioGroups2.setVisibility(View.GONE);
            initDrawable();
            initFragments();
        }

        // initView runs after the fragment list is filled, since it hands mFragmentList to the
        // pager adapter.
        initView();

        huoquXdgz();
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        // On "更改语言" the application's setYuyan is called. This activity then starts a fresh copy
        // of itself and finishes, so the new instance rebuilds titles and fragments from
        // resources.
        if (event.getMsg().equals("更改语言")) {
            WUYEApplication app = (WUYEApplication) getApplication();
            app.setYuyan();

            Intent i_chongkai = new Intent(
                    HomeGroupFragmentActivity.this,
                    HomeGroupFragmentActivity.class);

            startActivity(i_chongkai);
            finish();
        }
     
    }
    /**
     * 销售规则设置查询
     */
    private void huoquXdgz(){
    	// Reads sessionId from the private "USERDATE" preferences, defaulting to an empty string,
    	// and appends it to the getDealRuleSet URL.
    	SharedPreferences mPreferences = getSharedPreferences(
                "USERDATE", Context.MODE_PRIVATE);
        String sion = mPreferences.getString("sessionId",
                "");
        String url_xdgz=Constant.INTERFACE + "/wap_mgr/goods.GoodsMgr/getDealRuleSet?sessionid="+sion;
        Xpost.postNodialog(HomeGroupFragmentActivity.this, url_xdgz, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Only the "sub_stock" field of the JSON reply is kept, saved under the same
                // shared key. A malformed body or a missing key raises JSONException, which is
                // printed and leaves the stored value unchanged.
                try {
                    JSONObject resultObj=new JSONObject(result);
                    String xdgz=resultObj.getString("sub_stock");
                    SharedTools.saveShared("sub_stock", HomeGroupFragmentActivity.this, xdgz);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void exit() {
        // Uses the same sessionId lookup as huoquXdgz for the login_out request. Nothing is closed
        // here; only the success callback finishes this screen and opens LoginActivity.
        SharedPreferences mPreferences = getSharedPreferences(
                "USERDATE", Context.MODE_PRIVATE);
        String sion = mPreferences.getString("sessionId",
                "");
        String url22 = Constant.INTERFACE + "/wap_mgr/user.Login/login_out?sessionid=" + sion;
        Xpost.post(HomeGroupFragmentActivity.this, url22, new SetSuccesClick() {

            @Override
            public void Set(String result) {
                finish();
                Intent in = new Intent(HomeGroupFragmentActivity.this, LoginActivity.class);
                startActivity(in);
            }
        });

    }

    private void initInfo() {
        // Seeds defaults on first run: "自动打印" becomes "false" and "打印模板" becomes "58" when null or
        // empty, and existing values are left alone.
        String zddy=SharedTools.getShared("自动打印", this);
        if (zddy==null||zddy.equals("")) {
            SharedTools.saveShared("自动打印", this, "false");
        }
        String dymb=SharedTools.getShared("打印模板", this);
        if (dymb==null||dymb.equals("")) {
            SharedTools.saveShared("打印模板", this, "58");
        }
        // titles holds four labels for the radioGroups bar, titles2 five for the management bar
        // and titles3 four for the retail bar; initView indexes each by button position.
        titles = new String[]{getResources().getString(R.string.首页),
                getResources().getString(R.string.客户),
                getResources().getString(R.string.订单),
                getResources().getString(R.string.我的)};
        titles2 = new String[]{getResources().getString(R.string.主页),
                getResources().getString(R.string.商品),
                getResources().getString(R.string.订单),
                getResources().getString(R.string.客户),
                getResources().getString(R.string.我的)};
        titles3 = new String[]{getResources().getString(R.string.主页),
                getResources().getString(R.string.商品),
                getResources().getString(R.string.销售),
                getResources().getString(R.string.我的)};


        // Defaults "管理图片" to "true" when it is stored as an empty string.
        String isGuanlituPiPei = SharedTools.getShared("管理图片", this);
        if (isGuanlituPiPei.equals("")) {
            SharedTools.saveShared("管理图片", this, "true");
        }

    }

    /**
     * Account type read in onCreate. initView and SwitchFragment branch on it again, so it has to
     * keep the value that chose the fragment set.
     */
    private String acctType;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Loads selected and normal icons for the four buttons of radioGroups. It is called only on
     * the "10" or empty branch, which is also the only branch of SwitchFragment that reads these
     * fields.
     */
    private void initDrawable() {
        sy_sel = getResources().getDrawable(R.drawable.zhuye_select);
        sy_nor = getResources().getDrawable(R.drawable.zhuye);
        woshijie_sel = getResources().getDrawable(R.drawable.mdbf_select);
        woshijie_nor = getResources().getDrawable(R.drawable.mdbf);
        business_sel = getResources().getDrawable(R.drawable.ddgz_select);
        business_nor = getResources().getDrawable(R.drawable.ddgz);
        personal_sel = getResources().getDrawable(R.drawable.me_select);
        personal_nor = getResources().getDrawable(R.drawable.me);
    }

    /**
     * Loads the management bar icons, called only on the "1" or "0" branch; the same ten drawables
     * serve both the retail and management layouts.
     */
    private void initDrawable2() {
        gl_sy_sel = getResources().getDrawable(R.drawable.zhuye2_select);
        gl_sy = getResources().getDrawable(R.drawable.zhuye2);
        gl_kh_sel = getResources().getDrawable(R.drawable.mdbf2_select);
        gl_kh = getResources().getDrawable(R.drawable.mdbf2);
        gl_dd_sel = getResources().getDrawable(R.drawable.ddgz2_select);
        gl_dd = getResources().getDrawable(R.drawable.ddgz2);
        gl_wd_sel = getResources().getDrawable(R.drawable.me2_select);
        gl_wd = getResources().getDrawable(R.drawable.me2);
        gl_sp_sel = getResources().getDrawable(R.drawable.gl_sp_select);
        gl_sp = getResources().getDrawable(R.drawable.gl_sp);
    }


    private Drawable sy_sel;
    private Drawable sy_nor;
    private Drawable woshijie_sel;
    private Drawable woshijie_nor;
    private Drawable business_sel;
    private Drawable business_nor;
    private Drawable personal_sel;
    private Drawable personal_nor;

    private Drawable gl_sy_sel;
    private Drawable gl_sy;
    private Drawable gl_wd_sel;
    private Drawable gl_wd;
    private Drawable gl_kh_sel;
    private Drawable gl_kh;
    private Drawable gl_sp_sel;
    private Drawable gl_sp;
    private Drawable gl_dd_sel;
    private Drawable gl_dd;

    private XViewPager mViewPager;
    /**
     * Page order in this list is the pager index that SwitchFragment passes to setCurrentItem. It
     * is filled by at most one of the initFragments methods, chosen in onCreate.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    private RadioGroup group;
    private RadioGroup radioGroups;
    private RadioGroup radioGroups2; //管理
    private RadioButton shouYe;
    private RadioButton woShiJie;
    private RadioButton businessCenter;
    private RadioButton myCenter;

    private RadioButton gl_rb_zy;
    private RadioButton gl_rb_sp;
    private RadioButton gl_rb_dd;
    private RadioButton gl_rb_kh;
    private RadioButton gl_rb_wd;

    private String titles[];
    private String titles2[];
    private String titles3[];

    /**
     * Five-page management set. The add order, not the creation order, fixes the indexes: 0
     * FgGuanliZhuye, 1 FgGlSp, 2 FgGlXsdd, 3 FgGlKh, 4 FgGuanlime. These match gl_rb_zy, gl_rb_sp,
     * gl_rb_dd, gl_rb_kh and gl_rb_wd.
     */
    public void initFragments2() {
        FgGuanliZhuye shop = FgGuanliZhuye.newInstance(this);
        FgGlKh khlb = FgGlKh.newInstance(this);
        FgGlXsdd xsdd=FgGlXsdd.newInstance(this);
        FgGuanlime myCenter = FgGuanlime.newInstance(this);
        mFragmentList.add(shop);
        FgGlSp GlSp = FgGlSp.newInstance(this);
        mFragmentList.add(GlSp);
        mFragmentList.add(xsdd);
        mFragmentList.add(khlb);
        mFragmentList.add(myCenter);
    }

    /**
     * Four-page set for the radioGroups bar. radio_shouye, radio_woshijie, radio_businesscenter
     * and radio_mycenter map to indexes 0 to 3 in this add order.
     */
    public void initFragments() {
        FragmentBusinessCenter shop = new FragmentBusinessCenter(this);
        FragmentProperty shouye = new FragmentProperty(this);
        FgmentDingdanChaXun dingdanchaxun = new FgmentDingdanChaXun(this);
        FragmentMe myCenter = new FragmentMe(this);
        mFragmentList.add(shop);
        mFragmentList.add(shouye);
        mFragmentList.add(dingdanchaxun);
        mFragmentList.add(myCenter);
    }

    /**
     * Retail set of four pages at indexes 0 to 3, shown under gl_rb_zy, gl_rb_sp and gl_rb_dd,
     * with gl_rb_kh hidden in initView.
     */
    private void initFragments3() {
        FgLingshouZhuye lingshouzhuye = FgLingshouZhuye.newInstance(this); //零售主页
        FgLsSp lsshangping = FgLsSp.newInstance(this); //零售商品
        FgLsXs lsxiaoshou = FgLsXs.newInstance(this); //零售销售
        FgGuanlime myCenter = FgGuanlime.newInstance(this); //零售我的
        mFragmentList.add(lingshouzhuye);
        mFragmentList.add(lsshangping);
        mFragmentList.add(lsxiaoshou);
        mFragmentList.add(myCenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes both registrations from onCreate. These are reached even when onCreate returned
        // early, because registration happened before that return.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mViewPager = (XViewPager) findViewById(R.id.pager);
        mViewPager.setOffscreenPageLimit(4);
        // 设置是否可以滑动
        mViewPager.setPagingEnabled(false);
        // With swiping turned off above, taps on the bottom bar are the only way to change pages.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
                getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        // Looked up by the same id as radioGroups, so group and radioGroups refer to one view.
        group = (RadioGroup) findViewById(R.id.radioGroups);
        shouYe = (RadioButton) findViewById(R.id.radio_shouye);
        woShiJie = (RadioButton) findViewById(R.id.radio_woshijie);
        businessCenter = (RadioButton) findViewById(R.id.radio_businesscenter);
        myCenter = (RadioButton) findViewById(R.id.radio_mycenter);

        gl_rb_zy = (RadioButton) findViewById(R.id.gl_rb_zy);
        gl_rb_sp = (RadioButton) findViewById(R.id.gl_rb_sp);
        gl_rb_dd = (RadioButton) findViewById(R.id.gl_rb_dd);
        gl_rb_kh = (RadioButton) findViewById(R.id.gl_rb_kh);
        gl_rb_wd = (RadioButton) findViewById(R.id.gl_rb_wd);


        // Labels mirror the layout chosen in onCreate. The retail branch hides gl_rb_kh and puts
        // titles3[2] on gl_rb_dd and titles3[3] on gl_rb_wd.
        if (acctType.equals("1") || acctType.equals("0")) {

            int shop_id_i = Integer.parseInt(shop_id);

            if (acctType.equals("1") && shop_id_i > 0) {
                gl_rb_zy.setText(titles3[0]);
                gl_rb_sp.setText(titles3[1]);
                gl_rb_dd.setText(titles3[2]);
                gl_rb_kh.setVisibility(View.GONE);
                gl_rb_wd.setText(titles3[3]);
            } else {
                gl_rb_zy.setText(titles2[0]);
                gl_rb_sp.setText(titles2[1]);
                gl_rb_dd.setText(titles2[2]);
                gl_rb_kh.setText(titles2[3]);
                gl_rb_wd.setText(titles2[4]);
            }


        } else if (acctType.equals("10") || acctType.equals("")) {

            shouYe.setText(titles[0]);
            woShiJie.setText(titles[1]);
            businessCenter.setText(titles[2]);
            myCenter.setText(titles[3]);

        }

        // Listeners are attached before check(), so the initial check fires onCheckedChanged and
        // paints the first tab. Both groups are wired whatever acctType is; an id from the hidden
        // group matches no case in the active branch of SwitchFragment and does nothing.
        group.setOnCheckedChangeListener(new CheckedChangeEvent());

        group.check(R.id.radio_shouye);

        radioGroups2.setOnCheckedChangeListener(new CheckedChangeEvent());
        radioGroups2.check(R.id.gl_rb_zy);
    }


    /**
     * Routes a click through the same id switch as the radio listeners.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SwitchFragment(v.getId());
        }
    };

    class CheckedChangeEvent implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            SwitchFragment(checkedId);
        }
    }

    /**
     * For "1" or "0", each case gives every management button its normal icon and the chosen one
     * its _sel icon. It then highlights the chosen button with the five-argument
     * changeBottomBarState and moves the pager to that button's index, 0 to 4. For "10" or empty
     * the four-button cases do the same with indexes 0 to 3. Other ids and other account types
     * change nothing.
     */
    void SwitchFragment(int id) {
        if (acctType.equals("1") || acctType.equals("0")) {
            switch (id) {
                case R.id.gl_rb_zy:
                    // All five icons go through changeDrawableState5, drawn at 3/7 of the
                    // drawable's minimum size.
                    changeDrawableState5(gl_rb_zy, gl_sy_sel);
                    changeDrawableState5(gl_rb_sp, gl_sp);
                    changeDrawableState5(gl_rb_dd, gl_dd);
                    changeDrawableState5(gl_rb_kh, gl_kh);
                    changeDrawableState5(gl_rb_wd, gl_wd);
                    changeBottomBarState(gl_rb_zy, gl_rb_sp, gl_rb_dd, gl_rb_kh, gl_rb_wd);
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.gl_rb_sp:

                    changeDrawableState5(gl_rb_zy, gl_sy);
                    changeDrawableState5(gl_rb_sp, gl_sp_sel);
                    changeDrawableState5(gl_rb_dd, gl_dd);
                    changeDrawableState5(gl_rb_kh, gl_kh);
                    changeDrawableState5(gl_rb_wd, gl_wd);
                    changeBottomBarState(gl_rb_sp, gl_rb_zy, gl_rb_dd, gl_rb_kh, gl_rb_wd);
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.gl_rb_dd:

                    changeDrawableState5(gl_rb_zy, gl_sy);
                    changeDrawableState5(gl_rb_sp, gl_sp);
                    changeDrawableState5(gl_rb_dd, gl_dd_sel);
                    changeDrawableState5(gl_rb_kh, gl_kh);
                    changeDrawableState5(gl_rb_wd, gl_wd);
                    changeBottomBarState(gl_rb_dd, gl_rb_sp, gl_rb_zy, gl_rb_kh, gl_rb_wd);
                    mViewPager.setCurrentItem(2);
                    break;
                case R.id.gl_rb_kh:
                    changeDrawableState5(gl_rb_zy, gl_sy);
                    changeDrawableState5(gl_rb_sp, gl_sp);
                    changeDrawableState5(gl_rb_dd, gl_dd);
                    changeDrawableState5(gl_rb_kh, gl_kh_sel);
                    changeDrawableState5(gl_rb_wd, gl_wd);
                    changeBottomBarState(gl_rb_kh, gl_rb_dd, gl_rb_sp, gl_rb_zy, gl_rb_wd);
                    mViewPager.setCurrentItem(3);
                    break;
                case R.id.gl_rb_wd:

                    changeDrawableState5(gl_rb_zy, gl_sy);
                    changeDrawableState5(gl_rb_sp, gl_sp);
                    changeDrawableState5(gl_rb_dd, gl_dd);
                    changeDrawableState5(gl_rb_kh, gl_kh);
                    changeDrawableState5(gl_rb_wd, gl_wd_sel);
                    changeBottomBarState(gl_rb_wd, gl_rb_kh, gl_rb_dd, gl_rb_sp, gl_rb_zy);
                    mViewPager.setCurrentItem(4);
                    break;

            }
        } else if (acctType.equals("10") || acctType.equals("")) {
            switch (id) {
                // Each of the four buttons has its own scaling helper: shouYe at full size,
                // woShiJie and myCenter at 3/4, and businessCenter at 8/9.
                case R.id.radio_shouye:// 物业首页
                    changeDrawableState1(shouYe, sy_sel);
                    changeDrawableState2(woShiJie, woshijie_nor);
                    changeDrawableState3(businessCenter, business_nor);
                    changeDrawableState4(myCenter, personal_nor);
                    changeBottomBarState(shouYe, woShiJie, businessCenter, myCenter);
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.radio_woshijie:// 我的世界
                    changeDrawableState1(shouYe, sy_nor);
                    changeDrawableState2(woShiJie, woshijie_sel);
                    changeDrawableState3(businessCenter, business_nor);
                    changeDrawableState4(myCenter, personal_nor);
                    changeBottomBarState(woShiJie, businessCenter, myCenter, shouYe);
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.radio_businesscenter:// 商家服务
                    changeDrawableState1(shouYe, sy_nor);
                    changeDrawableState2(woShiJie, woshijie_nor);
                    changeDrawableState3(businessCenter, business_sel);
                    changeDrawableState4(myCenter, personal_nor);
                    changeBottomBarState(businessCenter, myCenter, shouYe, woShiJie);
                    mViewPager.setCurrentItem(2);
                    break;
                case R.id.radio_mycenter:// 个人中心
                    changeDrawableState1(shouYe, sy_nor);
                    changeDrawableState2(woShiJie, woshijie_nor);
                    changeDrawableState3(businessCenter, business_nor);
                    changeDrawableState4(myCenter, personal_sel);
                    changeBottomBarState(myCenter, shouYe, woShiJie, businessCenter);
                    mViewPager.setCurrentItem(3);
                    break;
            }
        }
    }

    // 底部导航栏状态切换
    private void changeBottomBarState(RadioButton chooseOne, RadioButton two,
                                      RadioButton three, RadioButton four) {
        // The first argument is the selected button and gets bg_blue text; the others get
        // bg_black_b, so their order does not matter. All backgrounds are reset to white.
        chooseOne.setBackgroundResource(R.color.white);
        chooseOne.setTextColor(getResources().getColor(R.color.bg_blue));
        two.setBackgroundResource(R.color.white);
        two.setTextColor(getResources().getColor(R.color.bg_black_b));
        three.setBackgroundResource(R.color.white);
        three.setTextColor(getResources().getColor(R.color.bg_black_b));
        four.setBackgroundResource(R.color.white);
        four.setTextColor(getResources().getColor(R.color.bg_black_b));
    }

    // 底部导航栏状态切换
    private void changeBottomBarState(RadioButton chooseOne, RadioButton two,
                                      RadioButton three, RadioButton four, RadioButton five) {
        // Five-button form used by the management and retail bars, with the same rule: the first
        // argument is the selected one.
        chooseOne.setBackgroundResource(R.color.white);
        chooseOne.setTextColor(getResources().getColor(R.color.bg_blue));
        two.setBackgroundResource(R.color.white);
        two.setTextColor(getResources().getColor(R.color.bg_black_b));
        three.setBackgroundResource(R.color.white);
        three.setTextColor(getResources().getColor(R.color.bg_black_b));
        four.setBackgroundResource(R.color.white);
        four.setTextColor(getResources().getColor(R.color.bg_black_b));
        five.setBackgroundResource(R.color.white);
        five.setTextColor(getResources().getColor(R.color.bg_black_b));
    }

    // 底部导航栏图片状态切换
    private void changeDrawableState3(RadioButton radioButton, Drawable drawable) {
        // Integer math shrinks the icon to 8/9 before the bounds are set; for example, a 72 by 72
        // minimum gives 64 by 64. setCompoundDrawables uses the bounds as given, so they must be
        // set before that call.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 8 / 9, drawable.getMinimumHeight() * 8 / 9);
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);
    }

    // 底部导航栏图片状态切换
    private void changeDrawableState4(RadioButton radioButton, Drawable drawable) {
        // 3/4 scaling, for example a 64 px minimum width becomes 64*3/4 = 48. Multiplying before
        // dividing keeps integer division from dropping small sizes to 0 too early.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 4, drawable.getMinimumHeight() * 3 / 4);
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);
    }

    private void changeDrawableState1(RadioButton radioButton, Drawable drawable) {
        // Full-size bounds. The drawable is placed above the text, and a padding of -2 pulls the
        // label 2 px closer to it.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);
    }

    private void changeDrawableState5(RadioButton radioButton, Drawable drawable) {
        // 3/7 scaling with integer truncation: a 63 px minimum gives 63*3/7 = 27, and a 50 px one
        // gives 150/7 = 21.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 7, drawable.getMinimumHeight() * 3 / 7);
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);
    }

    // 底部导航栏图片状态切换
    private void changeDrawableState2(RadioButton radioButton, Drawable drawable) {
        // Same 3/4 rule as changeDrawableState4.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 4, drawable.getMinimumHeight() * 3 / 4);
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(-2);
    }

    /**
     * 首次返回键按下的时间
     */
    private long mFirstExitTime = 0;

    @Override
    public void onBackPressed() {
        // mFirstExitTime starts at 0, so the first press always shows the toast and records the
        // time. A second press within EXIT_DELAY_TIME quits: after a press at 10000 ms, another at
        // 11500 ms gives a gap of 1500, not over 2000, so the app exits. A press at 12500 ms
        // instead gives 2500, which shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - mFirstExitTime) > EXIT_DELAY_TIME) {
            Toast toast = Toast.makeText(this,
                    getResources().getString(R.string.exit_app),
                    Toast.LENGTH_LONG);
            // Places the toast 100 dp above the bottom, converted to pixels by dip2px.
            toast.setGravity(Gravity.BOTTOM, 0, UnitConvertUtil.dip2px(this, 100f));
            toast.show();
            mFirstExitTime = System.currentTimeMillis();
        } else {
            // AppActivityManager.exit runs before the default back handling finishes this
            // activity.
            AppActivityManager.getInstance().exit(this);
            super.onBackPressed();
        }
    }


    /**
     * Generic request entry. When NetCheckUtil reports no connection, it builds ErrorCode -100
     * with a localized message and a null second argument, and reports it through
     * callback.onFailure.
     */
    public <T> void executeRequest(String funcId, PackageHeader ph,
                                   Map<String, Object> params, Parser<T> parser,
                                   RequestCallback<T> callback) {


        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            ErrorCode error = new ErrorCode(-100, null,
                    getString(R.string.网络错误请检查网络));
            callback.onFailure(error);

        }

    }

}
