/*
 * Registers a sales account from a form with name, phone, password and invitation code. onCreate
 * inflates the layout, and initView wires the views and creates the shared parameter map. A tap on
 * the register button runs the checks in onClick, fills the map and posts it to registerUrl
 * through the inherited post method. The callback parses the JSON reply into a LoginSuccessBean:
 * an "ok" status hands over to LoginActivity and closes this screen, and any other status shows
 * the server's message.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.LoginSuccessBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.util.PhoneUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class ZhuceActivity extends BaseActivity implements View.OnClickListener{

    Button brn_zhuce;
    EditText et_user;
    EditText et_phone;
    EditText et_password;
    EditText et_yaoqingcode;
    TextView et_test;
    ImageView iv_back;
    /**
     * One Gson instance parses every registration reply on this screen.
     */
    Gson gson = new Gson();
    /**
     * Built from Constant.INTERFACE when the activity object is created, so the endpoint follows
     * whatever base address that constant holds.
     */
    String registerUrl = Constant.INTERFACE+"/wap/register.Register/salesRegister";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce_layout);
        initView();
    }
    /**
     * Created once in initView and reused by every register tap; each attempt rewrites the same
     * keys, so a retry overwrites earlier values instead of adding new entries.
     */
    Map<String,Object> params;
    private void initView() {

        et_user = (EditText)findViewById(R.id.et_user);
        et_phone = (EditText)findViewById(R.id.et_phone);
        et_password = (EditText)findViewById(R.id.et_password);
        et_yaoqingcode = (EditText)findViewById(R.id.et_yaoqingcode);
        brn_zhuce = (Button) findViewById(R.id.brn_zhuce);
        et_test = (TextView) findViewById(R.id.et_test);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        brn_zhuce.setOnClickListener(this);
        params = new HashMap<String, Object>();
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.brn_zhuce:
                // The checks run in a fixed order and only the first failing one shows a toast:
                // name, phone, empty password, password length, then invitation code.
                if (et_user.getText().toString().isEmpty()){
                    Toast.makeText(ZhuceActivity.this,"用户名不能为空",Toast.LENGTH_SHORT).show();
                }else if (et_phone.getText().toString().isEmpty()){
                    Toast.makeText(ZhuceActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else if (et_password.getText().toString().isEmpty()){
                    Toast.makeText(ZhuceActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
                }
                else  if(et_password.getText().toString().length()<8){
                    Toast.makeText(ZhuceActivity.this,"密码不能小于8位",Toast.LENGTH_SHORT).show();
                }
                else if (et_yaoqingcode.getText().toString().isEmpty()){
                    Toast.makeText(ZhuceActivity.this,"邀请码不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // The name goes into the map before the phone format is checked, so a rejected
                    // phone still leaves empName set from this tap.
                    params.put("empName",et_user.getText().toString());
                    if (PhoneUtils.isMobilePhone(et_phone.getText().toString())){
                        params.put("empAcct",et_phone.getText().toString());

                        params.put("empPswd",et_password.getText().toString());
                        params.put("ticket",et_yaoqingcode.getText().toString());
                        // The start callback is empty; a network error shows a short toast to the
                        // user.
                        post(registerUrl, params, new RequestCallBack<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(ZhuceActivity.this, "网络异常，注册失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // A null body is ignored silently: no toast appears and the screen
                                // stays open.
                                if(responseInfo.result!=null){
                                    LoginSuccessBean tp = gson.fromJson(responseInfo.result,LoginSuccessBean.class);
                                    // The match uses equals, so it is case-sensitive and only the
                                    // exact value "ok" counts as success.
                                    if (tp.getRet_status().equals("ok")){
                                        Toast.makeText(ZhuceActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                        Intent in = new Intent(ZhuceActivity.this,LoginActivity.class);
                                        startActivity(in);
                                        // Finishing after starting LoginActivity removes the form
                                        // from the back stack, so Back from the login screen does
                                        // not reopen it.
                                        finish();
                                    }else {
                                        // Any status other than "ok" shows rpc_msg from the same
                                        // reply as the toast text.
                                        Toast.makeText(ZhuceActivity.this, tp.getRpc_msg(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
                    }else {
                        Toast.makeText(ZhuceActivity.this,"手机号码格式不正确",Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }
}
