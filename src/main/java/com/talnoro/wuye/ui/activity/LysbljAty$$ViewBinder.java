/*
 * Fills LysbljAty's seven @Bind view fields when ButterKnife.bind runs in its onCreate: each id is
 * looked up in source with findRequiredView and cast with castView to the field's type. unbind
 * clears the same fields.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class LysbljAty$$ViewBinder<T extends LysbljAty> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the activity after setContentView, so every id must exist in the aty_lysblj
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.lysblj1_ll, "field 'lysblj1Ll'");
    target.lysblj1Ll = finder.castView(view, R.id.lysblj1_ll, "field 'lysblj1Ll'");
    view = finder.findRequiredView(source, R.id.ylj_lv, "field 'yljLv'");
    target.yljLv = finder.castView(view, R.id.ylj_lv, "field 'yljLv'");
    view = finder.findRequiredView(source, R.id.wlj_lv, "field 'wljLv'");
    target.wljLv = finder.castView(view, R.id.wlj_lv, "field 'wljLv'");
    view = finder.findRequiredView(source, R.id.slv, "field 'slv'");
    target.slv = finder.castView(view, R.id.slv, "field 'slv'");
  }

  @Override public void unbind(T target) {
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.lysblj1Ll = null;
    target.yljLv = null;
    target.wljLv = null;
    target.slv = null;
  }
}
