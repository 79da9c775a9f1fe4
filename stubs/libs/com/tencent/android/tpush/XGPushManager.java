// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves.
//
// There is no push server here: nothing is registered anywhere, no device token is issued and no push message
// will ever arrive. The callers go on only from onSuccess: LoginActivity leaves the login screen there, and
// SelectFuwuAty and FgGuanlime log out there; onFail only shows its message and stays put. Reporting onFail
// would therefore lock every account out of login and logout. So both calls complete with
// onSuccess(null, 0), posted to the main thread: data is null because no token exists (the callers only log
// it), which makes plain that no real registration took place.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        complete(callback);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        complete(callback);
    }

    private static void complete(final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null, 0);
            }
        });
    }
}
