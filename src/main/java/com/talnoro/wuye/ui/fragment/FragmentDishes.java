/*
 * Shows records fetched by POST from a query endpoint, ten per page, in a pull-to-refresh list.
 * onCreateView builds the URL from the stored session id, attaches the adapter and loads the first
 * page. Header pulls and two EventBus string events reload from offset zero, while footer pulls
 * move the offset forward by ten and append. Every request goes through load(), whose callback
 * uses the state captured at send time to replace or append rows, and a refresh counter to drop
 * replies overtaken by a later refresh. The fragment registers with EventBus when its view is
 * created and unregisters when the view is destroyed.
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

@SuppressLint("ValidFragment")
public class FragmentDishes extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
	PullToRefreshView mPullToRefreshView;
	String url;
	String sion;
	TuiHuoDanAdapter adapter;
	/**
	 * Offset sent as "start". It is 0 for a refresh and grows by 10 per footer pull, so the third
	 * page goes out with start 20 and limit 10.
	 */
	int indexPage;
	@SuppressLint("ValidFragment") Gson gson=new Gson();
	/**
	 * Either STATE_REFRESH or STATE_MORE. load() copies it when a request is sent, so later
	 * changes do not affect a reply still in flight.
	 */
	protected int state;
	/**
	 * Raised only when a refresh is sent. A reply whose captured value no longer equals it is
	 * ignored.
	 */
	private int loadSeq = 0;
	
	protected int STATE_REFRESH = 1;
	protected int STATE_MORE = 2;
	Context context;
	public FragmentDishes(){}
	/**
	 * context may be set through this constructor; with the no-argument constructor onCreateView
	 * takes the hosting activity instead.
	 */
	public FragmentDishes(Context context)
	{
		this.context=context ;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances the register in onCreateView. Without it, the next onCreateView would register
		// the same subscriber twice, which EventBus rejects with an exception.
		EventBus.getDefault().unregister(this);
	}
	@Subscribe
	public void onEventMainThread(StrEvent msg) 
	{
		// Both messages trigger a reload from the first page.
		if(msg.getMsg().equals("业务版订单查询"))
		{
			indexPage=0;
			state = STATE_REFRESH;
			load();
		}
		else if(msg.getMsg().equals("新增退货单成功"))
		{
			indexPage=0;
			state = STATE_REFRESH;
			load();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.bendibaocun_layout, null);
		EventBus.getDefault().register(this);
		if(context==null)
			context=getActivity();
		// A missing session id gives an empty string, so the URL still ends with sessionid=.
		sion=context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
		url=Constant.INTERFACE+"/wap/deal.RetorderMgr/queryRetorder?sessionid="+sion;
		ListView lv=(ListView) view.findViewById(R.id.lv_bendibaocun);
		mPullToRefreshView=(PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		adapter=new TuiHuoDanAdapter(context, 0);
		lv.setAdapter(adapter);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		indexPage=0;
		state = STATE_REFRESH;
		load();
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
				// Moves one page forward, matching the limit of 10 set in load().
				indexPage +=10;
				state = STATE_MORE;
				load();
				// Runs right after the request is sent, so it redraws the existing rows; the new
				// page appears only when onSuccess updates the adapter.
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
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("states", 1);
		map.put("start", indexPage);
		map.put("limit", 10);
		map.put("ordersort", "dd1 desc");
		
		final int reqState = state;
		// Only a refresh bumps the counter, so a pending append is dropped once the list it
		// belonged to is replaced. Example: a refresh sets loadSeq to 1 and a footer pull sends
		// seq 1; a second refresh then sets loadSeq to 2, so the footer reply sees 1 != 2 and
		// returns.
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
				// The dialog is dismissed before the stale and null checks, so a dropped reply
				// still clears it.
				dismissLoadingDialog();
				if(seq != loadSeq)
					return;
				if(arg0.result==null)
					return;
				Log.i("", arg0.result);
				// Parsed only after both early returns. Any ret_status other than "ok" leaves the
				// list as it was and shows a toast.
				TuiHuoBean bean=gson.fromJson(arg0.result,TuiHuoBean.class);
				if(bean.getRet_status().equals("ok"))
				{
					// The state the request was sent with decides whether the page replaces the
					// list or is appended to it.
					if(reqState==STATE_REFRESH)
						adapter.setItems(bean.getResultlist());
					if(reqState==STATE_MORE)
						adapter.addItems(bean.getResultlist());
				}
				else
				{
					Toast.makeText(context, context.getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
