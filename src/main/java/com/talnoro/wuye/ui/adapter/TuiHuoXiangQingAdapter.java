/*
 * Read-only list of Items from a TuiHuoXiangQingBean, each row showing an image, goods name,
 * price, quantity, total and reason. It holds no list at first, so it shows zero rows until
 * setItems receives a non-empty list, which it then keeps by reference.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.bean.TuiHuoXiangQingBean.Data.Items;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.xiao.xiao.R;

import java.util.List;

public class TuiHuoXiangQingAdapter extends BaseAdapter {
	/**
	 * Null until the first non-empty setItems; getCount treats null as zero rows.
	 */
	List<Items> list=null;
	private Context context;
	private LayoutInflater inflater;

	public TuiHuoXiangQingAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Null or empty input keeps whatever list is already held and only redraws.
	 */
	public void setItems(List<Items> arg) {
		if (arg == null||arg.size()==0) {
			notifyDataSetChanged();
		} else {
			this.list = arg;
			notifyDataSetChanged();
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.tuihuoxiangqing_adapter_layout, null);
			vh.dishImg = (ImageView) convertView.findViewById(R.id.iv_dish_img);
			vh.dishName = (TextView) convertView.findViewById(R.id.tv_dish_name);

			vh.tv_pifajia = (TextView) convertView.findViewById(R.id.tv_pifajia);
			vh.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
			vh.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
			vh.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final Items bean = list.get(position);

		// A null or empty path shows the default drawable; otherwise the path is appended to a
		// fixed host prefix.
		if (!TextUtils.isEmpty(bean.getImage_path())) {
			FinalImageLoader.getInstance().loadImage(
					"http://img.example" + bean.getImage_path(),
					vh.dishImg);
		} else {
			vh.dishImg.setImageResource(R.drawable.morentupian);
		}

		vh.dishName.setText(bean.getGoods_name());
        // getPrice is shown as returned, while getTotal_fee is parsed and divided by 100, so
        // "4800" appears as 48.0; a non-numeric total throws NumberFormatException.
        vh.tv_pifajia.setText("退货单价   $"+bean.getPrice());
        vh.tv_jine.setText("退货合计  $"+Double.parseDouble(bean.getTotal_fee())/100.0+"");
        vh.tv_shuliang.setText("数量 ："+bean.getAmount());
        vh.tv_reason.setText("原因    "+bean.getReason());
		return convertView;
	}

	class ViewHolder {
		private ImageView dishImg;
		private TextView dishName, tv_pifajia, tv_shuliang,
				tv_jine, tv_reason;

		private TextView tv_dishes_num;
	}

}
