/*
 * Shows a list of TuiHuoQingDanBean items with image, name, unit price, quantity, amount and an
 * optional reason, and reports delete requests by broadcast. The list is the one given to the
 * constructor, or a later non-empty setItems, held by reference. Deleting a row, either by swiping
 * in the SlideCutListView or by tapping its delete icon, sends an Intent with action TUIUOSHANCHU
 * carrying the position, the item's baojiaid and its danprice; the adapter itself never changes
 * its list.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoro.wuye.MyView.SlideCutListView;
import com.talnoro.wuye.bean.TuiHuoQingDanBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.xiao.xiao.R;

import java.util.List;

public class TuiHuoQingDanAdapter extends BaseAdapter {
	List<TuiHuoQingDanBean> list=null;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * List view whose swipe-to-remove callback this adapter installs from getView.
	 */
	private SlideCutListView slv;

	public TuiHuoQingDanAdapter(Context context,
			List<TuiHuoQingDanBean> tmpbaojiabeans, SlideCutListView slv) {
		this.slv = slv;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = tmpbaojiabeans;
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
	 * Null or empty input keeps the current list and only redraws; a non-empty list replaces it by
	 * reference.
	 */
	public void setItems(List<TuiHuoQingDanBean> arg) {
		if (arg == null||arg.size()==0) {
			notifyDataSetChanged();
		} else {
			this.list = arg;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.tuihuoqingdan_adapter_layout, null);
			vh.dishImg = (ImageView) convertView.findViewById(R.id.iv_dish_img);
			vh.dishName = (TextView) convertView.findViewById(R.id.tv_dish_name);

			vh.tv_pifajia = (TextView) convertView.findViewById(R.id.tv_pifajia);
			vh.tv_zhesuanjia = (TextView) convertView.findViewById(R.id.tv_zhesuanjia);
			vh.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
			vh.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
			vh.beizhu = (TextView) convertView.findViewById(R.id.tv_beizhu);
			vh.ll_beizhu=(LinearLayout) convertView.findViewById(R.id.ll_beizhu);

			vh.tv_shanchu = (ImageView) convertView.findViewById(R.id.tv_shanchu);

			// Installed each time a new row view is inflated, each call replacing the previous
			// listener; it reads the list field at swipe time, so it uses whatever list is current
			// and the swiped position must be within it.
			slv.setRemoveListener(new SlideCutListView.RemoveListener() {
				public void removeItem(SlideCutListView.RemoveDirection direction,
						int listViewPosition) {
					Intent in = new Intent("TUIUOSHANCHU");
					in.putExtra("weizhi", listViewPosition);
					in.putExtra("baojiaidtui",
							list.get(listViewPosition).getBaojiaid());
					in.putExtra("jine", list.get(listViewPosition).getDanprice());
					context.sendBroadcast(in);
				}
			});
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final TuiHuoQingDanBean bean = list.get(position);

		// TextUtils.isEmpty is true for null as well, so both fall back to the default drawable;
		// otherwise the path is appended to a fixed host prefix.
		if (!TextUtils.isEmpty(bean.getUrl())) {
			FinalImageLoader.getInstance().loadImage(
					"http://img.example" + bean.getUrl(),
					vh.dishImg);
		} else {
			vh.dishImg.setImageResource(R.drawable.morentupian);
		}

		vh.dishName.setText(bean.getName());
		// Prices are strings in cents, and a zero from getZhesuanji falls back to getPifajia:
		// zhesuanji "0" with pifajia "2500" shows 25.0 per getLingzheng unit; either string must
		// parse as a double or parseDouble throws.
		if (Double.parseDouble(bean.getZhesuanji()) == 0.0) {
			vh.tv_pifajia.setText(
					context.getString(R.string.单价) + "："
							+ context.getResources().getString(R.string.钱符号)
							+ Double.parseDouble(bean.getPifajia()) / 100.0
							+ "/" + bean.getLingzheng());
		} else {
			vh.tv_pifajia.setText(
					context.getString(R.string.单价) + "："
							+ context.getResources().getString(R.string.钱符号)
							+ Double.parseDouble(bean.getZhesuanji()) / 100.0
							+ "/" + bean.getLingzheng());
		}
		System.out.println(bean.getReason());
		// A null or empty reason hides the whole reason row; both branches set visibility so
		// recycled rows stay correct.
		if(bean.getReason()==null||bean.getReason().equals("")){
			vh.ll_beizhu.setVisibility(View.GONE);
		}else{
			vh.ll_beizhu.setVisibility(View.VISIBLE);
			vh.beizhu.setText(context.getString(R.string.退货原因) + "："
					+ bean.getReason());
		}
		// getDanprice is shown as returned, unlike the unit price above, which is divided by 100.
		vh.tv_jine.setText(context.getResources().getString(R.string.钱符号)
				+ bean.getDanprice());
		vh.tv_shuliang.setText("X" + bean.getTuinum());
		// The tap path sends the same broadcast as a swipe, using the position captured when this
		// row was bound.
		vh.tv_shanchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent("TUIUOSHANCHU");
				in.putExtra("weizhi", position);
				in.putExtra("baojiaidtui", bean.getBaojiaid());
				in.putExtra("jine", bean.getDanprice());
				context.sendBroadcast(in);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView dishImg;
		private TextView dishName, tv_pifajia, tv_zhesuanjia, tv_shuliang,
				tv_jine, beizhu;

		LinearLayout ll_beizhu;
		private TextView tv_dishes_num;
		private ImageView tv_shanchu;
	}

}
