/*
 * Lists units fetched from the server and hands the chosen one to EventBus subscribers. onCreate
 * builds the screen in code as a header above a ListView. initInfo then reads the "from" extra and
 * the session id and builds the list and add URLs, initTitle wires the header, and Load fills the
 * list. The header's add button asks for a name in a dialog, and Xjdw posts it and reloads the
 * list on success. Tapping a row posts a StrEvent tagged as a main or secondary unit, depending on
 * "from", and closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.SpztAdapter;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择单位
 */
public class DanweiAty extends AutoLayoutActivity {
	private ListView lv;
	/**
	 * Read from the "from" extra and true when the extra is absent; it decides the tag of the
	 * StrEvent posted on a row tap.
	 */
	private boolean from;// true是主单位

	private String sion;
	private String url, url_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AutoLinearLayout all = new AutoLinearLayout(this);
		all.setOrientation(LinearLayout.VERTICAL);
		all.setBackgroundColor(Color.WHITE);
		AutoRelativeLayout head = (AutoRelativeLayout) LayoutInflater.from(DanweiAty.this).inflate(R.layout.add_saixuan_head, null);
		all.addView(head);
		lv = new ListView(this);
		all.addView(lv);

		setContentView(all);

		// initInfo must run before Load, because Load posts to url, which stays null until
		// initInfo builds it.
		initInfo();
		initTitle(head);
		Load();
	}

	private void Load() {
		Xpost.post(this, url, new SetSuccesClick() {

			@Override
			public void Set(String result) {
				// Each call to Load replaces the adapter, so after an add the list is rebuilt from
				// the fresh reply.
				SpztAdapter.Spzt spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
				GGadapter adapter = new GGadapter(spztbean);
				lv.setAdapter(adapter);
			}
		});

	}

	private void initTitle(AutoRelativeLayout head) {
		LinearLayout back_ll = (LinearLayout) head.findViewById(R.id.xsdd_back_ll);
		ImageView addView = (ImageView) head.findViewById(R.id.xsdd_add);
		ImageView filterView = (ImageView) head.findViewById(R.id.xsdd_shaixuan);
		TextView xsdd_title_tv = (TextView) head.findViewById(R.id.xsdd_title_tv);
		xsdd_title_tv.setText(getResources().getString(R.string.选择单位));
		back_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		addView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyDialog.ShowDialog2(DanweiAty.this, getResources().getString(R.string.新增单位), getResources().getString(R.string.请输入单位名称), new OnEtDialog() {

					@Override
					public void Set(String name) {
						Xjdw(name);
					}
				});
			}
		});
		View head_view = head.findViewById(R.id.head_view);
		filterView.setVisibility(View.GONE);
		head_view.setVisibility(View.GONE);
	}

	/**
	 * 新增单位
	 * @param ms 单位名称
	 */
	private void Xjdw(String ms) {
		// The name is sent under the key "descrip"; on success the whole list is fetched again so
		// the new unit appears.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("descrip", ms);
		Xpost.post(this, url_add, map, new SetSuccesClick() {

			@Override
			public void Set(String result) {
				ShowToast.Show(DanweiAty.this, getResources().getString(R.string.新增单位成功));
				Load();
			}
		});
	}

	private void initInfo() {
		from = getIntent().getBooleanExtra("from", true);
		SharedPreferences userDate = getSharedPreferences("USERDATE", MODE_PRIVATE);
		sion = userDate.getString("sessionId", "");
		url = Constant.INTERFACE + "/wap_mgr/dict.UnitMgr/listUnit?sessionid=" + sion;
		url_add = Constant.INTERFACE + "/wap_mgr/dict.UnitMgr/addUnit?sessionid=" + sion;
	}

	public class GGadapter extends BaseAdapter {

		SpztAdapter.Spzt spztbean;

		public GGadapter(SpztAdapter.Spzt spztbean) {
			this.spztbean = spztbean;
		}

		@Override
		public int getCount() {
			// A null bean or a null result list counts as empty, so a reply without a list shows
			// no rows.
			if (spztbean == null || spztbean.getResultlist() == null) {
				return 0;
			}
			return spztbean.getResultlist().size();
		}

		@Override
		public Object getItem(int postion) {
			return spztbean.getResultlist().get(postion);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View cv, ViewGroup arg2) {
			// A new holder is made on every call, but a recycled row swaps in the one stored in
			// its tag, so only new rows look up item2_tv.
			Vh vh = new Vh();
			if (cv == null) {
				cv = LayoutInflater.from(DanweiAty.this).inflate(R.layout.item2, null);
				vh.tv = (TextView) cv.findViewById(R.id.item2_tv);
				cv.setTag(vh);
			} else {
				vh = (Vh) cv.getTag();
			}
			vh.tv.setText(spztbean.getResultlist().get(position).getValue());

			// The listener is set again on every bind so that it captures the current position; a
			// recycled row never keeps its old item.
			cv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both branches send the item's id and value, and only the tag string differs.
					if (from) {
						EventBus.getDefault().post(new StrEvent("主单位", spztbean.getResultlist().get(position).getId(), spztbean.getResultlist().get(position).getValue()));
					} else {
						EventBus.getDefault().post(new StrEvent("辅单位", spztbean.getResultlist().get(position).getId(), spztbean.getResultlist().get(position).getValue()));
					}
					finish();
				}
			});
			return cv;
		}

		class Vh {
			TextView tv;
		}

	}

}
