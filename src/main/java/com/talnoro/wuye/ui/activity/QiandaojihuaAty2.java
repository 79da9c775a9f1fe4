/*
 * Shows the buyers of one area group, ten at a time, with search by buyer name, pull-down refresh
 * and pull-up load-more, and opens StoresDetailsActivity for a tapped buyer. The shared fields
 * start and state are set before each Load; the response callback uses the state the request was
 * sent with to decide whether the parsed rows replace list or are appended to it. The adapter reads list directly, so
 * reassigning list and calling notifyDataSetChanged is enough to redraw. Latitude and longitude
 * come from two sources, the platform LocationManager and GetLocationUtil2. Both write the same wd
 * and jd fields, and the latest update wins when the values are passed on with a buyer.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.VisitsTaskBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.util.GetLocationUtil2;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拜访列表
 */
public class QiandaojihuaAty2 extends AutoLayoutActivity implements AMapLocationListener, View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private QiandaojihuaAdapter adapter;
    private ListView qiandaojihua_lv;
    /**
     * Rows shown by the adapter; replaced on refresh or search, extended on load-more, and empty
     * (never null) until the first response.
     */
    private List<VisitsTaskBean.Resultlist> list;
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * Paging offset sent to the server: 0 for refresh or search, then 10, 20, 30 as each pull-up
     * adds 10, matching limit.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * Load takes it when the request is sent, so it must be set before Load is called.
     */
    private int state = STATE_REFRESH;
    private PullToRefreshView gl_qdjh_ptrv;
    private String url;
    private String sion;
    private String adrr;// 高德地图传回的地址
    private String wd;// 纬度
    private String jd;// 经度
    private Gson gson;
    private String area_id;
    private String area_name;
    private VisitsTaskBean bean;
    private EditText qdjh2_et;
    private LoaddialogUtil loaddialog;
    /**
     * Search text; when null or empty, Load sends no buyer_name filter, so every buyer in the
     * group is returned.
     */
    private String et_name;


    /**
     * Order matters: initInfo fills area_name, url, area_id and gson, which initTitle and Load
     * use, and initView creates the adapter that the Load callback notifies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_qiandaojihua2);
        initInfo();
        initTitle();
        initView();
        location = new GetLocationUtil2(this);
        location.Get(this);
        getShuJu();
        Load();
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        location.Stop();
        super.onDestroy();
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tittle.setText(area_name);
        add_zu.setVisibility(View.GONE);
    }

    /**
     * Sends seq_id (the group id from the intent), start and limit, plus buyer_name when
     * searching. The callback parses a VisitsTaskBean and then replaces or extends list according
     * to the state at sending.
     */
    private void Load() {
        Map<String, Object> map = new HashMap<>();
        if (et_name != null && !et_name.equals("")) {
            map.put("buyer_name", et_name);
        }
        map.put("seq_id", area_id);
        map.put("start", start);
        map.put("limit", limit);
        final int reqState = state;
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                VisitsTaskBean bean = gson.fromJson(result, VisitsTaskBean.class);
                if (reqState == STATE_REFRESH) {
                    list = bean.getResultlist();
                } else if (reqState == STATE_MORE) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.addAll(bean.getResultlist());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The group id and title come from the "id" and "name" intent extras. The session id is read
     * from the USERDATE preferences, defaulting to "", and is appended to the query URL.
     */
    private void initInfo() {
        list = new ArrayList<>();
        area_id = getIntent().getStringExtra("id");
        area_name = getIntent().getStringExtra("name");
        gson = new Gson();
        loaddialog = new LoaddialogUtil(this);
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId","");
        url = Constant.INTERFACE + "/wap/user.Customer/queryAreaGroupBuyer?sessionid=" + sion;
    }

    private void initView() {
        qdjh2_et = (EditText) findViewById(R.id.qdjh2_et);
        qdjh2_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {// 监听软键盘的搜索
                // Enter acts as search: it hides the keyboard, stores the text and reloads from
                // offset 0 in replace mode. Returning false lets the key event continue to the
                // EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    et_name = qdjh2_et.getText().toString();
                    if (et_name == null) {
                        et_name = "";
                    }
                    start = 0;
                    state = STATE_REFRESH;
                    // 调用搜索网络
                    Load();
                }
                return false;
            }
        });
        gl_qdjh_ptrv = (PullToRefreshView) findViewById(R.id.gl_qdjh_ptrv);
        gl_qdjh_ptrv.setOnFooterRefreshListener(this);
        gl_qdjh_ptrv.setOnHeaderRefreshListener(this);
        qiandaojihua_lv = (ListView) findViewById(R.id.qiandaojihua_lv);
        // Bound to the list here, before onCreate's first Load, whose callback calls
        // notifyDataSetChanged on it.
        adapter = new QiandaojihuaAdapter();
        qiandaojihua_lv.setAdapter(adapter);
    }

    /**
     * Prefers GPS over the network provider. If neither is enabled, it shows a toast and registers
     * no updates. Otherwise it seeds the coordinates from the last known fix and asks for updates
     * every 5000 ms or 10 m of movement.
     */
    private void getShuJu() {// 得到地理位置的数据
        LocationManager manger = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manger.getProviders(true);

        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是Network
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Toast.makeText(this, "查看是否打开GPS", Toast.LENGTH_SHORT).show();
            return;
        }

        Location location = manger.getLastKnownLocation(provider);
        getLocationInfo(location);// 得到位置

        manger.requestLocationUpdates(provider, 5000, 10, locationListener);

    }

    /**
     * A null location leaves wd and jd unchanged and only shows the open-GPS toast.
     */
    private void getLocationInfo(Location location){
        if (location != null) {
            wd = "" + location.getLatitude();
            jd = "" + location.getLongitude();
            String info = "JD:" + wd + "\nWD:" + jd;
        } else {
            Toast.makeText(this, "请打开GPS进行定位", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set by getShuJu to the enabled provider it picked.
     */
    private String provider;
    /**
     * Built in onCreate, and Get receives this activity, which implements AMapLocationListener.
     */
    GetLocationUtil2 location;

    /**
     * The only place that sets adrr, which the item click passes on as "s2"; until this callback
     * runs, adrr stays null.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        adrr = aMapLocation.getAddress();// 地址
        wd = aMapLocation.getLatitude() + "";// 纬度
        jd = aMapLocation.getLongitude() + "";// 经度
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:// 返回
                finish();
                break;
        }
    }

    /**
     * getItemId returns the position, so ids are not stable across reloads.
     */
    public class QiandaojihuaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list, which a response lacking resultlist would leave after a
            // refresh.
            return list == null ? 0 : list.size();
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
         * Reuses convertView through ViewHolder. The click listener is reattached on every bind so
         * that a recycled row opens the buyer at its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflate = LayoutInflater.from(QiandaojihuaAty2.this);
                convertView = inflate.inflate(R.layout.item_qiandaojihua, null);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.item_qiandaojihua_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 用户名
            viewHolder.tv.setText(list.get(position).getBuyer_name());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// item点击

                    // Passes the buyer's id and name, the latest coordinates and address, and the
                    // session id. The extras nalide, qiandao and other are always sent as empty
                    // strings.
                    Intent i_kh = new Intent(QiandaojihuaAty2.this, StoresDetailsActivity.class);
                    i_kh.putExtra("buyer_id", list.get(position).getBuyer_id());
                    i_kh.putExtra("lon", jd);
                    i_kh.putExtra("lat", wd);
                    i_kh.putExtra("s2", adrr);
                    i_kh.putExtra("sion", sion);
                    i_kh.putExtra("nalide", "");
                    i_kh.putExtra("qiandao","");
                    i_kh.putExtra("other","");
                    i_kh.putExtra("name",list.get(position).getBuyer_name());
                    startActivity(i_kh);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }

    /**
     * After a one-second delay, reloads from the first page in replace mode. The header spinner is
     * completed straight after Load is sent, not when the response arrives.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        gl_qdjh_ptrv.postDelayed(new Runnable() {
            public void run() {
                System.out.println("下拉更新");
                start = 0;
                state = STATE_REFRESH;
                Load();
                gl_qdjh_ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Moves the offset one page on and switches to append mode before loading.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        gl_qdjh_ptrv.postDelayed(new Runnable() {
            public void run() {
                System.out.println("上拉加载");
                start = start + 10;
                state = STATE_MORE;
                Load();
                adapter.notifyDataSetChanged();// 在刷新页面
                gl_qdjh_ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    // 位置信息改变，进行定位
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Both enabling and disabling a provider pass null, so either one shows the open-GPS toast
        // without touching the coordinates.
        @Override
        public void onProviderEnabled(String provider) {
            getLocationInfo(null);
        }

        @Override
        public void onProviderDisabled(String provider) {
            getLocationInfo(null);
        }

        // Each platform fix overwrites wd and jd, the same fields the AMap callback writes.
        @Override
        public void onLocationChanged(Location location) {
            getLocationInfo(location);
        }
    };
}
