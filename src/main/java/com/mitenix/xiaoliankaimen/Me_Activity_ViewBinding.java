/*
 * Connects Me_Activity's annotated fields and click handler to the views of its inflated layout.
 * The constructor finds each view by id in source, casts it to the field's type and stores it in
 * target. For the twelve clickable views it also keeps the view in its own field and attaches a
 * listener that forwards to target.onViewClicked. unbind undoes all of this once: it nulls the
 * target's view fields, removes the twelve listeners and drops its own references, so the fragment
 * must bind again before touching its views.
 */
package com.mitenix.xiaoliankaimen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.xiaoliankaimen.view.CircleImageView;

public class Me_Activity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind uses the null value to detect a second call.
   */
  private Me_Activity target;

  /**
   * The clickable views are kept here, not only in target, so unbind can still reach them to
   * remove their listeners after the target fields are nulled.
   */
  private View tvLoginView;
  private View llMyinfoView;
  private View myorderView;
  private View addressView;
  private View openrecordView;
  private View relWalletView;
  private View relFaceXfView;
  private View relLayout2View;
  private View reBjrecordView;
  private View relSetView;
  private View llCarView;
  private View reServiceCenterView;

  /**
   * Runs on the UI thread when Me_Activity calls ButterKnife.bind with its root view. Each lookup
   * throws if the id is missing from source or the view has another type, and the quoted
   * description names the field in that error.
   */
  @UiThread
  public Me_Activity_ViewBinding(final Me_Activity target, View source) {
    this.target = target;

    // Reused for every clickable view: the view is found once, cast into the target field, then
    // given its listener.
    View view;
    target.meImage = Utils.findRequiredViewAsType(source, R.id.me_image, "field 'meImage'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // One lookup serves both the tvLogin field and the click listener, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener drops clicks that follow one already being handled, across all
    // such listeners, until the main thread posts its reset. A quick double tap therefore calls
    // onViewClicked once. p0 is the clicked view, and its id picks the switch case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Same pattern as tv_login: the layout becomes the target field and its clicks go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_myinfo, "field 'llMyinfo' and method 'onViewClicked'");
    target.llMyinfo = Utils.castView(view, R.id.ll_myinfo, "field 'llMyinfo'", LinearLayout.class);
    llMyinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myorder, "field 'myorder' and method 'onViewClicked'");
    target.myorder = Utils.castView(view, R.id.myorder, "field 'myorder'", LinearLayout.class);
    myorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", LinearLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openrecord, "field 'openrecord' and method 'onViewClicked'");
    target.openrecord = Utils.castView(view, R.id.openrecord, "field 'openrecord'", LinearLayout.class);
    openrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are only looked up and cast; nothing else here refers to them.
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_wallet, "field 'relWallet' and method 'onViewClicked'");
    target.relWallet = Utils.castView(view, R.id.rel_wallet, "field 'relWallet'", RelativeLayout.class);
    relWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv9 = Utils.findRequiredViewAsType(source, R.id.iv9, "field 'iv9'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_face_xf, "field 'relFaceXf' and method 'onViewClicked'");
    target.relFaceXf = Utils.castView(view, R.id.rel_face_xf, "field 'relFaceXf'", RelativeLayout.class);
    relFaceXfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tvRent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_layout2, "field 'relLayout2' and method 'onViewClicked'");
    target.relLayout2 = Utils.castView(view, R.id.rel_layout2, "field 'relLayout2'", RelativeLayout.class);
    relLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBjrecord = Utils.findRequiredViewAsType(source, R.id.iv_bjrecord, "field 'ivBjrecord'", ImageView.class);
    target.tvBjrecord = Utils.findRequiredViewAsType(source, R.id.tv_bjrecord, "field 'tvBjrecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_bjrecord, "field 'reBjrecord' and method 'onViewClicked'");
    target.reBjrecord = Utils.castView(view, R.id.re_bjrecord, "field 'reBjrecord'", RelativeLayout.class);
    reBjrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    // Clicks on rel_set lead to the contacts-permission flow in onViewClicked, which may call
    // requestPermissions on the fragment.
    view = Utils.findRequiredView(source, R.id.rel_set, "field 'relSet' and method 'onViewClicked'");
    target.relSet = Utils.castView(view, R.id.rel_set, "field 'relSet'", RelativeLayout.class);
    relSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    llCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.ivServiceCenter = Utils.findRequiredViewAsType(source, R.id.iv_service_center, "field 'ivServiceCenter'", ImageView.class);
    target.tvServiceCenter = Utils.findRequiredViewAsType(source, R.id.tv_service_center, "field 'tvServiceCenter'", TextView.class);
    // Last clickable view. There are twelve ids in all, matching the list in Me_Activity's
    // @OnClick.
    view = Utils.findRequiredView(source, R.id.re_service_center, "field 'reServiceCenter' and method 'onViewClicked'");
    target.reServiceCenter = Utils.castView(view, R.id.re_service_center, "field 'reServiceCenter'", RelativeLayout.class);
    reServiceCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled on the next lines, but the target's fields
    // still have to be cleared.
    Me_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment's view fields stay null until the next bind, so inResume and other
    // view code must not run in between.
    target.meImage = null;
    target.tvUsername = null;
    target.tvLogin = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.llMyinfo = null;
    target.myorder = null;
    target.address = null;
    target.openrecord = null;
    target.ivWallet = null;
    target.tvWallet = null;
    target.relWallet = null;
    target.iv9 = null;
    target.relFaceXf = null;
    target.tvRent = null;
    target.relLayout2 = null;
    target.ivBjrecord = null;
    target.tvBjrecord = null;
    target.reBjrecord = null;
    target.ivSet = null;
    target.tvSet = null;
    target.relSet = null;
    target.layout = null;
    target.llCar = null;
    target.ivGoods = null;
    target.tvGoods = null;
    target.ivServiceCenter = null;
    target.tvServiceCenter = null;
    target.reServiceCenter = null;

    // The anonymous listeners capture target, so removing each one keeps the retained views from
    // holding the fragment and this binding.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    llMyinfoView.setOnClickListener(null);
    llMyinfoView = null;
    myorderView.setOnClickListener(null);
    myorderView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    openrecordView.setOnClickListener(null);
    openrecordView = null;
    relWalletView.setOnClickListener(null);
    relWalletView = null;
    relFaceXfView.setOnClickListener(null);
    relFaceXfView = null;
    relLayout2View.setOnClickListener(null);
    relLayout2View = null;
    reBjrecordView.setOnClickListener(null);
    reBjrecordView = null;
    relSetView.setOnClickListener(null);
    relSetView = null;
    llCarView.setOnClickListener(null);
    llCarView = null;
    reServiceCenterView.setOnClickListener(null);
    reServiceCenterView = null;
  }
}
