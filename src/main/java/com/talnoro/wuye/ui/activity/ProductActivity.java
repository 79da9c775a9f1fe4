/*
 * Hosts three product pages in a swipeable pager and keeps the running totals for one ordering,
 * return or exchange session, chosen by the "dingtui" extra. The pages report changes by
 * broadcast; the inner receiver adds them to the order count and sum, the return list and its sum,
 * and the GWPD_TASKINFO table, which is emptied when the screen is created. In the other
 * direction, search text and sort or promotion toggles go out as "SPSS" and "xpsx" broadcasts.
 * Goods picked in "选货21" mode come in through the application callback and are handed back to the
 * caller as the activity result. Leaving the screen with pending items shows a dialog instead of
 * finishing.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.db.DbHelper;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.TuiHuoQingDanBean;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.adapter.ViewPagerAdapter;
import com.talnoro.wuye.ui.fragment.DingGouJiLuFragment;
import com.talnoro.wuye.ui.fragment.FenLeiFragment;
import com.talnoro.wuye.ui.fragment.PinPaiFrament;
import com.talnoro.wuye.ui.widget.XViewPager;
import com.talnoro.wuye.util.AppActivityManager;
import com.talnoro.wuye.util.MyDialog;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductActivity extends BaseActivity implements View.OnClickListener,
        View.OnKeyListener, WUYEApplication.ShuaXinListener  {
    /**
     * Application refresh callback, registered in initView and removed in onDestroy. Only bundles
     * whose "name" is "一键下单1" are used; their "gl" item is added to goodslist. That list is
     * returned by tv_look in "选货21" mode, and back navigation checks it in modes other than
     * ordering and returning.
     */
    @Override
    public void callback(Bundle data) {
        if (data.get("name").equals("一键下单1")) {
            Goodslist g1 = (Goodslist) data.getSerializable("gl");
            goodslist.add(g1);
        }
    }

    private XViewPager mViewPager;
    /**
     * Goods collected through callback. The list is created in initView, so callbacks that arrive
     * before that point have no list to add to.
     */
    private List<Goodslist> goodslist;
    public int commodityCount;
    private RadioButton rb_xpsx, rb_xlyx, rb_pinpai, rb_fenlei, rb_yh, rb_dinggoujilu;
    private RadioGroup radioGroups_xq;
    ViewPagerAdapter viewPagerAdapter;
    private ImageView iv_back_pinpai, huadong_iv;
    EditText et_serach;
    TextView tv_sousuo, tv_price, tv_sum, tv_tuihuosum, tv_tuihuoprice, tv_tuihuolook, tv_look;
    /**
     * Created and registered at the end of onCreate, after the views it updates exist, and
     * unregistered in onDestroy.
     */
    CommodityNumBroadcastReceiver receiver;// 广播接收
    FenLeiFragment fenlei;
    PinPaiFrament pinpai;
    DingGouJiLuFragment dFragment;
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 横线图片宽度
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private int tuizong;
    LinearLayout iv_saomiao;//扫描二维码图标
    /**
     * sumprice is the running total of return amounts, shown in tv_tuihuoprice. danprice and the
     * other fields hold the values of the most recent TUIZONGJIA entry.
     */
    double sumprice, danprice, pifajia, zhesuanji;
    String url, name, guige, tuinum, baojiaid, dimType, reason;
    private String lingzheng;
    /**
     * Running order total. DINGNUM adds to it, SHANCHU subtracts from it and XIADANCHENGGONG
     * resets it; it is shown with two decimals and passed to the order list.
     */
    double str2 = 0;
    /**
     * tuinumzong counts return entries and dingnumzong counts DINGNUM events, so each counts
     * broadcasts and not quantities. num1 holds the length of the last search text, or 0.
     */
    int tuinumzong = 0, dingnumzong = 0, num1;
    private int num;
    String str, id, dingtui;
    /**
     * Rows reloaded by getData after a deletion; only its size is checked afterwards.
     */
    ArrayList<Map<String, Object>> al = new ArrayList<Map<String, Object>>();
    /**
     * Return entries added by TUIZONGJIA and removed by index on TUIUOSHANCHU. The list is handed
     * to the return-list screen and cleared when that screen reports RESULT_OK.
     */
    List<TuiHuoQingDanBean> listtui = new ArrayList<TuiHuoQingDanBean>();
    RelativeLayout rl_tuihuoxianshi, rl_dinghuoxianshi;//退货时触发的view
    /**
     * The click logic keeps isXinping and isXiaoliang from being true together. isSelect becomes
     * true on the first sort click and is never set back here. isYouhuo flips on each promotion
     * click.
     */
    private boolean isXinping = false, isYouhuo = false, isSelect = false, isXiaoliang = false;
    private int viewpager_item = 0;//当前viewpager显示在哪个位置的标记
    private boolean shifoupandian = false;//此商品是否已盘点过
    private boolean isguanli = false;//是否是管理页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // InitImageView must run right after setContentView and before initView. It finds
        // huadong_iv and sets offset and bmpW, and the page listener built in initView reads those
        // values once, when it is created.
        super.onCreate(savedInstanceState);
        AppActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_product_layout);
        InitImageView();// 初始化动画
        // The extras are read before initFragments because each fragment is constructed with id
        // and dingtui and receives both flags.
        shifoupandian = getIntent().getBooleanExtra("shifoupandian", false);
        id = getIntent().getStringExtra("id");
        dingtui = getIntent().getStringExtra("dingtui");
        isguanli = getIntent().getBooleanExtra("isguanli", false);
        initFragments();
        initView();
        // Runs after the fragments and views are set up. It deletes every row of GWPD_TASKINFO, so
        // each session starts from an empty table.
        delet();

        receiver = new CommodityNumBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("TUIZONGJIA");
        filter.addAction("DINGNUM");
        filter.addAction("XIADANCHENGGONG");
        filter.addAction("JIASHULIANG");
        filter.addAction("JIANSHULIANG");
        filter.addAction("SHANCHU");
        filter.addAction("TUIUOSHANCHU");
        filter.addAction("HUANHUO");
        filter.addAction("HUANHUOTWO");
        // From Android 13 the receiver is registered as not exported, so other apps cannot deliver
        // these actions to it. Older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit rule as iv_back_pinpai. In "订货" mode the screen closes only when no order
        // events were counted, and in "退货" only when no return entries exist. Any other mode
        // closes only when goodslist is empty. In every other case MyDialog is shown instead of
        // finishing.
        if (dingtui.equals("订货")) {
            if (dingnumzong == 0) {
                finish();
            } else {
                MyDialog.ShowDialog(ProductActivity.this);
            }
        } else if (dingtui.equals("退货")) {
            if (tuinumzong == 0) {
                finish();
            } else {
                MyDialog.ShowDialog(ProductActivity.this);
            }
        } else {
            if (goodslist.size() != 0) {
                MyDialog.ShowDialog(ProductActivity.this);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Undoes the two registrations made at creation: the application listener and the broadcast
     * receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((WUYEApplication) getApplication()).removeListener(this);

        unregisterReceiver(receiver);
    }

    /**
     * Search watcher. On each text change the current text is broadcast as "SPSS".
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged--------------->");

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.d("TAG", "beforeTextChanged--------------->");

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.d("TAG", "onTextChanged--------------->");
            // An empty text is also broadcast, so receivers get the cleared search, and num1 goes
            // back to 0. Exceptions from sending are ignored.
            str = et_serach.getText().toString();
            if (str.length() > 0) {
                num1 = str.length();
                try {
                    Intent intent = new Intent("SPSS");
                    intent.putExtra("shangpinname", str);
                    sendBroadcast(intent);
                } catch (Exception e) {
                }

            } else if (et_serach.getText().toString().length() == 0) {
                try {
                    Intent intent = new Intent("SPSS");
                    intent.putExtra("shangpinname", et_serach.getText().toString());
                    sendBroadcast(intent);
                    num1 = 0;
                } catch (Exception e) {
                }

            }
        }
    };

    /**
     * Acts only on key-down of key code 66, so the matching key-up does not send a second search.
     * Unlike the watcher, it adds the "sousuo" extra: "搜索" for a non-empty search and an empty
     * string otherwise.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {// 搜索
        if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
            str = et_serach.getText().toString();
            if (str.length() != 0) {
                Intent intent = new Intent("SPSS");
                intent.putExtra("shangpinname", str);
                intent.putExtra("sousuo","搜索");
                sendBroadcast(intent);

            } else if (et_serach.getText().toString().length() == 0) {
                try {
                    Intent intent = new Intent("SPSS");
                    intent.putExtra("sousuo","");
                    intent.putExtra("shangpinname", et_serach.getText().toString());
                    sendBroadcast(intent);
                    num1 = 0;
                } catch (Exception e) {
                }
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still processes it.
        return false;
    }

    /**
     * Deletes the table rows whose keyid equals the given value; SHANCHU passes its "skuid" extra
     * here.
     */
    private void deleteGoods(String keyid) {
        String whereclause = "keyid=?";
        DbHelper.getInstance().delete("GWPD_TASKINFO", whereclause, new String[]{String.valueOf(keyid)});
    }

    /**
     * Appends one map per GWPD_TASKINFO row with the current id to al. Of the columns queried,
     * only five are copied into each map.
     */
    private void getData() {

        String selection = "id= ?";// 根据条件 id 切换要查询的商品

        String[] col = {"goods_id", "goods_name", "image_path", "shu_liang", "oprice", "sku_vname",
                "sku_id", "price", "dimType", "priceheji", "qipiliang", "diyijieti", "dierjieti",
                "disanjieti", "disijieti", "dierqipiliang", "disanqipiliang", "disiqipiliang"};
        Cursor cursor = DbHelper.getInstance().getEntry("GWPD_TASKINFO", col, selection,
                new String[]{String.valueOf(id)}, null, null, null, null);
        while (cursor.moveToNext()) {

            Map<String, Object> hm = new HashMap<String, Object>();
            hm.put("skuId", cursor.getString(cursor.getColumnIndex("sku_id")));// 报价ID：
            hm.put("price", cursor.getString(cursor.getColumnIndex("price")));// 报价单价：
            hm.put("oPrice", cursor.getString(cursor.getColumnIndex("oprice")));
            hm.put("amount", cursor.getString(cursor.getColumnIndex("shu_liang")));// 商品数量
            hm.put("dimType", cursor.getString(cursor.getColumnIndex("dimType")));// 折算单位
            al.add(hm);
        }
        cursor.close();

    }

    /**
     * Scratch sum for getDataShuAndPrice, set back to 0 at the end of each call so consecutive
     * calls do not add up.
     */
    double sumpricesuoga;

    /**
     * Recomputes the order total from the stored priceheji values, which are in hundredths. For
     * example, rows of 1250 and 300 give 1550, shown as "15.5". With no matching rows, tv_price is
     * left unchanged.
     */
    private void getDataShuAndPrice() {
        String selection = "id= ?";
        String[] col = {"priceheji"};
        Cursor cursor = DbHelper.getInstance().getEntry("GWPD_TASKINFO", col, selection,
                new String[]{String.valueOf(id)}, null, null, null, null);
        while (cursor.moveToNext()) {

            double price = cursor.getDouble(cursor.getColumnIndex("priceheji"));
            sumpricesuoga += price;
            // The text is rewritten on every row, so after the loop it shows the full sum.
            tv_price.setText(sumpricesuoga / 100 + "");
        }
        cursor.close();
        sumpricesuoga = 0.0;
    }

    /**
     * Updates quantity, line total and unit price on the row with this keyid. Callers pass the
     * unit price already converted to hundredths.
     */
    private void updateGoodsShuLiang(String shuliang, String priceheji, String keyid, String price) {
        String whereclause = "keyid=?";
        ContentValues values = new ContentValues();
        values.put("shu_liang", shuliang);
        values.put("priceheji", priceheji);
        values.put("price", price);
        DbHelper.getInstance().update("GWPD_TASKINFO", values, whereclause, new String[]{String.valueOf(keyid)});
    }

    /**
     * The null where-clause removes all rows, whatever their id.
     */
    private void delet() {
        DbHelper.getInstance().delete("GWPD_TASKINFO", null, null);
    }

    /**
     * The order in which fragments are added sets the page index: 0 is fenlei, 1 is pinpai and 2
     * is dFragment. Each fragment gets the session id, the mode and both flags.
     */
    private void initFragments() {

        fenlei = new FenLeiFragment(ProductActivity.this, id, dingtui);
        fenlei.setIsguanli(isguanli);
        fenlei.setShifoupandian(shifoupandian);
        pinpai = new PinPaiFrament(ProductActivity.this, id, dingtui);
        pinpai.setShifoupandian(shifoupandian);
        pinpai.setIsguanli(isguanli);
        dFragment = new DingGouJiLuFragment(ProductActivity.this, id, dingtui);
        dFragment.setShifoupandian(shifoupandian);
        dFragment.setIsguanli(isguanli);

        this.mFragmentList.add(fenlei);
        this.mFragmentList.add(pinpai);
        this.mFragmentList.add(dFragment);

    }

    /*
     * 初始化显示fragment页面背景色样式，字体颜色及View控件
     */
    private void initView() {
        WUYEApplication application=(WUYEApplication)getApplication();
        // Registers for callback, which collects goods into goodslist.
        application.addListener(ProductActivity.this);

        goodslist = new ArrayList<Goodslist>();
        rb_xpsx = (RadioButton) findViewById(R.id.rb_xpsx);
        rb_xlyx = (RadioButton) findViewById(R.id.rb_xlyx);
        rb_yh = (RadioButton) findViewById(R.id.rb_yh);
        rb_xpsx.setOnClickListener(this);
        rb_xlyx.setOnClickListener(this);
        rb_yh.setOnClickListener(this);
        radioGroups_xq = (RadioGroup) findViewById(R.id.radioGroups_xq);
        rb_pinpai = (RadioButton) findViewById(R.id.rb_pinpai);
        rb_fenlei = (RadioButton) findViewById(R.id.rb_fenlei);
        rb_dinggoujilu = (RadioButton) findViewById(R.id.rb_dinggoujilu);
        iv_back_pinpai = (ImageView) findViewById(R.id.iv_back_pinpai);
        et_serach = (EditText) findViewById(R.id.et_serach);
        et_serach.setOnKeyListener(this);
        tv_sousuo = (TextView) findViewById(R.id.tv_sousuo);
        iv_saomiao = (LinearLayout) findViewById(R.id.iv_saomiao);
        rl_tuihuoxianshi = (RelativeLayout) findViewById(R.id.rl_tuihuoxianshi);
        rl_dinghuoxianshi = (RelativeLayout) findViewById(R.id.rl_dinghuoxianshi);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_tuihuoprice = (TextView) findViewById(R.id.tv_tuihuoprice);
        tv_tuihuosum = (TextView) findViewById(R.id.tv_tuihuosum);
        tv_tuihuolook = (TextView) findViewById(R.id.tv_tuihuolook);
        tv_look = (TextView) findViewById(R.id.tv_look);

        rb_pinpai.setOnClickListener(this);
        rb_fenlei.setOnClickListener(this);
        rb_dinggoujilu.setOnClickListener(this);
        iv_back_pinpai.setOnClickListener(this);
        tv_sousuo.setOnClickListener(this);
        iv_saomiao.setOnClickListener(this);
        tv_tuihuolook.setOnClickListener(this);
        tv_look.setOnClickListener(this);
        // Picks the bottom bar for the mode: the order bar for "订货" and "选货21", the return bar for
        // "退货", and neither for "换货". Any other value leaves the layout defaults.
        if (dingtui.equals("订货") || dingtui.equals("选货21")) {
            rl_dinghuoxianshi.setVisibility(View.VISIBLE);
            rl_tuihuoxianshi.setVisibility(View.GONE);
        } else if (dingtui.equals("退货")) {
            rl_dinghuoxianshi.setVisibility(View.GONE);
            rl_tuihuoxianshi.setVisibility(View.VISIBLE);
        } else if (dingtui.equals("换货")) {
            rl_dinghuoxianshi.setVisibility(View.GONE);
            rl_tuihuoxianshi.setVisibility(View.GONE);
        }
        mViewPager = (XViewPager) findViewById(R.id.pager_xq);
        // With three pages, a limit of 2 keeps every fragment alive while the user switches pages.
        mViewPager.setOffscreenPageLimit(2);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        radioGroups_xq.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Computed once, when the listener is built. For a 1080-pixel screen and a 120-pixel
            // bar, offset is (360 - 120) / 2 = 120, one is 120 * 2 + 120 = 360 and two is 720, the
            // indicator shifts for pages 2 and 3.
            int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
            int two = one * 2;// 页卡1 -> 页卡3 偏移量

            // Moves the indicator from the x of the previous page (currIndex) to the x of the new
            // one and highlights the matching tab label. The animation depends on currIndex, so
            // currIndex is updated only after the animation is built.
            @Override
            public void onPageSelected(int position) {
                viewpager_item = position;
                Animation animation = null;
                if (position == 2)
                {
                    if (currIndex == 0) {//从第一页跳转到第三页时页卡3的offset为two。
                        animation = new TranslateAnimation(0, two, 0, 0);
                    } else if (currIndex == 1) {//从第二页跳转到第三页时页卡3的offset为two。
                        animation = new TranslateAnimation(one, two, 0, 0);
                    }
                    rb_dinggoujilu.setTextColor(getResources().getColor(R.color.bg_blue));
                    rb_pinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rb_fenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    mViewPager.setCurrentItem(2);
                }
                if (position == 1) {
                    if (currIndex == 0) {//从第一页跳转到第二页时页卡2的offset为one。
                        animation = new TranslateAnimation(0, one, 0, 0);
                    } else if (currIndex == 2) {//从第三页跳转到第二页时页卡2的offset为one。
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    rb_dinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rb_pinpai.setTextColor(getResources().getColor(R.color.bg_blue));
                    rb_fenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    mViewPager.setCurrentItem(1);
                }
                if (position == 0) {
                    if (currIndex == 1) {//从第二页跳转到第一页时页卡1的offset为0。
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {//从第三页跳转到第一页时页卡1的offset为0。
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    rb_dinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rb_pinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                    rb_fenlei.setTextColor(getResources().getColor(R.color.bg_blue));

                    mViewPager.setCurrentItem(0);
                }
                // Recorded now so that the next page change starts its animation from this page's
                // position.
                currIndex = position;
                // Keeping the end state leaves the indicator under the selected tab between page
                // changes.
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                huadong_iv.startAnimation(animation);
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {// 当前页面(position),偏移百分比(positionOffset),偏移像素(positionOffsetPixels)


            }
        });
        // Marks the order-history button as checked in the radio group.
        radioGroups_xq.check(R.id.rb_dinggoujilu);
    }

    /**
     * 切换
     */

    void SwitchFragment(int id) {

        switch (id) {
            case R.id.rb_fenlei://分类
                rb_dinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rb_pinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rb_fenlei.setTextColor(getResources().getColor(R.color.bg_blue));
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rb_pinpai://品牌
                rb_dinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rb_pinpai.setTextColor(getResources().getColor(R.color.bg_blue));
                rb_fenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_dinggoujilu://订购记录
                rb_pinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rb_fenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rb_dinggoujilu.setTextColor(getResources().getColor(R.color.bg_blue));
                mViewPager.setCurrentItem(2);
                break;


            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Prints the two sort flags on every click.
        System.out.println("" + isXinping + isXiaoliang);
        switch (v.getId()) {
            // Tab clicks map rb_fenlei to page 0 and rb_pinpai to page 1, which matches the order
            // of mFragmentList.
            case R.id.rb_fenlei:
                rb_dinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rb_pinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rb_fenlei.setTextColor(getResources().getColor(R.color.bg_blue));
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_pinpai:
                rb_dinggoujilu.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rb_pinpai.setTextColor(getResources().getColor(R.color.bg_blue));
                rb_fenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rb_dinggoujilu:
                rb_dinggoujilu.setTextColor(getResources().getColor(R.color.bg_blue));
                rb_pinpai.setTextColor(getResources().getColor(R.color.shangpin_grey));
                rb_fenlei.setTextColor(getResources().getColor(R.color.shangpin_grey));
                mViewPager.setCurrentItem(2);
                break;
            // Sort by newest works as three states together with sales-first. With neither on, it
            // turns on; if it is already on, it turns off; if sales-first is on, it takes over.
            // The flags are then broadcast as "xpsx".
            case R.id.rb_xpsx:
                isSelect = true;
                if (!isXinping && !isXiaoliang) {
                    rb_xpsx.setTextColor(0xff00baff);
                    rb_xlyx.setTextColor(0xff727070);
                    isXinping = true;
                } else {
                    if (isXinping && !isXiaoliang) {
                        rb_xpsx.setTextColor(0xff727070);
                        rb_xlyx.setTextColor(0xff727070);
                        isXinping = false;
                    } else if (!isXinping && isXiaoliang) {
                        rb_xpsx.setTextColor(0xff00baff);
                        isXinping = true;
                        rb_xlyx.setTextColor(0xff727070);
                        isXiaoliang = false;
                    } else if (isXinping && isXiaoliang) {

                    }
                }

                Intent intent1 = new Intent("xpsx");
                Bundle extras = new Bundle();
                extras.putBoolean("isXinping", isXinping);
                extras.putBoolean("isYouhuo", isYouhuo);
                extras.putBoolean("isSelect", isSelect);
                extras.putBoolean("isXiaoliang", isXiaoliang);
                // The last search text. It is null if the user has not searched yet.
                extras.putString("str", str);
                intent1.putExtras(extras);
                sendBroadcast(intent1);
                break;
            // Mirror of the newest-first case: off turns it on, on turns it off, and it replaces
            // newest-first when that one is active.
            case R.id.rb_xlyx:
                isSelect = true;
                if (!isXinping && !isXiaoliang) {//都未选中时点击销量优先，销量优先变为蓝色
                    rb_xlyx.setTextColor(0xff00baff);
                    rb_xpsx.setTextColor(0xff727070);
                    isXiaoliang = true;
                } else if (!isXinping && isXiaoliang) {//取消选中
                    rb_xlyx.setTextColor(0xff727070);
                    rb_xpsx.setTextColor(0xff727070);
                    isXiaoliang = false;
                } else if (isXinping && !isXiaoliang) {
                    rb_xlyx.setTextColor(0xff00baff);
                    isXiaoliang = true;
                    rb_xpsx.setTextColor(0xff727070);
                    isXinping = false;
                }
                Intent intent3 = new Intent("xpsx");
                Bundle extras3 = new Bundle();
                extras3.putString("str", str);
                extras3.putBoolean("isXinping", isXinping);
                extras3.putBoolean("isYouhuo", isYouhuo);
                extras3.putBoolean("isSelect", isSelect);
                extras3.putBoolean("isXiaoliang", isXiaoliang);
                intent3.putExtras(extras3);
                sendBroadcast(intent3);
                break;
            // The promotion filter toggles independently of sorting. The color and icon are set
            // for the new state before the flag flips, and the broadcast carries the flipped
            // value.
            case R.id.rb_yh://优惠促销
                if (isYouhuo) {
                    rb_yh.setTextColor(0xff727070);
                    Drawable drawable = getResources().getDrawable(R.mipmap.head_juxing);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rb_yh.setCompoundDrawables(drawable, null, null, null);
                } else {
                    rb_yh.setTextColor(0xff00baff);
                    Drawable drawable = getResources().getDrawable(R.mipmap.head_xuanze);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rb_yh.setCompoundDrawables(drawable, null, null, null);

                }
                isYouhuo = !isYouhuo;
                Intent intent2 = new Intent("xpsx");
                Bundle exKras = new Bundle();
                exKras.putBoolean("isXinping", isXinping);
                exKras.putBoolean("isYouhuo", isYouhuo);
                exKras.putBoolean("isSelect", isSelect);
                exKras.putBoolean("isXiaoliang", isXiaoliang);
                exKras.putString("str", str);
                intent2.putExtras(exKras);
                sendBroadcast(intent2);
                break;
            // Opens the return list only when entries exist and passes the totals, the session id
            // and the entries. Request code 0 leads back to onActivityResult.
            case R.id.tv_tuihuolook://退货清单
                if (listtui != null && listtui.size() > 0) {
                    Intent in = new Intent(ProductActivity.this, TuiHuoQingDanAcitivity.class);
                    in.putExtra("sumprice", sumprice);
                    in.putExtra("tuinumzong", tuinumzong);
                    in.putExtra("id", id);
                    in.putExtra("list", (Serializable) listtui);
                    startActivityForResult(in, 0);
                } else {
                    Toast.makeText(ProductActivity.this, getResources().getString(R.string.您还没选择任何商品), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_look:
                // In "选货21" mode the collected goods go back to the caller with result code 2000.
                // "num" holds the count and item i sits under key "i"; two items, for example, use
                // keys "0" and "1". The screen then finishes.
                if (dingtui.equals("选货21")) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("name" , "一键下单2");
                    b.putInt("num",goodslist.size());
                    for (int i = 0; i < goodslist.size(); i++){
                        b.putSerializable("" + i, goodslist.get(i));
                    }
                    intent.putExtras(b);
                    setResult(2000, intent); // 设置结果码
                    finish();
                } else {
                    // In the other modes the order list opens only when at least one DINGNUM event
                    // was counted. It receives that count and the running total str2.
                    if (dingnumzong != 0) {
                        Intent in2 = new Intent(ProductActivity.this, DingGouQingDanAcitivity.class);
                        in2.putExtra("num", dingnumzong);
                        in2.putExtra("sum", str2);
                        in2.putExtra("id", id);
                        startActivity(in2);
                    } else {
                        Toast.makeText(ProductActivity.this, getResources().getString(R.string.您还没选择任何商品), Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case R.id.iv_back_pinpai:
                if (dingtui.equals("订货")) {
                    if (dingnumzong == 0) {
                        finish();
                    } else {
                        MyDialog.ShowDialog(ProductActivity.this);
                    }
                } else if (dingtui.equals("退货")) {
                    if (tuinumzong == 0) {
                        finish();
                    } else {
                        MyDialog.ShowDialog(ProductActivity.this);
                    }
                } else {
                    if (goodslist.size() != 0) {
                        MyDialog.ShowDialog(ProductActivity.this);
                    } else {
                        finish();
                    }
                }

                break;
            // Opens the code scanner and tells it, through "nali", that it was started from
            // ordering and returns.
            case R.id.iv_saomiao:
                Intent in3 = new Intent(ProductActivity.this, MipcaActivityCapture.class);
                in3.putExtra("nali", "订退货");

                startActivity(in3);
                break;
            default:
                break;
        }
    }

    /**
     * Any RESULT_OK, whatever the requestCode, resets the return count, the return total and the
     * entry list. Only the return list is started for a result here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            tuinumzong = 0;
            sumprice = 0;
            tv_tuihuosum.setText(tuinumzong + "");
            tv_tuihuoprice.setText(sumprice + "");
            listtui.clear();
        }
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {


        huadong_iv = (ImageView) findViewById(R.id.huadong_iv);
        bmpW = BitmapFactory.decodeResource(getResources(),
                R.mipmap.huadong_tab).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        huadong_iv.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 定义Fragment切换监听器
     */
    class CheckedChangeEvent implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            SwitchFragment(checkedId);
        }

    }

    /**
     * 广播接收商品数量的变化以及价格的统计
     */
    class CommodityNumBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Adds one return entry and adds its amount to sumprice. pifajia is truncated while
            // zhesuanji is rounded: 2.6 becomes "2" and "3" respectively.
            if (action.equals("TUIZONGJIA")) {

                TuiHuoQingDanBean b = new TuiHuoQingDanBean();
                sumprice = sumprice + intent.getDoubleExtra("sumprice", 0);
                danprice = intent.getDoubleExtra("sumprice", 0);
                url = intent.getStringExtra("url");
                name = intent.getStringExtra("name");
                guige = intent.getStringExtra("guige");
                pifajia = intent.getDoubleExtra("pifajia", 0);
                zhesuanji = intent.getDoubleExtra("zhesuanji", 0);
                tuinum = intent.getStringExtra("tuinum");
                baojiaid = intent.getStringExtra("baojiaid");
                dimType = intent.getStringExtra("dimType");
                reason = intent.getStringExtra("reason");
                lingzheng = intent.getStringExtra("lingzheng");

                b.setLingzheng(lingzheng);
                b.setDimType(dimType);
                b.setDanprice(danprice);
                b.setGuige(guige);
                b.setName(name);
                b.setPifajia((int) pifajia + "");
                b.setTuinum(tuinum);
                b.setUrl(url);
                b.setZhesuanji((int) Math.round(zhesuanji) + "");
                b.setBaojiaid(baojiaid);
                b.setReason(reason);
                listtui.add(b);

                tuinumzong++;
                tv_tuihuoprice.setText(sumprice + "");
                tv_tuihuosum.setText(tuinumzong + "");
            }
            // Adds the item amount to str2 and formats it with two decimals, so 12.5 shows as
            // "12.50". getDataShuAndPrice first writes the table sum, but tv_price is then
            // overwritten with str3.
            if (action.equals("DINGNUM")) {

                double strding = intent.getDoubleExtra("dingprice", 0);

                str2 = str2 + strding;
                DecimalFormat df = new DecimalFormat("#####0.00");
                String str3 = df.format(str2);

                getDataShuAndPrice();
                dingnumzong++;
                tv_sum.setText(dingnumzong + "");
                tv_price.setText(str3 + "");
            }
            // Sent after a successful order; it clears the order count and total.
            if (action.equals("XIADANCHENGGONG")) {
                dingnumzong = 0;
                str2 = 0.0;
                tv_sum.setText(0 + "");
                tv_price.setText(0.0 + "");
            }
            // Quantity change. The unit price is rounded to hundredths (3.456 gives 346) and
            // stored with the new quantity and line total. The shown total is then recomputed from
            // the table.
            if (action.equals("JIASHULIANG")) {
                String keyid = intent.getStringExtra("goodsid");
                double price = intent.getDoubleExtra("price", 0);
                String priceheji = intent.getStringExtra("priceheji");
                String num = intent.getStringExtra("num");
                int a = (int) Math.round(100 * price);
                updateGoodsShuLiang(num, priceheji, keyid, a + "");

                getDataShuAndPrice();
            }
            // Handled exactly like JIASHULIANG.
            if (action.equals("JIANSHULIANG")) {
                String keyid = intent.getStringExtra("goodsid");
                double price = intent.getDoubleExtra("price", 0);
                String priceheji = intent.getStringExtra("priceheji");
                String num = intent.getStringExtra("num");
                int a = (int) Math.round(100 * price);
                updateGoodsShuLiang(num, priceheji, keyid, a + "");

                getDataShuAndPrice();
            }
            // The line total is first subtracted from str2 and shown. Then the row is deleted and
            // the total recomputed from the table, which replaces that text when rows remain. If
            // al is empty after reloading, "0.0" is shown. Finally the order count drops by one.
            if (action.equals("SHANCHU")) {
                double priceheji = intent.getDoubleExtra("priceheji", 0);
                String skuid = intent.getStringExtra("skuid");
                tv_price.setText((str2 = (str2 - priceheji)) + "");
                deleteGoods(skuid);
                getDataShuAndPrice();
                al.clear();
                getData();
                if (al.size() == 0) {
                    tv_price.setText("0.0");
                }
                tv_sum.setText((dingnumzong = --dingnumzong) + "");
            }
            // Removes the return entry at position "weizhi", which must be a valid index in
            // listtui or the removal throws. Its amount comes off sumprice and the entry count
            // drops by one.
            if (action.equals("TUIUOSHANCHU")) {
                int weizhi = intent.getIntExtra("weizhi", 0);
                double jine = intent.getDoubleExtra("jine", 0);
                listtui.remove(weizhi);
                tv_tuihuoprice.setText((sumprice = (sumprice - jine)) + "");
                tv_tuihuosum.setText((tuinumzong = --tuinumzong) + "");
            }
            // Both exchange actions close the screen.
            if (action.equals("HUANHUO")) {
                finish();
            }
            if (action.equals("HUANHUOTWO")) {
                finish();
            }

        }
    }


}
