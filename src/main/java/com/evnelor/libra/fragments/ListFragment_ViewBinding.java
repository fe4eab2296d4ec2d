/*
 * Connects ListFragment's annotated fields to views in an inflated layout and later clears them.
 * The constructor looks up each of the six views by id in source and assigns it to the matching
 * field on target. unbind drops the target and sets each field back to null, and it can run only
 * once.
 */
package com.evnelor.libra.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hanks.htextview.fade.FadeTextView;
import com.evnelor.libra.R;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name appears in
    // that error.
    target.rule1 = Utils.findRequiredViewAsType(source, R.id.rule1TextView, "field 'rule1'", FadeTextView.class);
    target.rule2 = Utils.findRequiredViewAsType(source, R.id.rule2TextView, "field 'rule2'", FadeTextView.class);
    target.rule3 = Utils.findRequiredViewAsType(source, R.id.rule3TextView, "field 'rule3'", FadeTextView.class);
    target.rule1IV = Utils.findRequiredViewAsType(source, R.id.rule1IV, "field 'rule1IV'", ImageView.class);
    target.rule2IV = Utils.findRequiredViewAsType(source, R.id.rule2IV, "field 'rule2IV'", ImageView.class);
    target.rule3IV = Utils.findRequiredViewAsType(source, R.id.rule3IV, "field 'rule3IV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rule1 = null;
    target.rule2 = null;
    target.rule3 = null;
    target.rule1IV = null;
    target.rule2IV = null;
    target.rule3IV = null;
  }
}
