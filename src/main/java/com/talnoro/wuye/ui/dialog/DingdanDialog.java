/*
 * Shows a dialog anchored to the bottom of the screen for one product. In it the user picks a
 * quantity, switches between the whole unit and the sub-unit, and can type a unit price; the
 * result goes to a GoodlistClick as a Goodslist. Show opens the dialog for a new line and Show2
 * prefills it from an existing Goodslist; both inflate the same layout and wire the same set of
 * listeners. The current quantity lives in the static num2, which the quantity watcher, the price
 * watcher, the unit toggle and the plus and minus buttons each read or write, so every path that
 * changes the quantity field must keep num2 in step. Totals are the typed price times num2 when
 * one is given, otherwise the item's prices in cents divided by 100, chosen in most paths by
 * quantity tier and formatted with df.
 */
package com.talnoro.wuye.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.myinterface.GoodlistClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.text.DecimalFormat;

public class DingdanDialog {
	/**
	 * Quantity for the open dialog, shared by all of its listeners. Because it is static it also
	 * carries over from one dialog to the next: the first pricing pass in Show and Show2 reads
	 * whatever value an earlier dialog left. It is reset only when the quantity watcher runs or an
	 * explicit assignment sets it.
	 */
	public static int num2 = 1;
	/**
	 * Formats every total with two decimals and at least one integer digit, so 5 becomes "5.00"
	 * and 0.5 becomes "0.50". DecimalFormat rounds half-even by default.
	 */
	public static DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * Holds the Goodslist built by the latest confirm in either dialog. Each confirm replaces it
	 * before passing it to the callback.
	 */
	static Goodslist gl;

	// A typed price counts only when its text parses as a number.
	private static boolean hasTypedPrice(TextView tv) {
		try {
			// An empty field throws here, so it counts as no typed price. parseDouble trims
			// surrounding whitespace and also accepts forms such as "3." or "1e2".
			Double.parseDouble(tv.getText().toString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// A quantity counts only when its text parses as an int.
	private static boolean isWholeNumber(TextView tv) {
		try {
			// Rejects "12.0", blank text and values beyond int range such as "3000000000", but
			// accepts a leading sign such as "-3".
			Integer.parseInt(tv.getText().toString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}


	/**
	 * Builds the dialog for a new order line of item and shows it. The listeners are attached
	 * before the quantity field is set to the item's minimum A_q, so that setText fires the
	 * quantity watcher, which sets num2 to A_q and recomputes the stock line and the total.
	 * click.Set receives the Goodslist when the user confirms.
	 */
	public static void Show(final ResultListBean item, final Context context,
							final GoodlistClick click) {
		// Inflated with a null parent, so the root's own layout params are not applied; the window
		// attributes set after show decide the width and height.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dinghuodialog_layout, null);
		final TextView tv_pifajia = (TextView) view
				.findViewById(R.id.tv_pifajiatui);// 批发价
		LinearLayout ll_lingzheng = (LinearLayout) view
				.findViewById(R.id.ll_lingzheng);
		final TextView tv_lingzheng = (TextView) view
				.findViewById(R.id.tv_lingzheng);// 零整
		final EditText tv_num = (EditText) view.findViewById(R.id.tv_num);// 数量（整数）
		final TextView tv_heji = (TextView) view.findViewById(R.id.tv_hejitui);// 现价总计
		final TextView tv_tuihuosum = (TextView) view
				.findViewById(R.id.tv_tuihuosum);
		final TextView tv_kucun = (TextView) view.findViewById(R.id.tv_kucun);// 库存
		final TextView tv_zhesuan = (TextView) view
				.findViewById(R.id.tv_zhesuan);// 批发价自己输
		TextView tv_pinpai = (TextView) view.findViewById(R.id.tv_pinpai);// 品牌
		TextView tv_bianhao = (TextView) view.findViewById(R.id.tv_bianhao);// 编号
		tv_bianhao.setText(context.getString(R.string.编号) + "：" + item.getGcode());
		tv_pinpai.setText(context.getString(R.string.品牌) + "：" + item.getBrand_name());
		TextView tv_tiaoma = (TextView) view.findViewById(R.id.tv_tiaoma);// 条码
		tv_tiaoma.setText(context.getString(R.string.条码) + "：" + item.getBarcode() + "");
		// Both fields get a decimal keyboard. The quantity field therefore has to reject a "."
		// itself, which its watcher and the confirm check do.
		tv_zhesuan.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tv_num.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		final EditText tv_beizu = (EditText) view.findViewById(R.id.tv_beizu_b);

		// The "danwei" preference, compared as the string "false", selects the tiered price
		// display. Any other value shows item.getPrice() with the whole-unit name, and the total
		// then appears only once the quantity watcher runs.
		if (SharedTools.getShared("danwei", context.getApplicationContext()).equals("false")) {
			// The label is set to the sub-unit name first, so the whole-unit branch below runs
			// only when the sub-unit and whole-unit names are equal. Otherwise the sub-unit branch
			// prices at A_p_l.
			tv_lingzheng.setText(item.getSub_uname());
			if(tv_lingzheng.getText().toString().equals(item.getUnit_name())){
				// Tiers are tried in order A, B, C, D. A tier applies when num2 reaches its
				// threshold and stays below the next threshold, or reaches it when the next
				// threshold is 0, and only if that tier's price is non-zero. Example: A_q=1,
				// B_q=10, C_q=0, B_p=450 and num2=12 match the B rule with C_q == 0, so the unit
				// price shows 4.5 and the total 54.00.
				if (item.getA_q() <= num2 && num2 < item.getB_q()
						&& item.getB_q() != 0 && item.getA_p() != 0.0) {
					// Prices are in cents. A_p=500 and num2=3 give 3 × 5.0 = 15.0, formatted
					// "15.00", while the unit price field shows the raw double "5.0".
					tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (item.getA_p()/100.0)))));
					tv_pifajia.setText("" + item.getA_p()  / 100.0);
				} else if (item.getA_q() < num2 && item.getB_q() == 0
						&& item.getA_p() != 0.0) {
					tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p()/100.0))));
					tv_pifajia.setText("" + item.getA_p() / 100.0);
				} else if (item.getB_q() != 0 && item.getB_q() <= num2
						&& num2 < item.getC_q() && item.getC_q() != 0
						&& item.getB_p() != 0.0) {
					double price=item.getB_p();
					tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (price/100.0)))));
					tv_pifajia.setText("" + price / 100.0);
				} else if (item.getB_q() != 0 && item.getB_q() <= num2
						&& item.getC_q() == 0 && item.getB_p() != 0.0) {
					double price=item.getB_p();

					tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
					tv_pifajia.setText("" + price / 100.0);
				} else if (item.getC_q() != 0 && item.getC_q() <= num2
						&& num2 < item.getD_q() && item.getD_q() != 0
						&& item.getC_p() != 0.0) {
					double price=item.getC_p();

					tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
					tv_pifajia.setText("" + price / 100.0);
				} else if (item.getC_q() != 0 && item.getC_q() <= num2
						&& item.getD_q() == 0 && item.getC_p() != 0.0) {
					double price=item.getC_p();

					tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
					tv_pifajia.setText("" + price / 100.0);
				} else if (item.getD_q() != 0 && item.getD_q() <= num2
						&& item.getD_p() != 0.0) {
					double price=item.getD_p();

					tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
					tv_pifajia.setText("" + price / 100.0);
				} else {
					tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p()/100.0))));
					tv_pifajia.setText("" + item.getA_p() / 100.0);
				}
			}else if (tv_lingzheng.getText().toString().equals(item.getSub_uname())){
				// Sub-unit pricing here is flat, at A_p_l per piece with no tiers. For example,
				// A_p_l=120 and num2=5 give 6.00.
				tv_pifajia.setText("" + item.getA_p_l() / 100.0);
				tv_heji.setText(df.format(Double.parseDouble(item.getA_p_l()/100.0*num2+"")));
			}
		} else {
			// Only the unit price and the whole-unit label are set in this branch. The stock line
			// is set after the listeners are attached, and the total is filled by the watcher that
			// the quantity setText fires.
			tv_pifajia.setText("" +  item.getPrice() / 100.0);
			tv_lingzheng.setText(item.getUnit_name());
		}
		// Recomputes everything that depends on the quantity whenever its text changes. That
		// includes changes made by setText in the buttons and in the unit toggle, because setText
		// on an EditText notifies its TextWatchers.
		tv_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text goes to the branch that shows 0 for quantity and total but leaves
				// num2 unchanged, so the plus and minus buttons continue from the last parsed
				// value.
				if (tv_num.getText().toString().length() > 0) {

					// A "." only shows the integer-only toast. num2, the stock line and the total
					// keep their previous values.
					if (tv_num.getText().toString().contains(".")) {
						Toast.makeText(context, context.getString(R.string.请输入整数), Toast.LENGTH_SHORT).show();
					} else {
						// Text that is not an integer, such as a value beyond int range, is
						// rejected with a toast, and num2 keeps its old value.
						try {
							num2= Integer.parseInt(tv_num.getText().toString());
						} catch (NumberFormatException e) {
							Toast.makeText(context, context.getString(R.string.请输入整数), Toast.LENGTH_SHORT).show();
							return;
						}
						// The mirrored quantity label follows num2 here and is reset to 0 when the
						// field is emptied.
						tv_tuihuosum.setText(num2 + "");
						// The stock shown is what remains after this quantity, counted in the
						// selected unit: whole units use getLeft_qtt_p and sub-units use
						// getLeft_qtt. With 20 left and num2=3 it shows 17. A stock of 0 or less
						// shows 0, and a quantity above a positive stock gives a negative figure.
						if(tv_lingzheng.getText().toString().equals(item.getUnit_name())){
							if(item.getLeft_qtt_p()>0){
								tv_kucun.setText(context.getString(R.string.库存)+"："+(item.getLeft_qtt_p()-num2));
							}else {
								tv_kucun.setText(context.getString(R.string.库存)+"：0");
							}
						}else if(tv_lingzheng.getText().toString().equals(item.getSub_uname())){
							if(item.getLeft_qtt()>0){
								tv_kucun.setText(context.getString(R.string.库存)+"："+(item.getLeft_qtt()-num2));
							}else {
								tv_kucun.setText(context.getString(R.string.库存)+"：0");
							}
						}
						// Any non-empty typed price takes precedence over the tiers. The total is
						// the typed price times num2, for example 4.8 × 3 = 14.40, and the typed
						// price is already in display units rather than cents. Text that does not
						// parse leaves the total as it was, because the exception is swallowed.
						if (tv_zhesuan.getText().toString().length() > 0) {
							num2= Integer.parseInt(tv_num.getText().toString());
							try {
								tv_heji.setText(""+df.format(Double.parseDouble(tv_zhesuan.getText().toString())*num2));
							}catch (Exception e){

							}
						} else {
							// Without a typed price, whole-unit quantities go through the same
							// tier rules as the opening pass and also refresh the unit price
							// field. Sub-units get the flat A_p_l price and leave the unit price
							// field alone.
							if(tv_lingzheng.getText().toString().equals(item.getUnit_name())){
								if (item.getA_q() <= num2 && num2 < item.getB_q()
										&& item.getB_q() != 0 && item.getA_p() != 0.0) {
									tv_heji.setText(df.format(Double.parseDouble("" +(num2 * (item.getA_p() / 100.0)))));
									System.out.println("460");
									tv_pifajia.setText("" + item.getA_p() / 100.0);
								} else if (item.getA_q() < num2 && item.getB_q() == 0 && item.getA_p() != 0.0) {
									tv_heji.setText(df.format(Double.parseDouble("" +num2*(item.getA_p() / 100.0))));
									tv_pifajia.setText("" + item.getA_p() / 100.0);
									System.out.println("467");
								} else if (item.getB_q() != 0 && item.getB_q() <= num2
										&& num2 < item.getC_q() && item.getC_q() != 0
										&& item.getB_p() != 0.0) {
									double price = item.getB_p();
									tv_heji.setText(df.format(Double.parseDouble("" +(num2 * (price / 100.0)))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getB_q() != 0 && item.getB_q() <= num2
										&& item.getC_q() == 0 && item.getB_p() != 0.0) {
									double price = item.getB_p();

									tv_heji.setText(df.format(Double.parseDouble("" +num2*(price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getC_q() != 0 && item.getC_q() <= num2
										&& num2 < item.getD_q() && item.getD_q() != 0
										&& item.getC_p() != 0.0) {
									double price = item.getC_p();

									tv_heji.setText(df.format(Double.parseDouble("" +num2*(price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getC_q() != 0 && item.getC_q() <= num2
										&& item.getD_q() == 0 && item.getC_p() != 0.0) {
									double price = item.getC_p();

									tv_heji.setText(df.format(Double.parseDouble("" +num2*(price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getD_q() != 0 && item.getD_q() <= num2
										&& item.getD_p() != 0.0) {
									double price = item.getD_p();

									tv_heji.setText(df.format(Double.parseDouble("" +num2*(price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else {
									tv_heji.setText(df.format(Double.parseDouble("" +num2*(item.getA_p() / 100.0))));
									tv_pifajia.setText("" + item.getA_p() / 100.0);
									System.out.println("497");
								}
							}else if(tv_lingzheng.getText().toString().equals(item.getSub_uname())){
										// The sub-unit total here ignores the _l tiers. The plus
										// and minus buttons apply those tiers after their own
										// setText, so their result is what remains on screen.
										tv_heji.setText(df.format(Double.parseDouble("" +item.getA_p_l()/100.0*num2)));
							}
						}
					}
				} else {
					tv_tuihuosum.setText(0 + "");
					tv_heji.setText(df.format(Double.parseDouble(0.0 + "")));
				}
			}
		});
		// Recomputes only the total when the typed price changes. The quantity and unit price
		// fields are left alone, and num2 is read but never written.
		tv_zhesuan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text that fails to parse, such as "." alone, leaves the total
				// unchanged.
				if (tv_zhesuan.getText().toString().length() > 0) {
						try {
							tv_heji.setText(""+df.format(Double.parseDouble(tv_zhesuan.getText().toString())*num2));
						}catch (Exception e){

					}
				} else {
					// Clearing the typed price falls back to the A price of the selected unit, not
					// to the tier the current quantity would select.
					if (tv_lingzheng.getText().toString().equals(item.getUnit_name())) {
						// For the whole unit, the reverted total is A_p per unit, times num2.
						// For example, A_p=500 and num2=2 gives 5 × 2 = 10.00.
						tv_heji.setText(""+df.format(Double.parseDouble(item.getA_p()/100.0*num2+ "")));
					} else if (tv_lingzheng.getText().toString().equals(item.getSub_uname())) {
						// For sub-units the fallback is A_p_l times num2. For example, A_p_l=250
						// and num2=4 give 10.00.
						tv_heji.setText(""+df.format(Double.parseDouble(item.getA_p_l()/100.0 * num2 + "")));
					}
				}
			}
		});
		// The stock line starts as the whole-unit count, whatever the label shows. The watcher
		// fired by the next line replaces it with the selected unit's count minus A_q.
		tv_kucun.setText(context.getString(R.string.库存)+"：" + item.getLeft_qtt_p());
		// Must come after the watchers are attached. This setText fires the quantity watcher,
		// which sets num2 to A_q and recomputes the stock and total; without it the dialog would
		// open on num2 from an earlier dialog.
		tv_num.setText(item.getA_q() + "");
		tv_tuihuosum.setText(item.getA_q() + "");
		// Switches between the whole unit and the sub-unit and resets the quantity to that unit's
		// starting value: 1 for sub-units and A_q for the whole unit. Items whose getDim_ratio()
		// is 1 get only a toast.
		ll_lingzheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("",tv_lingzheng.getText().toString());
				//无零售
				if(item.getDim_ratio()==1){
					Toast.makeText(context,context.getString(R.string.此商品无零售),Toast.LENGTH_SHORT).show();
				}else {
					if (tv_lingzheng.getText().toString().equals(item.getUnit_name())) {
						// Whole unit to sub-unit with a typed price: the typed price is kept, and
						// the total becomes that price for one piece, so "4.8" gives 4.80. The
						// label has to change before setText("1"), because the watcher that call
						// fires chooses the stock count by the label; here it shows getLeft_qtt()
						// minus 1.
						if(hasTypedPrice(tv_zhesuan)){
							tv_heji.setText(""+df.format(Double.parseDouble(tv_zhesuan.getText().toString())));
							tv_lingzheng.setText(item.getSub_uname());
							tv_pifajia.setText("" + item.getA_p_l() / 100.0);
							tv_num.setText("1");
							tv_tuihuosum.setText("1");
							num2=1;
						}else {
							tv_lingzheng.setText(item.getSub_uname());
							tv_pifajia.setText("" + item.getA_p_l() / 100.0);
							tv_num.setText("1");
							tv_tuihuosum.setText("1");
							// Without a typed price, the watcher fired by setText("1") first
							// writes a reduced sub-unit stock. This line and the next overwrite
							// the total with one A_p_l and the stock with the full getLeft_qtt().
							tv_heji.setText(df.format(Double.parseDouble(item.getA_p_l()/100.0+"")));
							tv_kucun.setText(context.getString(R.string.库存)+"：" + item.getLeft_qtt());
							num2=1;
						}
					} else if (tv_lingzheng.getText().toString().equals(item.getSub_uname())) {
						// Sub-unit back to whole unit with a typed price: the total is the typed
						// price times A_q, for example 4.8 × 3 = 14.40. The watcher fired by
						// setText sets num2 to A_q before the explicit assignment repeats it, and
						// the stock line keeps the reduced figure that watcher wrote.
						if(hasTypedPrice(tv_zhesuan)){
							tv_heji.setText(df.format(Double.parseDouble(tv_zhesuan.getText().toString())*item.getA_q()));
							tv_lingzheng.setText(item.getUnit_name());
							tv_pifajia.setText("" + item.getA_p() / 100.0);
							tv_num.setText("" + item.getA_q());
							tv_tuihuosum.setText("" + item.getA_q());
							num2= item.getA_q();
						}else {
							tv_lingzheng.setText(item.getUnit_name());
							tv_pifajia.setText("" + item.getA_p() / 100.0);
							tv_num.setText("" + item.getA_q());
							tv_tuihuosum.setText("" + item.getA_q());
							// Without a typed price the total is A_p times A_q in cents, so 500 ×
							// 3 = 1500 gives 15.00. The stock line is then reset to the full
							// whole-unit count, replacing the reduced figure from the watcher.
							tv_heji.setText(df.format(Double.parseDouble((item.getA_p()*item.getA_q())/100.0+"")));
							num2= item.getA_q();
							tv_kucun.setText(context.getString(R.string.库存)+"：" + item.getLeft_qtt_p());
						}
					}
				}
			}
		});
		TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
		tv_guige.setText(context.getString(R.string.规格)+"："+item.getSku_vname());
		TextView tv_nametui = (TextView) view.findViewById(R.id.tv_nametui);
		tv_nametui.setText(item.getGoods_name());
		tv_nametui.setTypeface(Typeface.DEFAULT_BOLD);
		ImageView iv_imgtui = (ImageView) view.findViewById(R.id.iv_imgtui);
		// TextUtils.isEmpty covers both null and "". Either case shows the bundled default
		// drawable; otherwise the path is appended to a fixed image host and loaded.
		if (!TextUtils.isEmpty(item.getImage_path())) {
			FinalImageLoader.getInstance().loadImage("http://img.mall.example" + item.getImage_path(), iv_imgtui);
		} else {
			iv_imgtui.setImageResource(R.drawable.morentupian);
		}
		final ImageView iv_increase = (ImageView) view
				.findViewById(R.id.iv_increase);// +
		final ImageView iv_reduce = (ImageView) view
				.findViewById(R.id.iv_reduce);// -
		// Starting images for the minus and plus buttons. The click handlers swap these, and they
		// switch an image back when a floor or a stock limit stops the step.
		iv_reduce.setImageResource(R.drawable.jianhui);
		iv_increase.setImageResource(R.drawable.jiahong);
		// Steps the quantity down by one in the selected unit, stopping at A_q for whole units and
		// at 1 for sub-units.
		iv_reduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				iv_reduce.setImageResource(R.drawable.jianhong);
				iv_increase.setImageResource(R.drawable.jiahong);
				//整
				if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())) {
					// The floor check uses num2, not the field text. At num2 == A_q the step is
					// refused with a toast and the minus image is switched back.
					if (num2 <= item.getA_q()) {
						ShowToast.Show(context,context.getString(R.string.数量不能小于起批量));
						iv_reduce.setImageResource(R.drawable.jianhui);
					} else {
						num2--;
						// This setText fires the quantity watcher, which already recomputes the
						// stock and total from the new text. The block below then recomputes the
						// total and unit price again from the same value, so its result is what
						// stays on screen.
						tv_num.setText(num2 + "");
						tv_tuihuosum.setText(num2 + "");
							// A typed price gives price times num2, for example 4.8 × 4 = 19.20.
							// Otherwise the whole-unit tiers are applied to numding, which is
							// parsed back from the field and equals num2 after the setText above.
							if(hasTypedPrice(tv_zhesuan)){
								double j=Double.parseDouble(tv_zhesuan.getText().toString());
								tv_heji.setText(df.format(Double.parseDouble(""+(num2*j))));
							}else {
						int numding = Integer.parseInt(tv_num.getText()
								.toString());
						if (item.getA_q() <= numding && numding < item.getB_q()
								&& item.getB_q()!=0&&item.getA_p()!=0.0) {
							tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (item.getA_p()/100.0)))));
							tv_pifajia.setText("" + item.getA_p() / 100.0);
						} else if (item.getA_q() < numding && item.getB_q() == 0&&item.getA_p()!=0.0) {
							tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p()/100.0))));
							tv_pifajia.setText("" + item.getA_p() / 100.0);
						} else if (item.getB_q() != 0
								&& item.getB_q() <= numding
								&& numding < item.getC_q()&&item.getC_q()!=0&&item.getB_p()!=0.0) {
							double price=item.getB_p();
							tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (price/100.0)))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getB_q() != 0
								&& item.getB_q() <= numding
								&& item.getC_q() == 0&&item.getB_p()!=0.0) {
							double price=item.getB_p();

							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getC_q() != 0
								&& item.getC_q() <= numding
								&& numding < item.getD_q()&&item.getD_q()!=0&&item.getC_p()!=0.0) {
							double price=item.getC_p();

							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getC_q() != 0
								&& item.getC_q() <= numding
								&& item.getD_q() == 0&&item.getC_p()!=0.0) {
							double price=item.getC_p();

							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getD_q() != 0
								&& item.getD_q() <= numding
								&&item.getD_p()!=0.0) {
							double price=item.getD_p();

							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else {
							tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p()/100.0))));
							tv_pifajia.setText("" + item.getA_p() / 100.0);
						}
							}
					}
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())) {
					// The sub-unit floor is 1. This branch shows a toast but leaves the minus
					// image unchanged.
					if (num2<= 1) {
						ShowToast.Show(context,context.getString(R.string.数量不能于起批量));
					} else {
						// The watcher fired by the setText below writes a flat A_p_l total. The
						// tier block that follows replaces it when no typed price is present.
						num2--;
						tv_num.setText(num2 + "");
						tv_tuihuosum.setText(num2 + "");


						if(hasTypedPrice(tv_zhesuan)){
							double j=Double.parseDouble(tv_zhesuan.getText().toString());
							tv_heji.setText(df.format(Double.parseDouble(""+(num2*j))));
						}else {
						// Sub-unit tiers follow the whole-unit rules using the thresholds A_q_l to
						// D_q_l and prices A_p_l to D_p_l, while their non-zero price guards read
						// getA_p() to getD_p(). Example: A_q_l=1, B_q_l=12, C_q_l=0, B_p_l=90 with
						// getB_p() non-zero and num2=12 select B_p_l, so the total is 12 × 0.90 =
						// 10.80. With no match, A_p_l applies.
						int numding = Integer.parseInt(tv_num.getText()
								.toString());
						if (item.getA_q_l() <= numding
								&& numding < item.getB_q_l()&&item.getB_q_l()!=0&&item.getA_p()!=0.0) {

							double price=item.getA_p_l();
							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getA_q_l() < numding
								&& item.getB_q_l() == 0&&item.getA_p()!=0.0) {
							double price=item.getA_p_l();
							tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p_l()/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getB_q_l() != 0
								&& item.getB_q_l() <= numding
								&& numding < item.getC_q_l()&&item.getC_q_l()!=0&&item.getB_p()!=0.0) {
							double price=item.getB_p_l();

							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getB_q_l() != 0
								&& item.getB_q_l() <= numding
								&& item.getC_q_l() == 0&&item.getB_p()!=0.0) {
							double price=item.getB_p_l();

							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getC_q_l() != 0
								&& item.getC_q_l() <= numding
								&& numding < item.getD_q_l()&&item.getD_q_l()!=0&&item.getC_p()!=0.0) {
							double price=item.getC_p_l();

							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getC_q_l() != 0
								&& item.getC_q_l() <= numding
								&& item.getD_q_l() == 0&&item.getC_p()!=0.0) {
							double price=item.getC_p_l();

							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else if (item.getD_q_l() != 0
								&& item.getD_q_l() <= numding
								&&item.getD_p()!=0.0) {
							double price=item.getD_p_l();

							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						} else {
							double price=item.getA_p_l();
							tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
							tv_pifajia.setText("" + price / 100.0);
						}
						}
					}
				}
			}
		});
		// Steps the quantity up by one, capped by the stock of the selected unit: getLeft_qtt_p()
		// for whole units and getLeft_qtt() for sub-units.
		iv_increase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				iv_increase.setImageResource(R.drawable.jiahong);
				iv_reduce.setImageResource(R.drawable.jianhong);
				if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())) {
					// When num2 equals the stock, for example 20 of 20, the step is refused with a
					// toast and the plus image is switched back. A stock of 0 refuses every step
					// from a non-negative quantity.
					if (num2 >= item.getLeft_qtt_p()) {
						Toast.makeText(context, context.getString(R.string.库存不足), Toast.LENGTH_SHORT).show();
						iv_increase.setImageResource(R.drawable.jiahui);
					} else {
						num2++;
						tv_num.setText(num2 + "");
						tv_tuihuosum.setText(num2 + "");
						// Same recompute as the minus button: the typed price times num2,
						// otherwise the tiers applied to the new value, overriding whatever the
						// watcher just wrote.
						if(hasTypedPrice(tv_zhesuan)){
							double j=Double.parseDouble(tv_zhesuan.getText().toString());
							tv_heji.setText(df.format(Double.parseDouble(""+(num2*j))));
						}else {
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							if (item.getA_q() <= numding
									&& numding < item.getB_q()
									&& item.getB_q() != 0&&item.getA_p()!=0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble(""+(num2 * (item.getA_p()/100.0)))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getA_q() <= numding
									&& item.getB_q() == 0&&item.getA_p()!=0.0) {
								tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (item.getA_p()/100.0)))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& numding < item.getC_q()
									&& item.getC_q() != 0&&item.getB_p()!=0.0) {
								double price = item.getB_p();
								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& item.getC_q() == 0&&item.getB_p()!=0.0) {
								double price = item.getB_p();
								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& numding < item.getD_q()
									&& item.getD_q() != 0&&item.getC_p()!=0.0) {
								double price = item.getC_p();

								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& item.getD_q() == 0&&item.getC_p()!=0.0) {
								double price = item.getC_p();

								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else if (item.getD_q() != 0
									&& item.getD_q() <= numding&&item.getD_p()!=0.0) {
								double price = item.getD_p();
								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else {
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(item.getA_p()/100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							}
						}

					}
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())) {
					// The sub-unit cap is getLeft_qtt(). This branch only shows a toast and leaves
					// the plus image unchanged.
					if (num2>= item.getLeft_qtt()) {
						Toast.makeText(context, context.getString(R.string.库存不足), Toast.LENGTH_SHORT).show();
					} else {
						num2++;
						tv_num.setText(num2 + "");
						tv_tuihuosum.setText(num2 + "");
						if(hasTypedPrice(tv_zhesuan)){
							double j=Double.parseDouble(tv_zhesuan.getText().toString());
							tv_heji.setText(df.format(Double.parseDouble(""+(num2*j))));
						}else {
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							// These sub-unit tiers test quantity only, with no non-zero price
							// check, so a matching tier whose price is 0 gives a total of 0.00.
							if (item.getA_q_l() <= numding
									&& numding < item.getB_q_l()
									&& item.getB_q_l() != 0) {
								double price = item.getA_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getA_q_l() < numding
									&& item.getB_q_l() == 0) {
								double price = item.getA_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(item.getA_p_l()/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& numding < item.getC_q_l()
									&& item.getC_q_l() != 0) {
								double price = item.getB_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& item.getC_q_l() == 0) {
								double price = item.getB_p_l();

								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& numding <  item.getD_q_l()
									&&item.getD_q_l()!=0) {
								double price = item.getC_p_l();

								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& item.getD_q_l() == 0) {
								double price = item.getC_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getD_q_l() != 0
									&& item.getD_q_l() <= numding) {
								double price = item.getD_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else {
								double price = item.getA_p_l();

								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							}
						}

					}
				}
			}
		});
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);// 确定

		// Created here but not yet shown. The confirm listener captures it so that it can dismiss
		// the dialog after handing over the Goodslist.
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				context).create();
		// Confirm builds a Goodslist from the current fields and passes it to click.Set. It is
		// refused when the selected unit has zero stock, or when the quantity is empty, "0" or
		// not a whole number that fits an int.
		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The stock checks come first and refuse only when the selected unit's stock is
				// exactly 0. They do not compare the quantity against the stock.
				if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())&&item.getLeft_qtt_p()==0) {
					Toast.makeText(context, context.getString(R.string.库存不足), Toast.LENGTH_SHORT).show();
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())&&item.getLeft_qtt()==0) {
					Toast.makeText(context, context.getString(R.string.库存不足), Toast.LENGTH_SHORT).show();
				} else if(tv_num.length()>0&&!isWholeNumber(tv_num)){
					Toast.makeText(context, context.getString(R.string.请输入整数), Toast.LENGTH_SHORT).show();
				} else if(tv_num.getText().toString()!=null&&tv_num.getText().toString().length()>0&&!tv_num.getText().toString().equals("0")){

					gl = new Goodslist();
					// The sub-unit name is tested first, so when it equals the whole-unit name the
					// line is recorded as type "2". A label that matches neither name leaves the
					// dim type unset.
					if(item.getSub_uname().equals(tv_lingzheng.getText().toString())){
						gl.setDim_type("2");
					}else if((item.getUnit_name().equals(tv_lingzheng.getText().toString()))){
						gl.setDim_type("1");
					}
					gl.setGoods_id(item.getGoods_id());
					gl.setSku_id(item.getSku_id());
					gl.setGoods_name(item.getGoods_name());
					gl.setBarcode(item.getBarcode());
					gl.setSpec_name(item.getSku_vname());
					gl.setImage_path(item.getImage_path());
					// A null getSku_xname falls back to getSku_vname, so the spec name and this
					// field can hold the same text.
					if(item.getSku_xname()==null){
						gl.setSku_xname(item.getSku_vname());
					}else {
						gl.setSku_xname(item.getSku_xname());
					}
					gl.setGcode(item.getGcode());
					// The stored price is in cents. Without a typed price it is taken from the
					// displayed unit price; otherwise it comes from the typed one. Both are
					// rounded to the nearest cent, so 12.5 becomes 1250 and 19.99 becomes 1999.
					if(!hasTypedPrice(tv_zhesuan)){
						// The unit price field holds a plain double string such as "4.5", written
						// by the pricing code, so it parses back. Rounding removes binary error,
						// for example 4.35 × 100 = 434.99999999999994, which rounds to 435.
						double price=Double.parseDouble(tv_pifajia.getText().toString())*100;
						int price1=(int)Math.round(price);
						gl.setPrice(""+price1);
						gl.setO_price(""+price1);
					}else{
						double price_d=Double.parseDouble(tv_zhesuan.getText().toString())*100;
						int price_i=(int)Math.round(price_d);
						gl.setPrice(""+price_i);
						gl.setO_price(""+price_i);
					}
					// Unit name, amount and remark are copied as text from the fields. The amount
					// is the field's text, not num2, and the two match after any successful
					// watcher run.
					gl.setUnit_name(tv_lingzheng.getText().toString());
					gl.setAmount(tv_num.getText().toString());
					gl.setRemark(tv_beizu.getText().toString());
					// The callback runs before dismiss, so the dialog is still showing while
					// click.Set handles the line.
					click.Set(gl);
					dialog.dismiss();
				}else {
					Toast.makeText(context, context.getString(R.string.数量不能为空), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// show() must come first. AlertDialog installs its own layout when it is first shown, and
		// the setContentView call below then replaces that layout with the inflated view.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		// Makes the window full width and as tall as its content. Together with the bottom gravity
		// and the zeroed decor padding, this lets the view reach the screen edges.
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 让输入框能获得焦点并弹出输入法
		dialog.getWindow().setContentView(view);
		// Touches outside the dialog no longer dismiss it, so an order line is not lost by a stray
		// tap.
		dialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * Shows the same dialog prefilled from the existing line, for editing. existing's amount must
	 * parse as an int and its price as a number in cents, or this throws before the dialog
	 * appears.
	 */
	public static void Show2(final ResultListBean item,Goodslist existing, final Context context,
							 final GoodlistClick click) {
		// A fresh view and fresh listeners are created for every call, so nothing is shared with
		// an earlier dialog except the static num2, df and gl.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dinghuodialog_layout, null);
		final TextView tv_pifajia = (TextView) view
				.findViewById(R.id.tv_pifajiatui);// 批发价
		LinearLayout ll_lingzheng = (LinearLayout) view
				.findViewById(R.id.ll_lingzheng);
		final TextView tv_lingzheng = (TextView) view
				.findViewById(R.id.tv_lingzheng);// 零整
		final EditText tv_num = (EditText) view.findViewById(R.id.tv_num);// 数量（整数）
		final TextView tv_heji = (TextView) view.findViewById(R.id.tv_hejitui);// 现价总计
		final TextView tv_tuihuosum = (TextView) view
				.findViewById(R.id.tv_tuihuosum);
		final TextView tv_kucun = (TextView) view.findViewById(R.id.tv_kucun);// 库存
		final TextView tv_zhesuan = (TextView) view
				.findViewById(R.id.tv_zhesuan);// 批发价自己输
		TextView tv_pinpai = (TextView) view.findViewById(R.id.tv_pinpai);// 品牌
		TextView tv_bianhao = (TextView) view.findViewById(R.id.tv_bianhao);// 编号
		tv_bianhao.setText(context.getString(R.string.编号) + "：" + item.getGcode());
		tv_pinpai.setText(context.getString(R.string.品牌)+"："+item.getBrand_name());
		TextView tv_tiaoma = (TextView) view.findViewById(R.id.tv_tiaoma);// 条码
		tv_tiaoma.setText(context.getString(R.string.条码)+"："+item.getBarcode()+"");
		tv_zhesuan.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tv_num.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		final EditText tv_beizu = (EditText) view.findViewById(R.id.tv_beizu_b);
		// Unlike Show, the label is not set before this check, so the branch taken depends on the
		// text the layout gives tv_lingzheng, with num2 left from earlier use. Whichever branch
		// runs, the prefill below overwrites the unit price and the total.
		if (SharedTools.getShared("danwei", context.getApplicationContext()).equals("false")) {
		 if(tv_lingzheng.getText().toString().equals(item.getUnit_name())){
				if (item.getA_q() <= num2 && num2 < item.getB_q()
						&& item.getB_q() != 0 && item.getA_p() != 0.0) {
					tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (item.getA_p()/100.0)))));
					tv_pifajia.setText("" + item.getA_p()  / 100.0);
				} else if (item.getA_q() < num2 && item.getB_q() == 0
						&& item.getA_p() != 0.0) {
					tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p()/100.0))));
					tv_pifajia.setText("" + item.getA_p() / 100.0);
				} else if (item.getB_q() != 0 && item.getB_q() <= num2
						&& num2 < item.getC_q() && item.getC_q() != 0
						&& item.getB_p() != 0.0) {
					double price=item.getB_p();
					tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (price/100.0)))));
					tv_pifajia.setText("" + price / 100.0);
				} else if (item.getB_q() != 0 && item.getB_q() <= num2
						&& item.getC_q() == 0 && item.getB_p() != 0.0) {
					double price=item.getB_p();

					tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
					tv_pifajia.setText("" + price / 100.0);
				} else if (item.getC_q() != 0 && item.getC_q() <= num2
						&& num2 < item.getD_q() && item.getD_q() != 0
						&& item.getC_p() != 0.0) {
					double price=item.getC_p();

					tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
					tv_pifajia.setText("" + price / 100.0);
				} else if (item.getC_q() != 0 && item.getC_q() <= num2
						&& item.getD_q() == 0 && item.getC_p() != 0.0) {
					double price=item.getC_p();

					tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
					tv_pifajia.setText("" + price / 100.0);
				} else if (item.getD_q() != 0 && item.getD_q() <= num2
						&& item.getD_p() != 0.0) {
					double price=item.getD_p();

					tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
					tv_pifajia.setText("" + price / 100.0);
				} else {
					tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p()/100.0))));
					tv_pifajia.setText("" + item.getA_p() / 100.0);
				}
		 }else if (tv_lingzheng.getText().toString().equals(item.getSub_uname())){
				tv_pifajia.setText(""+item.getA_p_l()/100.0);
				tv_heji.setText(df.format(Double.parseDouble(item.getA_p_l()/100.0*num2+"")));
		 }
		}else {
			// When danwei is not "false", only the unit price is set here, and the prefill below
			// replaces it as well.
			tv_pifajia.setText(""+item.getPrice()/100.0);
		}
		// The prefill happens before any watcher is attached, so these setText calls recompute
		// nothing. num2 and the total are set explicitly afterwards.
		tv_num.setText(existing.getAmount());
		tv_beizu.setText(existing.getRemark());
		// Any unit name other than the item's whole-unit name is treated as the sub-unit.
		if(existing.getUnit_name().equals(item.getUnit_name())){
			// existing's price is in cents. It goes into the typed-price field only when it
			// differs from the list A price: 480 against A_p=500 shows "4.8". An equal price
			// leaves the field empty, so the list price is used.
			double price=Double.parseDouble(existing.getPrice());
			if(price!=item.getA_p()){
				tv_zhesuan.setText(""+price/100.0);
			}
			tv_lingzheng.setText(item.getUnit_name());
			tv_pifajia.setText(""+item.getA_p()/100.0);
		}else{
			// Same rule for the sub-unit, compared against A_p_l. For example, 100 against
			// A_p_l=120 prefills "1.0".
			double price=Double.parseDouble(existing.getPrice());
			if(price!=item.getA_p_l()){
				tv_zhesuan.setText(""+price/100.0);
			}
			tv_lingzheng.setText(item.getSub_uname());
			tv_pifajia.setText(""+item.getA_p_l()/100.0);
		}
		// Set directly because no watcher ran for the prefill. This replaces any quantity left by
		// an earlier dialog.
		num2=Integer.parseInt(existing.getAmount());
		tv_tuihuosum.setText(""+num2);
		// The opening total uses the prefilled typed price if there is one, otherwise the unit's A
		// price shown in the unit price field, never a tier price. For example, 3 × 4.8 = 14.40.
		double j;
		if(tv_zhesuan.getText().toString().equals("")){
			j=Double.parseDouble(tv_pifajia.getText().toString());
		}else{
			j=Double.parseDouble(tv_zhesuan.getText().toString());
		}
		tv_heji.setText(df.format(Double.parseDouble(""+(num2 * j))));

		// Attached only after the prefill, so it first runs on the user's first edit, a button
		// press or a unit toggle.
		tv_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (tv_num.getText().toString().length() > 0) {

					if (tv_num.getText().toString().contains(".")) {
						Toast.makeText(context,context.getString(R.string.请输入整数), Toast.LENGTH_SHORT).show();
					} else {
						try {
							num2= Integer.parseInt(tv_num.getText().toString());
						} catch (NumberFormatException e) {
							Toast.makeText(context, context.getString(R.string.请输入整数), Toast.LENGTH_SHORT).show();
							return;
						}
						tv_tuihuosum.setText(num2 + "");
						if(tv_lingzheng.getText().toString().equals(item.getUnit_name())){
							if(item.getLeft_qtt_p()>0){
								tv_kucun.setText(context.getString(R.string.库存)+"："+(item.getLeft_qtt_p()-num2));
							}else {
								tv_kucun.setText(context.getString(R.string.库存)+"：0");
							}
						}else if(tv_lingzheng.getText().toString().equals(item.getSub_uname())){
							if(item.getLeft_qtt()>0){
								tv_kucun.setText(context.getString(R.string.库存)+"："+(item.getLeft_qtt()-num2));
							}else {
								tv_kucun.setText(context.getString(R.string.库存)+"：0");
							}
						}
						if (tv_zhesuan.getText().toString().length() > 0) {
							num2= Integer.parseInt(tv_num.getText().toString());

							try {
								tv_heji.setText(""+df.format(Double.parseDouble(tv_zhesuan.getText().toString())*num2));
							}catch (Exception e){

							}
						} else {
							if(tv_lingzheng.getText().toString().equals(item.getUnit_name())){
								if (item.getA_q() <= num2 && num2 < item.getB_q()
										&& item.getB_q() != 0 && item.getA_p() != 0.0) {
									tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (item.getA_p() / 100.0)))));
									System.out.println("460");
									tv_pifajia.setText("" + item.getA_p() / 100.0);
								} else if (item.getA_q() < num2 && item.getB_q() == 0 && item.getA_p() != 0.0) {
									tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p() / 100.0))));
									tv_pifajia.setText("" + item.getA_p() / 100.0);
									System.out.println("467");
								} else if (item.getB_q() != 0 && item.getB_q() <= num2
										&& num2 < item.getC_q() && item.getC_q() != 0
										&& item.getB_p() != 0.0) {
									double price = item.getB_p();
									tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (price / 100.0)))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getB_q() != 0 && item.getB_q() <= num2
										&& item.getC_q() == 0 && item.getB_p() != 0.0) {
									double price = item.getB_p();

									tv_heji.setText(df.format(Double.parseDouble(""+num2*(price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getC_q() != 0 && item.getC_q() <= num2
										&& num2 < item.getD_q() && item.getD_q() != 0
										&& item.getC_p() != 0.0) {
									double price = item.getC_p();

									tv_heji.setText(df.format(Double.parseDouble(""+num2*(price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getC_q() != 0 && item.getC_q() <= num2
										&& item.getD_q() == 0 && item.getC_p() != 0.0) {
									double price = item.getC_p();

									tv_heji.setText(df.format(Double.parseDouble(""+num2*(price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getD_q() != 0 && item.getD_q() <= num2
										&& item.getD_p() != 0.0) {
									double price = item.getD_p();

									tv_heji.setText(df.format(Double.parseDouble(""+num2*(price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else {
									tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p() / 100.0))));
									tv_pifajia.setText("" + item.getA_p() / 100.0);
									System.out.println("497");
								}
							}else if(tv_lingzheng.getText().toString().equals(item.getSub_uname())){
								tv_heji.setText(df.format(Double.parseDouble(""+item.getA_p_l()/100.0*num2)));
							}
						}
					}
				} else {
					tv_tuihuosum.setText(0 + "");
					tv_heji.setText(df.format(Double.parseDouble(0.0 + "")));
				}
			}
		});
		// Same price watcher as in Show. A prefilled typed price stays in effect until the user
		// clears it, and clearing it falls back to the selected unit's A price.
		tv_zhesuan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (tv_zhesuan.getText().toString().length() > 0) {
					try {
						tv_heji.setText(""+df.format(Double.parseDouble(tv_zhesuan.getText().toString())*num2));
					}catch (Exception e){

					}
				} else {
					if (tv_lingzheng.getText().toString().equals(item.getUnit_name())) {
						tv_heji.setText(""+df.format(Double.parseDouble(item.getA_p()/100.0*num2+ "")));
					} else if (tv_lingzheng.getText().toString().equals(item.getSub_uname())) {
						tv_heji.setText(""+df.format(Double.parseDouble(item.getA_p_l()/100.0 * num2 + "")));
					}
				}
			}
		});
		// The stock line starts at the whole-unit count even when the prefilled line is in
		// sub-units. It changes once the quantity watcher or the unit toggle runs.
		tv_kucun.setText(context.getString(R.string.库存)+"：" + item.getLeft_qtt_p());
		// The toggle discards the prefilled amount and resets the quantity to 1 or A_q, as in
		// Show. A prefilled typed price is kept and used for the new total.
		ll_lingzheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("",tv_lingzheng.getText().toString());
				//无零售
				if(item.getDim_ratio()==1){
					Toast.makeText(context,context.getString(R.string.此商品无零售),Toast.LENGTH_SHORT).show();
				}else {
					if (tv_lingzheng.getText().toString().equals(item.getUnit_name())) {
						if(hasTypedPrice(tv_zhesuan)){
							tv_heji.setText(""+df.format(Double.parseDouble(tv_zhesuan.getText().toString())));
							tv_lingzheng.setText(item.getSub_uname());
							tv_pifajia.setText("" + item.getA_p_l() / 100.0);
							tv_num.setText("1");
							tv_tuihuosum.setText("1");
							num2=1;
						}else {
							tv_lingzheng.setText(item.getSub_uname());
							tv_pifajia.setText("" + item.getA_p_l() / 100.0);
							tv_num.setText("1");
							tv_tuihuosum.setText("1");
							tv_heji.setText(df.format(Double.parseDouble(item.getA_p_l()/100.0+"")));
							tv_kucun.setText(context.getString(R.string.库存)+"：" + item.getLeft_qtt());
							num2=1;
						}
					} else if (tv_lingzheng.getText().toString().equals(item.getSub_uname())) {
						if(hasTypedPrice(tv_zhesuan)){
							tv_heji.setText(df.format(Double.parseDouble(tv_zhesuan.getText().toString())*item.getA_q()));
							tv_lingzheng.setText(item.getUnit_name());
							tv_pifajia.setText("" + item.getA_p() / 100.0);
							tv_num.setText("" + item.getA_q());
							tv_tuihuosum.setText("" + item.getA_q());
							num2= item.getA_q();
						}else {
							tv_lingzheng.setText(item.getUnit_name());
							tv_pifajia.setText("" + item.getA_p() / 100.0);
							tv_num.setText("" + item.getA_q());
							tv_tuihuosum.setText("" + item.getA_q());
							tv_heji.setText(df.format(Double.parseDouble((item.getA_p()*item.getA_q())/100.0+"")));
							num2= item.getA_q();
							tv_kucun.setText(context.getString(R.string.库存)+"：" + item.getLeft_qtt_p());
						}
					}
				}
			}
		});
		TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
		tv_guige.setText(context.getString(R.string.规格)+"："+item.getSku_vname());
		TextView tv_nametui = (TextView) view.findViewById(R.id.tv_nametui);
		tv_nametui.setText(item.getGoods_name());
		tv_nametui.setTypeface(Typeface.DEFAULT_BOLD);
		ImageView iv_imgtui = (ImageView) view.findViewById(R.id.iv_imgtui);

		if (!TextUtils.isEmpty(item.getImage_path())) {
			FinalImageLoader.getInstance().loadImage("http://img.mall.example" + item.getImage_path(), iv_imgtui);
		} else {
			iv_imgtui.setImageResource(R.drawable.morentupian);
		}
		final ImageView iv_increase = (ImageView) view
				.findViewById(R.id.iv_increase);// +
		final ImageView iv_reduce = (ImageView) view
				.findViewById(R.id.iv_reduce);// -
		iv_reduce.setImageResource(R.drawable.jianhui);
		iv_increase.setImageResource(R.drawable.jiahong);
		// Same minus button as in Show: whole units stop at A_q and sub-units at 1, and the tiered
		// recompute overrides the watcher's total.
		iv_reduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				iv_reduce.setImageResource(R.drawable.jianhong);
				iv_increase.setImageResource(R.drawable.jiahong);
				//整
				if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())) {
					// A prefilled amount below A_q cannot be stepped down further, but it is still
					// accepted on confirm.
					if (num2 <= item.getA_q()) {
						ShowToast.Show(context,context.getString(R.string.数量不能小于起批量));
						iv_reduce.setImageResource(R.drawable.jianhui);
					} else {
						num2--;
						tv_num.setText(num2 + "");
						tv_tuihuosum.setText(num2 + "");
						if(hasTypedPrice(tv_zhesuan)){
							double j=Double.parseDouble(tv_zhesuan.getText().toString());
							tv_heji.setText(df.format(Double.parseDouble(""+(num2*j))));
						}else{
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							if (item.getA_q() <= numding && numding < item.getB_q()
									&& item.getB_q()!=0&&item.getA_p()!=0.0) {
								tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (item.getA_p()/100.0)))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getA_q() < numding && item.getB_q() == 0&&item.getA_p()!=0.0) {
								tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p()/100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& numding < item.getC_q()&&item.getC_q()!=0&&item.getB_p()!=0.0) {
								double price=item.getB_p();
								tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (price/100.0)))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& item.getC_q() == 0&&item.getB_p()!=0.0) {
								double price=item.getB_p();

								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& numding < item.getD_q()&&item.getD_q()!=0&&item.getC_p()!=0.0) {
								double price=item.getC_p();

								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& item.getD_q() == 0&&item.getC_p()!=0.0) {
								double price=item.getC_p();

								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getD_q() != 0
									&& item.getD_q() <= numding
									&&item.getD_p()!=0.0) {
								double price=item.getD_p();

								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else {
								tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p()/100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							}
						}
					}
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())) {
					// The sub-unit floor is 1; only a toast is shown.
					if (num2<= 1) {
						ShowToast.Show(context,context.getString(R.string.数量不能于起批量));
					} else {
						num2--;
						tv_num.setText(num2 + "");
						tv_tuihuosum.setText(num2 + "");


						if(hasTypedPrice(tv_zhesuan)){
							double j=Double.parseDouble(tv_zhesuan.getText().toString());
							tv_heji.setText(df.format(Double.parseDouble(""+(num2*j))));
						}else{
							// Sub-unit tiers use the same _l thresholds and the same non-zero
							// guards on getA_p() to getD_p() as in Show.
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							if (item.getA_q_l() <= numding
									&& numding < item.getB_q_l()&&item.getB_q_l()!=0&&item.getA_p()!=0.0) {

								double price=item.getA_p_l();
								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getA_q_l() < numding
									&& item.getB_q_l() == 0&&item.getA_p()!=0.0) {
								double price=item.getA_p_l();
								tv_heji.setText(df.format(Double.parseDouble(""+num2*(item.getA_p_l()/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& numding < item.getC_q_l()&&item.getC_q_l()!=0&&item.getB_p()!=0.0) {
								double price=item.getB_p_l();

								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& item.getC_q_l() == 0&&item.getB_p()!=0.0) {
								double price=item.getB_p_l();

								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& numding < item.getD_q_l()&&item.getD_q_l()!=0&&item.getC_p()!=0.0) {
								double price=item.getC_p_l();

								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& item.getD_q_l() == 0&&item.getC_p()!=0.0) {
								double price=item.getC_p_l();

								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getD_q_l() != 0
									&& item.getD_q_l() <= numding
									&&item.getD_p()!=0.0) {
								double price=item.getD_p_l();

								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else {
								double price=item.getA_p_l();
								tv_heji.setText(df.format(Double.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							}
						}
					}
				}
			}
		});
		// Same plus button as in Show, capped by the selected unit's stock, with sub-unit tiers
		// applied without price guards.
		iv_increase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				iv_increase.setImageResource(R.drawable.jiahong);
				iv_reduce.setImageResource(R.drawable.jianhong);
				if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())) {
					// A prefilled amount already at or above the whole-unit stock cannot be
					// increased.
					if (num2 >= item.getLeft_qtt_p()) {
						Toast.makeText(context,context.getString(R.string.库存不足),Toast.LENGTH_SHORT).show();
						iv_increase.setImageResource(R.drawable.jiahui);
					} else {
						num2++;
						tv_num.setText(num2 + "");
						tv_tuihuosum.setText(num2 + "");

						if(hasTypedPrice(tv_zhesuan)){
							double j=Double.parseDouble(tv_zhesuan.getText().toString());
							tv_heji.setText(df.format(Double.parseDouble(""+(num2*j))));
						}else{
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							if (item.getA_q() <= numding
									&& numding < item.getB_q()
									&& item.getB_q() != 0&&item.getA_p()!=0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble(""+(num2 * (item.getA_p()/100.0)))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getA_q() <= numding
									&& item.getB_q() == 0&&item.getA_p()!=0.0) {
								tv_heji.setText(df.format(Double.parseDouble(""+(num2 * (item.getA_p()/100.0)))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& numding < item.getC_q()
									&& item.getC_q() != 0&&item.getB_p()!=0.0) {
								double price = item.getB_p();
								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else if (item.getB_q() != 0
									&& item.getB_q() <= numding
									&& item.getC_q() == 0&&item.getB_p()!=0.0) {
								double price = item.getB_p();
								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& numding < item.getD_q()
									&& item.getD_q() != 0&&item.getC_p()!=0.0) {
								double price = item.getC_p();

								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else if (item.getC_q() != 0
									&& item.getC_q() <= numding
									&& item.getD_q() == 0&&item.getC_p()!=0.0) {
								double price = item.getC_p();

								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else if (item.getD_q() != 0
									&& item.getD_q() <= numding&&item.getD_p()!=0.0) {
								double price = item.getD_p();
								tv_pifajia.setText("" + price / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
							} else {
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(item.getA_p()/100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							}
						}

					}
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())) {
					if (num2>= item.getLeft_qtt()) {
						Toast.makeText(context, context.getString(R.string.库存不足),Toast.LENGTH_SHORT).show();
					} else {
						num2++;
						tv_num.setText(num2 + "");
						tv_tuihuosum.setText(num2 + "");

						if(hasTypedPrice(tv_zhesuan)){
							double j=Double.parseDouble(tv_zhesuan.getText().toString());
							tv_heji.setText(df.format(Double.parseDouble(""+(num2*j))));
						}else{
							int numding = Integer.parseInt(tv_num.getText()
									.toString());
							if (item.getA_q_l() <= numding
									&& numding < item.getB_q_l()
									&& item.getB_q_l() != 0) {
								double price = item.getA_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getA_q_l() < numding
									&& item.getB_q_l() == 0) {
								double price = item.getA_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(item.getA_p_l()/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& numding < item.getC_q_l()
									&& item.getC_q_l() != 0) {
								double price = item.getB_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getB_q_l() != 0
									&& item.getB_q_l() <= numding
									&& item.getC_q_l() == 0) {
								double price = item.getB_p_l();

								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& numding <  item.getD_q_l()
									&&item.getD_q_l()!=0) {
								double price = item.getC_p_l();

								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q_l() != 0
									&& item.getC_q_l() <= numding
									&& item.getD_q_l() == 0) {
								double price = item.getC_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getD_q_l() != 0
									&& item.getD_q_l() <= numding) {
								double price = item.getD_p_l();
								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else {
								double price = item.getA_p_l();

								tv_heji.setText(df.format(Double
										.parseDouble(""+num2*(price/100.0))));
								tv_pifajia.setText("" + price / 100.0);
							}
						}
					}
				}
			}
		});
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);// 确定
		// Same confirm button, relabelled with the edit-order string.
		tv_sure.setText(context.getResources().getString(R.string.修改订单));
		// Captured by the confirm listener so that it can dismiss itself after the callback.
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				context).create();
		// Confirm builds a new Goodslist with the same rules as in Show. existing itself is not
		// modified here.
		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (tv_lingzheng.getText().toString()
						.equals(item.getUnit_name())&&item.getLeft_qtt_p()==0) {
					Toast.makeText(context, context.getString(R.string.库存不足), Toast.LENGTH_SHORT).show();
				} else if (tv_lingzheng.getText().toString()
						.equals(item.getSub_uname())&&item.getLeft_qtt()==0) {
					Toast.makeText(context, context.getString(R.string.库存不足), Toast.LENGTH_SHORT).show();
				} else if(tv_num.length()>0&&!isWholeNumber(tv_num)){
					Toast.makeText(context, context.getString(R.string.请输入整数), Toast.LENGTH_SHORT).show();
				} else if(tv_num.getText().toString()!=null&&tv_num.getText().toString().length()>0&&!tv_num.getText().toString().equals("0")){
					// The callback receives a fresh object filled by the same rules as in Show.
					// Replacing or merging it with the edited line is left to click.Set.
					gl = new Goodslist();
					if(item.getSub_uname().equals(tv_lingzheng.getText().toString())){
						gl.setDim_type("2");
					}else if((item.getUnit_name().equals(tv_lingzheng.getText().toString()))){
						gl.setDim_type("1");
					}
					gl.setGoods_id(item.getGoods_id());
					gl.setSku_id(item.getSku_id());
					gl.setGoods_name(item.getGoods_name());
					gl.setBarcode(item.getBarcode());
					gl.setSpec_name(item.getSku_vname());
					gl.setImage_path(item.getImage_path());
					if(item.getSku_xname()==null){
						gl.setSku_xname(item.getSku_vname());
					}else {
						gl.setSku_xname(item.getSku_xname());
					}
					gl.setGcode(item.getGcode());
					if(!hasTypedPrice(tv_zhesuan)){
						double price=Double.parseDouble(tv_pifajia.getText().toString())*100;
						int price1=(int)Math.round(price);
						gl.setPrice(""+price1);
						gl.setO_price(""+price1);
					}else{
						double price_d=Double.parseDouble(tv_zhesuan.getText().toString())*100;
						int price_i=(int)Math.round(price_d);
						gl.setPrice(""+price_i);
						gl.setO_price(""+price_i);
					}
					gl.setUnit_name(tv_lingzheng.getText().toString());
					gl.setAmount(tv_num.getText().toString());
					gl.setRemark(tv_beizu.getText().toString());
					click.Set(gl);
					dialog.dismiss();
				}else {
					Toast.makeText(context, context.getString(R.string.数量不能为空), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Same window setup as in Show. show() must precede setContentView so that the inflated
		// view replaces the alert's own layout.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 让输入框能获得焦点并弹出输入法
		dialog.getWindow().setContentView(view);
		// Touches outside the dialog do not dismiss it while the line is being edited.
		dialog.setCanceledOnTouchOutside(false);
	}


}
