/*
 * Connects the annotated view fields of LsThdxqAty to their layout views and releases them again.
 * bind looks up each id in the source, casts the view to the field's type and assigns it. The text
 * passed with each call names the field for the error raised when an id is missing or the view has
 * the wrong type. unbind sets the same fields back to null, so the activity must not touch them
 * afterwards.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

/**
 * T can be LsThdxqAty or a subclass; the fields are assigned directly from this class, so they
 * must stay non-private.
 */
public class LsThdxqAty$$ViewBinder<T extends com.talnoro.wuye.ui.activity.LsThdxqAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One temporary variable is reused for each lookup before its cast.
    View view;
    // Every binding is required, so a missing id stops binding with an error rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.dayin_iv, "field 'dayinIv'");
    target.dayinIv = finder.castView(view, R.id.dayin_iv, "field 'dayinIv'");
    view = finder.findRequiredView(source, R.id.head_auto, "field 'headAuto'");
    target.headAuto = finder.castView(view, R.id.head_auto, "field 'headAuto'");
    view = finder.findRequiredView(source, R.id.ywdh_tv, "field 'ywdhTv'");
    target.ywdhTv = finder.castView(view, R.id.ywdh_tv, "field 'ywdhTv'");
    view = finder.findRequiredView(source, R.id.kh_tv, "field 'khTv'");
    target.khTv = finder.castView(view, R.id.kh_tv, "field 'khTv'");
    view = finder.findRequiredView(source, R.id.xsd_lv, "field 'xsdLv'");
    target.xsdLv = finder.castView(view, R.id.xsd_lv, "field 'xsdLv'");
    view = finder.findRequiredView(source, R.id.hjsl_tv, "field 'hjslTv'");
    target.hjslTv = finder.castView(view, R.id.hjsl_tv, "field 'hjslTv'");
    view = finder.findRequiredView(source, R.id.hjje_tv, "field 'hjjeTv'");
    target.hjjeTv = finder.castView(view, R.id.hjje_tv, "field 'hjjeTv'");
    view = finder.findRequiredView(source, R.id.zjje_tv, "field 'zjjeTv'");
    target.zjjeTv = finder.castView(view, R.id.zjje_tv, "field 'zjjeTv'");
    view = finder.findRequiredView(source, R.id.yhe_tv, "field 'yheTv'");
    target.yheTv = finder.castView(view, R.id.yhe_tv, "field 'yheTv'");
    view = finder.findRequiredView(source, R.id.ywsj_tv, "field 'ywsjTv'");
    target.ywsjTv = finder.castView(view, R.id.ywsj_tv, "field 'ywsjTv'");
    view = finder.findRequiredView(source, R.id.jbr_tv, "field 'jbrTv'");
    target.jbrTv = finder.castView(view, R.id.jbr_tv, "field 'jbrTv'");
    view = finder.findRequiredView(source, R.id.zuofei_btn, "field 'zuofeiBtn'");
    target.zuofeiBtn = finder.castView(view, R.id.zuofei_btn, "field 'zuofeiBtn'");
    view = finder.findRequiredView(source, R.id.glxsd_tv, "field 'glxsdTv'");
    target.glxsdTv = finder.castView(view, R.id.glxsd_tv, "field 'glxsdTv'");
    view = finder.findRequiredView(source, R.id.thyy_tv, "field 'thyyTv'");
    target.thyyTv = finder.castView(view, R.id.thyy_tv, "field 'thyyTv'");
    // shenheBtn and shenheLl use the same ids as the activity's own shenhe_btn and shenhe_ll
    // lookups, so both fields of each pair point to the same view.
    view = finder.findRequiredView(source, R.id.shenhe_btn, "field 'shenheBtn'");
    target.shenheBtn = finder.castView(view, R.id.shenhe_btn, "field 'shenheBtn'");
    view = finder.findRequiredView(source, R.id.shenhe_ll, "field 'shenheLl'");
    target.shenheLl = finder.castView(view, R.id.shenhe_ll, "field 'shenheLl'");
  }

  @Override
  public void unbind(T target) {
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.dayinIv = null;
    target.headAuto = null;
    target.ywdhTv = null;
    target.khTv = null;
    target.xsdLv = null;
    target.hjslTv = null;
    target.hjjeTv = null;
    target.zjjeTv = null;
    target.yheTv = null;
    target.ywsjTv = null;
    target.jbrTv = null;
    target.zuofeiBtn = null;
    target.glxsdTv = null;
    target.thyyTv = null;
    target.shenheBtn = null;
    target.shenheLl = null;
  }
}
