/*
 * ButterKnife binding for Toolbar. It assigns the three view fields and attaches debounced click
 * listeners to the left and right button areas, which call the toolbar's handlers. It keeps those
 * two button views so unbind can detach the listeners. The source must hold all five ids, or
 * construction throws.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class Toolbar_ViewBinding implements Unbinder {
  private Toolbar target;

  /**
   * Left button area, kept only so unbind can remove its listener.
   */
  private View view;

  /**
   * Right button area, kept for the same reason.
   */
  private View view2;

  @UiThread
  public Toolbar_ViewBinding(final Toolbar target, View source) {
    this.target = target;

    View view;
    target.ivToolbarLeftButton = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left_button, "field 'ivToolbarLeftButton'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRightButton = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right_button, "field 'ivToolbarRightButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_button_left, "method 'onLeftButtonClick'");
    this.view = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a fast double tap
    // reaches onLeftButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_button_right, "method 'onRightButtonClick'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    Toolbar target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeftButton = null;
    target.tvToolbarTitle = null;
    target.ivToolbarRightButton = null;

    // Removing the listeners drops the anonymous classes' references to target.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
