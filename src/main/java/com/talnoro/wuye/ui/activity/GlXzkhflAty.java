/*
 * Shows the customer groups fetched from the server as a single-choice list and hands the chosen
 * group back to another screen. The session id from shared preferences is built into a fetch URL
 * and an add URL. Load parses the reply into bean and attaches a new SxkhAdapter. Tapping a row
 * stores its index in lv_id, which the adapter uses to colour rows. The add icon opens a name
 * dialog whose text is posted as a new group before the list reloads. The confirm button posts a
 * StrEvent with the selected group's star and name through EventBus, then closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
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

public class GlXzkhflAty extends AutoLayoutActivity implements View.OnClickListener{

    /**
     * Read from the USERDATE preferences; it is an empty string when nothing is stored.
     */
    private String sessionId;
    private ListView xzkhfl_lv;
    private SxkhAdapter adapter;
    private Button sx_btn;
    private String url;
    private String post_url;
    /**
     * Index into bean's vip_list of the highlighted row; -1 means no row has been chosen yet.
     */
    private int lv_id = -1;
    private List<String> list;
    /**
     * Last parsed group list; it stays null until the first fetch succeeds, and the adapter then
     * reports zero rows.
     */
    private GlSxkhAty.SxkhBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_xzkhfl);

        //init
        initInfo();
        initTitle();
        // initView must run before Load because Load's callback sets the adapter on xzkhfl_lv.
        initView();
        Load();


    }

    private void initInfo() {
        SharedPreferences preferences = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sessionId = preferences.getString("sessionId", "");

        // Both URLs are built once, so they keep the session id that was read when the screen
        // opened.
        url = Constant.INTERFACE+"/wap_mgr/goods.GoodsMgr/getCustVipdef?sessionid=" + sessionId;
        post_url = Constant.INTERFACE+"/wap_mgr/customer.CustomerMgr/addVipdef?sessionid=" + sessionId;


    }

    private void Load() {
        Xpost.post(this, url, new SetSuccesClick() {
            @Override
            public void Set(String s) {
                // Each successful fetch replaces bean and the adapter, but lv_id keeps its old
                // index, so the same position stays highlighted after a reload.
                bean = new Gson().fromJson(s, GlSxkhAty.SxkhBean.class);
                adapter = new SxkhAdapter();
                xzkhfl_lv.setAdapter(adapter);
            }
        });
    }

    private void initView() {

        list = new ArrayList();
        list.add("个人");
        list.add("企业");
        list.add("重要客户");
        list.add("代理商");
        sx_btn = (Button) findViewById(R.id.sx_btn);
        sx_btn.setOnClickListener(this);
        xzkhfl_lv = (ListView) findViewById(R.id.xzkhfl_lv);


    }

    private void initTitle() {
        TextView xsdd_title_tv = (TextView) findViewById(R.id.xsdd_title_tv);
        xsdd_title_tv.setText(getResources().getString(R.string.选择分组));
        View view = findViewById(R.id.head_view);
        view.setVisibility(View.GONE);


        LinearLayout back_ll = (LinearLayout)findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        shaixuan.setVisibility(View.GONE);


        back_ll.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    //发送POST请求
    private void Post(String s){

        // The request body carries only the typed name under the vipName key.
        Map<String,Object> map=new HashMap<>();
        map.put("vipName", s);//客户分组名称

        Xpost.post(this, post_url, map, new SetSuccesClick() {//post请求
            @Override
            public void Set(String s) {
                ShowToast.Show(GlXzkhflAty.this, getResources().getString(R.string.添加客户分组成功));
                // Reload after adding so the new group appears in the list.
                Load();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xsdd_back_ll:
                finish();
                break;
            case R.id.xsdd_add:
                MyDialog.ShowDialog2(this, getResources().getString(R.string.新增分组), getResources().getString(R.string.请输入分组名称), new OnEtDialog() {
                    @Override
                    public void Set(String s) {

                        Post(s);

                    }
                });
                break;
            case R.id.sx_btn:
                StrEvent event = new StrEvent("筛选客户列表");
                // Without this guard the lookup below would call get(-1) when nothing is selected.
                if (lv_id == -1) {
                    ShowToast.Show(this, getResources().getString(R.string.请选择分类));
                } else {
                    // The event carries the group's vip_star as its id and vip_name as its name;
                    // receivers subscribed to EventBus get it before this screen finishes.
                    event.setId(bean.getVip_list().get(lv_id).getVip_star());
                    event.setName(bean.getVip_list().get(lv_id).getVip_name());
                    EventBus.getDefault().post(event);
                    finish();
                }
                break;
        }
    }

    public class SxkhAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Returns zero rows until a response with a vip_list has been parsed.
            return bean==null||bean.getVip_list()==null?0:bean.getVip_list().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(GlXzkhflAty.this).inflate(R.layout.item2, null);
                vh.tv = (TextView) convertView.findViewById(R.id.item2_tv);
                vh.iv = (ImageView) findViewById(R.id.gl_iv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The position is stored on the holder so the click listener of a recycled row reads
            // the row's current position, not the one it was created for.
            vh.id = position;

            // For example, with lv_id 2 only the third row is drawn blue and the others grey.
            if (lv_id == position) {
                vh.tv.setTextColor(0xff14beff);
            } else {
                vh.tv.setTextColor(0xff666666);
            }
            vh.tv.setText(bean.getVip_list().get(position).getVip_name());//客户分组
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged redraws every row, so the previously highlighted row
                    // turns back to grey.
                    lv_id = vh.id;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv;
            ImageView iv;
            int id;
        }
    }



}
