/*
 * Looks up the views of MainActivity's layout inside a given root view and stores each one in a
 * field of the activity. Clicks on main_textView01 and tv_more are sent to the activity's
 * onViewClicked, and unbind reverses all of this. The constructor has to run first. unbind clears
 * the fields and the two listeners and may run once: a second call finds the target already null
 * and throws.
 */
package com.mitenix.xiaoliankaimen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so that unbind can detach the click listener set here; the activity's own field is
   * cleared separately.
   */
  private View viewMainTextView01;

  private View viewTvMore;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; its message names both the field and
    // the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.main_textView01, "field 'mainTextView01' and method 'onViewClicked'");
    target.mainTextView01 = Utils.castView(view, R.id.main_textView01, "field 'mainTextView01'", TextView.class);
    viewMainTextView01 = view;
    // The clicked view is passed through, so onViewClicked can tell main_textView01 and tv_more
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mainRelativeLayout01 = Utils.findRequiredViewAsType(source, R.id.main_RelativeLayout01, "field 'mainRelativeLayout01'", RelativeLayout.class);
    target.mainBanner = Utils.findRequiredViewAsType(source, R.id.main_banner, "field 'mainBanner'", Banner.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvKuaibao = Utils.findRequiredViewAsType(source, R.id.tv_kuaibao, "field 'tvKuaibao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.functionGrid = Utils.findRequiredViewAsType(source, R.id.function_grid, "field 'functionGrid'", GridView.class);
    target.scrollViewShowMessages01 = Utils.findRequiredViewAsType(source, R.id.scrollView_showMessages01, "field 'scrollViewShowMessages01'", ScrollView.class);
    target.mainSrlView = Utils.findRequiredViewAsType(source, R.id.main_srl_view, "field 'mainSrlView'", SwipeRefreshLayout.class);
    target.mainBanner1 = Utils.findRequiredViewAsType(source, R.id.main_banner1, "field 'mainBanner1'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTextView01 = null;
    target.mainRelativeLayout01 = null;
    target.mainBanner = null;
    target.iv1 = null;
    target.tvKuaibao = null;
    target.tvMore = null;
    target.functionGrid = null;
    target.scrollViewShowMessages01 = null;
    target.mainSrlView = null;
    target.mainBanner1 = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    viewMainTextView01.setOnClickListener(null);
    viewMainTextView01 = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
  }
}
