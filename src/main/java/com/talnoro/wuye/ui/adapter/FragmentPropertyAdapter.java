/*
 * Binds customer rows that show an avatar, name, type, and either an order count or a distance,
 * and turns taps into launches of ProductActivity or StoresDetailsActivity. Callers feed rows
 * through setItems or addItems and pass coordinates and address through the two setData overloads.
 * setMingChen chooses the row-tap behaviour and a highlighted position. These values are read only
 * when a tap happens, so any not yet set are sent as null or 0. Each getView rebinds every view
 * and listener because rows are recycled.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.SupermarketListBean;
import com.talnoro.wuye.bean.SupermarketListBean.Resultlist;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.ui.activity.ProductActivity;
import com.talnoro.wuye.ui.activity.StoresDetailsActivity;
import com.talnoro.wuye.ui.widget.CircleImg;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentPropertyAdapter extends BaseAdapter {
	Gson gson = new Gson();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Highlighted position, set by setMingChen or by a mode-1 row tap.
	 */
	int i = -1;
	/**
	 * Sent as the "lon", "lat" and "sion" extras of the details screen; null until setData.
	 */
	String jd, wd, sion;
	/**
	 * Row-tap mode: 1, 2 or 3 open the details screen, and any other value makes a row tap do
	 * nothing.
	 */
	int mingzi;
	String nameString;
	String adrr;
	private List<Resultlist> items = null;

	public FragmentPropertyAdapter() {
		
	}

	public FragmentPropertyAdapter(Context context) {
		this.context = context;
		items = new ArrayList<SupermarketListBean.Resultlist>();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Zero when the list was never created by the Context constructor.
	 */
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public void setItems(List<Resultlist> resultlists) {
		if (resultlists == null || resultlists.size() == 0) {
			items.clear();
			notifyDataSetChanged();
		} else {
			items = resultlists;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends to the current list, which after setItems may be the caller's own list; a null
	 * argument throws from addAll.
	 */
	public void addItems(List<Resultlist> resultlists) {
		Logger.i("---->>comment goods items:" + resultlists);
		items.addAll(resultlists);
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setData(String jd, String wd, String sion, int j) {
		this.jd = jd;
		this.sion = sion;
		this.wd = wd;
	}

	/**
	 * Address sent as the "s2" extra of the details screen.
	 */
	public void setData(String adrr) {
		this.adrr = adrr;
	}

	/**
	 * Sets the tap mode and the highlighted position together.
	 */
	public void setMingChen(int mingzi, int i) {
		this.mingzi = mingzi;
		this.i = i;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_property_adapter_layout, null);
			viewHolder.iv_shangjia = (CircleImg) convertView
					.findViewById(R.id.iv_shangjia);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			viewHolder.tv_leixing = (TextView) convertView
					.findViewById(R.id.tv_leixing);
			viewHolder.tv_dinghuo = (TextView) convertView
					.findViewById(R.id.tv_dinghuo);
			viewHolder.tv_tuihuanhuo = (TextView) convertView
					.findViewById(R.id.tv_tuihuanhuo);
			viewHolder.tv_baifang = (TextView) convertView
					.findViewById(R.id.tv_baifang);
			viewHolder.ll_yingcang = (LinearLayout) convertView
					.findViewById(R.id.ll_yingcang);
			viewHolder.tv_juli = (TextView) convertView
					.findViewById(R.id.tv_juli_1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is applied first so a recycled row does not keep the previous customer's
		// avatar when this customer has none or the load is still pending.
		viewHolder.iv_shangjia.setTag("imageUrl");
		viewHolder.iv_shangjia.setImageResource(R.drawable.wuchaoshi);
		// nameString ends up holding the name of the most recently bound row, not of any tapped
		// row.
		final Resultlist item = items.get(position);
		nameString = item.getCust_name();
		if (!TextUtils.isEmpty(item.getAvatar_paths())
				&& viewHolder.iv_shangjia.getTag() != null
				&& viewHolder.iv_shangjia.getTag().equals("imageUrl")) {
			// The avatar path is appended to a fixed host to form the image URL.
			FinalImageLoader.getInstance().loadImage(
					"http://img.example" + item.getAvatar_paths(),
					viewHolder.iv_shangjia);
		} else {
			viewHolder.iv_shangjia.setImageResource(R.drawable.wuchaoshi);
		}
		viewHolder.tv_name.setText(item.getCust_name());
		if (item.getCust_type_name() != null
				&& item.getCust_type_name().length() > 0) {
			viewHolder.tv_leixing.setText(item.getCust_type_name());
			viewHolder.tv_leixing.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_leixing.setText(context.getString(R.string.暂无类别));
			// Hidden when the type is empty; the branch above shows it again when a recycled row
			// is reused for a customer that has a type.
			viewHolder.tv_leixing.setVisibility(View.GONE);
		}
		// The count text joins two string resources around N1.
		viewHolder.tv_num.setText(context.getString(R.string.已订)
				+ item.getN1() + context.getString(R.string.单));
		// With no distance text, the distance view is INVISIBLE so it keeps its space and the
		// count shows; with one, the count is GONE.
		if (item.getApart_cn() == null) {
			viewHolder.tv_juli.setVisibility(View.INVISIBLE);
			viewHolder.tv_num.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_juli.setText(context.getString(R.string.距)
					+ item.getApart_cn());
			viewHolder.tv_juli.setVisibility(View.VISIBLE);
			viewHolder.tv_num.setVisibility(View.GONE);
		}
		// The button's current label is read at bind time and sent as "dingtui"; the two product
		// buttons differ only in this value.
		final String tuihuanText = viewHolder.tv_tuihuanhuo.getText()
				.toString();
		viewHolder.tv_tuihuanhuo.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						ProductActivity.class);
				intent.putExtra("id", item.getCust_id());
				intent.putExtra("dingtui", tuihuanText);
				context.startActivity(intent);
			}
		});
		final String baifangText = viewHolder.tv_baifang.getText()
				.toString();
		viewHolder.tv_baifang.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						ProductActivity.class);
				intent.putExtra("id", item.getCust_id());
				intent.putExtra("dingtui", baifangText);
				context.startActivity(intent);
			}
		});
		// Sends the same extras as a mode-1 row tap but leaves the highlighted position unchanged.
		viewHolder.tv_dinghuo.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent in = new Intent(context,
						StoresDetailsActivity.class);
				in.putExtra("buyer_id", item.getCust_id());
				in.putExtra("lon", jd);
				in.putExtra("lat", wd);
				in.putExtra("s2", adrr);
				in.putExtra("sion", sion);
				in.putExtra("nalide", "签到");
				in.putExtra("qiandao", String.valueOf(item.getApart()));
				in.putExtra("name", String.valueOf(item.getCust_name()));
				Log.i("---++-->", "" + item.getApart());
				context.startActivity(in);
			}
		});
		// Both branches hide the panel.
		if (i == position) {
			viewHolder.ll_yingcang.setVisibility(View.GONE);
		} else {
			viewHolder.ll_yingcang.setVisibility(View.GONE);
		}
		// Mode 1 stores the position, redraws, and opens details with "签到" plus apart as
		// "qiandao"; modes 2 and 3 build the same intent with "自营" and no "qiandao".
		convertView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (mingzi == 1) {
					i = position;
					notifyDataSetChanged();
					Intent in = new Intent(context,
							StoresDetailsActivity.class);
					in.putExtra("buyer_id", item.getCust_id());
					in.putExtra("lon", jd);
					in.putExtra("lat", wd);
					in.putExtra("s2", adrr);
					in.putExtra("sion", sion);
					in.putExtra("nalide", "签到");
					in.putExtra("qiandao", String.valueOf(item.getApart()));
					in.putExtra("name", String.valueOf(item.getCust_name()));
					Log.i("---++-->", "" + item.getApart());
					context.startActivity(in);
				} else if (mingzi == 2) {
					Intent in = new Intent(context,
							StoresDetailsActivity.class);
					in.putExtra("buyer_id", item.getCust_id());
					in.putExtra("lon", jd);
					in.putExtra("lat", wd);
					in.putExtra("s2", adrr);
					in.putExtra("sion", sion);
					in.putExtra("nalide", "自营");
					in.putExtra("name", String.valueOf(item.getCust_name()));
					context.startActivity(in);
					notifyDataSetChanged();
				} else if (mingzi == 3) {

					Intent in = new Intent(context,
							StoresDetailsActivity.class);
					in.putExtra("buyer_id", item.getCust_id());
					in.putExtra("lon", jd);
					in.putExtra("lat", wd);
					in.putExtra("s2", adrr);
					in.putExtra("sion", sion);
					in.putExtra("nalide", "自营");
					in.putExtra("name", String.valueOf(item.getCust_name()));
					context.startActivity(in);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	/**
	 * Cached in the row tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		private LinearLayout ll_yingcang;
		private CircleImg iv_shangjia;
		private TextView tv_name;
		private TextView tv_num;
		private TextView tv_leixing;
		private TextView tv_juli;
		private TextView tv_dinghuo;
		private TextView tv_tuihuanhuo;
		private TextView tv_baifang;
	}
}
