/*
 * Lists the values of one specification, identified by the att_id and name extras in the starting
 * intent, and lets the user delete or edit each value through a swipe menu. initInfo runs first
 * because initTitle shows name and Load sends att_id. After that the list, adapter and swipe menu
 * are wired, and Load fetches the values into spztbean, which MyAdapter and every handler read by
 * row position. Each delete or edit POST calls Load on success, and a 规格操作1 EventBus message also
 * triggers a reload.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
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
import org.greenrobot.eventbus.Subscribe;

public class GlGgglAty2 extends AutoLayoutActivity implements View.OnClickListener {
    private SwipeMenuListView lv;
    private String sion;
    /**
     * att_id and name come from the intent extras. They are passed on unchanged to the values
     * request, the edit body and GlGgczAty2.
     */
    private String url, url_bj, url_sc,att_id,name;
    private SpztAdapter.Spzt spztbean;
    private MyAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvhead2);
        EventBus.getDefault().register(this);
        // initInfo comes before initTitle here because the title text is the name extra read in
        // initInfo.
        initInfo();
        initTitle();
        // initView must run before linitSwipLv and Load, since those use lv and adapter.
        initView();
        linitSwipLv();
        Load();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Listens for the same 规格操作1 text as GlGgglAty1, so a single post refreshes this values list
     * too.
     */
    @Subscribe
    public void OnEvent(StrEvent event) {
        if (event.getMsg().equals("规格操作1")) {
            Load();
        }
    }

    private void linitSwipLv() {
        // 滑动菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // Added first, so the delete item is index 0; the edit item below is index 1.
                SwipeMenuItem openItem = new SwipeMenuItem(
                        GlGgglAty2.this);

                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle(getResources().getString(R.string.删除));
                // set item title fontsize
                openItem.setTitleSize(15);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                SwipeMenuItem openItem2 = new SwipeMenuItem(
                        GlGgglAty2.this);

                openItem2.setBackground(new ColorDrawable(0xff9b9b9b));
                // set item width
                openItem2.setWidth(dp2px(90));
                // set item title
                openItem2.setTitle(getResources().getString(R.string.修改));
                openItem2.setTitleSize(15);
                openItem2.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem2);
            }
        };
        lv.setMenuCreator(creator);

        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index picks the menu button and position picks the list row. position is final
                // so the dialog callbacks can still read it.
                switch (index) {
                    case 0:
                        // delete
                        MyDialog.ShowDialog(GlGgglAty2.this, getResources().getString(R.string.是否删除), getResources().getString(R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {
                            @Override
                            public void yes() {
                                // Runs only after confirmation; no() leaves the list as it is.
                                PostSc(position);
                            }

                            @Override
                            public void no() {
                            }
                        });
                        break;
                    case 1:
                        //修改
                        MyDialog.ShowDialog2(GlGgglAty2.this, getResources().getString(R.string.修改规格值), getResources().getString(R.string.请输入规格值), new OnEtDialog() {
                            @Override
                            public void Set(String string) {
                                // The entered text becomes the value's new descrip.
                                PostBj(position, string);
                            }
                        });
                        break;
                }
                // Returning false lets the list close the swipe menu after the action.
                return false;
            }
        });
    }
    /**
     * Deletes one value by posting {ids: [id]}. Unlike the specification delete, the id goes into
     * a plain list as an integer parsed from its string form, so it must be numeric. On success it
     * shows a toast and reloads.
     */
    private void PostSc(int position) {
        Map<String, Object> map = new HashMap<>();
        ArrayList<Integer> list = new ArrayList<>();
        int id=Integer.parseInt(spztbean.getResultlist().get(position).getId());
        list.add(id);
        map.put("ids",list);
        Xpost.post(GlGgglAty2.this, url_sc, map, new SetSuccesClick() {
            @Override
            public void Set(String string) {
                ShowToast.Show(GlGgglAty2.this, getResources().getString(R.string.删除规格值成功));
                Load();
            }

        });
    }
    private void initInfo() {
        att_id=getIntent().getStringExtra("att_id");
        name=getIntent().getStringExtra("name");
        SharedPreferences sharedPreferences = getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
        // The stored session id is appended as sessionid to the list, edit and delete URLs for
        // specification values.
        sion = sharedPreferences.getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/listCustSpecVal?" + "sessionid=" + sion;
        url_bj = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/editSpecval?" + "sessionid=" + sion;
        url_sc = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/delSpecval?" + "sessionid=" + sion;
    }

    /**
     * Fetches only the values belonging to att_id, parses the response into the same Spzt type
     * used for specification names, and redraws the list.
     */
    private void Load() {
        Map<String, Object> map = new HashMap<>();
        map.put("att_id",att_id);
        Xpost.post(this, url,map, new SetSuccesClick() {
            @Override
            public void Set(String string) {
                spztbean = new Gson().fromJson(string, SpztAdapter.Spzt.class);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initTitle() {
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        TextView title = (TextView) findViewById(R.id.head_title_tv);
        title.setText(name);
        add_zu.setText(getResources().getString(R.string.操作));
        add_zu.setOnClickListener(this);
        AutoLinearLayout back = (AutoLinearLayout) findViewById(R.id.back_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        lv = (SwipeMenuListView) findViewById(R.id.lv);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }
    /**
     * Edits the value at index i by posting its integer id, the parent attId and the new descrip.
     * Both ids must be numeric strings because they pass through Integer.parseInt. It uses
     * nodialogpost, and on success shows a toast and reloads.
     */
    private void PostBj(final int i, String string) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", Integer.parseInt(spztbean.getResultlist().get(i).getId()));
        map.put("attId",Integer.parseInt(att_id));
        map.put("descrip", string);
        Xpost.nodialogpost(this, url_bj, map, new SetSuccesClick() {
            @Override
            public void Set(String string) {
                ShowToast.Show(GlGgglAty2.this, getResources().getString(R.string.修改规格值成功));
                Load();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_zu:
                // Opens GlGgczAty2 for the same specification, forwarding att_id and name.
                Intent i_caozuo = new Intent(this, GlGgczAty2.class);
                i_caozuo.putExtra("att_id",att_id);
                i_caozuo.putExtra("name",name);
                startActivity(i_caozuo);
                break;
        }
    }

    /**
     * Same rounding as in GlGgglAty1: at density 3.0, 90 gives 270.5, which truncates to 270.
     */
    public int dp2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Reads directly from spztbean. getCount returns 0 until the first response arrives, or
     * whenever the result list is absent.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return spztbean != null && spztbean.getResultlist() != null ? spztbean.getResultlist().size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is stored as the row tag on first inflation and fetched back for recycled
            // rows.
            Vh holder = new Vh();
            if (convertView == null) {
                convertView = LayoutInflater.from(GlGgglAty2.this).inflate(R.layout.item44, null);
                holder.tv = (TextView) convertView.findViewById(R.id.item2_tv);
                holder.right = (ImageView) convertView.findViewById(R.id.id_spxx_pp_iv);
                holder.add = (ImageView) convertView.findViewById(R.id.add);
                convertView.setTag(holder);
            } else {
                holder = (Vh) convertView.getTag();
            }
            // Both the arrow and the add icons are hidden on every bind, recycled rows included,
            // so value rows show only text.
            holder.right.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
            // Value rows show the value field, while the edit request sends the new text as
            // descrip.
            holder.tv.setText(spztbean.getResultlist().get(position).getValue());
            return convertView;
        }

        class Vh {
            TextView tv;
            ImageView right;
            ImageView add;
        }
    }
}
