/*
 * Connects the return-order activity's bound fields to the views in its layout. bind looks up each
 * required view in source by id and casts it into the matching target field, and unbind clears the
 * same fields. The switch used for the storage choice is not handled here; the activity finds that
 * one itself.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.xiao.xiao.R;

/**
 * The type parameter allows this binder to serve the activity class or a subclass of it.
 */
public class XzthdGlxsdAty$$ViewBinder<T extends XzthdGlxsdAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a layout change shows up at binding time instead of as a later null.
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    // castView converts the found view to the field's type, naming the field in the error when the
    // types do not match.
    target.backLl = finder.<AutoLinearLayout>castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.<TextView>castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.<TextView>castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.dayin_iv, "field 'dayinIv'");
    target.dayinIv = finder.<ImageView>castView(view, R.id.dayin_iv, "field 'dayinIv'");
    view = finder.findRequiredView(source, R.id.head_auto, "field 'headAuto'");
    target.headAuto = finder.<AutoRelativeLayout>castView(view, R.id.head_auto, "field 'headAuto'");
    view = finder.findRequiredView(source, R.id.glxsd_tv, "field 'glxsdTv'");
    target.glxsdTv = finder.<TextView>castView(view, R.id.glxsd_tv, "field 'glxsdTv'");
    view = finder.findRequiredView(source, R.id.kh_tv, "field 'khTv'");
    target.khTv = finder.<TextView>castView(view, R.id.kh_tv, "field 'khTv'");
    view = finder.findRequiredView(source, R.id.thd_lv, "field 'thdLv'");
    target.thdLv = finder.<InScrollListview>castView(view, R.id.thd_lv, "field 'thdLv'");
    view = finder.findRequiredView(source, R.id.hjsl_tv, "field 'hjslTv'");
    target.hjslTv = finder.<TextView>castView(view, R.id.hjsl_tv, "field 'hjslTv'");
    view = finder.findRequiredView(source, R.id.hjje_tv, "field 'hjjeTv'");
    target.hjjeTv = finder.<TextView>castView(view, R.id.hjje_tv, "field 'hjjeTv'");
    view = finder.findRequiredView(source, R.id.jbr_tv, "field 'jbrTv'");
    target.jbrTv = finder.<TextView>castView(view, R.id.jbr_tv, "field 'jbrTv'");
    view = finder.findRequiredView(source, R.id.jbr_rl, "field 'jbrRl'");
    target.jbrRl = finder.<RelativeLayout>castView(view, R.id.jbr_rl, "field 'jbrRl'");
    view = finder.findRequiredView(source, R.id.zjje_tv, "field 'zjjeTv'");
    target.zjjeTv = finder.<TextView>castView(view, R.id.zjje_tv, "field 'zjjeTv'");
    view = finder.findRequiredView(source, R.id.thyy_et, "field 'thyyEt'");
    target.thyyEt = finder.<EditText>castView(view, R.id.thyy_et, "field 'thyyEt'");
    view = finder.findRequiredView(source, R.id.stje_et, "field 'stjeEt'");
    target.stjeEt = finder.<EditText>castView(view, R.id.stje_et, "field 'stjeEt'");
  }

  /**
   * Sets every bound field back to null so the views are no longer held through the activity after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.dayinIv = null;
    target.headAuto = null;
    target.glxsdTv = null;
    target.khTv = null;
    target.thdLv = null;
    target.hjslTv = null;
    target.hjjeTv = null;
    target.jbrTv = null;
    target.jbrRl = null;
    target.zjjeTv = null;
    target.thyyEt = null;
    target.stjeEt = null;
  }
}
