/*
 * Renders order rows (OrderRecordBean.Resultlist) in dingdan_genzong_layout for several list
 * screens, with from choosing the status rules, the number shown and where a tap leads. For 销售单 a
 * row shows deal_no and a status derived from states and pay_status. A tap on it opens LsXsdxqAty,
 * or opens XzthdGlxsdAty and finishes the host screen when sxfrom is 新增退货单. For 零售退货单 a row shows
 * order_no and a tap opens LsThdxqAty, while for 调拨单 a tap opens LsDbdxqAty without extras. from
 * must be set before any row is bound, since getView and the click handler call equals on it.
 */
package com.talnoro.wuye.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.ui.activity.LsDbdxqAty;
import com.talnoro.wuye.ui.activity.LsThdxqAty;
import com.talnoro.wuye.ui.activity.LsXsdxqAty;
import com.talnoro.wuye.ui.activity.XzthdGlxsdAty;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 *
 */
public class LsddAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Null until setItems is called; getCount treats null as empty, but addItems needs a list
	 * already in place.
	 */
	private List<OrderRecordBean.Resultlist> list;
	String from;
	/**
	 * Defaults to the empty string, which sends a 销售单 tap to the plain LsXsdxqAty detail screen.
	 */
	String sxfrom="";
	
	public String getSxfrom() {
		return sxfrom;
	}
	public void setSxfrom(String sxfrom) {
		this.sxfrom = sxfrom;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void addItems(List<OrderRecordBean.Resultlist> items){
		Logger.i("---->>comment goods items:" + items);
		if(items == null){
			items = new ArrayList<OrderRecordBean.Resultlist>();
		}
		list.addAll(items);
		notifyDataSetChanged();
	}
	public void setItems(List<OrderRecordBean.Resultlist> items){
		// Both branches store the given reference as is, so null or empty input simply shows no
		// rows.
		if(items == null || items.size() == 0){
			{
				this.list = items;
				notifyDataSetChanged();
			}
		}else{
			this.list = items;
			notifyDataSetChanged();
		}
	}
	public LsddAdapter(Context context ) {
        super();
        this.context= context;
    
    }		
    public int getCount() {
		return list == null?0:list.size();
	}
	public Object getItem(int position) {
		return list.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

    public View getView(final int i, View convertView, ViewGroup arg2) {
        ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dingdan_genzong_layout, null);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final OrderRecordBean.Resultlist bean = list.get(i);
        vh.tv_name.setText(bean.getBuyer_name());
        // final_fee is divided by 100.0 before display, so 12345 shows as $123.45 and 5 shows as
        // $0.05.
        vh.tv_price.setText(context.getString(R.string.订单金额)+"："+"$"+bean.getFinal_fee()/100.0);
    	SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");   
		// dd1 must be a decimal epoch-milliseconds string, formatted in the device's default time
		// zone. Non-numeric text throws NumberFormatException out of getView.
		String st=formatter.format(new Date(Long.parseLong(bean.getDd1())));
       
        vh.tv_time.setText(context.getString(R.string.时间)+":"+st);
        // A state or pay status that matches no case below shows an empty status text.
        vh.tv_zhuangtai.setText("");
        if (from.equals("销售单")) {
        	vh.tv_time1.setText(bean.getDeal_no());
        	// State 10 means completed only when pay_status is 99 and awaiting payment when it is
        	// 0.
        	switch (bean.getStates()) {
			
			case -1:
				 vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
				break;
				
			case 1:
				vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
				break;
			case 6:
				vh.tv_zhuangtai.setText(context.getString(R.string.待付款));
				break;
			case 9:
				vh.tv_zhuangtai.setText(context.getString(R.string.待发货));
				break;
			case 10:
				if (bean.getPay_status()==0) {
					vh.tv_zhuangtai.setText(context.getString(R.string.待收款));
				} else if(bean.getPay_status()==99){
					vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
				}
				break;
			case 99:
				vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
				break;
			default:
				break;
			} 
		}else if(from.equals("零售退货单")){
			vh.tv_time1.setText(bean.getOrder_no());
			// On this screen only states 1, -1 and 99 get a label.
			if(bean.getStates()==1){
				vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
			}else if(bean.getStates()==-1){
				vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
			}else if(bean.getStates()==99){
				vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
			}
		}
        
        // Re-attached on each bind, so the captured position i matches the row currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if (from.equals("调拨单")) {
            		Intent i_to = new Intent(context, LsDbdxqAty.class);
                	context.startActivity(i_to);
				}else if (from.equals("销售单")) {
					
					if(sxfrom.equals("")){
						Intent i_to = new Intent(context, LsXsdxqAty.class);
						i_to.putExtra("deal_id", list.get(i).getDeal_id());
						context.startActivity(i_to);
					}else if(sxfrom.equals("新增退货单")){
						Intent i_to = new Intent(context, XzthdGlxsdAty.class);
						i_to.putExtra("deal_id", list.get(i).getDeal_id());
						context.startActivity(i_to);
						// Only this path casts context to Activity, so it needs an Activity
						// context. Finishing the host closes the list screen, so Back from
						// XzthdGlxsdAty does not return to it.
						Activity activity = (Activity)context;
						activity.finish();
					}
				}else if(from.equals("零售退货单")){
					Intent i_to = new Intent(context, LsThdxqAty.class);
					i_to.putExtra("order_id", list.get(i).getOrder_id());
					context.startActivity(i_to);
				}
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_time1;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_zhuangtai;
    }

}
