/*
 * Shows a visit-plan list for a chosen day and keeps a current device position for use when a row
 * is opened. onCreate reads the session id and today's date, builds the views, starts two location
 * sources, and loads the list for the date shown in time_tv. Each load posts that date and parses
 * the reply into the shared bean field. The inner adapter reads bean directly on every call, so a
 * new reply is shown once the adapter is attached or notified. Both the location callbacks and the
 * platform location listener write the shared wd and jd fields, and the AMap callback also writes
 * adrr. A row click forwards those fields together with the row's id and name.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.VisitsTaskBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.util.DatePicker3Util;
import com.talnoro.wuye.util.GetLocationUtil2;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QiandaoJihuaAty extends AutoLayoutActivity implements
        View.OnClickListener, AMapLocationListener {
    private ListView qiandaojihua_lv;
    private Gson gson;
    private QiandaojihuaAdapter adapter;
    private LinearLayout back_ll;
    private TextView add_zu;
    private TextView tittle;
    private TextView time_tv, jinribaifang_tv/*今日拜访区域*/, yibaifang_tv;
    private TextView bf_tv1;//今日拜访区域
    private TextView bf_tv2;//个
    private String url;
    private LoaddialogUtil loaddialog;
    private VisitsTaskBean bean;
    private LinearLayout yibaifang_ll;
    private RelativeLayout xianshi_rl;
    /**
     * Selected date with the month kept 1-based. initInfo seeds it from today, and onDateSet
     * overwrites it. It is handed back to the picker with 1 subtracted.
     */
    private int year1, monthOfYear1, dayOfMonth1;

    /**
     * initInfo must run before load because it sets url and loaddialog. initView must also run
     * first because load reads time_tv. location is assigned here because onDestroy calls
     * location.Stop().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_qiandaojihua);
        initInfo();
        initView();
        location = new GetLocationUtil2(this);
        location.Get(this);

        getShuJu();
        load(GettimeNow());
    }

    /**
     * The request body's "days" value is the current text of time_tv, so the request always
     * matches the date on screen.
     */
    private void load(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("days", time_tv.getText().toString());
        post(url, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is dismissed in both onFailure and onSuccess.
                loaddialog.showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loaddialog.dismissLoadingDialog();
                Toast.makeText(QiandaoJihuaAty.this, e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loaddialog.dismissLoadingDialog();
                gson = new Gson();
                Log.i("", responseInfo.result);
                System.out.println(responseInfo.result);
                // This replaces the bean that the adapter reads, so rows built after this point
                // use the new reply.
                bean = gson.fromJson(responseInfo.result,
                        VisitsTaskBean.class);
                if (responseInfo != null) {
                    if (bean.getRet_status().equals("ok")) {
                        if (bean.getResultlist() != null) {
                            jinribaifang_tv.setText(bean.getArea_count());
                            // Visit type "2" shows the finished-count row and its labels, and type
                            // "1" hides that row. Any other value only shows a toast, but the list
                            // below is still attached.
                            if (bean.getVisit_type().equals("2")) {
                                bf_tv1.setText(getResources().getString(R.string.今日拜访客户));
                                bf_tv2.setText(getResources().getString(R.string.家));
                                xianshi_rl.setVisibility(View.VISIBLE);
                                yibaifang_ll.setVisibility(View.VISIBLE);
                                yibaifang_tv.setText(bean.getFinish_count());
                            } else if (bean.getVisit_type().equals("1")) {
                                yibaifang_ll.setVisibility(View.GONE);
                                xianshi_rl.setVisibility(View.VISIBLE);
                                bf_tv1.setText(getResources().getString(R.string.今日拜访区域));
                                bf_tv2.setText(getResources().getString(R.string.个));
                            } else {
                                Toast.makeText(QiandaoJihuaAty.this,
                                        getResources().getString(R.string.没有数据),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // A non-empty list attaches the adapter. An empty list only notifies
                            // it, which clears rows from an adapter attached by an earlier load
                            // because getCount then returns the new size, 0.
                            if (bean.getResultlist().size() != 0) {
                                qiandaojihua_lv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(QiandaoJihuaAty.this,
                                    getResources().getString(R.string.没有数据),
                                    Toast.LENGTH_SHORT).show();
                            // With a null result list, getCount returns 0, so attaching here
                            // leaves the list empty.
                            qiandaojihua_lv.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(QiandaoJihuaAty.this,
                                getResources().getString(R.string.请求失败),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private String sion;

    /**
     * The session id is read once, with an empty-string default. It is appended to url and also
     * forwarded as the "sion" extra when a row is opened.
     */
    private void initInfo() {
        gson = new Gson();
        loaddialog = new LoaddialogUtil(this);
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString(
                "sessionId", "");
        url = Constant.INTERFACE
                + "/wap/slmtask.VisitsTaskMgr/getVisitsTask?sessionid=" + sion;
        Calendar cal = Calendar.getInstance();
        year1 = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a raw value of 2 becomes 3 here.
        monthOfYear1 = cal.get(Calendar.MONTH) + 1;
        dayOfMonth1 = cal.get(Calendar.DAY_OF_MONTH);
    }

    private void initView() {
        bf_tv1 = (TextView) findViewById(R.id.bf_tv1);
        bf_tv2 = (TextView) findViewById(R.id.bf_tv2);
        xianshi_rl = (RelativeLayout) findViewById(R.id.xianshi_rl);
        jinribaifang_tv = (TextView) findViewById(R.id.jinribaifang_num_tv);
        yibaifang_tv = (TextView) findViewById(R.id.yibaifang_num_tv);
        yibaifang_ll = (LinearLayout) findViewById(R.id.yibaifang_ll);
        time_tv = (TextView) findViewById(R.id.time_select_tv);

        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        tittle = (TextView) findViewById(R.id.head_title_tv);
        add_zu = (TextView) findViewById(R.id.add_zu);
        back_ll.setOnClickListener(this);
        tittle.setText(getResources().getString(R.string.签到计划));
        add_zu.setVisibility(View.GONE);
        qiandaojihua_lv = (ListView) findViewById(R.id.qiandaojihua_lv);
        adapter = new QiandaojihuaAdapter();
        // time_tv is set to today before load reads it in onCreate.
        time_tv.setText(GettimeNow());
        time_tv.setOnClickListener(this);
    }

    /**
     * Returns today as a four-digit year followed by a two-digit month and a two-digit day, joined
     * with dashes. Locale.US keeps the digits ASCII regardless of the device language.
     */
    private String GettimeNow() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.time_select_tv:
                // The picker expects a zero-based month, so monthOfYear1 - 1 is passed back. Its
                // result updates time_tv first and then calls load, which reads that text.
                DatePicker3Util.ShowDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Only the month is zero-padded. For example, monthOfYear 2 with
                                // dayOfMonth 5 gives "-03-5".
                                if ((monthOfYear + 1) < 10) {
                                    time_tv.setText(year + "-0"
                                            + (monthOfYear + 1) + "-"
                                            + dayOfMonth);
                                } else {
                                    time_tv.setText(year + "-"
                                            + (monthOfYear + 1) + "-"
                                            + dayOfMonth);
                                }
                                year1 = year;
                                monthOfYear1 = monthOfYear + 1;
                                dayOfMonth1 = dayOfMonth;
                                load(year1 + "-" + monthOfYear1 + "-"
                                        + dayOfMonth);
                            }
                        }, year1, monthOfYear1 - 1, dayOfMonth1);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the activity's bean field rather than a copy of its own. It is only attached after
     * bean has been assigned by a successful reply.
     */
    public class QiandaojihuaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null result list counts as empty, so getItem and getView are not reached in that
            // case.
            return bean.getResultlist() == null ? 0 : bean.getResultlist().size();
        }

        @Override
        public Object getItem(int position) {
            // This is reached only for positions below getCount, so the list is non-null here.
            return bean.getResultlist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder vh;
            // A recycled row keeps its holder in the tag, which avoids repeated findViewById
            // calls.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(QiandaoJihuaAty.this)
                        .inflate(R.layout.item_qiandaojihua, null);
                vh.tv = (TextView) convertView.findViewById(R.id.item_qiandaojihua_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (bean.getVisit_type().equals("2")) {
            } else if(!bean.getVisit_type().equals("1")){
            }

            // Every row shows the area name, whatever the visit type.
            vh.tv.setText(bean.getResultlist().get(position).getArea_name());

            // The listener is replaced on every bind, so a recycled row opens the item at its
            // current position rather than a previous one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "2" sends area_id as "buyer_id" along with the latest lon, lat and
                    // address. These are null until a location callback has run. Any other type
                    // opens QiandaojihuaAty2 with only the id and name.
                    if (bean.getVisit_type().equals("2"))
                        {
                        Intent i_kh = new Intent(QiandaoJihuaAty.this,
                                StoresDetailsActivity.class);
                        i_kh.putExtra("buyer_id", bean.getResultlist().get(position).getArea_id());
                        i_kh.putExtra("lon", jd);
                        i_kh.putExtra("lat", wd);
                        i_kh.putExtra("s2", adrr);
                        i_kh.putExtra("sion", sion);
                        i_kh.putExtra("nalide", "");
                        i_kh.putExtra("qiandao", "");
                        i_kh.putExtra("other", "");
                        i_kh.putExtra("name", bean.getResultlist().get(position).getArea_name());
                        startActivity(i_kh);
                    } else {
                        Intent i_qy = new Intent(QiandaoJihuaAty.this,
                                QiandaojihuaAty2.class);
                        i_qy.putExtra("id", bean.getResultlist().get(position).getArea_id());
                        i_qy.putExtra("name", bean.getResultlist().get(position).getArea_name());
                        startActivity(i_qy);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }

    private String adrr;
    private String wd;// 纬度
    private String jd;// 经度

    /**
     * This callback from GetLocationUtil2 is the only writer of adrr. It also overwrites wd and
     * jd, so whichever source reported last wins.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        adrr = aMapLocation.getAddress();
        wd = aMapLocation.getLatitude() + "";
        jd = aMapLocation.getLongitude() + "";
    }

    /**
     * Without a connection, the callback's onFailure is called at once with a resource message.
     * The request is not sent in that case.
     */
    public <T> void post(String url, Map<String, Object> map,
                         final RequestCallBack<T> callBack) {
        if (NetCheckUtil.checkConnection(getApplicationContext())) {
            MyHttpClient.getInstance(this).post(url, map, callBack);
        } else {
            HttpException e = new HttpException(
                    getResources().getString(R.string.网络错误请检查网络));
            callBack.onFailure(e, "");
        }
    }

    /**
     * removeUpdates runs even when getShuJu returned before registering the listener.
     */
    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .removeUpdates(locationListener);
        location.Stop();
        super.onDestroy();
    }

    GetLocationUtil2 location;
    private String provider;

    /**
     * GPS is preferred over the network provider among enabled providers. If neither is enabled, a
     * toast is shown and no listener is registered.
     */
    private void getShuJu() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> prodiverList = locationManager.getProviders(true);
        if (prodiverList.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (prodiverList.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.查看是否打开GPS),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // 获取Location
        @SuppressWarnings({"ResourceType"})
        Location location = locationManager.getLastKnownLocation(provider);
        // The last known fix fills wd and jd right away, before the first update arrives.
        getLocationInfo(location);
        // 监听位置变化
        locationManager.requestLocationUpdates(provider, 5000, 10f,
                locationListener);
    }

    // 获取位置信息
    private void getLocationInfo(Location location) {
        // A null location shows a toast and leaves any earlier wd and jd in place.
        if (location != null) {
            // 纬度
            wd = location.getLatitude() + "";
            // 经度
            jd = location.getLongitude() + "";
            String name = "JD:" + wd + "\nWD:" + jd;
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.请打开GPS进行定位),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * As a field initializer, this exists before onCreate, so getShuJu and onDestroy can both use
     * it.
     */
    private final LocationListener locationListener = new LocationListener() {
        // 位置发生变化（当前位置与之前位置能区分的距离10 detectable distance interval in meters）
        @Override
        public void onLocationChanged(Location location) {
            getLocationInfo(location);
        }

        // Provider的状态在可用、暂时不可用、无服务三个状态直接切换
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // 有新的Provider可用
        @Override
        public void onProviderEnabled(String provider) {
            // Passing null only triggers the toast in getLocationInfo, and the stored coordinates
            // are kept.
            getLocationInfo(null);
        }

        // Provider不可用
        @Override
        public void onProviderDisabled(String provider) {
            getLocationInfo(null);
        }
    };
}
