/*
 * Builds a screen header at runtime and appends it to a container the caller supplies. A layout is
 * inflated, its title and right-hand text are filled in, and tapping the back area finishes the
 * screen. A 1dp divider line is then added below it. The context must be an Activity, because the
 * back handler casts it to one.
 */
package com.talnoro.wuye.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.xiao.xiao.R;

public class AtySetHeadUtil {
    /**
     *
     * @param head_ll <AutoLinearLayout>
     * @param title_s 字符串
     * @param add_zu_s 字符串
     * @param context 上下文
     * @param click 点击事件
     */
    public static void setContentV(AutoLinearLayout head_ll,String title_s,String add_zu_s,final Context context,View.OnClickListener click) {
        AutoRelativeLayout head_view = (AutoRelativeLayout) LayoutInflater.from(context).inflate(R.layout.head_auto, null);
        head_view.setBackgroundColor(0xfff6f6f6);
        LinearLayout back_ll = (LinearLayout) head_view.findViewById(R.id.back_ll);
        TextView title=(TextView)head_view.findViewById(R.id.head_title_tv);
        TextView add_zu=(TextView)head_view.findViewById(R.id.add_zu);
        title.setText(title_s);
        add_zu.setText(add_zu_s);

        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException if the header was built with a context that
                // is not an Activity.
                Activity a=(Activity)context;
                a.finish();
            }
        });

        // The caller's listener handles taps on the right-hand text.
        add_zu.setOnClickListener(click);
        View head_v = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, AtySetHeadUtil.dip2px(context, 1)
        );
        head_v.setLayoutParams(params);
        head_v.setBackgroundColor(0xffcecece);
        // Header first, then divider, so the line sits below the header in the container's order.
        head_ll.addView(head_view);
        head_ll.addView(head_v);
    }

    private static int dip2px(Context context, float dipValue) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the float result is truncated: 1dp on a
        // 1.5-density screen gives 1.5, stored as 1 pixel.
        return  (int)TypedValue.applyDimension(1, dipValue, context.getResources()
                .getDisplayMetrics());
    }
}
