/*
 * Shows a paged product list fetched by POST, together with a horizontal category strip, a
 * vertical category list and a brand-filter entry. onCreateView builds three endpoint URLs from
 * the stored session id, binds the adapters in initView, and then starts the top-level category
 * load and the first product page. A broadcast receiver registered in onAttach and removed in
 * onDetach lets other screens change the search text, filters, category and the selected or
 * returned item sets. Each of these either reloads or updates the product adapter. The
 * pull-to-refresh header and footer reset or advance indexPage and state, and loadSeq lets
 * responses from superseded refreshes be dropped.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdevia.db.DbHelper;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.BrandlistBean;
import com.talnoro.wuye.bean.FenLeiListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.activity.DingGouQingDanAcitivity;
import com.talnoro.wuye.ui.activity.PinPaiShaiXuanActivity;
import com.talnoro.wuye.ui.adapter.ErJiFenLeiAdapter;
import com.talnoro.wuye.ui.adapter.FenLeiTwoAdapter;
import com.talnoro.wuye.ui.adapter.ShangPinAdapter;
import com.talnoro.wuye.ui.widget.HorizontalListView;
import com.talnoro.wuye.util.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FenLeiFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener{
	
	
	HorizontalListView gv_dalei;
	TextView gv_pinpaishaixuan;
	ListView lv_ding;
	ListView lv_erjifenlei;
	private List<Goodslist> goodslist;
	TextView  tv_look ;
	TextView  tv_sum, tv_price;
	PullToRefreshView mPullToRefreshView;
	FenLeiTwoAdapter  adapter2;
	List<BrandlistBean> list;
	RelativeLayout rl_dinghuoxianshi, rl_tuihuoxianshi;
	View v_1;
	ShangPinAdapter adapter3;
	ErJiFenLeiAdapter  adapter4;
	Gson gson=new Gson();
	/**
	 * Holds STATE_REFRESH or STATE_MORE; the product loads read it to choose between replacing the
	 * adapter items (setItems) and appending to them (addItems).
	 */
	protected int state;
	/**
	 * Incremented only when a refresh request is sent; each callback captures the value at send
	 * time and ignores its response if the value has moved. Example: refresh A is sent with 1 and
	 * refresh B with 2, so A's late reply sees 1 != 2 and is discarded. A STATE_MORE request
	 * reuses the current value, so it is dropped only if a refresh starts after it.
	 */
	private int loadSeq = 0;
	protected int STATE_REFRESH = 1;
	protected int STATE_MORE = 2;
	/**
	 * al holds keyid values read from GWPD_TASKINFO for the current id and is fed to
	 * adapter3.setXuan. al2 collects baojiaid values from broadcasts and is fed to setTui; adding
	 * the same value twice stores it twice, and a removal drops one occurrence.
	 */
	ArrayList<String> al=new ArrayList<String>();
	ArrayList<String> al2=new ArrayList<String>();
	
	private WUYEApplication application;
	/**
	 * Offset sent as "start"; it returns to 0 on refresh and grows by 10 for the category list or
	 * by 5 for search, matching each request's limit.
	 */
	private int indexPage;
	private int num;
	private int sum;
	private String searchText;
	private boolean isSelect=false;
	private boolean isXiaoliang=false;
	private String isSousuo="";
	private boolean shifoupandian=false;
	private boolean isguanli=false;
	/**
	 * Read from SharedPreferences file "SFXSTP", key "shiorfou", defaulting to 0, and passed to
	 * adapter3.setXstp after every product load.
	 */
	int i;



	private BulletinBroadcastReceiver receiver;
	/**
	 * strfl and strf3 keep the last category passed in by broadcast; both pull-to-refresh handlers
	 * pick between them when they reload.
	 */
	String  s,  str,  s1,  sion,  s2,  strfl, str4,  baojiaid,  strf3,  strf2;
	String sousuostr;
	Context context;
	String id,dingtui;
	private boolean isXinping;
	private boolean isYouhuo;
	private String banben="";


	/**
	 * Leaves context null; onAttach then sets it to the host activity.
	 */
	public FenLeiFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public FenLeiFragment(Context context,String id, String dingtui) {
		super();
		this.context=context;
		this.id=id;
		this.dingtui=dingtui;
	}

	/**
	 * The three flags seed the first product request's stock filter and sort order before any
	 * broadcast changes them.
	 */
	@SuppressLint("ValidFragment")
	public FenLeiFragment(Context context,String id, String dingtui,boolean isXinping,boolean isYouhuo, boolean isSelect) {
		super();
		this.context=context;
		this.id=id;
		this.dingtui=dingtui;
		this.isXinping=isXinping;
		this.isYouhuo=isYouhuo;
		this.isSelect=isSelect;
	}


		public boolean isguanli() {
		return isguanli;
	}
	/**
	 * Read only in onCreateView to choose the product endpoint, so it must be set before the view
	 * is created.
	 */
	public void setIsguanli(boolean isguanli) {
		this.isguanli = isguanli;
	}
	public boolean isShifoupandian() {
		return shifoupandian;
	}
	/**
	 * Copied into adapter3 only in initView, so a call after the view exists does not reach the
	 * adapter.
	 */
	public void setShifoupandian(boolean shifoupandian) {
		this.shifoupandian = shifoupandian;
	}
	public String getBanben() {
		return banben;
	}

	public void setBanben(String banben) {
		this.banben = banben;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fenleifragment_layout, null);
		// Session id from the "USERDATE" preferences, or an empty string if none is stored; it is
		// appended to all three URLs.
		sion = context.getSharedPreferences("USERDATE",Context.MODE_PRIVATE).getString("sessionId", "");
		s = Constant.INTERFACE +"/wap/goods.SearchGoods/listBrand?sessionid=" + sion;
		s1= Constant.INTERFACE +"/wap/goods.SearchGoods/listGcat?sessionid=" + sion;

            // Selects the management query endpoint instead of the normal search endpoint for
            // every product load in this fragment.
            if (isguanli) {
                s2 = Constant.INTERFACE + "/wap_mgr/goods.GoodsMgr/queryGoods?sessionid=" +sion;
            } else {
                s2 = Constant.INTERFACE +"/wap/goods.SearchGoods/queryGoods?sessionid=" + sion;
            }
		SharedPreferences sps = context.getSharedPreferences("SFXSTP",
				Context.MODE_PRIVATE);
		i=sps.getInt("shiorfou", 0);
		// initView must run before the loads, because their callbacks write into the adapters it
		// creates.
		initView(view);
		onLoadErJiFenLei();
		onLoadShangPin(null);
		return view;
	}


/**
 * Declared as an inner class, so field names such as strfl and searchText refer to this fragment's
 * fields unless a local shadows them.
 */
class  BulletinBroadcastReceiver extends BroadcastReceiver{
	       public BulletinBroadcastReceiver() {
	    }

		 @Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
			 if(action.equals("xpsx")){
				 Bundle bundle=intent.getExtras();
				 // Copies the filter flags and search text from the extras, clears the category
				 // list highlight with -1, and reloads with no category.
				 searchText=bundle.getString("str");
				 isXinping=bundle.getBoolean("isXinping");
				 isYouhuo=bundle.getBoolean("isYouhuo");
				 isSelect=bundle.getBoolean("isSelect");
				 isXiaoliang=bundle.getBoolean("isXiaoliang");
				 adapter4.setI(-1);
				 adapter4.notifyDataSetChanged();
				 onLoadShangPin(null);
			 }

            if (action.equals("SPSS")) {
            	// The stored marker is compared with a fixed literal in onFooterRefresh to decide
            	// whether the next page uses search paging.
            	isSousuo=intent.getStringExtra("sousuo");
              sousuostr = intent.getStringExtra("shangpinname");
				state=STATE_REFRESH;
				indexPage=0;
				onLoadShangPinSousuo(sousuostr);

			}
             if (action.equals("HAODONGXIDTH")) {
                 // This local variable shadows the field, so the category the refresh handlers use
                 // stays unchanged after this action.
                 String  strfl = intent.getStringExtra("assetLabelNo");
                 state=STATE_REFRESH;
                 indexPage=0;
                 onLoadShangPinSousuo(strfl);
            }
			if (action.equals("ITYPESUBACTIONTWO")){
				state=STATE_REFRESH;
				strfl=intent.getStringExtra("iTypeSub");
				indexPage=0;
                onLoadShangPin(strfl);
			}

			// Loads products for the chosen category, then loads its child categories with every
			// comma removed from the id (for example "5," becomes "5"). Setting strfl to "" makes
			// the refresh handlers fall back to strf3.
			if (action.equals("EJFENLEI")) {
				state=STATE_REFRESH;
				 strf3 = intent.getStringExtra("iTypeSub");
                 indexPage=0;
				onLoadShangPin(strf3);
                onLoadFenLei(strf3.replace(",", ""));
                strfl="";
			}
			if (action.equals("DINGNUM")) {
                // getDate appends to al, so clearing it first keeps keys from being listed twice.
                al.clear();
                getDate();
			}

			if (action.equals("TUIZONGJIA")) {
				baojiaid = intent.getStringExtra("baojiaid");
				al2.add(baojiaid);
				adapter3.setTui(al2);
				adapter3.notifyDataSetChanged();

			}
			if (action.equals("SHANCHU")) {
				 // Deletes the local row before re-reading, so the rebuilt selection no longer
				 // contains that key.
				 String goodsid = intent.getStringExtra("goodsid");
                deleteGoods(goodsid);
                al.clear();
                 getDate();
			}
			if (action.equals("TUIUOSHANCHU")) {
				 String skuid = intent.getStringExtra("baojiaidtui");
				al2.remove(skuid);
			 adapter3.setTui(al2);
				adapter3.notifyDataSetChanged();
			}
			if (action.equals("XIADANCHENGGONG")) {
				//清空
				al.clear();
                getDate();
			}
			if (action.equals("XIATUIDANCHENGGONG")) {
				al2.clear();
                adapter3.setTui(al2);
                adapter3.notifyDataSetChanged();
			}

		}

	}


	/**
	 * Falls back to the activity for context when the no-argument constructor was used. It then
	 * registers the receiver on the activity for every action handled in onReceive. From Android
	 * 13 (TIRAMISU) a runtime registration needs an export flag; RECEIVER_NOT_EXPORTED keeps other
	 * apps' broadcasts out.
	 */
	@Override
	public void onAttach(Activity activity) {
		if (context == null) context = activity;

		 receiver = new BulletinBroadcastReceiver();
		 IntentFilter filter = new IntentFilter();
		 filter.addAction("SPSS");
		filter.addAction("xpsx");
		 filter.addAction("ITYPESUBACTIONTWO");
		filter.addAction("EJFENLEI");
		filter.addAction("HAODONGXIDTH");
		 filter.addAction("DINGNUM");
		 filter.addAction("SHANCHU");
		 filter.addAction("XIADANCHENGGONG");
		 filter.addAction("TUIZONGJIA");
		 filter.addAction("XIATUIDANCHENGGONG");
		 filter.addAction("TUIUOSHANCHU");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
		super.onAttach(activity);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		// Must unregister on the same activity the receiver was registered on in onAttach.
		getActivity().unregisterReceiver(receiver);
		super.onDetach();
	}

	/**
	 * Removes every GWPD_TASKINFO row whose keyid matches, passing the value as a bound argument.
	 */
	private void deleteGoods(String id) {
		String where = "keyid=?";
		DbHelper.getInstance().delete("GWPD_TASKINFO", where, new String[] { id });

	}

	/**
	 * Reads keyid from every GWPD_TASKINFO row whose id column equals this fragment's id, appends
	 * each to al, and pushes al to adapter3. It adds to al without clearing it, so each caller
	 * clears al first.
	 */
	private void getDate() {
		String where = "id="+ " '" + id + "'";
		String[] select = new String[] { "keyid" };
		Cursor cursor = null;
		cursor = DbHelper.getInstance().getEntry("GWPD_TASKINFO", select, where,
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			String keyid = cursor.getString(cursor.getColumnIndex("keyid"));


			al.add(keyid);
		}
		cursor.close();
         adapter3.setXuan(al);
        adapter3.notifyDataSetChanged();

	}




	/**
	 * Creates the empty lists and adapters and attaches this fragment as the pull and click
	 * listener; it starts paging at offset 0 in refresh mode.
	 */
	private void initView(View view) {
		goodslist = new ArrayList<Goodslist>();
		list=new ArrayList<BrandlistBean>();
		lv_erjifenlei=(ListView) view.findViewById(R.id.lv_erjifenlei);
		gv_dalei=(HorizontalListView) view.findViewById(R.id.gv_dalei);
		lv_ding=(ListView) view.findViewById(R.id.lv_ding);
		tv_look=(TextView) view.findViewById(R.id.tv_look);
		tv_sum=(TextView) view.findViewById(R.id.tv_sum);
		tv_price=(TextView) view.findViewById(R.id.tv_price);
		mPullToRefreshView=(PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		gv_pinpaishaixuan=(TextView) view.findViewById(R.id.gv_pinpaishaixuan);
		rl_tuihuoxianshi=(RelativeLayout) view.findViewById(R.id.rl_tuihuoxianshi);
		rl_dinghuoxianshi=(RelativeLayout) view.findViewById(R.id.rl_dinghuoxianshi);
		v_1=view.findViewById(R.id.v_1);
		adapter2=new FenLeiTwoAdapter(context);
		adapter3=new ShangPinAdapter(context);
		adapter3.setShifoupandian(shifoupandian);
		adapter4=new ErJiFenLeiAdapter(context);
		lv_erjifenlei.setAdapter(adapter4);
		gv_dalei.setAdapter(adapter2);
		lv_ding.setAdapter(adapter3);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		indexPage = 0;
		state = STATE_REFRESH;
		tv_look.setOnClickListener(this);
		gv_pinpaishaixuan.setOnClickListener(this);
	}

	/**
	 * Requests the children of the given category id; the horizontal strip is shown only when at
	 * least one child comes back and is hidden otherwise.
	 */
	private void onLoadFenLei(String id) {


		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pid", id);

		post(s1, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				Toast.makeText(context,
						msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissLoadingDialog();
				Log.i("", response.result);
				if (response.result != null) {
					FenLeiListBean tp = gson.fromJson(response.result,
							FenLeiListBean.class);
					if (tp.getGcatlist() != null && tp.getGcatlist().size() != 0) {
						gv_dalei.setVisibility(View.VISIBLE);
						adapter2.setItems(tp.getGcatlist());
					} else {
						gv_dalei.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Requests the top-level categories with pid 0; a null list leaves the adapter's current items
	 * in place.
	 */
	private void onLoadErJiFenLei() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pid", 0);
		post(s1, map, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				Toast.makeText(context,
						msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissLoadingDialog();
				Log.i("", response.result);
				if (response.result != null) {
					Type listType = new TypeToken<FenLeiListBean>() {}.getType();
					 FenLeiListBean tp = gson.fromJson(response.result, listType);
					if (tp.getGcatlist() != null) {
						adapter4.setItems(tp.getGcatlist());
					}
				}
			}
		});
	}

	private void onLoadShangPin(String catid) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Sorting is sent only when a sort flag is set, and isXinping takes precedence. Example:
		// isXinping false, isXiaoliang true and isSelect true sends "qt_left desc"; with both
		// flags false nothing is sent.
		if (!isXinping&&!isXiaoliang) {
			isSelect=false;
		}
		 if (isSelect) {
			String s;
			String xl="qt_left desc";
			String xp="sku_id desc";
			if (isXinping) {
				s=xp;
			}else {
				s=xl;
			}
			map.put("ordersort", s);
		}
		 // Sends 1 when only in-stock items are wanted and 0 otherwise.
		 if (isYouhuo) {
			map.put("left_qtt_s", 1);
		}else {
			map.put("left_qtt_s", 0);
		}
		if (searchText!=null&&!searchText.equals("")) {
			map.put("search_key", searchText);
		}
		map.put("buyer_id", id);
		// catid may be null for the unfiltered list; it is still put into the map.
		map.put("catid", catid);
		map.put("start", indexPage);
		map.put("limit", 10);
		// Captured now because state can change before the response arrives, and the response must
		// be applied the way it was requested.
		final int reqState = state;
		if (state == STATE_REFRESH) {
			loadSeq++;
		}
		final int seq = loadSeq;
		post(s2,
				map, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLoadingDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoadingDialog();
						Toast.makeText(context,
                                context.getString(R.string.请求失败), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						dismissLoadingDialog();
						// The dialog is dismissed before this check so a discarded reply still
						// closes it.
						if (seq != loadSeq) {
							return;
						}
						Log.i("", response.result);
						Log.w("post", response.result);
						if (response.result != null) {
							ShangPinListBean tp = gson.fromJson(response.result,
									ShangPinListBean.class);
                            if (tp.getResultlist()!=null) {
                            	// Passes the buyer id and the fixed mode string to adapter3 before
                            	// the items are set or appended.
                            	adapter3.setid(id,dingtui);
                                if (reqState==STATE_REFRESH) {
                                    adapter3.setItems(tp.getResultlist());
                                    adapter3.setXstp(i);
                                }
                                if (reqState==STATE_MORE) {
                                    adapter3.addItems(tp.getResultlist());
                                    adapter3.setXstp(i);
                                }
							}


						}
					}
				});
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1000 ms before loading. The footer indicator is completed right after the request
		// is sent, not when the response arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("上拉加载");
				if (isSousuo.equals("搜索")) {
					indexPage=indexPage+5;
					state=STATE_MORE;
					 onLoadShangPinSousuo(sousuostr);
				}else {
					indexPage=indexPage+10;
					state=STATE_MORE;
					// With both categories null it loads the full list. If strfl has text it is
					// used; otherwise strf3 is used.
					if (null==strfl&&null==strf3) {
                        onLoadShangPin(null);
                    }else if (strfl.length()>0) {
                        onLoadShangPin(strfl);
                    }else {
                        onLoadShangPin(strf3);
                    }
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clears the search marker, so later footer pulls page the category list again instead of
		// the search results.
		mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("下拉更新");
                isSousuo="";
                indexPage = 0;
                state = STATE_REFRESH;
                if (null==strfl&&null==strf3) {
                    onLoadShangPin(null);
                }else if (strfl.length()>0) {
                    onLoadShangPin(strfl);
                }else {
                    onLoadShangPin(strf3);
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_look:
			// For this mode string, the list is handed over through the application as a Bundle
			// with a count under "num" and items under index keys. For example, two items go under
			// "0" and "1" with num 2. The host activity is then closed.
			if (dingtui.equals("选货21")) {
				Bundle bundle =new Bundle();

				bundle.putString("name", "一键下单2");
				bundle.putInt("num", goodslist.size());
				for (int i = 0; i < goodslist.size(); i++) {
					bundle.putSerializable(i+"",  goodslist.get(i));
				}
				application = (WUYEApplication) getActivity().getApplication();
				application.send(bundle);


				// context is cast to Activity, so it must be the host activity here.
				Activity a = (Activity) context;
				a.finish();
			} else {
				// In every other mode, opens the order-list screen with num, sum and the buyer id.
				Intent intent=new Intent(getActivity(), DingGouQingDanAcitivity.class);
				intent.putExtra("num", num);
				intent.putExtra("sum", sum);
				intent.putExtra("id", id);
				context.startActivity(intent);
			}
			break;
		case R.id.gv_pinpaishaixuan:
			Intent intent=new Intent(getActivity(), PinPaiShaiXuanActivity.class);
			context.startActivity(intent);
			break;


		default:
			break;
		}
		
	}


    /**
     * Search-only load with 5 items per page. It sends the buyer id and search_key and none of the
     * filter or sort fields, and uses the same stale-response check as onLoadShangPin.
     */
    private void onLoadShangPinSousuo(String catid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buyer_id", id);
        map.put("search_key", catid);
        map.put("start", indexPage);
        map.put("limit", 5);
        final int reqState = state;
        if (state == STATE_REFRESH) {
            loadSeq++;
        }
        final int seq = loadSeq;
        post(s2,
                map, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissLoadingDialog();
                        Toast.makeText(context,
                                context.getString(R.string.请求失败), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissLoadingDialog();
                        if (seq != loadSeq) {
                            return;
                        }
                        Log.i("", response.result);
                        Log.w("post", response.result);
                        if (response.result != null) {
                            ShangPinListBean tp = gson.fromJson(response.result,
                                    ShangPinListBean.class);
                            if (tp.getResultlist()!=null) {
                                // A refresh replaces the list and a footer load appends to it; id
                                // and the display flag are set before the items either way.
                                if (reqState == STATE_REFRESH) {
                                    adapter3.setid(id,dingtui);
                                    adapter3.setXstp(i);
                                    adapter3.setItems(tp.getResultlist());
                                } else if (reqState == STATE_MORE) {
                                    adapter3.setid(id,dingtui);
                                    adapter3.setXstp(i);
                                    adapter3.addItems(tp.getResultlist());
                                }

                            }


                        }
                    }
                });
    }
	
	
}
