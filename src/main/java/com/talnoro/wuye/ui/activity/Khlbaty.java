/*
 * Shows a paged, searchable customer list fetched from the querySelfCustomer endpoint. onCreate
 * reads the "what" extra and the stored session id to build the URL, wires the title bar and list,
 * then loads the first page. Load posts the paging values plus an optional name filter, and its
 * callback either replaces or appends the adapter's rows depending on the state set when that
 * request was sent, and drops responses from before a later refresh. The
 * Enter key, pull-down and pull-up each set start and state first and then call Load, so those two
 * fields must be set before every request.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.SupermarketListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.KhlbAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class Khlbaty extends AutoLayoutActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    private PullToRefreshView ptrv;
    private ListView gl_khlb_lv;
    private EditText gl_khlb_et;
    private KhlbAdapter adapter;
    /**
     * Mode values written into state; the response callback compares state against them to choose
     * between replacing the list and appending to it.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Offset of the first row requested: 0 for a fresh list, then 10, 20, 30 as the user pulls up.
     * The footer refresh adds a literal 10, which equals limit.
     */
    private int start = 0;
    private int limit = 10;
    private int state = STATE_REFRESH;
    private int generation = 0;

    String et_s;
    /**
     * Passed unchanged to KhlbAdapter; initInfo overwrites this default, and getStringExtra gives
     * null when the extra is absent.
     */
    private String what="";
    private String sion;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_khlb);
        initInfo();
        initTitle();
        initView();
        Load();
    }

    /**
     * Posts start, limit and the current search text to url, then fills the list from the parsed
     * SupermarketListBean.
     */
    private void Load() {
        if (state == STATE_REFRESH) {
            generation++;
        }
        final int reqState = state;
        final int reqGen = generation;
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("limit", limit);
        if (gl_khlb_et.getText().toString() != null && !gl_khlb_et.getText().toString().equals("")) {

            // buyer_name is added only for non-empty text, so a blank box sends just the paging
            // values.
            map.put("buyer_name", gl_khlb_et.getText().toString());
        }
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (reqGen != generation) {
                    return;
                }
                SupermarketListBean bean = new Gson().fromJson(result, SupermarketListBean.class);
                if (bean.getResultlist().size() != 0) {
                    // The state captured when the request was sent decides replace or append.
                    if (reqState == STATE_REFRESH) {
                        adapter.setItems(bean.getResultlist());
                    }
                    if (reqState == STATE_MORE) {
                        adapter.addItems(bean.getResultlist());
                    }
                } else {
                    // An empty page on refresh clears the list (setItems with no rows) and reports
                    // no such customer; on load-more, appending nothing keeps the existing rows
                    // and reports that there are no more.
                    if (reqState == STATE_REFRESH) {
                        adapter.setItems(bean.getResultlist());
                        ShowToast.Show(Khlbaty.this, "没有该客户");
                    }
                    if (reqState == STATE_MORE) {
                        adapter.addItems(bean.getResultlist());
                        ShowToast.Show(Khlbaty.this, "没有更多了");
                        start -= 10;
                    }
                }

            }
        });
    }

    private void initInfo() {
        what = getIntent().getStringExtra("what");
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        // The session id goes into the query string; it is an empty string when none has been
        // stored.
        url = Constant.INTERFACE + "/wap/user.Customer/querySelfCustomer?sessionid=" + sion;
    }

    private void initView() {
        ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);

        adapter = new KhlbAdapter(this,what);
        gl_khlb_lv = (ListView) findViewById(R.id.gl_khlb_lv);
        gl_khlb_lv.setAdapter(adapter);
        gl_khlb_et = (EditText) findViewById(R.id.gl_khlb_et);
        gl_khlb_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //　获取回车键，进行操作判断
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Searching starts over at offset 0 in refresh mode, so the matches replace
                    // the rows shown instead of being appended to them.
                    et_s = gl_khlb_et.getText().toString();
                    start = 0;
                    state = STATE_REFRESH;
                    Load();
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal handling.
                return false;
            }
        });
    }


    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.xsdd_title_tv);


        tv_title.setText("客户列表");

        LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        View head_view=findViewById(R.id.head_view);
        // The title bar's head view and filter icon are hidden; only the back button and the add
        // icon are active.
        head_view.setVisibility(View.GONE);


        shaixuan.setVisibility(View.GONE);
        back_ll.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xsdd_back_ll:
                finish();
                break;
            case R.id.xsdd_add:
                Intent in2 = new Intent(this, NewCustomerActivity.class);
                // NewCustomerActivity receives "nalide" = 1.
                in2.putExtra("nalide", 1);
                startActivity(in2);
                break;
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // The reload runs 1000 ms after the pull-down gesture, on the view's handler thread.
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                start = 0;
                state = STATE_REFRESH;
                Load();
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {


        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // Advances one page of 10 rows; with start at 20, the next request asks for rows
                // from offset 30.
                start = start + 10;
                state = STATE_MORE;
                Load();
                adapter.notifyDataSetChanged();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

}
