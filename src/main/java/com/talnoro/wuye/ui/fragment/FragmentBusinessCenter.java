/*
 * Builds a home screen fragment that shows this month's sales figures and a grid of shortcut
 * entries the user can open, reorder and remove. onCreateView builds the month-task URL from the
 * stored session id and the current yyyyMM stamp, and onLoadTady posts it and copies the parsed
 * YeJiBean values into the summary TextViews. The same reload runs whenever one of three broadcast
 * actions reaches RefreshDataReceiver. The shortcut labels live in the shared field list: SetList
 * fills it from preferences keyed by the employee account, and GuanliGVAdapter2 renders and edits
 * it in place. A long press enters edit mode (isDel), where drags and delete taps change list, and
 * the save and cancel buttons either persist it or reload it through SetList.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.YeJiBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.AtyRenwuMubiao;
import com.talnoro.wuye.ui.activity.BaifangJiluAty;
import com.talnoro.wuye.ui.activity.DingdanTongjiAty;
import com.talnoro.wuye.ui.activity.HuanhuoJiluAty;
import com.talnoro.wuye.ui.activity.ImageCycleView;
import com.talnoro.wuye.ui.activity.KehuTongjiAty;
import com.talnoro.wuye.ui.activity.KqAty;
import com.talnoro.wuye.ui.activity.NewCustomerActivity;
import com.talnoro.wuye.ui.activity.OrderRecordActivity;
import com.talnoro.wuye.ui.activity.QiandaoJihuaAty;
import com.talnoro.wuye.ui.activity.ResultsPerformanceActivity;
import com.talnoro.wuye.ui.activity.ReturnGoodsAty;
import com.talnoro.wuye.ui.activity.ShangpingTongjiAty;
import com.talnoro.wuye.ui.activity.SkjlAty;
import com.talnoro.wuye.ui.activity.SplbAty;
import com.talnoro.wuye.ui.activity.YjpmAty;
import com.talnoro.wuye.ui.activity.YjxdAty;
import com.talnoro.wuye.ui.activity.ZyGdgnAty;
import com.talnoro.wuye.ui.widget.AdScrollView;
import com.talnoro.wuye.ui.widget.InScrollGridview;
import com.talnoro.wuye.ui.widget.KJDragGridView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedList;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FragmentBusinessCenter extends BaseFragment implements View.OnClickListener,
		WUYEApplication.ShuaXinListener {
	/**
	 * Filled in initView with the four image address fields, in that order.
	 */
	private ArrayList<String> mImageUrl = null;
	private String imageUrl1 = "http://imgs.xiuna.com/xiezhen/2014-9-25/2/5562900520140919100645087.jpg";
	private String imageUrl2 = "http://imgs.xiuna.com/xiezhen/2013-3-20/1/12.jpg";
	private String imageUrl3 = "http://srimg1.meimei22.com/pic/suren/2014-9-24/1/8740_11329820378.jpg";
	private String imageUrl4 = "http://imgs.xiuna.com/xiezhen/2013-3-20/1/12.jpg";
	private TextView shouye_tv;
	private AdScrollView home_scrollview;
	private Button yjpm_btn;
	private TextView item_bfs;
	private TextView item_xsze;
	private TextView item_dds;
	private TextView item_tcje;
	/**
	 * Every method here dereferences this field. The one-argument constructor sets it, and
	 * onAttach fills it in from the activity when the no-argument constructor left it null.
	 */
	Context context;
	private InScrollGridview guanli_gv;
	private GuanliGVAdapter2 gv_adapter;
	private TextView baocun;
	private TextView quxiao;
	/**
	 * Ordered label keys shown by the grid; after SetList its last element is always "更多功能", and
	 * the adapter treats that last position as fixed.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Holds the copy GetList makes of list during initView.
	 */
	private List<String> list2 = new ArrayList<String>();
	/**
	 * True while the grid is in edit mode: getView shows the delete icon on every cell but the
	 * last, and a tap deletes the cell instead of opening its screen.
	 */
	private boolean isDel = false;
	/**
	 * Records "false" for each label the user removes from the grid.
	 */
	private HashMap<String, String> state_hm;
	LinearLayout ll_rwjh, ll_spk, ll_xzkh, ll_dhjl, ll_thd, ll_yjsy;
	/**
	 * sTmestamp is the yyyyMM month stamp, sion the session id from preferences, and monthTaskUrl
	 * the request built from both in onCreateView.
	 */
	String sTmestamp, sion, monthTaskUrl;
	TextView tv_dingdanshu, tv_baifangshu, tv_xinzeng, tv_tuihuanhuo,
			tv_tcsy, tv_1, tv_2, tv_3, tv_4, tv_5;
	/**
	 * Created and registered in onAttach, unregistered in onDetach.
	 */
	RefreshDataReceiver receiver;
	/** 轮播控件的监听事件 */
	public ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {
			// 单击图片事件
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// Image loading is delegated to the shared ImageLoader instance; clicks on images do
			// nothing.
			ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
		}
	};
	int	spareCount;


	@SuppressLint("ValidFragment")
	public FragmentBusinessCenter(Context context) {
		this.context = context;
	}
	public FragmentBusinessCenter() {

	}

	@Override
	public void onAttach(Activity activity) {
		if (context == null) {
			context = activity;
		}
		receiver = new RefreshDataReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("BAIFANGCHENGGONG");
		filter.addAction("ZENGJIACHAOSHI");
		filter.addAction("XIUGAIYEJI");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
		super.onAttach(activity);
	}
	public class RefreshDataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("BAIFANGCHENGGONG")) {
				// 重新加载任务目标
				onLoadTady();
			}
			if (action.equals("ZENGJIACHAOSHI")) {
				// 重新加载任务目标
				onLoadTady();
			}
			if (action.equals("XIUGAIYEJI")) {
				// 重新加载任务目标
				System.out.println("卧槽卧槽");
				onLoadTady();
			}

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		// Unregisters through getActivity(), so the fragment must still be attached here.
		getActivity().unregisterReceiver(receiver);
		((WUYEApplication) context.getApplicationContext()).removeListener(this);
		super.onDetach();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Registers this fragment with the application as its ShuaXinListener, once, so callback
		// receives bundles until onDetach removes it.
		WUYEApplication app = (WUYEApplication) context
				.getApplicationContext();
		app.addListener(this);
	}
	@Override
	public void callback(Bundle bundle) {
		// Reacts only to bundles whose "name" is "更多功能": it rebuilds list from preferences, leaves
		// edit mode and redraws the grid.
		if (bundle.getString("name").equals("更多功能")) {
			SetList();
			isDel = false;
			gv_adapter.notifyDataSetChanged();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_ad_cycle, null);
		// initView runs first because it fills list and attaches the adapter; the URL below must
		// be built before onLoadTady posts it.
		initView(view);
		// Reads the private "USERDATE" preferences; a missing session id gives an empty string in
		// the URL.
		sion = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId","");
		shouye_tv = (TextView) view.findViewById(R.id.shouye_tv);
		shouye_tv.setText(SharedTools.getShared("custName", context));
		// "yyyyMM" gives a six-digit stamp, the four-digit year followed by the two-digit month,
		// which becomes the last path segment of the request.
		SimpleDateFormat s1 = new SimpleDateFormat("yyyyMM", Locale.US);
		sTmestamp = s1.format(new Date());
		monthTaskUrl = Constant.INTERFACE
				+ "/wap/slmtask.SlmtaskMgr/getMonthTask/" + sTmestamp
				+ "?sessionid=" + sion;
		onLoadTady();
		return view;
	}

	public void initView(View view) {
		home_scrollview = (AdScrollView) view
				.findViewById(R.id.home_scrollview);

		yjpm_btn = (Button) view.findViewById(R.id.yjpm_btn);
		yjpm_btn.setOnClickListener(this);

		state_hm = new HashMap<String, String>();
		// SetList must come before GetList below, which copies whatever list holds at that moment.
		SetList();
		baocun = (TextView) view.findViewById(R.id.guanli_baocun);
		quxiao = (TextView) view.findViewById(R.id.guanli_quxiao);
		baocun.setOnClickListener(this);
		quxiao.setOnClickListener(this);
		guanli_gv = (InScrollGridview) view.findViewById(R.id.guanli_gv);
		gv_adapter = new GuanliGVAdapter2();
		guanli_gv.setAdapter(gv_adapter);
		guanli_gv.setFocusable(false);
		GetList(list, list2);

		item_bfs = (TextView) view.findViewById(R.id.item_bfs);
		item_xsze = (TextView) view.findViewById(R.id.item_xsze);
		item_dds = (TextView) view.findViewById(R.id.item_dds);
		item_tcje = (TextView) view.findViewById(R.id.item_tcje);
		tv_tuihuanhuo = (TextView) view.findViewById(R.id.tv_tuihuanhuo);

		ll_rwjh = (LinearLayout) view.findViewById(R.id.ll_rwjh);
		ll_spk = (LinearLayout) view.findViewById(R.id.ll_spk);
		ll_xzkh = (LinearLayout) view.findViewById(R.id.ll_xzkh);
		ll_dhjl = (LinearLayout) view.findViewById(R.id.ll_dhjl);
		ll_thd = (LinearLayout) view.findViewById(R.id.ll_thd);
		ll_yjsy = (LinearLayout) view.findViewById(R.id.ll_yjsy);

		tv_1 = (TextView) view.findViewById(R.id.tv_1);
		tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_3 = (TextView) view.findViewById(R.id.tv_3);
		tv_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_4 = (TextView) view.findViewById(R.id.tv_4);
		tv_4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_5 = (TextView) view.findViewById(R.id.tv_5);
		tv_5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		ll_rwjh.setOnClickListener(this);
		ll_spk.setOnClickListener(this);
		ll_xzkh.setOnClickListener(this);
		ll_dhjl.setOnClickListener(this);
		ll_thd.setOnClickListener(this);
		ll_yjsy.setOnClickListener(this);

		mImageUrl = new ArrayList<String>();
		mImageUrl.add(imageUrl1);
		mImageUrl.add(imageUrl2);
		mImageUrl.add(imageUrl3);
		mImageUrl.add(imageUrl4);

		// Dragging stays off until a long press on a cell turns it on.
		guanli_gv.setDragEnable(false);
	}

	/**
	 * Rebuilds list from scratch. With the demo interface address it always uses the fixed fifteen
	 * labels. Otherwise it looks for a value stored under the employee account name: if there is
	 * none, it uses the defaults and saves them; if there is one, it loads the saved order.
	 */
	public void SetList() {
		if (list.size() != 0) {
			// removeAll with the list itself as argument empties it, so repeated calls never
			// append twice.
			list.removeAll(list);
		}

		// In demo mode the order is never read from or written to storage, and drag and long-press
		// editing are refused elsewhere too.
		if (Constant.INTERFACE.equals(Constant.TextDome)) {

			list.add("一键下单");
			list.add("任务目标");
			list.add("签到计划");
			list.add("拜访记录");
			list.add("新增客户");
			list.add("订货记录");

			list.add("退货记录");
			list.add("换货记录");
			list.add("收款记录");
			list.add("商品列表");
			list.add("订单统计");

			list.add("商品统计");
			list.add("客户统计");
			list.add("考勤打卡");
			list.add("更多功能");
		} else {

			// Missing or unreadable account names fall back to an empty string, which is then used
			// as the preference key.
			String account = "";
			try {
				account = SharedTools.getShared("empAcct", context);
			} catch (Exception e) {

			}

			if (account == null) {
				account = "";
			}
			String menuSaved = SharedTools.getShared(account, context);

			if (menuSaved == null || menuSaved.equals("")) {
				list.add("一键下单");
				list.add("任务目标");
				list.add("签到计划");
				list.add("拜访记录");
				list.add("新增客户");
				list.add("订货记录");
				list.add("退货记录");
				list.add("换货记录");
				list.add("收款记录");
				list.add("商品列表");
				list.add("订单统计");
				list.add("商品统计");
				list.add("客户统计");
				list.add("考勤打卡");
				list.add("更多功能");

				// Saves every label except the trailing "更多功能", so with the defaults the array
				// holds fourteen entries.
				String str[] = new String[list.size() - 1];
				for (int i = 0; i < list.size() - 1; i++) {
					str[i] = list.get(i);
				}

				String menuAccount = SharedTools.getShared("empAcct", context);

				if (menuAccount == null) {
					menuAccount = "";
				}
				SharedList.setSharedPreference(context, menuAccount, str);
				// Storing "是" under the account key makes later calls take the else branch and
				// load the saved order.
				SharedTools.saveShared(menuAccount, context, "是");

			} else {
				// Any "更多功能" in the saved array is skipped and one is appended after the loop, so
				// it appears exactly once and always last, whatever order was saved.
				String str[] = SharedList.getSharedPreference(context,
						SharedTools.getShared("empAcct", context));
				for (int i = 0; i < str.length; i++) {
					if (!str[i].equals("更多功能")) {
						list.add(str[i]);
					}
				}
				list.add("更多功能");
			}

		}
	}

	@Override
	public void onClick(View view) {
		// Only the ids below are handled; clicks on the other layouts registered in initView reach
		// default and do nothing.
		switch (view.getId()) {
		case R.id.yjpm_btn:
			toActivity(YjpmAty.class);
			break;
		case R.id.guanli_quxiao:
			// Cancel leaves edit mode and drops unsaved changes by reloading list from preferences
			// and attaching a fresh adapter.
			home_scrollview.setChange(false);
			guanli_gv.setDragEnable(false);
			baocun.setVisibility(View.GONE);
			quxiao.setVisibility(View.GONE);
			SetList();
			isDel = false;
			gv_adapter = new GuanliGVAdapter2();
			guanli_gv.setAdapter(gv_adapter);
			gv_adapter.notifyDataSetChanged();
			SetList();
			break;
		case R.id.guanli_baocun:
			home_scrollview.setChange(false);
			baocun.setVisibility(View.GONE);
			quxiao.setVisibility(View.GONE);
			guanli_gv.setDragEnable(false);
			// Save copies all of list, including the trailing "更多功能". For example, 15 labels are
			// stored, and the following SetList drops that entry and appends it again, so the
			// saved order survives the reload.
			String str[] = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				str[i] = list.get(i);
			}
			SharedList.setSharedPreference(context,
					SharedTools.getShared("empAcct", context), str);
			SetList();

			isDel = false;
			gv_adapter.notifyDataSetChanged();
			break;
		case R.id.ll_yjsy:
			// ll_yjsy is the only layout with its own action.
			toActivity(ResultsPerformanceActivity.class);
			break;
		default:
			break;
		}
	}

	public void toActivity(Class<?> cls) {
		// Starts the screen from the constructor's context with no extras or flags.
		Intent in = new Intent(context, cls);
		context.startActivity(in);
	}

	/**
	 * 获取本月业务量
	 */
	public void onLoadTady() {
		Map<String, Object> map = new HashMap<String, Object>();
		post(monthTaskUrl, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
				Log.i("", responseInfo.result);
				// Views change only when a body arrives and its ret_status is "ok"; otherwise the
				// previous figures stay on screen.
				if (responseInfo.result != null) {
					Gson gson = new Gson();
					YeJiBean bean = gson.fromJson(responseInfo.result,
							YeJiBean.class);
					if (bean.getRet_status().equals("ok")) {
						// Deal money goes to both tv_1 and item_xsze, deal count to tv_2 and
						// item_dds, and visit count to tv_3 and item_bfs.
						tv_1.setText(bean.getDeal_money() + "");

						tv_2.setText(bean.getDeal_count() + "");
						item_dds.setText(bean.getDeal_count() + "");
						item_bfs.setText(bean.getVisit_cust_count() + "");
						item_tcje.setText(bean.getPer_money() + "");
						item_xsze.setText(bean.getDeal_money() + "");

						tv_3.setText(bean.getVisit_cust_count() + "");
						tv_4.setText(bean.getRet_count() + "");
						tv_5.setText(bean.getRet_money() + "");

					}
				}
			}
		});
	}

	public void RemoveShared(String name) {
		// Writes "false" under the given key through SharedTools.
		SharedTools.saveShared(name, context, "false");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void GetList(List<String> list1, List<String> list2) {
		// Replaces the contents of list2 with the elements of list1 in the same order.
		if (list2.size() != 0) {
			list2.removeAll(list2);
		}
		for (int i = 0; i < list1.size(); i++) {
			list2.add(list1.get(i));
		}
	}

	public class GuanliGVAdapter2 extends BaseAdapter implements
			KJDragGridView.DragGridBaseAdapter {
		@Override
		public void reorderItems(int oldPosition, int newPosition) {
		}

		@Override
		public void FinallSet(int oldPosition, int newPosition) {
			// In demo mode a finished drag only switches dragging off again and never reorders.
			if (Constant.INTERFACE.equals(Constant.TextDome)) {
				guanli_gv.setDragEnable(false);
			} else {
				System.out.println(oldPosition + "heheh" + newPosition);
				if (newPosition == -1) {
					// A target of -1 is treated as dropping the cell where it started, so nothing
					// moves.
					newPosition = oldPosition;
				}
				if (oldPosition != newPosition) {
					// Moves touching the last index are ignored so "更多功能" stays last. For example,
					// with 15 labels, moving 2 to 5 removes the label at 2 and inserts it at 5,
					// while moving 3 to 14 does nothing.
					if (oldPosition != list.size() - 1
							&& newPosition != list.size() - 1) {
						isDel = true;
						String moved = list.get(oldPosition);
						list.remove(oldPosition);
						list.add(newPosition, moved);
						// A new adapter is attached instead of notifying the old one, and save and
						// cancel are shown because the order is now unsaved.
						gv_adapter = new GuanliGVAdapter2();
						guanli_gv.setAdapter(gv_adapter);
						baocun.setVisibility(View.VISIBLE);
						quxiao.setVisibility(View.VISIBLE);

					}
				}
			}

		}

		@Override
		public void setHideItem(int hidePosition) {
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			MyViewHolder vh;
			if (view == null) {
				vh = new MyViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.item_zhuye, null);
				vh.tv = (TextView) view.findViewById(R.id.gv_zhuye_tv);
				vh.iv = (ImageView) view.findViewById(R.id.gv_zhuye_iv);
				vh.del_iv = (ImageView) view.findViewById(R.id.del_iv);
				view.setTag(vh);
			} else {
				vh = (MyViewHolder) view.getTag();
			}
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// Outside demo mode a long press turns on dragging and edit mode and shows
					// cancel; returning false reports the long click as not consumed.
					if (!Constant.INTERFACE
							.equals(Constant.TextDome)) {
						home_scrollview.setChange(true);
						guanli_gv.setDragEnable(true);
						guanli_gv.onStopDrag();
						isDel = true;
						notifyDataSetChanged();
						quxiao.setVisibility(View.VISIBLE);
					}

					return false;
				}
			});
			if (vh.tv.getText().toString().equals("更多功能")) {
				vh.del_iv.setVisibility(View.GONE);
			}
			// The last cell's delete icon is always hidden.
			if (i == list.size() - 1) {
				vh.del_iv.setVisibility(View.GONE);
			} else {
				if (isDel) {
					vh.del_iv.setVisibility(View.VISIBLE);
				} else {
					vh.del_iv.setVisibility(View.GONE);
				}
			}

			vh.del_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The delete icon ignores the last position. Otherwise it marks the label in
					// state_hm, removes it, redraws and shows save; e.g. deleting position 4 of 15
					// shifts positions 5 to 14 down by one.
					if (i == list.size() - 1) {

					} else {
						state_hm.put(list.get(i), "false");
						list.remove(i);
						notifyDataSetChanged();
						baocun.setVisibility(View.VISIBLE);
					}

				}
			});
			final MyViewHolder finalVh = vh;
			View.OnClickListener onclick = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 长按进入删除状态时，点击即删除该项（最后一项除外）
					if (isDel) {
						// In edit mode a tap deletes the cell just as the delete icon does;
						// outside it, the label key selects the screen to open.
						if (i == list.size() - 1) {

						} else {
							state_hm.put(list.get(i), "false");
							list.remove(i);
							notifyDataSetChanged();
							baocun.setVisibility(View.VISIBLE);
						}

					} else {
						if (list.get(i).equals("一键下单")) {
							toActivity(YjxdAty.class);
						} else if (list.get(i).equals("任务目标")) {
							toActivity(AtyRenwuMubiao.class);
						} else if (list.get(i).equals("签到计划")) {
							toActivity(QiandaoJihuaAty.class);
						} else if (list.get(i).equals("拜访记录")) {
							toActivity(BaifangJiluAty.class);
						} else if (list.get(i).equals("新增客户")) {
							Intent in2 = new Intent(context,
									NewCustomerActivity.class);
							// Unlike toActivity, this entry passes an "nalide" extra of 1 to the
							// new customer screen.
							in2.putExtra("nalide", 1);
							context.startActivity(in2);
						} else if (list.get(i).equals("订货记录")) {
							toActivity(OrderRecordActivity.class);
						} else if (list.get(i).equals("退货记录")) {
							toActivity(ReturnGoodsAty.class);
						} else if (list.get(i).equals("换货记录")) {
							toActivity(HuanhuoJiluAty.class);
						} else if (list.get(i).equals("收款记录")) {
							toActivity(SkjlAty.class);
						} else if (list.get(i).equals("商品列表")) {
							Intent i_splb = new Intent(context, SplbAty.class);
							i_splb.putExtra("where", "yewu");
							context.startActivity(i_splb);
						} else if (list.get(i).equals("订单统计")) {
							toActivity(DingdanTongjiAty.class);
						} else if (list.get(i).equals("商品统计")) {
							toActivity(ShangpingTongjiAty.class);
						} else if (list.get(i).equals("客户统计")) {
							toActivity(KehuTongjiAty.class);
						} else if (list.get(i).equals("考勤打卡")) {
							String url_get = Constant.INTERFACE
									+ "/wap/user.CheckWork/getTodayInfo?sessionid="
									+ sion;
							// Fetches today's attendance info without a dialog, and KqAty opens
							// only from that request's success callback.
							Xpost.postNodialog(context, url_get,
									new SetSuccesClick() {
										@Override
										public void Set(String result) {
											toActivity(KqAty.class);
										}
									});
						} else if (list.get(i).equals("更多功能")) {
							Intent i_more = new Intent(context, ZyGdgnAty.class);
							// Started for result with request code 3000; onActivityResult here
							// only passes the result to super.
							startActivityForResult(i_more, 3000);
						}
					}
				}
			};
			view.setOnClickListener(onclick);
			// list holds fixed label keys, while the displayed text comes from string resources,
			// so each key is mapped to its own text and icon.
			if (list.get(i).equals("一键下单")) {
				finalVh.iv.setImageResource(R.mipmap.one_button_order);
				vh.tv.setText(context.getString(R.string.一键下单));
			} else if (list.get(i).equals("任务目标")) {
				vh.tv.setText(context.getString(R.string.任务目标));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_rwmb);
			} else if (list.get(i).equals("签到计划")) {
				vh.tv.setText(context.getString(R.string.签到计划));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_qdjh);
			} else if (list.get(i).equals("拜访记录")) {
				vh.tv.setText(context.getString(R.string.拜访记录));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_bfjl);
			} else if (list.get(i).equals("新增客户")) {
				vh.tv.setText(context.getString(R.string.新增客户));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_xzkh);
			} else if (list.get(i).equals("订货记录")) {
				vh.tv.setText(context.getString(R.string.订货记录));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_ddjl);
			} else if (list.get(i).equals("退货记录")) {
				vh.tv.setText(context.getString(R.string.退货记录));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_th);
			} else if (list.get(i).equals("换货记录")) {
				vh.tv.setText(context.getString(R.string.换货记录));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_hh);
			} else if (list.get(i).equals("收款记录")) {
				vh.tv.setText(context.getString(R.string.收款记录));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_skjl);
			} else if (list.get(i).equals("商品列表")) {
				vh.tv.setText(context.getString(R.string.商品列表));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_splb);
			} else if (list.get(i).equals("订单统计")) {
				vh.tv.setText(context.getString(R.string.订单统计));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_ddtj);
			} else if (list.get(i).equals("商品统计")) {
				vh.tv.setText(context.getString(R.string.商品统计));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_sptj);
			} else if (list.get(i).equals("客户统计")) {
				vh.tv.setText(context.getString(R.string.客户统计));
				finalVh.iv.setImageResource(R.drawable.home_gnyy_khtj);
			} else if (list.get(i).equals("考勤打卡")) {
				vh.tv.setText(context.getString(R.string.考勤打卡));
				finalVh.iv.setImageResource(R.mipmap.kq_icon);
			} else if (list.get(i).equals("更多功能")) {
				vh.tv.setText(context.getString(R.string.更多功能));
				finalVh.iv.setImageResource(R.drawable.gdgn);
			}
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Each ACTION_UP ends any drag in progress; returning false lets the click and
					// long-click listeners still receive the event.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						guanli_gv.onStopDrag();
					}
					return false;
				}
			});
			vh.del_iv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Same as the cell's touch listener, so a drag also ends when the finger lifts
					// off the delete icon.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						guanli_gv.onStopDrag();
					}
					return false;
				}
			});
			return view;
		}

		/**
		 * Caches the icon, label and delete icon views of one recycled grid cell.
		 */
		class MyViewHolder {
			ImageView iv;
			TextView tv;
			ImageView del_iv;
		}
	}

}
