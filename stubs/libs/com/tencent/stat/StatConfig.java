// Stand-in for Tencent MTA analytics (com.tencent.stat), which no registry serves. Analytics is an outside
// service: this stand-in sends nothing and keeps nothing.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void setAppKey(Context context, String appKey) {
    }
}
