/*
 * Shows the product-management menu and gates each of its six rows on permissions fetched from the
 * server. initInfo builds the request URL and one menuMap entry per row, pairing each label in
 * name with the permission id at the same index in name_menu. Load asks the server for the
 * permitted ids and sets each entry's flag. onClick looks up an entry by fixed index and either
 * starts that row's Activity or shows a no-permission toast. Entries start as permitted, so rows
 * open even before the response is received.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.GlDwglAty;
import com.talnoro.wuye.ui.activity.GlFlglAty1;
import com.talnoro.wuye.ui.activity.GlGgglAty1;
import com.talnoro.wuye.ui.activity.GlPpglAty;
import com.talnoro.wuye.ui.activity.GlSplbAty;
import com.talnoro.wuye.ui.activity.GlXjspAty;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FgGlSp extends BaseFragment implements View.OnClickListener{

    /**
     * Static, so shared by every instance; it holds the host Activity between onCreateView and
     * onDestroyView.
     */
    private static Context context;
    private RelativeLayout gl_splb_rl;
    private RelativeLayout gl_xjsp_rl;
    private RelativeLayout gl_flgl_rl;
    private RelativeLayout gl_ppgl_rl;
    private RelativeLayout gl_dwgl_rl;
    private RelativeLayout gl_gggl_rl;
    /**
     * Parallel to name_menu: index i of both arrays describes the same row. onClick relies on this
     * order, from index 0 opening GlSplbAty through index 5 opening GlGgglAty1.
     */
    private String[] name={"商品列表","新建商品","分类管理","品牌管理","单位管理","规格管理"};
    private String[] name_menu={"10201","102010001","10230","10240","10250","10260"};
    public static FgGlSp newInstance(Context ctx) {
        FgGlSp f = new FgGlSp();
        context = ctx.getApplicationContext();
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgment_gl_sp, null);
        context = getActivity();
        initInfo();
        initView(view);
        Load();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context = getActivity().getApplicationContext();
    }
    private String sion;
    private String url;
    private List<menuMap> menu_map;
    /**
     * One menu row holds its permission id, its label and cunzai, the flag onClick checks. The
     * flag stays true until Load overwrites it.
     */
    public class menuMap{
        String id;
        String value;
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
    private void initInfo() {
        sion = context.getSharedPreferences("USERDATE", context.MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/getAuthMenus?sessionid="+sion;
        menu_map = new ArrayList<>();
        // Indexes both arrays with the same i, so they must have equal length; with six each,
        // menu_map gets six entries.
        for(int i=0;i<name.length;i++){
            menu_map.add(new menuMap(name_menu[i],name[i]));
        }
    }
    private String[] menus;
    private String menu="";
    private void Load() {
        // The callback runs only on success, so until it runs every entry keeps its current flag.
        Xpost.post(context,url, new SetSuccesClick() {
            @Override
            public void Set(String str) {
                try {
                    JSONObject json = new JSONObject(str);
                    // "menus" is a comma-separated list of permitted ids; a missing key jumps to
                    // the catch, which clears every flag.
                    menu=json.getString("menus");
                    // Example: menus "10201,10230" leaves entries 0 and 2 permitted and sets the
                    // other four to false. Matching uses exact string equality per element, so
                    // spaces around the commas would prevent a match.
                    menus=menu.split(",");
                    List<String> menus_arr= Arrays.asList(menus);
                    for(int i=0;i<menu_map.size();i++){
                        if(menus_arr.contains(menu_map.get(i).getId())){
                            menu_map.get(i).setCunzai(true);
                        }else {
                            menu_map.get(i).setCunzai(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also reached when the body is not valid JSON.
                    for(int i=0;i<menu_map.size();i++){
                        menu_map.get(i).setCunzai(false);
                    }
                }
            }
        });
    }

    /**
     * Row views are found by id here, not through ButterKnife, and each row sends its clicks to
     * onClick.
     */
    private void initView(View view) {
        gl_splb_rl = (RelativeLayout) view.findViewById(R.id.gl_splb_rl);
        gl_xjsp_rl = (RelativeLayout) view.findViewById(R.id.gl_xjsp_rl);
        gl_flgl_rl = (RelativeLayout) view.findViewById(R.id.gl_flgl_rl);
        gl_ppgl_rl = (RelativeLayout) view.findViewById(R.id.gl_ppgl_rl);
        gl_dwgl_rl = (RelativeLayout) view.findViewById(R.id.gl_dwgl_rl);
        gl_gggl_rl = (RelativeLayout) view.findViewById(R.id.gl_gggl_rl);
        gl_splb_rl.setOnClickListener(this);
        gl_xjsp_rl.setOnClickListener(this);
        gl_flgl_rl.setOnClickListener(this);
        gl_ppgl_rl.setOnClickListener(this);
        gl_dwgl_rl.setOnClickListener(this);
        gl_gggl_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gl_splb_rl://商品列表
                // Each case reads menu_map by a fixed index, so reordering name or name_menu
                // changes which permission guards which row.
                if (!menu_map.get(0).isCunzai()){
                    ShowToast.Show(context, context.getString(R.string.没有权限));
                }else {
                    Intent i_splb = new Intent(context, GlSplbAty.class);
                    // Only this row sets the "where" extra, with the value "guanli".
                    i_splb.putExtra("where","guanli");
                    context.startActivity(i_splb);
                }
                break;
            case R.id.gl_xjsp_rl://新建商品
                if (!menu_map.get(1).isCunzai()){
                    ShowToast.Show(context, context.getString(R.string.没有权限));
                }else {
                    Intent i_xinjian = new Intent(context, GlXjspAty.class);
                    context.startActivity(i_xinjian);
                }
                break;
            case R.id.gl_flgl_rl://分类管理
                if (!menu_map.get(2).isCunzai()){
                    ShowToast.Show(context, context.getString(R.string.没有权限));
                }else{
                    Intent i_fl = new Intent(context, GlFlglAty1.class);
                    // This row and the remaining ones start from the fragment itself, while the
                    // first two use the static context.
                    startActivity(i_fl);
                }
                break;
            case R.id.gl_ppgl_rl://品牌管理
                if (!menu_map.get(3).isCunzai()){
                    ShowToast.Show(context, context.getString(R.string.没有权限));
                }else{
                    Intent i_ppgl = new Intent(context, GlPpglAty.class);
                    startActivity(i_ppgl);
                }
                break;
            case R.id.gl_dwgl_rl://单位管理
                if (!menu_map.get(4).isCunzai()){
                    ShowToast.Show(context, context.getString(R.string.没有权限));
                }else{
                    Intent i_dwgl = new Intent(context, GlDwglAty.class);
                    startActivity(i_dwgl);
                }
                break;
            case R.id.gl_gggl_rl://规格管理
                if (!menu_map.get(5).isCunzai()){
                    ShowToast.Show(context, context.getString(R.string.没有权限));
                }else{
                    Intent i_gggl = new Intent(context, GlGgglAty1.class);
                    startActivity(i_gggl);
                }
                break;
        }
    }
}
