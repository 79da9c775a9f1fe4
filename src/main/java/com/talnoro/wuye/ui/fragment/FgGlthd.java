/*
 * Shows a paged list of return orders fetched from the queryRetorder endpoint, reusing the order
 * list layout with its third filter hidden and its second relabelled. Loading follows the same
 * pattern as FgGldhd: getDate posts states, start, a page size of 10 and a sort key, the state at
 * call time chooses between replacing and appending rows, and loadSeq drops replies from
 * superseded refreshes. Unlike FgGldhd it does not register with EventBus, and it applies a reply
 * only when the reply is non-null and ret_status is "ok". Filter taps and pull-down restart from
 * offset 0, while pull-up advances by 10.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.bean.TuiHuoBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.GlThdAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退货单列表
 */
public class FgGlthd extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    /**
     * Static; set to the host Activity in onCreateView and to the application context in
     * newInstance and onDestroyView, so no finished Activity is held.
     */
    private static Context context;
    private ListView listview;
    private PullToRefreshView ptrv;
    private ImageView[] iv_xuan;
    private TextView[] tv_xuan;
    private RelativeLayout[] rl_xuan;
    /**
     * Index of the highlighted filter; with the third box hidden, taps move it among -1, 0 and 1.
     */
    private int xuan_i = -1; // 是否被选中
    /**
     * Status codes sent as states; Xuan sends 99 directly for the second filter instead of one of
     * these.
     */
    protected int STATE_DAISHENGE = 1;
    protected int STATE_DAIFAHUO = 9;
    protected int STATE_DAISHOUKUAN = 20;
    protected int STATE_REFRESH = 1; // 下拉刷新
    protected int STATE_MORE = 2; // 上拉加载更多

    private List<OrderRecordBean.Resultlist> list;
    private GlThdAdapter adapter;
    private String sion, url;

    /**
     * Row offset of the next request; getDate sends a literal page size of 10, and pull-up steps
     * by the same 10.
     */
    private int start = 0, limit = 10;
    private int dingdan_state;
    private int state = STATE_REFRESH;
    /**
     * Incremented on each refresh request; a reply is applied only if no newer refresh has been
     * issued since it was sent.
     */
    private int loadSeq = 0;

    public static FgGlthd newInstance(Context mContext) {
        FgGlthd fg = new FgGlthd();
        context = mContext.getApplicationContext();
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as FgGldhd, so the list, refresh view and filter ids below are
        // shared with it.
        View view = inflater.inflate(R.layout.fg_gl_dhd, null);
        // Set before initInfo and initView, which read preferences and strings and build the
        // adapter through it.
        context = getActivity();
        initInfo();
        initView(view);
        getDate(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context = getActivity().getApplicationContext();
    }

    private void initInfo() {
        sion = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/queryRetorder?sessionid=" + sion;
    }

    private void initView(View view) {
        list = new ArrayList<>();
        listview = (ListView) view.findViewById(R.id.xsdd_lv);
        // The adapter is built without the list field and receives rows only through setItems and
        // addItems in getDate.
        adapter = new GlThdAdapter(context,1);
        adapter.setIsyewu(false);
        listview.setAdapter(adapter);

        ptrv = (PullToRefreshView) view.findViewById(R.id.xsdd_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);

        iv_xuan = new ImageView[3];
        tv_xuan = new TextView[3];
        rl_xuan = new RelativeLayout[3];
        iv_xuan[0] = (ImageView) view.findViewById(R.id.iv_xuan1);
        iv_xuan[1] = (ImageView) view.findViewById(R.id.iv_xuan2);
        iv_xuan[2] = (ImageView) view.findViewById(R.id.iv_xuan3);
        tv_xuan[0] = (TextView) view.findViewById(R.id.tv_xuan1);
        tv_xuan[1] = (TextView) view.findViewById(R.id.tv_xuan2);
        // Only the second label is renamed; the first keeps the layout's text.
        tv_xuan[1].setText(context.getString(R.string.已完成));
        tv_xuan[2] = (TextView) view.findViewById(R.id.tv_xuan3);
        rl_xuan[0] = (AutoRelativeLayout) view.findViewById(R.id.rl_xuan1);
        rl_xuan[1] = (AutoRelativeLayout) view.findViewById(R.id.rl_xuan2);
        rl_xuan[2] = (AutoRelativeLayout) view.findViewById(R.id.rl_xuan3);

        // Hidden with GONE, so it receives no taps and only the first two filters can be chosen;
        // its onClick case and state 20 are not reached by tapping.
        rl_xuan[2].setVisibility(View.GONE);
        for (int i = 0; i < 3; i++) {
            rl_xuan[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_xuan1:
                Xuan(0);
                break;
            case R.id.rl_xuan2:
                Xuan(1);
                break;
            case R.id.rl_xuan3:
                Xuan(2);
                break;
        }
    }

    /**
     * 控制选中
     */

    private void Xuan(int i) {
        // The same toggle as FgGldhd: tapping the highlighted filter clears it and requests states
        // 0, and tapping another highlights it alone.
        if (xuan_i == i) {
            iv_xuan[i].setImageResource(R.mipmap.head_juxing);
            tv_xuan[i].setTextColor(0xff4a4a4a);
            xuan_i = -1;
        } else {
            for (int j = 0; j < rl_xuan.length; j++) {
                if (i == j) {
                    iv_xuan[j].setImageResource(R.mipmap.head_xuanze);
                    tv_xuan[j].setTextColor(0xff00aff0);
                } else {
                    iv_xuan[j].setImageResource(R.mipmap.head_juxing);
                    tv_xuan[j].setTextColor(0xff4a4a4a);
                }
            }
            xuan_i = i;
        }
        switch (xuan_i) {
            /**
             *  -1未选中：  states = 0
             *  0          states = 1
             *  1 已完成    states = 99
             *  2          states = 20
             * */
            case -1:
                dingdan_state = 0;
                break;
            case 0:
                dingdan_state = STATE_DAISHENGE;
                break;
            case 1:
                dingdan_state = 99;
                break;
            case 2:
                dingdan_state = STATE_DAISHOUKUAN;
                break;
        }
        // A filter change restarts at the first page as a refresh, so the rows of the previous
        // filter are replaced.
        start = 0;
        state = STATE_REFRESH;
        getDate(dingdan_state);
    }

    private void getDate(final int states) {
        Map<String, Object> map = new HashMap<>();
        map.put("states", states);
        map.put("start", start);
        map.put("limit", 10);
        // This sort key is sent unchanged with every request.
        map.put("ordersort","dd1 desc");
        // Captured now, because another pull or tap can change state before this reply arrives.
        final int reqState = state;
        // A refresh advances loadSeq and a load-more reuses it, so a load-more reply is dropped if
        // a refresh started after it.
        if (state == STATE_REFRESH) {
            loadSeq++;
        }
        final int seq = loadSeq;
        Xpost.nodialogpost(context, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (seq != loadSeq) {
                    return;
                }
                if (result != null) {
                    TuiHuoBean bean=new Gson().fromJson(result,TuiHuoBean.class);
                    if(bean.getRet_status().equals("ok")){
                        // Rows are applied before the emptiness check, so an empty refresh clears
                        // the list and an empty load-more passes an empty list to addItems.
                        if (reqState == STATE_REFRESH) {
                            adapter.setItems(bean.getResultlist()); //刷新数据
                        }
                        if(reqState==STATE_MORE){
                            adapter.addItems(bean.getResultlist());
                        }
                        if(bean.getResultlist().size()==0){
                            if(reqState==STATE_REFRESH){
                                ShowToast.Show(context,context.getString(R.string.暂时没有退货数据));
                            }else if(reqState==STATE_MORE){
                                ShowToast.Show(context,context.getString(R.string.没有更多了));
                                // An empty load-more moves start back, so the next pull-up asks
                                // for the same offset. Example: start 10 returns nothing, start
                                // becomes 0, and the next pull-up requests 10 again.
                                start = start - 10;
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Runs after a 1000 ms delay; the header indicator is closed right after the request is
        // sent, not when the reply arrives.
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                start = 0;
                state = STATE_REFRESH;
                getDate(dingdan_state);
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
                // Advances by one page of 10 and appends; getDate moves the offset back if that
                // page comes back empty.
                start = start + 10;
                state = STATE_MORE;
                getDate(dingdan_state);
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }
}
