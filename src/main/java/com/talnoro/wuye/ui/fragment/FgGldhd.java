/*
 * Shows a paged list of orders fetched from the queryDeals endpoint, with three toggle filters
 * above it. Every load goes through getDate, which posts states, start and limit, and then either
 * replaces or appends adapter rows depending on the state field at call time. Filter taps,
 * pull-down, EventBus messages and the first view creation reset start to 0 and refresh, while
 * pull-up advances start by 10 and appends. loadSeq counts refreshes, so a reply that belongs to
 * an older refresh is dropped. EventBus registration in onCreateView and unregistration in
 * onDestroyView are paired for each view.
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
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.XsddAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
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

/*
* 订货单
*
* */
public class FgGldhd extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Static; it holds the host Activity between onCreateView and onDestroyView and the
     * application context otherwise, and supplies preferences, strings and the adapter's context.
     */
    private static Context context;
    private ListView listview;
    private PullToRefreshView ptrv;
    private ImageView[] iv_xuan;
    private TextView[] tv_xuan;
    private RelativeLayout[] rl_xuan;
    /**
     * Index of the highlighted filter, 0 to 2, or -1 when none is highlighted; Xuan toggles it.
     */
    private int xuan_i = -1; // 是否被选中
    /**
     * Status codes sent as the states parameter; Xuan picks one of them, or 0 when no filter is
     * highlighted.
     */
    protected int STATE_DAISHENGE = 1;
    protected int STATE_DAIFAHUO = 9;
    protected int STATE_DAISHOUKUAN = 20;
    /**
     * STATE_REFRESH has the same value as STATE_DAISHENGE, but the two are kept apart: this pair
     * is only compared with state and is never sent to the server.
     */
    protected int STATE_REFRESH = 1; // 下拉刷新
    protected int STATE_MORE = 2; // 上拉加载更多
    private List<OrderRecordBean.Resultlist> list;
    private XsddAdapter adapter;
    private String sion, url;

    /**
     * start is the row offset of the next request; pull-up steps it by a literal 10, which equals
     * limit but is not read from it.
     */
    private int start = 0, limit = 10;
    /**
     * The current states filter, reused by pull-down, pull-up and EventBus reloads.
     */
    private int dingdan_state;
    private int state = STATE_REFRESH;
    /**
     * Incremented on each refresh request; a reply is applied only if no newer refresh has been
     * issued since it was sent.
     */
    private int loadSeq = 0;

    public static FgGldhd newInstance(Context mContext) {
        FgGldhd fg = new FgGldhd();
        context = mContext.getApplicationContext();
        return fg;
    }

    /**
     * eventbus
     * 收到刷新或审核成功的消息时重新获取数据
     */
    @Subscribe
    public void onEvent(StrEvent event) {
        // Both messages reload with the current filter from the first page, replacing the list.
        if (event.getMsg().equals("刷新")) {
            start = 0;
            state = STATE_REFRESH;
            getDate(dingdan_state);
        } else if (event.getMsg().equals("审核成功")) {
            start = 0;
            state = STATE_REFRESH;
            getDate(dingdan_state);
        }
    }

    //反注册EventBus
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; it stops delivery to a fragment without a
        // view and lets the next onCreateView register again, which EventBus refuses for a
        // subscriber that is still registered.
        EventBus.getDefault().unregister(this);
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_gl_dhd, null);
        // Set before initInfo and initView, which read preferences and strings and build the
        // adapter through it.
        context = getActivity();
        //注册EventBus
        EventBus.getDefault().register(this);
        initInfo();
        initView(view);
        // The first load is unfiltered (states 0) and relies on start and state still holding
        // their refresh values.
        getDate(0);
        return view;
    }

    public void initInfo() {
        // The session id is read once per view creation, so a later change is not seen until the
        // view is recreated.
        sion = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/queryDeals?sessionid=" + sion;
    }

    public void initView(View view) {
        list = new ArrayList<>();
        listview = (ListView) view.findViewById(R.id.xsdd_lv);
        adapter = new XsddAdapter(context, list, "");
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
        tv_xuan[2] = (TextView) view.findViewById(R.id.tv_xuan3);
        // The three arrays share indices, so Xuan can reach a filter's box, icon and label through
        // one index.
        rl_xuan[0] = (AutoRelativeLayout) view.findViewById(R.id.rl_xuan1);
        rl_xuan[1] = (AutoRelativeLayout) view.findViewById(R.id.rl_xuan2);
        rl_xuan[2] = (AutoRelativeLayout) view.findViewById(R.id.rl_xuan3);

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

    public void Xuan(int i) {
        // Tapping the highlighted filter clears it, and tapping another highlights it alone.
        // Example: with xuan_i at 1, a tap on rl_xuan2 calls Xuan(1), which sets xuan_i to -1 and
        // so requests states 0.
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
             *  1          states = 9
             *  2          states = 20
             * */
            case -1:
                dingdan_state = 0;
                break;
            case 0:
                dingdan_state = STATE_DAISHENGE;
                break;
            case 1:
                dingdan_state = STATE_DAIFAHUO;
                break;
            case 2:
                dingdan_state = STATE_DAISHOUKUAN;
                break;
        }
        // Any filter change restarts at the first page as a refresh, so the rows of the previous
        // filter are replaced rather than extended.
        start = 0;
        state = STATE_REFRESH;
        getDate(dingdan_state);
    }

    //获取数据
    public void getDate(final int states) {
        Map<String, Object> map = new HashMap<>();
        map.put("states", states);
        map.put("start", start);
        map.put("limit", limit);
        // Captured now, because another pull or tap can change state before this reply arrives.
        final int reqState = state;
        if (state == STATE_REFRESH) {
            // Only refreshes advance the counter, so a load-more shares the number of the refresh
            // before it and is dropped once a newer refresh begins. Example: a refresh sets
            // loadSeq to 3 and a filter tap sets it to 4; the late reply tagged 3 is ignored.
            loadSeq++;
        }
        final int seq = loadSeq;
        Xpost.nodialogpost(context, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (seq != loadSeq) {
                    return;
                }
                OrderRecordBean bean = new Gson().fromJson(result, OrderRecordBean.class);
                // The size of getResultlist chooses between the two branches below; the status
                // label is set only when rows came back.
                if (bean.getResultlist().size() != 0) {
                    if (reqState == STATE_REFRESH) {
                        adapter.setItems(bean.getResultlist()); //刷新数据
                    } else if (reqState == STATE_MORE) {
                        adapter.addItems(bean.getResultlist());
                    }

                    // States 1, 9 and 20 set a status label; state 0 restores the empty label the
                    // adapter starts with.
                    switch (states) {
                        case 0:
                            adapter.setZhuangtai("");
                            break;
                        case 1:
                            adapter.setZhuangtai(context.getString(R.string.待审核));
                            break;
                        case 9:
                            adapter.setZhuangtai(context.getString(R.string.待发货));
                            break;
                        case 20:
                            adapter.setZhuangtai(context.getString(R.string.待收款));
                            break;
                    }
                } else {
                    // An empty refresh clears the list and reports that there are no orders; an
                    // empty load-more moves start back, so the next pull-up asks for the same
                    // offset again. Example: start 20 returns nothing, start becomes 10, and the
                    // next pull-up requests 20 again.
                    if (reqState == STATE_REFRESH) {
                        adapter.setItems(bean.getResultlist());//刷新
                        ShowToast.Show(context, context.getString(R.string.暂时没有订货数据));
                    } else if (reqState == STATE_MORE) {
                        adapter.addItems(bean.getResultlist());
                        ShowToast.Show(context, context.getString(R.string.没有更多了));
                        start -= 10;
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
                // Advances by one page and appends; getDate moves the offset back if that page
                // comes back empty.
                start = start + 10;
                state = STATE_MORE;
                getDate(dingdan_state);
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }
}
