/*
 * Screen for adding a customer or editing one, with the mode taken from the "from" intent extra
 * ("新增" or "编辑"). Setup runs initInfo (mode, session id, endpoints), then initTitle and initView
 * (widgets, plus the edit-mode bean), then SetAddressDialog (the province/city/county picker built
 * from a raw JSON resource). The location comes from an AMap fix or from the picker, and both fill
 * addr_name, sheng/shi/qu and, for a fix, lat/lon. A picture from the camera or gallery passes
 * through the system crop, is compressed and shown. On submit, upload() first sends any new
 * picture and then Post validates the form and sends a nested map to the add or edit endpoint.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.QuyuBean;
import com.talnoro.wuye.bean.SupermarketListDetealsBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.UnitConvertUtil;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.listener.OnResultListener;
import com.talnoro.wuye.net.FileUploadClient;
import com.talnoro.wuye.net.callback.TextAsyncHttpCallback;
import com.talnoro.wuye.ui.helper.IntentHelper;
import com.talnoro.wuye.util.BitmapUtil;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.FileUtil;
import com.talnoro.wuye.util.GetLocationUtil2;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.StreamUtils;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/编辑客户
 */
public class GlXzkhAty extends AutoLayoutActivity implements View.OnClickListener,AddressPicker.OnAddressPickListener {
    /**
     * 拍照请求标识
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 101;
    /**
     * 最多允许选择图片个数
     */
    private static final int MAX_PIC_NUM = 1;
    /**
     相册选图
     */
    private static final int RESULT_LOAD_IMAGE = 11;
    /**
     剪切图片
     */
    private static final int JIANQIE = 12;
    /**
     * Add-picture button; hidden while mPictureList holds MAX_PIC_NUM entries and shown again when
     * one is deleted.
     */
    private ImageView gl_iv;
    private RelativeLayout gl_fenzu_rl,gl_quyu_rl,gl_fenlei_rl,gl_dw_rl;
    private TextView gl_fenzu_tv,gl_quyu_tv,gl_fenlei_tv,gl_tpsc,dw_tv;
    private EditText gl_name,gl_phone,gl_lxr,gl_address;
    private LinearLayout pic_grid;

    /**
     * from selects the mode for every branch below; url is chosen in Post just before sending.
     */
    private String from,url;
    /**
     * addr_name is province, city and district joined with "&" and is what gets sent as shipCity;
     * sheng/shi/qu are the separate names used to preselect the picker.
     */
    private String xz_url,xg_url,addr_name="",sheng="",shi="",qu="";
    private GetLocationUtil2 LocationUtil;
    /**
     * sIds is the server path of the saved picture: it comes from the bean in edit mode, is
     * cleared on delete and is replaced after an upload. fileNamenew is sent as the upload's name
     * parameter, and sion is the session id added to every request.
     */
    private String sIds,mCaptureFilePath,fileName,fileNamenew,sion;
    /**
     * Local file paths or remote paths of shown pictures; never grows beyond MAX_PIC_NUM.
     */
    private List<String> mPictureList;
    private ImageView dw_icon;
    private SupermarketListDetealsBean bean;
    /**
     * Holds the picked or captured image URI and is then reassigned to the fixed crop output,
     * which the JIANQIE result reads back.
     */
    private Uri imaguri;
    private File pic_file;
    private AddressPicker picker;
    /**
     * Degrees multiplied by 10000, e.g. latitude 39.90875 is stored as 399087.5 and later sent as
     * "399087"; both stay 0 when no fix or bean value exists.
     */
    private double lat,lon;
    /**
     * Province tree given to the AddressPicker; built once in SetAddressDialog.
     */
    ArrayList<Province> list;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the crop output URI if the activity is recreated while the camera or crop screen
        // is in front, so the JIANQIE result can still find the file.
        outState.putParcelable("crop_uri", imaguri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so imaguri stays null until a picture is chosen.
        if (savedInstanceState != null) {
            imaguri = savedInstanceState.getParcelable("crop_uri");
        }
        setContentView(R.layout.aty_gl_xzkh);

        // Registered here and unregistered in onDestroy; OnEvent receives the group chosen on the
        // filter screen.
        EventBus.getDefault().register(this);

        // Order matters: initTitle and initView read from, which initInfo sets, and
        // SetAddressDialog reads bean, which initView loads in edit mode.
        initInfo();
        initTitle();
        initView();
        SetAddressDialog();
    }

    /**
     * Only events with msg "筛选客户列表" are handled; the id goes into the tag because Post sends the
     * tag as vipStar.
     */
    @Subscribe
    public void OnEvent(StrEvent s) {
        if(s.getMsg().equals("筛选客户列表")){
            gl_fenzu_tv.setText(s.getName());
            gl_fenzu_tv.setTag(s.getId());
        }
    }


    /**
     * Builds a three-level tree for the picker from the area JSON. A level with no children gets
     * one placeholder child carrying its own id and name, so the picker always has three columns:
     * a province "A" with no cities becomes Province A, City A, County A. In edit mode it also
     * looks up the names for the bean's ids.
     */
    private void SetAddressDialog() {
        String data = StreamUtils.get(this, R.raw.area1);
        Gson mGSON=new Gson();
        QuyuBean dizhi =mGSON.fromJson(data , QuyuBean.class);

        list = new ArrayList<>();

        for (int i=0;i<dizhi.getAddr().size();i++) {
            String id1=dizhi.getAddr().get(i).getArea_id(),name1=dizhi.getAddr().get(i).getDescrip();
            Province province= new Province(id1,name1);
            ArrayList<City> citys=new ArrayList<>();
            // bean is null in add mode, so sheng stays as set elsewhere; in edit mode the province
            // whose area id equals the bean's province_id supplies sheng.
            if(bean!=null){
                if(dizhi.getAddr().get(i).getArea_id().equals(bean.getProvince_id())){
                    sheng=dizhi.getAddr().get(i).getDescrip();
                }
            }

            // Placeholder city and county made from the province's own id and name.
            if(dizhi.getAddr().get(i).getChild().size()==0){
                ArrayList<County> countys1=new ArrayList<>();
                County country1=new County(id1,name1);
                countys1.add(country1);
                City city1=new City(id1,name1);
                city1.setCounties(countys1);
                citys.add(city1);
            }
            for(int j=0;j<dizhi.getAddr().get(i).getChild().size();j++){
                String id2=dizhi.getAddr().get(i).getChild().get(j).getArea_id(),name2=dizhi.getAddr().get(i).getChild().get(j).getDescrip();
                City city=new City(id2,name2);
                List<County> countrys= new ArrayList<>();
                // In edit mode the city whose area id equals the bean's city_id supplies shi for
                // preselection.
                if(bean!=null) {
                    if (dizhi.getAddr().get(i).getChild().get(j).getArea_id().equals(bean.getCity_id())) {
                        shi = dizhi.getAddr().get(i).getChild().get(j).getDescrip();
                    }
                }
                // A city with no districts gets itself as its only county.
                if(dizhi.getAddr().get(i).getChild().get(j).getChild().size()==0){
                    County country1=new County(id2,name2);
                    countrys.add(country1);
                }
                for(int k=0;k<dizhi.getAddr().get(i).getChild().get(j).getChild().size();k++){
                    if(bean!=null) {
                        if (dizhi.getAddr().get(i).getChild().get(j).getChild().get(k).getArea_id().equals(bean.getCity_id())) {
                            qu = dizhi.getAddr().get(i).getChild().get(j).getChild().get(k).getDescrip();
                        }
                    }
                    String id3=dizhi.getAddr().get(i).getChild().get(j).getChild().get(k).getArea_id(),name3=dizhi.getAddr().get(i).getChild().get(j).getChild().get(k).getDescrip();
                    County country=new County(id3,name3);
                    countrys.add(country);
                }

                city.setCounties(countrys);
                citys.add(city);
            }
            province.setCities(citys);
            list.add(province);
        }

        // Created once and reused; gl_dw_rl shows it after preselecting sheng/shi/qu.
        picker = new AddressPicker(this, list);
        picker.setOnAddressPickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location request still running; LocationUtil was created in initInfo.
        LocationUtil.Stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the mode and session id and builds the add and edit endpoints; it must run before any
     * method that checks from.
     */
    private void initInfo() {
        from=getIntent().getStringExtra("from");
        LocationUtil=new GetLocationUtil2(this);
        // Missing session id gives an empty string, which is still appended to the endpoint
        // queries.
        sion = this.getSharedPreferences("USERDATE",
                Context.MODE_PRIVATE).getString("sessionId", "");

        xz_url=Constant.INTERFACE+"/wap_mgr/customer.CustomerMgr/addCustomer?sessionid="+sion;
        xg_url=Constant.INTERFACE+"/wap_mgr/customer.CustomerMgr/editCustomer?sessionid="+sion;
    }

    private void initView() {
        gl_quyu_rl=(RelativeLayout)findViewById(R.id.gl_quyu_rl);
        gl_quyu_tv=(TextView)findViewById(R.id.gl_quyu_tv);
        gl_quyu_rl.setOnClickListener(this);

        dw_tv=(TextView)findViewById(R.id.dw_tv);

        pic_grid=(LinearLayout)findViewById(R.id.iv_ll);
        // Capacity hint only; the one-picture limit is enforced in showSelPic and addView2.
        mPictureList = new ArrayList<String>(MAX_PIC_NUM);
        gl_iv=(ImageView)findViewById(R.id.gl_iv);
        gl_iv.setOnClickListener(this);
        gl_fenzu_rl=(RelativeLayout)findViewById(R.id.gl_fenzu_rl);
        gl_fenzu_rl.setOnClickListener(this);
        gl_fenzu_tv=(TextView)findViewById(R.id.gl_fenzu_tv);
        gl_fenlei_tv=(TextView)findViewById(R.id.gl_fenlei_tv);
        gl_tpsc=(TextView)findViewById(R.id.gl_tpsc);
        gl_name=(EditText)findViewById(R.id.gl_name);
        gl_phone=(EditText)findViewById(R.id.gl_phone);
        gl_lxr=(EditText)findViewById(R.id.gl_lxr);
        gl_address=(EditText)findViewById(R.id.gl_address);
        gl_fenlei_rl=(RelativeLayout)findViewById(R.id.gl_fenlei_rl);
        gl_fenlei_rl.setOnClickListener(this);

        gl_dw_rl=(RelativeLayout)findViewById(R.id.gl_dw_rl);
        gl_dw_rl.setOnClickListener(this);
        dw_icon=(ImageView)findViewById(R.id.dw_icon);
        dw_icon.setOnClickListener(this);

        // Edit mode needs a Serializable SupermarketListDetealsBean under the "bean" extra; it is
        // read before the address tree is built.
        if(from.equals("编辑")){
            bean= (SupermarketListDetealsBean) getIntent().getExtras().getSerializable("bean");
            setbjView();
        }
        if(from.equals("新增")){
            // Add mode requests a fix at once. The listener fills the display text, addr_name,
            // names and scaled coordinates, then stops so later fixes do not overwrite a choice
            // made in the picker.
            LocationUtil.Get( new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    dw_tv.setText(amapLocation.getProvince()+amapLocation.getCity()+amapLocation.getDistrict());
                    // The "&" separator matches the format the bean's s_area_name uses, which
                    // setbjView strips only for display.
                    addr_name=amapLocation.getProvince()+"&"+amapLocation.getCity()+"&"+amapLocation.getDistrict();
                    sheng=amapLocation.getProvince();
                    shi=amapLocation.getCity();
                    qu=amapLocation.getDistrict();
                    lat = amapLocation.getLatitude()*10000;
                    lon = amapLocation.getLongitude()*10000;
                    LocationUtil.Stop();
                }
            });
        }else if(from.equals("编辑")){
        }
    }

    /**
     * Copies the bean into the form. Tags carry ids: vip_star for the group, area_grp_id for the
     * area group, cust_type for the type. Coordinates are taken only when both are non-null,
     * otherwise they stay 0. A non-empty avatar path is shown through addView2.
     */
    private void setbjView() {
        gl_name.setText(bean.getCust_name());
        gl_fenzu_tv.setText(bean.getVip_name());
        gl_fenzu_tv.setTag(bean.getVip_star());
        gl_lxr.setText(bean.getShip_name());
        gl_phone.setText(bean.getLink_phone());
        if(bean.getArea_grp_name()!=null&&!bean.getArea_grp_name().equals("")){
            gl_quyu_tv.setText(bean.getArea_grp_name());
        }
        gl_quyu_tv.setTag(bean.getArea_grp_id());
        // Display text drops the "&" separators, but addr_name keeps them for sending.
        dw_tv.setText(bean.getS_area_name().replace("&",""));
        addr_name=bean.getS_area_name();
        if(bean.getLat()!=null&&bean.getLon()!=null){
            lat=bean.getLat();
            lon=bean.getLon();
        }
        gl_address.setText(bean.getAddr());
        sIds=bean.getAvatar_paths();
        gl_fenlei_tv.setText(bean.getCust_type_name());
        // Stored as an Integer; CouldPost compares its string form with "0", so a type of 0 counts
        // as not chosen.
        gl_fenlei_tv.setTag(Integer.valueOf(bean.getCust_type()));
        if(!sIds.equals("")){
            addView2(sIds);
        }
    }

    /**
     * The right header button is the submit button: it reads 保存 in edit mode and 提交 in add mode,
     * and onClick handles it under R.id.add_zu.
     */
    private void initTitle() {
        LinearLayout back_ll=(LinearLayout)findViewById(R.id.back_ll);
        TextView tittle_tv=(TextView)findViewById(R.id.head_title_tv);
        TextView add_zu_tv=(TextView)findViewById(R.id.add_zu);

        if(from.equals("编辑")){
            add_zu_tv.setText(getResources().getString(R.string.保存));
            tittle_tv.setText(getResources().getString(R.string.编辑客户));
        }
        else
        if(from.equals("新增")){
            add_zu_tv.setText(getResources().getString(R.string.提交));
            tittle_tv.setText(getResources().getString(R.string.新增客户));
        }
        add_zu_tv.setOnClickListener(this);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gl_iv:
                showDialogSelect();
                break;
            // In edit mode with a picture still kept (sIds non-empty), the stored path is posted
            // without uploading. Deleting that picture clears sIds, so a newly chosen picture goes
            // through upload instead. Add mode always goes through upload, which posts directly
            // when no picture was chosen.
            case R.id.add_zu:
                //提交
                if(from.equals("编辑")){
                    //请求接口
                    if(sIds.equals("")){
                        //之前没有图片
                        upload();
                    }else{
                        //之前已有图片
                        Post(sIds);
                    }
                }else if(from.equals("新增")){
                    //请求接口
                    upload();
                }
                break;
            // The chosen group returns through EventBus to OnEvent, not through an activity
            // result.
            case R.id.gl_fenzu_rl:
                //筛选
                Intent i_fenlei=new Intent(this,GlXzkhflAty.class);
                startActivity(i_fenlei);
                break;
            // The server list dialog returns an id and label; the id kept in the tag is sent as
            // areaGrpId.
            case R.id.gl_quyu_rl:
                String list_url_quyu=Constant.INTERFACE+"/wap_mgr/customer.CustomerMgr/queryAreaGrp?sessionid="+sion;
                MyDialog.LoadListDialog(GlXzkhAty.this, list_url_quyu, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        gl_quyu_tv.setText(value);
                        gl_quyu_tv.setTag(id);
                    }
                });
                break;
            // The chosen type id goes into the tag that CouldPost checks and Post sends as
            // custType.
            case R.id.gl_fenlei_rl:
                String list_url=Constant.INTERFACE+"/wap_mgr/dict.PubDict/listCustType?sessionid="+sion;
                MyDialog.LoadListDialog(GlXzkhAty.this, list_url, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        gl_fenlei_tv.setText(value);
                        gl_fenlei_tv.setTag(id);
                    }
                });
                break;
            case R.id.gl_dw_rl:
                // Preselects the current names; names not in the tree are left to the picker's
                // handling.
                picker.setSelectedItem(sheng,shi,qu);
                picker.show();
                break;
            case R.id.dw_icon:
                // Manual re-locate; same handling as the automatic fix in add mode and it also
                // stops after the first callback.
                LocationUtil.Get(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        dw_tv.setText(amapLocation.getProvince()+amapLocation.getCity()+amapLocation.getDistrict());
                        addr_name=amapLocation.getProvince()+"&"+amapLocation.getCity()+"&"+amapLocation.getDistrict();
                        sheng=amapLocation.getProvince();
                        shi=amapLocation.getCity();
                        qu=amapLocation.getDistrict();
                        lat = amapLocation.getLatitude()*10000;
                        lon = amapLocation.getLongitude()*10000;
                        LocationUtil.Stop();
                    }
                });
                break;
        }
    }

    /**
     * Sends {buyer: {...}, custVip: {vipStar}, areaGrpId} only when CouldPost passes; pic is the
     * server picture path or an empty string. custId is added only in edit mode. addrArea is
     * always 0.
     */
    private void Post(String pic) {
        if(CouldPost()) {
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> map1 = new HashMap<>();
            Map<String, Object> map2 = new HashMap<>();

            if (from.equals("编辑")) {
                map1.put("custId", bean.getCust_id());
            }
            map1.put("custName", gl_name.getText().toString());
            map1.put("shipCity", addr_name);
            if(gl_address.getText().toString()==null){
                map1.put("addr","");
            }else{
                map1.put("addr",gl_address.getText().toString());
            }
            map1.put("linkPhone", gl_phone.getText().toString());
            map1.put("addrArea",0);
            map1.put("custType",gl_fenlei_tv.getTag());
            map1.put("avatarPaths",pic);
            map1.put("shipName",gl_lxr.getText().toString());
            // The cast drops the fraction of the scaled value: lon 1163974.9 is sent as "1163974".
            map1.put("lon",""+(int)lon);
            map1.put("lat",""+(int)lat);
            // No group chosen sends vipStar 0.
            if (gl_fenzu_tv.getTag()==null){
                map2.put("vipStar", 0);
            }else{
                map2.put("vipStar", gl_fenzu_tv.getTag());
            }

            map.put("buyer", map1);
            map.put("custVip", map2);

            if (from.equals("新增")) {
                url=xz_url;
            } else if (from.equals("编辑")) {
                url=xg_url;
            }
            // An unset or empty area group sends 0.
            if(gl_quyu_tv.getTag()==null||gl_quyu_tv.getTag().toString().equals("")){
                map.put("areaGrpId",0);
            }else{
                map.put("areaGrpId",gl_quyu_tv.getTag());
            }

            // On success, edit mode also posts "修改客户成功" on EventBus for other screens; both modes
            // then close this screen.
            Xpost.post(this, url, map, new SetSuccesClick() {
                @Override
                public void Set(String result) {
                    if (from.equals("新增")) {
                        showToast(getResources().getString(R.string.新增客户成功));
                    } else if (from.equals("编辑")) {
                        showToast(getResources().getString(R.string.修改客户成功));
                        EventBus.getDefault().post(new StrEvent("修改客户成功"));
                    }
                    finish();
                }
            });
        }
    }

    /**
     * Checks name, location and customer type in that order; only the first failure shows a toast,
     * and the result is true only when all pass.
     */
    private boolean CouldPost() {
        boolean b=false;

            if(gl_name.getText().toString()==null||gl_name.getText().toString().equals("")){
                showToast(getResources().getString(R.string.请输入客户名称));
            }else if(dw_tv.getText().toString().equals("点击自动定位")){
                showToast(getResources().getString(R.string.请选择地址));
            }else if(addr_name.equals("")){
                showToast(getResources().getString(R.string.请选择地址));
            }else if(gl_fenlei_tv.getTag()==null||gl_fenlei_tv.getTag().toString().replace(" ","").equals("")||gl_fenlei_tv.getTag().toString().equals("0")){
                showToast(getResources().getString(R.string.请选择客户分类));
            }else{
                b=true;
            }

        return b;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, gallery or crop does nothing. Camera and
     * gallery results both lead to the system crop, and the crop result is compressed and shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE:
                    // mCaptureFilePath is set by openCamera; if it is empty here the captured file
                    // cannot be found.
                    if (TextUtils.isEmpty(mCaptureFilePath)) {
                        showToast(getResources().getString(R.string.拍照获取结果失败请重试));
                        break;
                    }
                    File captureFile = new File(mCaptureFilePath);
                    // IntentHelper.getUri turns the capture file into a URI, and the
                    // read-permission flag lets the crop app open it.
                    imaguri=IntentHelper.getUri(this, captureFile);
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imaguri, "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("crop", "true");
                    // aspectX aspectY 是宽高的比例
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    // outputX outputY 是裁剪图片宽高
                    intent.putExtra("outputX", 360);
                    intent.putExtra("outputY", 360);
                    // imaguri is switched to the output file so the JIANQIE branch reads the
                    // cropped image, not the original.
                    imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
                    intent.putExtra("output", imaguri);
                    intent.putExtra("outputFormat",
                            Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, JIANQIE);
                    break;

                case RESULT_LOAD_IMAGE:
                    if (requestCode == RESULT_LOAD_IMAGE
                            && resultCode == RESULT_OK && null != data) {
                        imaguri = data.getData();
                        Intent intent1 = new Intent("com.android.camera.action.CROP");
                        intent1.setDataAndType(imaguri, "image/*");
                        intent1.putExtra("crop", "true");
                        // aspectX aspectY 是宽高的比例
                        intent1.putExtra("aspectX", 1);
                        intent1.putExtra("aspectY", 1);
                        // outputX outputY 是裁剪图片宽高
                        intent1.putExtra("outputX", 360);
                        intent1.putExtra("outputY", 360);
                        imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
                        intent1.putExtra("output", imaguri);
                        intent1.putExtra("outputFormat",
                                Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent1, JIANQIE);
                    }
                    break;
                case JIANQIE:
                    try {
                    pic_file=new File(new URI(imaguri.toString()));
                    handlePicSelResult(pic_file.toString());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 压缩选中的本地图片并显示
     */
    private void handlePicSelResult(String path) {
        // The compressed copy is named by the source path's hashCode: a hash of 12345 gives
        // "<sdcard><TMP_FILE_DIR>/12345.jpeg", and fileNamenew becomes "12345.jpeg" with the
        // separator removed. The same source path always maps to the same temp file.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR + File.separator + path.hashCode() + ".jpeg";
            fileNamenew=(File.separator + path.hashCode() + ".jpeg").replace("/","");
            // Target size 800 x 800 with the app's maximum side and quality constants; an empty or
            // missing result counts as failure.
            String cp = BitmapUtil.compressBitmap(
                    path,
                    fileName,
                    800,
                    800,
                    Constant.PIC_MAX_SIDE_SIZE,
                    Constant.PIC_QUALITY);
            if (!TextUtils.isEmpty(cp) && new File(cp).exists()) {
                showSelPic(cp);
            } else {
                showToast(getResources().getString(R.string.图片压缩处理失败请重试));
            }
        }else{
            showToast(getResources().getString(R.string.图片不存在));
        }
    }

    /**
     * Rejects a picture once the list is full; adding the last allowed one hides the add button
     * before the thumbnail is added.
     */
    private void showSelPic(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (mPictureList.size() >= MAX_PIC_NUM) {
                showToast(getResources().getString(R.string.最多只能选择) + "[" + MAX_PIC_NUM + "]" + getResources().getString(R.string.张图片));
            } else {
                mPictureList.add(path);
                if(mPictureList.size()==MAX_PIC_NUM){
                    gl_iv.setVisibility(View.GONE);
                }else{
                    gl_iv.setVisibility(View.VISIBLE);
                }
                addView(path);
            }
        }
    }

    /**
     * Shows a picture already saved on the server (edit mode). It counts toward the limit but
     * skips the full-list check in showSelPic. Paths starting with "http" are loaded as they are,
     * and any other path, including one of four characters or fewer, is prefixed with the image
     * host.
     */
    private void addView2(final String path) {
        mPictureList.add(path);
        if(mPictureList.size()==MAX_PIC_NUM){
            gl_iv.setVisibility(View.GONE);
        }else{
            gl_iv.setVisibility(View.VISIBLE);
        }

        // Thumbnail width is half the screen width minus 50, capped at 60dp: a 1080-wide screen
        // gives 515, a density of 3 gives 180, so 180 is used and the delete icon is 90.
        int itemSize =(WUYEApplication.SCREEN_WIDTH -50)/2;
        int imgMaxWidth = UnitConvertUtil.dip2px(this, 60);
        itemSize = Math.min(itemSize, imgMaxWidth);

        View v = LayoutInflater.from(this).inflate(R.layout.auto_item_image, null);
        ImageView image = (ImageView) v.findViewById(R.id.image_view);
        final ImageView del = (ImageView) v.findViewById(R.id.delete_btn);
        del.setScaleType(ImageView.ScaleType.FIT_XY);
        del.getLayoutParams().width = itemSize / 2;
        del.getLayoutParams().height = itemSize / 2;
        del.setTag(path);
        v.setTag(path);
        // Deleting removes the entry from the list and grid, brings back the add button and clears
        // sIds, so the next submit no longer reuses the old server path.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPictureList.remove(path);
                pic_grid.removeView(v);
                if(mPictureList.size()<MAX_PIC_NUM){
                    gl_iv.setVisibility(View.VISIBLE);
                }
                sIds="";
                gl_tpsc.setText(getResources().getString(R.string.图片上传)+"（" + mPictureList.size() + "/" + MAX_PIC_NUM + "）");
            }
        });
        if(path!=null){
            if(path.length()>4){
                if(path.substring(0,4).equals("http")){
                    FinalImageLoader.getInstance().loadImage(path, image);
                }else{
                    FinalImageLoader.getInstance().loadImage("http://img.example"+path, image);
                }
            }else{
                FinalImageLoader.getInstance().loadImage("http://img.example"+path, image);
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.rightMargin = UnitConvertUtil.dip2px(this, 10);
        pic_grid.addView(v, lp);
        // The counter reads (count/MAX_PIC_NUM), e.g. "(1/1)".
        gl_tpsc.setText(getResources().getString(R.string.拍照上传)+"（" + mPictureList.size() + "/" + MAX_PIC_NUM + "）");
    }

    /**
     * Same thumbnail layout as addView2, but for a local compressed file, decoded down to about
     * itemSize x itemSize instead of loaded from the network.
     */
    private void addView(final String path) {
        int itemSize =(WUYEApplication.SCREEN_WIDTH -50)/2;
        int imgMaxWidth = UnitConvertUtil.dip2px(this, 60);
        itemSize = Math.min(itemSize, imgMaxWidth);

        View v = LayoutInflater.from(this).inflate(R.layout.auto_item_image, null);
        ImageView image = (ImageView) v.findViewById(R.id.image_view);
        final ImageView del = (ImageView) v.findViewById(R.id.delete_btn);
        del.setScaleType(ImageView.ScaleType.FIT_XY);
        del.getLayoutParams().width = itemSize / 2;
        del.getLayoutParams().height = itemSize / 2;
        del.setTag(path);
        v.setTag(path);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPictureList.remove(path);
                pic_grid.removeView(v);
                if(mPictureList.size()<MAX_PIC_NUM){
                    gl_iv.setVisibility(View.VISIBLE);
                }
                sIds="";
                gl_tpsc.setText(getResources().getString(R.string.图片上传)+"（" + mPictureList.size() + "/" + MAX_PIC_NUM + "）");
            }
        });
        // Decoding sampled to the thumbnail size keeps the full 800-pixel image out of memory.
        image.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFile(path, itemSize, itemSize));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.rightMargin = UnitConvertUtil.dip2px(this, 10);
        pic_grid.addView(v, lp);
        gl_tpsc.setText(getResources().getString(R.string.拍照上传)+"（" + mPictureList.size() + "/" + MAX_PIC_NUM + "）");
    }

    //选择图片来源（相册或拍照）的对话框
    @SuppressWarnings("deprecation")
    private void showDialogSelect() {
        // Picture source dialog with gallery, camera and cancel options; each option dismisses it.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.select_xiangceorzhaoxiang, null);

        TextView tv_from_picture = (TextView) view.findViewById(R.id.tv_from_picture);
        TextView tv_from_take_picture = (TextView) view.findViewById(R.id.tv_from_take_picture);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_from_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery option is blocked without an SD card; the camera option has no such
                // check here.
                if (!FileUtil.hasSDCard()) {
                    Toast.makeText(GlXzkhAty.this, getResources().getString(R.string.请插入sd卡), Toast.LENGTH_LONG).show();
                } else {
                    //调用Android系统的选择图片功能
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");//相片类型
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }
                dialog.dismiss();
            }
        });
        tv_from_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set after show(), to 80% of the display width.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
    }

    private void openCamera() {
        // The capture path is made from the current time, so each shot gets a new file, and the
        // field lets onActivityResult find it.
        mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR, DateTimeUtil.format(System.currentTimeMillis(), null));
        IntentHelper.openSystemCamera(this, mCaptureFilePath, TAKE_PHOTO_REQUEST_CODE);
    }

    public void showToast(CharSequence message) {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAddressPicked(Province province, City city, County county) {
        dw_tv.setText(province.getAreaName()+city.getAreaName()+county.getAreaName());
        addr_name=province.getAreaName()+"&"+city.getAreaName()+"&"+county.getAreaName();
        sheng=province.getAreaName();
        shi=city.getAreaName();
        qu=county.getAreaName();
    }

    /**
     * With no local picture it posts sIds as is (empty in add mode). Otherwise it uploads, reads
     * "imgurl" from the JSON reply into sIds and then posts.
     */
    private void upload() {
        if (mPictureList == null || mPictureList.size() <= 0) {
            Post(sIds);
            return;
        }

        uploadPictures(mPictureList, new OnResultListener() {
            @Override
            public void onResult(boolean result, Object... objs) {
                String paths;
                // On upload failure nothing is posted and the form stays open for another try.
                if (!result) {
                    showToast(getResources().getString(R.string.图片上传失败));
                    return;
                } else {
                    // The reply text arrives as objs[0]; a missing reply becomes "", which then
                    // fails JSON parsing.
                    if (objs != null && objs.length > 0 && objs[0] != null) {
                        paths = objs[0].toString();
                    } else {
                        paths = "";
                    }
                    Logger.i("---->>图片上传参数：" + paths);

                    try {
                        JSONObject jb = new JSONObject(paths);
                        sIds= jb.getString("imgurl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unreadable reply keeps the picture already saved; with none, nothing is saved.
                        if (TextUtils.isEmpty(sIds)) {
                            showToast(getResources().getString(R.string.图片上传失败));
                            return;
                        }
                    }
                    Post(sIds);
                }
            }
        });
    }

    /**
     * An empty or null list reports success with no payload. Otherwise all paths go in one upload
     * request carrying the session id, fileNamenew as name and mode "storelogo". The listener
     * receives the raw response text on success, or false on failure after a toast.
     */
    private void uploadPictures(List<String> paths, final OnResultListener listener) {
        if (paths == null || paths.isEmpty()) {
            if (listener != null) {
                listener.onResult(true);
            }
            return;
        }
        FileUploadClient client = FileUploadClient.getInstance();
        client.upload("https://upfile.example/upload/form/uploadImage.shtml?sid=" + sion + "&name=" + fileNamenew + "&mode="+"storelogo", null, paths, new TextAsyncHttpCallback() {
            @Override
            public void onDataTaskSuccess(int statusCode, String text) {

                if (listener != null) {
                    // Passes the raw body; upload() expects JSON with an "imgurl" field.
                    listener.onResult(true, text);
                }
            }

            @Override
            public void onDataTaskFailure(int statusCode, Throwable throwable, String errorResponse) {
                super.onDataTaskFailure(statusCode, throwable, errorResponse);
                showToast(getResources().getString(R.string.图片上传失败));
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });
    }
}
