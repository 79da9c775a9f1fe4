/*
 * Shows a paged list of deals from the deals query with states 1, using OrderRecordBean rows and
 * ReturnGoodsAdapter. The first page is loaded in onCreateView. Three sources reset paging to 0
 * and reload: an EventBus string, a "XIADANCHENGGONG" broadcast and a header pull. A footer pull
 * appends the next 10 rows. Both the EventBus subscription and the receiver are registered in
 * onCreateView and removed in onDestroyView. loadSeq drops responses from before the latest
 * refresh.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
public class FragmentDaiShengHe extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Registered with the hosting activity in onCreateView and unregistered in onDestroyView, once
     * per created view.
     */
    private BulletinBroadcastReceiver receiver;

    ReturnGoodsAdapter adapter;

    PullToRefreshView mPullToRefreshView;
    String sion;
    @SuppressLint("ValidFragment")
    Gson gson = new Gson();
    protected int state;
    /**
     * Incremented per refresh request. A response carrying an older value is ignored; for example,
     * with refreshes sent as 1 and then 2, the late response for 1 is dropped.
     */
    private int loadSeq = 0;
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Row offset sent as "start", in steps of 10 that match "limit".
     */
    int indexPage;
    String url;
    Context context;
    /**
     * Only passed on to the adapter.
     */
    protected int id;

    /**
     * Leaves context null; onAttach then fills it with the activity before onCreateView reads it.
     */
    public FragmentDaiShengHe() {
        super();

    }

    public FragmentDaiShengHe(Context context, int id) {
        super();
        this.context = context;//上下文
        this.id = id;
    }


 	@Subscribe
 	public void onEventMainThread(StrEvent msg) {
 		// Resets paging and reloads the first page from the same query.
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
        receiver = new BulletinBroadcastReceiver();
        IntentFilter intent = new  IntentFilter();
        // A "XIADANCHENGGONG" broadcast reloads the list from the first page.
        intent.addAction("XIADANCHENGGONG");
        // RECEIVER_NOT_EXPORTED exists only from API 33. There it stops other apps from delivering
        // this action, and older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intent);
        }
        // context is non-null here because onAttach runs before onCreateView and fills it when the
        // constructor did not.
        sion = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE)
                .getString("sessionId", "");
       

        url = Constant.INTERFACE+ "/wap/deal.DealMgr/queryDeals?sessionid="
                + sion;

        ListView lv = (ListView) view.findViewById(R.id.lv_bendibaocun);

        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.main_pull_refresh_view);

        adapter = new ReturnGoodsAdapter(context, id );
        lv.setAdapter(adapter);


        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        indexPage = 0;
        state = STATE_REFRESH;
        load();
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        if (context == null) {
            context = activity;
        }

        super.onAttach(activity);
    }
    @Override
 	public void onDestroyView() {
    	// Unregisters the receiver from the same activity it was registered with, so getActivity
    	// must still return it at this point.
    	getActivity().unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
 		super.onDestroyView();
 		
 	} 	
    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("上拉加载");
                // Example: the offset moves from 0 to 10 with state STATE_MORE, so the next page
                // is appended.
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
                // No notifyDataSetChanged here; load calls it itself once the rows are applied.
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("states", 1);
        map.put("start", indexPage);
        map.put("limit", 10);
        map.put("ordersort", "dd1 desc");
        // Captures the mode at send time, so a late response is applied as the request intended.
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
                // Uses the state field at failure time. When it is still STATE_MORE, the offset
                // goes back one page, for example 10 to 0, so the next footer pull retries that
                // page.
                if (state == STATE_MORE) {
                    indexPage -= 10;
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                dismissLoadingDialog();
                if (seq != loadSeq) {
                    return;
                }
                Log.i("", info.result);
                Log.w("post",info.result);
                if (info.result != null) {
                    OrderRecordBean bean = gson.fromJson(info.result, OrderRecordBean.class);
                    // Any ret_status other than "ok" leaves the list unchanged and shows the
                    // failure toast.
                    if (bean.getRet_status().equals("ok")) {
                        if (reqState == STATE_REFRESH) {
                            adapter.setItems(bean.getResultlist());
                        }
                        if (reqState == STATE_MORE) {
                            adapter.addItems(bean.getResultlist());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, context.getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }
    

    /**
     * Non-static, so it shares indexPage, state and load with the fragment.
     */
    class BulletinBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            // Only the one action is handled. The filter in onCreateView registers no other action.
            if (data.getAction().equals("XIADANCHENGGONG")) {
                indexPage = 0;
                state = STATE_REFRESH;
                load();
            } 
        }

    }



}
