/*
 * Used by ButterKnife.bind(this) in LsXzthdAty to fill the activity's @Bind fields and later clear
 * them. bind looks up each id in the source, casts the view to the field's type and assigns it,
 * and unbind sets the same ten fields back to null. tuishou_s is not among them, because it is
 * looked up by hand.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class LsXzthdAty$$ViewBinder<T extends com.talnoro.wuye.ui.activity.LsXzthdAty> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each pair first finds the view by id, failing if the layout lacks it, and then casts it. The
     * quoted field name serves only in the error message when either step fails.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
        target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
        view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
        target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
        view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
        target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
        view = finder.findRequiredView(source, R.id.Switch, "field 'Switch'");
        target.Switch = finder.castView(view, R.id.Switch, "field 'Switch'");
        view = finder.findRequiredView(source, R.id.swhitch_ll, "field 'swhitchLl'");
        target.swhitchLl = finder.castView(view, R.id.swhitch_ll, "field 'swhitchLl'");
        view = finder.findRequiredView(source, R.id.sel_tv, "field 'selTv'");
        target.selTv = finder.castView(view, R.id.sel_tv, "field 'selTv'");
        view = finder.findRequiredView(source, R.id.sel_rl, "field 'selRl'");
        target.selRl = finder.castView(view, R.id.sel_rl, "field 'selRl'");
        view = finder.findRequiredView(source, R.id.add, "field 'add'");
        target.add = finder.castView(view, R.id.add, "field 'add'");
        view = finder.findRequiredView(source, R.id.saoma, "field 'saoma'");
        target.saoma = finder.castView(view, R.id.saoma, "field 'saoma'");
        view = finder.findRequiredView(source, R.id.xzsp_rl, "field 'xzspRl'");
        target.xzspRl = finder.castView(view, R.id.xzsp_rl, "field 'xzspRl'");
    }

    /**
     * Nulls every field that bind set, so the target stops holding its views; the list must match
     * the fields assigned in bind.
     */
    @Override public void unbind(T target) {
        target.backLl = null;
        target.headTitleTv = null;
        target.addZu = null;
        target.Switch = null;
        target.swhitchLl = null;
        target.selTv = null;
        target.selRl = null;
        target.add = null;
        target.saoma = null;
        target.xzspRl = null;
    }
}
