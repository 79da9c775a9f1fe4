/*
 * Fills the five view fields of SyglAty from the layout and clears them again. bind looks each id
 * up in the source; findRequiredView fails with a message naming the field if the id is absent,
 * and castView casts the found view to the field's type. unbind sets every field back to null, and
 * the target must not touch them after that.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.ui.widget.CanDragListView;
import com.xiao.xiao.R;

public class SyglAty$$ViewBinder<T extends SyglAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for each lookup before it is cast into its field.
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.<AutoLinearLayout>castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.<TextView>castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.<TextView>castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.<CanDragListView>castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.add_rl, "field 'addRl'");
    target.addRl = finder.<RelativeLayout>castView(view, R.id.add_rl, "field 'addRl'");
  }

  /**
   * Nulling the fields releases the target's references to views from the old layout.
   */
  @Override public void unbind(T target) {
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.lv = null;
    target.addRl = null;
  }
}
