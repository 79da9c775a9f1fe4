/*
 * Binds product rows for a list screen and, on tap, runs one of several order, return or exchange
 * flows, chosen by the mode string passed to setid. getView fills a row from a ResultListBean and
 * attaches the click handler for the current mode. Some modes open a bottom dialog where quantity,
 * unit and an optional converted price are edited; text watchers and the plus and minus buttons
 * recompute the total from tiered prices. Other modes broadcast the item's fields or return the
 * item to the calling activity. Dialog state passes through the num2 field, so the handlers assume
 * one dialog is open at a time, and setid must be called before rows are drawn because getView
 * compares the mode with equals.
 */
package com.talnoro.wuye.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.db.DbHelper;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.activity.GlXzthdAty;
import com.talnoro.wuye.ui.activity.KucunShangbaoAty;
import com.talnoro.wuye.ui.activity.PhoteView2Aty;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A BaseAdapter whose rows all use one layout. The click logic for every mode lives inside
 * getView. The fields below hold settings that the setters push in before or between redraws.
 */
@SuppressLint("ResourceAsColor")
public class ShangPinAdapter extends BaseAdapter {
	/**
	 * id is copied into every GWPD_TASKINFO row that 订货 mode saves. dingtui selects the row mode
	 * in getView and is compared with equals, so it must be non-null by the time rows are drawn.
	 */
	String id, dingtui;
	/**
	 * Backing list for getCount and getItem. It starts as an empty ArrayList, and setItems may
	 * replace it with the caller's own list object.
	 */
	private List<ResultListBean> items = null;
	private Context context;
	/**
	 * When this is 0, the row thumbnail is shown and loaded; any other value hides it and skips
	 * the load. The dialogs load their own image whatever this value is.
	 */
	int imageMode ;
	private LayoutInflater inflater;
	String name;
	/**
	 * Working quantity for whichever dialog is open. It is a single adapter field, so every
	 * dialog's watchers and buttons read and write the same value. Each tap that opens a dialog
	 * resets it: to A_q in the order dialogs and to 1 in the return dialog.
	 */
	int num2 = 1;
	Map<String, Object> map = new HashMap<String, Object>();
	StringBuilder mapdianji = new StringBuilder();
	private Integer index = -1;
	/**
	 * Local key for rows written to GWPD_TASKINFO. It goes up by one on each insert and is shared
	 * by every adapter instance, so each cart line has its own key.
	 */
	static int keyid = 0;
	/**
	 * Formats totals with at least one integer digit and exactly two decimals; for example, 54
	 * becomes "54.00" and 0.5 becomes "0.50".
	 */
	private DecimalFormat df = new DecimalFormat("#0.00");
	boolean bsfkd = true;
	List<String> listxuan, listtui;
	/**
	 * Only the value "0" is ever tested. It turns on the stock limits in the plus buttons and the
	 * confirm handlers, and any other value lets quantities go past stock.
	 */
	private String xdgz;// 下单规则
	private String ad_kc;//库存
	private String ad_bh;//编号
	private String ad_pp;//品牌
	private String ad_tm;//条码
	private String ad_gg;//规格
	/**
	 * When true, 选货2 mode refuses items whose states is "5"; the other modes do not read it.
	 */
	private boolean shifoupandian=false;
	public boolean isShifoupandian() {
		return shifoupandian;
	}

	public void setShifoupandian(boolean shifoupandian) {
		this.shifoupandian = shifoupandian;
	}

	/**
	 * Appends to the current backing list, which may be the caller's list after setItems, and then
	 * redraws.
	 */
	public void addItem(ResultListBean item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Logs the incoming list, then appends its beans in order. The argument must be non-null,
	 * since addAll throws on null.
	 */
	public void addItems(List<ResultListBean> items) {
		Logger.i("---->>comment goods items:" + items);
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input clears the existing list in place and keeps the same list object.
	 * Otherwise the caller's list is stored by reference, so later adds and clears made here
	 * change that list too.
	 */
	public void setItems(List<ResultListBean> items) {
		if (items == null || items.size() == 0) {
			this.items.clear();
			notifyDataSetChanged();
		} else {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the backing list in place. When setItems stored a caller's list, that list is
	 * emptied as well.
	 */
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Sets the row mode string and the id written into saved order rows. Listeners are attached
	 * while a row is bound, so after a mode change, rows already on screen keep their old behavior
	 * until notifyDataSetChanged rebinds them.
	 */
	public void setid(String id, String dingtui) {
		this.id = id;
		this.dingtui = dingtui;
	}
	/**
	 * A row's image visibility is applied only when that row is first inflated. Rows created
	 * earlier keep their old visibility after a redraw, although their image loading follows the
	 * new value.
	 */
	public void setXstp(int imageMode) {
		this.imageMode = imageMode;
	}
	
	public void setPinpainame(String name) {
		this.name = name;
	}

	public void setXuan(List<String> listxuan) {
		this.listxuan = listxuan;
	}

	/**
	 * Sku ids already on the return list. 退货 mode gives these items the returngoodshui icon and
	 * refuses to open the dialog for them. The list is held by reference.
	 */
	public void setTui(List<String> listtui) {
		this.listtui = listtui;
	}

	/**
	 * Reads the stock rule and the label strings once, so a later change to the sub_stock setting
	 * is not seen by this instance. The flows that cast context to Activity need an Activity to be
	 * passed here.
	 */
	public ShangPinAdapter(Context context) {
		this.context = context;
		String subStock = SharedTools.getShared("sub_stock", context);
		// A missing or empty sub_stock falls back to "0", which turns the stock limits on.
		if (subStock == null || subStock.equals("")) {
			xdgz = "0";
		} else {
			xdgz = subStock;
		}
		inflater = LayoutInflater.from(this.context);
		items = new ArrayList<ResultListBean>();
		listxuan = new ArrayList<String>();
		listtui = new ArrayList<String>();
		// Label strings that are put, with a colon, before the stock, code, brand, barcode and
		// spec values in the row and dialog texts.
		ad_kc = context.getResources().getString(R.string.库存);
		ad_bh = context.getResources().getString(R.string.编号);
		ad_pp = context.getResources().getString(R.string.品牌);
		ad_tm = context.getResources().getString(R.string.条码);
		ad_gg = context.getResources().getString(R.string.规格);
	}

	/**
	 * Returns the live backing list, not a copy, so callers see the adapter's data and can change
	 * it without a redraw.
	 */
	public List<ResultListBean> getAllGoods() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position is used as the id, so an id does not follow its item when the list is reordered
	 * or replaced.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Collects the items whose select flag is set, in list order. It returns a new list, which may
	 * be empty and is separate from the backing list.
	 */
	public List<ResultListBean> getSelectCommodity() {
		List<ResultListBean> list = new ArrayList<ResultListBean>();
		for (ResultListBean commodityItem : items) {
			if (commodityItem.select) {
				list.add(commodityItem);
			}
		}
		return list;
	}

	/**
	 * Long-toast helper that the minus buttons use for their minimum-quantity messages.
	 */
	public void showToast(CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Binds one row and installs the click behavior for the current dingtui mode. Listeners are
	 * reassigned on every bind so that a recycled view acts on the item now at this position. When
	 * the mode matches none of the branches, no listener is set here.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Only fresh rows are inflated and searched for their views; recycled rows reuse the
		// ViewHolder stored in their tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.shangpinadapter_layout,
					null);
			vh.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			// Visibility is fixed when the row is inflated and follows imageMode as it was at that
			// moment.
			if(imageMode==0)
				vh.iv_img.setVisibility(View.VISIBLE);//设置显示图片
			else
				vh.iv_img.setVisibility(View.GONE);//设置不显示图片
			
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			vh.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
			vh.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
			vh.tv_renminbi = (TextView) convertView
					.findViewById(R.id.tv_renminbi);
			// Storing the holder in the tag is what lets the else branch below skip findViewById
			// for recycled rows.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Declared final so that the click handler and dialog closures below keep working on this
		// bean even after the row is recycled for another position.
		final ResultListBean item = items.get(position);
		//加载图片 获取显示图片设置
				if(imageMode==0){
					if (!TextUtils.isEmpty(item.getImage_path())) {
						FinalImageLoader.getInstance().loadImage(
								"http://img.shop.example" + item.getImage_path(),
								vh.iv_img);
					} else {
						vh.iv_img.setImageResource(R.drawable.morentupian);
					}
				}
		vh.tv_name.setText(item.getGoods_name() + "  " + item.getSku_vname());
		// Shows A_p divided by 100 as Java's default double text; for example, 1250 shows as
		// "12.5" and 1200 as "12.0".
		vh.tv_price.setText("" + item.getA_p() / 100.0);
		vh.tv_danwei.setText(item.getUnit_name());
		// The row stock uses Left_qtt_p. The dialogs switch to Left_qtt once the sub-unit is
		// chosen.
		vh.tv_num.setText(ad_kc + ":" + item.getLeft_qtt_p() );
		
		
		// 选货2 and 选货21 share this dialog; they differ only in what the confirm button does with
		// the finished Goodslist.
		if (dingtui.equals("选货2") || dingtui.equals("选货21")) {
			// One Goodslist is created per bind and filled on confirm. Reopening the dialog before
			// the row is rebound overwrites the same object.
			final Goodslist gl = new Goodslist();
			vh.tv_renminbi.setTextColor(Color.parseColor("#FF7070"));
			vh.tv_price.setTextColor(Color.parseColor("#FF7070"));
			vh.tv_ding.setBackgroundResource(R.drawable.shoppingcarthong);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 盘点中的商品不能选择
					if (dingtui.equals("选货2") && shifoupandian
							&& item.getStates().equals("5")) {
						ShowToast.Show(context, context.getResources()
								.getString(R.string.不能选择盘点中的商品));
						return;
					}
					// The dialog starts at A_q, the same value that is later put into tv_num.
					num2 = item.getA_q();
					// Inflated with a null parent because the view goes to the dialog window, not
					// to the list.
					View view = (LayoutInflater.from(context).inflate(
							R.layout.dinghuodialog_layout, null));
					final TextView tv_pifajia = (TextView) view
							.findViewById(R.id.tv_pifajiatui);
					final LinearLayout ll_lingzheng = (LinearLayout) view
							.findViewById(R.id.ll_lingzheng);
					final TextView tv_lingzheng = (TextView) view
							.findViewById(R.id.tv_lingzheng);
					final EditText tv_num = (EditText) view
							.findViewById(R.id.tv_num);
					final TextView tv_heji = (TextView) view
							.findViewById(R.id.tv_hejitui);
					final TextView tv_tuihuosum = (TextView) view
							.findViewById(R.id.tv_tuihuosum);
					final TextView tv_kucun = (TextView) view
							.findViewById(R.id.tv_kucun);
					final TextView tv_zhesuan = (TextView) view
							.findViewById(R.id.tv_zhesuan);
					final TextView tv_pinpai = (TextView) view
							.findViewById(R.id.tv_pinpai);
					TextView tv_bianhao = (TextView) view.findViewById(R.id.tv_bianhao);
					tv_bianhao.setText(ad_bh+"："+item.getGcode());
					tv_pinpai.setText(ad_pp+"："+item.getBrand_name());
					TextView tv_tiaoma = (TextView) view.findViewById(R.id.tv_tiaoma);
					tv_tiaoma.setText(ad_tm+"："+item.getBarcode());
					//设置输入格式
					tv_zhesuan.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					tv_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					
					final EditText tv_beizu = (EditText) view
							.findViewById(R.id.tv_beizu_b);
					// When the danwei setting is "false", the dialog opens in the sub-unit with
					// prices worked out here. Otherwise it opens in the main unit at getPrice /
					// 100, and the total is filled in later by the quantity watcher.
					if(SharedTools.getShared("danwei", context).equals("false")){
						tv_lingzheng.setText(item.getSub_uname());
						// tv_lingzheng was just set to the sub-unit name, so this main-unit ladder
						// runs only when the sub-unit and main-unit names are the same text.
						if (tv_lingzheng.getText().toString()
								.equals(item.getUnit_name())) {
							// Tier ladder: the first condition that holds picks A_p, B_p, C_p or
							// D_p, and a 0 threshold marks a tier as open-ended. Example with A_q
							// 1, B_q 10, C_q 50, D_q 0 and A_p 500, B_p 450, C_p 400: a quantity
							// of 12 fails the first case (12 is not below 10) and matches the B
							// case, giving a price of 4.5 and a total of 54.00. A quantity of 60
							// matches the open C case, giving 4.0 and 240.00.
							if (item.getA_q() <= num2
									&& num2 < item.getB_q()
									&& item.getB_q() != 0
									&& item.getA_p() != 0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble("" + num2
												* (item.getA_p() / 100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getA_q() < num2
									&& item.getB_q() == 0
									&& item.getA_p() != 0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble("" + num2
												* (item.getA_p() / 100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getB_q() != 0
									&& item.getB_q() <= num2
									&& num2 < item.getC_q()
									&& item.getC_q() != 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getB_q() != 0
									&& item.getB_q() <= num2
									&& item.getC_q() == 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q() != 0
									&& item.getC_q() <= num2
									&& num2 < item.getD_q()
									&& item.getD_q() != 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q() != 0
									&& item.getC_q() <= num2
									&& item.getD_q() == 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getD_q() != 0
									&& item.getD_q() <= num2
									&& item.getD_p() != 0.0) {
								double price = item.getD_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else {
								tv_heji.setText(df.format(Double
										.parseDouble("" + num2
												* (item.getA_p() / 100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							}
						} else if (tv_lingzheng.getText().toString()
								.equals(item.getSub_uname())) {
							// The opening sub-unit price is the flat A_p_l. The sub-unit ladder is
							// applied only later, by the plus and minus buttons.
							tv_pifajia.setText("" + item.getA_p_l() / 100.0);
							tv_heji.setText(df.format(Double
									.parseDouble(""
											+ (item.getA_p_l() / 100.0) * num2)));
						}
					}else{
						// No total is set here. It appears once tv_num receives its starting text
						// and the watcher runs.
						tv_pifajia.setText("" + item.getPrice() / 100.0);
						tv_lingzheng.setText(item.getUnit_name());
					}
					
					// Runs for typed input and for every tv_num.setText made by the buttons and
					// the unit toggle. It updates num2, the echoed count, the stock preview and
					// the total.
					tv_num.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence arg0,
								int arg1, int arg2, int arg3) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {

							if (tv_num.getText().toString()
									.length() > 0) {
								//不能输入小数点
								if(tv_num.getText().toString().contains(".")){
									Toast.makeText(context, context.getResources().getString(R.string.请输入整数), Toast.LENGTH_SHORT).show();
								}else{
									// Parses the whole field as an int. The numeric input type
									// keeps letters out, so the dot is the case filtered above.
									num2 = Integer.parseInt(tv_num
											.getText().toString());
									tv_tuihuosum.setText("" + num2);
									// The stock preview subtracts the quantity from the chosen
									// unit's stock; for example, Left_qtt_p 30 and a quantity of
									// 12 show 18. When the stock is 0 or below, 0 is shown
									// whatever the quantity.
									if (tv_lingzheng.getText()
											.toString()
											.equals(item.getUnit_name())) {
										if (item.getLeft_qtt_p() > 0) {
											tv_kucun.setText(ad_kc
													+ "："
													+ (item.getLeft_qtt_p() - num2));
										} else {
											tv_kucun.setText(ad_kc + "：0");
										}
									} else if (tv_lingzheng.getText()
											.toString()
											.equals(item.getSub_uname())) {
										if (item.getLeft_qtt() > 0) {
											tv_kucun.setText(ad_kc
													+ "："
													+ (item.getLeft_qtt() - num2));
										} else {
											tv_kucun.setText(ad_kc + "：0");
										}
									}
		
									// A filled converted price overrides the tier ladder: the
									// total is that price times the quantity, so 3.2 and 5 give
									// 16.00.
									if (tv_zhesuan.getText().toString()
											.length() > 0) {
										num2 = Integer.parseInt(tv_num
												.getText().toString());

										// Unreadable converted text, such as a lone dot, makes
										// parseDouble throw, and the catch leaves the previous
										// total on screen.
										try {
											tv_heji.setText(""
													+ df.format(Double
															.parseDouble(tv_zhesuan
																	.getText()
																	.toString())
															* num2));
										} catch (Exception e) {
										}
									} else if (tv_lingzheng.getText()
											.toString()
											.equals(item.getUnit_name())) {
										// Same ladder as for the opening price, now driven by the
										// typed quantity. In the sub-unit, the flat A_p_l below is
										// used instead.
										if (item.getA_q() <= num2
												&& num2 < item.getB_q()
												&& item.getB_q() != 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia.setText("" + item.getA_p() / 100.0);
										} else if (item.getA_q() < num2
												&& item.getB_q() == 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia.setText("" + item.getA_p() / 100.0);
										} else if (item.getB_q() != 0
												&& item.getB_q() <= num2
												&& num2 < item.getC_q()
												&& item.getC_q() != 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getB_q() != 0
												&& item.getB_q() <= num2
												&& item.getC_q() == 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getC_q() != 0
												&& item.getC_q() <= num2
												&& num2 < item.getD_q()
												&& item.getD_q() != 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getC_q() != 0
												&& item.getC_q() <= num2
												&& item.getD_q() == 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getD_q() != 0
												&& item.getD_q() <= num2
												&& item.getD_p() != 0.0) {
											double price = item.getD_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia.setText("" + item.getA_p() / 100.0);
										}
									} else if (tv_lingzheng.getText()
											.toString()
											.equals(item.getSub_uname())) {
										tv_heji.setText(df.format(Double
												.parseDouble(""
														+ (item.getA_p_l() / 100.0)
														* num2)));
									}
								}
								
							} else {
								tv_tuihuosum.setText("" + 0);
								tv_heji.setText(df.format(Double
										.parseDouble("0.0")));
							}
		
						}
					});
		
					// When the converted price is cleared, the main-unit total is rebuilt as A_p /
					// 100 * qty.
					tv_zhesuan.addTextChangedListener(new TextWatcher() {
		
						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {
						}
		
						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}
		
						@Override
						public void afterTextChanged(Editable s) {
		
							// With a converted price the total is that price times num2; without
							// one it is the flat A_p or A_p_l price for the current unit times
							// num2, with no tier lookup.
							if (tv_zhesuan.getText().toString()
									.length() > 0) {
								try {
									tv_heji.setText(""
											+ df.format(Double
													.parseDouble(tv_zhesuan
															.getText()
															.toString())
													* num2));
								} catch (Exception e) {
								}
							} else if (tv_lingzheng.getText().toString()
									.equals(item.getUnit_name())) {
								tv_heji.setText(""
										+ df.format(Double
												.parseDouble(""
														+ item.getA_p() / 100.0
														* num2)));
							} else if (tv_lingzheng.getText().toString()
									.equals(item.getSub_uname())) {
								tv_heji.setText(""
										+ df.format(Double
												.parseDouble(""
														+ (item.getA_p_l() / 100.0)
														* num2)));
							}
		
						}
					});
		
					// Initial stock text for the main unit. The setText on tv_num just below fires
					// the watcher, which replaces this text with the stock left after the starting
					// quantity.
					tv_kucun.setText(ad_kc + "：" + item.getLeft_qtt_p());
		
					// The watchers are attached above this line on purpose. This setText triggers
					// the quantity watcher, which sets num2, the echoed count, the stock preview
					// and, when danwei is not "false", the first total.
					tv_num.setText("" + item.getA_q());
					tv_tuihuosum.setText("" + item.getA_q());
		
					// Toggles between the main unit and the sub-unit. Switching to the sub-unit
					// resets the quantity to 1 at A_p_l; switching back resets it to A_q at A_p.
					ll_lingzheng.setOnClickListener(new OnClickListener() {
		
						@Override
						public void onClick(View arg0) {
							Log.i("", "" + tv_lingzheng.getText().toString());
							// When Dim_ratio is 1, the toggle is refused with a toast and the unit
							// label never changes.
							if (item.getDim_ratio() == 1) {
								Toast.makeText(context, context.getResources().getString(R.string.此商品无零售), Toast.LENGTH_SHORT).show();
							} else {
		
								if (tv_lingzheng.getText().toString()
										.equals(item.getUnit_name())) {// 批发单位
		
									// Main unit to sub-unit with a converted price. The label is
									// changed before tv_num, so the watcher fired by setText("1")
									// prices one sub-unit at the converted price.
									if (tv_zhesuan.length() > 0) {
										tv_heji.setText(""
												+ df.format(Double
														.parseDouble(tv_zhesuan
																.getText()
																.toString())));
										tv_lingzheng.setText(item.getSub_uname());
										tv_pifajia.setText(""
												+ item.getA_p_l() / 100.0);
										tv_num.setText("1");
										tv_tuihuosum.setText("1");
										num2 = 1;
									} else {
										// Without a converted price, the explicit total and stock
										// lines come after setText("1") and replace what the
										// watcher wrote; for example, the stock shows Left_qtt
										// instead of Left_qtt - 1.
										tv_lingzheng.setText(item.getSub_uname());
										tv_pifajia.setText(""
												+ item.getA_p_l() / 100.0);
										tv_num.setText("1");
										tv_tuihuosum.setText("1");
										tv_heji.setText(df.format(Double
												.parseDouble("" + item.getA_p_l() / 100.0)));
										tv_kucun.setText(ad_kc + "：" + item.getLeft_qtt() );
										num2 = 1;
									}
								} else if (tv_lingzheng.getText().toString()
										.equals(item.getSub_uname())) {
									if (tv_zhesuan.length() > 0) {
										try {
											// Sub-unit back to main unit with a converted price:
											// the total is that price times A_q, and an unreadable
											// value shows 0.0.
											tv_heji.setText(df.format(Double
													.parseDouble(tv_zhesuan
															.getText()
															.toString())
													* item.getA_q()));
										} catch (Exception e) {
											tv_heji.setText("0.0");
										}
										tv_lingzheng
												.setText(item.getUnit_name());
										tv_pifajia.setText(""
												+ item.getA_p() / 100.0);
										tv_num.setText("" + item.getA_q());
										tv_tuihuosum.setText("" + item.getA_q());
										num2 = item.getA_q();
									} else {
										tv_lingzheng
												.setText(item.getUnit_name());
										tv_pifajia.setText(""
												+ item.getA_p() / 100.0);
										tv_num.setText("" + item.getA_q());
										tv_tuihuosum.setText("" + item.getA_q());
										// Resets to the starting quantity at A_p; for example, A_p
										// 500 and A_q 2 give 1000 / 100 = 10.00.
										tv_heji.setText(df.format(Double
												.parseDouble(""
														+ (item.getA_p() * item
																.getA_q()) / 100.0)));
										num2 = item.getA_q();
										tv_kucun.setText(ad_kc + "："
												+ item.getLeft_qtt_p());
									}
		
								}
							}
		
						}
					});
		
					TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
					tv_guige.setText(ad_gg+"："+item.getSku_vname());
					TextView tv_nametui = (TextView) view
							.findViewById(R.id.tv_nametui);
					tv_nametui.setText(item.getGoods_name());
					tv_nametui.setTypeface(Typeface.DEFAULT_BOLD);// 字体加粗显示
					ImageView iv_imgtui = (ImageView) view
							.findViewById(R.id.iv_imgtui);
					
					// Opens the full image view with the prefixed image path. An empty image_path
					// still starts the view, with only the prefix.
					iv_imgtui.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent iphoto=new Intent(context,PhoteView2Aty.class);
							iphoto.putExtra("path","http://img.shop.example"+item.getImage_path());
							context.startActivity(iphoto);
						}
					});
					
					// The dialog image is loaded regardless of imageMode, since the dialog has its
					// own ImageView.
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
					// Starting drawables: minus begins as jianhui and plus as jiahong. Each tap
					// resets both, and a refused step changes the one that hit its limit.
					iv_reduce.setImageResource(R.drawable.jianhui);
					iv_increase.setImageResource(R.drawable.jiahong);
					// Minus button: steps num2 down by 1 within the current unit, keeping the main
					// unit at or above A_q and the sub-unit at or above 1.
					iv_reduce.setOnClickListener(new OnClickListener() {
		
						@Override
						public void onClick(View arg0) {
							iv_reduce.setImageResource(R.drawable.jianhong);
							iv_increase.setImageResource(R.drawable.jiahong);
							if (tv_lingzheng.getText().toString()
									.equals(item.getUnit_name())) {
								
								// At or below A_q the step is refused and minus returns to
								// jianhui; for example, with A_q 5, num2 cannot go from 5 to 4.
								if (num2 <= item.getA_q()) {
									showToast(context.getString(R.string.数量不能小于起订量));
									iv_reduce.setImageResource(R.drawable.jianhui);
								} else {
		
									// setText fires the quantity watcher, which already refreshes
									// the count, the stock and the total; the lines below then
									// price the new quantity again.
									num2--;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									// With a converted price, the new total is num2 times that
									// price; for example, 4 × 3.2 = 12.80.
									if (tv_zhesuan.getText().toString() != null
											&& tv_zhesuan.getText().toString()
													.length() > 0) {
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
		
										tv_heji.setText(df
												.format(Double.parseDouble(""
														+ num2 * j)));
									} else {
										// numding is read back from the field that was just set,
										// so it equals num2. The ladder below is the same one the
										// watcher uses.
										int numding = Integer.parseInt(tv_num
												.getText().toString());
										if (item.getA_q() <= numding
												&& numding < item.getB_q()
												&& item.getB_q() != 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia.setText("" + item.getA_p() / 100.0);
										} else if (item.getA_q() < numding
												&& item.getB_q() == 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia.setText("" + item.getA_p() / 100.0);
										} else if (item.getB_q() != 0
												&& item.getB_q() <= numding
												&& numding < item.getC_q()
												&& item.getC_q() != 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getB_q() != 0
												&& item.getB_q() <= numding
												&& item.getC_q() == 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getC_q() != 0
												&& item.getC_q() <= numding
												&& numding < item.getD_q()
												&& item.getD_q() != 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getC_q() != 0
												&& item.getC_q() <= numding
												&& item.getD_q() == 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getD_q() != 0
												&& item.getD_q() <= numding
												&& item.getD_p() != 0.0) {
											double price = item.getD_p();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia.setText("" + item.getA_p() / 100.0);
										}
									}
								}
		
							} else if (tv_lingzheng.getText().toString()
									.equals(item.getSub_uname())) {
								// The sub-unit floor is 1, not A_q_l.
								if (num2 <= 1) {
									showToast(context.getString(R.string.数量不能小于起批量));
								} else {
		
									num2--;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									if (tv_zhesuan.getText().toString() != null
											&& tv_zhesuan.getText().toString()
													.length() > 0) {
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
		
										tv_heji.setText(df
												.format(Double.parseDouble(""
														+ num2 * j)));
									} else {
										int numding = Integer.parseInt(tv_num
												.getText().toString());
										// Sub-unit ladder: the *_q_l thresholds pick among A_p_l,
										// B_p_l, C_p_l and D_p_l, in the same order as the
										// main-unit ladder, and fall back to A_p_l.
										if (item.getA_q_l() <= numding
												&& numding < item.getB_q_l()
												&& item.getB_q_l() != 0
												&& item.getA_p() != 0.0) {
											double price = item.getA_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getA_q_l() < numding
												&& item.getB_q_l() == 0
												&& item.getA_p() != 0.0) {
											double price = item.getA_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (item.getA_p_l() / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getB_q_l() != 0
												&& item.getB_q_l() <= numding
												&& numding < item.getC_q_l()
												&& item.getC_q_l() != 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getB_q_l() != 0
												&& item.getB_q_l() <= numding
												&& item.getC_q_l() == 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getC_q_l() != 0
												&& item.getC_q_l() <= numding
												&& numding < item.getD_q_l()
												&& item.getD_q_l() != 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getC_q_l() != 0
												&& item.getC_q_l() <= numding
												&& item.getD_q_l() == 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getD_q_l() != 0
												&& item.getD_q_l() <= numding
												&& item.getD_p() != 0.0) {
											double price = item.getD_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else {
											double price = item.getA_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										}
									}
								}
							}
		
						}
					});
		
					// Plus button: steps num2 up by 1 after the stock check for the current unit.
					iv_increase.setOnClickListener(new OnClickListener() {
		
						@Override
						public void onClick(View arg0) {
							iv_increase.setImageResource(R.drawable.jiahong);
							iv_reduce.setImageResource(R.drawable.jianhong);
							if (tv_lingzheng.getText().toString()
									.equals(item.getUnit_name())) {
								// With xdgz "0", plus stops once num2 reaches Left_qtt_p, and the
								// plus icon turns to jiahui; for example, a stock of 12 allows
								// quantities up to 12.
								if (xdgz.equals("0")
										&& num2 >= item.getLeft_qtt_p()) {
									Toast.makeText(context, context.getString(R.string.库存不足),
											Toast.LENGTH_SHORT).show();
									iv_increase.setImageResource(R.drawable.jiahui);
		
								} else {
									num2++;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									if (tv_zhesuan.getText().toString() != null
											&& tv_zhesuan.getText().toString()
													.length() > 0) {
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
		
										tv_heji.setText(df
												.format(Double.parseDouble(""
														+ num2 * j)));
									} else {
										int numding = Integer.parseInt(tv_num
												.getText().toString());
										// Prices the raised quantity. In this handler the tier
										// price is written before the total, which changes nothing
										// on screen.
										if (item.getA_q() <= numding
												&& numding < item.getB_q()
												&& item.getB_q() != 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia.setText("" + item.getA_p() / 100.0);
										} else if (item.getA_q() <= numding
												&& item.getB_q() == 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia.setText("" + item.getA_p() / 100.0);
										} else if (item.getB_q() != 0
												&& item.getB_q() <= numding
												&& numding < item.getC_q()
												&& item.getC_q() != 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p();
											tv_pifajia.setText("" + price / 100.0);
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
										} else if (item.getB_q() != 0
												&& item.getB_q() <= numding
												&& item.getC_q() == 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p();
											tv_pifajia.setText("" + price / 100.0);
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
										} else if (item.getC_q() != 0
												&& item.getC_q() <= numding
												&& numding < item.getD_q()
												&& item.getD_q() != 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p();
											tv_pifajia.setText("" + price / 100.0);
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
										} else if (item.getC_q() != 0
												&& item.getC_q() <= numding
												&& item.getD_q() == 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p();
											tv_pifajia.setText("" + price / 100.0);
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
										} else if (item.getD_q() != 0
												&& item.getD_q() <= numding
												&& item.getD_p() != 0.0) {
											double price = item.getD_p();
											tv_pifajia.setText("" + price / 100.0);
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
										} else {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia.setText("" + item.getA_p() / 100.0);
										}
									}
								}
							} else if (tv_lingzheng.getText().toString()
									.equals(item.getSub_uname())) {
								// With xdgz "0", the sub-unit plus is capped by Left_qtt. Unlike
								// the main-unit branch, the plus icon does not change here.
								if (xdgz.equals("0")
										&& num2 >= item.getLeft_qtt()) {
									Toast.makeText(context, context.getString(R.string.库存不足),
											Toast.LENGTH_SHORT).show();
								} else {
									num2++;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									if (tv_zhesuan.getText().toString() != null
											&& tv_zhesuan.getText().toString()
													.length() > 0) {
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
		
										tv_heji.setText(df
												.format(Double.parseDouble(""
														+ num2 * j)));
									} else {
										int numding = Integer.parseInt(tv_num
												.getText().toString());
										// This sub-unit ladder has no nonzero-price conditions.
										// Example: A_q_l 1, B_q_l 6, C_q_l 0, A_p_l 60, B_p_l 55
										// and a quantity of 6 select B_p_l, which is 0.55 each and
										// 3.30 in all.
										if (item.getA_q_l() <= numding
												&& numding < item.getB_q_l()
												&& item.getB_q_l() != 0) {
											double price = item.getA_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getA_q_l() < numding
												&& item.getB_q_l() == 0) {
											double price = item.getA_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (item.getA_p_l() / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getB_q_l() != 0
												&& item.getB_q_l() <= numding
												&& numding < item.getC_q_l()
												&& item.getC_q_l() != 0) {
											double price = item.getB_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getB_q_l() != 0
												&& item.getB_q_l() <= numding
												&& item.getC_q_l() == 0) {
											double price = item.getB_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getC_q_l() != 0
												&& item.getC_q_l() <= numding
												&& numding < item.getD_q_l()
												&& item.getD_q_l() != 0) {
											double price = item.getC_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getC_q_l() != 0
												&& item.getC_q_l() <= numding
												&& item.getD_q_l() == 0) {
											double price = item.getC_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else if (item.getD_q_l() != 0
												&& item.getD_q_l() <= numding) {
											double price = item.getD_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										} else {
											double price = item.getA_p_l();
											tv_heji.setText(df.format(Double.parseDouble(""
													+ num2 * (price / 100.0))));
											tv_pifajia.setText("" + price / 100.0);
										}
									}
								}
							}
		
						}
					});
		
					final TextView tv_sure = (TextView) view
							.findViewById(R.id.tv_sure);
					// Created before the confirm listener so that listener can dismiss it. It is
					// shown only at the end of this handler.
					final AlertDialog dialog = new AlertDialog.Builder(context)
							.create();
		
					// Confirm first checks stock for the chosen unit, then checks for a non-empty,
					// non-zero quantity, and only then builds the Goodslist and hands it on
					// according to the mode.
					tv_sure.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// With stock checks on, confirming is blocked when the quantity is
							// above the stock for the chosen unit.
							if (xdgz.equals("0")
									&& tv_lingzheng.getText().toString()
											.equals(item.getUnit_name())
									&& item.getLeft_qtt_p() < num2) {
								Toast.makeText(context, context.getString(R.string.库存不足),
										Toast.LENGTH_SHORT).show();
							} else if (xdgz.equals("0")
									&& tv_lingzheng.getText().toString()
											.equals(item.getSub_uname())
									&& item.getLeft_qtt() < num2) {
								Toast.makeText(context, context.getString(R.string.库存不足),
										Toast.LENGTH_SHORT).show();
							} else if (tv_num.getText().toString()!=null&&tv_num.getText().toString().length()>0&&!tv_num.getText().toString().equals("0")) {
								if (dingtui.equals("选货2") || dingtui.equals("选货21")) {
									// Identity fields are copied from the bean; price, unit,
									// amount and remark come from the dialog.
									gl.setGoods_id(item.getGoods_id());
									gl.setSku_id(item.getSku_id());
									gl.setGoods_name(item.getGoods_name());
									gl.setBarcode(item.getBarcode());
									gl.setSpec_name(item.getSku_vname());
									gl.setImage_path(item.getImage_path());
									gl.setGcode(item.getGcode());
									// A null Sku_xname falls back to the spec name Sku_vname.
									if (item.getSku_xname() == null) {
										gl.setSku_xname(item.getSku_vname());
									} else {
										gl.setSku_xname(item.getSku_xname());
									}
									if (tv_zhesuan.getText().toString()
											.equals("")) {
										// The shown unit price in yuan is converted back to whole
										// cents, rounded to the nearest cent.
										// For example, 12.5 becomes 1250. The same value is stored
										// as both price and o_price.
										double price = Double
												.parseDouble(tv_pifajia.getText().toString())
												* 100.0;
										int price_i = (int) Math.round(price);
										gl.setPrice(price_i + "");
										gl.setO_price(price_i + "");
									} else {
										double price_d = Double
												.parseDouble(tv_zhesuan.getText()
														.toString())
												* 100.0;
										int price_i = (int) Math.round(price_d);
										gl.setPrice(price_i + "");
										gl.setO_price(price_i + "");
									}
									// The sub-unit name is tested first, so when both unit names
									// are the same text the line is typed "2".
									if (item.getSub_uname().equals(
											tv_lingzheng.getText().toString())) {
										gl.setDim_type("2");
									} else if (item.getUnit_name().equals(
											tv_lingzheng.getText().toString())) {
										gl.setDim_type("1");
									}
									// The amount is the raw field text, for example "12"; it is
									// not re-read from num2.
									gl.setUnit_name(tv_lingzheng.getText().toString());
									gl.setAmount(tv_num.getText().toString());
									gl.setRemark(tv_beizu.getText().toString());
									// context must be an Activity here, since the 选货2 branch
									// returns its result through it.
									Activity activity = (Activity) context;
									System.out.println("" + dingtui);
									// 选货21 keeps the screen open: the line goes to the application
									// through send, the DINGNUM broadcast reports quantity and
									// total, and a toast confirms.
									if (dingtui.equals("选货21")) {
										WUYEApplication app = (WUYEApplication) context.getApplicationContext();
										Bundle bundle = new Bundle();
										bundle.putString("name", "一键下单1");
										bundle.putSerializable("gl", gl);
										// The bundle carries the name value 一键下单1 and the
										// Goodslist under the gl key.
										app.send(bundle);
										dialog.dismiss();
										Intent in=new Intent("DINGNUM");
										in.putExtra("dingnum", tv_num.getText()
												.toString());
										String s=tv_heji.getText().toString();
										// The total text is parsed back into a double; for
										// example, "54.00" becomes 54.0 in dingprice.
										double j=Double.parseDouble(s);
										in.putExtra("dingprice",j);
										context.sendBroadcast(in);
										ShowToast.Show(context, context.getString(R.string.加入订单成功));
									} else if (dingtui.equals("选货2")) {
										Intent ixuanhuo2 = new Intent(activity,
												KucunShangbaoAty.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("bean", gl);
										ixuanhuo2.putExtras(bundle);
										activity.setResult(2000, ixuanhuo2);
										dialog.dismiss();
										activity.finish();
									}
								}
							} else {
								Toast.makeText(context, context.getString(R.string.数量不能为空),
										Toast.LENGTH_SHORT).show();
							}
						}
					});

					// show() comes first, so the window changes below act on the window the dialog
					// has already set up.
					dialog.show();
					Window window = dialog.getWindow();
					window.setGravity(Gravity.BOTTOM); // 可以指定弹出的位置
					// Zero padding combined with MATCH_PARENT width makes the sheet span the full
					// screen width at the bottom.
					window.getDecorView().setPadding(0, 0, 0, 0);
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					window.setAttributes(lp);
					// Clearing these flags lets the EditText fields in the custom view take focus
					// and bring up the soft keyboard.
					dialog.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					// Puts the inflated layout into the shown window as its whole content.
					dialog.getWindow().setContentView(view);
					// Taps outside no longer close the dialog; the confirm handler's dismiss or
					// the back key still does.
					dialog.setCanceledOnTouchOutside(false);
				}
			});

		} else if (dingtui.equals("订货")) {
			// 订货 uses the same dialog layout as 选货2, but its confirm saves a row to GWPD_TASKINFO
			// and broadcasts totals instead of returning a Goodslist.
			vh.tv_renminbi.setTextColor(Color.parseColor("#FF7070"));
			vh.tv_price.setTextColor(Color.parseColor("#FF7070"));
			vh.tv_ding.setBackgroundResource(R.drawable.shoppingcarthong);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// There is no pause check here; any item opens the dialog, starting at A_q.
					num2 = item.getA_q();
					View view = (LayoutInflater.from(context).inflate(
							R.layout.dinghuodialog_layout, null));
					final TextView tv_pifajia = (TextView) view
							.findViewById(R.id.tv_pifajiatui);
					final LinearLayout ll_lingzheng = (LinearLayout) view
							.findViewById(R.id.ll_lingzheng);
					final TextView tv_lingzheng = (TextView) view
							.findViewById(R.id.tv_lingzheng);
					final EditText tv_num = (EditText) view
							.findViewById(R.id.tv_num);
					final TextView tv_heji = (TextView) view
							.findViewById(R.id.tv_hejitui);
					final TextView tv_tuihuosum = (TextView) view
							.findViewById(R.id.tv_tuihuosum);
					final TextView tv_kucun = (TextView) view
							.findViewById(R.id.tv_kucun);
					final TextView tv_zhesuan = (TextView) view
							.findViewById(R.id.tv_zhesuan);
					final TextView tv_pinpai = (TextView) view
							.findViewById(R.id.tv_pinpai);
					TextView tv_bianhao = (TextView) view.findViewById(R.id.tv_bianhao);
					tv_bianhao.setText(ad_bh+"："+item.getGcode());
					tv_pinpai.setText(ad_pp+"："+item.getBrand_name());
					TextView tv_tiaoma = (TextView) view.findViewById(R.id.tv_tiaoma);
					tv_tiaoma.setText(ad_tm+"："+item.getBarcode());
					//设置输入格式
					tv_zhesuan.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					tv_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					
					final EditText tv_beizu = (EditText) view
							.findViewById(R.id.tv_beizu_b);
					// Same opening choice as in the 选货 dialog: the sub-unit with a computed price
					// when danwei is "false", otherwise the main unit at getPrice / 100.
					if(SharedTools.getShared("danwei", context).equals("false")){
						System.out.println("dfsfdggf");
						tv_lingzheng.setText(item.getSub_uname());
						if (tv_lingzheng.getText().toString()
								.equals(item.getUnit_name())) {
							// Main-unit ladder for the opening quantity. As before, it runs only
							// when the sub-unit and main-unit names are equal.
							if (item.getA_q() <= num2
									&& num2 < item.getB_q()
									&& item.getB_q() != 0
									&& item.getA_p() != 0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble("" + num2
												* (item.getA_p() / 100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getA_q() < num2
									&& item.getB_q() == 0
									&& item.getA_p() != 0.0) {
								tv_heji.setText(df.format(Double
										.parseDouble("" + num2
												* (item.getA_p() / 100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							} else if (item.getB_q() != 0
									&& item.getB_q() <= num2
									&& num2 < item.getC_q()
									&& item.getC_q() != 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getB_q() != 0
									&& item.getB_q() <= num2
									&& item.getC_q() == 0
									&& item.getB_p() != 0.0) {
								double price = item.getB_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q() != 0
									&& item.getC_q() <= num2
									&& num2 < item.getD_q()
									&& item.getD_q() != 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getC_q() != 0
									&& item.getC_q() <= num2
									&& item.getD_q() == 0
									&& item.getC_p() != 0.0) {
								double price = item.getC_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else if (item.getD_q() != 0
									&& item.getD_q() <= num2
									&& item.getD_p() != 0.0) {
								double price = item.getD_p();
								tv_heji.setText(df.format(Double.parseDouble(""
										+ num2 * (price / 100.0))));
								tv_pifajia.setText("" + price / 100.0);
							} else {
								tv_heji.setText(df.format(Double
										.parseDouble("" + num2
												* (item.getA_p() / 100.0))));
								tv_pifajia.setText("" + item.getA_p() / 100.0);
							}
						} else if (tv_lingzheng.getText().toString()
								.equals(item.getSub_uname())) {
							tv_pifajia.setText("" + item.getA_p_l() / 100.0);
							tv_heji.setText(df.format(Double
									.parseDouble(""
											+ (item.getA_p_l() / 100.0) * num2)));
						}
					}else{
						tv_pifajia.setText("" + item.getPrice() / 100.0);
						tv_lingzheng.setText(item.getUnit_name());
					}
					
					// Quantity watcher for 订货. It shares num2 with the buttons, so typing and
					// tapping both move the same counter.
					tv_num.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence arg0,
								int arg1, int arg2, int arg3) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {

							if (tv_num.getText().toString()
									.length() > 0) {
								//不能输入小数点
								if(tv_num.getText().toString().contains(".")){
									Toast.makeText(context, context.getString(R.string.请输入整数), Toast.LENGTH_SHORT).show();
								}else{
									num2 = Integer.parseInt(tv_num
											.getText().toString());
									tv_tuihuosum.setText("" + num2);
									// Stock preview for the chosen unit; for example, Left_qtt 40
									// and a sub-unit quantity of 7 show 33.
									if (tv_lingzheng.getText()
											.toString()
											.equals(item.getUnit_name())) {
										if (item.getLeft_qtt_p() > 0) {
											tv_kucun.setText(ad_kc
													+ "："
													+ (item.getLeft_qtt_p() - num2));
										} else {
											tv_kucun.setText(ad_kc + "：0");
										}
									} else if (tv_lingzheng.getText()
											.toString()
											.equals(item.getSub_uname())) {
										if (item.getLeft_qtt() > 0) {
											tv_kucun.setText(ad_kc
													+ "："
													+ (item.getLeft_qtt() - num2));
										} else {
											tv_kucun.setText(ad_kc + "：0");
										}
									}
		
									// A filled converted price wins over the ladder, and a failed
									// parse keeps the previous total.
									if (tv_zhesuan.getText().toString()
											.length() > 0) {
										num2 = Integer.parseInt(tv_num
												.getText().toString());

										try {
											tv_heji.setText(""
													+ df.format(Double
															.parseDouble(tv_zhesuan
																	.getText()
																	.toString())
															* num2));
										} catch (Exception e) {
										}
									} else if (tv_lingzheng.getText()
											.toString()
											.equals(item.getUnit_name())) {
										// Typed-quantity ladder for the main unit, the same
										// sequence of cases as at opening time.
										if (item.getA_q() <= num2
												&& num2 < item.getB_q()
												&& item.getB_q() != 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia
													.setText(""
															+ item.getA_p() / 100.0);
										} else if (item.getA_q() < num2
												&& item.getB_q() == 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia
													.setText(""
															+ item.getA_p() / 100.0);
										} else if (item.getB_q() != 0
												&& item.getB_q() <= num2
												&& num2 < item.getC_q()
												&& item.getC_q() != 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p();
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else if (item.getB_q() != 0
												&& item.getB_q() <= num2
												&& item.getC_q() == 0
												&& item.getB_p() != 0.0) {
											double price = item.getB_p();
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else if (item.getC_q() != 0
												&& item.getC_q() <= num2
												&& num2 < item.getD_q()
												&& item.getD_q() != 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p();
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else if (item.getC_q() != 0
												&& item.getC_q() <= num2
												&& item.getD_q() == 0
												&& item.getC_p() != 0.0) {
											double price = item.getC_p();
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else if (item.getD_q() != 0
												&& item.getD_q() <= num2
												&& item.getD_p() != 0.0) {
											double price = item.getD_p();
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else {
											tv_heji.setText(df.format(Double
													.parseDouble(""
															+ num2
															* (item.getA_p() / 100.0))));
											tv_pifajia
													.setText(""
															+ item.getA_p() / 100.0);
										}
									} else if (tv_lingzheng.getText()
											.toString()
											.equals(item.getSub_uname())) {
										// In the sub-unit, typing prices at the flat A_p_l; tiers
										// apply only through the buttons.
										tv_heji.setText(df.format(Double
												.parseDouble(""
														+ (item.getA_p_l() / 100.0)
														* num2)));
		
									}
								}
								
							} else {
								// An empty field sets the count to 0 and the total to 0.00 without
								// touching num2.
								tv_tuihuosum.setText("" + 0);
								tv_heji.setText(df.format(Double
										.parseDouble("0.0")));
							}
		
						}
					});
		
					// Same converted-price watcher as in the 选货 dialog: the converted price times
					// num2 when it is filled, otherwise the flat unit price times num2.
					tv_zhesuan.addTextChangedListener(new TextWatcher() {
		
						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {
						}
		
						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}
		
						@Override
						public void afterTextChanged(Editable s) {
		
							if (tv_zhesuan.getText().toString()
									.length() > 0) {
		
								try {
									tv_heji.setText(""
											+ df.format(Double
													.parseDouble(tv_zhesuan
															.getText()
															.toString())
													* num2));
								} catch (Exception e) {
								}
							} else if (tv_lingzheng.getText().toString()
									.equals(item.getUnit_name())) {
		
								tv_heji.setText(""
										+ df.format(Double
												.parseDouble(""
														+ item.getA_p() / 100.0
														* num2)));
		
							} else if (tv_lingzheng.getText().toString()
									.equals(item.getSub_uname())) {
								tv_heji.setText(""
										+ df.format(Double
												.parseDouble(""
														+ (item.getA_p_l() / 100.0)
														* num2)));
							}
		
						}
					});
		
						// Placeholder stock text; the tv_num.setText below fires the watcher,
						// which overwrites it.
						tv_kucun.setText(ad_kc + "：" + item.getLeft_qtt_p());
					
		
					// Must follow the watcher setup so that the starting quantity immediately
					// produces num2, the stock preview and the total.
					tv_num.setText("" + item.getA_q());
					tv_tuihuosum.setText("" + item.getA_q());
		
					// Unit toggle for 订货. It behaves like the 选货 toggle, resetting the quantity to
					// 1 in the sub-unit and to A_q in the main unit.
					ll_lingzheng.setOnClickListener(new OnClickListener() {
		
						@Override
						public void onClick(View arg0) {
							Log.i("", "" + tv_lingzheng.getText().toString());
							if (item.getDim_ratio() == 1) {
								Toast.makeText(context, context.getString(R.string.此商品无零售), Toast.LENGTH_SHORT).show();
							} else {
		
								if (tv_lingzheng.getText().toString()
										.equals(item.getUnit_name())) {// 批发单位
		
									// The total is first set to the converted price itself, that
									// is, one unit's worth; the setText("1") below then lets the
									// watcher recompute it.
									if (tv_zhesuan.length() > 0) {
		
										tv_heji.setText(""
												+ df.format(Double
														.parseDouble(""
																+ (tv_zhesuan
																		.getText()
																		.toString()))));
		
										tv_lingzheng.setText(item.getSub_uname());
										tv_pifajia.setText(""
												+ item.getA_p_l() / 100.0);
										tv_num.setText("1");
										tv_tuihuosum.setText("1");
										num2 = 1;
									} else {
										tv_lingzheng.setText(item.getSub_uname());
										tv_pifajia.setText(""
												+ item.getA_p_l() / 100.0);
										tv_num.setText("1");
										tv_tuihuosum.setText("1");
										tv_heji.setText(df.format(Double
												.parseDouble("" + item.getA_p_l() / 100.0)));
										tv_kucun.setText(ad_kc + "：" + item.getLeft_qtt() );
										num2 = 1;
									}
								} else if (tv_lingzheng.getText().toString()
										.equals(item.getSub_uname())) {
									// Back to the main unit with a converted price: the total is
									// that price times A_q; for example, 3.2 and A_q 5 give 16.00.
									if (tv_zhesuan.length() > 0) {
										tv_heji.setText(df.format(Double
												.parseDouble(tv_zhesuan
														.getText()
														.toString())
												* item.getA_q()));
										tv_lingzheng
												.setText(item.getUnit_name());
										tv_pifajia.setText(""
												+ item.getA_p() / 100.0);
										tv_num.setText("" + item.getA_q());
										tv_tuihuosum.setText("" + item.getA_q());
										num2 = item.getA_q();
									} else {
										tv_lingzheng
												.setText(item.getUnit_name());
										tv_pifajia.setText(""
												+ item.getA_p() / 100.0);
										tv_num.setText("" + item.getA_q());
										tv_tuihuosum.setText("" + item.getA_q());
										// The total for the reset quantity is A_p times A_q over
										// 100; for example, 450 and 4 give 18.00.
										tv_heji.setText(df.format(Double
												.parseDouble(""
														+ (item.getA_p() * item
																.getA_q()) / 100.0)));
										num2 = item.getA_q();
										tv_kucun.setText(ad_kc + "："
												+ item.getLeft_qtt_p());
									}
		
								}
							}
		
						}
					});
		
					TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
					tv_guige.setText(ad_gg+"："+item.getSku_vname());
					TextView tv_nametui = (TextView) view
							.findViewById(R.id.tv_nametui);
					tv_nametui.setText(item.getGoods_name());
					tv_nametui.setTypeface(Typeface.DEFAULT_BOLD);// 字体加粗显示
					ImageView iv_imgtui = (ImageView) view
							.findViewById(R.id.iv_imgtui);
					
					iv_imgtui.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent iphoto=new Intent(context,PhoteView2Aty.class);
							iphoto.putExtra("path","http://img.shop.example"+item.getImage_path());
							context.startActivity(iphoto);
						}
					});
					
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
					// Minus button for 订货: the floor is A_q in the main unit and 1 in the
					// sub-unit.
					iv_reduce.setOnClickListener(new OnClickListener() {
		
						@Override
						public void onClick(View arg0) {
							iv_reduce.setImageResource(R.drawable.jianhong);
							iv_increase.setImageResource(R.drawable.jiahong);
							if (tv_lingzheng.getText().toString()
									.equals(item.getUnit_name())) {
								
								// Refused at or below A_q, with the minus icon returned to
								// jianhui.
								if (num2 <= item.getA_q()) {
									showToast(context.getString(R.string.数量不能小于起批量));
									iv_reduce.setImageResource(R.drawable.jianhui);
								} else {
		
									// The decrement comes before setText so that the watcher and
									// the ladder below both see the new quantity.
									num2--;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									if (tv_zhesuan.getText().toString() != null
											&& tv_zhesuan.getText().toString()
													.length() > 0) {
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
		
										tv_heji.setText(df
												.format(Double.parseDouble(""
														+ num2 * j)));
									} else {
										// Reads the lowered quantity back from the field for the
										// ladder lookup.
										int numding = Integer.parseInt(tv_num
												.getText().toString());
										if (item.getA_q() <= numding
												&& numding < item.getB_q()
												&& item.getB_q() != 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia
													.setText(""
															+ item.getA_p() / 100.0);
										} else if (item.getA_q() < numding
												&& item.getB_q() == 0
												&& item.getA_p() != 0.0) {
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia
													.setText(""
															+ item.getA_p() / 100.0);
										} else if (item.getB_q() != 0
												&& item.getB_q() <= numding
												&& numding < item.getC_q()
												&& item.getC_q() != 0
												&& item.getB_p() != 0.0) {
		
											double price = item.getB_p();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else if (item.getB_q() != 0
												&& item.getB_q() <= numding
												&& item.getC_q() == 0
												&& item.getB_p() != 0.0) {
		
											double price = item.getB_p();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else if (item.getC_q() != 0
												&& item.getC_q() <= numding
												&& numding < item.getD_q()
												&& item.getD_q() != 0
												&& item.getC_p() != 0.0) {
		
											double price = item.getC_p();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else if (item.getC_q() != 0
												&& item.getC_q() <= numding
												&& item.getD_q() == 0
												&& item.getC_p() != 0.0) {
		
											double price = item.getC_p();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else if (item.getD_q() != 0
												&& item.getD_q() <= numding
												&& item.getD_p() != 0.0) {
		
											double price = item.getD_p();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else {
		
											tv_heji.setText(df.format(Double
													.parseDouble(""
															+ num2
															* (item.getA_p() / 100.0))));
											tv_pifajia
													.setText(""
															+ item.getA_p() / 100.0);
		
										}
									}
								}
		
								
							} else if (tv_lingzheng.getText().toString()
									.equals(item.getSub_uname())) {
								// The sub-unit cannot go below 1.
								if (num2 <= 1) {
									showToast(context.getString(R.string.数量不能小于起批量));
								} else {
		
									num2--;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									if (tv_zhesuan.getText().toString() != null
											&& tv_zhesuan.getText().toString()
													.length() > 0) {
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
		
										tv_heji.setText(df
												.format(Double.parseDouble(""
														+ num2 * j)));
									} else {
										int numding = Integer.parseInt(tv_num
												.getText().toString());
										// Sub-unit ladder over the *_q_l thresholds, falling back
										// to A_p_l when nothing matches.
										if (item.getA_q_l() <= numding
												&& numding < item.getB_q_l()
												&& item.getB_q_l() != 0
												&& item.getA_p() != 0.0) {
		
											double price = item.getA_p_l();
		
											tv_heji.setText(df.format(Double
													.parseDouble(""
															+ num2
															* (price / 100.0))));
											tv_pifajia
													.setText(""
															+ price / 100.0);
										} else if (item.getA_q_l() < numding
												&& item.getB_q_l() == 0
												&& item.getA_p() != 0.0) {
		
											double price = item.getA_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (item.getA_p_l() / 100.0))));
		
											tv_pifajia
													.setText(""
															+ price / 100.0);
		
										} else if (item.getB_q_l() != 0
												&& item.getB_q_l() <= numding
												&& numding < item.getC_q_l()
												&& item.getC_q_l() != 0
												&& item.getB_p() != 0.0) {
		
											double price = item.getB_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else if (item.getB_q_l() != 0
												&& item.getB_q_l() <= numding
												&& item.getC_q_l() == 0
												&& item.getB_p() != 0.0) {
		
											double price = item.getB_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else if (item.getC_q_l() != 0
												&& item.getC_q_l() <= numding
												&& numding < item.getD_q_l()
												&& item.getD_q_l() != 0
												&& item.getC_p() != 0.0) {
		
											double price = item.getC_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else if (item.getC_q_l() != 0
												&& item.getC_q_l() <= numding
												&& item.getD_q_l() == 0
												&& item.getC_p() != 0.0) {
		
											double price = item.getC_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else if (item.getD_q_l() != 0
												&& item.getD_q_l() <= numding
												&& item.getD_p() != 0.0) {
		
											double price = item.getD_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else {
		
											double price = item.getA_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										}
									}
								}
							}
		
						}
					});
		
					// Plus button for 订货: when xdgz is "0" the step is refused at the stock level
					// of the current unit; otherwise it is unlimited.
					iv_increase.setOnClickListener(new OnClickListener() {
		
						@Override
						public void onClick(View arg0) {
							iv_increase.setImageResource(R.drawable.jiahong);
							iv_reduce.setImageResource(R.drawable.jianhong);
							if (tv_lingzheng.getText().toString()
									.equals(item.getUnit_name())) {
								// At Left_qtt_p the step is refused and the plus icon turns to
								// jiahui; for example, a stock of 8 allows quantities up to 8.
								if (xdgz.equals("0")
										&& num2 >= item.getLeft_qtt_p()) {
									Toast.makeText(context, context.getString(R.string.库存不足),
											Toast.LENGTH_SHORT).show();
									iv_increase.setImageResource(R.drawable.jiahui);
		
								} else {
									num2++;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									if (tv_zhesuan.getText().toString() != null
											&& tv_zhesuan.getText().toString()
													.length() > 0) {
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
		
										tv_heji.setText(df
												.format(Double.parseDouble(""
														+ num2 * j)));
									} else {
		
										int numding = Integer.parseInt(tv_num
												.getText().toString());
										// Main-unit ladder for the raised quantity; the unit price
										// is shown before the total.
										if (item.getA_q() <= numding
												&& numding < item.getB_q()
												&& item.getB_q() != 0
												&& item.getA_p() != 0.0) {
		
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia
													.setText(""
															+ item.getA_p() / 100.0);
		
										} else if (item.getA_q() <= numding
												&& item.getB_q() == 0
												&& item.getA_p() != 0.0) {
		
											tv_heji.setText(df.format(Double
													.parseDouble("" + num2
															* (item.getA_p() / 100.0))));
											tv_pifajia
													.setText(""
															+ item.getA_p() / 100.0);
		
										} else if (item.getB_q() != 0
												&& item.getB_q() <= numding
												&& numding < item.getC_q()
												&& item.getC_q() != 0
												&& item.getB_p() != 0.0) {
		
											double price = item.getB_p();
											tv_pifajia.setText("" + price
													/ 100.0);
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
		
										} else if (item.getB_q() != 0
												&& item.getB_q() <= numding
												&& item.getC_q() == 0
												&& item.getB_p() != 0.0) {
		
											double price = item.getB_p();
											tv_pifajia.setText("" + price
													/ 100.0);
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
		
										} else if (item.getC_q() != 0
												&& item.getC_q() <= numding
												&& numding < item.getD_q()
												&& item.getD_q() != 0
												&& item.getC_p() != 0.0) {
		
											double price = item.getC_p();
											tv_pifajia.setText("" + price
													/ 100.0);
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
		
										} else if (item.getC_q() != 0
												&& item.getC_q() <= numding
												&& item.getD_q() == 0
												&& item.getC_p() != 0.0) {
		
											double price = item.getC_p();
											tv_pifajia.setText("" + price
													/ 100.0);
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
		
										} else if (item.getD_q() != 0
												&& item.getD_q() <= numding
												&& item.getD_p() != 0.0) {
		
											double price = item.getD_p();
											tv_pifajia.setText("" + price
													/ 100.0);
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
		
										} else {
		
											tv_heji.setText(df.format(Double
													.parseDouble(""
															+ num2
															* (item.getA_p() / 100.0))));
											tv_pifajia
													.setText(""
															+ item.getA_p() / 100.0);
		
										}
									}
								}
							} else if (tv_lingzheng.getText().toString()
									.equals(item.getSub_uname())) {
								// Sub-unit cap is Left_qtt, checked only when xdgz is "0".
								if (xdgz.equals("0")
										&& num2 >= item.getLeft_qtt()) {
									Toast.makeText(context, context.getString(R.string.库存不足),
											Toast.LENGTH_SHORT).show();
								} else {
									num2++;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									if (tv_zhesuan.getText().toString() != null
											&& tv_zhesuan.getText().toString()
													.length() > 0) {
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
		
										tv_heji.setText(df
												.format(Double.parseDouble(""
														+ num2 * j)));
									} else {
										int numding = Integer.parseInt(tv_num
												.getText().toString());
										// Sub-unit ladder without nonzero-price conditions; a
										// quantity below A_q_l that matches no case uses A_p_l.
										if (item.getA_q_l() <= numding
												&& numding < item.getB_q_l()
												&& item.getB_q_l() != 0) {
		
											double price = item.getA_p_l();
		
											tv_heji.setText(df.format(Double
													.parseDouble(""
															+ num2
															* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else if (item.getA_q_l() < numding
												&& item.getB_q_l() == 0) {
		
											double price = item.getA_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (item.getA_p_l() / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else if (item.getB_q_l() != 0
												&& item.getB_q_l() <= numding
												&& numding < item.getC_q_l()
												&& item.getC_q_l() != 0) {
		
											double price = item.getB_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
		
										} else if (item.getB_q_l() != 0
												&& item.getB_q_l() <= numding
												&& item.getC_q_l() == 0) {
		
											double price = item.getB_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
										} else if (item.getC_q_l() != 0
												&& item.getC_q_l() <= numding
												&& numding < item.getD_q_l()
												&& item.getD_q_l() != 0) {
		
											double price = item.getC_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else if (item.getC_q_l() != 0
												&& item.getC_q_l() <= numding
												&& item.getD_q_l() == 0) {
		
											double price = item.getC_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else if (item.getD_q_l() != 0
												&& item.getD_q_l() <= numding) {
		
											double price = item.getD_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										} else {
		
											double price = item.getA_p_l();
		
											tv_heji.setText(df
													.format(Double
															.parseDouble(""
																	+ num2
																	* (price / 100.0))));
											tv_pifajia.setText("" + price
													/ 100.0);
		
										}
									}
								}
							}
		
						}
					});
		
					// Created before the confirm listener, which captures it in order to dismiss
					// it after saving.
					final TextView tv_sure = (TextView) view
							.findViewById(R.id.tv_sure);
					final AlertDialog dialog = new AlertDialog.Builder(context)
							.create();
		
					// Confirm for 订货: it validates, broadcasts the new quantity and total, then
					// writes one row to GWPD_TASKINFO.
					tv_sure.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// All three checks run only when xdgz is "0"; with any other value the
							// handler goes straight to the broadcast and the save.
							if(xdgz.equals("0")){
								if (tv_lingzheng.getText().toString()
										.equals(item.getUnit_name())
										&& item.getLeft_qtt_p() < num2) {
									Toast.makeText(context, context.getString(R.string.库存不足),
											Toast.LENGTH_SHORT).show();
									return;
								}
								if (tv_lingzheng.getText().toString()
									.equals(item.getSub_uname())
									&& item.getLeft_qtt() < num2) {
									Toast.makeText(context, context.getString(R.string.库存不足),
											Toast.LENGTH_SHORT).show();
									return;
								}
								// Empty text or an exact "0" stops the save with a toast.
								if (tv_num.getText().toString()==null||tv_num.getText().toString().length()<=0||tv_num.getText().toString().equals("0")) {
									Toast.makeText(context, context.getString(R.string.数量不能为空),
											Toast.LENGTH_SHORT).show();
									return;
								}
							}
							// The DINGNUM broadcast is sent before the row is saved and carries
							// the quantity as text and the total as a double.
							Intent in=new Intent("DINGNUM");
							in.putExtra("dingnum", tv_num.getText()
									.toString());
							String s=tv_heji.getText().toString();
							double j=Double.parseDouble(s);
							in.putExtra("dingprice",j);
							context.sendBroadcast(in);
							
							//存入数据库
							ArrayList<ContentValues> al = new ArrayList<ContentValues>();
							ContentValues cv = new ContentValues();
							// keyid is raised before it is written, so the first row saved by the
							// process gets 1.
							keyid += 1;
							cv.put("keyid", keyid);
							cv.put("goods_id", item.getGoods_id());// 商品编号
							// The stored name comes from Title_name, not Goods_name.
							cv.put("goods_name", item.getTitle_name());// 商品名称
							cv.put("image_path", item.getImage_path());// 商品图片地址
							cv.put("shu_liang", tv_num.getText().toString());// 商品数量
							cv.put("sku_vname", item.getSku_vname());// 商品规格
							cv.put("sku_id", item.getSku_id());// 商品规格id
							// beizhul is put only when the remark is non-empty, so rows without a
							// remark lack that column value.
							if (!tv_beizu.getText().toString().equals("")) {
								cv.put("beizhul", tv_beizu.getText()// 备注
										.toString());
							}
							// The id from setid; it is null when setid was called with a null id.
							cv.put("id", id);
							
							
							// danwei holds the displayed unit text, which decides the branches
							// below.
							cv.put("danwei", tv_lingzheng
									.getText().toString());// 单位
							
							// Main-unit rows store the full tier table: A_p through D_p as
							// diyijieti to disijieti, and B_q through D_q as the later thresholds.
							if (tv_lingzheng.getText().toString()
									.equals(item.getUnit_name())) {// 批发单位
								if (tv_zhesuan.getText().toString() != null
										&& tv_zhesuan.getText()
												.toString().length() > 0) {
									// With a converted price, the price column is that price times
									// 100 as an unrounded double; for example, "3.2" gives about
									// 320, and shifouzhesuan is 1.
									cv.put("dimType", "1");
									cv.put("oprice", item.getA_p());
									cv.put("diyijieti", item.getA_p());
									cv.put("dierjieti", item.getB_p());
									cv.put("disanjieti", item.getC_p());
									cv.put("disijieti", item.getD_p());
									
									cv.put("dierqipiliang",item.getB_q());
									cv.put("disanqipiliang", item.getC_q());
									cv.put("disiqipiliang", item.getD_q());
									
									cv.put("price",Double.parseDouble(tv_zhesuan.getText().toString())*100);// 折算价格
									cv.put("qipiliang", ""+item.getA_q());
									cv.put("shifouzhesuan", 1);// 是否折算
								} else {

									cv.put("dimType", "1");
									cv.put("oprice", item.getA_p());
									cv.put("diyijieti", item.getA_p());
									cv.put("dierjieti", item.getB_p());
									cv.put("disanjieti", item.getC_p());
									cv.put("disijieti", item.getD_p());
									
									cv.put("dierqipiliang",item.getB_q());
									cv.put("disanqipiliang", item.getC_q());
									cv.put("disiqipiliang", item.getD_q());
									
									// Without one, the price is the shown unit price times 100;
									// for example, "4.5" gives 450.0, and shifouzhesuan is 0.
									cv.put("price",Double.parseDouble(tv_pifajia.getText().toString())*100);
									cv.put("qipiliang", ""+item.getA_q());
									cv.put("shifouzhesuan", 0);// 是否折算
								}
							} else if (tv_zhesuan.getText().toString() != null
									&& tv_zhesuan.getText().toString()
											.length() > 0) {
								
								// Sub-unit rows store no tier table, only dimType "2", oprice
								// A_p_l and qipiliang A_q_l.
								cv.put("dimType", "2");
								cv.put("oprice", item.getA_p_l());// 价格
								cv.put("price",Double.parseDouble(tv_zhesuan.getText().toString())*100);// 折算价格
								cv.put("qipiliang", ""+item.getA_q_l());
								cv.put("shifouzhesuan", 1);// 是否折算
							} else {
								cv.put("dimType", "2");
								cv.put("oprice", item.getA_p_l());// 价格
								// Without a converted price, a sub-unit row is saved at the shown
								// unit price for the quantity's tier.
								cv.put("price",Double.parseDouble(tv_pifajia.getText().toString())*100);
								cv.put("qipiliang", ""+item.getA_q_l());
								cv.put("shifouzhesuan", 0);// 是否折算
							}
							// The total in hundredths; for example, a shown total of "54.00"
							// stores 5400.0.
							cv.put("priceheji", j * 100.0);
							al.add(cv);
							// Inserts the single row. Afterwards a toast confirms and the dialog
							// closes, while the list screen stays open.
							DbHelper.getInstance().insert("GWPD_TASKINFO", al);
							Toast.makeText(context, context.getString(R.string.已成功加入订单),
									Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					});

					dialog.show();
					Window window = dialog.getWindow();
					window.setGravity(Gravity.BOTTOM); // 可以指定弹出的位置
					window.getDecorView().setPadding(0, 0, 0, 0);
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					window.setAttributes(lp);
					dialog.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					dialog.getWindow().setContentView(view);
					dialog.setCanceledOnTouchOutside(false);
				}
			});

		}else if(dingtui.equals("退货") || dingtui.equals("退货2")){//退货界面的数据适配器
			// Return mode greys the price text, and the row icon shows whether the sku is already
			// on the return list.
			vh.tv_renminbi.setTextColor(Color.parseColor("#808080"));
			vh.tv_price.setTextColor(Color.parseColor("#808080"));
			// An empty listtui skips the lookup and uses the returngoodslv icon.
			if (listtui.size() > 0) {
				// This checks whether the sku id is one of the list's elements.
				if (listtui.contains(item.getSku_id())) {// 已在退货单中的商品显示为灰色
					vh.tv_ding.setBackgroundResource(R.drawable.returngoodshui);
				} 
				else {
					vh.tv_ding.setBackgroundResource(R.drawable.returngoodslv);
				}
			} else {
				vh.tv_ding.setBackgroundResource(R.drawable.returngoodslv);
			}
			// Return-mode click: it opens the return dialog, or refuses when the sku is already
			// listed.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A sku already on the list gets only a toast and no dialog.
					if (listtui.contains(item.getSku_id())) {
						Toast.makeText(context, context.getString(R.string.你退货单已存在该商品请提交后再操作), Toast.LENGTH_SHORT).show();
					} else {
						// Return quantities start at 1, not A_q.
						num2 = 1;
						// The return dialog uses its own layout with reason checkboxes and a
						// free-text reason field.
						View view = (LayoutInflater.from(context).inflate(
								R.layout.tuihuanhuodialog_layout, null));
						final TextView tv_pifajia = (TextView) view
								.findViewById(R.id.tv_pifajiatui);
						final LinearLayout ll_lingzheng = (LinearLayout) view
								.findViewById(R.id.ll_lingzheng);
						final TextView tv_lingzheng = (TextView) view
								.findViewById(R.id.tv_lingzheng);
						final EditText tv_num = (EditText) view
								.findViewById(R.id.tv_num);
						final TextView tv_heji = (TextView) view
								.findViewById(R.id.tv_hejitui);
						final TextView tv_tuihuosum = (TextView) view
								.findViewById(R.id.tv_tuihuosum);
						// In this layout tv_zhesuan is looked up as an EditText.
						final EditText tv_zhesuan = (EditText) view.findViewById(R.id.tv_zhesuan);
						final TextView tv_pinpai=(TextView)view.findViewById(R.id.tv_pinpai);
						TextView tv_bianhao = (TextView) view.findViewById(R.id.tv_bianhao);
						tv_bianhao.setText(ad_bh +"："+item.getGcode());//编号
						tv_pinpai.setText(ad_pp+"："+item.getBrand_name());//品牌
						TextView tv_tiaoma = (TextView) view.findViewById(R.id.tv_tiaoma);
						tv_tiaoma.setText(ad_tm+"："+item.getBarcode());//条码
						//设置输入格式
						tv_zhesuan.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
						tv_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
						
						// The cursor is hidden in the quantity field; input still goes through the
						// watcher.
						tv_num.setCursorVisible(false);
						// Same opening choice as the order dialogs, but evaluated with num2 at 1.
						if(SharedTools.getShared("danwei", context).equals("false")){
							tv_lingzheng.setText(item.getSub_uname());
							if (tv_lingzheng.getText().toString()
									.equals(item.getUnit_name())) {
								// Main-unit ladder for a quantity of 1; it runs only when both
								// unit names are the same text.
								if (item.getA_q() <= num2
										&& num2 < item.getB_q()
										&& item.getB_q() != 0
										&& item.getA_p() != 0.0) {
									tv_heji.setText(df.format(Double
											.parseDouble("" + num2
													* (item.getA_p() / 100.0))));
									tv_pifajia.setText("" + item.getA_p() / 100.0);
								} else if (item.getA_q() < num2
										&& item.getB_q() == 0
										&& item.getA_p() != 0.0) {
									tv_heji.setText(df.format(Double
											.parseDouble("" + num2
													* (item.getA_p() / 100.0))));
									tv_pifajia.setText("" + item.getA_p() / 100.0);
								} else if (item.getB_q() != 0
										&& item.getB_q() <= num2
										&& num2 < item.getC_q()
										&& item.getC_q() != 0
										&& item.getB_p() != 0.0) {
									double price = item.getB_p();
									tv_heji.setText(df.format(Double.parseDouble(""
											+ num2 * (price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getB_q() != 0
										&& item.getB_q() <= num2
										&& item.getC_q() == 0
										&& item.getB_p() != 0.0) {
									double price = item.getB_p();
									tv_heji.setText(df.format(Double.parseDouble(""
											+ num2 * (price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getC_q() != 0
										&& item.getC_q() <= num2
										&& num2 < item.getD_q()
										&& item.getD_q() != 0
										&& item.getC_p() != 0.0) {
									double price = item.getC_p();
									tv_heji.setText(df.format(Double.parseDouble(""
											+ num2 * (price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getC_q() != 0
										&& item.getC_q() <= num2
										&& item.getD_q() == 0
										&& item.getC_p() != 0.0) {
									double price = item.getC_p();
									tv_heji.setText(df.format(Double.parseDouble(""
											+ num2 * (price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else if (item.getD_q() != 0
										&& item.getD_q() <= num2
										&& item.getD_p() != 0.0) {
									double price = item.getD_p();
									tv_heji.setText(df.format(Double.parseDouble(""
											+ num2 * (price / 100.0))));
									tv_pifajia.setText("" + price / 100.0);
								} else {
									tv_heji.setText(df.format(Double
											.parseDouble("" + num2
													* (item.getA_p() / 100.0))));
									tv_pifajia.setText("" + item.getA_p() / 100.0);
								}
							} else if (tv_lingzheng.getText().toString()
									.equals(item.getSub_uname())) {
								tv_pifajia.setText("" + item.getA_p_l() / 100.0);
								tv_heji.setText(df.format(Double
										.parseDouble(""
												+ (item.getA_p_l() / 100.0) * num2)));
							}
						}else{
							tv_pifajia.setText("" + item.getPrice() / 100.0);
							tv_lingzheng.setText(item.getUnit_name());
						}
							// Return quantity watcher. It has no stock preview and prices at the
							// flat A_p or A_p_l, or at the converted price when one is given.
							tv_num.addTextChangedListener(new TextWatcher() {

								@Override
								public void onTextChanged(CharSequence arg0,
										int arg1, int arg2, int arg3) {
								}

								@Override
								public void beforeTextChanged(CharSequence s,
										int start, int count, int after) {
								}

								@Override
								public void afterTextChanged(Editable s) {

									if (tv_num.getText().toString()
											.length() > 0) {
										
										//不能输入小数点
										if(tv_num.getText().toString().contains(".")){
											Toast.makeText(context, context.getString(R.string.请输入整数), Toast.LENGTH_SHORT).show();
										}else{
											num2 = Integer.parseInt(tv_num
													.getText().toString());
											tv_tuihuosum.setText("" + num2);
		
											// A filled converted price wins, and a failed parse
											// keeps the previous total.
											if (tv_zhesuan.getText().toString()
													.length() > 0) {
												num2 = Integer.parseInt(tv_num
														.getText().toString());
		
												try {
													tv_heji.setText(""
															+ df.format(Double.parseDouble(tv_zhesuan
																	.getText()
																	.toString()) * num2));
												} catch (Exception e) {
												}
											} else if (tv_lingzheng.getText()
													.toString()
													.equals(item.getUnit_name())) {
												// An empty converted price in the main unit totals
												// A_p / 100 * qty.
												tv_heji.setText(""
														+ df.format(Double.parseDouble(""
																+ item.getA_p() / 100.0 * num2)));
		
											} else if (tv_lingzheng.getText()
													.toString()
													.equals(item.getSub_uname())) {
												tv_heji.setText(""
														+ df.format(Double
																.parseDouble(""
																		+ (item.getA_p_l() / 100.0)
																		* num2)));
											}
										}

									} else {
										// An empty field shows the count as 0 and the total as the
										// unformatted "0.0".
										tv_tuihuosum.setText("" + 0);
										tv_heji.setText("0.0");
									}

								}
							});
		
							// Converted-price watcher for returns: the converted price times num2,
							// or the flat unit price times num2 when cleared.
							tv_zhesuan.addTextChangedListener(new TextWatcher() {
		
								@Override
								public void onTextChanged(CharSequence arg0,
										int arg1, int arg2, int arg3) {
								}
		
								@Override
								public void beforeTextChanged(CharSequence s,
										int start, int count, int after) {
								}
		
								@Override
								public void afterTextChanged(Editable s) {
		
									if (tv_zhesuan.getText().toString()
											.length() > 0) {
		
										try {
											tv_heji.setText(""
													+ df.format(Double
															.parseDouble(tv_zhesuan
																	.getText()
																	.toString())
															* num2));
										} catch (Exception e) {
										}
									} else if (tv_lingzheng.getText().toString()
											.equals(item.getUnit_name())) {
		
										tv_heji.setText(""
												+ df.format(Double
														.parseDouble(""
																+ item.getA_p() / 100.0
																* num2)));
		
									} else if (tv_lingzheng.getText().toString()
											.equals(item.getSub_uname())) {
		
										tv_heji.setText(""
												+ df.format(Double
														.parseDouble(""
																+ (item.getA_p_l() / 100.0)
																* num2)));
									}
		
								}
							});
		
							// Fires the quantity watcher with 1, which sets num2 and the first
							// total.
							tv_num.setText("1");
							tv_tuihuosum.setText("1");
		
							// Return unit toggle: both directions reset the quantity to 1.
							ll_lingzheng.setOnClickListener(new OnClickListener() {
		
								@Override
								public void onClick(View arg0) {
									Log.i("", "" + tv_lingzheng.getText().toString());
									if (item.getDim_ratio() == 1) {
										Toast.makeText(context, context.getString(R.string.此商品无零售), Toast.LENGTH_SHORT).show();
									} else {
										if (tv_lingzheng.getText().toString()
												.equals(item.getUnit_name())) {// 批发单位
											if (tv_zhesuan.length() > 0) {
												tv_heji.setText(""
														+ df.format(Double
																.parseDouble(""
																		+ (tv_zhesuan
																				.getText()
																				.toString()))));
		
												tv_lingzheng.setText(item
														.getSub_uname());
												tv_pifajia.setText(""
														+ item.getA_p_l() / 100.0);
												tv_num.setText("1");
												tv_tuihuosum.setText("1");
												num2 = 1;
												
											} else {
												tv_lingzheng.setText(item
														.getSub_uname());
												tv_pifajia.setText(""
														+ item.getA_p_l() / 100.0);
												tv_num.setText("1");
												tv_tuihuosum.setText("1");
												// This total is written unformatted; for example,
												// A_p_l 60 shows "0.6".
												tv_heji.setText(""
														+ (item.getA_p_l()) / 100.0);
												num2 = 1;
												
											}
			
										} else if (tv_lingzheng.getText().toString()
												.equals(item.getSub_uname())) {// 当前是零售
											if (tv_zhesuan.length() > 0) {
												tv_heji.setText(""
														+ df.format(Double
																.parseDouble(tv_zhesuan
																		.getText()
																		.toString())));
												tv_lingzheng
														.setText(item.getUnit_name());
												tv_pifajia.setText(""
														+ item.getA_p_l() / 100.0);
												tv_num.setText("1");
												tv_tuihuosum.setText("1");
												num2 = 1;
											} else {
												tv_lingzheng
														.setText(item.getUnit_name());
												tv_pifajia.setText(""
														+ item.getA_p() / 100.0);
												tv_num.setText("1");
												tv_tuihuosum.setText("1");
												// With a quantity of 1, the total still uses A_p
												// times A_q; for example, 500 and 3 give 15.00.
												tv_heji.setText(""
														+ df.format((item.getA_p() * item
																.getA_q()) / 100.0));
	
												num2 = 1;
											}
										}
									}
		
								}
							});

						TextView tv_guige = (TextView) view
								.findViewById(R.id.tv_guige);
						tv_guige.setText(ad_gg+"："+item.getSku_vname());
						TextView tv_nametui = (TextView) view
								.findViewById(R.id.tv_nametui);
						tv_nametui.setText(item.getGoods_name());
						tv_nametui.setTypeface(Typeface.DEFAULT_BOLD);// 字体加粗显示
						final ImageView iv_imgtui = (ImageView) view
								.findViewById(R.id.iv_imgtui);
						iv_imgtui.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent iphoto=new Intent(context,PhoteView2Aty.class);
								iphoto.putExtra("path","http://img.shop.example"+item.getImage_path());
								context.startActivity(iphoto);
							}
						});
						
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
						// Return minus button: the floor is 1 in both units; without a converted
						// price the total is the flat unit price times the quantity.
						iv_reduce.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Return-mode buttons change the background resource rather than
								// the image.
								iv_reduce.setBackgroundResource(R.drawable.jianlv);
								// 退货数量减少-1
								if (tv_lingzheng.getText().toString()
										.equals(item.getUnit_name())) {

									if (num2 <= 1) {
										showToast(context.getString(R.string.数量不能小于1));
										iv_reduce.setBackgroundResource(R.drawable.jianhui);
									} else {

										num2--;
										tv_num.setText("" + num2);
										tv_tuihuosum.setText("" + num2);
										
										// An empty converted price prices at A_p; for example,
										// going from 3 to 2 at 500 gives 10.00.
										if( tv_zhesuan.getText().toString().isEmpty()){
											tv_heji.setText(""
													+ df.format(num2
															* (item.getA_p() / 100.0)));
											tv_pifajia.setText("" + (item.getA_p())
													/ 100.0);
										}else{
											double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
											tv_heji.setText(""
													+ df.format(num2 * j));
										}
										
									}

								} else if (tv_lingzheng.getText().toString()
										.equals(item.getSub_uname())) {

									if (num2 <= 1) {
										showToast(context.getString(R.string.数量不能小于1));
									} else {

										num2--;
										tv_num.setText("" + num2);
										tv_tuihuosum.setText("" + num2);
										
										// 设置合计的钱
										if( tv_zhesuan.getText().toString().isEmpty()){
											double price = item.getA_p_l();

											tv_heji.setText(""
													+ df.format(num2
															* (price / 100.0)));
											tv_pifajia.setText("" + price / 100.0);
										}else{
											double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
											tv_heji.setText(""
													+ df.format(num2 * j));
										}


									}
								}

							}
						});
						// Return plus button: it has no upper limit and no stock check.
						iv_increase.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								iv_increase.setBackgroundResource(R.drawable.jialv);
								iv_reduce.setBackgroundResource(R.drawable.jianlv);
								if (tv_lingzheng.getText().toString()
										.equals(item.getUnit_name())) {
									num2++;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									if(tv_zhesuan.getText().toString().isEmpty()){
										
										tv_heji.setText(""
												+ df.format(num2
														* (item.getA_p() / 100.0)));
										tv_pifajia.setText("" + item.getA_p()
												/ 100.0);
									}else{
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
										// With a converted price the total is num2 times that
										// price; for example, 3 × 2.5 = 7.50.
										tv_heji.setText(""+ df.format( (double) num2 * j));
									}

								} else if (tv_lingzheng.getText().toString()
										.equals(item.getSub_uname())) {
									num2++;
									tv_num.setText("" + num2);
									tv_tuihuosum.setText("" + num2);
									if(tv_zhesuan.getText().toString().isEmpty()){
										double price = item.getA_p_l();
										tv_heji.setText(""
												+ df.format(num2
														* (price / 100.0)));
										tv_pifajia.setText("" + price / 100.0);
									}else{
										double j = Double.parseDouble(tv_zhesuan
												.getText().toString());
										tv_heji.setText(""
												+ df.format(num2 * j));
									}

								}

							}
						});
						// Reason text that the checkboxes edit and the confirm handler sends as
						// the reason.
						final EditText et_buchong = (EditText) view
								.findViewById(R.id.et_buchong);
						final CheckBox cb_1 = (CheckBox) view
								.findViewById(R.id.cb_1);
						final CheckBox cb_2 = (CheckBox) view
								.findViewById(R.id.cb_2);
						final CheckBox cb_3 = (CheckBox) view
								.findViewById(R.id.cb_3);
						// Each checked box appends its quoted label: the first reason is bare, and
						// later ones get a leading comma.
						cb_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton btn,
									boolean value) {
								String bzps = context.getString(R.string.包装破损);
								if (value) {
									if (value) {
										if (et_buchong.getText().toString().isEmpty()) {
											et_buchong.append("\""+bzps+"\"");
										} else {
											et_buchong.append(",\""+bzps+"\"");
										}
		
									}
								}else{
									// setText is called between the two replacements, so the
									// second replace reads the text the first one produced.
									String s=et_buchong.getText().toString().replace("\""+bzps+"\"", "");
									et_buchong.setText(s);
									String s1= et_buchong.getText().toString().replace(",\""+bzps+"\"", "");
									et_buchong.setText(s1);
									
									
								}
		
							}
						});
						
						cb_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton btn,
									boolean value) {
								String slwt = context.getString(R.string.质量问题);
								if (value) {//质量问题
									// For example, with labels X and Y checked in that order, the
									// text becomes "X" (quoted) followed by ,"Y".
									if (et_buchong.getText().toString().isEmpty()) {
										et_buchong.append("\""+slwt+"\"");
									} else {
										et_buchong.append(",\""+slwt+"\"");
									}
								}else{//不选取
									// The ",label" form is removed first, then any bare label
									// left in that result.
									String s = et_buchong.getText().toString()
											.replace(",\""+slwt+"\"", "");
									// For example, unchecking Y in the text "X","Y" first leaves
									// "X", and then the bare-form replace finds nothing more.
									String s1 = s
											.replace("\""+slwt+"\"", "");
									// Only the second setText survives, so the text ends up as s1.
									et_buchong.setText(s);
									et_buchong.setText(s1);
									
								}
		
							}
						});
						// Same append and remove pattern as the other reason boxes, using the 临期
						// label.
						cb_3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton btn,
									boolean value) {
								String lq = context.getString(R.string.临期);
								if (value) {//临期
									if (et_buchong.getText().toString().isEmpty()) {
										et_buchong.append("\"" + lq + "\"");
									} else {
										et_buchong.append(",\"" + lq + "\"");
		                            }
								}else{//不选取
									String s = et_buchong.getText().toString()
											.replace(",\""+lq+"\"", "");
									String s1 = s
											.replace("\""+lq+"\"", "");
									et_buchong.setText(s);
									et_buchong.setText(s1);
								}
		
							}
						});
						final TextView tv_sure = (TextView) view
								.findViewById(R.id.tv_sure);
		
						// Created before the confirm listener so that both return paths can
						// dismiss it.
						final AlertDialog dialog = new AlertDialog.Builder(context)
								.create();
		
						// Confirm for returns: 退货 broadcasts the line to the screen; 退货2 returns a
						// Goodslist to the calling activity.
						tv_sure.setOnClickListener(new OnClickListener() {
		
							@Override
							public void onClick(View arg0) {
								if (dingtui.equals("退货")) {
										// Empty text or an exact "0" is refused with a toast.
										if (tv_num.getText().toString()!=null&&tv_num.getText().toString().length()>0&&!tv_num.getText().toString().equals("0")) {
											// TUIZONGJIA carries the total, image path, title,
											// spec, unit, quantity, dimType, sku id under
											// baojiaid, and the reason text.
											Intent in=new Intent("TUIZONGJIA");
											String s=tv_heji.getText().toString();
											double j=Double.parseDouble(s);
											in.putExtra("sumprice",j);
											in.putExtra("url", item.getImage_path());
											in.putExtra("name", item.getTitle_name());
											in.putExtra("guige", item.getSku_vname());
											// When the unit matches either unit name, this pifajia
											// value is replaced below by the raw A_p or A_p_l
											// number.
											in.putExtra("pifajia", tv_pifajia.getText()
													.toString());
									
		
											if (tv_lingzheng.getText().toString()
													.equals(item.getUnit_name())) {
												if (tv_zhesuan.getText().toString()
														.isEmpty()) {
													// When the converted price is empty, zhesuanji is
													// put as the int 0; otherwise it is put as a double.
													in.putExtra("zhesuanji",0);
													in.putExtra("pifajia", item.getA_p());
		
												} else {
													// The converted price is scaled by 100; for example,
													// "3.2" sends about 320.
													double zhesuan = Double.parseDouble(tv_zhesuan
															.getText().toString())* 100;
													in.putExtra("zhesuanji", zhesuan);
													in.putExtra("pifajia", item.getA_p());
		
												}
		
											} else if (tv_lingzheng.getText()
													.toString()
													.equals(item.getSub_uname())) {
												if (tv_zhesuan.getText().toString()
														.isEmpty()) {
													in.putExtra("zhesuanji",0);
													in.putExtra("pifajia", item.getA_p_l());
												} else {
													double zhesuan = Double.parseDouble(tv_zhesuan
															.getText().toString())*100;
													in.putExtra("zhesuanji", zhesuan);
													in.putExtra("pifajia", item.getA_p_l());
												}
											}
		
											in.putExtra("lingzheng", tv_lingzheng.getText()
													.toString());
											in.putExtra("tuinum",
													tv_num.getText().toString());
											if(tv_lingzheng.getText().toString().equals(item.getUnit_name())){
												in.putExtra("dimType","1");
											}else if(tv_lingzheng.getText()
													.toString()
													.equals(item.getSub_uname())){
												in.putExtra("dimType","2");
											}
											in.putExtra("baojiaid", item.getSku_id());
											in.putExtra("reason",
													et_buchong.getText().toString());
											context.sendBroadcast(in);
											dialog.dismiss();
										}else{
											Toast.makeText(context, context.getString(R.string.数量不能为空),
													Toast.LENGTH_SHORT).show();
										}
		
								} else if (dingtui.equals("退货2")) {
									// This Goodslist is returned further down once the quantity
									// check passes.
									Goodslist gl = new Goodslist();
									
									// 退货2 builds the Goodslist in the same way as 选货2, but with
									// the reason text as the remark.
									if (tv_num.getText().toString()!=null&&tv_num.getText().toString().length()>0&&!tv_num.getText().toString().equals("0")) {
										gl.setGoods_id(item.getGoods_id());
										gl.setSku_id(item.getSku_id());
										gl.setGoods_name(item.getGoods_name());
										gl.setBarcode(item.getBarcode());
										gl.setSpec_name(item.getSku_vname());
										gl.setImage_path(item.getImage_path());
										gl.setGcode(item.getGcode());
										// Sku_xname is set from Sku_vname here in every case.
										gl.setSku_xname(item.getSku_vname());
										// The price comes from the shown unit price or the
										// converted price, rounded to whole hundredths.
										if (tv_zhesuan.getText().toString()
												.equals("")) {
											double price = Double
													.parseDouble((tv_pifajia.getText().toString()))
													* 100.0;
											int price_i = (int) Math.round(price);
											gl.setPrice(price_i + "");
											gl.setO_price(price_i + "");
										} else {
											double price_d = Double
													.parseDouble(tv_zhesuan.getText()
															.toString())
													* 100.0;
											int price_i = (int) Math.round(price_d);
											gl.setPrice(price_i + "");
											gl.setO_price(price_i + "");
		
										}
		
										// As in 选货2, the sub-unit name is tested first when
										// setting dim_type.
										if (item.getSub_uname().equals(
												tv_lingzheng.getText().toString())) {
											gl.setDim_type("2");														
										} else if (item.getUnit_name().equals(
												tv_lingzheng.getText().toString())) {
											gl.setDim_type("1");														
										}
										gl.setUnit_name(tv_lingzheng.getText().toString());
										
										gl.setAmount(tv_num.getText().toString());
										gl.setRemark(et_buchong.getText().toString());
										// Sends the line back with result code 2000, dismisses the
										// dialog and finishes the activity.
										Activity activity = (Activity) context;
										Intent ixuanhuo2 = new Intent(activity,
												KucunShangbaoAty.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("bean", gl);
										ixuanhuo2.putExtras(bundle);
										activity.setResult(2000, ixuanhuo2);
										dialog.dismiss();
										activity.finish();
		
									}else{
										Toast.makeText(context, context.getString(R.string.数量不能为空),
												Toast.LENGTH_SHORT).show();
										return;
									}
									
									
									Activity activity = (Activity) context;
									Intent ixuanhuo2 = new Intent(activity,
											GlXzthdAty.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("bean", gl);
									ixuanhuo2.putExtras(bundle);
									activity.setResult(2000, ixuanhuo2);
									dialog.dismiss();
									activity.finish();
								}
		
							}
						});
						// Same bottom-sheet window setup as the order dialogs.
						dialog.show();
						Window window = dialog.getWindow();
						window.setGravity(Gravity.BOTTOM); // 可以指定弹出的位置
						window.getDecorView().setPadding(0, 0, 0, 0);
						WindowManager.LayoutParams lp = window.getAttributes();
						lp.width = WindowManager.LayoutParams.MATCH_PARENT;
						lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
						window.setAttributes(lp);
						dialog.getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
						dialog.getWindow().setContentView(view);
						dialog.setCanceledOnTouchOutside(false);
					}
				}

			});

		} else if (dingtui.equals("换货1")) {
			// 换货1 opens no dialog; a tap broadcasts the item's fields right away.
			vh.tv_renminbi.setTextColor(Color.parseColor("#FF7070"));
			vh.tv_price.setTextColor(Color.parseColor("#FF7070"));
			vh.tv_ding.setBackgroundResource(R.drawable.huanhuoziz);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// HUANHUO extras: image path, title, sku id, Left_qtt as kucun, Left_qtt_p as
					// kuncun_z, A_p, A_p_l, barcode, and both unit names.
					Intent in = new Intent("HUANHUO");
					in.putExtra("url", item.getImage_path());
					in.putExtra("name", item.getTitle_name());
					in.putExtra("baojiaid", item.getSku_id());
					in.putExtra("kucun", item.getLeft_qtt());
					in.putExtra("kuncun_z", item.getLeft_qtt_p());
					in.putExtra("pifajia", item.getA_p());
					in.putExtra("lingshoujia", item.getA_p_l());
					in.putExtra("tiaoma", item.getBarcode());
					in.putExtra("pfdw", item.getUnit_name());
					in.putExtra("lsdw", item.getSub_uname());
					context.sendBroadcast(in);

				}
			});

		} else if (dingtui.equals("换货2")) {
			// 换货2 broadcasts the same fields under HUANHUOTWO, but only when the item has stock.
			vh.tv_renminbi.setTextColor(Color.parseColor("#FF7070"));
			vh.tv_price.setTextColor(Color.parseColor("#FF7070"));
			vh.tv_ding.setBackgroundResource(R.drawable.huanhuoziz);
			// 点击事件
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Only a Left_qtt of exactly 0 is refused with a toast.
					if (item.getLeft_qtt() == 0) {
						Toast.makeText(context, context.getString(R.string.库存不足),
								Toast.LENGTH_SHORT).show();
					} else {
						Intent in = new Intent("HUANHUOTWO");
						in.putExtra("url", item.getImage_path());
						in.putExtra("name", item.getTitle_name());
						in.putExtra("baojiaid", item.getSku_id());
						in.putExtra("kucun", item.getLeft_qtt());
						in.putExtra("kuncun_z", item.getLeft_qtt_p());
						in.putExtra("pifajia", item.getA_p());
						in.putExtra("lingshoujia", item.getA_p_l());
						in.putExtra("tiaoma", item.getBarcode());
						in.putExtra("pfdw", item.getUnit_name());
						in.putExtra("lsdw", item.getSub_uname());
						context.sendBroadcast(in);
					}

				}
			});

		} else if (dingtui.equals("选货")) {
			// 选货 returns the whole bean and ends the screen, and sets no row colors or icons.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The bean is read by position at tap time instead of using the captured item.
					ResultListBean commodity = items.get(position);
					Activity activity = (Activity) context;
					Intent ixuanhuo = new Intent(activity,KucunShangbaoAty.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", commodity);
					ixuanhuo.putExtras(bundle);
					// Result code 1000 separates this return from the 2000 that the dialog flows
					// use.
					activity.setResult(1000, ixuanhuo);
					activity.finish();
				}
			});

		}
		
		// The same view is returned whether it was inflated or recycled, with its listener
		// replaced for this bind.
		return convertView;
	}

	/**
	 * Caches the row views found at inflation so that rebinding skips findViewById.
	 */
	class ViewHolder {
		private TextView tv_name, tv_renminbi, tv_price, tv_num, tv_ding,
				tv_tiaoma, tv_guige, tv_danwei,tv_pinpai;
		private EditText tv_beizu;
		private ImageView iv_img;
	}

}
