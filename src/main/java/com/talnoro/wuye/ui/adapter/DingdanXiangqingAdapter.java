/*
 * Shows the goods lines of an order, with picture, name and spec name, count, unit price, line
 * total, and optional item code, spec and remark rows. Whether pictures show depends on from: for
 * "管理版" the stored "管理图片" value decides, and for a null from the "SFXSTP" preference decides.
 * Prices are strings in hundredths, converted with BigDecimal: a price of "1999" with an amount of
 * "3" shows 19.99 each and 59.97 in total. The setters only store values and none calls
 * notifyDataSetChanged, so callers must refresh the list themselves.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class DingdanXiangqingAdapter extends BaseAdapter{
	private int img_isvisible;
	
	private Context context;
	private List<Goodslist> items;
	private boolean havehuohao=false;
	private String from;// 判断是普通版还是管理员版
	private boolean isred=false;
	private String gl_tp;//管理版是否显示图片 true为显示
	/**
	 * Leaves items null and reads no preferences, so img_isvisible stays 0 and gl_tp stays null.
	 * Pictures then show when from is null and are hidden for "管理版".
	 */
	public DingdanXiangqingAdapter(Context context){
		this.context = context;
		
	}
	public DingdanXiangqingAdapter(Context context,List<Goodslist> items){
		this.context = context;
		this.items = items;
		// When the key is absent the default is 0, which makes pictures visible.
		img_isvisible = context.getSharedPreferences("SFXSTP", Context.MODE_PRIVATE).getInt("shiorfou", 0);
		gl_tp = SharedTools.getShared("管理图片", context);
	}
	
	public List<Goodslist> getItems(){
		return this.items;
	}
	
	/**
	 * Creates the list on first use, appends to it in place, and ignores a null argument.
	 */
	public void addItems(List<Goodslist> items){
		if(this.items == null){
			this.items = new ArrayList<Goodslist>();
		}
		if(items != null){
			this.items.addAll(items);
		}
	}
	
	public void setItems(List<Goodslist> items){
		this.items = items;
	}
	
	public boolean isred() {
		return isred;
	}
	public void setIsred(boolean isred) {
		this.isred = isred;
	}
	public boolean isHavehuohao() {
		return havehuohao;
	}

	public void setHavehuohao(boolean havehuohao) {
		this.havehuohao = havehuohao;
	}
	
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dingdan_xiangqing, null);
			vh.iv = (ImageView) convertView.findViewById(R.id.item_xiangqing_iv);
			vh.name = (TextView) convertView.findViewById(R.id.item_xiangqing_name_tv);
			vh.num = (TextView) convertView.findViewById(R.id.item_xiangqing_num_tv);
			vh.price = (TextView) convertView.findViewById(R.id.item_xiangqing_price_tv);
			// Captures the layout's original price colours once per inflated row so a later bind
			// can undo the red override.
			vh.priceColor = vh.price.getTextColors();
			vh.danjia = (TextView) convertView.findViewById(R.id.item_xiangqing_danjia_tv);
			vh.beizhu = (TextView) convertView.findViewById(R.id.item_xiangqing_beizhu_tv);
			vh.hh_tv = (TextView) convertView.findViewById(R.id.hh_tv);
			vh.gg_tv = (TextView) convertView.findViewById(R.id.gg_tv);
			vh.beizhu_rl = (RelativeLayout) convertView.findViewById(R.id.beizhu_rl);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		//绑定图片
		vh.iv.setImageResource(R.drawable.picture_1);
		if(from!=null){
			if(from.equals("管理版")){
				// Pictures show only when the "管理图片" preference is stored as "true".
				if("true".equals(gl_tp)){
					vh.iv.setVisibility(View.VISIBLE);
					FinalImageLoader.getInstance().loadImage("http://img.shop.example"+items.get(position).getImage_path(), vh.iv);
				}else{
					vh.iv.setVisibility(View.GONE);
				}
			}
		}else{
			if(img_isvisible == 0){//查看
				vh.iv.setVisibility(View.VISIBLE);
				FinalImageLoader.getInstance().loadImage("http://img.shop.example"+items.get(position).getImage_path(), vh.iv);
			}else{
				vh.iv.setVisibility(View.GONE);
			}
		}
		
		//货号
		vh.price.setTextColor(vh.priceColor);
		// The item code row needs this flag and a non-empty code, and the red price applies only
		// inside this branch.
		if(isHavehuohao()){
			vh.hh_tv.setText(context.getString(R.string.货号)+"："+items.get(position).getGcode());
			if(items.get(position).getGcode()!=null && !(items.get(position).getGcode().equals(""))){
				vh.hh_tv.setVisibility(View.VISIBLE);
			}else{
				vh.hh_tv.setVisibility(View.GONE);
			}
			if(isred()){
				// The price colour is restored for every row above, so only red rows stay red.
				vh.price.setTextColor(0xffd0021b);
			}
		}else{
			vh.hh_tv.setVisibility(View.GONE);
		}
		// 商品名+规格名
		vh.name.setText(items.get(position).getGoods_name()+"   "+items.get(position).getSpec_name());
		//设置数量
		vh.num.setText("X"+items.get(position).getAmount());
		//设置单价价格
		vh.danjia.setText(context.getString(R.string.单价)+"："+context.getResources().getString(R.string.钱符号)+(BigDecimal.valueOf(Double.parseDouble(items.get(position).getPrice())).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString()+"/"+items.get(position).getUnit_name()));
		//设置总价价格
		vh.price.setText(context.getResources().getString(R.string.钱符号)+	BigDecimal.valueOf(Double.parseDouble(items.get(position).getPrice())).movePointLeft(2).multiply(BigDecimal.valueOf(Integer.parseInt(items.get(position).getAmount()))).setScale(2, RoundingMode.HALF_UP).toPlainString());
		//设置备注
		if(!items.get(position).getRemark().equals("")){
			vh.beizhu_rl.setVisibility(View.VISIBLE);
			vh.beizhu.setText(context.getString(R.string.备注)+"："+items.get(position).getRemark());
		}else{
			vh.beizhu_rl.setVisibility(View.GONE);
		}
		
		//规格
		if(items.get(position).getSku_xname()!=null && !(items.get(position).getSku_xname().equals(""))){
			vh.gg_tv.setVisibility(View.VISIBLE);
			vh.gg_tv.setText(context.getString(R.string.规格)+"："+items.get(position).getSku_xname());
		}else{
			vh.gg_tv.setVisibility(View.GONE);
		}
			
		return convertView;
	}

	public class ViewHolder{
		ImageView iv;
		TextView hh_tv;   //货号
		TextView name;	 	
		TextView gg_tv;   //规格
		TextView num;
		TextView price;
		/**
		 * Holds the price colours captured at inflation and reapplied on every bind.
		 */
		ColorStateList priceColor;
		TextView danjia;
		TextView beizhu;
		RelativeLayout beizhu_rl;
	}
}
