/*
 * Shows a buyer's goods as a paged list with pull-to-refresh, and keeps two sets of ids for the
 * list's adapter: selected goods read from the local GWPD_TASKINFO table, and ids gathered from
 * broadcasts. onAttach registers a receiver for the app's own actions. onCreateView builds the
 * endpoint URLs from the stored session id, wires the views and requests the first page.
 * Broadcasts and pull gestures change the shared filter and paging fields (indexPage, state,
 * strfl, search text and flags), then call one of the two loaders, which post to queryGoodsUrl and
 * either replace or append the adapter's items.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdevia.db.DbHelper;
import com.talnoro.wuye.bean.BrandlistBean;
import com.talnoro.wuye.bean.FenLeiListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.DingGouQingDanAcitivity;
import com.talnoro.wuye.ui.activity.PinPaiShaiXuanActivity;
import com.talnoro.wuye.ui.adapter.ShangPinAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订购记录的Fragment
 * **/
@SuppressLint("ValidFragment")
public class DingGouJiLuFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
	/**
	 * One parser shared by every response callback.
	 */
	Gson gson = new Gson();
	ShangPinAdapter adapter3;
	List<BrandlistBean> list;
	ListView lv_ding;
	GridView gv_dalei;
	ListView lv_erjifenlei;
	TextView tv_look, tv_sum, tv_price;
	TextView gv_pinpaishaixuan;
	/**
	 * Offset sent as "start". Refreshes reset it to 0; each footer pull adds 10 in normal mode or
	 * 5 in search mode, matching the "limit" of that loader.
	 */
	private int indexPage;
	Context context;
	/**
	 * id is sent as buyer_id and filters GWPD_TASKINFO rows; id and dingtui are both handed to the
	 * adapter after each successful load.
	 */
	String id, dingtui;
	private String searchText;
	private boolean isXinping, isYouhuo;
	String listBrandUrl, listGcatUrl, queryGoodsUrl;
	private int num;
	private int sum;
	RelativeLayout rl_dinghuoxianshi, rl_tuihuoxianshi;
	LinearLayout jinru_order;
	/**
	 * state decides what a response does: STATE_REFRESH replaces the adapter items and STATE_MORE
	 * appends to them.
	 */
	protected int STATE_REFRESH = 1;
	protected int STATE_MORE = 2;
	protected int state;
	/**
	 * Raised by each refresh-mode onLoadShangPin; a response whose captured value no longer
	 * matches is dropped, so an older reply cannot overwrite a newer list.
	 */
	private int loadSeq = 0;
	/** 刷新的ListView */
	PullToRefreshView mPullToRefreshView;
	/**
	 * Category from the last ITYPESUBACTIONTWO broadcast, reused by later pull-to-refresh loads.
	 */
	String strfl;
	/**
	 * keyid values of this buyer's GWPD_TASKINFO rows, passed to the adapter with setXuan. Callers
	 * clear it before getDate refills it, so entries are not doubled.
	 */
	ArrayList<String> al = new ArrayList<String>();
	/**
	 * Ids from TUIZONGJIA broadcasts, passed with setTui; add does not check for duplicates, and
	 * remove drops only the first match.
	 */
	ArrayList<String> al2 = new ArrayList<String>();
	View v_1;
	private boolean isSelect = false;
	private boolean isXiaoliang = false;
	/**
	 * When it equals "搜索", footer pulls page through the search loader instead of the category
	 * loader.
	 */
	String isSousuo = "";
	String sousuostr = "";
	/**
	 * Picks the management query endpoint; it is read only in onCreateView, so it has to be set
	 * before the view is created.
	 */
	private boolean isguanli = false;
	String sessionId;
	/**
	 * Copied into the adapter once in initView, so later setter calls do not reach an adapter that
	 * already exists.
	 */
	private boolean shifoupandian = false;

	public DingGouJiLuFragment() {

	}

	/**
	 * A context passed here takes priority; onAttach falls back to the activity only when it is
	 * null.
	 */
	@SuppressLint("ValidFragment")
	public DingGouJiLuFragment(Context context, String id, String dingtui) {
		super();
		this.context = context;
		this.id = id;
		this.dingtui = dingtui;
	}

	@SuppressLint("ValidFragment")
	public DingGouJiLuFragment(Context context, String id, String dingtui,
			boolean isXinping, boolean isYouhuo, boolean isSelect) {
		super();
		this.context = context;
		this.id = id;
		this.dingtui = dingtui;
		this.isXinping = isXinping;
		this.isYouhuo = isYouhuo;
		this.isSelect = isSelect;
	}

	public boolean isguanli() {
		return isguanli;
	}

	public void setIsguanli(boolean isguanli) {
		this.isguanli = isguanli;
	}

	public boolean isShifoupandian() {
		return shifoupandian;
	}

	public void setShifoupandian(boolean shifoupandian) {
		this.shifoupandian = shifoupandian;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dingoujilu, null);
		// The session id comes from the "USERDATE" preferences, defaults to an empty string, and
		// is appended to every URL.
		sessionId = context.getSharedPreferences("USERDATE",
				Context.MODE_PRIVATE).getString("sessionId", "");
		listBrandUrl = Constant.INTERFACE
				+ "/wap/goods.SearchGoods/listBrand?sessionid=" + sessionId;
		listGcatUrl = Constant.INTERFACE
				+ "/wap/goods.SearchGoods/listGcat?sessionid=" + sessionId;
		if (isguanli) {
			queryGoodsUrl = Constant.INTERFACE
					+ "/wap_mgr/goods.GoodsMgr/queryGoods?sessionid="
					+ sessionId;
		} else {
			queryGoodsUrl = Constant.INTERFACE
					+ "/wap/goods.SearchGoods/queryGoods?sessionid=" + sessionId;
		}

		// Display setting from "SFXSTP", default 0, forwarded to the adapter with setXstp after
		// each load.
		shiOrFou = context.getSharedPreferences("SFXSTP", Context.MODE_PRIVATE)
				.getInt("shiorfou", 0);
		// initView has to run before the loaders, because their callbacks use adapter3 and
		// initView sets indexPage to 0 and state to STATE_REFRESH for this first request.
		initView(view);

		onLoadErJiFenLei();
		onLoadShangPin(null);

		return view;
	}

	String baojiaid;

	@Override
	public void onAttach(Activity activity) {
		if (context == null) {
			context = activity;
		}
		// A new receiver is created on every attach; onDetach unregisters it from the activity.
		receiver = new BulletinBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("SPSS");
		intentFilter.addAction("xpsx");
		intentFilter.addAction("ITYPESUBACTIONTWO");
		intentFilter.addAction("EJFENLEI");
		intentFilter.addAction("HAODONGXIDTH");
		intentFilter.addAction("DINGNUM");
		intentFilter.addAction("SHANCHU");
		intentFilter.addAction("XIADANCHENGGONG");
		intentFilter.addAction("TUIZONGJIA");
		intentFilter.addAction("XIATUIDANCHENGGONG");
		intentFilter.addAction("TUIUOSHANCHU");
		// The flag overload exists from API 33; RECEIVER_NOT_EXPORTED limits delivery to
		// broadcasts sent by this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, intentFilter);
		}
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDetach() {
		getActivity().unregisterReceiver(receiver);
		super.onDetach();
	}

	/** 注册广播 */
	private BulletinBroadcastReceiver receiver;

	/**
	 * Each action is tested with its own if, so one intent runs at most the branch whose name
	 * matches.
	 */
	class BulletinBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Reloads with whatever indexPage and state were last set, since this branch does not
			// reset them.
			if (action.equals("xpsx")) {
				Bundle bundle = intent.getExtras();
				isXinping = bundle.getBoolean("isXinping");
				isYouhuo = bundle.getBoolean("isYouhuo");
				isSelect = bundle.getBoolean("isSelect");
				isXiaoliang = bundle.getBoolean("isXiaoliang");
				searchText = bundle.getString("str");
				onLoadShangPin(null);
			}
			// A new search always starts at offset 0 and replaces the list.
			if (action.equals("SPSS")) {
				isSousuo = intent.getStringExtra("sousuo");
				sousuostr = intent.getStringExtra("shangpinname");

				state = STATE_REFRESH;
				indexPage = 0;
				onLoadShangPinSousuo(sousuostr);
			}
			if (action.equals("HAODONGXIDTH")) {
				// This local strfl hides the field, so the stored category is left unchanged.
				String strfl = intent.getStringExtra("assetLabelNo");
				state = STATE_REFRESH;
				indexPage = 0;
				onLoadShangPinSousuo(strfl);
			}
			if (action.equals("ITYPESUBACTIONTWO")) {
				state = STATE_REFRESH;
				strfl = intent.getStringExtra("iTypeSub");
				indexPage = 0;
				onLoadShangPin(strfl);
			}
			// Rebuilds the selection from the table after an order count change.
			if (action.equals("DINGNUM")) {
				al.clear();
				getDate();
			}
			if (action.equals("TUIZONGJIA")) {
				baojiaid = intent.getStringExtra("baojiaid");
				al2.add(baojiaid);
				adapter3.setTui(al2);
				adapter3.notifyDataSetChanged();
			}
			// Removes the row locally and then rebuilds the selection, so the adapter reflects the
			// deletion.
			if (action.equals("SHANCHU")) {
				String goodsid = intent.getStringExtra("goodsid");
				deleteGoods(goodsid);
				al.clear();
				getDate();
			}
			if (action.equals("TUIUOSHANCHU")) {
				String skuid = intent.getStringExtra("baojiaidtui");
				al2.remove(skuid);
				adapter3.setTui(al2);
				adapter3.notifyDataSetChanged();
			}
			if (action.equals("XIADANCHENGGONG")) {
				al.clear();
				getDate();
			}
			// Clears every id collected from TUIZONGJIA and redraws.
			if (action.equals("XIATUIDANCHENGGONG")) {
				al2.clear();
				adapter3.setTui(al2);
				adapter3.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Binds the id to the "keyid=?" placeholder and deletes every GWPD_TASKINFO row with that
	 * keyid. The parameter hides the field id.
	 */
	private void deleteGoods(String id) {
		StringBuffer buffer = new StringBuffer().append("keyid").append("=")
				.append("?");
		String whereClause = buffer.toString();
		DbHelper.getInstance().delete("GWPD_TASKINFO", whereClause,
				new String[] { id });
	}

	/**
	 * Selects keyid where id equals the field id; for id "7" the clause is id= '7'. It appends to
	 * al, closes the cursor, then pushes al to the adapter.
	 */
	private void getDate() {
		StringBuffer buffer = new StringBuffer().append("id").append("= '")
				.append(id).append("'");
		String whereClause = buffer.toString();
		String[] columns = { "keyid" };
		Cursor cursor = DbHelper.getInstance().getEntry("GWPD_TASKINFO",
				columns, whereClause, null, null, null, null, null);
		while (cursor.moveToNext()) {
			al.add(cursor.getString(cursor.getColumnIndex("keyid")));
		}
		cursor.close();
		adapter3.setXuan(al);
		adapter3.notifyDataSetChanged();
	}

	private void initView(View view) {
		list = new ArrayList<BrandlistBean>();
		gv_dalei = (GridView) view.findViewById(R.id.gv_dalei);
		lv_ding = (ListView) view.findViewById(R.id.lv_ding);
		tv_look = (TextView) view.findViewById(R.id.tv_look);
		tv_sum = (TextView) view.findViewById(R.id.tv_sum);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);

		gv_pinpaishaixuan = (TextView) view
				.findViewById(R.id.gv_pinpaishaixuan);
		rl_tuihuoxianshi = (RelativeLayout) view
				.findViewById(R.id.rl_tuihuoxianshi);
		rl_dinghuoxianshi = (RelativeLayout) view
				.findViewById(R.id.rl_dinghuoxianshi);
		v_1 = view.findViewById(R.id.v_1);

		// The adapter is built with the fragment's context, so that context has to be set before
		// the view is created.
		adapter3 = new ShangPinAdapter(this.context);
		adapter3.setShifoupandian(shifoupandian);
		lv_ding.setAdapter(adapter3);

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		indexPage = 0;
		state = STATE_REFRESH;
		tv_look.setOnClickListener(this);
		gv_pinpaishaixuan.setOnClickListener(this);
	}

	/**
	 * 获取分类
	 * 
	 * **/
	private void onLoadFenLei(String id) {
		// Posts pid to listGcatUrl; on failure it shows the server message as a toast.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pid", id);
		post(listGcatUrl, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				dismissLoadingDialog();
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
				Log.i("", responseInfo.result);
				if (responseInfo.result != null) {
					FenLeiListBean tp = gson.fromJson(responseInfo.result,
							FenLeiListBean.class);
					if (tp.getGcatlist() != null) {
					}

				}
			}
		});
	}

	/** 获取一级分类 */
	private void onLoadErJiFenLei() {
		// pid 0 asks listGcatUrl for the top level of categories.
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("pid", 0);

		post(listGcatUrl, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String msg) {
				dismissLoadingDialog();
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				Log.i("", arg0.result);
				if (arg0.result != null) {
					Type listType = new TypeToken<FenLeiListBean>() {
					}.getType();
					FenLeiListBean tp = gson.fromJson(arg0.result, listType);
					if (tp.getGcatlist() != null) {

					}
				}
			}

		});
	}

	/** 获取商品请求 */
	private void onLoadShangPin(final String catid) {
		Map<String, Object> map = new HashMap<String, Object>();

		System.out.println(isXinping + "isXinping");
		// 只有按新品或销量排序时才使用排序参数
		if (isXinping || isXiaoliang) {
		} else {
			isSelect = false;
		}

		if (isSelect) {
			String sortOrder = "";
			if (isXinping) {
				sortOrder = "sku_id desc";
			} else {
				sortOrder = "qt_left desc";
			}
			map.put("ordersort", sortOrder);
		}

		// In-stock filter: left_qtt_s is 1 when isYouhuo is set and 0 otherwise.
		if (isYouhuo) {// 是
			map.put("left_qtt_s", 1);
		} else {
			map.put("left_qtt_s", 0);
		}
		// search_key is sent only for non-empty text.
		if (searchText != null && !searchText.equals("")) {
			map.put("search_key", searchText);
		}

		map.put("buyer_id", id);
		map.put("catid", catid);
		map.put("start", indexPage);

		// A page size of 10 matches the footer step of 10.
		map.put("limit", 10);

		// The state is captured at send time, because a later gesture can change the field before
		// this response arrives.
		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(queryGoodsUrl, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String msg) {
				dismissLoadingDialog();
				Toast.makeText(context, context.getString(R.string.请求失败),
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				// The dialog is dismissed first, so it closes even when the response is dropped.
				if (seq != loadSeq) {
					return;
				}
				Log.i("", arg0.result);
				if (arg0.result != null) {
					ShangPinListBean tp = gson.fromJson(arg0.result,
							ShangPinListBean.class);

					// A null result list leaves the adapter unchanged.
					if (tp.getResultlist() != null) {
						adapter3.setid(id, dingtui);

						if (reqState == STATE_REFRESH) {
							adapter3.setItems(tp.getResultlist());
							adapter3.setXstp(shiOrFou);
						}
						if (reqState == STATE_MORE) {
							adapter3.addItems(tp.getResultlist());
							adapter3.setXstp(shiOrFou);
						}

					}
				}
			}
		});
	}

	/**
	 * 上下拉的监听
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after 1000 ms. In search mode the offset grows by 5; otherwise it grows by 10 and
		// loads with no category when strfl and strf3 are both null, with strfl when it is
		// non-empty, and with strf3 otherwise.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 上拉加载
				System.out.println("上拉加载");
				if (isSousuo.equals("搜索")) {
					indexPage = indexPage + 5;
					state = STATE_MORE;
					onLoadShangPinSousuo(sousuostr);
				} else {
					indexPage = indexPage + 10;
					state = STATE_MORE;
					if (strfl == null && strf3 == null) {
						onLoadShangPin(null);
					} else if (strfl.length() > 0) {
						onLoadShangPin(strfl);
					} else {
						onLoadShangPin(strf3);
					}
				}
				// Called right after the request is sent, not when the response arrives.
				mPullToRefreshView.onFooterRefreshComplete();

			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Always reloads through onLoadShangPin from offset 0, even when the last list came from a
		// search.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 下拉刷新
				System.out.println("下拉更新");
				indexPage = 0;
				state = STATE_REFRESH;
				if (strfl == null && strf3 == null) {
					onLoadShangPin(null);
				} else if (strfl.length() > 0) {
					onLoadShangPin(strfl);
				} else {
					onLoadShangPin(strf3);
				}
				mPullToRefreshView.onHeaderRefreshComplete();

			}
		}, 1000);

	}

	String strf2, str;
	String strf3;
	int shiOrFou;

	String str4;

	@Override
	public void onClick(View v) {
		// tv_look opens the order list with num, sum and id as extras; gv_pinpaishaixuan opens
		// brand filtering. Both start through the stored context.
		switch (v.getId()) {
		case R.id.tv_look:
			Intent intent = new Intent(getActivity(),
					DingGouQingDanAcitivity.class);
			intent.putExtra("num", num);
			intent.putExtra("sum", sum);
			intent.putExtra("id", id);
			context.startActivity(intent);
			break;
		case R.id.gv_pinpaishaixuan:
			Intent intent2 = new Intent(getActivity(),
					PinPaiShaiXuanActivity.class);
			context.startActivity(intent2);
			break;
		}
	}

	/**
	 * Sends only buyer_id, search_key, start and limit 5, without the flag filters or sort used by
	 * onLoadShangPin.
	 */
	private void onLoadShangPinSousuo(final String catid) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_id", id);
		map.put("search_key", catid);
		map.put("start", indexPage);
		map.put("limit", 5);

		final int reqState = state;
		post(queryGoodsUrl, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String msg) {
				dismissLoadingDialog();
				Toast.makeText(context, context.getString(R.string.请求失败),
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				Log.i("", arg0.result);
				if (arg0.result != null) {
					ShangPinListBean tp = gson.fromJson(arg0.result,
							ShangPinListBean.class);
					if (tp.getResultlist() != null) {
						adapter3.setid(id, dingtui);
						adapter3.setXstp(shiOrFou);

						// STATE_MORE appends; any other state replaces the list.
						if (reqState == STATE_MORE) {
							adapter3.addItems(tp.getResultlist());
						} else {
							adapter3.setItems(tp.getResultlist());
						}

					}
				}
			}
		});

	}
}
