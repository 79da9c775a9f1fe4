/*
 * Connects the eight view fields of FgGlKh to views in its inflated layout and clears them again.
 * bind looks up each id with findRequiredView, which throws if the view is absent, then casts it
 * to the field's declared type. unbind sets the same eight fields back to null, so bind must run
 * before the fields are read and unbind after the view is gone.
 */
package com.talnoro.wuye.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.xiao.xiao.R;

public class FgGlKh$$ViewBinder<T extends FgGlKh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. The description string passed with each id
    // names the target field in any error message.
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.khlb_rl, "field 'khlbRl'");
    target.khlbRl = finder.castView(view, R.id.khlb_rl, "field 'khlbRl'");
    view = finder.findRequiredView(source, R.id.xjkh_rl, "field 'xjkhRl'");
    target.xjkhRl = finder.castView(view, R.id.xjkh_rl, "field 'xjkhRl'");
    view = finder.findRequiredView(source, R.id.khfzsz_rl, "field 'khfzszRl'");
    target.khfzszRl = finder.castView(view, R.id.khfzsz_rl, "field 'khfzszRl'");
    view = finder.findRequiredView(source, R.id.khqysz_rl, "field 'khqyszRl'");
    target.khqyszRl = finder.castView(view, R.id.khqysz_rl, "field 'khqyszRl'");
    view = finder.findRequiredView(source, R.id.khlxsz_rl, "field 'khlxszRl'");
    target.khlxszRl = finder.castView(view, R.id.khlxsz_rl, "field 'khlxszRl'");
  }

  /**
   * Reached through ButterKnife.unbind. Nulling the fields lets the detached views be collected
   * while the fragment itself lives on.
   */
  @Override
  public void unbind(T target) {
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.khlbRl = null;
    target.xjkhRl = null;
    target.khfzszRl = null;
    target.khqyszRl = null;
    target.khlxszRl = null;
  }
}
