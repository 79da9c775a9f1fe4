/*
 * Hosts a three-page goods screen for ordering and returning, and keeps running totals for both in
 * two bottom bars. On start it empties the local GWPD_TASKINFO table, builds the pages, wires the
 * tabs to the pager, and registers a receiver for the broadcasts that change those totals. Order
 * totals are recomputed by re-reading the table after each change; price sums there are held in
 * hundredths and shown divided by 100. Return entries live only in memory, in listtui with
 * sumprice and tuinumzong, and the two list buttons pass these values to separate list screens.
 * The search box broadcasts its text as SPSS on every edit.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.db.DbHelper;
import com.talnoro.wuye.bean.TuiHuoQingDanBean;
import com.talnoro.wuye.ui.adapter.ViewPagerAdapter;
import com.talnoro.wuye.ui.fragment.DingGouJiLuFragment;
import com.talnoro.wuye.ui.fragment.FenLeiFragment;
import com.talnoro.wuye.ui.fragment.PinPaiFrament;
import com.talnoro.wuye.util.AppActivityManager;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the tabs, back button, search, scan and both list buttons;
 * all totals are fields changed only on the main thread by the receiver and onActivityResult.
 */
public class ExchangeGoodsListActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup radioGroups_xq;
    private RadioButton rb_pinpai, rb_fenlei, rb_dinggoujilu;
    private ViewPager mViewPager;
    private int num;
    /**
     * Length of the search text after the last edit; set back to 0 when the box is emptied.
     */
    int num1;
    /**
     * Pages in pager order: index 0 order records, 1 category, 2 brand. The tab handlers and the
     * page listener rely on these indices.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    TextView tv_sousuo, tv_tuihuolook, tv_look;// 搜索，退货清单，订货清单
    EditText et_serach;
    ExchangeGoodsListActivity.CommodityNumBroadcastReceiver receiver;
    private ImageView iv_back_pinpai;
    private String titleName;
    private int sum;
    private int tuizong;
    private int indexPage;
    TextView tv_sum, tv_price, tv_tuihuosum, tv_tuihuoprice;
    RelativeLayout rl_dinghuoxianshi, rl_tuihuoxianshi;
    LinearLayout iv_saomiao;
    String id;
    /**
     * Amount passed to the order list as "sum"; set back to 0.00 when XIADANCHENGGONG arrives.
     */
    double str2 = 0.00;
    /**
     * Number of return entries in listtui. It rises by one per TUIZONGJIA broadcast, whatever the
     * returned quantity, and falls by one per TUIUOSHANCHU.
     */
    int tuinumzong = 0;
    /**
     * Count of DINGNUM broadcasts minus SHANCHU broadcasts since the last XIADANCHENGGONG. The
     * order list button opens only while this is non-zero.
     */
    int dingnumzong = 0;
    String dimType;
    /**
     * Rows re-read by getData after a deletion; used to tell whether any order row for this id is
     * left.
     */
    ArrayList<Map<String, Object>> al = new ArrayList<Map<String, Object>>();
    /**
     * Running return total in the units of the extras it adds up, shown in tv_tuihuoprice without
     * scaling.
     */
    double sumprice;
    /**
     * Scratch sum for getDataShuAndPrice. It is zeroed after each pass so one total never carries
     * into the next.
     */
    double sumpricesuoga;
    String str, dingtui;
    /**
     * Return entries. They are passed whole to the return list screen and cleared when that screen
     * finishes with RESULT_OK.
     */
    List<TuiHuoQingDanBean> listtui = new ArrayList<TuiHuoQingDanBean>();
    double danprice;
    String url;// 图片路径
    String name;// 中文名字
    String guige;// 规格
    double pifajia;// 批发价
    int zhesuanji;// 折算率
    String tuinum;// 退货数量
    String baojiaid;// 报价ID
    String reason;//退货原因

    public int commodityCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_product_layout);
        // Both extras must be read before initFragments, because each page is built with id and
        // dingtui.
        this.id = this.getIntent().getStringExtra("id");
        // 得到上个页面传递过来得值
        this.dingtui = this.getIntent().getStringExtra("dingtui");

        // initFragments has to run before initView, which hands mFragmentList to the pager
        // adapter.
        initFragments();
        initView();
        // Clears every row of GWPD_TASKINFO, so each opening of this screen starts with an empty
        // order table.
        delet();

        receiver = new ExchangeGoodsListActivity.CommodityNumBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("TUIZONGJIA");
        filter.addAction("DINGNUM");
        filter.addAction("XIADANCHENGGONG");
        filter.addAction("JIASHULIANG");
        filter.addAction("JIANSHULIANG");
        filter.addAction("SHANCHU");
        filter.addAction("TUIUOSHANCHU");
        // From Android 13 on, a receiver registered at runtime must say whether other apps may
        // reach it; this one accepts broadcasts only from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; after this call, total updates no longer reach
        // the activity.
        unregisterReceiver(receiver);
    }

    //删除商品

    private void deleteGoods(String id) {

        // Removes every row with this sku_id, whatever its id column holds.
        String where = "sku_id=?";
        DbHelper.getInstance().delete("GWPD_TASKINFO",
                where, new String[]{String.valueOf(id)});
    }

    /**
     * Appends one map per order row of this id rather than replacing the list, so callers clear al
     * first.
     */
    private void getData() {
        String where = "id= ?";
        String columns[] = new String[]{"goods_id", "goods_name",
                "image_path", "shu_liang", "oprice", "sku_vname", "sku_id",
                "price", "dimType", "priceheji", "qipiliang", "diyijieti", "dierjieti", "disanjieti", "disijieti",
                "dierqipiliang", "disanqipiliang", "disiqipiliang",};

        Cursor m_cursor = DbHelper.getInstance().getEntry("GWPD_TASKINFO", columns, where,
                new String[]{String.valueOf(id)}, null, null, null, null);

        while (m_cursor.moveToNext()) {
            Map<String, Object> hm = new HashMap<String, Object>();
            hm.put("skuId", m_cursor.getString(m_cursor
                    .getColumnIndex("sku_id")));
            hm.put("price", m_cursor.getString(m_cursor
                    .getColumnIndex("price")));

            hm.put("oPrice", m_cursor.getString(m_cursor
                    .getColumnIndex("oprice")));
            hm.put("amount", m_cursor.getString(m_cursor
                    .getColumnIndex("shu_liang")));
            hm.put("dimType", m_cursor.getString(m_cursor
                    .getColumnIndex("dimType")));
            this.al.add(hm);
        }
        m_cursor.close();
    }

    //每次加减数量或删除商品时新计算价格

    private void getDataShuAndPrice() {
        String where = "id= ?";
        String columns[] = new String[]{"priceheji",};

        // Sums priceheji over every order row of this id. Values are in hundredths, so rows of
        // 1250 and 300 give 1550 and the label shows 15.5.
        Cursor m_cursor = DbHelper.getInstance().getEntry("GWPD_TASKINFO", columns, where,
                new String[]{String.valueOf(id)}, null, null, null, null);

        while (m_cursor.moveToNext()) {
            String price = m_cursor.getString(m_cursor.getColumnIndex("priceheji"));
            sumpricesuoga += Double.parseDouble(price);
            // The label is rewritten on each row, so the last write holds the full total. When no
            // row matches, the label is left as it was, which is why SHANCHU writes 0.0 itself.
            tv_price.setText(sumpricesuoga / 100 + "");
        }
        m_cursor.close();
        // Resets the accumulator so the next call sums from zero instead of adding onto this
        // total.
        sumpricesuoga = 0;
    }

    //加减修改数量

    private void updateGoodsShuLiang(String num, String priceheji, String id, String danjia) {

        // Changes every row with this sku_id. The receiver has already converted danjia to
        // hundredths and passes num and priceheji through as sent.
        String where = "sku_id=?";
        ContentValues cv = new ContentValues();
        cv.put("shu_liang", num);
        cv.put("priceheji", priceheji);
        cv.put("price", danjia);
        DbHelper.getInstance().update("GWPD_TASKINFO",
                cv, where, new String[]{String.valueOf(id)});
    }


    private void delet() {

        // A null where clause deletes all rows of the table, not only those of this id.
        DbHelper.getInstance().delete("GWPD_TASKINFO", null, null);
    }
    /**
     * 初始化所有的Fragment
     */
    private void initFragments() {
        // Each page gets the same id and dingtui values that were read from the launching intent.
        DingGouJiLuFragment dFragment = new DingGouJiLuFragment(this, id, dingtui);
        PinPaiFrament pinpai = new PinPaiFrament(this, id, dingtui);
        FenLeiFragment fenlei = new FenLeiFragment(this, id, dingtui);

        // The order of these adds fixes the page indices: order records 0, category 1, brand 2.
        mFragmentList.add(dFragment);
        mFragmentList.add(fenlei);
        mFragmentList.add(pinpai);

    }

    /**
     * 获取所有控件
     */
    private void initView() {
        radioGroups_xq = (RadioGroup) findViewById(R.id.radioGroups_xq);
        rb_pinpai = (RadioButton) findViewById(R.id.rb_pinpai);
        rb_fenlei = (RadioButton) findViewById(R.id.rb_fenlei);
        rb_dinggoujilu = (RadioButton) findViewById(R.id.rb_dinggoujilu);
        rb_pinpai.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        rb_fenlei.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        rb_dinggoujilu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        iv_back_pinpai = (ImageView) findViewById(R.id.iv_back_pinpai);
        et_serach = (EditText) findViewById(R.id.et_serach);
        et_serach.addTextChangedListener(textWatcher);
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

        // 指定Activity中的ViewPager组件
        mViewPager = (ViewPager) findViewById(R.id.pager_xq);
        // With three pages, a limit of 2 keeps every page created and attached, so switching tabs
        // never tears one down.
        mViewPager.setOffscreenPageLimit(2);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
                getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);

        // A click on the group itself matches no case in onClick and falls to the default branch.
        radioGroups_xq.setOnClickListener(this);

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            // Mirrors the pager position into the tab colours: the tab for the selected page turns
            // bg_blue and the other two turn black.
            public void onPageSelected(int i) { // 当页卡被选中时调用本方法
                if (i == 2) {
                    rb_dinggoujilu.setTextColor(getResources().getColor(
                            R.color.black));
                    rb_pinpai.setTextColor(getResources().getColor(
                            R.color.bg_blue));
                    rb_fenlei.setTextColor(getResources().getColor(
                            R.color.black));
                    mViewPager.setCurrentItem(2);

                }
                if (i == 1) {
                    rb_dinggoujilu.setTextColor(getResources().getColor(
                            R.color.black));
                    rb_pinpai.setTextColor(getResources().getColor(
                            R.color.black));
                    rb_fenlei.setTextColor(getResources().getColor(
                            R.color.bg_blue));
                    mViewPager.setCurrentItem(1);

                }

                if (i == 0) {
                    rb_dinggoujilu.setTextColor(getResources().getColor(
                            R.color.bg_blue));
                    rb_pinpai.setTextColor(getResources().getColor(
                            R.color.black));
                    rb_fenlei.setTextColor(getResources().getColor(
                            R.color.black));
                    mViewPager.setCurrentItem(0);
                }

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.setOnPageChangeListener(pageChangeListener);

        // Sets the order-records tab as checked at start, matching page 0, which the pager shows
        // first.
        radioGroups_xq.check(R.id.rb_dinggoujilu);

    }

    /**
     * 切换fragmentd的事件处理
     *
     * @param id
     */
    void SwitchFragment(int id) {
        // Same tab-to-page mapping as onClick: category goes to page 1, brand to page 2, order
        // records to page 0; any other id is ignored.
        switch (id) {
            case R.id.rb_fenlei:
                rb_dinggoujilu.setTextColor(getResources().getColor(
                        R.color.black));
                rb_pinpai.setTextColor(getResources().getColor(R.color.black));
                rb_fenlei.setTextColor(getResources().getColor(R.color.bg_blue));
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rb_pinpai:
                rb_dinggoujilu.setTextColor(getResources().getColor(
                        R.color.black));
                rb_pinpai
                        .setTextColor(getResources().getColor(R.color.bg_blue));
                rb_fenlei.setTextColor(getResources().getColor(R.color.black));
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rb_dinggoujilu:
                rb_pinpai.setTextColor(getResources().getColor(R.color.black));
                rb_fenlei.setTextColor(getResources().getColor(R.color.black));
                rb_dinggoujilu.setTextColor(getResources().getColor(
                        R.color.bg_blue));
                mViewPager.setCurrentItem(0);
                break;

            default:
                break;
        }
    }

    /**
     * Sends the newly checked radio id to SwitchFragment.
     */
    class CheckedChangeEvent implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            SwitchFragment(checkedId);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rb_fenlei:// 头部订货记录点规格
                rb_dinggoujilu.setTextColor(getResources().getColor(
                        R.color.black));
                rb_pinpai.setTextColor(getResources().getColor(R.color.black));
                rb_fenlei.setTextColor(getResources().getColor(R.color.bg_blue));
                mViewPager.setCurrentItem(1);
                break;

            case R.id.rb_pinpai:// 头部订货记录点品牌
                rb_dinggoujilu.setTextColor(getResources().getColor(
                        R.color.black));
                rb_pinpai
                        .setTextColor(getResources().getColor(R.color.bg_blue));
                rb_fenlei.setTextColor(getResources().getColor(R.color.black));
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rb_dinggoujilu:// 头部订货记录点订货记录
                rb_dinggoujilu.setTextColor(getResources().getColor(
                        R.color.bg_blue));
                rb_pinpai.setTextColor(getResources().getColor(R.color.black));
                rb_fenlei.setTextColor(getResources().getColor(R.color.black));
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tuihuolook:
                // Opens the return list only when at least one entry exists. It uses request code
                // 0, and onActivityResult handles the answer.
                if (listtui != null && listtui.size() > 0) {
                    Intent intent = new Intent(ExchangeGoodsListActivity.this,
                            TuiHuoQingDanAcitivity.class);
                    intent.putExtra("sumprice", sumprice);
                    intent.putExtra("tuinumzong", tuinumzong);
                    intent.putExtra("id", id);
                    // The list is passed as a Serializable extra, so the return screen works on
                    // its own deserialized copy.
                    intent.putExtra("list", (java.io.Serializable) listtui);
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(ExchangeGoodsListActivity.this, "你还没选择任何商品哟",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_look:

                // Guarded by the entry counter rather than by any amount, so an order whose total
                // is zero still opens while the count is non-zero.
                if (dingnumzong != 0) {
                    Intent intent = new Intent(ExchangeGoodsListActivity.this,
                            DingGouQingDanAcitivity.class);
                    intent.putExtra("num", dingnumzong);
                    intent.putExtra("sum", str2);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    Toast.makeText(ExchangeGoodsListActivity.this, "你还没选择任何商品哟",
                            Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.iv_back_pinpai:
                finish();
                break;

            case R.id.iv_saomiao:// 扫码
                // Opens the scan screen with a nali extra; no result is read back here.
                Intent in3 = new Intent(ExchangeGoodsListActivity.this,
                        MipcaActivityCapture.class);
                in3.putExtra("nali", "订退货");
                startActivity(in3);
                break;
            default:
                break;
        }
    }

    //获取退货结果返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked. Only RESULT_OK clears the return list and its totals; any
        // other result keeps them.
        if (resultCode == RESULT_OK) {
            tuinumzong = 0;
            sumprice = 0;
            tv_tuihuosum.setText(tuinumzong + "");
            tv_tuihuoprice.setText("" + sumprice);
            listtui.clear();

        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged--------------->");
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.d("TAG", "onTextChanged--------------->");
            // Each change broadcasts the whole current text. The cleared-box branch also
            // broadcasts, with the empty text, so receivers are told about a cleared search too.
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
                    intent.putExtra("shangpinname", et_serach.getText()
                            .toString());
                    sendBroadcast(intent);
                    num1 = 0;
                } catch (Exception e) {
                }
            }

        }

    };

    /**
     * 添加订货商品后数量、价格变化、获取结算键的值并放入数据库里
     */
    class CommodityNumBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The actions are tested one after another with separate ifs, but each intent carries
            // only one action, so one branch runs per broadcast.
            String action = intent.getAction();
            if (action.equals("TUIZONGJIA")) {
                TuiHuoQingDanBean tuihuo = new TuiHuoQingDanBean();
                // The sumprice extra is added to the running total and also kept as this entry's
                // own danprice.
                sumprice += intent.getDoubleExtra("sumprice", 0);
                danprice = intent.getDoubleExtra("sumprice", 0);
                url = intent.getStringExtra("url");
                name = intent.getStringExtra("name");
                guige = intent.getStringExtra("guige");
                pifajia = intent.getDoubleExtra("pifajia", 0);
                zhesuanji = intent.getIntExtra("zhesuanji", 0);
                tuinum = intent.getStringExtra("tuinum");
                baojiaid = intent.getStringExtra("baojiaid");
                dimType = intent.getStringExtra("dimType");
                reason = intent.getStringExtra("reason");

                tuihuo.setDimType(dimType);
                tuihuo.setDanprice(danprice);
                tuihuo.setGuige(guige);
                tuihuo.setName(name);
                // The wholesale price is cut down to a whole number, not rounded, before it
                // becomes a string: 12.9 becomes "12".
                tuihuo.setPifajia((int) pifajia + "");
                tuihuo.setTuinum(tuinum);
                tuihuo.setUrl(url);
                tuihuo.setZhesuanji(zhesuanji + "");
                tuihuo.setBaojiaid(baojiaid);
                tuihuo.setReason(reason);

                listtui.add(tuihuo);
                // Counts entries, not quantities: returning 5 of one item still adds 1.
                tuinumzong += 1;
                tv_tuihuoprice.setText(sumprice + "");
                tv_tuihuosum.setText(tuinumzong + "");
            }
            // The total comes from re-reading the table rather than from the dingprice extra. The
            // count goes up by one per broadcast.
            if (action.equals("DINGNUM")) {
                intent.getDoubleExtra("dingprice", 0);
                getDataShuAndPrice();
                dingnumzong += 1;
                tv_sum.setText(dingnumzong + "");
            }

            // After an order is placed, the counter, the amount passed to the order list and the
            // price label all start again from zero.
            if (action.equals("XIADANCHENGGONG")) {
                dingnumzong = 0;
                str2 = 0.00;
                tv_sum.setText(dingnumzong + "");
                tv_price.setText(str2 + "");
            }

            if (action.equals("JIASHULIANG")) {
                String d = intent.getStringExtra("goodsid");
                double price = intent.getDoubleExtra("price", 0);
                String priceheji = intent.getStringExtra("priceheji");
                String num = intent.getStringExtra("num");
                // The unit price arrives as a decimal and is stored in hundredths: 3.456 becomes
                // 345.6, which rounds to 346.
                int p = (int) Math.round(price * 100);
                updateGoodsShuLiang(num, priceheji, d, p + "");
                getDataShuAndPrice();

            }
            // A decrease is handled exactly like an increase; the sender supplies the new count
            // and line total, so nothing is subtracted here.
            if (action.equals("JIANSHULIANG")) {
                String d = intent.getStringExtra("goodsid");
                double price = intent.getDoubleExtra("price", 0);
                String priceheji = intent.getStringExtra("priceheji");
                String num = intent.getStringExtra("num");
                int p = (int) Math.round(price * 100);
                updateGoodsShuLiang(num, priceheji, d, p + "");
                getDataShuAndPrice();
            }
            // The row is deleted before the total is recomputed, so the new total no longer
            // includes it.
            if (action.equals("SHANCHU")) {
                intent.getDoubleExtra("priceheji", 0);
                String skuid = intent.getStringExtra("skuid");
                deleteGoods(skuid);
                getDataShuAndPrice();
                al.clear();
                getData();
                // getDataShuAndPrice does not touch the label when no rows remain, so the empty
                // case has to reset it here.
                if (al.size() == 0) {
                    tv_price.setText("0.0");
                }
                // The count drops by one per deletion, whatever quantity the removed row held.
                tv_sum.setText((dingnumzong -= 1) + "");
            }
            if (action.equals("TUIUOSHANCHU")) {
                // weizhi is a position in listtui. A value outside 0 to size-1 makes remove throw
                // IndexOutOfBoundsException, and a missing extra falls back to index 0.
                int weizhi = intent.getIntExtra("weizhi", 0);
                double jine = intent.getDoubleExtra("jine", 0);
                listtui.remove(weizhi);
                // The jine extra is subtracted from the running total: 30.0 minus 12.5 shows 17.5.
                tv_tuihuoprice.setText((sumprice -= jine) + "");
                tv_tuihuosum.setText((tuinumzong -= 1) + "");
            }
        }

    }
}
