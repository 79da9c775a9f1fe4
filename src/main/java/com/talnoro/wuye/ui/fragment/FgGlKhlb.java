/*
 * Shows a paged, searchable, filterable customer list fetched from the server. Load builds request
 * parameters from the paging offset, the search text and the group and area filters, then posts
 * them with Xpost. Its callback either replaces or appends the adapter's items, depending on the
 * mode captured when the request was made. Pull-down, pull-up, the Enter key in the search box and
 * a "筛选客户" StrEvent each reset or advance the offset and mode, then call Load. EventBus
 * registration spans onCreateView to onDestroyView, so filter events are received only while the
 * view exists.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.SupermarketListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.activity.GlSxkh1Aty;
import com.talnoro.wuye.ui.activity.GlXzkhAty;
import com.talnoro.wuye.ui.adapter.GlKhlbAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FgGlKhlb extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

    private static Context context;
    private String sion;
    private String url;
    private PullToRefreshView ptrv;
    /**
     * Request modes: STATE_REFRESH replaces the list, and STATE_MORE appends to it.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Row offset sent as "start"; limit is the page size sent as "limit". Pull-up advances start
     * by 10, so offsets run 0, 10, 20 and so on.
     */
    private int start = 0;
    private int limit = 10;
    private GlKhlbAdapter adapter;
    private ListView gl_khlb_lv;
    private int state = STATE_REFRESH;
    private EditText gl_khlb_et;
    /**
     * Passed to the adapter and tested in initTitle. Nothing here assigns it, so it stays empty.
     */
    private String what = "";
    /**
     * Search text last submitted with Enter; an empty value sends no cust_name.
     */
    private String et_s = "";
    /**
     * Filter ids and names from the last "筛选客户" event. An id of "" or "-1" means no filter, and
     * all four values are handed back to the filter screen when it opens.
     */
    private String fz_id = "";
    private String fz_name = "";
    private String qy_id = "";
    private String qy_name = "";

    public static FgGlKhlb newInstance(Context ctx) {
        FgGlKhlb f = new FgGlKhlb();
        context = ctx.getApplicationContext();
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aty_gl_khlb, null);
        context = getActivity();
        // Pairs with unregister in onDestroyView; registering again without that call makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        // initInfo must run first because Load reads url. initView must also run before Load,
        // because Load touches the search box and its callback uses the adapter.
        initInfo();
        initTitle(view);
        initView(view);
        Load();
        return view;
    }
    @Subscribe
    public void OnEvent(StrEvent event) {
        // Other messages are ignored. A filter change restarts at offset 0 in replace mode, so the
        // filtered results replace the old list instead of being appended.
        if(event.getMsg().equals("筛选客户")){
            state = STATE_REFRESH;
            start=0;
            fz_id = event.getId1();
            fz_name = event.getName();
            qy_id = event.getId2();
            qy_name = event.getStr();
            Load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        context = getActivity().getApplicationContext();
    }
    /**
     * Example: after two pull-ups with search "abc" and group "3", the map holds start=20,
     * limit=10, cust_name="abc" and vip_star="3". agrp_id is added only for an area id other than
     * "" and "-1".
     */
    private void Load() {
        Map<String,Object> map = new HashMap<>();
        map.put("start"  , start);
        map.put("limit"  , limit);
        // With no saved search the box is cleared, so it does not show text that is not part of
        // the request.
        if(et_s.equals("")){
            gl_khlb_et.setText("");
        }else{
            map.put("cust_name"  , et_s);
        }
        if(!fz_id.equals("") &&!fz_id.equals("-1")){
            map.put("vip_star" , fz_id);
        }
        if(!qy_id.equals("") &&!qy_id.equals("-1")){
            map.put("agrp_id" , qy_id);
        }
        // Copied into a final local so the callback uses this request's mode, even if state
        // changes before the response arrives.
        final int reqState = state;
        Xpost.nodialogpost(context, url, map, new SetSuccesClick() {
            @Override
            public void Set(String str) {
                // The response JSON is parsed into SupermarketListBean, whose result list feeds
                // the adapter.
                SupermarketListBean sb = new Gson().fromJson(str, SupermarketListBean.class);
                if (reqState == STATE_REFRESH) {
                    adapter.setItems(sb.getResultlist());
                } else if (reqState == STATE_MORE) {
                    adapter.addItems(sb.getResultlist());
                }

            }
        });
    }

    private void initInfo() {
        // The session id comes from the "USERDATE" preferences, defaulting to empty, and is
        // appended to the query URL.
        sion = context.getSharedPreferences("USERDATE", context.MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/queryCustomer?sessionid=" + sion;
    }

    private void initView(View view) {
        ptrv = (PullToRefreshView) view.findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);
        adapter = new GlKhlbAdapter(context,what,new ArrayList<>());
        gl_khlb_lv = (ListView) view.findViewById(R.id.gl_khlb_lv);
        gl_khlb_lv.setAdapter(adapter);
        gl_khlb_et = (EditText) view.findViewById(R.id.gl_khlb_et);
        // Returning false lets the key event continue to the EditText. Enter searches from the
        // first page in replace mode.
        gl_khlb_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one key press triggers one load and not a second
                // one on the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    start = 0;
                    state = STATE_REFRESH;
                    et_s = gl_khlb_et.getText().toString();
                    Load();
                }
                return false;
            }
        });
    }

    private void initTitle(View view) {
        TextView title = (TextView) view.findViewById(R.id.xsdd_title_tv);
        title.setText("客户列表");
        LinearLayout back_ll = (LinearLayout) view.findViewById(R.id.xsdd_back_ll);
        back_ll.setVisibility(View.GONE);
        ImageView add = (ImageView) view.findViewById(R.id.xsdd_add);
        ImageView shaixuan = (ImageView) view.findViewById(R.id.xsdd_shaixuan);
        back_ll.setOnClickListener(this);
        add.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        // what is empty here, so both the add and filter icons stay visible.
        if (what != null && !what.equals("")) {
            add.setVisibility(View.GONE);
            shaixuan.setVisibility(View.GONE);
        } else {
            add.setVisibility(View.VISIBLE);
            shaixuan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xsdd_add:
                Intent i_add = new Intent(context, GlXzkhAty.class);
                i_add.putExtra("from","新增");
                // Started through the fragment's own startActivity, not through the static
                // context.
                startActivity(i_add);
                break;
            case R.id.xsdd_shaixuan:
                Intent i_shaixuan = new Intent(context, GlSxkh1Aty.class);
                // The current filter values are passed so the filter screen opens showing them.
                i_shaixuan.putExtra("fz_id", fz_id);
                i_shaixuan.putExtra("fz_name", fz_name);
                i_shaixuan.putExtra("qy_id", qy_id);
                i_shaixuan.putExtra("qy_name", qy_name);
                startActivity(i_shaixuan);
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Waits one second before reloading. The header is marked complete right after Load is
        // called, not when the response arrives.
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
                // Advances by a fixed 10, the same as limit. With state set to STATE_MORE, the
                // response is appended to the list.
                start += 10;
                state = STATE_MORE;
                Load();
                adapter.notifyDataSetChanged();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }
}
