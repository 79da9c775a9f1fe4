/*
 * Shows one button. When it is tapped, the WeChat SDK asks the installed WeChat app to open an
 * official account's profile page; if WeChat is not installed, a toast says so instead.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.hl.autolayout.AutoLayoutActivity;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatAty extends AutoLayoutActivity {
	// 模拟点击按钮 用来打开微信
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button btn = new Button(this);
		btn.setText("打开");
		setContentView(btn);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String appId = "YOUR_WECHAT_APP_ID";
				// A new API object is created from the application context on every tap, and
				// sendReq is called only after isWXAppInstalled confirms the app is present.
				IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(),
						appId, false);
				if (api.isWXAppInstalled()) {
					JumpToBizProfile.Req req = new JumpToBizProfile.Req();
					req.toUserName = "YOUR_WECHAT_ACCOUNT_ID"; // 公众号原始id
					req.extMsg = ""; // 查询字段
					req.profileType = 0;
					api.sendReq(req);
				} else {
					Toast.makeText(getApplicationContext(), "微信未安装",
							Toast.LENGTH_SHORT).show();
				}
				System.out.println("what");

			}
		});
	}

}
