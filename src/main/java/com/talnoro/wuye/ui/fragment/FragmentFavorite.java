/*
 * Shows records fetched by POST from a query endpoint with states set to 99, ten per page, in a
 * pull-to-refresh list. onCreateView only builds the URL from the stored session id and wires the
 * adapter and pull listeners. The first request is sent from setUserVisibleHint when the fragment
 * becomes visible. Header pulls reload from offset zero, and footer pulls advance by ten and
 * append. load()'s callback uses the state captured at send time and a refresh counter to decide
 * whether to replace the rows, append them or drop the reply.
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
import com.talnoro.wuye.ui.adapter.TuiHuoDanAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FragmentFavorite extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
	PullToRefreshView mPullToRefreshView;
	String url;
	String sion;
	TuiHuoDanAdapter adapter;
	/**
	 * Offset sent as "start". A refresh resets it to 0 and each footer pull adds 10, so two pulls
	 * request start 20, limit 10.
	 */
	int indexPage;
	@SuppressLint("ValidFragment") Gson gson=new Gson();
	protected int state;
	/**
	 * Incremented only for refresh requests. A reply carrying an older value is discarded in
	 * onSuccess.
	 */
	private int loadSeq = 0;
	Context context;
	protected int STATE_REFRESH = 1;
	protected int STATE_MORE = 2;
	public FragmentFavorite(){}
	/**
	 * context may be set through this constructor; with the no-argument constructor onCreateView
	 * takes the hosting activity instead.
	 */
	public FragmentFavorite(Context context)
	{
		this.context=context;
	}
	@Override
	public void setUserVisibleHint(boolean isFVisibleToUser)
	{
		super.setUserVisibleHint(isFVisibleToUser);
		// This is the only place loading starts, since onCreateView does not call load(); each
		// time the fragment becomes visible it reloads from the first page.
		if(isFVisibleToUser)
		{
			indexPage=0;
			state = STATE_REFRESH;
			// load() uses the url, adapter and context set in onCreateView, so it depends on the
			// view having been created before the fragment is shown.
			load();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.bendibaocun_layout, null);
		if(context==null)
			context=getActivity();
		sion=context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
		url=Constant.INTERFACE+"/wap/deal.RetorderMgr/queryRetorder?sessionid="+sion;
		ListView lv=(ListView) view.findViewById(R.id.lv_bendibaocun);
		mPullToRefreshView=(PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		adapter=new TuiHuoDanAdapter(context, 0);
		lv.setAdapter(adapter);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		indexPage=0;
		// Prepares a first-page refresh without sending it. The request waits for
		// setUserVisibleHint.
		state = STATE_REFRESH;
		return view;
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) 
	{
		mPullToRefreshView.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				System.out.println("上拉加载");
				// Advances by one page of 10, the same value as the limit sent in load().
				indexPage +=10;
				state = STATE_MORE;
				load();
				// The request is still in flight here, so this redraws the current rows; new rows
				// arrive through onSuccess.
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) 
	{
		mPullToRefreshView.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				System.out.println("下拉更新");
				indexPage=0;
				state = STATE_REFRESH;
				load();
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	private void load()
	{
		Map<String,Object> map=new HashMap<String, Object>();
		
		map.put("states", 99);
		
		map.put("start", indexPage);
		map.put("limit", 10);
		map.put("ordersort", "dd1 desc");
		 
		final int reqState = state;
		// A refresh invalidates every earlier request. An append sent before it, still carrying
		// the old value, is dropped when its reply arrives.
		if(state == STATE_REFRESH)
			loadSeq++;
		final int seq = loadSeq;
		post(url, map,new RequestCallBack<String>() {
			@Override
			public void onStart()
			{
				super.onStart();
				showLoadingDialog();
			}
			@Override
			public void onFailure(HttpException exception, String msg) 
			{
				dismissLoadingDialog();
				Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{
				// Dismissing comes first so a reply dropped by the checks below still closes the
				// dialog.
				dismissLoadingDialog();
				if(seq != loadSeq)
					return;
				if(arg0.result==null)
					return;
				Log.i("", arg0.result);
				// Only a ret_status of "ok" changes the adapter. Any other value shows a toast and
				// keeps the current rows.
				TuiHuoBean bean=gson.fromJson(arg0.result,TuiHuoBean.class);
				if(bean.getRet_status().equals("ok"))
				{
					// A reply is applied using the state its request was sent with.
					if(reqState==STATE_REFRESH)
						adapter.setItems(bean.getResultlist());
					if(reqState==STATE_MORE)
						adapter.addItems(bean.getResultlist());
				}
				else
				{
					Toast.makeText(context, "获取列表失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
