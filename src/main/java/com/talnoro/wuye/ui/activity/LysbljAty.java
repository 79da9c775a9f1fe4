/*
 * Shows Bluetooth devices in two lists and lets the user act on them. A found device that is not
 * bonded can be bonded after a confirm dialog. A bonded device can be chosen as the target: its
 * address is saved through SharedTools and its row shows a check image. onCreate binds views, asks
 * for fine-location permission, builds the unbonded adapter, picks the visible panel from the
 * adapter's enabled state, then registers the receiver and starts discovery. After that, the
 * broadcast receiver drives the screen: found devices refill the lists, state and bond changes
 * restart discovery, and discovery start and finish show and hide a progress dialog.
 */
package com.talnoro.wuye.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙设备连接
 */

public class LysbljAty extends AutoLayoutActivity implements View.OnClickListener {
    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.lysblj1_ll)
    LinearLayout lysblj1Ll;
    @Bind(R.id.ylj_lv)
    InScrollListview yljLv;
    @Bind(R.id.wlj_lv)
    InScrollListview wljLv;
    @Bind(R.id.slv)
    ScrollView slv;

    /**
     * Filled only by GetShebei from the adapter's bonded set. Other places replace it with an
     * empty list, which YljAdapter renders empty on its next refresh, because it reads this field
     * each time.
     */
    private List<BluetoothDevice> yljlist;//已配对
    /**
     * Unbonded devices appended by ACTION_FOUND. A device reported by several ACTION_FOUND
     * broadcasts is appended once per broadcast. WljAdapter reads this field on each call, so
     * replacing the list changes what it shows.
     */
    private List<BluetoothDevice> wljlist;
    /**
     * Used for the enabled check, discovery and the bonded set throughout the activity and its
     * receiver.
     */
    private BluetoothAdapter btadapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Address of the chosen bonded device, read from SharedTools in initInfo and updated by a
     * YljAdapter row click. Each bonded row compares its address with it to decide whether to show
     * the check image.
     */
    private String ylj_s;
    /**
     * Created once in initInfo. The receiver calls notifyDataSetChanged on it after each append to
     * wljlist.
     */
    private WljAdapter wljadapter;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CONSTANT = 222;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lysblj);
        // Must run before the init methods, since they all use the bound view fields.
        ButterKnife.bind(this);

        initTitle();
        initInfo();
        // When Bluetooth is on, initView has already started discovery. It is started again below,
        // after the receiver is registered, so the start, found and finished broadcasts are
        // delivered to it.
        initView();
        //注册蓝牙广播
        initIntentFilter();
        //扫描蓝牙设备
        btadapter.startDiscovery();
    }

    /**
     * Sets the header texts and makes this activity the click listener for back and search;
     * onClick tells them apart by view id.
     */
    private void initTitle() {
        headTitleTv.setText(getResources().getString(R.string.蓝牙设备));
        addZu.setText(getResources().getString(R.string.搜索设备));
        backLl.setOnClickListener(this);
        addZu.setOnClickListener(this);
    }

    /**
     * Shows the lysblj1Ll panel when Bluetooth is off, and the scroll view holding both lists when
     * it is on. The ACTION_STATE_CHANGED branch of the receiver repeats this same choice when the
     * switch changes.
     */
    private void initView() {
        if (btadapter.isEnabled()) {
            lysblj1Ll.setVisibility(View.GONE);
            slv.setVisibility(View.VISIBLE);
            btadapter.startDiscovery();
            yljlist = new ArrayList<>();
            wljlist = new ArrayList<>();
        } else {
            lysblj1Ll.setVisibility(View.VISIBLE);
            slv.setVisibility(View.GONE);
        }

    }

    private void initInfo() {
        //申请定位权限
        if (Build.VERSION.SDK_INT >= 6.0) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSION_REQUEST_CONSTANT);
        }
       // Needs a list before the adapter is attached, so getCount and getView have data from the
       // first layout pass.
       wljlist = new ArrayList<>();
        ylj_s = SharedTools.getShared("蓝牙打印对象",this);
        wljadapter = new WljAdapter();
        wljLv.setAdapter(wljadapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Rebuilds yljlist from getBondedDevices and attaches a new YljAdapter on every call. If
     * anything throws first, yljlist stays empty and the previous adapter stays on yljLv.
     */
    private void  GetShebei(){
        yljlist = new ArrayList<>();
        try {
            Method isConnectedMethod = BluetoothAdapter.class.getDeclaredMethod("getConnectionState",(Class[])null);
            isConnectedMethod.setAccessible(true);
            //获取已配对设备列表
            Set<BluetoothDevice> devices = btadapter.getBondedDevices();

            for (BluetoothDevice device : devices) {
                yljlist.add(device);
            }

            YljAdapter yljadapter = new YljAdapter();
            yljLv.setAdapter(yljadapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initIntentFilter, which onCreate always calls.
        unregisterReceiver(receiver);
        btadapter.cancelDiscovery();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void notifyLists() {
        wljadapter.notifyDataSetChanged();
        if (yljLv.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) yljLv.getAdapter()).notifyDataSetChanged();
        }
    }

    private void initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    // Each DISCOVERY_STARTED creates a new dialog and overwrites this reference, so
    // DISCOVERY_FINISHED dismisses only the latest one.
    ProgressDialog progressDialog = null;

    /**
     * Registered without a handler, so onReceive runs on the main thread and can update views and
     * the list fields directly.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            System.out.println(action);
            //蓝牙开关状态改变
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (btadapter.isEnabled()) {
                    lysblj1Ll.setVisibility(View.GONE);
                    slv.setVisibility(View.VISIBLE);
                    btadapter.startDiscovery();
                    yljlist = new ArrayList<>();
                    wljlist = new ArrayList<>();
                } else {
                    lysblj1Ll.setVisibility(View.VISIBLE);
                    slv.setVisibility(View.GONE);
                }

            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {//发现设备
                // The bonded list and its adapter are rebuilt on every found broadcast, not once
                // per scan. The found device itself is added below only if it is not bonded. For
                // example, a bonded printer that is found shows up only in the bonded list.
                GetShebei();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);//获取发现的设备
                // Devices in BOND_BONDING or BOND_NONE both go to the unbonded list.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

                    System.out.println(device.getName() + device.getAddress());
                    wljlist.add(device);
                    wljadapter.notifyDataSetChanged();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {//设备配对状态改变
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        System.out.println("正在配对");
                        break;
                    // After bonding finishes, discovery restarts and both lists are reset. The new
                    // device reappears among the bonded rows when the next ACTION_FOUND calls
                    // GetShebei.
                    case BluetoothDevice.BOND_BONDED:
                        System.out.println("完成配对");
                        btadapter.startDiscovery();
                        wljlist = new ArrayList<>();
                        yljlist = new ArrayList<>();
                        notifyLists();
                        break;
                    // Shows the pairing-failed toast, then falls through to default, which only
                    // breaks.
                    case BluetoothDevice.BOND_NONE:
                        System.out.println("取消配对");
                        ShowToast.Show(LysbljAty.this,getResources().getString(R.string.配对失败));
                    default:
                        break;
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {//设备搜索开始
                // The context is this activity, because the activity registered the receiver; the
                // dialog is indeterminate until DISCOVERY_FINISHED.
                progressDialog = ProgressDialog.show(context, "请稍等...", context.getString(R.string.搜索蓝牙设备中省略号), true);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // DISCOVERY_FINISHED can arrive without a start broadcast having been seen here,
                // which leaves the reference null.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CONSTANT: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    /**
     * Search restarts discovery and replaces both lists with empty ones; they refill as
     * ACTION_FOUND broadcasts arrive.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu:
                //扫描蓝牙设备
                btadapter.startDiscovery();
                yljlist = new ArrayList<>();
                wljlist = new ArrayList<>();
                notifyLists();
                break;
        }
    }

    /**
     * Renders wljlist. Tapping a row asks for confirmation and then starts bonding; the outcome
     * comes back to the receiver as ACTION_BOND_STATE_CHANGED.
     */
    class WljAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return wljlist == null ? 0 : wljlist.size();
        }

        @Override
        public Object getItem(int i) {
            return wljlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            YLJvh yljvh;
            // Inflates item5 and caches its views in a holder only when no view is recycled;
            // recycled rows reuse the holder from their tag.
            if (view == null) {
                view = LayoutInflater.from(LysbljAty.this).inflate(R.layout.item5, null);
                yljvh = new YLJvh();
                yljvh.tv = (TextView) view.findViewById(R.id.tv);
                yljvh.iv = (ImageView) view.findViewById(R.id.iv);
                view.setTag(yljvh);
            } else {
                yljvh = (YLJvh) view.getTag();
            }
            // Unbonded rows never show the check image.
            yljvh.iv.setVisibility(View.GONE);
            // Falls back to the address when the name is null or empty, so a nameless device still
            // gets a label.
            if (wljlist.get(i).getName() != null && !wljlist.get(i).getName().equals("")) {
                yljvh.tv.setText(wljlist.get(i).getName());
            } else {
                yljvh.tv.setText(wljlist.get(i).getAddress());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyDialog.ShowDialog(LysbljAty.this, getResources().getString(R.string.是否配对该设备), getString(R.string.确定), getString(R.string.取消), new MyDialog.NormalDClick() {
                        @Override
                        public void yes() {
                            try {
                                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                                // createBond is reached through reflection; any exception from the
                                // lookup or the call shows the pairing-failed toast instead.
                                createBondMethod.invoke(wljlist.get(i));

                            } catch (Exception e) {
                                Toast.makeText(LysbljAty.this, getResources().getString(R.string.配对失败), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void no() {

                        }
                    });
                }
            });
            return view;
        }

        /**
         * Holder kept in the row's tag so recycled rows skip findViewById.
         */
        class YLJvh {
            TextView tv;
            ImageView iv;
        }
    }

    /**
     * Renders the bonded devices in yljlist; a new instance is attached on each GetShebei call.
     */
    class YljAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return yljlist == null ? 0 : yljlist.size();
        }

        @Override
        public Object getItem(int i) {
            return yljlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            YLJvh yljvh;
            if (view == null) {
                view = LayoutInflater.from(LysbljAty.this).inflate(R.layout.item5, null);
                yljvh = new YLJvh();
                yljvh.tv = (TextView)view.findViewById(R.id.tv);
                yljvh.iv = (ImageView)view.findViewById(R.id.iv);
                view.setTag(yljvh);
            } else {
                yljvh = (YLJvh) view.getTag();
            }
            // Only rows whose address equals the saved one show the check image. Bonded devices
            // come from a Set, so normally a single row matches.
            if(ylj_s.equals(yljlist.get(i).getAddress())){
                yljvh.iv.setVisibility(View.VISIBLE);
            }else {
                yljvh.iv.setVisibility(View.GONE);
            }
            if (yljlist.get(i).getName() != null && !yljlist.get(i).getName().equals("")) {
                yljvh.tv.setText(yljlist.get(i).getName());
            } else {
                yljvh.tv.setText(yljlist.get(i).getAddress());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the tapped address under the same key initInfo reads, then redraws.
                    // For example, tapping row 2 with address X sets ylj_s to X, so row 2 shows
                    // the check and every other row hides it.
                    SharedTools.saveShared("蓝牙打印对象",getApplicationContext(),yljlist.get(i).getAddress());
                    ylj_s = yljlist.get(i).getAddress();
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class YLJvh {
            TextView tv;
            ImageView iv;
        }
    }

}
