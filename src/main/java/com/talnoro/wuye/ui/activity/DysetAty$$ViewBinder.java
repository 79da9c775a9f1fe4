/*
 * Fills each @Bind field of DysetAty with the view that has the matching id in source, and clears
 * those fields again on unbind. For each field, findRequiredView looks up the view and fails with
 * the quoted field name in its message when the id is missing. castView then converts the view to
 * the field's declared type. unbind sets every field to null so the views are not held after
 * unbinding.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class DysetAty$$ViewBinder<T extends com.talnoro.wuye.ui.activity.DysetAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This single local is reused for each lookup before the view is cast into its field.
    View view;
    // This is a required lookup, so a layout without back_ll fails here and the remaining fields
    // are never assigned.
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.dayin_iv, "field 'dayinIv'");
    target.dayinIv = finder.castView(view, R.id.dayin_iv, "field 'dayinIv'");
    view = finder.findRequiredView(source, R.id.lysblj_rl, "field 'lysbljRl'");
    target.lysbljRl = finder.castView(view, R.id.lysblj_rl, "field 'lysbljRl'");
    view = finder.findRequiredView(source, R.id.mbsz_rl, "field 'mbszRl'");
    target.mbszRl = finder.castView(view, R.id.mbsz_rl, "field 'mbszRl'");
    view = finder.findRequiredView(source, R.id.gth_iv, "field 'gthIv'");
    target.gthIv = finder.castView(view, R.id.gth_iv, "field 'gthIv'");
    view = finder.findRequiredView(source, R.id.zddy_s, "field 'zddyS'");
    target.zddyS = finder.castView(view, R.id.zddy_s, "field 'zddyS'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order as in bind, and this list must match bind whenever
    // a field is added.
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.dayinIv = null;
    target.lysbljRl = null;
    target.mbszRl = null;
    target.gthIv = null;
    target.zddyS = null;
  }
}
