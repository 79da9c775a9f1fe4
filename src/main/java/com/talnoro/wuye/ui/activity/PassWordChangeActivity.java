/*
 * Lets the user change their password by checking that the two new-password fields match and
 * posting the old and new values to a password endpoint. The endpoint is picked once in onCreate
 * from the "where" intent extra, with the stored session id added to the URL. An "ok" status in
 * the JSON reply shows a success toast and closes the screen; any other status shows a failure
 * toast. The back icon closes the screen without sending anything.
 */
package com.talnoro.wuye.ui.activity;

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

public class PassWordChangeActivity extends BaseActivity implements	View.OnClickListener {
	EditText et_oldpassword, et_newpassword, et_newpasswordtwo;
	TextView et_sure;
	ImageView iv_back;
	private String where;
	String url, sion;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_change_layout);
		where = getIntent().getStringExtra("where");
		// Reads the session id from the "USERDATE" preferences, or an empty string if none is
		// stored, and adds it to the URL as the sessionid query parameter.
		sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
		// Only the exact value "管理版" selects the /wap_mgr path; every other value uses /wap. The
		// URL is built once here, so each later submit reuses the same session id.
		if (where.equals("管理版")) {
			url = Constant.INTERFACE
					+ "/wap_mgr/user.SalesmanMgr/editSalesManPwd?sessionid="
					+ sion;
		} else {
			url = Constant.INTERFACE
					+ "/wap/user.SalesmanMgr/editSalesManPwd?sessionid="
					+ sion;
		}

		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_sure = (TextView) findViewById(R.id.et_sure);
		et_oldpassword = (EditText) findViewById(R.id.et_oldpassword);
		et_newpassword = (EditText) findViewById(R.id.et_newpassword);
		et_newpasswordtwo = (EditText) findViewById(R.id.et_newpasswordtwo);
		// Both the back icon and the submit TextView are sent to this activity's onClick, which
		// tells them apart by view id.
		iv_back.setOnClickListener(this);
		et_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.et_sure:
			loadData();
		default:
			break;
		}
	}

	/**
	 * Compares the two new-password fields with String.equals, which is case-sensitive and does
	 * not trim. For example, "abc1" and "abc1 " count as different, so the mismatch toast shows
	 * and no request is sent. Two empty fields match, so an empty new password is posted.
	 */
	private void loadData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("old_pwd", et_oldpassword.getText().toString());
		if (et_newpassword
				.getText()
				.toString()
				.equals(et_newpasswordtwo.getText().toString()))
			map.put("new_pwd", et_newpassword.getText().toString());
		else {
			Toast.makeText(this,
					getResources().getString(R.string.两次输入的密码不同), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// post comes from BaseActivity. The map carries old_pwd and new_pwd as form values.
		post(url, map, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// arg1 is the failure message from the HTTP layer, and it is shown to the user as
				// it is.
				Toast.makeText(PassWordChangeActivity.this, arg1,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// When the body is null, nothing is shown and the screen stays open.
				if (arg0.result != null) {
					Gson mgson = new Gson();
					SuccessBean mbean = mgson.fromJson(arg0.result,
							SuccessBean.class);
					if (mbean.getRet_status().equals("ok")) {
						Toast.makeText(
								PassWordChangeActivity.this,
								getResources().getString(R.string.修改密码成功),
								Toast.LENGTH_SHORT).show();
						PassWordChangeActivity.this.finish();
					} else {
						Toast.makeText(
								PassWordChangeActivity.this,
								getResources().getString(R.string.修改密码失败),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
}
