// Stand-in for Tencent MTA analytics (com.tencent.stat), which no registry serves. Analytics is an outside
// service: this stand-in sends nothing and keeps nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }

    public static void trackBeginPage(Context context, String pageName) {
    }

    public static void trackEndPage(Context context, String pageName) {
    }
}
