/*
 * Shows the details of one order and lets the user edit it, record a payment for it or cancel it.
 * The order id, buyer id, a mode id, a text value and the session id are read first, then a post
 * to the getDealInfo endpoint returns JSON that is parsed into OrderRecordDetailBean and written
 * into the views. Which payment row, buttons and status labels appear depends on the numeric order
 * state, the pay status, the mode id and a permission flag read from shared settings. The edit and
 * collection screens are opened for a result and trigger a reload when they report success.
 * Cancelling posts to cancelDeal after a confirmation dialog and closes the screen when the server
 * answers ok.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.EasyBean;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.MyDialog2;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetDialogClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clickable views share this activity as their listener, so onClick dispatches on the view id.
 */
public class DingdanXiangqingAty extends AutoLayoutActivity implements View.OnClickListener {
	private ListView shangpingxiangqing_lv;
	private DingdanXiangqingAdapter adapter;
	private LinearLayout back_ll;
	private TextView tittle_tv;
	private TextView xiugai_btn;
	/**
	 * Expanded state of the goods list; it starts false, so the first tap on the goods row shows
	 * the list.
	 */
	private boolean isopen = false;
	private ImageView spxq_iv;
	private OrderRecordDetailBean bean;
	/**
	 * Permission flag, set once in initInfo; it decides whether tapping the payment button opens
	 * the collection screen or only shows a toast.
	 */
	boolean	skqx;
	private RelativeLayout spxq_rl;
	private TextView danhaobianhao;
	private TextView yewuxingming;
	private TextView dingdanzhaungtai;
	private TextView kehumingcheng;
	private TextView lianxidianhua;
	private TextView kehudizhi;
	private TextView dingdanjine;
	// 订单号
	private String orderid;
	private String sion;
	private String url;
	private String buyer_id;
	private TextView add_zu_tv;
	/**
	 * Mode passed by the caller, 0 when the extra is absent; 1 shows the cancel button from the
	 * start, and 3 shows the payment row and pay-status text before and after loading.
	 */
	private int id;
	private TextView shangpingshuliang;
	private TextView zhifu_tv;
	private TextView zhifuzhuangtai_tv;
	// 支付栏
	private RelativeLayout zhifu_rl;
	private LoaddialogUtil loaddialog;
	private View beizhuz_view;
	private String myzhuangtai;

	private String wenzi;
	
	private ImageView dayin_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_dingdan_xiangqing);
		loaddialog=new LoaddialogUtil(this);
		initInfo();
		initView();
		load(orderid);
		
	}

	/**
	 * 初始化意图获得的信息
	 */
	private void initInfo() {
		orderid = getIntent().getStringExtra("orderid");
		buyer_id = getIntent().getStringExtra("buyer_id");
		id = getIntent().getIntExtra("id", 0);
		wenzi=getIntent().getStringExtra("wenzi");
		myzhuangtai=getIntent().getStringExtra("mystate");
		// The stored session id is appended as the sessionid query parameter to both the detail
		// and the cancel URLs.
		sion = getSharedPreferences("USERDATE",
				Activity.MODE_PRIVATE).getString("sessionId", "");
		url = Constant.INTERFACE + "/wap/deal.DealMgr/getDealInfo?sessionid="
				+ sion;
		// This is a substring test on the stored menu string, so the code matches anywhere inside
		// it.
		if(SharedTools.getShared("menu", getApplicationContext()).contains("104010043")){
			//有权限
			skqx=true;
		}else{
			skqx=false;
		}
		

	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		dayin_iv=(ImageView)findViewById(R.id.dayin_iv);
	    dayin_iv.setOnClickListener(this);
		beizhuz_view=findViewById(R.id.beizhu_rl);
		zhifu_rl = (RelativeLayout) findViewById(R.id.zhifu_rl);
		// With mode 3 the payment row is visible before the response arrives; the success handler
		// may hide it again later.
		if (id == 3) {
			zhifu_rl.setVisibility(View.VISIBLE);
		}
		zhifuzhuangtai_tv= (TextView) findViewById(R.id.tv_zhifuzhangtai);
		zhifu_tv = (TextView) findViewById(R.id.tv_zhifubtn);
		zhifu_tv.setOnClickListener(this);
		zhifu_tv.setOnClickListener(this);
		// 修改
		xiugai_btn = (TextView) findViewById(R.id.xiangqing_xiugai_btn);
		xiugai_btn.setOnClickListener(this);
		shangpingxiangqing_lv = (InScrollListview) findViewById(R.id.shangpingxiangqing_lv);
		spxq_iv = (ImageView) findViewById(R.id.spxq_iv);
		spxq_rl = (RelativeLayout) findViewById(R.id.spxq_rl);
		spxq_rl.setOnClickListener(this);
		back_ll = (LinearLayout) findViewById(R.id.back_ll);
		tittle_tv = (TextView) findViewById(R.id.head_title_tv);
		add_zu_tv = (TextView) findViewById(R.id.add_zu);
		tittle_tv.setText(getResources().getString(R.string.订单详情));
		back_ll.setOnClickListener(this);

		danhaobianhao = (TextView) findViewById(R.id.tv_dingdanbanhao);
		yewuxingming = (TextView) findViewById(R.id.tv_yewuxingming);
		dingdanzhaungtai = (TextView) findViewById(R.id.tv_dingdanzhangtai);
		kehumingcheng = (TextView) findViewById(R.id.tv_kehumingcheng);
		lianxidianhua = (TextView) findViewById(R.id.tv_lianxidianhua);
		kehudizhi = (TextView) findViewById(R.id.tv_kehudizhi);
		dingdanjine = (TextView) findViewById(R.id.dingdanjine);
		shangpingshuliang = (TextView) findViewById(R.id.tv_shangpinshuliang);

		// The cancel button is wired here only for mode 1; the success handler can also enable it
		// later when the order state is 1.
		if (id == 1) {
			add_zu_tv.setText(getResources().getString(R.string.取消));
			add_zu_tv.setOnClickListener(this);
		} else {
			if (id == 3) {
				zhifuzhuangtai_tv.setText(getResources().getString(R.string.待收款));
			}
			add_zu_tv.setVisibility(View.GONE);
		}

	}

	/**
	 * 发送请求，获取订单详情信息
	 */
	private void load(String orderid2) {

		// The request body carries only the order id, under the key deal_id.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deal_id", orderid2);
		post(url, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog shown here is dismissed in both onFailure and onSuccess.
				loaddialog.showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loaddialog.dismissLoadingDialog();
				ShowToast.Show(DingdanXiangqingAty.this, arg0.getMessage());
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				loaddialog.dismissLoadingDialog();
				Log.i("", arg0.result);
				Log.w("post", arg0.result);
				// The same response is also parsed as EasyBean, whose login_timeout and rpc_msg
				// fields are read when ret_status is not ok.
				EasyBean easybean = new Gson().fromJson(arg0.result,
						EasyBean.class);
				if (arg0.result != null) {
					bean = new Gson().fromJson(arg0.result,
							OrderRecordDetailBean.class);
					if (bean.getRet_status().equals("ok")) {
						// The remark row is shown only when the remark is neither null nor empty;
						// otherwise it is hidden, so a reload can also hide a remark that was
						// shown before.
						if (bean.getDeal_info().getRemark_s() != null
								&& !bean.getDeal_info().getRemark_s().equals("")) {
							((RelativeLayout)findViewById(R.id.beizhu_rl)).setVisibility(View.VISIBLE);
							beizhuz_view.setVisibility(View.VISIBLE);
							TextView bz_tv = (TextView) findViewById(R.id.tv_shangpinbeizhu);
							bz_tv.setText(bean.getDeal_info().getRemark_s());
						}else{
							((RelativeLayout)findViewById(R.id.beizhu_rl)).setVisibility(View.GONE);
							beizhuz_view.setVisibility(View.GONE);
							 TextView bz_tv = (TextView) findViewById(R.id.tv_shangpinbeizhu);
						}
						danhaobianhao.setText(bean.getDeal_info().getDeal_no());
						yewuxingming.setText(bean.getEmp_name());
						kehumingcheng.setText(bean.getDeal_info()
								.getBuyer_name());
						lianxidianhua.setText(bean.getDeal_info().getShip_mob());
						// Ampersands are stripped from the address before display.
						kehudizhi.setText(bean.getDeal_info().getShip_addrs().replace("&", ""));
						shangpingshuliang.setText(bean.getDeal_info().getAmount());
						// The fee string is divided by 100 for display; for example "1250" parses
						// to 1250.0 and is shown as 12.5 after the currency sign.
						dingdanjine.setText(getResources().getString(R.string.钱符号)
								+ Double.parseDouble(bean.getDeal_info()
										.getFinal_fee()) / 100);

						System.out.println(bean.getDeal_info().getStates()+"sdfsf");
						
						// The text set in these cases is replaced by states_cn further down. The
						// pending-review check reads it before that happens, and states not listed
						// here leave the views unchanged.
						switch (bean.getDeal_info().getStates()) {
						case -1:
							// 已取消
							dingdanzhaungtai.setText(getResources().getString(
									R.string.已取消));

							break;
						case 1:
							// 待审核
							dingdanzhaungtai.setText(getResources().getString(
									R.string.待审核));
							// Only an order in state 1 gets the edit button and the cancel button,
							// with its click handler.
							xiugai_btn.setVisibility(View.VISIBLE);
							add_zu_tv.setVisibility(View.VISIBLE);
							 add_zu_tv.setText(getResources().getString(R.string.取消));
							 add_zu_tv.setOnClickListener(DingdanXiangqingAty.this);
							break;

						case 9:

							// 待发货
							dingdanzhaungtai.setText(getResources().getString(R.string.待发货));
							// With permission, state 9 shows the whole payment row and labels its
							// button with the collection string.
							if(skqx){//有权限
								  zhifu_rl.setVisibility(View.VISIBLE);
							        zhifu_tv.setText(getResources().getString(R.string.收款));
							}else{
								zhifu_tv.setVisibility(View.VISIBLE);
							}
							
							break;

						case 10:
							// 已发货，到这里的时候，没有付款的 就改成已发货及未付款

							 if(bean.getDeal_info().getPay_status()==0){
								 //未付款
								 dingdanzhaungtai.setText(getResources().getString(R.string.待收款));
							 }else if(bean.getDeal_info().getPay_status()==99){
								 //已付款
								 dingdanzhaungtai.setText(getResources().getString(R.string.已完成));
							 }
							break;

						}
						// 支付
						if (id == 3) {
							 if(bean.getDeal_info().getPay_status()==0){
								 // 未支付
								    zhifuzhuangtai_tv.setText(getResources().getString(R.string.待支付));
								    if(skqx){//有权限
								        zhifu_tv.setVisibility(View.VISIBLE);
								    }else{
								    	zhifu_tv.setVisibility(View.VISIBLE);
								    }
								 
							 }else if(bean.getDeal_info().getPay_status()==99){
								 //已支付
								 zhifuzhuangtai_tv.setText(getResources().getString(R.string.已支付));
								 zhifu_tv.setVisibility(View.VISIBLE);
							 }
						}

						
						// 如果付款状态是待收款的话，就显示出收款操作
						
                      if (bean.getDeal_info().getPay_status_cn().equals("待收款")) {
                    	  zhifu_rl.setVisibility(View.VISIBLE);
                    	  if(skqx){//有权限
       				          zhifu_tv.setVisibility(View.VISIBLE);
       				      }else{
       				    	 zhifu_tv.setVisibility(View.VISIBLE);
       				      }
						}
                      // The hiding steps run after the showing steps above, so a cancelled order
                      // or one shown as pending review never keeps the payment row.
                      if(bean.getDeal_info().getStates()==-1){
          				zhifu_rl.setVisibility(View.GONE);
          					
          			}
                    if(dingdanzhaungtai.getText().toString().equals("待审核")){
                    	zhifu_rl.setVisibility(View.GONE);
                    }
                    // Both labels are then overwritten with the server's text values, so the
                    // switch above mainly decides visibility.
                    zhifuzhuangtai_tv.setText(bean.getDeal_info().getPay_status_cn());
                    dingdanzhaungtai.setText(bean.getDeal_info().getStates_cn());
                    
                    // This runs after the overwrite so that a shipped order whose payment is
                    // collected ends up labelled complete, with its payment row hidden.
                    if(bean.getDeal_info().getStates_cn().equals("已发货")&&bean.getDeal_info().getPay_status_cn().equals("已收款")){
                    	dingdanzhaungtai.setText(getResources().getString(R.string.已完成));
                    	zhifu_rl.setVisibility(View.GONE);
                    }

						// A new adapter is built on every load, so a reload after editing or
						// collecting refreshes the goods list.
						adapter = new DingdanXiangqingAdapter(
								DingdanXiangqingAty.this, bean.getDeal_info()
										.getGoods_list());
						shangpingxiangqing_lv.setAdapter(adapter);

					} else if (easybean.getLogin_timeout() != null
							&& easybean.getLogin_timeout().equals("true")) {

						// On session timeout an app-wide "GUANBI" broadcast is sent, the server
						// message is shown, and this screen finishes before the app's launch
						// activity is started with CLEAR_TOP.
						Intent closeIntent = new Intent("GUANBI");
						sendBroadcast(closeIntent);
						ShowToast.Show(DingdanXiangqingAty.this,
								easybean.getRpc_msg());
						Intent intent = getBaseContext()
								.getPackageManager()
								.getLaunchIntentForPackage(
										getBaseContext().getPackageName());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
						startActivity(intent);

					}
				}

			}
		});

	}

	/**
	 * 网络请求.
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public <T> void post(String url, Map<String, Object> params,
			RequestCallBack<T> callback) {
		// When offline, the callback's onFailure is called directly with the network-error message
		// and an empty string, and onStart is not called by this method.
		if (!NetCheckUtil.checkConnection(this.getApplicationContext())) {
			HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
			callback.onFailure(error, "");
		} else {
			// 创建post请求
			MyHttpClient.getInstance(this).post(url, params, callback);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Dispatch is on resultCode (3000 from edit, 4000 from collection), not requestCode. A
		// reload happens only when the isxiugai extra equals the matching success text.
		if (resultCode == 3000) {
			Bundle bundle = data.getExtras();
			String isok = bundle.getString("isxiugai");
			if (isok.equals("修改成功")) {
				load(orderid);
			}

		}else if(resultCode==4000){
			Bundle bundle = data.getExtras();
			String isok = bundle.getString("isxiugai");
			if (isok.equals("收款成功")) {
				load(orderid);
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// The edit screen gets the ids, the text value and the whole detail bean, serialized into
		// a nested bundle under "bundle"; its result comes back through onActivityResult.
		case R.id.xiangqing_xiugai_btn:
			// 修改

			Intent ixiugai = new Intent(this, DdxqXiugaiAty.class);
			ixiugai.putExtra("orderid", orderid);
			ixiugai.putExtra("id", id);
			System.out.println(buyer_id+"修改bid");
			ixiugai.putExtra("buyer_id", buyer_id);
			ixiugai.putExtra("wenzi", wenzi);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", bean);
			ixiugai.putExtra("bundle", bundle);
			startActivityForResult(ixiugai, 3000);
			break;
		case R.id.tv_zhifubtn:
			// Without permission the collection screen is not opened and only a toast appears,
			// even though the button itself may be visible.
			if(skqx){//有权限
			// 收款
			Intent ishoukuan = new Intent(this, SkqrAty.class);
			
			ishoukuan.putExtra("orderid", orderid);
			ishoukuan.putExtra("id", id);
			ishoukuan.putExtra("buyer_id", buyer_id);
			ishoukuan.putExtra("wenzi", wenzi);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("bean", bean);
			ishoukuan.putExtra("bundle", bundle1);
			startActivityForResult(ishoukuan, 4000);
			}else{
				Toast.makeText(this, getResources().getString(R.string.你暂无收款权限),Toast.LENGTH_SHORT).show();
			}
		
			
			break;
		case R.id.spxq_rl:
			// 展开或收起商品列表
			if (isopen == false) {
				spxq_iv.setImageResource(R.drawable.xiazhankai);
				shangpingxiangqing_lv.setVisibility(View.VISIBLE);
			} else {
				spxq_iv.setImageResource(R.drawable.arrow_right);
				shangpingxiangqing_lv.setVisibility(View.GONE);
			}

			// The flag is flipped after the views are updated, so the branch taken always matches
			// the state before this tap.
			isopen = !isopen;
			break;
		case R.id.back_ll:
			finish();
			break;
		case R.id.add_zu:
			// Set runs only when the user confirms in the dialog; the cancel request shows no
			// loading dialog.
			MyDialog2.ShowDialog(DingdanXiangqingAty.this, new SetDialogClick() {

				@Override
				public void Set() {
					String quxiao_url = Constant.INTERFACE
							+ "/wap/deal.DealMgr/cancelDeal?sessionid=" + sion;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("deal_id", orderid);
					post(quxiao_url, map, new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(
									DingdanXiangqingAty.this,
									getResources().getString(R.string.取消失败), Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("", String.valueOf(arg0.result));
							if (arg0.result != null) {
								try {
									JSONObject json = new JSONObject(
											arg0.result);
									// Only ret_status "ok" closes this screen after the success
									// toast. Any other status shows the failure toast, and a
									// response that is not valid JSON only prints a stack trace.
									if (json.getString("ret_status").equals(
											"ok")) {
										Toast.makeText(
												DingdanXiangqingAty.this,
												getResources().getString(R.string.取消成功), Toast.LENGTH_SHORT)
												.show();
										finish();
									} else {
										Toast.makeText(
												DingdanXiangqingAty.this,
												getResources().getString(R.string.取消失败), Toast.LENGTH_SHORT)
												.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});

				}

			});

			break;

		}
	}

}
