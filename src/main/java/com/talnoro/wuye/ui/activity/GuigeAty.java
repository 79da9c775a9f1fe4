/*
 * Lists spec names fetched from the listCustSpec endpoint and lets the user pick one spec value,
 * then reports the pick to the rest of the app. Tapping a row calls Load2, which opens a dialog
 * listing that spec's values. Choosing a value posts a StrEvent tagged "筛选规格" and closes the
 * screen. The header's add button creates a new spec name through Xjggmc. Each row's add icon
 * creates a new value under that spec through Xjggz. Both creation calls reload the list through
 * Load when they succeed, and every request URL carries the session id that initInfo reads.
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

public class GuigeAty extends AutoLayoutActivity {

    /**
     * Endpoint that lists spec names. It is null until initInfo builds it, so Load depends on
     * initInfo having run first.
     */
    private String url;
    private String url_mc;
    private String url_z;
    /**
     * Session id read from the "USERDATE" preferences, or an empty string if none was stored.
     * Every endpoint here appends it as the sessionid query parameter.
     */
    private String sion;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is built in code: the inflated header on top and the ListView below it.
        // Load later swaps adapters on that same ListView.
        AutoLinearLayout ll = new AutoLinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        AutoRelativeLayout head = (AutoRelativeLayout) LayoutInflater.from(this).inflate(R.layout.add_saixuan_head, null);
        ll.addView(head);
        lv = new ListView(this);
        ll.addView(lv);
        setContentView(ll);
        // Order matters here. initInfo must fill sion and the URLs before Load posts to url, and
        // initTitle needs the header that was already inflated above.
        initInfo();
        initTitle(head);
        Load();
    }

    /**
     * 查询出来的列表片段第二层
     */
    private void Load2(final String id, final String strVal) {
        // The value-list URL is built on each call rather than in initInfo, from the same session
        // id.
        String list_url2 = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/listCustSpecVal?sessionid=" + sion;
        Map<String, Object> map = new HashMap<>();
        map.put("att_id", id);
        // The dialog requests values for att_id = this spec's id. It calls set with the chosen
        // value's id and text.
        MyDialog.LoadListDialog2(GuigeAty.this, map, list_url2, new MyDialog.ListClick() {
            @Override
            public void set(String idd, String value) {
                // The event carries id as the spec id, id2 as the chosen value id, name as the
                // value text and str as the spec description. Finishing right after posting means
                // one pick closes the screen.
                StrEvent event = new StrEvent("筛选规格");
                event.setId(id);
                event.setId2(idd);
                event.setName(value);
                event.setStr(strVal);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    private void Load() {
        // Every successful response is parsed with Gson and wrapped in a fresh adapter. A reload
        // after adding therefore rebuilds the whole list rather than appending to it.
        Xpost.post(GuigeAty.this, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                SpztAdapter.Spzt spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
                GGadapter adapter = new GGadapter(spztbean);
                lv.setAdapter(adapter);
            }
        });
    }

    private void initTitle(AutoRelativeLayout head) {
        LinearLayout back_ll = (LinearLayout) head.findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) head.findViewById(R.id.xsdd_add);
        ImageView shaixuan = (ImageView) head.findViewById(R.id.xsdd_shaixuan);
        TextView title_tv = (TextView) head.findViewById(R.id.xsdd_title_tv);
        title_tv.setText("筛选规格");
        //返回按钮
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //添加按钮
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns the typed text, which becomes the new spec name's
                // description.
                MyDialog.ShowDialog2(GuigeAty.this, new OnEtDialog() {
                    @Override
                    public void Set(String content) {
                        Xjggmc(content);
                    }
                });
            }
        });
        // The filter icon and head_view are hidden, so this header only offers back and add.
        View head_view = head.findViewById(R.id.head_view);
        shaixuan.setVisibility(View.GONE);
        head_view.setVisibility(View.GONE);
    }

    /**
     * 新建规格名称
     */
    private void Xjggmc(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("descrip", content);
        // The response body is not read. Success only triggers a toast and a reload, so the new
        // name shows up from the server's list.
        Xpost.post(GuigeAty.this, url_mc, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GuigeAty.this, "添加规格名称成功");
                Load();
            }
        });
    }

    private void initInfo() {
        SharedPreferences preferences = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = preferences.getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/listCustSpec?sessionid=" + sion;
        url_mc = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/addSpecdef?sessionid=" + sion;
        // Endpoint that creates a spec value. Only Xjggz posts to it.
        url_z = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/addSpecval?sessionid=" + sion;
    }

    /**
     * Wraps one parsed response, and every row reads getResultlist() at its position.
     */
    public class GGadapter extends BaseAdapter {
        SpztAdapter.Spzt spztbean;

        public GGadapter(SpztAdapter.Spzt spztbean) {
            this.spztbean = spztbean;
        }

        @Override
        public int getCount() {
            // Returns 0 when parsing produced null or the list is missing, so an empty or odd
            // response renders an empty list. getItem and getView are only asked for positions
            // below this count.
            return spztbean == null || spztbean.getResultlist() == null ? 0 : spztbean.getResultlist().size();
        }

        @Override
        public Object getItem(int position) {
            return spztbean.getResultlist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern: the row is inflated and tagged with its views on first use, and a
            // recycled row gets its holder back from the tag.
            Vh vh = new Vh();
            if (convertView == null) {
                convertView = LayoutInflater.from(GuigeAty.this).inflate(R.layout.item4, null);
                vh.tv = (TextView) convertView.findViewById(R.id.item2_tv);
                vh.add = (ImageView) convertView.findViewById(R.id.add);
                convertView.setTag(vh);
            } else {
                vh = (Vh) convertView.getTag();
            }
            //添加
            vh.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDialog.ShowDialog2(GuigeAty.this, new OnEtDialog() {
                        @Override
                        public void Set(String content) {
                            // The tapped row's spec id becomes the attId of the new value.
                            Xjggz(spztbean.getResultlist().get(position).getId(), content);
                        }
                    });
                }
            });
            vh.tv.setText(spztbean.getResultlist().get(position).getDescrip());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's description along as strVal so the event posted in Load2
                    // can name the spec.
                    Load2(spztbean.getResultlist().get(position).getId(), spztbean.getResultlist().get(position).getDescrip());
                }
            });
            return convertView;
        }

        class Vh {
            //名称
            TextView tv;
            //添加
            ImageView add;
        }
    }

    /**
     * 新建规格值
     */
    private void Xjggz(String id, String content) {
        Map<String, Object> map = new HashMap<>();
        // The create call sends the spec id under attId and the text under descrip.
        map.put("attId", id);
        map.put("descrip", content);
        Xpost.post(GuigeAty.this, url_z, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GuigeAty.this, "新建规格值成功");
                // Reloads the spec-name list. Values are only fetched when a row is tapped, so
                // they do not appear here.
                Load();
            }
        });
    }
}
