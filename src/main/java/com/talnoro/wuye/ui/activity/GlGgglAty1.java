/*
 * Shows the list of specification names fetched from the server and lets the user delete or rename
 * each one through a swipe menu, or tap a row to open its values in GlGgglAty2. onCreate builds
 * the request URLs from the stored session id, wires the list, adapter and swipe menu, then calls
 * Load. Every change goes through a POST whose success callback calls Load again, which replaces
 * spztbean and refreshes MyAdapter. spztbean is the single shared data source: the adapter, the
 * click handlers and the delete and rename posts all index into its result list by row position.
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
import android.widget.AdapterView;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlGgglAty1 extends AutoLayoutActivity implements View.OnClickListener {
    private SwipeMenuListView lv;
    private String sion;
    private String url, url_bj, url_sc;
    /**
     * Latest parsed server response; null until the first Load succeeds and replaced whole on
     * every reload, so the row positions used by the handlers refer to the most recent fetch.
     */
    private SpztAdapter.Spzt spztbean;
    private MyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvhead2);
        // Registered here and unregistered in onDestroy, so OnEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initTitle();
        initInfo();
        // initView must run before linitSwipLv and Load: the swipe menu is attached to lv, and
        // Load's callback calls adapter.notifyDataSetChanged, so both fields must already be set.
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
     * Any StrEvent whose message equals 规格操作1 refetches the list. GlGgglAty2 listens for the same
     * text, so one post reloads both screens while they exist.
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

                // Menu items are indexed in the order they are added: this red delete item becomes
                // index 0 and the grey edit item below becomes index 1, matching the switch in
                // onMenuItemClick.
                SwipeMenuItem openItem = new SwipeMenuItem(
                        GlGgglAty1.this);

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
                        GlGgglAty1.this);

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
                // index picks the swipe menu button and position picks the list row. position is
                // final so the dialog callbacks can still use it after the tap returns.
                switch (index) {
                    case 0:
                        // delete
                        MyDialog.ShowDialog(GlGgglAty1.this, getResources().getString(R.string.是否删除), getResources().getString(R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {
                            @Override
                            public void yes() {
                                // Delete runs only after the user confirms; no() does nothing,
                                // leaving the list unchanged.
                                PostSc(position);
                            }

                            @Override
                            public void no() {
                            }
                        });
                        break;
                    case 1:
                        //修改
                        MyDialog.ShowDialog2(GlGgglAty1.this, getResources().getString(R.string.修改规格名称), getResources().getString(R.string.请输入规格名称), new OnEtDialog() {
                            @Override
                            public void Set(String string) {
                                // The text typed in the dialog becomes the row's new descrip.
                                PostBj(position, string);
                            }
                        });
                        break;
                }
                // Returning false lets SwipeMenuListView close the swipe menu once the button has
                // been handled.
                return false;
            }
        });
    }

    /**
     * Deletes the row at position by posting {beans: [{id}]}. The id is read from spztbean at call
     * time, so the index must still match the current list. On success it shows a toast and calls
     * Load to refetch.
     */
    private void PostSc(int position) {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", spztbean.getResultlist().get(position).getId());
        list.add(map1);
        map.put("beans", list);
        Xpost.post(GlGgglAty1.this, url_sc, map, new SetSuccesClick() {
            @Override
            public void Set(String string) {
                ShowToast.Show(GlGgglAty1.this, getResources().getString(R.string.删除规格名称成功));
                Load();
            }

        });
    }

    private void initInfo() {
        // The session id stored under sessionId in the USERDATE preferences is appended as the
        // sessionid query parameter to the list, edit and delete URLs, which all share one base
        // path under Constant.INTERFACE.
        SharedPreferences sharedPreferences = getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
        sion = sharedPreferences.getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/listCustSpec?" + "sessionid=" + sion;
        url_bj = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/editSpecdef?" + "sessionid=" + sion;
        url_sc = Constant.INTERFACE + "/wap_mgr/dict.SpecMgr/delSpecdef?" + "sessionid=" + sion;
    }

    /**
     * Fetches the full list with no body parameters, parses the JSON into SpztAdapter.Spzt with
     * Gson and tells the adapter to redraw. Nothing is shown until this first response arrives,
     * because getCount returns 0 while spztbean is null.
     */
    private void Load() {
        Xpost.post(this, url, new SetSuccesClick() {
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
        title.setText(getResources().getString(R.string.全部规格));
        add_zu.setText(getResources().getString(R.string.操作));
        // The header button opens GlGgczAty1 through onClick below.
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

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens GlGgglAty2 with the row's id as att_id and its descrip as name. That
                // screen uses them to load the values and to set its title.
                Intent i_gg2 = new Intent(GlGgglAty1.this, GlGgglAty2.class);
                i_gg2.putExtra("att_id", spztbean.getResultlist().get(position).getId());
                i_gg2.putExtra("name", spztbean.getResultlist().get(position).getDescrip());
                startActivity(i_gg2);
            }
        });
    }

    /**
     * Renames the row at index i by posting its id and the new descrip. It uses Xpost.nodialogpost
     * instead of post, and on success shows a toast and reloads.
     */
    private void PostBj(final int i, String string) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", spztbean.getResultlist().get(i).getId());
        map.put("descrip", string);
        Xpost.nodialogpost(this, url_bj, map, new SetSuccesClick() {
            @Override
            public void Set(String string) {
                ShowToast.Show(GlGgglAty1.this, getResources().getString(R.string.修改规格名称成功));
                Load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_zu:
                Intent i_caozuo = new Intent(this, GlGgczAty1.class);
                startActivity(i_caozuo);
                break;
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest pixel by adding 0.5
     * before truncation. At density 2.0, 90 gives 180.5, which truncates to 180. At density 1.33,
     * 90 gives 119.7, plus 0.5 is 120.2, which truncates to 120.
     */
    public int dp2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Reads straight from spztbean, so the notifyDataSetChanged call after each Load is what makes
     * the new list visible.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 when nothing has loaded yet or the response has no result list, so getItem
            // and getView are not called on missing data.
            return spztbean != null && spztbean.getResultlist() != null ? spztbean.getResultlist().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return spztbean.getResultlist().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position; the handlers look up the server id from spztbean
            // instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its holder as the view tag, so its child views are looked up
            // once per inflated row rather than on every bind.
            Vh holder = new Vh();
            if (convertView == null) {
                convertView = LayoutInflater.from(GlGgglAty1.this).inflate(R.layout.item44, null);
                holder.tv = (TextView) convertView.findViewById(R.id.item2_tv);
                holder.right = (ImageView) convertView.findViewById(R.id.id_spxx_pp_iv);
                holder.add = (ImageView) convertView.findViewById(R.id.add);
                convertView.setTag(holder);
            } else {
                holder = (Vh) convertView.getTag();
            }
            // The add icon is hidden on every bind, recycled rows included.
            holder.add.setVisibility(View.GONE);

            // Rows show the descrip field, the same value the edit dialog replaces.
            holder.tv.setText(spztbean.getResultlist().get(position).getDescrip());
            return convertView;
        }

        class Vh {
            TextView tv;
            ImageView right;
            ImageView add;
        }
    }
}
