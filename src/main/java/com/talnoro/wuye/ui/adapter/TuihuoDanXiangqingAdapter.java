/*
 * Binds a list of Items to rows inflated from one layout, keeping each row's child views in a
 * ViewHolder stored as the view tag so recycled rows skip the lookups. getView fills each row with
 * an image (gated by the isyewu flag and the setting read in the two-argument constructor), an
 * optional code line controlled by havehuohao, the unit price, a BigDecimal line total, and reason
 * and spec lines that appear only when they have text. The flags are changed through setters and
 * apply to rows bound after the change. The one-argument constructor leaves both items and gl_tp
 * null.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnoro.wuye.bean.TuiHuoXiangQingBean.Data.Items;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class TuihuoDanXiangqingAdapter extends BaseAdapter {

	private Context context;
	private List<Items> items = null;
	private boolean havehuohao = false;
	private boolean isred = false;
	private String gl_tp;// 管理图片
	private boolean isyewu;

	/**
	 * Leaves items and gl_tp null, so getCount reports 0 until setItems is called, and image
	 * loading then takes the gl_tp-null branch.
	 */
	public TuihuoDanXiangqingAdapter(Context context) {
		this.context = context;
	}

	public TuihuoDanXiangqingAdapter(Context context, List<Items> items) {
		super();
		this.context = context;
		this.items = items;
		// Read once here, so later changes to the shared value are not seen by this adapter
		// instance.
		gl_tp = SharedTools.getShared("管理图片", context);
	}

	public List<Items> getItems() {
		return items;
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so a visible list redraws
	 * only once that is called.
	 */
	public void setItems(List<Items> items) {
		this.items = items;
	}

	public boolean isHavehuohao() {
		return havehuohao;
	}

	public void setHavehuohao(boolean havehuohao) {
		this.havehuohao = havehuohao;
	}

	public boolean isred() {
		return isred;
	}

	public void setIsred(boolean isred) {
		this.isred = isred;
	}

	public boolean isyewu() {
		return isyewu;
	}

	public void setIsyewu(boolean isyewu) {
		this.isyewu = isyewu;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for rows before items is set.
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		// Read before the view is bound; every later field comes from this item.
		Items item = items.get(position);
		if (view == null) {
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_dingdan_xiangqing, null);
			vh.iv = (ImageView) view.findViewById(R.id.item_xiangqing_iv);
			vh.name = (TextView) view.findViewById(R.id.item_xiangqing_name_tv);
			vh.num = (TextView) view.findViewById(R.id.item_xiangqing_num_tv);
			vh.price = (TextView) view
					.findViewById(R.id.item_xiangqing_price_tv);
			vh.danjia = (TextView) view
					.findViewById(R.id.item_xiangqing_danjia_tv);
			vh.beizhu = (TextView) view
					.findViewById(R.id.item_xiangqing_beizhu_tv);
			vh.beizhu_rl = (RelativeLayout) view.findViewById(R.id.beizhu_rl);
			vh.hh_tv = (TextView) view.findViewById(R.id.hh_tv);
			vh.gg_tv = (TextView) view.findViewById(R.id.gg_tv);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		// Cleared first so a recycled row does not keep the previous item's picture when the path
		// is empty or while the new one loads.
		vh.iv.setImageDrawable(null);
		// The image loads when isyewu is true, or when gl_tp is null or "true"; any other gl_tp
		// value sets the image view to GONE instead.
		if (!isyewu) {
			if (gl_tp != null) {
				if (gl_tp.equals("true")) {
					// getImage_path must not be null here; an empty path leaves the image view
					// cleared.
					if (!item.getImage_path().equals("")) {
						FinalImageLoader.getInstance().loadImage(
								"http://img.shop.example" + item.getImage_path(),
								vh.iv);
					}
				} else {
					vh.iv.setVisibility(View.GONE);
				}
			} else {
				// With no stored setting the image loads exactly as in the "true" case.
				if (!item.getImage_path().equals("")) {
					FinalImageLoader.getInstance().loadImage(
							"http://img.shop.example" + item.getImage_path(),
							vh.iv);
				}
			}
		} else {
			if (!item.getImage_path().equals("")) {
				FinalImageLoader.getInstance().loadImage(
						"http://img.shop.example" + item.getImage_path(), vh.iv);
			}
		}
		
		if (isHavehuohao()) {
			vh.hh_tv.setVisibility(View.VISIBLE);
			vh.hh_tv.setText(context.getString(R.string.货号) + "："
					+ items.get(position).getGcode());
			// This overrides the VISIBLE set just above, so a null or empty code hides the line
			// even when havehuohao is on.
			if (item.getGcode() == null || item.getGcode().equals("")) {
				vh.hh_tv.setVisibility(View.GONE);
			} else {
				vh.hh_tv.setVisibility(View.VISIBLE);
			}
			if (isred()) {
				vh.price.setTextColor(0xffd0021b);
			}
		} else {
			vh.hh_tv.setVisibility(View.GONE);
		}

		vh.name.setText(item.getGoods_name());

		vh.num.setText(item.getAmount());
		// Double.parseDouble reformats the price string, so "2.50" is shown as 2.5 and a
		// non-numeric price throws NumberFormatException.
		vh.danjia.setText(context.getString(R.string.单价) + "："
				+ context.getResources().getString(R.string.钱符号)
				+ Double.parseDouble(item.getPrice()) + "/"
				+ item.getUnit_name());
		// Line total is price times amount, e.g. "2.5" and "4" give 10.00, computed in decimal
		// and printed with two decimals.
		vh.price
				.setText(context.getResources().getString(R.string.钱符号)
						+ new BigDecimal(item.getPrice().trim())
								.multiply(BigDecimal.valueOf(Integer
										.parseInt(item.getAmount())))
								.setScale(2, RoundingMode.HALF_UP)
								.toPlainString());

		// getReason must not be null; an empty reason hides the whole remark row.
		if (!item.getReason().equals("")) {
			vh.beizhu_rl.setVisibility(View.VISIBLE);
			vh.beizhu.setText(context.getString(R.string.退款原因) + "："
					+ item.getReason());
		} else {
			vh.beizhu_rl.setVisibility(View.GONE);
		}

		// The spec row is shown only when sku_xname is both non-null and non-empty.
		if (item.getSku_xname() != null && !item.getSku_xname().equals("")) {
			vh.gg_tv.setVisibility(View.VISIBLE);
			vh.gg_tv.setText(context.getString(R.string.规格) + "："
					+ item.getSku_xname());
		} else {
			vh.gg_tv.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Holds the child views found once at inflation; getView reads it back from the row's tag on
	 * reuse.
	 */
	public class ViewHolder {
		ImageView iv;
		TextView name;
		TextView num;
		TextView price;
		TextView danjia;
		TextView beizhu;
		TextView hh_tv;
		TextView gg_tv;
		RelativeLayout beizhu_rl;
	}

}
