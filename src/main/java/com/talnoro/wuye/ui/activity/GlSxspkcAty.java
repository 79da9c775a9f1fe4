/*
 * Shows a filter screen for the product list or stock query and returns the chosen filter to the
 * screen that opened it. initInfo restores the earlier category and brand ids, their display names
 * and four flags from the intent extras, and initSelect paints them. The category and brand are
 * picked on separate screens and come back through a broadcast receiver that updates the same
 * fields. The two stock-state toggles exclude each other, and so do the two sort toggles. The
 * header button packs the whole state into a Bundle, hands it to the application's send method and
 * closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.xiao.xiao.R;

/**
 * 筛选商品库存
 */

public class GlSxspkcAty extends AutoLayoutActivity implements View.OnClickListener {

    private RelativeLayout sxfl_rl, sxpp_rl, wuhuo_rl, shijian_rl, youhuo_rl, xiaoliang_rl;
    /**
     * onClick keeps youhuo/wuhuo exclusive and xiaoliang/shijian exclusive, but the intent extras
     * can set any of these flags to true at the start.
     */
    private boolean isYouhuo = false, isXiaoliang = false, isShijian = false, isWuhuo = false;
    private ImageView youhuo_iv, wuhuo_iv, xiaoliang_iv, shijian_iv;
    private String name;
    private TextView chongzhi;
    private TextView sxfl_tv, sxpp_tv;
    /**
     * Display names for the two text rows, kept beside the ids fenlei and pinpai. initInfo
     * overwrites these empty defaults and leaves them null when the extras are absent.
     */
    private String fenlei_n = "", pinpai_n = "";
    private String pinpai, fenlei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_sxspkc);
        // initInfo must run first, because initTitle branches on name and initView's call to
        // initSelect paints from the flags and ids read here.
        initInfo();
        initTitle();
        initView();
    }

    /**
     * Clears every filter back to unselected and to empty strings. Nothing is sent at this point,
     * so a reset followed by confirm delivers empty ids and false flags.
     */
    private void Chongzhi() {
        isYouhuo = false;
        isXiaoliang = false;
        isShijian = false;
        isWuhuo = false;
        fenlei = "";
        pinpai = "";
        fenlei_n = "";
        pinpai_n = "";
        sxfl_tv.setText("");
        sxpp_tv.setText("");
        youhuo_iv.setImageResource(R.mipmap.head_juxing);
        wuhuo_iv.setImageResource(R.mipmap.head_juxing);
        xiaoliang_iv.setImageResource(R.mipmap.head_juxing);
        shijian_iv.setImageResource(R.mipmap.head_juxing);
    }

    private void initView() {
        chongzhi = (TextView) this.findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        sxfl_rl = (RelativeLayout) this.findViewById(R.id.sxfl_rl);
        sxpp_rl = (RelativeLayout) this.findViewById(R.id.sxpp_rl);
        wuhuo_rl = (RelativeLayout) this.findViewById(R.id.wuhuo_rl);
        sxfl_tv = (TextView) this.findViewById(R.id.sxfl_tv);
        sxpp_tv = (TextView) this.findViewById(R.id.sxpp_tv);
        sxfl_rl.setOnClickListener(this);
        sxpp_rl.setOnClickListener(this);
        wuhuo_rl.setOnClickListener(this);

        shijian_rl = (RelativeLayout) this.findViewById(R.id.shijian_rl);
        youhuo_rl = (RelativeLayout) this.findViewById(R.id.youhuo_rl);
        xiaoliang_rl = (RelativeLayout) this.findViewById(R.id.xiaoliang_rl);

        shijian_iv = (ImageView) this.findViewById(R.id.shijian_iv);
        youhuo_iv = (ImageView) this.findViewById(R.id.youhuo_iv);
        xiaoliang_iv = (ImageView) this.findViewById(R.id.xiaoliang_iv);
        wuhuo_iv = (ImageView) this.findViewById(R.id.wuhuo_iv);

        xiaoliang_rl.setOnClickListener(this);
        shijian_rl.setOnClickListener(this);
        youhuo_rl.setOnClickListener(this);
        // Runs only after all views are bound, because it writes to each of the four icons and
        // both text rows.
        initSelect();

    }

    /**
     * Restores the filter state passed in by the caller. Missing string extras come back as null
     * and missing boolean extras as false.
     */
    private void initInfo() {
        Intent i = getIntent();
        name = i.getStringExtra("name");
        fenlei_n = i.getStringExtra("fenlei_n");
        pinpai_n = i.getStringExtra("pinpai_n");
        fenlei = i.getStringExtra("fenlei");
        pinpai = i.getStringExtra("pinpai");
        isYouhuo = i.getBooleanExtra("youhuo", false);
        isWuhuo = i.getBooleanExtra("wuhuo", false);
        isShijian = i.getBooleanExtra("shijian", false);
        isXiaoliang = i.getBooleanExtra("xiaoliang", false);
    }

    /**
     * Created in onResume and released in onDestroy. A non-null value means a registration is
     * live.
     */
    private BulletinBroadcastReceiver receiver;

    @Override
    protected void onResume() {
        super.onResume();
        // 先注销上一次注册的接收器，避免重复注册后泄漏
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // The receiver is not released in onPause, so it stays registered while a picker screen
        // started from onClick is in front.
        receiver = new BulletinBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SHANGPINKUFENLEIID");
        filter.addAction("SHANGPINKUPINPAIID");
        filter.addAction("YIJIFENLEIRI");
        filter.addAction("YIJIFENLEIRIGUANBI");
        filter.addAction("HAODONGXI");
        // From API 33 a receiver registered at runtime must say whether other apps may reach it.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Copies a chosen category or brand into the filter state. Five actions are registered, but
     * only the three tested below change anything.
     */
    class BulletinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("SHANGPINKUFENLEIID")) {
                Log.w("SHANGPINKUFENLEIID", "二级分类");
                fenlei = intent.getStringExtra("fenleiid");
                fenlei_n = intent.getStringExtra("fenleiname");
                if (fenlei_n.equals("")) {
                    sxfl_tv.setText("");
                } else {
                    sxfl_tv.setText(fenlei_n);
                }
            }
            if (action.equals("SHANGPINKUPINPAIID")) {
                Log.w("SHANGPINKUPINPAIID", "品牌");
                pinpai = intent.getStringExtra("pinpaiid");
                pinpai_n = intent.getStringExtra("pinpainame");
                if (pinpai_n.equals("")) {
                    sxpp_tv.setText("");
                } else {
                    sxpp_tv.setText(pinpai_n);
                }
            }
            // A first-level category overwrites the same fenlei fields as a second-level one, so
            // the broadcast that arrives last is what gets sent. This action reads the keys
            // feileiid and feileiname.
            if (action.equals("YIJIFENLEIRI")) {
                Log.w("YIJIFENLEIRI", "一级分类");
                fenlei = intent.getStringExtra("feileiid");
                fenlei_n = intent.getStringExtra("feileiname");
                if (fenlei_n.equals("")) {
                    sxfl_tv.setText("");
                } else {
                    sxfl_tv.setText(fenlei_n);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) this.findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        // The right-hand header button doubles as confirm. Its click is the add_zu case in
        // onClick, which sends the filter.
        add_zu_tv.setText(getResources().getString(R.string.筛选));
        add_zu_tv.setOnClickListener(this);

        // The caller's name chooses the title. For 业务商品列表 the button text also becomes 确定, and any
        // other name leaves the title at its layout default.
        if (name.equals("库存查询")) {
            tittle_tv.setText(getResources().getString(R.string.筛选商品库存));
        } else if (name.equals("商品列表")) {
            tittle_tv.setText(getResources().getString(R.string.筛选商品));
        } else if (name.equals("业务商品列表")) {
            tittle_tv.setText(getResources().getString(R.string.筛选商品));
            add_zu_tv.setText(getResources().getString(R.string.确定));
        }

        back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                GlSxspkcAty.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sxfl_rl:
                Intent inl = new Intent(this, FenLeiShangPinKuActivity.class);
                // The two picker screens receive different kinds of "from" extra: a boolean here
                // and a string for the brand screen.
                inl.putExtra("from", true);
                startActivity(inl);
                break;
            case R.id.sxpp_rl:
                Intent inp = new Intent(this, PinPaiShangPinKuActivity.class);
                inp.putExtra("from", "管理版");
                startActivity(inp);
                break;
            // Packs the full state under the same keys initInfo reads, so the caller can pass it
            // back on the next opening and restore the selections.
            case R.id.add_zu:
                WUYEApplication app = (WUYEApplication) getApplicationContext();
                Bundle bundles = new Bundle();
                bundles.putString("name", name);
                bundles.putString("fenlei", fenlei);
                bundles.putString("pinpai", pinpai);
                bundles.putBoolean("youhuo", isYouhuo);
                bundles.putBoolean("wuhuo", isWuhuo);
                bundles.putBoolean("shijian", isShijian);
                bundles.putBoolean("xiaoliang", isXiaoliang);
                bundles.putString("fenlei_n", fenlei_n);
                bundles.putString("pinpai_n", pinpai_n);
                app.send(bundles);
                this.finish();
                break;
            case R.id.chongzhi:
                Chongzhi();
                break;
            case R.id.wuhuo_rl:
                // Toggling 无货 also clears 有货, so at most one stock state is selected. Pressing it
                // again deselects it and leaves neither selected.
                isWuhuo = isWuhuo ? false : true;
                if (isYouhuo) {
                    isYouhuo = false;
                    youhuo_iv.setImageResource(R.mipmap.head_juxing);
                }
                if (isWuhuo) {
                    wuhuo_iv.setImageResource(R.mipmap.head_xuanze);
                } else {
                    wuhuo_iv.setImageResource(R.mipmap.head_juxing);
                }
                break;
            case R.id.youhuo_rl:
                isYouhuo = isYouhuo ? false : true;
                if (isWuhuo) {
                    isWuhuo = false;
                    wuhuo_iv.setImageResource(R.mipmap.head_juxing);
                }
                if (isYouhuo) {
                    youhuo_iv.setImageResource(R.mipmap.head_xuanze);
                } else {
                    youhuo_iv.setImageResource(R.mipmap.head_juxing);
                }
                break;
            // The sort options are exclusive: selecting 销量 clears 时间, while deselecting leaves
            // both off.
            case R.id.xiaoliang_rl:
                isXiaoliang = isXiaoliang ? false : true;
                if (isXiaoliang) {
                    isShijian = false;
                    shijian_iv.setImageResource(R.mipmap.head_juxing);
                    xiaoliang_iv.setImageResource(R.mipmap.head_xuanze);
                } else {
                    xiaoliang_iv.setImageResource(R.mipmap.head_juxing);
                }
                break;
            case R.id.shijian_rl:
                isShijian = isShijian ? false : true;
                if (isShijian) {
                    isXiaoliang = false;
                    shijian_iv.setImageResource(R.mipmap.head_xuanze);
                    xiaoliang_iv.setImageResource(R.mipmap.head_juxing);
                } else {
                    shijian_iv.setImageResource(R.mipmap.head_juxing);
                }
                break;

        }
    }

    /**
     * Paints the icons from the restored state. If both sort flags arrive true, the 销量 block runs
     * last and its icon ends up selected while isShijian stays true.
     */
    private void initSelect() {
        if (isYouhuo) {
            youhuo_iv.setImageResource(R.mipmap.head_xuanze);
        } else {
            youhuo_iv.setImageResource(R.mipmap.head_juxing);
        }
        if (isWuhuo) {
            wuhuo_iv.setImageResource(R.mipmap.head_xuanze);
        } else {
            wuhuo_iv.setImageResource(R.mipmap.head_juxing);
        }
        if (isShijian) {
            shijian_iv.setImageResource(R.mipmap.head_xuanze);
            xiaoliang_iv.setImageResource(R.mipmap.head_juxing);
        } else {
            shijian_iv.setImageResource(R.mipmap.head_juxing);
        }
        if (isXiaoliang) {
            shijian_iv.setImageResource(R.mipmap.head_juxing);
            xiaoliang_iv.setImageResource(R.mipmap.head_xuanze);
        } else {
            xiaoliang_iv.setImageResource(R.mipmap.head_juxing);
        }
        // Each text row is keyed on the id, not the name. A non-empty id with a null name shows
        // nothing, and an empty id hides any leftover name.
        if (pinpai == null || pinpai.equals("")) {
            sxpp_tv.setText("");
        } else {
            sxpp_tv.setText(pinpai_n);
        }
        if (fenlei == null || fenlei.equals("")) {
            sxfl_tv.setText("");
        } else {
            sxfl_tv.setText(fenlei_n);
        }
    }
}
