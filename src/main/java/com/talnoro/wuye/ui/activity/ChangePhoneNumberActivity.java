/*
 * Lets a logged-in user submit a new account phone number together with a password to the
 * editSalesMan endpoint. onCreate reads the stored name and session id from two preference files,
 * shows the name, and wires the back and next buttons. The next button calls sendBulletin, which
 * posts the two field values with the session id in the query string. On an "ok" reply it shows a
 * toast, broadcasts the "GUANBI" action, opens LoginActivity and finishes. Any other status shows
 * the server's own message.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.common.Constant;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneNumberActivity extends BaseActivity {

	EditText et_pwd;
	TextView tv_phonenum;
	EditText et_phonenum;
	ImageView iv_back;

	TextView et_next;
	/**
	 * Session id read from the "USERDATE" preferences in onCreate; it is an empty string when none
	 * is stored, and is appended to the request URL as it is.
	 */
	String sion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephonenumber_layout);
		SharedPreferences userName = getSharedPreferences("USERNAME", MODE_PRIVATE);
		SharedPreferences userDate = getSharedPreferences("USERDATE", MODE_PRIVATE);
		String u_name = userName.getString("name", "");
		sion = userDate.getString("sessionId", "");
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_phonenum = (EditText) findViewById(R.id.et_phonenum);
		// The account name from "USERNAME" is shown as the current phone number, and is empty when
		// it is not stored.
		tv_phonenum.setText(u_name);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		et_next = (TextView) findViewById(R.id.et_next);
		et_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sendBulletin();
			}
		});
	}

	private void sendBulletin() {
		Map<String, Object> params = new HashMap<String, Object>();

		// Both field values are sent exactly as typed, with no check for empty input.
		params.put("empAcct", et_phonenum.getText().toString());

		params.put("empPswd", et_pwd.getText().toString());

		post(Constant.INTERFACE + "/wap/user.SalesmanMgr/editSalesMan?sessionid=" + sion, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed request only hides the dialog, so the user sees no message.
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoadingDialog();
				// A null body is ignored and leaves the screen unchanged.
				if (arg0.result != null) {
					Gson gs = new Gson();
					SuccessBean sb = gs.fromJson(arg0.result, SuccessBean.class);
					if (sb.getRet_status().equals("ok")) {
						Toast.makeText(ChangePhoneNumberActivity.this, getResources().getString(R.string.修改成功), Toast.LENGTH_SHORT).show();
						// 发送关闭广播
						Intent it = new Intent("GUANBI");
						sendBroadcast(it);
						// 跳转LoginActivity
						Intent intent = new Intent(ChangePhoneNumberActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(ChangePhoneNumberActivity.this, sb.getRpc_msg(), Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
	}

}
