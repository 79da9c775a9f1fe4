/*
 * Screen for bulk operations on units: it fetches the unit list into spztbean, shows each entry
 * with a selection marker, and lets the user toggle entries one by one or all at once, create a
 * unit by name, or delete every selected unit. Each successful create or delete calls Load again,
 * which replaces spztbean with a fresh parse that the adapter redraws from. onCreate must run
 * initInfo and initView before Load, because Load needs load_url and its callback notifies
 * adapter. Both back paths post a "单位操作" StrEvent before finishing, so a subscriber such as
 * GlDwglAty can reload its own list.
 */
package com.talnoro.wuye.ui.activity;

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
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.SpztAdapter;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*单位的操作*/
public class GlDwczAty extends AutoLayoutActivity implements View.OnClickListener{
    private TextView xinjian_tv,shanchu_tv;
    private LinearLayout sel_ll;
    private TextView sel_tv;
    private ImageView sel_iv;
    /**
     * Select-all state, flipped on every tap of sel_ll; Load resets it when it replaces the
     * list.
     */
    private boolean quanxuan=false;
    private ListView lv;
    private MyAdapter adapter;
    /**
     * Latest parsed list response, null until the first Load succeeds; selection flags live on its
     * entries, so both the adapter and PostSc read them from here and a reload drops them.
     */
    private SpztAdapter.Spzt spztbean;
    /**
     * The three URLs are built once in initInfo from Constant.INTERFACE plus the stored session id
     * as the sessionid query parameter.
     */
    private String load_url,xinjian_url,shanchu_url,sion;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvcz);
        initTitle();
        initInfo();
        initView();
        Load();
    }

    /**
     * Finishes directly instead of calling super, after posting the same event as the header back
     * button.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new StrEvent("单位操作"));
        finish();
    }

    private void initInfo() {
        // Session id read from the "USERDATE" preferences in mode 0; the same key is read in
        // GlDwglAty.
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        load_url = Constant.INTERFACE+"/wap_mgr/dict.UnitMgr/listUnit?sessionid=" + sion;
        xinjian_url = Constant.INTERFACE+"/wap_mgr/dict.UnitMgr/addUnit?sessionid=" + sion;
        shanchu_url = Constant.INTERFACE+"/wap_mgr/dict.UnitMgr/delUnit?sessionid=" + sion;
    }

    private void Load() {       //加载单位列表
        Xpost.post(this, load_url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                Gson gson=new Gson();
                spztbean=gson.fromJson(result, SpztAdapter.Spzt.class);
                quanxuan=false;
                sel_tv.setText(getResources().getString(R.string.全选));
                sel_iv.setImageResource(R.drawable.yuan_no);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        xinjian_tv= (TextView) findViewById(R.id.xinjian_tv);
        shanchu_tv= (TextView) findViewById(R.id.shanchu_tv);
        sel_ll= (LinearLayout) findViewById(R.id.sel_ll);
        sel_tv= (TextView) findViewById(R.id.sel_tv);
        sel_iv= (ImageView) findViewById(R.id.sel_iv);
        xinjian_tv.setOnClickListener(this);
        shanchu_tv.setOnClickListener(this);
        sel_ll.setOnClickListener(this);
        lv= (ListView) findViewById(R.id.lv);
        adapter=new MyAdapter();
        lv.setAdapter(adapter);
    }

    private void initTitle() {
        TextView add_zu = (TextView)findViewById(R.id.add_zu);
        TextView title= (TextView) findViewById(R.id.head_title_tv);
        title.setText(getResources().getString(R.string. 单位管理));
        add_zu.setVisibility(View.GONE);

        AutoLinearLayout back= (AutoLinearLayout) findViewById(R.id.back_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StrEvent("单位操作"));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sel_ll:      // 全选
                // The label then shows the action the next tap will perform: after selecting
                // everything it reads 全不选, after clearing it reads 全选.
                if(spztbean==null||spztbean.getResultlist()==null) break;
                quanxuan=!quanxuan;
                if(quanxuan){
                    sel_tv.setText(getResources().getString(R.string. 全不选));
                    sel_iv.setImageResource(R.drawable.yuan_sel);
                    // Only the flags on the entries change here; the single notifyDataSetChanged
                    // after the branch redraws every marker at once.
                    for(int i=0;i<spztbean.getResultlist().size();i++){
                        spztbean.getResultlist().get(i).setIsselect(true);
                    }
                }else {
                    sel_tv.setText(getResources().getString(R.string. 全选));
                    sel_iv.setImageResource(R.drawable.yuan_no);
                    for(int i=0;i<spztbean.getResultlist().size();i++){
                        spztbean.getResultlist().get(i).setIsselect(false);
                    }
                }
                adapter.notifyDataSetChanged();
               break;
            case R.id.shanchu_tv:       //删除
                // Deletion runs only from the dialog's yes callback; no leaves everything
                // unchanged.
                MyDialog.ShowDialog(this, getResources().getString(R.string. 是否删除), getResources().getString( R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {
                    @Override
                    public void yes() {
                        PostSc();
                    }

                    @Override
                    public void no() {

                    }
                });
                break;
            case R.id.xinjian_tv:     //新建
                // The text typed into the input dialog is passed unchanged to PostXinjian as the
                // new unit's name.
                MyDialog.ShowDialog2(this, getResources().getString(R.string. 新建单位), getResources().getString(R.string. 请输入单位名称), new OnEtDialog() {
                    @Override
                    public void Set(String sEt) {
                        PostXinjian(sEt);
                    }
                });
                break;
        }
    }

    /**
     * Collects the ids of entries whose isselect is true and posts them as the "ids" list; with
     * entries A, B, C and only B and C marked, ids is [B, C]. With nothing marked the request is
     * still sent with an empty list.
     */
    private void PostSc() {
        Map<String,Object> map=new HashMap<>();
        List<String> list=new ArrayList<>();
        for(int i=0;spztbean!=null&&spztbean.getResultlist()!=null&&i<spztbean.getResultlist().size();i++){
            if(spztbean.getResultlist().get(i).isselect()){
                list.add(spztbean.getResultlist().get(i).getId());
            }
        }
        map.put("ids",list);
        Xpost.post(this, shanchu_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Reloading after success means the deleted entries disappear and every selection
                // flag comes from the fresh parse.
                ShowToast.Show(GlDwczAty.this, getResources().getString(R.string. 删除单位成功));
                Load();
            }
        });
    }

    private void PostXinjian(String sEt) {
        Map<String,Object> map=new HashMap<>();
        // The new unit's name is sent under the "descrip" key, the same key the rename in
        // GlDwglAty uses.
        map.put("descrip",sEt);
        Xpost.post(this, xinjian_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlDwczAty.this, getResources().getString(R.string. 新建单位成功));
                Load();
            }
        });
    }

    /**
     * Reads spztbean directly rather than holding its own copy, so every notifyDataSetChanged
     * reflects whatever Load last stored.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while spztbean or its list is null, so the list stays empty before the
            // first response instead of reading missing data.
            return spztbean!=null && spztbean.getResultlist()!=null?spztbean.getResultlist().size():0;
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
            // A fresh holder is created on every call but is swapped for the tagged one when a row
            // view is recycled.
            Vh vh=new Vh();
            if(convertView==null){
                convertView= LayoutInflater.from(GlDwczAty.this).inflate(R.layout.item22,null);
                vh.tv= (TextView) convertView.findViewById(R.id.item2_tv);
                vh.iv= (ImageView) convertView.findViewById(R.id.gl_iv);
                convertView.setTag(vh);
            }else {
                vh= (Vh) convertView.getTag();
            }
            if(spztbean.getResultlist().get(position).isselect()){
                vh.iv.setImageResource(R.drawable.yuan_sel);
            }else{
                vh.iv.setImageResource(R.drawable.yuan_no);
            }
            // The listener is set again on every bind so it captures the row's current position; a
            // tap inverts that entry's flag and redraws the list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spztbean.getResultlist().get(position).setIsselect(!spztbean.getResultlist().get(position).isselect());
                    adapter.notifyDataSetChanged();
                }
            });
            // The row text comes from getValue, while deletion uses getId of the same entry.
            vh.tv.setText(spztbean.getResultlist().get(position).getValue());
            return convertView;
        }
        class Vh{
            TextView tv;
            ImageView iv;
        }
    }
}
