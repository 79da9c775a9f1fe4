/*
 * Shows a paged list of visit records whose date falls between a user-chosen start and end date,
 * fetched by POST from the server. On create, both date labels are set to today and load() asks
 * for the first page. Picking a date, pulling down or pulling up changes the shared start offset
 * and state fields before calling load() again. The load() callback uses state to either replace
 * list or append to it, then reattaches the adapter, which always reads the current list field.
 * Dates are kept as yyyy-MM-dd text in the labels and are sent to the server with the dashes
 * removed.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.util.DatePicker3Util;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.TimeChangeUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaifangJiluAty extends AutoLayoutActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private TextView end_time;
    private TextView xuanzeriqi_tv;
    private PullToRefreshView ptrv;
    private ListView bfjl_lv;
    private TextView start_time;
    private BaifangjiluAdapter adapter;
    /**
     * Rows shown by the adapter. A refresh page replaces this reference and a more page appends to
     * it, so the adapter must read the field on every call rather than keep its own copy.
     */
    private List<BfjlBean.Resultlist> list;
    /**
     * Session id read from the USERDATE preferences, or an empty string if none is stored; it is
     * appended to url only once, in initInfo.
     */
    private String sion;
    private String url;
    private Gson gson;
    private LoaddialogUtil loaddialog;
    /**
     * Chosen start date with a 1-based month, used to preset the start picker in onClick.
     */
    private int years;
    private int monthOfYears;
    private int dayOfMonths;
    /**
     * Chosen end date with a 1-based month, used to preset the end picker in onClick.
     */
    private int yeare;
    private int monthOfYeare;
    private int dayOfMonthe;
    /**
     * Today's month as Calendar returns it, 0-based, used only to build the first labels in
     * initView.
     */
    private int monthOfYearn;
    private int dayOfMonthn;
    private int yearn;
    /**
     * Filled only by the case 0 branch of the picker callback.
     */
    private int year1;
    private int monthOfYear1;
    private int dayOfMonth1;
    /**
     * Page size sent with every request; onFooterRefresh moves start forward by the same 20.
     */
    private int limit = 20;
    private int start = 0;
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Read in onSuccess to decide whether a page replaces list (STATE_REFRESH) or is appended to
     * it (STATE_MORE).
     */
    private int state = STATE_REFRESH;
    private int loadSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_baifangjilu);
        // initTitle looks up title-bar views, so it must run after setContentView. initInfo must
        // run before initView, because initView reads the date fields and load() needs url and
        // list.
        initTitle();
        initInfo();
        initView();
    }

    private void initInfo() {
        list = new ArrayList<>();
        gson = new Gson();
        loaddialog = new LoaddialogUtil(this);


        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        // Built once, so a session id stored later is not used until the activity is created
        // again.
        url = Constant.INTERFACE+"/wap/slmtask.VisitsTaskMgr/queryVisiting?sessionid=" + sion;

        Calendar calendar = Calendar.getInstance();
        // The n fields keep Calendar's 0-based month, while the s and e fields add 1. onClick
        // subtracts that 1 again before opening the picker.
        yearn = calendar.get(Calendar.YEAR);
        monthOfYearn = calendar.get(Calendar.MONTH);
        dayOfMonthn = calendar.get(Calendar.DAY_OF_MONTH);
        years = calendar.get(Calendar.YEAR);
        monthOfYears = calendar.get(Calendar.MONTH) + 1;
        dayOfMonths = calendar.get(Calendar.DAY_OF_MONTH);
        yeare = calendar.get(Calendar.YEAR);
        monthOfYeare = calendar.get(Calendar.MONTH) + 1;
        dayOfMonthe = calendar.get(Calendar.DAY_OF_MONTH);

    }

    private void initView() {
        xuanzeriqi_tv = (TextView) findViewById(R.id.xuanzeriqi_tv);
        xuanzeriqi_tv.setOnClickListener(this);
        ptrv = (PullToRefreshView) findViewById(R.id.bfjl_ptrv);
        ptrv.setOnHeaderRefreshListener(this);
        ptrv.setOnFooterRefreshListener(this);
        adapter = new BaifangjiluAdapter();
        bfjl_lv = (ListView) findViewById(R.id.bfjl_lv);

        start_time = (TextView) findViewById(R.id.bfjl_start_time_tv);
        end_time = (TextView) findViewById(R.id.bfjl_end_time_tv);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        // Pads the month and day to two digits, e.g. monthOfYearn 2 and day 5 give "-03-05". The
        // day test reads dayOfMonths, which equals dayOfMonthn here because both come from the
        // same Calendar.
        if (monthOfYearn + 1 < 10) {
            if (dayOfMonths < 10) {
                start_time.setText(yearn + "-0" + (monthOfYearn + 1) + "-0" + dayOfMonthn);
                end_time.setText(yearn + "-0" + (monthOfYearn + 1) + "-0" + dayOfMonthn);
            } else {
                start_time.setText(yearn + "-0" + (monthOfYearn + 1) + "-" + dayOfMonthn);
                end_time.setText(yearn + "-0" + (monthOfYearn + 1) + "-" + dayOfMonthn);
            }
        } else {
            if (dayOfMonths < 10) {
                start_time.setText(yearn + "-" + (monthOfYearn + 1) + "-0" + dayOfMonthn);
                end_time.setText(yearn + "-" + (monthOfYearn + 1) + "-0" + dayOfMonthn);
            } else {
                start_time.setText(yearn + "-" + (monthOfYearn + 1) + "-" + dayOfMonthn);
                end_time.setText(yearn + "-" + (monthOfYearn + 1) + "-" + dayOfMonthn);
            }
        }
        // The first request covers today to today, with start 0 and state STATE_REFRESH.
        load("", true, start_time.getText().toString().replace("-", ""), end_time
                .getText().toString().replace("-", ""));
    }

    /**
     * Sends days_s and days_e when isse is true, or a single days value taken from service
     * otherwise. Every caller shown passes true with an empty service. start and limit are read
     * from the fields when the call is made, so callers set them first.
     */
    private void load(String service, boolean isse, String start_time, String end_time) {
        Map<String, Object> map = new HashMap<>();
        if (isse) {
            map.put("days_s", start_time);
            map.put("days_e", end_time);
        } else {
            map.put("days", service);

        }

        map.put("start", start);
        map.put("limit", limit);
        final int reqState = state;
        if (state == STATE_REFRESH) {
            loadSeq++;
        }
        final int seq = loadSeq;
        // If there is no connection, post calls onFailure directly and onStart never runs.
        // onFailure still dismisses the dialog, and dismissing a dialog that is not showing has no
        // effect.
        post(url, map, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                loaddialog.showLoadingDialog();

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                loaddialog.dismissLoadingDialog();
                if (state == STATE_MORE) {
                    start -= 20;
                }
                Toast.makeText(BaifangJiluAty.this, arg0.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                loaddialog.dismissLoadingDialog();
                if (seq != loadSeq) {
                    return;
                }
                gson = new Gson();
                Log.i("", String.valueOf(arg0.result));

                Log.w("post", String.valueOf(arg0.result));
                if (arg0.result != null) {
                    BfjlBean bean = gson.fromJson(arg0.result, BfjlBean.class);
                    // A non-empty page replaces or extends list according to state. Calling
                    // setAdapter again makes the ListView rebuild its rows from the current list.
                    if (bean.getResultlist().size() != 0) {
                        if (reqState == STATE_REFRESH) {
                            list = null;
                            list = bean.getResultlist();
                        } else if (reqState == STATE_MORE) {
                            list.addAll(bean.getResultlist());
                        }
                        bfjl_lv.setAdapter(adapter);

                    } else {
                        // An empty refresh page clears list; an empty more page keeps the rows
                        // already shown and steps the offset back. Both show the no-data toast.
                        if (reqState == STATE_MORE) {
                            start -= 20;
                        } else {
                            list.removeAll(list);
                        }
                        bfjl_lv.setAdapter(adapter);
                        Toast.makeText(BaifangJiluAty.this, "没有数据", Toast.LENGTH_SHORT)
                                .show();
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The picker takes 0-based months, hence the -1 on the stored 1-based months.
        switch (v.getId()) {
            case R.id.bfjl_start_time_tv:
                TimeSelect(1, years, monthOfYears - 1, dayOfMonths);
                break;
            case R.id.bfjl_end_time_tv:
                TimeSelect(2, yeare, monthOfYeare - 1, dayOfMonthe);
                break;
            // back_ll is the title-bar view registered in initTitle.
            case R.id.back_ll:
                finish();
                break;
        }

    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        back_ll.setOnClickListener(this);
        tittle.setText(getResources().getString(R.string.拜访记录));
        // Hides the title bar's extra action view, which this screen does not use.
        add_zu.setVisibility(View.GONE);
    }

    /**
     * state_i picks what the chosen date updates: 1 is the start label and fields, 2 is the end
     * label and fields, 0 is xuanzeriqi_tv and the year1 fields. yyy, mmm and ddd preset the
     * dialog, with mmm 0-based.
     */
    private void TimeSelect(final int state_i, int yyy, int mmm,
                            int ddd) {
        DatePicker3Util.ShowDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int mon,
                                  int day) {

                // Any pick starts over from the first page, so the next response replaces list.
                state = STATE_REFRESH;
                start = 0;
                switch (state_i) {
                    case 0:
                        year1 = year;
                        monthOfYear1 = mon + 1;
                        dayOfMonth1 = day;
                        if (mon + 1 < 10) {
                            if (day + 1 < 10) {
                                xuanzeriqi_tv.setText(year + "-0"
                                        + (mon + 1) + "-0" + day);
                            } else {
                                xuanzeriqi_tv.setText(year + "-0"
                                        + (mon + 1) + "-" + day);
                            }
                        } else {
                            if (day + 1 < 10) {
                                xuanzeriqi_tv.setText(year + "-" + (mon + 1)
                                        + "-0" + day);
                            } else {
                                xuanzeriqi_tv.setText(year + "-" + (mon + 1)
                                        + "-" + day);
                            }

                        }
                        break;
                    case 1:

                        years = year;
                        monthOfYears = mon + 1;
                        dayOfMonths = day;
                        // Same padding as initView: mon 10 becomes "11" and day 7 becomes "-07".
                        if (mon + 1 < 10) {
                            if (day < 10) {
                                start_time.setText(year + "-0" + (mon + 1)
                                        + "-0" + day);
                            } else {
                                start_time.setText(year + "-0" + (mon + 1)
                                        + "-" + day);
                            }

                        } else {
                            if (day < 10) {
                                start_time.setText(year + "-" + (mon + 1)
                                        + "-0" + day);
                            } else {
                                start_time.setText(year + "-" + (mon + 1)
                                        + "-" + day);
                            }

                        }
                        break;
                    case 2:
                        yeare = year;
                        monthOfYeare = mon + 1;
                        dayOfMonthe = day;
                        if (mon + 1 < 10) {
                            if (day < 10) {
                                end_time.setText(year + "-0" + (mon + 1)
                                        + "-0" + day);
                            } else {
                                end_time.setText(year + "-0" + (mon + 1)
                                        + "-" + day);
                            }

                        } else {
                            if (day < 10) {
                                end_time.setText(year + "-" + (mon + 1) + "-0"
                                        + day);
                            } else {
                                end_time.setText(year + "-" + (mon + 1) + "-"
                                        + day);
                            }

                        }
                        break;
                    default:
                        break;

                }
                // Reloads only when neither label still shows its placeholder string. Because
                // initView always sets both labels to today, every pick in this class triggers a
                // reload.
                if (!(start_time.getText().toString().equals(BaifangJiluAty.this.getResources().getString(
                        R.string.开始时间)))
                        && !(end_time.getText().toString().equals(BaifangJiluAty.this.getResources()
                        .getString(R.string.结束时间)))) {
                    load(
                            "", true, start_time.getText().toString().replace("-", ""),
                            end_time.getText().toString().replace("-", ""));
                }
            }
        }, yyy, mmm, ddd);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Waits 1000 ms, then resets to the first page. onHeaderRefreshComplete runs as soon as
        // load() returns, not from the request callback.
        ptrv.postDelayed(new Runnable() {

            @Override
            public void run() {
                state = STATE_REFRESH;
                start = 0;
                load("", true, start_time.getText().toString().replace(
                        "-", ""), end_time.getText().toString()
                        .replace("-", ""));
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        ptrv.postDelayed(new Runnable() {

            @Override
            public void run() {
                state = STATE_MORE;
                // Moves the offset by one page, matching limit: after two pull-ups the request
                // starts at row 40.
                start += 20;
                load("", true, start_time.getText().toString().replace(
                        "-", ""), end_time.getText().toString()
                        .replace("-", ""));
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);

    }

    /**
     * Same connectivity check as BaseActivity.post, defined here because this class extends
     * AutoLayoutActivity.
     */
    public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callback) {
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(error, "");
        } else {
            MyHttpClient.getInstance(this).post(url, params, callback);
        }
    }

    /**
     * Gson target for the response. Field names must match the JSON keys exactly, and rows_count
     * arrives as a string.
     */
    public class BfjlBean {

        String ret_status;
        String rows_count;
        String rpc_msg;
        List<Resultlist> resultlist;

        public String getRet_status() {
            return ret_status;
        }

        public void setRet_status(String ret_status) {
            this.ret_status = ret_status;
        }

        public String getRpc_msg() {
            return rpc_msg;
        }

        public void setRpc_msg(String rpc_msg) {
            this.rpc_msg = rpc_msg;
        }

        public String getRows_count() {
            return rows_count;
        }

        public void setRows_count(String rows_count) {
            this.rows_count = rows_count;
        }

        public List<Resultlist> getResultlist() {
            return resultlist;
        }

        public void setResultlist(List<Resultlist> resultlist) {
            this.resultlist = resultlist;
        }

        /**
         * One record: s2 becomes the row title and order_day is a timestamp string formatted by
         * TimeChangeUtil.stampToDate.
         */
        public class Resultlist {
            String s2;
            String order_day;
            String buyer_name;

            public String getS2() {
                return s2;
            }

            public void setS2(String s2) {
                this.s2 = s2;
            }

            public String getOrder_day() {
                return order_day;
            }

            public void setOrder_day(String order_day) {
                this.order_day = order_day;
            }

            public String getBuyer_name() {
                return buyer_name;
            }

            public void setBuyer_name(String buyer_name) {
                this.buyer_name = buyer_name;
            }

        }
    }

    /**
     * Reads the outer list on every call, so replacing or extending list and then calling
     * setAdapter is enough to refresh the rows.
     */
    public class BaifangjiluAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row and caches its views in a ViewHolder only when there is no recycled
            // view; recycled rows take the holder from their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(BaifangJiluAty.this)
                        .inflate(R.layout.item_qiandaojihua, null);
                holder.name = (TextView) convertView
                        .findViewById(R.id.item_qiandaojihua_tv);
                holder.time = (TextView) convertView
                        .findViewById(R.id.item_baifangjilu_time_tv);
                holder.right = (ImageView) convertView.findViewById(R.id.right);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is set on every bind because recycled rows may come from a layout state
            // set elsewhere.
            holder.time.setVisibility(View.VISIBLE);
            holder.name.setText(list.get(position).getS2());
            holder.right.setVisibility(View.GONE);
            holder.time.setText(TimeChangeUtil.stampToDate(list.get(position)
                    .getOrder_day(), "yyyy-MM-dd HH:mm:ss"));
            return convertView;
        }

        class ViewHolder {
            TextView name, time;
            ImageView right;

        }

    }
}
