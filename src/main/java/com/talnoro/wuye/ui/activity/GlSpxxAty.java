/*
 * Fetches one goods record by sku_id from the server, parses the JSON into SpxqBean, and fills a
 * detail screen with text rows, a price list, an image pager with a dot strip, and up to nine
 * detail images. onCreate wires everything in a fixed order: intent and session data first, then
 * views, then the request, whose success callback runs initDate to fill the views. The pager and
 * the dot strip share the page list vp_rl and the selected index h_vp_id, which must be updated
 * together. Edit passes the loaded bean to GlXjspAty, delete posts a removal request after
 * confirmation, and an EventBus message triggers a reload. Two mirrored pairs of tab buttons
 * scroll the page, and scroll callbacks move the highlight back.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.SpxqBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.SsjgAdapter;
import com.talnoro.wuye.ui.widget.HorizontalListView;
import com.talnoro.wuye.ui.widget.MScrollView;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlSpxxAty extends AutoLayoutActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, MScrollView.OnScrollListener {

    /**
     * Index of the selected pager page; HolvAdapter compares each row position with it to choose
     * the focused or blurred dot, so it must change together with a dot refresh.
     */
    private int h_vp_id = 0;
    private TextView add_zu_tv, spmc_tv, pp_tv, fl_tv, zdw_tv, fdw_tv, hsgx_tv,
            gg_tv, tm_tv, xszt_tv, bm_tv;
    private TextView zsbq_tv, tc_s, wsc_s;
    private ImageView pp_iv, fl_iv, zdw_iv, fdw_iv, gg_iv, wsc_iv, zsbq_iv;
    private ImageView bzq_iv, xszt_iv;
    /**
     * Parallel to xq_iv_id and to the nine bpic values read in initDate: index i of each array
     * refers to the same detail image slot.
     */
    private ImageView[] xq_iv = new ImageView[9];
    private int[] xq_iv_id = new int[]{R.id.xq_iv1, R.id.xq_iv2, R.id.xq_iv3, R.id.xq_iv4, R.id.xq_iv5, R.id.xq_iv6, R.id.xq_iv7, R.id.xq_iv8, R.id.xq_iv9};
    private EditText spxqms_et, tcbl_et, tcje_et;
    private LinearLayout tc_ll, wsc_ll;
    private RelativeLayout pp_rl, fl_rl, zdw_rl, fdw_rl, gg_rl, bzq_rl,
            xszt_rl, zsbq_rl, bm_rl;
    private VpAdapter vp_adapter;
    private HolvAdapter hadapter;
    private HorizontalListView holv_lv;
    /**
     * Shared page list: HolvAdapter reads this field directly for its count, while VpAdapter keeps
     * its own reference set through setVp_rl, so a new list must be handed to both.
     */
    private List<AutoRelativeLayout> vp_rl;
    private ViewPager gl_spxx_vp;
    private Button del_btn;

    private MScrollView slv;
    /**
     * url and url_del are built once in initInfo, each carrying the session id sion as a query
     * parameter.
     */
    private String url, url2, url_del, sku_id, sion;
    private SpxqBean bean;
    private SsjgAdapter adapter;
    private ListView listview;
    private View view_left, view_right, view_left2, view_right2, left_ins_view,
            right_ins_view;
    /**
     * When true, the edit button is hidden after data loads.
     */
    private boolean islingshou = false;
    private Button btn_left, btn_right, btn_left2, btn_right2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_spxx);

        // Registration here and unregistration in onDestroy bound the time onEvent can fire to the
        // activity's lifetime.
        EventBus.getDefault().register(this);// 注册

        // Order matters: initInfo sets sku_id and url used by Load, and initTitle and iniView look
        // up every view that the Load callback writes to.
        initInfo();
        initTitle();
        iniView();

        Load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 反注册
    }

    @Subscribe
    public void onEvent(StrEvent event) {
        // A matching message reloads the data and posts a follow-up message; the follow-up text
        // differs, so this handler does not react to its own post.
        if (event.getMsg().equals("修改商品")) {
            Load();
            EventBus.getDefault().post(new StrEvent("修改商品1"));
        }
    }

    /**
     * 获取数据
     */
    private void Load() {
        // The request body carries sku_id as a plain string, unlike Del, which wraps it in a list.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sku_id", sku_id);
        Xpost.post(this, url, map, new SetSuccesClick() {

            @Override
            public void Set(String result) {
                // A status other than "ok" only shows a toast, so views keep whatever an earlier
                // load put in them.
                bean = new Gson().fromJson(result, SpxqBean.class);
                if (bean.getRet_status().equals("ok")) {
                    initDate();
                } else {
                    ShowToast.Show(GlSpxxAty.this,
                            getResources().getString(R.string.请求失败));
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void initDate() {
        // 商品控件
        SpxqBean.goods_data gd = bean.getGoods_data();
        spmc_tv.setText(gd.getGoods_name());
        pp_tv.setText(gd.getBrand_name());
        fl_tv.setText(gd.getCat_name());
        zdw_tv.setText(gd.getLeft_qtt_p() + gd.getUnit_name());
        fdw_tv.setText(gd.getLeft_qtt() + gd.getSub_uname());
        hsgx_tv.setText(gd.getDim_ratio());

        // 条形码
        if (gd.getBarcode().equals("")) {
            tm_tv.setText(getResources().getString(R.string.无));
        } else {
            tm_tv.setText(gd.getBarcode());
        }

        xszt_tv.setText(gd.getStates_cn());
        // The edit button is hidden for state "5" or when islingshou is set; nothing here makes it
        // visible again, so a reload cannot bring it back.
        if (gd.getStates().equals("5") || islingshou) {
            add_zu_tv.setVisibility(View.GONE);
        }
        zsbq_tv.setText(gd.getMark_cn());

        // 规格
        if ((gd.getSku_vname().equals("")) || (gd.getSku_vname().equals(" "))) {
            gg_tv.setText(getResources().getString(R.string.无));
        } else {
            gg_tv.setText(gd.getSku_vname());
        }
        // 部门
        if (gd.getGcode().equals("")) {
            bm_rl.setVisibility(View.GONE);
        } else {
            bm_rl.setVisibility(View.VISIBLE);
            bm_tv.setText(gd.getGcode());
        }

        // 商店价格
        adapter = new SsjgAdapter(this, bean.getVip_list(), bean
                .getGoods_data().getUnit_name());
        listview.setAdapter(adapter);

        String separator = ";";
        // 将图片路径用";"分割后存储到img_s中
        String[] img_s = gd.getPic_path().equals("") ? new String[0]
                : gd.getPic_path().split(separator);
        // 轮播图片
        vp_rl = new ArrayList<AutoRelativeLayout>();
        for (int i = 0; i < img_s.length; i++) {
            AutoRelativeLayout rl = (AutoRelativeLayout) LayoutInflater.from(
                    this).inflate(R.layout.vp_iv_rl, null);
            ImageView iv = (ImageView) rl.findViewById(R.id.iv);
            // Each stored path is appended to a fixed host prefix to form the image address.
            FinalImageLoader.getInstance().loadImage(
                    "http://img.goods-shop.example" + img_s[i], iv);
            vp_rl.add(rl);
        }
        // With no pictures a single page with no image is added, so the pager and the dot strip
        // always have at least one item.
        if (img_s.length == 0) {
            AutoRelativeLayout rl = (AutoRelativeLayout) LayoutInflater.from(
                    this).inflate(R.layout.vp_iv_rl, null);
            ImageView iv = (ImageView) rl.findViewById(R.id.iv);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            vp_rl.add(rl);
        }

        // A fresh adapter always starts at page 0, so h_vp_id is reset to 0 and the dot strip
        // refreshed to match before the pager gets the adapter.
        vp_adapter = new VpAdapter();
        vp_adapter.setVp_rl(vp_rl);
        h_vp_id = 0;
        hadapter.notifyDataSetChanged();
        gl_spxx_vp.setAdapter(vp_adapter);

        // 商品详情
        spxqms_et.setText(bean.getGoods_data().getBriefs());
        int bpic_i = 0;
        SpxqBean.goods_data goods_data1 = bean.getGoods_data();
        String[] bpic_s = {goods_data1.getBpic1(),
                goods_data1.getBpic2(), goods_data1.getBpic3(),
                goods_data1.getBpic4(), goods_data1.getBpic5(),
                goods_data1.getBpic6(), goods_data1.getBpic7(),
                goods_data1.getBpic8(), goods_data1.getBpic9(),};
        // 统计第一个空图片之前的详情图片数量
        for (int i = 0; i < bpic_s.length; i++) {
            if (bpic_s[i] == null || bpic_s[i].replace(" ", "").equals("")) {
                bpic_i = i;
                break;
            }
            bpic_i = i + 1;
        }
        // 加载商品详情
        for (int i = 0; i < xq_iv.length; i++) {
            // Slots below bpic_i are shown and loaded, the rest hidden, so a reload with fewer
            // pictures hides the surplus slots.
            if (i < bpic_i) {
                xq_iv[i].setVisibility(View.VISIBLE);
                FinalImageLoader.getInstance().loadImage("http://img.goods-shop.example" + bpic_s[i], xq_iv[i]);
            } else {
                xq_iv[i].setVisibility(View.GONE);
            }
        }

        // 其他信息
        if (bean.getGoods_data().getBonus_type().equals("0")) {
            tc_ll.setVisibility(View.GONE);
            tc_s.setText(getResources().getString(R.string.空格否空格));
        } else if (bean.getGoods_data().getBonus_type().equals("1")) {
            tc_s.setText(getResources().getString(R.string.空格是空格));
            tc_ll.setVisibility(View.VISIBLE);
            tcbl_et.setText(bean.getGoods_data().getBonus_value());
        } else if (bean.getGoods_data().getBonus_type().equals("3")) {
            tc_s.setText(getResources().getString(R.string.空格是空格));
            tc_ll.setVisibility(View.VISIBLE);
            tcje_et.setText(bean.getGoods_data().getBonus_value());
        }
    }

    /**
     * 初始化信息
     */
    private void initInfo() {
        // Missing extras give false for islingshou and null for sku_id.
        islingshou = getIntent().getBooleanExtra("islingshou", false);
        sku_id = getIntent().getStringExtra("sku_id");

        // The session id defaults to an empty string when no value is stored.
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE)
                .getString("sessionId", "");

        String from = getIntent().getStringExtra("from");

        // The "from" extra picks the detail endpoint: "splb" selects the search path, "glsplb" the
        // management path.
        if (from != null) {
            if (from.equals("splb")) {
                url = Constant.INTERFACE+ "/wap/goods.SearchGoods/getGoodsDetail?sessionid=" + sion;
            } else if (from.equals("glsplb")) {
                url =Constant.INTERFACE +"/wap_mgr/goods.GoodsMgr/getGoodsDetail?sessionid=" + sion;
            }
        }

        // Deletion always goes to the management path, whatever "from" was.
        url_del = Constant.INTERFACE +"/wap_mgr/goods.GoodsMgr/delGoods?sessionid=" + sion;
    }

    /*
     * 初始化控件
	 */
    private void iniView() {
        // These two views serve as scroll anchors: their getTop() values are the targets of the
        // tab buttons and the threshold used in onScroll.
        left_ins_view = findViewById(R.id.left_ins_view);
        right_ins_view = findViewById(R.id.right_ins_view);

        // 商品详情
        for (int i = 0; i < xq_iv.length; i++) {
            xq_iv[i] = (ImageView) findViewById(xq_iv_id[i]);
        }

        spxqms_et = (EditText) findViewById(R.id.spxqms_et);

        del_btn = (Button) findViewById(R.id.del_btn);
        del_btn.setOnClickListener(this);

        hadapter = new HolvAdapter();
        holv_lv = (HorizontalListView) findViewById(R.id.holv_lv);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holv_lv.measure(w, h);
        holv_lv.getMeasuredHeight();
        holv_lv.getMeasuredWidth();

        // Right after the adapter is attached, vp_rl is set to an empty list, so the dot strip
        // counts zero items until data arrives.
        holv_lv.setAdapter(hadapter);
        vp_rl = new ArrayList<AutoRelativeLayout>();

        // svl控件
        slv = (MScrollView) findViewById(R.id.slv);
        LinearLayout inscrool_ll1 = (LinearLayout) this
                .findViewById(R.id.inscrool_ll1);
        slv.setV2_id(R.id.inscrool_ll2);
        slv.setV1(inscrool_ll1);
        slv.smoothScrollTo(0, 20);
        slv.setListener(this);

        listview = (ListView) findViewById(R.id.listview);
        /*
		 * 广告图和底标设置
		 */
        vp_adapter = new VpAdapter();
        gl_spxx_vp = (ViewPager) findViewById(R.id.gl_spxx_vp);
        // Page changes drive onPageSelected, which keeps the dot strip in step with the pager.
        gl_spxx_vp.setOnPageChangeListener(this);

        initTextView();
        initRl();
        initIv();
        initqtxxView();

        // viewpager--切换
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        // btn下划
        view_left = this.findViewById(R.id.view_left);
        view_right = this.findViewById(R.id.view_right);

        btn_left2 = (Button) findViewById(R.id.btn_left2);
        btn_right2 = (Button) findViewById(R.id.btn_right2);

        btn_left2.setOnClickListener(this);
        btn_right2.setOnClickListener(this);

        // btn下划
        view_left2 = this.findViewById(R.id.view_left2);
        view_right2 = this.findViewById(R.id.view_right2);
    }

    /**
     * 初始化角标控件
     */
    private void initIv() {
        // All eight indicator images are looked up and hidden; nothing else in this class shows
        // them again.
        pp_iv = (ImageView) findViewById(R.id.id_spxx_pp_iv);
        fl_iv = (ImageView) findViewById(R.id.id_spxx_fl_iv);
        zdw_iv = (ImageView) findViewById(R.id.id_spxx_zdw_iv);
        fdw_iv = (ImageView) findViewById(R.id.id_spxx_fdw_iv);
        gg_iv = (ImageView) findViewById(R.id.id_spxx_gg_iv);
        bzq_iv = (ImageView) findViewById(R.id.id_spxx_bzq_iv);
        xszt_iv = (ImageView) findViewById(R.id.id_spxx_xszt_iv);
        zsbq_iv = (ImageView) findViewById(R.id.id_spxx_zsbq_iv);

        pp_iv.setVisibility(View.GONE);
        fl_iv.setVisibility(View.GONE);
        zdw_iv.setVisibility(View.GONE);
        fdw_iv.setVisibility(View.GONE);
        gg_iv.setVisibility(View.GONE);
        bzq_iv.setVisibility(View.GONE);
        xszt_iv.setVisibility(View.GONE);
        zsbq_iv.setVisibility(View.GONE);

    }

    /**
     * 商品其他信息控件
     */
    private void initqtxxView() {
        // Views for the bonus and other-info section; initDate toggles tc_ll and fills tc_s and
        // the two bonus fields.
        tc_ll = (LinearLayout) findViewById(R.id.tc_ll);
        wsc_ll = (LinearLayout) findViewById(R.id.wsc_ll);

        tc_s = (TextView) findViewById(R.id.tc_s);
        wsc_s = (TextView) findViewById(R.id.wsc_s);

        tcbl_et = (EditText) findViewById(R.id.tcbl_et);
        tcje_et = (EditText) findViewById(R.id.tcje_et);

        wsc_iv = (ImageView) findViewById(R.id.wsc_iv);

        wsc_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * rl控件
     */
    private void initRl() {
        // The department row is looked up here; initDate decides whether it is visible.
        bm_rl = (RelativeLayout) findViewById(R.id.id_spxx_bm_rl);

        pp_rl = (RelativeLayout) findViewById(R.id.id_spxx_pp_rl);
        fl_rl = (RelativeLayout) findViewById(R.id.id_spxx_fl_rl);
        zdw_rl = (RelativeLayout) findViewById(R.id.id_spxx_zdw_rl);
        fdw_rl = (RelativeLayout) findViewById(R.id.id_spxx_fdw_rl);
        gg_rl = (RelativeLayout) findViewById(R.id.id_spxx_gg_rl);
        bzq_rl = (RelativeLayout) findViewById(R.id.id_spxx_bzq_rl);
        xszt_rl = (RelativeLayout) findViewById(R.id.id_spxx_xszt_rl);
        zsbq_rl = (RelativeLayout) findViewById(R.id.id_spxx_zsbq_rl);

        // Each row routes its clicks to this activity's onClick.
        pp_rl.setOnClickListener(this);
        fl_rl.setOnClickListener(this);
        zdw_rl.setOnClickListener(this);
        fdw_rl.setOnClickListener(this);
        gg_rl.setOnClickListener(this);
        bzq_rl.setOnClickListener(this);
        xszt_rl.setOnClickListener(this);
        zsbq_rl.setOnClickListener(this);
    }

    private void initTextView() {
        spmc_tv = (TextView) findViewById(R.id.id_spxx_spmc_tv);
        pp_tv = (TextView) findViewById(R.id.id_spxx_pp_tv);
        fl_tv = (TextView) findViewById(R.id.id_spxx_fl_tv);
        zdw_tv = (TextView) findViewById(R.id.id_spxx_zdw_tv);
        fdw_tv = (TextView) findViewById(R.id.id_spxx_fdw_tv);
        hsgx_tv = (TextView) findViewById(R.id.id_spxx_hsgx_tv);
        gg_tv = (TextView) findViewById(R.id.id_spxx_gg_tv);
        tm_tv = (TextView) findViewById(R.id.id_spxx_tm_tv);
        xszt_tv = (TextView) findViewById(R.id.id_spxx_xszt_tv);
        zsbq_tv = (TextView) findViewById(R.id.id_spxx_zsbq_tv);

        bm_tv = (TextView) findViewById(R.id.id_spxx_bm_tv);

    }

    // 初始化标题
    private void initTitle() {
        // 返回键
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        // 标题
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        // 按钮
        add_zu_tv = (TextView) findViewById(R.id.add_zu);
        // The title-bar text view serves as the edit button; initDate may hide it.
        add_zu_tv.setText(getResources().getString(R.string.编辑));

        add_zu_tv.setOnClickListener(this);
        tittle_tv.setText(getResources().getString(R.string.商品信息));
        back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The back area only closes this screen.
                GlSpxxAty.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; any id without a case, including the info rows, reaches default
        // and does nothing.
        switch (view.getId()) {
            // 删除
            case R.id.del_btn:
                // Deletion happens only after the dialog's confirm callback; cancel does nothing.
                MyDialog.ShowDialog(this, this.getResources().getString(
                        R.string.确定删除商品), this.getResources().getString(
                        R.string.确定), this.getResources().getString(R.string.取消),
                        new MyDialog.NormalDClick() {

                            @Override
                            public void yes() {
                                Del();
                            }

                            @Override
                            public void no() {
                            }
                        });
                break;
            // 编辑
            case R.id.add_zu:
                Intent i_bianji = new Intent(this, GlXjspAty.class);
                Bundle b1 = new Bundle();
                // The whole loaded bean is passed as a Serializable extra under the key "bean".
                b1.putSerializable("bean", bean);
                i_bianji.putExtras(b1);
                startActivity(i_bianji);

                break;
            // viewpager切换
            case R.id.btn_left2:
                // The btn_left2 and btn_left branches are identical: the left tab of both pairs
                // gets the highlight color 0xff14beff and a visible underline, the right tab gets
                // 0xff4a4a4a, and the page jumps to left_ins_view.
                btn_left.setTextColor(0xff14beff);
                btn_right.setTextColor(0xff4a4a4a);

                view_left.setVisibility(View.VISIBLE);
                view_right.setVisibility(View.INVISIBLE);

                btn_left2.setTextColor(0xff14beff);
                btn_right2.setTextColor(0xff4a4a4a);

                view_left2.setVisibility(View.VISIBLE);
                view_right2.setVisibility(View.INVISIBLE);

                slv.scrollTo(0, left_ins_view.getTop());
                break;
            // Mirror of the left case: both pairs highlight the right tab and the page jumps to
            // right_ins_view; btn_right below does the same.
            case R.id.btn_right2:
                btn_left.setTextColor(0xff4a4a4a);
                btn_right.setTextColor(0xff14beff);

                view_left.setVisibility(View.INVISIBLE);
                view_right.setVisibility(View.VISIBLE);

                btn_left2.setTextColor(0xff4a4a4a);
                btn_right2.setTextColor(0xff14beff);

                view_left2.setVisibility(View.INVISIBLE);
                view_right2.setVisibility(View.VISIBLE);
                slv.scrollTo(0, right_ins_view.getTop());
                break;
            case R.id.btn_left:
                btn_left.setTextColor(0xff14beff);
                btn_right.setTextColor(0xff4a4a4a);

                view_left.setVisibility(View.VISIBLE);
                view_right.setVisibility(View.INVISIBLE);

                btn_left2.setTextColor(0xff14beff);
                btn_right2.setTextColor(0xff4a4a4a);

                view_left2.setVisibility(View.VISIBLE);
                view_right2.setVisibility(View.INVISIBLE);

                slv.scrollTo(0, left_ins_view.getTop());
                break;
            case R.id.btn_right:
                btn_left.setTextColor(0xff4a4a4a);
                btn_right.setTextColor(0xff14beff);

                view_left.setVisibility(View.INVISIBLE);
                view_right.setVisibility(View.VISIBLE);

                btn_left2.setTextColor(0xff4a4a4a);
                btn_right2.setTextColor(0xff14beff);

                view_left2.setVisibility(View.INVISIBLE);
                view_right2.setVisibility(View.VISIBLE);
                slv.scrollTo(0, right_ins_view.getTop());
                break;
            default:
                break;
        }
    }

    /**
     * The id is sent wrapped in a one-element list under "sku_id"; the callback does not inspect
     * the result, but shows the success toast, posts the delete event, and closes the screen.
     */
    private void Del() {
        Map<String, Object> map = new HashMap<String, Object>();
        ArrayList<String> list = new ArrayList<String>();
        list.add(sku_id);
        map.put("sku_id", list);
        Xpost.post(this, url_del, map, new SetSuccesClick() {

            @Override
            public void Set(String result) {
                ShowToast.Show(GlSpxxAty.this, getResources().getString(
                        R.string.删除商品成功));
                EventBus.getDefault().post(new StrEvent("删除商品"));

                GlSpxxAty.this.finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Storing the index before the refresh makes getView draw the focused dot at the new page.
        h_vp_id = position;
        hadapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onScroll(int scrollY) {
        // Only the first tab pair follows scrolling. Example: with right_ins_view at top 800,
        // scrollY 799 highlights the left tab and 800 highlights the right.
        if (scrollY < right_ins_view.getTop()) {
            btn_left.setTextColor(0xff14beff);
            btn_right.setTextColor(0xff4a4a4a);

            view_left.setVisibility(View.VISIBLE);
            view_right.setVisibility(View.INVISIBLE);
        } else {
            btn_left.setTextColor(0xff4a4a4a);
            btn_right.setTextColor(0xff14beff);

            view_left.setVisibility(View.INVISIBLE);
            view_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pages are prebuilt views held in vp_rl; instantiateItem adds the view and returns it as the
     * page key, so isViewFromObject can compare by identity.
     */
    class VpAdapter extends PagerAdapter {
        List<AutoRelativeLayout> vp_rl;

        public List<AutoRelativeLayout> getVp_rl() {
            return vp_rl;
        }

        public void setVp_rl(List<AutoRelativeLayout> vp_rl) {
            this.vp_rl = vp_rl;
        }

        @Override
        public int getCount() {
            return vp_rl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(vp_rl.get(position));
            return vp_rl.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view by position from the list this adapter holds.
            container.removeView(vp_rl.get(position));
        }

    }

    /**
     * Dot indicator strip: one row per page in the activity's vp_rl, with the dot at h_vp_id
     * focused.
     */
    public class HolvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vp_rl.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HViewHolder vh;
            // A recycled row keeps its holder in the tag, so inflation and lookup happen once per
            // row view.
            if (convertView == null) {
                vh = new HViewHolder();
                convertView = LayoutInflater.from(GlSpxxAty.this).inflate(
                        R.layout.vp_holv_item, null);
                vh.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(vh);
            } else {
                vh = (HViewHolder) convertView.getTag();
            }

            // The drawable is set on every bind, so recycled rows never keep a stale focused dot.
            if (h_vp_id == position) {
                vh.iv.setImageResource(R.drawable.banner_dian_focus);
            } else {
                vh.iv.setImageResource(R.drawable.banner_dian_blur);
            }
            return convertView;
        }

        class HViewHolder {

            ImageView iv;

        }
    }

}
