/*
 * Fills GlKhfzszAty's five view fields by resource id when ButterKnife.bind runs, and unbind nulls
 * them again. findRequiredView fails with the quoted field description if an id is missing from
 * the inflated layout. castView converts the found View to each field's declared type, so the ids
 * must match views of those types.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class GlKhfzszAty$$ViewBinder<T extends GlKhfzszAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.add = null;
    target.listview = null;
  }
}
