/*
 * Shows a paged list of retail sales orders fetched from the server, ten rows at a time. Pull to
 * refresh and pull-up loading follow the same flow as the return list, against a different
 * endpoint. Two StrEvent messages, one for an added sales order and one for a successful review,
 * reload from offset 0. start and state are shared by the pull handlers, the event handler and the
 * reply callback.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.LsddAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description 销售单界面
 */

public class FgLsXsd extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    /**
     * Static; set to the host Activity in onCreateView and to the application context in
     * newInstance and onDestroyView, so no finished Activity is held.
     */
    private static Context context;
    private String load_url;
    private LsddAdapter adapter;
    private ListView gl_khlb_lv;
    private PullToRefreshView ptrv;
    private String sion;

    public static FgLsXsd newInstance(Context context1){
    FgLsXsd fg=new FgLsXsd();
    context=context1.getApplicationContext();
    return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_ls_dd,null);
        context=getActivity();
        // Paired with the unregister in onDestroyView, so the list reloads on events only while
        // its view exists.
        EventBus.getDefault().register(this); //注册
        initInfo();
        initView(view);
        Load();
        return view;
    }


    @Subscribe
    public void OnEvent(StrEvent event){
        // Both messages take the same path: reset to offset 0 and replace the whole list.
        if (event.getMsg().equals("销售单")){
            //销售单添加成功
            start = 0;
            state = STATE_REFRESH;
            Load();
        } else if (event.getMsg().equals("审核成功")){
            start = 0;
            state = STATE_REFRESH;
            Load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        context=getActivity().getApplicationContext();
    }


    private  void  initView(View view){
        adapter=new LsddAdapter(context);
        adapter.setFrom("销售单");
        gl_khlb_lv = (ListView) view.findViewById(R.id.gl_khlb_lv);
        gl_khlb_lv.setAdapter(adapter);
        ptrv = (PullToRefreshView) view.findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);
    }


    private  void initInfo(){
        sion=context.getSharedPreferences("USERDATE",Context.MODE_PRIVATE).getString("sessionId","");
        // The session id, or an empty string when none is stored, is appended unencoded as a query
        // parameter.
        load_url= Constant.INTERFACE+"/wap_mgr/deal.DealMgr/queryDeals?sessionid="+sion;
    }

    /**
     * Unlike the return list, there is no ordersort and no ret_status check; a missing resultlist
     * would throw on size(). The reply is handled by the state the request was sent with.
     */
    private void Load(){
        Map<String,Object> map = new HashMap<>();
        map.put("start",start);
        map.put("limit",limit);
        // No sequence counter is kept here, so replies to overlapping requests are applied in the
        // order they arrive.
        final int reqState = state;
        Xpost.nodialogpost(context, load_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                OrderRecordBean bean = new Gson().fromJson(result,OrderRecordBean.class);
                if (bean.getResultlist().size()!=0){
                    if (reqState==STATE_REFRESH){
                        adapter.setItems(bean.getResultlist());
                    } else if (reqState==STATE_MORE){
                        adapter.addItems(bean.getResultlist());
                    }
                } else {
                    if (reqState==STATE_REFRESH){
                        // Setting the empty list clears any rows left from before.
                        adapter.setItems(bean.getResultlist());
                        ShowToast.Show(context,context.getString(R.string.暂时没有订货数据));
                    } else if (reqState==STATE_MORE){
                        // Appending an empty list adds nothing. Example: start 30 gives no rows,
                        // so start returns to 20 and the next pull-up asks for 30 again.
                        adapter.addItems(bean.getResultlist());
                        ShowToast.Show(context,context.getString(R.string.没有更多了));
                        start -= 10;
                    }
                }
            }
        });
    }



    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a 1000 ms delay the reload starts and the header closes at once, without waiting
        // for the reply.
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
                // The step must equal limit (10). An empty page steps the offset back.
                start += 10;
                state = STATE_MORE;
                Load();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * The initializer of state reads STATE_REFRESH, so these stay declared above it; the initial
     * REFRESH makes the first Load replace the list.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    private int start=0;
    private int limit=10;
    private int state=STATE_REFRESH;
}
