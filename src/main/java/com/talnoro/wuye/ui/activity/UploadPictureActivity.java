/*
 * Lets the user pick a gallery image or take a photo, crops it to a square, compresses it, shows
 * it as a thumbnail, uploads the selected files and then saves the returned image address on the
 * server. Every picker, camera and crop result comes back through onActivityResult. Crop results
 * under JIANQIE or code 3 go to handlePicSelResult, which compresses the file and passes it to
 * showSelPic, and that adds it to both mPictureList and pic_grid. Pressing btn_1 sends
 * mPictureList through uploadPictures; the imgurl value from the JSON reply then goes to
 * sendBulletin. The capture path and crop URI are saved with the instance state, because the
 * activity can be recreated while the camera or crop screen is in front.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.UnitConvertUtil;
import com.talnoro.wuye.listener.OnResultListener;
import com.talnoro.wuye.net.FileUploadClient;
import com.talnoro.wuye.net.callback.TextAsyncHttpCallback;
import com.talnoro.wuye.ui.helper.IntentHelper;
import com.talnoro.wuye.util.BitmapUtil;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.FileUtil;
import com.talnoro.wuye.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 类功能说明 上传图片到服务器
 * 
 */
public class UploadPictureActivity extends BaseActivity implements
		View.OnClickListener {
	/** 压缩后的图片文件路径 */
	String fileName;
	/** 上传时使用的文件名 */
	String fileNamenew;
	/** 拍照上传请求码 */
	private static final int TAKE_PHOTO_REQUEST_CODE = 101;
	/** 相册上传请求码 */
	private static final int SEL_ALBUM_REQUEST_CODE = 102;

	/**
	 * Holds the File built from the crop output URI when the JIANQIE result arrives; only its path
	 * string is used, as input to handlePicSelResult.
	 */
	private File pic_file = null;

	String uploadPhotPath = null;

	/** 拍照时保存拍照结果路径 */
	private String mCaptureFilePath;

	/** 选择的图片文件列表 */
	private List<String> mPictureList;
	/** 图片网格 */
	LinearLayout pic_grid;
	/** 上传按钮 */
	Button btn_1;
	/** sessionid */
	private String sion;
	/** 上传后返回的图片地址 */
	String sIds;
	private String tempBuilding = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploaadpicture_layout);
		// 获取本地存储的sessionid
		SharedPreferences sp = getSharedPreferences("USERDATE", MODE_PRIVATE);
		// Empty string when no session id is stored; the value goes into the query string of both
		// the upload URL and the save URL.
		sion = sp.getString("sessionId", "");
		initView();
		// Restores the capture file path and crop output URI, so a camera or crop result that
		// arrives after recreation can still locate its file.
		if (savedInstanceState != null) {
			mCaptureFilePath = savedInstanceState.getString("capture_path");
			imaguri = savedInstanceState.getParcelable("crop_uri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("capture_path", mCaptureFilePath);
		outState.putParcelable("crop_uri", imaguri);
	}

	private void initView() {
		pic_grid = (LinearLayout) findViewById(R.id.pic_grid);
		btn_1 = (Button) findViewById(R.id.btn_1);
		pic_grid.setOnClickListener(this);
		btn_1.setOnClickListener(this);
		// mPictureList is not put into the saved state, so it starts empty on every creation.
		mPictureList = new ArrayList<String>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_grid:
			showDialogSelect();
			break;
		case R.id.btn_1:
			upload();
			break;

		default:
			break;
		}

	}

	/**
	 * The listener gets the raw upload reply text as objs[0]. That reply must be a JSON object
	 * with an imgurl string: {"imgurl":"a.jpg"} sets sIds to "a.jpg", which is then passed to
	 * sendBulletin. A parse error or a failed upload shows the upload-failed toast and
	 * sendBulletin is not called.
	 */
	private void upload() {
		uploadPictures(mPictureList, new OnResultListener() {
			@Override
			public void onResult(boolean flag, Object... objs) {
				if (flag) {
					// If no reply text arrives, paths stays empty and JSONObject("") throws
					// JSONException, so the method ends in the failure toast.
					String paths = "";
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
					sendBulletin(sIds);
					System.out.println(sIds + "sids");
				} else {
					showToast(getResources().getString(R.string.图片上传失败));
				}
			}
		});
	}

	/**
	 * 提交头像地址
	 * 
	 */
	private void sendBulletin(String ids) {
		// Sends the uploaded image address as the avatarPaths parameter to the salesman edit
		// endpoint, with the session id in the query string.
		String urlhttp = Constant.INTERFACE
				+ "/wap/user.SalesmanMgr/editSalesMan?sessionid=" + sion;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("avatarPaths", ids);
		post(urlhttp, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLoadingDialog();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoadingDialog();
						showToast(getResources().getString(R.string.保存失败));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLoadingDialog();
						System.out.println(responseInfo.result);
						if (responseInfo.result != null) {
							SuccessBean bean = null;
							try {
								bean = new Gson().fromJson(
										responseInfo.result, SuccessBean.class);
							} catch (JsonParseException e) {
								e.printStackTrace();
							}
							// A reply counts as success only if it parses and its ret_status
							// equals "ok". If parsing fails, bean stays null and the save-failed
							// toast is shown.
							if (bean != null && "ok".equals(bean.getRet_status())) {
								Log.i("----------->", bean.getRet_status());
								Toast.makeText(
										UploadPictureActivity.this,
										UploadPictureActivity.this
												.getResources().getString(
														R.string.保存成功),
										Toast.LENGTH_SHORT).show();
								// On success, a broadcast with action TOUXIANG goes to any
								// registered receivers, and then this screen closes.
								Intent in = new Intent("TOUXIANG");
								sendBroadcast(in);
								finish();
							} else {
								Toast.makeText(
										UploadPictureActivity.this,
										UploadPictureActivity.this
												.getResources().getString(
														R.string.保存失败),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

	}

	/**
	 * 类功能说明 显示从相册获取 拍照获取
	 * 
	 */
	private void showDialogSelect() {
		// Builds a dialog with three options: gallery, camera and cancel. Each option closes the
		// dialog after acting.
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.select_xiangceorzhaoxiang, null);

		TextView tv_from_picture = (TextView) view
				.findViewById(R.id.tv_from_picture);
		TextView tv_from_take_picture = (TextView) view
				.findViewById(R.id.tv_from_take_picture);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

		tv_from_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing the gallery requires external storage. Without it a toast is shown, and
				// the dialog is closed in either case.
				if (!FileUtil.hasSDCard()) {
					Toast.makeText(UploadPictureActivity.this,
							getResources().getString(R.string.请插入sd卡),
							Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					i.setType("image/*");
					// The result arrives under RESULT_LOAD_IMAGE, and that branch of
					// onActivityResult starts a 360x360 crop.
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
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Sets the dialog width to 80% of the display width; for example, a 1080 px display gives
		// 864 px.
		lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * 打开相册
	 */
	private void openAlbums() {
		IntentHelper.openSystemAlbums(this, SEL_ALBUM_REQUEST_CODE);
	}

	/**
	 * RESULT_LOAD_IMAGE is the request code for the gallery pick and JIANQIE for the crop result.
	 * imaguri holds the crop output URI that the JIANQIE branch reads back.
	 */
	private final static int RESULT_LOAD_IMAGE = 11;
	private final static int JIANQIE = 12;
	private Uri imaguri;

	/**
	 * 打开系统相机
	 */
	private void openCamera() {
		// The photo file name comes from the current time, under CAPTURE_DIR. The path is kept in
		// a field so the TAKE_PHOTO_REQUEST_CODE branch can open the photo once the camera
		// returns.
		mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR,
				DateTimeUtil.format(System.currentTimeMillis(), null));
		IntentHelper.openSystemCamera(this, mCaptureFilePath,
				TAKE_PHOTO_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that were cancelled or failed fall through with no message.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Album picks go through startPicCut, and the crop result for them comes back as
			// request code 3.
			case SEL_ALBUM_REQUEST_CODE:
				if (data != null) {
					Uri uri = data.getData();
					startPicCut(uri);
				} else {
					showToast(getResources().getString(R.string.获取相册结果失败请重试));
				}
				break;
			case RESULT_LOAD_IMAGE:
				// The switch and the outer if already fix requestCode and resultCode, so only the
				// null-data test can fail here. A null intent falls through with no message.
				if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
						&& null != data) {
					imaguri = data.getData();
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(imaguri, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 360);
					intent.putExtra("outputY", 360);
					// 裁剪结果保存路径
					imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
					intent.putExtra("output", imaguri);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					startActivityForResult(intent, JIANQIE);
				}
				break;
			case JIANQIE:
				try {
					// imaguri is a file URI at this point, so converting it through java.net.URI
					// gives a local File. A malformed URI is only logged.
					pic_file = new File(new URI(imaguri.toString()));

					handlePicSelResult(pic_file.toString());
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				break;
			// This is the result of startPicCut. A URI with an authority is resolved through the
			// content resolver's _data column; a URI without one is treated as a file URI, and its
			// path is used directly.
			case 3: {
				// 裁剪完成，从返回的Uri中取出图片路径
				Uri url = data.getData();
				String photoPath;
				if (!TextUtils.isEmpty(url.getAuthority())) {
					Cursor cursor = getContentResolver().query(url,
							new String[] { "_data" }, null, null, null);
					if (cursor == null) {
						showToast(getResources().getString(R.string.获取相册结果失败请重试));
						break;
					}
					cursor.moveToFirst();
					photoPath = cursor.getString(cursor.getColumnIndex("_data"));
					cursor.close();
				} else {
					photoPath = url.getPath();
				}
				if (!TextUtils.isEmpty(photoPath)) {
					handlePicSelResult(photoPath);
				} else {
					showToast(getResources().getString(R.string.获取相册结果失败请重试));
				}
				break;
			}
			case TAKE_PHOTO_REQUEST_CODE:
				// An empty path means the capture path was never set or was not restored, so there
				// is no photo to crop.
				if (TextUtils.isEmpty(mCaptureFilePath)) {
					showToast(getResources().getString(R.string.拍照获取结果失败请重试));
				} else {
					File file = new File(mCaptureFilePath);
					// The capture file is turned into a URI through IntentHelper. The
					// read-permission flag lets the crop app open that URI.
					imaguri = IntentHelper.getUri(this, file);
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(imaguri, "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 360);
					intent.putExtra("outputY", 360);
					// 裁剪结果保存路径
					imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
					intent.putExtra("output", imaguri);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					startActivityForResult(intent, JIANQIE);
				}
				break;
			}
		}

	}

	/**
	 * Requests a 1:1 crop with scale off and return-data false. The result comes back under
	 * request code 3, where the cropped image is read from data.getData().
	 */
	public void startPicCut(Uri uri) {
		Intent intentCarema = new Intent("com.android.camera.action.CROP");
		intentCarema.setDataAndType(uri, "image/*");
		intentCarema.putExtra("crop", true);
		intentCarema.putExtra("scale", false);
		intentCarema.putExtra("FaceDetection", true);
		intentCarema.putExtra("aspectX", 1);
		intentCarema.putExtra("aspectY", 1);
		intentCarema.putExtra("return-data", false);
		startActivityForResult(intentCarema, 3);

	}

	/**
	 * 处理图片选择结果
	 *
	 */
	private void handlePicSelResult(String uri) {
		String path = uri;
		Logger.i("BaseActivity", "handlePicSelResult-->" + path);
		// The path must name a file that exists; otherwise only the image-not-found toast is
		// shown.
		if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
			showToast(getResources().getString(R.string.图片不存在));
		} else {
			// The compressed copy is named from the source path's hash code, so choosing the same
			// source again produces the same target name. For a hash of -123, fileName ends in
			// "-123.jpeg" and fileNamenew is "-123.jpeg". fileNamenew is overwritten on every
			// selection.
			fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR
					+ File.separator + path.hashCode() + ".jpeg";
			fileNamenew = (File.separator + path.hashCode() + ".jpeg").replace("/", "");
			// The result is accepted only if compressBitmap returns a non-empty path to a file
			// that exists.
			String cp = BitmapUtil.compressBitmap(path, fileName, 800, 800,
					Constant.PIC_MAX_SIDE_SIZE, Constant.PIC_QUALITY);
			if (TextUtils.isEmpty(cp) || !(new File(cp).exists())) {
				showToast(getResources().getString(R.string.图片压缩处理失败请重试));
			} else {
				showSelPic(cp);
			}
		}
	}

	/**
	 * 显示图片
	 * 
	 * @param path
	 */
	private void showSelPic(String path) {
		// Empty paths are ignored. The list and the grid change together: both gain an entry here,
		// and the delete button removes the item from both.
		if (!TextUtils.isEmpty(path)) {
			mPictureList.add(path);
			addView(path);
		}
	}

	private void addView(final String path) {
		// 该页面有两列
		int pic_width = (WUYEApplication.SCREEN_WIDTH - 50) / 2;
		// 默认图片大小
		int pic_default_width = UnitConvertUtil.dip2px(this, 60);
		pic_width = Math.min(pic_width, pic_default_width);

		// 添加到图片网格中
		final View view = LayoutInflater.from(this).inflate(
				R.layout.baoxiu_item_image, null);
		ImageView pic = (ImageView) view.findViewById(R.id.image_view);

		ImageView del = (ImageView) view.findViewById(R.id.delete_btn);
		// 为了与预览的图片宽高一直采用固定的宽高
		del.setScaleType(ImageView.ScaleType.FIT_XY);
		del.getLayoutParams().width = pic_width / 2;
		del.getLayoutParams().height = pic_width / 2;
		// Both the item view and its delete button carry the compressed file path as their tag.
		del.setTag(path);
		view.setTag(path);

		// 删除后移除item
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// List.remove(Object) drops the first equal entry, so a path added twice loses one
				// list entry while this particular view is removed.
				mPictureList.remove(path);
				pic_grid.removeView(view);
			}
		});
		// 显示图片
		pic.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFile(path,
				pic_width, pic_width));
		// 添加到网格中
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pic_width,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Each item takes the full grid height and pic_width in width, with a 10dp gap on its
		// right.
		lp.rightMargin = UnitConvertUtil.dip2px(this, 10);
		pic_grid.addView(view, lp);
	}

	/**
	 * 上传图片到服务器
	 * 
	 * @param paths
	 *            文件路径列表
	 * @param listener
	 *            监听器
	 */
	private void uploadPictures(List<String> paths,
			final OnResultListener listener) {
		// An empty list reports failure at once, without a network request, and upload() then
		// shows the upload-failed toast.
		if (paths == null || paths.isEmpty()) {
			if (listener != null) {
				listener.onResult(false);
			}
			return;
		}
		final FileUploadClient client = FileUploadClient.getInstance();
		// The URL carries the session id and the last chosen fileNamenew with ".png" appended, for
		// example "-123.jpeg.png". The client is given the whole list of paths.
		client.upload("https://files.example/upload/form/uploadImage.shtml?sid="+sion+"&name="+fileNamenew+".png"+"&mode=smavatar", null,
				paths, new TextAsyncHttpCallback() {
					@Override
					public void onDataTaskStart() {
						showLoadingDialog();
					}

					@Override
					public void onDataTaskSuccess(int statusCode, String text) {
						// The loading dialog is closed before the listener runs, so that
						// sendBulletin can show its own loading dialog.
						dismissLoadingDialog();
						Logger.i("BaseActivity", "upload result-->" + text);
						if (listener != null) {
							listener.onResult(true, text);
						}
					}

					@Override
					public void onDataTaskFailure(int errorCode,
							Throwable exception, String errMessage) {
						super.onDataTaskFailure(errorCode, exception,
								errMessage);
						dismissLoadingDialog();
						showToast(getResources().getString(R.string.图片上传失败));
						if (listener != null) {
							listener.onResult(false);
						}
					}

				});
	}

}
