/*
 * Shows a form for registering a new customer or editing an existing one, then submits it to a
 * server endpoint. onCreate reads intent extras and picks the add/edit endpoint pair. nalide
 * decides whether the form starts empty, with repeating AMap locating that writes into the address
 * box, or starts prefilled from the extras. Tapping submit first uploads the chosen, cropped and
 * compressed picture through uploadPictures; upload or uploadTwo then pass the returned image path
 * to sendBulletin or sendBulletinTwo, which validate the fields and post. Region and street
 * choices come back from other activities as broadcasts, and the isclick flag is shared by onClick
 * and every submit callback to block repeated submits.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.SelectMendlxBean;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.UnitConvertUtil;
import com.talnoro.wuye.listener.OnResultListener;
import com.talnoro.wuye.net.FileUploadClient;
import com.talnoro.wuye.net.callback.TextAsyncHttpCallback;
import com.talnoro.wuye.ui.adapter.SelectMendlxAdapter;
import com.talnoro.wuye.ui.helper.IntentHelper;
import com.talnoro.wuye.util.BitmapUtil;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.FileUtil;
import com.talnoro.wuye.util.GetLocationUtil2;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.ShowToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: initView attaches this activity to each tappable view, and
 * onClick dispatches by view id.
 */
public class NewCustomerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Upper limit for mPictureList. With a value of 1, adding one picture hides iv_add, and
     * showSelPic refuses a second selection with a toast.
     */
    private static final int MAX_PIC_NUM = 1;
    /**
     * Request code for the camera intent in openCamera. onActivityResult matches it to send the
     * captured file to cropping.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 101;
    private static final int SEL_ALBUM_REQUEST_CODE = 102;
    private String sion;
    private String from;
    /**
     * Submit guard. It is set false when a submit starts and set back to true on each validation,
     * upload or HTTP outcome, so taps on tv_sure are ignored while a request is in flight.
     */
    private boolean isclick=true;
    /**
     * Request code that showDialogSelect passes as the literal 11 for the album picker, whose
     * result goes to cropping. 12, the value of JIANQIE, is the request code of the crop screen,
     * whose output file is then compressed.
     */
    private static final int RESULT_LOAD_IMAGE = 11;
    private static final int JIANQIE = 12;
    private File pic_file=null;
    /**
     * Holds the crop output URI between launching the crop screen and receiving its result with
     * request code 12. onSaveInstanceState saves it.
     */
    private Uri imaguri;
    String uploadPhotPath=null;
    String fileName;
    private GetLocationUtil2 getlocation;
    String fileNamenew;
    private EditText et_buchong;

    LocationClient mLocClient;

    public MyLocationListenner myListener = new MyLocationListenner();
    boolean isFirstLoc = true;
    private AMapLocationClient locationClient = null;


    /**
     * Receives fixes from the client started in initLocation. That client is set to locate
     * repeatedly, so each fix overwrites whatever text is in the address box.
     */
    AMapLocationListener locationListener3 = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {//定位回调接口
            if (null != loc) {
                et_xxdz.setText(loc.getAddress());
            } else {
                et_xxdz.setText(getResources().getString(R.string.定位失败));
            }
        }
    };

    private String mCaptureFilePath; // 拍照保存的绝对路径
    private TextView title;
    LinearLayout pic_grid;
    /**
     * Compressed local file paths waiting for upload. showSelPic adds to it, and the delete button
     * built in addView removes from it.
     */
    private List<String> mPictureList;
    private String tempBuilding = "";
    /**
     * Endpoint for creating a customer, used by sendBulletin; url2 is the edit endpoint, used by
     * sendBulletinTwo. Both carry the session id as a query parameter.
     */
    String url;
    String url2;
    String cust_name;
    String cust_type_name;
    String ship_name;
    String link_phone;
    String addr_ext;
    String id;
    String addr;
    /**
     * Read from the intent in getInfo, defaulting to 0. A value of 1 starts AMap locating in
     * onCreate and makes onClick use upload(); 0 prefills the form in initView; any value other
     * than 1 submits through uploadTwo().
     */
    int nalide;
    /**
     * Customer type id from the intent. sendBulletinTwo sends it when mdlxid is still 0, meaning
     * no new type was picked.
     */
    int leixing;
    /**
     * Server-relative path of the existing picture. initView displays it, and sendBulletinTwo
     * sends it again when no new picture was uploaded.
     */
    String aPath;
    private boolean isgetgaode=false;
    /**
     * Coordinates passed in by the caller. sendBulletinTwo sends them unchanged when the address
     * text still equals the original addr.
     */
    double latt;
    double lont;
    EditText et_mdmc;//店铺名称
    EditText et_shr;// 收货人
    EditText et_lxdh;//联系电话
    EditText et_xxdz;//详细地址
    TextView tv_mdlx;//店铺类型
    TextView tv_huoqu;//获取
    RelativeLayout rl_szdq;//所在地区
    RelativeLayout rl_jd;//街道
    RelativeLayout rl_mdlx;//店铺类型
    TextView tv_jd;//街道
    TextView tv_szdq;//所在地区
    TextView tv_sure;//提交
    ImageView iv_back;
    ImageView iv_add;//添加图片
//接收所在地区的数据
    String shengname;
    String cityname;
    String xianname;
    /**
     * County id from the FANHUI broadcast. While it is 0, rl_jd refuses to open the street picker;
     * otherwise rl_jd passes it on as an extra.
     */
    int xianid;
    /**
     * Image path parsed from the upload reply and posted as avatarPaths. It is reset to an empty
     * string after a successful save.
     */
    String sIds;

    String zhenname;
    private BulletinBroadcastReceiver receiver; // 接收地区、街道选择结果的广播

    /**
     * Latest fix from the platform LocationManager, set in getLocationInfo. It stays 0.0 when no
     * provider or fix was available.
     */
    double lat;//纬度
    double lng;//经度

    String provider;//位置提供器
    int zhenid;
    /**
     * Customer type picked in the type dialog. 0 means none was picked, and sendBulletin rejects
     * that value.
     */
    int mdlxid;
    String mdlxname;
    /**
     * Types from the last listCustType reply. Item clicks index into this list, so it must hold
     * the same items the adapter shows.
     */
    List<SelectMendlxBean.Resultlist> resultlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer_layout);
        // Session id from preferences, or an empty string if none was ever stored. It is appended
        // to each endpoint below.
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        from=getIntent().getStringExtra("from");
        // A "from" extra equal to 管理 selects the management add/edit endpoints. A null or empty
        // extra selects the register endpoints.
        if (from!=null&&!from.equals("")){
            if (from.equals("管理")){
                url= Constant.INTERFACE+"/wap_mgr/customer.CustomerMgr/addCustomer?sessionid="+sion;
                url2= Constant.INTERFACE+"/wap_mgr/customer.CustomerMgr/editCustomer?sessionid="+sion;
            }
        }else {
            url= Constant.INTERFACE+"/wap/register.Register/marketRegister?sessionid="+sion;
            url2= Constant.INTERFACE+"/wap/user.Customer/modBuyer?sessionid="+sion;
        }
        getlocation=new GetLocationUtil2(this);
        // getInfo must run before initView, because initView reads nalide and the prefill extras.
        // initView must run before the nalide branch below, which uses et_xxdz.
        getInfo();
        initView();
        getShuJu();
        title = (TextView) findViewById(R.id.title);
        if (nalide==1){
            et_xxdz.setFocusable(true);
            initLocation();
        }else {
            title.setText(getResources().getString(R.string.纠错));
            et_xxdz.setFocusable(false);

        }
        // Restores the camera file path and crop URI saved in onSaveInstanceState. A result that
        // arrives after the activity was recreated can then still find its file.
        if (savedInstanceState != null) {
            mCaptureFilePath = savedInstanceState.getString("capture_path");
            imaguri = savedInstanceState.getParcelable("crop_uri");
        }
    }

    /**
     * Creates an AMap client with getDefaultOption and starts it. Fixes go to locationListener3
     * until onDestroy stops and destroys the client.
     */
    private void initLocation(){
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener3);
        // 启动定位
        locationClient.startLocation();
    }
    /**
     * Builds high-accuracy, repeating options: a fix every 20000 ms, a 30000 ms network timeout,
     * address lookup on, GPS not preferred, Wi-Fi scanning on and cached fixes allowed.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(20000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * Copies the caller's extras into fields. Missing strings stay null, except addr_ext, which
     * becomes an empty string so setText in initView shows nothing. Missing numbers default to 0.
     */
    private void getInfo() {
        cust_name = getIntent().getStringExtra("cust_name");
        cust_type_name = getIntent().getStringExtra("cust_type_name");
        ship_name = getIntent().getStringExtra("ship_name");
        link_phone = getIntent().getStringExtra("link_phone");
        addr_ext = getIntent().getStringExtra("addr_ext");
        if (addr_ext==null){
            addr_ext="";
        }
        id = getIntent().getStringExtra("id");
        addr = getIntent().getStringExtra("addr");
        nalide = getIntent().getIntExtra("nalide", 0);
        leixing= getIntent().getIntExtra("leixing", 0);
        aPath = getIntent().getStringExtra("aPath");
        latt=getIntent().getDoubleExtra("latt",0);
        lont=getIntent().getDoubleExtra("lont",0);


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the in-progress camera path and crop target while another activity is in front, so
        // onActivityResult can use them after recreation.
        outState.putString("capture_path", mCaptureFilePath);
        outState.putParcelable("crop_uri", imaguri);
    }

    /**
     * Submit path for a new customer. If a picture was chosen, it is uploaded, imgurl is read from
     * the JSON reply into sIds, and sendBulletin is called. With no picture, sIds is posted as it
     * stands. An upload or parse failure shows a toast and re-enables submit.
     */
    private void upload() {

        if (mPictureList != null && mPictureList.size() > 0) {
            uploadPictures(mPictureList, new OnResultListener() {

                @Override
                public void onResult(boolean flag, Object... objs) {
                    if (flag) {
                        String paths = "";
                        if (objs != null && objs.length > 0 && objs[0] != null) {
                            paths = objs[0].toString();
                        }
                        Logger.i("---->>图片上传参数：" + paths);

                        try {
                            // Cleared first, so a reply that fails to parse leaves sIds empty
                            // rather than holding an earlier path.
                            sIds="";
                             JSONObject jb=new JSONObject(paths);
                            sIds=jb.getString("imgurl");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isclick = true;
                            showToast(getResources().getString(R.string.图片上传失败));
                            return;
                        }

                        sendBulletin( sIds);
                    } else {// 上传失败
                        isclick = true;

                        showToast(getResources().getString(R.string.图片上传失败));
                    }
                }
            });
        } else {

            sendBulletin(sIds);
        }
    }
    /**
     * Edit counterpart of upload(), with the same upload and imgurl parsing followed by
     * sendBulletinTwo. Unlike upload(), it does not clear sIds before parsing.
     */
    private void uploadTwo() {

        if (mPictureList != null && mPictureList.size() > 0) {
            uploadPictures(mPictureList, new OnResultListener() {

                @Override
                public void onResult(boolean flag, Object... objs) {
                    if (flag) {
                        String paths = "";
                        if (objs != null && objs.length > 0 && objs[0] != null) {
                            paths = objs[0].toString();
                        }
                        Logger.i("---->>图片上传参数：" + paths);

                        try {
                             JSONObject jb=new JSONObject(paths);
                        sIds=jb.getString("imgurl");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isclick = true;
                            showToast(getResources().getString(R.string.图片上传失败));
                            return;
                        }

                        sendBulletinTwo( sIds);
                    } else {// 上传失败
                        isclick = true;

                        showToast(getResources().getString(R.string.图片上传失败));
                    }
                }
            });
        } else {

            sendBulletinTwo(sIds);
        }
    }

    /**
     * Checks name, type, phone and address in that order. At the first empty one it toasts and
     * re-enables submit. Otherwise it posts the form to url, and on an ok status it broadcasts
     * ZENGJIACHAOSHI and closes.
     */
    private void sendBulletin( String ids) {
        isclick=false;
        Map<String, Object> params = new HashMap<String, Object>();
        if (et_mdmc.getText().toString().isEmpty()){
            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.名称不能为空), Toast.LENGTH_SHORT).show();
            isclick=true;
            return;
        }else  if (mdlxid==0){
            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.类型不能为空), Toast.LENGTH_SHORT).show();
            isclick=true;
            return;
        }else  if (et_lxdh.getText().toString().isEmpty()){
            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.联系电话不能为空), Toast.LENGTH_SHORT).show();
            isclick=true;
            return;
        }
        else  if (et_xxdz.getText().toString().isEmpty()){
            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.地址不能为空), Toast.LENGTH_SHORT).show();
            isclick=true;
            return;
        }
        else {


            params.put("custName",et_mdmc.getText().toString());
            params.put("custType", mdlxid);
            params.put("shipName", et_shr.getText().toString());
            params.put("linkPhone", et_lxdh.getText().toString());
            // addrArea and shipCity are sent as fixed values; the region and street picked through
            // the broadcasts are not part of these parameters.
            params.put("addrArea", 0);
            params.put("shipCity",  "");
            params.put("addr",et_xxdz.getText().toString());
            if (et_buchong.getText().toString()==null){
                params.put("addrExt","");
            }else {
                params.put("addrExt",et_buchong.getText().toString());
            }
            System.out.println(params.get("addrExt")+"sdfgdfgd");
            params.put("avatarPaths",ids);
            // Coordinates are scaled by 10000 and truncated to int. For example, a latitude of
            // 31.234567 becomes 312345.67, which is sent as 312345.
            params.put("lat", (int)(lat*10000));//纬度
            params.put("lon", (int)(lng*10000));//经度
            // onStart shows the loading dialog. Both onFailure and onSuccess dismiss it and set
            // isclick back, so the button works again either way.
            post(url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onFailure(HttpException exception, String message) {
                    isclick = true;
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    isclick = true;
                    dismissLoadingDialog();
                    if (response.result != null) {
                        SuccessBean bean = new Gson().fromJson(response.result, SuccessBean.class);
                        // Only a ret_status of ok counts as saved. Any other status keeps the
                        // screen open and shows a failure toast.
                        if (bean.getRet_status().equals("ok")) {
                            sIds="";
                            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.保存成功), Toast.LENGTH_SHORT).show();


                            // Announces the save with a broadcast of this action, then closes the
                            // screen.
                            Intent in = new Intent("ZENGJIACHAOSHI");
                            sendBroadcast(in);

                            finish();
                        } else {

                            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.保存失败), Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });}
    }
    /**
     * Edit submit. It runs the same checks as sendBulletin except the type check, because custType
     * falls back to leixing. It posts to url2 with custId and broadcasts XIUGAICHAOSHI on success.
     */
    private void sendBulletinTwo( String ids) {
        isclick=false;
        Map<String, Object> params = new HashMap<String, Object>();
        if (et_mdmc.getText().toString().isEmpty()){
            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.名称不能为空), Toast.LENGTH_SHORT).show();
            isclick=true;
            return;
        }else  if (et_lxdh.getText().toString().isEmpty()){
            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.联系电话不能为空), Toast.LENGTH_SHORT).show();
            isclick=true;
            return;
        }
        else  if (et_xxdz.getText().toString().isEmpty()){
            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.地址不能为空), Toast.LENGTH_SHORT).show();
            isclick=true;
            return;
        }
        else {
            params.put("custId", id);
            params.put("custName",et_mdmc.getText().toString());
            if (mdlxid==0){
                params.put("custType", leixing);
            }else {
                params.put("custType", mdlxid);
            }

            params.put("shipName", et_shr.getText().toString());
            params.put("linkPhone", et_lxdh.getText().toString());
            params.put("addrArea", 0);
            params.put("shipCity",  " ");
            params.put("addr",et_xxdz.getText().toString());
            if (et_buchong.getText().toString()==null){
                params.put("addrExt","");
            }else {
                params.put("addrExt",et_buchong.getText().toString());
            }
            // A path from a new upload takes precedence; otherwise the original aPath is sent
            // again. In both cases the fixed image host is prefixed to the relative path.
            if (ids!=null){
                params.put("avatarPaths","http://img.shopapp.example"+ids);
            }else {
                params.put("avatarPaths","http://img.shopapp.example"+aPath);
            }
            // If the address text still equals the original addr, the caller's latt and lont
            // doubles are sent as given. Once the address is edited, the current fix is sent
            // scaled, so a latitude of 30.5 becomes 305000.
            if (addr.equals(et_xxdz.getText().toString())){
                params.put("lat", latt);//纬度
                params.put("lon", lont);//经度
            }
            else {
                    params.put("lat", (int)(lat*10000));//纬度
                    params.put("lon", (int)(lng*10000));//经度

            }
            Log.w("lat",params.get("lat")+"");
            Log.w("lon",params.get("lon")+"");

            post(url2, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onFailure(HttpException exception, String message) {
                    isclick = true;
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    isclick = true;
                    dismissLoadingDialog();
                    if (response.result != null) {
                        System.out.println(response.result);
                        SuccessBean bean = new Gson().fromJson(response.result, SuccessBean.class);
                        if (bean.getRet_status().equals("ok")) {
                            sIds="";
                            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.保存成功), Toast.LENGTH_SHORT).show();


                            Intent in = new Intent("XIUGAICHAOSHI");
                            sendBroadcast(in);

                            finish();
                        } else {
                            Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.保存失败), Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });}
    }

    private void openAlbums() {

        IntentHelper.openSystemAlbums(this, SEL_ALBUM_REQUEST_CODE);
    }

    /**
     * 打开系统相机
     */
    private void openCamera() {

        // Names the file after the current time, formatted by DateTimeUtil, inside the capture
        // directory. The path is kept in mCaptureFilePath so the camera result can find the file.
        mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR,
                DateTimeUtil.format(System.currentTimeMillis(), null));
        IntentHelper.openSystemCamera(this, mCaptureFilePath, TAKE_PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from any screen are ignored, so each branch below can assume
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Camera result: turns the saved capture path into a URI through IntentHelper and
            // hands it to the system crop screen with read permission.
            case TAKE_PHOTO_REQUEST_CODE: {
                if (TextUtils.isEmpty(mCaptureFilePath)) {
                    showToast(getResources().getString(R.string.拍照获取结果失败请重试));
                    return;
                }

                File file =new File(mCaptureFilePath);
                imaguri = IntentHelper.getUri(this, file);

                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(imaguri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 设置裁剪
                intent.putExtra("crop","true");
                // Requests a square crop, scaled to 600 by 600 pixels.
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // aspectX aspectY 是宽高的比例
                intent.putExtra("outputX", 600);
                intent.putExtra("outputY", 600);
                // outputX outputY 是裁剪图片宽高
                imaguri=Uri.parse("file:///sdcard/xiaoxiao.jpg");
                intent.putExtra("output",imaguri);
                intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
                // 12 equals JIANQIE, so the crop result arrives in case 12 below.
                startActivityForResult(intent, 12);

                break;
            }
            // Album result from showDialogSelect, request code 11. The picked content URI goes
            // through the same crop settings as the camera branch.
            case RESULT_LOAD_IMAGE:
                if (requestCode==RESULT_LOAD_IMAGE&&resultCode==RESULT_OK&&data!=null){
                    imaguri = data.getData();

                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imaguri, "image/*");
                    // 设置裁剪
                    intent.putExtra("crop","true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    // aspectX aspectY 是宽高的比例
                    intent.putExtra("outputX", 600);
                    intent.putExtra("outputY", 600);
                    // outputX outputY 是裁剪图片宽高
                    imaguri=Uri.parse("file:///sdcard/xiaoxiao.jpg");
                    intent.putExtra("output",imaguri);
                    intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, 12);

                }
                break;
            // Result of startPicCut, request code 3. A URI with an authority is resolved to a file
            // path through the media store DATA column; a file URI uses its own path.
            case 3:
                if (data != null) {
                    Uri url = data.getData();
                    String uploadPhotPath;
                    if (!TextUtils.isEmpty(url.getAuthority())) {// content://方式获得图片路径

                        Cursor cursor = getContentResolver().query(url, new String[]{MediaStore.Images.Media.DATA},
                                null, null, null);
                        if (null == cursor) {
                            showToast(getResources().getString(R.string.获取相册结果失败请重试));
                            break;
                        }
                        cursor.moveToFirst();
                        uploadPhotPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        cursor.close();
                    } else {// file://方式获得图片路径
                        uploadPhotPath = url.getPath();
                    }
                    if (!TextUtils.isEmpty(uploadPhotPath)) {
                        handlePicSelResult(uploadPhotPath);
                    } else {
                        showToast(getResources().getString(R.string.获取相册结果失败请重试));
                    }
                }
                break;
            case 12:
                Bitmap cropped = decodeUriAsBitmap(imaguri);
                if (cropped != null) {
                    cropped.recycle();
                }
                try {
                    // Converts the crop output's file URI back to a File and sends its path to
                    // compression. A malformed URI is only logged.
                    pic_file=new File(new URI(imaguri.toString()));
                    handlePicSelResult(pic_file.toString());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }


                break;

        }
    }


    protected void onResume() {
        // Registers the region and street receiver once; the null check keeps later onResume calls
        // from registering it again. On API 33 and higher, registration must state whether the
        // receiver is exported, and RECEIVER_NOT_EXPORTED limits delivery to this app's
        // broadcasts.
        super.onResume();
        // 只注册一次，与 onDestroy 中的注销对应
        if (receiver == null) {
            receiver = new NewCustomerActivity.BulletinBroadcastReceiver();
            // 注册广播接收
            IntentFilter filter = new IntentFilter();
            filter.addAction("FANHUI");
            filter.addAction("FANHUIJIEDAO");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate started: platform location updates, the AMap client (present only
        // when nalide is 1), the GetLocationUtil2 helper, and the broadcast receiver.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        getlocation.Stop();
        unregisterReceiver(receiver);
    }
    /**
     * Binds the views, fills them from the extras when nalide is 0, sets the submit label for the
     * mode, attaches this activity as click listener, and creates the picture list with capacity
     * MAX_PIC_NUM.
     */
    private void initView() {
        et_buchong= (EditText) findViewById(R.id.et_xxdz_buchong);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        et_mdmc = (EditText) findViewById(R.id.et_mdmc);
        et_shr = (EditText) findViewById(R.id.et_shr);
        et_lxdh = (EditText) findViewById(R.id.et_lxdh);
        et_xxdz = (EditText) findViewById(R.id.et_xxdz);
        rl_szdq = (RelativeLayout) findViewById(R.id.rl_szdq);
        rl_jd = (RelativeLayout) findViewById(R.id.rl_jd);
        rl_mdlx = (RelativeLayout) findViewById(R.id.rl_mdlx);
        tv_szdq = (TextView) findViewById(R.id.tv_szdq);
        tv_jd = (TextView) findViewById(R.id.tv_jd);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_mdlx = (TextView) findViewById(R.id.tv_mdlx);
        pic_grid = (LinearLayout) findViewById(R.id.pic_grid);
        tv_huoqu = (TextView) findViewById(R.id.tv_huoqu);
        if (nalide==0) {
            et_mdmc.setText(cust_name);
            et_lxdh.setText(link_phone);
            tv_mdlx.setText(cust_type_name);
            et_shr.setText(ship_name);
            et_xxdz.setText(addr);
            System.out.println(addr_ext+"addr_ext");
            et_buchong.setText(addr_ext);
            tv_sure.setText(getResources().getString(R.string.提交保存));
            // Loads the existing picture only when aPath is present and does not contain the text
            // null; otherwise it shows the add placeholder.
            if (aPath!=null&&!aPath.contains("null")){
                FinalImageLoader.getInstance().loadImage("http://img.shopapp.example"+aPath, iv_add);
            }else {
                iv_add.setBackground(getResources().getDrawable(R.drawable.addtupian));
            }

        }else {
            tv_sure.setText(getResources().getString(R.string.提交注册));
            iv_add.setBackground(getResources().getDrawable(R.drawable.addtupian));
        }
        iv_back.setOnClickListener(this);
        rl_szdq.setOnClickListener(this);
        rl_jd.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rl_mdlx.setOnClickListener(this);
        tv_huoqu.setOnClickListener(this);
        mPictureList = new ArrayList<String>(MAX_PIC_NUM);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                showDialogSelect();
                break;
            case R.id.rl_mdlx:
                showDialogSelectmdlx(tv_mdlx);
                break;
            case R.id.rl_szdq:
                Intent in=new Intent(NewCustomerActivity.this,SelectCityActivity.class);
                startActivity(in);
                break;
            case R.id.rl_jd:
                // The street picker needs a county id, which arrives with the region broadcast.
                if (xianid==0){
                    Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.请先选择地区), Toast.LENGTH_SHORT).show();
                }else {
                    Intent in2=new Intent(NewCustomerActivity.this,SelectCityFourActivity.class);
                    in2.putExtra("xianid",xianid);
                    startActivity(in2);
                }
                break;
            case R.id.tv_huoqu:

                // One-shot lookup: the listener writes the address, or a failure text, into
                // et_xxdz and then stops the helper after its first callback.
                getlocation.Get(new AMapLocationListener() {

                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (null != aMapLocation) {
                            et_xxdz.setText(aMapLocation.getAddress());
                        } else {
                            et_xxdz.setText(getResources().getString(R.string.定位失败));
                        }
                        getlocation.Stop();
                    }

                });

                break;


            case R.id.tv_sure:
                // If the type label still shows the placeholder text, no type was chosen or
                // loaded. Submit stops here, before isclick is touched.
                if (tv_mdlx.getText().toString().equals((getResources().getString(R.string.请选择)))){
                    ShowToast.Show(this,getResources().getString(R.string.请选择客户类型));
                    return;
                }


                // isclick is cleared before the asynchronous upload starts, so further taps do
                // nothing until a callback resets it.
                if (isclick){
                    isclick=false;
                    if (nalide==1){
                        upload();
                    }else{
                        uploadTwo();
                    }
                }
                break;
        }
    }

    /**
     * Picture source dialog. The album option opens ACTION_PICK on external images with request
     * code 11 and needs an SD card; the camera option calls openCamera; cancel only dismisses.
     */
    private void showDialogSelect() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.select_xiangceorzhaoxiang, null);
        TextView tv_from_picture = (TextView) view.findViewById(R.id.tv_from_picture);
        TextView tv_from_take_picture = (TextView) view.findViewById(R.id.tv_from_take_picture);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);


        tv_from_picture.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if (!FileUtil.hasSDCard()) {
                    Toast.makeText(NewCustomerActivity.this, getResources().getString(R.string.请插入sd卡), Toast.LENGTH_LONG).show();

                } else {

                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    startActivityForResult(i, 11);

                }
                dialog.dismiss();
            }
        });
        tv_from_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openCamera();

                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog width is 80% of the display width, so a 1080-pixel-wide display gives 864
        // pixels.
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        dialog.getWindow().setAttributes(lp);

    }
    /**
     * Shows the type list dialog at once and fetches types from listCustType. The list stays empty
     * until the reply fills the adapter and resultlist. Picking an item writes its description
     * into tv and its id into mdlxid.
     */
    private void showDialogSelectmdlx(final TextView tv) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_selectcity_layout, null);
        ListView list = (ListView) view.findViewById(R.id.lv_list);
        post(Constant.INTERFACE+"/wap/register.Register/listCustType?sessionid="+sion,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissLoadingDialog();
                        if (response.result != null) {
                            SelectMendlxBean bean = new Gson().fromJson(response.result, SelectMendlxBean.class);
                            if (bean.getRet_status().equals("ok")) {
                                final SelectMendlxAdapter adapter=new SelectMendlxAdapter(NewCustomerActivity.this);
                                list.setAdapter(adapter);
                                resultlist = bean.getResultlist();
                                adapter.setItems(bean.getResultlist());
                            }
                        }
                    }
                });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // position indexes resultlist, which holds the same list that was given to the
                // adapter.
                tv.setText(resultlist.get(position).getDescrip());
                mdlxid=resultlist.get(position).getId();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * 处理照片选择结果
     *
     * @param path
     */
    private void handlePicSelResult(String path) {

        Logger.i("BaseActivity", "handlePicSelResult-->" + path);
        // 压缩图片
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // The compressed copy goes to the temp directory, named after the source path's hash
            // code. fileNamenew is that name without separators and becomes the name parameter of
            // the upload URL. For a hash of -12345, the copy ends in /-12345.jpeg and fileNamenew
            // is -12345.jpeg.
            fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR +
                    File.separator + path.hashCode() + ".jpeg";
            fileNamenew=  ( File.separator+path.hashCode()+".jpeg").replace("/","");

            // compressBitmap returns the output path. An empty result, or a file that does not
            // exist, counts as failure.
            String cp = BitmapUtil.compressBitmap(path, fileName, 800, 800,
                    Constant.PIC_MAX_SIDE_SIZE, Constant.PIC_QUALITY);
            if (!TextUtils.isEmpty(cp) && new File(cp).exists()) {
                showSelPic(cp);
            } else {
                showToast(getResources().getString(R.string.图片压缩处理失败请重试));
            }
        } else {

            showToast(getResources().getString(R.string.图片不存在));
        }
    }

    /**
     * Adds a compressed path to mPictureList unless the limit is reached. It hides iv_add once the
     * list is full and adds a thumbnail through addView.
     */
    private void showSelPic(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (mPictureList.size() >= MAX_PIC_NUM) {
                String zd=getResources().getString(R.string.最多只能选择);
                String ztp= getResources().getString(R.string.张图片);
                showToast(zd + "[" + MAX_PIC_NUM + "]" + ztp);
            } else {
                mPictureList.add(path);

                if (mPictureList.size() == MAX_PIC_NUM) {
                    iv_add.setVisibility(View.GONE);
                } else {
                    iv_add.setVisibility(View.VISIBLE);// 显示添加图标
                }
                addView(path);
            }
        }
    }
    /**
     * Launches a 300 by 300 square crop that returns a URI rather than bitmap data. Its result is
     * handled by case 3 in onActivityResult.
     */
    public void startPicCut(Uri uri) {

        Intent intentCarema = new Intent("com.android.camera.action.CROP");
        intentCarema.setDataAndType(uri, "image/*");
        intentCarema.putExtra("crop", true);
        intentCarema.putExtra("scale", false);
        intentCarema.putExtra("FaceDetection", true);
        intentCarema.putExtra("aspectX", 1);
        intentCarema.putExtra("aspectY", 1);
        intentCarema.putExtra("outputX", 300);
        intentCarema.putExtra("outputY", 300);
        intentCarema.putExtra("return-data", false);
        startActivityForResult(intentCarema, 3);

    }
    /**
     * Builds a thumbnail tile with a delete button for path. Deleting removes the path from
     * mPictureList and the tile from pic_grid, then shows iv_add again.
     */
    private void addView(final String path) {


        // The tile size is the smaller of half the screen width minus 50 and 60 dp. On a
        // 1080-pixel screen the first term is 515, so 60 dp is used unless it converts to more
        // than 515 pixels.
        int itemSize = (WUYEApplication.SCREEN_WIDTH - 50) / 2;
        int height = UnitConvertUtil.dip2px(this, 60);
        itemSize = Math.min(itemSize, height);


        final View view = LayoutInflater.from(this).inflate(R.layout.baoxiu_item_image, null);
        ImageView pic = (ImageView) view.findViewById(R.id.image_view);
        ImageView del = (ImageView) view.findViewById(R.id.delete_btn);
        del.setScaleType(ImageView.ScaleType.FIT_XY);

        // The delete button is half the tile size on each side.
        del.getLayoutParams().width = (itemSize / 2);
        del.getLayoutParams().height = (itemSize / 2);


        del.setTag(path);
        view.setTag(path);


        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPictureList.remove(path);
                pic_grid.removeView(view);
                if (mPictureList.size() < MAX_PIC_NUM) {
                    iv_add.setVisibility(View.VISIBLE);
                }
            }
        });
        // Decodes the file at the tile size for the thumbnail, and the tile takes the full height
        // of pic_grid.
        pic.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFile(path, itemSize,
                itemSize));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.rightMargin = UnitConvertUtil.dip2px(this, 10);
        pic_grid.addView(view, lp);

    }

    /**
     * Uploads the listed files with the form client; the query carries the session id, fileNamenew
     * and a mode. On success the raw reply text goes to the listener as objs[0]. On failure a
     * toast is shown and onResult(false) is called with no objects. A null or empty list reports
     * success with no objects.
     */
    private void uploadPictures(List<String> paths, final OnResultListener listener) {

        if (paths != null && !paths.isEmpty()) {

            FileUploadClient client = FileUploadClient.getInstance();

            client.upload("https://upfile.shopapp.example/upload/form/uploadImage.shtml?sid="+sion
                            + "&name=" + fileNamenew+"&mode=storelogo",
                    null, paths, new TextAsyncHttpCallback() {
                        @Override
                        public void onDataTaskSuccess(int statusCode, String text) {
                            Logger.i("BaseActivity", "upload result-->" + text);
                            if (listener != null) {
                                listener.onResult(true, text);
                            }
                        }

                        @Override
                        public void onDataTaskFailure(int statusCode, Throwable throwable,
                                                      String errorResponse) {
                            super.onDataTaskFailure(statusCode, throwable, errorResponse);

                            showToast(getResources().getString(R.string.图片上传失败));
                            if (listener != null) {
                                listener.onResult(false);
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.onResult(true);
            }
        }
    }
    /**
     * Uses GPS when it is enabled, otherwise the network provider. With neither, it toasts and
     * returns, leaving lat and lng at 0.0. The last known fix seeds lat and lng, and later updates
     * arrive through locationListener after 2000 ms or 10 m of movement.
     */
    private void getShuJu() {
        //获取定位服务
        String serviceString = Context.LOCATION_SERVICE;
        LocationManager locationManager = (LocationManager) getSystemService(serviceString);
        //查找服务信息
        List<String> providers = locationManager.getProviders(true);

        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果GPS
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是NetWork
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Toast.makeText(this, getResources().getString(R.string.查看是否打开GPS), Toast.LENGTH_SHORT).show();
            return;
        }


        Location location = locationManager.getLastKnownLocation(provider);
        getLocationInfo(location);
        //监听位置变化,每隔2秒，或者间距10米就重新获取位置
        locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
    }

    /**
     * Copies a fix into lat and lng. A null fix only shows a toast and keeps the previous values.
     */
    private void getLocationInfo(Location location) {
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            String latLongInfo = "JD:" + lat + "\nWD:" + lng;
            System.out.println(latLongInfo);

        } else {
            Toast.makeText(this, getResources().getString(R.string.请打开GPS进行定位), Toast.LENGTH_SHORT).show();
            return;
        }
    }
    /**
     * Field initializers run before onCreate, so this listener already exists when getShuJu
     * registers it, even though it is declared later. Enabling or disabling a provider only shows
     * the prompt through getLocationInfo(null).
     */
    private final LocationListener locationListener = new LocationListener() {
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        public void onProviderEnabled(String provider) {
            getLocationInfo(null);
        }

        public void onProviderDisabled(String provider) {
            getLocationInfo(null);
        }

        public void onLocationChanged(Location location) {
            getLocationInfo(location);

        }
    };

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null){
                return;
            }
            // Only the first non-null fix writes into the address box; isFirstLoc then stops later
            // fixes from overwriting it.
            if (isFirstLoc) {
                isFirstLoc = false;
                et_xxdz.setText(location.getAddrStr() + location.getLocationDescribe());
            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }
    /**
     * Receiver registered in onResume. FANHUI carries the province, city and county names plus
     * xianid, joined without separators into tv_szdq. FANHUIJIEDAO carries the street name and
     * zhenid.
     */
    class BulletinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("FANHUI")) {
                shengname = intent.getStringExtra("shengname");
                cityname = intent.getStringExtra("cityname");
                xianname = intent.getStringExtra("xianname");
                xianid = intent.getIntExtra("xianid", 0);
                tv_szdq.setText(shengname+cityname+xianname);
            }
            if (action.equals("FANHUIJIEDAO")) {
                zhenname = intent.getStringExtra("zhenname");
                zhenid = intent.getIntExtra("zhenid", 0);
                tv_jd.setText(zhenname);


            }
        }
    }
    /**
     * Opens uri through the content resolver and decodes it. It returns null when the file cannot
     * be opened, and closes the stream whether or not decoding succeeded.
     */
    private Bitmap decodeUriAsBitmap(Uri uri){
//文件 --》bitmap
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

}
