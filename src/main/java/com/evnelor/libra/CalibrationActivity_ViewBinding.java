/*
 * Connects the calibration screen's view pager and stepper indicator to the activity's fields by
 * view id, and clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view, and unbind may run only once.
 */
package com.evnelor.libra;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.badoualy.stepperindicator.StepperIndicator;

public class CalibrationActivity_ViewBinding implements Unbinder {
  private CalibrationActivity target;

  @UiThread
  public CalibrationActivity_ViewBinding(CalibrationActivity target) {
    // The decor view is the window's root, so any view in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalibrationActivity_ViewBinding(CalibrationActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or has another type, and the quoted field name
    // appears in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", StepperIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
