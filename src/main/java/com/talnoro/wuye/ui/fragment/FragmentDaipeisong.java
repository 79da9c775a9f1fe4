/*
 * Loads a paged list of orders from a server query into a ReturnGoodsAdapter. A pull-down refresh
 * starts again at offset 0 and replaces the list, and a pull-up appends the next 10 rows. Four
 * triggers set indexPage and state and then call load(): view creation, a matching EventBus
 * message, and the two PullToRefreshView listeners. load() posts the query and uses the state
 * captured at request time to choose between replacing and appending. A counter bumped on each
 * refresh lets responses from superseded requests be dropped, and the EventBus registration made
 * in onCreateView is undone in onDestroyView.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.ReturnGoodsAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class FragmentDaipeisong extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    Context context;
    /**
     * Row offset sent as "start": it grows by 10 on each pull-up and goes back to 0 on every
     * refresh.
     */
    int indexPage;
    PullToRefreshView mPullToRefreshView;
    String url, sessionId;
    @SuppressLint("ValidFragment")
    Gson gson = new Gson();

    ReturnGoodsAdapter adapter;

    protected int state; //当前状态
    /**
     * Counts refresh requests. A response is applied only if no refresh started after its request:
     * refresh (seq 1), pull-up (seq 1), refresh (seq 2) drops both seq-1 responses.
     */
    private int loadSeq = 0;
    protected int STATE_REFRESH = 1;//刷新
    protected int STATE_MORE = 2;//加载

    int id;
    public FragmentDaipeisong() {

    }

    @SuppressLint("ValidFragment")
    public FragmentDaipeisong(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(StrEvent msg) {
        // Only a message whose text equals this exact string reloads from offset 0; any other
        // StrEvent is ignored.
        if (msg.getMsg().equals("业务版订单查询")) {
            indexPage = 0;
            state = STATE_REFRESH;
            load();
        }
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bendibaocun_layout, null);

        // Registered once per view creation and paired with the unregister in onDestroyView, so
        // events reach this fragment only while its view exists.
        EventBus.getDefault().register(this);

        if (context == null) {
            context = getActivity();
        }
        // The session id is read once per view creation and built into url, so a changed session
        // is seen only after the view is recreated.
        sessionId = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap/deal.DealMgr/queryDeals?sessionid=" + sessionId;

        ListView lv = (ListView) view.findViewById(R.id.lv_bendibaocun);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        adapter = new ReturnGoodsAdapter(context, id);
        lv.setAdapter(adapter);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        indexPage = 0;
        state = STATE_REFRESH;
        load();
        return view;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 1000 ms before loading. notifyDataSetChanged and onFooterRefreshComplete run right
        // after load() returns, without waiting for its callback.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // Moves forward one page of 10, matching "limit": 0, then 10, then 20.
                indexPage = indexPage + 10;
                state = STATE_MORE;
                load();
                adapter.notifyDataSetChanged();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                indexPage = 0;

                state = STATE_REFRESH;
                load();
                adapter.notifyDataSetChanged();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }


    private void load() {

        Map<String, Object> map = new HashMap<>();
        map.put("states", 9);
        // start and limit select the page window, so indexPage 20 asks for rows 20–29.
        map.put("start", indexPage);
        map.put("limit", 10);
        map.put("ordersort", "dd1 desc");

        // The state field can change before the response arrives, for example on another pull, so
        // the branch below uses the value captured here.
        final int reqState = state;
        // Only a refresh bumps the counter. A pull-up shares the current seq, so its result
        // survives unless a refresh follows it.
        if (state == STATE_REFRESH) {
            loadSeq++;
        }
        final int seq = loadSeq;
        post(url, map, new RequestCallBack<String>() {


            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                dismissLoadingDialog();
                if (state == STATE_MORE) {
                    // Undoes the 10-row advance so the next pull-up asks for the same page again.
                    indexPage -= 10;
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                // The dialog is dismissed before this check, so it closes even when a stale
                // response is dropped.
                if (seq != loadSeq) {
                    return;
                }
                Log.i("", responseInfo.result);
                if (responseInfo.result != null) {
                    OrderRecordBean orderRecordBean = gson.fromJson(responseInfo.result, OrderRecordBean.class);
                    if (orderRecordBean.getRet_status().equals("ok")) {
                        // A refresh replaces the adapter's items; a pull-up appends the new page
                        // to them.
                        if (reqState == STATE_REFRESH) {
                            adapter.setItems(orderRecordBean.getResultlist());
                        } else if (reqState == STATE_MORE) {
                            adapter.addItems(orderRecordBean.getResultlist());

                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

    }
}
