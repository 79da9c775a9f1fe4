/*
 * First step of a two-screen spec picker. It lists spec names from listCustSpec and opens
 * GuigeAty2 for the tapped spec, unless that spec's id is already in xuan_id. It listens on
 * EventBus from onCreate until onDestroy. When GuigeAty2 posts "筛选规格值1" after a value is chosen,
 * this screen finishes too, so both steps close together. The header's add button creates spec
 * names through Xjggmc, which reloads the list when it succeeds.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 第一级
 */

public class GuigeAty1 extends AutoLayoutActivity {
    private String url;
    private String url_mc;
    private String sion;
    private ListView lv;
    /**
     * Int extra "id", 0 when absent. This screen never uses it itself and only forwards it to
     * GuigeAty2, which sends it back in its event.
     */
    private int id;
    /**
     * Ids of specs that are already chosen, checked on each row click to block duplicates. The
     * default is five null slots, which the "xuan_id" array replaces whenever extras exist.
     */
    private String[] xuan_id=new String [5];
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
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        initInfo();
        initTitle(head);
        Load();
    }
    /**
     * Reacts only to "筛选规格值1", the message GuigeAty2 posts when a value is picked, and closes this
     * first level behind it. Any other message is ignored.
     */
    @Subscribe
    public void OnEvent(StrEvent event){
        if(event.getMsg().equals("筛选规格值1")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to, or holding on to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    private void initInfo() {
        id=getIntent().getIntExtra("id",0);
        Bundle b=getIntent().getExtras();
        if(b!=null){
            xuan_id=b.getStringArray("xuan_id");
        }
        SharedPreferences preferences = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = preferences.getString("sessionId", "");
        // Same spec-name list endpoint as GuigeAty.
        url = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/listCustSpec?sessionid=" + sion;
        url_mc = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/addSpecdef?sessionid=" + sion;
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
                MyDialog.ShowDialog2(GuigeAty1.this, new OnEtDialog() {
                    @Override
                    public void Set(String content) {
                        Xjggmc(content);
                    }
                });
            }
        });
        // The filter icon and head_view are hidden, so the header offers only back and add.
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
        // Only the toast and a reload follow success, and the new name appears from the refreshed
        // server list.
        Xpost.post(GuigeAty1.this, url_mc, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GuigeAty1.this, "添加规格名称成功");
                Load();
            }
        });
    }

    /**
     * Each response replaces the adapter wholesale, both on the first load and after adding a
     * name.
     */
    private void Load() {
        Xpost.post(GuigeAty1.this, url, new SetSuccesClick() {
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
            // 0 for a null response or a missing list, so the ListView shows nothing instead of
            // failing.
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
            // Inflate and tag a new row, or take the holder back from a recycled one.
            Vh vh = new Vh();
            if (convertView == null) {
                convertView = LayoutInflater.from(GuigeAty1.this).inflate(R.layout.item4, null);
                vh.tv = (TextView) convertView.findViewById(R.id.item2_tv);
                vh.add = (ImageView) convertView.findViewById(R.id.add);
                convertView.setTag(vh);
            } else {
                vh = (Vh) convertView.getTag();
            }
            // This level only selects, so the shared item4 layout's add icon is hidden on every
            // bind.
            vh.add.setVisibility(View.GONE);
            vh.tv.setText(spztbean.getResultlist().get(position).getDescrip());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Linear scan of the chosen ids. For example, with xuan_id {"3", null, null,
                    // null, null} and a row id of "3", the toast shows and GuigeAty2 is not
                    // opened. Null slots never match, because equals(null) is false.
                    for(int i=0;i<xuan_id.length;i++){
                        if((spztbean.getResultlist().get(position).getId()).equals(xuan_id[i])){
                            ShowToast.Show(GuigeAty1.this,"不能选重复的规格");
                            return;
                        }
                    }
                    // Opens the value step, passing the int id through unchanged and the row's
                    // spec id as the string extra "id1".
                    Intent gg_2=new Intent(GuigeAty1.this,GuigeAty2.class);
                    gg_2.putExtra("id",id);
                    gg_2.putExtra("id1",spztbean.getResultlist().get(position).getId());
                    startActivity(gg_2);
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
}
