/*
 * Fills each @Bind field of DyyAty with the view that has the matching id in source, and sets
 * those fields back to null on unbind. findRequiredView fails with the quoted field name when an
 * id is missing from the layout. castView converts the view to the declared type of its field,
 * such as ImageView or RelativeLayout.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class DyyAty$$ViewBinder<T extends com.talnoro.wuye.ui.activity.DyyAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing back_ll stops binding here, so none of the later fields are assigned.
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.jtzw_iv, "field 'jtzwIv'");
    target.jtzwIv = finder.castView(view, R.id.jtzw_iv, "field 'jtzwIv'");
    view = finder.findRequiredView(source, R.id.jtzw_rl, "field 'jtzwRl'");
    target.jtzwRl = finder.castView(view, R.id.jtzw_rl, "field 'jtzwRl'");
    view = finder.findRequiredView(source, R.id.ftzw_iv, "field 'ftzwIv'");
    target.ftzwIv = finder.castView(view, R.id.ftzw_iv, "field 'ftzwIv'");
    view = finder.findRequiredView(source, R.id.ftzw_rl, "field 'ftzwRl'");
    target.ftzwRl = finder.castView(view, R.id.ftzw_rl, "field 'ftzwRl'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind sets is cleared here, so the activity holds no views after unbinding.
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.jtzwIv = null;
    target.jtzwRl = null;
    target.ftzwIv = null;
    target.ftzwRl = null;
  }
}
