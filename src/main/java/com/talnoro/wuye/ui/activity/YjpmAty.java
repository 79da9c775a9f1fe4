/*
 * Shows a monthly performance ranking of employees. On start it builds a URL from the session id
 * and the current year and month, posts it, and parses the reply into bean. The inner adapter
 * reads its rows straight from that shared bean, showing rank, a crown image, name and amount.
 * Pull-down waits one second and reloads, while pull-up only ends its animation because there is
 * no paging.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.SupermarketListBean;
import com.talnoro.wuye.bean.YjpmBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.widget.CircleImg;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *业绩排名
 */
public class YjpmAty extends AutoLayoutActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private ListView yjpm_lv;
    private PullToRefreshView yjpm_ptrv;
    private YjpmAdapter adapter;
    /**
     * Shared with YjpmAdapter, which reads the result list from this field on every count and row
     * call.
     */
    private YjpmBean bean;
    private String url;
    private String sion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_yjpm);
        initInfo();
        initTitle();
        initView();
        Load();
    }

    private void initInfo() {
        sion= this.getSharedPreferences("USERDATE",MODE_PRIVATE).getString("sessionId","");
        //获取当期时间年月
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM", Locale.US);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time_str = formatter.format(curDate);
         // The path carries the current month in yyyyMM form and a fixed 100, followed by the
         // session id.
         url = Constant.INTERFACE + "/wap/slmtask.SlmtaskMgr/getMonthRanking/"+time_str+"/100?sessionid="+sion;
    }

    private void Load() {
        Xpost.post(this, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                YjpmBean parsed = new Gson().fromJson(result, YjpmBean.class);
                // A missing or empty list creates no adapter, so the list stays as it was.
                if (parsed != null && parsed.getResultlist() != null && parsed.getResultlist().size() != 0) {
                    bean = parsed;
                    // Each successful load attaches a new adapter instead of notifying an existing
                    // one.
                    adapter = new YjpmAdapter();
                    yjpm_lv.setAdapter(adapter);
                }
            }
        });
    }

    private void initView() {
        yjpm_lv = (ListView) findViewById(R.id.yjpm_lv);
        yjpm_ptrv = (PullToRefreshView) findViewById(R.id.yjpm_ptrv);
        yjpm_ptrv.setOnFooterRefreshListener(this);
        yjpm_ptrv.setOnHeaderRefreshListener(this);

    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        AutoRelativeLayout head_auto = (AutoRelativeLayout) findViewById(R.id.head_auto);
        head_auto.setBackgroundColor(0xffffffff);

        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tittle.setText(getResources().getString(R.string.业绩排名));
        add_zu.setVisibility(View.GONE);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 加载操作
        yjpm_ptrv.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("上拉加载");
                yjpm_ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 刷新操作
        yjpm_ptrv.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("下拉更新");
                // Load only sends the request, so the header indicator ends right away, before the
                // new data arrives.
                Load();
                yjpm_ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    public class YjpmAdapter extends BaseAdapter {

        /**
         * Both branches only call notifyDataSetChanged; the rows always come from bean, not from
         * the argument.
         */
        public void setItems(List<SupermarketListBean.Resultlist> items) {
            if (items != null && items.size() != 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();

            }
        }


        public void addItems(List<SupermarketListBean.Resultlist> items1) {
            Logger.i("---->>comment goods items:" + items1);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts the current bean's list, so replacing bean changes what this adapter reports.
            return bean.getResultlist().size();
        }

        @Override
        public Object getItem(int position) {
            return bean.getResultlist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            // Rows are inflated once and reused, with their child views cached in a ViewHolder
            // stored as the row tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(YjpmAty.this).inflate(R.layout.item_yjpm, null);
                vh = new ViewHolder();
                vh.ci = (CircleImg) convertView.findViewById(R.id.yjpm_ci);
                vh.huangguan = (ImageView) convertView.findViewById(R.id.yjpm_huangguan);
                vh.num = (TextView) convertView.findViewById(R.id.yjpm_num);
                vh.name = (TextView) convertView.findViewById(R.id.yjpm_name);
                vh.price = (TextView) convertView.findViewById(R.id.yjpm_price);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The first three positions each get their own crown image, and every later row shares
            // one.
            if (position == 0) {
                vh.huangguan.setImageResource(R.mipmap.huangguan1);
            } else if (position == 1) {
                vh.huangguan.setImageResource(R.mipmap.huangguan2);
            } else if (position == 2) {
                vh.huangguan.setImageResource(R.mipmap.huangguan4);
            } else {
                vh.huangguan.setImageResource(R.mipmap.huangguan3);
            }
            //排名
            vh.num.setText((position+1)+"");
            YjpmBean.Resultlist item = bean.getResultlist().get(position);
            //名字
            vh.name.setText(item.getEmp_name());
            //业绩
            double yuan = Double.parseDouble(item.getN2()) / 100;
            vh.price.setText(getResources().getString(R.string.钱符号) + "：" + yuan);
            // The avatar path is appended to a fixed base URL string and loaded into the round
            // image view.
            FinalImageLoader.getInstance().loadImage("http://img.example" + item.getAvatar_paths(), vh.ci);
            return convertView;
        }


        /**
         * Holds one row's child views so getView avoids repeated findViewById calls on reused
         * rows.
         */
        class ViewHolder {
            CircleImg ci;
            ImageView huangguan;
            TextView num;
            TextView name;
            TextView price;
        }
    }
}
