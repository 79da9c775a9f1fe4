/*
 * Builds a list of photo records, each holding a text note and up to three camera photos, and then
 * submits them with the device's location. A camera capture goes through onActivityResult, which
 * draws the current time onto the picture and saves it over the same file. handlePicSelResult then
 * compresses the file and upload sends it, and the returned image URL goes into the record chosen
 * by listview_id. The inner adapter draws each record from the shared list field, and its delete
 * buttons and text watcher write back into that same list. load turns the list into a nested map
 * and posts it together with the latitude, longitude and address, which the location callback
 * fills in asynchronously.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.UnitConvertUtil;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.list.PaizhaoJilu;
import com.talnoro.wuye.listener.OnResultListener;
import com.talnoro.wuye.net.FileUploadClient;
import com.talnoro.wuye.net.callback.TextAsyncHttpCallback;
import com.talnoro.wuye.ui.helper.IntentHelper;
import com.talnoro.wuye.util.BitmapAndFile;
import com.talnoro.wuye.util.BitmapUtil;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.FileUtil;
import com.talnoro.wuye.util.GetLocationUtil;
import com.talnoro.wuye.util.ImageUtil;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.ShowToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskPzjlAty extends AutoLayoutActivity implements View.OnClickListener {

    private    LinearLayout back;
    private TextView title;
    private TextView add_zu;

    private LoaddialogUtil loaddialog;
    private Gson gson;
    private SwipeMenuListView pzjl_lv;
    /**
     * One entry per photo record, seeded with a single blank entry in initView.
     * TaskPzjlAdapter.getCount reads this list directly, so each change must be followed by
     * setAdapter or notifyDataSetChanged before the view shows it.
     */
    private  ArrayList<PaizhaoJilu> list;
    private TaskPzjlAdapter adapter;
    private Button tijiao_btn;
    private String buyer_id ;
    /**
     * Built once in initView with the stored session id appended as the sessionid query parameter.
     */
    private String url ;
    private   String  sion;
    /**
     * Latitude and longitude as four-decimal strings, plus the address. They stay null until the
     * location listener receives a non-null fix, and each later fix overwrites them.
     */
    private String weidu,jingdu,dizhi;

    private static final int RESULT_LOAD_IMAGE = 11;
    /**
     * Carries the crop output URI from the step that starts the crop to the JIANQIE result
     * handler; it is saved in onSaveInstanceState so it survives recreation while another activity
     * is in front.
     */
    private Uri imaguri;
    private static final int JIANQIE = 12;
    private File pic_file;

    private static final int TAKE_PHOTO_REQUEST_CODE = 101;
    /**
     * 相机最终结果保存的路径
     */
    private String mCaptureFilePath;
    /**
     * Replaced in upload by a fresh list that holds only the one compressed path being uploaded.
     */
    private List<String> mPictureList;
    /**
     * Initial capacity of mPictureList; the limit of three photos per record is enforced
     * separately through getPic_num.
     */
    private int MAX_PIC_NUM = 1;

    //根据listview的id来判断 给说明和图片赋值
    private int listview_id;
    /**
     * Stores imaguri under "crop_uri" so onCreate can restore it if the activity is destroyed
     * while the camera or crop activity is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("crop_uri", imaguri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a first launch, so imaguri is only restored on recreation.
        if (savedInstanceState != null) {
            imaguri = savedInstanceState.getParcelable("crop_uri");
        }
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_task_pzjl);
        // initView must run before linitSwipLv, since linitSwipLv uses pzjl_lv, which is only
        // looked up in initView; location is requested first so a fix can arrive before the user
        // submits.
        initLocation();
        initView();
        linitSwipLv();
    }

    //侧滑菜单
    private void linitSwipLv() {
        //设置监听器，当滑动时调用的监听器
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row gets exactly one red delete item, 90 dp wide, so index is always 0 in
                // the click listener.
                SwipeMenuItem openItem = new SwipeMenuItem(
                        TaskPzjlAty.this);
                // 设置背景
                openItem.setBackground(new ColorDrawable(Color.RED));
                // 设置宽度
                openItem.setWidth(dp2px(90));
                // 设置标题文字
                openItem.setTitle(getResources().getString(R.string.删除));
                // 设置字体大小
                openItem.setTitleSize(20);
                // 设置字体颜色
                openItem.setTitleColor(Color.WHITE);
                // 把新创建的项目设置为菜单的一个项目
                menu.addMenuItem(openItem);
            }
        };
        //绑定menu到listview
        pzjl_lv.setMenuCreator(creator);
        // 设置滑动菜单 的监听器
        pzjl_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            //参数:
            //position：指的是按下菜单按钮的列表讯项位置，
            //menu: 菜单按钮的实例
            //index: 菜单按钮的index在SwipeMenu中的位置
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Removes the record at the swiped position, then installs a new adapter so the
                // list re-reads every row from the shortened list.
                list.remove(position);
                adapter = new TaskPzjlAdapter(TaskPzjlAty.this);
                pzjl_lv.setAdapter(adapter);
                return false;
            }
        });
    }

    private void initLocation() {
        GetLocationUtil.Get(getApplicationContext(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // DecimalFormat "#.0000" keeps four decimals and drops a zero integer part: a
                    // latitude of 31.23456789 becomes "31.2346", and 0.5 becomes ".5000".
                    weidu = new java.text.DecimalFormat("#.0000").format(aMapLocation.getLatitude());
                    jingdu = new java.text.DecimalFormat("#.0000").format(aMapLocation.getLongitude());
                    dizhi = aMapLocation.getAddress();
                }
            }
        });
    }

    private void initView() {
        loaddialog = new LoaddialogUtil(this);
        gson = new Gson();
        // Sent as buyerId in load; it is null if the launching intent had no "id" extra.
        buyer_id = getIntent().getStringExtra("id");
        // Falls back to an empty string when no session is stored; the same value is reused in the
        // picture upload URL.
        sion = this.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE +"/wap/visitchk.VisitchkMgr/add_pz?sessionid="+sion;

        tijiao_btn = (Button) findViewById(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(this);

        list = new ArrayList<PaizhaoJilu>();
        // Starts with one blank record, so the screen always opens with one row ready for a photo.
        list.add(new PaizhaoJilu("",""));
        pzjl_lv = (SwipeMenuListView)findViewById(R.id.task_pzjl_lv);
        title = (TextView) findViewById(R.id.head_title_tv);
        title.setText(getResources().getString(R.string.拍照记录));
        add_zu = (TextView) findViewById(R.id.add_zu);
        back   = (LinearLayout)findViewById(R.id.back_ll);
        back.setOnClickListener(this);
        add_zu.setOnClickListener(this);
        adapter = new TaskPzjlAdapter(this);
        pzjl_lv.setAdapter(adapter);
        mPictureList =new ArrayList<>(MAX_PIC_NUM);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tijiao_btn:
                // Blocks submission if any record has zero photos. An empty list passes this loop
                // and is submitted with an empty pzList.
                for (int i = 0; i  < list.size(); i++) {
                    if (list.get(i).getPic_num() == 0) {
                        showToast(getResources().getString(R.string.请上传图片));
                        return;
                    }
                }
                load();
                break;
            case R.id.back_ll:
                if (list == null){
                    finish();
                }else {
                    // && binds tighter than ||, so the screen closes at once when the list is
                    // empty or its only record has no photo, even if a note was typed; otherwise
                    // MyDialog.ShowDialog is called instead of finish.
                    if (list.size() == 0 ||list.size() == 1 && list.get(0).getPic_num() == 0) {
                        finish();
                    } else {
                            MyDialog.ShowDialog(this);
                    }
                }

                break;
            case R.id.add_zu:
                // Appends a blank record, rebuilds the adapter and scrolls to the new last row.
                list.add(new PaizhaoJilu("",""));
                pzjl_lv.setAdapter(new TaskPzjlAdapter(this));
                pzjl_lv.setSelection(list.size() - 1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Repeats the back-button rule; super.onBackPressed is never called, so the system back
        // action only closes the screen through these finish calls.
        if (list == null){
            finish();
        }else {
            if (list.size() == 0 ||list.size() == 1 && list.get(0).getPic_num() == 0) {
                finish();
            } else {
                MyDialog.ShowDialog(this);
            }
        }
    }

    /**
     * Payload shape: buyerId, lon, lat and addr at the top level, plus pzList with one map per
     * record. For example, records holding 1 and 3 photos give [{s1, pic1}, {s1, pic1, pic2,
     * pic3}].
     */
    private void load() {
        //创建  Map<String,Object>
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buyerId",buyer_id);
        map.put("lon",jingdu);
        map.put("lat",weidu);
        map.put("addr",dizhi);

        //创建List<Map<String, Object>>
        ArrayList<Map<String, Object>> map_list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("s1", list.get(i).getShuoming());
            // Only the first getPic_num uploaded-URL slots are copied. Stale values left in higher
            // slots after a delete are therefore never sent, and a count outside 1 to 3 adds no
            // pic keys.
            if (list.get(i).getPic_num() == 1) {
                map1.put("pic1", list.get(i).getPic_url_path1());
            } else if (list.get(i).getPic_num() == 2) {
                map1.put("pic1",  list.get(i).getPic_url_path1());
                map1.put("pic2", list.get(i).getPic_url_path2());
            } else if (list.get(i).getPic_num() == 3) {
                map1.put("pic1",  list.get(i).getPic_url_path1());
                map1.put("pic2",  list.get(i).getPic_url_path2());
                map1.put("pic3",  list.get(i).getPic_url_path3());
            }

            map_list.add(map1);
        }

        map.put("pzList",map_list);
        // post calls onFailure directly when offline, which skips onStart, so no loading dialog is
        // shown in that case.
        post(url, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                loaddialog.showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loaddialog.dismissLoadingDialog();
                // Prefers the exception's own message, such as the offline message built in post,
                // and falls back to the generic submit-failed text when it is null or empty.
                showToast(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : getResources().getString(R.string.提交失败));
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                loaddialog.dismissLoadingDialog();
                gson = new Gson();
                Log.i("", arg0.result);
                System.out.println(arg0.result);
                JSONObject js = null;
                try {
                    // If the body is not valid JSON, js stays null and the else branch shows the
                    // failure toast.
                    js = new JSONObject(arg0.result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (arg0.result != null && js != null){
                    try {
                        // getString throws JSONException when "ret_status" is absent; the catch
                        // only prints it, so no toast appears in that case. Only the exact value
                        // "ok" closes the screen.
                        if (js.getString("ret_status").equals("ok")){
                            Toast.makeText(TaskPzjlAty.this,getResources().getString(R.string.提交成功),Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(TaskPzjlAty.this,getResources().getString(R.string.提交失败),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(TaskPzjlAty.this,getResources().getString(R.string.提交失败),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks connectivity first. When offline it builds an HttpException with the network-error
     * text and passes it to onFailure with an empty string, without touching MyHttpClient.
     */
    public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callback) {
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException e = new HttpException(getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(e, "");
        } else {
            MyHttpClient.getInstance(this).post(url, params, callback);
        }
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera, crop or pick leaves the records
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOAD_IMAGE:
                    // Picked image: starts a 1:1 crop sized 600x600. imaguri is then reassigned to
                    // a fixed output file URI, so the JIANQIE handler reads the crop output rather
                    // than the picked source.
                    if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
                        imaguri = data.getData();
                        //启动裁剪功能
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        //设置数据以及类型
                        intent.setDataAndType(imaguri, "image/*");
                        //设置可裁剪
                        intent.putExtra("crop", "true");
                        //X方向上的比例
                        intent.putExtra("aspectX", 1);
                        //Y方向上的比例
                        intent.putExtra("aspectY", 1);
                        //裁剪区的宽
                        intent.putExtra("outputX", 600);
                        //裁剪区的高
                        intent.putExtra("outputY", 600);
                        //设置数据
                        imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
                        intent.putExtra("output", imaguri);
                        //设置输出格式
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        //启动使用startActivityForResult
                        startActivityForResult(intent, JIANQIE);
                    }
                    break;
                case JIANQIE:
                    try {
                        // Turns the file URI back into a File through java.net.URI; a
                        // URISyntaxException is only printed and nothing is uploaded.
                        pic_file = new File(new URI(imaguri.toString()));
                        handlePicSelResult(pic_file.toString());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                case TAKE_PHOTO_REQUEST_CODE:

                    // mCaptureFilePath is set only by openCamera and is not saved in the instance
                    // state, so after a recreation it is null and this toast appears.
                    if (TextUtils.isEmpty(mCaptureFilePath)) {
                        showToast(getResources().getString(R.string.拍照获取结果失败请重试));
                        return;
                    }
                    File file = new File(mCaptureFilePath);
                    System.out.println(mCaptureFilePath);
                    imaguri = Uri.fromFile(file);
                    //启动裁剪功能
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    //设置数据以及类型
                    intent.setDataAndType(imaguri, "image/*");
                    //设置可裁剪
                    intent.putExtra("crop", "true");
                    //X方向上的比例
                    intent.putExtra("aspectX", 1);
                    //Y方向上的比例
                    intent.putExtra("aspectY", 1);
                    //裁剪区的宽
                    intent.putExtra("outputX", 600);
                    //裁剪区的高
                    intent.putExtra("outputY", 600);
                    //设置数据
                    imaguri = Uri.parse(mCaptureFilePath);
                    intent.putExtra("output", imaguri);
                    //设置输出格式
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                    // The captured file is processed in place: it is decoded, stamped with the
                    // current time, saved back to the same path and then compressed and uploaded.
                    pic_file = new File(mCaptureFilePath);

                    try {
                        Bitmap bitmap = BitmapAndFile.decodeFile(pic_file);
                        // The stamp text contains year, month, day, hour and minute, and is passed
                        // to ImageUtil.drawTextToRightBottom in white at size 25.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String timeText = formatter.format(curDate);

                        bitmap = ImageUtil.drawTextToRightBottom(this, bitmap, timeText, 25, Color.WHITE, 10, 10);
                        ImageUtil.saveFile(bitmap, pic_file.toString());
                        handlePicSelResult(pic_file.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        ShowToast.Show(this,getResources().getString(R.string.图片处理失败));
                    }

                    break;
            }
        }
    }

    // 处理选择的图片
    private String fileName ;
    /**
     * Upload name taken from the source path's hash with every "/" removed: a hash of -12345 gives
     * "/-12345.jpeg" and then "-12345.jpeg". It is read by uploadPictures when building the upload
     * URL.
     */
    private String fileNamenew;
    /**
     * Checks that the file exists, then compresses it into a new temp file named by the current
     * milliseconds. Only the compressed copy is uploaded, and its path is also what the adapter
     * later shows as the thumbnail.
     */
    private void handlePicSelResult(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            showToast(getResources().getString(R.string.图片不存在));
            return;
        }
        fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR + File.separator + new Date().getTime() + ".jpeg";
        fileNamenew = (File.separator + path.hashCode() + ".jpeg").replace("/", "");
        //压缩图片
        String cp = BitmapUtil.compressBitmap(path, fileName, 800, 800, Constant.PIC_MAX_SIDE_SIZE, Constant.PIC_QUALITY);
        //上传的返回路径
        if (TextUtils.isEmpty(cp) || !new File(cp).exists()) {
            // An empty or missing compression result stops the flow here, so the record's photo
            // count is unchanged.
            showToast(getResources().getString(R.string.图片压缩处理失败请重试));
            return;
        }
        //上传服务器
        upload(cp);

    }
    /**
     * On success, the server reply is parsed for "imgurl". The count of the record at listview_id
     * is raised, and the local path and remote URL go into the slot matching the new count: a
     * record with one photo becomes 2 and fills path2 and url2.
     */
    private void upload(final  String cp) {
        mPictureList = new ArrayList<>();
        mPictureList.add(cp);

        if (mPictureList != null && mPictureList.size() > 0) {
            //先进行图片的上传
            uploadPictures(mPictureList, new OnResultListener() {
                @Override
                public void onResult(boolean flag, Object... objs) { //异步操作 不阻塞当前线程
                    if (flag) {
                        String paths;
                        // A success with no payload yields "", which new JSONObject rejects, so
                        // the catch shows the upload-failed toast and the record is left
                        // unchanged.
                        if (objs != null && objs.length > 0 && objs[0] != null) {
                            paths = objs[0].toString();
                        } else {
                            paths = "";
                        }
                        Logger.i("---->>图片上传参数：" + paths);
                        try {
                            JSONObject obj = new JSONObject(paths);
                            String jb_url = obj.getString("imgurl");
                            // listview_id is read when the reply arrives, so it names the row
                            // whose camera button was tapped last. Setting isvisible false tells
                            // the adapter to draw this row's thumbnails.
                            list.get(listview_id).setIsvisible(false);
                            list.get(listview_id).setPic_num(list.get(listview_id).getPic_num() + 1);
                            if (list.get(listview_id).getPic_num() == 1) {
                                list.get(listview_id).setPic_path1(cp);
                                list.get(listview_id).setPic_url_path1(jb_url);
                            } else if (list.get(listview_id).getPic_num() == 2) {
                                list.get(listview_id).setPic_path2(cp);
                                list.get(listview_id).setPic_url_path2(jb_url);
                            } else if (list.get(listview_id).getPic_num() == 3) {
                                list.get(listview_id).setPic_path3(cp);
                                list.get(listview_id).setPic_url_path3(jb_url);
                            }
                            // Setting the same adapter again makes the list rebuild every row so
                            // that the new thumbnail and count appear.
                            pzjl_lv.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.图片上传失败));
                        }
                    } else {
                        showToast(getResources().getString(R.string.图片上传失败));
                    }
                }
            });
        }
    }
    /**
     * 更改图片UI
     *
     * @param path
     */
    private void showSelPic(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (mPictureList.size() >= MAX_PIC_NUM) {
                String zdznxz = getResources().getString(R.string.最多只能选择);
                String ztp = getResources().getString(R.string.张图片);
                showToast(zdznxz+"[" + MAX_PIC_NUM + "]"+ztp);
            } else {
                mPictureList.add(path);
                //更改UI相关
                if (mPictureList.size() == MAX_PIC_NUM) {
                    list.get(listview_id).setIsvisible(false);
                } else {
                    list.get(listview_id).setIsvisible(true);
                }
                if (list.get(listview_id).getPic_num() < 3) {
                    list.get(listview_id).setPic_num(list.get(listview_id).getPic_num() + 1);
                }
            }
        }
    }
    @SuppressWarnings("deprecation")
    /*选中从相册获取还是拍照*/
    private  void  showDialogSelect(){
        final Dialog dialog = new Dialog(this, R.style.Dialog);

        View view = LayoutInflater.from(this).inflate(R.layout.select_xiangceorzhaoxiang, null);
        TextView tv_from_picture = (TextView) view.findViewById(R.id.tv_from_picture);
        /*PZJL 只能拍照*/
        tv_from_picture.setVisibility(View.GONE);
        TextView tv_from_take_picture = (TextView) view.findViewById(R.id.tv_from_take_picture);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_from_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an SD card a toast is shown instead of the picker; the dialog is
                // dismissed in both cases.
                if (!FileUtil.hasSDCard()) {
                   Toast.makeText(TaskPzjlAty.this,getResources().getString(R.string.请插入sd卡),Toast.LENGTH_LONG).show();
                } else {
                    // 选择照片
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); //外部存储
                    i.setType("image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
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

        // 得到加载view的布局参数 ViewGroup.LayoutParams
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay(); //屏幕大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); //宽度设置为屏幕的0.8

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Stores a new capture path under CAPTURE_DIR, named from the current time, so the
     * TAKE_PHOTO_REQUEST_CODE result handler can find the photo the camera wrote.
     */
    private void openCamera() {
        mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR, DateTimeUtil.format(System.currentTimeMillis(), null));
        IntentHelper.openSystemCamera(this, mCaptureFilePath, TAKE_PHOTO_REQUEST_CODE);
    }

    /**
     * Reads and writes the outer list field directly instead of keeping its own copy, and uses the
     * position as the item id.
     */
    public class TaskPzjlAdapter extends BaseAdapter{
        private Context context;
        public TaskPzjlAdapter(Context context){
            this.context=context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // A text watcher is attached only when a row view is first inflated. Recycled views
            // keep it, and the EditText tag is updated on every bind so the watcher writes to the
            // record currently shown.
            if (view==null){
                vh=new ViewHolder();
                view= LayoutInflater.from(context).inflate(R.layout.item_aty_task_pzjl,null);
                vh.shuoming= (EditText) view.findViewById(R.id.shuoming_et);
                vh.iv = (ImageView) view.findViewById(R.id.takephoto_shangchuan);
                vh.iv_ll = (LinearLayout) view.findViewById(R.id.iv_ll);
                vh.tv_num= (TextView)view.findViewById(R.id.tv_num_pzsc);

                vh.shuoming.setTag(position);
                view.setTag(vh);
                vh.shuoming.addTextChangedListener(new AttTextWatcher(vh));
            }else {
                vh=(ViewHolder) view.getTag();
                vh.shuoming.setTag(position);
            }

            // A recycled row may still hold another record's thumbnails, so they are cleared
            // before the current ones are added.
            vh.iv_ll.removeAllViews();
            // Thumbnails are drawn only when isvisible is false; the camera button is hidden once
            // a record holds three photos.
            if (!list.get(position).isvisible()) {
                if (list.get(position).getPic_num() == 3) {
                    vh.iv.setVisibility(View.GONE);
                } else {
                    vh.iv.setVisibility(View.VISIBLE);
                }
                for (int i = 0 ;i < list.get(position).getPic_num() ;i++) {
                    String path1 ="";
                    if (i == 0) {
                        path1 = list.get(position).getPic_path1();
                    } else if (i == 1) {
                        path1 = list.get(position).getPic_path2();
                    } else if (i == 2) {
                        path1 = list.get(position).getPic_path3();
                    }
                    //展示添加Ll
                    int itemSize = (WUYEApplication.SCREEN_WIDTH - 50) / 2;
                    // The thumbnail side is the smaller of (screen width - 50) / 2 and 60 dp in
                    // pixels. On a 1080 px screen where 60 dp converts to 180, this is min(515,
                    // 180) = 180, and the delete icon is 90x90.
                    int height = UnitConvertUtil.dip2px(context, 60);
                    itemSize = Math.min(itemSize, height);
                    View view1 = LayoutInflater.from(context).inflate(R.layout.auto_item_image, null);
                    ImageView pic = (ImageView) view1.findViewById(R.id.image_view);
                    final ImageView del = (ImageView) view1.findViewById(R.id.delete_btn);
                    del.setScaleType(ImageView.ScaleType.FIT_XY);

                    del.getLayoutParams().width = itemSize / 2;
                    del.getLayoutParams().height = itemSize / 2;
                    del.setTag(path1);

                    view1.setTag(path1);
                    final int index = i;
                    del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting slot i shifts later slots down: removing slot 0 of three
                            // copies 2 into 1 and 3 into 2. Slot 3 keeps its old value, which is
                            // ignored once the count drops to 2.
                            if (list.get(position).getPic_num() != 0) {
                                PaizhaoJilu item = list.get(position);
                                if (index < 1) {
                                    item.setPic_path1(item.getPic_path2());
                                    item.setPic_url_path1(item.getPic_url_path2());
                                }
                                if (index < 2) {
                                    item.setPic_path2(item.getPic_path3());
                                    item.setPic_url_path2(item.getPic_url_path3());
                                }
                                list.get(position).setPic_num(list.get(position).getPic_num() - 1);
                                // With no photos left, isvisible returns to true, so the row stops
                                // drawing thumbnails until the next upload.
                                if (list.get(position).getPic_num() ==0){
                                    list.get(position).setIsvisible(true);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }
                    });
                    pic.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFile(path1, itemSize, itemSize));

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.rightMargin = UnitConvertUtil.dip2px(context, 10);
                    vh.iv_ll.addView(view1, lp);
                }
            }

            // Records which row asked for a photo before opening the chooser; upload reads
            // listview_id when the reply arrives.
            vh.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listview_id = position;
                    showDialogSelect();
                }
            });

            String pzsc = getResources().getString(R.string.拍照上传);
            // Shows the photo count out of three, e.g. "(2/3)" after the prompt text.
            vh.tv_num.setText(pzsc+"（"+list.get(position).getPic_num()+"/3）");

            // The tag was updated above, so the text watcher fired by this setText writes the
            // record's own trimmed note back to the same record.
            vh.shuoming.setText(list.get(position).getShuoming());
            return view;
        }

        private class AttTextWatcher implements TextWatcher {
            ViewHolder holder = null;
            public AttTextWatcher(ViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The row index comes from the EditText tag, which getView refreshes on every
                // bind.
                int position = (Integer) holder.shuoming.getTag();
                list.get(position).setShuoming(s.toString().trim());
            }
        }

        class ViewHolder {
            EditText shuoming;
            ImageView iv;
            LinearLayout iv_ll;
            TextView tv_num;

        }
    }
    public void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * An empty or null path list reports success with no payload. Otherwise fileNamenew and the
     * session id go into the upload URL, so handlePicSelResult must set fileNamenew before this
     * runs; the response text reaches the listener as objs[0].
     */
    private void uploadPictures(List<String> paths, final OnResultListener listener) {
        if (paths == null || paths.isEmpty()) {
            if (listener != null) {
                listener.onResult(true);
            }
            return;
        }
        FileUploadClient client = FileUploadClient.getInstance();
        client.upload("https://upfile.example/upload/form/uploadImage.shtml?sid="+sion+"&name="+fileNamenew+"&mode=storelogo", null, paths, new TextAsyncHttpCallback() {
            @Override
            public void onDataTaskSuccess(int statusCode, String text) {
                Logger.i("uploadPictures", "upload result-->" + text);
                if (listener != null) {
                    listener.onResult(true, text);
                }
            }

            @Override
            public void onDataTaskFailure(int statusCode, Throwable error, String content) {
                // Failure shows the upload-failed toast here and then passes false to the
                // listener, which shows its own toast.
                super.onDataTaskFailure(statusCode, error, content);
                showToast(getResources().getString(R.string.图片上传失败));
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2px(float dipValue) {
        // Rounds to the nearest pixel: 90 dp at density 1.5 gives 135 + 0.5 = 135.5, which the int
        // cast truncates to 135.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
