/*
 * Lists a fixed set of function entries, hides those the server does not authorize, and lets the
 * user mark entries as added to a per-account list kept in shared preferences. The entries are
 * tied together by index across parallel arrays: add_id, rl_id, name and name_menu each hold
 * sixteen items, and menu_map, rl and add follow the same order. onCreate builds menu_map, binds
 * the rows and buttons while reading the saved list, then Load fetches the authorized menu codes.
 * Leaving through the back key or the title's back area writes gv_list back and posts a StrEvent
 * so listeners can refresh.
 */
package com.talnoro.wuye.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedList;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreGongnengAty extends AutoLayoutActivity implements View.OnClickListener{

    /**
     * These are button ids. Position i must match rl_id[i], name[i] and name_menu[i], because
     * onClick and Load index all of them with the same i.
     */
    private int[] add_id={
            R.id.more_gn_add1,R.id.more_gn_add2,R.id.more_gn_add3,R.id.more_gn_add4,
            R.id.more_gn_add5,R.id.more_gn_add6,R.id.gl_flgl_tv,R.id.gl_ppgl_tv,R.id.gl_dwgl_tv,R.id.gl_gggl_tv,
            R.id.more_gn_add7,R.id.more_gn_add8,R.id.more_gn_add9,R.id.more_gn_add10,R.id.kq_add,R.id.tj_add
    };
    private int[] rl_id={
            R.id.rl_1,R.id.rl_2,R.id.rl_3,R.id.rl_4,
            R.id.rl_5,R.id.rl_6,R.id.gl_flgl_rl,R.id.gl_ppgl_rl,R.id.gl_dwgl_rl,R.id.gl_gggl_rl,
            R.id.rl_7,R.id.rl_8,R.id.rl_9,R.id.rl_10,R.id.kq_rl,R.id.tj_rl
    };

    /**
     * Both arrays are sized from the id arrays, so rl[i] and add[i] line up with their ids.
     */
    private RelativeLayout[] rl=new RelativeLayout[rl_id.length];
    private TextView [] add=new TextView[add_id.length];
    private String [] name={"销售订单","退货单","新建入库","库存查询","商品列表","新建商品","分类管理","品牌管理","单位管理","规格管理","客户列表","新建客户","资金流水","经营报表","考勤打卡","首页推荐"};
    /**
     * These menu codes are compared with the comma-separated "menus" string from the server. The
     * code at index i decides whether entry name[i] stays visible.
     */
    private String [] name_menu={"10401","10450","10610","10601","10201","102010001","10230","10240","10250","10260","10501","105010001","30001","30010","0000","60010"};
    /**
     * Holds one menuMap per entry, in the same order as name, so index i here also indexes rl.
     */
    private List<menuMap> menu_map;

    /**
     * Holds the names of entries marked as added. It is loaded from and saved to SharedList under
     * the account value returned by SharedTools for "empAcct".
     */
    private List<String> gv_list;

    private String sion,url;

    private String[] menus;
    private String menu="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_more_gongneng);
        initInfo();
        initTitle();
        initView();
        setView();
        Load();
    }

    private void initInfo() {

        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url= Constant.INTERFACE +"/wap_mgr/user.SalesmanMgr/getAuthMenus?sessionid="+sion;
        menu_map=new ArrayList<>();
        // Pairs each code with its display name, which relies on name and name_menu having equal
        // length.
        for(int i=0;i<name.length;i++){
            menu_map.add(new menuMap(name_menu[i],name[i]));
        }
    }

    private void Load() {
        // This runs after initView, because the callback hides rows through rl[i].
        Xpost.post(this, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    menu=json.getString("menus");
                    // For example, "10401,10201" splits into two codes. The entries with those
                    // codes stay visible and every other row is hidden, except the "考勤打卡" entry.
                    menus=menu.split(",");
                    List<String> menus_arr= Arrays.asList(menus);
                    for(int i=0;i<menu_map.size();i++){

                        if(menus_arr.contains(menu_map.get(i).getId())){
                            menu_map.get(i).setCunzai(true);
                        }else if(menu_map.get(i).getValue().equals("考勤打卡")){
                            menu_map.get(i).setCunzai(true);
                        } else{
                            menu_map.get(i).setCunzai(false);
                            rl[i].setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the reply is not JSON or has no "menus" key, every row except "考勤打卡" is
                    // hidden.
                    for(int i=0;i<menu_map.size();i++){
                        if(!menu_map.get(i).getValue().equals("考勤打卡")){
                            menu_map.get(i).setCunzai(false);
                            rl[i].setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Copies gv_list into an array because SharedList stores a String[]. The title back button
        // repeats these same save-and-notify steps.
        String str[] = new String[gv_list.size()];
        for (int i=0;i<gv_list.size();i++){
            str[i] =  gv_list.get(i);
        }
        SharedList.setSharedPreference(this, SharedTools.getShared("empAcct",getApplicationContext()) ,str);
        // StrEvent listeners receive "管理更多功能" as the signal that the added list may have changed.
        EventBus.getDefault().post(new StrEvent("管理更多功能"));
        finish();
    }

    /**
     * Holds one entry's menu code, display name and cunzai flag. The flag starts true, and Load
     * sets it from the server reply.
     */
    public class menuMap{
        String id;
        String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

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
    }

    private void setView() {

    }

    private void initView() {
        for(int i=0;i<rl_id.length;i++){
            rl[i]=(RelativeLayout) findViewById(rl_id[i]);
        }

        gv_list = new ArrayList<String>();
        String[] str = SharedList.getSharedPreference(this, SharedTools.getShared("empAcct",getApplicationContext()));
        for (int i=0;i<str.length;i++){
            gv_list.add(str[i]);
        }

        for(int i=0;i<add_id.length;i++){
            add[i]=(TextView) findViewById(add_id[i]);
            add[i].setOnClickListener(this);
            // An entry whose name is already in gv_list starts with a white background and the
            // "已添加" text, so onClick will not append it again.
            for(int j=0;j<gv_list.size();j++){
                if(name[i].equals(gv_list.get(j))){
                    int color = Color.parseColor("#ffffff");
                    ColorDrawable namedColor = new ColorDrawable(color);
                    add[i].setBackgroundDrawable(namedColor);
                    add[i].setText(getString(R.string.已添加));
                    add[i].setTextColor(0xff727070);
                }
            }
        }

    }

    private void initTitle() {
        AutoRelativeLayout head_title_rl = (AutoRelativeLayout)this.findViewById(R.id.head_auto);
        // -1 is the ARGB int for opaque white.
        head_title_rl.setBackgroundColor(-1);
        TextView right_tv = (TextView)this.findViewById(R.id.add_zu);
        // The title bar's right-hand action is hidden on this screen.
        right_tv.setVisibility(View.GONE);
        TextView head_title = (TextView) findViewById(R.id.head_title_tv);
        head_title.setText(getString(R.string.更多功能));
        AutoLinearLayout back_ll = (AutoLinearLayout)this.findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str[] = new String[gv_list.size()];
                for (int i=0;i<gv_list.size();i++){
                    str[i] =  gv_list.get(i);
                }
                SharedList.setSharedPreference(MoreGongnengAty.this, SharedTools.getShared("empAcct",getApplicationContext()) ,str);
                EventBus.getDefault().post(new StrEvent("管理更多功能"));
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        for(int i=0;i<add.length;i++){
            if(view.getId()==add_id[i]){
                // Only a button still showing "添加" is switched to the added look and appended to
                // gv_list. A button showing "已添加" is left alone, which keeps duplicates out of
                // gv_list.
                if(add[i].getText().toString().equals(getString(R.string.添加))){
                    setTianjia(add[i]);
                    gv_list.add(name[i]);
                }else if(add[i].getText().toString().equals(getString(R.string.已添加))){

                }
            }
        }
    }

    /**
     * Restores the not-added look: "添加" text, its background drawable and blue text.
     */
    private void setYitianjia(TextView tianjia) {
        tianjia.setText(getString(R.string.添加));
        tianjia.setBackgroundResource(R.drawable.guanli_tianjia_bg);
        tianjia.setTextColor(0xff14beff);
    }

    /**
     * Marks a button as added. The text change matters because onClick decides what to do by
     * comparing the button text.
     */
    public void setTianjia(TextView t){
        t.setText(getString(R.string.已添加));
        t.setBackground(null);
        t.setTextColor(0xff666666);
    }


}
