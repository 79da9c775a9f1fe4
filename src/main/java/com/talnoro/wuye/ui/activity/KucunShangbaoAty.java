/*
 * Screen for reporting stock levels for one buyer. The user builds a list of goods by picking them
 * on a product screen or scanning a barcode, enters a quantity and unit for each row, optionally
 * attaches one time-stamped photo, and submits. Results from other screens arrive in
 * onActivityResult and land in the shared list field, which the inner adapter renders and edits in
 * place. On submit, an attached photo is uploaded first and its returned image url is handed to
 * sendBulletin, which packs rows, note, location and buyer id into one POST. Location fills in
 * asynchronously, and the session id read in initInfo goes into every request.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.UnitConvertUtil;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.listener.OnResultListener;
import com.talnoro.wuye.net.FileUploadClient;
import com.talnoro.wuye.net.callback.TextAsyncHttpCallback;
import com.talnoro.wuye.ui.helper.IntentHelper;
import com.talnoro.wuye.ui.widget.InScrollListview2;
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
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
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

/**
 * 
 * 库存上报
 *
 */
public class KucunShangbaoAty extends AutoLayoutActivity implements OnClickListener{
	private EditText beizhu;
	private Button tijiao_btn;
	private ImageView iv_saoma;
	/**
	 * Goods rows being reported. The adapter reads and edits this list directly, so any change
	 * here must be followed by setting or refreshing the adapter.
	 */
	private List<ResultListBean> list;
	private LoaddialogUtil loaddialog;
	private ImageView add_shangpin;
	private ImageView iv;
	private InScrollListview2 kucun_lv;  
	private KucunShangbaoAdapter adapter;
	private TextView title;
	/**
	 * Local paths of compressed photos waiting for upload; showSelPic caps it at MAX_PIC_NUM
	 * entries, and an empty list means submit skips the upload.
	 */
	private List<String> mPictureList;//照相的集合
	private LinearLayout back;
	private TextView add_zu;
	/**
	 * Reused buffer for the skuList field; cleared at the start of each sendBulletin call so a
	 * repeated submit doesn't send rows twice.
	 */
	private ArrayList<Map<String,Object>> map_list;
	private LinearLayout pic_grid;  //照片框
	private TextView picture_num;   //图片的数量
	private static final int MAX_PIC_NUM = 1;     //最多图片的张数
	private static final int TAKE_PHOTO_REQUEST_CODE = 101;//照相的变量接收
	private static final int RESULT_LOAD_IMAGE =11 ;//相册选择图片变量接收   选择图片用RESULT_LOAD_IMAGE 剪切用JIANQIE
	private static final int JIANQIE=12;//相册选取图片后裁剪图片的时候用到的变量
	/**
	 * Crop source or target URI; saved in onSaveInstanceState because the activity may be
	 * recreated while the external crop screen is open, and the JIANQIE branch reads it
	 * afterwards.
	 */
	private Uri imaguri;
	private String fileName;  //相册选择图片的名字
	private String mCaptureFilePath;//照相的路径
	/**
	 * Bare file name derived in handlePicSelResult and sent as the name parameter of the upload
	 * request.
	 */
	private String fileNamenew;
	private File pic_file;   //图片的储存路径（全路径）
	/**
	 * Image url from the upload response, read from its imgurl key.
	 */
	private String sIds;
	private String sion; //sessionID
	/**
	 * Goods-search and stock-report endpoints, both built in initInfo with the session id as a
	 * query parameter.
	 */
	private String s1;
	private String s2;
	private String buyer_id;
	/**
	 * Latitude, longitude and address from the last location fix; they stay null until the first
	 * callback, and sendBulletin sends whatever they hold at that moment.
	 */
	private String weidu;
	private String jingdu;
	private String address;
	private Gson gson = new Gson() ;
	private String saoma_munber;
	/*地图相关*/
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	
	@Override
	public void onBackPressed() {
		// Leaves directly when no goods were added; otherwise hands off to MyDialog.ShowDialog,
		// the same branch the header back button takes.
		if(list.size()==0){
			finish();
		}else{
			MyDialog.ShowDialog(this);
		}
	};
	/*
	 * 生命周期方法*/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("crop_uri", imaguri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means recreation, so the crop URI saved before the activity was
		// destroyed is restored before any result is delivered.
		if (savedInstanceState != null) {
			imaguri = savedInstanceState.getParcelable("crop_uri");
		}
		setContentView(R.layout.aty_kucun_shangbao);
		
		// Order matters: initView creates the list, the adapter and kucun_lv that linitSwipLv and
		// later callbacks use, so the swipe setup has to come last.
		initLocation();          // 初始化当前location
		initInfo();//初始化全局变量
		initView(); //初始化view控件
		linitSwipLv();   //左滑删除
	}
	/*
	 * 左滑删除商品
	 */
	private  void linitSwipLv() {
	    // step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			// Builds one red delete item per row; its width goes through dp2px, so 90 dp becomes
			// 270 px on a density-3 screen.
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        KucunShangbaoAty.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle(getResources().getString(R.string.删除));
                // set item title fontsize
                openItem.setTitleSize(20);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);		
			}
		};
		// set creator
	kucun_lv.setMenuCreator(creator);

	// step 2. listener item click event
	kucun_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			// position matches the list index because the adapter maps rows one-to-one onto list;
			// a fresh adapter makes the ListView redraw from the shortened list.
			list.remove(position);
			adapter = new KucunShangbaoAdapter(KucunShangbaoAty.this);
			kucun_lv.setAdapter(adapter);
			return false;
		}
	});
	}
	/*
	 * 初始化全局变量*/
	private void initInfo() {
		map_list = new ArrayList<Map<String,Object>>();
		loaddialog = new LoaddialogUtil(this);
		// The session id defaults to an empty string when none is stored, and the URLs below are
		// built with it either way.
		SharedPreferences sp=getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
		sion = sp.getString("sessionId", "");
		s2 = Constant.INTERFACE + "/wap/visitchk.VisitchkMgr/add_stocks?sessionid="+sion;
		s1 = Constant.INTERFACE + "/wap/goods.SearchGoods/queryGoods?sessionid="+sion;
		getSharedPreferences("SFXSTP", Context.MODE_PRIVATE);
		// Buyer id passed in by the caller; forwarded to the product picker, the barcode search
		// and the report.
		buyer_id=getIntent().getStringExtra("id");
		System.out.println(buyer_id);
	}
	/**
	 * 初始化view控件
	 */
	private void initView() {
		picture_num = (TextView) findViewById(R.id.picture_num);  //图片的数量
		beizhu = (EditText) findViewById(R.id.kucun_et);
		tijiao_btn = (Button) findViewById(R.id.tijiao_btn);
		tijiao_btn.setOnClickListener(this);
		iv_saoma = (ImageView) findViewById(R.id.iv_saoma);
		iv_saoma.setOnClickListener(this);
		// The list is created here, and the adapter below reads it on every getCount call.
		list = new ArrayList<ResultListBean>();
		add_shangpin = (ImageView) findViewById(R.id.add_shangpin);
		add_shangpin.setOnClickListener(this);
		iv = (ImageView) findViewById(R.id.takephoto_kucun);
		kucun_lv = (InScrollListview2) findViewById(R.id.kucun_lv);
		adapter = new KucunShangbaoAdapter(this);
		title = (TextView) findViewById(R.id.head_title_tv);  //初始化title控件
		title.setText("库存上报");
		add_zu = (TextView) findViewById(R.id.add_zu);      //初始化title侧面右边的添加组控件
		back = (LinearLayout) findViewById(R.id.back_ll);     //返回按钮
		// The header's add-group control is not used on this screen.
		add_zu.setVisibility(View.GONE);
		back.setOnClickListener(this);
		kucun_lv.setAdapter(adapter);

		iv.setOnClickListener(this);
		// Initial capacity equals the single photo allowed.
		mPictureList = new ArrayList<String>(MAX_PIC_NUM);
		pic_grid = (LinearLayout) findViewById(R.id.iv_ll);

	}
	/*
	 * 点击事件*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tijiao_btn:
			//提交按钮点击事件  提交图片和数据
			for(int i=0;i<list.size();i++){
			if((  list.get(i).getNum()+"num" ).equals("num")){
				showToast(getResources().getString(R.string.请填写商品数量));
				return;
				}
			}
			
			// Without a photo the report goes out with an empty image id, which sendBulletin
			// treats as no pic1 field; with one, upload chains into sendBulletin once the image
			// url comes back.
			if(mPictureList.size()==0){
				sendBulletin("");
				
			}
			else{
				upload();
				
			}
			

			break;

		case R.id.add_shangpin:                   //点击添加商品按钮  跳转到添加商品界面
			Intent iadd = new Intent(this, ProductActivity.class);
			iadd.putExtra("id", buyer_id);
			iadd.putExtra("dingtui", "选货");
			// Request code 1000; the picked product is handled in onActivityResult in the branch
			// for result code 1000.
			startActivityForResult(iadd, 1000);
			break;

		case R.id.iv_saoma:
			Intent isaoma = new Intent(this, MipcaActivityCapture.class);
			// Tells the scanner which screen started it; the scanned code comes back in
			// onActivityResult under result code 2000.
			isaoma.putExtra("nali", "库存上报");
			startActivityForResult(isaoma, 2000); //跳转到扫码界面并接收扫码的信息
			break;
		case R.id.back_ll:
			if(list.size() == 0){
				finish();
			}else{
				MyDialog.ShowDialog(this);
			}
			
			break;

		case R.id.takephoto_kucun:               //照相按钮的点击事件

			showDialogSelect();


			break;   

		default:
			break;
		}
	}
	/*
	 * 上传库存图片和库存上报数据
	 * */
	private void upload() {
		if (mPictureList != null && mPictureList.size() > 0) {
			uploadPictures(mPictureList, new OnResultListener() {//图片上传的回调函数，
																//如果图片上传失败就提示，成功就上传库存数据

				@Override
				public void onResult(boolean flag, Object... objs) {

					// The response text arrives as objs[0] and must be a JSON object with an
					// imgurl string; a parse failure is reported as an upload failure and no
					// report is sent.
					if (flag) {
						String paths = "";
						// A missing response leaves paths empty, which makes the JSONObject
						// constructor throw and ends in the failure toast.
						if (objs != null && objs.length > 0 && objs[0] != null) {
							paths = objs[0].toString();
						}
						Logger.i("---->>图片上传参数：" + paths);
						   JSONObject jb;
						try {
							jb = new JSONObject(paths);
							sIds=jb.getString("imgurl");
						} catch (JSONException e1) {
							e1.printStackTrace();
							showToast(getResources().getString(R.string.图片上传失败));
							return;
						}
						sendBulletin(sIds);
						

					} else {

						showToast(getResources().getString(R.string.图片上传失败));
					}

				}
			});
		}else {
			sendBulletin(sIds);
		}
		
	}


	private void initLocation(){//定位开始
        GetLocationUtil.Get(getApplicationContext(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Coordinates are kept as text with four decimals, e.g. 31.23456789 becomes
                    // "31.2346".
                    weidu = new DecimalFormat("#.0000").format(aMapLocation.getLatitude());
                    jingdu = new DecimalFormat("#.0000").format(aMapLocation.getLongitude());
                    address = aMapLocation.getAddress();
                }
            }
        });
    }
		
	/*
	 * 上传数据
	 * */
	private void sendBulletin( String sIds) {
	
			// map is the request body; map2 becomes its nested visitchk object, holding the
			// optional photo url (pic1) and the typed note (s1).
			Map<String, Object> map = new HashMap<String, Object>();
			Map<String, Object> map2 = new HashMap<String, Object>();

			map.put("buyerId", buyer_id);
			map.put("lon", jingdu);    
			map.put("lat", weidu);
			map.put("s2", address);
			// An empty id means no photo, so pic1 is left out instead of being sent empty.
			if (!sIds.equals("")) {
				map2.put("pic1",sIds);
			}
			map2.put("s1",  beizhu.getText().toString() );
			map.put("visitchk", map2);
		
			map_list.clear();
		    // One entry per row, with the sku id, the entered quantity text, the chosen unit code
		    // (1 or 2) and the unit name.
		    for (int i = 0; i < list.size(); i++) {
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("skuId", list.get(i).getSku_id());
					map1.put("stocks", list.get(i).getNum());
					map1.put("amountUnit",list.get(i).getAmountUnit());
					map1.put("unitName", list.get(i).getUnit_name());
				    map_list.add(map1);

			  }

			map.put("skuList", map_list);
		
		

		// The body is built even for an empty list, but nothing is sent then; the user only sees a
		// prompt to choose goods.
		if (list.size() == 0) {        //判断有没有添加商品
			Toast.makeText(this,getResources().getString(R.string.请选择商品), Toast.LENGTH_SHORT)
					.show();
		} else {
			post(s2, map, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					// The loading dialog opened here is dismissed in both onFailure and onSuccess.
					loaddialog.showLoadingDialog();
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					loaddialog.dismissLoadingDialog();
					String msg = arg0 != null ? arg0.getMessage() : null;
					// Shows the exception's message when present, such as the no-network text from
					// post; otherwise shows the generic failure text.
					showToast(TextUtils.isEmpty(msg) ? getResources().getString(R.string.提交失败) : msg);
		

				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					loaddialog.dismissLoadingDialog();
					gson = new Gson();
					
					Log.i("", arg0.result);
					Log.w("post", arg0.result);
					JSONObject js = null;
					try {
						// A body that isn't valid JSON counts as a failed submit.
						js=new JSONObject(arg0.result);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(KucunShangbaoAty.this,
								getResources().getString(R.string.提交失败), Toast.LENGTH_SHORT)
								.show();
						return;
					}
				
					if (arg0.result != null) {
				 try {
					// Only ret_status equal to "ok" counts as success and closes the screen; any
					// other value keeps the screen open with the list intact, so the user can
					// submit again.
					if(js.getString("ret_status").equals("ok")){
						Toast.makeText(KucunShangbaoAty.this,
								getResources().getString(R.string.提交成功), Toast.LENGTH_SHORT)
								.show();
						finish();
					}else{
						Toast.makeText(KucunShangbaoAty.this,
								getResources().getString(R.string.提交失败), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

					} else {
						Toast.makeText(KucunShangbaoAty.this,
								getResources().getString(R.string.提交失败), Toast.LENGTH_SHORT)
								.show();
					}

				}

			});
		}

	}
	/*
	 * 网络请求方法*/
	public <T> void post(String url, RequestCallBack<T> callback) {
		// Without a connection, onFailure runs synchronously before post returns and onStart is
		// never called, so no loading dialog is left open.
		if (!NetCheckUtil.checkConnection(getApplicationContext())) {
			HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
			callback.onFailure(error, "");

		} else {
			// With a connection, MyHttpClient performs the request and drives the callback.
			MyHttpClient.getInstance(this).post(url, callback);

		}

	}
	/*图片上传请求方法*/
	private void uploadPictures(List<String> paths, final OnResultListener listener ){
		// A null or empty path list reports success with no arguments, so a caller reading objs[0]
		// gets nothing.
		if (paths == null || paths.isEmpty()) {
			if (listener != null) listener.onResult(true);
			return;
		}

		FileUploadClient client = FileUploadClient.getInstance();
		// The request names the image with fileNamenew and the session id, so handlePicSelResult
		// must already have run for the photo.
		client.upload("https://upfile.shopapp.example/upload/form/uploadImage.shtml?sid="+sion+"&name="+fileNamenew+"&mode=storelogo",null,paths,new TextAsyncHttpCallback() {
			@Override
			public void onDataTaskSuccess(int statusCode, String text) {
				Logger.i("uploadPictures", "upload result-->" + text);
				// Passes the raw response text as the single result argument, which upload parses
				// for imgurl.
				if (listener != null) listener.onResult(true,text);
	

			}
			
			@Override
			public void onDataTaskFailure(int statusCode, Throwable throwable,
					String errorResponse) {
				super.onDataTaskFailure(statusCode, throwable, errorResponse);
				showToast(getResources().getString(R.string.图片上传失败));
				if (listener != null) listener.onResult(false);

			}
			
		});




	}
/*
 * 点击加号显示拍照或者是相册选取图片的对话框*/
	private void showDialogSelect() {

		final Dialog dialog = new Dialog(this,R.style.Dialog);

		View v = LayoutInflater.from(this).inflate( 
				R.layout.select_xiangceorzhaoxiang, null);

		TextView tv_from_picture = (TextView) v
				.findViewById(R.id.tv_from_picture);
		TextView tv_from_take_picture = (TextView) v
				.findViewById(R.id.tv_from_take_picture);
		TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
		
		// The album option is hidden, so only taking a photo or cancelling is offered; its handler
		// below stays wired.
		tv_from_picture.setVisibility(View.GONE);
		tv_from_picture.setOnClickListener(new OnClickListener() {   //相册选择

			@Override
			public void onClick(View arg0) {

				if (!FileUtil.hasSDCard()) {
					Toast.makeText(KucunShangbaoAty.this, getResources().getString(R.string.请插入sd卡),
							Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					i.setType("image/*");
					startActivityForResult(i, RESULT_LOAD_IMAGE);
				}

				// Dismissed in both branches, including when there is no SD card.
				dialog.dismiss();

			}
		});

		tv_from_take_picture.setOnClickListener(new OnClickListener() {   //拍照选择

			@Override
			public void onClick(View arg0) {

				openCamera();

				dialog.dismiss();
			}
		});

		tv_cancel.setOnClickListener(new OnClickListener() {       //  取消按钮

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();
			}
		});

		dialog.setContentView(v);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display d = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Width is 80 % of the display, e.g. 864 px on a 1080 px wide screen; it is set after show
		// so the window exists.
		lp.width = (int) (d.getWidth() * 0.8); // 设置宽度
		dialog.getWindow().setAttributes(lp);
	}
	/*
	 * 调用拍照方法*/
	private void openCamera() 
	{
		// The path is kept in a field because the camera result carries no path; the
		// TAKE_PHOTO_REQUEST_CODE branch reads it back. The file name comes from the current time.
		mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR,    //照片的路径
											DateTimeUtil.format(System.currentTimeMillis(), null));
		
		IntentHelper.openSystemCamera(this, mCaptureFilePath, TAKE_PHOTO_REQUEST_CODE);

	}
	/*
	 * 拍照，选取图片
	 * 相机接收数据
	 * 相册接收数据*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are dispatched by request code; other result codes fall through
		// to the branches below.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PHOTO_REQUEST_CODE:

				// mCaptureFilePath isn't saved in the bundle, so it is empty if the activity was
				// recreated during capture, and the result is then dropped.
				if (TextUtils.isEmpty(mCaptureFilePath)) {

					showToast(getResources().getString(R.string.拍照获取结果失败请重试));
					return;
				}

				final File file = new File(mCaptureFilePath);

				imaguri = Uri.fromFile(file);

				Intent intent = new Intent("com.android.camera.action.CROP");// 剪切照片
				intent.setDataAndType(imaguri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 600);
				intent.putExtra("outputY", 600);
				imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imaguri);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());

				pic_file = new File(mCaptureFilePath);


				 try {		            
	                    // Stamps the current time in white on the photo's lower right corner (size
	                    // 25, offsets 10 and 10) and overwrites the captured file, so
	                    // handlePicSelResult reads the stamped version from the same path.
	                    Bitmap bitmap = BitmapAndFile.decodeFile(pic_file);
	                     //添加时分秒
	                    SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy年MM月dd日    HH:mm");
	                    Date curDate    =   new Date(System.currentTimeMillis());  //获取当前时间
	                    String   str   =   formatter.format(curDate);

	                     bitmap = ImageUtil.drawTextToRightBottom(this, bitmap, str, 25, Color.WHITE, 10, 10);
		                    //保存文件
	                    String fileNameshuiyin = pic_file.toString();
	                    ImageUtil.saveFile(bitmap,fileNameshuiyin);
	                    handlePicSelResult(pic_file.toString());//加水印后保存到了原路径中，所以还是用原来的存储路径

					}catch(IOException e1){
						 e1.printStackTrace();
					 // A decode or save error leaves the photo out of the list.
					 ShowToast.Show(this,  getResources().getString(R.string.图片处理失败));
					   } 


				break;

			case RESULT_LOAD_IMAGE:

				// data can be null when the picker returns no intent, so the crop only starts when
				// an image came back.
				if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK  && null != data) {

					// The picked image is the crop input; imaguri is then reused as the crop
					// output file, a square 600 x 600 JPEG.
					imaguri = data.getData();

					Intent intent1 = new Intent("com.android.camera.action.CROP");// 剪切照片
					intent1.setDataAndType(imaguri, "image/*");
					intent1.putExtra("crop", "true");
					intent1.putExtra("aspectX", 1);
					intent1.putExtra("aspectY", 1);
					intent1.putExtra("outputX", 600);
					intent1.putExtra("outputY", 600);
					imaguri = Uri.parse("file:///sdcard/xiaoxiao.jpg");
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, imaguri);
					intent1.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					// The cropped file is picked up in the JIANQIE branch.
					startActivityForResult(intent1, JIANQIE);

				}
				break;

			case JIANQIE:

				try {
					// imaguri here is the file URI set as crop output; converting it through
					// java.net.URI yields its local path.
					pic_file = new File(new URI(imaguri.toString()));
					handlePicSelResult(pic_file.toString());
				} catch (URISyntaxException e1) {

					e1.printStackTrace();
				}




				break;
			}

			} else if(resultCode==1000){              // 接收添加商品后的商品信息
				
				// The product screen returns a serialized ResultListBean under the key "bean".
				ResultListBean bean = (ResultListBean) data.getExtras().getSerializable("bean");
				// Default unit: the shared setting danwei equal to "false" selects code 2 (sub
				// unit); any other value selects code 1.
				bean.setAmountUnit(SharedTools.getShared("danwei", this).equals("false") ? 2 : 1);
				
				 list.add(bean);

				// A new adapter makes the list redraw with the added row.
				adapter = new KucunShangbaoAdapter(this);
				kucun_lv.setAdapter(adapter);
				
			}else if(resultCode==2000){       // 扫码后根据条形码返回商品的信息
				
				
				// The scanner returns the code under assetLabelNo, and that code becomes the
				// search key.
				saoma_munber = data.getExtras().getString("assetLabelNo");
				onLoadShangPinSousuo(saoma_munber);

				
				
			}

	}
	/*
	 * 网络请求方法*/
	public <T> void post(String url, Map<String, Object> params,
			RequestCallBack<T> callback) {
		// Same connectivity check as the URL-only overload, but the params map is passed to
		// MyHttpClient as the body.
		if (!NetCheckUtil.checkConnection(this)) {
			HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
			callback.onFailure(error, "");

		} else {
			MyHttpClient.getInstance(this).post(url, params, callback);

		}

	}
	/*
	 * 扫码请求方法*/
	private void onLoadShangPinSousuo(String catid) {
		// Searches this buyer's goods by the scanned code, asking for at most 5 results from
		// offset 0.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_id", buyer_id);
		map.put("search_key", catid);
		map.put("start", 0);
		map.put("limit", 5);
		post(s1, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

				Toast.makeText(KucunShangbaoAty.this, getResources().getString(R.string.请求失败),
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("", String.valueOf(arg0.result));
				System.out.println(arg0.result);

				if (arg0.result != null) {
		            // Gson maps the response onto ShangPinListBean; ret_status "ok" with no
		            // results means the code matched nothing.
		            ShangPinListBean tp =gson.fromJson(arg0.result,
							ShangPinListBean.class);
					if (tp.getRet_status().equals("ok")) {
						
						if(tp.getResultlist() == null || tp.getResultlist().size()==0){
							showToast(getResources().getString(R.string.没有此商品));
							
						}else {
							    // Only the first match is added, with the same default unit rule
							    // as a picked product.
							    tp.getResultlist().get(0).setAmountUnit(SharedTools.getShared("danwei", KucunShangbaoAty.this).equals("false") ? 2 : 1);
							    list.add(tp.getResultlist().get(0)  );
								
								adapter = new KucunShangbaoAdapter(KucunShangbaoAty.this);
								kucun_lv.setAdapter(adapter);
						}
					}else{
						showToast(getResources().getString(R.string.获取失败));
					}


				} 
			}

		});

	}
	/*
	 * 处理选取的图片，并将图片压缩
	 * 压缩后赋值图片路径和fileNamenew的值为了上传服务器留存依据*/
	private void handlePicSelResult(String path) {

		// Rejects empty paths and paths with no file behind them.
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {

			// The compressed copy is named by the source path's hash in the temporary folder, e.g.
			// a hash of 12345 gives 12345.jpeg, so the same source path maps to the same file.
			fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR + File.separator + path.hashCode() + ".jpeg";
			
			// The server-side name is the same hash file name with separators stripped, e.g.
			// /12345.jpeg becomes 12345.jpeg.
			fileNamenew = (File.separator + path.hashCode() + ".jpeg").replace("/", "");  //用于服务器存储的图片的名字

			// Only the compressed copy, not the original, is added to the upload list.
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
	/*
	 * 添加 选取的图片和相机拍摄的图片
	 * */
	private void showSelPic(String path) {

		if (!TextUtils.isEmpty(path)) {

			// MAX_PIC_NUM is 1, so a second photo is refused while one is attached.
			if (mPictureList.size() >= MAX_PIC_NUM) {
				showToast(getResources().getString(R.string.最多只能选择)+"[" + MAX_PIC_NUM + "]"+ getResources().getString(R.string.张图片));
			} else {
				mPictureList.add(path);
				
				// With the one allowed photo attached, the camera button is hidden; the delete
				// handler in addView shows it again.
				if(mPictureList.size() == 1){
					iv.setVisibility(View.GONE);
				}else{
					iv.setVisibility(View.VISIBLE);
				}
				
				addView(path);

			}
		}
	}
	/*
	 * 相册图片和相机拍照图片的添加
	 * 设置图片的宽度和高度
	 * */
	private void addView(String path) {

		
		// The thumbnail side is half the screen width less 50, capped at 60 dp. E.g. a 1080 px
		// wide screen gives 515, and if 60 dp is 180 px the side is 180, with a 90 px delete
		// button.
		int itemSize = (WUYEApplication.SCREEN_WIDTH - 50) / 2;
        int height= UnitConvertUtil.dip2px(this, 60);
		itemSize = Math.min(itemSize, height);

		View view =LayoutInflater.from(this).inflate(R.layout.auto_item_image, null);
		ImageView pic = (ImageView) view.findViewById(R.id.image_view);
		ImageView del = (ImageView) view.findViewById(R.id.delete_btn);
		del.setScaleType(ScaleType.FIT_XY);
		
	    del.getLayoutParams().width = itemSize/2;
		del.getLayoutParams().height = itemSize/2;
		
        
		// The tags carry the path, but the delete handler itself uses the captured path and view.
		del.setTag(path);
		view.setTag(path);
		del.setOnClickListener(new OnClickListener() {       //删除图片
			
			@Override
			public void onClick(View v) {

				  
				// Removing the path also drops the photo from the next upload; the counter shows
				// the count over the one allowed.
				mPictureList.remove(path);
				pic_grid.removeView(view);
				
				
			     if(mPictureList.size()<1){
						iv.setVisibility(View.VISIBLE);
					}
			     picture_num.setText(getResources().getString(R.string.拍照上传)+"（"+mPictureList.size()+"/1）");
				

			}
	     });
		
		// Decodes the image at the thumbnail size.
		pic.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFile(path, itemSize, itemSize));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.rightMargin =UnitConvertUtil.dip2px(this, 10);
		
		pic_grid.addView(view, lp);
		picture_num.setText(getResources().getString(R.string.拍照上传)+"（"+mPictureList.size()+"/1）");


	}
	/*
	 * Toast的封装方法*/
	public void showToast(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Renders rows from the list field directly and keeps no copy, so each bind shows the list as
	 * it is at that moment.
	 */
	public class KucunShangbaoAdapter extends BaseAdapter{
		private Context context;
		public KucunShangbaoAdapter(Context context) {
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
		public View getView(final int i, View view, ViewGroup viewGroup) {

			ViewHolder vh;
			// Each new row view gets one text watcher for its lifetime. The EditText's tag holds
			// the row position and is reset on every bind, so after recycling the watcher writes
			// into the row now shown.
			if (view == null) {
				vh = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.item_kucun, null);
				vh.ce_xiantiao = view.findViewById(R.id.ce_xiantiao);
				vh.iv = (ImageView) view.findViewById(R.id.item_kucun_iv);
				vh.num_et = (EditText) view.findViewById(R.id.item_kucun_num_et);
				vh.danwei_tv=(TextView) view.findViewById(R.id.item_kucun_danwei_tv);
				vh.name = (TextView) view.findViewById(R.id.item_kucun_tv);
				vh.danwei_rl=(RelativeLayout) view.findViewById(R.id.danwei_rl);
		
				vh.num_et.setTag(i);
				view.setTag(vh);
				vh.num_et.addTextChangedListener(new AttTextWatcher(vh));
			} else {
				vh = (ViewHolder) view.getTag();
				vh.num_et.setTag(i);

			}
			// Unit code 2 shows the sub unit name; any other code shows the main unit name.
			if(list.get(i).getAmountUnit()==2){
				vh.danwei_tv.setText(list.get(i).getSub_uname());
			}else{
				vh.danwei_tv.setText(list.get(i).getUnit_name());
			}
				// The tag is set before setText, so the watcher fired by setText writes the same
				// value back into this row, not into the row the view showed before.
				vh.num_et.setText(list.get(i).getNum());
				final ViewHolder holder = vh;
				final int position=i;
				// Tapping the unit area toggles the row between codes 1 and 2 and updates the
				// label; any other code is left as it is.
				vh.danwei_rl.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(list.get(position).getAmountUnit()==1){
							holder.danwei_tv.setText(list.get(position).getSub_uname());
							  list.get(position).setAmountUnit(2);
						}else if(list.get(position).getAmountUnit()==2){
							  holder.danwei_tv.setText(list.get(position).getUnit_name());
							    list.get(position).setAmountUnit(1);
						}
					}
				});
				
			
				
				
			// The title joins brand, goods name and sub unit name, separated by three spaces.
			vh.name.setText(list.get(i).getBrand_name()+"   "+list.get(i).getGoods_name()+"   "+list.get(i).getSub_uname());
			// A placeholder is set before the loader call, so a recycled view starts from it
			// instead of the previous row's image.
			vh.iv.setImageResource(R.drawable.picture_1);
			FinalImageLoader.getInstance().loadImage(
			"http://img.shopapp.example" + list.get(i).getImage_path(), vh.iv);
			//对最后一条线做处理
			if (i == getCount() - 1) {
				// The last row hides its separator line.
				vh.ce_xiantiao.setVisibility(View.GONE);
			} else {
				vh.ce_xiantiao.setVisibility(View.VISIBLE);
			}
			return view;
		}
		/**
		 * Holds a row's child views so that binding a recycled view skips findViewById.
		 */
		public class ViewHolder {

			ImageView iv;
			EditText num_et;
			TextView  name;
			TextView danwei_tv;
			RelativeLayout danwei_rl;
			View ce_xiantiao;
	
		}

		/**
		 * Copies each edit of a row's quantity field into the item at the position stored in the
		 * field's tag.
		 */
		private class AttTextWatcher implements TextWatcher {

			ViewHolder holder = null;

			public AttTextWatcher(ViewHolder holder) {
				this.holder = holder;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int position = (Integer) holder.num_et.getTag();

				// Quantity is stored trimmed as text, so a field holding only spaces counts as
				// empty at submit.
				list.get(position).setNum(s.toString().trim());
			}
		}
		
		
	}
	/*
	 * 创建dp2px方法*/
   public int dp2px(float dipValue) { 
	   // Rounds to the nearest pixel: 90 dp at density 2.0 gives 180.5 and then 180; at 1.5 it
	   // gives 135.5 and then 135.
	   final float scale = getResources().getDisplayMetrics().density;
	      return (int) (dipValue * scale + 0.5f);
	      }
  
	
	
	

	}
