/*
 * Looks up the six buttons listed in ids and gives each the same debounced listener, so every tap
 * reaches one handler together with the tapped view. The views are kept in views so unbind can
 * detach those listeners later.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Wires the six delay buttons of the late-arrival sheet to the view's onClickButton, which reads
 * the minutes from the clicked view's id.
 */
public final class OrderLateArrivalView_ViewBinding implements Unbinder {
  private OrderLateArrivalView target;

  private View[] views;

  @UiThread
  public OrderLateArrivalView_ViewBinding(final OrderLateArrivalView target, View source) {
    this.target = target;

    int[] ids = {R.id.fl_view_late_10, R.id.fl_view_late_15, R.id.fl_view_late_20,
        R.id.fl_view_late_25, R.id.fl_view_late_3, R.id.fl_view_late_5};
    // views has one slot per id, in the same order as ids, so unbind reaches every listener set in
    // this loop.
    views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onClickButton'");
      views[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickButton(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed after target is nulled; a repeated call throws at the check above
    // before it reaches views, which is null by then.
    for (View view : views) {
      view.setOnClickListener(null);
    }
    views = null;
  }
}
