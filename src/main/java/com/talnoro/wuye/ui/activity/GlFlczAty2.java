/*
 * Manages the children of one parent category, whose id and display name arrive as the "pid" and
 * "name" intent extras. It lists the children, lets the user tick rows singly or all together,
 * deletes the ticked ones after confirmation, and creates a new child from a text-input dialog.
 * All requests go through Xpost.post with that pid and the stored session id. Each successful
 * create or delete reloads the list into spztbean and redraws it. Exiting posts a StrEvent with
 * the text "分类操作2" on the default EventBus before finishing.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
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

/**
 * 子分类管理页：在给定父分类下新建、删除、全选分类
 */
public class GlFlczAty2 extends AutoLayoutActivity implements View.OnClickListener {
    private TextView xinjian_tv;
    private TextView shanchu_tv;
    private ListView lv;
    /**
     * Parsed listing; null until the first Load response and replaced on every reload, which also
     * discards the selection flags kept on its items.
     */
    private SpztAdapter.Spzt spztbean;
    private MyAdapter adapter;
    private LinearLayout sel_ll;
    private TextView sel_tv;
    private ImageView sel_iv;
    /**
     * Select-all toggle state; sel_ll flips it and each reload resets it; row taps do not update it.
     */
    private boolean quanxuan=false;
    private String sion;
    private String load_url;
    private String xinjian_url;
    private String shanchu_url;
    /**
     * Parent id taken from the intent; Load and PostXinjian both send it, so created children
     * appear in the next listing.
     */
    private String pid;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvcz);
        // initInfo must run before initTitle because the title shows name from the intent.
        // initView must create the adapter before Load, whose callback notifies it.
        initInfo();
        initTitle();
        initView();
        Load();
    }

    @Override
    public void onBackPressed() {
        // Same event text as the title back button, so subscribers see "分类操作2" on either way out.
        EventBus.getDefault().post(new StrEvent("分类操作2"));
        finish();
    }

    private void initInfo() {
        pid=getIntent().getStringExtra("pid");
        name=getIntent().getStringExtra("name");
        // Builds the three endpoint URLs once with the session id from the USERDATE preferences;
        // they are not rebuilt while the screen is open.
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        load_url= Constant.INTERFACE+"/wap_mgr/dict.GcatMgr/listGcat?sessionid="+sion;
        xinjian_url=Constant.INTERFACE+"/wap_mgr/dict.GcatMgr/addGcat?sessionid="+sion;
        shanchu_url=Constant.INTERFACE+"/wap_mgr/dict.GcatMgr/delGcat?sessionid="+sion;
    }

    private void Load() {
        Map<String,Object> map=new HashMap<>();
        map.put("pid",pid);
        Xpost.post(this,load_url,map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // The response text is parsed into SpztAdapter.Spzt; the adapter then reads its
                // result list for the row count and contents.
                spztbean=new Gson().fromJson(result, SpztAdapter.Spzt.class);
                quanxuan=false;
                sel_tv.setText(getResources().getString(R.string.全选));
                sel_iv.setImageResource(R.drawable.yuan_no);
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void initView() {
        xinjian_tv = (TextView) findViewById(R.id.xinjian_tv);
        shanchu_tv = (TextView) findViewById(R.id.shanchu_tv);
        sel_ll = (LinearLayout) findViewById(R.id.sel_ll);
        sel_tv = (TextView) findViewById(R.id.sel_tv);
        sel_iv = (ImageView) findViewById(R.id.sel_iv);
        xinjian_tv.setOnClickListener(this);
        shanchu_tv.setOnClickListener(this);
        sel_ll.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        adapter=new MyAdapter();
        lv.setAdapter(adapter);
    }

    private void initTitle() {
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        TextView title = (TextView) findViewById(R.id.head_title_tv);
        // The header shows the parent's name passed in the intent instead of a fixed string, and
        // add_zu is hidden.
        title.setText(name);
        add_zu.setVisibility(View.GONE);
        AutoLinearLayout back = (AutoLinearLayout) findViewById(R.id.back_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new StrEvent("分类操作2"));
                GlFlczAty2.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sel_ll:
                // Example: after the first click every row is ticked and the label reads 全不选;
                // after the next, every row is cleared and it reads 全选, whatever single rows were
                // toggled in between.
                if (spztbean==null||spztbean.getResultlist()==null) break;
                quanxuan=!quanxuan;
                if (quanxuan) {
                    sel_tv.setText(getResources().getString(R.string.全不选));
                    sel_iv.setImageResource(R.drawable.yuan_sel);
                    for (int i = 0; i<spztbean.getResultlist().size();i++){
                        spztbean.getResultlist().get(i).setIsselect(true);
                    }
                }else {
                    sel_tv.setText(getResources().getString(R.string.全选));
                    sel_iv.setImageResource(R.drawable.yuan_no);
                    for (int i = 0; i<spztbean.getResultlist().size();i++){
                        spztbean.getResultlist().get(i).setIsselect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.shanchu_tv:


                // PostSc runs only from yes(); no() is empty, so cancelling changes nothing.
                MyDialog.ShowDialog(this, getResources().getString(R.string.是否删除), getResources().getString(R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {
                    @Override
                    public void yes() {
                        PostSc();
                    }

                    @Override
                    public void no() {

                    }
                });

                break;
            case R.id.xinjian_tv:
                MyDialog.ShowDialog2(this, getResources().getString(R.string.新建分类), getResources().getString(R.string.请输入分类名称), new OnEtDialog() {
                    @Override
                    public void Set(String string) {
                        // The entered text goes through unchanged as the new child's description.
                        PostXinjian(string);
                    }
                });

                break;
        }
    }

    private void PostSc() {
        Map<String,Object> map=new HashMap<>();
        List<String> list=new ArrayList<String>();
        // Gathers cat_id of each ticked item in list order into a single "ids" list. Example:
        // ticking the first and third of four rows sends those two ids. With nothing ticked, the
        // empty list is still posted.
        for (int i=0;spztbean!=null&&spztbean.getResultlist()!=null&&i<spztbean.getResultlist().size();i++){
            if (spztbean.getResultlist().get(i).isselect()){
                list.add(spztbean.getResultlist().get(i).getCat_id());
            }
        }

        map.put("ids",list);
        Xpost.post(this, shanchu_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlFlczAty2.this,getResources().getString(R.string.删除分类成功));
                // A fresh Load replaces the list instead of removing rows locally, so what is
                // shown matches the server.
                Load();
            }
        });
    }

    private void PostXinjian(String string) {
        Map<String,Object> map=new HashMap<>();
        map.put("descrip",string);
        // Tying the new category to the same pid as the listing makes it a child of the current
        // parent.
        map.put("pid",pid);
        Xpost.post(this, xinjian_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlFlczAty2.this,getResources().getString(R.string.新建分类成功));
                Load();
            }
        });
    }

    public class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 until spztbean and its result list exist, so getView and getItem are not
            // reached before data arrives.
            return spztbean!=null&&spztbean.getResultlist()!=null ?spztbean.getResultlist().size():0;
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
            Vh vh=new Vh();
            // New rows inflate item22 and store their two child views in a Vh tag; recycled rows
            // reuse the tag.
            if (view==null){

                view=LayoutInflater.from(GlFlczAty2.this).inflate(R.layout.item22,null);
                vh.tv= (TextView) view.findViewById(R.id.item2_tv);
                vh.iv= (ImageView) view.findViewById(R.id.gl_iv);
                view.setTag(vh);
            } else {
                vh= (Vh) view.getTag();
            }
            if (spztbean.getResultlist().get(i).isselect()){
                vh.iv.setImageResource(R.drawable.yuan_sel);
            }else {
                vh.iv.setImageResource(R.drawable.yuan_no);

            }
            // The listener is replaced on each bind because it captures position i; if it were
            // not, a recycled row would toggle the item it displayed earlier. The tap inverts that
            // item's flag and refreshes the list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spztbean.getResultlist().get(i).setIsselect(!spztbean.getResultlist().get(i).isselect());
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            vh.tv.setText(spztbean.getResultlist().get(i).getDescrip());
            return view;
        }
        class Vh{
            TextView tv;
            ImageView iv;
        }
    }
}
