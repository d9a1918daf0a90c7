/*
 * Binds ActivityWindowBox's idle icon and idle label into its fields and sets debounced click
 * listeners on three views that call onIdleItem, toQuanetro and windowClose. The clicked views are
 * kept in view0 to view2 only so unbind can detach them. unbind sets the target to null first, so
 * a repeated call throws before touching those views.
 */
package ru.aldera.hivetaxidriverapp.ribs.window;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ButterKnife's binding of ActivityWindowBox: its @BindView fields and @OnClick methods.
 */
public class ActivityWindowBox_ViewBinding implements Unbinder {
  private ActivityWindowBox target;

  private View view0;
  private View view1;
  private View view2;

  @UiThread
  public ActivityWindowBox_ViewBinding(final ActivityWindowBox target, View source) {
    this.target = target;

    View view;
    // These two views are bound as fields only; none of the three handler views gets a field.
    target.iconIdle = Utils.findRequiredViewAsType(source, R.id.icon_idle, "field 'iconIdle'", ImageView.class);
    target.setIdle = Utils.findRequiredViewAsType(source, R.id.tv_set_idle, "field 'setIdle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_window_2, "method 'onIdleItem'");
    view0 = view;
    // DebouncingOnClickListener ignores clicks until the main thread runs the reset posted after
    // the last one. The guard is shared, so tapping the idle row and then close in that window
    // runs only onIdleItem.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdleItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.window_to_quanetro, "method 'toQuanetro'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQuanetro();
      }
    });
    view = Utils.findRequiredView(source, R.id.x_item_windows, "method 'windowClose'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.windowClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind stops here, before view0 to view2, already set to null, would be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view0.setOnClickListener(null);
    view0 = null;

    view1.setOnClickListener(null);
    view1 = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
