/*
 * Shows brands as an indexed list with pinyin keys and fast scroll, and lets the user pick one,
 * clear the choice, or add a brand in one management mode. The "from" extra sets both the endpoint
 * and the JSON key. "管理版" and "管理版可添加" use /wap_mgr and "resultlist"; a null or empty value uses
 * /wap and "brandlist". Picking a row or pressing reset broadcasts "SHANGPINKUPINPAIID" with an id
 * and a name, then closes. Adding a brand posts it and then calls loadDatas again to refresh the
 * list.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.CityAdapter;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.ui.widget.CityItem;
import com.talnoro.wuye.ui.widget.ContactItemInterface;
import com.talnoro.wuye.ui.widget.ContactListViewImpl;
import com.talnoro.wuye.ui.widget.PinYin;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinPaiShangPinKuActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "MainActivity2";
	Gson gson = new Gson();
	private Context context_;
	private ImageView add;
	private TextView chongzhi;
	ImageView iv_back;
	CityAdapter adapter;
	String strcityname, strcodeid,sion, s;
	private ContactListViewImpl listview;
	List<ContactItemInterface> contactList;
	List<ContactItemInterface> filterList;
	/**
	 * Decides which list onItemClick indexes: filterList when true, contactList otherwise.
	 * onCreate starts it as false.
	 */
	boolean inSearchMode;
	private String from;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context_ = this;
		searchLock = new Object();
		inSearchMode = false;
		setContentView(R.layout.citylist);
		from=getIntent().getStringExtra("from");
		chongzhi=(TextView) findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(this);
		sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
		add=(ImageView) findViewById(R.id.add);
		// A null or empty "from" falls to the else branch, which uses the public /wap listing with
		// no add button.
		if(from!=null&&!from.equals("")){
		
		if (from.equals("管理版")||from.equals("管理版可添加")) {
			s = Constant.INTERFACE + "/wap_mgr/dict.BrandMgr/listBrand?sessionid=" + sion;
			// The add button is hidden and given its listener for both management values; only
			// "管理版可添加" then makes it visible.
			add.setVisibility(View.GONE);
			add.setOnClickListener(this);
			if(from.equals("管理版可添加")){
				add.setVisibility(View.VISIBLE);
			}
			
		}
		}else{
			s = Constant.INTERFACE + "/wap/goods.SearchGoods/listBrand?sessionid=" + sion;
			add.setVisibility(View.GONE);
		}
		filterList = new ArrayList<ContactItemInterface>();
		listview = (ContactListViewImpl) this.findViewById(R.id.listview);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadDatas();

		listview.setFastScrollEnabled(true);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView adapter, View v, int position, long id) {

				List<ContactItemInterface> list;
				// The position must index the same list the adapter was built from, otherwise the
				// broadcast would carry another brand's id and name.
				if (inSearchMode) {
					list = filterList;
				} else {
					list = contactList;
				}
				Intent in = new Intent("SHANGPINKUPINPAIID");
				in.putExtra("pinpaiid", list.get(position).getcitycode());
				in.putExtra("pinpainame", list.get(position).getDisplayInfo());
				sendBroadcast(in);
				finish();
			}
		});
	}

	private void loadDatas() {
		post(s, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoadingDialog();
				if (arg1 != null) {
					showToast(arg1);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				if (arg0.result != null) {
					// contactList is replaced on every successful load, including the reload after
					// adding a brand. The adapter is rebuilt only when the parsed list is
					// non-empty, so an empty reply leaves the previous rows on screen.
					contactList = getSampleContactListTwo(arg0.result);
					if (contactList != null && contactList.size() != 0) {
						adapter = new CityAdapter(context_, R.layout.city_item, contactList);
						listview.setAdapter(adapter);
					}
				}
			}
		});
	}

	protected Object searchLock;

	/**
	 * Turns the reply into list items, reading each array element's "value" as the name and "id"
	 * as the code, and converting the name to pinyin for indexing. A JSONException is printed and
	 * the items parsed so far are returned. For example, if the third element lacks "id", the list
	 * holds two items.
	 */
	public List<ContactItemInterface> getSampleContactListTwo(String data) {
		List<ContactItemInterface> list = new ArrayList<ContactItemInterface>();
		try {
			JSONObject jo1 = new JSONObject(data);
			JSONArray ja1 = null;
			if (from != null && !from.equals("")) {
				if (from.equals("管理版") || from.equals("管理版可添加")) {
					ja1 = jo1.getJSONArray("resultlist");
				}
			} else {
				ja1 = jo1.getJSONArray("brandlist");
			}
			for (int i = 0; i < ja1.length(); i++) {
				JSONObject jsonobject = ja1.getJSONObject(i);
				String cityName = jsonobject.getString("value");
				String cityCode = jsonobject.getString("id");
				list.add(new CityItem(cityName, PinYin.getPinYin(cityName), cityCode));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@Override
	public void onClick(View v) {
	switch(v.getId()){
	case R.id.add:
		// The dialog passes the text the user entered to addPinpai through the OnEtDialog
		// callback.
		MyDialog.ShowDialog2(this, getResources().getString(R.string.新增品牌), getResources().getString(R.string.请输入品牌名称), new OnEtDialog() {
			
			@Override
			public void Set(String s) {
				addPinpai(s);
				
			}
		});
		break;
	case R.id.chongzhi:
		// Sends the same action as a row tap but with empty strings for both id and name.
		Intent in = new Intent("SHANGPINKUPINPAIID");
		in.putExtra("pinpaiid","");
		in.putExtra("pinpainame", "");
		sendBroadcast(in);
		finish();
		break;
	}
		
	}

	/**
	 * Always posts to the /wap_mgr addBrand endpoint, with descrip set to the entered name and
	 * sorts set to 0. The success callback shows a toast and calls loadDatas so the new brand
	 * appears in the list.
	 */
	private void addPinpai(String s) {
		String url=Constant.INTERFACE+"/wap_mgr/dict.BrandMgr/addBrand?sessionid="+sion;
		Map<String,Object> map=new HashMap<String, Object>();
		map.put("descrip", s);
		map.put("sorts", 0);
		Xpost.post(this, url, map, new SetSuccesClick() {
			
			@Override
			public void Set(String result) {
				showToast(getResources().getString(R.string.添加品牌成功));
				loadDatas();
			}
		});
	}

}
