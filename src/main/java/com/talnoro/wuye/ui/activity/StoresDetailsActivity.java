/*
 * Shows one store's details, fetched from the server for the buyer_id passed in the intent, and
 * runs the visit workflow around it: sign-in and sign-out with a distance check, a live sign-out
 * timer, favouriting, map navigation and replacing the store photo. onCreate reads the intent
 * extras, binds the views and calls loadData. The response of loadData fills the screen and caches
 * the store record in bean11, along with the flags that later clicks read. Sign-in, sign-out and
 * the "XIUGAICHAOSHI" broadcast all end by calling loadData again, so the screen and those flags
 * follow the server. A new photo goes through pick or capture, crop, compress and upload, and then
 * a customer-update request built from bean11.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galdevia.db.DbHelper;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.bean.SupermarketListDetealsBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.listener.OnResultListener;
import com.talnoro.wuye.net.FileUploadClient;
import com.talnoro.wuye.net.callback.TextAsyncHttpCallback;
import com.talnoro.wuye.ui.helper.IntentHelper;
import com.talnoro.wuye.util.BitmapUtil;
import com.talnoro.wuye.util.CoordMath;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.FileUtil;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.MyLatLngPoint;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.utils.L;
import com.xiao.xiao.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超市详情
 */
public class StoresDetailsActivity extends BaseActivity implements OnClickListener {

	private  LinearLayout dizhi_ll;

	private View dizhi_view;

	Gson gson = new Gson();

	TextView nametatil;

	private String other;

	String buyer_id;

	private double lonMy, latMy;

	/**
	 * lon and lat start as intent extras and are replaced by each "DW" broadcast. loadData sends
	 * them, and loadDataQianDao refuses to run while either is null or empty. sion is the session
	 * id appended to every request URL.
	 */
	String lon, lat, s2, sion, nalide;
	/**
	 * Distance text compared with 0.3 before sign-in or sign-out. It starts as "0", takes the
	 * intent extra when nalide is 签到, and is overwritten by the server's apart value whenever
	 * loadData returns a non-empty one. Double.parseDouble must accept it, or the click throws
	 * NumberFormatException.
	 */
	private String qiandao = "0";
	TextView  tv_name,
			tv_leixing,
			tv_dkxd,
			tv_adrress,
			tv_juli,
			tv_shr,
			tv_khzb,
			tv_ydjd,
			tv_gxkh,
			tv_lxdh;

	private Button bt_daohang,storesDetails_navigetion2, bt_qiandao, bt_dinghuo, bt_tuihuo;

	private Button renwu,shoukuan;

	// 资源表
	String addr,
			cust_name,
			cust_type_name,
			ship_name,
			link_phone,
			aPath,
			addr_ext;
	
	int leixing;
	double lont, latt;

	int baidux, baiduy;

	private Intent intent;

	private Button bt_dinghuo_1,storesDetails_huanhuo;


	LinearLayout xia_gone,shang_gone;// 拜访客户、订货下单、完成调研、客户资料   收货签收拜访客户

	LinearLayout ll_yingchang;// 维护卖场


	TextView tv_qiandao;// 签到

	/**
	 * Both come from the latest loadData response: qiantui becomes 1 when sign_out is non-zero,
	 * and sign becomes 1 when sign is non-zero. The sign-out button opens its confirmation only
	 * when sign is 1 and qiantui is 0.
	 */
	int  qiantui=0,sign=0;// 0-没有退签  其他已经签退

	int is_favshops;// 是否是收藏店铺的标识    0代表未收藏，1代表收藏过

	private Button storesDetails_qiantui,storesDetails_shoucang;// 签退;

	private LinearLayout ll_back;// 拜访客户返回键

	ImageView iv_back,iv_chaoshitupian;// 返回

	TextView  tv_timezong;// 签到结束的计时

	/**
	 * Latest store record from loadData. showDialogSelectTwo and sendBulletinTwo read it, so both
	 * need one successful load before they run.
	 */
	SupermarketListDetealsBean bean11;// 接口返回的
	BulletinBroadcastReceiver receiver;
	/**
	 * Built once in getInfo from sion. sendBulletinTwo posts the whole customer record to it after
	 * a photo upload.
	 */
	private String url2;// 修改超市接口地址
	/**
	 * 记录总时间
	 */
	private long totalTime;

	/**
	 * Parity of favourite clicks since the last server state. Together with is_favshops it decides
	 * whether the next click adds or removes; see the storesDetails_shoucang case in onClick.
	 */
	public int flag=0;// 收藏状态的判断标识    0-没有收藏 1-收藏


	ImageView tv_ziying;// 仅自营可见

	/**
	 * Only the two actions added to the filter in onCreate reach onReceive, so getAction is one of
	 * them and equals cannot be called on null here.
	 */
	class BulletinBroadcastReceiver extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if (action.equals("XIUGAICHAOSHI")) {  
                loadData();
            }else if (action.equals("DW")) {
                 showToast("");
                 // Later sign-in requests use these updated coordinates. loadData only uses them
                 // on its next call.
                 lon = intent.getStringExtra("lon");	
         		 lat = intent.getStringExtra("lat");	
         		 
			}
        }  
    }  
	/**
	 * imaguri must survive recreation because the crop result arrives in a later onActivityResult.
	 * onCreate restores it under the same "crop_uri" key.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("crop_uri", imaguri);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		if (arg0 != null) {
			imaguri = arg0.getParcelable("crop_uri");
		}
		setContentView(R.layout.activity_storesdetails_layout);

		// getInfo must run first: initView reads nalide, and loadData needs buyer_id, sion, lon
		// and lat.
		getInfo();// 获取intent传递过来的参数

		initView();// 初始化视图
		loadData();// 初始化数据
		receiver = new BulletinBroadcastReceiver();  
        //实例化过滤器并设置要过滤的广播  
        IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction("XIUGAICHAOSHI");  
        intentFilter.addAction("DW");  
        //注册广播  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, intentFilter);
        }
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		 // Stops the sign-out timer and unregisters the receiver, so no callback touches this
		 // activity's views after it is destroyed.
		 handler.removeCallbacks(runnable);
		 unregisterReceiver(receiver);
	}
	
	/**
	 * 以POST方式发送字符串到服务器（url地址、要发送的字符串），返回响应内容，失败时返回空串
	 */
	public static String connectURL(String dest_url,String commString){
		// Synchronous POST. It writes commString as UTF-8, then reads the response one char at a
		// time. A malformed URL or any exception during the exchange yields "" instead of
		// throwing, so callers cannot tell an empty reply from a failure.
		HttpURLConnection urlconn = null;
		OutputStream out = null;
		BufferedReader rd = null;
		String rec_string;
		StringBuffer sb ;
		try {
			URL url;
			try {
				url = new URL(dest_url);
			} catch (Exception e) {
				return "";
			}
			
			try{
				urlconn = (HttpURLConnection)url.openConnection();
				urlconn.setReadTimeout(30000);
				urlconn.setRequestMethod("POST");
				urlconn.setDoInput(true);
				urlconn.setDoOutput(true);
				out = urlconn.getOutputStream();
				out.write(commString.getBytes("UTF-8"));
				out.flush();
				out.close();
				
				// The reader has no charset argument, so the response is decoded with the platform
				// default charset, while the request body is written as UTF-8.
				rd = new BufferedReader(new InputStreamReader(urlconn.getInputStream()));
				sb = new StringBuffer();
				int ch;
				while((ch = rd.read())>-1) {
					sb.append((char)ch);
				}
				rec_string = sb.toString();
			}catch(Exception ex){
				rec_string = "";
			}
		}catch(Exception ex){
			rec_string = "";
		}finally{
			// Cleanup runs on every path. Each close is skipped when its object was never created,
			// and errors during cleanup are ignored.
			try{
				if (out!=null) out.close();
				if (urlconn!=null) urlconn.disconnect();
				if (rd!=null) rd.close();
			}catch(Exception ex) {}
		}
		return rec_string;
	}
	/**
	 * 获取intent传递过来的参数
	 */
	private void getInfo() {
		// All values come from the starting intent. nalide must be non-null, because equals is
		// called on it here and in initView.
		other = getIntent().getStringExtra("other");

		buyer_id = getIntent().getStringExtra("buyer_id");
		lon = getIntent().getStringExtra("lon");
		lat = getIntent().getStringExtra("lat");
		s2 = getIntent().getStringExtra("s2");
		sion = getIntent().getStringExtra("sion");
		nalide = getIntent().getStringExtra("nalide");
		if (nalide.equals("签到")) {
			qiandao = getIntent().getStringExtra("qiandao");
		}
		
		url2 = Constant.INTERFACE+"/wap/user.Customer/modBuyer?sessionid="+sion;
		
	}

	private void initView() {
		dizhi_ll = (LinearLayout) findViewById(R.id.dizhi_ll);

		dizhi_view = findViewById(R.id.dizhi_view);

		renwu = (Button) findViewById(R.id.renwu);
		shoukuan = (Button) findViewById(R.id.shoukuan);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		iv_chaoshitupian = (ImageView) findViewById(R.id.iv_chaoshitupian);
		iv_chaoshitupian.setOnClickListener(this);// 超市图片点击事件
		
		tv_ziying =(ImageView) findViewById(R.id.tv_ziying);
		  
		ll_yingchang =(LinearLayout) findViewById(R.id.ll_yingchang);// 维护卖场
		 
		xia_gone = (LinearLayout) findViewById(R.id.xia_gone);// Gone
		shang_gone = (LinearLayout) findViewById(R.id.shang_gone);// Gone
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_leixing = (TextView) findViewById(R.id.tv_leixing);
		tv_dkxd = (TextView) findViewById(R.id.tv_dkxd);

		tv_adrress = (TextView) findViewById(R.id.tv_adrress);

		tv_juli = (TextView) findViewById(R.id.tv_juli);

		tv_shr = (TextView) findViewById(R.id.tv_shr);

		tv_lxdh = (TextView) findViewById(R.id.tv_lxdh);

		tv_gxkh = (TextView) findViewById(R.id.tv_gxkh);

		tv_khzb = (TextView) findViewById(R.id.tv_khzb);

		tv_ydjd = (TextView) findViewById(R.id.tv_ydjd);
		
		nametatil = (TextView) findViewById(R.id.name);

		bt_qiandao = (Button) findViewById(R.id.storesDetails_ing);

		bt_daohang = (Button) findViewById(R.id.storesDetails_navigetion);
		storesDetails_navigetion2 = (Button) findViewById(R.id.storesDetails_navigetion2);

		bt_dinghuo = (Button) findViewById(R.id.storesDetails_dinghuo);
		
		bt_dinghuo_1 = (Button) findViewById(R.id.storesDetails_dinghuo_1);

		bt_tuihuo = (Button) findViewById(R.id.storesDetails_tuihuo);

		storesDetails_qiantui = (Button) findViewById(R.id.storesDetails_qiantui);
		
		storesDetails_shoucang = (Button) findViewById(R.id.storesDetails_shoucang);
		
		storesDetails_huanhuo = (Button) findViewById(R.id.storesDetails_huanhuo);
		
		nametatil.setText(getIntent().getStringExtra("name"));

		// Picks the navigation button by entry mode. The 签到 mode also shows the sign-in button and
		// the upper button row. The self-run branch of loadData can later hide bt_daohang and show
		// storesDetails_navigetion2 whatever the mode.
		if (nalide.equals("签到")) {
			bt_daohang.setVisibility(View.VISIBLE);
			storesDetails_navigetion2.setVisibility(View.GONE);
		bt_qiandao.setVisibility(View.VISIBLE);
			shang_gone.setVisibility(View.VISIBLE);
			bt_daohang.setOnClickListener(this);

		} else if(nalide.equals("自营")){
			bt_daohang.setVisibility(View.GONE);
			storesDetails_navigetion2.setVisibility(View.VISIBLE);
			storesDetails_navigetion2.setOnClickListener(this);
		}

		ll_back.setOnClickListener(this);
		tv_dkxd.setOnClickListener(this);
		bt_qiandao.setOnClickListener(this);
		bt_dinghuo.setOnClickListener(this);
		bt_tuihuo.setOnClickListener(this);
		bt_dinghuo_1.setOnClickListener(this);
		storesDetails_shoucang.setOnClickListener(this);
		storesDetails_huanhuo.setOnClickListener(this);
		storesDetails_qiantui.setOnClickListener(this);

		renwu.setOnClickListener(this);
		shoukuan.setOnClickListener(this);

	}

	/**
	 * 门店签到(0)或签退(1)
	 */
	private void loadDataQianDao(final int num) {
		// Without both coordinates nothing is sent and a locate prompt is shown.
		if (lon!=null&&!lon.equals("")&&lat!=null&&!lat.equals("")) {
			String url = Constant.INTERFACE+"/wap/slmtask.SlmtaskMgr/visiting?sessionid=" + sion;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("buyer_id", buyer_id);// 门店id
			map.put("lon", lon);
			map.put("lat", lat);
			map.put("S2", s2);
			// n1 carries the mode: 0 signs in and 1 signs out, matching the two calls in onClick
			// and showDialogSelectTwo.
			map.put("n1", num);
			post(url, map, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					showLoadingDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismissLoadingDialog();
					Toast.makeText(StoresDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();
					if (responseInfo.result != null) {
						SuccessBean bean = gson.fromJson(responseInfo.result,SuccessBean.class);
						// On success the store is reloaded first, so sign and qiantui reflect the
						// new state before the next click. Sign-in then shows the arrival dialog
						// and broadcasts BAIFANGCHENGGONG, and sign-out shows a toast.
						if (bean.getRet_status().equals("ok")) {
							loadData();
							if (num==0) {
								showDialogSelect();
								Intent in = new Intent("BAIFANGCHENGGONG");  
								sendBroadcast(in); 
							}else if(num==1){
								Toast.makeText(StoresDetailsActivity.this,getResources().getString(R.string.签退成功), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(StoresDetailsActivity.this, bean.getRpc_msg(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(StoresDetailsActivity.this, getResources().getString(R.string.签到失败), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		} else {
			showToast(getResources().getString(R.string.请定位));
		}
	}

	private String dateNowStr,datahuancun;// 系统当前时间
	/**
	 * 签到成功之后的弹框，到店时间
	 */
	private void showDialogSelect() {
		final Dialog dialog = new Dialog(this, R.style.DialogNew);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.qiandaochenggong_dialog_layout,
				null);

		TextView tv_time = (TextView) view.findViewById(R.id.tv_time); // 到店时间

		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateNowStr = sdf.format(d);// 当前时间
		
		//存储时间
		deleteGoods(buyer_id);
		// deleteGoods just above removes any earlier row for this shop, so this single insert
		// leaves one GWPD_TIME row per shop_id holding the latest sign-in time.
		ArrayList<ContentValues> al = new ArrayList<ContentValues>();
		ContentValues cv = new ContentValues();
		cv.put("shop_id", buyer_id);
		cv.put("time", dateNowStr);
		al.add(cv);
		DbHelper.getInstance().insert("GWPD_TIME", al);
		
		String dd= getResources().getString(R.string.到店)+"  ";
		// In "yyyy-MM-dd HH:mm:ss", index 10 is the space after the date, so substring(10) shows
		// only the time of day, with a leading space.
		tv_time.setText(dd + dateNowStr.substring(10));

		dialog.setContentView(view);
		dialog.show();
		
		// The arrival dialog closes itself after 1.5 seconds on a background thread; the user does
		// not need to tap it.
		Thread t = new Thread(new Runnable() {			
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				dialog.dismiss();		
			}
		});
		t.start();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The dialog is 80% of the display width, for example 864 px on a 1080 px wide screen.
		lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
		dialog.getWindow().setAttributes(lp);

	}
	/*
	 * 删除数据
	 */
	private void deleteGoods(String id){
		// The shop_id parameter is bound through the selection argument, not concatenated into the
		// SQL.
		String where = "shop_id=?";
		DbHelper.getInstance().delete("GWPD_TIME", where, new String[] { id });
	}
	
	/*
	 * 取出数据
	 */
	private void getDate(){
		// Reads the cached sign-in time for buyer_id. If several rows matched, the loop would
		// leave the last one in datahuancun; none leaves the field unchanged.
		String where = "shop_id= ?";
		String[] select = new String[] { "time" };
		Cursor cursor = DbHelper.getInstance().getEntry("GWPD_TIME",
				select, where, new String[] { buyer_id }, null, null, null, null);
		while (cursor.moveToNext()) {
			datahuancun = cursor.getString(cursor.getColumnIndex("time"));
		}
	}

	/**
	 * 签退确认弹框
	 */
	private void showDialogSelectTwo() {
		final Dialog dialog = new Dialog(this, R.style.DialogNew);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.qiantui_dialog_layout, null);
		TextView tv_time2 = (TextView) view.findViewById(R.id.tv_time2); // 到店时间
		tv_timezong = (TextView) view.findViewById(R.id.tv_timezong); // 签退时间计时

		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel); // 取消
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure); // 确定

		// 第一次签到时间进行签退时用到
		long currentTime = System.currentTimeMillis();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// bean11.getSign() is taken as epoch milliseconds. Formatting and then parsing drops
			// the milliseconds, so the elapsed time counts from the whole second.
			Date date = new Date(bean11.getSign());
			datahuancun = sdf.format(date);// 签到时间

			if (datahuancun==null&&datahuancun.equals("")) {
				getDate();
			}
			
			Date dt2 = sdf.parse(datahuancun);
			if(datahuancun!=null&&datahuancun.length()>0){
			// 跟 结束时间相减 计算时间
			timeOut = dt2.getTime();
			// Elapsed time since sign-in. For a sign-in at 09:00:00 and a current time of
			// 09:30:15, totalTime is 1,815,000 ms, which DateTimeUtil.toClock formats for display.
			// The runnable then adds to this value once per second.
			totalTime = currentTime - timeOut;
			tv_timezong.setText(DateTimeUtil.toClock(totalTime));// 从今日签到开始到签退进行计时的时间
			}else {
				Toast.makeText(this,getResources().getString(R.string.请先签到), Toast.LENGTH_SHORT).show();
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		tv_time2.setText(getResources().getString(R.string.到店)+"  " + datahuancun.substring(10));// 到店

		// 确定签退
		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The timer is stopped before the request, so the counter freezes while sign-out
				// is sent. Cancel stops it the same way.
				handler.removeCallbacks(runnable);
				loadDataQianDao(1);// 0-拜访 1签退
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handler.removeCallbacks(runnable);
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽高
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();
		lp.width = (int) (display.getWidth() * 0.8);
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Sign-in time in milliseconds, taken in showDialogSelectTwo from the parsed sign-in date.
	 */
	private long timeOut;

	/**
	 * The handler is created during construction on the main thread, so the runnable runs on the
	 * UI thread, where it may update tv_timezong.
	 */
	Handler handler = new Handler();

	// 签退计时，每秒刷新一次
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Adds exactly 1000 ms per tick instead of reading the clock again, then reposts
			// itself. It runs until removeCallbacks is called from the dialog buttons or
			// onDestroy. onClick starts it only after showDialogSelectTwo has assigned
			// tv_timezong.
			totalTime = totalTime + 1000;
			tv_timezong.setText(DateTimeUtil.toClock(totalTime));
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Opens the URL and decodes the stream into a Drawable on the calling thread. On Android this
	 * network I/O must run off the main thread. An IOException is printed and null is returned.
	 */
	public static Drawable getDrawable(String urlpath) {
		Drawable d = null;
		try {
			URL url;
			url = new URL(urlpath);
			URLConnection conn = url.openConnection();
			conn.connect();
			d = Drawable.createFromStream(conn.getInputStream(), "background.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 加载门店数据
	 */
	private void loadData() {
		// Fetches the store record for buyer_id together with the current coordinates, which the
		// server uses for its distance fields. The callbacks run on the UI thread, so they update
		// views directly.
		String url = Constant.INTERFACE+"/wap/user.Customer/getCustomerInfo?sessionid=" + sion;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_id", buyer_id);// 门店id
		map.put("lon", lon);
		map.put("lat", lat);

		post(url, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				Toast.makeText(StoresDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
				Log.w("post", String.valueOf(responseInfo.result));
				if (responseInfo.result != null) {
					L.i("----------->", responseInfo.result);
					System.out.println("sadsf"+responseInfo.result);
					SupermarketListDetealsBean bean = gson.fromJson(responseInfo.result,SupermarketListDetealsBean.class);
					bean11 = bean;
					
 					// The sign-in, sign-out and favourite flags are set before ret_status is
 					// checked, so they follow any parsed response.
 					if(bean.getSign_out()==0){
						qiantui=0;
					}else{
						qiantui=1;
					}
					if(bean.getSign()==0){
						sign=0;// 没有签到过
					}else{
						sign=1;// 签到过
					}
					
					is_favshops = bean.getIs_favshops();// 是否收藏店铺的标识
					if(bean.getIs_favshops()==1){
						//代表收藏过
						storesDetails_shoucang.setSelected(true);
						storesDetails_shoucang.setBackground(getResources().getDrawable(R.drawable.soucangshi));
					}else if(bean.getIs_favshops()==0){
						storesDetails_shoucang.setSelected(false);
						storesDetails_shoucang.setBackground(getResources().getDrawable(R.drawable.soucang));
					}
					
					if (bean.getRet_status().equals("ok")) {
						// The image is skipped when the avatar path is null or contains the text
						// "null". Otherwise the photo loads and pic_path is stored for the
						// full-size viewer.
						if (bean.getAvatar_paths() != null&&!bean.getAvatar_paths().contains("null")) {
							
							if (bean.getAvatar_paths() != null&& !bean.getAvatar_paths().equals("")) {
							    FinalImageLoader.getInstance().loadImage("http://img.storeapp.example"+bean.getAvatar_paths(), iv_chaoshitupian);
							    
							}
							pic_path = "http://img.storeapp.example"+bean.getAvatar_paths();
						}
						
						// Self-run stores switch to the second navigation button and show the
						// maintenance row and the self-run badge. Other stores hide those two.
						if (bean.getIs_self()==1) {
							bt_daohang.setVisibility(View.GONE);
							if (nalide.equals("签到")) {}
							
							storesDetails_navigetion2.setVisibility(View.VISIBLE);
							storesDetails_navigetion2.setOnClickListener(StoresDetailsActivity.this);
							ll_yingchang.setVisibility(View.VISIBLE);
							tv_gxkh.setVisibility(View.GONE);
							tv_ziying.setVisibility(View.VISIBLE);
						}else if (bean.getIs_self()==0) {
							ll_yingchang.setVisibility(View.GONE);
							tv_ziying.setVisibility(View.GONE);
						}
						
						tv_name.setText(bean.getCust_name());

						if (bean.getCust_type_name() == null) {
							//隐藏
							tv_leixing.setVisibility(View.GONE);
						}else {
							tv_leixing.setText(bean.getCust_type_name());
						}

						String buchong;
						if(bean.getAddr_ext()==null){
							buchong="";
							addr_ext = "";
						}else{
							buchong=bean.getAddr_ext();
							addr_ext = bean.getAddr_ext();
						}

						if(bean.getAddr()+bean.getAddr_ext()==null) {
							tv_adrress.setText((bean.getS_area_name()).replace("&",""));
							addr_ext = "";
						}else{
							tv_adrress.setText((bean.getS_area_name()).replace("&","")+bean.getAddr()+buchong);// 地址
						}
						// An empty or null street address hides the address row and its divider.
						if (bean.getAddr()==null||bean.getAddr().equals("")) {
							dizhi_ll.setVisibility(View.GONE);
							dizhi_view.setVisibility(View.GONE);
						}
						
						tv_juli.setText(getResources().getString(R.string.距离)+bean.getApart_cn());// 距离

						tv_shr.setText(bean.getShip_name());// 收货人

						tv_lxdh.setText(bean.getLink_phone());// 联系电话

						tv_khzb.setText(bean.getVip_name());// 客户专柜

						tv_ydjd.setText(getResources().getString(R.string.已定)+ bean.getN1()+getResources().getString(R.string.单));// 已订家单
						
						// These cached values feed the map intents and the edit screen opened from
						// tv_dkxd. They stay at their defaults until a response with status ok
						// arrives.
						lonMy = bean.getLon();
						latMy = bean.getLat();
						name_chaoshi=bean.getCust_name();
						cust_name=bean.getCust_name(); //超市名字
						cust_type_name = bean.getCust_type_name();// 类型
						ship_name = bean.getShip_name();// 收货人
						link_phone =  bean.getLink_phone();// 联系电话
						leixing = bean.getCust_type();
						addr = (bean.getS_area_name()).replace("&","")+bean.getAddr();// 地址
						aPath =bean.getAvatar_paths();
						lont=bean.getLon();
						latt=bean.getLat();
						Log.i("++++++++", lonMy+"成功"+latMy);
						
						// The server's distance replaces the intent value, so the 0.3 check in
						// onClick uses the latest reply.
						if (bean.getApart()!=null&&!bean.getApart().equals("")) {
							qiandao = bean.getApart();
						}
						
					} else {
						Toast.makeText(StoresDetailsActivity.this, bean.getRpc_msg(),Toast.LENGTH_SHORT).show();
					}
                    
					// This check runs outside the ret_status test, so the edit link appears
					// whenever cust_from equals 自营.
					if (bean.getCust_from().equals("自营")) {
						tv_dkxd.setVisibility(View.VISIBLE);
					}
					
				} else {
					Toast.makeText(StoresDetailsActivity.this,getResources().getString(R.string.获取数据失败), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * 收藏门店
	 */
	private void loadData_Sure(String op ,final String message) {
		// op and buyer_id go into the URL path. On ok the button shows the filled icon and is
		// selected. A non-ok reply or a null result changes nothing and shows no message.
		String url = Constant.INTERFACE+"/wap/user.Customer/favshops/"+op+"/"+buyer_id+"/?sessionid=" + sion;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_id", buyer_id);// 门店id
		post(url, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				Toast.makeText(StoresDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
				if (responseInfo.result != null) {
					SupermarketListDetealsBean bean = gson.fromJson(responseInfo.result,SupermarketListDetealsBean.class);
					if (bean.getRet_status().equals("ok")) {
						storesDetails_shoucang.setBackground(getResources().getDrawable(R.drawable.soucangshi));
						Toast.makeText(StoresDetailsActivity.this, getResources().getString(R.string.收藏成功),Toast.LENGTH_SHORT).show();
						storesDetails_shoucang.setSelected(true);
					} 
				} 
			}
		});
	}
	/**
	 * 取消收藏门店
	 */
	private void loadData_Nav(String op ,final String message) {
		// Same request shape as loadData_Sure with a different op. On ok the button goes back to
		// the plain icon and is unselected.
		String url = Constant.INTERFACE+"/wap/user.Customer/favshops/"+op+"/"+buyer_id+"/?sessionid=" + sion;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buyer_id", buyer_id);// 门店id
		post(url, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				Toast.makeText(StoresDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
				if (responseInfo.result != null) {
					SupermarketListDetealsBean bean = gson.fromJson(responseInfo.result,SupermarketListDetealsBean.class);
					if (bean.getRet_status().equals("ok")) {
						storesDetails_shoucang.setBackground(getResources().getDrawable(R.drawable.soucang));
						Toast.makeText(StoresDetailsActivity.this,
								getResources().getString(R.string.已取消收藏), Toast.LENGTH_SHORT).show();
						storesDetails_shoucang.setSelected(false);
					} 
				} 
			}
		});
	}
	/**
	 * 从相册获取图片请求码
	 */
	private static final int RESULT_LOAD_IMAGE = 11;
	/**
	 * 剪切请求码
	 */
	private static final int JIANQIE = 12;
	// 拍照请求码
	private static final int TAKE_PHOTO_REQUEST_CODE = 101;
	private static final int SEL_ALBUM_REQUEST_CODE = 102;
	/**
	 * 图片张数
	 */
	private static final int MAX_PIC_NUM = 1;
	
	private File pic_file;// 相册文件
	private Uri imaguri;
	String fileName;
	   String fileNamenew;
	/**
	 * 拍照后的照片文件路径
	 */
	private String mCaptureFilePath;
	
	/*
	 * 开启系统拍照
	 */
	private void openCamera() {
		// The capture path is named from the current time and kept in a field, so the
		// TAKE_PHOTO_REQUEST_CODE result can find the file.
		mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR,DateTimeUtil.format(System.currentTimeMillis(), null));// 照片格式
		IntentHelper.openSystemCamera(this, mCaptureFilePath,TAKE_PHOTO_REQUEST_CODE);
	}

	/**
	 * 图片查看/拍照的选项
	 */
	private void showDialogSelect1() {
		// Offers gallery, camera, full-size view and cancel. The gallery and camera choices both
		// lead to the crop step in onActivityResult.
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.select_bigpicture_dialog,null);

		TextView tv_from_picture = (TextView) view.findViewById(R.id.tv_from_picture); // 从相册选取
		TextView big_pic = (TextView) view.findViewById(R.id.tv_watchbig_picture); // 查看大图
		TextView tv_from_take_picture = (TextView) view.findViewById(R.id.tv_from_take_picture); // 从拍照选取
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel); // 取消
		
		// 从相册选取
		tv_from_picture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!FileUtil.hasSDCard()) {
					Toast.makeText(StoresDetailsActivity.this, getResources().getString(R.string.请插入sd卡),
							Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 跳到相册选择
					i.setType("image/*");
					startActivityForResult(i, RESULT_LOAD_IMAGE);
				}
				dialog.dismiss();
			}
		});
		
		tv_from_take_picture.setOnClickListener(new OnClickListener() {// 从拍照选取
			@Override
			public void onClick(View view) {
				openCamera();
				dialog.dismiss();
			}
		});
		big_pic.setOnClickListener(new OnClickListener() { // 查看大图

			@Override
			public void onClick(View view) {
				// pic_path is only set once loadData has found an avatar, so without one the
				// viewer receives null.
				Intent iphoto = new Intent(StoresDetailsActivity.this,PhoteViewAty.class);
				iphoto.putExtra("path", pic_path);
			    startActivity(iphoto);
				dialog.dismiss();
			}  
		});
		
		tv_from_picture.setOnClickListener(new OnClickListener() {// 从相册选取
			@Override
			public void onClick(View arg0) {
				if (!FileUtil.hasSDCard()) {
					Toast.makeText(StoresDetailsActivity.this, getResources().getString(R.string.请插入sd卡),
							Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 跳到相册选择
					i.setType("image/*");
					startActivityForResult(i, RESULT_LOAD_IMAGE);
				}
				dialog.dismiss();
			}
		});
		tv_from_take_picture.setOnClickListener(new OnClickListener() {// 从拍照选取
			@Override
			public void onClick(View arg0) {
				openCamera();
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() { // 取消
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
		lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
		dialog.getWindow().setAttributes(lp);
	}

	
    
	
	
	private String name_chaoshi;// 门店名称

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_back://

			finish();// 拜访客户页面返回键
			break;

		case R.id.tv_dkxd://点客小店
			// Passes the fields cached by the last successful loadData, so the edit screen opens
			// with the current store data.
			Intent in = new Intent(this,NewCustomerActivity.class);

			in.putExtra("id", buyer_id);
			in.putExtra("cust_name" ,cust_name);// 名字
			in.putExtra("cust_type_name" , cust_type_name);// 类型
			in.putExtra("ship_name" , ship_name);// 收货人
			in.putExtra("link_phone" , link_phone);// 联系电话
			in.putExtra("addr" , addr);// 地址
			in.putExtra("addr_ext" , addr_ext);//补充地址
			in.putExtra("leixing", leixing);
			in.putExtra("aPath", aPath);
			in.putExtra("latt",latt);
			in.putExtra("lont",lont);
			in.putExtra("nalide",0);
			
			startActivity(in);
			
			break;
		case R.id.iv_chaoshitupian://超市图片点击事件
			
			showDialogSelect1();
			
			break; 

		case R.id.storesDetails_shoucang:// 收藏

			// Example: with is_favshops 1 and flag 0, the first click removes the favourite and
			// sets flag to 1; the second click adds it back and resets flag to 0. With is_favshops
			// 0 the same clicks add first, then remove.
			if (is_favshops==1) {
				//收藏过的超市
				
				if(flag==0){
					//第一次点击  取消收藏
					storesDetails_shoucang.setSelected(false);
					loadData_Nav("del", "取消收藏");
					flag=1;
				}else if (flag==1) {
					//第二次点击  收藏成功
					storesDetails_shoucang.setSelected(true);
					loadData_Sure("add", "收藏成功");
					flag=0;
					
				}
			}else if(is_favshops==0){
				//未收藏
				if(flag==0){
					//第一次点击  收藏成功
					storesDetails_shoucang.setSelected(true);
					loadData_Sure("add", "收藏成功");
					flag=1;
				}else if (flag==1) {
					//第二次点击  取消收藏
					storesDetails_shoucang.setSelected(false);
					loadData_Nav("del", "取消收藏");
					flag=0;
				}
				
			}

			
			break;
		case R.id.storesDetails_dinghuo: {// 退货拜访 自营

			Intent intent = new Intent(this, ProductActivity.class);
			intent.putExtra("id", buyer_id);
			intent.putExtra("dingtui", "退货");
			startActivity(intent);
			break;
		}
		case R.id.storesDetails_ing:// 拜访门店获取时间 签到

			Log.i("----->", ""+qiandao);
			// Sign-in is allowed only when qiandao parses to 0.3 or less. For example, "0.25"
			// sends the request, while "0.5" shows the too-far toast.
			if(Double.parseDouble(qiandao)<=0.3){
				loadDataQianDao(0);
			}else {
				Toast.makeText(this,getResources().getString(R.string.不能签到距离太远), Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.storesDetails_qiantui:// 签退
			Log.i("----->", ""+qiandao);
			if(Double.parseDouble(qiandao)<=0.3){
				// Sign-out needs the same distance limit, a sign-in recorded by the server, and no
				// sign-out yet today. Each failed condition shows its own toast.
				if(sign==1){
					// 以及签到
					if(qiantui==0){
						showDialogSelectTwo();
						// The timer starts after the dialog exists, because the runnable writes to
						// tv_timezong, which showDialogSelectTwo assigns.
						handler.postDelayed(runnable, 1000);
					}else{
						Toast.makeText(this, getResources().getString(R.string.今日已签过退), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, getResources().getString(R.string.请先签到), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, getResources().getString(R.string.不能签退距离太远), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.renwu:// 维护卖场

			Intent irenwu = new Intent(this, StoreTaskActivity.class);
			irenwu.putExtra("id", buyer_id);
			startActivity(irenwu);
			
			break;

		case R.id.shoukuan:// 收款

			Intent ishoukuan = new Intent(this, StoreShoukuanActivity.class);
			ishoukuan.putExtra("id", buyer_id);
			startActivity(ishoukuan);
			
			break;
		case R.id.storesDetails_dinghuo_1:
			

			Intent inte = new Intent(this, ProductActivity.class);
			inte.putExtra("id", buyer_id);
			inte.putExtra("dingtui", "订货");
			startActivity(inte);
			break;
			
		case R.id.storesDetails_huanhuo:

			Intent in2 = new Intent(this, ExchangeGoodsActivity.class);
			in2.putExtra("id", buyer_id);
			startActivity(in2);
			break;
		case R.id.storesDetails_tuihuo:

			Intent i = new Intent(this, ProductActivity.class);
			i.putExtra("id", buyer_id);
			i.putExtra("dingtui", "退货");
			startActivity(i);
			break;

		case R.id.storesDetails_navigetion:// 店内导航   非自营
			// The stored coordinates are shifted and divided by 10000 before use. For example, a
			// latMy of 300021.0 gives (300021 - 21) / 10000 = 30.0. The same m and n feed the
			// first map app's URI and the point converted for the second app.
			double m = (latMy - 21.0d) / 10000.0, n = (lonMy + 27.0d) / 10000.0;
			System.out.println(latMy+"gpsdingwei"+lonMy);
			System.out.println(name_chaoshi);
			Log.i("--mm--nn>", m +"---"+ n);
			// The installed map apps are tried in a fixed order by package name, and the first one
			// found gets the intent.
			if (isAvilible(this, "com.autonavi.minimap")) {// 如果安装了高德地图
				System.out.println("111111");
				try {
					Intent intent = Intent
							.getIntent("androidamap://viewMap?sourceApplication=appname&poiname="
									+ name_chaoshi
									+ "&lat="
									+ m
									+ "&lon="
									+ n
									+ "&dev=0");
					startActivity(intent);
				} catch (URISyntaxException e1) {

					e1.printStackTrace();
				}

			} else if (isAvilible(this, "com.baidu.BaiduMap")) {// 安装了百度地图
				System.out.println("22222");
				String a = latMy / 10000.0 + "";
				String b = lonMy / 10000.0 + "";
				// The point is passed through CoordMath.gcj2bd before the marker URI is built; the
				// first app's URI uses m and n unchanged.
				MyLatLngPoint point1 = new MyLatLngPoint(m, n);
				MyLatLngPoint point2 = CoordMath.gcj2bd(point1);
				Uri uri1 = Uri.parse("baidumap://map/marker?location=+"+point2.getLat()+","+point2.getLng()+"&title="+name_chaoshi+"&content=makeamarker&traffic=on");
				Intent it = new Intent(Intent.ACTION_VIEW, uri1);
				startActivity(it); // 启动调用
			} else {
				// With neither map app installed a generic geo: intent is tried. If no app handles
				// it, startActivity throws ActivityNotFoundException, a RuntimeException, and the
				// toast asks the user to install a map app.
				try {
					double m22 = (latMy - 21.0) / 10000.0, n22 = (lonMy + 27.0) / 10000.0;
					Uri uri1 = Uri.parse("geo:" + m22 + "," + n22);
					Intent it = new Intent(Intent.ACTION_VIEW, uri1);
					startActivity(it); // 启动调用
				} catch (RuntimeException e) {
					Toast.makeText(StoresDetailsActivity.this, getResources().getString(R.string.请安装地图), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.storesDetails_navigetion2:// 自营

			// The self-run button uses the same coordinate shift and the same app order as the
			// button above.
			double m2 = (latMy - 21.0) / 10000.0;
			double  n2 = (lonMy + 27.0) / 10000.0;
			Log.i("--mm--nn>", m2 +"---"+ n2);
			if (isAvilible(this, "com.autonavi.minimap")) {// 如果安装了高德地图
				try {
					Intent intent = Intent
							.getIntent("androidamap://viewMap?sourceApplication=appname&poiname="
									+ name_chaoshi
									+ "&lat="
									+ m2
									+ "&lon="
									+ n2
									+ "&dev=0");
					startActivity(intent);
				} catch (URISyntaxException e1) {

					e1.printStackTrace();
				}

			} else if (isAvilible(this, "com.baidu.BaiduMap")) {// 安装了百度地图
				double a2 = latMy / 10000.0 ;
				double b2 = lonMy / 10000.0 ;
				MyLatLngPoint point1 = new MyLatLngPoint(m2, n2);
				MyLatLngPoint point2 = CoordMath.gcj2bd(point1);
				Uri uri1 = Uri.parse("baidumap://map/marker?location=+"+point2.getLat()+","+point2.getLng()+"&title="+name_chaoshi+"&content=makeamarker&traffic=on");
				Intent it = new Intent(Intent.ACTION_VIEW, uri1);
				startActivity(it); // 启动调用
			} else {
				try {
					Uri uri1 = Uri.parse("geo:" + m2 + "," + n2);
					Intent it = new Intent(Intent.ACTION_VIEW, uri1);
					startActivity(it); // 启动调用
				} catch (RuntimeException e) {
					Toast.makeText(StoresDetailsActivity.this, getResources().getString(R.string.请安装地图), Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 判断手机是否安装某款软件
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            包名
	 * @return boolean
	 */
	public static boolean isAvilible(Context context, String packageName) {

		// 获得手机已安装的软件包信息
		final PackageManager packageManager = context.getPackageManager();

		// 获得安装的软件信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// 创建装载所有软件名称的list
		List<String> packageNames = new ArrayList<String>();
		// Collects the package names of every installed package and checks whether the given name
		// is among them; a null list counts as not installed.
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				// 软件存入集合
				packageNames.add(packName);
			}
		}
		// 判断list中是否包含指定软件名称
		if (packageNames.contains(packageName)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored entirely, so no upload starts unless every step
		// returns RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_LOAD_IMAGE:
				if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK&& null != data) {
					imaguri = data.getData();											
					Intent intent = new Intent("com.android.camera.action.CROP");			
					intent.setDataAndType(imaguri, "image/*");								
					intent.putExtra("crop", "true");										
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);								
					intent.putExtra("outputX", 360);
					intent.putExtra("outputY", 360);										
					// imaguri is pointed at the crop output file before the crop starts. The
					// JIANQIE branch then reads the cropped image from it, and onSaveInstanceState
					// keeps it if the activity is recreated meanwhile.
					imaguri=Uri.parse("file:///sdcard/store_logo.jpg");
					intent.putExtra("output", imaguri);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					startActivityForResult(intent, JIANQIE);
					
				}
				break;
			case JIANQIE:
				try {
					// The file URI from the crop step is turned into a File path and handed to
					// upload; a malformed URI is printed and nothing is uploaded.
					pic_file = new File(new URI(imaguri.toString()));
					upload(pic_file.toString());
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				break;
			case TAKE_PHOTO_REQUEST_CODE:
				// An empty capture path means the camera was started without openCamera setting
				// one, so a retry toast is shown instead.
				if (TextUtils.isEmpty(mCaptureFilePath)) {
					showToast(getResources().getString(R.string.拍照获取结果失败请重试));
					return;
				}
				File file = new File(mCaptureFilePath);
				imaguri = IntentHelper.getUri(this, file);
				Intent intent = new Intent("com.android.camera.action.CROP");		
				intent.setDataAndType(imaguri, "image/*");								
				// Lets the crop app read the photo through the content URI from
				// IntentHelper.getUri.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra("crop", "true");										
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);								
				intent.putExtra("outputX", 360);
				intent.putExtra("outputY", 360);										
				imaguri=Uri.parse("file:///sdcard/store_logo.jpg");
				intent.putExtra("output", imaguri);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(intent, JIANQIE);
				break;
			}
		}
	}
	private void upload(String path) {

		List<String> mPictureList = new ArrayList<String>(MAX_PIC_NUM);
		// prepare upload local pictures on sd card
		fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR + File.separator+ path.hashCode() + ".jpeg";
		fileNamenew = File.separator+ path.hashCode() + ".jpeg";

		fileNamenew = fileNamenew.replace("/", "");
		// Compresses the image to the temp file within the size and quality limits from Constant;
		// the returned path is what gets uploaded.
		path = BitmapUtil.compressBitmap(path, fileName, 800, 800, Constant.PIC_MAX_SIDE_SIZE, Constant.PIC_QUALITY);
		mPictureList.add(path);

		if (mPictureList == null || mPictureList.size() <= 0) {
			Toast.makeText(this, getResources().getString(R.string.还没选择图片), Toast.LENGTH_SHORT).show();
		} else {
			uploadPictures(mPictureList, new OnResultListener() {

				@Override
				public void onResult(boolean isSuccess, Object... data) {
					if (isSuccess) {
						// upload success
						String paths;
						if (data != null && data.length > 0 && data[0] != null) {
							paths = data[0].toString();
						} else {
							paths = "";
						}
						Logger.i("---->>图片上传参数：" + paths);
						
						try {
							// The upload reply must be JSON with an "imgurl" field. An empty
							// reply, which the empty-list case of uploadPictures produces, throws
							// JSONException here and ends in the failure toast.
							JSONObject jb = new JSONObject(paths);
							sIds = jb.getString("imgurl");
						} catch (JSONException e) {
							e.printStackTrace(); 
							showToast(getResources().getString(R.string.图片上传失败));
							return;
						}
				        
						// Only after the image URL is known is the customer record updated to
						// point at it.
						sendBulletinTwo(sIds);
						
					} else {
						// upload error
						showToast(getResources().getString(R.string.图片上传失败));
						
					}
				}
			});
		}
		
		
	
	}
	String sIds; // 上传图片得到的地址

	private void uploadPictures(List<String> paths, OnResultListener listener) {

		// An empty or null list reports success with no data and starts no upload.
		if (paths == null || paths.isEmpty()) {
			if (listener != null) {
				listener.onResult(true);
			}
			return;
		}
		FileUploadClient client = FileUploadClient.getInstance();
		// The name parameter is fileNamenew, the separator-free temp name built in upload.
		String mUrl = "https://upfile.storeapp.example/upload/form/uploadImage.shtml?sid=" + sion + "&name="+ fileNamenew + "&mode=storelogo";
		client.upload(mUrl, null, paths, new TextAsyncHttpCallback() {
			@Override
			public void onDataTaskSuccess(int statusCode, String text) {
				Logger.i("BaseActivity", "upload result-->" + text);
				if (listener != null) {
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
	
	private void sendBulletinTwo(String ids) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		// Rebuilds the full customer record from bean11 and changes only avatarPaths, so it needs
		// a successful loadData first. addrArea and shipCity are sent as fixed values.
		params.put("custId", bean11.getCust_id());
		
		params.put("custName", bean11.getCust_name());
		
		params.put("custType", bean11.getCust_type());
		
		params.put("shipName", bean11.getShip_name());
		
		params.put("linkPhone", bean11.getLink_phone());
		
		params.put("addrArea", 0);
		
		params.put("shipCity", " ");
		
		params.put("addr", bean11.getAddr());
		
		params.put("addrExt", bean11.getAddr_ext());
		
		params.put("avatarPaths",  "http://img.storeapp.example" +ids );
		
		params.put("lat", bean11.getLat());
		
		params.put("lon", bean11.getLon());
		
		
		post(url2, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				Toast.makeText(StoresDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
				Log.w("post", String.valueOf(responseInfo.result));
				if (responseInfo.result != null) {
					SuccessBean bean = new Gson().fromJson(responseInfo.result, SuccessBean.class);
					if (bean.getRet_status().equals("ok")) {
						Toast.makeText(StoresDetailsActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
						// After the server accepts the change, the new photo is loaded into the
						// header image; a failed save leaves the old image in place.
						if (ids!=null&&!ids.equals("")) {
						    FinalImageLoader.getInstance().loadImage("http://img.storeapp.example"+ids, iv_chaoshitupian);
						}
					} else {
						Toast.makeText(StoresDetailsActivity.this, getResources().getString(R.string.保存失败), Toast.LENGTH_SHORT).show();
					}
				} 
			}
		});
	}
	
	/**
	 * Full URL of the current store photo, set by loadData and passed to the full-size viewer.
	 */
	private String pic_path;// 图片的地址
	
}
