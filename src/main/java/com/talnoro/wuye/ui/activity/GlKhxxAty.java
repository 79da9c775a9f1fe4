/*
 * Shows one customer's record and lets the user pick a new customer type, open an edit screen, or
 * delete the customer. onCreate reads cust_id and pre_pay from the Intent and a session id from
 * shared preferences, and builds the endpoint URLs. Load waits for a location fix, then posts the
 * buyer id with latitude and longitude, parses the reply into bean, and setView copies it into the
 * views. The activity registers with EventBus in onCreate and unregisters in onDestroy, and
 * reloads on a "修改客户成功" message. Delete posts the id, broadcasts "删除客户" and closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.SupermarketListDetealsBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.SpztAdapter;
import com.talnoro.wuye.util.GetLocationUtil2;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 市场管理中客户信息
 */
public class GlKhxxAty extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Last parsed customer record; it is assigned only in the Load callback, so it stays null
     * until the first reply arrives.
     */
    private SupermarketListDetealsBean bean;
    /**
     * sion is the session id appended to every endpoint URL; cust_id and pre_pay come from the
     * launching Intent.
     */
    private String url, sion, cust_id,pre_pay;
    private String url_post;
    private String del_url;

    //控件
    private GetLocationUtil2 getlocation;
    private ImageView iv;
    private TextView gl_name, add_zu_tv,gl_dsk,gl_jye;
    private EditText gl_khfl,gl_lxr,gl_phone,gl_address;
    private Button del_btn;

    /**
     * The customer-type picker opens only while this is true; Fuyuan resets it to false.
     */
    private boolean isChange = false;//修改操作
    private double lat,lon;
    /**
     * Empty means no new type was picked, so Post sends the type already stored in bean.
     */
    private String khfl_id=""; //类型id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_khxx);
        EventBus.getDefault().register(this);
        getlocation = new GetLocationUtil2(this);
        // initInfo must run before Load because Load uses cust_id and url, and initView must have
        // bound the views that setView writes.
        initTitle();
        initInfo();
        initView();
        Load();
    }
    @Subscribe
    public void OnEvent(StrEvent event) {
        // Only an exact match on this message triggers a reload; any other StrEvent is ignored.
        if(event.getMsg().equals("修改客户成功")){
            Load();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped here as well, covering the case where no fix arrived before the
        // screen closed.
        getlocation.Stop();
        EventBus.getDefault().unregister(this);
    }
    private void initInfo() {
        cust_id = getIntent().getStringExtra("cust_id");
        pre_pay = getIntent().getStringExtra("pre_pay");
        SharedPreferences sp = getSharedPreferences("USERDATE", MODE_PRIVATE);
        // With no stored session the id is empty, and the URLs are still built.
        sion = sp.getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/getCustomerInfo?sessionid=" + sion;
        url_post = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/editCustomer?sessionid=" + sion;
        del_url = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/delCustomer?sessionid=" + sion;
    }
    private void Load() {
        // The customer request is sent from inside the location callback, so nothing loads until a
        // fix arrives.
        getlocation.Get(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                lat = aMapLocation.getLatitude();
                lon = aMapLocation.getLongitude();
                // Updates are stopped on the first fix so that this callback sends its request for
                // that fix.
                getlocation.Stop();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("buyer_id", cust_id);
                map.put("lat", lat);
                map.put("lon", lon);
                Xpost.post(GlKhxxAty.this, url, map, new SetSuccesClick() {
                    @Override
                    public void Set(String result) {
                        // Each reply replaces bean completely before the views are refreshed from
                        // it.
                        bean = new Gson().fromJson(result, SupermarketListDetealsBean.class);
                        setView();
                    }
                });
            }
        });
    }
    private void setView() {
        gl_name.setText(bean.getCust_name());
        // The pending amount comes from the Intent, not from the server reply; for example,
        // pre_pay "12.5" displays as the 待收款 label followed by ":$12.5".
        gl_dsk.setText(getResources().getString(R.string.待收款)+":$"+pre_pay);
        gl_jye.setText(getResources().getString(R.string.交易额)+":$"+bean.getN2());
        gl_khfl.setText(bean.getCust_type_name());
        gl_lxr.setText(bean.getShip_name());
        gl_phone.setText(bean.getLink_phone());
        // Null address parts become empty strings, so the concatenation below never inserts the
        // text "null".
        String aa_s = "";
        if (bean.getAddr() == null) {
        } else {
            aa_s = bean.getAddr();
        }
        String bb_s = "";
        if (bean.getAddr_ext() == null) {
        } else {
            bb_s = bean.getAddr_ext();
        }
        // Example: ship_city "A&B", addr "Rd 1" and a null addr_ext give "ABRd 1", because every
        // "&" is removed.
        gl_address.setText(bean.getShip_city().replace("&", "") + aa_s + bb_s);
        // A path longer than 4 characters that starts with "http" is loaded as is; any other path,
        // including exactly "http", is prefixed with the image host, so "/a.png" becomes host +
        // "/a.png".
        if (bean.getAvatar_paths() != null) {
            if (bean.getAvatar_paths().length() > 4) {
                if (bean.getAvatar_paths().substring(0, 4).equals("http")) {
                    FinalImageLoader.getInstance().loadImage(bean.getAvatar_paths(), iv);
                } else {
                    FinalImageLoader.getInstance().loadImage("http://img.shop-images.example" + bean.getAvatar_paths(), iv);
                }
            } else {
                FinalImageLoader.getInstance().loadImage("http://img.shop-images.example" + bean.getAvatar_paths(), iv);
            }
        }

    }
    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        gl_name = (TextView) findViewById(R.id.gl_name);
        gl_dsk= (TextView) findViewById(R.id.gl_dsk);
        gl_jye= (TextView) findViewById(R.id.gl_jye);
        gl_khfl= (EditText) findViewById(R.id.gl_khfl);
        gl_lxr= (EditText) findViewById(R.id.gl_lxr);
        gl_phone= (EditText) findViewById(R.id.gl_phone);
        gl_address= (EditText) findViewById(R.id.gl_address);
        gl_khfl.setOnClickListener(this);
        del_btn= (Button) findViewById(R.id.del_btn);
        del_btn.setOnClickListener(this);
    }
    private void initTitle(){
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        add_zu_tv =  (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setText(getResources().getString(R.string.修改));
        add_zu_tv.setOnClickListener(this);
        tittle_tv.setText(getResources().getString(R.string.客户信息));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * 恢复原文
     */
    private void Fuyuan(){
        // Restores the fields from bean, clears the picked type id and makes the four EditTexts
        // non-focusable; the address shows only ship_city without the addr parts that setView
        // appends.
        isChange = false;
        add_zu_tv.setText(getResources().getString(R.string.修改));

        khfl_id = "";//恢复类型id
        gl_khfl.setText(bean.getCust_type_name());
        gl_lxr.setText(bean.getShip_name());
        gl_phone.setText(bean.getLink_phone());
        gl_address.setText(bean.getShip_city().replace("&", ""));

        gl_khfl.setFocusable(false);
        gl_lxr.setFocusable(false);
        gl_phone.setFocusable(false);
        gl_address.setFocusable(false);
        gl_khfl.setFocusableInTouchMode(false);
        gl_lxr.setFocusableInTouchMode(false);
        gl_phone.setFocusableInTouchMode(false);
        gl_address.setFocusableInTouchMode(false);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //客户分类
            case R.id.gl_khfl:
                if(isChange){
                    // This is a relative path; LoadListDialog prefixes Constant.INTERFACE and
                    // appends the session id.
                    String list_url_zdw = "/wap_mgr/dict.PubDict/listCustType?sessionid=";
                    LoadListDialog(list_url_zdw, new MyDialog.ListClick() {
                        @Override
                        public void set(String id, String value) {
                            gl_khfl.setText(value);
                            // The picked id is kept for Post, which sends it instead of bean's
                            // stored type.
                            khfl_id = id;
                        }
                    });
                }
                break;
            case R.id.del_btn:  //删除
                // delKh runs only after confirmation; choosing no does nothing.
                MyDialog.ShowDialog(GlKhxxAty.this, getResources().getString(R.string.确定删除客户), getResources().getString(R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {
                    @Override
                    public void yes() {
                        delKh();
                    }

                    @Override
                    public void no() {

                    }
                });

                break;
            case R.id.add_zu://修改
                    // The edit screen receives the whole bean as a Serializable extra plus
                    // from="编辑"; this screen refreshes when a "修改客户成功" event arrives.
                    Intent in = new Intent(this,GlXzkhAty.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    in.putExtras(bundle);
                    in.putExtra("from","编辑");
                    startActivity(in);
                    Intent ine = new Intent(this, NewCustomerActivity.class);

                break;
        }
    }

    /**
     * Posts buyer_id to the delete endpoint; on success it shows a toast, broadcasts "删除客户" to
     * other subscribers, and closes this screen.
     */
    private void delKh(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buyer_id", cust_id);
        Xpost.post(GlKhxxAty.this, del_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(getApplicationContext(),getResources().getString(R.string.删除客户成功));
                EventBus.getDefault().post(new StrEvent("删除客户"));
                finish();
            }
        });
    }

    private void Post(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("custNo", bean.getCust_id());
        // An empty contact name stops the request and shows a toast; otherwise the name, type and
        // phone are sent under the keys the edit endpoint reads.
        if(gl_lxr.getText().toString()!=null&&!gl_lxr.getText().toString().equals("")){
            map.put("shipName", gl_lxr.getText().toString());
            // Example: with khfl_id "" the custType sent is bean.getCust_type(); after picking id
            // "3" it is "3".
            if(khfl_id.equals("")){
                map.put("custType", bean.getCust_type());
            }else{
                map.put("custType", khfl_id);
            }
            if(gl_lxr.getText().toString()!=null&&!gl_lxr.getText().toString().equals("")){
                map.put("linkPhone", gl_phone.getText().toString());

                Xpost.post(GlKhxxAty.this, url_post, map, new SetSuccesClick() {
                    @Override
                    public void Set(String result) {
                    }
                });
            }else{
                ShowToast.Show(this,getResources().getString(R.string.联系电话不能为空));
            }
        }else{
            ShowToast.Show(this,getResources().getString(R.string.联系人不能为空));
        }
    }
    @Override
    public void onBackPressed() {
        // Back closes the screen directly.
        finish();
    }
    /**
     * 列表dialog
     */
    private  void LoadListDialog(String list_url,final MyDialog.ListClick click){
        String spzt_url = Constant.INTERFACE + list_url + sion;
        Xpost.postNodialog(this, spzt_url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ListView lv = new ListView(GlKhxxAty.this);
                SpztAdapter.Spzt spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
                // An empty result list opens no dialog, so the tap has no visible effect.
                if (spztbean.getResultlist().size() == 0) {
                } else {
                    SpztAdapter spztAdapter = new SpztAdapter(GlKhxxAty.this, spztbean);
                    lv.setAdapter(spztAdapter);
                    MyDialog.ShowListDialog(GlKhxxAty.this, lv, click);
                }
            }
        });
    }
}
