/*
 * Sets KhlxszAty's annotated view fields from the inflated layout and clears them again. The bind
 * method runs when the activity calls ButterKnife.bind(this). Each lookup uses the id named in
 * that field's annotation.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hl.autolayout.AutoLinearLayout;
import com.xiao.xiao.R;

public class KhlxszAty$$ViewBinder<T extends KhlxszAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is missing from the
   * layout; castView converts the found view to the field's declared type.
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
    // headView is declared as a plain View, so no cast is needed.
    target.headView = view;
    view = finder.findRequiredView(source, R.id.xsdd_shaixuan, "field 'xsddShaixuan'");
    target.xsddShaixuan = finder.castView(view, R.id.xsdd_shaixuan, "field 'xsddShaixuan'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  /**
   * Sets every bound field back to null so the target no longer holds its views.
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
