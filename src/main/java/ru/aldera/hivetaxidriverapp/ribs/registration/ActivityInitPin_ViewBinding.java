/*
 * Binds ActivityInitPin's pin container and progress overlay to their views in the given layout,
 * failing with an exception if either id is missing or of another type, and clears both fields on
 * unbind.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class ActivityInitPin_ViewBinding implements Unbinder {
  private ActivityInitPin target;

  @UiThread
  public ActivityInitPin_ViewBinding(ActivityInitPin target, View source) {
    this.target = target;

    target.contPin = Utils.findRequiredViewAsType(source, R.id.ap_cont_pin, "field 'contPin'", FrameLayout.class);
    target.progressFrame = Utils.findRequiredViewAsType(source, R.id.ap_progress_frame, "field 'progressFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActivityInitPin target = this.target;
    // A repeated unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contPin = null;
    target.progressFrame = null;
  }
}
