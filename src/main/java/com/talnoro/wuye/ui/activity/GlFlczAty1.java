/*
 * Manages the categories listed under pid 0 on the server: it lists them, lets the user tick rows
 * one by one or all at once, deletes the ticked rows after a confirmation dialog, and creates a
 * new one from a text-input dialog. Every request goes through Xpost.post to a URL built once with
 * the stored session id. Each successful create or delete calls Load again, so the response is
 * re-parsed into spztbean and the adapter redraws. Leaving by the back key or the title back
 * button posts a StrEvent on the default EventBus before finishing.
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
 * 顶级分类管理页：新建、删除、全选分类
 */
public class GlFlczAty1 extends AutoLayoutActivity implements View.OnClickListener {
    private TextView xinjian_tv;
    private TextView shanchu_tv;
    private ListView lv;
    /**
     * Parsed server response. It is null until the first Load callback runs and is replaced whole
     * on every reload, so the per-row selection flags stored on its items are lost on each reload.
     */
    private SpztAdapter.Spzt spztbean;
    private MyAdapter adapter;
    private LinearLayout sel_ll;
    private TextView sel_tv;
    private ImageView sel_iv;
    /**
     * Header select-all state. The sel_ll click flips it and Load resets it; single-row taps
     * leave it unchanged, so it can differ from the rows actually ticked.
     */
    private boolean quanxuan=false;
    private String sion;
    private String load_url;
    private String xinjian_url;
    private String shanchu_url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvcz);
        initTitle();
        initInfo();
        initView();
        Load();

    }

    @Override
    public void onBackPressed() {
        // Posts the same event text as the title back button, so subscribers receive "分类操作"
        // whichever way the user leaves.
        EventBus.getDefault().post(new StrEvent("分类操作"));
        finish();
    }

    private void initInfo() {
        // Appends the session id from the USERDATE preferences to all three endpoint URLs once;
        // later requests reuse them, so a session id changed while this screen is open is not
        // picked up.
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        load_url= Constant.INTERFACE+"/wap_mgr/dict.GcatMgr/listGcat?sessionid="+sion;
        xinjian_url=Constant.INTERFACE+"/wap_mgr/dict.GcatMgr/addGcat?sessionid="+sion;
        shanchu_url=Constant.INTERFACE+"/wap_mgr/dict.GcatMgr/delGcat?sessionid="+sion;
    }

    private void Load() {
        Map<String,Object> map=new HashMap<>();
        // The same pid is sent by PostXinjian, so newly created categories show up in this
        // listing.
        map.put("pid",0);
        Xpost.post(this,load_url,map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Gson turns the response text into SpztAdapter.Spzt; getCount then reads the new
                // result list when the adapter is notified.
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
        title.setText(getResources().getString(R.string.全部分类));
        add_zu.setVisibility(View.GONE);
        AutoLinearLayout back = (AutoLinearLayout) findViewById(R.id.back_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new StrEvent("分类操作"));
                GlFlczAty1.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sel_ll:
                // Example: with quanxuan false and three rows, one click sets it true, shows the
                // 全不选 label and ticks all three; a second click clears all three, regardless of
                // single-row taps made in between.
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


                // Deletion starts only from the dialog's yes callback; no() does nothing, so
                // cancelling keeps the current selection.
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
                        // The text entered in the dialog is passed on unchanged as the new
                        // category's description.
                        PostXinjian(string);
                    }
                });

                break;
        }
    }

    private void PostSc() {
        Map<String,Object> map=new HashMap<>();
        List<String> list=new ArrayList<String>();
        if (spztbean==null||spztbean.getResultlist()==null) return;
        // Collects cat_id of every ticked item in list order. Example: rows A, B, C with B and C
        // ticked send ids [B, C]. With nothing ticked, an empty list is still sent.
        for (int i=0;i<spztbean.getResultlist().size();i++){
            if (spztbean.getResultlist().get(i).isselect()){
                list.add(spztbean.getResultlist().get(i).getCat_id());
            }
        }

        map.put("ids",list);
        Xpost.post(this, shanchu_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlFlczAty1.this,getResources().getString(R.string.删除分类成功));
                // Reloads from the server instead of removing rows locally, so the display matches
                // the server's state.
                Load();
            }
        });
    }

    private void PostXinjian(String string) {
        Map<String,Object> map=new HashMap<>();
        map.put("descrip",string);
        map.put("pid",0);
        Xpost.post(this, xinjian_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlFlczAty1.this,getResources().getString(R.string.新建分类成功));
                Load();
            }
        });
    }

    /**
     * Reads straight from spztbean on every call; getCount returns 0 while spztbean or its result
     * list is null, so no rows are drawn before the first response arrives.
     */
    public class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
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
            // Inflates item22 only when no recycled view is passed in, and caches the two child
            // views in a Vh tag so recycled rows skip findViewById.
            if (view==null){

                view=LayoutInflater.from(GlFlczAty1.this).inflate(R.layout.item22,null);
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
            // The listener is set again on every bind because it captures position i; a recycled
            // row would otherwise keep its old listener and toggle the item it showed before. A
            // tap flips that item's flag and redraws all rows.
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
