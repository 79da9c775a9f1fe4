/*
 * Second step of the spec picker. It lists the values of spec id1 from listCustSpecVal and reports
 * the tapped value over EventBus. The header's add button posts a new value for id1 to addSpecval
 * and then reloads the list. Tapping a row posts "筛选规格值1" with the forwarded id, the spec id, the
 * row position, the value id and the value text, then finishes. GuigeAty1 also listens for that
 * message and closes, so the whole chain unwinds after one pick.
 */
package com.talnoro.wuye.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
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

/**
 * 选择规格值
 */

public class GuigeAty2 extends AutoLayoutActivity {

    private String sion;
    private String url;
    private String url_z;
    private ListView lv;
    /**
     * Spec id taken from GuigeAty1's "id1" extra. The list request sends it as att_id and the
     * create request sends it as attId.
     */
    private String id1;
    /**
     * Int extra "id", 0 when absent. It is echoed back as text in the posted event.
     */
    private int id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoLinearLayout ll = new AutoLinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        AutoRelativeLayout head = (AutoRelativeLayout) LayoutInflater.from(this).inflate(R.layout.add_saixuan_head, null);
        ll.addView(head);
        lv = new ListView(this);
        ll.addView(lv);
        setContentView(ll);
        initInfo();
        initTitle(head);
        Load();

    }

    private void initInfo() {
        id = getIntent().getIntExtra("id", 0);
        id1= getIntent().getStringExtra("id1");
        SharedPreferences preferences = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = preferences.getString("sessionId", "");
        // Built here but not read on this screen: Load posts to the value-list URL instead.
        url = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/listCustSpec?sessionid=" + sion;
        url_z = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/addSpecval?sessionid=" + sion;
    }

    private void initTitle(AutoRelativeLayout head) {
        LinearLayout back_ll = (LinearLayout) head.findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) head.findViewById(R.id.xsdd_add);
        ImageView shaixuan = (ImageView) head.findViewById(R.id.xsdd_shaixuan);
        TextView title_tv = (TextView) head.findViewById(R.id.xsdd_title_tv);
        // The title differs from the first step so the user can tell the two levels apart.
        title_tv.setText("筛选规格值");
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
                MyDialog.ShowDialog2(GuigeAty2.this, new OnEtDialog() {
                    @Override
                    public void Set(String content) {
                        Xjggz(content);
                    }
                });
            }
        });
        View head_view = head.findViewById(R.id.head_view);
        shaixuan.setVisibility(View.GONE);
        head_view.setVisibility(View.GONE);
    }
    /**
     * 新建规格值
     */
    private void Xjggz(String content) {
        Map<String, Object> map = new HashMap<>();
        // A new value needs its text as descrip and the parent spec id as attId.
        map.put("descrip", content);
        map.put("attId", id1);
        Xpost.post(GuigeAty2.this, url_z, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GuigeAty2.this, "添加规格名称成功");
                // Reloads the value list for id1 so the new value shows up.
                Load();
            }
        });
    }
    private void Load() {
        // The value list reuses the Spzt response type, but its rows are read through getValue
        // instead of getDescrip.
        String list_url2 = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/listCustSpecVal?sessionid=" + sion;
        Map<String, Object> map = new HashMap<>();
        map.put("att_id", id1);
        Xpost.post(GuigeAty2.this,list_url2,map,new SetSuccesClick() {
            @Override
            public void Set(String result) {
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
            // Returns 0 for a null response or a null result list. Otherwise it counts
            // getResultlist().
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
            Vh vh = new Vh();
            if (convertView == null) {
                // The item2 layout has only a text view and no add icon, so the holder keeps just
                // that.
                convertView = LayoutInflater.from(GuigeAty2.this).inflate(R.layout.item2, null);
                vh.tv = (TextView) convertView.findViewById(R.id.item2_tv);
                convertView.setTag(vh);
            } else {
                vh = (Vh) convertView.getTag();
            }
            vh.tv.setText(spztbean.getResultlist().get(position).getValue());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the third row of spec "7" reached with id 0, the event holds id "0", id1
                    // "7", id2 "2", id3 as the value's id and name as its text. Finishing right
                    // after posting closes this screen, and the same event closes GuigeAty1.
                    StrEvent event = new StrEvent("筛选规格值1");
                    event.setId(""+id);
                    event.setId1(id1);
                    event.setId2(""+position);
                    event.setId3(spztbean.getResultlist().get(position).getId());
                    event.setName(spztbean.getResultlist().get(position).getValue());
                    EventBus.getDefault().post(event);
                    finish();
                }
            });
            return convertView;
        }

        class Vh {
            //名称
            TextView tv;
        }
    }

}
