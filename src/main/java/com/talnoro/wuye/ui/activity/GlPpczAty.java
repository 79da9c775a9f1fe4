/*
 * Lists brands from the server with a checkbox per row, and lets the user select all rows, delete
 * the selected ones or add a brand by name. The URLs are built once from the stored session id,
 * and every POST goes through Xpost. Each successful change reloads the list via Load, whose
 * callback replaces spztbean and refreshes MyAdapter. Leaving by the back key or the title-bar
 * back button posts a StrEvent so subscribers elsewhere can refresh before this screen finishes.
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

public class GlPpczAty extends AutoLayoutActivity implements View.OnClickListener {
    private TextView shanchu_tv;
    private LinearLayout sel_ll;
    private TextView sel_tv;
    private ImageView sel_iv;

    private ListView lv;
    private MyAdapter adapter;
    /**
     * Select-all state shown by sel_tv and sel_iv; each tap flips it, and Load resets it when it
     * replaces the data.
     */
    private boolean quanxuan = false;
    /**
     * Last parsed list response, null until the first Load succeeds; MyAdapter, select-all and
     * delete all read its result list.
     */
    private SpztAdapter.Spzt spztbean;
    private String sion;
    private String load_url;
    private String shanchu_url;
    private String xinjian_url;
    private TextView xinjian_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initInfo must precede Load so load_url is built, and initView must precede it so adapter
        // exists when the response callback runs.
        setContentView(R.layout.aty_lvcz);
        initTitle();
        initInfo();
        initView();
        Load();
    }
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new StrEvent("品牌操作"));
        finish();
    }
    private void initInfo() {
        // A missing session id leaves the sessionid parameter empty in all three URLs.
        SharedPreferences preferences = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = preferences.getString("sessionId", "");
        load_url= Constant.INTERFACE+"/wap_mgr/dict.BrandMgr/listBrand?sessionid="+sion;
        xinjian_url= Constant.INTERFACE+"/wap_mgr/dict.BrandMgr/addBrand?sessionid="+sion;
        shanchu_url= Constant.INTERFACE+"/wap_mgr/dict.BrandMgr/delBrand?sessionid="+sion;
    }
    private void Load() {
        Xpost.post(this, load_url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Selection flags live on the parsed items, so each reload replaces them with
                // whatever the new parse yields.
                spztbean = new Gson().fromJson(result,SpztAdapter.Spzt.class);
                quanxuan = false;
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
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }

    private void initTitle() {
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        TextView title = (TextView) findViewById(R.id.head_title_tv);
        title.setText(getResources().getString(R.string.全部品牌));
        add_zu.setVisibility(View.GONE);
        AutoLinearLayout back = (AutoLinearLayout) findViewById(R.id.back_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new StrEvent("品牌操作"));
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sel_ll:
                if (spztbean == null || spztbean.getResultlist() == null) break;
                quanxuan = !quanxuan;
                if (quanxuan) {
                    sel_tv.setText(getResources().getString(R.string.全不选));
                    sel_iv.setImageResource(R.drawable.yuan_sel);
                    // Sets every row's flag to match the new state; the tap is ignored until a
                    // result list has been loaded.
                    for (int i = 0; i < spztbean.getResultlist().size(); i++) {
                        spztbean.getResultlist().get(i).setIsselect(true);
                    }
                } else {
                    sel_tv.setText(getResources().getString(R.string.全选));
                    sel_iv.setImageResource(R.drawable.yuan_no);
                    for (int i = 0; i < spztbean.getResultlist().size(); i++) {
                        spztbean.getResultlist().get(i).setIsselect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.shanchu_tv:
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
                MyDialog.ShowDialog2(this, getResources().getString(R.string.新建品牌), getResources().getString(R.string.请输入品牌名称), new OnEtDialog() {
                    @Override
                    public void Set(String s) {
                        PostXinjian(s);
                    }
                });
                break;
        }
    }

    /**
     * Collects the ids of flagged rows in list order and posts them as "ids"; with rows A
     * (selected), B and C (selected) it sends A's and C's ids. With nothing selected, an empty
     * list is still posted.
     */
    private void PostSc() {
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        if (spztbean == null || spztbean.getResultlist() == null) return;
        for (int i = 0; i < spztbean.getResultlist().size(); i++) {
            if (spztbean.getResultlist().get(i).isselect()) {
                list.add(spztbean.getResultlist().get(i).getId());
            }
        }
        map.put("ids", list);
        Xpost.post(this, shanchu_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlPpczAty.this, getResources().getString(R.string.删除品牌成功));
                Load();
            }
        });
    }

    private void PostXinjian(String s) {
        Map<String, Object> map = new HashMap<>();
        // The entered text is posted as "descrip" exactly as the dialog returns it.
        map.put("descrip", s);
        Xpost.post(this, xinjian_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlPpczAty.this, getResources().getString(R.string.新建品牌成功));
                Load();
            }
        });
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows until a response with a result list arrives, so the ListView can
            // be attached before Load finishes.
            return spztbean == null || spztbean.getResultlist() == null ? 0 : spztbean.getResultlist().size();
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
            // A fresh holder is made on every call but replaced by the tagged one when a row view
            // is recycled.
            Vh vh = new Vh();
            if (view == null) {
                view = LayoutInflater.from(GlPpczAty.this).inflate(R.layout.item22, null);
                vh.tv = (TextView) view.findViewById(R.id.item2_tv);
                vh.iv=(ImageView)view.findViewById(R.id.gl_iv);
                view.setTag(vh);
            } else {
                vh = (Vh) view.getTag();
            }
            if (spztbean.getResultlist().get(i).isselect()) {
                vh.iv.setImageResource(R.drawable.yuan_sel);
            } else {
                vh.iv.setImageResource(R.drawable.yuan_no);
            }

            // The listener is reattached on every bind so that it captures the current position i;
            // a tap flips that item's flag and redraws all rows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spztbean.getResultlist().get(i).setIsselect(!spztbean.getResultlist().get(i).isselect());
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            vh.tv.setText(spztbean.getResultlist().get(i).getValue());
            return view;
        }
        class Vh{
            TextView tv;
            ImageView iv;
        }
    }
}
