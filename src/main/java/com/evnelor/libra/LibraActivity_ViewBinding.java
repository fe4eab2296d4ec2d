/*
 * Fills LibraActivity's view fields by looking up required views by id inside a source view, and
 * connects the btnLibra click to the activity's onBilling method. The one-argument constructor
 * searches the activity's window decor view. unbind nulls the fields and detaches the listener,
 * and it may run only once.
 */
package com.evnelor.libra;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LibraActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; unbind sets it to null, which marks the
   * binding as cleared.
   */
  private LibraActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's btnLibra field has been
   * nulled.
   */
  private View btnLibraView;

  @UiThread
  public LibraActivity_ViewBinding(LibraActivity target) {
    // The decor view contains the ids only after the activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LibraActivity_ViewBinding(final LibraActivity target, View source) {
    this.target = target;

    View view;
    target.txtLibra = Utils.findRequiredViewAsType(source, R.id.txtLibra, "field 'txtLibra'", TextView.class);
    // Looked up as a plain View because it supplies both the field and the click listener; the
    // description names both for the failure message.
    view = Utils.findRequiredView(source, R.id.btnLibra, "field 'btnLibra' and method 'onBilling'");
    target.btnLibra = Utils.castView(view, R.id.btnLibra, "field 'btnLibra'", Button.class);
    btnLibraView = view;
    // The debouncing listener collapses rapid repeated taps, so onBilling is not triggered twice
    // by one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBilling();
      }
    });
    target.libraView = Utils.findRequiredViewAsType(source, R.id.libraView, "field 'libraView'", LibraView.class);
    target.txtLastStep = Utils.findRequiredViewAsType(source, R.id.txtLastStep, "field 'txtLastStep'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraActivity target = this.target;
    // A second call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLibra = null;
    target.btnLibra = null;
    target.libraView = null;
    target.txtLastStep = null;
    target.spinner = null;

    // Clearing the listener stops the view from calling back into the released activity.
    btnLibraView.setOnClickListener(null);
    btnLibraView = null;

  }
}
