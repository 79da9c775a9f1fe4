/*
 * Shows the child categories of the category whose cat_id arrives as the "pid" extra, titled with
 * the "name" extra, and lets the user delete, rename and drag-reorder them on the server. initInfo
 * reads both extras and builds the endpoint URLs, so it must run before initTitle and Load. Every
 * successful write, and every StrEvent whose message is "分类操作2", calls Load, which replaces
 * spztbean and refreshes the adapter. The drag listener, swipe menu and adapter all index into
 * that one list by position. The top-right action passes pid and name on to GlFlczAty2.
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

public class GlFlglAty2 extends AutoLayoutActivity implements View.OnClickListener {
    private CanDragListView lv;
    private MyAdapter adapter;
    /**
     * Null until the first Load response; after that it is replaced by each response, and the
     * handlers below read positions from whichever list is current.
     */
    private SpztAdapter.Spzt spztbean;
    private String url;
    /**
     * The parent category's cat_id taken from the launching intent; it is sent with the list and
     * edit requests and passed on to GlFlczAty2.
     */
    private String pid;
    /**
     * Shown as the screen title and forwarded to GlFlczAty2 along with pid.
     */
    private String name;
    private String url_bj;
    private String url_sc;
    private String url_px;
    /**
     * The saved sessionId, or an empty string when none is stored; it is appended to all four
     * URLs.
     */
    private String sion ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvhead);
        EventBus.getDefault().register(this);
        // initInfo comes first because initTitle shows name and Load sends pid, both of which it
        // reads from the intent.
        initInfo();
        initTitle();
        // initView creates lv and the adapter, which linitSwipLv and Load's success callback both
        // need.
        initView();
        linitSwipLv();
        Load();
    }

    //收到分类操作事件后刷新数据
    @Subscribe
    public void OnEvent(StrEvent event) {
        // This screen reacts to "分类操作2" rather than the "分类操作" used by GlFlglAty1, so each screen
        // reloads only for its own level.
        if(event.getMsg().equals("分类操作2")){
          Load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //初始化滑动控件
    private void linitSwipLv() {

        // The red delete button is added first and the grey edit button second, which gives them
        // menu indexes 0 and 1 in the click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        GlFlglAty2.this);
                openItem.setBackground(new ColorDrawable(Color.RED));
                openItem.setWidth(dp2px(90));
                openItem.setTitle(getResources().getString(R.string.删除));
                openItem.setTitleSize(15);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem openItem1 = new SwipeMenuItem(
                        GlFlglAty2.this);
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
                        MyDialog.ShowDialog(GlFlglAty2.this, getResources().getString(R.string.是否删除), getResources().getString(R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {

                            @Override
                            public void yes() {
                               // Runs only after the user confirms; the no branch leaves the list
                               // untouched.
                               PostSc(position);
                            }

                            @Override
                            public void no() {

                            }
                        });
                        break;
                    case 1:
                        // The entered text becomes the descrip sent by PostBj.
                        MyDialog.ShowDialog2(GlFlglAty2.this, getResources().getString(R.string.修改分类名称), getResources().getString(R.string.请输入分类名称), new OnEtDialog() {
                            @Override
                            public void Set(String Text) {
                                PostBj(position, Text);
                            }
                        });

                        break;
                }
                return false;            //随时都要恢复原样
            }
        });
    }

    //删除分类网络请求
    private void PostSc(int position) {
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        // A single cat_id is wrapped in a list because the delete endpoint reads "ids" as a list.
        list.add(spztbean.getResultlist().get(position).getCat_id());
        map.put("ids",list);
        Xpost.post(this, url_sc, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlFlglAty2.this,getResources().getString(R.string.删除分类成功));
                // Reloads from the server instead of removing the row locally, keeping positions
                // aligned with the server's list.
                Load();
            }
        });
    }

    //初始化参数
    private void initInfo() {
        pid = getIntent().getStringExtra("pid");
        name = getIntent().getStringExtra("name");
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url =  Constant.INTERFACE +    "/wap_mgr/dict.GcatMgr/listGcat?sessionid=" + sion;
        url_bj =  Constant.INTERFACE +    "/wap_mgr/dict.GcatMgr/editGcat?sessionid=" + sion;
        url_sc =  Constant.INTERFACE +    "/wap_mgr/dict.GcatMgr/delGcat?sessionid=" + sion;
        url_px =  Constant.INTERFACE +    "/wap_mgr/dict.GcatMgr/modSorts?sessionid=" + sion;
    }
    // 查询子分类列表数据
    private void Load() {
        Map<String, Object> map = new HashMap<>();
        // Uses the parent cat_id from the intent, so only that category's children are listed;
        // GlFlglAty1 sends 0 here instead.
        map.put("pid", pid);
        Xpost.post(GlFlglAty2.this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Builds a new Spzt object each time; any row order left by an earlier drag is
                // replaced by the order the server returns.
                spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //初始化标题栏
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
        lv = (CanDragListView) findViewById(R.id.lv);
        lv.setOnChangeListener(new CanDragListView.OnChanageListener() {
            @Override
            public void onStop(int begin, int end) {
                // The order is posted once, when the drag ends, after onChange has already
                // rearranged the local list.
                PostPx();
            }

            @Override
            public void onChange(int from, int to) {
                // Shifts the dragged item one slot at a time: from 0 to 2 in [A,B,C] swaps 0-1
                // then 1-2, giving [B,C,A]; from 2 to 0 swaps 2-1 then 1-0 and puts A back first.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(spztbean.getResultlist(), i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(spztbean.getResultlist(), i, i - 1);
                    }
                }
                // Redraws straight away so the row follows the finger before anything is sent to
                // the server.
                adapter.notifyDataSetChanged();
            }
        });

        adapter = new MyAdapter();
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    // 子分类排序网络执行
    private void PostPx() {
        // Collects every cat_id in the current local order, for example [idB, idC, idA] after the
        // drag above, and sends them together as "ids".
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < spztbean.getResultlist().size(); i++) {
            list.add(spztbean.getResultlist().get(i).getCat_id());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ids", list);
        Xpost.post(GlFlglAty2.this, url_px, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Reloading shows the order the server saved rather than trusting the local one.
                Load();
            }
        });
    }

    /**
     * Sends this screen's pid with the row's catId and the new description; on success it shows a
     * toast and reloads, since nothing changes locally.
     */
    private void PostBj(int position, String s) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("catId", spztbean.getResultlist().get(position).getCat_id());
        map.put("descrip", s);
        Xpost.nodialogpost(GlFlglAty2.this, url_bj, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlFlglAty2.this,getResources().getString(R.string.修改分类名称成功));
                Load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_zu:
                Intent i_caozuo = new Intent(this, GlFlczAty2.class);
                // Passes the same parent id and title on, so GlFlczAty2 works on this level's
                // categories.
                i_caozuo.putExtra("pid", pid);
                i_caozuo.putExtra("name", name);
                startActivity(i_caozuo);
                break;
        }
    }


    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before casting to round to the nearest pixel: at density 3.0, 90 dp gives
        // 270.5, which truncates to 270.
        return (int) (dpValue * scale + 0.5f);
    }


    public class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Zero rows while spztbean or its list is null, so getView and getItem are never
            // reached before Load succeeds.
            return spztbean == null || spztbean.getResultlist() == null ? 0 : spztbean.getResultlist().size();
        }

        @Override
        public Object getItem(int position) {
            return spztbean.getResultlist().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so a row's id changes when it is dragged or the
            // list reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is only kept for freshly inflated rows; recycled rows reuse the one
            // saved in their tag.
            Vh vh = new Vh();
            if (convertView == null) {
                convertView = LayoutInflater.from(GlFlglAty2.this).inflate(R.layout.item44, null);
                vh.tv = (TextView) convertView.findViewById(R.id.item2_tv);
                vh.right = (ImageView) convertView.findViewById(R.id.id_spxx_pp_iv);
                vh.add = (ImageView) convertView.findViewById(R.id.add);
                convertView.setTag(vh);
            } else {
                vh = (Vh) convertView.getTag();
            }

            // Both images are hidden on every bind, so these rows show only the description text.
            vh.right.setVisibility(View.GONE);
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
