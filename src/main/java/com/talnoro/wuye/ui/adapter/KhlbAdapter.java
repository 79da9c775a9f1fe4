/*
 * Lists customers with name, phone and a space-stripped address, and decides what a tap does from
 * the what string given at construction. A null what opens the customer info screen. 一键下单 returns
 * the chosen customer to the calling activity and closes it. 筛选退货单 just closes.
 */
package com.talnoro.wuye.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.SupermarketListBean.Resultlist;
import com.talnoro.wuye.ui.activity.GlKhxxAty;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class KhlbAdapter extends BaseAdapter
{
	private Context context;
	private List<Resultlist> items = null;
	private String what;

	public KhlbAdapter(Context context, String what)
	{
		this.context = context;
		this.what = what;
		items = new ArrayList<Resultlist>();
	}

	/**
	 * Null or empty input clears the current list in place. Otherwise the caller's list is stored,
	 * and addItems then appends to it.
	 */
	public void setItems(List<Resultlist> list)
	{
		if (list == null || list.size() == 0)
		{
			items.clear();
			notifyDataSetChanged();
			return;
		}

		this.items = list;
		notifyDataSetChanged();
	}

	public void addItems(List<Resultlist> items)
	{
		Logger.i("---->>comment goods items:" + items);
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh = null;
		if (convertView == null)
		{
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_khlb, null);
			vh.name = (TextView) convertView.findViewById(R.id.item_gl_kulb_name);
			vh.address = (TextView) convertView.findViewById(R.id.item_gl_kulb_address);
			vh.phone = (TextView) convertView.findViewById(R.id.item_gl_kulb_phone);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}
		final Resultlist item = items.get(position);
		vh.name.setText(item.getCust_name());
		// All spaces are removed, so "a b c" shows as "abc". The address must be non-null.
		vh.address.setText(item.getAddr().replace(" ", ""));
		vh.phone.setText(item.getLink_phone());
		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Any what other than the two handled strings makes the tap do nothing.
				if (what != null)
				{
					if (what.equals("一键下单"))
					{
						Intent yjxd = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("name", what);
						bundle.putString("buyerId", item.getCust_id());
						bundle.putString("cust_name", item.getCust_name());
						yjxd.putExtras(bundle);
						
						// Sets result code 3000 with name, buyerId and cust_name in the extras.
						// Context must be an Activity or this cast throws.
						Activity activity = (Activity) context;
						activity.setResult(3000, yjxd);
						activity.finish();
					}
					else if (what.equals("筛选退货单"))
					{
						// Finishes without setting a result.
						Activity activity = (Activity) context;
						activity.finish();
					}
				}
				else
				{
					// Opens the screen without passing any customer data.
					Intent ii = new Intent(context, GlKhxxAty.class);
					context.startActivity(ii);
				}
			}
		});
		return convertView;
	}

	class ViewHolder
	{
		TextView name;
		TextView address;
		TextView phone;
		TextView price;
	}
}
