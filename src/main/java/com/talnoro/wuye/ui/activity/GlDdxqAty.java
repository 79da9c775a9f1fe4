/*
 * Shows one management-side order and runs its actions: approve, cancel, ship out, collect
 * payment, edit and print. On creation it reads the session id and Intent extras, builds four
 * endpoint URLs, binds the views and then loads the order. The load posts deal_id, parses the JSON
 * reply into bean, fills the views and picks which bottom actions to show from the order's Chinese
 * state text. bean is the shared state that the click handlers pass on to other screens and to
 * printing. EventBus events trigger reloads, and leaving or finishing an action broadcasts an
 * event so that other screens can refresh.
 */
package com.talnoro.wuye.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.util.BlueToothUtil;
import com.talnoro.wuye.util.MyDialog2;
import com.talnoro.wuye.util.SetDialogClick;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理版订单详情
 */
public class GlDdxqAty extends AutoLayoutActivity implements OnClickListener {

	/**
	 * Filled from bean in setView on every load; gl_pay_state's text is also read back later to
	 * choose actions.
	 */
	private TextView gl_qudao, gl_state, gl_number, gl_name, gl_address,
			gl_price, gl_num, gl_pay_way, gl_pay_state, gl_send_way,
			gl_send_price, gl_bz;
	private TextView gl_bottom_zje_tv, gl_bottom_xg_tv;

	private ListView listview;
	private ImageView dayin_iv;
	private TextView ssje_tv;
	private View ssje_view;
	private RelativeLayout ssje_rl;

	private LinearLayout gl_shenhe_bottom_ll;

	private RelativeLayout gl_name_rl, gl_xiangqin_rl;
	private ImageView gl_name_iv, gl_xiangqing_iv;
	/**
	 * Stays null until the first detail response arrives; onClick, the edit screen and printing
	 * all read whichever copy was loaded last.
	 */
	private OrderRecordDetailBean bean;

	private String deal_id, sion;
	private String url;
	/**
	 * Expanded state of the goods list; it starts collapsed and is flipped on each tap of the
	 * detail row.
	 */
	private boolean iszhankai = false;
	private DingdanXiangqingAdapter adapter;
	private Button btn_chuku, gl_bottom_quxiao_btn, gl_bottom_shdd_btn;
	/**
	 * Copied from the launching Intent, defaulting to 0 when the extra is absent.
	 */
	private int state;
	private String url_sh, url_ck, url_qx;
	private int pay_state;
	/**
	 * True only when the stored menu string contains the code checked in initInfo; it gates
	 * opening the payment screen.
	 */
	boolean skqx;

	private List<BluetoothDevice> list;

	/**
	 * initInfo must run before Load because it sets deal_id and url, and the views must be bound
	 * before Load because its callback writes into them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_guanli_ddxq);
		EventBus.getDefault().register(this);
		initInfo();
		initTitle();
		initView();
		Load();

	}

	/**
	 * A successful payment or an edit made on another screen re-fetches the order, so the state
	 * and buttons reflect the server's new values.
	 */
	@Subscribe
	public void onEvent(StrEvent event) {
		if (event.getMsg().equals("收款成功")) {

			Load();
		} else if (event.getMsg().equals("编辑订单成功")) {
			Load();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Posts deal_id to the detail URL; the callback replaces bean and then rebuilds both the
	 * header views and the goods adapter.
	 */
	private void Load() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deal_id", deal_id);
		Xpost.post(this, url, map, new SetSuccesClick() {

			public void Set(String result) {
				bean = new Gson().fromJson(result, OrderRecordDetailBean.class);
				gl_number.setText(bean.getDeal_info().getDeal_no());
				setView();
				// An empty goods list clears the previous adapter and shows a toast.
				if (bean.getDeal_info().getGoods_list().size() != 0) {
					adapter = new DingdanXiangqingAdapter(
							getApplicationContext(), bean.getDeal_info()
									.getGoods_list());
					adapter.setFrom("管理版");
					listview.setAdapter(adapter);
				} else {
					listview.setAdapter(null);
					ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有商品列表));
				}
			}
		});

	}

	/**
	 * Writes the header fields, then chooses visible actions. States are matched in both
	 * simplified and traditional spellings, e.g. "待发货" or "待發貨" shows the stock-out button
	 * labelled 确认出库.
	 */
	private void setView() {
		gl_number.setText(bean.getDeal_info().getDeal_no());
		gl_qudao.setText(bean.getDeal_info().getCreator());
		gl_name.setText(bean.getDeal_info().getBuyer_name());
		// Strips every "&" from the address, so "A&B" is shown as "AB".
		gl_address.setText(bean.getDeal_info().getShip_addrs().replace("&", ""));
		// Sums the string amounts of all goods; for amounts "2" and "3" the count shown is 5.
		int num = 0;
		for (int i = 0; i < bean.getDeal_info().getGoods_list().size(); i++) {
			int amount = Integer.parseInt(bean.getDeal_info().getGoods_list()
					.get(i).getAmount());
			num += amount;
		}
		gl_num.setText(num + "");
		gl_pay_way.setText(bean.getDeal_info().getPay_type_cn());
		gl_pay_state.setText(bean.getDeal_info().getPay_status_cn());
		gl_send_way.setText(bean.getDeal_info().getCsg_way_cn());
		gl_send_price.setText(getResources().getString(R.string.运费) + bean.getDeal_info().getShip_fee_format()
				+ "元");
		gl_bz.setText(bean.getDeal_info().getRemark_s());
		gl_bottom_zje_tv.setText("$" + bean.getDeal_info().getFinal_fee_format());

		if (bean.getDeal_info().getStates_cn().equals("待审核")
				|| bean.getDeal_info().getStates_cn().equals("待審核")) {
			gl_state.setText(getResources().getString(R.string.待审核));
		}
		if (bean.getDeal_info().getStates_cn().equals("已完成")) {

			ssje_rl.setVisibility(View.VISIBLE);
			ssje_tv.setText(bean.getDeal_info().getFee_payed_format());
			ssje_view.setVisibility(View.VISIBLE);
			gl_state.setText(getResources().getString(R.string.已完成));
		} else {
			ssje_rl.setVisibility(View.GONE);
			ssje_view.setVisibility(View.GONE);
		}

		// The "待收款" branch reads gl_pay_state text set earlier in this method, so the pay-status
		// line must stay above this chain.
		if (bean.getDeal_info().getStates_cn().equals("待审核")
				|| bean.getDeal_info().getStates_cn().equals("待審核")) {
			gl_shenhe_bottom_ll.setVisibility(View.VISIBLE);
			btn_chuku.setVisibility(View.GONE);
			gl_state.setText(getResources().getString(R.string.待审核));
		} else if (bean.getDeal_info().getStates_cn().equals("待发货")
				|| bean.getDeal_info().getStates_cn().equals("待發貨")) {
			gl_shenhe_bottom_ll.setVisibility(View.GONE);
			btn_chuku.setVisibility(View.VISIBLE);// 显示出库按钮
			btn_chuku.setText(getResources().getString(R.string.确认出库));
			gl_state.setText(getResources().getString(R.string.待发货));
		} else if (gl_pay_state.getText().toString().equals("待收款")) {
			gl_shenhe_bottom_ll.setVisibility(View.GONE);
			btn_chuku.setVisibility(View.VISIBLE);// 显示收款按钮，记得判断权限
			btn_chuku.setText(getResources().getString(R.string.收款));
			gl_state.setText(getResources().getString(R.string.待收款));
		} else if (bean.getDeal_info().getStates_cn().equals("已完成")) {
			if (gl_pay_state.getText().toString().equals(getResources().getString(R.string.已收款))) {
				gl_shenhe_bottom_ll.setVisibility(View.GONE);
				btn_chuku.setVisibility(View.GONE);
				gl_state.setText(getResources().getString(R.string.已完成));
			}
		}
		gl_price.setText("$" + bean.getDeal_info().getFinal_fee_format());

	}

	/**
	 * Each endpoint carries the session id as a "sessionid" query parameter built once here, so a
	 * new session requires recreating the activity.
	 */
	private void initInfo() {

		sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString(
				"sessionId", "");

		url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/getDealInfo" + "?"
				+ "sessionid=" + sion;
		url_sh = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/confirmDeals"
				+ "?" + "sessionid=" + sion;
		url_ck = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/saleOut" + "?"
				+ "sessionid=" + sion;
		url_qx = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/cancelDeal" + "?"
				+ "sessionid=" + sion;
		state = getIntent().getIntExtra("state", 0);
		pay_state = getIntent().getIntExtra("pay_state", 0);
		deal_id = getIntent().getStringExtra("deal_id");

		String menu = SharedTools.getShared("menu", getApplicationContext());
		if (menu.contains("104010043")) {
			skqx = true;
		} else {
			skqx = false;
		}
	}

	/**
	 * Registers this activity as the click listener for the expand row, the shared action button
	 * and the three bottom controls.
	 */
	private void initView() {
		ssje_rl = (RelativeLayout) findViewById(R.id.ssje_rl);
		ssje_tv = (TextView) findViewById(R.id.ssje_tv);
		ssje_view = findViewById(R.id.ssje_view);

		listview = (ListView) findViewById(R.id.guanli_ddxq_lv);

		gl_shenhe_bottom_ll = (LinearLayout) findViewById(R.id.gl_shenhe_bottom_ll);
		btn_chuku = (Button) findViewById(R.id.btn_chuku);
		btn_chuku.setOnClickListener(this);
		gl_name_iv = (ImageView) findViewById(R.id.gl_name_iv);
		gl_name_iv.setVisibility(View.GONE);
		gl_xiangqing_iv = (ImageView) findViewById(R.id.gl_xiangqing_iv);
		gl_name_rl = (RelativeLayout) findViewById(R.id.gl_name_rl);
		gl_xiangqin_rl = (RelativeLayout) findViewById(R.id.gl_xiangqin_rl);
		gl_xiangqin_rl.setOnClickListener(this);
		gl_number = (TextView) findViewById(R.id.gl_number);
		gl_qudao = (TextView) findViewById(R.id.gl_qudao);
		gl_state = (TextView) findViewById(R.id.gl_state);
		gl_name = (TextView) findViewById(R.id.gl_name);
		gl_address = (TextView) findViewById(R.id.gl_address);
		gl_price = (TextView) findViewById(R.id.gl_price);
		gl_num = (TextView) findViewById(R.id.gl_num);
		gl_pay_way = (TextView) findViewById(R.id.gl_pay_way);
		gl_pay_state = (TextView) findViewById(R.id.gl_pay_state);
		gl_send_way = (TextView) findViewById(R.id.gl_send_way);
		gl_send_price = (TextView) findViewById(R.id.gl_send_price);
		gl_bz = (TextView) findViewById(R.id.gl_bz);
		gl_bottom_zje_tv = (TextView) findViewById(R.id.gl_bottom_zje_tv);
		gl_bottom_xg_tv = (TextView) findViewById(R.id.gl_bottom_xg_tv);
		gl_bottom_quxiao_btn = (Button) findViewById(R.id.gl_bottom_quxiao_btn);
		gl_bottom_shdd_btn = (Button) findViewById(R.id.gl_bottom_shdd_btn);

		gl_bottom_xg_tv.setOnClickListener(this);
		gl_bottom_quxiao_btn.setOnClickListener(this);
		gl_bottom_shdd_btn.setOnClickListener(this);

	}

	/**
	 * Shows the print icon in the shared title bar and hides its add button; the back area
	 * refreshes and finishes like onBackPressed.
	 */
	private void initTitle() {
		dayin_iv = (ImageView) findViewById(R.id.dayin_iv);
		dayin_iv.setVisibility(View.VISIBLE);
		dayin_iv.setOnClickListener(this);
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
		TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
		TextView add_zu = (TextView) findViewById(R.id.add_zu);
		add_zu.setVisibility(View.GONE);

		tittle_tv.setText(getResources().getString(R.string.订单详情));
		back_ll.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				EventBus.getDefault().post(new StrEvent("刷新"));
				finish();

			}
		});
	}

	/**
	 * Posts "刷新" before finishing so the previous screen can reload; super is not called, so
	 * finish is the only exit path.
	 */
	public void onBackPressed() {
		EventBus.getDefault().post(new StrEvent("刷新"));
		finish();
	}

	@Override
	public void onClick(View view) {

		// btn_chuku serves two roles, stock-out or collect payment, depending on the state setView
		// last shown.
		switch (view.getId()) {
		case R.id.gl_xiangqin_rl:// 点击订单详情
			iszhankai = !iszhankai;
			if (iszhankai) {
				gl_xiangqing_iv.setImageResource(R.drawable.xiazhankai);
				listview.setVisibility(View.VISIBLE);
			} else {
				gl_xiangqing_iv.setImageResource(R.drawable.icon_arrow);
				listview.setVisibility(View.GONE);
			}

			break;
		case R.id.btn_chuku:// 点击出库按钮
			// A pending-shipment order ships out directly; otherwise only a "待收款" pay status leads
			// anywhere, and it opens the payment screen with deal_id and bean when skqx allows it.
			if (bean.getDeal_info().getStates_cn().equals("待发货")
					|| bean.getDeal_info().getStates_cn().equals("待發貨")) {
				PostChuku();
			} else {
				if (gl_pay_state.getText().toString().equals("待收款")) {

					if (skqx) {
						Intent i = new Intent(this, GlSkqrAty.class);
						i.putExtra("deal_id", deal_id);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", bean);
						i.putExtras(bundle);
						startActivity(i);
					} else {
						ShowToast.Show(this, "暂无权限");
					}
					return;
				}
			}
			break;

		// 修改订单,调到下订单界面
		case R.id.gl_bottom_xg_tv:
			xiugaiDingdan();
			break;
		// 取消订单
		case R.id.gl_bottom_quxiao_btn:

			// Cancelling only happens after the dialog's confirm callback runs.
			MyDialog2.ShowDialog(this, new SetDialogClick() {

				public void Set() {
					PostQuxiao();

				}
			});

			break;
		// 审核订单
		case R.id.gl_bottom_shdd_btn:
			PostShenhe();
			break;
		// 打印详情
		case R.id.dayin_iv:

			// Prints the currently loaded bean.
			BlueToothUtil.Dayin(this, bean);
			break;

		default:
			break;
		}

	}

	/**
	 * Opens the order-entry screen in edit mode by passing the "from" marker and the current bean;
	 * a later "编辑订单成功" event reloads this screen.
	 */
	private void xiugaiDingdan() {
		Intent i_xiugai = new Intent(this, GlXzddAty.class);
		Bundle bundle = new Bundle();
		bundle.putString("from", "管理版订单");
		bundle.putSerializable("bean", bean);
		i_xiugai.putExtras(bundle);
		startActivity(i_xiugai);

	}

	/** 数据请求-取消订单 */
	private void PostQuxiao() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deal_id", deal_id);
		// On success it toasts, tells listeners "取消订单成功" and closes this screen.
		Xpost.post(this, url_qx, map, new SetSuccesClick() {
			public void Set(String result) {
				ShowToast.Show(GlDdxqAty.this,
						getResources().getString(R.string.取消订单成功));
				EventBus.getDefault().post(new StrEvent("取消订单成功"));

				finish();
			}
		});
	}

	/** 数据请求-出库 */
	private void PostChuku() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deal_id", deal_id);
		map.put("pdc_id", "0");
		map.put("pd_num", "");
		Xpost.post(this, url_ck, map, new SetSuccesClick() {
			public void Set(String result) {
				ShowToast.Show(GlDdxqAty.this,
						getResources().getString(R.string.出库成功));
				// finish only schedules the close, so the event below is still posted; listeners
				// receive the same "审核成功" message used after approval.
				finish();
				EventBus.getDefault().post(new StrEvent("审核成功"));

			}
		});
	}

	/** 数据请求-审核 */
	private void PostShenhe() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deal_id", deal_id);
		Xpost.post(this, url_sh, map, new SetSuccesClick() {
			public void Set(String result) {
				ShowToast.Show(GlDdxqAty.this,
						getResources().getString(R.string.审核成功));
				// Auto-print runs only when the stored "自动打印" value is exactly "true", and it
				// prints the bean loaded before approval, before this screen closes.
				String zddy = SharedTools.getShared("自动打印",
						GlDdxqAty.this);
				if (zddy != null && !zddy.equals("")) {
					if (zddy.equals("true")) {
						BlueToothUtil.Dayin(GlDdxqAty.this, bean);

					}
				}

				finish();
				EventBus.getDefault().post(new StrEvent("审核成功"));

			}

		});
	}

}
