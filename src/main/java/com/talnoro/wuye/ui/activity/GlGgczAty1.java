/*
 * Shows the server's list of spec names, lets the user tick rows, and lets them create a new name
 * or delete the ticked ones. initInfo builds three endpoint URLs that carry the stored session id.
 * Load posts to the list URL and stores the parsed Spzt in spztbean. The inner adapter reads that
 * object directly on every redraw, and selection lives on its items through isselect, toggled per
 * row or all at once. PostSc sends the ticked ids, and after a successful create or delete Load
 * runs again. Both exit paths post a StrEvent before finishing so subscribers can refresh.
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
 * 功能描述：全部规格操作的界面
 */

public class GlGgczAty1 extends AutoLayoutActivity implements View.OnClickListener{
    /**
     * Select-all state of the header toggle; it flips on each tap of sel_ll, is reset by a reload
     * and is not changed by row taps.
     */
    private boolean quanxuan=false;
    private MyAdapter adapter;
    private ListView lv;
    private TextView xinjian_tv;//新建
    private TextView shanchu_tv;//删除
    private LinearLayout sel_ll;
    private TextView sel_tv;
    private ImageView sel_iv;
    private String load_url;//加载的url
    private String xinjian_url;//新建
    private String shanchu_url;//删除
    /**
     * Null until the first Load response arrives; getCount returns 0 while it or its result list
     * is null, so the list starts empty.
     */
    private SpztAdapter.Spzt spztbean;//请求回来的数据
    /**
     * Session id from the USERDATE preferences, appended to every endpoint URL as the sessionid
     * query parameter.
     */
    private String sion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvcz);
        initTitle();
        initInfo();
        // initView must run before Load because the Load callback calls
        // adapter.notifyDataSetChanged(), and adapter is only assigned in initView; initInfo must
        // also come first so load_url is set.
        initView();
        Load();
    }


    @Override
    public void onBackPressed() {
        // Posts the same event as the title-bar back button, so both ways out notify subscribers
        // before finishing.
        EventBus.getDefault().post(new StrEvent("规格操作1"));
        finish();
    }

    private void initInfo() {
        sion=getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        load_url= Constant.INTERFACE+"/wap_mgr/dict.SpecMgr/listCustSpec?sessionid="+sion;
        xinjian_url=Constant.INTERFACE+"/wap_mgr/dict.SpecMgr/addSpecdef?sessionid="+sion;
        shanchu_url=Constant.INTERFACE+"/wap_mgr/dict.SpecMgr/delSpecdef?sessionid="+sion;
    }

    /**
     * Posts to load_url with no body, parses the whole response into a new Spzt and replaces
     * spztbean, then redraws; runs on start and after each successful create or delete.
     */
    private void Load() {
        Xpost.post(this, load_url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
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
        title.setText(getResources().getString(R.string.全部规格名称));
        // The shared aty_lvcz layout has a top-right group button that this screen does not use.
        add_zu.setVisibility(View.GONE);
        AutoLinearLayout back=(AutoLinearLayout)findViewById(R.id.back_ll) ;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StrEvent("规格操作1"));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xinjian_tv://新建
                // The text entered in the input dialog becomes the new spec name sent by
                // PostXinjian.
                MyDialog.ShowDialog2(GlGgczAty1.this, getResources().getString(R.string.新建规格名称), getResources().getString(R.string.请输入规格名称), new OnEtDialog() {
                    @Override
                    public void Set(String res) {
                        PostXinjian(res);
                    }
                });
                break;
            case R.id.shanchu_tv:
                // Deletion only starts from yes(); no() is empty, so cancelling just closes the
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
                // Flips quanxuan, then sets every item's isselect to match. With three rows, the
                // first tap ticks all three and shows the 全不选 label, and the next tap clears all
                // three. Does nothing until spztbean has been loaded.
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
        // Builds {"beans":[{"id":n},...]} from the ticked rows, parsing each string id to int, so
        // a non-numeric id throws NumberFormatException. For example, ticked ids "4" and "9" give
        // beans=[{id:4},{id:9}]. With nothing ticked, beans is an empty list and the request is
        // still sent.
        if(spztbean==null||spztbean.getResultlist()==null){
            return;
        }
        Map<String,Object> map=new HashMap<>();
        List<Map<String,Object>> list=new ArrayList<>();
        for (int i=0;i<spztbean.getResultlist().size();i++){
            if(spztbean.getResultlist().get(i).isselect()){//被选中
                Map<String,Object> map1=new HashMap<>();
                map1.put("id",Integer.parseInt(spztbean.getResultlist().get(i).getId()));
                list.add(map1);
            }
        }
        map.put("beans",list);
        Xpost.post(GlGgczAty1.this, shanchu_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlGgczAty1.this,getResources().getString(R.string.删除规格名称成功));
                Load();//重新Load一下
            }
        });
    }
    /**
     * Sends {"descrip": s}. Every failure reported through fail() is shown as the
     * name-already-exists message, whatever its cause.
     */
    private void PostXinjian(String s) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("descrip",s);
        Xpost.post(GlGgczAty1.this, xinjian_url, map, new Xpost.PostCallback() {
            @Override
            public void success(String res) {
                ShowToast.Show(GlGgczAty1.this,getResources().getString(R.string.新建规格名称成功));
                Load();//重新Load一下
            }

            @Override
            public void fail() {
                ShowToast.Show(GlGgczAty1.this,getResources().getString(R.string.规格名称已存在请重新输入));
            }
        });
    }
    /**
     * Adapter over spztbean's result list, read live rather than copied; each row shows
     * getDescrip() and a ticked or unticked circle.
     */
    public class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The null checks let the list render as empty before the first load completes.
            return spztbean!=null&&spztbean.getResultlist()!=null?spztbean.getResultlist().size():0;
        }

        @Override
        public Object getItem(int position) {
            return spztbean.getResultlist().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; the server id is only used in PostSc.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new Vh is filled on first inflation, and on a recycled view it is
            // replaced by the tag stored then.
            Vh vh=new Vh();
            if(convertView==null){
                convertView=LayoutInflater.from(GlGgczAty1.this).inflate(R.layout.item22, null);
                vh.tv=(TextView)convertView.findViewById(R.id.item2_tv);
                vh.iv=(ImageView)convertView.findViewById(R.id.gl_iv);
                convertView.setTag(vh);
            }
            else {
                vh=(Vh)convertView.getTag();
            }
            // The icon is set on every bind because a recycled row still shows the previous item's
            // image.
            if(spztbean.getResultlist().get(position).isselect()){
                vh.iv.setImageResource(R.drawable.yuan_sel);
            }else{
                vh.iv.setImageResource(R.drawable.yuan_no);
            }
            // The listener is re-attached on each bind so it captures the current position. A tap
            // toggles that item's isselect and redraws to repaint the icon; the header toggle and
            // quanxuan are left unchanged.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spztbean.getResultlist().get(position).setIsselect(!spztbean.getResultlist().get(position).isselect());
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            vh.tv.setText(spztbean.getResultlist().get(position).getDescrip());
            return convertView;
        }
        class Vh{
            TextView tv;
            ImageView iv;
        }
    }
}
