/*
 * Builds a stock-transfer form: the user picks a source and a target warehouse, a handler and
 * goods, then submits everything as one request. Goods arrive either from a product picker started
 * for a result or from a barcode scan that is looked up and confirmed in a dialog. Each item is
 * appended both to list, which the adapter shows, and to al, which holds the request rows. The two
 * lists stay index-aligned so a swipe delete can remove the same position from both. Chosen
 * warehouse and handler ids live in the tags of their TextViews, which couldPost checks before
 * Post sends them.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.ui.dialog.DingdanDialog;
import com.talnoro.wuye.ui.myinterface.GoodlistClick;
import com.talnoro.wuye.ui.widget.InScrollListview2;
import com.talnoro.wuye.util.DatePicker3Util;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LsKcdbAty extends AutoLayoutActivity implements View.OnClickListener {
    private RelativeLayout dcck_rl, // 调出仓库
            drck_rl, // 调入仓库
            jbr_rl, // 经办人
            dbsj_rl;// 调拨时间
    private ImageView add, saoma;
    private TextView dcck_tv, drck_tv, jbr_tv, dbsj_tv;
    private InScrollListview2 sp_lv;
    /**
     * Goods shown in the list view. onBackPressed and the back button use its size to choose
     * between closing and asking through MyDialog, and couldPost refuses an empty list.
     */
    private List<Goodslist> list;
    /**
     * sion is the session id read in initInfo, or an empty string if none is stored. s2 is the
     * transfer-creation endpoint and load_md the warehouse query endpoint, and both carry that
     * session id.
     */
    private String sion, s2, load_md;
    private DingdanXiangqingAdapter adapter;
    private LinearLayout sp_ll;

    /**
     * Year, zero-based month and day used to seed the date picker. They start at today and are
     * overwritten by whatever seletTime last picked.
     */
    public int yy, mm, dd;

    /**
     * Request rows sent as flowList, one map per entry of list at the same index. Every add and
     * remove must touch both lists, or a swipe delete drops the wrong row.
     */
    private ArrayList<Map<String, Object>> al = new ArrayList<Map<String, Object>>();

    @Override
    public void onBackPressed() {
        // With nothing selected the screen closes directly; otherwise MyDialog is shown so that
        // picked goods are not discarded without asking.
        if (list.size() == 0) {
            finish();
        } else {
            MyDialog.ShowDialog(this);
        }
    }

    /**
     * initInfo runs first so list and the URLs exist before any listener can fire. initView must
     * come before linitSwipLv because linitSwipLv configures the sp_lv found there.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_ls_kcdb);
        initInfo();
        initTitle();
        initView();
        linitSwipLv();
    }

    private void linitSwipLv() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem openItem = new SwipeMenuItem(LsKcdbAty.this);
                openItem.setBackground(new ColorDrawable(Color.RED));
                // The delete button is 90 dp wide, converted by dp2px for the current screen
                // density.
                openItem.setWidth(dp2px(90));
                openItem.setTitle(getResources().getString(R.string.删除));
                openItem.setTitleSize(20);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        sp_lv.setMenuCreator(creator);
        sp_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                double dj = Double.parseDouble(list.get(position).getPrice()) / 100;
                int num = Integer.parseInt(list.get(position).getAmount());
                // position indexes both list and al because they are filled in the same order. The
                // adapter is then rebuilt from list instead of being notified of the change.
                list.remove(position);
                al.remove(position);
                adapter = new DingdanXiangqingAdapter(LsKcdbAty.this, list);
                adapter.setHavehuohao(true);
                sp_lv.setAdapter(adapter);
                return false;
            }
        });
    }

    private void initInfo() {
        // A missing session id falls back to an empty string, so the URLs are still built but
        // carry an empty sessionid.
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        s2 = Constant.INTERFACE + "/wap_mgr/stocks.DhdMgr/addDhd?sessionid=" + sion;
        load_md = Constant.INTERFACE + "/wap_mgr/stocks.StoreMgr/queryStore?sessionid=" + sion;
        list = new ArrayList<Goodslist>();
        Calendar c = Calendar.getInstance();
        yy = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2, which is the form the date picker
        // expects.
        mm = c.get(Calendar.MONTH);
        dd = c.get(Calendar.DAY_OF_MONTH);


    }

    private void initView() {
        sp_ll = (LinearLayout) findViewById(R.id.sp_ll);
        add = (ImageView) findViewById(R.id.add);
        saoma = (ImageView) findViewById(R.id.saoma);
        sp_lv = (InScrollListview2) findViewById(R.id.sp_lv);
        dcck_tv = (TextView) findViewById(R.id.dcck_tv);
        drck_tv = (TextView) findViewById(R.id.drck_tv);
        dbsj_tv = (TextView) findViewById(R.id.dbsj_tv);
        jbr_tv = (TextView) findViewById(R.id.jbr_tv);
        dcck_rl = (RelativeLayout) findViewById(R.id.dcck_rl);
        drck_rl = (RelativeLayout) findViewById(R.id.drck_rl);
        jbr_rl = (RelativeLayout) findViewById(R.id.jbr_rl);
        dbsj_rl = (RelativeLayout) findViewById(R.id.dbsj_rl);
        dbsj_rl.setOnClickListener(this);
        dcck_rl.setOnClickListener(this);
        drck_rl.setOnClickListener(this);
        jbr_rl.setOnClickListener(this);
        add.setOnClickListener(this);
        saoma.setOnClickListener(this);
        //设置日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // Shows today's date, for example 2017-03-09. Post does not send this text; it stamps its
        // own time.
        String now = df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
        dbsj_tv.setText(now);
        String jbr_name = SharedTools.getShared("empName", this);
        String jbr_id = SharedTools.getShared("empNo", this);
        // Defaults the handler to the logged-in employee from shared storage. The tag holds empNo,
        // which couldPost treats as a chosen handler. If no name is stored the tag stays null and
        // the user must pick one.
        if (jbr_name != null && !jbr_name.equals("")) {
            jbr_tv.setText(jbr_name);
            jbr_tv.setTag(jbr_id);
        }
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setOnClickListener(this);
        add_zu_tv.setText(getResources().getString(R.string.提交));
        tittle_tv.setText(getResources().getString(R.string.库存调拨));
        // Mirrors onBackPressed so the title-bar back button and the system back key behave alike.
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (list.size() == 0) {
                    finish();
                } else {
                    MyDialog.ShowDialog(LsKcdbAty.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // map1 is final and assigned separately in each case. The paging keys request the first
        // 100 warehouses.
        final Map<String, Object> map1;
        switch (v.getId()) {
            case R.id.add:
                Intent iadd = new Intent(this, ProductActivity.class);
                // Starts the product picker with an empty id and the mode string as given. Its
                // result is handled in onActivityResult under resultCode 2000.
                iadd.putExtra("id", "");
                iadd.putExtra("dingtui", "选货21");
                startActivityForResult(iadd, 2000);
                break;
            case R.id.add_zu:
                Post();
                break;
            case R.id.dbsj_rl:
                seletTime();
                break;
            case R.id.dcck_rl:
                map1 = new HashMap<String, Object>();
                map1.put("start", 0);
                map1.put("limit", 100);
                // The dialog loads warehouses from load_md. The chosen id goes into the tag, which
                // Post sends as owhId.
                MyDialog.LoadListDialog2(this, map1, load_md, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        dcck_tv.setText(value);
                        dcck_tv.setTag(id);
                    }
                });
                break;
            case R.id.drck_rl:
                map1 = new HashMap<String, Object>();
                map1.put("start", 0);
                map1.put("limit", 100);
                // Uses the same warehouse list as the source picker. This tag is sent as iwhId.
                MyDialog.LoadListDialog2(this, map1, load_md, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        drck_tv.setText(value);
                        drck_tv.setTag(id);
                    }
                });
                break;
            case R.id.saoma:
                Intent ixiugai = new Intent(this, MipcaActivityCapture.class);
                ixiugai.putExtra("nali", "修改订单");
                // The scanner's result is handled in onActivityResult under resultCode 1000.
                startActivityForResult(ixiugai, 1000);
                break;
            case R.id.jbr_rl:
                String list_url3 = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/listCustSales?sessionid=" + sion;
                // Picking a handler here overwrites both the name and the tag set from the
                // defaults in initView.
                MyDialog.LoadListDialog(this, list_url3, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        jbr_tv.setText(value);
                        jbr_tv.setTag(id);
                    }
                });
                break;
        }

    }

    private void Post() {
        if (couldPost()) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Ids are read from the view tags, not from the visible text.
            map.put("owhId", dcck_tv.getTag());
            map.put("iwhId", drck_tv.getTag());
            //设置日期格式
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);//设置日期格式
            // orderDay is the time of submission, for example 2017-03-09 14:05:00, and is
            // independent of dbsj_tv.
            String now = df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
            map.put("orderDay", now);
            // operName is included only when the handler text is non-empty, and only the name is
            // sent, not the id in the tag.
            if (jbr_tv.getText().toString() != null && !jbr_tv.getText().toString().equals("")) {
                map.put("operName", jbr_tv.getText().toString());
            }
            map.put("remark", "");

            // Sends every row in al, one per selected item, in the same order as list.
            map.put("flowList", al);
            Xpost.post(this, s2, map, new SetSuccesClick() {
                @Override
                public void Set(String result) {
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.新建调拨单成功));
                    // Posts a StrEvent for subscribers on the event bus, then closes this screen.
                    EventBus.getDefault().post(new StrEvent("调拨单"));
                    finish();
                }
            });
        }

    }

    /**
     * Checks goods, handler, source and target in that order and shows a toast for the first
     * missing one only. Returns true only when all four are present.
     */
    private boolean couldPost() {
        if (list == null || list.size() == 0) {
            ShowToast.Show(this, getResources().getString(R.string.请选择商品));
            return false;
        }

        if (jbr_tv.getTag() == null) {
            ShowToast.Show(this, getResources().getString(R.string.请选择经办人));
            return false;
        }
        if (dcck_tv.getTag() == null) {
            ShowToast.Show(this, getResources().getString(R.string.请选择调出仓库));
            return false;
        }

        if (drck_tv.getTag() == null) {
            ShowToast.Show(this, getResources().getString(R.string.请选择调入仓库));
            return false;
        }


        return true;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on resultCode, not requestCode. 2000 carries a batch of picked goods and 1000 a
        // scanned label.
        if (resultCode == 2000) {
            Bundle b = data.getExtras();
            // Items are stored as serializable extras keyed "0", "1" and so on up to num-1, so a
            // num of 3 reads keys "0", "1" and "2". A missing num reads as 0 and adds nothing.
            int num_xh = b.getInt("num");
            for (int i = 0; i < num_xh; i++) {
                Goodslist gl = (Goodslist) b.getSerializable("" + i);
                list.add(gl);
                double dj = Double.parseDouble(gl.getPrice()) / 100;
                int num = Integer.parseInt(gl.getAmount());
                // Each request row copies the sku id, the amount as stocks, the dim type and the
                // remark, keeping al in step with list.
                Map<String, Object> hm = new HashMap<String, Object>();
                hm.put("skuId", gl.getSku_id());
                hm.put("stocks", gl.getAmount());
                hm.put("dimType", gl.getDim_type());
                hm.put("remark", gl.getRemark());
                al.add(hm);
            }
            // The adapter is recreated over the whole list, and the goods section, which may still
            // be hidden, is revealed.
            adapter = new DingdanXiangqingAdapter(this, list);
            adapter.setHavehuohao(true);
            sp_lv.setAdapter(adapter);
            sp_ll.setVisibility(View.VISIBLE);
        } else if (resultCode == 1000) {
            Bundle b = data.getExtras();
            // The scanned label becomes the search key for the goods lookup.
            String number = b.getString("assetLabelNo");
            onLoadShangPinSousuo(number);
        }

    }

    private void onLoadShangPinSousuo(String catid) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Asks for at most five matches, but only the first is offered to the user.
        map.put("buyer_id", 0);
        map.put("search_key", catid);
        map.put("start", 0);
        map.put("limit", 5);
        Xpost.post(LsKcdbAty.this, Constant.INTERFACE + "/wap/goods.SearchGoods/queryGoods?sessionid=" + sion, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShangPinListBean tp = new Gson().fromJson(result, ShangPinListBean.class);
                // An empty result list shows a not-found toast instead of the dialog.
                if (tp.getResultlist().size() != 0) {
                    ResultListBean item = tp.getResultlist().get(0);
                    // The dialog hands back a configured Goodslist. It is appended to list and to
                    // al exactly as in the picker path, so both lists stay aligned.
                    DingdanDialog.Show(item, LsKcdbAty.this, new GoodlistClick() {

                        @Override
                        public void Set(Goodslist gl) {

                            double dj = Double.parseDouble(gl.getPrice()) / 100;
                            int num = Integer.parseInt(gl.getAmount());
                            list.add(gl);
                            adapter = new DingdanXiangqingAdapter(getApplicationContext(), list);
                            adapter.setHavehuohao(true);
                            sp_lv.setAdapter(adapter);
                            sp_ll.setVisibility(View.VISIBLE);
                            Map<String, Object> hm = new HashMap<String, Object>();
                            hm.put("skuId", gl.getSku_id());
                            hm.put("stocks", gl.getAmount());
                            hm.put("dimType", gl.getDim_type());
                            hm.put("remark", gl.getRemark());
                            al.add(hm);
                        }
                    });
                } else {
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有该商品));
                }
            }
        });
    }

    /**
     * Opens a date picker seeded with yy, mm and dd, and stores the picked date back so the next
     * opening starts there.
     */
    private void seletTime() {
        DatePicker3Util.ShowDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                yy = year;
                mm = monthOfYear;
                dd = dayOfMonth;
                // 统一补零为 2017-03-09 这样的格式
                if (monthOfYear + 1 < 10) {
                    if (dayOfMonth < 10) {
                        dbsj_tv.setText(year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
                    } else {
                        dbsj_tv.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                } else {
                    if (dayOfMonth < 10) {
                        dbsj_tv.setText(year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
                    } else {
                        dbsj_tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }
            }
        }, yy, mm, dd);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before the int cast. For
     * example, 90 dp at density 2.0 gives 180.5, which becomes 180.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
