/*
 * Shows a drag-sortable, swipe-editable list of categories requested with the fixed pid 0, and
 * lets the user delete, rename or reorder them on the server. initInfo builds every request URL
 * once from Constant.INTERFACE and the stored sessionId. Every successful write calls Load, which
 * replaces spztbean wholesale and refreshes MyAdapter. spztbean is the one shared list: the
 * adapter reads it, the drag listener reorders it in place, and the menu and click handlers index
 * into it by position. Tapping a row opens GlFlglAty2 with that category's cat_id and description,
 * and a StrEvent whose message is "分类操作" also triggers a reload.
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

public class GlFlglAty1 extends AutoLayoutActivity implements View.OnClickListener {

    private CanDragListView lv;
    private MyAdapter adapter;
    /**
     * Replaced by each Load response rather than merged, and null until the first response
     * arrives; MyAdapter.getCount treats that null as an empty list.
     */
    private SpztAdapter.Spzt spztbean; //分类列表数据
    /**
     * Filled in by initInfo and used by Load, PostBj, PostSc and PostPx respectively; each carries
     * the sessionId as a query parameter.
     */
    private String url;
    private String url_bj;
    private String url_sc;
    private String url_px;
    /**
     * The saved sessionId, or an empty string when none is stored; it is read only once, in
     * initInfo.
     */
    private String sion ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvhead);
        // Paired with the unregister in onDestroy, so OnEvent stops receiving events once the
        // activity is gone.
        EventBus.getDefault().register(this);
        initTitle();
        initInfo();
        // initView must run before linitSwipLv, which configures lv, and before Load, whose
        // success callback calls adapter.notifyDataSetChanged.
        initView();
        linitSwipLv();
        Load(); //加载分类列表数据
    }
    // 收到分类操作事件后刷新分类数据
    @Subscribe
    public void OnEvent(StrEvent event) {
        // Only this exact message reloads; other StrEvent messages, such as the "分类操作2" that
        // GlFlglAty2 listens for, are ignored here.
        if(event.getMsg().equals("分类操作")){
          Load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //初始化滑动控件
    private void linitSwipLv() {

        // Every swiped row gets the same two buttons, and the order they are added fixes the index
        // the click listener receives: 0 for the red delete button, 1 for the grey edit button.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        GlFlglAty1.this);
                openItem.setBackground(new ColorDrawable(Color.RED));
                // 90 dp becomes 180 px at density 2.0, so both buttons keep the same physical
                // width on different screens.
                openItem.setWidth(dp2px(90));
                openItem.setTitle(getResources().getString(R.string.删除));
                openItem.setTitleSize(15);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem openItem1 = new SwipeMenuItem(
                        GlFlglAty1.this);
                openItem1.setBackground(new ColorDrawable(0xff9b9b9b));
                openItem1.setWidth(dp2px(90));
                openItem1.setTitle(getResources().getString(R.string.修改));
                openItem1.setTitleSize(15);
                openItem1.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem1);
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deletion happens only when the user confirms; choosing no does nothing
                        // and sends no request.
                        MyDialog.ShowDialog(GlFlglAty1.this, getResources().getString(R.string.是否删除), getResources().getString(R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {

                            @Override
                            public void yes() {
                                PostSc(position);           //网络请求接口
                            }

                            @Override
                            public void no() {

                            }
                        });
                        break;
                    case 1:
                        // The text the user types is passed straight to PostBj as the new
                        // description.
                        MyDialog.ShowDialog2(GlFlglAty1.this, getResources().getString(R.string.修改分类), getResources().getString(R.string.请输入分类名称), new OnEtDialog() {
                            @Override
                            public void Set(String Text) {
                                PostBj(position, Text);    //网络请求接口

                            }
                        });

                        break;
                }
                // Returning false lets the swipe menu close after either button is tapped.
                return false;
            }
        });
    }

    //删除分类网络请求
    private void PostSc(int position) {
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        // The delete endpoint takes a list under "ids" even for a single category, so the one
        // cat_id is wrapped in a one-element list.
        list.add(spztbean.getResultlist().get(position).getCat_id());
        map.put("ids",list);
        Xpost.post(this, url_sc, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlFlglAty1.this,getResources().getString(R.string.删除商品成功));
                // The whole list is reloaded instead of removing the row locally, so later
                // positions match the server's list.
                Load();
            }
        });
    }

    //初始化必要的参数属性
    private void initInfo() {
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url =  Constant.INTERFACE +    "/wap_mgr/dict.GcatMgr/listGcat?sessionid=" + sion;
        url_bj =  Constant.INTERFACE +    "/wap_mgr/dict.GcatMgr/editGcat?sessionid=" + sion;
        url_sc =  Constant.INTERFACE +    "/wap_mgr/dict.GcatMgr/delGcat?sessionid=" + sion;
        url_px =  Constant.INTERFACE +    "/wap_mgr/dict.GcatMgr/modSorts?sessionid=" + sion;
    }

    //加载分类列表数据
    private void Load() {
        Map<String, Object> map = new HashMap<>();
        // pid 0 is the parent value this screen lists and edits under; GlFlglAty2 sends a tapped
        // category's cat_id as pid instead.
        map.put("pid", 0);
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Parsing builds a new Spzt object, so the adapter, drag listener and menu
                // handlers all see the new list from here on.
                spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initTitle() {
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        TextView title = (TextView) findViewById(R.id.head_title_tv);
        title.setText(getResources().getString(R.string.全部分类));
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
        lv = (CanDragListView) findViewById(R.id.lv);
        lv.setOnChangeListener(new CanDragListView.OnChanageListener() {
            @Override
            public void onStop(int begin, int end) {
                // The new order is sent only once the drag ends, not on every intermediate move
                // reported through onChange.
                PostPx();
            }

            @Override
            public void onChange(int from, int to) {
                // Moves the dragged item by adjacent swaps so the rows between shift by one:
                // dragging from 1 to 3 in [A,B,C,D] swaps 1-2 then 2-3, giving [A,C,D,B]; dragging
                // from 3 back to 1 swaps 3-2 then 2-1 and restores it. Equal indices change
                // nothing.
                if (from < to) {
                    for (int i = from; i < to; i++) {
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

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i_fl = new Intent(GlFlglAty1.this, GlFlglAty2.class);
                // These two extras are what GlFlglAty2.initInfo reads: the tapped category's
                // cat_id becomes the child screen's pid, and its description becomes the title.
                i_fl.putExtra("pid", spztbean.getResultlist().get(position).getCat_id());
                i_fl.putExtra("name", spztbean.getResultlist().get(position).getDescrip());
                startActivity(i_fl);
            }
        });
    }

    /**
     * Sends every cat_id in the current on-screen order, for example [idC, idA, idB] after C is
     * dragged to the top, then reloads so the list shows the order the server stored.
     */
    private void PostPx() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < spztbean.getResultlist().size(); i++) {
            list.add(spztbean.getResultlist().get(i).getCat_id());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ids", list);
        Xpost.post(GlFlglAty1.this, url_px, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                Load();
            }
        });
    }

    //编辑网络请求
    private void PostBj(int position, String s) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", 0);
        map.put("catId", spztbean.getResultlist().get(position).getCat_id());
        map.put("descrip", s);
        // Unlike the other requests here this uses Xpost.nodialogpost; the new name appears only
        // after Load returns, since nothing changes locally.
        Xpost.nodialogpost(GlFlglAty1.this, url_bj, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlFlglAty1.this,getResources().getString(R.string.修改分类名称成功));
                Load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_zu:
                // Opens GlFlczAty1 with no extras, unlike the child screen, which passes pid and
                // name along.
                Intent i_caozuo = new Intent(this, GlFlczAty1.class);
                startActivity(i_caozuo);
                break;
        }
    }


    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 90 dp gives
        // 135.0 + 0.5 = 135.5, which truncates to 135.
        return (int) (dpValue * scale + 0.5f);
    }

    //适配器
    public class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Reports zero rows until Load has produced a list, so getView is never asked to read
            // from a null spztbean.
            return spztbean == null || spztbean.getResultlist() == null ? 0 : spztbean.getResultlist().size();
        }

        @Override
        public Object getItem(int position) {
            // Indexes spztbean's list directly; the list view only asks for positions below
            // getCount.
            return spztbean.getResultlist().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids move with rows after a drag or a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The fresh holder is only used when a new row is inflated; a recycled row swaps it
            // for the holder saved in its tag.
            Vh vh = new Vh();
            if (convertView == null) {
                convertView = LayoutInflater.from(GlFlglAty1.this).inflate(R.layout.item44, null);
                vh.tv = (TextView) convertView.findViewById(R.id.item2_tv);
                vh.right = (ImageView) convertView.findViewById(R.id.id_spxx_pp_iv);
                vh.add = (ImageView) convertView.findViewById(R.id.add);
                convertView.setTag(vh);
            } else {
                vh = (Vh) convertView.getTag();
            }

            // The add icon is hidden on every bind, while the right-hand image stays visible on
            // this screen.
            vh.add.setVisibility(View.GONE);
            vh.tv.setText(spztbean.getResultlist().get(position).getDescrip());
            return convertView;
        }

        class Vh {
            ImageView right;
            ImageView add;
            TextView tv;

        }
    }
}
