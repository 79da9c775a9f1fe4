/*
 * Lets the user view, add, rename and remove customer groups, with the list shown in a swipe-menu
 * list. initInfo builds three endpoint URLs from the stored session id. Load fetches the groups
 * into bean and installs a new MyAdapter. Each add, rename or remove action posts to an endpoint
 * and calls Load again when it succeeds. bean is the state shared by the adapter, PostSc and
 * PostBj, which reach a group through the clicked row's position. onCreate must bind views before
 * initView and linitSwipLv use them, and must run initInfo before Load so the URLs exist.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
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
import com.talnoro.wuye.ui.adapter.SpztAdapter;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class GlKhfzszAty extends AutoLayoutActivity implements View.OnClickListener{

    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.add)
    RelativeLayout add;
    @Bind(R.id.listview)
    SwipeMenuListView listview;

    /**
     * sion is read once in initInfo and appended to every URL. load_url fetches the groups,
     * post_url adds one, and bj_url serves both rename and the remove action.
     */
    private String sion, load_url, post_url, bj_url;

    /**
     * Stays null until the first Load succeeds and is then replaced on every reload, so row
     * positions always index the most recently parsed vip_list.
     */
    private SpztAdapter.Spzt bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_khfzsz);
        // Must come before initView and linitSwipLv, which dereference the bound fields.
        ButterKnife.bind(this);
        // The URLs depend on sion, so this has to run before Load.
        initInfo();
        initView();
        linitSwipLv();
        Load();
    }

    /**
     * Every row gets the same two-item swipe menu. The order in which items are added fixes the
     * index passed to onMenuItemClick: 0 for the red item added first and 1 for the grey one.
     */
    private void linitSwipLv(){
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(GlKhfzszAty.this);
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
                SwipeMenuItem openItem1 = new SwipeMenuItem(GlKhfzszAty.this);
                // set item background
                openItem1.setBackground(new ColorDrawable(0xff9B9B9B));
                // set item width
                openItem1.setWidth(dp2px(90));
                // set item title
                openItem1.setTitle(getResources().getString(R.string.修改));
                // set item title fontsize
                openItem1.setTitleSize(15);
                // set item title font color
                openItem1.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem1);
            }
        };
        // set creator
        listview.setMenuCreator(creator);

        // step 2. listener item click event
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is the menu item's slot in the order added in create, while position is
                // the list row.
                switch (index) {
                    case 0:
                        // The request is sent only from the yes callback; choosing no leaves the
                        // group untouched.
                        MyDialog.ShowDialog(GlKhfzszAty.this,getResources().getString(R.string.是否删除),
                                getResources().getString(R.string.确定),
                                getResources().getString(R.string.取消),
                                new MyDialog.NormalDClick() {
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
                        // Whatever text ShowDialog2 hands to Set becomes the group's new name.
                        MyDialog.ShowDialog2(GlKhfzszAty.this, getResources().getString(R.string.修改分组名称),
                                getResources().getString(R.string.请输入分组名称), new OnEtDialog() {
                                    @Override
                                    public void Set(String name) {
                                        PostBj(position, name);
                                    }
                                });
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    /**
     * Posts the row's vip_star to the same edit endpoint that renaming uses, with vipName set to
     * an empty string. On success it shows the removal toast and reloads.
     */
    private void PostSc(int position){
        Map<String,Object> map = new HashMap<>();
        map.put("vipStar",bean.getVip_list().get(position).getVip_star());
        map.put("vipName","");
        Xpost.post(this, bj_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(getApplicationContext(), getResources().getString(R.string.删除分组成功));
                Load();
            }
        });
    }

    /**
     * Sends the same request shape as PostSc, but carries the typed name. vip_star identifies the
     * group, so position only selects which star to send.
     */
    private void PostBj(int position,String name){
        Map<String,Object> map = new HashMap<>();
        map.put("vipStar",bean.getVip_list().get(position).getVip_star());
        map.put("vipName",name);
        Xpost.post(this, bj_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(getApplicationContext(), getResources().getString(R.string.编辑分组成功));
                Load();
            }
        });
    }

    /**
     * Only the sessionid in the URL identifies the request. On success it replaces bean and sets a
     * brand-new MyAdapter instead of notifying the old one, so every reload rebuilds the rows from
     * the new bean.
     */
    private void Load(){
        Xpost.post(this, load_url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                bean = new Gson().fromJson(result,SpztAdapter.Spzt.class);
                listview.setAdapter(new MyAdapter());
            }
        });
    }

    private void initInfo(){
        // If no sessionId is stored, this falls back to an empty string, so the URLs are still
        // built with an empty sessionid parameter.
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        load_url = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/getCustVipdef?sessionid=" + sion;
        post_url = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/addVipdef?sessionid=" + sion;
        bj_url = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/editVipdef?sessionid=" + sion;
    }

    private void initView(){
        // The add_zu text is hidden; adding a group goes through the add layout's click instead.
        addZu.setVisibility(View.GONE);
        headTitleTv.setText(getResources().getString(R.string.客户分组设置));
        backLl.setOnClickListener(this);
        add.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.add:
                // Opens the name-entry dialog, whose result reaches Post.
                ShowEditextDialog();
                break;
        }
    }

    private void ShowEditextDialog(){
        MyDialog.ShowDialog2(this, getResources().getString(R.string.添加分组),
                getResources().getString(R.string.请输入新分组名称), new OnEtDialog() {
                    @Override
                    public void Set(String name) {
                        Post(name);
                    }
                });
    }

    /**
     * Adds a group with only vipName set. On success it reloads the list without showing a toast.
     */
    private void Post(String name){
        Map<String, Object> map = new HashMap<>();
        map.put("vipName", name);
        Xpost.post(this, post_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                Load();
            }
        });
    }

    /**
     * Holds no list of its own and reads the activity's bean on every call, so it reflects
     * whichever response was parsed last.
     */
    public class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Checks both bean and its list, so the adapter reports zero rows before the first
            // load or when the response has no vip_list.
            if(bean != null && bean.getVip_list() != null){
                return bean.getVip_list().size();
            }else
            {return 0;}

        }

        @Override
        public Object getItem(int i) {
            // Assumes a non-null bean and list, which holds for any position below what getCount
            // reported.
            return bean.getVip_list().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder vh;
            // item110 is inflated only when no recycled row is supplied. Its TextView is cached in
            // the tag, so recycled rows skip findViewById.
            if(convertView==null){
                convertView = LayoutInflater.from(GlKhfzszAty.this).inflate(R.layout.item110,null);
                vh = new ViewHolder();
                vh.tv = (TextView) convertView.findViewById(R.id.item_tv);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv.setText(bean.getVip_list().get(i).getVip_name());
            return convertView;
        }
        public class ViewHolder{
            TextView tv;
        }
    }

    /**
     * Scales by screen density and adds 0.5 before truncating, which rounds positive values to the
     * nearest pixel. With density 2.0, 90 gives 180.5, so 180; with 1.5, it gives 135.5, so 135.
     */
    public int dp2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
