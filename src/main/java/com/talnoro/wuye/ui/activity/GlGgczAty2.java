/*
 * Shows the values of one spec, identified by the att_id Intent extra, and handles ticking,
 * creating and deleting them like the spec-name screen. initInfo reads att_id, the title name and
 * the session id, and builds the value endpoints. Load posts att_id and keeps the parsed Spzt in
 * spztbean for the adapter, whose rows show getValue(). Create posts attId with the entered text.
 * Delete posts the ticked ids as a flat integer list, and after either succeeds the list reloads.
 * Leaving posts a StrEvent before finishing.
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：规格值操作的界面
 */

public class GlGgczAty2 extends AutoLayoutActivity implements View.OnClickListener{
    private boolean quanxuan=false;
    private MyAdapter adapter;
    private ListView lv;
    private TextView xinjian_tv;//新建
    private TextView shanchu_tv;//删除
    private LinearLayout sel_ll;
    private TextView sel_tv;
    private ImageView sel_iv;
    /**
     * Spec id from the Intent, sent with every load and create; getStringExtra yields null when
     * the extra is absent.
     */
    private String att_id;
    /**
     * Intent extra shown as the screen title.
     */
    private String name;
    private String load_url;//加载的url
    private String xinjian_url;//新建
    private String shanchu_url;//删除
    private SpztAdapter.Spzt spztbean;//请求回来的数据
    private String sion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvcz);
        // initInfo must precede initTitle because the title is set from name, and both must
        // precede Load, which needs att_id and load_url.
        initInfo();
        initTitle();
        initView();
        Load();
    }

    @Override
    public void onBackPressed() {
        // Same event as the title-bar back button, so both ways out notify subscribers.
        EventBus.getDefault().post(new StrEvent("规格操作1"));
        finish();
    }

    private void initInfo() {
        att_id=getIntent().getStringExtra("att_id");
        name=getIntent().getStringExtra("name");
        sion=getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        load_url= Constant.INTERFACE+"/wap_mgr/dict.SpecMgr/listCustSpecVal?sessionid="+sion;
        xinjian_url=Constant.INTERFACE+"/wap_mgr/dict.SpecMgr/addSpecval?sessionid="+sion;
        shanchu_url=Constant.INTERFACE+"/wap_mgr/dict.SpecMgr/delSpecval?sessionid="+sion;
    }

    private void Load() {
        Map<String,Object> map=new HashMap<>();
        // The list request keys the spec id as "att_id", while PostXinjian sends it as "attId".
        map.put("att_id",att_id);
        Xpost.post(this, load_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Replaces spztbean with the newly parsed object and redraws.
                spztbean=new Gson().fromJson(result, SpztAdapter.Spzt.class);
                quanxuan=false;
                sel_tv.setText(getResources().getString(R.string.全选));
                sel_iv.setImageResource(R.drawable.yuan_no);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        xinjian_tv=(TextView)findViewById(R.id.xinjian_tv);
        shanchu_tv=(TextView)findViewById(R.id.shanchu_tv);
        sel_ll=(LinearLayout)findViewById(R.id.sel_ll);
        sel_tv=(TextView)findViewById(R.id.sel_tv);
        sel_iv=(ImageView)findViewById(R.id.sel_iv);
        xinjian_tv.setOnClickListener(this);
        shanchu_tv.setOnClickListener(this);
        sel_ll.setOnClickListener(this);

        lv=(ListView)findViewById(R.id.lv);
        adapter=new MyAdapter();
        lv.setAdapter(adapter);
    }

    private void initTitle() {
        TextView add_zu=(TextView)findViewById(R.id.add_zu);//右上角的属性组
        TextView title=(TextView)findViewById(R.id.head_title_tv);
        title.setText(name);
        add_zu.setVisibility(View.GONE);
        AutoLinearLayout back=(AutoLinearLayout)findViewById(R.id.back_ll) ;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StrEvent("规格操作1"));
                GlGgczAty2.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xinjian_tv://新建
                // The entered text becomes the new value's descrip in PostXinjian.
                MyDialog.ShowDialog2(this, getResources().getString(R.string.新建规格值), getResources().getString(R.string.请输入规格值), new OnEtDialog() {
                    @Override
                    public void Set(String res) {
                        PostXinjian(res);
                    }
                });
                break;
            case R.id.shanchu_tv:
                // Only yes() triggers deletion; no() is empty, so cancelling just closes the
                // dialog.
                MyDialog.ShowDialog(this, getResources().getString(R.string.是否删除), getResources().getString(R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {
                    @Override
                    public void yes() {//确认
                        PostSc();
                    }

                    @Override
                    public void no() {

                    }
                });
                break;
            case R.id.sel_ll:
                // Sets every item's isselect to the new quanxuan and swaps the header label and
                // icon. With two rows, one tap ticks both and the next clears both. Does
                // nothing until spztbean has been loaded.
                if(spztbean==null||spztbean.getResultlist()==null){
                    break;
                }
                quanxuan=!quanxuan;
                if(quanxuan){
                    sel_tv.setText(getResources().getString(R.string.全不选));
                    sel_iv.setImageResource(R.drawable.yuan_sel);
                    for (int j=0;j<spztbean.getResultlist().size();j++){
                        spztbean.getResultlist().get(j).setIsselect(true);
                    }
                }else{
                    sel_tv.setText(getResources().getString(R.string.全选));
                    sel_iv.setImageResource(R.drawable.yuan_no);
                    for (int j=0;j<spztbean.getResultlist().size();j++){
                        spztbean.getResultlist().get(j).setIsselect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }

    }

    //删除接口
    private void PostSc() {
        // Sends a flat list, e.g. ticked ids "3" and "8" give {"ids":[3,8]}; string ids are parsed
        // to int, so a non-numeric one throws NumberFormatException. An empty selection still
        // sends an empty list.
        Map<String,Object> map=new HashMap<>();
        ArrayList<Integer> list=new ArrayList<>();
        for (int i=0;spztbean!=null&&spztbean.getResultlist()!=null&&i<spztbean.getResultlist().size();i++){
            if(spztbean.getResultlist().get(i).isselect()){//被选中
                int id=Integer.parseInt(spztbean.getResultlist().get(i).getId());
                list.add(id);
            }
        }
        map.put("ids",list);
        Xpost.post(GlGgczAty2.this, shanchu_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlGgczAty2.this,getResources().getString(R.string.删除规格值成功));
                Load();//重新Load一下
            }
        });
    }
    /**
     * Sends the spec id and the entered text; only the success callback is handled here, so
     * success shows a toast and reloads.
     */
    private void PostXinjian(String s) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("attId",att_id);
        map.put("descrip",s);
        Xpost.post(GlGgczAty2.this, xinjian_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlGgczAty2.this,getResources().getString(R.string.新建规格值成功));
                Load();//重新Load一下
            }
        });
    }
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while spztbean or its result list is null, so the list is empty until the
            // first response.
            return spztbean!=null?spztbean.getResultlist()!=null?spztbean.getResultlist().size():0:0;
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
            // A fresh Vh is used on first inflation; recycled views swap it for the holder stored
            // in their tag.
            Vh vh=new Vh();
            if(convertView==null){
                convertView=LayoutInflater.from(GlGgczAty2.this).inflate(R.layout.item22, null);
                vh.tv=(TextView)convertView.findViewById(R.id.item2_tv);
                vh.iv=(ImageView)convertView.findViewById(R.id.gl_iv);
                convertView.setTag(vh);
            }
            else {
                vh=(Vh)convertView.getTag();
            }
            // The icon is set on every bind since a recycled row keeps the previous item's image.
            if(spztbean.getResultlist().get(position).isselect()){
                vh.iv.setImageResource(R.drawable.yuan_sel);
            }else{
                vh.iv.setImageResource(R.drawable.yuan_no);
            }
            // Re-attached per bind to capture the current position. A tap toggles only that item's
            // isselect and redraws; quanxuan and the header are unchanged.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spztbean.getResultlist().get(position).setIsselect(!spztbean.getResultlist().get(position).isselect());
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            // Value rows show getValue(), whereas the spec-name screen shows getDescrip().
            vh.tv.setText(spztbean.getResultlist().get(position).getValue());
            return convertView;
        }
        class Vh{
            TextView tv;
            ImageView iv;
        }
    }
}
