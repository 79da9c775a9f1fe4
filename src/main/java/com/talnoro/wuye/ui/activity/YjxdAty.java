/*
 * Lets a user build and submit an order: pick a customer, add goods from a product picker, a
 * barcode scan or an application-wide callback, then post it to the order-creation endpoint. Each
 * added good is kept twice at the same index: as a Goodslist in list, which the adapter displays,
 * and as a request map in al, which is submitted. Every add, delete or edit updates both lists
 * together with the running quantity sp_num and total sp_price, and refreshes the adapter and the
 * two summary labels. A swipe menu deletes or edits a row; edits re-run a product search and
 * replace the row in place. After a successful submit the screen is rebuilt and all order state is
 * reset.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.OrderCallBackBean;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.ui.dialog.DingdanDialog;
import com.talnoro.wuye.ui.myinterface.GoodlistClick;
import com.talnoro.wuye.ui.widget.InScrollListview2;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 一键下单
 */
public class YjxdAty extends AutoLayoutActivity implements WUYEApplication.ShuaXinListener, View.OnClickListener {

	
	private EditText bz_et;
	private ImageView gl_add, gl_saoma;

	private InScrollListview2 xiugai_lv;
    /**
     * Request maps sent as aapDealOrdersList; index i always describes the same good as list index
     * i, so any removal or replacement must touch both lists at the same position.
     */
    ArrayList<Map<String, Object>> al=new ArrayList<Map<String, Object>>();
    private String tijian_url;
    /**
     * Running order total: each line adds amount times price/100. For example, price "250" and
     * amount "3" add 7.5.
     */
    private double sp_price;
    /**
     * Running total quantity across all lines, shown in gl_num.
     */
    private int sp_num;
    private String sion;
    private LoaddialogUtil loaddialog;
    private String buyerId;
    private DingdanXiangqingAdapter adapter;
    private  List<Goodslist> list;
    private String s2;
    private WUYEApplication app;
    private ScrollView slv;
    private RelativeLayout gl_ddbh_rl,gl_spxq_rl;
    private Bundle app_bundle;
    private TextView gl_number,gl_price,gl_num;
    private LinearLayout gl_add_ll;
    private TextView yjxd_xzkh_tv;
    /**
     * Set to true when a customer is chosen through the customer screen result; together with a
     * non-empty list it makes back navigation show MyDialog instead of finishing.
     */
    private boolean Tishi=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_yjxd);
		app_bundle=savedInstanceState;
		Tishi=false;
		// initView must run before linitSwipLv, because the swipe setup uses xiugai_lv, which
		// initView assigns.
		initInfo();
		initTitle();
		initView();
		linitSwipLv();

	}

    private void initInfo() {
    	loaddialog=new LoaddialogUtil(this);
    	app=(WUYEApplication) getApplication();
        app.addListener(this);
        SharedPreferences preferences = getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
        // Session id saved in the USERDATE preferences; if it is missing, an empty string is
        // appended to both URLs.
        sion=preferences.getString("sessionId","");
        s2= Constant.INTERFACE+"/wap/goods.SearchGoods/queryGoods?sessionid="+sion;
        tijian_url=Constant.INTERFACE+"/wap/deal.DealMgr/createDeal?sessionid="+sion;
    }
	private void initView() {
		slv=(ScrollView) findViewById(R.id.slv);
		bz_et=(EditText) findViewById(R.id.bz_et);
		yjxd_xzkh_tv=(TextView) findViewById(R.id.yjxd_xzkh_tv);
		xiugai_lv=(InScrollListview2) findViewById(R.id.xiugai_lv);
		list=new ArrayList<Goodslist>();
		gl_ddbh_rl=(RelativeLayout) findViewById(R.id.gl_ddbh_rl);
		gl_spxq_rl=(RelativeLayout) findViewById(R.id.gl_spxq_rl);
		gl_spxq_rl.setOnClickListener(this);
		gl_add_ll=(LinearLayout) findViewById(R.id.gl_add_ll);
		gl_add=(ImageView) findViewById(R.id.gl_add);
		gl_add.setOnClickListener(this);
		gl_saoma=(ImageView) findViewById(R.id.gl_saoma);
		gl_saoma.setOnClickListener(this);
		gl_number=(TextView) findViewById(R.id.gl_number);
		gl_price=(TextView) findViewById(R.id.gl_price);
		gl_num=(TextView) findViewById(R.id.gl_num);
		
		// While a finger is moving, the outer ScrollView is told not to intercept, so the embedded
		// list can scroll and swipe its rows; any other action lets the ScrollView intercept
		// again.
		xiugai_lv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction()==MotionEvent.ACTION_MOVE){
    				slv.requestDisallowInterceptTouchEvent(true);
    			}else{
    				slv.requestDisallowInterceptTouchEvent(false);
    			}
				// Returning false leaves the event to the list's own handling, including the swipe
				// menu.
				return false;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Asks through MyDialog before leaving once a customer is chosen or any goods are listed;
		// an empty order simply closes.
		if(Tishi||list.size()!=0){
			MyDialog.ShowDialog(this);
		}else{
			finish();
		}
	};
	private void initTitle() {
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
		TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
		TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
		add_zu_tv.setOnClickListener(this);
		add_zu_tv.setText(getString(R.string.提交));
		tittle_tv.setText(getString(R.string.一键下单));
		back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(Tishi||list.size()!=0){
					MyDialog.ShowDialog(YjxdAty.this);
				}else{
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_zu:
			// Submits the order; the title-bar text view doubles as the submit button.
			TiJiao();

			break;
		case R.id.gl_add:
			Intent iadd=new Intent(this, ProductActivity.class);
			iadd.putExtra("id", "");
			iadd.putExtra("dingtui", "选货21");
			// The request codes 2000, 1000 and 3000 are not checked on return; onActivityResult
			// dispatches on the result code, so each opened screen must finish with the matching
			// result code.
			startActivityForResult(iadd, 2000);

			break;
		case R.id.gl_saoma:
			Intent ixiugai=new Intent(this, MipcaActivityCapture.class);
	        ixiugai.putExtra("nali", "修改订单");
			startActivityForResult(ixiugai, 1000);
			
			break;
		case R.id.gl_spxq_rl:
			Intent i_kehu=new Intent(this,Khlbaty.class);
			i_kehu.putExtra("what", "一键下单");
			startActivityForResult(i_kehu,3000);

			break;
	


		default:
			break;
		}
	}

	private void TiJiao() {
		
		// A customer is required first; buyerId is null before any selection and "" after a
		// successful submit.
		if(buyerId==null||buyerId.equals("")){
			ShowToast.Show(this, getResources().getString(R.string.请选择客户));
			return;
		}
		if(al.size()==0){
			
			ShowToast.Show(this, getResources().getString(R.string.请添加订单));
			
			return;
			
		}
		// Order header; the numeric ids and single-space remark and ship-time values are fixed and
		// are not taken from the UI.
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("buyerId", buyerId);
		map1.put("csgWayId", 0);
		map1.put("payTypeId", 0);
		map1.put("flatId", 1);
		map1.put("remarkB", " ");	
		if(bz_et.getText().toString()==null){
			map1.put("remarkS", "");
		}else{
			map1.put("remarkS", bz_et.getText().toString());	
		}
		map1.put("amountUnit", 0);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("shipTime", " ");
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("aapDealsBean", map1);
		map.put("aapDealsExtBean", map2);
		// al is sent as the list itself, so its maps must already hold every good's skuId, price,
		// oPrice, amount, dimType and remark.
		map.put("aapDealOrdersList", al);
		Xpost.post(this, tijian_url, map, new SetSuccesClick() {

			@Override
			public void Set(String result) {
				if (result!=null) {
					Gson gson=new Gson();
					OrderCallBackBean bean=gson.fromJson(result, OrderCallBackBean.class);
					// Only a ret_status of "ok" counts as success; any other status shows the
					// server's rpc_msg and leaves the order as it is.
					if (bean.getRet_status().equals("ok")) {
						// Re-running onCreate's steps (not the super call, which may run only
						// once) rebuilds the views, resets Tishi and replaces list with a new
						// empty one, so al is cleared next to keep the two lists aligned.
						setContentView(R.layout.aty_yjxd);
						Tishi=false;
						initInfo();
						initTitle();
						initView();
						linitSwipLv();
						// Empties al; list was already replaced with a new empty list by initView
						// above.
						al.removeAll(al);
						sp_num=0;
						sp_price=0;
						// Clearing the buyer means the next submit is refused until a customer is
						// chosen again.
						buyerId="";
						yjxd_xzkh_tv.setText(getResources().getString(R.string.选择客户));
						Toast.makeText(YjxdAty.this, getResources().getString(R.string.下单成功), Toast.LENGTH_SHORT).show();
						// Notifies EventBus subscribers that a new order exists, using the same
						// StrEvent text they match on.
						EventBus.getDefault().post(new StrEvent("业务版订单查询"));
						
					}else{
						Toast.makeText(YjxdAty.this, bean.getRpc_msg(), Toast.LENGTH_SHORT).show();
					}
					
				}
				
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((WUYEApplication) getApplication()).removeListener(this);
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode: 2000 returns picked goods, 1000 a scanned label, 3000 a chosen
		// customer. Each branch reads data's extras, so data is expected to be non-null for these
		// codes.
		if (resultCode==2000) {
			Bundle b=data.getExtras();	
			// Goods arrive as Serializable extras under keys "0", "1", … up to num minus one; num
			// 0 adds nothing but still shows gl_add_ll.
			int num_xh=b.getInt("num");
			for(int i=0;i<num_xh;i++){
				Goodslist gl=(Goodslist) b.getSerializable(""+i);
				list.add(gl);
				sp_num=sp_num+Integer.parseInt(gl.getAmount());
				 double jiage =Double.parseDouble(gl.getPrice())/100;
				 int num=Integer.parseInt(gl.getAmount());
				 sp_price=sp_price+num*jiage;
				// Labels are refreshed on every iteration; after the loop they show the final
				// totals.
				gl_price.setText("$"+sp_price);
				gl_num.setText(""+sp_num);
				Map<String, Object> hm=new HashMap<String, Object>();
				hm.put("skuId", gl.getSku_id());
				hm.put("price", gl.getPrice());
				hm.put("oPrice", gl.getO_price());
				hm.put("amount", gl.getAmount());
				hm.put("dimType", gl.getDim_type());	
				hm.put("remark", gl.getRemark());
				al.add(hm);	
			}			
			// The adapter is recreated rather than notified, which redraws the whole list from the
			// current list contents.
			adapter=new DingdanXiangqingAdapter(this,list);
			xiugai_lv.setAdapter(adapter);
			gl_add_ll.setVisibility(View.VISIBLE);
			
			
		}else if (resultCode==1000) {
			   String number=data.getExtras().getString("assetLabelNo");
		       // The scanned label is used as the search key; a match opens DingdanDialog, and
		       // confirming it adds the good.
		       onLoadShangPinSousuo(number);

		}else if(resultCode==3000){
			Bundle b=data.getExtras();
			buyerId=b.getString("buyerId");
			// cust_name is only shown; buyerId is what gets submitted.
			yjxd_xzkh_tv.setText(b.getString("cust_name"));
			Tishi=true;
		}
	}
	
	private void linitSwipLv() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
        		SwipeMenuItem openItem = new SwipeMenuItem(YjxdAty.this);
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

                // create "edit" item
                SwipeMenuItem openItem1 = new SwipeMenuItem(YjxdAty.this);
                // set item background
                openItem1.setBackground(new ColorDrawable(0xFF9B9B9B));
                // set item width
                openItem1.setWidth(dp2px(90));
                // set item title
                openItem1.setTitle(getResources().getString(R.string.修改));
                // set item title fontsize
                openItem1.setTitleSize(15);
                // set item title font color
                openItem1.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem1);
            }
        };
        // Row swipe menu with two items: index 0 deletes and index 1 edits, matching the switch in
        // the click listener below.
        xiugai_lv.setMenuCreator(creator);
		xiugai_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
                
                case 0:	
                	// Delete undoes this row's share of the totals before removing it. For
                	// example, amount 2 at price "150" takes 2 from sp_num and 3.0 from sp_price.
                	sp_num=sp_num-Integer.parseInt(list.get(position).getAmount());
    				gl_num.setText(""+sp_num);
    				 double jiage =Double.parseDouble(list.get(position).getPrice())/100;
    				 int num=Integer.parseInt(list.get(position).getAmount());
    				 sp_price=sp_price-num*jiage;
    				 gl_price.setText(getResources().getString(R.string.钱符号)+sp_price);
    				 list.remove(position);
    				 // Removes the same index from al so submitted maps stay aligned with the
    				 // displayed rows.
    				 al.remove(position);
    				adapter=new DingdanXiangqingAdapter(YjxdAty.this, list);
				    xiugai_lv.setAdapter(adapter);
                    break;
                case 1:               
                	// Edit searches by barcode, falling back to the goods name when the barcode is
                	// null or contains only spaces.
                	if (list.get(position).getBarcode()==null||list.get(position).getBarcode().replace(" ", "").equals("")) {
    					
    					onLoadShangPinSousuo2(list.get(position).getGoods_name(),position);
    				}else{
    					onLoadShangPinSousuo2(list.get(position).getBarcode(),position);
    				}
                   
                    break;
				}
				
				// Returning false closes the swipe menu after the click.
				return false;
			}
		});
	}
	/**
	 * dp转成 px
	 * 
	 * @param dipValue
	 * @return
	 */
	public int dp2px(float dipValue) {
		// Rounds half up to whole pixels. For example, 90 dp at density 2.0 gives 180.5, which
		// becomes 180, and at density 1.5 gives 135.5, which becomes 135.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	
	@Override
	public void callback(Bundle b) {
		// Application-wide callback, registered in initInfo and removed in onDestroy. Bundles
		// named "一键下单" carry a customer, and those named "一键下单2" carry goods in the same
		// num/"0".."n-1" layout that onActivityResult uses. Unlike result code 3000, a customer
		// set here does not set Tishi.
		if (b.getString("name").equals("一键下单")) {
			buyerId=b.getString("buyerId");
			yjxd_xzkh_tv.setText(b.getString("cust_name"));
		}
		if (b.getString("name").equals("一键下单2")) {
			int num_xh=b.getInt("num");
			for(int i=0;i<num_xh;i++){
				Goodslist gl=(Goodslist) b.getSerializable(""+i);
				list.add(gl);
				sp_num=sp_num+Integer.parseInt(gl.getAmount());
				 double jiage =Double.parseDouble(gl.getPrice())/100;
				 int num=Integer.parseInt(gl.getAmount());
				 sp_price=sp_price+num*jiage;
				gl_price.setText(getResources().getString(R.string.钱符号)+sp_price);
				gl_num.setText(""+sp_num);
				Map<String, Object> hm=new HashMap<String, Object>();
				hm.put("skuId", gl.getSku_id());
				hm.put("price", gl.getPrice());
				hm.put("oPrice", gl.getO_price());
				hm.put("amount", gl.getAmount());
				hm.put("dimType", gl.getDim_type());	
				hm.put("remark", gl.getRemark());
				al.add(hm);	
			}			
			adapter=new DingdanXiangqingAdapter(this,list);
			xiugai_lv.setAdapter(adapter);
			gl_add_ll.setVisibility(View.VISIBLE);
			
		}
	}
	/**
	 * 搜索商品
	 * 
	 * @param catid
	 */
	private void onLoadShangPinSousuo(String catid) {
		// Although limit asks for up to five matches, only the first result is offered to the
		// user.
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("buyer_id", 0);
		map.put("search_key", catid);
		map.put("start", 0);
		map.put("limit", 5);
		post(s2, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				loaddialog.showLoadingDialog();


			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loaddialog.dismissLoadingDialog();

				Toast.makeText(YjxdAty.this, getResources().getString(R.string.请求失败), Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				loaddialog.dismissLoadingDialog();		
				Log.i("sousuo", String.valueOf(arg0.result));
				System.out.println(arg0.result);
				if (arg0.result!=null) {
					Gson gson=new Gson();
					ShangPinListBean tp=gson.fromJson(arg0.result, ShangPinListBean.class);
					// An empty result list shows a "not found" toast; a null response body shows
					// nothing.
					if (tp.getResultlist().size()!=0) {
						ResultListBean item=tp.getResultlist().get(0);
						// The dialog yields a Goodslist built from the search hit; nothing is
						// added to the order unless the dialog calls Set.
						DingdanDialog.Show(item,YjxdAty.this, new GoodlistClick() {
							
							@Override
							public void Set(Goodslist gl) {
								sp_num=sp_num+Integer.parseInt(gl.getAmount());
								gl_num.setText(""+sp_num);
								double jiage =Double.parseDouble(gl.getPrice())/100;
								 int num=Integer.parseInt(gl.getAmount());
								 sp_price=sp_price+num*jiage;
								gl_price.setText("$"+sp_price);
								list.add(gl);
								adapter=new DingdanXiangqingAdapter(getApplicationContext(), list);
								xiugai_lv.setAdapter(adapter);
								gl_add_ll.setVisibility(View.VISIBLE);
								Map<String, Object> hm=new HashMap<String, Object>();
								hm.put("skuId", gl.getSku_id());
								hm.put("price", gl.getPrice());
								hm.put("oPrice", gl.getO_price());
								hm.put("amount", gl.getAmount());
								hm.put("dimType", gl.getDim_type());	
								hm.put("remark", gl.getRemark());
								al.add(hm);	
							}
						});


					}else{
						ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有该商品));

					}
				}	

			}
		});
	}
	/**
	 * 搜索商品
	 * 
	 * @param catid
	 */
	private void onLoadShangPinSousuo2(String catid,int position) {
		// Same search as onLoadShangPinSousuo, but the chosen good replaces the row at position
		// rather than being appended.
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("buyer_id", 0);
		map.put("search_key", catid);
		map.put("start", 0);
		map.put("limit", 5);
		post(s2, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				loaddialog.showLoadingDialog();

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loaddialog.dismissLoadingDialog();

				Toast.makeText(YjxdAty.this, getResources().getString(R.string.请求失败), Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				loaddialog.dismissLoadingDialog();		
				Log.i("sousuo", String.valueOf(arg0.result));
				System.out.println(arg0.result);
				if (arg0.result!=null) {
					Gson gson=new Gson();
					ShangPinListBean tp=gson.fromJson(arg0.result, ShangPinListBean.class);
					if (tp.getResultlist().size()!=0) {
						ResultListBean item=tp.getResultlist().get(0);
						// Show2 also receives the current row, and position is the index captured
						// when the edit item was tapped.
						DingdanDialog.Show2(item,list.get(position),YjxdAty.this, new GoodlistClick() {
							
							@Override
							public void Set(Goodslist gl) {
								// Replacement first subtracts the old row's quantity and value,
								// then adds the new good's. For example, old 2 × "100" and new 3 ×
								// "100" move sp_num by +1 and sp_price by +1.0.
								sp_num=sp_num-Integer.parseInt(list.get(position).getAmount());
								gl_num.setText(""+sp_num);
								 double jiage =Double.parseDouble(list.get(position).getPrice())/100;
								 int num=Integer.parseInt(list.get(position).getAmount());
								 sp_price=sp_price-num*jiage;
								 gl_price.setText("$"+sp_price);
								 list.remove(position);
								sp_num=sp_num+Integer.parseInt(gl.getAmount());
								gl_num.setText(""+sp_num);
								 double jiage2 =Double.parseDouble(gl.getPrice())/100;
								 int num2=Integer.parseInt(gl.getAmount());
								 sp_price=sp_price+num2*jiage2;
								gl_price.setText("$"+sp_price);
								// Inserting at the same index keeps the row's place in the list.
								list.add(position, gl);
								adapter=new DingdanXiangqingAdapter(getApplicationContext(), list);
							    xiugai_lv.setAdapter(adapter);
								gl_add_ll.setVisibility(View.VISIBLE);
								Map<String, Object> hm=new HashMap<String, Object>();
								hm.put("skuId", gl.getSku_id());
								hm.put("price", gl.getPrice());
								hm.put("oPrice", gl.getO_price());
								hm.put("amount", gl.getAmount());
								hm.put("dimType", gl.getDim_type());	
								hm.put("remark", gl.getRemark());
								// Replaces al's entry at the same position so it matches the
								// updated list row.
								al.remove(position);
								al.add(position,hm);	
							}
						});

					}else{
						ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有该商品));

					}
				}	

			}
		});
	}
	   public <T> void post(String url, Map<String, Object> params,
				RequestCallBack<T> callback) {
			// 判断是否连接网络 无网络直接回调失败
			if (!NetCheckUtil.checkConnection(getApplicationContext())) {
				HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
				callback.onFailure(error, "");
				return;
			}
			// The callback's onStart, onSuccess and onFailure are then driven by MyHttpClient.
			MyHttpClient.getInstance(this).post(url, params, callback);

		}
	
}
