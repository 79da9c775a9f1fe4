/*
 * Shows the brand list fetched from the server and lets the user delete, rename and drag-reorder
 * brands. Every change follows one path: a POST through Xpost to one of four endpoints built in
 * initInfo, then Load re-fetches the list into spztbean, and the adapter redraws from it. Drag
 * reordering first swaps entries in spztbean locally during the drag, then sends the full id order
 * once the drag stops. Any StrEvent with the message "品牌操作" on the EventBus also triggers a
 * reload.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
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
import com.talnoro.wuye.ui.widget.CanDragListView;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlPpglAty extends AutoLayoutActivity implements View.OnClickListener {

    private MyAdapter adapter;
    /**
     * Latest parsed list response, replaced whole by each Load and read by the adapter, the swipe
     * actions and the drag handler; it stays null until the first response arrives.
     */
    private SpztAdapter.Spzt spztbean;

    private String sion;

    /**
     * List endpoint; this and the three URLs below are built once in initInfo with the session id
     * appended as a query parameter.
     */
    private String url;

    private String url_bj;

    private String url_sc;

    private String url_px;

    /**
     * Assigned in initView, so linitSwipLv must run after it.
     */
    private CanDragListView lv;

    /**
     * Order matters: initInfo builds the URLs before Load uses them, and initView assigns lv and
     * the adapter before the swipe menu is attached and before a load result calls
     * notifyDataSetChanged.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvhead);
        // Paired with the unregister in onDestroy so the bus holds no reference to this activity
        // after it is gone.
        EventBus.getDefault().register(this);
        initTitle();
        initInfo();
        initView();
        linitSwipLv();
        Load();
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        // Reloads when another screen posts this message.
        if (event.getMsg().equals("品牌操作")) {
            Load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void linitSwipLv() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // Items are indexed in the order they are added, so this one is index 0 in
                // onMenuItemClick and leads to deletion.
                SwipeMenuItem openItem = new SwipeMenuItem(
                        GlPpglAty.this);

                openItem.setBackground(new ColorDrawable(Color.RED));

                // Both items are 90 dp wide, converted to pixels for the current screen density.
                openItem.setWidth(dp2px(90));

                openItem.setTitle(getResources().getString(R.string.删除));

                openItem.setTitleSize(15);

                openItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(openItem);

                // Added second, so it is index 1 and leads to the rename dialog.
                SwipeMenuItem openItem2 = new SwipeMenuItem(

                        GlPpglAty.this);

                openItem2.setBackground(new ColorDrawable(0xff9b9b9b));

                openItem2.setWidth(dp2px(90));

                openItem2.setTitle(getResources().getString(R.string.修改));

                openItem2.setTitleSize(15);

                openItem2.setTitleColor(Color.WHITE);

                menu.addMenuItem(openItem2);

            }

        };

        lv.setMenuCreator(creator);

        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position is the row in the current spztbean order; index tells which swipe item
                // was tapped.
                switch (index) {
                    case 0:
                        // Deletion is sent only from the confirm branch; cancelling does nothing.
                        MyDialog.ShowDialog(GlPpglAty.this, getResources().getString(R.string.是否删除), getResources().getString(R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {
                            @Override
                            public void yes() {
                                PostSc(position);
                            }

                            @Override
                            public void no() {
                            }
                        });
                        break;
                    case 1:
                        // The entered name is handed to Set, which forwards it with the row to
                        // PostBj.
                        MyDialog.ShowDialog2(GlPpglAty.this, getResources().getString(R.string.修改品牌名称), getResources().getString(R.string.请输入品牌名称), new OnEtDialog() {
                            @Override
                            public void Set(String name) {
                                PostBj(position, name);
                            }
                        });
                        break;
                }
                // Under the SwipeMenuListView contract, returning false closes the swipe menu
                // after the tap.
                return false;
            }
        });

    }

    /**
     * Sends the row's id as a single-element list under "ids", then shows a toast and reloads on
     * success.
     */
    private void PostSc(int position) {
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(spztbean.getResultlist().get(position).getId());
        map.put("ids", list);
        Xpost.post(this, url_sc, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlPpglAty.this, getResources().getString(R.string.删除品牌成功));
                Load();
            }
        });
    }

    private void initInfo() {
        // The session id defaults to an empty string when none is stored, and the URLs are built
        // with whatever value is found.
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/dict.BrandMgr/listBrand?sessionid=" + sion;
        url_bj = Constant.INTERFACE + "/wap_mgr/dict.BrandMgr/editBrand?sessionid=" + sion;
        url_sc = Constant.INTERFACE + "/wap_mgr/dict.BrandMgr/delBrand?sessionid=" + sion;
        url_px = Constant.INTERFACE + "/wap_mgr/dict.BrandMgr/modBrandSorts?sessionid=" + sion;

    }

    /**
     * Fetches the list, parses it with Gson into a new spztbean and redraws; every edit, delete
     * and reorder ends here.
     */
    private void Load() {
        Xpost.post(this, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                GlPpglAty.this.spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initTitle() {

        TextView add_zu = findViewById(R.id.add_zu);
        TextView title = findViewById(R.id.head_title_tv);
        title.setText(getResources().getString(R.string.全部品牌));
        add_zu.setText(getResources().getString(R.string.操作));
        add_zu.setOnClickListener(this);
        AutoLinearLayout back = findViewById(R.id.back_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        lv = findViewById(R.id.lv);
        // onChange fires while the row is being dragged and reorders the list locally; onStop
        // fires once at the end and sends the final order.
        lv.setOnChangeListener(new CanDragListView.OnChanageListener() {
            @Override
            public void onStop(int start, int end) {
                PostPx();
            }
            @Override
            public void onChange(int from, int to) {
                // A move is a chain of adjacent swaps. For example, from 2 to 5 swaps (2,3), (3,4)
                // and (4,5), so the dragged item lands at 5 and items 3 to 5 each shift up one
                // place; moving from 5 to 2 runs the same chain downward.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        //交换list的数值
                        Collections.swap(spztbean.getResultlist(), i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(spztbean.getResultlist(), i, i - 1);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }



    /**
     * Sends every id in the current local order under "brand_ids" and reloads on success, so the
     * list then shows the order the server keeps.
     */
    private void PostPx() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < spztbean.getResultlist().size(); i++) {
            list.add(spztbean.getResultlist().get(i).getId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("brand_ids", list);
        Xpost.post(this, url_px, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                Load();
            }
        });
    }



    /**
     * Sends the row's id as "brandId" and the new name as "descrip", then shows a toast and
     * reloads on success.
     */
    private void PostBj(int position, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("brandId", spztbean.getResultlist().get(position).getId());
        map.put("descrip", name);
        Xpost.nodialogpost(this, url_bj, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlPpglAty.this, getResources().getString(R.string.修改品牌成功));
                Load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the header action view is wired here; it opens GlPpczAty.
        switch (v.getId()) {
            case R.id.add_zu:
                Intent i_caozuo = new Intent(this, GlPpczAty.class);
                startActivity(i_caozuo);
                break;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 90 dp at density
     * 2.0 gives 180.5, which becomes 180; at density 1.5 it gives 135.5, which becomes 135.
     */
    public int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows until the first load has filled spztbean, so the list can be drawn
            // before any data exists.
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
            // Views are looked up once per inflated row and kept in the tag; a recycled row takes
            // its holder from the tag.
            Vh vh = new Vh();
            if (convertView == null) {
                convertView = LayoutInflater.from(GlPpglAty.this).inflate(R.layout.item44, null);
                vh.tv = convertView.findViewById(R.id.item2_tv);

                vh.right = convertView.findViewById(R.id.id_spxx_pp_iv);

                vh.add = convertView.findViewById(R.id.add);
                convertView.setTag(vh);
            } else {
                vh = (Vh) convertView.getTag();
            }
            // Both icons are hidden on every bind, so this screen never shows them in a row,
            // whether new or recycled.
            vh.right.setVisibility(View.GONE);

            vh.add.setVisibility(View.GONE);
            // The row shows the entry's getValue text.
            vh.tv.setText(spztbean.getResultlist().get(position).getValue());
            return convertView;
        }

        class Vh {
            TextView tv;

            ImageView right;

            ImageView add;
        }

    }
}
