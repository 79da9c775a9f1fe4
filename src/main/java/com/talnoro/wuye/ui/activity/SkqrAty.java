/*
 * Confirms a payment on one order, or shows an existing payment. The "ischakan" intent extra picks
 * the mode. In entry mode the order arrives serialized in the "bundle" extra, initView fills the
 * order fields and defaults the date to today, and submit posts the amount in cents to the pay
 * endpoint. In view mode the inputs are locked, submit is hidden, and loadChakan fills the fields
 * from the payment log named by log_id. In both modes load fetches the order by deal_id to refresh
 * the goods list, which tapping spxq_rl shows or hides. initInfo must run before initView and the
 * requests, because it builds the URLs and reads the extras.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.bean.SKJLXiangqingBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SkqrAty extends AutoLayoutActivity implements
		View.OnClickListener {
	private ListView listview;
	private Button tijiao;
	private LinearLayout back;
	private DingdanXiangqingAdapter adapter;
	private String orderid;
	private TextView title, dhbh_tv, ywxm_tv, khmc_tv, ysje_tv, skrq_tv,add_zu;
	private int id;
	private String log_id;
	private ImageView spxq_iv;
	private RelativeLayout spxq_rl;
	/**
	 * Intent extras are read with "" + value, so a missing extra becomes the text "null", never
	 * "". So onCreate compares against "ischakan" rather than testing for "".
	 */
	private String ischakan = "";
	private View view,youhui_view;
	/**
	 * Order detail. In entry mode it comes from the intent, and load replaces it with the server
	 * copy; loadTijiao reads the deal id from it.
	 */
	private OrderRecordDetailBean bean;
	private EditText yhje_et, ssje_et, bz_et;
	private LoaddialogUtil loaddialog;
	/**
	 * url is the pay endpoint, url_chakan the payment-log endpoint and url2 the order-detail
	 * endpoint; each carries the session id as a query parameter.
	 */
	private String sion, url, url2;
	/**
	 * Payment date sent as pay_date, always in yyyy-MM-dd form.
	 */
	private String time_s;
	/**
	 * Whether the goods list is shown; it starts false to match listview starting GONE.
	 */
	private boolean isopen = false;
	private Gson gson;
	private RelativeLayout youhui_rl;
	private String url_chakan;
	private TextView red_xing;
	/**
	 * Initial date for the picker, taken once in initInfo; picking a date does not update them, so
	 * the picker always reopens on the creation day.
	 */
	private int year1, monthOfYear1, dayOfMonth1;
	private String buyer_id;
	private String wenzi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_shoukuanqueren);
		initInfo();
		initView();
		// The record request runs only in view mode; the order request runs in both modes, and in
		// entry mode load replaces bean with the server copy of the order.
		if (ischakan.equals("ischakan")) {
			loadChakan();
		}
		load(orderid);

	}

	/**
	 * Posts deal_id to the order-detail endpoint.
	 */
	private void load(String orderid2) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deal_id", orderid2);
		post(url2, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				loaddialog.showLoadingDialog();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loaddialog.dismissLoadingDialog();
				Toast.makeText(SkqrAty.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loaddialog.dismissLoadingDialog();
				Log.i("", responseInfo.result);
				Gson gson = new Gson();

				OrderRecordDetailBean loaded = gson.fromJson(responseInfo.result,
						OrderRecordDetailBean.class);

				// bean is replaced only when deal_info is present. The order number and goods list
				// are refreshed only when goods_list is non-empty; emp_name is shown either way.
				if (responseInfo.result != null && loaded.getDeal_info() != null) {
					bean = loaded;
					ywxm_tv.setText(bean.getEmp_name());
					if (bean.getDeal_info().getGoods_list().size() != 0) {
						dhbh_tv.setText(bean.getDeal_info().getDeal_no());
						adapter = new DingdanXiangqingAdapter(SkqrAty.this,
								bean.getDeal_info().getGoods_list());
						listview.setAdapter(adapter);
					}
				}
			}
		});
	}

	/**
	 * View mode only. It posts log_id and fills the read-only fields from the payment log. Amounts
	 * are shown as returned with a currency prefix and are not divided by 100, unlike the amount
	 * due in entry mode.
	 */
	private void loadChakan() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("log_id", log_id);
		post(url_chakan, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				loaddialog.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loaddialog.dismissLoadingDialog();
				Toast.makeText(SkqrAty.this,
						getResources().getString(R.string.请求失败),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loaddialog.dismissLoadingDialog();
				Log.i("", String.valueOf(responseInfo.result));
				System.out.println(responseInfo.result);
				SKJLXiangqingBean bean = gson.fromJson(responseInfo.result,
						SKJLXiangqingBean.class);
				if (responseInfo.result != null) {
					if (bean.getRet_status().equals("ok")) {
						khmc_tv.setText(bean.getBuyer_name());
						ysje_tv.setText(getResources().getString(R.string.钱符号) + bean.getFinal_fee());
						yhje_et.setText(getResources().getString(R.string.钱符号) + bean.getFee_de());
						ssje_et.setText(getResources().getString(R.string.钱符号) + bean.getCur_pay());
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// order_day is parsed as epoch milliseconds and formatted in the device's
						// default time zone.
						Date date = new Date(Long.parseLong(bean.getOrder_day()));

						String ss = sdf.format(date);
						skrq_tv.setText(ss);
						if (bean.getS1() != null && !bean.getS1().equals("")) {
							bz_et.setText(bean.getS1());
						} else {
							// A blank remark is shown as a single space.
							bz_et.setText(" ");
						}
					}
				}
			}
		});
	}

	private void initInfo() {
		SharedPreferences sp = getSharedPreferences("USERDATE", MODE_PRIVATE);
		sion = sp.getString("sessionId", "");
		url = Constant.INTERFACE + "/wap/deal.DealMgr/pay?sessionid=" + sion;
		url_chakan = Constant.INTERFACE + "/wap/deal.DealMgr/getPayLog?sessionid=" + sion;
		url2 = Constant.INTERFACE + "/wap/deal.DealMgr/getDealInfo?sessionid=" + sion;
		gson = new Gson();
		loaddialog = new LoaddialogUtil(SkqrAty.this);
		// A missing extra turns into the text "null", which is then sent as deal_id.
		orderid = "" + getIntent().getStringExtra("orderid");
		ischakan = "" + getIntent().getStringExtra("ischakan");
		buyer_id = "" + getIntent().getStringExtra("buyer_id");
		id = getIntent().getIntExtra("id", 0);
		log_id = getIntent().getStringExtra("log_id");
		wenzi = getIntent().getStringExtra("wenzi");
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// In entry mode the order is read from the "bundle" extra under the key "bean".
		if (!ischakan.equals("ischakan") || ischakan == null) {
			bean = (OrderRecordDetailBean) bundle.getSerializable("bean");
		}
		Calendar calendar = Calendar.getInstance();
		year1 = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, the same convention DatePickerDialog uses.
		monthOfYear1 = calendar.get(Calendar.MONTH);
		dayOfMonth1 = calendar.get(Calendar.DATE);

	}
	private void initView() {
		youhui_view = findViewById(R.id.youhui_view);
		youhui_rl = (RelativeLayout) findViewById(R.id.youhui_rl);
		yhje_et = (EditText) findViewById(R.id.yhje_et);
		red_xing = (TextView) findViewById(R.id.red_xing);
		ssje_et = (EditText) findViewById(R.id.ssje_et);
		bz_et = (EditText) findViewById(R.id.bz_et);
		tijiao = (Button) findViewById(R.id.skqr_tijiao_btn);
		tijiao.setOnClickListener(this);
		spxq_iv = (ImageView) findViewById(R.id.spxq_iv);
		spxq_rl = (RelativeLayout) findViewById(R.id.spxq_rl);
		spxq_rl.setOnClickListener(this);
		title = (TextView) findViewById(R.id.head_title_tv);
		add_zu = (TextView) findViewById(R.id.add_zu);
		add_zu.setVisibility(View.GONE);
		back = (LinearLayout) findViewById(R.id.back_ll);
		back.setOnClickListener(this);
		title.setText(getResources().getString(R.string.收款确认));
		view = findViewById(R.id.view);
		listview = (InScrollListview) findViewById(R.id.queren_lv);
		listview.setVisibility(View.GONE);
		System.out.println(ischakan + "dfsdf");
		// The goods list is filled from the passed order but stays hidden until spxq_rl is tapped.
		if (bean != null) {
			adapter = new DingdanXiangqingAdapter(SkqrAty.this,
					bean.getDeal_info().getGoods_list());
			listview.setAdapter(adapter);
		}

		dhbh_tv = (TextView) findViewById(R.id.dhbh_tv);
		ywxm_tv = (TextView) findViewById(R.id.ywxm_tv);
		khmc_tv = (TextView) findViewById(R.id.khmc_tv);
		ysje_tv = (TextView) findViewById(R.id.ysje_tv);
		skrq_tv = (TextView) findViewById(R.id.skrq_tv);
		// bean is non-null only in entry mode here, so this block and the date tap handler exist
		// only in entry mode.
		if (bean != null) {
			dhbh_tv.setText(bean.getDeal_info().getDeal_no());
			ywxm_tv.setText(bean.getDeal_info().getShip_name());
			khmc_tv.setText(bean.getDeal_info().getBuyer_name());
			khmc_tv.setText(bean.getDeal_info().getBuyer_name());
			double price_d = Double.parseDouble(bean.getDeal_info().getFinal_fee());
			// final_fee is in cents, so "12345" is shown as 123.45.
			ysje_tv.setText(price_d/100+"");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Date date = new Date(System.currentTimeMillis());

			// The payment date defaults to today as yyyy-MM-dd. The date picker overwrites it in
			// the same format.
			time_s = sdf.format(date);
			skrq_tv.setText(time_s);
			skrq_tv.setOnClickListener(this);
			ssje_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		// View mode makes the three inputs non-focusable, hides the submit button and the
		// required-field mark, and shows the discount row.
		if (ischakan.equals("ischakan")) {
			tijiao.setVisibility(View.GONE);
			red_xing.setVisibility(View.INVISIBLE);
			ssje_et.setFocusable(false);
			ssje_et.setFocusableInTouchMode(false);
			yhje_et.setFocusable(false);
			yhje_et.setFocusableInTouchMode(false);
			bz_et.setFocusable(false);
			bz_et.setFocusableInTouchMode(false);
			youhui_rl.setVisibility(View.VISIBLE);
			youhui_view.setVisibility(View.VISIBLE);
			title.setText(getResources().getString(R.string.收款详情));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.spxq_rl:
			// Toggles the goods list and its arrow icon together; isopen flips after each tap.
			if (!isopen) {
				listview.setVisibility(View.VISIBLE);
				spxq_iv.setImageResource(R.drawable.xiazhankai);

			} else {
				listview.setVisibility(View.GONE);
				spxq_iv.setImageResource(R.drawable.arrow_right);
			}
			isopen = !isopen; 
			break;
		case R.id.back_ll:
			finish();
			break;
		case R.id.skrq_tv:
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					SkqrAty.this, new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker datePicker, int year,
								int monthOfYear, int dayOfMonth) {
							// Day and month are zero-padded so time_s stays yyyy-MM-dd; 0-based
							// month 0 with day 5 gives -01-05.
							String day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
							if ((monthOfYear + 1) < 10) {
								skrq_tv.setText(year + "-0" + (monthOfYear + 1) + "-"
										+ day);
								time_s = year + "-0" + (monthOfYear + 1) + "-" + day;
							} else {
								skrq_tv.setText(year + "-" + (monthOfYear + 1) + "-"
										+ day);
								time_s = year + "-" + (monthOfYear + 1) + "-" + day;
							}
						}
					}, year1, monthOfYear1, dayOfMonth1);
			// 隐藏日历视图
			datePickerDialog.getDatePicker().setCalendarViewShown(false);
			// 显示日期
			datePickerDialog.show();

			break;
		case R.id.skqr_tijiao_btn:
			// Only empty input is caught here; text that is not a number is caught by the parse in
			// loadTijiao.
			if (ssje_et.getText().toString().equals("")) {
				Toast.makeText(SkqrAty.this,
						getResources().getString(R.string.请输入实收金额),
						Toast.LENGTH_SHORT).show();
			} else {
				loadTijiao();
			}
			break;
		}
	}

	private void loadTijiao() {
		Map<String, Object> map = new HashMap<String, Object>();
		// bean must be set, so this runs only in entry mode, where submit is visible.
		map.put("deal_id", bean.getDeal_info().getDeal_id());
		double money;
		try {
			money = Double.parseDouble(ssje_et.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(SkqrAty.this,
					getResources().getString(R.string.请输入实收金额),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Yuan become cents. 0.29 * 100 is 28.999999999999996 in double arithmetic, which a plain
		// cast would truncate to 28; round gives 29.
		money = money * 100;
		// 四舍五入为分，避免浮点误差少算一分
		int monet_i = (int) Math.round(money);
		System.out.println(monet_i);
		map.put("pay_fee", "" + monet_i);
		map.put("pay_date", time_s);
		if (bz_et.getText().toString() == null) {
			map.put("remark", "");
		} else {
			map.put("remark", bz_et.getText().toString());
		}
		// The remark and date are sent as entered, and pay_fee is sent as a string of whole cents.
		post(url, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				loaddialog.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loaddialog.dismissLoadingDialog();
				Toast.makeText(SkqrAty.this,
						getResources().getString(R.string.请求失败),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loaddialog.dismissLoadingDialog();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// On ok, the caller receives result code 4000 with "isxiugai" set, the
					// "XIUGAIYEJI" broadcast goes out, and the screen closes. A body that is not
					// JSON lands in the catch.
					if (json.getString("ret_status").equals("ok")) {
						showToast(getResources().getString(R.string.收款成功));
						Intent intent = new Intent(SkqrAty.this,
								DingdanXiangqingAty.class);
						Bundle bundle = new Bundle();
						bundle.putString("isxiugai", "收款成功");
						intent.putExtras(bundle);
						SkqrAty.this.setResult(4000, intent);

						Intent in = new Intent("XIUGAIYEJI");
						sendBroadcast(in);
						finish();
					} else {
						showToast(getResources().getString(R.string.收款失败));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast(getResources().getString(R.string.请求失败));
				}
			}
		});
	}

	public <T> void post(String url, Map<String, Object> params,
			RequestCallBack<T> callback) {
		if (!NetCheckUtil.checkConnection(getApplicationContext())) {
			HttpException error = new HttpException(
					getResources().getString(R.string.网络错误请检查网络));
			// The msg argument is "", so only error.getMessage() carries the network text. load
			// shows it; loadChakan and loadTijiao show a fixed string instead.
			callback.onFailure(error, "");
		} else {
			MyHttpClient.getInstance(this).post(url, params, callback);
		}
	}

	/**
	 * Uses LENGTH_LONG, unlike the short toasts elsewhere in this class.
	 */
	public void showToast(CharSequence text) {
		Toast.makeText(SkqrAty.this, text, Toast.LENGTH_LONG).show();
	}
}
