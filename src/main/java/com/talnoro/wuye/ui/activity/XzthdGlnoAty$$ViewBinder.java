/*
 * Connects each annotated view field of XzthdGlnoAty to its layout view when ButterKnife.bind runs
 * in onCreate. bind looks up every id through the Finder and casts the view to the field's type.
 * unbind sets the same fields back to null.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class XzthdGlnoAty$$ViewBinder<T extends XzthdGlnoAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.xzkh_tv, "field 'xzkhTv'");
    target.xzkhTv = finder.castView(view, R.id.xzkh_tv, "field 'xzkhTv'");
    view = finder.findRequiredView(source, R.id.xzkh_rl, "field 'xzkhRl'");
    target.xzkhRl = finder.castView(view, R.id.xzkh_rl, "field 'xzkhRl'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.saoma, "field 'saoma'");
    target.saoma = finder.castView(view, R.id.saoma, "field 'saoma'");
    view = finder.findRequiredView(source, R.id.thd_lv, "field 'thdLv'");
    // The view with this id must really be an InScrollListview2, because the activity calls
    // setMenuCreator and setOnMenuItemClickListener on it.
    target.thdLv = finder.castView(view, R.id.thd_lv, "field 'thdLv'");
    view = finder.findRequiredView(source, R.id.hjsl_tv, "field 'hjslTv'");
    target.hjslTv = finder.castView(view, R.id.hjsl_tv, "field 'hjslTv'");
    view = finder.findRequiredView(source, R.id.hjje_tv, "field 'hjjeTv'");
    target.hjjeTv = finder.castView(view, R.id.hjje_tv, "field 'hjjeTv'");
    view = finder.findRequiredView(source, R.id.thyy_et, "field 'thyyEt'");
    target.thyyEt = finder.castView(view, R.id.thyy_et, "field 'thyyEt'");
    view = finder.findRequiredView(source, R.id.jbr_tv, "field 'jbrTv'");
    target.jbrTv = finder.castView(view, R.id.jbr_tv, "field 'jbrTv'");
    view = finder.findRequiredView(source, R.id.jbr_rl, "field 'jbrRl'");
    target.jbrRl = finder.castView(view, R.id.jbr_rl, "field 'jbrRl'");
    view = finder.findRequiredView(source, R.id.zjje_tv, "field 'zjjeTv'");
    target.zjjeTv = finder.castView(view, R.id.zjje_tv, "field 'zjjeTv'");
    view = finder.findRequiredView(source, R.id.stje_et, "field 'stjeEt'");
    target.stjeEt = finder.castView(view, R.id.stje_et, "field 'stjeEt'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, any activity code that touches these fields sees null, including later
    // clicks and result callbacks.
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.xzkhTv = null;
    target.xzkhRl = null;
    target.add = null;
    target.saoma = null;
    target.thdLv = null;
    target.hjslTv = null;
    target.hjjeTv = null;
    target.thyyEt = null;
    target.jbrTv = null;
    target.jbrRl = null;
    target.zjjeTv = null;
    target.stjeEt = null;
  }
}
