/*
 * ButterKnife binding: the constructor finds each required view in source, writes three of them
 * into the target's fields, and keeps the three clickable views so unbind can detach their
 * listeners. The binding can be unbound once; unbind clears the target's fields and the listeners
 * together.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binds the seek bar and the two labels, and wires the background, cancel and OK clicks to the
 * view's handlers.
 */
public final class FontDialogView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private FontDialogView target;

  private View view;

  private View view2;

  private View view3;

  @UiThread
  public FontDialogView_ViewBinding(final FontDialogView target, View source) {
    this.target = target;

    // This local shadows the field of the same name, so the fields are assigned through this.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or has another type; the
    // quoted text names the field in that error.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_view_font_dialog, "field 'seekBar'", AppCompatSeekBar.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.tv_view_font_label, "field 'label'", AppCompatTextView.class);
    target.valueLabel = Utils.findRequiredViewAsType(source, R.id.tv_view_font_dialog_size_value, "field 'valueLabel'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_view_font_dialog_background, "method 'onBackgroundClicked'");
    this.view = view;
    // ButterKnife's debouncing listener lets one click through until the main thread runs again,
    // so a double tap does not call a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_font_dialog_cancel, "method 'onCancelClicked'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_font_dialog_ok, "method 'onOkClicked'");
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FontDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.label = null;
    target.valueLabel = null;

    // Removing the listeners drops the anonymous classes that hold target, so the view can be
    // released after unbind.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
