/*
 * Shows a paged list of return and exchange orders, with the endpoint and "states" filter chosen
 * by num. num 1 posts to the retorder query with states 0, num 2 to the exchange query with states
 * 0, num 3 with states 1 and num 4 with states 6. The first page is requested in onCreateView.
 * Later reloads come from a header pull, two EventBus strings, or a footer pull that asks for the
 * next 10 rows. All three loaders share indexPage, state and loadSeq, so a response from before
 * the latest refresh is dropped instead of overwriting newer rows.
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
import com.talnoro.wuye.bean.TuiHuoBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.TuiHuoDanAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 所有退货单页面
 */
@SuppressLint("ValidFragment")
public class FragmentAllTuiHuoOrder extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {


    /**
     * Filled by setItems on a refresh response and by addItems on a footer response, in every
     * loader.
     */
    TuiHuoDanAdapter adapter;

    PullToRefreshView mPullToRefreshView;
    /**
     * Session id read from the "USERDATE" preferences and appended to url as the sessionid query
     * parameter.
     */
    String sion;
    @SuppressLint("ValidFragment")
    Gson gson = new Gson();
    protected int state;
    /**
     * Incremented by each refresh request and captured by every request. A response whose captured
     * value no longer matches is ignored. Example: refresh A sends with 1 and refresh B with 2, so
     * A's late response sees 1 != 2 and is dropped. Footer loads do not increment it, so a later
     * refresh also discards their pending responses.
     */
    private int loadSeq = 0;
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Row offset sent as "start". It moves in steps of 10 to match "limit", so pages begin at 0,
     * 10, 20 and so on.
     */
    int indexPage;
    String url;
    Context context;
    /**
     * Selects the endpoint and loader, both in the switch in onCreateView and in loadByNum; also
     * passed to the adapter.
     */
    private int num;

    /**
     * Leaves num at 0, which matches no case in the switch in onCreateView, so no url is set and
     * no first request is sent.
     */
    public FragmentAllTuiHuoOrder() {
        super();

    }

    /**
     * The given context is used for preferences, the adapter and toasts.
     */
    public FragmentAllTuiHuoOrder(Context context, int id) {
        super();
        this.context = context;//上下文
        this.num = id;
    }

    
    @Override
 	public void onDestroyView() {
 		super.onDestroyView();
 		EventBus.getDefault().unregister(this);
 	}

 	@Subscribe
 	public void onEventMainThread(StrEvent msg) {
 		if (msg.getMsg().equals("业务版订单查询")) {
 			indexPage = 0;
 			state = STATE_REFRESH;
 			loadByNum();
 		} else if (msg.getMsg().equals("新增退货单成功")){
 			indexPage = 0;
 			state = STATE_REFRESH;
 			loadByNum();
 		}
 	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bendibaocun_layout, null);//退货单
        EventBus.getDefault().register(this);//注册事件
        // Relies on the context passed to the two-argument constructor. The no-argument
        // constructor leaves context null, so the hosting activity is used instead. A missing session id
        // becomes an empty sessionid parameter.
        if (context == null) {
            context = getActivity();
        }
        sion = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE)
                .getString("sessionId", "");
       
        // Kept in step with indexPage: STATE_REFRESH means the next response replaces the rows,
        // STATE_MORE means it appends them. Set before the first request, which is sent with it.
        indexPage = 0;
        state = STATE_REFRESH;

        // Cases 2 to 4 share the exchange URL and differ only in the loader, and so in the states
        // value.
        switch (num) {
            case 1:
                url =Constant.INTERFACE+ "/wap/deal.RetorderMgr/queryRetorder?sessionid="
                        + sion;
                // The callback applies rows through the adapter field, which is assigned further
                // down in this method.
                load();
                break;
            case 2:
                url =Constant.INTERFACE +"/wap/exchg.ExchgDealsMgr/queryExchgDeals?sessionid="
                        + sion;
                load();
                break;
            case 3://待审核

                url =Constant.INTERFACE +"/wap/exchg.ExchgDealsMgr/queryExchgDeals?sessionid="
                        + sion;
                loadDaishenhe();
                break;
            case 4://待发货

                url =Constant.INTERFACE + "/wap/exchg.ExchgDealsMgr/queryExchgDeals?sessionid="
                        + sion;
                loadDaifahuo();
                break;
            default:
                break;
        }

        ListView lv =(ListView) view.findViewById(R.id.lv_bendibaocun);
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.main_pull_refresh_view);

        // The adapter receives num as well, so it can tell which list it is showing.
        adapter = new TuiHuoDanAdapter(context, num );
        lv.setAdapter(adapter);


        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        // Sets paging back to the first page for later pull gestures. The first request above was
        // already sent with this same value, 0.
        indexPage = 0;

        return view;
    }



    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                indexPage += 10;
                state = STATE_MORE;
                // Footer loads use the same loader as the first request, so the states value
                // matches the list type.
                loadByNum();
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
                loadByNum();
                adapter.notifyDataSetChanged();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }


    /**
     * Mirrors the dispatch in onCreateView: 3 and 4 have their own loaders and any other value
     * uses load.
     */
    private void loadByNum() {
        if (num == 3) {
            loadDaishenhe();
        } else if (num == 4) {
            loadDaifahuo();
        } else {
            load();
        }
    }

    /**
     * 加载待发货
     */
    private void loadDaifahuo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("states", 6);
        map.put("start", indexPage);
        map.put("limit", 10);
        map.put("ordersort", "dd1 desc");
        // Captured so that the response is applied with the mode the request was sent in, even if
        // a later pull changes state.
        final int reqState = state;
        // Only a refresh starts a new generation; a footer load reuses the current one.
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
                // Reads the state field at failure time. When it is still STATE_MORE, the offset
                // goes back one page, for example 20 to 10, so the next footer pull asks for the
                // same page again.
                if (state == STATE_MORE) {
                    indexPage -= 10;
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                dismissLoadingDialog();
                // The loading dialog is dismissed before this check, so a dropped response still
                // closes it.
                if (seq != loadSeq) {
                    return;
                }
                Log.i("", info.result);
                System.out.println(info.result);
                if (info.result != null) {
                    TuiHuoBean bean = gson.fromJson(info.result, TuiHuoBean.class);
                    // Any ret_status other than "ok" leaves the list unchanged and shows the
                    // failure toast.
                    if (bean.getRet_status().equals("ok")) {
                        // The response is applied according to state as it was when the request
                        // was sent, not when the response arrives.
                        if (reqState == STATE_REFRESH) {
                            adapter.setItems(bean.getResultlist());
                        }
                        if (reqState == STATE_MORE) {
                            adapter.addItems(bean.getResultlist());
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * 加载待审核
     */
    private void loadDaishenhe() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("states", 1);
        map.put("start", indexPage);
        map.put("limit", 10);
        map.put("ordersort", "dd1 desc");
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
                if (info.result != null) {
                    TuiHuoBean bean = gson.fromJson(info.result, TuiHuoBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        if (reqState == STATE_REFRESH) {
                            adapter.setItems(bean.getResultlist());
                        }
                        if (reqState == STATE_MORE) {
                            adapter.addItems(bean.getResultlist());
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }




    /**
     * 加载退货单列表
     */
    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("states", 0);
        map.put("start", indexPage);
        map.put("limit", 10);
        map.put("ordersort", "dd1 desc");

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
                    TuiHuoBean bean = gson.fromJson(info.result, TuiHuoBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        if (reqState == STATE_REFRESH) {
                            adapter.setItems(bean.getResultlist());
                        }
                        if (reqState == STATE_MORE) {
                            adapter.addItems(bean.getResultlist());
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
                    }

                }

            }
            
        });
    }

}
