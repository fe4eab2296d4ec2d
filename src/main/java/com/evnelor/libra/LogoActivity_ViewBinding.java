/*
 * Fills LogoActivity's fadeTextView and shineButton from required views found by id, and routes
 * clicks on po_image1 to onLogoClick. unbind nulls both fields and removes the listener, and it
 * throws if called twice.
 */
package com.evnelor.libra;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hanks.htextview.fade.FadeTextView;
import com.sackcentury.shinebuttonlib.ShineButton;

public class LogoActivity_ViewBinding implements Unbinder {
  private LogoActivity target;

  /**
   * Kept so that unbind can detach the listener after the shineButton field has been nulled.
   */
  private View shineButtonView;

  @UiThread
  public LogoActivity_ViewBinding(LogoActivity target) {
    // Searches the decor view, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoActivity_ViewBinding(final LogoActivity target, View source) {
    this.target = target;

    View view;
    target.fadeTextView = Utils.findRequiredViewAsType(source, R.id.fadeTextView, "field 'fadeTextView'", FadeTextView.class);
    // The description names both the field and the method so that a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.po_image1, "field 'shineButton' and method 'onLogoClick'");
    target.shineButton = Utils.castView(view, R.id.po_image1, "field 'shineButton'", ShineButton.class);
    shineButtonView = view;
    // Debounced, so a quick double tap starts CalibrationActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLogoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoActivity target = this.target;
    // The null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fadeTextView = null;
    target.shineButton = null;

    // Detaching the listener stops taps from reaching the released activity.
    shineButtonView.setOnClickListener(null);
    shineButtonView = null;

  }
}
