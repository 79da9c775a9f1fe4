/*
 * Builds one exchange deal from two items: a returned item and the item given in its place. ll_add
 * and ll_addtwo open ProductActivity, and each side's item data arrives only through the HUANHUO
 * or HUANHUOTWO broadcast handled by CommodityNumBroadcastReceiver. Each side has a quantity, an
 * active unit (one of two labels, each with its own price in cents and its own stock figure) and a
 * panel that swaps with an add button. Every change to quantity, unit or item recomputes
 * pricetijiao, shows its absolute value and colours two badges by its sign. tv_submit posts both
 * items and the negated difference, then empties the screen on success.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SharedTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every price field holds cents, and each one is divided by 100d only for display. The unit
 * TextViews tv_lingzheng and tv_lingzhengtwo are the only record of which unit is active, so each
 * branch below compares their text with the stored unit labels. When a side's label matches
 * neither of its units, as before an item arrives or after that side's delete, the quantity
 * buttons, the unit toggle and the price part of that side's watcher do nothing for it.
 */
public class ExchangeGoodsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * ll_add and ll_thsp are the return side's add button and item panel; ll_addtwo and ll_hhsp
	 * are the same pair for the exchange side. For each side one of the pair is shown and the
	 * other set to GONE, and the receiver, the delete handlers and a successful submit swap them.
	 * ll_lingzheng and ll_lingzhengtwo are tapped to switch that side between its two units.
	 */
	LinearLayout ll_add, ll_thsp, ll_lingzheng,ll_lingzhengtwo;
	/**
	 * tv_price shows |pricetijiao| / 100. tv_tuiprice gets the filled (_shi) background when
	 * pricetijiao is positive and tv_buprice when it is negative. tv_shuprice, when it is not
	 * empty, replaces pricetijiao as the submitted total. tv_del and tv_deltwo clear one side
	 * each.
	 */
	TextView tv_submit, tv_back, tv_tuiprice, tv_buprice, tv_price,
			tv_del, tv_deltwo, tv_shuprice;
	// 退货的字段
	TextView tv_nametui, tv_guige, tv_kucun, tv_lingzheng, tv_pifajiatui;
	/**
	 * Return quantity held as text. Its watcher turns empty text into 1 and cuts off any decimal
	 * part, and the minus button refuses to go below 1. Every total reads the count back with
	 * Integer.parseInt.
	 */
	EditText tv_num;
	ImageView iv_imgtui, iv_reduce, iv_increase;
	// 补货的字段
	LinearLayout ll_hhsp, ll_addtwo;
	/**
	 * Read only at submit: checked sends retStorage 1 for the returned item, unchecked sends 2.
	 */
	private Switch tuishou_s;
	/**
	 * Exchange-side counterparts of the return fields above. tv_kucuntwo also shows stock minus
	 * the chosen quantity whenever the quantity changes through the watcher or the buttons.
	 */
	TextView tv_nametuitwo, tv_guigetwo, tv_kucuntwo, tv_lingzhengtwo,
			tv_pifajiatuitwo;
	/**
	 * Exchange quantity, kept under the same rules as tv_num. Its watcher also rewrites the stock
	 * label, so each setText on it refreshes stock and totals together.
	 */
	EditText tv_numtwo;
	ImageView iv_imgtuitwo, iv_reducetwo, iv_increasetwo;

	/**
	 * Endpoint for creating the deal, built once in onCreate with the session id as a query
	 * parameter and used by the submit request.
	 */
	String s;
	String idtwo;

	/**
	 * sion comes from the USERDATE preferences. buyer_id comes from the launching intent's "id"
	 * extra; it is forwarded to ProductActivity and sent as buyerId.
	 */
	String sion, buyer_id;

	/**
	 * Sets up the screen, then starts listening for the two item broadcasts. Views must be bound
	 * before the receiver is registered, because onReceive writes straight into them.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangegoods_layout);
		SharedPreferences shared = getSharedPreferences("USERDATE",
				Context.MODE_PRIVATE);
		// A missing session yields "", which still produces a URL with an empty sessionid
		// parameter; nothing here stops the screen from opening.
		sion = shared.getString("sessionId", "");
		s = Constant.INTERFACE
				+ "/wap/exchg.ExchgDealsMgr/createExchgDeals?sessionid=" + sion;

		// May be null if the caller sent no "id" extra; it is passed on unchanged both to
		// ProductActivity and in the request body.
		buyer_id = getIntent().getStringExtra("id");
		// initView also seeds both quantities with "1". That text fires the quantity watchers, but
		// no unit label matches yet, so no totals are computed at this point.
		initView();
		receiver = new CommodityNumBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("HUANHUO");
		filter.addAction("HUANHUOTWO");
		// On API 33 and later the flag overload is used, and RECEIVER_NOT_EXPORTED limits delivery
		// to broadcasts sent from this app. Older versions register without a flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

	}

	/**
	 * Back goes through the same check as tv_back. With either side holding an item, MyDialog is
	 * shown instead of closing; with both sides empty the activity finishes at once.
	 */
	@Override
	public void onBackPressed() {
		if (huan1_have || huan2_have){
			MyDialog.ShowDialog(this);
		}else{
			finish();
		}
	}

	/**
	 * Pairs with the registration in onCreate. If registration ever moves to another lifecycle
	 * method, this call must move with it, because unregistering a receiver that is not registered
	 * throws IllegalArgumentException.
	 */
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Binds every view, attaches one TextWatcher to each quantity field so that typed counts
	 * recompute the totals, routes all taps to onClick, and starts both sides on their add
	 * buttons.
	 */
	private void initView() {
		tuishou_s = (Switch) findViewById(R.id.tuishou_s);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		ll_addtwo = (LinearLayout) findViewById(R.id.ll_addtwo);
		ll_thsp = (LinearLayout) findViewById(R.id.ll_thsp);
		ll_hhsp = (LinearLayout) findViewById(R.id.ll_hhsp);
		ll_lingzhengtwo = (LinearLayout) findViewById(R.id.ll_lingzhengtwo);
		ll_lingzheng = (LinearLayout) findViewById(R.id.ll_lingzheng);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_del = (TextView) findViewById(R.id.tv_del);
		tv_deltwo = (TextView) findViewById(R.id.tv_deltwo);
		tv_tuiprice = (TextView) findViewById(R.id.tv_tuiprice);
		tv_buprice = (TextView) findViewById(R.id.tv_buprice);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_shuprice = (TextView) findViewById(R.id.tv_shuprice);
		tv_nametui = (TextView) findViewById(R.id.tv_nametui);
		tv_guige = (TextView) findViewById(R.id.tv_guige);
		tv_kucun = (TextView) findViewById(R.id.tv_kucun);
		tv_lingzheng = (TextView) findViewById(R.id.tv_lingzheng);
		tv_pifajiatui = (TextView) findViewById(R.id.tv_pifajiatui);
		tv_num = (EditText) findViewById(R.id.tv_num);
		iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
		iv_increase = (ImageView) findViewById(R.id.iv_increase);
		iv_imgtui = (ImageView) findViewById(R.id.iv_imgtui);

		tv_nametuitwo = (TextView) findViewById(R.id.tv_nametuitwo);
		tv_guigetwo = (TextView) findViewById(R.id.tv_guigetwo);
		tv_kucuntwo = (TextView) findViewById(R.id.tv_kucuntwo);
		tv_lingzhengtwo = (TextView) findViewById(R.id.tv_lingzhengtwo);
		tv_pifajiatuitwo = (TextView) findViewById(R.id.tv_pifajiatuitwo);
		tv_numtwo = (EditText) findViewById(R.id.tv_numtwo);
		iv_reducetwo = (ImageView) findViewById(R.id.iv_reducetwo);
		iv_increasetwo = (ImageView) findViewById(R.id.iv_increasetwo);
		iv_imgtuitwo = (ImageView) findViewById(R.id.iv_imgtuitwo);

		// Both quantities start at 1, so the Integer.parseInt calls in the totals have a number to
		// read before the user types anything.
		tv_numtwo.setText("1");
		tv_num.setText("1");

		// Recomputes the total whenever the return count changes, whether typed or set by the
		// buttons, the delete handlers or a successful submit. Each setText on tv_num runs this
		// synchronously before the caller's next line.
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
				// Empty text falls to the else at the bottom, which writes "1" and so re-enters
				// this watcher with a count it can parse. With ".5" the cut below leaves "", and
				// the next pass turns that into "1".
				if (tv_num.getText().toString().length() > 0) {
					// A decimal point shows a toast and cuts the text back to its whole-number
					// part. That setText fires this watcher again.
					if (tv_num.getText().toString().contains(".")) {
						Toast.makeText(ExchangeGoodsActivity.this,
								getResources().getString(R.string.请输入整数),
								Toast.LENGTH_SHORT).show();
						tv_num.setText(tv_num.getText().toString()
								.substring(0, tv_num.getText().toString().indexOf(".")));
						return;
					} else {
						// The formula depends on both active units. The return side uses pifajia
						// or lingshoujia according to its label, and the exchange side uses
						// pifajiatwo or lingshoujiatwo according to its label. The text must parse
						// as an int by this point; only empty text and a decimal point are handled
						// above.
						if (tv_lingzheng.getText().toString().equals(pfdw)) {
							if (tv_lingzhengtwo.getText().toString()
									.equals(pfdwtwo)) {
								// Worked case: pifajia 1250 with count 3 gives 3750, and
								// pifajiatwo 1000 with count 2 gives 2000. pricetijiao is then
								// 1750, tv_price shows "17.5", and the else branch below fills
								// tv_tuiprice.
								tv_price.setText(Math.abs(pifajia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- pifajiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()))
										/ 100d
										+ "");
								pricetijiao = pifajia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- pifajiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString());
								// Here a difference of exactly 0 goes to the else branch and fills
								// tv_tuiprice. The plus and minus buttons run their own three-way
								// check after this watcher and make both badges hollow for 0.
								if (pifajia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- pifajiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) < 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_shi);
								} else {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_shi);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								}
							} else {
								if (tv_lingzhengtwo.getText().toString()
										.equals(lsdwtwo)) {
									tv_price.setText(Math.abs(pifajia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- lingshoujiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()))
											/ 100d
											+ "");
									pricetijiao = pifajia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- lingshoujiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString());
									if (pifajia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- lingshoujiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()) < 0) {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_kong);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_shi);
									} else {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_shi);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_kong);
									}
								} else {
									// The exchange label matches neither of its units, as before
									// any exchange item arrives, so the total is the return amount
									// alone and is always counted as positive.
									tv_price.setText(pifajia
											* Integer.parseInt(tv_num.getText()
													.toString()) / 100d + "");
									pricetijiao = pifajia
											* Integer.parseInt(tv_num.getText()
													.toString());
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_shi);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								}
							}
						} else {
							// If the return label matches neither unit, this else has no branch at
							// all, and tv_price, pricetijiao and the badges keep their previous
							// values.
							if (tv_lingzheng.getText().toString().equals(lsdw)) {
								if (tv_lingzhengtwo.getText().toString()
										.equals(pfdwtwo)) {
									tv_price.setText(Math.abs(lingshoujia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- pifajiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()))
											/ 100d
											+ "");
									pricetijiao = lingshoujia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- pifajiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString());
									if (lingshoujia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- pifajiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()) < 0) {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_kong);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_shi);
									} else {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_shi);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_kong);
									}
								} else {
									if (tv_lingzhengtwo.getText().toString()
											.equals(lsdwtwo)) {
										tv_price.setText(Math.abs(lingshoujia
												* Integer.parseInt(tv_num
														.getText().toString())
												- lingshoujiatwo
												* Integer.parseInt(tv_numtwo
														.getText().toString()))
												/ 100d
												+ "");
										pricetijiao = lingshoujia
												* Integer.parseInt(tv_num
														.getText().toString())
												- lingshoujiatwo
												* Integer.parseInt(tv_numtwo
														.getText().toString());
										if (lingshoujia
												* Integer.parseInt(tv_num
														.getText().toString())
												- lingshoujiatwo
												* Integer.parseInt(tv_numtwo
														.getText().toString()) < 0) {
											tv_tuiprice
													.setBackgroundResource(R.drawable.tuidahao_kong);
											tv_buprice
													.setBackgroundResource(R.drawable.budahao_shi);
										} else {
											tv_tuiprice
													.setBackgroundResource(R.drawable.tuidahao_shi);
											tv_buprice
													.setBackgroundResource(R.drawable.budahao_kong);
										}
									} else {
										tv_price.setText(lingshoujia
												* Integer.parseInt(tv_num
														.getText().toString())
												/ 100d + "");
										pricetijiao = lingshoujia
												* Integer.parseInt(tv_num
														.getText().toString());
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_shi);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_kong);
									}
								}

							}
						}
					}
				} else {
					// Writing "1" re-enters this watcher, which then takes the branch above with a
					// count of 1.
					tv_num.setText("1");
				}
			}
		});

		// Mirror of the return watcher for the exchange count. It first refreshes the
		// remaining-stock label, then the total. Example: kucun_z_two 10 and count 4 make the
		// stock label end in 6.
		tv_numtwo.addTextChangedListener(new TextWatcher() {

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
				if (tv_numtwo.getText().toString().length() > 0) {
					if (tv_numtwo.getText().toString().contains(".")) {
						Toast.makeText(ExchangeGoodsActivity.this,
								getResources().getString(R.string.请输入整数),
								Toast.LENGTH_SHORT).show();
						tv_numtwo.setText(tv_numtwo.getText().toString()
								.substring(0, tv_numtwo.getText().toString().indexOf(".")));
						return;
					} else {
						if (tv_lingzhengtwo.getText().toString()
								.equals(pfdwtwo)) {
							// Uses the wholesale stock figure, because the active exchange unit is
							// pfdwtwo. The branch below for lsdwtwo subtracts from kucuntwo
							// instead.
							tv_kucuntwo.setText(getResources().getString(
									R.string.库存)
									+ "："
									+ Integer.parseInt(kucun_z_two
											- Integer.parseInt(tv_numtwo
													.getText().toString()) + ""));
							if (tv_lingzheng.getText().toString()
									.equals(pfdw)) {
								tv_price.setText(Math.abs(pifajia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- pifajiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()))
										/ 100d
										+ "");
								pricetijiao = pifajia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- pifajiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString());
								if (pifajia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- pifajiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) < 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_shi);
								} else {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_shi);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								}
							} else {
								if (tv_lingzheng.getText().toString()
										.equals(lsdw)) {
									tv_price.setText(Math.abs(lingshoujia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- pifajiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()))
											/ 100d
											+ "");
									pricetijiao = lingshoujia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- pifajiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString());
									if (lingshoujia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- pifajiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()) < 0) {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_kong);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_shi);
									} else {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_shi);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_kong);
									}
								} else {
									// No return unit matches, so only the exchange amount counts
									// and it is stored as negative. For example pifajiatwo 800
									// with count 2 gives pricetijiao -1600, tv_price "16.0" and a
									// filled tv_buprice.
									tv_price.setText(pifajiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString())
											/ 100d + "");
									pricetijiao = -(pifajiatwo * Integer
											.parseInt(tv_numtwo.getText()
													.toString()));
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_shi);
								}
							}
						} else {
							// With neither exchange unit matching, nothing here runs, and the
							// stock label and the totals stay as they were.
							if (tv_lingzhengtwo.getText().toString()
									.equals(lsdwtwo)) {
								tv_kucuntwo.setText(getResources().getString(
										R.string.库存)
										+ "："
										+ Integer
												.parseInt(kucuntwo
														- Integer
																.parseInt(tv_numtwo
																		.getText()
																		.toString())
														+ ""));
								if (tv_lingzheng.getText().toString()
										.equals(pfdw)) {
									tv_price.setText(Math.abs(pifajia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- lingshoujiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()))
											/ 100d
											+ "");
									pricetijiao = pifajia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- lingshoujiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString());
									if (pifajia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- lingshoujiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()) < 0) {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_kong);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_shi);
									} else {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_shi);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_kong);
									}
								} else {
									if (tv_lingzheng.getText().toString()
											.equals(lsdw)) {
										tv_price.setText(Math.abs(lingshoujia
												* Integer.parseInt(tv_num
														.getText().toString())
												- lingshoujiatwo
												* Integer.parseInt(tv_numtwo
														.getText().toString()))
												/ 100d
												+ "");
										pricetijiao = lingshoujia
												* Integer.parseInt(tv_num
														.getText().toString())
												- lingshoujiatwo
												* Integer.parseInt(tv_numtwo
														.getText().toString());
										if (lingshoujia
												* Integer.parseInt(tv_num
														.getText().toString())
												- lingshoujiatwo
												* Integer.parseInt(tv_numtwo
														.getText().toString()) < 0) {
											tv_tuiprice
													.setBackgroundResource(R.drawable.tuidahao_kong);
											tv_buprice
													.setBackgroundResource(R.drawable.budahao_shi);
										} else {
											tv_tuiprice
													.setBackgroundResource(R.drawable.tuidahao_shi);
											tv_buprice
													.setBackgroundResource(R.drawable.budahao_kong);
										}
									} else {
										tv_price.setText(lingshoujiatwo
												* Integer.parseInt(tv_numtwo
														.getText().toString())
												/ 100d + "");
										pricetijiao = -(lingshoujiatwo * Integer
												.parseInt(tv_numtwo.getText()
														.toString()));
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_kong);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_shi);
									}
								}
							}
						}

					}
				} else {
					// Same recovery as in the return watcher: empty text becomes 1 and re-enters
					// this watcher.
					tv_numtwo.setText("1");
				}
			}
		});
		// All taps share onClick, which tells the views apart by id.
		ll_add.setOnClickListener(this);
		ll_addtwo.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_del.setOnClickListener(this);
		tv_deltwo.setOnClickListener(this);
		ll_lingzhengtwo.setOnClickListener(this);
		ll_lingzheng.setOnClickListener(this);
		iv_reduce.setOnClickListener(this);
		iv_increase.setOnClickListener(this);
		iv_increasetwo.setOnClickListener(this);
		iv_reducetwo.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		// Both sides start with their add buttons showing and their item panels hidden, which is
		// the same state that tv_del, tv_deltwo and a successful submit restore.
		ll_add.setVisibility(View.VISIBLE);
		ll_thsp.setVisibility(View.GONE);
		ll_addtwo.setVisibility(View.VISIBLE);
		ll_hhsp.setVisibility(View.GONE);
	}

	/**
	 * Receiver for the two item broadcasts, created and registered in onCreate and unregistered in
	 * onDestroy.
	 */
	CommodityNumBroadcastReceiver receiver;
	String name;
	String url;
	/**
	 * An empty sku id means the return side has no item. Submit refuses to send while this or
	 * baojiaidtwo is null or empty, and tv_del and a successful submit set it back to "".
	 */
	String baojiaid = "";
	/**
	 * Stock figure shown while the return side is in its lsdw unit. kucun_z is the figure shown
	 * while it is in pfdw.
	 */
	int kucun;
	/**
	 * Return-side prices in cents: pifajia goes with pfdw and lingshoujia with lsdw. Both start at
	 * 0.0, and tv_del resets them to 0.0.
	 */
	double lingshoujia = 0.0, pifajia = 0.0;
	/**
	 * Exchange-side prices in cents, paired with pfdwtwo and lsdwtwo. They start at 0.0, and
	 * tv_deltwo resets them to 0.0.
	 */
	double pifajiatwo = 0.0, lingshoujiatwo = 0.0;
	String baojiaidtwo = "";
	String tiaoma;
	/**
	 * Unit labels from the broadcast. They are compared with tv_lingzheng's text to find the
	 * active unit, and tv_del sets them to "" so that no comparison with a real label can match.
	 */
	String pfdw;
	String lsdw;
	int kucun_z;
	int kucuntwo;
	String nametwo;
	String urltwo;
	String tiaomatwo;
	String lsdwtwo;
	String pfdwtwo;
	int kucun_z_two;
	// 退货金额减换货金额，单位为分
	double pricetijiao;
	/**
	 * Item lists for the request body. They are cleared and refilled with one map each on every
	 * submit, so a repeated submit never sends stale or doubled entries.
	 */
	ArrayList<Map<String, Object>> returnItems = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> exchangeItems = new ArrayList<Map<String, Object>>();
	int i = 1;

	/**
	 * Dispatches every tap. The quantity buttons and unit toggles each recompute the difference in
	 * cents from the two sides' current unit prices and counts, then update tv_price and the
	 * badges. Submit packs the current state into a request.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			// Both sides need an item before anything is built. A side without an item has
			// baojiaid "" (or null if a broadcast left out the extra).
			if (baojiaid == null || baojiaid.length() <= 0 || baojiaidtwo == null || baojiaidtwo.length()<=0){
				Toast.makeText(this, getResources().getString(R.string.退换商品不能为空), Toast.LENGTH_SHORT).show();
				return;
			}
			// The lists are instance fields, so they are emptied before each build.
			returnItems.clear();
			exchangeItems.clear();
			Map<String, Object> hm = new HashMap<String, Object>();
			hm.put("skuId", baojiaid);
			if (tv_lingzheng.getText().toString().equals(pfdw)) {
				// The cents value is truncated to int, so 1250.0 becomes 1250. If the label
				// matches neither unit, neither "price" nor "dimType" is put into the map.
				hm.put("price", (int) pifajia);
			} else if (tv_lingzheng.getText().toString().equals(lsdw)) {
				hm.put("price", (int) lingshoujia);
			}
			// The amount goes in as the raw text of the quantity field, not as a number.
			hm.put("amount", tv_num.getText().toString());
			if (tv_lingzheng.getText().toString().equals(pfdw)) {
				// dimType records the active unit: 1 for pfdw and 2 for lsdw. The exchange map
				// below uses the same codes.
				hm.put("dimType", 1);
			} else if (tv_lingzheng.getText().toString().equals(lsdw)) {
				hm.put("dimType", 2);
			}
			// Only the returned item carries retStorage; the exchange item has no such key.
			if (tuishou_s.isChecked()) {
				hm.put("retStorage", 1);
			} else {
				hm.put("retStorage", 2);
			}
			returnItems.add(hm);
			Map<String, Object> hm2 = new HashMap<String, Object>();
			hm2.put("skuId", baojiaidtwo);
			// Built the same way as the return map, from the exchange side's label, prices and
			// count.
			if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
				hm2.put("price", (int) pifajiatwo);
			} else if (tv_lingzhengtwo.getText().toString().equals(lsdwtwo)) {
				hm2.put("price", (int) lingshoujiatwo);
			}
			hm2.put("amount", tv_numtwo.getText().toString());
			if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
				hm2.put("dimType", 1);
			} else if (tv_lingzhengtwo.getText().toString().equals(lsdwtwo)) {
				hm2.put("dimType", 2);
			}
			exchangeItems.add(hm2);
			if (baojiaid == null || baojiaid.length() <= 0 || baojiaidtwo == null || baojiaidtwo.length()<=0){
				Toast.makeText(this, getResources().getString(R.string.退换商品不能为空), Toast.LENGTH_SHORT).show();
				return;
			}
			if(returnItems == null||returnItems.size() <= 0 ||exchangeItems == null||exchangeItems.size() <= 0){
				Toast.makeText(this, getResources().getString(R.string.退换商品不能为空), Toast.LENGTH_SHORT).show();
				return;
			}
			// Body shape: deal header under aapExchgDealsBean, the returned items under
			// aapExchgRetorderBeanList, and the new items under aapExchgOrdersBeanList.
			Map<String, Object> map = new HashMap<String, Object>();
			Map<String,Object> map1 = new HashMap<String, Object>();
			map1.put("buyerId", buyer_id);
			// A typed total in tv_shuprice wins over the computed one. It is rounded rather than
			// truncated because 12.34 * 100 is 1233.9999999999998 in double arithmetic; Math.round
			// gives 1234, so totalFee is -1234. The text must parse as a double.
			if (tv_shuprice.getText().toString()!=null&&tv_shuprice.getText().toString().length()>0){
				map1.put("totalFee", -(int)Math.round(Double.parseDouble(tv_shuprice.getText()
						.toString())*100));
			}else{
				// Without an override, the computed difference is sent negated. A return worth
				// 3750 against an exchange worth 2000 gives pricetijiao 1750 and totalFee -1750.
				map1.put("totalFee", -(int)(pricetijiao));
			}
			// flatId is always sent as 1.
			map1.put("flatId", 1);
			map.put("aapExchgDealsBean", map1);
			map.put("aapExchgRetorderBeanList", returnItems);
			map.put("aapExchgOrdersBeanList", exchangeItems);
			// post is inherited from BaseActivity. The callback opens the loading dialog in
			// onStart, and each outcome closes it first.
			post(s, map, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					showLoadingDialog();
				}

				@Override
				public void onFailure(HttpException exception, String msg) {
					// On failure nothing is reset, so both sides and the quantities stay in place
					// and the user can submit again.
					dismissLoadingDialog();
					Toast.makeText(ExchangeGoodsActivity.this, msg,
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();
					Log.i("", String.valueOf(responseInfo.result));
					// A null result is only logged and ignored. Otherwise the body is read as
					// SuccessBean, and a ret_status of "ok" counts as success.
					if (responseInfo.result != null) {
						Gson gson = new Gson();
						SuccessBean bean = gson.fromJson(responseInfo.result,
								SuccessBean.class);
						if (bean.getRet_status().equals("ok")) {
							Toast.makeText(ExchangeGoodsActivity.this,getResources().getString(R.string.下单成功), Toast.LENGTH_SHORT)
									.show();
							// Clears both sides. The quantity resets fire the watchers, which may
							// write a price and badges using the old unit prices, so tv_price and
							// both badges are set only after the resets to override them.
							ll_add.setVisibility(View.VISIBLE);
							ll_thsp.setVisibility(View.GONE);
							baojiaid = "";
							ll_addtwo.setVisibility(View.VISIBLE);
							ll_hhsp.setVisibility(View.GONE);
							baojiaidtwo = "";
							huan1_have = false;
							huan2_have = false;
							tv_num.setText("1");
							tv_numtwo.setText("1");
							tv_shuprice.setText("");
							tv_price.setText("0");
							tv_tuiprice
									.setBackground(getResources().getDrawable(
											R.drawable.tuidahao_kong));
							tv_buprice
									.setBackground(getResources().getDrawable(
											R.drawable.budahao_kong));
						} else {
							// Any status other than "ok" shows the server's rpc_msg and leaves the
							// form untouched.
							Toast.makeText(ExchangeGoodsActivity.this, bean.getRpc_msg(), Toast.LENGTH_SHORT)
							.show();
						}
					}

				}

			});
			break;
		// Lowers the return count by one, down to a minimum of 1. The setText fires the watcher
		// first; the branch here then recomputes the total and adds the zero case, where both
		// badges stay hollow.
		case R.id.iv_reduce:
			if (tv_lingzheng.getText().toString().equals(pfdw)) {
				int num = Integer.parseInt(tv_num.getText().toString());
				// At 1 the count stays put and a toast is shown instead.
				if (num >= 2) {
					tv_num.setText(num - 1 + "");
					if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
						tv_price.setText(Math.abs(pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						pricetijiao = pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							// Worked zero case: pifajia 500 with the count going from 3 to 2 gives
							// 1000, and pifajiatwo 1000 with count 1 gives 1000. The difference is
							// 0, tv_price shows "0.0", and both badges are hollow.
							if (pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) == 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							} else {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_shi);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							}

						}
					} else {
						if (tv_lingzhengtwo.getText().toString()
								.equals(lsdwtwo)) {
							tv_price.setText(Math.abs(pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()))
									/ 100d
									+ "");
							pricetijiao = pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString());
							if (pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) < 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_shi);
							} else {
								if (pifajia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) == 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								} else {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_shi);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								}
							}

						} else {
							// This branch is reached when the exchange label matches neither unit.
							// Only tv_price is rewritten here, and pricetijiao keeps the value the
							// watcher set from the new count.
							tv_price.setText(Math.abs(pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()))
									/ 100d
									+ "");
						}
					}
				} else {
					Toast.makeText(this, getResources().getString(R.string.数量不能小于1),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// If the return label matches neither unit, no return item is active and the tap
				// is ignored.
				if (tv_lingzheng.getText().toString().equals(lsdw)) {
					int num = Integer.parseInt(tv_num.getText().toString());
					if (num >= 2) {
						tv_num.setText(num - 1 + "");
						if (tv_lingzhengtwo.getText().toString()
								.equals(pfdwtwo)) {
							tv_price.setText(Math.abs(lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()))
									/ 100d
									+ "");
							pricetijiao = lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString());
							if (lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) < 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_shi);
							} else {
								if (lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- pifajiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) == 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								} else {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_shi);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								}
							}

						} else {
							if (tv_lingzhengtwo.getText().toString()
									.equals(lsdwtwo)) {
								tv_price.setText(Math.abs(lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()))
										/ 100d
										+ "");
								pricetijiao = lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString());
								if (lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) < 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_shi);
								} else {
									if (lingshoujia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- lingshoujiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()) == 0) {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_kong);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_kong);
									} else {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_shi);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_kong);
									}
								}

							} else {
								tv_price.setText(Math.abs(lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()))
										/ 100d
										+ "");
							}
						}
					} else {
						Toast.makeText(this,
								getResources().getString(R.string.数量不能小于1),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		// Raises the return count by one with no upper limit. The watcher fired by setText
		// recomputes the total first, and this branch then applies the three-way badge check.
		case R.id.iv_increase:
			if (tv_lingzheng.getText().toString().equals(pfdw)) {
				int num = Integer.parseInt(tv_num.getText().toString());
				tv_num.setText(num + 1 + "");
				if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
					tv_price.setText(Math.abs(pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString()))
							/ 100d
							+ "");
					pricetijiao = pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString());
					if (pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString()) < 0) {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_shi);
					} else {
						if (pifajia
								* Integer.parseInt(tv_num.getText()
										.toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) == 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_kong);
						} else {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_shi);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_kong);
						}
					}

				} else {
					if (tv_lingzhengtwo.getText().toString().equals(lsdwtwo)) {
						tv_price.setText(Math.abs(pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						pricetijiao = pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							if (pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) == 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							} else {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_shi);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							}
						}

					} else {
						// With no matching exchange unit, pricetijiao is left as the watcher just
						// set it (the return amount alone), and this branch refreshes only the
						// label and the badges.
						tv_price.setText(pifajia
								* Integer.parseInt(tv_num.getText().toString())
								/ 100d + "");
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_shi);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_kong);
					}
				}
			} else {
				if (tv_lingzheng.getText().toString().equals(lsdw)) {
					int num = Integer.parseInt(tv_num.getText().toString());
					tv_num.setText(num + 1 + "");
					if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
						tv_price.setText(Math.abs(lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						pricetijiao = lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							if (lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) == 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							} else {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_shi);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							}
						}

					} else {
						if (tv_lingzhengtwo.getText().toString()
								.equals(lsdwtwo)) {
							tv_price.setText(Math.abs(lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()))
									/ 100d
									+ "");
							pricetijiao = lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString());
							if (lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) < 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_shi);
							} else {
								if (lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) == 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								} else {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_shi);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								}
							}

						} else {
							tv_price.setText(lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString()) / 100d + "");
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_shi);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_kong);
						}
					}
				}
			}
			break;
		// Same exit rule as onBackPressed.
		case R.id.tv_back:
			if (huan1_have || huan2_have){
				MyDialog.ShowDialog(this);
			}else{
				finish();
			}
			break;
		// Empties the return side. The unit labels and prices are cleared before tv_num is reset,
		// so the watcher fired by that reset finds no matching unit and adds nothing. The total
		// then falls back to the exchange side alone, stored as negative.
		case R.id.tv_del:
			huan1_have = false;
			ll_add.setVisibility(View.VISIBLE);
			ll_thsp.setVisibility(View.GONE);
			baojiaid = "";
			pfdw = "";
			lsdw = "";
			pifajia = 0.0;
			lingshoujia = 0.0;
			tv_num.setText("1");
			// Example: pifajiatwo 800 with count 2 gives tv_price "16.0" and pricetijiao -1600,
			// with tv_buprice filled.
			if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
				tv_price.setText(pifajiatwo
						* Integer.parseInt(tv_numtwo.getText().toString())
						/ 100d + "");
				pricetijiao = -(pifajiatwo * Integer.parseInt(tv_numtwo.getText()
						.toString()));
				tv_tuiprice.setBackgroundResource(R.drawable.tuidahao_kong);
				tv_buprice.setBackgroundResource(R.drawable.budahao_shi);
			} else {
				if (tv_lingzhengtwo.getText().toString().equals(lsdwtwo)) {
					tv_price.setText(lingshoujiatwo
							* Integer.parseInt(tv_numtwo.getText().toString())
							/ 100d + "");
					pricetijiao = -(lingshoujiatwo * Integer.parseInt(tv_numtwo
							.getText().toString()));
					tv_tuiprice.setBackgroundResource(R.drawable.tuidahao_kong);
					tv_buprice.setBackgroundResource(R.drawable.budahao_shi);
				} else {
					// Neither side has a matching unit, so the display shows "0.00" and both
					// badges go hollow; pricetijiao is not touched here.
					tv_price.setText("0.00");
					tv_tuiprice.setBackgroundResource(R.drawable.tuidahao_kong);
					tv_buprice.setBackgroundResource(R.drawable.budahao_kong);
				}
			}
			break;
		// Nothing is read back from ProductActivity here. The return side is filled only when the
		// receiver gets HUANHUO. The "dingtui" extra marks which side the pick is for.
		case R.id.ll_add:
			Intent in = new Intent(this, ProductActivity.class);
			in.putExtra("id", buyer_id);
			in.putExtra("dingtui", "换货1");
			startActivity(in);
			break;
		// Switches the return side between its two units and keeps the typed count, so a count of
		// 3 in one unit becomes 3 of the other. The stock and unit-price labels follow the new
		// unit, and the total is recomputed against the exchange side.
		case R.id.ll_lingzheng:
			if (tv_lingzheng.getText().toString().equals(pfdw)) {
				tv_lingzheng.setText(lsdw);
				// Retail unit selected, so the retail stock figure kucun is shown without
				// subtracting the count.
				tv_kucun.setText(getResources().getString(R.string.库存) + "："
						+ kucun);
				// Example: lingshoujia 150 with count 3 gives 450. Against pifajiatwo 1000 with
				// count 1, pricetijiao is -550, tv_price shows "5.5", and tv_buprice is filled.
				tv_pifajiatui.setText(lingshoujia / 100d + "/" + lsdw);
				if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
					tv_price.setText(Math.abs(lingshoujia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString()))
							/ 100d
							+ "");
					pricetijiao = lingshoujia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString());
					// The toggles have no zero case: a difference of 0 fills tv_tuiprice.
					if (pricetijiao < 0) {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_shi);
					} else {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_shi);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_kong);
					}
				} else {
					if (tv_lingzhengtwo.getText().toString().equals(lsdwtwo)) {
						tv_price.setText(Math.abs(lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						System.out.println(lingshoujia
								* Integer.parseInt(tv_num.getText().toString()));
						System.out.println(lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()));
						pricetijiao = lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (pricetijiao < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_shi);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_kong);
						}
					} else {
						// With no matching exchange unit, only the display changes to the return
						// amount.
						tv_price.setText(Math.abs(lingshoujia
								* Integer.parseInt(tv_num.getText().toString()))
								/ 100d + "");
					}
				}
			} else if (tv_lingzheng.getText().toString().equals(lsdw)) {
				// Switching back to wholesale shows kucun_z and the pifajia unit price.
				tv_lingzheng.setText(pfdw);
				tv_kucun.setText(getResources().getString(R.string.库存) + "："
						+ kucun_z);
				tv_pifajiatui.setText(pifajia / 100d + "/" + pfdw);
				if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
					tv_price.setText(Math.abs(pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString()))
							/ 100d
							+ "");
					pricetijiao = pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString());
					if (pricetijiao < 0) {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_shi);
					} else {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_shi);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_kong);
					}
				} else {
					if (tv_lingzhengtwo.getText().toString().equals(lsdwtwo)) {
						tv_price.setText(Math.abs(pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						pricetijiao = pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (pricetijiao < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_shi);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_kong);
						}
					} else {
						tv_price.setText(Math.abs(pifajia
								* Integer.parseInt(tv_num.getText().toString()))
								/ 100d + "");

					}
				}
			}
			break;
		// Empties the exchange side in the same order as tv_del. The labels and prices are cleared
		// before tv_numtwo is reset, so its watcher changes neither stock nor totals. The total
		// then falls back to the return side alone.
		case R.id.tv_deltwo:
			huan2_have = false;
			ll_addtwo.setVisibility(View.VISIBLE);
			ll_hhsp.setVisibility(View.GONE);
			baojiaidtwo = "";
			pfdwtwo = "";
			lsdwtwo = "";
			pifajiatwo = 0.0;
			lingshoujiatwo = 0.0;
			tv_numtwo.setText("1");
			// The nonzero test means a return item priced at 0, or a side already cleared by
			// tv_del, falls to the "0.00" case below.
			if (tv_lingzheng.getText().toString().equals(pfdw) && pifajia != 0.0) {
				tv_price.setText(pifajia
						* Integer.parseInt(tv_num.getText().toString())
						/ 100d + "");
				pricetijiao = pifajia
						* Integer.parseInt(tv_num.getText().toString());
				tv_tuiprice.setBackgroundResource(R.drawable.tuidahao_shi);
				tv_buprice.setBackgroundResource(R.drawable.budahao_kong);
			} else if (tv_lingzheng.getText().toString().equals(lsdw) && lingshoujia != 0.0) {
				tv_price.setText(lingshoujia
						* Integer.parseInt(tv_num.getText().toString())
						/ 100d + "");
				pricetijiao = lingshoujia
						* Integer.parseInt(tv_num.getText().toString());
				tv_tuiprice.setBackgroundResource(R.drawable.tuidahao_shi);
				tv_buprice.setBackgroundResource(R.drawable.budahao_kong);
			} else {
				tv_price.setText("0.00");
				tv_tuiprice.setBackgroundResource(R.drawable.tuidahao_kong);
				tv_buprice.setBackgroundResource(R.drawable.budahao_kong);
			}

			break;
		// Same hand-off as ll_add, with the "dingtui" marker for the exchange side. The data comes
		// back through HUANHUOTWO.
		case R.id.ll_addtwo:
			Intent in1 = new Intent(this, ProductActivity.class);
			in1.putExtra("id", buyer_id);
			in1.putExtra("dingtui", "换货2");
			startActivity(in1);
			break;
		// Exchange-side unit toggle. It swaps the label, shows that unit's full stock and unit
		// price, and recomputes the total against the return side; the count is kept.
		case R.id.ll_lingzhengtwo:
			if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
				tv_lingzhengtwo.setText(lsdwtwo);
				tv_kucuntwo.setText(getResources().getString(R.string.库存) + "："
						+ kucuntwo);
				tv_pifajiatuitwo.setText(lingshoujiatwo / 100d + "/" + lsdwtwo);
				if (tv_lingzheng.getText().toString().equals(pfdw)) {
					tv_price.setText(Math.abs(pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- lingshoujiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString()))
							/ 100d
							+ "");
					pricetijiao = pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- lingshoujiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString());
					if (pricetijiao < 0) {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_shi);
					} else {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_shi);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_kong);
					}
				} else {
					if (tv_lingzheng.getText().toString().equals(lsdw)) {
						tv_price.setText(Math.abs(lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						pricetijiao = lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (pricetijiao < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_shi);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_kong);
						}
					} else {
						// No return unit matches, so the display shows the exchange amount alone
						// with tv_buprice filled, and pricetijiao is left unchanged.
						tv_price.setText(lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) / 100d + "");
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_shi);
					}
				}
			} else if (tv_lingzhengtwo.getText().toString().equals(lsdwtwo)) {
				tv_lingzhengtwo.setText(pfdwtwo);
				tv_kucuntwo.setText(getResources().getString(R.string.库存) + "："
						+ kucun_z_two);
				tv_pifajiatuitwo.setText(pifajiatwo / 100d + "/" + pfdwtwo);
				if (tv_lingzheng.getText().toString().equals(pfdw)) {
					tv_price.setText(Math.abs(pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString()))
							/ 100d
							+ "");
					pricetijiao = pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString());
					if (pricetijiao < 0) {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_shi);
					} else {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_shi);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_kong);
					}
				} else {
					if (tv_lingzheng.getText().toString().equals(lsdw)) {
						tv_price.setText(Math.abs(lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						pricetijiao = lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (pricetijiao < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_shi);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_kong);
						}
					} else {
						tv_price.setText(pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) / 100d + "");
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_shi);
					}
				}
			}
			break;
		// Lowers the exchange count by one, down to a minimum of 1, and gives one unit back to the
		// stock label. The watcher runs inside setText; this branch then writes the same stock
		// value and the three-way badges.
		case R.id.iv_reducetwo:
			if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
				int num = Integer.parseInt(tv_numtwo.getText().toString());
				if (num >= 2) {
					tv_numtwo.setText(num - 1 + "");
					// num is the count before the decrement. With kucun_z_two 10 and num 3, the
					// count becomes 2 and the label ends in 8, which matches the watcher's 10 - 2.
					tv_kucuntwo.setText(getResources().getString(R.string.库存)
							+ "："
							+ Integer.parseInt((kucun_z_two - num + 1) + ""));
					if (tv_lingzheng.getText().toString().equals(pfdw)) {
						tv_price.setText(Math.abs(pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						pricetijiao = pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							if (pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) == 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							} else {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_shi);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							}
						}

					} else {
						if (tv_lingzheng.getText().toString().equals(lsdw)) {
							tv_price.setText(Math.abs(lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()))
									/ 100d
									+ "");
							pricetijiao = lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString());
							if (lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) < 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_shi);
							} else {
								if (lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- pifajiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) == 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								} else {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_shi);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								}
							}

						} else {
							// No return unit matches, so the display shows the exchange amount
							// alone. pricetijiao keeps the negative value the watcher computed.
							tv_price.setText(pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) / 100d + "");
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						}
					}
				} else {
					Toast.makeText(this, getResources().getString(R.string.数量不能小于1),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (tv_lingzhengtwo.getText().toString().equals(lsdwtwo)) {
					int num = Integer.parseInt(tv_numtwo.getText().toString());
					if (num >= 2) {
						tv_numtwo.setText(num - 1 + "");
						tv_kucuntwo.setText(getResources().getString(
								R.string.库存)
								+ "："
								+ Integer.parseInt((kucuntwo - num + 1) + ""));
						if (tv_lingzheng.getText().toString().equals(pfdw)) {
							tv_price.setText(Math.abs(pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()))
									/ 100d
									+ "");
							pricetijiao = pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString());
							if (pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) < 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_shi);
							} else {
								if (pifajia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) == 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								} else {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_shi);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								}
							}

						} else {
							if (tv_lingzheng.getText().toString().equals(lsdw)) {
								tv_price.setText(Math.abs(lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()))
										/ 100d
										+ "");
								pricetijiao = lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString());
								if (lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) < 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_shi);
								} else {
									if (lingshoujia
											* Integer.parseInt(tv_num.getText()
													.toString())
											- lingshoujiatwo
											* Integer.parseInt(tv_numtwo
													.getText().toString()) == 0) {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_kong);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_kong);
									} else {
										tv_tuiprice
												.setBackgroundResource(R.drawable.tuidahao_shi);
										tv_buprice
												.setBackgroundResource(R.drawable.budahao_kong);
									}
								}

							} else {
								tv_price.setText(lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) / 100d + "");
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_shi);
							}
						}
					} else {
						Toast.makeText(this,
								getResources().getString(R.string.数量不能小于1),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		// Raises the exchange count by one with no cap. With stock 2 and count 2, a press shows
		// count 3 and a stock label ending in -1.
		case R.id.iv_increasetwo:
			if (tv_lingzhengtwo.getText().toString().equals(pfdwtwo)) {
				int num = Integer.parseInt(tv_numtwo.getText().toString());
				tv_numtwo.setText(num + 1 + "");
				// num is the count before the increment. With kucun_z_two 10 and num 2, the new
				// count is 3 and the label ends in 7.
				tv_kucuntwo.setText(getResources().getString(R.string.库存)
						+ "："
						+ Integer.parseInt((kucun_z_two - num - 1) + ""));
				if (tv_lingzheng.getText().toString().equals(pfdw)) {
					tv_price.setText(Math.abs(pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString()))
							/ 100d
							+ "");
					pricetijiao = pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString());
					if (pifajia
							* Integer.parseInt(tv_num.getText().toString())
							- pifajiatwo
							* Integer.parseInt(tv_numtwo.getText()
									.toString()) < 0) {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_shi);
					} else {
						if (pifajia
								* Integer.parseInt(tv_num.getText()
										.toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) == 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_kong);
						} else {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_shi);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_kong);
						}
					}

				} else {
					if (tv_lingzheng.getText().toString().equals(lsdw)) {
						tv_price.setText(Math.abs(lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						pricetijiao = lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (lingshoujia
								* Integer.parseInt(tv_num.getText().toString())
								- pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							if (lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- pifajiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) == 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							} else {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_shi);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							}
						}

					} else {
						// Return side without a matching unit: the display shows the exchange
						// amount alone and tv_buprice is filled.
						tv_price.setText(pifajiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) / 100d + "");
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_shi);
					}
				}
			} else {
				if (tv_lingzhengtwo.getText().toString().equals(lsdwtwo)) {
					int num = Integer.parseInt(tv_numtwo.getText().toString());
					tv_numtwo.setText(num + 1 + "");
					tv_kucuntwo.setText(getResources().getString(R.string.库存)
							+ "："
							+ Integer.parseInt((kucuntwo - num - 1) + ""));
					if (tv_lingzheng.getText().toString().equals(pfdw)) {
						tv_price.setText(Math.abs(pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()))
								/ 100d
								+ "");
						pricetijiao = pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString());
						if (pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo
								* Integer.parseInt(tv_numtwo.getText()
										.toString()) < 0) {
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						} else {
							if (pifajia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) == 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							} else {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_shi);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_kong);
							}
						}

					} else {
						if (tv_lingzheng.getText().toString().equals(lsdw)) {
							tv_price.setText(Math.abs(lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()))
									/ 100d
									+ "");
							pricetijiao = lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString());
							if (lingshoujia
									* Integer.parseInt(tv_num.getText()
											.toString())
									- lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) < 0) {
								tv_tuiprice
										.setBackgroundResource(R.drawable.tuidahao_kong);
								tv_buprice
										.setBackgroundResource(R.drawable.budahao_shi);
							} else {
								if (lingshoujia
										* Integer.parseInt(tv_num.getText()
												.toString())
										- lingshoujiatwo
										* Integer.parseInt(tv_numtwo.getText()
												.toString()) == 0) {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_kong);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								} else {
									tv_tuiprice
											.setBackgroundResource(R.drawable.tuidahao_shi);
									tv_buprice
											.setBackgroundResource(R.drawable.budahao_kong);
								}
							}
						} else {
							tv_price.setText(lingshoujiatwo
									* Integer.parseInt(tv_numtwo.getText()
											.toString()) / 100d + "");
							tv_tuiprice
									.setBackgroundResource(R.drawable.tuidahao_kong);
							tv_buprice
									.setBackgroundResource(R.drawable.budahao_shi);
						}

					}

				}
			}
			break;
		}

	}

	/**
	 * These flags are set when a side's pick broadcast arrives and cleared when that side is
	 * removed or an order succeeds. They decide whether leaving needs the dialog.
	 */
	private boolean huan1_have = false;
	private boolean huan2_have = false;

	/**
	 * Fills a side from a broadcast. HUANHUO loads the return side and HUANHUOTWO the exchange
	 * side, each choosing its starting unit from the stored "danwei" value and recomputing
	 * pricetijiao. The two actions are checked one after the other with separate if statements,
	 * and each intent carries one action.
	 */
	class CommodityNumBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A missing action would make action.equals throw. Only HUANHUO and HUANHUOTWO are in
			// the filter registered in onCreate.
			if (action.equals("HUANHUO")) {
				// Setting the flag makes back and tv_back go through MyDialog from now on.
				huan1_have = true;
				ll_add.setVisibility(View.GONE);
				ll_thsp.setVisibility(View.VISIBLE);
				url = intent.getStringExtra("url");
				pfdw = intent.getStringExtra("pfdw");
				lsdw = intent.getStringExtra("lsdw");
				name = intent.getStringExtra("name");
				baojiaid = intent.getStringExtra("baojiaid");
				kucun = intent.getIntExtra("kucun", 0);
				pifajia = intent.getDoubleExtra("pifajia", 0);
				lingshoujia = intent.getDoubleExtra("lingshoujia", 0);
				tiaoma = intent.getStringExtra("tiaoma");
				// The extra key is read as "kuncun_z" exactly, and the sender must use the same
				// spelling; if the key is missing, the value is 0.
				kucun_z = intent.getIntExtra("kuncun_z", 0);
				// 显示退货商品信息
				if (SharedTools.getShared("danwei", getApplicationContext())
						.equals("false")) {
					// A stored "danwei" of "false" starts this side in the retail unit (lsdw and
					// lingshoujia). Any other value starts it in the wholesale unit.
					tv_pifajiatui.setText(lingshoujia / 100d + "/" + lsdw);
					tv_lingzheng.setText(lsdw);
				} else {
					tv_pifajiatui.setText(pifajia / 100d + "/" + pfdw);
					tv_lingzheng.setText(pfdw);
				}
				// An empty or null url shows the bundled default picture instead of loading a
				// remote image.
				if (!TextUtils.isEmpty(url)) {
					FinalImageLoader.getInstance().loadImage("http://img.shop.example"+url, iv_imgtui);
				} else {
					iv_imgtui.setImageResource(R.drawable.morentupian);
				}
				tv_nametui.setText(name);
				tv_nametui.getPaint().setFakeBoldText(true);
				tv_guige.setText(getResources().getString(R.string.条码) + "：" + tiaoma);
				// The stock shown follows the unit just chosen: kucun_z for wholesale and kucun
				// for retail. No quantity is subtracted on this side.
				tv_kucun.setText(getResources().getString(R.string.库存) + "："
						+ (tv_lingzheng.getText().toString().equals(pfdw) ? kucun_z : kucun));
				// The return side enters at its unit price alone, matching the count of 1 that
				// tv_del and a successful submit leave in tv_num. The exchange side is then
				// subtracted according to its active unit and count.
				if (tv_lingzhengtwo.getText().toString() != null
						&& tv_lingzhengtwo.getText().toString()
								.equals(pfdwtwo)) {
					System.out.println("1111");
					if (tv_numtwo.getText().toString() != null
							&& tv_numtwo.getText().toString().length() > 0) {
						if (SharedTools
								.getShared("danwei", getApplicationContext())
								.equals("false")) {
							tv_pifajiatui.setText(lingshoujia / 100d + "/"
									+ lsdw);
							tv_lingzheng.setText(lsdw);
							// Example: lingshoujia 1250 against pifajiatwo 800 with exchange count
							// 2 gives 1250 - 1600 = -350. tv_price then shows "3.5" and tv_buprice
							// is filled.
							pricetijiao = lingshoujia
									- (pifajiatwo * Integer
											.parseInt(tv_numtwo.getText()
													.toString()));
						} else {
							pricetijiao = pifajia
									- (pifajiatwo * Integer
											.parseInt(tv_numtwo.getText()
													.toString()));
						}
					} else {
						// An empty exchange count skips the multiplication and subtracts a single
						// unit price, chosen here by the same "danwei" value rather than by the
						// exchange label.
						if (SharedTools
								.getShared("danwei", getApplicationContext())
								.equals("false")) {
							pricetijiao = lingshoujia - lingshoujiatwo;
						} else {
							pricetijiao = pifajia - pifajiatwo;
						}
					}
				} else if (tv_lingzhengtwo.getText().toString() != null
						&& tv_lingzhengtwo.getText().toString()
								.equals(lsdwtwo)) {
					System.out.println("2222");
					if (tv_numtwo.getText().toString() != null
							&& tv_numtwo.getText().toString().length() > 0) {
						if (SharedTools
								.getShared("danwei", getApplicationContext())
								.equals("false")) {
							pricetijiao = lingshoujia
									- (lingshoujiatwo * Integer
											.parseInt(tv_numtwo.getText()
													.toString()));
						} else {
							pricetijiao = pifajia
									- (lingshoujiatwo * Integer
											.parseInt(tv_numtwo.getText()
													.toString()));
						}
					} else {
						if (SharedTools
								.getShared("danwei", getApplicationContext())
								.equals("false")) {
							pricetijiao = lingshoujia - pifajiatwo;
						} else {
							pricetijiao = pifajia - pifajiatwo;
						}
					}
				} else {
					// The exchange label matches neither unit. Before any exchange item arrives,
					// or after tv_deltwo, both exchange prices are 0.0, so this leaves the return
					// unit price alone.
					if (SharedTools
							.getShared("danwei", getApplicationContext())
							.equals("false")) {
						pricetijiao = lingshoujia - lingshoujiatwo;
					} else {
						pricetijiao = pifajia - pifajiatwo;
					}
					System.out.println("99999"+pricetijiao);
				}
				// Three-way badge rule: negative fills tv_buprice, zero leaves both hollow, and
				// positive fills tv_tuiprice.
				if (pricetijiao < 0) {
					tv_tuiprice.setBackgroundResource(R.drawable.tuidahao_kong);
					tv_buprice.setBackgroundResource(R.drawable.budahao_shi);
				} else {
					if (pricetijiao == 0) {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_kong);
					} else {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_shi);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_kong);
					}
				}
				System.out.println(pricetijiao/100d+"HAHA");
				// The absolute value is shown, since the badges already carry the sign; -350 is
				// displayed as "3.5".
				tv_price.setText(Math.abs(pricetijiao / 100d) + "");
			}
			// Exchange-side load. It mirrors HUANHUO, but here the exchange price enters without a
			// count while the return side is multiplied by tv_num.
			if (action.equals("HUANHUOTWO")) {
				// Either flag being set is enough to route back and tv_back through MyDialog.
				huan2_have = true;
				ll_addtwo.setVisibility(View.GONE);
				ll_hhsp.setVisibility(View.VISIBLE);
				pfdwtwo = intent.getStringExtra("pfdw");
				lsdwtwo = intent.getStringExtra("lsdw");
				urltwo = intent.getStringExtra("url");
				nametwo = intent.getStringExtra("name");
				baojiaidtwo = intent.getStringExtra("baojiaid");
				kucuntwo = intent.getIntExtra("kucun", 0);
				pifajiatwo = intent.getDoubleExtra("pifajia", 0);
				lingshoujiatwo = intent.getDoubleExtra("lingshoujia",
						0);
				tiaomatwo = intent.getStringExtra("tiaoma");
				// Same "kuncun_z" key as the return branch; it defaults to 0.
				kucun_z_two = intent.getIntExtra("kuncun_z", 0);
				// 显示换货商品信息
				if (SharedTools.getShared("danwei", getApplicationContext())
						.equals("false")) {
					// The same "danwei" rule chooses the starting unit: "false" means lsdwtwo with
					// lingshoujiatwo, and anything else means pfdwtwo with pifajiatwo.
					tv_lingzhengtwo.setText(lsdwtwo);
					tv_pifajiatuitwo.setText(lingshoujiatwo / 100d + "/"
							+ lsdwtwo);
				} else {
					tv_lingzhengtwo.setText(pfdwtwo);
					tv_pifajiatuitwo.setText(pifajiatwo / 100d + "/" + pfdwtwo);
				}
				if (!TextUtils.isEmpty(urltwo)) {
					FinalImageLoader.getInstance().loadImage("http://img.shop.example"+urltwo, iv_imgtuitwo);
				} else {
					iv_imgtuitwo.setImageResource(R.drawable.morentupian);
				}
				tv_nametuitwo.setText(nametwo);
				tv_nametuitwo.getPaint().setFakeBoldText(true);
				tv_guigetwo.setText(getResources().getString(R.string.条码) + "："
						+ tiaomatwo);
				// Full stock for the chosen unit. The count-based subtraction starts only when the
				// exchange quantity changes through its watcher or the buttons.
				tv_kucuntwo.setText(getResources().getString(R.string.库存) + "："
						+ (tv_lingzhengtwo.getText().toString().equals(pfdwtwo) ? kucun_z_two : kucuntwo));
				// The return side contributes its active unit price times tv_num. The exchange
				// side contributes one unit at the price matching the label that was just set from
				// "danwei".
				if (tv_lingzheng.getText().toString() != null
						&& tv_lingzheng.getText().toString().equals(pfdw)) {
					pricetijiao = (pifajia * Integer.parseInt(tv_num.getText()
							.toString()))
							- (pifajiatwo);
					// Example: pifajia 1250 with count 2 gives 2500. Against lingshoujiatwo 900
					// (danwei "false"), pricetijiao is 1600, tv_price shows "16.0", and
					// tv_tuiprice is filled.
					if (SharedTools
							.getShared("danwei", getApplicationContext())
							.equals("false")) {
						pricetijiao = pifajia
								* Integer.parseInt(tv_num.getText().toString())
								- lingshoujiatwo;
					} else {
						pricetijiao = (pifajia * Integer.parseInt(tv_num
								.getText().toString()))
								- (pifajiatwo);
					}
				} else {
					// The same choice applies when the return side is in its retail unit:
					// lingshoujia times the count, minus one exchange unit price.
					if (tv_lingzheng.getText().toString() != null
							&& tv_lingzheng.getText().toString().equals(lsdw)) {
						pricetijiao = (lingshoujia * Integer.parseInt(tv_num
								.getText().toString()))
								- (pifajiatwo);
						if (SharedTools.getShared("danwei",
								getApplicationContext()).equals("false")) {
							pricetijiao = (lingshoujia * Integer
									.parseInt(tv_num.getText().toString()))
									- (lingshoujiatwo);
						} else {
							pricetijiao = (lingshoujia * Integer
									.parseInt(tv_num.getText().toString()))
									- (pifajiatwo);
						}
					} else {
						// No return unit matches. Before any return item arrives, or after tv_del,
						// lingshoujia is 0.0, so the result is the negated exchange unit price.
						if (SharedTools
								.getShared("danwei", getApplicationContext())
								.equals("false")) {
							pricetijiao = lingshoujia - lingshoujiatwo;
						} else {
							pricetijiao = lingshoujia - pifajiatwo;
						}
					}
				}
				// Same three-way badge rule as the HUANHUO branch.
				if (pricetijiao < 0) {
					tv_tuiprice.setBackgroundResource(R.drawable.tuidahao_kong);
					tv_buprice.setBackgroundResource(R.drawable.budahao_shi);
				} else {
					if (pricetijiao == 0) {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_kong);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_kong);
					} else {
						tv_tuiprice
								.setBackgroundResource(R.drawable.tuidahao_shi);
						tv_buprice
								.setBackgroundResource(R.drawable.budahao_kong);
					}

				}
				// Shows the magnitude only; the badges set just above carry the direction.
				tv_price.setText(Math.abs(pricetijiao / 100d) + "");
			}
		}

	}

}
