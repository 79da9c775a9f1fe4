/*
 * Fills MbszAty's four @Bind fields when ButterKnife.bind runs in its onCreate, finding each id in
 * source and casting it to the field's type; unbind resets them to null. The template rows and
 * check images are looked up in MbszAty.initView instead, so they are not handled here.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class MbszAty$$ViewBinder<T extends MbszAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.dy_et, "field 'dyEt'");
    target.dyEt = finder.castView(view, R.id.dy_et, "field 'dyEt'");
  }

  @Override public void unbind(T target) {
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.dyEt = null;
  }
}
