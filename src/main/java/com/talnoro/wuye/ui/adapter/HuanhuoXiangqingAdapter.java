/*
 * Renders each return-order line of the list passed to the constructor as a detail row. A row
 * shows the picture, amount, name with spec, unit price and total fee, plus a reason row only when
 * a reason is present. The adapter holds the caller's list itself and has no method to change it.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnoro.wuye.bean.HuanHuoXiangQingBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.xiao.xiao.R;

import java.util.List;

public class HuanhuoXiangqingAdapter extends BaseAdapter {

    private List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items;
    private Context context;

    /**
     * The list must be non-null because getCount reads its size. Later changes to it show only
     * after notifyDataSetChanged.
     */
    public HuanhuoXiangqingAdapter(Context context, List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        HuanHuoXiangQingBean.DealInfoBean.RetorderListBean item = items.get(position);

        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dingdan_xiangqing, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.item_xiangqing_iv);
            vh.name = (TextView) convertView.findViewById(R.id.item_xiangqing_name_tv);
            vh.num = (TextView) convertView.findViewById(R.id.item_xiangqing_num_tv);
            vh.price = (TextView) convertView.findViewById(R.id.item_xiangqing_price_tv);
            vh.danjia = (TextView) convertView.findViewById(R.id.item_xiangqing_danjia_tv);
            vh.beizhu = (TextView) convertView.findViewById(R.id.item_xiangqing_beizhu_tv);
            vh.beizhu_rl = (RelativeLayout) convertView.findViewById(R.id.beizhu_rl);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A null or empty path gives the placeholder; otherwise the path is appended to a fixed
        // host and loaded.
        if (!TextUtils.isEmpty(item.getImage_path())) {
            FinalImageLoader.getInstance().loadImage("http://img.shop.example" + item.getImage_path(), vh.iv);
        } else {
            vh.iv.setImageResource(R.drawable.morentupian);
        }
        vh.num.setText("X" + item.getAmount());//设置退货商品数量
        vh.name.setText(item.getGoods_name() + "   " + item.getSpec_name());//显示商品名称和规格
        // The price over 100 is parsed back as a double, so a quotient of 8 with unit_name "kg"
        // shows as $8.0/kg after the label.
        vh.danjia.setText(context.getString(R.string.单价) + "   $" + Double.parseDouble(String.valueOf(item.getPrice() / 100)) + "/" + item.getUnit_name());//设置商品单价
        vh.price.setText("$" + Double.parseDouble(String.valueOf(item.getFinal_fee() / 100)));

        // Expects a non-null reason. An empty one hides the whole reason row, and visibility is
        // set both ways so recycled rows stay correct.
        if (!item.getReason().equals("")) {
            vh.beizhu_rl.setVisibility(View.VISIBLE);
            vh.beizhu.setText(context.getString(R.string.退款原因) + "：" + item.getReason());
        } else {
            vh.beizhu_rl.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Child views looked up once at inflation and kept as the row's tag.
     */
    public class ViewHolder {

        ImageView iv;
        TextView name;
        TextView danjia;
        TextView num;
        TextView beizhu;
        TextView price;
        RelativeLayout beizhu_rl;
    }
}
