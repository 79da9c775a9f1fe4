/*
 * Lets a signed-in user edit an account's shop details (name, contact person, phones, region,
 * detailed address and logo) and save them to the server. Startup reads the session id and the
 * bean passed in the intent, fills the form, builds a three-level region picker from bundled JSON,
 * and starts a location request whose first fix supplies rounded coordinates. Tapping the logo
 * leads through gallery or camera, a square crop and compression to at most one pending picture
 * path. On "完成" the form is checked, any pending picture is uploaded, and the returned URL or the
 * existing logo is posted with the other fields. On success an event carries the logo path to
 * subscribers and the screen closes.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.talnoro.wuye.bean.QuyuBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.listener.OnResultListener;
import com.talnoro.wuye.net.FileUploadClient;
import com.talnoro.wuye.net.callback.TextAsyncHttpCallback;
import com.talnoro.wuye.ui.helper.IntentHelper;
import com.talnoro.wuye.ui.widget.CircleImg;
import com.talnoro.wuye.util.BitmapUtil;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.FileUtil;
import com.talnoro.wuye.util.GetLocationUtil2;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.StreamUtils;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GlXgzhxxAty extends AutoLayoutActivity implements View.OnClickListener, AddressPicker.OnAddressPickListener, AMapLocationListener {

	/**
	 * Built once in SetAddressDialog; shown from the region row's click handler.
	 */
	private AddressPicker picker;
	private CircleImg gl_ci;
	private TextView gl_xzqy_tv;
	private EditText gl_name_et;
	private EditText gl_lxr_et;
	private EditText gl_lxdh_et;
	private EditText gl_zj_et;
	private EditText gl_xxdz_et;


	//图片上传变量
	private static final int TAKE_PHOTO_REQUEST_CODE = 101; //拍照请求码
	private static final int SEL_ALBUM_REQUEST_CODE = 102; //选择照片请求码
	private static final int RESULT_LOAD_IMAGE = 11;
	private static final int JIANQIE = 12;
	private static final int MAX_PIC_NUM = 1; //允许最大选择图片数量
	/**
	 * Bitmap decoded from the crop output; it is what the avatar view displays after a pick.
	 */
	Bitmap bitmap;
	private String mCaptureFilePath;
	private List<String> mPictureList;
	private File pic_file = null;
	String fileName;
	private Uri imaguri;
	String fileNamenew;
	/**
	 * Session id from shared preferences, empty if none is stored; used in both the save URL and
	 * the upload URL.
	 */
	private String sion;
	private String url;
	/**
	 * Image URL parsed from the last successful upload response; null or empty makes Post fall
	 * back to sids2.
	 */
	String sIds;
	/**
	 * Logo path the account already had, taken from the passed bean.
	 */
	private String sids2;

	/**
	 * Area id and the "&"-joined area names; both stay null unless the user picks a region during
	 * this visit.
	 */
	private String addr_id;

	/**
	 * Current account data passed in by the launching screen; onCreate reads it before it builds
	 * the views.
	 */
	private GlZhxxAty.ZhxxBean bean;
	private String post_url;
	private String addr_name;
	private GetLocationUtil2 getlocation;
	private double lat;
	private double lon;

	/**
	 * Saves the crop output URI so that JIANQIE can still decode it if the activity is recreated
	 * while the camera or crop screen is in front.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("crop_uri", imaguri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			imaguri = savedInstanceState.getParcelable("crop_uri");
		}
		// The order matters: bean must be loaded before inintView reads its area name, and the
		// views must exist before SetView fills them.
		this.setContentView(R.layout.aty_gl_xgzhxx);
		initInfo();
		initTitle();
		inintView();
		SetAddressDialog();
		SetView();

		getlocation = new GetLocationUtil2(this);
		getlocation.Get(this);

		
	}

	/**
	 * Stops location updates before teardown so that no fix is delivered to a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if (getlocation != null) {
			getlocation.Stop();
		}
		super.onDestroy();
	}

	/**
	 * Stored values may contain "&" separators, which are removed for display; sids2 keeps the raw
	 * logo path as the fallback for Post.
	 */
	private void SetView() {
		if (bean!=null) {
			gl_name_et.setText(bean.getCust_name());
			gl_lxr_et.setText(bean.getLink_man());
			gl_lxdh_et.setText(bean.getMobile_phone());
			gl_zj_et.setText(bean.getLink_phone());
			gl_xxdz_et.setText(bean.getAddr().replace("&",""));
			if (!TextUtils.isEmpty(bean.getLogo_pic())) {
				FinalImageLoader.getInstance().loadImage("http://img.shopapp.example"+bean.getLogo_pic(), gl_ci);
			}

			sids2=bean.getLogo_pic();
		}

	}

	/**
	 * The launching intent must carry extras with a serializable "bean"; the session id is read
	 * first so that post_url can embed it.
	 */
	private void initInfo() {
		sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
		post_url = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/editCominfo?sessionid="+sion;

		bean = (GlZhxxAty.ZhxxBean) getIntent().getExtras().getSerializable("bean");
	}

	private void inintView() {
		gl_xzqy_tv = (TextView) findViewById(R.id.gl_xzqy_tv);
		gl_xzqy_tv.setText(bean.getAddr_area_name().replace("&",""));

		mPictureList = new ArrayList<>();
		gl_ci = (CircleImg) findViewById(R.id.gl_ic);
		gl_name_et = (EditText) findViewById(R.id.gl_name_et);
		gl_lxr_et = (EditText) findViewById(R.id.gl_lxr_et);
		gl_lxdh_et = (EditText) findViewById(R.id.gl_lxdh_et);
		gl_zj_et = (EditText) findViewById(R.id.gl_zj_et);
		gl_xxdz_et = (EditText) findViewById(R.id.gl_xxdz_et);

		gl_xzqy_rl = (RelativeLayout) findViewById(R.id.gl_xzqy_rl);

		gl_xzqy_rl.setOnClickListener(this);
		gl_ci.setOnClickListener(this);
	}

	private void initTitle() {
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
		TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
		TextView add_zu_tv = (TextView)findViewById(R.id.add_zu);
		add_zu_tv.setText("完成");
		add_zu_tv.setOnClickListener(this);
		tittle_tv.setText("修改账户信息");
		back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GlXgzhxxAty.this.finish();
			}
		});
	}
	private RelativeLayout gl_xzqy_rl;
	/**
	 * The fields are checked in order (name, contact, phone, address, region), and the first empty
	 * one shows a toast and stops the save; the extra phone field gl_zj_et is not checked.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_zu:
			if(gl_name_et.getText().toString().length()==0){
				showToast("请输入店铺名称");
				break;
			}
			if(gl_lxr_et.getText().toString().length()==0){
				showToast("请输入联系人");
				break;
			}
			if(gl_lxdh_et.getText().toString().length()==0){
				showToast("请输入联系电话");
				break;
			}
			if(gl_xxdz_et.getText().toString().length()==0){
				showToast("请输入详情地址");
				break;
			}
			if(gl_xzqy_tv.getText().toString().length()==0){
				showToast("请选择区域");
				break;
			}

			upload();
			break;
		case R.id.gl_ic:
			showDialogSelect();
			break;

		case R.id.gl_xzqy_rl:

			picker.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Converts the bundled area JSON into the picker's province/city/county tree. A level with no
	 * children gets one entry that copies its parent's id and name, so every branch has three
	 * levels. For example, a province without cities yields one city and one county, both with
	 * that province's id, so picking it sets addr_id to the province id and repeats the name three
	 * times.
	 */
	private void SetAddressDialog() {
		String data = StreamUtils.get(this,R.raw.area1);
		QuyuBean dizhi = new Gson().fromJson(data, QuyuBean.class);
		ArrayList<Province> list = new ArrayList<Province>();
		for (int i = 0;i< dizhi.getAddr().size();i++){
			String id1 = dizhi.getAddr().get(i).getArea_id();
			String name1 = dizhi.getAddr().get(i).getDescrip();
			Province province = new Province(id1, name1);
			ArrayList<City> citys = new ArrayList<City>();
			if (dizhi.getAddr().get(i).getChild().size()==0){
				ArrayList<County> countys1 = new ArrayList<County>();
				County conuty1 = new County(id1, name1);
				countys1.add(conuty1);
				City city1 = new City(id1, name1);
				city1.setCounties(countys1);
				citys.add(city1);
			}
			for (int j = 0;j< dizhi.getAddr().get(i).getChild().size();j++){
				String id2 = dizhi.getAddr().get(i).getChild().get(j).getArea_id();
				String name2 = dizhi.getAddr().get(i).getChild().get(j).getDescrip();
				City city = new City(id2, name2);
				List<County> countys = new ArrayList<>();
				if (dizhi.getAddr().get(i).getChild().get(j).getChild().size()==0) {
					County conuty = new County(id2, name2);
					countys.add(conuty);
				}
				for (int k = 0;k< dizhi.getAddr().get(i).getChild().get(j).getChild().size();k++){
					String id3 = dizhi.getAddr().get(i).getChild().get(j).getChild().get(k).getArea_id();
					String name3 = dizhi.getAddr().get(i).getChild().get(j).getChild().get(k).getDescrip();
					County conuty = new County(id3, name3);
					countys.add(conuty);
				}
				city.setCounties(countys);
				citys.add(city);
			}
			province.setCities(citys);
			list.add(province);
		}
		picker = new AddressPicker(this, list);
		picker.setOnAddressPickListener(this);



	}

	@Override
	public void onAddressPicked(Province province, City city, County county) {

		gl_xzqy_tv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
		addr_id = county.getAreaId();
		addr_name = province.getAreaName()+"&"+city.getAreaName()+"&"+county.getAreaName();

	}


	/**
	 * 显示选择头像的dialog
	 */
	private void showDialogSelect() {

		final Dialog dialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.select_xiangceorzhaoxiang, null);
		TextView tv_from_picture = (TextView) view.findViewById(R.id.tv_from_picture);
		TextView tv_from_take_picture = (TextView) view.findViewById(R.id.tv_from_take_picture);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_from_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!FileUtil.hasSDCard()) {
					Toast.makeText(GlXgzhxxAty.this, "请插入sd卡", Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					i.setType("image/*");
					startActivityForResult(i, RESULT_LOAD_IMAGE);
				}
				dialog.dismiss();
			}
		});
		tv_from_take_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openCamera();
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		// 设置相关位置，一定要在 show()之后
		WindowManager windowManager = getWindowManager();
		// 获取屏幕宽度
		Display display = windowManager.getDefaultDisplay();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕宽度的 0.8
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * The capture file is named from the current time under the capture directory; its path is
	 * needed later when the camera result is handled.
	 */
	private void openCamera() {
		mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR, DateTimeUtil.format(System.currentTimeMillis(), null));
		IntentHelper.openSystemCamera(this, mCaptureFilePath, TAKE_PHOTO_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PHOTO_REQUEST_CODE:

				if (TextUtils.isEmpty(mCaptureFilePath)) {
					showToast("拍照获取结果失败，请重试");
					break;
				}
				File picFile = new File(mCaptureFilePath);
				imaguri = IntentHelper.getUri(this, picFile);
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(imaguri, "image/*");
				// The crop screen needs read permission on the camera file's content URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 360);
				intent.putExtra("outputY",360);
				imaguri=Uri.parse("file:///sdcard/xiaoxiao.jpg");
				intent.putExtra("output", imaguri);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(intent, JIANQIE);

				break;
			case 3:
				if (data != null) {
					Uri url = data.getData();
					String uploadPhotPath = "";
					String scheme = url.getAuthority();
					if (!TextUtils.isEmpty(scheme)) {
						Cursor cursor = getContentResolver().query(url, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
						if (cursor == null) {
							showToast("获取相册结果失败，请重试");
							break;
						}
						cursor.moveToFirst();
						uploadPhotPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();
					} else {
						uploadPhotPath = url.getPath();
					}
					if (!TextUtils.isEmpty(uploadPhotPath)) {

						handlePicSelResult(uploadPhotPath);
						break;
					}
					showToast("获取相册结果失败，请重试");
				}
				break;


			case JIANQIE:

				// The decoded bitmap is shown later by handlePicSelResult; the file path of the
				// same URI is what gets compressed and uploaded.
				bitmap = decodeUriAsBitmap(imaguri);//decode bitmap
				try {
					pic_file = new File(new URI(imaguri.toString()));
					handlePicSelResult(pic_file.toString());
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_LOAD_IMAGE:
				if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {

					imaguri = data.getData();
					Intent intentss = new Intent("com.android.camera.action.CROP");
					intentss.setDataAndType(imaguri, "image/*");
					intentss.putExtra("crop", "true");
					intentss.putExtra("aspectX", 1);
					intentss.putExtra("aspectY", 1);
					intentss.putExtra("outputX", 360);
					intentss.putExtra("outputY", 360);
					imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
					intentss.putExtra("output", imaguri);
					intentss.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					startActivityForResult(intentss, JIANQIE);
				}
				break;
			}
		}
	}




	public void showToast(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns null when the stream cannot be opened, or when BitmapFactory cannot decode the data;
	 * the stream is closed in both cases.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();

			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Writes a compressed copy named after the source path's hash code. For a hash of -123,
	 * fileName ends in "/-123.jpeg", and fileNamenew becomes "-123.jpeg" once the separator is
	 * removed. The upload URL later appends ".png" to it. A missing source or a failed compression
	 * shows a toast and leaves mPictureList unchanged.
	 */
	private void handlePicSelResult(String path) {
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR + File.separator + path.hashCode() + ".jpeg";
			fileNamenew= (File.separator + path.hashCode() + ".jpeg")
					.replace("/", "");
			String cp = BitmapUtil.compressBitmap(path, fileName, 800, 800, Constant.PIC_MAX_SIDE_SIZE, Constant.PIC_QUALITY);
			if (!TextUtils.isEmpty(cp) && new File(cp).exists()) {
				showSelPic(cp);


				// This shows the cropped bitmap, not the compressed file; it is null if the crop
				// output could not be decoded.
				gl_ci.setImageBitmap(bitmap);

			} else {
				showToast("图片压缩处理失败,请重试");
			}
		} else {
			showToast("图片不存在");
		}
	}

	/**
	 * Replaces the list contents, so at most one picture is pending for upload.
	 */
	private void showSelPic(String path) {
		if (!TextUtils.isEmpty(path)) {
			mPictureList.clear();
			mPictureList.add(path);
		}

	}


	/**
	 *上传图片
	 */
	private void upload() {


		uploadPictures(mPictureList,

				new OnResultListener() {
					@Override
					public void onResult(boolean isSuccess, Object... objects) {
						if (isSuccess) {
							String paramJson = "";
							if (objects != null && objects.length > 0 && objects[0] != null) {
								paramJson = objects[0].toString();
							}
							Logger.i("---->>"+"图片上传参数："+ paramJson);
							JSONObject jb = null;
							try {
								jb = new JSONObject(paramJson);
								sIds = jb.getString("imgurl");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Post(sIds);


							System.out.println(sIds+"sids");
							// 发送到服务器。。
						} else {
							showToast("图片上传失败");
						}
					}
				});
	}

	/**
	 * Sends a new logo URL when one exists, otherwise the existing logo path. Phone and extension
	 * map to the server keys "phones" and "link_phone". lat and lon are 0.0 if no location fix has
	 * arrived yet.
	 */
	private void Post(String sIds) {

		Map<String , Object> map = new HashMap<>();
		if (sIds!=null&&!sIds.equals("")){

			map.put("logo_pic", sIds);
		}else{
			map.put("logo_pic", sids2);
		}
		map.put("cust_name",gl_name_et.getText().toString());
		map.put("link_man",gl_lxr_et.getText().toString());
		map.put("link_phone", gl_zj_et.getText().toString());
		map.put("phones", gl_lxdh_et.getText().toString());
		map.put("addr_area", addr_id);
		map.put("addr_areaname", addr_name);
		map.put("addr", gl_xxdz_et.getText().toString());
		map.put("lon", lon);
		map.put("lat", lat);




			// On success the event carries the same logo value that was just sent, so listeners
			// can refresh the avatar before this screen finishes.
			Xpost.post(GlXgzhxxAty.this, post_url, map, new SetSuccesClick() {
				@Override
				public void Set(String result) {

					String img = "";
					if (sIds!=null&&!sIds.equals("")){
						img = sIds;
					}else{
						img = sids2;
					}

					EventBus.getDefault().post(new StrEvent("管理修改信息", img));
					finish();
				}
			});


		
		
			}


	/**
	 * An empty or null list skips the network call. Otherwise the files go to the upload service,
	 * with the session id and the derived file name in the query. A success passes the raw
	 * response text on to the listener as objects[0].
	 */
	private void uploadPictures(List<String> paths, final OnResultListener listener) {
		if (paths == null || paths.isEmpty()) {
			if (listener != null) listener.onResult(true);
			return;
		}
		FileUploadClient client = FileUploadClient.getInstance();
		client.upload("https://upfile.shopapp.example/upload/form/uploadImage.shtml?sid="
						+ sion  + "&name=" + fileNamenew + ".png&mode=smavatar",
				null, paths, new TextAsyncHttpCallback() {

					@Override
					public void onDataTaskStart() {
					}

					@Override
					public void onDataTaskSuccess(int statusCode, String resultStr) {

						if (listener != null) {

							listener.onResult(true, resultStr);
						}
					}

					@Override
					public void onDataTaskFailure(int statusCode, Throwable throwable, String respResult) {
						super.onDataTaskFailure(statusCode, throwable, respResult);
						showToast("图片上传失败");
						if (listener != null) {

							listener.onResult(false);
						}
					}
				});
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Only the first non-null fix is kept, because updates are stopped right after it.
		if (aMapLocation !=null) {
			lat = aMapLocation.getLatitude();
			lon = aMapLocation.getLongitude();
			lat = Baoliu4Wei(lat);
			lon = Baoliu4Wei(lon);
			getlocation.Stop();
		}
	}

	/**
	 * Rounds half-up to four decimal places through a BigDecimal built from the double's string
	 * form: 31.23455 becomes 31.2346, and 121.47371 becomes 121.4737.
	 */
	private double Baoliu4Wei(double f) {
		BigDecimal b = BigDecimal.valueOf(f);
		return b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
