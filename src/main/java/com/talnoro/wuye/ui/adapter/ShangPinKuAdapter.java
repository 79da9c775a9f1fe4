/*
 * Backs a product list whose rows show an image, a title, the stock and a price or price range
 * built from the bean's price fields. Data arrives through addItem and addItems, which append, or
 * setItems, which replaces. Each of these ends with notifyDataSetChanged so the list redraws.
 * getSelectCommodity filters the same backing list by each bean's select flag. setXstp decides
 * whether rows show their image, and that value is read only when a row view is first inflated.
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
import android.widget.Toast;

import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShangPinKuAdapter extends BaseAdapter {
    String id;
    String dingtui;
    /**
     * The one backing list read by getCount, getItem, getView and getSelectCommodity; it starts
     * empty so those calls work before any data arrives.
     */
    private List<ResultListBean> items = null;

    private Context context;
    private LayoutInflater inflater;
    int num2 = 1;

    Map<String, Object> map = new HashMap<String, Object>();
    private Integer index = -1;
    /**
     * 0 shows the product image and any other value hides it; as an int field it defaults to 0, so
     * images show until setXstp says otherwise.
     */
    int imageVisibility ;



    public ShangPinKuAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<ResultListBean>();
    }

    public void addItem(ResultListBean item)    // 单条添加
    {
        items.add(item);
        notifyDataSetChanged();
    }

    /** 添加列表 */
    public void addItems(List<ResultListBean> items) {
        Logger.i("---->>comment goods items:" + items);
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /** 设置列表数据 */
    public void setItems(List<ResultListBean> items) {
        // Null or empty input clears the current list instead of storing null, so getCount never
        // meets a null list; otherwise the caller's list reference itself is kept, not copied.
        if (items==null||items.size()==0) {
            this.items.clear();
            notifyDataSetChanged();
        }else {
            this.items = items;
            notifyDataSetChanged();
        }

    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
    public void setid(String id,String dingtui) {
        this.id = id;
        this.dingtui = dingtui;
    }
    public void setXstp(int  imageVisibility) {
        this.imageVisibility = imageVisibility;
    }

    /** 获取当前页的商品列表 */
    public List<ResultListBean> getAllGoods() {
        // Returns the live backing list, so changes made through it affect what the adapter shows.
        return items;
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


    public List<ResultListBean> getSelectCommodity() {
        List<ResultListBean> list = new ArrayList<ResultListBean>();
        // Keeps only beans whose select flag is true, in list order; the result is empty when none
        // are selected.
        for (ResultListBean commodityItem : items) {
            if (commodityItem.select)
                list.add(commodityItem);
        }
        return list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder vh;
        // Views are inflated and looked up only when there is no recycled row; the holder rides in
        // the view's tag for reuse.
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.shang_pinkuad_apter_layout,
                    null);
            vh.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            // Visibility is set only at inflation, so a recycled row keeps whatever setting it got
            // when it was created.
            if (imageVisibility == 0) {
                vh.iv_img.setVisibility(View.VISIBLE);
            } else {
                vh.iv_img.setVisibility(View.GONE);
            }
            vh.tv_name = (TextView) view.findViewById(R.id.tv_name);
            vh.tv_num = (TextView) view.findViewById(R.id.tv_num);
            vh.tv_ding = (TextView) view.findViewById(R.id.tv_ding);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        ResultListBean item = items.get(position);
        // A null or empty image path shows the bundled default picture; otherwise the path is
        // appended to a fixed host prefix and loaded into the row.
        if (!TextUtils.isEmpty(item.getImage_path())) {
            FinalImageLoader.getInstance().loadImage(
                    "http://img.shop.example" + item.getImage_path(), vh.iv_img);
        } else {
            vh.iv_img.setImageResource(R.drawable.morentupian);
        }

        vh.tv_name.setText(item.getTitle_name());

        vh.tv_num.setText("库存:" + item.getLeft_qtt());

        // Prices are divided by 100.0 for display. When b is 0 only a is shown, e.g. a=1250 gives
        // "$12.5"; otherwise the low end is b if c is 0, c if d is 0, else d, always up to a.
        // Example: b=800, c=0, a=1250 gives "$8.0~$12.5".
        if (item.getB_p() == 0.0) {
            vh.tv_ding.setText("$" + item.getA_p() / 100.0);
        } else {
            if (item.getC_p() == 0.0) {
                vh.tv_ding.setText("$" + (item.getB_p() / 100.0) + "~" + "$"
                        + (item.getA_p() / 100.0));
            } else {
                if (item.getD_p() == 0.0) {
                    vh.tv_ding.setText("$" + (item.getC_p() / 100.0) + "~"
                            + "$" + (item.getA_p() / 100.0));
                } else {
                    // c was already found non-zero on the way here, so this branch runs whenever d
                    // is non-zero.
                    if (item.getC_p() != 0.0) {
                        vh.tv_ding.setText("$" + (item.getD_p() / 100.0) + "~"
                                + "$" + (item.getA_p() / 100.0));
                    }

                }
            }
        }
        return view;
    }
    public void showToast(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageView iv_img;
        private TextView tv_name;
        private TextView tv_num;
        private TextView tv_ding;
        private TextView tv_guige;
    }
}
