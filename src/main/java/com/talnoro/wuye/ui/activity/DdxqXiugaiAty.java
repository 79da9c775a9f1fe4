/*
 * Lets the user edit the goods lines and remark of an existing order, then saves the result to the
 * server. The order arrives as a serialized bean in the launching intent, and its goods list is
 * edited in place. Two running totals, the item count and the amount (server values divided by
 * 100), are adjusted by each add, delete or replace rather than recomputed from the list. Lines
 * come from a product picker, from a barcode scan followed by a server lookup and a quantity
 * dialog, or from the swipe menu's edit action, which replaces a line. Saving posts the whole list
 * with the order header and, on an "ok" status, returns result code 3000 to the caller. Every
 * request goes through post, which checks connectivity first.
 */
package com.talnoro.wuye.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.ui.dialog.DingdanDialog;
import com.talnoro.wuye.ui.myinterface.GoodlistClick;
import com.talnoro.wuye.ui.widget.InScrollListview2;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SharedTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**修改订单类
 *
 */
public class DdxqXiugaiAty extends AutoLayoutActivity implements
		OnClickListener {
	/**
	 * Outer scroll container. The list's touch listener tells it when to stop intercepting so the
	 * nested list can scroll.
	 */
	private ScrollView slv;
	/**数量为1 **/
	private int num2 = 1;
	/** 点击扫描条形码按钮 **/
	private ImageView iv_saoma;
	/** 保存按钮 **/
	private Button baocun_btn;
	/** 加号 **/
	private ImageView add_shangping;
	/** 订单金额、商品数量 **/
	private TextView dingdanjine, shangpingnum;
	/**
	 * Order remark, prefilled from the loaded order and sent as remarkS on save.
	 */
	private EditText dingdanbeizhu;
	/**
	 * Save and goods-search endpoint URLs. initInfo builds both once, with the session id as a
	 * query parameter, so they can only be used after initInfo has run.
	 */
	private String s_baocun, s2;
	/**
	 * Parser for goods-search responses into ShangPinListBean.
	 */
	private Gson gson;
	/**
	 * After every add, delete or replace, a new adapter over the same list takes this field's
	 * place and is set on the list view.
	 */
	private DingdanXiangqingAdapter adapter;
	/** 要修改的订单号 **/
	private String orderid;
	/** 用户id号 **/
	private int id;
	/** 买家id号 **/
	private String buyer_id;
	/**
	 * Text extra read from the launching intent.
	 */
	private String wenzi;
	/** 商品数量 **/
	private int sp_num;
	/** 商品价格 **/
	private double sp_price;
	/** 加载框 **/
	private LoaddialogUtil loaddialog;
	/** 标题、右上角按钮 **/
	private TextView tittle, add_zu;
	/** 会话id */
	private String sion;
	/** 保留小数点后2位 **/
	private DecimalFormat df = new DecimalFormat("#0.00");
	/** 从订单界面传过来，包含所有的信息 **/
	private OrderRecordDetailBean bean;
	/** 库存文字 **/
	private String kc;
	/** 订单的商品列表 **/
	private List<Goodslist> list;

	/**
	 * Buffer for the per-line maps of the save request body. After a save it holds one map per
	 * goods line of that save.
	 */
	private ArrayList<Map<String, Object>> map_list = new ArrayList<Map<String, Object>>();

	/**
	 * Goods list with a swipe menu. The layout view is cast to InScrollListview2 and stored here,
	 * so that class has to be assignable to SwipeMenuListView.
	 */
	private SwipeMenuListView xiugai_lv;

	/**
	 * Back area. Clicking it finishes the screen without saving or setting a result.
	 */
	private LinearLayout back_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dingdan_xiangqing_xiugai);
		// These three calls must stay in this order: initView displays the bean that initInfo
		// reads from the intent, and linitSwipLv needs the list view that initView looks up.
		initInfo();
		initView();
		linitSwipLv();
	}

	/**
	 * Gives every row two swipe actions, delete at index 0 and edit at index 1. The click listener
	 * switches on that index, so adding or reordering menu items here must be matched there.
	 */
	private void linitSwipLv() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(DdxqXiugaiAty.this);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.RED));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle(getResources().getString(R.string.删除));
				// set item title fontsize
				openItem.setTitleSize(20);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create "edit" item
				SwipeMenuItem openItem1 = new SwipeMenuItem(DdxqXiugaiAty.this);
				// set item background
				openItem1.setBackground(new ColorDrawable(Color.rgb(0x9B, 0x9B,
						0x9B)));
				// set item width
				openItem1.setWidth(dp2px(90));
				// set item title
				openItem1.setTitle(getResources().getString(R.string.修改));
				// set item title fontsize
				openItem1.setTitleSize(15);
				// set item title font color
				openItem1.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem1);
			}
		};
		// set creator
		xiugai_lv.setMenuCreator(creator);
		// listener item click event
		xiugai_lv.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
					// Delete takes both the line's amount and amount times price/100 off the
					// totals, reading the values from the line itself. For example, amount "3" at
					// price "1250" lowers the count by 3 and the total by 37.50. Amount must be an
					// integer string and price a numeric string, or parseInt/parseDouble throw.
					case 0:
						//删除商品,如果商品从列表中移除，总数量应该减去
						sp_num = (sp_num - Integer.parseInt(list.get(position)
								.getAmount()));
						shangpingnum.setText(sp_num + "");
						double jiage = (Double.parseDouble(list.get(position)
								.getPrice())) / 100;
						int num = Integer.parseInt(list.get(position).getAmount());
						sp_price = (sp_price - num * jiage);
						// sp_price is a plain double; the shown total is formatted to two places.
						dingdanjine.setText("$"+df.format(sp_price));
						// The line is removed only after its values were read for the totals.
						// Removing it first would make position point at the next row.
						list.remove(position);
						adapter = new DingdanXiangqingAdapter(
								DdxqXiugaiAty.this, list);
						xiugai_lv.setAdapter(adapter);
						break;
					// Edit first looks the line's barcode up on the server, because the edit
					// dialog needs the current goods data and not just the stored line.
					case 1:
						//修改商品，先按条码查询商品再弹出对话框
						Goodslist goodslist = list.get(position);
						String barcode = goodslist.getBarcode();

						// The lookup answers asynchronously. position is captured now and used
						// later in the dialog callback, which assumes the row is still at that
						// index.
						onLoadShangPinSousuo2(barcode, position);
						break;
					default:
						break;
				}
				// Returning false lets SwipeMenuListView close the opened menu after the action.
				return false;
			}
		});
	}

	/**
	 * Reads the session id from the USERDATE preferences, with an empty string when it is absent,
	 * and the order data from the intent. The "bundle" extra holding a serialized "bean" must be
	 * present, because getBundleExtra returns null otherwise and the chained call throws.
	 */
	private void initInfo() {
		kc = getResources().getString(R.string.库存);
		sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
		s_baocun = Constant.INTERFACE
				+ "/wap/deal.DealMgr/save_edit?sessionid=" + this.sion;
		s2 = Constant.INTERFACE
				+ "/wap/goods.SearchGoods/queryGoods?sessionid=" + sion;
		gson = new Gson();
		loaddialog = new LoaddialogUtil(this);
		orderid = getIntent().getStringExtra("orderid");
		buyer_id = getIntent().getStringExtra("buyer_id");
		// Buyer id used by the goods search. It defaults to 0 when the extra is missing.
		id = getIntent().getIntExtra("id", 0);
		wenzi = getIntent().getStringExtra("wenzi");
		bean = (OrderRecordDetailBean) getIntent().getBundleExtra("bundle")
				.getSerializable("bean");
		// list is whatever goods list the bean returns, and every later add, delete or replace
		// works on it.
		list = bean.getDeal_info().getGoods_list();
	}

	/**
	 * Binds the views and seeds the running totals from the order header, not from the goods
	 * lines: sp_num comes from the deal amount and sp_price from final_fee divided by 100. The
	 * first amount text is the raw division, so a final_fee of "1250" shows $12.5 until a later
	 * change reformats it through df as $12.50.
	 */
	private void initView() {
		slv = (ScrollView) findViewById(R.id.slv);
		baocun_btn = (Button) findViewById(R.id.xiugai_baocun_btn);
		baocun_btn.setOnClickListener(this);
		iv_saoma = (ImageView) findViewById(R.id.iv_saoma);
		iv_saoma.setOnClickListener(this);
		add_shangping = (ImageView) findViewById(R.id.add_shangpin);
		add_shangping.setOnClickListener(this);
		dingdanjine = (TextView) findViewById(R.id.dingdanjine_xiugai);
		shangpingnum = (TextView) findViewById(R.id.shangpingnum_xiugai);
		dingdanbeizhu = (EditText) findViewById(R.id.dingdanbeizhu_xiugai);
		dingdanjine.setText("$"
				+ Double.parseDouble(bean.getDeal_info()
				.getFinal_fee()) / 100);
		shangpingnum.setText(bean.getDeal_info().getAmount());
		sp_num = Integer.parseInt(bean.getDeal_info().getAmount());
		sp_price = Double.parseDouble(bean.getDeal_info()
				.getFinal_fee()) / 100;
		dingdanbeizhu.setText(bean.getDeal_info().getRemark_s());
		xiugai_lv = (InScrollListview2) findViewById(R.id.xiangqing_xiugai_lv);
		adapter = new DingdanXiangqingAdapter(this, list);
		xiugai_lv.setAdapter(adapter);
		back_ll = (LinearLayout) findViewById(R.id.back_ll);
		tittle = (TextView) findViewById(R.id.head_title_tv);
		add_zu = (TextView) findViewById(R.id.add_zu);
		back_ll.setOnClickListener(this);
		tittle.setText(getResources().getString(R.string.修改订单));
		add_zu.setVisibility(View.INVISIBLE);

		// While a finger moves over the list, the parent ScrollView is told not to intercept, so
		// the list scrolls itself. Any other action hands interception back. Returning false still
		// passes the event to the list's own handling, including swipes.
		xiugai_lv.setOnTouchListener(new OnTouchListener() { // listview
			// 解决上下滑动的问题
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
					slv.requestDisallowInterceptTouchEvent(true);
				} else {
					slv.requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Request codes 2000 and 1000 are used below, but onActivityResult dispatches on the
		// result code. The picker and scanner screens therefore must finish with those same codes.
		switch (v.getId()) {
			case R.id.add_shangpin:// 重新开启一个商品选择界面
				Intent iadd = new Intent(DdxqXiugaiAty.this, ProductActivity.class);
				// The product picker receives the buyer id string as "id" plus a "dingtui" value,
				// and the scanner receives a "nali" value naming this screen.
				iadd.putExtra("id", buyer_id);
				iadd.putExtra("dingtui", "选货2");
				startActivityForResult(iadd, 2000);
				break;
			case R.id.iv_saoma:// 重新开启一个条码扫描界面，请注明来源
				Intent ixiugai = new Intent(DdxqXiugaiAty.this,
						MipcaActivityCapture.class);
				ixiugai.putExtra("nali", "修改订单");
				startActivityForResult(ixiugai, 1000);
				break;
			case R.id.xiugai_baocun_btn:// 保存修改后的信息到服务器
				loadBaocun();
				break;
			case R.id.back_ll:// 退回上一界面
				finish();
				break;
			default:
				break;
		}
	}

	// 保存信息到服务器
	private void loadBaocun() {
		// The body has two parts: aapDealsBean holds the order header, and aapDealOrdersList holds
		// one map per goods line.
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("dealId", orderid);
		// modTime is the value the order was loaded with, sent back unchanged. flatId is always 1.
		map1.put("modTime", bean.getDeal_info().getMod_time());
		map1.put("flatId", 1);
		if (dingdanbeizhu.getText().toString() != null) {
			map1.put("remarkS", dingdanbeizhu.getText().toString());
		} else {
			map1.put("remarkS", "");
		}
		// 每次保存都重新组装商品列表，避免重复提交
		map_list.clear();
		// Each map copies one line's fields. Prices and amounts go out as the strings the lines
		// hold, so prices stay in the server's units, not the divided figures shown on screen.
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> maplist_i = new HashMap<String, Object>();
			maplist_i.put("skuId", list.get(i).getSku_id());
			maplist_i.put("price", list.get(i).getPrice());
			maplist_i.put("oPrice", list.get(i).getO_price());
			maplist_i.put("amount", list.get(i).getAmount());
			maplist_i.put("dimType", list.get(i).getDim_type());
			maplist_i.put("remark", list.get(i).getRemark());
			map_list.add(maplist_i);
		}
		map.put("aapDealsBean", map1);
		map.put("aapDealOrdersList", map_list);
		post(s_baocun, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// The loading dialog covers only the network call, and both outcomes dismiss it
				// before doing anything else.
				loaddialog.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loaddialog.dismissLoadingDialog();
				Toast.makeText(
						DdxqXiugaiAty.this,
						getResources().getString(R.string.请求失败),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				loaddialog.dismissLoadingDialog();
				Log.i("baocun", arg0.result);
				JSONObject jo;
				try {
					jo = new JSONObject(arg0.result);
					// getString throws JSONException if "ret_status" is missing; that case is
					// reported to the user as a failure.
					if (jo.getString("ret_status").equals("ok")) {
						showToast(getResources().getString(R.string.修改成功));
						Intent intent = new Intent(DdxqXiugaiAty.this,
								DingdanXiangqingAty.class);
						Bundle bundle = new Bundle();
						bundle.putString("isxiugai", "修改成功");
						intent.putExtras(bundle);
						// Result code 3000 with "isxiugai" tells the caller that the order
						// changed. The intent names DingdanXiangqingAty but is only returned as
						// result data, never started.
						setResult(3000, intent);
						finish();
					} else {
						// A status other than "ok" leaves the screen open, so the user can retry
						// the save.
						showToast("修改失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("修改失败");
				}
			}
		});
	}

	// 返回值监听，通过判断结果码来找返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 2000 carries a Goodslist "bean" from the picker, which is added as-is, with its
		// amount and amount × price/100 folded into the totals. Result 1000 carries the scanned
		// code in "assetLabelNo", which goes to the barcode lookup. Any other result changes
		// nothing. data must be non-null for both handled codes.
		if (resultCode == 2000) {
			Goodslist gl = (Goodslist) data.getExtras().getSerializable("bean");
			list.add(gl);
			sp_num += Integer.parseInt(gl.getAmount());
			double jiage = (Double.parseDouble(gl.getPrice())) / 100;
			int num = Integer.parseInt(gl.getAmount());
			// For example, amount "2" at price "999" adds 2 to the count and 19.98 to the total.
			sp_price += num * jiage;
			dingdanjine.setText("$" + df.format(sp_price));
			shangpingnum.setText(sp_num + "");
			adapter = new DingdanXiangqingAdapter(DdxqXiugaiAty.this, list);
			xiugai_lv.setAdapter(adapter);
		} else if (resultCode == 1000) {
			String sting_shaoma = data.getExtras().getString("assetLabelNo");

			onLoadShangPinSousuo(sting_shaoma);//没有重操作重复商品
		}
	}

	// 按条码查询商品信息
	private void onLoadShangPinSousuo(String catid) {
		// Searches this buyer's goods by the scanned code, asking for up to five matches from
		// offset 0. Only the first match is used.
		Map<String, Object> map = new HashMap<String, Object>();
		// This buyer id is the integer "id" extra, not the buyer_id string that is passed to the
		// picker.
		map.put("buyer_id", id); //收货人ID	是	number
		map.put("search_key", catid); //查询关键字	是	string
		map.put("start", 0); //起始记录	是	number
		map.put("limit", 5); //返回记录数	是 	number

		post(s2, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				loaddialog.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loaddialog.dismissLoadingDialog();
				Toast.makeText(DdxqXiugaiAty.this,
						getResources().getString(R.string.请求失败),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				loaddialog.dismissLoadingDialog();
				Log.i("sousuo", String.valueOf(arg0.result));
				System.out.println(arg0.result);
				// An empty or non-list body makes fromJson return null or a bean with a null list,
				// which is treated as no match.
				if (arg0.result != null) {
					ShangPinListBean tp = gson.fromJson(arg0.result,
							ShangPinListBean.class);
					// Only the first result is offered in DingdanDialog. Its Set callback receives
					// the line the user confirmed and appends it, updating the totals the same way
					// as the picker path.
					if (tp != null && tp.getResultlist() != null && tp.getResultlist().size() != 0) {
						final ResultListBean item = tp.getResultlist().get(0);
						DingdanDialog.Show(item, DdxqXiugaiAty.this, new GoodlistClick() {

							@Override
							public void Set(Goodslist gl) {
								sp_num = sp_num
										+ Integer.parseInt(gl.getAmount());
								shangpingnum.setText(sp_num + "");
								double jiage = (Double.parseDouble(gl
										.getPrice())) / 100;
								int num = Integer.parseInt(gl.getAmount());
								// For example, a confirmed amount "4" at price "250" adds 4 items
								// and 10.00.
								sp_price = num * jiage + sp_price;

								dingdanjine.setText("$" + df.format(sp_price));
								list.add(gl);
								adapter = new DingdanXiangqingAdapter(
										DdxqXiugaiAty.this, list);
								xiugai_lv.setAdapter(adapter);
							}
						});
					} else {
						showToast(getResources().getString(R.string.没有该商品));
					}
				}
			}
		});
	}

	// 按条码查询商品信息，用于修改列表中指定位置的商品
	private void onLoadShangPinSousuo2(String catid, final int position) {
		// Runs the same search as the scan path, but opens the dialog through Show2 together with
		// the existing line. The line the user confirms replaces the one at position.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_id", id); //收货人ID	是	number
		map.put("search_key", catid); //查询关键字	是	string
		map.put("start", 0); //起始记录	是	number
		map.put("limit", 5); //返回记录数	是 	number

		post(s2, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				loaddialog.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loaddialog.dismissLoadingDialog();
				Toast.makeText(DdxqXiugaiAty.this,
						getResources().getString(R.string.请求失败),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				loaddialog.dismissLoadingDialog();
				Log.i("sousuo", String.valueOf(arg0.result));
				System.out.println(arg0.result);
				if (arg0.result != null) {
					ShangPinListBean tp = gson.fromJson(arg0.result,
							ShangPinListBean.class);
					if (tp != null && tp.getResultlist() != null && tp.getResultlist().size() != 0) {
						final ResultListBean item = tp.getResultlist().get(0);
						DingdanDialog.Show2(item, list.get(position), DdxqXiugaiAty.this, new GoodlistClick() {

							@Override
							public void Set(Goodslist gl) {
								//商品修改
								/**先删除原商品**/
								sp_num = (sp_num - Integer.parseInt(list.get(position)
										.getAmount()));
								shangpingnum.setText(sp_num + "");
								double jiage = (Double.parseDouble(list.get(position)
										.getPrice())) / 100;
								int num = Integer.parseInt(list.get(position).getAmount());
								sp_price = (sp_price - num * jiage);

								dingdanjine.setText("$" + df.format(sp_price));
								// Every read of list.get(position) for the old line happens before
								// this removal. After it, the index points at the following row
								// until the insert.
								list.remove(position);
								/**再在原位置添加修改后的商品**/
								sp_num = sp_num
										+ Integer.parseInt(gl.getAmount());
								shangpingnum.setText(sp_num + "");
								double jiage2 = (Double.parseDouble(gl
										.getPrice())) / 100;
								int num2 = Integer.parseInt(gl.getAmount());
								sp_price = num2 * jiage2 + sp_price;

								dingdanjine.setText("$" + df.format(sp_price));

								// Inserting at position keeps the edited line in its place instead
								// of moving it to the end.
								list.add(position, gl);
								adapter = new DingdanXiangqingAdapter(
										DdxqXiugaiAty.this, list);
								xiugai_lv.setAdapter(adapter);

							}
						});
					} else {
						showToast(getResources().getString(R.string.没有该商品));
					}
				}
			}
		});
	}

	/**
	 * Builds a bottom quantity dialog for one search result and, on confirm, appends the chosen
	 * line to the order. The field num2 is the quantity shared by every listener below. The label
	 * tv_lingzheng selects between the main-unit fields (unit_name, A_q…D_q, A_p…D_p, left_qtt_p)
	 * and the sub-unit fields (sub_uname, the _l variants, left_qtt). Any text in tv_zhesuan is a
	 * per-unit price that overrides the tier price.
	 */
	private void ShowChangeDialog(final ResultListBean item) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dinghuodialog_layout, null);

		final TextView tv_pifajia = (TextView) view
				.findViewById(R.id.tv_pifajiatui);
		final LinearLayout ll_lingzheng = (LinearLayout) view
				.findViewById(R.id.ll_lingzheng);
		final TextView tv_lingzheng = (TextView) view
				.findViewById(R.id.tv_lingzheng);
		final EditText tv_num = (EditText) view.findViewById(R.id.tv_num);
		final TextView tv_heji = (TextView) view.findViewById(R.id.tv_hejitui);
		final TextView tv_tuihuosum = (TextView) view
				.findViewById(R.id.tv_tuihuosum);
		final TextView tv_kucun = (TextView) view.findViewById(R.id.tv_kucun);
		final TextView tv_zhesuan = (TextView) view
				.findViewById(R.id.tv_zhesuan);
		final TextView tv_pinpai = (TextView) view.findViewById(R.id.tv_pinpai);

		String pp = getResources().getString(R.string.品牌);
		String tm = getResources().getString(R.string.条码);

		tv_pinpai.setText(pp + "：" + item.getBrand_name());
		TextView tv_tiaoma = (TextView) view.findViewById(R.id.tv_tiaoma);
		tv_tiaoma.setText(tm + "：" + item.getBarcode());

		tv_zhesuan.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		tv_num.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		final EditText tv_beizu = (EditText) view
				.findViewById(R.id.tv_beizu_b);
		// The "danwei" shared value picks the starting unit. When it is "false", the label is set
		// to sub_uname, so the main-unit tier block only runs when both unit names are equal;
		// otherwise the sub-unit price A_p_l is used.
		if (SharedTools.getShared("danwei", getApplicationContext()).equals(
				"false")) {

			tv_lingzheng.setText(item.getSub_uname());
			// 如果选中单位是批发单位,进入判断
			if (tv_lingzheng.getText().toString().equals(item.getUnit_name())) {
				// 在A、B档之间，价格就是A_p
				if (item.getA_q() <= num2 && num2 < item.getB_q()
						&& item.getB_q() != 0 && item.getA_p() != 0.0) {
					tv_heji.setText(df
							.format(Double.parseDouble(""
									+ (num2 * (item.getA_p() / 100)))));
					tv_pifajia.setText("" + item.getA_p() / 100);

				} else if (item.getA_q() < num2 && item.getB_q() == 0
						&& item.getA_p() != 0.0) {
					tv_heji.setText(df
							.format(Double.parseDouble(""
									+ (num2 * (item.getA_p() / 100)))));
					tv_pifajia.setText("" + item.getA_p() / 100);

				} else if (item.getB_q() != 0 && item.getB_q() <= num2
						&& num2 < item.getC_q() && item.getC_q() != 0
						&& item.getB_p() != 0.0) {
					double price = item.getB_p();
					tv_heji.setText(df
							.format(Double.parseDouble(""
									+ (num2 * (price / 100)))));
					tv_pifajia.setText("" + price / 100);

				} else if (item.getB_q() != 0 && item.getB_q() <= num2
						&& item.getC_q() == 0 && item.getB_p() != 0.0) {
					double price = item.getB_p();
					tv_heji.setText(df
							.format(Double.parseDouble(""
									+ (num2 * (price / 100)))));
					tv_pifajia.setText("" + price / 100);

				} else if (item.getC_q() != 0 && item.getC_q() <= num2
						&& num2 < item.getD_q() && item.getD_q() != 0
						&& item.getC_p() != 0.0) {
					double price = item.getC_p();
					tv_heji.setText(df
							.format(Double.parseDouble(""
									+ (num2 * (price / 100)))));
					tv_pifajia.setText("" + price / 100);

				} else if (item.getC_q() != 0 && item.getC_q() <= num2
						&& item.getD_q() == 0 && item.getC_p() != 0.0) {
					double price = item.getC_p();
					tv_heji.setText(df
							.format(Double.parseDouble(""
									+ (num2 * (price / 100)))));
					tv_pifajia.setText("" + price / 100);

				} else if (item.getD_q() != 0 && item.getD_q() <= num2
						&& item.getD_p() != 0.0) {
					double price = item.getD_p();
					tv_heji.setText(df
							.format(Double.parseDouble(""
									+ (num2 * (price / 100)))));
					tv_pifajia.setText("" + price / 100);

				} else {// 所有条件都不满足时按A档价格
					tv_heji.setText(df
							.format(Double.parseDouble(""
									+ (num2 * (item.getA_p() / 100)))));
					tv_pifajia.setText("" + item.getA_p() / 100);

				}

			} else if (tv_lingzheng.getText().toString()
					.equals(item.getSub_uname())) { // 如果选取的是零售单位
				// The sub unit has no tier lookup here and always starts at A_p_l/100 times num2.
				tv_pifajia.setText("" + item.getA_p_l() / 100.0);
				tv_heji.setText(df.format(Double
						.parseDouble("" + (item.getA_p_l() / 100.0) * num2)));
			}
		} else {
			// Otherwise the label starts on the main unit with the item's plain price and no tier
			// lookup.
			tv_pifajia.setText("" + item.getPrice() / 100.0);
			tv_lingzheng.setText(item.getUnit_name());
		}

		tv_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every change to the quantity field, including the setText calls made by
				// the unit switch, the +/- buttons and the initial setup. This is where num2 is
				// taken from the text. Text containing a decimal point only shows a toast and
				// leaves num2 unchanged.
				if (tv_num.getText().toString().length() > 0) {

					if (tv_num.getText().toString().contains(".")) {// 判断是否包含了小数点
						Toast.makeText(
								DdxqXiugaiAty.this,
								getResources().getString(R.string.请输入整数),
								Toast.LENGTH_SHORT).show();
					} else {
						num2 = Integer.parseInt(tv_num.getText().toString());
						tv_tuihuosum.setText("" + num2);

						// The stock shown is the selected unit's stock minus the entered quantity;
						// for example, left_qtt_p 20 and num2 12 show 8. A stock of 0 or less
						// shows 0.
						if (tv_lingzheng.getText().toString()
								.equals(item.getUnit_name())) {
							if (item.getLeft_qtt_p() > 0) {
								tv_kucun.setText(kc
										+ "："
										+ (item.getLeft_qtt_p() - num2));
							} else {
								tv_kucun.setText(kc + "：0");
							}
						} else if (tv_lingzheng.getText().toString()
								.equals(item.getSub_uname())) {
							if (item.getLeft_qtt() > 0) {
								tv_kucun.setText(kc + "："
										+ (item.getLeft_qtt() - num2));
							} else {
								tv_kucun.setText(kc + "：0");
							}
						}

						// The override price wins over any tier: 3.5 with num2 4 totals 14.00.
						if (tv_zhesuan.getText().toString().length() > 0) { // 计算

							num2 = Integer.parseInt(tv_num.getText().toString());
							tv_heji.setText(""
									+ df.format(Double.parseDouble(tv_zhesuan
									.getText().toString()) * num2));

						} else {
							// With no override, the total is priced by the same tier rules as the
							// setup above, using the newly entered quantity.
							if (tv_lingzheng.getText().toString()
									.equals(item.getUnit_name())) { // 如果点中的是批发单位

								if (item.getA_q() <= num2 && num2 < item.getB_q()
										&& item.getB_q() != 0
										&& item.getA_p() != 0.0) {
									tv_heji.setText(df
											.format(Double.parseDouble(""
													+ (num2 * (item
													.getA_p() / 100)))));
									System.out.println("460");
									tv_pifajia.setText("" + item.getA_p() / 100);

								} else if (item.getA_q() < num2
										&& item.getB_q() == 0
										&& item.getA_p() != 0.0) {
									tv_heji.setText(df
											.format(Double.parseDouble(""
													+ (num2 * (item
													.getA_p() / 100)))));
									tv_pifajia.setText("" + item.getA_p() / 100);
									System.out.println("467");
								} else if (item.getB_q() != 0
										&& item.getB_q() <= num2
										&& num2 < item.getC_q()
										&& item.getC_q() != 0
										&& item.getB_p() != 0.0) {
									double price = item.getB_p();
									tv_heji.setText(df
											.format(Double.parseDouble(""
													+ (num2 * (price / 100)))));
									tv_pifajia.setText("" + price / 100);

								} else if (item.getB_q() != 0
										&& item.getB_q() <= num2
										&& item.getC_q() == 0
										&& item.getB_p() != 0.0) {
									double price = item.getB_p();
									tv_heji.setText(df
											.format(Double.parseDouble(""
													+ (num2 * (price / 100)))));
									tv_pifajia.setText("" + price / 100);

								} else if (item.getC_q() != 0
										&& item.getC_q() <= num2
										&& num2 < item.getD_q()
										&& item.getD_q() != 0
										&& item.getC_p() != 0.0) {
									double price = item.getC_p();
									tv_heji.setText(df
											.format(Double.parseDouble(""
													+ (num2 * (price / 100)))));
									tv_pifajia.setText("" + price / 100);

								} else if (item.getC_q() != 0
										&& item.getC_q() <= num2
										&& item.getD_q() == 0
										&& item.getC_p() != 0.0) {
									double price = item.getC_p();
									tv_heji.setText(df
											.format(Double.parseDouble(""
													+ (num2 * (price / 100)))));
									tv_pifajia.setText("" + price / 100);

								} else if (item.getD_q() != 0
										&& item.getD_q() <= num2
										&& item.getD_p() != 0.0) {
									double price = item.getD_p();
									tv_heji.setText(df
											.format(Double.parseDouble(""
													+ (num2 * (price / 100)))));
									tv_pifajia.setText("" + price / 100);

								} else {// 所有条件都不满足时按A档价格
									tv_heji.setText(df
											.format(Double.parseDouble(""
													+ (num2 * (item
													.getA_p() / 100)))));
									tv_pifajia.setText("" + item.getA_p() / 100);
									System.out.println("497");
								}

							} else if (tv_lingzheng
									.getText()
									.toString()
									.equals(item.getSub_uname())) { // 当点中零售的时候
								tv_heji.setText(df.format(Double
										.parseDouble(""
												+ (item.getA_p_l() / 100.0)
												* num2)));
							}
						}
					}
				} else {
					// An empty quantity shows 0 and 0.00 but keeps num2 at its last value, so the
					// buttons continue from there.
					tv_tuihuosum.setText("0");
					tv_heji.setText(df.format(Double.parseDouble("0.0")));
				}
			}
		});

		// Recomputes the total when the override price changes. Once the override is cleared, the
		// total falls back to the A-tier price (main unit) or A_p_l (sub unit) for the current
		// unit, not to the tier that num2 would select.
		tv_zhesuan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (tv_zhesuan.getText().toString().length() > 0) { // 计算
					tv_heji.setText(""
							+ df.format(Double.parseDouble(tv_zhesuan.getText()
							.toString()) * num2));
				} else {
					if (tv_lingzheng.getText().toString()
							.equals(item.getUnit_name())) { // 批发
						// With the field cleared in the main unit, the total is A_p in cents
						// divided by 100 times num2; for example A_p 200, num2 5 shows 10.00.
						tv_heji.setText(""
								+ df.format(Double.parseDouble(""
								+ (item.getA_p() / 100)
								* num2)));
					} else if (tv_lingzheng.getText().toString()
							.equals(item.getSub_uname())) {// 零售
						tv_heji.setText(""
								+ df.format(Double.parseDouble(""
								+ (item.getA_p_l() / 100.0) * num2)));
					}
				}
			}
		});

		// These setText calls come after the watchers are attached. Setting tv_num to A_q
		// therefore runs the quantity watcher, which sets num2 to A_q and writes stock and total;
		// the watcher's stock text replaces the one set just before.
		tv_kucun.setText("库存：" + item.getLeft_qtt_p());
		tv_num.setText("" + item.getA_q());
		tv_tuihuosum.setText("" + item.getA_q());

		// 切换批发/零售单位
		ll_lingzheng.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("", tv_lingzheng.getText().toString());
				// A dim_ratio of 1 blocks the unit switch with a toast.
				if (item.getDim_ratio() == 1) {// 此商品无零售
					Toast.makeText(DdxqXiugaiAty.this,
							getResources().getString(R.string.此商品无零售),
							Toast.LENGTH_SHORT).show();
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())) {// 当前为批发单位，切换到零售单位
					if (tv_zhesuan.length() > 0) {
						tv_heji.setText(""
								+ df.format(Double.parseDouble(tv_zhesuan
								.getText().toString())));
						tv_lingzheng.setText(item.getSub_uname());
						tv_pifajia.setText(""
								+ item.getA_p_l()
								/ 100);
						// 当点击的时候数量变成1

						tv_num.setText(1 + "");
						// Switching to the sub unit resets the quantity to 1. Switching back to
						// the main unit resets it to A_q, the main-unit minimum.
						tv_tuihuosum.setText(1 + "");
						num2 = 1;
					} else {
						tv_lingzheng.setText(item.getSub_uname());
						tv_pifajia.setText(""
								+ item.getA_p_l()
								/ 100);
						// 当点击的时候数量变成1
						tv_num.setText(1 + "");
						tv_tuihuosum.setText(1 + "");
						tv_heji.setText(df.format(Double
								.parseDouble(""
										+ item
										.getA_p_l()
										/ 100)));
						tv_kucun.setText(kc + "："
								+ item.getLeft_qtt());
						num2 = 1;
					}
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())) { // 当前为零售单位，切换到批发单位
					if (tv_zhesuan.length() > 0) {
						tv_heji.setText(df.format(Double.parseDouble(tv_zhesuan.getText()
								.toString()) * item.getA_q()));
						tv_lingzheng.setText(item.getUnit_name());
						tv_pifajia.setText(""
								+ item.getA_p()
								/ 100);
						tv_num.setText("" + item.getA_q());
						tv_tuihuosum.setText("" + item.getA_q());
						num2 = item.getA_q();
					} else {
						tv_lingzheng.setText(item.getUnit_name());
						tv_pifajia.setText(""
								+ item.getA_p()
								/ 100);
						tv_num.setText("" + item.getA_q());
						tv_tuihuosum.setText("" + item.getA_q());
						// With no override, the main-unit total is A_p × A_q / 100; for example,
						// A_p 500 and A_q 6 show 30.00.
						tv_heji.setText(df.format(Double
								.parseDouble(""
										+ item
										.getA_p()
										* item.getA_q()
										/ 100)));
						num2 = item.getA_q();
						tv_kucun.setText(kc + "："
								+ item.getLeft_qtt_p());
					}
				}
			}
		});

		TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
		String gg = getResources().getString(R.string.规格);
		tv_guige.setText(gg + "：" + item.getSku_vname());
		TextView tv_nametui = (TextView) view.findViewById(R.id.tv_nametui);
		tv_nametui.setText(item.getGoods_name());
		tv_nametui.setTypeface(Typeface.DEFAULT_BOLD);
		ImageView iv_imgtui = (ImageView) view.findViewById(R.id.iv_imgtui);
		// Without an image path, the item shows a bundled placeholder.
		if (!TextUtils.isEmpty(item.getImage_path())) {
			FinalImageLoader.getInstance().loadImage(
					"http://img.shop.example" + item.getImage_path(),
					iv_imgtui);
		} else {
			iv_imgtui.setImageResource(R.drawable.morentupian);
		}
		final ImageView iv_increase = (ImageView) view
				.findViewById(R.id.iv_increase);
		final ImageView iv_reduce = (ImageView) view
				.findViewById(R.id.iv_reduce);
		iv_reduce.setImageResource(R.drawable.jianhui);
		iv_increase.setImageResource(R.drawable.jiahong);

		// Each tap lowers num2 by one, down to A_q for the main unit or 1 for the sub unit, and
		// re-prices with the override or with the tier for the new quantity. The button images
		// only reflect whether the last tap was refused.
		iv_reduce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				iv_reduce.setImageResource(R.drawable.jianhong);
				iv_increase.setImageResource(R.drawable.jiahong);
				if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())) { // 批发单位
					if (num2 <= item.getA_q()) {
						showToast(getResources().getString(R.string.数量不能于起批量));
						iv_reduce.setImageResource(R.drawable.jianhui);
					} else {// 数量大于起批量的情况
						num2--;
						tv_num.setText("" + num2);
						tv_tuihuosum.setText("" + num2);
						if (tv_zhesuan.getText().toString() != null
								&& tv_zhesuan.getText().toString().length() > 0) {
							double j = Double.parseDouble(tv_zhesuan.getText()
									.toString());
							tv_heji.setText(df.format(Double.parseDouble(""
									+ num2 * j)));

						} else {
							// numding is read back from the field that was just set, so it equals
							// num2 here.
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							if (item.getA_q() <= numding
									&& numding < item.getB_q()
									&& item.getB_q() != 0
									&& item.getA_p() != 0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble(""
												+ (num2 * (item.getA_p() / 100)))));
								tv_pifajia.setText("" + item.getA_p() / 100);

							} else if (item.getA_q() < numding
									&& item.getB_q() == 0
									&& item.getA_p() != 0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble(""
												+ (num2 * (item.getA_p() / 100)))));
								tv_pifajia.setText("" + item.getA_p() / 100);

							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& numding < item.getC_q()
									&& item.getC_q() != 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& item.getC_q() == 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& numding < item.getD_q()
									&& item.getD_q() != 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& item.getD_q() == 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getD_q() != 0
									&& item.getD_q() <= numding
									&& item.getD_p() != 0.0) {

								double price = item.getD_p();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else {// 所有条件都不满足时按A档价格
								tv_heji.setText(df.format(Double
										.parseDouble(""
												+ (num2 * (item.getA_p() / 100)))));
								tv_pifajia.setText("" + item.getA_p() / 100);

							}
						}
					}

				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())) {// 当点击零售的时候
					// The sub unit's lower limit is 1, and the toast reuses the minimum-quantity
					// message.
					if (num2 <= 1) {
						showToast(getResources().getString(R.string.数量不能于起批量));
					} else {
						// 零售减的时候
						num2--;
						tv_num.setText("" + num2);
						tv_tuihuosum.setText("" + num2);
						if (tv_zhesuan.getText().toString() != null
								&& tv_zhesuan.getText().toString().length() > 0) {

							double j = Double.parseDouble(tv_zhesuan.getText()
									.toString());
							tv_heji.setText(df.format(Double.parseDouble(""
									+ num2 * j)));

						} else {
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							// Sub-unit tiers use the _l quantities and prices, with the same order
							// and the same open-ended rule as the main unit.
							if (item.getA_q_l() <= numding
									&& numding < item.getB_q_l()
									&& item.getB_q_l() != 0
									&& item.getA_p() != 0.0) {

								double price = item.getA_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getA_q_l() < numding
									&& item.getB_q_l() == 0
									&& item.getA_p() != 0.0) {
								double price = item.getA_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (item.getA_p_l() / 100.0)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& numding < item.getC_q_l()
									&& item.getC_q_l() != 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& item.getC_q_l() == 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& numding < item.getD_q_l()
									&& item.getD_q_l() != 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& item.getD_q_l() == 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getD_q_l() != 0
									&& item.getD_q_l() <= numding
									&& item.getD_p() != 0.0) {
								double price = item.getD_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else {// 所有条件都不满足时按A档零售价格
								double price = item.getA_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							}
						}
					}
				}
			}
		});

		// Each tap raises num2 by one, capped at left_qtt_p for the main unit or left_qtt for the
		// sub unit. With left_qtt 5, for example, the quantity can reach 5, and the next tap shows
		// the low-stock toast.
		iv_increase.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				iv_increase.setImageResource(R.drawable.jiahong);
				iv_reduce.setImageResource(R.drawable.jianhong);

				if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())) { // 当前是批发单位的时候
					if (num2 >= item.getLeft_qtt_p()) {
						Toast.makeText(DdxqXiugaiAty.this,
								getResources().getString(R.string.库存不足),
								Toast.LENGTH_SHORT).show();
						iv_increase.setImageResource(R.drawable.jiahui);
					} else {
						num2++;
						tv_num.setText("" + num2);
						tv_tuihuosum.setText("" + num2);
						if (tv_zhesuan.getText().toString() != null
								&& tv_zhesuan.getText().toString().length() > 0) {
							// 获取折扣的值
							double j = Double.parseDouble(tv_zhesuan.getText()
									.toString());
							tv_heji.setText(df.format(Double.parseDouble(""
									+ num2 * j)));

						} else {
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							// The main-unit tier chain mirrors the one in the quantity watcher,
							// applied to the incremented quantity.
							if (item.getA_q() <= numding
									&& numding < item.getB_q()
									&& item.getB_q() != 0
									&& item.getA_p() != 0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble(""
												+ (num2 * (item.getA_p() / 100)))));
								tv_pifajia.setText("" + item.getA_p() / 100);

							} else if (item.getA_q() <= numding
									&& item.getB_q() == 0
									&& item.getA_p() != 0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble(""
												+ (num2 * (item.getA_p() / 100)))));
								tv_pifajia.setText("" + item.getA_p() / 100);

							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& numding < item.getC_q()
									&& item.getC_q() != 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p();
								tv_pifajia.setText("" + price / 100);
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));

							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& item.getC_q() == 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p();
								tv_pifajia.setText("" + price / 100);
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));

							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& numding < item.getD_q()
									&& item.getD_q() != 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p();
								tv_pifajia.setText("" + price / 100);
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));

							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& item.getD_q() == 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p();
								tv_pifajia.setText("" + price / 100);
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));

							} else if (item.getD_q() != 0
									&& item.getD_q() <= numding
									&& item.getD_p() != 0.0) {
								double price = item.getD_p();
								tv_pifajia.setText("" + price / 100);
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));

							} else {// 所有条件都不满足时按A档价格
								tv_heji.setText(df.format(Double
										.parseDouble(""
												+ (num2 * (item.getA_p() / 100)))));
								tv_pifajia.setText("" + item.getA_p() / 100);

							}
						}
					}
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())) { // 当前是零售单位的时候
					if (num2 >= item.getLeft_qtt()) {
						Toast.makeText(DdxqXiugaiAty.this,
								getResources().getString(R.string.库存不足),
								Toast.LENGTH_SHORT).show();
					} else {
						num2++;
						tv_num.setText("" + num2);
						tv_tuihuosum.setText("" + num2);
						if (tv_zhesuan.getText().toString() != null
								&& tv_zhesuan.getText().toString().length() > 0) {
							// 获取折扣的值
							double j = Double.parseDouble(tv_zhesuan.getText()
									.toString());
							tv_heji.setText(df.format(Double.parseDouble(""
									+ num2 * j)));

						} else {
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							// Sub-unit tier selection uses the _l breakpoints. The unit price
							// shown is the matched _l price divided by 100.
							if (item.getA_q_l() <= numding
									&& numding < item.getB_q_l()
									&& item.getB_q_l() != 0) {
								double price = item.getA_p_l();
								tv_heji.setText(""
										+ df.format(Double.parseDouble(""
										+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getA_q_l() < numding
									&& item.getB_q_l() == 0) {

								double price = item.getA_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ num2 * (item.getA_p_l() / 100.0))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& numding < item.getC_q_l()
									&& item.getC_q_l() != 0) {
								double price = item.getB_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& item.getC_q_l() == 0) {
								double price = item.getB_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& numding < item.getD_q_l()
									&& item.getD_q_l() != 0) {
								double price = item.getC_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& item.getD_q_l() == 0) {
								double price = item.getC_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else if (item.getD_q_l() != 0
									&& item.getD_q_l() <= numding) {
								double price = item.getD_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							} else {// 所有条件都不满足时按A档零售价格

								double price = item.getA_p_l();
								tv_heji.setText(df
										.format(Double.parseDouble(""
												+ (num2 * (price / 100)))));
								tv_pifajia.setText("" + price / 100);

							}
						}
					}
				}
			}
		});

		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		// 创建Dialog
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		tv_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Confirm refuses when the selected unit's stock is exactly 0, or when the
				// quantity is empty or "0". Otherwise it builds a Goodslist with dim_type "2" for
				// the sub unit and "1" for the main unit, setting price and o_price to the same
				// value.
				if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())
						&& item.getLeft_qtt_p() == 0) {
					Toast.makeText(DdxqXiugaiAty.this,
							getResources().getString(R.string.库存不足),
							Toast.LENGTH_SHORT).show();
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())
						&& item.getLeft_qtt() == 0) {
					Toast.makeText(DdxqXiugaiAty.this,
							getResources().getString(R.string.库存不足),
							Toast.LENGTH_SHORT).show();
				} else if (tv_num.getText().toString() != null
						&& tv_num.getText().toString().length() > 0
						&& !tv_num.getText().toString().equals("0")) {
					Goodslist gl = new Goodslist();
					if (item.getSub_uname().equals(
							tv_lingzheng.getText().toString())) {
						gl.setDim_type("2");
					} else if (item.getUnit_name().equals(
							tv_lingzheng.getText().toString())) {
						gl.setDim_type("1");
					}
					gl.setGoods_id(item.getGoods_id());
					gl.setSku_id(item.getSku_id());
					gl.setGoods_name(item.getGoods_name());
					gl.setBarcode(item.getBarcode());
					gl.setSpec_name(item.getSku_vname());
					gl.setImage_path(item.getImage_path());

					if (tv_zhesuan.getText().toString().equals("")) {// 判断是否要折扣
						// The shown price is turned back into whole cents by multiplying by 100
						// and rounding; for example 12.34 becomes 1234.
						double price = Double.parseDouble(tv_pifajia.getText()
								.toString()) * 100;
						int price1 = (int) Math.round(price);
						gl.setPrice(price1 + "");
						gl.setO_price(price1 + "");
					} else {
						// An override price is stored the same way, so 3.5 becomes 350 and the
						// saved line carries the override instead of the tier price.
						double price_d = Double.parseDouble(tv_zhesuan
								.getText().toString()) * 100;
						int price_i = (int) Math.round(price_d);
						gl.setPrice(price_i + "");
						gl.setO_price(price_i + "");
					}
					// amount is the raw field text that was checked above, so it must parse as an
					// integer for the totals below.
					gl.setUnit_name(tv_lingzheng.getText().toString());
					gl.setAmount(tv_num.getText().toString());
					gl.setRemark(tv_beizu.getText().toString());
					// The totals change exactly as in the other add paths: amount "3" at price
					// "450" adds 3 items and 13.50.
					sp_num = sp_num
							+ Integer.parseInt(gl.getAmount());
					shangpingnum.setText(sp_num + "");
					double jiage = (Double.parseDouble(gl.getPrice())) / 100;
					int num = Integer.parseInt(gl.getAmount());
					sp_price = num * jiage + sp_price;

					dingdanjine.setText("$" + df.format(sp_price));
					list.add(gl);
					adapter = new DingdanXiangqingAdapter(DdxqXiugaiAty.this,
							list);
					xiugai_lv.setAdapter(adapter);
					// Only a successful confirm closes the dialog. Refusals leave it open with a
					// toast.
					dialog.dismiss();
				} else {
					Toast.makeText(DdxqXiugaiAty.this,
							getResources().getString(R.string.数量不能为空),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.show();

		// The window is configured after show(): bottom gravity, no decor padding, and full width
		// with wrapped height.
		Window window = dialog.getWindow();

		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

		window.getDecorView().setPadding(0, 0, 0, 0);

		// 获得window窗口的属性
		android.view.WindowManager.LayoutParams lp = window.getAttributes();

		// 设置窗口宽度为充满全屏
		lp.width = LayoutParams.MATCH_PARENT;
		// 设置窗口高度为包裹内容
		lp.height = LayoutParams.WRAP_CONTENT;
		// 将属性设置给窗体
		window.setAttributes(lp);

		// 使软键盘可以弹出
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// The custom layout is set as the window content, so the dialog has no title or built-in
		// buttons, and tv_sure is its only confirm action.
		dialog.getWindow().setContentView(view);
		// 点击外面不消失
		dialog.setCanceledOnTouchOutside(false);

	}

	// 先检查网络，无网络时直接回调失败，否则发起请求
	public <T> void post(String url, Map<String, Object> params,
						 RequestCallBack<T> callback) {
		// When offline, onFailure is called at once with an HttpException holding a localized
		// network message and an empty second argument, and onStart is not called on this path.
		// Online requests go through the shared MyHttpClient instance.
		if (!NetCheckUtil.checkConnection(getApplicationContext())) {
			// 封装一个找不到网络错误的异常信息
			HttpException error = new HttpException(
					getResources().getString(R.string.网络错误请检查网络));
			// 接口调用
			callback.onFailure(error, "");
		} else {
			MyHttpClient.getInstance(this).post(url, params, callback);
		}

	}

	/**
	 * 显示长时间Toast
	 * @param text
	 */
	public void showToast(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * dp转px
	 */
	public int dp2px(float dipValue) {
		// Converts dp to px, rounding to the nearest pixel. For example, 90 dp at density 1.5
		// gives 135 + 0.5 = 135.5, truncated to 135; at density 2.0 it gives 180.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
