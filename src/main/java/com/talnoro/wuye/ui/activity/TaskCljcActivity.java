/*
 * Runs a display-check form for one buyer: the user enters a display area and an optional remark,
 * takes one photo, and submits both. Each photo is stamped with text, compressed into a temp file
 * and shown as a removable thumbnail. Submitting is a two-step chain: the image goes to the file
 * server, the "imgurl" value is parsed from its JSON reply, and only then is the form posted with
 * the stored location. The location fields are filled asynchronously by the AMap listener started
 * in onCreate. mPictureList holds at most one compressed path and drives back navigation, submit
 * validation and thumbnail visibility.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.UnitConvertUtil;
import com.talnoro.wuye.httpclient.MyHttpClient;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCljcActivity extends AutoLayoutActivity implements OnClickListener {
    /**
     * Request codes that onActivityResult dispatches on: gallery pick, then JIANQIE for the crop
     * that follows a pick, and TAKE_PHOTO_REQUEST_CODE for the camera.
     */
    private static final int RESULT_LOAD_IMAGE = 11;
    private static final int TAKE_PHOTO_REQUEST_CODE = 101;// 拍摄
    /**
     * Cap checked in showSelPic and shown in the "(n/1)" counter; mPictureList is also created
     * with this capacity.
     */
    private static final int MAX_PIC_NUM = 1;
    private static final int JIANQIE = 12;
    /**
     * The stamped image file; it is overwritten in place before its path is handed to compression.
     */
    private File pic_file;

    private TextView add_zu, picture_num;
    /**
     * weidu, jingdu and dizhi are written only by the location callback and stay null until it
     * first fires. fileNamenew is the name sent with the image upload and is set in
     * handlePicSelResult.
     */
    private String fileName, dizhi, weidu, jingdu, fileNamenew;
    private EditText mianji_et, beizhu_et;
    private ImageView iv;
    private LinearLayout back, pic_grid;
    private TextView title;
    private Button tijiao_btn;
    private LoaddialogUtil loaddialog;
    /**
     * sIds holds the server image URL from the last upload and is cleared when the thumbnail is
     * deleted. sion is the stored session id, appended to both request URLs.
     */
    private String buyer_id, url, sIds, sion;
    /**
     * Compressed picture paths ready for upload; whether it is empty decides back behaviour and
     * submit validation.
     */
    private List<String> mPictureList;
    /**
     * Crop output location, read back in the JIANQIE branch.
     */
    private Uri imaguri;
    private String mCaptureFilePath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the crop URI if the activity is recreated while the gallery or crop app is in
        // front. The JIANQIE branch builds a File from imaguri, so losing it would fail there.
        outState.putParcelable("crop_uri", imaguri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imaguri = savedInstanceState.getParcelable("crop_uri");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_task_cljc);
        // Location is requested before the views exist. The callback only writes the three
        // location strings, so it does not depend on initView having run.
        initLocation();
        initInfo();
        initView();
    }

    @Override
    public void onBackPressed() {
        // Leaving with a pending picture goes to MyDialog instead of finishing; back_ll follows
        // the same rule.
        if (mPictureList.size() == 0) {
            finish();
        } else {
            MyDialog.ShowDialog(this);
        }
    }

    private void initLocation() {
        GetLocationUtil.Get(getApplicationContext(), new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // "#.0000" keeps four decimals and drops a leading zero: 31.2304159 becomes
                    // "31.2304", and 0.5 becomes ".5000".
                    weidu = new DecimalFormat("#.0000").format(aMapLocation
                            .getLatitude());
                    jingdu = new DecimalFormat("#.0000").format(aMapLocation
                            .getLongitude());
                    dizhi = aMapLocation.getAddress();
                }
            }
        });
    }

    private void initInfo() {
        loaddialog = new LoaddialogUtil(this);
        buyer_id = getIntent().getStringExtra("id");
        // Read from the "USERDATE" preferences, falling back to an empty string when no session
        // was stored.
        sion = getSharedPreferences("USERDATE", this.MODE_PRIVATE).getString(
                "sessionId", "");
        // Form endpoint; the session id is appended as is.
        url = Constant.INTERFACE + "/wap/visitchk.VisitchkMgr/add_cl?sessionid=" + sion;

    }

    private void initView() {
        mianji_et = (EditText) findViewById(R.id.mianji_et);
        beizhu_et = (EditText) findViewById(R.id.beizhu_et);
        tijiao_btn = (Button) findViewById(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(this);
        picture_num = (TextView) findViewById(R.id.picture_num_tv);
        pic_grid = (LinearLayout) findViewById(R.id.iv_ll);
        iv = (ImageView) findViewById(R.id.takephoto_shangchuan);
        title = (TextView) findViewById(R.id.head_title_tv);
        title.setText(getResources().getString(R.string.陈列检查));
        // 隐藏添加组按钮
        add_zu = (TextView) findViewById(R.id.add_zu);
        // The button is hidden, but a click listener is still attached below; onClick has no case
        // for it.
        add_zu.setVisibility(View.GONE);
        back = (LinearLayout) findViewById(R.id.back_ll);
        back.setOnClickListener(this);
        iv.setOnClickListener(this);
        add_zu.setOnClickListener(this);
        // mPictureList is created here, so onBackPressed and onClick rely on initView having run
        // in onCreate.
        mPictureList = new ArrayList<String>(MAX_PIC_NUM);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takephoto_shangchuan:
                showDialogSelect();
                break;
            case R.id.tijiao_btn:
                // Validation order: the area is required first, then a picture. upload() runs only
                // when both pass.
                if (mianji_et.getText().toString() != null
                        && !mianji_et.getText().toString().equals("")) {
                    if (mPictureList.size() == 0) {
                        showToast(getResources().getString(R.string.请上传图片));
                    } else {
                        upload();
                    }
                } else {
                    showToast(getResources().getString(R.string.请填写陈列面积));
                }
                break;
            case R.id.back_ll:
                if (mPictureList.size() == 0) {
                    finish();
                } else {
                    MyDialog.ShowDialog(this);
                }
                break;
            default:
                break;
        }
    }

    private void upload() {
        // With a picture, the form waits for the image upload so it can carry the server URL
        // instead of the local path.
        if (mPictureList != null && mPictureList.size() > 0) {
            uploadPictures(mPictureList, new OnResultListener() {
                @Override
                public void onResult(boolean flag, Object... objs) {
                    if (flag) {
                        String paths = "";
                        // The upload success text is expected to be JSON holding "imgurl". If
                        // parsing fails, an upload failure is shown and the form is not posted.
                        if (objs != null && objs.length > 0 && objs[0] != null) {
                            paths = objs[0].toString();
                        }
                        Logger.i("---->>图片上传参数：" + paths);
                        try {
                            JSONObject jb = new JSONObject(paths);
                            sIds = jb.getString("imgurl");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.图片上传失败));
                            return;
                        }
                        // Runs only after "imgurl" parsed, so sIds holds the server value when the
                        // form is built.
                        load(sIds);

                    } else {
                        showToast(getResources().getString(R.string.图片上传失败));
                    }
                }
            });
        } else {
            load(sIds);
        }

    }

    /**
     * Builds the form map. lon, lat and s2 are put even when they are still null because no
     * location has arrived.
     */
    private void load(String sIds) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buyerId", buyer_id);
        map.put("lon", jingdu);//经度
        map.put("lat", weidu);//纬度
        map.put("s2", dizhi);//地址
        map.put("s3", mianji_et.getText().toString());//陈列面积
        // The remark key s1 is sent only when non-empty; every other key is always present.
        if (beizhu_et.getText().toString() != null && !beizhu_et.getText().toString().equals("")) {
            map.put("s1", beizhu_et.getText().toString());//备注
        }
        map.put("pic1", sIds);//图片
        // Goes through post(), which fails fast when there is no connection.
        post(url, map, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                loaddialog.showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                loaddialog.dismissLoadingDialog();
                System.out.println(arg1);
                Toast.makeText(TaskCljcActivity.this, getResources().getString(R.string.请求失败), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                loaddialog.dismissLoadingDialog();
                Log.i("", String.valueOf(arg0.result));
                // ret starts empty, so a reply that is not JSON or lacks ret_status ends in the
                // failure toast. A null result shows nothing, and the loading dialog is already
                // dismissed.
                String ret = "";
                if (arg0.result != null) {
                    try {
                        ret = new JSONObject(arg0.result).getString("ret_status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only "ok" closes the screen; any other status keeps the form for another
                    // try.
                    if (ret.equals("ok")) {
                        showToast(getResources().getString(R.string.提交成功));
                        finish();
                    } else {

                        showToast(getResources().getString(R.string.请求失败));
                    }
                }

            }

        });
    }

    /**
     * 上传图片
     */
    private void uploadPictures(List<String> paths, final OnResultListener listener) {
        // 路径为null或者size<=0
        if (paths == null || paths.isEmpty()) {
            // An empty list reports success with no text. In upload() that yields paths "" and new
            // JSONObject("") throws, so the upload-failure toast appears and nothing is posted.
            if (listener != null) {
                listener.onResult(true);
            }
            return;
        }
        FileUploadClient client = FileUploadClient.getInstance();
        // The URL uses fileNamenew, so handlePicSelResult must have set it before upload. The
        // session id and mode are added as query parameters.
        client.upload("https://files.example/upload/form/uploadImage.shtml?sid=" + sion + "&name="
                        + fileNamenew + "&mode=storelogo", null, paths,
                new TextAsyncHttpCallback() {
                    @Override
                    public void onDataTaskSuccess(int statusCode, String text) {
                        Logger.i("uploadPictures", "upload result-->" + text);
                        if (listener != null) {
                            // The raw response text becomes objs[0], which upload() parses for
                            // "imgurl".
                            listener.onResult(true, text);
                        }
                    }

                    @Override
                    public void onDataTaskFailure(int statusCode, Throwable throwable,
                                                  String errorResponse) {
                        super.onDataTaskFailure(statusCode, throwable, errorResponse);
                        // Reports false so upload() does not post the form.
                        showToast(getResources().getString(R.string.图片上传失败));
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }
                });
    }

    private void showDialogSelect() {
        // Bottom-sheet style chooser for the picture source, built from R.style.Dialog.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(
                R.layout.select_xiangceorzhaoxiang, null);
        TextView tv_from_picture = (TextView) view
                .findViewById(R.id.tv_from_picture);
        TextView tv_from_take_picture = (TextView) view
                .findViewById(R.id.tv_from_take_picture);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        // The gallery entry is hidden, so only the camera and cancel entries can be tapped,
        // although its listener is still wired.
        tv_from_picture.setVisibility(View.GONE);
        tv_from_picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!FileUtil.hasSDCard()) {
                    Toast.makeText(
                            TaskCljcActivity.this,
                            getResources().getString(R.string.请插入sd卡),
                            Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);

                }
                // The dialog closes whether or not an SD card was found.
                dialog.dismiss();
            }
        });
        tv_from_take_picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openCamera();
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is 80% of the display width; for example, 1080 px gives 864 px.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
    }

    private void openCamera() {

        // 设置拍照参数，并启动相机应用，结果在onActivityResult()方法里返回。
        mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR,
                DateTimeUtil.format(System.currentTimeMillis(), null));
        IntentHelper.openSystemCamera(this, mCaptureFilePath,
                TAKE_PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through silently for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOAD_IMAGE:
                    // The pick returns a content URI in data. A null intent skips cropping and
                    // leaves the list unchanged.
                    if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
                        imaguri = data.getData();
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(imaguri, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 600);
                        intent.putExtra("outputY", 600);
                        // The crop writes to a fixed sdcard file, so each crop overwrites the
                        // previous one. imaguri is replaced by this output so the JIANQIE branch
                        // reads the cropped image.
                        imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
                        intent.putExtra("output", imaguri);
                        intent.putExtra("outputFormat",
                                Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, JIANQIE);

                    }
                    break;
                case JIANQIE:
                    try {
                        pic_file = new File(new URI(imaguri.toString()));
                        Bitmap bitmap = BitmapAndFile.decodeFile(pic_file);
                        // Draws a fixed red label at size 16 with zero offsets, then overwrites
                        // the cropped file before compression.
                        String str = "右下角";
                        bitmap = ImageUtil.drawTextToRightBottom(this, bitmap, str,
                                16, Color.RED, 0, 0);
                        ImageUtil.saveFile(bitmap, pic_file.toString());
                        handlePicSelResult(pic_file.toString());

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case TAKE_PHOTO_REQUEST_CODE:
                    // 调用系统拍摄后返回数据
                    if (TextUtils.isEmpty(mCaptureFilePath)) {
                        showToast(getResources().getString(R.string.拍照获取结果失败请重试));
                        break;
                    }
                    File file = new File(mCaptureFilePath);
                    imaguri = Uri.fromFile(file);
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imaguri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 600);
                    intent.putExtra("outputY", 600);
                    imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
                    intent.putExtra("output", imaguri);
                    intent.putExtra("outputFormat",
                            Bitmap.CompressFormat.JPEG.toString());

                    // The captured file itself is decoded, stamped and overwritten in place, then
                    // passed to handlePicSelResult.
                    pic_file = new File(mCaptureFilePath);
                    try {
                        Bitmap bitmap = BitmapAndFile.decodeFile(pic_file);
                        // The pattern gives year, month and day with Chinese unit characters, four
                        // spaces, then 24-hour hours and minutes.
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy年MM月dd日    HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());
                        // 获取当前时间
                        String str = formatter.format(curDate);
                        // The time stamp is white, size 25, inset by 10 and 10 from the lower
                        // right.
                        bitmap = ImageUtil.drawTextToRightBottom(this, bitmap, str, 25,
                                Color.WHITE, 10, 10); // 编辑ARGB值改变水印颜色
                        ImageUtil.saveFile(bitmap, pic_file.toString());
                        handlePicSelResult(pic_file.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        ShowToast.Show(this, getResources().getString(R.string.图片处理失败));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Long toast shared by the validation, upload and image-handling messages.
     */
    public void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void handlePicSelResult(String compressPath) {
        // Guards against a missing source file before compression is tried.
        if (TextUtils.isEmpty(compressPath) || !new File(compressPath).exists()) {
            showToast(getResources().getString(R.string.图片不存在));
            return;
        }

        // The temp name is derived from the path's hashCode. A hash of -42 gives ".../-42.jpeg",
        // and equal paths always map to the same temp file.
        fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR
                + File.separator + compressPath.hashCode() + ".jpeg";
        System.out.println("fileName::" + fileName);
        // Drops the separator to leave a bare name such as "-42.jpeg"; this is the name parameter
        // of the upload URL.
        fileNamenew = (File.separator + compressPath.hashCode() + ".jpeg")
                .replace("/", "");
        // Compresses the stamped image into fileName. The returned path is checked for existence
        // because an empty or missing result means compression failed.
        String cp = BitmapUtil.compressBitmap(compressPath, fileName, 800, 800, 800,
                50);
        System.out.println("cp::" + cp);
        if (TextUtils.isEmpty(cp) || !new File(cp).exists()) {
            showToast(getResources().getString(R.string.图片压缩处理失败请重试));
            return;
        }
        showSelPic(cp);
    }

    private void showSelPic(String compressPath) {
        if (TextUtils.isEmpty(compressPath)) {
            return;
        }
        // Once one picture is held, further photos are refused with a message such as "...[1]...".
        if (mPictureList.size() >= 1) {
            String zdznxz = getResources().getString(R.string.最多只能选择);
            String ztp = getResources().getString(R.string.张图片);
            showToast(zdznxz + "[" + MAX_PIC_NUM + "]" + ztp);
        } else {
            mPictureList.add(compressPath);
            // The add button is hidden when the list is full; the else branch only matters if the
            // cap is raised.
            if (mPictureList.size() == 1) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
            }

            addView(compressPath);
        }

    }


    private void addView(final String path) {
        // Thumbnail size is the smaller of half the screen less 50 px and 60 dp. For example,
        // width 1080 gives (1080-50)/2 = 515, and 60 dp at density 3 gives 180, so items are 180
        // px with a 90 px delete button.
        int itemSize = (WUYEApplication.SCREEN_WIDTH - 50) / 2;
        int height = UnitConvertUtil.dip2px(this, 60);
        itemSize = Math.min(itemSize, height);

        final View view = LayoutInflater.from(this).inflate(R.layout.auto_item_image, null);
        ImageView pic = (ImageView) view.findViewById(R.id.image_view);
        ImageView del = (ImageView) view.findViewById(R.id.delete_btn);
        del.setScaleType(ImageView.ScaleType.FIT_XY);
        del.getLayoutParams().width = itemSize / 2;
        del.getLayoutParams().height = itemSize / 2;
        del.setTag(path);
        view.setTag(path);
        del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting removes the path and its view, shows the add button again, and clears
                // sIds so an earlier upload URL is not reused. The counter then drops to "(0/1)".
                mPictureList.remove(path);
                pic_grid.removeView(view);
                if (mPictureList.size() < 1) {
                    iv.setVisibility(View.VISIBLE);
                }
                sIds = "";
                picture_num.setText(getResources().getString(R.string.拍照上传) + "（" + mPictureList.size() + "/" + MAX_PIC_NUM + "）");
            }
        });

        // Decodes a sampled bitmap bounded by itemSize, so the full-size image is not loaded for a
        // thumbnail.
        pic.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFile(path, itemSize, itemSize));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                itemSize,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A 10 dp gap separates the thumbnails in the row.
        lp.rightMargin = UnitConvertUtil.dip2px(this, 10);
        pic_grid.addView(view, lp);
        // The counter is updated after the path was added in showSelPic, so it reads "(1/1)" here.
        picture_num.setText(getResources().getString(R.string.拍照上传) + "（" + mPictureList.size() + "/" + MAX_PIC_NUM + "）");

    }

    /**
     * 集中请求的方法，这里统一处理网络判断等等
     */
    public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callback) {
        //有网-->mHttpClient网络框架请求，无网-->返回异常
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            // When offline, onFailure is called synchronously with an empty message, and onStart
            // is never called, so no loading dialog appears.
            HttpException exp = new HttpException(getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(exp, "");
        } else {
            // When online, the request is handed to the shared MyHttpClient, which then drives
            // onStart, onSuccess and onFailure.
            MyHttpClient.getInstance(this).post(url, params, callback);
        }
    }

}
