/*
 * Connects HuHuTongFragment's fields to the views of its inflated layout and routes their clicks
 * to its onClick; unbind later undoes this. The constructor looks up each view by id in source and
 * casts it into the matching fragment field. For the sixteen clickable views it also keeps the
 * view and installs a listener that forwards to target.onClick. unbind must run once, after
 * construction: it clears the fragment fields and removes every listener that was set, and a
 * second call throws.
 */
package com.mitenix.xiaoliankaimen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.xiaoliankaimen.R;

public class HuHuTongFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private HuHuTongFragment target;

  /**
   * Keeps each view that received a click listener, so unbind can remove that listener without
   * looking the view up again.
   */
  private View btnCancelView;
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View btn4View;
  private View btn5View;
  private View btn6View;
  private View btn7View;
  private View btn8View;
  private View btn9View;
  private View btnXinView;
  private View btn0View;
  private View btnJinView;
  private View huhubohaoView;
  private View huhuvideoView;
  private View shiyongzhinanView;

  /**
   * Runs on the UI thread when ButterKnife.bind is called with the fragment and its root view. A
   * missing id or a view of the wrong type throws, and the message names the field.
   */
  @UiThread
  public HuHuTongFragment_ViewBinding(final HuHuTongFragment target, View source) {
    this.target = target;

    // This variable is reused for each clickable view, which is found once, cast into its field
    // and then stored in the matching View field.
    View view;
    // Fields without a click handler use findRequiredViewAsType, which looks up and casts in a
    // single step.
    target.loginTextView1 = Utils.findRequiredViewAsType(source, R.id.login_textView1, "field 'loginTextView1'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edtNumber, "field 'edtNumber'", EditText.class);
    // The message names both the field and the method, because this view serves both of them.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", ImageView.class);
    btnCancelView = view;
    // DebouncingOnClickListener ignores any click that arrives before the main thread has
    // processed the previous one, across all such listeners, so a fast double tap produces one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button forwards to the same onClick, which tells the buttons apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", ImageView.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", ImageView.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onClick'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", ImageView.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Layout containers are bound as fields only and get no listener.
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", ImageView.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "field 'btn5' and method 'onClick'");
    target.btn5 = Utils.castView(view, R.id.btn_5, "field 'btn5'", ImageView.class);
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "field 'btn6' and method 'onClick'");
    target.btn6 = Utils.castView(view, R.id.btn_6, "field 'btn6'", ImageView.class);
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_7, "field 'btn7' and method 'onClick'");
    target.btn7 = Utils.castView(view, R.id.btn_7, "field 'btn7'", ImageView.class);
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_8, "field 'btn8' and method 'onClick'");
    target.btn8 = Utils.castView(view, R.id.btn_8, "field 'btn8'", ImageView.class);
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_9, "field 'btn9' and method 'onClick'");
    target.btn9 = Utils.castView(view, R.id.btn_9, "field 'btn9'", ImageView.class);
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnXin and btnJin are bound the same way as the digit keys; onClick appends whatever text
    // each one carries in its tag.
    view = Utils.findRequiredView(source, R.id.btn_xin, "field 'btnXin' and method 'onClick'");
    target.btnXin = Utils.castView(view, R.id.btn_xin, "field 'btnXin'", ImageView.class);
    btnXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_0, "field 'btn0' and method 'onClick'");
    target.btn0 = Utils.castView(view, R.id.btn_0, "field 'btn0'", ImageView.class);
    btn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jin, "field 'btnJin' and method 'onClick'");
    target.btnJin = Utils.castView(view, R.id.btn_jin, "field 'btnJin'", ImageView.class);
    btnJinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The call buttons use the same forwarding; onClick runs the permission check for them.
    view = Utils.findRequiredView(source, R.id.huhubohao, "field 'huhubohao' and method 'onClick'");
    target.huhubohao = Utils.castView(view, R.id.huhubohao, "field 'huhubohao'", RelativeLayout.class);
    huhubohaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huhuvideo, "field 'huhuvideo' and method 'onClick'");
    target.huhuvideo = Utils.castView(view, R.id.huhuvideo, "field 'huhuvideo'", RelativeLayout.class);
    huhuvideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener; this is the text shown or hidden when shiyongzhinan is clicked.
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shiyongzhinan, "field 'shiyongzhinan' and method 'onClick'");
    target.shiyongzhinan = Utils.castView(view, R.id.shiyongzhinan, "field 'shiyongzhinan'", TextView.class);
    shiyongzhinanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuHuTongFragment target = this.target;
    // Rejects a second unbind. The target is cleared before the fields so that this check stays
    // valid on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment does not keep a reference to the
    // destroyed view tree.
    target.loginTextView1 = null;
    target.title = null;
    target.edtNumber = null;
    target.btnCancel = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.linearLayout1 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.linearLayout2 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.btnXin = null;
    target.btn0 = null;
    target.btnJin = null;
    target.huhubohao = null;
    target.huhuvideo = null;
    target.tvHelp = null;
    target.shiyongzhinan = null;

    // Removes each listener before dropping the reference, so a view that is still attached no
    // longer calls into the fragment.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    btn8View.setOnClickListener(null);
    btn8View = null;
    btn9View.setOnClickListener(null);
    btn9View = null;
    btnXinView.setOnClickListener(null);
    btnXinView = null;
    btn0View.setOnClickListener(null);
    btn0View = null;
    btnJinView.setOnClickListener(null);
    btnJinView = null;
    huhubohaoView.setOnClickListener(null);
    huhubohaoView = null;
    huhuvideoView.setOnClickListener(null);
    huhuvideoView = null;
    shiyongzhinanView.setOnClickListener(null);
    shiyongzhinanView = null;
  }
}
