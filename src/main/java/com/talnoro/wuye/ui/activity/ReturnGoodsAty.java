/*
 * Lists return orders ten rows at a time for a range of months, with pull-down refresh, pull-up
 * paging and a two-month picker. onCreate shows the current month, builds the query URL from the
 * session id and loads the first page for that month. The picker, the header and footer handlers
 * and a broadcast receiver change nian, yue, indexPage and state, and the first three then call
 * load. load turns a yyyy-MM pair into the dd1_s and dd1_e bounds, adds start and limit, and posts
 * them. The reply replaces or appends adapter items according to the state captured when the
 * request was made, and loadSeq lets replies from before the latest refresh be ignored.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.TuiHuoBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.TuiHuoDanAdapter;
import com.talnoro.wuye.ui.widget.DoubleDatePickerDialog;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 退货记录
 */
public class ReturnGoodsAty extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    //PullToRefreshView 刷新控件
    PullToRefreshView mPullToRefreshView;
    //列表视图
    ListView lv_dingdanjilu;
    //退单列表适配器
    TuiHuoDanAdapter adapter;
    //返回按钮
    ImageView iv_back;
    //选择日期按钮
    LinearLayout ll_selecttime;
    //sessionId
    String sion;
    //请求访问数据接口url
    String url, sTmestamp, nian, yue;
    //dialog选中月份
    TextView select_month;
    //JSON解析
    Gson gson = new Gson();
    //标题
    private TextView tittle;
    /**
     * 接口成功回调状态
     */
    protected int state;
    /**
     * Only refresh loads raise this value. A paging request reuses the current value, so its reply
     * is dropped if a refresh starts before it arrives.
     */
    private int loadSeq = 0;
    /**
     * 刷新类型
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;

    //上下拉刷新加载数据开始条数
    int indexPage;
    //广播接收类
    private RefreshDataReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_record_layout);

        //名称
        tittle = (TextView) findViewById(R.id.jilu_tittle_tv);
        tittle.setText(getResources().getString(R.string.退货记录));
        //选择日期
        select_month = (TextView) findViewById(R.id.select_month);

        /**获取sessionid**/
        sion = getSharedPreferences("USERDATE", Activity.MODE_PRIVATE).getString("sessionId", "");

        //获取当前月份
        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM", Locale.US);
        sTmestamp = s1.format(new Date());
        // Characters 5 and 6 of the yyyy-MM string are the two-digit month, so the label keeps any
        // leading zero, as in "03月".
        select_month.setText(sTmestamp.substring(5, 7) + "月");

        /****请求接口**/
        url = Constant.INTERFACE + "/wap/deal.RetorderMgr/queryRetorder?sessionid=" + sion;

        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_dingdanjilu = (ListView) findViewById(R.id.lv_dingdanjilu);
        //上下拉控件
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        ll_selecttime = (LinearLayout) findViewById(R.id.ll_selecttime);

        //适配器
        adapter = new TuiHuoDanAdapter(this, 1);
        // The adapter starts empty, and load fills it with setItems or addItems.
        lv_dingdanjilu.setAdapter(adapter);

        //监听
        iv_back.setOnClickListener(this);
        ll_selecttime.setOnClickListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        //上下拉刷新加载数据开始条数
        indexPage = 0;
        /**
         * 接口成功回调状态
         */
        state = STATE_REFRESH;
        // The first load uses the current month as both the start and the end of the range.
        load(sTmestamp, sTmestamp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册广播
        if (receiver == null) {
            receiver = new RefreshDataReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("DHJLNIANYUE");
            // From API 33 the flagged overload is available, and RECEIVER_NOT_EXPORTED limits
            // delivery to broadcasts sent from within the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(receiver);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回页面
                finish();
                break;
            case R.id.ll_selecttime:
                //选择日期按钮
                final Calendar c = Calendar.getInstance();
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                          int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Picker months are zero-based, so 1 is added for both the label and the
                        // request strings.
                        select_month.setText((startMonthOfYear + 1) + "月-" + (endMonthOfYear + 1) + "月");
                        //月份小于10自动补全
                        if (startMonthOfYear + 1 < 10) {
                            nian = startYear + "-0" + (startMonthOfYear + 1);
                        } else {
                            nian = startYear + "-" + (startMonthOfYear + 1);
                        }
                        if (endMonthOfYear + 1 < 10) {

                            yue = endYear + "-0" + (endMonthOfYear + 1);
                        } else {
                            yue = endYear + "-" + (endMonthOfYear + 1);
                        }
                        //起始时间判断
                        if (startYear > endYear) {
                            showToast(getResources().getString(R.string.开始时间不能大于结束时间));
                        } else if (startYear == endYear) {
                            if (startMonthOfYear > endMonthOfYear) {
                                showToast(getResources().getString(R.string.开始时间不能大于结束时间));
                            } else {
                                // A new range starts again from the first page and replaces the
                                // list.
                                indexPage = 0;
                                state = STATE_REFRESH;
                                load(nian, yue);
                            }
                        } else {
                            indexPage = 0;
                            state = STATE_REFRESH;
                            load(nian, yue);
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);
                dialog.show();

                break;
            default:
                break;
        }
    }

    //上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a one-second delay the request is posted, and onFooterRefreshComplete is called as
        // soon as load returns, separately from the request callbacks.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // 0+10
                indexPage = indexPage + 10;
                //接口成功回调状态
                state = STATE_MORE;
                // If no range has been chosen (nian or yue is null, or both are empty), the
                // current month is used, as in onCreate.
                if (nian == null || yue == null || (nian + yue).isEmpty()) {
                    load(sTmestamp, sTmestamp);
                } else {
                    load(nian, yue);
                }
                adapter.notifyDataSetChanged();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Runs after the same one-second delay as the footer, and the header spinner is closed
        // once load returns.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                // A header refresh resets to the first page and reloads the chosen range, or the
                // current month when no range has been chosen.
                indexPage = 0;
                state = STATE_REFRESH;
                if (nian == null || yue == null || (nian + yue).isEmpty()) {
                    load(sTmestamp, sTmestamp);
                } else {
                    load(nian, yue);
                }
                adapter.notifyDataSetChanged();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 网络请求
     * 上下拉刷新访问
     *
     * @param start 开始年月 (yyyy-MM)
     * @param end   结束年月 (yyyy-MM)
     */
    private void load(String start, String end) {
        Map<String, Object> map = new HashMap<>();
        // The start month in yyyy-MM form gets "-01" appended, which gives the first day of that
        // month.
        map.put("dd1_s", start + "-01");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        ca = Calendar.getInstance();//得到一个Calendar的实例
        ca.add(Calendar.MONTH, 1);    //月份加一
        ca.set(Calendar.DATE, 0);//设为上月最后一天
        // The end bound is built as a fixed string: day 31 and the last second of the day are
        // appended to the end month.
        map.put("dd1_e", end + "-31 23:59:59");

        // start is the row offset and limit is the page size, and indexPage moves in steps of this
        // same 10.
        map.put("start", indexPage);
        map.put("limit", 10);
        // Asks the server for rows sorted by dd1 in descending order.
        map.put("ordersort", "dd1 desc");
        // state is copied here because the handlers can change it before the reply arrives, and
        // onSuccess decides between replacing and appending from this copy.
        final int reqState = state;
        // Only refreshes take a new number, so pages loaded after a refresh share its number and
        // are accepted. Anything started before a later refresh is discarded.
        if (state == STATE_REFRESH) {
            loadSeq++;
        }
        final int seq = loadSeq;
        post(url, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoadingDialog();
                if (state == STATE_MORE) {
                    // Takes back the footer's offset step, so the next pull asks for the same page
                    // again.
                    indexPage -= 10;
                }
                Toast.makeText(ReturnGoodsAty.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> t) {
                dismissLoadingDialog();
                // A stale reply has already closed the dialog above and changes nothing else.
                if (seq != loadSeq) {
                    return;
                }
                Log.i("", String.valueOf(t.result));
                System.out.println(t.result);
                if (t.result != null) {
                    TuiHuoBean loadMoreBean = gson.fromJson(t.result, TuiHuoBean.class);
                    // If ret_status is not "ok", a failure toast is shown and the list is left
                    // unchanged.
                    if (loadMoreBean.getRet_status().equals("ok")) {
                        if (reqState == STATE_REFRESH) {
                            //下拉刷新
                            adapter.setItems(loadMoreBean.getResultlist());
                        }
                        if (reqState == STATE_MORE) {
                            //上拉加载
                            adapter.addItems(loadMoreBean.getResultlist());
                        }
                    } else {
                        Toast.makeText(ReturnGoodsAty.this, getResources().getString(R.string.获取列表失败), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });


    }

    /**
     * 广播 数据刷新接收
     */
    class RefreshDataReceiver extends BroadcastReceiver {

        /**
         * Stores nian and yue from a DHJLNIANYUE broadcast and marks the next load as a refresh,
         * but starts no request itself; the new range is used when a later pull calls load.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("DHJLNIANYUE")) {
                nian = intent.getStringExtra("nian");
                yue = intent.getStringExtra("yue");

                // The label shows the yue extra exactly as received, followed by 月.
                select_month.setText(yue + "月");
                state = STATE_REFRESH;
            }
        }
    }

    /**
     * 获取某月最后一天的日期
     *
     * @param year  年份
     * @param month 月份 (1-12)
     * @return yyyy-MM-dd 格式的日期
     */
    public static String getLastDayOfMonth(int year, int month) {
        // Converts the 1-based month argument to Calendar's 0-based field, sets the day to
        // getActualMaximum for that month, and formats the result as yyyy-MM-dd.
        Calendar cal = Calendar.getInstance();
        //设置年份
        cal.set(Calendar.YEAR, year);
        //设置月份
        cal.set(Calendar.MONTH, month - 1);
        //获取某月最大天数
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        //设置日历中月份的最大天数
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        //格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastDayOfMonth = sdf.format(cal.getTime());

        return lastDayOfMonth;
    }
}
