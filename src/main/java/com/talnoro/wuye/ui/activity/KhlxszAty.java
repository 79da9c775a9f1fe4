/*
 * Manages a list of customer types held in the server's industry dictionary: it loads the list,
 * lets a swipe delete or rename a row, and lets the add icon create a new one. Create and rename
 * share bianJi, which takes position -1 to mean create. Deleting goes through PostSc after a
 * confirmation dialog. Every successful change calls Load again, which replaces the adapter's rows
 * and the bean field. The swipe actions look up row ids in bean by list position, so they depend
 * on bean matching what the list shows.
 */
package com.talnoro.wuye.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.talnoro.wuye.bean.KeHuLeXingBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.KhlxszAdapter;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class KhlxszAty extends AutoLayoutActivity implements View.OnClickListener {


    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder; these fields are null
     * until then.
     */
    @Bind(R.id.xsdd_back_ll)
    AutoLinearLayout xsddBackLl;
    @Bind(R.id.xsdd_title_tv)
    TextView xsddTitleTv;
    @Bind(R.id.xsdd_add)
    ImageView xsddAdd;
    @Bind(R.id.head_view)
    View headView;
    @Bind(R.id.xsdd_shaixuan)
    ImageView xsddShaixuan;

    @Bind(R.id.lv)
    SwipeMenuListView lv;

    private KhlxszAdapter adapter;

    /**
     * In this class state is only ever set to STATE_REFRESH, so every Load replaces the whole
     * list.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    private int start = 0;
    private int limit = 1000;
    private int state = STATE_REFRESH;

    private String sion;
    /**
     * Load, edit, delete and create endpoints, each with the session id in its query string.
     */
    private String url_load,url_bj,url_sc,url_xj;


    /**
     * Last parsed list response; swipe positions index into its resultlist to find row ids. It is
     * null until the first response arrives.
     */
    KeHuLeXingBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_qyfzsz);
        // Binding must come before initTitle and linitSwipLv, which use the bound views; initView
        // must come before Load so the adapter exists when the response comes in.
        ButterKnife.bind(this);
        inintInfo();
        initTitle();
        linitSwipLv();
        initView();
        Load();
    }

    private void Load() {
        Map<String, Object> map = new HashMap<>();

        // Posts to url_load without the local map.
        Xpost.post(this, url_load, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                Log.i("", result);


                // Replacing bean on every response keeps later position-to-id lookups in step with
                // the rows the adapter shows.
                bean = new Gson().fromJson(result, KeHuLeXingBean.class);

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
        adapter = new KhlxszAdapter(this);
        lv.setAdapter(adapter);



    }

    private void inintInfo() {

        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url_load = Constant.INTERFACE + "/wap_mgr/dict.IndustryMgr/getIndustryList?sessionid=" + sion;
        url_bj = Constant.INTERFACE + "/wap_mgr/dict.IndustryMgr/modIndustry?sessionid=" + sion;
        url_xj = Constant.INTERFACE + "/wap_mgr/dict.IndustryMgr/addIndustry?sessionid=" + sion;
        url_sc = Constant.INTERFACE + "/wap_mgr/dict.IndustryMgr/delCustIndustry?sessionid=" + sion;

    }

    /**
     * Gives every row two swipe buttons; the order in which they are added fixes their menu index,
     * which onMenuItemClick switches on.
     */
    private void linitSwipLv() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        KhlxszAty.this);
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

                // create "edit" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        KhlxszAty.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(0xff9b9b9b));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle(getResources().getString(R.string.修改));
                // Its title comes from R.string.修改, and the click handler sends it to the edit
                // path.
                deleteItem.setTitleSize(15);
                deleteItem.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        lv.setMenuCreator(creator);

        // step 2. listener item click event
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the red button added first and index 1 the grey one added second.
                switch (index) {
                    case 0:
                        MyDialog.ShowDialog(KhlxszAty.this, getResources().getString(R.string.是否删除),
                                getResources().getString(R.string.确定), getResources().getString(R.string.取消),
                                new MyDialog.NormalDClick() {
                                    @Override
                                    public void yes() {
                                        // The delete request is sent only when the dialog is
                                        // confirmed; no() leaves the row untouched.
                                        PostSc(position);
                                    }

                                    @Override
                                    public void no() {

                                    }
                                });
                        break;


                    case 1:


                        MyDialog.ShowDialog2(KhlxszAty.this, getResources().getString(R.string.编辑客户类型),
                                getResources().getString(R.string.请输入客户类型名称), new OnEtDialog() {
                                    @Override
                                    public void Set(String et) {

                                        // Passing the real row position makes bianJi take the edit
                                        // branch and send that row's id.
                                        bianJi(et,position);
                                    }
                                });




                        break;
                }



                return false;
            }


        });
    }

    /**
     * Sends cname to the create or edit endpoint. With position 2, the id of the third row in bean
     * goes to url_bj; with -1, no id is sent and url_xj is used.
     */
    private void bianJi(String et,final int position) {

        Map<String, Object> map=new HashMap<>();
        String url;
        if(position!=-1) {
            map.put("id", bean.getResultlist().get(position).getId());
            url=url_bj;
        }else{
            url=url_xj;
        }

        // The name entered in the dialog is sent under cname in both cases.
        map.put("cname",et);

        Xpost.post(KhlxszAty.this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {

                if(position==-1) {
                    ShowToast.Show(KhlxszAty.this, getResources().getString(R.string.新建类型成功));
                }else{
                    ShowToast.Show(KhlxszAty.this, getResources().getString(R.string.编辑类型成功));
                }
                // After either change the list is reloaded from offset 0 in refresh mode, so the
                // new or renamed row appears.
                start = 0;
                state = STATE_REFRESH;
                Load();
            }
        });
    }

    private void PostSc(final int position) {

        Map<String, Object> map = new HashMap<>();
        // Only one id is sent, taken from bean at the swiped position, under the key "ids".
        map.put("ids", bean.getResultlist().get(position).getId());

        Xpost.post(this, url_sc, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(getApplicationContext(), getResources().getString(R.string.删除区域成功));
                // state is not reset here; it is already STATE_REFRESH, so the reload replaces the
                // list.
                Load();
            }
        });
    }


    private void initTitle() {

        xsddTitleTv.setText(getResources().getString(R.string.客户类型设置));

        // The filter icon and the head view are hidden; the add icon opens the create dialog.
        xsddShaixuan.setVisibility(View.GONE);
        headView.setVisibility(View.GONE);
        xsddAdd.setOnClickListener(this);
        xsddBackLl.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.xsdd_back_ll:
                finish();

                break;
            case R.id.xsdd_add:

                MyDialog.ShowDialog2(this, getResources().getString(R.string.新建客户类型),
                        getResources().getString(R.string.请输入客户类型名称), new OnEtDialog() {
                            @Override
                            public void Set(String et) {
                                // -1 tells bianJi there is no existing row, so it creates a type
                                // instead of editing one.
                                bianJi(et,-1);
                            }
                        });




                break;
        }

    }

    public int dp2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 90 dp at density 2.75 gives
        // 247.5, plus 0.5, so 248 px.
        return (int) (dipValue * scale + 0.5f);
    }
}
