/*
 * A paged order list that posts to the queryDeals endpoint with the stored sessionId, ten rows at
 * a time sorted by "dd1 desc", and shows the results in BenDiBaoCunAdapter. A pull-down or a
 * matching EventBus message reloads from offset 0 and replaces the rows. A pull-up advances the
 * offset by 10 and appends. loadSeq drops responses that a newer refresh has made stale. The
 * EventBus registration lasts from onCreateView to onDestroyView.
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
import com.talnoro.wuye.ui.adapter.BenDiBaoCunAdapter;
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
 * 全部订单
 */
@SuppressLint("ValidFragment")
public class FragmentAllOrder extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	BenDiBaoCunAdapter adapter;
	PullToRefreshView mPullToRefreshView;
	/**
	 * Row offset sent as "start"; it moves in steps of 10, the page size sent as "limit".
	 */
	int indexPage;
	/**
	 * Kind of the next load; load reads it when building a request and onFailure reads it when
	 * undoing a pull-up.
	 */
	protected int state;
	/**
	 * Raised by each refresh; a success response carrying an older value is ignored.
	 */
	private int loadSeq = 0;
	@SuppressLint("ValidFragment")
	Gson gson=new Gson();
	protected int STATE_REFRESH = 1; // 下拉刷新
	protected int STATE_MORE = 2;// 加载更多
	Context context;
	String url;
	String sion;
	int id;
	public FragmentAllOrder(){}
	public FragmentAllOrder(Context context,int id) {
		this.context=context;
		this.id=id;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.bendibaocun_layout, null);
		// Paired with the unregister in onDestroyView, so each created view holds one
		// registration.
		EventBus.getDefault().register(this);
		// Falls back to the host activity when the fragment was built with the no-arg constructor.
		if (context == null) {
			context = getActivity();
		}
		sion=context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
		url=Constant.INTERFACE+"/wap/deal.DealMgr/queryDeals?sessionid="+sion;
		ListView lv=(ListView) view.findViewById(R.id.lv_bendibaocun);
		mPullToRefreshView=(PullToRefreshView)view.findViewById(R.id.main_pull_refresh_view);
		adapter=new BenDiBaoCunAdapter(context);
		lv.setAdapter(adapter);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		indexPage=0;
		state=STATE_REFRESH;
		load();
		return view;
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	
	
    @Subscribe
	public void onEventMainThread(StrEvent msg) {
		// Both events reload the list from the first page, replacing the adapter contents.
		if (msg.getMsg().equals("业务版订单查询")) {
			indexPage = 0;
			state = STATE_REFRESH;
			load();
		}else if (msg.getMsg().equals("新增退货单成功")) {
			indexPage = 0;
			state = STATE_REFRESH;
			load();
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both pull handlers wait one second before loading; the refresh indicator is closed right
		// after load is called, without waiting for the response.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				System.out.println("上拉加载");
				// The offset advances before the request; a failed request moves it back in
				// onFailure.
				indexPage += 10;
				state =STATE_MORE;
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

	private void load(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("states", 0);
		map.put("start", indexPage);
		map.put("limit", 10);
		map.put("ordersort", "dd1 desc");
		// Captured so the response is applied as a replace or an append according to the request,
		// even if state has changed since.
		final int reqState = state;
		// Only refreshes raise the counter, so a later refresh also makes pending pull-up
		// responses stale. Example: refresh takes seq 1, a pull-up keeps seq 1, then a pull-down
		// takes seq 2; the pull-up response sees 1 != 2 and is dropped.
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
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();				
				if (state == STATE_MORE) {
					indexPage -= 10;
				}
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
				// The loading dialog is closed before the staleness check, so a dropped response
				// still clears it.
				if (seq != loadSeq) {
					return;
				}
				Log.i("", responseInfo.result);
				Log.w("post", responseInfo.result);
				System.out.println(responseInfo.result);
				if (responseInfo.result != null) {
					OrderRecordBean bean=gson.fromJson(responseInfo.result, OrderRecordBean.class);
					// Only a ret_status of "ok" changes the list; any other status shows a toast
					// and keeps the current rows.
					if (bean.getRet_status().equals("ok")) {
						if (reqState==STATE_REFRESH) {
							adapter.setItems(bean.getResultlist());
						}
						if (reqState==STATE_MORE) {
							adapter.addItems(bean.getResultlist());
						}
					}else {
						Toast.makeText(context, context.getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
}
