/*
 * Lets the user attach up to five pictures on an edit screen. Each picture comes from the gallery
 * or the camera, is cropped to a 360 by 360 square, compressed and uploaded. onCreate reads the
 * session id and wires the views. The add button opens a chooser dialog, and onActivityResult
 * chains the picker or camera into the crop activity and then into handlePicSelResult, which
 * compresses to a temp file and sets fileNamenew before upload reads it. On success the reply's
 * imgurl goes into list_pic and a thumbnail with a delete button joins the strip, while pic_num
 * tracks the count and imaguri carries the image between steps and across recreation.
 */
package com.talnoro.wuye.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hl.autolayout.AutoLayoutActivity;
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
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GlSpxxBjAty extends AutoLayoutActivity implements View.OnClickListener {
	private TextView spmc_tv, pp_tv, fl_tv, zdw_tv, fdw_tv, hsgx_tv, gg_tv, tm_tv, bzq_tv, xsj_tv, qdl_tv, xszt_tv,
			zsbq_tv, jgfb_tv;
	private RelativeLayout pp_rl, fl_rl, zdw_rl, fdw_rl, gg_rl, bzq_rl, jgfb_rl, xszt_rl, zsbq_rl, vp_rl;
	private ImageView pp_iv, fl_iv, zdw_iv, fdw_iv, gg_iv, bzq_iv, hsgx_iv, jgfb_iv, xszt_iv, zsbq_iv;
	private LinearLayout tupian_ll;
	/**
	 * Session id read from the USERDATE preferences in initInfo; it is empty when absent and is
	 * sent as the sid query parameter of the upload URL.
	 */
	private String sion;
	/**
	 * The gallery pick, the camera shot and the crop step (JIANQIE) each get their own request
	 * code so onActivityResult can chain them.
	 */
	private static final int RESULT_LOAD_IMAGE = 11;
	private static final int TAKE_PHOTO_REQUEST_CODE = 101;
	private static final int JIANQIE = 12;

	/**
	 * Holds the picked or captured image while the crop intent is built, then the fixed file URI
	 * the crop writes to; the JIANQIE case turns that URI into pic_file.
	 */
	private Uri imaguri;
	private File pic_file;
	/**
	 * Path of the compressed temporary JPEG, named with the current epoch millis so each selection
	 * gets a new file.
	 */
	private String fileName;
	/**
	 * Upload name derived from the cropped path's hash; uploadPictures reads it when it builds the
	 * URL.
	 */
	private String fileNamenew;

	/**
	 * Keeps the crop output URI if this activity is recreated while the crop activity is in front,
	 * since the JIANQIE case needs imaguri to find the file.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("crop_uri", imaguri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the URI stored by onSaveInstanceState before any activity result is delivered.
		if (savedInstanceState != null) {
			imaguri = savedInstanceState.getParcelable("crop_uri");
		}
		setContentView(R.layout.aty_gl_spxxxg);
		// initInfo fills sion, which every upload needs, and initTaktphoto creates the holder that
		// upload's callback later reads.
		initInfo();
		initTitle();
		iniView();
		initTaktphoto();
	}

	private void initInfo() {
		SharedPreferences sp = getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
		sion = sp.getString("sessionId", "");
	}

	private void initTaktphoto() {
		// The holder groups the add button, the thumbnail strip and the counter text; upload's
		// callback and each delete handler use it.
		takePhotoHolder = new TakePhotoHolder();
		takePhotoHolder.iv = ((ImageView) findViewById(R.id.takephoto_shangchuan));
		takePhotoHolder.iv_ll = ((LinearLayout) findViewById(R.id.iv_ll));
		takePhotoHolder.tv_num = ((TextView) findViewById(R.id.tv_num_pzsc));
		takePhotoHolder.iv.setOnClickListener(this);
	}

	private void iniView() {
		// MAX_PIC_NUM only sets the initial capacity here; upload replaces mPictureList with a new
		// one-element list per image, and list_pic collects the returned image URLs.
		mPictureList = new ArrayList<String>(MAX_PIC_NUM);
		list_pic = new ArrayList<String>();
		vp_rl = (RelativeLayout) findViewById(R.id.vp_rl);
		// Hides the vp_rl block and shows the picture strip in its place.
		vp_rl.setVisibility(View.GONE);
		tupian_ll = (LinearLayout) findViewById(R.id.tupian_ll);
		tupian_ll.setVisibility(View.VISIBLE);
		initTextView();
		initRl();
		initIv();

	}

	private void initIv() {

		pp_iv = (ImageView) findViewById(R.id.id_spxx_pp_iv);
		fl_iv = (ImageView) findViewById(R.id.id_spxx_fl_iv);
		zdw_iv = (ImageView) findViewById(R.id.id_spxx_zdw_iv);
		fdw_iv = (ImageView) findViewById(R.id.id_spxx_fdw_iv);
		gg_iv = (ImageView) findViewById(R.id.id_spxx_gg_iv);
		bzq_iv = (ImageView) findViewById(R.id.id_spxx_bzq_iv);
		xszt_iv = (ImageView) findViewById(R.id.id_spxx_xszt_iv);
		zsbq_iv = (ImageView) findViewById(R.id.id_spxx_zsbq_iv);

	}

	private void initRl() {
		pp_rl = (RelativeLayout) findViewById(R.id.id_spxx_pp_rl);
		fl_rl = (RelativeLayout) findViewById(R.id.id_spxx_fl_rl);
		zdw_rl = (RelativeLayout) findViewById(R.id.id_spxx_zdw_rl);
		fdw_rl = (RelativeLayout) findViewById(R.id.id_spxx_fdw_rl);
		gg_rl = (RelativeLayout) findViewById(R.id.id_spxx_gg_rl);
		bzq_rl = (RelativeLayout) findViewById(R.id.id_spxx_bzq_rl);
		xszt_rl = (RelativeLayout) findViewById(R.id.id_spxx_xszt_rl);
		zsbq_rl = (RelativeLayout) findViewById(R.id.id_spxx_zsbq_rl);
		pp_rl.setOnClickListener(this);
		fl_rl.setOnClickListener(this);
		zdw_rl.setOnClickListener(this);
		fdw_rl.setOnClickListener(this);
		gg_rl.setOnClickListener(this);
		bzq_rl.setOnClickListener(this);
		// jgfb_rl is never looked up in this class, so it stays null and this guard skips it.
		if (jgfb_rl != null) {
			jgfb_rl.setOnClickListener(this);
		}
		xszt_rl.setOnClickListener(this);
		zsbq_rl.setOnClickListener(this);
	}

	private void initTextView() {
		spmc_tv = (TextView) findViewById(R.id.id_spxx_spmc_tv);
		pp_tv = (TextView) findViewById(R.id.id_spxx_pp_tv);
		fl_tv = (TextView) findViewById(R.id.id_spxx_fl_tv);
		zdw_tv = (TextView) findViewById(R.id.id_spxx_zdw_tv);
		fdw_tv = (TextView) findViewById(R.id.id_spxx_fdw_tv);
		hsgx_tv = (TextView) findViewById(R.id.id_spxx_hsgx_tv);
		gg_tv = (TextView) findViewById(R.id.id_spxx_gg_tv);
		tm_tv = (TextView) findViewById(R.id.id_spxx_tm_tv);
		bzq_tv = (TextView) findViewById(R.id.id_spxx_bzq_tv);
		xsj_tv = (TextView) findViewById(R.id.id_spxx_xsj_tv);
		qdl_tv = (TextView) findViewById(R.id.id_spxx_qdl_tv);
		xszt_tv = (TextView) findViewById(R.id.id_spxx_xszt_tv);
		zsbq_tv = (TextView) findViewById(R.id.id_spxx_zsbq_tv);
	}

	private void initTitle() {
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
		TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
		TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
		add_zu_tv.setText("保存");
		add_zu_tv.setOnClickListener(this);
		tittle_tv.setText("商品信息-编辑");
		back_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takephoto_shangchuan:
			showDialogSelect();

			break;
		}
	}

	private void showDialogSelect() {
		// Chooser with gallery, camera and cancel, and each choice dismisses the dialog; the
		// gallery choice needs external storage, otherwise it shows a toast and starts no picker.
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.select_xiangceorzhaoxiang, null);
		TextView tv_from_picture = (TextView) view.findViewById(R.id.tv_from_picture);
		TextView tv_from_take_picture = (TextView) view.findViewById(R.id.tv_from_take_picture);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_from_picture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!FileUtil.hasSDCard()) {
					Toast.makeText(GlSpxxBjAty.this, "请插入sd卡", Toast.LENGTH_LONG).show();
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
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Width is applied after show(); for example a 1080 px wide display gives a dialog 864 px
		// wide.
		lp.width = (int) (display.getWidth() * 0.8); // 设置*为屏幕的0.8
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Target file for the camera. It is set only in openCamera and is not kept in the saved state,
	 * so after recreation it is null and the camera result shows the retry toast.
	 */
	private String mCaptureFilePath;

	private void openCamera() {
		// The file name is the formatted current time inside the capture directory.
		mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR, DateTimeUtil.format((System
				.currentTimeMillis()), null));
		IntentHelper.openSystemCamera(this, mCaptureFilePath, TAKE_PHOTO_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled pick, shot or crop leaves all state unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_LOAD_IMAGE:
				// Adds a null-data guard to the outer checks; without a returned Intent no crop
				// starts.
				if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
					imaguri = data.getData();
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(imaguri, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 360);
					intent.putExtra("outputY", 360);

					// The crop writes into this fixed file URI, overwriting the previous crop, and
					// imaguri now points at it for the JIANQIE case.
					imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
					intent.putExtra("output", imaguri);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					startActivityForResult(intent, JIANQIE);
				}
				break;

			case JIANQIE:
				try {
					// new File(URI) needs an absolute file URI, which the fixed crop output
					// provides; a malformed string is only logged.
					pic_file = new File(new URI(imaguri.toString()));
					handlePicSelResult(pic_file.toString());

				} catch (URISyntaxException e) {
					e.printStackTrace();
				}

				break;

			case TAKE_PHOTO_REQUEST_CODE:
				if (TextUtils.isEmpty(mCaptureFilePath)) {
					ShowToast.Show(getApplicationContext(), "拍照获取结果失败，请重试");
				} else {
					// **去裁剪
					File file = new File(mCaptureFilePath);
					// Builds the URI for the captured file through IntentHelper and grants the
					// crop app read access to it, then crops exactly as the gallery path does.
					imaguri = IntentHelper.getUri(this, file);
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(imaguri, "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 360);
					intent.putExtra("outputY", 360);

					imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
					intent.putExtra("output", imaguri);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					startActivityForResult(intent, JIANQIE);
				}
				break;
			}
		}

	}

	/**
	 * Checks that the cropped file exists, compresses it and starts the upload; a missing file or
	 * a failed compression shows a toast and stops. For example, if path2.hashCode() is -12345
	 * then fileNamenew is -12345.jpeg, because replace strips the separator again.
	 */
	private void handlePicSelResult(final String path2) {
		if (TextUtils.isEmpty(path2) || !(new File(path2).exists())) {
			ShowToast.Show(getApplicationContext(), "图片不存在");
			return;
		}

		fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR + File.separator
				+ new Date().getTime() + ".jpeg";
		fileNamenew = (File.separator + path2.hashCode() + ".jpeg").replace("/", "");

		// Compresses with 800 by 800 and the constant side and quality limits; the returned path,
		// not path2, is the one uploaded and shown.
		String cp_path = BitmapUtil.compressBitmap(path2, fileName, 800, 800, Constant.PIC_MAX_SIDE_SIZE, Constant.PIC_QUALITY);
		if (TextUtils.isEmpty(cp_path) || !(new File(cp_path).exists())) {
			ShowToast.Show(getApplicationContext(), "图片压缩处理失败,请重试");
			return;
		}
		upload(cp_path);

	}

	private void upload(final String path2) {

		// Each call uploads only this picture through a fresh one-element list, so the non-empty
		// check below always passes.
		mPictureList = new ArrayList<String>();
		mPictureList.add(path2);
		if (mPictureList != null && mPictureList.size() > 0) {
			uploadPictures(mPictureList, new OnResultListener() {

				@SuppressLint("InflateParams")
				@Override
				public void onResult(boolean success, Object... params) {
					// params[0] is the server's response text from uploadPictures. A missing or
					// non-JSON reply, or one without imgurl, throws JSONException and no thumbnail
					// is added.
					if (success) {
						String paths = "";
						if (params != null && params.length > 0 && params[0] != null) {
							paths = params[0].toString();
						}
						Logger.i("---->>图片上传参数：" + paths);
						try {
							JSONObject obj = new JSONObject(paths);
							final String jb_url = obj.getString("imgurl");

							list_pic.add(jb_url);
							// pic_num counts thumbnails, and at five the add button is hidden.
							pic_num++;
							if (pic_num == 5) {
								takePhotoHolder.iv.setVisibility(View.GONE);
							}
							// The thumbnail side is the smaller of the add button's width and 60
							// dp in pixels; a 150 px button and 120 px for 60 dp give 120, so the
							// delete badge is 60 by 60.
							int itemSize = takePhotoHolder.iv.getWidth();
							int height = UnitConvertUtil.dip2px(getApplicationContext(), 60);
							itemSize = Math.min(itemSize, height);

							final View view1 = LayoutInflater.from(getApplicationContext()).inflate(
									R.layout.auto_item_image, null);
							ImageView pic = (ImageView) view1.findViewById(R.id.image_view);
							final ImageView del = (ImageView) view1.findViewById(R.id.delete_btn);
							del.setScaleType(ImageView.ScaleType.FIT_XY);
							del.getLayoutParams().width = itemSize / 2;
							del.getLayoutParams().height = itemSize / 2;
							// The tags record the zero-based slot at insertion time; the delete
							// handler only prints its tag.
							del.setTag(pic_num - 1);
							view1.setTag(pic_num - 1);

							del.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Removes this exact view and the first matching URL from
									// list_pic, lowers the count, shows the add button again and
									// refreshes the counter.
									if (pic_num == 0) {
										return;
									}
									takePhotoHolder.iv_ll.removeView(view1);
									System.out.println(del.getTag() + "tag");
									list_pic.remove(jb_url);
									pic_num--;
									takePhotoHolder.iv.setVisibility(View.VISIBLE);
									takePhotoHolder.tv_num.setText("图片上传（" + pic_num + "/5）");
								}
							});

							// Decodes the compressed file at thumbnail size, then gives the image
							// the add button's width and height.
							pic.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFile(path2, itemSize, itemSize));
							RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) pic.getLayoutParams();
							para.height = takePhotoHolder.iv.getHeight();
							para.width = takePhotoHolder.iv.getWidth();
							pic.setLayoutParams(para);

							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize,
									LinearLayout.LayoutParams.MATCH_PARENT);
							lp.rightMargin = UnitConvertUtil.dip2px(getApplicationContext(), 10);
							takePhotoHolder.iv_ll.addView(view1, lp);
							takePhotoHolder.tv_num.setText("图片上传（" + pic_num + "/5）");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ShowToast.Show(getApplicationContext(), "图片上传失败");
					}
				}
			});
		}

	}

	/**
	 * Posts the files with FileUploadClient to a URL carrying sion, fileNamenew and a fixed mode.
	 * Success passes the raw response text to the listener; failure shows a toast and reports
	 * false with no params. A null or empty list reports true at once without a request.
	 */
	private void uploadPictures(List<String> paths, final OnResultListener listener) {
		if (paths == null || paths.isEmpty()) {
			if (listener != null) {
				listener.onResult(true);
			}
			return;
		}
		FileUploadClient client = FileUploadClient.getInstance();

		String mUrl = "https://upload.example/upload/form/uploadImage.shtml?sid=" + sion + "&name=" + fileNamenew
				+ "&mode=storelogo";
		client.upload(mUrl, null, paths, new TextAsyncHttpCallback() {
			@Override
			public void onDataTaskSuccess(int statusCode, String text) {
				Logger.i("uploadPictures", "upload result-->" + text);
				if (listener != null) {
					listener.onResult(true, text);
				}
			}

			@Override
			public void onDataTaskFailure(int statusCode, Throwable throwable, String errorResponse) {
				super.onDataTaskFailure(statusCode, throwable, errorResponse);
				ShowToast.Show(getApplicationContext(), "图片上传失败");
				if (listener != null) {
					listener.onResult(false);
				}
			}

		});

	}

	/**
	 * Plain view holder whose fields are set in initTaktphoto.
	 */
	class TakePhotoHolder {
		public ImageView iv;
		public LinearLayout iv_ll;
		public TextView tv_num;

	}

	private TakePhotoHolder takePhotoHolder;
	private List<String> mPictureList;
	/**
	 * Used only as the initial list capacity in iniView.
	 */
	private int MAX_PIC_NUM = 1;
	/**
	 * Number of thumbnails now in iv_ll; it reaches five at most because the add button hides
	 * there, and each delete lowers it.
	 */
	private int pic_num = 0;
	/**
	 * Image URLs returned by the server, one per thumbnail, removed by value on delete.
	 */
	private List<String> list_pic;
}
