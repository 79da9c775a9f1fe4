/*
 * Binds a list of goods beans to ListView rows, with the text lines and the tap target chosen by
 * the mode string str_nali given at construction. setItems and addItems fill the list and call
 * notifyDataSetChanged. getView then reuses one ViewHolder per recycled row and sets the picture,
 * the price or stock lines for the mode, the name and spec lines according to islingshou, and a
 * fresh click listener for the item now in that row.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.ui.activity.GlKcmxAty;
import com.talnoro.wuye.ui.activity.GlSpxxAty;
import com.talnoro.wuye.ui.activity.LsKcmxAty;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class GlsplbAdapter extends BaseAdapter
{
	Context context;
	/**
	 * Starts as an empty list owned by the adapter. setItems with a non-empty list replaces it
	 * with the caller's own list, so later addItems calls append into that caller list.
	 */
	private List<ResultListBean> items = null;
	String str_nali;
	String yw_tp;
	private boolean islingshou = false;

	public GlsplbAdapter(Context context, String str_nali)
	{
		this.context = context;
		this.str_nali = str_nali;

		items = new ArrayList<ResultListBean>();

		// Read only once here, so a later change to this shared setting shows only in an adapter
		// built afterwards.
		yw_tp = SharedTools.getShared("管理图片", context);

	}

	public boolean islingshou()
	{
		return islingshou;
	}

	/**
	 * Affects the name, the spec and the kccx tap target. No notifyDataSetChanged is called, so
	 * rows already on screen change only when they are next bound.
	 */
	public void setIslingshou(boolean islingshou)
	{
		this.islingshou = islingshou;
	}

	@Override
	public int getCount() {
		return items.size();
	}


	public Object getItem(int position) {
		return items.get(position);
	}


	public long getItemId(int position) {
		return position;
	}

	public void addItems(List<ResultListBean> items)
	{
		Logger.i("---->>comment goods items:" + items);
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setItems(List<ResultListBean> items)
	{
		// A null or empty argument clears the current list in place instead of storing it, so
		// items is never null. If the caller's list is held at that point, the caller's list is
		// emptied too.
		if (items == null || items.size() == 0)
		{
			this.items.clear();;
			notifyDataSetChanged();
			return;
		}

		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gl_splb, null);
			vh.iv = (ImageView) convertView.findViewById(R.id.item_gl_splb_iv);
			vh.name = (TextView) convertView.findViewById(R.id.item_gl_splb_name);
			vh.guige = (TextView) convertView.findViewById(R.id.item_gl_splb_guige);
			vh.jiage = (TextView) convertView.findViewById(R.id.item_gl_splb_jiage);
			vh.kucun = (TextView) convertView.findViewById(R.id.item_gl_splb_kucun);
			vh.pdz = (TextView) convertView.findViewById(R.id.pdz_tv);
			vh.hh_tv = (TextView) convertView.findViewById(R.id.hh_tv);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}
		// Captured as final so the listener made below refers to this position's bean even after
		// the row view is recycled.
		final ResultListBean item = items.get(position);
		// Resetting to the placeholder first stops a recycled row from showing the previous item's
		// picture.
		vh.iv.setImageResource(R.drawable.morentupian);

		if (yw_tp.equals("true"))
		{
			vh.iv.setVisibility(View.VISIBLE);
			// A path that is null or only spaces counts as missing; for example "  " becomes ""
			// once the spaces are removed.
			if (item.getImage_path() == null || item.getImage_path().replace(" ", "").equals(""))
			{
				vh.iv.setImageResource(R.drawable.morentupian);
				vh.iv.clearColorFilter();
				// State "5" dims the placeholder by alpha, while a loaded image is greyed by
				// colour filter. Each branch resets the other's effect, so a recycled row does
				// not keep an alpha or filter from an earlier item.
				if (item.getStates().equals("5"))
				{

					vh.iv.setAlpha(0.5f);
					vh.pdz.setVisibility(View.VISIBLE);
					vh.pdz.setTextColor(Color.BLACK);
				}
				else
				{
					vh.iv.setAlpha(1.0f);
					vh.pdz.setVisibility(View.GONE);
				}

			}
			else
			{
				// The relative path is appended to a fixed host. Alpha is reset because the
				// placeholder branch may have left 0.5 on this recycled view.
				FinalImageLoader.getInstance().loadImage("http://img.shop.example" + item.getImage_path(), vh.iv);
				vh.iv.setAlpha(1.0f);
				if (item.getStates().equals("5"))
				{
					// 设置照片灰色
					vh.iv.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
					vh.pdz.setVisibility(View.VISIBLE);
				}
				else
				{
					vh.iv.clearColorFilter();
					vh.pdz.setVisibility(View.GONE);
				}

			}
		}
		else
		{
			vh.iv.setVisibility(View.GONE);
		}

		final String dw = context.getString(R.string.单位);
		String kc = context.getString(R.string.库存);
		String jg = context.getString(R.string.价格);
		String gg = context.getString(R.string.规格);
		String bh = context.getString(R.string.编号);

		// In kccx mode the price line shows units. Main unit "box" with sub unit "pc" shows
		// "box/pc" and stock left_qtt_p/left_qtt. Matching units with ratio 1 show one unit and
		// left_qtt_p only.
		if (str_nali.equals("kccx"))
		{
			if (item.getUnit_name().equals(item.getSub_uname()) && item.getDim_ratio() == 1)
			{
				vh.jiage.setText(dw + "：" + item.getUnit_name());
				vh.kucun.setText(kc + "：" + item.getLeft_qtt_p());
			}
			else
			{
				vh.jiage.setText(dw + "：" + item.getUnit_name() + "/" + item.getSub_uname());
				vh.kucun.setText(kc + "：" + item.getLeft_qtt_p() + "/" + item.getLeft_qtt());
			}
		}
		else
		{
			// 首页推荐 rows leave the price and stock views untouched.
			if (str_nali.equals("首页推荐"))
			{
			}
			else
			{
				vh.kucun.setText(kc + "：" + item.getLeft_qtt_p());

				// a_p is divided by 100.0, so 1250 shows as 12.5 after the currency symbol,
				// followed by the unit name.
				vh.jiage.setText(jg + "：" + context.getResources().getString(R.string.钱符号) + (item.getA_p() / 100.0) + "/" + item.getUnit_name());
			}
		}

		if (islingshou)
		{
			vh.name.setText(item.getGoods_name() + " " +item.getSku_vname());
			// The spec line falls back to sku_vname when sku_xname is null or empty, so this mode
			// always shows it.
			if (item.getSku_xname() != null && !item.getSku_xname().equals(""))
			{
				vh.guige.setVisibility(View.VISIBLE);
				vh.guige.setText(gg + "：" + item.getSku_xname());
			}
			else
			{
				vh.guige.setVisibility(View.VISIBLE);
				vh.guige.setText(gg + "：" + item.getSku_vname());
			}
		}
		else
		{
			vh.name.setText(item.getGoods_name());
			vh.guige.setText(gg + "：" + item.getSku_vname());
		}


		// Which activity opens depends on str_nali; modes other than splb, kccx and glsplb ignore
		// the tap.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (str_nali.equals("splb"))
				{
					Intent i_xx = new Intent(context, GlSpxxAty.class);
					i_xx.putExtra("sku_id", item.getSku_id());
					i_xx.putExtra("from",str_nali);
					context.startActivity(i_xx);
				}
				else if (str_nali.equals("kccx"))
				{
					if (islingshou)
					{
						Intent i_mx = new Intent(context, LsKcmxAty.class);
						i_mx.putExtra("sku_id", item.getSku_id());
						context.startActivity(i_mx);
					}
					else
					{
						Intent i_mx = new Intent(context, GlKcmxAty.class);
						i_mx.putExtra("sku_id", item.getSku_id());
						context.startActivity(i_mx);
					}
				}
				else if (str_nali.equals("glsplb"))
				{
					Intent i_xx = new Intent(context, GlSpxxAty.class);
					i_xx.putExtra("sku_id", item.getSku_id());
					i_xx.putExtra("from",str_nali);
					i_xx.putExtra("islingshou",islingshou);
					context.startActivity(i_xx);
				}
				else if (str_nali.equals("首页推荐"))
				{

				}
			}
		});

		// Visibility is set in both branches so a recycled row never keeps the previous item's
		// code line.
		if (item.getGcode() != null && !item.getGcode().equals(""))
		{
			vh.hh_tv.setVisibility(View.VISIBLE);
			vh.hh_tv.setText(bh+"："+item.getGcode());
		}
		else
		{
			vh.hh_tv.setVisibility(View.GONE);
		}

		return convertView;
	}


	/**
	 * Child views found once at inflation and stored as the row's tag.
	 */
	class ViewHolder {
		ImageView iv;
		TextView name;
		TextView jiage;
		TextView guige;
		TextView kucun;
		TextView hh_tv;
		TextView pdz;
	}
}
