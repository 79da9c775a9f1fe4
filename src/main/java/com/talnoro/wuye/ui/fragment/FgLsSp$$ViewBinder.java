/*
 * Binds five views of FgLsSp by id for ButterKnife. bind looks up each required view in source,
 * casts it to the field's type and passes a field description for error messages. unbind sets the
 * same five fields back to null.
 */
package com.talnoro.wuye.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.xiao.xiao.R;

public class FgLsSp$$ViewBinder<T extends FgLsSp>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails rather than returning null when an id is absent, so all five views
    // must exist in the inflated layout.
    View splbView = (View)finder.findRequiredView(source, R.id.splb_rl, "field 'splbRl'");
    target.splbRl = (AutoRelativeLayout)finder.castView(splbView, R.id.splb_rl, "field 'splbRl'");
    View kccxView = (View)finder.findRequiredView(source, R.id.kccx_rl, "field 'kccxRl'");
    target.kccxRl = (AutoRelativeLayout)finder.castView(kccxView, R.id.kccx_rl, "field 'kccxRl'");
    View backView = (View)finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = (AutoLinearLayout)finder.castView(backView, R.id.back_ll, "field 'backLl'");
    View titleView = (View)finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = (TextView)finder.castView(titleView, R.id.head_title_tv, "field 'headTitleTv'");
    View addZuView = (View)finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = (TextView)finder.castView(addZuView, R.id.add_zu, "field 'addZu'");
  }

  @Override
  public void unbind(T target)
  {
    target.splbRl = null;
    target.kccxRl = null;
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
  }
}
