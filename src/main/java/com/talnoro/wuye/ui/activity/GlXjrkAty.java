/*
 * Builds and submits a new stock-in document. The user picks a type from a list loaded from the
 * server, then adds products from a picker screen or by scanning a code and looking it up.
 * Quantity, cost, production date and unit are edited per row in a swipeable list before
 * everything is posted. The activity's list of ResultListBean is the shared state: the inner
 * adapter renders it and writes edits back into it, swipe-delete removes from it, and Post reads
 * it to build the request. After every add or remove, a fresh adapter is created and set on the
 * list view.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.SpztAdapter;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GlXjrkAty extends AutoLayoutActivity implements View.OnClickListener{
    private RelativeLayout gl_rklx_rl,rksj_rl;
    private ImageView gl_add, gl_saoma;
    private TextView gl_rkdh_tv, gl_rksj_tv;
    private SwipeMenuListView gl_lv;
    /**
     * Single source of the rows; the adapter, its text watchers, the swipe listener and Post all
     * read or change this same list.
     */
    private List<ResultListBean> list;
    GlXjrkAdapter adapter;
    /**
     * Filled in initInfo: the product search URL, the submission URL and the session id that both
     * URLs and LoadListDialog append.
     */
    private String s1, s2, sion;
    /**
     * Stays empty until a type is picked in the dialog, and Post refuses to submit while it is
     * empty.
     */
    private String rklx_id = "";// 出入库类型id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_xjrk);
        // Order matters: initView creates the list before linitSwipLv installs a listener that
        // removes from it, and initInfo sets the URLs before any request can be triggered.
        initTitle();
        initInfo();
        initView();
        linitSwipLv();
    }

    private void initInfo() {
        // Falls back to an empty session id when none is stored, and the request URLs are still
        // built with it.
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        s1 = Constant.INTERFACE + "/wap/goods.SearchGoods/queryGoods?sessionid=" + sion;
        s2 = Constant.INTERFACE + "/wap_mgr/stocks.StocksMgr/rk?sessionid=" + sion;

    }

    private void initView() {
        gl_rklx_rl = (RelativeLayout) findViewById(R.id.gl_rklx_rl);
        gl_rklx_rl.setOnClickListener(this);

        rksj_rl = (RelativeLayout) findViewById(R.id.rksj_rl);

        gl_lv = (SwipeMenuListView) findViewById(R.id.gl_lv);
        // The list is created only here, so results from the picker or scanner rely on onCreate
        // having run first.
        list = new ArrayList<ResultListBean>();

        gl_rksj_tv = (TextView) findViewById(R.id.gl_rksj_tv);

        // 实例化SimpleDateFormat，并指定格式化形式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        // This formatted text is later sent unchanged as orderDay, so its pattern decides the
        // submitted time format.
        gl_rksj_tv.setText(str);
        gl_rkdh_tv = (TextView) findViewById(R.id.gl_rkdh_tv);
        gl_add = (ImageView) findViewById(R.id.gl_add);
        gl_saoma = (ImageView) findViewById(R.id.gl_saoma);
        gl_add.setOnClickListener(this);
        gl_saoma.setOnClickListener(this);
        rksj_rl.setOnClickListener(this);


    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);// 提交
        // The submit button's clicks are routed to the add_zu case of onClick, which calls Post.
        add_zu_tv.setText(getResources().getString(R.string.提交));
        add_zu_tv.setOnClickListener(this);
        tittle_tv.setText(getResources().getString(R.string.新建入库));
        back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_zu:
                Post();
                break;
            case R.id.gl_rklx_rl:
                // Only the path is given here; LoadListDialog prefixes Constant.INTERFACE and
                // appends the session id.
                String list_url_zdw = "/wap_mgr/dict.PubDict/listRkdType?sessionid=";
                LoadListDialog(list_url_zdw, new MyDialog.ListClick() {
                    @Override
                    public void set(final String id, String value) {
                        // The label shown to the user and the id sent to the server are kept
                        // separately; only the id is checked in Post.
                        gl_rkdh_tv.setText(value);
                        rklx_id = id;
                    }
                });
                break;
            case R.id.gl_add:
                Intent iadd = new Intent(GlXjrkAty.this, ProductActivity.class);
                // The chosen product comes back through onActivityResult, which looks for result
                // code 1000 and a serializable "bean" extra.
                iadd.putExtra("id", "0");
                iadd.putExtra("dingtui", "选货");
                startActivityForResult(iadd, 1000);
                break;
            case R.id.gl_saoma:
                Intent isaoma = new Intent(GlXjrkAty.this, MipcaActivityCapture.class);
                // The scanner's answer is expected back with result code 2000 and the scanned text
                // in "assetLabelNo".
                isaoma.putExtra("nali", "库存上报");
                startActivityForResult(isaoma, 2000);
                break;
        }
    }

    private void Post() {
        // Validation runs in order, and each failure shows a toast and returns without sending
        // anything: missing type first, then an empty product list.
        if (rklx_id == null || rklx_id.equals("")) {
            ShowToast.Show(GlXjrkAty.this, "请选择入库类型");
            return;
        }
        if (list.size() == 0) {
            ShowToast.Show(GlXjrkAty.this, getResources().getString(R.string.请选择商品));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderDay", gl_rksj_tv.getText().toString());
        // The early return above guarantees a non-empty id by this point, so the chosen id is what
        // gets sent as rkdType.
        if (rklx_id != null && !rklx_id.equals("")) {
            map.put("rkdType", rklx_id);
        } else{
            map.put("rkdType", 0);
        }

        List<Map<String, Object>> map_list = new ArrayList<>();
        // One map per row is built in list order, and the quantity check sits inside the loop, so
        // a single row with an empty quantity aborts the whole submission.
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("skuId", list.get(i).getSku_id());
            if (list.get(i).getRksl() == null || list.get(i).getRksl().equals("")) {
                ShowToast.Show(GlXjrkAty.this, getResources().getString(R.string.请设置入库数量));
                return;
            }
            map1.put("stocks", list.get(i).getRksl());
            // The unit code is sent as a string, so 2 is sent as "2".
            map1.put("dimType", list.get(i).getAmountUnit()+"");
            // The production date is left out for rows still showing the placeholder text, that
            // is, where no date was picked.
            if (!list.get(i).getScrq().equals(getResources().getString(R.string.点击选择日期))) {
                map1.put("prodDate", list.get(i).getScrq());
            }
            // An empty cost is sent as the number 0, while a filled one is sent as the entered
            // string.
            if (list.get(i).getCbdj() == null || list.get(i).getCbdj().equals("")) {
                map1.put("cost", 0);
            } else {
                map1.put("cost", list.get(i).getCbdj());
            }
            map_list.add(map1);
        }
        map.put("flowlist", map_list);
        // The success callback toasts, posts a StrEvent on the default EventBus and closes the
        // screen; nothing here runs when Xpost does not call Set.
        Xpost.post(GlXjrkAty.this, s2, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlXjrkAty.this, getResources().getString(R.string.新建入库成功));
                EventBus.getDefault().post(new StrEvent("新建入库成功"));
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code rather than the request code, and expects data to be present
        // for both codes.
        if (resultCode == 1000) {
            ResultListBean bean = (ResultListBean) data.getExtras().getSerializable("bean");
            list.add(bean);
            // A new adapter is built on every addition, then setSelection scrolls to the newest
            // row; for example, after a third product is added, position 2 is selected.
            adapter = new GlXjrkAdapter(GlXjrkAty.this);
            gl_lv.setAdapter(adapter);
            gl_lv.setSelection(list.size() - 1);
        } else if (resultCode == 2000) {
            //扫二维码
            String saoma_munber = data.getExtras().getString("assetLabelNo");
            // The scanned text is used directly as the product search key.
            onLoadShangPinSousuo(saoma_munber);
        }
    }

    private void onLoadShangPinSousuo(String catid) {
        Map<String, Object> map = new HashMap<>();
        // Asks for at most five matches from the start, but only the first match is added to the
        // list.
        map.put("buyer_id", 0);
        map.put("search_key", catid);
        map.put("start", 0);
        map.put("limit", 5);
        Xpost.post(GlXjrkAty.this, s1, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (result != null) {
                    ShangPinListBean tp = new Gson().fromJson(result, ShangPinListBean.class);
                    // A result counts only when ret_status is "ok"; an empty result list shows the
                    // not-found toast, and any other status shows the failure toast.
                    if (tp.getRet_status().equals("ok")) {
                        if (tp.getResultlist().size() == 0) {
                            ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有此商品));
                        } else {
                            if (tp.getResultlist() != null) {
                                list.add(tp.getResultlist().get(0));
                                adapter = new GlXjrkAdapter(GlXjrkAty.this);
                                gl_lv.setAdapter(adapter);
                            }
                        }
                    } else {
                        ShowToast.Show(getApplicationContext(), getResources().getString(R.string.获取失败));
                    }
                }
            }
        });
    }

    /**
     * Reads the activity's list directly instead of a copy, so counts and rows always reflect the
     * list's current contents.
     */
    public class GlXjrkAdapter extends BaseAdapter {
        private Context context;
        String gl_tp;

        public GlXjrkAdapter(Context context) {
            this.context = context;
            // The image setting is read once per adapter; getView shows images only when this
            // value equals "true".
            gl_tp = SharedTools.getShared("管理图片", context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_gl_xjrk, null);
                vh.iv = (ImageView) view.findViewById(R.id.gl_iv);
                vh.gl_name = (TextView) view.findViewById(R.id.gl_name);
                vh.gl_gg = (TextView) view.findViewById(R.id.gl_gg);
                vh.gl_tm = (TextView) view.findViewById(R.id.gl_tm);
                vh.gl_rkdw_tv = (TextView) view.findViewById(R.id.gl_rkdw_tv);
                vh.gl_scrq = (TextView) view.findViewById(R.id.gl_scrq_et);
                vh.gl_rksl_et = (EditText) view.findViewById(R.id.gl_rksl_et);
                vh.gl_cbdj_et = (EditText) view.findViewById(R.id.gl_cbdj_et);

                vh.gl_rkdw_rl = (RelativeLayout) view.findViewById(R.id.gl_rkdw_rl);
                vh.gl_scrq_rl = (RelativeLayout) view.findViewById(R.id.gl_scrq_rl);
                vh.gl_rkdw_btn = (TextView) view.findViewById(R.id.gl_rkdw_btn);
                // Each EditText carries its current row position as a tag, and recycled views are
                // re-tagged below, so the watchers always know which bean to update.
                vh.gl_rksl_et.setTag(i);
                vh.gl_cbdj_et.setTag(i);
                view.setTag(vh);
                // Watchers are attached only when a view is first inflated. They read the position
                // from the tag rather than capturing i, so a recycled view writes into whichever
                // row it now shows.
                vh.gl_rksl_et.addTextChangedListener(new AttTextWatcher1(vh));
                vh.gl_cbdj_et.addTextChangedListener(new AttTextWatcher2(vh));
            } else {
                vh = (ViewHolder) view.getTag();
                vh.gl_rksl_et.setTag(i);
                vh.gl_cbdj_et.setTag(i);
            }
            // On finger-up, this records which row and which field was touched, and returns false
            // so the EditText still handles the touch itself.
            vh.gl_rksl_et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer) view.getTag();
                        type = 1;
                    }
                    return false;
                }
            });
            vh.gl_cbdj_et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer) view.getTag();
                        type = 2;
                    }
                    return false;
                }
            });
            // When this adapter instance re-renders the row last touched, focus goes back to the
            // same field: type 1 is quantity and type 2 is cost.
            if (index != -1 && index == i) {
                if (type != -1) {
                    if (type == 1) {
                        vh.gl_rksl_et.requestFocus();
                    } else if (type == 2) {
                        vh.gl_cbdj_et.requestFocus();
                    }
                }
            }


            ResultListBean bean = list.get(i);
            // Final copies let the anonymous date and unit listeners reach this row and holder
            // after getView returns.
            final int position = i;
            final ViewHolder holder1 = vh;
            vh.gl_scrq_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePicker3Util.ShowDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // The month from DatePicker is zero-based, so 1 is added, and both
                            // parts are zero-padded; for example, month 8 and day 7 become
                            // "-09-07" after the year.
                            if ((month + 1) < 10) {
                                if (day < 10) {
                                    holder1.gl_scrq.setText(year + "-0" + (month + 1) + "-0" + day);
                                } else {
                                    holder1.gl_scrq.setText(year + "-0" + (month + 1) + "-" + day);
                                }
                            } else {
                                if (day < 10) {
                                    holder1.gl_scrq.setText(year + "-" + (month + 1) + "-0" + day);
                                } else {
                                    holder1.gl_scrq.setText(year + "-" + (month + 1) + "-" + day);
                                }
                            }
                            // The picked date is written back to the bean so that Post can send it
                            // as prodDate.
                            list.get(position).setScrq(holder1.gl_scrq.getText().toString());
                        }
                    });
                }
            });
            if (gl_tp.equals("true")) {
                vh.iv.setVisibility(View.VISIBLE);
                // The old drawable is cleared first so a recycled row does not show the previous
                // product's image while the new one loads.
                vh.iv.setImageDrawable(null);
                if (bean.getImage_path() != null && !bean.getImage_path().equals("")) {
                    FinalImageLoader.getInstance().loadImage("http://img.shop.example" + bean.getImage_path(), vh.iv);
                }
            } else {
                vh.iv.setVisibility(View.GONE);
            }
            vh.gl_name.setText(bean.getGoods_name());
            vh.gl_gg.setText(getResources().getString(R.string.规格) + "：" + bean.getSku_vname());
            vh.gl_tm.setText(getResources().getString(R.string.条码) + "：" + bean.getBarcode());

            // Unit code 1 shows the main unit name and code 2 shows the sub unit name, each with
            // its matching background and label.
            if (list.get(i).getAmountUnit() == 1) {
                vh.gl_rkdw_tv.setText(list.get(i).getUnit_name());
                vh.gl_rkdw_btn.setBackgroundResource(R.drawable.gl_zdw_icon);
                vh.gl_rkdw_btn.setText(getResources().getString(R.string.主单位));
            } else if (list.get(i).getAmountUnit() == 2) {
                vh.gl_rkdw_tv.setText(list.get(i).getSub_uname());
                vh.gl_rkdw_btn.setBackgroundResource(R.drawable.gl_fdw_icon);
                vh.gl_rkdw_btn.setText(getResources().getString(R.string.辅单位));
            }
            vh.gl_rkdw_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping swaps between codes 1 and 2, updating both the views and the bean,
                    // so Post sends the newly chosen dimType.
                    if (list.get(i).getAmountUnit() == 2) {
                        holder1.gl_rkdw_tv.setText(list.get(i).getUnit_name());
                        holder1.gl_rkdw_btn.setBackgroundResource(R.drawable.gl_zdw_icon);
                        holder1.gl_rkdw_btn.setText(getResources().getString(R.string.主单位));
                        list.get(i).setAmountUnit(1);
                    } else if (list.get(i).getAmountUnit() == 1) {
                        holder1.gl_rkdw_tv.setText(list.get(i).getSub_uname());
                        holder1.gl_rkdw_btn.setBackgroundResource(R.drawable.gl_fdw_icon);
                        holder1.gl_rkdw_btn.setText(getResources().getString(R.string.辅单位));
                        list.get(i).setAmountUnit(2);
                    }
                }
            });
            // These setText calls fire the attached watchers, which store the same text back into
            // the bean trimmed; the tags were set above, so they point at row i.
            vh.gl_rksl_et.setText(list.get(i).getRksl());
            vh.gl_cbdj_et.setText(list.get(i).getCbdj());
            vh.gl_scrq.setText(list.get(i).getScrq());
            return view;
        }

        class ViewHolder {
            ImageView iv;
            TextView gl_name, gl_gg, gl_tm, gl_rkdw_tv, gl_scrq;
            EditText gl_rksl_et, gl_cbdj_et;
            RelativeLayout gl_rkdw_rl;
            TextView gl_rkdw_btn;
            RelativeLayout gl_scrq_rl;
        }

        /**
         * Shared by all rows of this adapter, with -1 meaning nothing touched yet; a newly created
         * adapter starts again at -1.
         */
        private Integer index = -1;
        private Integer type = -1;

        private class AttTextWatcher2 implements TextWatcher {
            ViewHolder holder = null;

            public AttTextWatcher2(ViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Uses the tag instead of a captured position, so the cost is stored in the row
                // the recycled view currently shows.
                int position = (Integer) holder.gl_cbdj_et.getTag();
                list.get(position).setCbdj(s.toString().trim());

            }
        }
        private class AttTextWatcher1 implements TextWatcher {
            ViewHolder holder = null;

            public AttTextWatcher1(ViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Stores the trimmed quantity in the tagged row, which is the value Post later
                // checks for emptiness.
                int position = (Integer) holder.gl_rksl_et.getTag();

                list.get(position).setRksl(s.toString().trim());


            }
        }
    }

    /**
     * 侧滑item布局
     */
    private void linitSwipLv() {
        // Every row gets one red delete item, 90dp wide, with a white title.
        final SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(GlXjrkAty.this);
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
        gl_lv.setMenuCreator(creator);
        gl_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The library's position indexes straight into the list; after removal, a fresh
                // adapter redraws the remaining rows.
                list.remove(position);
                adapter = new GlXjrkAdapter(GlXjrkAty.this);
                gl_lv.setAdapter(adapter);
                return false;
            }
        });
    }

    /**
     * 像素转换方法
     */
    public int dp2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so the result is rounded; for example, 90dp at density 1.5
        // gives 135.5, which becomes 135.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 下拉列表dialog
     */
    private void LoadListDialog(String list_url, final MyDialog.ListClick click) {
        // The session id is appended last, so list_url must end with the sessionid parameter name.
        String spzt_url = Constant.INTERFACE + list_url + sion;
        // Loads the options without a loading dialog.
        Xpost.postNodialog(GlXjrkAty.this, spzt_url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ListView lv = new ListView(GlXjrkAty.this);
                SpztAdapter.Spzt spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
                // When the server returns no options, no dialog is shown and nothing changes.
                if (spztbean.getResultlist().size() != 0) {
                    SpztAdapter spztAdapter = new SpztAdapter(GlXjrkAty.this, spztbean);
                    lv.setAdapter(spztAdapter);
                    // The caller's click callback is passed straight through, so the selection
                    // reaches it as an id and a value pair.
                    MyDialog.ShowListDialog(GlXjrkAty.this, lv, click);
                }

            }
        });
    }
}
