/*
 * Builds and submits a return order from a management screen. The user picks a salesperson
 * (prefilled from stored employee data or chosen in a list dialog) and a customer (delivered back
 * through an EventBus StrEvent). Goods come from a product picker or from a scanned code that runs
 * a goods search. Each added Goodslist raises the running totals sp_num and sp_price and rebuilds
 * the swipe list adapter, and swiping to delete subtracts the same amounts. On submit, CouldPost
 * checks the goods, the salesperson tag and the customer tag in that order, then TjPost turns the
 * header and item maps into one request and closes the screen once it succeeds.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理版-新增退货单
 */
public class GlXzthdAty extends AutoLayoutActivity implements WUYEApplication.ShuaXinListener, View.OnClickListener {
    private LinearLayout gl_add_ll;
    private RelativeLayout gl_jbr_rl;
    private RelativeLayout gl_spxq_rl;
    /**
     * Session id read from the "USERDATE" preferences; it is appended to every request URL and is
     * an empty string when nothing is stored.
     */
    private String sion;
    private TextView ywly_tv;
    private TextView xzkh_tv;
    private InScrollListview2 xiugai_lv;
    /**
     * Goods lines in the order they were added; the adapter, the running totals and the submitted
     * items are all built from it.
     */
    private List<Goodslist> list;
    private DingdanXiangqingAdapter adapter;
    private Switch tuishou_s;
    private String post_url;
    private LoaddialogUtil loaddialog;
    /**
     * Goods search URL used when a scanned code is looked up.
     */
    private String s2;
    private RelativeLayout gl_ddbh_rl;
    private TextView gl_num;
    private ImageView gl_add;
    private ImageView gl_saoma;
    private TextView gl_number;
    private TextView gl_price;
    /**
     * Running sum of the amounts of every line in list; each add or delete changes it by that
     * line's amount.
     */
    private int sp_num;
    /**
     * Running total shown in gl_price: the sum of amount times price divided by 100 over all
     * lines, e.g. amount 3 at price "1250" adds 37.5.
     */
    private double sp_price;

    /**
     * The order matters: initInfo sets the session, URLs and loading dialog that later steps use,
     * and initView creates list before any result can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_gl_xzthd);
        EventBus.getDefault().register(this);
        initInfo();
        initTitle();
        initView();
        linitSwipLv();
    }

    /**
     * Only "选择客户" events are handled; the customer id goes into the tag, which CouldPost and
     * TjPost read as the chosen customer.
     */
    @Subscribe
    public void OnEvent(StrEvent event) {
        if (event.getMsg().equals("选择客户")) {
            xzkh_tv.setText(event.getName());
            xzkh_tv.setTag(event.getId());
        }
    }

    /**
     * Undoes both registrations made at creation, the application listener from initInfo and
     * EventBus from onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((WUYEApplication) getApplication()).removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    private void initInfo() {
        loaddialog = new LoaddialogUtil(this);

        WUYEApplication app = (WUYEApplication) getApplication();
        // Registering as ShuaXinListener is what lets the application invoke callback on this
        // screen.
        app.addListener(this);
        SharedPreferences sharedPref = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = sharedPref.getString("sessionId", "");

        s2 = Constant.INTERFACE + "/wap/goods.SearchGoods/queryGoods?sessionid=" + sion;
        post_url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/retGoods?sessionid=" + sion;
    }

    private void initView() {
        tuishou_s = (Switch) findViewById(R.id.tuishou_s);
        xzkh_tv = (TextView) findViewById(R.id.xzkh_tv);
        ywly_tv = (TextView) findViewById(R.id.ywly_tv);
        xiugai_lv = (InScrollListview2) findViewById(R.id.xiugai_lv);
        // list is created here, so results that reach onActivityResult depend on initView having
        // run first.
        list = new ArrayList<Goodslist>();

        gl_ddbh_rl = (RelativeLayout) findViewById(R.id.gl_ddbh_rl);

        gl_spxq_rl = (RelativeLayout) findViewById(R.id.gl_spxq_rl);
        gl_spxq_rl.setOnClickListener(this);
        gl_jbr_rl = (RelativeLayout) findViewById(R.id.gl_jbr_rl);
        gl_jbr_rl.setOnClickListener(this);
        gl_add_ll = (LinearLayout) findViewById(R.id.gl_add_ll);

        gl_add = (ImageView) findViewById(R.id.gl_add);
        gl_add.setOnClickListener(this);
        gl_saoma = (ImageView) findViewById(R.id.gl_saoma);
        gl_saoma.setOnClickListener(this);

        gl_number = (TextView) findViewById(R.id.gl_number);
        gl_price = (TextView) findViewById(R.id.gl_price);
        gl_num = (TextView) findViewById(R.id.gl_num);

        // The stored empName and empNo prefill the salesperson; the tag holds the number, and
        // CouldPost only checks that the tag is set.
        String jbr_name = SharedTools.getShared("empName", this);
        String jbr_id = SharedTools.getShared("empNo", this);
        // With no stored name, the tag stays null until a salesperson is picked in the dialog.
        if (jbr_name != null && !jbr_name.equals("")) {
            ywly_tv.setText(jbr_name);
            ywly_tv.setTag(jbr_id);
        }
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        // The title bar's right-hand text acts as the submit button and is routed through onClick
        // to TjPost.
        add_zu_tv.setText(getResources().getString(R.string.提交));
        add_zu_tv.setOnClickListener(this);
        tittle_tv.setText(getResources().getString(R.string.新增退货单));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Dispatches by view id: submit, salesperson dialog, product picker, scanner, or customer
     * list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_zu:
                TjPost();
                break;
            case R.id.gl_jbr_rl:
                // The dialog loads the salesperson list from this URL; a selection sets both the
                // shown name and the tag id.
                String list_url3 = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/listCustSales?sessionid=" + sion;
                MyDialog.LoadListDialog(this, list_url3, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        ywly_tv.setText(value);
                        ywly_tv.setTag(id);
                    }
                });
                break;
            case R.id.gl_add:
                Intent iadd = new Intent(this, ProductActivity.class);
                iadd.putExtra("id", "");
                iadd.putExtra("dingtui", "退货2");
                // onActivityResult tells this flow apart by result code 2000, not by the request
                // code.
                startActivityForResult(iadd, 2000);
                break;
            case R.id.gl_saoma:
                Intent ixiugai = new Intent(this, MipcaActivityCapture.class);
                ixiugai.putExtra("nali", "修改订单");
                // The scanner is expected to return result code 1000 with the code under
                // "assetLabelNo".
                startActivityForResult(ixiugai, 1000);
                break;
            case R.id.gl_spxq_rl:
                Intent i_kehu = new Intent(this, GlKhlbAty.class);
                i_kehu.putExtra("what", "选择客户");
                // Started without a result; the choice comes back through OnEvent instead.
                startActivity(i_kehu);
                break;
        }
    }

    /**
     * Does nothing when CouldPost fails; otherwise it sends "aapRetorder" as the header map and
     * "retorderItems" as one map per line of list.
     */
    private void TjPost() {
        if (CouldPost()) {
            Map<String, Object> map = new HashMap<String, Object>();
            Map<String, Object> map1 = new HashMap<String, Object>();
            List<Map<String, Object>> map_list = new ArrayList<Map<String, Object>>();
            // The customer id stored in the tag by OnEvent.
            map1.put("buyerId", xzkh_tv.getTag());
            map1.put("payTypeId", 3);
            map1.put("markstar", 0);
            map1.put("n1", 0);
            map1.put("n2", 0);
            map1.put("n3", 0);
            map1.put("n4", 0);
            map1.put("n5", 0);
            // shipTime is today's date as eight digits in year, month, day order, formatted with
            // the US locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
            String str_time = formatter.format(new Date(System.currentTimeMillis()));
            map1.put("shipTime", str_time);
            map1.put("flatId", 1);
            // The header carries the shown salesperson name, not the id kept in the tag.
            map1.put("creator", ywly_tv.getText());
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map3 = new HashMap<String, Object>();
                map3.put("dealId", 0);
                map3.put("dealNo", "");
                map3.put("skuId", list.get(i).getSku_id());
                map3.put("pkgId", 0);
                map3.put("pkgName", "");
                // Prices are parsed as doubles and truncated to int, so "1250.7" is sent as 1250.
                int price = (int) Double.parseDouble(list.get(i).getPrice());
                int oprice = (int) Double.parseDouble(list.get(i).getO_price());
                map3.put("price", price);
                map3.put("oPrice", oprice);
                map3.put("amount", list.get(i).getAmount());
                map3.put("oAmount", 0);
                map3.put("s1", list.get(i).getRemark());
                map3.put("reasonId", 0);
                map3.put("reason", "");
                map3.put("dimType", list.get(i).getDim_type());
                // This header key is overwritten on each pass, so after the loop it holds the last
                // line's amount.
                map1.put("amountUnit", list.get(i).getAmount());
                // Every line gets the same retStorage value, 1 while the switch is on and 2 while
                // it is off.
                if (tuishou_s.isChecked()) {
                    map3.put("retStorage", 1);
                } else {
                    map3.put("retStorage", 2);
                }
                map_list.add(map3);
            }
            map.put("aapRetorder", map1);
            map.put("retorderItems", map_list);
            // On success the StrEvent lets other subscribers react to the new return order before
            // this screen finishes.
            Xpost.post(this, post_url, map, new SetSuccesClick() {
                @Override
                public void Set(String result) {
                    ShowToast.Show(GlXzthdAty.this, "新增退货单成功");
                    EventBus.getDefault().post(new StrEvent("新增退货单成功"));
                    finish();
                }
            });
        }
    }

    /**
     * Checks run in order and only the first missing item is reported with a toast; it returns
     * true only when goods, salesperson tag and customer tag are all present.
     */
    private boolean CouldPost() {
        boolean is = false;
        if (list == null || list.size() == 0) {
            ShowToast.Show(this, getResources().getString(R.string.请选择商品));
        } else if (ywly_tv.getTag() == null) {
            ShowToast.Show(this, getResources().getString(R.string.请选择业务来源));
        } else if (xzkh_tv.getTag() == null) {
            ShowToast.Show(this, getResources().getString(R.string.请选择客户));
        } else {
            is = true;
        }
        return is;
    }

    /**
     * Branches on resultCode; any other code, such as a cancel, leaves the list and totals
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2000) {
            Goodslist gl = (Goodslist) data.getExtras().getSerializable("bean");
            list.add(gl);

            // Example: a line with amount "3" and price "1250" raises sp_num by 3 and sp_price by
            // 3 × 12.5 = 37.5, shown as "$37.5".
            sp_num = sp_num + Integer.parseInt(gl.getAmount());
            double jiage = Double.parseDouble(gl.getPrice()) / 100;
            int num = Integer.parseInt(gl.getAmount());
            sp_price = sp_price + num * jiage;

            gl_price.setText("$" + sp_price);
            gl_num.setText(sp_num + "");
            // A new adapter is built over the same list on every change instead of notifying the
            // existing one.
            adapter = new DingdanXiangqingAdapter(this, list);
            adapter.setFrom("管理版");
            xiugai_lv.setAdapter(adapter);
            // The totals row is shown once the first line exists and stays visible after later
            // deletes.
            gl_add_ll.setVisibility(View.VISIBLE);
        } else if (resultCode == 1000) {
            String number = data.getExtras().getString("assetLabelNo");
            // The scanned code becomes the search key for a goods lookup.
            onLoadShangPinSousuo(number);
        }
    }

    /**
     * Gives every row one red delete item, 90dp wide, and wires its click to remove the line and
     * adjust the totals.
     */
    private void linitSwipLv() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        GlXzthdAty.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle(getResources().getString(R.string.删除));
                // set item title fontsize
                openItem.setTitleSize(20);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        xiugai_lv.setMenuCreator(creator);

        // The amounts are subtracted before list.remove, because they are read from the line at
        // position; removing first would subtract the next line's values.
        xiugai_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                sp_num = sp_num - Integer.parseInt(list.get(position).getAmount());
                gl_num.setText(sp_num + "");
                double jiage = Double.parseDouble(list.get(position).getPrice()) / 100;
                int num = Integer.parseInt(list.get(position).getAmount());
                sp_price = sp_price - num * jiage;
                gl_price.setText("$" + sp_price);

                list.remove(position);
                adapter = new DingdanXiangqingAdapter(GlXzthdAty.this, list);
                adapter.setFrom("管理版");
                xiugai_lv.setAdapter(adapter);

                // With this library, returning false lets the swipe menu close after the click.
                return false;
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 90dp at density 1.5 gives 135.5, which truncates to 135.
     */
    public int dp2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Called by the application as a ShuaXinListener; the Bundle is ignored and the order number
     * row is shown.
     */
    @Override
    public void callback(Bundle b) {
        gl_ddbh_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Searches goods by the scanned code with buyer_id 0, start 0 and limit 5, and only the first
     * hit is offered in DingdanDialog.
     */
    private void onLoadShangPinSousuo(String catid) {
        Map<String, Object> map = new HashMap<String, Object>();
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
            public void onFailure(HttpException arg0, String arg1) {
                loaddialog.dismissLoadingDialog();
                Toast.makeText(GlXzthdAty.this, getResources().getString(R.string.请求失败), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                loaddialog.dismissLoadingDialog();
                Log.i("sousuo", String.valueOf(arg0.result));
                System.out.println(arg0.result);
                // A null body is ignored silently, while an empty result list shows the "没有该商品"
                // toast.
                if (arg0.result != null) {
                    Gson gson = new Gson();
                    final ShangPinListBean tp = gson.fromJson(arg0.result, ShangPinListBean.class);
                    if (tp.getResultlist().size() != 0) {
                        ResultListBean item = tp.getResultlist().get(0);
                        DingdanDialog.Show(item, GlXzthdAty.this, new GoodlistClick() {
                            @Override
                            public void Set(Goodslist gl) {
                                sp_num = sp_num + Integer.parseInt(gl.getAmount());
                                gl_num.setText(sp_num + "");
                                double jiage = Double.parseDouble(gl.getPrice()) / 100;
                                int num = Integer.parseInt(gl.getAmount());
                                sp_price = num * jiage + sp_price;
                                gl_price.setText("$" + sp_price);
                                list.add(gl);
                                adapter = new DingdanXiangqingAdapter(getApplicationContext(), list);
                                adapter.setFrom("管理版");
                                xiugai_lv.setAdapter(adapter);
                                gl_add_ll.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有该商品));
                    }
                }
            }
        });
    }

    /**
     * With no connection, onFailure is called at once on the caller's thread and onStart is never
     * invoked; otherwise the shared MyHttpClient sends the request.
     */
    public <T> void post(String url, Map<String, Object> params,
                         RequestCallBack<T> callback) {
        if (NetCheckUtil.checkConnection(getApplicationContext()) == false) {
            HttpException error = new HttpException("网络错误请检查网络");
            callback.onFailure(error, "");
        } else {
            MyHttpClient.getInstance(this).post(url, params, callback);
        }
    }
}
