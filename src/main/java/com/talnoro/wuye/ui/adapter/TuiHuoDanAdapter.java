/*
 * Binds a list of TuiHuoBean.Resultlist records to rows of one shared layout, drawing them in one
 * of five modes chosen by the num given to the constructor. Callers fill it through setItems,
 * which replaces the list, or addItems, which appends; both trigger a redraw, and getView reads
 * the current list by position. Modes 0 and 1 show the order number, fee and a status label, and
 * open TuihuodanXiangqingAty with the order id. Modes 2 to 4 show the deal number and an unsigned
 * fee with an icon picked by its sign, and open HuanhuoXiangqingAty with the deal id; each mode
 * passes the shown status text as the "mystate" extra.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.bean.TuiHuoBean;
import com.talnoro.wuye.ui.activity.HuanhuoXiangqingAty;
import com.talnoro.wuye.ui.activity.TuihuodanXiangqingAty;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TuiHuoDanAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Display mode, fixed at construction; getView only handles 0 through 4, and for any other
	 * value it clears the status text and leaves the rest of a recycled row as it was.
	 */
	private int num;
	/**
	 * Status text of the most recently bound row, overwritten on every getView call; click
	 * handlers therefore copy it into a per-row final local rather than reading this field when
	 * clicked.
	 */
	private String mystate;
	/**
	 * Starts as an empty ArrayList, but setItems may swap in the caller's own list object.
	 */
	List<TuiHuoBean.Resultlist> list;

	public TuiHuoDanAdapter(Context context, int num) {
		this.num = num;
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<TuiHuoBean.Resultlist>();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	/**
	 * Appends to whatever list is current, which may be the object handed to setItems, so that
	 * caller's list grows as well; arg must not be null, since addAll throws on null.
	 */
	public void addItems(List<TuiHuoBean.Resultlist> arg) {
		Logger.i("---->>comment goods items:" + arg);

		list.addAll(arg);
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input clears the current list in place; otherwise the field takes the caller's
	 * list reference without copying it.
	 */
	public void setItems(List<TuiHuoBean.Resultlist> arg) {
		if (arg == null || arg.size() == 0) {
			list.clear();
			notifyDataSetChanged();
		} else {
			list = arg;
			notifyDataSetChanged();
		}

	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when items are replaced or added.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Views are inflated and looked up only for a fresh row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.dingdan_genzong_layout, null);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
			vh.iv_bu = (ImageView) convertView.findViewById(R.id.huanhuo_bu);
			vh.iv_tui = (ImageView) convertView.findViewById(R.id.huanhuo_tui);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();

		}

		final TuiHuoBean.Resultlist bean = list.get(position);
		// Cleared first because a recycled view would otherwise keep the previous row's status
		// when this row's code matches none of the cases below.
		vh.tv_zhuangtai.setText("");
		String ddje = context.getString(R.string.订单金额);
		String sj = context.getString(R.string.时间);
		if (num == 0) {
			vh.tv_name.setText(bean.getBuyer_name());
			// The fee is held in cents: a getFinal_fee of 1250 is shown as 12.5.
			vh.tv_price.setText(ddje + "："
					+ context.getResources().getString(R.string.钱符号)
					+ bean.getFinal_fee() / 100.0);
			vh.tv_time1.setText(bean.getOrder_no());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// getDd1 must be a decimal string of epoch milliseconds, or Long.parseLong throws
			// NumberFormatException; the pattern is formatted in the device's default time zone.
			String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));// 时间戳转换成时间
			vh.tv_time.setText(sj + ":" + st);
			// Status codes other than 1, 99 and -1 leave the label empty.
			if (bean.getStates() == 1) {
				vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
			} else if (bean.getStates() == 99) {
				vh.tv_zhuangtai.setText(context.getString(R.string.已退货));
			} else if (bean.getStates() == -1) {
				vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
			}
			mystate = vh.tv_zhuangtai.getText().toString();
			// Copied into a final local so each row's listener keeps its own label after later
			// rows overwrite mystate.
			final String itemState = mystate;
			// The listener is replaced on every bind, so a recycled view opens the record it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(context, TuihuodanXiangqingAty.class);
					in.putExtra("orderid", bean.getOrder_id());
					in.putExtra("mystate", itemState);
					context.startActivity(in);
				}
			});
		}
		// A separate if rather than else-if, but num 0 fails this test, so the branches for modes
		// 0 and 1 never both run; both render the same way.
		if (num == 1) {
			vh.tv_name.setText(bean.getBuyer_name());
			vh.tv_price.setText(ddje + "："
					+ context.getResources().getString(R.string.钱符号)
					+ bean.getFinal_fee() / 100.0);
			vh.tv_time1.setText(bean.getOrder_no());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));// 时间戳转换成时间
			vh.tv_time.setText(sj + ":" + st);

			if (bean.getStates() == 1) {
				vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
			} else if (bean.getStates() == 99) {
				vh.tv_zhuangtai.setText(context.getString(R.string.已退货));
			} else if (bean.getStates() == -1) {
				vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
			}
			mystate = vh.tv_zhuangtai.getText().toString();
			final String itemState = mystate;
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(context, TuihuodanXiangqingAty.class);
					in.putExtra("orderid", bean.getOrder_id());
					in.putExtra("mystate", itemState);
					context.startActivity(in);
				}
			});
		} else if (num == 2) {
			vh.tv_name.setText(bean.getBuyer_name());
			// The minus sign is removed for display: -350 becomes -3.5 and then "3.5", and the
			// sign is shown instead by which icon is visible.
			String strmony = String.valueOf(bean.getFinal_fee() / 100.0)
					.replace("-", "");
			vh.tv_price.setText(
					" " + context.getResources().getString(R.string.钱符号)
							+ strmony);
			// Positive shows iv_bu, exactly zero hides both icons, negative shows iv_tui; both
			// visibilities are set every time so a recycled row never keeps a stale icon.
			if (bean.getFinal_fee() / 100.0 > 0.0) {
				vh.iv_bu.setVisibility(View.VISIBLE);
				vh.iv_tui.setVisibility(View.GONE);
			} else if (bean.getFinal_fee() == 0.0) {
				vh.iv_bu.setVisibility(View.GONE);
				vh.iv_tui.setVisibility(View.GONE);
			} else {
				vh.iv_bu.setVisibility(View.GONE);
				vh.iv_tui.setVisibility(View.VISIBLE);
			}
			vh.tv_time1.setText(bean.getDeal_no());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));// 时间戳转换成时间
			vh.tv_time.setText(sj + ":" + st);
			// Mode 2 also labels code 6; codes other than 1, 6, 99 and -1 leave the label empty.
			if (bean.getStates() == 1) {
				vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
			} else if (bean.getStates() == 6) {
				vh.tv_zhuangtai.setText(context.getString(R.string.待发货));
			} else if (bean.getStates() == 99) {
				vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
			} else if (bean.getStates() == -1) {
				vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
			}
			mystate = vh.tv_zhuangtai.getText().toString();
			final String itemState = mystate;
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(context, HuanhuoXiangqingAty.class);
					in.putExtra("orderid", bean.getDeal_id());
					in.putExtra("mystate", itemState);
					context.startActivity(in);
				}
			});
		} else if (num == 3) {
			vh.tv_name.setText(bean.getBuyer_name());
			String strmony = String.valueOf(bean.getFinal_fee() / 100.0)
					.replace("-", "");
			vh.tv_price.setText(
					" " + context.getResources().getString(R.string.钱符号)
							+ strmony);
			if (bean.getFinal_fee() / 100.0 > 0.0) {
				vh.iv_bu.setVisibility(View.VISIBLE);
				vh.iv_tui.setVisibility(View.GONE);
			} else if (bean.getFinal_fee() == 0.0) {
				vh.iv_bu.setVisibility(View.GONE);
				vh.iv_tui.setVisibility(View.GONE);
			} else {
				vh.iv_bu.setVisibility(View.GONE);
				vh.iv_tui.setVisibility(View.VISIBLE);
			}
			vh.tv_time1.setText(bean.getDeal_no());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));// 时间戳转换成时间
			vh.tv_time
					.setText(context.getString(R.string.时间) + ":" + st);
			if (bean.getStates() == 1) {
				vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
			} else if (bean.getStates() == 6) {
				vh.tv_zhuangtai.setText(context.getString(R.string.待发货));
			} else if (bean.getStates() == 99) {
				vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
			}
			mystate = vh.tv_zhuangtai.getText().toString();
			final String itemState = mystate;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(context, HuanhuoXiangqingAty.class);
					in.putExtra("orderid", bean.getDeal_id());
					in.putExtra("mystate", itemState);
					context.startActivity(in);
				}
			});
		} else if (num == 4) {
			vh.tv_name.setText(bean.getBuyer_name());
			String strmony = String.valueOf(bean.getFinal_fee() / 100.0)
					.replace("-", "");
			vh.tv_price.setText(
					" " + context.getResources().getString(R.string.钱符号)
							+ strmony);
			if (bean.getFinal_fee() / 100.0 > 0.0) {
				vh.iv_bu.setVisibility(View.VISIBLE);
				vh.iv_tui.setVisibility(View.GONE);
			} else if (bean.getFinal_fee() == 0.0) {
				vh.iv_bu.setVisibility(View.GONE);
				vh.iv_tui.setVisibility(View.GONE);
			} else {
				vh.iv_bu.setVisibility(View.GONE);
				vh.iv_tui.setVisibility(View.VISIBLE);
			}
			vh.tv_time1.setText(bean.getDeal_no());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));// 时间戳转换成时间
			vh.tv_time.setText(sj + ":" + st);
			if (bean.getStates() == 1) {
				vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
			} else if (bean.getStates() == 6) {
				vh.tv_zhuangtai.setText(context.getString(R.string.待处理));
			} else if (bean.getStates() == 99) {
				vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
			}
			mystate = vh.tv_zhuangtai.getText().toString();
			final String itemState = mystate;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(context, HuanhuoXiangqingAty.class);
					in.putExtra("orderid", bean.getDeal_id());
					in.putExtra("mystate", itemState);
					context.startActivity(in);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the looked-up views of one inflated row, stored as that row's tag.
	 */
	class ViewHolder {
		private TextView tv_name, tv_time1, tv_time, tv_price, tv_zhuangtai;
		private ImageView iv_tui, iv_bu;
	}
}
