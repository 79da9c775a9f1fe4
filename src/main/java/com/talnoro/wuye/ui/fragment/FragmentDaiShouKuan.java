/*
 * Shows a paged list of deals from the deals query with states 20, optionally narrowed by
 * buyer_id, using ReturnGoodsShoukuanAdapter. The rl_meiyou placeholder is shown when the first
 * page comes back empty, when the status is not "ok", or when the result is null. The placeholder
 * is hidden when rows arrive or the request fails. Reloads from the first page come from an
 * EventBus string and a header pull; a footer pull appends the next 10 rows. loadSeq drops
 * responses from before the latest refresh.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.ReturnGoodsShoukuanAdapter;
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
public class FragmentDaiShouKuan extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    ReturnGoodsShoukuanAdapter adapter;

    PullToRefreshView mPullToRefreshView;
    String sion;
    @SuppressLint("ValidFragment")
    Gson gson = new Gson();
    protected int state;
    /**
     * Incremented per refresh request. A response carrying an older value is skipped, so a slow
     * earlier page cannot replace a newer refresh.
     */
    private int loadSeq = 0;
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    int indexPage;
    String url;
    Context context;
    int id;
    /**
     * Empty-list placeholder. It is visible after an empty first page, a status other than "ok" or
     * a null result, and hidden after rows arrive or a failure.
     */
    private RelativeLayout rl_meiyou;
    /**
     * The empty string means no buyer filter. Only the three-argument constructor sets it, and it
     * must not be null, because load calls equals on it.
     */
    String buyer_id = "";

    public FragmentDaiShouKuan() {
        super();

    }

    /**
     * Keeps buyer_id as the empty string, so the list is not filtered by buyer.
     */
    public FragmentDaiShouKuan(Context context, int id) {
        super();
        this.context = context;//上下文
        this.id = id;
    }

    public FragmentDaiShouKuan(Context context, int id, String buyer_id) {
        super();
        this.context = context;//上下文
        this.id = id;
        this.buyer_id = buyer_id;
    }
    
    @Override
 	public void onDestroyView() {
 		super.onDestroyView();
 		EventBus.getDefault().unregister(this);
 	}

 	/**
 	 * Resets paging and reloads the first page, keeping the same buyer filter.
 	 */
 	@Subscribe
 	public void onEventMainThread(StrEvent msg) {
 		if (msg.getMsg().equals("业务版订单查询")) {
 			indexPage = 0;
 			state = STATE_REFRESH;
 			load();
 		}
 	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bendibaocun_layout, null);
        EventBus.getDefault().register(this);//注册事件
        if (context == null) {
            context = getActivity();
        }
        sion = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE)
                .getString("sessionId", "");
       

        url = Constant.INTERFACE+ "/wap/deal.DealMgr/queryDeals?sessionid="
                + sion;

        ListView lv = (ListView) view.findViewById(R.id.lv_bendibaocun);
        // Looked up before the first request is sent, because the callbacks toggle its visibility.
        rl_meiyou = (RelativeLayout) view.findViewById(R.id.rl_meiyou);
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.main_pull_refresh_view);

        adapter = new ReturnGoodsShoukuanAdapter(context, id );
        lv.setAdapter(adapter);


        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        indexPage = 0;
        state = STATE_REFRESH;
        load();
        return view;
    }


    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("上拉加载");
                // Example: the offset moves from 10 to 20 with state STATE_MORE; an empty reply at
                // 20 moves it back to 10.
                indexPage += 10;
                state = STATE_MORE;
                load();
                adapter.notifyDataSetChanged();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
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

    /**
     * Posts states 20 with the current offset, a page size of 10, "dd1 desc" ordering and, when
     * set, buyer_id.
     */
    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("states", 20);
        if (!buyer_id.equals("")) {
            map.put("buyer_id", buyer_id);
        }
        map.put("start", indexPage);
        map.put("limit", 10);
        map.put("ordersort", "dd1 desc");
        // Captures the mode at send time; the empty-page branch below also depends on it.
        final int reqState = state;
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
            public void onFailure(HttpException exception, String msg) {
                dismissLoadingDialog();
                // Uses the state field at failure time to step a footer load back one page, for
                // example 20 to 10.
                if (state == STATE_MORE) {
                    indexPage -= 10;
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                rl_meiyou.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                dismissLoadingDialog();
                // The loading dialog is dismissed first, so a dropped response still closes it.
                if (seq != loadSeq) {
                    return;
                }
                Log.i("", info.result);
                System.out.println("zheshi" + info.result);
                if (info.result != null) {
                    OrderRecordBean bean = gson.fromJson(info.result, OrderRecordBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        // An empty page leaves the adapter untouched. On a footer pull the rows
                        // already loaded stay and the placeholder is not shown.
                        if (bean.getResultlist().size() != 0) {
                            rl_meiyou.setVisibility(View.GONE);
                            if (reqState == STATE_REFRESH) {
                                adapter.setItems(bean.getResultlist());
                            }
                            if (reqState == STATE_MORE) {
                                adapter.addItems(bean.getResultlist());
                            }
                        } else if (reqState == STATE_MORE) {
                            // Example: a footer request at offset 30 that returns no rows puts the
                            // offset back to 20, so the next pull asks for 30 again.
                            indexPage -= 10;
                        } else {
                            rl_meiyou.setVisibility(View.VISIBLE);
                        }

                    } else {
                    	// A status other than "ok" shows the placeholder over any rows already
                    	// loaded, and the adapter is left as it was.
                    	rl_meiyou.setVisibility(View.VISIBLE);
                        Toast.makeText(context, context.getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    rl_meiyou.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
