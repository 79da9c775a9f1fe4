/*
 * Screen for creating a new order or editing one passed in as a serialized OrderRecordDetailBean
 * under the "bean" extra. Products reach the list in three ways: the product picker returns one
 * through onActivityResult, a barcode scan leads to a product search and dialog, and the swipe
 * menu deletes or replaces a row. Each of these changes also updates the running totals sp_num and
 * sp_price and rebuilds the adapter. The customer arrives as a StrEvent from the customer list
 * screen, while payment, delivery and handler come from list dialogs that keep the chosen id in
 * each TextView's tag. Submitting checks the input with CouldPost, builds a nested map and posts
 * it to the create or edit URL picked in initView. On success it saves payment and delivery
 * defaults to SharedPreferences and closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.ui.dialog.DingdanDialog;
import com.talnoro.wuye.ui.myinterface.GoodlistClick;
import com.talnoro.wuye.ui.widget.InScrollListview2;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The order being built lives in list, and sp_num and sp_price are running totals rather than
 * recomputed sums, so every add, delete or replace must adjust them by the amount and by price/100
 * times amount.
 */
public class GlXzddAty extends AutoLayoutActivity implements View.OnClickListener {
    //备注输入框
    private EditText bz_et;
    //商品列表
    private InScrollListview2 xiugai_lv;
    //选择客户
    private TextView xzkh_tv;
    //商品list
    private List<Goodslist> list;
    //商品详情的适配器
    private DingdanXiangqingAdapter adapter;
    //订单编号
    private RelativeLayout gl_ddbh_rl;
    //商品详情
    private RelativeLayout gl_spxq_rl;
    //支付方式
    private RelativeLayout gl_pay_way_rl;
    //支付方式的值
    private TextView gl_pay_way_tv;
    //配送方式
    private RelativeLayout gl_send_way_rl;
    //配送方式的值
    private TextView gl_send_way_tv;
    //经办人
    private RelativeLayout gl_jbr_rl;
    //经办人的值
    private TextView gl_jbr_tv;
    //获取Sessionid
    private String sion;
    //外层滚动视图
    private ScrollView slv;

    //黑色文本框
    private LinearLayout gl_add_ll;
    //黑色文本框上面的 加
    private ImageView gl_add;
    /**
     * Scan button; the scanned code comes back in onActivityResult and is looked up through
     * onLoadShangPinSousuo.
     */
    private ImageView gl_saoma;
    //黑色文本框上面的 商品数量
    private TextView gl_number;
    //黑色文本框上面的 商品价格
    private TextView gl_price;
    //黑色文本框上面的 商品的总件数
    private TextView gl_num;
    //商品数量
    private int sp_num;
    //商品总价
    private double sp_price;
    /**
     * Shown in onStart and dismissed in onFailure or onSuccess of both product searches.
     */
    private LoaddialogUtil loaddialog;
    //post方法的url
    private String post_url;
    //实体bean
    private OrderRecordDetailBean bean;
    //包 intent里面存的数据
    Bundle bundle;

    /**
     * Taken from the "from" extra; the value "管理版订单" makes the customer, payment, delivery and
     * handler rows read-only. The "" default keeps the equals check in initView working when no
     * extras arrive.
     */
    private String from = "";

    //商品搜索的url
    private String s2;
    //选择的客户的kgId
    private String kg_id;

    /**
     * Order matters: initInfo sets sion before initView builds post_url from it, and initView
     * creates list and finds xiugai_lv before linitSwipLv attaches the swipe menu to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_xzdd);
        // Registered here and unregistered in onDestroy, so onEvent receives the customer picked
        // on the customer list screen while this screen exists.
        EventBus.getDefault().register(this);

        initInfo();
        initTitle();
        initView();
        linitSwipLv();
        // Restores the last submitted payment and delivery choices. Missing keys read as "", and
        // only non-empty names replace the layout text. They are applied only to a new order, so
        // an edited order keeps the values setView took from it.
        SharedPreferences pre = getSharedPreferences("PSFSANDFKFS",
                MODE_PRIVATE);
        psfs = pre.getString("psfs", "");
        fkfs = pre.getString("fkfs", "");
        psfsid = pre.getString("psfsid", "");
        fkfsid = pre.getString("fkfsid", "");
        if (bean == null && psfs != null && psfs.length() > 0)
            gl_send_way_tv.setText(psfs);
        if (bean == null && fkfs != null && fkfs.length() > 0)
            gl_pay_way_tv.setText(fkfs);
        
    }

    /**
     * Only the message "选择客户" is handled. The id goes into kg_id and into the tag of xzkh_tv, and
     * that tag is what the back checks and CouldPost test and what Post sends as buyerId.
     */
    @Subscribe
    public void onEvent(StrEvent event) {
        if (event.getMsg().equals("选择客户")) {
            kg_id = event.getId();
            xzkh_tv.setText(event.getName());
            xzkh_tv.setTag(kg_id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the session id stored under USERDATE and builds s2, the product search URL that both
     * search methods post to.
     */
    private void initInfo() {
        loaddialog = new LoaddialogUtil(this);
        SharedPreferences prefs = getSharedPreferences("USERDATE",
                MODE_PRIVATE);
        sion = prefs.getString("sessionId", "");
        s2 = Constant.INTERFACE + "/wap_mgr/goods.GoodsMgr/queryGoods?sessionid=" + sion;
    }

    // 如果是当前的订单 设置布局
    private void setView() {
        // Copies each goods item of the passed order into list and adds it to the totals. For
        // example, price "1250" with amount "3" adds 3 to sp_num and 12.5 × 3 = 37.5 to sp_price.
        // A price or amount that is not numeric makes parseDouble or parseInt throw.
        for (int i = 0; i < bean.getDeal_info().getGoods_list().size(); i++) {
            Goodslist gl = bean.getDeal_info().getGoods_list().get(i);
            list.add(gl);
            sp_num += Integer.parseInt(gl.getAmount());
            double jiage = Double.parseDouble(gl.getPrice()) / 100;
            int num = Integer.parseInt(gl.getAmount());
            sp_price += jiage * num;
            gl_price.setText("$" + sp_price);
            gl_num.setText(sp_num + "");
        }
        //设置listview的数据适配器
        adapter = new DingdanXiangqingAdapter(this, list);
        // A new adapter is built over the same list instead of notifying the old one; every later
        // change to list does the same.
        adapter.setFrom("管理版");
        xiugai_lv.setAdapter(adapter);
        //打开黑色的文本栏
        gl_add_ll.setVisibility(View.VISIBLE);
        // The buyer id goes into the tag, so the back checks and CouldPost treat the customer as
        // already chosen for an edited order.
        xzkh_tv.setText(bean.getDeal_info().getBuyer_name());
        xzkh_tv.setTag(bean.getDeal_info().getBuyer_id());
        bz_et.setText(bean.getDeal_info().getRemark_s());
        // The payment and delivery ids are kept as tags. Post reads them for a new order, and the
        // edit branch of the success handler saves them.
        gl_pay_way_tv.setText(bean.getDeal_info().getPay_type_cn());
        gl_pay_way_tv.setTag(bean.getDeal_info().getPay_type_id());
        gl_send_way_tv.setText(bean.getDeal_info().getCsg_way_cn());
        gl_send_way_tv.setTag(bean.getDeal_info().getCsg_way_id());
        // Only the text is replaced; the handler tag set earlier in initView from the stored
        // employee number stays.
        gl_jbr_tv.setText(bean.getDeal_info().getCreator());
    }

    //初始化布局
    private void initView() {
        slv = (ScrollView) findViewById(R.id.slv);
        bz_et = (EditText) findViewById(R.id.bz_et);
        xzkh_tv = (TextView) findViewById(R.id.xzkh_tv);
        xiugai_lv = (InScrollListview2) findViewById(R.id.xiugai_lv);
        // list must exist before the extras are read below, because setView adds the order's goods
        // to it.
        list = new ArrayList<>();
        gl_ddbh_rl = (RelativeLayout) findViewById(R.id.gl_ddbh_rl);
        gl_spxq_rl = (RelativeLayout) findViewById(R.id.gl_spxq_rl);
        gl_pay_way_rl = (RelativeLayout) findViewById(R.id.gl_pay_way_rl);
        gl_send_way_rl = (RelativeLayout) findViewById(R.id.gl_send_way_rl);
        gl_jbr_rl = (RelativeLayout) findViewById(R.id.gl_jbr_rl);
        gl_add_ll = (LinearLayout) findViewById(R.id.gl_add_ll);

        gl_add = (ImageView) findViewById(R.id.gl_add);
        gl_add.setOnClickListener(this);
        gl_saoma = (ImageView) findViewById(R.id.gl_saoma);
        gl_saoma.setOnClickListener(this);

        gl_number = (TextView) findViewById(R.id.gl_number);
        gl_price = (TextView) findViewById(R.id.gl_price);
        gl_num = (TextView) findViewById(R.id.gl_num);
        gl_pay_way_tv = (TextView) findViewById(R.id.gl_pay_way_tv);
        gl_send_way_tv = (TextView) findViewById(R.id.gl_send_way_tv);
        gl_jbr_tv = (TextView) findViewById(R.id.gl_jbr_tv);
        // The signed-in employee's stored name and number prefill the handler row. If no name is
        // stored, the layout text stays, and CouldPost refuses to submit while the text equals
        // "选择经办人".
        String jbr_name = SharedTools.getShared("empName", GlXzddAty.this);
        String jbr_id = SharedTools.getShared("empNo", GlXzddAty.this);
        if (jbr_name != null && !jbr_name.equals("")) {
            gl_jbr_tv.setText(jbr_name);
            gl_jbr_tv.setTag(jbr_id);
        }

        // A serialized order under "bean" switches the screen to edit mode; without one, a new
        // order is created.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (OrderRecordDetailBean) bundle.getSerializable("bean");
            from = bundle.getString("from", "");
            if (bean != null)
                setView();
        }
        //如果是null 就add 上传 ，否则就edit  上传
        if (bean == null)
            post_url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/createDeal?sessionid=" + sion;
        else
            post_url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/save_edit?sessionid=" + sion;

        //如果是管理版订单就不能修改这些选项
        if (!from.equals("管理版订单")) {
            // Listeners are attached only here, so in the read-only case these rows ignore taps.
            gl_spxq_rl.setOnClickListener(this);
            gl_pay_way_rl.setOnClickListener(this);
            gl_send_way_rl.setOnClickListener(this);
            gl_jbr_rl.setOnClickListener(this);
        } else {
            // In the read-only case the images iv1 to iv4 in these rows are hidden.
            ImageView iv1 = (ImageView) findViewById(R.id.iv1);
            ImageView iv2 = (ImageView) findViewById(R.id.iv2);
            ImageView iv3 = (ImageView) findViewById(R.id.iv3);
            ImageView iv4 = (ImageView) findViewById(R.id.iv4);
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
        }
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        if (bean == null)
            tittle_tv.setText(getResources().getString(R.string.新增订单));
        else
            tittle_tv.setText(getResources().getString(R.string.编辑订单));

        // While a finger moves over the product list, the outer ScrollView is told not to
        // intercept, so the list keeps horizontal swipes for its menu. Any other action hands
        // control back. Returning false still lets the list handle the event itself.
        xiugai_lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    slv.requestDisallowInterceptTouchEvent(true);
                } else {
                    slv.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * Relabels the header's right-hand text "提交" and routes it to onClick, which submits through
     * Post.
     */
    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setOnClickListener(this);
        add_zu_tv.setText("提交");

        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a customer or any product has been chosen, leaving goes through MyDialog
                // instead of finishing; an empty screen closes at once.
                if (xzkh_tv.getTag() != null) {
                    MyDialog.ShowDialog(GlXzddAty.this);

                } else {
                    if (list.size() != 0)
                        MyDialog.ShowDialog(GlXzddAty.this);
                    else
                        finish();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the header back button, so both ways out behave alike.
        if (xzkh_tv.getTag() != null) {
            MyDialog.ShowDialog(GlXzddAty.this);

        } else {
            if (list.size() != 0)
                MyDialog.ShowDialog(GlXzddAty.this);
            else
                finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击提交
            case R.id.add_zu:
                Post();
                break;
            //点击二维码
            case R.id.gl_saoma:
                // onActivityResult handles a scan only when the result code is 1000, and it reads
                // the code from the "assetLabelNo" extra.
                Intent ixiugai = new Intent(GlXzddAty.this, MipcaActivityCapture.class);
                ixiugai.putExtra("nali", "修改订单");
                startActivityForResult(ixiugai, 1000);
                break;
            //点击选择客户
            case R.id.gl_spxq_rl:
                // Started without a result; the choice comes back later as a StrEvent handled by
                // onEvent.
                Intent i_kehu = new Intent(GlXzddAty.this, GlKhlbAty.class);
                i_kehu.putExtra("what", "选择客户");
                startActivity(i_kehu);
                break;
            //点击支付方式
            case R.id.gl_pay_way_rl:
                String url = Constant.INTERFACE + "/wap_mgr/dict.PubDict/listPayType?sessionid=" + sion;
                // LoadListDialog loads the choices from this URL and calls set with the chosen id
                // and name. The id becomes the tag that Post sends, and the name is shown.
                MyDialog.LoadListDialog(GlXzddAty.this, url, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        gl_pay_way_tv.setText(value);
                        gl_pay_way_tv.setTag(id);
                    }
                });
                break;
            case R.id.gl_send_way_rl:
                String url1 = Constant.INTERFACE + "/wap_mgr/dict.PubDict/listCsgWay?sessionid=" + sion;
                MyDialog.LoadListDialog(GlXzddAty.this, url1, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        gl_send_way_tv.setText(value);
                        gl_send_way_tv.setTag(id);
                    }
                });
                break;
            case R.id.gl_jbr_rl:
                String url2 = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/listCustSales?sessionid=" + sion;
                MyDialog.LoadListDialog(GlXzddAty.this, url2, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        gl_jbr_tv.setText(value);
                        gl_jbr_tv.setTag(id);
                    }
                });
                break;
            //点击加号添加商品
            case R.id.gl_add:
                // The pick is handled in onActivityResult under result code 2000, which reads a
                // Goodslist from the "bean" extra.
                Intent iadd = new Intent(GlXzddAty.this, ProductActivity.class);
                iadd.putExtra("id", "");
                iadd.putExtra("dingtui", "选货2");
                iadd.putExtra("shifoupandian", true);
                startActivityForResult(iadd, 2000);
                break;
            default:
                break;
        }
    }

    /**
     * 上传条件的判断
     *
     * @return
     */
    private boolean CouldPost() {
        // Checks run in order, and only the first missing item is toasted: customer tag, at least
        // one product, payment, delivery, handler. Payment and delivery also pass with no tag if
        // the matching id saved after the last submit is non-empty.
        boolean is = false;
        if (xzkh_tv.getTag() == null) {
            ShowToast.Show(this, "请选择客户");
        } else if (list == null || list.size() == 0) {
            ShowToast.Show(this, "请选择商品");
        } else if (gl_pay_way_tv.getTag() == null && (fkfsid == null || fkfsid.length() == 0)) {
            ShowToast.Show(this, "请选择支付方式");
        } else if (gl_send_way_tv.getTag() == null && (psfsid == null || psfsid.length() == 0)) {
            ShowToast.Show(this, "请选择配送方式");
        } else if (gl_jbr_tv.getText().toString().equals("选择经办人")) {
            ShowToast.Show(this, "请选择经办人");
        } else {
            is = true;
        }
        return is;
    }

    /**
     * The request body is nested maps: aapDealOrdersList holds one map per product, aapDealsBean
     * holds the order header, and a new order also gets aapDealsExtBean. The whole map goes to
     * createDeal or save_edit through post_url.
     */
    private void Post() {
        if (CouldPost()) {
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> map1 = new HashMap<>();
            Map<String, Object> map2 = new HashMap<>();
            List<Map<String, Object>> map_list = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map3 = new HashMap<>();
                map3.put("skuId", list.get(i).getSku_id());
                // price and oPrice both carry the stored price parsed as a number, without the
                // division by 100 used for the on-screen totals.
                map3.put("price", Double.parseDouble(list.get(i).getPrice()));
                map3.put("oPrice", Double.parseDouble(list.get(i).getPrice()));
                map3.put("amount", list.get(i).getAmount());
                map3.put("dimType", list.get(i).getDim_type());
                map3.put("remark", list.get(i).getRemark());
                map_list.add(map3);
            }
            map.put("aapDealOrdersList", map_list);
            // A new order sends customer, delivery, payment, handler and remark. An edit sends
            // only deal id, mod time, flatId and remark, so choices changed on an edited order are
            // not part of the request.
            if (bean == null) {
                map1.put("buyerId", xzkh_tv.getTag());
                // With no tag, meaning nothing was picked on this screen, the id saved after the
                // last successful submit is used.
                if (gl_send_way_tv.getTag() == null)
                    map1.put("csgWayId", psfsid);
                else
                    map1.put("csgWayId", gl_send_way_tv.getTag());
                if (gl_pay_way_tv.getTag() == null)
                    map1.put("payTypeId", fkfsid);
                else
                    map1.put("payTypeId", gl_pay_way_tv.getTag());
                map1.put("flatId", "1");
                map1.put("remarkB", "");
                if (bz_et.getText().toString() == null)
                    map1.put("remarkS", "");
                else
                    map1.put("remarkS", bz_et.getText().toString());
                map1.put("amountUnit", "0");
                map1.put("creator", gl_jbr_tv.getText().toString());
                map2.put("shipTime", "");
                map.put("aapDealsExtBean", map2);
            } else {
                map1.put("dealId", bean.getDeal_info().getDeal_id());
                // The order's mod time is sent back exactly as it was received in the bean.
                map1.put("modTime", bean.getDeal_info().getMod_time());
                map1.put("flatId", 1);
                if (bz_et.getText().toString() == null)
                    map1.put("remarkS", "");
                else
                    map1.put("remarkS", bz_et.getText().toString());
            }
            map.put("aapDealsBean", map1);
            // Set receives the response text. The screen then announces the result over EventBus,
            // saves the shown payment and delivery choices, and finishes.
            Xpost.post(this, post_url, map, new SetSuccesClick() {
                @Override
                public void Set(String result) {
                    if (bean == null) {
                        ShowToast.Show(GlXzddAty.this, "新建订单成功");
                        EventBus.getDefault().post(new StrEvent("新建订单成功"));
                        // After a successful submit the chosen payment and delivery names and ids
                        // are saved as defaults for the next order. A null tag keeps the saved
                        // default id that was sent.
                        SharedPreferences sp = getSharedPreferences("PSFSANDFKFS",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("fkfs",
                                gl_pay_way_tv.getText().toString());
                        editor.putString("psfs", gl_send_way_tv.getText().toString());
                        editor.putString("fkfsid", gl_pay_way_tv.getTag() == null ? fkfsid : gl_pay_way_tv.getTag() + "");
                        editor.putString("psfsid", gl_send_way_tv.getTag() == null ? psfsid : gl_send_way_tv.getTag() + "");
                        // commit writes synchronously before finish, so the next time this screen
                        // opens, onCreate reads the new defaults.
                        editor.commit();
                    } else {
                        ShowToast.Show(GlXzddAty.this, "编辑订单成功");
                        EventBus.getDefault().post(new StrEvent("编辑订单成功"));
                        SharedPreferences sp = getSharedPreferences("PSFSANDFKFS",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("fkfs",
                                gl_pay_way_tv.getText().toString());
                        editor.putString("psfs", gl_send_way_tv.getText().toString());
                        // In the edit branch the ids come straight from the tags, which setView
                        // filled from the order.
                        editor.putString("fkfsid", gl_pay_way_tv.getTag() + "");
                        editor.putString("psfsid", gl_send_way_tv.getTag() + "");
                        editor.commit();
                    }
                    finish();
                }
            });
        }


    }

    /**
     * Payment and delivery names and ids loaded in onCreate from the PSFSANDFKFS preferences. The
     * ids are the fallback that CouldPost and Post use when the matching view has no tag.
     */
    String psfs, fkfs;
    String psfsid, fkfsid;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Branches on resultCode, not requestCode. 2000 carries a chosen product and 1000 a
        // scanned code; any other result, such as a cancel, is ignored and data is not read.
        if (resultCode == 2000) {
            Goodslist gl = (Goodslist) data.getExtras().getSerializable("bean");
            list.add(gl);

            //商品的总件数
            sp_num += Integer.parseInt(gl.getAmount());
            //商品的总价格
            double jiage = Double.parseDouble(gl.getPrice()) / 100;
            int num = Integer.parseInt(gl.getAmount());
            // The label shows "$" plus the double as Java prints it. For example, price "1200"
            // with amount "1" adds 12.0 and shows "$12.0" when it is the only item.
            sp_price += jiage * num;
            gl_price.setText("$" + sp_price);
            gl_num.setText(sp_num + "");

            //设置listview的数据适配器
            adapter = new DingdanXiangqingAdapter(GlXzddAty.this, list);
            adapter.setFrom("管理版");
            xiugai_lv.setAdapter(adapter);
            //打开黑色的文本栏
            gl_add_ll.setVisibility(View.VISIBLE);
        } else if (resultCode == 1000) {
            String number = data.getExtras().getString("assetLabelNo");
            onLoadShangPinSousuo(number);
        }
    }

    //item左右滑动的菜单
    private void linitSwipLv() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row gets two buttons in this order: index 0 deletes and index 1 edits.
            // onMenuItemClick relies on that order.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        GlXzddAty.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(20);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "edit" item
                SwipeMenuItem openItem1 = new SwipeMenuItem(
                        GlXzddAty.this);
                // set item background
                openItem1.setBackground(new ColorDrawable(Color.rgb(0x9B, 0x9B,
                        0x9B)));
                // set item width
                openItem1.setWidth(dp2px(90));
                // set item title
                openItem1
                        .setTitle(getResources().getString(R.string.修改));
                // set item title fontsize
                openItem1.setTitleSize(15);
                // set item title font color
                openItem1.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(openItem1);

            }
        };
        // set creator
        xiugai_lv.setMenuCreator(creator);
        xiugai_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0:
                        //商品的总件数
                        sp_num -= Integer.parseInt(list.get(position).getAmount());
                        gl_num.setText(sp_num + "");
                        //商品的总价格
                        double jiage = Double
                                .parseDouble(list.get(position).getPrice()) / 100;
                        int num = Integer.parseInt(list.get(position).getAmount());
                        sp_price -= jiage * num;
                        gl_price.setText("$" + sp_price);

                        list.remove(position);
                        //商品详情的适配器
                        adapter = new DingdanXiangqingAdapter(GlXzddAty.this, list);
                        adapter.setFrom("管理版");
                        xiugai_lv.setAdapter(adapter);

                        break;
                    case 1:
                        // Searches by barcode when it has any non-space character, otherwise by
                        // goods name. The first hit is offered for editing the item at position.
                        if (list.get(position).getBarcode() == null || list.get(position).getBarcode().replace(" ", "").equals(""))
                            onLoadShangPinSousuo2(list.get(position).getGoods_name(), position);
                        else
                            onLoadShangPinSousuo2(list.get(position).getBarcode(), position);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 90 dp at density 2.75 gives
     * 247.5 + 0.5 = 248.0, so 248, while density 2.0 gives 180.5, cast to 180.
     */
    public int dp2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Searches with buyer_id 0 and at most 5 results, but only the first result is shown in
     * DingdanDialog. The Goodslist the dialog returns is added to the totals and appended to list.
     */
    private void onLoadShangPinSousuo(String catid) {
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", 0);
        map.put("search_key", catid);
        map.put("start", 0);
        map.put("limit", 5);
        // Goes through this class's post, which turns a missing connection into an immediate
        // onFailure.
        post(s2, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                loaddialog.showLoadingDialog();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loaddialog.dismissLoadingDialog();
                Toast.makeText(GlXzddAty.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                loaddialog.dismissLoadingDialog();
                Log.i("sousuo", String.valueOf(res.result));
                // A null body is ignored without a message; an empty result list shows "没有该商品".
                if (res.result != null) {
                    ShangPinListBean tp = new Gson().fromJson(res.result, ShangPinListBean.class);
                    if (tp.getResultlist().size() != 0) {
                        final ResultListBean item = tp.getResultlist().get(0);
                        DingdanDialog.Show(item, GlXzddAty.this, new GoodlistClick() {
                            @Override
                            public void Set(Goodslist gl) {
                                sp_num += Integer.parseInt(gl.getAmount());
                                gl_num.setText(sp_num + "");
                                //商品的总价格
                                double jiage = Double
                                        .parseDouble(gl.getPrice()) / 100;
                                int num = Integer.parseInt(gl.getAmount());
                                sp_price += jiage * num;
                                gl_price.setText("$" + sp_price);

                                list.add(gl);

                                //商品详情的适配器
                                adapter = new DingdanXiangqingAdapter(getApplicationContext(), list);
                                adapter.setFrom("管理版");
                                xiugai_lv.setAdapter(adapter);

                                //打开黑色的文本栏
                                gl_add_ll.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        ShowToast.Show(getApplicationContext(), "没有该商品");

                    }
                }
            }
        });
    }

    /**
     * Same search as onLoadShangPinSousuo, but the dialog also gets the current item at position,
     * and its result replaces that item in place.
     */
    private void onLoadShangPinSousuo2(String catid, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", 0);
        map.put("search_key", catid);
        map.put("start", 0);
        map.put("limit", 5);
        post(s2, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                loaddialog.showLoadingDialog();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loaddialog.dismissLoadingDialog();
                Toast.makeText(GlXzddAty.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                loaddialog.dismissLoadingDialog();
                Log.i("sousuo", String.valueOf(res.result));
                if (res.result != null) {
                    ShangPinListBean tp = new Gson().fromJson(res.result, ShangPinListBean.class);
                    if (tp.getResultlist().size() != 0) {
                        final ResultListBean item = tp.getResultlist().get(0);
                        DingdanDialog.Show2(item, list.get(position), GlXzddAty.this, new GoodlistClick() {
                            @Override
                            public void Set(Goodslist gl) {
                                //商品的总件数
                                sp_num -= Integer.parseInt(list.get(position).getAmount());
                                gl_num.setText(sp_num + "");
                                //商品的总价格
                                double jiage = Double
                                        .parseDouble(list.get(position).getPrice()) / 100;
                                int num = Integer.parseInt(list.get(position).getAmount());
                                sp_price -= jiage * num;
                                gl_price.setText("$" + sp_price);

                                list.remove(position);

                                sp_num += Integer.parseInt(gl.getAmount());
                                gl_num.setText(sp_num + "");
                                //商品的总价格
                                double jiage1 = Double.parseDouble(gl.getPrice()) / 100;
                                int num1 = Integer.parseInt(gl.getAmount());
                                sp_price += jiage1 * num1;
                                gl_price.setText("$" + sp_price);

                                list.add(position, gl);

                                //商品详情的适配器
                                adapter = new DingdanXiangqingAdapter(getApplicationContext(), list);
                                adapter.setFrom("管理版");
                                xiugai_lv.setAdapter(adapter);

                                //打开黑色的文本栏
                                gl_add_ll.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        ShowToast.Show(getApplicationContext(), "没有该商品");

                    }
                }
            }
        });
    }


    /**
     * With no connection, onFailure is called with an HttpException and an empty message, and no
     * request starts, so onStart never runs for that call. Otherwise MyHttpClient sends the
     * request and drives the callback.
     */
    public <T> void post(String url, Map<String, Object> param, final RequestCallBack<T> callBack) {
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException ex = new HttpException("网络错误请检查网络");
            callBack.onFailure(ex, "");
        } else {
            MyHttpClient http = MyHttpClient.getInstance(this);
            http.post(url, param, callBack);
        }
    }
}
