/*
 * Screen listing all units in a swipe-menu list, where swiping a row reveals a delete action at
 * index 0 and an edit action at index 1, and the header "操作" button opens GlDwczAty for bulk work.
 * Data flows from the listUnit endpoint through Gson into spztbean, which the adapter reads
 * directly, and every successful delete or rename calls Load again. The activity registers with
 * EventBus in onCreate, unregisters in onDestroy, and reloads when GlDwczAty posts its "单位操作"
 * event on leaving. url must be built by initView before Load runs, while initInfo builds the edit
 * and delete URLs.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*单位管理*/
public class GlDwglAty extends AutoLayoutActivity implements View.OnClickListener{
    private SwipeMenuListView lv;
    private MyAdapter adapter;
    /**
     * Parsed list response, null until the first Load succeeds; swipe actions index into its
     * result list by row position.
     */
    private SpztAdapter.Spzt spztbean;
    /**
     * url is built in initView, url_bj and url_sc in initInfo; all carry the stored session id as
     * the sessionid query parameter.
     */
    private String url,sion,url_bj,url_sc;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lvhead2);
        // Registration happens before any event can be delivered and is paired with the unregister
        // in onDestroy, so the bus stops calling a destroyed activity.
        EventBus.getDefault().register(this);
        initTitle();
        initInfo();
        initView();
        linitSwipLv();
        Load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void OnEvent(StrEvent event){

        if(event.getMsg().equals("单位操作")){
            Load();
        }
    }

    private void linitSwipLv() {    //这个用第三方的SwipeMenuListView lv
        // The creator adds the same two items to every row, and the order of addMenuItem fixes
        // their indexes: delete is 0 and edit is 1, matching the switch below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        GlDwglAty.this);
                openItem.setBackground(new ColorDrawable(0xffff0000));
                // Widths go through dp2px so both buttons keep the same physical size on any
                // screen density.
                openItem.setWidth(dp2px(90));
                openItem.setTitle(getResources().getString(R.string. 删除));
                openItem.setTitleSize(15);
                openItem.setTitleColor(0xffffffff);
                menu.addMenuItem(openItem);
                SwipeMenuItem openItem1 = new SwipeMenuItem(
                        GlDwglAty.this);
                openItem1.setBackground(new ColorDrawable(0xff9b9b9b));
                openItem1.setWidth(dp2px(90));
                openItem1.setTitle(getResources().getString(R.string. 修改));
                openItem1.setTitleSize(15);
                openItem1.setTitleColor(0xffffffff);
                menu.addMenuItem(openItem1);
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:     //删除
                        MyDialog.ShowDialog(GlDwglAty.this, getResources().getString(R.string. 是否删除), getResources().getString( R.string.确定), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {
                            @Override
                            public void yes() {
                                PostSc(position);
                            }

                            @Override
                            public void no() {

                            }
                        });
                        break;
                    case 1:     //修改
                        MyDialog.ShowDialog2(GlDwglAty.this, getResources().getString(R.string. 修改单位名称), getResources().getString(R.string. 请输入单位名称), new OnEtDialog() {
                            @Override
                            public void Set(String sEt) {
                                PostBj(position, sEt);
                            }
                        });
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sends a one-element "ids" list, the same request shape GlDwczAty uses for bulk deletes.
     */
    private void PostSc(int position) {
        Map<String,Object> map=new HashMap<>();
        List<String> list=new ArrayList<>();
        list.add(spztbean.getResultlist().get(position).getId());
        map.put("ids",list);
        Xpost.post(this, url_sc, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlDwglAty.this, getResources().getString(R.string. 删除单位成功));
                Load();
            }
        });
    }

    private void initInfo() {
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        // Edit and delete endpoints share the listUnit base path and session parameter.
        url_bj = Constant.INTERFACE+"/wap_mgr/dict.UnitMgr/editUnit?sessionid=" + sion;
        url_sc = Constant.INTERFACE+"/wap_mgr/dict.UnitMgr/delUnit?sessionid=" + sion;
    }

    private void Load() {
        // Uses url from initView, which onCreate runs before Load.
        Xpost.post(this, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                Gson gson=new Gson();
                spztbean=gson.fromJson(result, SpztAdapter.Spzt.class);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initTitle() {
        TextView add_zu = (TextView)findViewById(R.id.add_zu);
        TextView title= (TextView) findViewById(R.id.head_title_tv);
        title.setText(getResources().getString(R.string.全部单位));
        add_zu.setText(getResources().getString(R.string. 操作));
        add_zu.setOnClickListener(this);

        AutoLinearLayout back= (AutoLinearLayout) findViewById(R.id.back_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike GlDwczAty, this back button posts no event before finishing.
                finish();
            }
        });
    }

    private void initView() {
        lv= (SwipeMenuListView) findViewById(R.id.lv);
        // The session id is read again here, so url does not depend on initInfo having run.
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url=Constant.INTERFACE+"/wap_mgr/dict.UnitMgr/listUnit?sessionid="+sion;
        adapter=new MyAdapter();
        lv.setAdapter(adapter);
    }

    /**
     * Sends the row's id under "id" and the new name under "descrip", using nodialogpost instead
     * of post, then reloads so the new name appears.
     */
    private void PostBj(int position,String sEt) {     //修改
        Map<String,Object> map=new HashMap<>();
        map.put("id",spztbean.getResultlist().get(position).getId());
        map.put("descrip",sEt);
        Xpost.nodialogpost(this, url_bj, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlDwglAty.this, getResources().getString(R.string. 修改单位名称成功));
                Load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_zu://操作
                Intent i_caozuo=new Intent(this,GlDwczAty.class);
                startActivity(i_caozuo);
                break;
        }
    }

    /**
     * Scales by display density and adds 0.5 before truncation to round to the nearest pixel: 90
     * dp at density 2.75 gives 247.5 + 0.5 = 248.
     */
    public int dp2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while spztbean or its list is null, so the list stays empty until the
            // first response arrives.
            return spztbean!=null && spztbean.getResultlist()!=null?spztbean.getResultlist().size():0;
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
            // A fresh holder is created on every call but is swapped for the tagged one when a row
            // view is recycled.
            Vh vh=new Vh();
            if(convertView==null){
                convertView= LayoutInflater.from(GlDwglAty.this).inflate(R.layout.item44,null);
                vh.tv= (TextView) convertView.findViewById(R.id.item2_tv);
                vh.right = (ImageView) convertView.findViewById(R.id.id_spxx_pp_iv);
                vh.add= (ImageView) convertView.findViewById(R.id.add);
                convertView.setTag(vh);
            }else {
                vh= (Vh) convertView.getTag();
            }
            // Both icons are hidden on every bind, not only on inflation, so recycled rows stay
            // hidden too.
            vh.right.setVisibility(View.GONE);
            vh.add.setVisibility(View.GONE);
            vh.tv.setText(spztbean.getResultlist().get(position).getValue());

            return convertView;
        }
        class Vh{
            TextView tv;
            ImageView right,add;
        }
    }


}
