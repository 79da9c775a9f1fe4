/*
 * Shows a paged list of retail return orders fetched from the server, ten rows at a time.
 * onCreateView reads the session id, builds the adapter and pull-to-refresh view, then loads the
 * first page. Pulling down reloads from offset 0 and replaces the rows; pulling up advances the
 * offset and appends. A StrEvent carrying the new-return message also reloads from offset 0.
 * start, state and loadSeq are shared by the pull handlers, the event handler and the reply
 * callback.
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
 * Description 退货单
 */

public class FgLsThd extends BaseFragment  implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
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

    public static FgLsThd newInstance(Context context1){
        FgLsThd fg=new FgLsThd();
        context=context1.getApplicationContext();
        return fg;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_ls_dd,null);
        context=getActivity();
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // fragment has a view.
        EventBus.getDefault().register(this); //注册
        // Order matters: initInfo builds load_url and initView creates the adapter, and Load and
        // its reply use both.
        initInfo();
        initView(view);
        Load();
        return view;
    }

    @Subscribe
    public void OnEvent(StrEvent event){
        if (event.getMsg().equals("新增退货单成功")){
            // Resetting start and state makes the reply replace the whole list instead of
            // appending to it.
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


    /**
     * Requests limit rows from offset start, newest first by dd1. The result is applied according
     * to state as it was when the request was sent, not when the reply arrives.
     */
    private void Load(){
        Map<String,Object> map = new HashMap<>();
        map.put("start",start);
        map.put("limit",limit);
        map.put("ordersort","dd1 desc");
        final int reqState = state;
        if (state == STATE_REFRESH) {
            // Each refresh bumps loadSeq, and a reply whose seq no longer matches is dropped.
            // Example: a refresh takes seq 1, a pull-up also sends seq 1, then a second refresh
            // takes seq 2; both seq-1 replies are ignored and only the newest refresh fills the
            // list.
            loadSeq++;
        }
        final int seq = loadSeq;
        Xpost.nodialogpost(context, load_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (seq != loadSeq) {
                    return;
                }
                OrderRecordBean bean = new Gson().fromJson(result,OrderRecordBean.class);
                // Any other status leaves the list as it is, and start keeps the step a pull-up
                // already made.
                if (bean.getRet_status().equals("ok")){
                    if (reqState==STATE_REFRESH){
                        adapter.setItems(bean.getResultlist());
                    }
                    if (reqState==STATE_MORE){
                        adapter.addItems(bean.getResultlist());
                    }
                    // On refresh the empty list has already been set by this point, clearing the
                    // old rows before the toast.
                    if (bean.getResultlist().size()==0){
                        if (reqState==STATE_REFRESH){
                        ShowToast.Show(context,context.getResources().getString(R.string.暂时没有退货数据));
                        }
                        if (reqState==STATE_MORE){
                            ShowToast.Show(context,context.getResources().getString(R.string.没有更多));
                            // Example: start 20 returns no rows, so start goes back to 10 and the
                            // next pull-up asks for 20 again.
                            start -= 10;
                        }
                    }
                }
            }
        });
    }
    private  void initInfo(){
        // Falls back to an empty string when no session is stored; the id is appended to the URL
        // as is.
        sion=context.getSharedPreferences("USERDATE",Context.MODE_PRIVATE).getString("sessionId","");
        load_url= Constant.INTERFACE+"/wap_mgr/deal.RetorderMgr/queryRetorder?sessionid="+sion;
    }
    private  void  initView(View view){
        adapter=new LsddAdapter(context);
        adapter.setFrom("零售退货单");
        gl_khlb_lv = (ListView) view.findViewById(R.id.gl_khlb_lv);
        gl_khlb_lv.setAdapter(adapter);
        ptrv = (PullToRefreshView) view.findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a 1000 ms delay the load is started and the header is closed at once, without
        // waiting for the reply.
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
                // Steps by 10 to match limit; changing limit means changing this too. An empty
                // page steps start back.
                start += 10;
                state = STATE_MORE;
                Load();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * The initializer of state reads STATE_REFRESH, so these stay declared above it. The initial
     * REFRESH makes the first Load in onCreateView replace the list.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    private int start=0;
    private int limit=10;
    private int state=STATE_REFRESH;
    private int loadSeq = 0;
}
