/*
 * Binds a list of Goodslist entries, in list order, to rows of the item_skqr layout. Each row
 * shows the goods name with its spec, the amount, a unit price and a line total, and starts an
 * image load for the entry's image path.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.list.Goodslist;
import com.xiao.xiao.R;

import java.util.List;

public class SkqrAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Kept as the caller's list object, so the rows reflect that list as it stands when the widget
	 * refreshes.
	 */
	private List<Goodslist>items;

	public SkqrAdapter(Context context, List<Goodslist> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		if(view == null){
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_skqr, null);
			vh.name = (TextView) view.findViewById(R.id.item_skqr_name_tv);
			vh.num = (TextView) view.findViewById(R.id.item_skqr_num_tv);
			vh.unit_price = (TextView) view.findViewById(R.id.item_skqr_danjia_tv);
			vh.price = (TextView) view.findViewById(R.id.item_skqr_price_tv);
			vh.iv = (ImageView) view.findViewById(R.id.item_skqr_iv);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		// Sets the placeholder first so that a recycled row does not keep the previous entry's
		// image while the new one loads.
		vh.iv.setImageResource(R.drawable.picture_1);
		FinalImageLoader.getInstance().loadImage("http://img.example"+items.get(i).getImage_path(),vh.iv);
		vh.name.setText(items.get(i).getGoods_name()+"   "+items.get(i).getSpec_name());
		vh.num.setText("X"+items.get(i).getAmount());
		// The price string is in hundredths, so dividing by 100 gives the shown value; for
		// example, "1250" becomes 12.5, and the unit name follows it.
		vh.unit_price.setText("单价：$"+(Double.parseDouble(items.get(i).getPrice())/100)+items.get(i).getUnit_name());
		// The line total is the unit price times the amount; for example, "1250" and "3" give
		// 37.5. A price or amount that is not numeric throws NumberFormatException.
		vh.price.setText("$"+Double.parseDouble(items.get(i).getPrice())/100*(Integer.parseInt(items.get(i).getAmount())));
		return view;
	}

	private class ViewHolder{
		TextView name;
		TextView num;
		TextView unit_price;
		TextView price;
		ImageView iv;
	}
}
