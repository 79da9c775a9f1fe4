/*
 * Manages customer area groups: all groups are loaded in one request (limit 1000) into a
 * SwipeMenuListView whose rows offer delete and edit. The add button and the edit item share one
 * dialog and one save method, with position -1 meaning a new group. Each save or delete is
 * followed by a reload. The bean field keeps the last parsed response, and delete and edit look up
 * a group's seq_id by list position in it, so those positions must match the rows the adapter
 * shows.
 */
package com.talnoro.wuye.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.QyfzszAdapter;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户区域管理
 */
public class QyfzszAty extends AutoLayoutActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Assigned by ButterKnife.bind in onCreate; these fields are null before that call.
     */
    @Bind(R.id.head_view)
    View headView;
    @Bind(R.id.xsdd_back_ll)
    AutoLinearLayout xsddBackLl;
    @Bind(R.id.xsdd_title_tv)
    TextView xsddTitleTv;
    @Bind(R.id.xsdd_add)
    ImageView xsddAdd;
    @Bind(R.id.xsdd_shaixuan)
    ImageView xsddShaixuan;
    @Bind(R.id.lv)
    SwipeMenuListView lv;
    private QyfzszAdapter adapter;

    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    private int start = 0;
    /**
     * Large enough that one request returns every group, which is why the pull handlers below do
     * nothing.
     */
    private int limit = 1000;
    private int state = STATE_REFRESH;
    private String url_load;
    private String url_sc;
    private String sion;
    private String url_bj;
    /**
     * Last server response; PostSc, bianJi and the edit dialog read group data from it by row
     * position.
     */
    QyfzszAdapter.QyfzszBean bean;

    /**
     * bind must come before initTitle, which uses the bound views. The adapter is set before Load,
     * whose callback fills it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_qyfzsz);
        ButterKnife.bind(this);
        inintInfo();
        initTitle();
        initView();
        linitSwipLv();
        Load();
    }

    /**
     * Parses the response into bean, then sets or adds the adapter items depending on state. In
     * this class state is only ever STATE_REFRESH, so the items are always replaced.
     */
    private void Load() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("limit", limit);
        Xpost.post(this, url_load, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                bean = new Gson().fromJson(result, QyfzszAdapter.QyfzszBean.class);
                if (state == STATE_REFRESH) {
                    adapter.setItems(bean.getResultlist());
                }
                if (state == STATE_MORE) {
                    adapter.addItems(bean.getResultlist());
                }
            }

        });
    }

    private void initView() {
        adapter = new QyfzszAdapter(this);
        lv.setAdapter(adapter);

    }

    /**
     * Every row gets two swipe items, each 90 dp wide: a red delete item at index 0 and a grey
     * edit item at index 1. The click handler below switches on those indexes.
     */
    private void linitSwipLv() {
        // 滑动菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem openItem = new SwipeMenuItem(QyfzszAty.this);
                openItem.setBackground(new ColorDrawable(Color.RED));
                openItem.setWidth(dp2px(90));
                openItem.setTitle(getResources().getString(R.string.删除));
                openItem.setTitleSize(15);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem openItem1 = new SwipeMenuItem(QyfzszAty.this);
                openItem1.setBackground(new ColorDrawable(Color.rgb(0x9b, 0x9b,
                        0x9b)));
                openItem1.setWidth(dp2px(90));
                openItem1.setTitle(getResources().getString(R.string.修改));
                openItem1.setTitleSize(15);
                openItem1.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem1);

            }
        };
        // set creator
        lv.setMenuCreator(creator);

        // index is the swipe item's order of addition, and position is the row, used to find the
        // group in bean.
        lv.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    MyDialog.ShowDialog(QyfzszAty.this, getResources().getString(R.string.是否删除), getResources().getString(R.string.确定), getResources().getString(R.string.取消),
                            new MyDialog.NormalDClick() {
                                @Override
                                public void yes() {
                                    PostSc(position);// 删除
                                }

                                @Override
                                public void no() {
                                }
                            });
                    break;
                case 1:
                    // Opens the edit dialog prefilled with the group's current name and remark,
                    // then saves through bianJi with the same position.
                    MyDialog.ShowDialog22(QyfzszAty.this, getResources().getString(R.string.编辑区域分组), bean.getResultlist().get(position).getGrp_name(), getResources().getString(R.string.请输入区域名称), bean.getResultlist().get(position).getGrp_remark(),
                            getResources().getString(R.string.请输入区域备注), new MyDialog.QyfzClick() {
                                @Override
                                public void set(String s, String s1) {
                                    bianJi(s, s1, position);// 编辑
                                }
                            });
                    break;
            }
            return false;
        });
    }

    /**
     * position -1 sends seqId 0 to create a group; any other position sends that row's seq_id to
     * update it. A null remark is sent as "". On success it toasts create or edit and reloads from
     * offset 0.
     */
    private void bianJi(String name, String beizhu, final int position) {
        Map<String, Object> map = new HashMap<>();
        if (position == -1) {
            map.put("seqId", 0);// 添加
        } else {
            map.put("seqId", bean.getResultlist().get(position).getSeq_id());// 修改
        }

        map.put("grpName", name);
        if (beizhu == null) {
            beizhu = "";
        }
        map.put("grpName", name);
        map.put("grpRemark", beizhu);
        Xpost.post(this, url_bj, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (position == -1) {
                    ShowToast.Show(QyfzszAty.this, getResources().getString(R.string.新建区域成功));// 添加
                } else {
                    ShowToast.Show(QyfzszAty.this, getResources().getString(R.string.编辑区域成功));// 编辑
                }
                start = 0;
                state = STATE_REFRESH;
                Load();
            }

        });
    }

    /**
     * Deletes the group at position by sending its seq_id as "ids", then reloads the list.
     */
    private void PostSc(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", bean.getResultlist().get(position).getSeq_id());
        Xpost.post(this, url_sc, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(getApplicationContext(), getResources().getString(R.string.删除区域成功));
                Load();
            }

        });
    }

    /**
     * Rounds to the nearest pixel: 90 dp at density 3.0 gives 270.5, truncated to 270; at density
     * 1.5 it gives 135.5, truncated to 135.
     */
    public int dp2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * The three endpoints share the session id read from USERDATE preferences, which defaults to
     * "" when absent.
     */
    private void inintInfo() {
        // 获取 sessionId
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId","");
        // 查询区域分组
        url_load = Constant.INTERFACE + "/wap_mgr/user.CustAreaGroupMgr/queryCustomer?sessionid=" + sion;
        // 保存区域分组
        url_bj = Constant.INTERFACE + "/wap_mgr/user.CustAreaGroupMgr/saveAreaGroup?sessionid=" + sion;
        // 删除区域分组
        url_sc = Constant.INTERFACE + "/wap_mgr/user.CustAreaGroupMgr/delAreaGroup?sessionid=" + sion;

    }

    /**
     * Hides the filter icon and the head view. Only the add and back views are routed to onClick.
     */
    private void initTitle() {
        xsddTitleTv.setText(getResources().getString(R.string.客户区域设置));
        xsddShaixuan.setVisibility(View.GONE);
        headView.setVisibility(View.GONE);
        xsddAdd.setOnClickListener(this);
        xsddBackLl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xsdd_back_ll:// 返回
                finish();
                break;
            case R.id.xsdd_add:// 添加
                // Opens the same dialog as edit, but with empty fields, and saves with position -1
                // so that bianJi creates a new group.
                MyDialog.ShowDialog22(QyfzszAty.this, getResources().getString(R.string.新建区域分组), "", getResources().getString(R.string.请输入区域名称), "",
                        getResources().getString(R.string.请输入区域备注), new MyDialog.QyfzClick() {
                            @Override
                            public void set(String s, String s1) {
                                bianJi(s, s1, -1);// 添加
                            }
                        });
                break;
        }
    }

    /**
     * Pull handlers do nothing, because the whole list arrives in one Load.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }
}
