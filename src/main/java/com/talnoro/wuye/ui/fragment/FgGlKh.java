/*
 * Shows a customer-management menu page whose five rows each open a separate Activity.
 * onCreateView inflates the layout and binds the annotated fields through FgGlKh$$ViewBinder.
 * initView then hides the header's back and add controls, sets the title and registers this
 * fragment as click listener for every row. onClick dispatches on the clicked view's id and starts
 * the matching Activity from the static context.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.ui.activity.GlKhfzszAty;
import com.talnoro.wuye.ui.activity.GlKhlbAty;
import com.talnoro.wuye.ui.activity.GlXzkhAty;
import com.talnoro.wuye.ui.activity.KhlxszAty;
import com.talnoro.wuye.ui.activity.QyfzszAty;
import com.xiao.xiao.R;

public class FgGlKh extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by all instances because it is static, so the last newInstance, onCreateView or
     * onDestroyView call decides which context onClick starts Activities from.
     */
    private static Context context;
    /**
     * Filled by ButterKnife.bind in onCreateView and nulled again in onDestroyView, so these
     * fields are usable only between those two calls.
     */
    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.khlb_rl)
    RelativeLayout khlbRl;
    @Bind(R.id.xjkh_rl)
    RelativeLayout xjkhRl;
    @Bind(R.id.khfzsz_rl)
    RelativeLayout khfzszRl;
    @Bind(R.id.khqysz_rl)
    AutoRelativeLayout khqyszRl;
    @Bind(R.id.khlxsz_rl)
    AutoRelativeLayout khlxszRl;

    /**
     * Stores the application context in a static field; onCreateView sets it to the host Activity
     * and onDestroyView back to the application context, so no finished Activity is held.
     */
    public static FgGlKh newInstance(Context ctx) {
        FgGlKh f = new FgGlKh();
        context = ctx.getApplicationContext();
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from container are not applied; the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.fg_gl_kh, null);
        context = getActivity();
        // Must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this,view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        addZu.setVisibility(View.GONE);
        // Reads the title string through the context set just above in onCreateView.
        headTitleTv.setText(context.getString(R.string.客户));
        backLl.setVisibility(View.GONE);
        khlbRl.setOnClickListener(this);
        xjkhRl.setOnClickListener(this);
        khfzszRl.setOnClickListener(this);
        khqyszRl.setOnClickListener(this);
        khlxszRl.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here clears the view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall through with no action.
        switch(view.getId()){
            case R.id.khlb_rl://客户列表
                Intent i_khlb = new Intent(context, GlKhlbAty.class);
                context.startActivity(i_khlb);
                break;
            case R.id.xjkh_rl://新建客户
                Intent i_xjkh = new Intent(context, GlXzkhAty.class);
                // Sends the same "from" value, "新增", that FgGlKhlb's add button sends, so both
                // entry points open GlXzkhAty with identical extras.
                i_xjkh.putExtra("from","新增");
                context.startActivity(i_xjkh);
                break;
            case R.id.khfzsz_rl://客户分组设置
                Intent i_khfzsz = new Intent(context, GlKhfzszAty.class);
                context.startActivity(i_khfzsz);
                break;
            case R.id.khqysz_rl://客户区域设置
                Intent i_khqysz = new Intent(context, QyfzszAty.class);
                context.startActivity(i_khqysz);
                break;
            case R.id.khlxsz_rl://客户类型设置
                Intent i_khlxsz = new Intent(context, KhlxszAty.class);
                context.startActivity(i_khlxsz);
                break;
        }
    }

}
