/*
 * Shows a profile card for the current session. onCreate reads the stored sessionId, builds the
 * request URL, binds the views and then sends one POST. The success callback fills the logo image,
 * the text fields and the grid adapter. The url field must be built before getData runs, and the
 * adapter must exist before a reply can call setItems.
 */
package com.talnoro.wuye.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.MingPianBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.MingPianAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

public class MingPianActivity extends BaseActivity {
    ImageView iv_back,iv_img;
    TextView tv_name,tv_guige,tv_yewuyuan,tv_phone,tv_address,tv_lianxidianhua;
    GridView gv_jynr;
    MingPianAdapter adapter;
    /**
     * sion holds the session id read from the "USERDATE" preferences. It is an empty string when
     * none is stored, and the URL then carries an empty sessionid parameter.
     */
    String sion,url;
    Gson gson=new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingpian_layout);
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url= Constant.INTERFACE +"/wap/user.SalesmanMgr/getLoginInfo?sessionid="+sion;
        // initView has to run before getData because the response callback writes into the views
        // and the adapter that initView assigns.
        initView();
        getData();
    }
    private void initView() {
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_img= (ImageView) findViewById(R.id.iv_img);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_guige= (TextView) findViewById(R.id.tv_guige);
        tv_yewuyuan= (TextView) findViewById(R.id.tv_yewuyuan);
        tv_phone= (TextView) findViewById(R.id.tv_phone);
        tv_address= (TextView) findViewById(R.id.tv_address);
        tv_lianxidianhua= (TextView) findViewById(R.id.tv_lianxidianhua);
        gv_jynr= (GridView) findViewById(R.id.gv_jynr);
        // The adapter starts empty; the grid only shows items once a successful reply passes the
        // brand list to setItems.
        adapter=new MingPianAdapter(MingPianActivity.this);
        gv_jynr.setAdapter(adapter);
    }

    private void getData() {
        // post comes from BaseActivity. The loading dialog opened in onStart is dismissed on both
        // the failure path and the success path.
        post(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoadingDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                // A null body leaves the screen unchanged, and no toast is shown.
                if(responseInfo.result!=null){
                    MingPianBean bean=gson.fromJson(responseInfo.result,MingPianBean.class);
                    // Only a ret_status of "ok" fills the screen. Any other value shows a failure
                    // toast and leaves the views as they were laid out.
                    if(bean.getRet_status().equals("ok")){
                        // The logo path from the response is appended to a fixed host. An empty or
                        // null path shows the placeholder drawable instead.
                        if(!TextUtils.isEmpty(bean.getLogo_pic()))
                            FinalImageLoader.getInstance().loadImage("http://img.cdn-host.example"+bean.getLogo_pic(), iv_img);
                        else
                        iv_img.setImageResource(R.drawable.icon_picture);
                        adapter.setItems(bean.getBrand_list());
                        tv_name.setText(bean.getCust_name());
                        tv_guige.setText(bean.getCust_type_cn());
                        // Each label string comes from resources and is joined to its value with
                        // three spaces.
                        tv_yewuyuan.setText(getResources().getString(R.string.业务)+"   "+bean.getEmp_name());
                        tv_phone.setText(getResources().getString(R.string.电话)+"   "+bean.getMobile_phone());
                        // Ampersands are stripped from the address before display, so "A&B" shows
                        // as "AB".
                        tv_address.setText(bean.getAddr().replace("&",""));
                        tv_lianxidianhua.setText(bean.getLink_phone());
                    }else{
                        Toast.makeText(MingPianActivity.this, getResources().getString(R.string.获取失败),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
