/*
 * Binds the eight @Bind fields of GlLydyAty to their layout views by id and clears them again on
 * unbind. ButterKnife.bind in onCreate runs bind with the activity as source, so setContentView
 * must already have run.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class GlLydyAty$$ViewBinder<T extends com.talnoro.wuye.ui.activity.GlLydyAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, with the quoted field name labelling the failure if the id
   * is absent, and is then cast to the field's type before assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.xinghao, "field 'xinghao'");
    target.xinghao = (TextView) finder.castView(view, R.id.xinghao, "field 'xinghao'");
    view = (View) finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = (TextView) finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = (View) finder.findRequiredView(source, R.id.dy_ll, "field 'dyLl'");
    target.dyLl = (LinearLayout) finder.castView(view, R.id.dy_ll, "field 'dyLl'");
    view = (View) finder.findRequiredView(source, R.id.dy_et, "field 'dyEt'");
    target.dyEt = (EditText) finder.castView(view, R.id.dy_et, "field 'dyEt'");
    view = (View) finder.findRequiredView(source, R.id.baocun_btn, "field 'baocunBtn'");
    target.baocunBtn = (Button) finder.castView(view, R.id.baocun_btn, "field 'baocunBtn'");
    view = (View) finder.findRequiredView(source, R.id.dy_ll2, "field 'dyLl2'");
    target.dyLl2 = (LinearLayout) finder.castView(view, R.id.dy_ll2, "field 'dyLl2'");
  }

  /**
   * Nulls each bound field so the activity stops holding its views; nothing else is released.
   */
  @Override public void unbind(T target) {
    target.iv = null;
    target.name = null;
    target.xinghao = null;
    target.addZu = null;
    target.dyLl = null;
    target.dyEt = null;
    target.baocunBtn = null;
    target.dyLl2 = null;
  }
}
