/*
 * Implements ButterKnife.ViewBinder for QyfzszAty. bind finds each required view by id in source
 * and stores it in the matching activity field, casting it to the field's type. unbind clears the
 * same fields.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class QyfzszAty$$ViewBinder<T extends com.talnoro.wuye.ui.activity.QyfzszAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails during binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xsdd_back_ll, "field 'xsddBackLl'");
    target.xsddBackLl = finder.castView(view, R.id.xsdd_back_ll, "field 'xsddBackLl'");
    view = finder.findRequiredView(source, R.id.xsdd_title_tv, "field 'xsddTitleTv'");
    target.xsddTitleTv = finder.castView(view, R.id.xsdd_title_tv, "field 'xsddTitleTv'");
    view = finder.findRequiredView(source, R.id.xsdd_add, "field 'xsddAdd'");
    target.xsddAdd = finder.castView(view, R.id.xsdd_add, "field 'xsddAdd'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    // headView is declared as a plain View, so it is assigned without a cast.
    target.headView = view;
    view = finder.findRequiredView(source, R.id.xsdd_shaixuan, "field 'xsddShaixuan'");
    target.xsddShaixuan = finder.castView(view, R.id.xsdd_shaixuan, "field 'xsddShaixuan'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  /**
   * Nulls every bound field; afterwards the activity's view fields can no longer be used.
   */
  @Override public void unbind(T target) {
    target.xsddBackLl = null;
    target.xsddTitleTv = null;
    target.xsddAdd = null;
    target.headView = null;
    target.xsddShaixuan = null;
    target.lv = null;
  }
}
