/*
 * Drives a retail home screen: a grid of shortcut tiles that open retail activities, plus a header
 * showing the month's sales figures fetched from the server. onCreateView reads the session id and
 * builds the request URL, binds the views, posts the figures request and fills the tile list. The
 * tile order lives in the shared list field, which the inner adapter reads and SetList rebuilds
 * from preferences keyed by account plus shop id. A long press enters edit mode, where tiles can
 * be deleted or dragged and then saved or cancelled, and an EventBus string event reloads the list
 * from outside.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.GljybbBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.activity.GlKccxAty;
import com.talnoro.wuye.ui.activity.GlKhlbAty;
import com.talnoro.wuye.ui.activity.GlSplbAty;
import com.talnoro.wuye.ui.activity.GlXzkhAty;
import com.talnoro.wuye.ui.activity.LsDbdAty;
import com.talnoro.wuye.ui.activity.LsGdgnAty;
import com.talnoro.wuye.ui.activity.LsThdAty;
import com.talnoro.wuye.ui.activity.LsXsdAty;
import com.talnoro.wuye.ui.widget.AdScrollView;
import com.talnoro.wuye.ui.widget.InScrollGridview;
import com.talnoro.wuye.ui.widget.KJDragGridView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedList;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FgLingshouZhuye extends BaseFragment implements View.OnClickListener {
    /**
     * Static; set to the host Activity in onCreateView and to the application context in
     * newInstance and onDestroyView, so no finished Activity is held.
     */
    private static Context context;
    /**
     * Session id read from the "USERDATE" preferences in InitInfo, or an empty string when none is
     * stored; it is appended to url_yj as is.
     */
    private String sion;
    private TextView baocun, quxiao, shouye_tv;
    /**
     * Edit-mode flag: while true, tiles show delete icons and a tap deletes instead of opening. A
     * long press or a drag that moved a tile sets it; save, cancel and the reload event clear it.
     */
    private boolean isDel = false;
    private GuanliGVAdapter2 gv_adapter;
    /**
     * Maps each tile key deleted in edit mode to "false"; initView creates it empty.
     */
    private HashMap<String, String> state_hm;
    /**
     * Tile keys in display order, read directly by the adapter. After SetList the last entry is
     * always "更多功能". Delete and move both refuse to touch the last position, so that tile stays at
     * the end.
     */
    private List<String> list = new ArrayList<>();
    private InScrollGridview guanli_gv;
    private AdScrollView home_scrollview;
    //收益
    private TextView item_xsze, item_dds, item_tcje;
    //取月收益的地址
    private String url_yj;


    public static FgLingshouZhuye newInstance(Context ctx) {
        FgLingshouZhuye fragment = new FgLingshouZhuye();
        context = ctx.getApplicationContext();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_lingshou_zhuye, null);
        context = getActivity();
        // Registered here and unregistered in onDestroyView, so OnEvent is delivered only while
        // the view exists.
        EventBus.getDefault().register(this);
        // Order matters here. InitInfo needs the context set above and builds url_yj for LoadYj.
        // initView must bind the header TextViews before LoadYj's callback writes to them. SetList
        // then fills the list that the adapter created in initView reads.
        InitInfo();
        initView(view);
        LoadYj();
        SetList();
        return view;
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        // Only the "更多功能" message is handled: the list is rebuilt from saved preferences, edit
        // mode ends and the grid redraws.
        if (event.getMsg().equals("更多功能")) {
            SetList();
            isDel = false;
            gv_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        context = getActivity().getApplicationContext();
    }

    /**
     * 加载顶部信息数据
     */
    private void LoadYj() {
        // Requests the month figures by posting {"type": "month"} to url_yj, whose query string
        // already carries the session id.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "month");
        Xpost.post(context, url_yj, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // The response JSON is parsed into GljybbBean, and its deal count, per money and
                // deal money fill the three header TextViews.
                GljybbBean bean = new Gson().fromJson(result, GljybbBean.class);
                item_dds.setText(bean.getDeal_count() + "");
                item_tcje.setText(bean.getPer_money() + "");
                item_xsze.setText(bean.getDeal_money() + "");

            }
        });
    }

    private void initView(View view) {
        state_hm = new HashMap<>();
        home_scrollview = (AdScrollView) view.findViewById(R.id.home_scrollview);
        baocun = (TextView) view.findViewById(R.id.guanli_baocun);
        quxiao = (TextView) view.findViewById(R.id.guanli_quxiao);
        shouye_tv = (TextView) view.findViewById(R.id.shouye_tv);
        // Any exception while reading or setting the shop name is swallowed, leaving the title
        // text unchanged.
        try {
            shouye_tv.setText(SharedTools.getShared("shop_name", context));
        } catch (Exception e) {
        }
        baocun.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        item_xsze = (TextView) view.findViewById(R.id.item_xsze);
        item_dds = (TextView) view.findViewById(R.id.item_dds);
        item_tcje = (TextView) view.findViewById(R.id.item_tcje);
        guanli_gv = (InScrollGridview) view.findViewById(R.id.guanli_gv);
        gv_adapter = new GuanliGVAdapter2();
        guanli_gv.setAdapter(gv_adapter);
        guanli_gv.setFocusable(false);
        // Dragging starts disabled. The adapter's long-press handler turns it on; save, cancel and
        // the Constant.TextDome branch of FinallSet turn it off again.
        guanli_gv.setDragEnable(false);

    }


    private void InitInfo() {
        sion = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        // The URL is built from Constant.INTERFACE, the statistics path and the session id, so
        // this must run before LoadYj.
        url_yj = Constant.INTERFACE + "/wap_mgr/statistics.StatisticsMgr/getSaleTotal?sessionid=" + sion;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Save leaves edit mode and writes the whole list, including the trailing "更多功能" key,
            // as a string array under the account-plus-shop key. SetList's else branch later drops
            // that stored entry and appends it again, so it is never doubled.
            case R.id.guanli_baocun:
                home_scrollview.setChange(false);
                baocun.setVisibility(View.GONE);
                quxiao.setVisibility(View.GONE);
                guanli_gv.setDragEnable(false);
                String[] str = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    str[i] = list.get(i);
                }
                SharedList.setSharedPreference(context, SharedTools.getShared("empAcct", context) + SharedTools.getShared("shop_id", context), str);
                isDel = false;
                gv_adapter.notifyDataSetChanged();
                break;
            // Cancel discards unsaved deletes and moves by reloading the list from preferences. It
            // then installs a new adapter, as FinallSet does, so every tile view is bound afresh.
            case R.id.guanli_quxiao:
                home_scrollview.setChange(false);
                baocun.setVisibility(View.GONE);
                quxiao.setVisibility(View.GONE);
                SetList();
                isDel = false;
                gv_adapter = new GuanliGVAdapter2();
                guanli_gv.setAdapter(gv_adapter);
                gv_adapter.notifyDataSetChanged();
                guanli_gv.setDragEnable(false);
                break;

        }

    }

    /**
     * Rebuilds list in place, so the adapter keeps reading the same object. Constant.INTERFACE
     * equal to Constant.TextDome gives the fixed default order. When nothing is stored for this
     * account and shop, the defaults are used and saved once. Otherwise the stored order is used.
     */
    public void SetList() {
        if (list.size() != 0) {
            list.removeAll(list);
        }
        if (Constant.INTERFACE.equals(Constant.TextDome)) {
            list.add("销售单");
            list.add("退货单");
            list.add("库存查询");
            list.add("库存调拨");
            list.add("商品列表");
            list.add("客户列表");
            list.add("新建客户");
            list.add("更多功能");
        } else {
            // The key is empAcct concatenated with shop_id, so each account-and-shop pair keeps
            // its own tile order; a null or empty value marks the first run.
            String menuSaved = SharedTools.getShared(SharedTools.getShared("empAcct", context) + SharedTools.getShared("shop_id", context), context);
            if (menuSaved == null || menuSaved.equals("")) {
                list.add("销售单");
                list.add("退货单");
                list.add("库存查询");
                list.add("库存调拨");
                list.add("商品列表");
                list.add("客户列表");
                list.add("新建客户");
                list.add("更多功能");

                // Stores the first seven keys and leaves out the trailing "更多功能" (a list of size 8
                // gives an array of 7). It then writes the marker "是" under the same key through
                // SharedTools, which is the value the emptiness check above reads.
                String[] str = new String[list.size() - 1];
                for (int i = 0; i < list.size() - 1; i++) {
                    str[i] = list.get(i);
                }
                SharedList.setSharedPreference(context, SharedTools.getShared("empAcct", context) + SharedTools.getShared("shop_id", context), str);
                SharedTools.saveShared(SharedTools.getShared("empAcct", context) + SharedTools.getShared("shop_id", context), context, "是");

            } else {
                // Copies the stored keys, skipping every "更多功能" entry, then appends exactly one at
                // the end. For example, a stored [销售单, 更多功能, 退货单] becomes [销售单, 退货单, 更多功能].
                String[] str = SharedList.getSharedPreference(context, SharedTools.getShared("empAcct", context) + SharedTools.getShared("shop_id", context));
                for (int i = 0; i < str.length; i++) {
                    if (!str[i].equals("更多功能")) {
                        list.add(str[i]);
                    }
                }
                list.add("更多功能");

            }
        }
    }

    /**
     * Starts cls from the static context with no extras.
     */
    public void toActivity(Class<?> cls) {
        Intent in = new Intent(context, cls);
        context.startActivity(in);
    }


    /**
     * Adapter over the fragment's list. It maps each key to its icon, label and destination
     * activity, and isDel decides whether a tile opens or deletes. Of the KJDragGridView callbacks
     * it implements, only FinallSet has a body.
     */
    public class GuanliGVAdapter2 extends BaseAdapter implements KJDragGridView.DragGridBaseAdapter {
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

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final MyViewHolder vh;

            if (view == null) {
                vh = new MyViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_zhuye, null);
                vh.tv = (TextView) view.findViewById(R.id.gv_zhuye_tv);
                vh.iv = (ImageView) view.findViewById(R.id.gv_zhuye_iv);
                vh.del_iv = (ImageView) view.findViewById(R.id.del_iv);
                view.setTag(vh);
            } else {
                vh = (MyViewHolder) view.getTag();
            }


            // A long press enters edit mode unless Constant.INTERFACE equals Constant.TextDome. It
            // turns on the scroll view change flag, dragging and the delete icons, and shows
            // cancel; save appears only after a delete or move. Returning false leaves the event
            // unconsumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    //如果是试用版，则禁用掉编辑
                    if (!Constant.INTERFACE.equals(Constant.TextDome)) {
                        home_scrollview.setChange(true);
                        guanli_gv.setDragEnable(true);
                        guanli_gv.onStopDrag();
                        isDel = true;
                        notifyDataSetChanged();
                        quxiao.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

            // Uses the key at this position, so the "更多功能" tile is always bound without a delete
            // icon; the position check below leaves that tile's visibility alone.
            if (list.get(i).equals("更多功能")) {
                vh.del_iv.setVisibility(View.GONE);
            }

            // For every position except the last, isDel sets the delete icon explicitly, which
            // also resets the state of a recycled view.
            if (i != list.size() - 1) {
                if (isDel) {
                    vh.del_iv.setVisibility(View.VISIBLE);
                } else {
                    vh.del_iv.setVisibility(View.GONE);
                }
            }

            // i is captured when the view is bound; notifyDataSetChanged after a removal rebinds
            // the views with their new positions. Deleting is ignored at the last position,
            // records the key in state_hm and shows save.
            vh.del_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (i != list.size() - 1) {
                        state_hm.put(list.get(i), "false");
                        list.remove(i);
                        notifyDataSetChanged();
                        baocun.setVisibility(View.VISIBLE);
                    }

                }
            });


            final MyViewHolder finalVh = vh;
            // In edit mode a tap deletes, just as the delete icon does. Otherwise the key picks
            // the activity: 库存查询 and 商品列表 pass "islingshou" as true, and 新建客户 passes "from" as
            // "新增".
            View.OnClickListener onclick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isDel) {
                        if (i != list.size() - 1) {
                            state_hm.put(list.get(i), "false");
                            list.remove(i);
                            notifyDataSetChanged();
                            baocun.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (list.get(i).equals("销售单")) {
                            toActivity(LsXsdAty.class);
                        } else if (list.get(i).equals("退货单")) {
                            toActivity(LsThdAty.class);
                        } else if (list.get(i).equals("库存查询")) {
                            Intent i_xsd = new Intent(context, GlKccxAty.class);
                            i_xsd.putExtra("islingshou", true);
                            startActivity(i_xsd);
                        } else if (list.get(i).equals("库存调拨")) {
                            toActivity(LsDbdAty.class);
                        } else if (list.get(i).equals("商品列表")) {
                            Intent i_splb = new Intent(context, GlSplbAty.class);
                            i_splb.putExtra("islingshou", true);
                            startActivity(i_splb);
                        } else if (list.get(i).equals("客户列表")) {
                            toActivity(GlKhlbAty.class);
                        } else if (list.get(i).equals("新建客户")) {
                            Intent i_xjkh = new Intent(context, GlXzkhAty.class);
                            i_xjkh.putExtra("from", "新增");
                            context.startActivity(i_xjkh);
                        } else if (list.get(i).equals("更多功能")) {
                            toActivity(LsGdgnAty.class);
                        }
                    }
                }
            };
            view.setOnClickListener(onclick);
            // Icon and label are chosen by the same key, with labels taken from string resources
            // named after the keys. There is no else branch, so a key outside these eight keeps
            // the recycled view's previous icon and text.
            if (list.get(i).equals("销售单")) {
                finalVh.iv.setImageResource(R.drawable.guanli_zhuye1);
                vh.tv.setText(context.getString(R.string.销售单));
            } else if (list.get(i).equals("退货单")) {
                finalVh.iv.setImageResource(R.mipmap.home_gnyy_hh);
                vh.tv.setText(context.getString(R.string.退货单));
            } else if (list.get(i).equals("库存查询")) {
                vh.tv.setText(context.getString(R.string.库存查询));
                finalVh.iv.setImageResource(R.drawable.guanli_zhuye4);
            } else if (list.get(i).equals("库存调拨")) {
                vh.tv.setText(context.getString(R.string.库存调拨));
                finalVh.iv.setImageResource(R.drawable.ls_kcdb);
            } else if (list.get(i).equals("商品列表")) {
                vh.tv.setText(context.getString(R.string.商品列表));
                finalVh.iv.setImageResource(R.mipmap.home_gnyy_splb);
            } else if (list.get(i).equals("客户列表")) {
                vh.tv.setText(context.getString(R.string.客户列表));
                finalVh.iv.setImageResource(R.drawable.guanli_zhuye7);
            } else if (list.get(i).equals("新建客户")) {
                vh.tv.setText(context.getString(R.string.新建客户));
                finalVh.iv.setImageResource(R.drawable.home_gnyy_xzkh);
            } else if (list.get(i).equals("更多功能")) {
                vh.tv.setText(context.getString(R.string.更多功能));
                finalVh.iv.setImageResource(R.drawable.gdgn);
            }


            // On finger lift, both the tile and its delete icon tell the grid to stop dragging.
            // Returning false lets click and long-click handling continue.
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
            return view;
        }

        @Override
        public void reorderItems(int oldPosition, int newPosition) {

        }

        @Override
        public void FinallSet(int oldPosition, int newPosition) {
            // When Constant.INTERFACE equals Constant.TextDome, a drop only turns dragging off and
            // the order stays fixed.
            if (Constant.INTERFACE.equals(Constant.TextDome)) {
                guanli_gv.setDragEnable(false);

            } else {
                // A newPosition of -1 is treated as a drop back on the start position, that is, no
                // move.
                if (newPosition == -1) {
                    newPosition = oldPosition;
                }
                // Moves only when the two positions differ and neither is the last slot. With 8
                // tiles, moving 0 to 3 removes the key at 0 and inserts it at 3, so the keys
                // formerly at 1 to 3 shift left one place; moving 2 to 7 is refused.
                if ((oldPosition != newPosition) && (oldPosition != list.size() - 1) && (newPosition != list.size() - 1)) {
                    isDel = true;
                    String moved = list.get(oldPosition);
                    list.remove(oldPosition);
                    list.add(newPosition, moved);
                    // The new adapter is stored in the outer gv_adapter field, so save and the
                    // event handler notify the one the grid uses.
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


}
