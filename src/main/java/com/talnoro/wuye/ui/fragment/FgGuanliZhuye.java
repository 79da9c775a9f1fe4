/*
 * Shows a grid of shortcut tiles for management screens and lets the user reorder or remove tiles,
 * keeping the chosen layout per account. onCreateView builds an id-to-label table and wires the
 * grid. It then asks the server which permission ids the session holds, and the reply marks each
 * table entry allowed or not. SetList then fills list from the stored layout, or from a default
 * set for the account type when none is stored. list is what the adapter draws, and list2 is a
 * copy that cancel restores. A long press enters edit mode, where taps and the delete icon remove
 * tiles, drags move them, and the save and cancel buttons appear.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.activity.GlDwglAty;
import com.talnoro.wuye.ui.activity.GlFlglAty1;
import com.talnoro.wuye.ui.activity.GlGgglAty1;
import com.talnoro.wuye.ui.activity.GlJybbAty;
import com.talnoro.wuye.ui.activity.GlKccxAty;
import com.talnoro.wuye.ui.activity.GlKhlbAty;
import com.talnoro.wuye.ui.activity.GlPpglAty;
import com.talnoro.wuye.ui.activity.GlSplbAty;
import com.talnoro.wuye.ui.activity.GlThdAty;
import com.talnoro.wuye.ui.activity.GlXjrkAty;
import com.talnoro.wuye.ui.activity.GlXjspAty;
import com.talnoro.wuye.ui.activity.GlXzkhAty;
import com.talnoro.wuye.ui.activity.GlZjlsAty;
import com.talnoro.wuye.ui.activity.KqAty;
import com.talnoro.wuye.ui.activity.MoreGongnengAty;
import com.talnoro.wuye.ui.activity.SytjAty;
import com.talnoro.wuye.ui.activity.XiaoshouDingdanAty;
import com.talnoro.wuye.ui.widget.InScrollGridview;
import com.talnoro.wuye.ui.widget.KJDragGridView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedList;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FgGuanliZhuye extends BaseFragment implements View.OnClickListener {

    private TextView title;
    private InScrollGridview guanli_gv;
    private GuanliGVAdapter2 gv_adapter;
    /**
     * Static; set to the host Activity in onCreateView and to the application context in
     * newInstance and onDestroyView, so no finished Activity is held.
     */
    private static Context context;
    /**
     * Edit mode: while true, tiles show their delete icon (except the last) and a tap removes the
     * tile instead of opening its screen.
     */
    private boolean isDel = false;
    private TextView baocun;
    private TextView quxiao;
    /**
     * Labels the grid draws, in order; after SetList its last entry is always 更多功能, which the edit
     * actions never remove or move.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Copy of list taken after each rebuild and on save; cancel copies it back over list.
     */
    private List<String> list2 = new ArrayList<>();
    /**
     * Every tile label, paired by index with name_menu to build menu_map, so both arrays must keep
     * the same length and order.
     */
    private String[] name = new String[]{"销售订单", "退货单", "新建入库", "库存查询", "商品列表", "新建商品", "分类管理",
            "品牌管理", "单位管理", "规格管理", "客户列表", "新建客户",
            "资金流水", "经营报表", "考勤打卡", "首页推荐"};
    /**
     * Default tiles for account type "0" when no layout is stored yet for the account.
     */
    private String[] name1 = new String[]{"销售订单", "库存查询", "商品列表",
            "客户列表", "经营报表"};
    /**
     * Default tiles for account type "1": the same as name without 分类管理, 品牌管理, 单位管理 and 规格管理.
     */
    private String[] name2 = new String[]{"销售订单", "退货单", "新建入库", "库存查询", "商品列表",
            "新建商品", "客户列表", "新建客户",
            "资金流水", "经营报表", "考勤打卡", "首页推荐"};
    private List<menuMap> menu_map;
    /**
     * Permission ids matched as exact strings against the comma-separated menus list from the
     * server; 考勤打卡 is allowed whatever its id, so its entry here never decides anything.
     */
    private String[] name_menu = new String[]{"10401", "10450", "10610", "10601", "10201", "102010001",
            "10230", "10240", "10250", "10260", "10501", "105010001", "30001", "30010", "0000", "60010"};
    /**
     * Session id read from the USERDATE preferences, empty when none is stored; it is sent on both
     * server requests.
     */
    private String sion;
    private String url;
    private String menu="";
    private String[] menus;
    /**
     * Order matters: context must be set before initInfo reads preferences, and initView must
     * create gv_adapter before Load's reply reaches SetList, which notifies it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgguanli_zhuye, null);
        context = getActivity();
        // Undone in onDestroyView, so events reach this fragment only while its view exists.
        EventBus.getDefault().register(this);
        initInfo();
        initView(view);
        Load();
        return view;
    }

    /**
     * Requests the session's permitted menu ids, marks each menu_map entry from the reply, then
     * rebuilds list and takes the cancel snapshot. Until the reply arrives list is empty and the
     * grid draws nothing; a reply without a menus string throws JSONException, which is only
     * printed, leaving the grid as it was.
     */
    private void Load() {
        Xpost.postNodialog(context, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    menu = json.getString("menus");
                    // For example "10401,10601" yields the ids 10401 and 10601, so only 销售订单, 库存查询
                    // and 考勤打卡 stay allowed; spaces around the commas would stop ids from
                    // matching.
                    menus = menu.split(",");
                    List<String> menus_arr = Arrays.asList(menus);
                    for (int j = 0; j < menu_map.size(); j++) {
                        if (menus_arr.contains(menu_map.get(j).getId())) {
                            menu_map.get(j).setCunzai(true);
                        } else if (menu_map.get(j).getValue().equals("考勤打卡")) {
                            menu_map.get(j).setCunzai(true);
                        } else {
                            menu_map.get(j).setCunzai(false);
                        }
                    }
                    // SetList must run after the marking loop because it filters labels by
                    // isCunzai.
                    SetList();
                    GetList(list, list2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the permissions URL and one menu_map entry per label, pairing name_menu[i] with
     * name[i]; the loop runs over name, so name_menu needs at least as many entries.
     */
    private void initInfo() {
        SharedPreferences sp = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
        sion = sp.getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/getAuthMenus?sessionid=" + sion;
        menu_map = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            menu_map.add(new menuMap(name_menu[i], name[i]));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The Activity's application context replaces the Activity in the static field once the
        // view is gone.
        context = getActivity().getApplicationContext();
    }

    @Subscribe
    public void onEventMainThread(StrEvent event) {
        // The more-functions screen posts this after changing the stored selection, so the grid is
        // rebuilt from storage, list2 (what cancel restores) takes the new grid and edit mode is left.
        if (event.getMsg().equals("管理更多功能")) {
            SetList();
            GetList(list, list2);
            isDel = false;
            gv_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the application context in the static field; the fragment gets no arguments, and
     * onCreateView later replaces that context with its Activity.
     */
    public static FgGuanliZhuye newInstance(Context ctx2) {
        FgGuanliZhuye children = new FgGuanliZhuye();
        context = ctx2.getApplicationContext();
        return children;
    }

    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.title);
        title.setText(SharedTools.getShared("custName", context));
        guanli_gv = (InScrollGridview) view.findViewById(R.id.guanli_gv);
        // Dragging starts disabled; a long press turns it on and save or cancel turns it off
        // again.
        guanli_gv.setDragEnable(false);
        gv_adapter = new GuanliGVAdapter2();
        guanli_gv.setAdapter(gv_adapter);
        baocun = (TextView) view.findViewById(R.id.guanli_baocun);
        quxiao = (TextView) view.findViewById(R.id.guanli_quxiao);
        baocun.setOnClickListener(this);
        quxiao.setOnClickListener(this);
    }

    /**
     * Draws list as tiles and applies the edit actions to it; FinallSet receives a start and drop
     * position and moves the label within list.
     */
    class GuanliGVAdapter2 extends BaseAdapter implements KJDragGridView.DragGridBaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Listeners are rebound on every call because each captures the position i; after a
         * removal notifyDataSetChanged rebinds them, so i matches list again.
         */
        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {
            MyViewHolder vh = null;
            if (view == null) {
                vh = new MyViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_guanli_zhuye, null);
                vh.tv = (TextView) view.findViewById(R.id.gv_zhuye_tv);
                vh.iv = (ImageView) view.findViewById(R.id.gv_zhuye_iv);
                vh.del_iv = (ImageView) view.findViewById(R.id.del_iv);
                view.setTag(vh);
            } else {
                vh = (MyViewHolder) view.getTag();
            }
            // A long press turns on edit mode for the whole grid and shows cancel; save appears
            // only after a change.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    isDel = true;
                    GuanliGVAdapter2.this.notifyDataSetChanged();
                    guanli_gv.setDragEnable(true);
                    guanli_gv.onStopDrag();
                    quxiao.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            // The last tile, 更多功能 after SetList, never shows a delete icon.
            if (isDel) {
                if (i == list.size() - 1) {
                    vh.del_iv.setVisibility(View.GONE);
                } else {
                    vh.del_iv.setVisibility(View.VISIBLE);
                }
            } else {
                vh.del_iv.setVisibility(View.GONE);
            }
            vh.del_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the bound position and shows save; the last position is refused
                    // so 更多功能 stays.
                    if (i != list.size() - 1) {
                        list.remove(i);
                        GuanliGVAdapter2.this.notifyDataSetChanged();
                        baocun.setVisibility(View.VISIBLE);
                    }
                }
            });
            View.OnClickListener onclick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a tap deletes just as the delete icon does.
                    if (isDel) {
                        if (i != list.size() - 1) {
                            list.remove(i);
                            GuanliGVAdapter2.this.notifyDataSetChanged();
                            baocun.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Outside edit mode the label, not the position, chooses the screen, so
                        // reordering does not change where a tile leads; a label with no branch
                        // does nothing.
                        if (list.get(i).equals("销售订单")) {//销售订单
                            Intent i1 = new Intent(context, XiaoshouDingdanAty.class);
                            context.startActivity(i1);
                        } else if (list.get(i).equals("退货单")) {//退货单
                            Intent i_th = new Intent(context, GlThdAty.class);
                            context.startActivity(i_th);
                        }else if (list.get(i).equals("新建入库")) {//采购入库
                            Intent i_cgrk = new Intent(context, GlXjrkAty.class);
                            startActivity(i_cgrk);
                        }  else if (list.get(i).equals("库存查询")) {//库存查询
                            Intent i_kccx = new Intent(context, GlKccxAty.class);
                            context.startActivity(i_kccx);
                        } else if (list.get(i).equals("商品列表")) {//商品列表
                            Intent i_splb = new Intent(context, GlSplbAty.class);
                            // 商品列表 and 新建客户 send string extras ("where", "from") with their
                            // intents.
                            i_splb.putExtra("where", "guanli");
                            context.startActivity(i_splb);
                        } else if (list.get(i).equals("新建商品")) {//新建商品
                            Intent i_xinjian = new Intent(context, GlXjspAty.class);
                            context.startActivity(i_xinjian);
                        } else if (list.get(i).equals("客户列表")) {//客户列表
                            Intent i_khlb = new Intent(context, GlKhlbAty.class);
                            context.startActivity(i_khlb);
                        } else if (list.get(i).equals("新建客户")) {//新建客户
                            Intent i_xjkh = new Intent(context, GlXzkhAty.class);
                            i_xjkh.putExtra("from", "新增");
                            context.startActivity(i_xjkh);
                        } else if (list.get(i).equals("资金流水")) {//资金流水
                            Intent i_ls = new Intent(context, GlZjlsAty.class);
                            context.startActivity(i_ls);
                        } else if (list.get(i).equals("经营报表")) {//经营报表
                            Intent i_bb = new Intent(context, GlJybbAty.class);
                            startActivity(i_bb);
                        } else if (list.get(i).equals("分类管理")) {//分类管理
                            Intent i_bb = new Intent(context, GlFlglAty1.class);
                            startActivity(i_bb);
                        } else if (list.get(i).equals("品牌管理")) {//品牌管理
                            Intent i_bb = new Intent(context, GlPpglAty.class);
                            startActivity(i_bb);
                        } else if (list.get(i).equals("单位管理")) {//单位管理
                            Intent i_bb = new Intent(context, GlDwglAty.class);
                            startActivity(i_bb);
                        } else if (list.get(i).equals("规格管理")) {//规格管理
                            Intent i_bb = new Intent(context, GlGgglAty1.class);
                            startActivity(i_bb);
                        } else if (list.get(i).equals("考勤打卡")) {//考勤打卡
                            // 考勤打卡 first posts the today-info request and opens KqAty from its
                            // callback, ignoring the reply body, so the screen opens only once the
                            // callback runs.
                            String url_get = Constant.INTERFACE + "/wap/user.CheckWork/getTodayInfo?sessionid=" + sion;
                            Xpost.postNodialog(context, url_get, new SetSuccesClick() {
                                @Override
                                public void Set(String result) {

                                    Intent i_kq = new Intent(context, KqAty.class);
                                    startActivity(i_kq);
                                }
                            });

                        } else if (list.get(i).equals("首页推荐")) {//首页推荐
                            Intent i_sytj = new Intent(context, SytjAty.class);
                            context.startActivity(i_sytj);
                        } else if (list.get(i).equals("更多功能")) {//更多功能
                            Intent i2 = new Intent(context, MoreGongnengAty.class);
                            context.startActivity(i2);
                        }
                    }
                }
            };
            view.setOnClickListener(onclick);
            // On touch release the grid's drag is stopped; returning false lets the click and
            // long-click handling run as usual.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        guanli_gv.onStopDrag();
                    }
                    return false;
                }
            });
            vh.del_iv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        guanli_gv.onStopDrag();
                    }
                    return false;
                }
            });
            // Visible text comes from string resources, while list keeps the fixed labels that the
            // click dispatch, SetList and stored layouts compare against.
            if (list.get(i).equals("销售订单")) {//销售订单
                vh.tv.setText(context.getString(R.string.销售订单));
                vh.iv.setImageResource(R.drawable.guanli_zhuye1);
            } else if (list.get(i).equals("退货单")) {//退货单
                vh.tv.setText(context.getString(R.string.退货单));
                vh.iv.setImageResource(R.mipmap.home_gnyy_hh);
            } else if (list.get(i).equals("新建入库")) {//采购入库
                vh.tv.setText(context.getString(R.string.新建入库));
                vh.iv.setImageResource(R.drawable.guanli_zhuye3);
            } else if (list.get(i).equals("库存查询")) {//库存查询
                vh.tv.setText(context.getString(R.string.库存查询));
                vh.iv.setImageResource(R.drawable.guanli_zhuye4);
            } else if (list.get(i).equals("商品列表")) {//商品列表
                vh.tv.setText(context.getString(R.string.商品列表));
                vh.iv.setImageResource(R.mipmap.home_gnyy_splb);
            } else if (list.get(i).equals("新建商品")) {//新建商品
                vh.tv.setText(context.getString(R.string.新建商品));
                vh.iv.setImageResource(R.drawable.guanli_zhuye6);
            } else if (list.get(i).equals("客户列表")) {//客户列表
                vh.tv.setText(context.getString(R.string.客户列表));
                vh.iv.setImageResource(R.drawable.guanli_zhuye7);
            } else if (list.get(i).equals("新建客户")) {//新建客户
                vh.tv.setText(context.getString(R.string.新建客户));
                vh.iv.setImageResource(R.drawable.home_gnyy_xzkh);
            } else if (list.get(i).equals("资金流水")) {//资金流水
                vh.tv.setText(context.getString(R.string.资金流水));
                vh.iv.setImageResource(R.drawable.guanli_zhuye9);
            } else if (list.get(i).equals("经营报表")) {//经营报表
                vh.tv.setText(context.getString(R.string.经营报表));
                vh.iv.setImageResource(R.drawable.guanli_zhuye10);
            } else if (list.get(i).equals("分类管理")) {//分类管理
                vh.tv.setText(context.getString(R.string.分类管理));
                vh.iv.setImageResource(R.drawable.gl_flgl);
            } else if (list.get(i).equals("品牌管理")) {//品牌管理
                vh.tv.setText(context.getString(R.string.品牌管理));
                vh.iv.setImageResource(R.drawable.gl_ppgl);
            } else if (list.get(i).equals("单位管理")) {//单位管理
                vh.tv.setText(context.getString(R.string.单位管理));
                vh.iv.setImageResource(R.drawable.gl_dwgl);
            } else if (list.get(i).equals("规格管理")) {//规格管理
                vh.tv.setText(context.getString(R.string.规格管理));
                vh.iv.setImageResource(R.drawable.gl_gggl);
            } else if (list.get(i).equals("考勤打卡")) {//考勤打卡
                vh.tv.setText(context.getString(R.string.考勤打卡));
                vh.iv.setImageResource(R.mipmap.kq_icon);
            } else if (list.get(i).equals("首页推荐")) {//首页推荐
                vh.tv.setText(context.getString(R.string.首页推荐));
                vh.iv.setImageResource(R.drawable.tj_icon);
            } else if (list.get(i).equals("更多功能")) {//更多功能
                vh.tv.setText(context.getString(R.string.更多功能));
                vh.iv.setImageResource(R.mipmap.gdgn);
            }
            return view;
        }

        @Override
        public void reorderItems(int oldPosition, int newPosition) {

        }

        /**
         * Moves the label at position to newPosition by removing then inserting; for example [A,
         * B, C, 更多功能] with position 0 and newPosition 2 becomes [B, C, A, 更多功能].
         */
        @Override
        public void FinallSet(int position, int newPosition) {
            // A drop position of -1 is treated as no move.
            if (newPosition == -1) {
                newPosition = position;
            }
            if (position != newPosition) {
                // Moves from or to the last index are ignored, keeping 更多功能 in place.
                if (position != list.size() - 1 && newPosition != list.size() - 1) {
                    isDel = true;
                    String moved = list.get(position);
                    list.remove(position);
                    list.add(newPosition, moved);

                    // A fresh adapter is set instead of notifying, and save and cancel both
                    // appear; isDel stays true so edit mode continues.
                    gv_adapter = new GuanliGVAdapter2();
                    guanli_gv.setAdapter(gv_adapter);
                    baocun.setVisibility(View.VISIBLE);
                    quxiao.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void setHideItem(int hidePosition) {

        }

        class MyViewHolder {
            TextView tv;
            ImageView iv, del_iv;
        }
    }

    /**
     * 提供一个设置GV 显示不同的数据列表的方法
     */
    private void SetList() {
        // With no stored layout for the account, list takes the account type's default labels that
        // are allowed. Otherwise it takes the stored labels that are still allowed, in stored
        // order. 更多功能 is appended in both cases, so a type other than "0" or "1" with no stored
        // layout gives just 更多功能.
        if (list.size() != 0) {
            list.removeAll(list);
        }
        String acctType = SharedTools.getShared("acctType", context);
        // The stored layout is looked up under the value of empAcct, so each account keeps its
        // own.
        String menuSaved = SharedTools.getShared(SharedTools.getShared("empAcct", context), context);
        if (menuSaved == null || menuSaved.equals("")) {//该账号尚未保存过菜单时按账号类型生成
            if (acctType.equals("0")) {
                for (int i = 0; i < name1.length; i++) {
                    for (int j = 0; j < menu_map.size(); j++) {
                        // Example: type "0" with only 销售订单 and 库存查询 allowed gives [销售订单, 库存查询],
                        // then 更多功能 is appended.
                        if (name1[i].equals(menu_map.get(j).getValue()) && menu_map.get(j).isCunzai()) {
                            list.add(name1[i]);
                        }
                    }
                }
            } else if (acctType.equals("1")) {
                for (int i = 0; i < name2.length; i++) {
                    for (int j = 0; j < menu_map.size(); j++) {
                        if (name2[i].equals(menu_map.get(j).getValue()) && menu_map.get(j).isCunzai()) {
                            list.add(name2[i]);
                        }
                    }
                }
            }
            list.add("更多功能");
            // The default layout is stored without its last entry, 更多功能; when list holds only 更多功能
            // the stored array is empty.
            String[] str = new String[list.size()-1];
            for (int i = 0; i < list.size()-1; i++) {
                str[i] = list.get(i);
            }
            SharedList.setSharedPreference(context, SharedTools.getShared("empAcct", context), str);
            // Writes the marker "是" under the same key the menuSaved check reads, so later calls
            // take the stored branch.
            SharedTools.saveShared(SharedTools.getShared("empAcct", context), context,"是");
        } else {
            String[] str = SharedList.getSharedPreference(context, SharedTools.getShared("empAcct", context));
            for (int i = 0; i < str.length; i++) {
                    for (int j = 0; j < menu_map.size(); j++) {
                        // Stored entries are dropped if their label is not in menu_map, is no
                        // longer allowed, or is 更多功能; a stored duplicate would be added twice.
                        if (str[i].equals(menu_map.get(j).getValue())&&menu_map.get(j).isCunzai()&&!str[i].equals("更多功能")) {
                            list.add(str[i]);
                        }
                    }
            }
            // Appended here so 更多功能 is last even when a saved layout had it elsewhere.
            list.add("更多功能");
        }
        gv_adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the contents of list2 with those of list1, keeping list2 the same object; cancel
     * calls it with the arguments swapped.
     */
    private void GetList(List<String> list1, List<String> list2) {
        if (list2.size() != 0) {
            list2.removeAll(list2);
        }
        for (int i = 0; i < list1.size(); i++) {
            list2.add(list1.get(i));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Save snapshots list and writes it, with 更多功能 as the last entry, under the account
            // key. It then rebuilds through SetList, which drops labels no longer allowed and puts
            // 更多功能 last.
            case R.id.guanli_baocun:
                baocun.setVisibility(View.GONE);
                quxiao.setVisibility(View.GONE);
                GetList(list, list2);
                isDel = false;
                String[] str=new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    str[i]=list.get(i);
                }
                SharedList.setSharedPreference(context, SharedTools.getShared("empAcct", context),str);
                SetList();
                gv_adapter.notifyDataSetChanged();
                guanli_gv.setDragEnable(false);
                break;
            // Cancel rebuilds through SetList, then overwrites list with the snapshot list2, so
            // the grid returns to its layout at the last save or rebuild; a fresh adapter is set,
            // as FinallSet does.
            case R.id.guanli_quxiao:
                baocun.setVisibility(View.GONE);
                quxiao.setVisibility(View.GONE);
                SetList();
                GetList(list2, list);
                isDel = false;
                gv_adapter = new GuanliGVAdapter2();
                guanli_gv.setAdapter(gv_adapter);
                gv_adapter.notifyDataSetChanged();
                guanli_gv.setDragEnable(false);
                break;
            default:
                break;
        }
    }
    /**
     * Pairs a permission id with a tile label; cunzai records whether the session may see that
     * tile.
     */
    public class menuMap {
        /**
         * Starts true, so every label counts as allowed until Load applies the server reply.
         */
        boolean cunzai=true;

        public menuMap(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public boolean isCunzai() {
            return cunzai;
        }

        public void setCunzai(boolean cunzai) {
            this.cunzai = cunzai;
        }

        String id = "";
        String value = "";

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
