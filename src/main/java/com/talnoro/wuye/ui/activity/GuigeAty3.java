/*
 * Shows the values of one specification attribute (id1) in a list, lets the user pick or unpick a
 * single value, and lets them add a new value through a text dialog. onCreate builds the layout,
 * reads the intent and stored session in initInfo, then calls Load, which posts to the server and
 * swaps in a fresh GGadapter. The selection lives in the p_id fields of the activity and is shared
 * by the row click handler, which writes it, and by both back paths, which send it out in a
 * StrEvent before finishing.
 */
package com.talnoro.wuye.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/*
* 规格
*/
public class GuigeAty3 extends AutoLayoutActivity {
	private ListView lv;

	private String url;
	private String sion;
	/**
	 * Read from the intent with default 0 and only ever passed on as the string p_id.
	 */
	private int id;
	private String id1;
	private String id3;
	/**
	 * p_id to p_name are the selection handed back on exit. Only p_id3 starts filled, from the
	 * intent's id3, so a value chosen earlier shows as checked on first load.
	 */
	private String p_id;
	private String p_id1;
	private String p_id2;
	private String p_id3;
	private String p_name;
	private String url_z;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AutoLinearLayout ll = new AutoLinearLayout(this);
		ll.setOrientation(AutoLinearLayout.VERTICAL);
		ll.setBackgroundColor(0xffffffff);

		AutoRelativeLayout head = (AutoRelativeLayout) LayoutInflater.from(this).inflate(R.layout.add_saixuan_head, null);
		ll.addView(head);

		lv = new ListView(this);
		ll.addView(lv);
		setContentView(ll);

		// initInfo must run before Load, because Load's request uses sion and id1.
		initInfo();
		initTitle(head);
		Load();
	}

	private void initInfo() {
		id = getIntent().getIntExtra("id", 0);
		id1 = getIntent().getStringExtra("id1");
		id3 = getIntent().getStringExtra("id3");
		p_id3=id3;
		SharedPreferences sp = getSharedPreferences("USERDATE", MODE_PRIVATE);
		sion = sp.getString("sessionId", "");

		url = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/listCustSpec?sessionid=" + sion;
		// url_z is the endpoint Xjggz posts to when adding a value.
		url_z = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/addSpecval?sessionid=" + sion;
	}

	@Override
	public void onBackPressed() {
		// The system back key sends the same event as the header back button. If no row was
		// tapped, p_id, p_id1, p_id2 and p_name are null and p_id3 still holds the intent's id3.
		StrEvent event = new StrEvent("筛选规格值1");
		event.setId(p_id);
		event.setId1(p_id1);
		event.setId2(p_id2);
		event.setId3(p_id3);
		event.setName(p_name);
		EventBus.getDefault().post(event);
		finish();
	}
	private void initTitle(AutoRelativeLayout head) {
		LinearLayout back_ll=(LinearLayout) head.findViewById(R.id.xsdd_back_ll);
		ImageView add=(ImageView) head.findViewById(R.id.xsdd_add);
		ImageView shaixuan=(ImageView) head.findViewById(R.id.xsdd_shaixuan);

		TextView title=(TextView) head.findViewById(R.id.xsdd_title_tv);
		title.setText("筛选规格值");
		back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StrEvent event = new StrEvent("筛选规格值1");
				event.setId(p_id);
				event.setId1(p_id1);
				event.setId2(p_id2);
				event.setId3(p_id3);
				event.setName(p_name);
				EventBus.getDefault().post(event);
				finish();
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The text entered in the dialog goes to Xjggz as the new value's description.
				MyDialog.ShowDialog2(GuigeAty3.this, new OnEtDialog() {
					@Override
					public void Set(String s) {
						Xjggz(s);
					}
				});
			}
		});
		View head_view=head.findViewById(R.id.head_view);
		shaixuan.setVisibility(View.GONE);
		head_view.setVisibility(View.GONE);
	}


	/**
	 * Posts the new value under the key attId and, on success, calls Load again so the list shows
	 * it.
	 */
	private void Xjggz(String name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("descrip", name);
		map.put("attId", id1);
		Xpost.post(GuigeAty3.this, url_z, map, new SetSuccesClick() {
			@Override
			public void Set(String result) {
				ShowToast.Show(GuigeAty3.this,"添加规格名称成功");
				Load();
			}
		});
	}
	private void Load() {
		final String list_url2 = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/listCustSpecVal?sessionid=" + sion;
		Map<String, Object> map = new HashMap<String, Object>();
		// This request names the attribute key att_id, unlike attId in Xjggz.
		map.put("att_id", id1);
		Xpost.post(GuigeAty3.this, list_url2, map, new SetSuccesClick() {
			@Override
			public void Set(String result) {
				// Every load builds a new adapter. The selection is not lost because it lives in
				// p_id3 on the activity.
				SpztAdapter.Spzt spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);

				GGadapter adapter = new GGadapter(spztbean);
				lv.setAdapter(adapter);
			}
		});
	}

	public class GGadapter extends BaseAdapter {

		SpztAdapter.Spzt spztbean;

		public GGadapter(SpztAdapter.Spzt spztbean) {
			this.spztbean = spztbean;
		}

		@Override
		public int getCount() {
			// Count comes from resultlist, and is 0 when resultlist or the parsed bean is null.
			return spztbean == null ? 0 : (spztbean.getResultlist() == null ? 0 : spztbean.getResultlist().size());
		}

		@Override
		public Object getItem(int i) {
			return spztbean.getResultlist().get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			// The new holder is used only for a fresh view. A recycled view brings its own holder
			// from its tag.
			Vh vh = new Vh();
			if (view == null) {
				view = LayoutInflater.from(GuigeAty3.this).inflate(R.layout.item5, null);
				vh.tv = (TextView) view.findViewById(R.id.tv);
				vh.iv = (ImageView) view.findViewById(R.id.iv);
				view.setTag(vh);
			} else {
				vh = (Vh) view.getTag();
			}
			// The check icon shows only on rows whose id equals p_id3. Every other row, and every
			// row when p_id3 is null, hides it.
			if (p_id3 != null) {
				if (spztbean.getResultlist().get(i).getId().equals(p_id3)) {
					vh.iv.setVisibility(View.VISIBLE);
				} else {
					vh.iv.setVisibility(View.GONE);
				}
			} else {
				vh.iv.setVisibility(View.GONE);
			}
			vh.tv.setText(spztbean.getResultlist().get(i).getValue());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the checked row clears the selection, though p_id stays set and
					// p_name becomes an empty string. Tapping any other row selects it. For
					// example, tapping position 2 with id "x" sets p_id2 to "2" and p_id3 to "x".
					// notifyDataSetChanged then redraws the icons.
					if (p_id3 != null) {
						if (spztbean.getResultlist().get(i).getId().equals(p_id3)) {
							p_id = id + "";
							p_id1 = null;
							p_id2 = null;
							p_id3 = null;
							p_name ="";
						} else {
							p_id = id + "";
							p_id1 = id1;
							p_id2 = i + "";
							p_id3 = spztbean.getResultlist().get(i).getId();
							p_name =spztbean.getResultlist().get(i).getValue();
						}
					} else {
						p_id = id + "";
						p_id1 = id1;
						p_id2 = i + "";
						p_id3 = spztbean.getResultlist().get(i).getId();
						p_name =spztbean.getResultlist().get(i).getValue();
					}
					notifyDataSetChanged();
				}
			});
			return view;
		}

		/**
		 * Holds a row's text and check icon so that recycled views skip findViewById.
		 */
		class Vh {
			TextView tv;
			ImageView iv;
		}
	}
}
