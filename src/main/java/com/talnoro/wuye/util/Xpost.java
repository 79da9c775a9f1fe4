/*
 * Sends POST requests through the shared MyHttpClient and handles the common JSON envelope, which
 * is parsed into EasyBean. Each method checks connectivity first; when offline it shows a toast
 * and sends nothing. Otherwise an xutils RequestCallBack may show a LoaddialogUtil spinner on
 * start, and it dismisses that spinner on failure or success. A ret_status of "ok" passes the raw
 * body to the caller's callback; any other status toasts rpc_msg. A login_timeout of "true" also
 * broadcasts GUANBI and finishes the calling context, which must then be an Activity.
 */
package com.talnoro.wuye.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.EasyBean;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.Map;

public class Xpost {
	private static Context context;
	/**
	 * Static, so its value is shared by every caller until setIstuishou changes it.
	 */
	public static boolean istuishou = false;

	public static boolean istuishou() {
		return istuishou;
	}

	public static void setIstuishou(boolean istuishou) {
		Xpost.istuishou = istuishou;
	}

	/**
	 * 参数站位符post
	 * */
	public static void post(final Context context1, String url, Map<String, Object> params, final SetSuccesClick click) {
		// The dialog object is built before the connectivity check but is shown only from onStart,
		// so an offline call never displays it.
		final LoaddialogUtil loaddialog = new LoaddialogUtil(context1);
		// When offline, the callback is never invoked; the caller sees only the toast.
		if (!NetCheckUtil.checkConnection(context1)) {
			ShowToast.Show(context1, context1.getString(R.string.网络错误请检查网络));
		} else {
			// loaddialog and click are final so the anonymous callback can still use them after
			// post has returned.
			MyHttpClient.getInstance(context1).post(url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					loaddialog.showLoadingDialog();
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Dismissing first keeps the spinner from staying up after a transport
					// failure; arg1 is the failure message supplied by the library.
					loaddialog.dismissLoadingDialog();
					Toast.makeText(context1, arg1, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					loaddialog.dismissLoadingDialog();
					// A null body is not parsed: the no-data string is shown and click is not
					// called.
					if (arg0.result != null) {
						Log.w("post", arg0.result);
						// Only the envelope fields are read from the bean; the caller still
						// receives the full raw string.
						EasyBean easybean = new Gson().fromJson(arg0.result, EasyBean.class);
						// equals is called on ret_status directly, so the body must contain that
						// field. For example, {"ret_status":"ok"} reaches click.Set, and "error"
						// goes to the branch below.
						if (easybean.getRet_status().equals("ok")) {
							click.Set(arg0.result);
						} else {
							// A non-ok response without rpc_msg gets neither a toast nor a
							// callback.
							if (easybean.getRpc_msg() != null) {
								if (easybean.getLogin_timeout() != null) {
									// Only the exact string "true" counts as a timeout; "false" or
									// any other value just shows the message.
									if (easybean.getLogin_timeout() != null && easybean.getLogin_timeout().equals("true")) {
										// On a timeout, the GUANBI action goes to any registered
										// receivers, and then this screen closes.
										Intent in1 = new Intent("GUANBI");
										context1.sendBroadcast(in1);
										ShowToast.Show(context1, easybean.getRpc_msg());
										// The cast throws ClassCastException if context1 is not an
										// Activity, for example an application context.
										Activity activity = (Activity) context1;
										activity.finish();
									} else {
										ShowToast.Show(context1, easybean.getRpc_msg());
									}
								} else {
									ShowToast.Show(context1, easybean.getRpc_msg());
								}
							}
						}

					} else {
						ShowToast.Show(context1, context1.getString(R.string.没有数据));
					}
				}
			});
		}
	}

	/**
	 * 退出Handler
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message delivered to this handler exits through AppActivityManager with the
			// static context field.
			AppActivityManager.getInstance().exit(context);
		};
	};

	/**
	 * 参数站位符post
	 * */
	public static void post(final Context context1, String url, Map<String, Object> params, final PostCallback click) {
		// Same flow as the SetSuccesClick overload, but it reports to a PostCallback, which
		// separates "ok" from "error".
		final LoaddialogUtil loaddialog = new LoaddialogUtil(context1);
		if (!NetCheckUtil.checkConnection(context1)) {
			ShowToast.Show(context1, context1.getString(R.string.网络错误请检查网络));
		} else {
			MyHttpClient.getInstance(context1).post(url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					loaddialog.showLoadingDialog();
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					loaddialog.dismissLoadingDialog();
					Toast.makeText(context1, arg1, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					loaddialog.dismissLoadingDialog();
					if (arg0.result != null) {
						Log.w("post", arg0.result);
						EasyBean easybean = new Gson().fromJson(arg0.result, EasyBean.class);
						// An "error" status calls fail and then still falls into the non-ok branch
						// below, so its rpc_msg is toasted as well. Statuses other than "ok" and
						// "error" never call fail.
						if (easybean.getRet_status().equals("error")) {
							click.fail();
						}
						if (easybean.getRet_status().equals("ok")) {
							click.success(arg0.result);
						} else {
							if (easybean.getRpc_msg() != null) {
								if (easybean.getLogin_timeout() != null) {
									if (easybean.getLogin_timeout() != null && easybean.getLogin_timeout().equals("true")) {
										Intent in1 = new Intent("GUANBI");
										context1.sendBroadcast(in1);// 通知广播
										ShowToast.Show(context1, easybean.getRpc_msg());
										Activity activity = (Activity) context1;
										activity.finish();
									} else {
										ShowToast.Show(context1, easybean.getRpc_msg());
									}
								} else {
									ShowToast.Show(context1, easybean.getRpc_msg());
								}
							}
						}
					}else{
						ShowToast.Show(context1, context1.getString(R.string.没有数据));
					}
				}
			});
		}
	}

	/**
	 * success receives the raw body for status "ok". fail fires only for status "error", not for
	 * network failures or null bodies.
	 */
	public interface PostCallback {
		void success(String result);

		void fail();
	}

	/**
	 * 参数站位符post无进度条
	 * */
	public static void nodialogpost(final Context context1, String url, Map<String, Object> params, final SetSuccesClick click) {
		// Same envelope handling as post with SetSuccesClick, but no loading dialog is created, so
		// nothing is shown while the request runs.
		if (!NetCheckUtil.checkConnection(context1)) {
			ShowToast.Show(context1, context1.getString(R.string.网络错误请检查网络));
		} else {
			MyHttpClient.getInstance(context1).post(url, params, new RequestCallBack<String>() {
				// Left empty because this variant has no progress indicator to show.
				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(context1, arg1, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (arg0.result != null) {
						Log.w("post", arg0.result);
						EasyBean easybean = new Gson().fromJson(arg0.result, EasyBean.class);
						if (easybean.getRet_status().equals("ok")) {
							click.Set(arg0.result);
						} else {
							if (easybean.getRpc_msg() != null) {
								if (easybean.getLogin_timeout() != null) {
									if (easybean.getLogin_timeout() != null && easybean.getLogin_timeout().equals("true")) {
										Intent in1 = new Intent("GUANBI");
										context1.sendBroadcast(in1);
										ShowToast.Show(context1, easybean.getRpc_msg());
										Activity activity = (Activity) context1;
										activity.finish();
									} else {
										ShowToast.Show(context1, easybean.getRpc_msg());
									}
								} else {
									ShowToast.Show(context1, easybean.getRpc_msg());
								}
							}
						}

					} else {
						ShowToast.Show(context1, context1.getString(R.string.没有数据));
					}
				}
			});
		}
	}

	/**
	 * 参数站位符post
	 * */
	public static void post2(final Context context1, String url, Map<String, Object> params, final SetSuccesClick click) {
		// Same dialog, status and timeout handling as the first post overload, under a different
		// method name.
		final LoaddialogUtil loaddialog = new LoaddialogUtil(context1);
		if (!NetCheckUtil.checkConnection(context1)) {
			ShowToast.Show(context1, context1.getString(R.string.网络错误请检查网络));
		} else {
			MyHttpClient.getInstance(context1).post(url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					loaddialog.showLoadingDialog();
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					loaddialog.dismissLoadingDialog();
					Toast.makeText(context1, arg1, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					loaddialog.dismissLoadingDialog();
					if (arg0.result != null) {
						Log.w("post", arg0.result);
						EasyBean easybean = new Gson().fromJson(arg0.result, EasyBean.class);
						if (easybean.getRet_status().equals("ok")) {
							click.Set(arg0.result);
						} else {
							if (easybean.getRpc_msg() != null) {
								if (easybean.getLogin_timeout() != null) {
									if (easybean.getLogin_timeout() != null && easybean.getLogin_timeout().equals("true")) {
										Intent in1 = new Intent("GUANBI");
										context1.sendBroadcast(in1);
										ShowToast.Show(context1, easybean.getRpc_msg());
										Activity activity = (Activity) context1;
										activity.finish();
									} else {
										ShowToast.Show(context1, easybean.getRpc_msg());
									}
								} else {
									ShowToast.Show(context1, easybean.getRpc_msg());
								}
							}
						}

					} else {
						ShowToast.Show(context1, context1.getString(R.string.没有数据));
					}
				}
			});
		}
	}

	/**
	 * 站位符 post
	 * */
	public static void post(final Context c, String url, final SetSuccesClick click) {
		final LoaddialogUtil loaddialog = new LoaddialogUtil(c);
		if (!NetCheckUtil.checkConnection(c)) {
			ShowToast.Show(c, c.getString(R.string.网络错误请检查网络));
		} else {
			// Uses the MyHttpClient overload without a params map, so only the url is posted.
			MyHttpClient.getInstance(c).post(url, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					loaddialog.showLoadingDialog();
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					loaddialog.dismissLoadingDialog();
					Toast.makeText(c, arg1, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					loaddialog.dismissLoadingDialog();
					// A null body is ignored here: unlike the overloads that take params, no
					// no-data toast is shown.
					if (arg0.result != null) {
						Log.w("post", arg0.result);
						EasyBean easybean = new Gson().fromJson(arg0.result, EasyBean.class);
						if (easybean.getRet_status().equals("ok")) {
							click.Set(arg0.result);
						} else {
							if (easybean.getRpc_msg() != null) {
								// Folds the login_timeout null check and the "true" comparison
								// into one condition; the outcome matches the nested checks in the
								// other methods.
								if (easybean.getLogin_timeout() != null && easybean.getLogin_timeout().equals("true")) {
									Intent in1 = new Intent("GUANBI");
									c.sendBroadcast(in1);// 通知广播
									ShowToast.Show(c, easybean.getRpc_msg());
									Activity activity = (Activity) c;
									activity.finish();
									activity.finish();
								} else {
									ShowToast.Show(c, easybean.getRpc_msg());
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * post 无进度条
	 * */
	public static void postNodialog(final Context c, String url, final SetSuccesClick click) {
		// No spinner and no params. As in the url-only post, a null body produces no toast and no
		// callback.
		if (!NetCheckUtil.checkConnection(c)) {
			ShowToast.Show(c, c.getString(R.string.网络错误请检查网络));
		} else {
			// Posts the url alone through the same shared client as the other methods.
			MyHttpClient.getInstance(c).post(url, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(c, arg1, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (arg0.result != null) {
						Log.w("post", arg0.result);
						EasyBean easybean = new Gson().fromJson(arg0.result, EasyBean.class);
						if (easybean.getRet_status().equals("ok")) {
							click.Set(arg0.result);
						} else {
							if (easybean.getRpc_msg() != null) {
								if (easybean.getLogin_timeout() != null) {
									// A timeout broadcasts GUANBI, toasts rpc_msg and finishes c,
									// which therefore must be an Activity.
									if (easybean.getLogin_timeout() != null && easybean.getLogin_timeout().equals("true")) {
										Intent in1 = new Intent("GUANBI");
										c.sendBroadcast(in1);// 通知广播
										ShowToast.Show(c, easybean.getRpc_msg());
										Activity activity = (Activity) c;
										activity.finish();
									} else {
										ShowToast.Show(c, easybean.getRpc_msg());
									}
								} else {
									ShowToast.Show(c, easybean.getRpc_msg());
								}
							}
						}
					}
				}
			});
		}
	}
}
