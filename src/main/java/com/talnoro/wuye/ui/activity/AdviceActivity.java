/*
 * Collects a feedback text of at most 50 characters and posts it to one of two feedback endpoints.
 * Both URLs carry the sessionId saved in the "USERDATE" preferences, and the intent extra "from"
 * picks which one is used. A TextWatcher keeps a character counter up to date and trims input past
 * the limit. Submission goes through the inherited post method. Its callback shows and dismisses a
 * loading dialog, and finishes the screen only when the server answers with ret_status "ok".
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.util.ShowToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    ImageView iv_back;
    TextView tv_xzzs;
    /**
     * This is the character limit checked by the TextWatcher. The counter shows the current
     * length, not the remaining count.
     */
    int num = 50;
    EditText et_yjfk;
    TextView tv_submit;
    String s, s2, sion;
    private String from_s;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_layout);
        SharedPreferences sp = getSharedPreferences("USERDATE", MODE_PRIVATE);
        // A missing session yields an empty sessionid parameter, and the request is still built.
        sion = sp.getString("sessionId", "");
        s = Constant.INTERFACE + "/wap/debug.DebugMgr/addDebug?sessionid=" + sion;
        s2 = Constant.INTERFACE + "/wap_mgr/debug.DebugMgr/addDebug?sessionid=" + sion;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_yjfk = (EditText) findViewById(R.id.et_yjfk);
        Intent i = getIntent();
        from_s = i.getStringExtra("from");
        // The watcher writes to tv_xzzs, which is assigned a few lines below. It relies on that
        // assignment happening before the first edit, which onCreate does before it returns.
        et_yjfk.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps the latest text so afterTextChanged can compare its length against num.
                temp = s;
                System.out.println("s=" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {

                }
                ;
                int i = num - s.length();

                tv_xzzs.setText(s.length() + "");
                selectionStart = et_yjfk.getSelectionStart();
                selectionEnd = et_yjfk.getSelectionEnd();
                // 超过字数上限时删掉光标前的字符
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    et_yjfk.setText(s);
                    et_yjfk.setSelection(tempSelection);
                    Toast.makeText(AdviceActivity.this, getResources().getString(R.string.已达字数限制),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_xzzs = (TextView) findViewById(R.id.tv_xzzs);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // "业务" sends to s and "管理" sends to s2. With any other value the button does
                // nothing.
                if (from_s.equals("业务")) {
                    LoadData();
                } else if (from_s.equals("管理")) {
                    LoadData2();
                }
                break;
        }
    }

    private void LoadData() {
        // Any non-empty text is sent as typed, so whitespace-only input still passes this check.
        if (et_yjfk.getText().toString() != null
                && !et_yjfk.getText().toString().equals("")) {
            // typeId and flatId are fixed at 10 and 1; only debugText comes from the user.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("typeId", 10);
            map.put("flatId", 1);
            map.put("debugText", et_yjfk.getText().toString());
            post(s, map,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoadingDialog();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            dismissLoadingDialog();
                            Toast.makeText(AdviceActivity.this, getResources().getString(R.string.提交失败),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            // A null body only dismisses the dialog and shows nothing. A parsed
                            // ret_status of "ok" is the only case that closes the screen; any
                            // other status shows the failure toast.
                            if (responseInfo.result != null) {
                                SuccessBean bean = new Gson().fromJson(
                                        responseInfo.result, SuccessBean.class);
                                if (bean.getRet_status().equals("ok")) {
                                    Toast.makeText(AdviceActivity.this, getResources().getString(R.string.提交成功),
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(AdviceActivity.this, getResources().getString(R.string.提交失败),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    });
        } else {
            ShowToast.Show(this, getResources().getString(R.string.反馈不能为空));
        }
    }

    /**
     * Sends the same request and handles the reply the same way as LoadData, but to s2, the
     * wap_mgr path.
     */
    private void LoadData2() {
        if (et_yjfk.getText().toString() != null
                && !et_yjfk.getText().toString().equals("")) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("typeId", 10);
            map.put("flatId", 1);
            map.put("debugText", et_yjfk.getText().toString());
            post(s2, map,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoadingDialog();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            dismissLoadingDialog();
                            Toast.makeText(AdviceActivity.this, getResources().getString(R.string.提交失败),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            if (responseInfo.result != null) {
                                SuccessBean bean = new Gson().fromJson(
                                        responseInfo.result, SuccessBean.class);
                                if (bean.getRet_status().equals("ok")) {
                                    Toast.makeText(AdviceActivity.this, getResources().getString(R.string.提交成功),
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(AdviceActivity.this, getResources().getString(R.string.提交失败),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    });
        } else {
            ShowToast.Show(this, getResources().getString(R.string.反馈不能为空));
        }
    }
}
