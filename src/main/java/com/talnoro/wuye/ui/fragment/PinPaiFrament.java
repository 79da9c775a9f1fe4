/*
 * A fragment that shows a brand list beside a paged goods list for ordering or returns, driven by
 * pull-to-refresh gestures and by broadcasts. onCreateView builds the endpoint URLs from the
 * stored session id, wires the views, then starts a brand request and a goods request with no
 * brand. The receiver registered in onAttach changes filters, brand, search text or the
 * selected-goods and return-id lists, then reloads or repaints the goods adapter; onDetach
 * unregisters it. The paging fields indexPage and state are shared by the gesture handlers, the
 * receiver and both goods loaders, and loadSeq lets a newer refresh discard older replies.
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
import com.talnoro.wuye.bean.PinPaiListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.bean.TuiHuoQingDanBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.DingGouQingDanAcitivity;
import com.talnoro.wuye.ui.activity.TuiHuoQingDanAcitivity;
import com.talnoro.wuye.ui.adapter.PinPaiAdapter;
import com.talnoro.wuye.ui.adapter.ShangPinAdapter;
import com.talnoro.wuye.util.ACache;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class PinPaiFrament extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
	Gson gson = new Gson();
	ListView lv_pinpai;
	GridView gv_xiaolei;
	ListView lv_ding;
	PinPaiAdapter adapter;
	ShangPinAdapter adapter3;
	List<BrandlistBean> list;
	LinearLayout ll_tuizongjine, ll_shuliang, ll_heji;
	private int danprice;
	PullToRefreshView mPullToRefreshView;
	private int indexPage;
	/**
	 * Session id read in onCreateView and appended to every request URL.
	 */
	String sion;
	String name;
	String brandname;
	String str;
	String brandListUrl;                  // 品牌加载url
	String gcatListUrl;                     // 小类url
	String goodsListUrl;                     // 商品列表url
	/**
	 * Set to STATE_REFRESH or STATE_MORE before each goods load; the loader captures it so its
	 * reply knows whether to replace or append rows.
	 */
	protected int state; // 刷新数据的开关
	/**
	 * Bumped only by refresh loads. Each reply compares its captured value with the current one,
	 * so a reply from a superseded refresh is dropped. Load-more requests share the current value,
	 * so a later refresh also drops a pending append.
	 */
	private int loadSeq = 0;
	protected int STATE_REFRESH = 1; // 下拉刷新
	protected int STATE_MORE = 2; // 上拉加载

	/**
	 * Keyids of goods already picked for this buyer, rebuilt from the local table by getDate.
	 */
	ArrayList<String> selectedGoodsIds = new ArrayList<String>();
	String id;
	String dingtui;
	Context context;
	TextView tv_look;              //订货清单
	private int sum;
	private int sumprice;
	TextView tv_sum, tv_price;
	private int num;
	RelativeLayout rl_tuihuoxianshi;
	RelativeLayout rl_dinghuoxianshi;
	/**
	 * Return quote ids kept only in memory: added on TUIZONGJIA, removed on TUIUOSHANCHU and
	 * cleared on XIATUIDANCHENGGONG, each time pushed to the goods adapter.
	 */
	ArrayList<String> selectedReturnIds = new ArrayList<String>();
	List<TuiHuoQingDanBean> listtui = new ArrayList<TuiHuoQingDanBean>();
	String baojiaid;
	String returnQuoteId;
	String url;
	String brandId;
	private boolean isSelect = false;
	private boolean isXiaoliang = false;
	private boolean isXinping;
	private boolean isYouhuo;
	private String searchText;
	/**
	 * Set only by the SPSS broadcast; when it equals "搜索", footer paging uses the search loader in
	 * steps of 5 instead of the brand loader in steps of 10.
	 */
	String isSousuo = "";
	String sousuostr = "";


	/**
	 * Leaves context null; onAttach fills it from the host activity.
	 */
	public PinPaiFrament() {
		super();
	}

	@SuppressLint("ValidFragment")
	public PinPaiFrament(Context context, String id, String dingtui ) {
		super();
		this.context = context;
		this.id = id;
		this.dingtui = dingtui;
	}

	@SuppressLint("ValidFragment")
	public PinPaiFrament(Context context, String id, String dingtui, boolean isXinping, boolean isYouhuo,
						 boolean isSelect) {
		super();
		this.context = context;
		this.id = id;
		this.dingtui = dingtui;
		this.isXinping = isXinping;
		this.isYouhuo = isYouhuo;
		this.isSelect = isSelect;
	}

	/**
	 * Read in onCreateView to pick the goods endpoint, so it must be set before the view is
	 * created.
	 */
	private boolean isguanli = false;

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

	/**
	 * Handed to the goods adapter in initView, so it too must be set before the view is created.
	 */
	private boolean shifoupandian = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pinpaifragment_layout, null);
		// Falls back to an empty string when no session id has been stored.
		sion = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
		brandListUrl = Constant.INTERFACE + "/wap/goods.SearchGoods/listBrand?sessionid=" + sion;
		gcatListUrl = Constant.INTERFACE + "/wap/goods.SearchGoods/listGcat?sessionid=" + sion;
		if (isguanli) {
			goodsListUrl = Constant.INTERFACE + "/wap_mgr/goods.GoodsMgr/queryGoods?sessionid=" + sion;
		} else {
			goodsListUrl = Constant.INTERFACE + "/wap/goods.SearchGoods/queryGoods?sessionid=" + sion;
		}
		// Stored picture-display flag, default 0; it is passed to the adapter after every goods
		// load.
		showPicFlag = context.getSharedPreferences("SFXSTP", Context.MODE_PRIVATE).getInt("shiorfou", 0);
		initView(view);
		// Both requests are started at once; neither waits for the other.
		onLoadPinPai(null);
		onLoadShangPin(null);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		// A context given to the constructor is kept; otherwise the host activity is used.
		if (context == null) context = activity;
		receiver = new BulletinBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("SPSS");
		filter.addAction("xpsx");
		filter.addAction("ITYPESUBACTION");
		filter.addAction("BRANDID");
		filter.addAction("HAODONGXIDTH");
		filter.addAction("DINGNUM");
		filter.addAction("SHANCHU");
		filter.addAction("XIADANCHENGGONG");
		filter.addAction("TUIZONGJIA");
		filter.addAction("XIATUIDANCHENGGONG");
		filter.addAction("TUIUOSHANCHU");
		// From API 33 a receiver needs an export flag; not exported means other apps cannot
		// deliver these actions to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		// Unregisters from the same activity that onAttach registered on, before super.onDetach.
		getActivity().unregisterReceiver(receiver);
		super.onDetach();
	}

	// 从数据库中删除商品
	private void deleteGoods(String id) {
		// Deletes every local row whose keyid matches the goods id.
		String where = "keyid=?";
		DbHelper.getInstance().delete("GWPD_TASKINFO", where, new String[] { id });
	}

	// 从数据库读取已选商品的keyid并刷新列表
	private void getDate() {

		// Appends the keyid of every row stored for this buyer; callers clear selectedGoodsIds
		// first so repeated calls do not duplicate ids.
		String where = "id= '" + id + "'";
		String table = "GWPD_TASKINFO";
		String[] str = { "keyid" };
		Cursor cursor = DbHelper.getInstance().getEntry(table, str, where, null, null, null, null, null);
		while (cursor.moveToNext()) {
			selectedGoodsIds.add(cursor.getString(cursor.getColumnIndex("keyid")));
		}
		cursor.close();
		adapter3.setXuan(selectedGoodsIds);
		adapter3.notifyDataSetChanged();
	}

	// 对控件的初始化
	private void initView(View view) {
		ll_tuizongjine = (LinearLayout) view.findViewById(R.id.ll_tuizongjine);
		ll_shuliang = (LinearLayout) view.findViewById(R.id.ll_shuliang);
		ll_heji = (LinearLayout) view.findViewById(R.id.ll_heji);
		list = new ArrayList<BrandlistBean>();

		lv_pinpai = (ListView) view.findViewById(R.id.lv_pinpai);
		gv_xiaolei = (GridView) view.findViewById(R.id.gv_xiaolei);
		lv_ding = (ListView) view.findViewById(R.id.lv_ding);
		tv_look = (TextView) view.findViewById(R.id.tv_look);
		tv_look.setOnClickListener(this);
		tv_sum = (TextView) view.findViewById(R.id.tv_sum);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_tuiprice = (TextView) view.findViewById(R.id.tv_tuiprice);
		tv_tuihuoprice = (TextView) view.findViewById(R.id.tv_tuihuoprice);
		tv_tuihuosum = (TextView) view.findViewById(R.id.tv_tuihuosum);

		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		rl_tuihuoxianshi = (RelativeLayout) view.findViewById(R.id.rl_tuihuoxianshi);
		rl_dinghuoxianshi = (RelativeLayout) view.findViewById(R.id.rl_dinghuoxianshi);
		adapter = new PinPaiAdapter(context);
		adapter3 = new ShangPinAdapter(context);
		adapter3.setShifoupandian(shifoupandian);
		lv_pinpai.setAdapter(adapter);
		lv_ding.setAdapter(adapter3);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Start at offset 0 in refresh mode so the first goods reply replaces rather than appends.
		indexPage = 0;
		state = STATE_REFRESH;
	}

	String assetLabel;

	/**
	 * 加载品牌列表
	 */
	private void onLoadPinPai(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The argument is sent as "first"; it is null for the initial load.
		map.put("first", id);
		post(brandListUrl, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				Toast.makeText(context, context.getString(R.string.请求失败), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissLoadingDialog();
				Type listType = new TypeToken<PinPaiListBean>() {
				}.getType();
				// The parsed list replaces the adapter items, and the raw JSON is cached under
				// "pinpai".
				PinPaiListBean tp = gson.fromJson(response.result, listType);
				list = tp.getList();

				adapter.setItems(list);
				ACache mCache = ACache.get(context);
				mCache.put("pinpai", response.result);

			}
		});

	}

	String discountCalc;
	int showPicFlag; 

	/**
	 * 加载商品
	 */
	private void onLoadShangPin(String ids) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Sorting applies only with the new-product or sales flag; with neither, isSelect is
		// forced false.
		if (!isXinping && !isXiaoliang) {
			isSelect = false;
		}
		// Default order is by remaining quantity; new-product mode orders by sku_id. Example:
		// isXiaoliang true and isSelect true sends "qt_left desc".
		if (isSelect) {
			String sortOrder = "qt_left desc";
			if (isXinping) {
				sortOrder = "sku_id desc";
			}
			map.put("ordersort", sortOrder);
		}
		// left_qtt_s is 1 to ask for in-stock goods only, otherwise 0.
		if (isYouhuo) {
			map.put("left_qtt_s", 1);
		} else {
			map.put("left_qtt_s", 0);
		}
		if (searchText != null && !searchText.equals("")) {
			map.put("search_key", searchText);
		}
		map.put("buyer_id", id);
		// brand_id is null when no brand was chosen; start is the row offset and limit the page
		// size of 10.
		map.put("brand_id", ids);
		map.put("start", indexPage);
		map.put("limit", 10);
		// Capture mode and sequence now, since a gesture or broadcast can change both before the
		// reply arrives.
		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(goodsListUrl, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				Toast.makeText(context, context.getString(R.string.请求失败), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissLoadingDialog();
				// A newer refresh was started after this request, so its result is ignored.
				if (seq != loadSeq) {
					return;
				}

				Log.i("", String.valueOf(response.result));
				if (response.result != null) {
					ShangPinListBean tp = gson.fromJson(response.result, ShangPinListBean.class);
					if (tp.getResultlist() != null) {
						adapter3.setid(id, dingtui);
						// Refresh replaces the rows, load-more appends them; the picture flag and
						// current brand name are reapplied either way.
						if (reqState == STATE_REFRESH) {
							adapter3.setItems(tp.getResultlist());
							adapter3.setXstp(showPicFlag);
							adapter3.setPinpainame(brandname);
						}
						if (reqState == STATE_MORE) {
							adapter3.addItems(tp.getResultlist());
							adapter3.setXstp(showPicFlag);
							adapter3.setPinpainame(brandname);
						}
					}
				}
			}
		});

	}
	/**
	 * Searches goods by key with a page size of 5, without the brand, stock or sort filters, using
	 * the same sequence check as onLoadShangPin.
	 */
	private void onLoadShangPinSousuo(String catid) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_id", id);
		map.put("search_key", catid);
		map.put("start", indexPage);
		map.put("limit", 5);

		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(goodsListUrl, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				Toast.makeText(context, context.getString(R.string.请求失败), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissLoadingDialog();
				if (seq != loadSeq) {
					return;
				}
				Log.i("", String.valueOf(response.result));
				if (response.result != null) {
					ShangPinListBean tp = gson.fromJson(response.result, ShangPinListBean.class);
					if (tp.getResultlist() != null) {
						adapter3.setid(id, dingtui);
						if (reqState == STATE_REFRESH) {
							adapter3.setItems(tp.getResultlist());
							adapter3.setXstp(showPicFlag);
						}
						if (reqState == STATE_MORE) {
							adapter3.addItems(tp.getResultlist());
							adapter3.setXstp(showPicFlag);
						}
						// An empty page shows a toast. On load-more the offset is rolled back, so
						// the next pull asks for the same page again. Example: indexPage 10 with
						// no rows goes back to 5.
						if (tp.getResultlist().size() == 0) {
							adapter3.showToast(context.getString(R.string.没有相应商品));
							if (reqState == STATE_MORE) {
								indexPage = indexPage - 5;
							}
						}
					}
				}
			}
		});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second before loading; the footer is marked complete as soon as the request is
		// sent, not when the reply arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("上拉加载");
				// Offsets advance by the page size of the active loader. Example: from 0, search
				// mode goes to 5 and brand mode to 10.
				if (isSousuo.equals("搜索")) {
					indexPage = indexPage + 5;
					state = STATE_MORE;
					onLoadShangPinSousuo(sousuostr);
				}else {
					indexPage = indexPage + 10;
					state = STATE_MORE;
					onLoadShangPin(brandId);
				}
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
				// Pull-down always reloads page 0 through the brand loader with the current
				// brandId, whatever isSousuo holds.
				indexPage = 0;
				state = STATE_REFRESH;
				onLoadShangPin(brandId);
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_look:
				// 跳到订货清单
				if (dingtui.equals("订货")) {
					Intent intent = new Intent(getActivity(), DingGouQingDanAcitivity.class);
					intent.putExtra("num", num);
					intent.putExtra("sum", sum);
					intent.putExtra("id", id);
					context.startActivity(intent);
				} else if (dingtui.equals("退换货")) {
					// 退货
					Intent intent = new Intent(getActivity(), TuiHuoQingDanAcitivity.class);
					intent.putExtra("sumprice", sumprice);
					intent.putExtra("tuinumzong", tuinumzong);
					intent.putExtra("id", id);
					// listtui is an ArrayList, so the cast to Serializable succeeds.
					intent.putExtra("list", (Serializable) listtui);
					context.startActivity(intent);
				}
				break;

			default:
				break;
		}
	}

	//  自定义广播接收器
	class BulletinBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action is checked with its own if, so exactly one branch runs for a given
			// intent.
			String action = intent.getAction();
			if (action.equals("xpsx")) {
				Bundle bundle = intent.getExtras();
				// Copies every filter from the extras, clears the brand highlight with setI(-1)
				// and reloads goods without a brand.
				isXinping = bundle.getBoolean("isXinping");
				isYouhuo = bundle.getBoolean("isYouhuo");
				isSelect = bundle.getBoolean("isSelect");
				isXiaoliang = bundle.getBoolean("isXiaoliang");
				searchText = bundle.getString("str");
				adapter.setI(-1);
				adapter.notifyDataSetChanged();
				onLoadShangPin(null);
			}
			if (action.equals("SPSS")) {
				// Enters search mode and loads the first search page for the given name.
				isSousuo = intent.getStringExtra("sousuo");
				sousuostr = intent.getStringExtra("shangpinname");
				state = STATE_REFRESH;
				indexPage = 0;
				onLoadShangPinSousuo(sousuostr);
			}
			if (action.equals("HAODONGXIDTH")) {
				// Searches by asset label through the search loader but leaves isSousuo unchanged,
				// so later footer paging follows the earlier mode.
				String assetLabel = intent.getStringExtra("assetLabelNo");
				state = STATE_REFRESH;
				indexPage = 0;
				onLoadShangPinSousuo(assetLabel);
			}
			if (action.equals("BRANDID")) {
				brandId = intent.getStringExtra("brandid");
				brandname = intent.getStringExtra("brandname");
				// A non-empty brand id reloads page 0 for that brand; an empty one only shows a
				// toast with no text.
				if (!brandId.isEmpty()) {
					state = STATE_REFRESH;
					indexPage = 0;
					onLoadShangPin(brandId);
				} else {
					Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
				}

			}
			if (action.equals("DINGNUM")) {
				// Clears and rereads the picked ids so the adapter matches the local table.
				selectedGoodsIds.clear();
				getDate();
			}
			if (action.equals("TUIZONGJIA")) {
				// The quote id is added to the return selection and the list is repainted.
				returnQuoteId = intent.getStringExtra("baojiaid");
				selectedReturnIds.add(returnQuoteId);
				adapter3.setTui(selectedReturnIds);
				adapter3.notifyDataSetChanged();
			}
			if (action.equals("SHANCHU")) {
				// Deletes the goods row locally, then rebuilds the picked ids from what remains.
				String goodsid = intent.getStringExtra("goodsid");
				deleteGoods(goodsid);
				selectedGoodsIds.clear();
				getDate();
			}
			if (action.equals("TUIUOSHANCHU")) {
				String skuid = intent.getStringExtra("baojiaidtui");
				selectedReturnIds.remove(skuid);
				adapter3.setTui(selectedReturnIds);
				adapter3.notifyDataSetChanged();
			}
			if (action.equals("XIADANCHENGGONG")) {
				selectedGoodsIds.clear();
				getDate();
			}
			if (action.equals("XIATUIDANCHENGGONG")) {
				// After a return order succeeds, the return selection is emptied and the list
				// repainted.
				selectedReturnIds.clear();
				adapter3.setTui(selectedReturnIds);
				adapter3.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 接受广播的自定义接收器
	 */
	private BulletinBroadcastReceiver receiver;
	/**
	 * Return item count sent with the return list intent in onClick.
	 */
	private int tuinumzong;
	private int tuizong;
	String tuinum;
	TextView tv_tuiprice, tv_tuihuoprice, tv_tuihuosum;
	String wholesalePrice;
	String guige;

}
