/*
 * Shows the logged-in account's company details and lets a permitted account open the edit screen.
 * onCreate reads the session id, builds the URL, wires the title and views, then Load posts the
 * request and Gson-parses the reply into ZhxxBean for initData to display. The edit action passes
 * the current bean to GlXgzhxxAty, and a "管理修改信息" StrEvent makes this screen reload. EventBus
 * registration in initInfo is paired with unregistering in onDestroy.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理版-账号信息
 */
public class GlZhxxAty extends AutoLayoutActivity implements View.OnClickListener {
    private String sion;
    private TextView gl_dpmc;
    private TextView gl_lxr;
    private TextView gl_lxdh;
    private TextView gl_zj;
    private TextView gl_dz;
    private TextView gl_dqsj;
    private TextView gl_yqbm;
    /**
     * Login-info URL carrying the session id, built once in initInfo.
     */
    private String url;
    /**
     * Null until the first load succeeds; each later reload replaces it, and the edit screen
     * receives whatever is held when the button is tapped.
     */
    private ZhxxBean bean;
    private ImageView gl_dptx_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_zhxx);
        initInfo();
        initTitle();
        initView();
        Load();
    }

    /**
     * Used both at creation and on the refresh event; each success overwrites bean and redraws
     * every field.
     */
    private void Load() {
        Xpost.post(this, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                Gson gson = new Gson();
                bean = gson.fromJson(result, ZhxxBean.class);
                initData();
            }
        });
    }

    /**
     * Requires bean to be loaded, so it is only called from Load's success callback.
     */
    private void initData() {
        gl_dpmc.setText(bean.getCust_name());
        gl_lxr.setText(bean.getLink_man());
        gl_lxdh.setText(bean.getMobile_phone());
        gl_zj.setText(bean.getLink_phone());
        // Every "&" is removed from the address before it is shown.
        gl_dz.setText(bean.getAddr().replace("&", ""));
        // This field is always cleared and never filled from the bean.
        gl_yqbm.setText("");
        gl_dqsj.setText(bean.getEnd_time());
        // logo_pic is a path relative to the image host
        if (!TextUtils.isEmpty(bean.getLogo_pic()))
            FinalImageLoader.getInstance().loadImage("http://img.storefront.example" + bean.getLogo_pic(), gl_dptx_iv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(StrEvent msg) {
        if (msg.getMsg().equals("管理修改信息")) {
            Load();
        }
    }

    private void initInfo() {
        // Registration happens here, so onCreate must call initInfo before the events this screen
        // depends on can arrive.
        EventBus.getDefault().register(this);
        SharedPreferences sharedPref = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = sharedPref.getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/getLoginInfo?sessionid=" + sion;
    }

    private void initView() {
        gl_dptx_iv = (ImageView) findViewById(R.id.gl_dptx_iv);
        gl_dpmc = (TextView) findViewById(R.id.gl_dpmc);
        gl_lxr = (TextView) findViewById(R.id.gl_lxr);
        gl_lxdh = (TextView) findViewById(R.id.gl_lxdh);
        gl_zj = (TextView) findViewById(R.id.gl_zj);
        gl_dz = (TextView) findViewById(R.id.gl_dz);
        gl_dqsj = (TextView) findViewById(R.id.gl_dqsj);
        gl_yqbm = (TextView) findViewById(R.id.gl_yqbm);
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setText(getResources().getString(R.string.编辑));
        // The edit button is hidden for any acctType other than "0", though its listener is still
        // attached.
        if (!SharedTools.getShared("acctType", this).equals("0")) {
            add_zu_tv.setVisibility(View.GONE);
        }
        add_zu_tv.setOnClickListener(this);
        tittle_tv.setText(getResources().getString(R.string.公司信息));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the edit button is routed here; it sends bean as a Serializable extra under "bean".
        switch (view.getId()) {
            case R.id.add_zu:
                Intent i_xiugai = new Intent(this, GlXgzhxxAty.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                i_xiugai.putExtras(bundle);
                startActivity(i_xiugai);
                break;
        }
    }

    /**
     * Gson fills these fields by matching JSON keys to their exact snake_case names; implementing
     * Serializable lets the object travel in a Bundle to the edit screen.
     */
    public class ZhxxBean implements Serializable {
        private String cust_name;
        private String cust_type_cn;
        private String mobile_phone;
        private String emp_name;
        private String is_self;
        private String ret_status;
        private String avatar_paths;
        private String addr;
        private String nickname;
        private String link_phone;
        private String logo_pic;
        private String end_time;
        private String addr_area_name;
        private String link_man;

        public String getLink_man() {
            return link_man;
        }

        public void setLink_man(String link_man) {
            this.link_man = link_man;
        }

        public String getAddr_area_name() {
            return addr_area_name;
        }

        public void setAddr_area_name(String addr_area_name) {
            this.addr_area_name = addr_area_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public void setLogo_pic(String logo_pic) {
            this.logo_pic = logo_pic;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getEmp_name() {
            return emp_name;
        }

        public void setEmp_name(String emp_name) {
            this.emp_name = emp_name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getCust_type_cn() {
            return cust_type_cn;
        }

        public void setCust_type_cn(String cust_type_cn) {
            this.cust_type_cn = cust_type_cn;
        }

        public String getCust_name() {
            return cust_name;
        }

        public void setCust_name(String cust_name) {
            this.cust_name = cust_name;
        }

        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_self) {
            this.is_self = is_self;
        }

        public String getAvatar_paths() {
            return avatar_paths;
        }

        public void setAvatar_paths(String avatar_paths) {
            this.avatar_paths = avatar_paths;
        }

        public String getRet_status() {
            return ret_status;
        }

        public void setRet_status(String ret_status) {
            this.ret_status = ret_status;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public void setLink_phone(String link_phone) {
            this.link_phone = link_phone;
        }
    }
}
