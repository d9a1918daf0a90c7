/*
 * Looks up the plate field, its text preview, the keyboard frame and the four dictionary TextViews
 * of step 2, and assigns them to the fragment. It then attaches debouncing click listeners that
 * forward to the brand, model, colour, body-type and next handlers. The four dictionary views
 * serve both as fields and as click targets, so each is looked up twice. Every clicked view is
 * kept in its own field so unbind can remove the listener. unbind nulls the fragment's view fields
 * first and throws if the binding was already cleared.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binds the plate field, its preview and keyboard frame, and the four dictionary fields of step 2.
 */
public final class FRegStep2_ViewBinding implements Unbinder {
  private FRegStep2 target;

  /**
   * These fields hold the views that carry click listeners and exist only so unbind can detach
   * them. Four of them are the same views as the fragment's dictionary fields.
   */
  private View onBrandClickedView;
  private View onModelClickedView;
  private View onColorClickedView;
  private View onBodyTypeClickedView;
  private View onNextClickedView;

  @UiThread
  public FRegStep2_ViewBinding(final FRegStep2 target, View source) {
    this.target = target;

    target.stepTwoRegNum = Utils.findRequiredViewAsType(source, R.id.step_two_reg_num, "field 'stepTwoRegNum'", EditText.class);
    target.textStepTwoRegNum = Utils.findRequiredViewAsType(source, R.id.reg_step2_reg_num_text, "field 'textStepTwoRegNum'", TextView.class);
    target.activityKeyboardview = Utils.findRequiredViewAsType(source, R.id.activity_keyboardview, "field 'activityKeyboardview'", FrameLayout.class);
    target.brandValue = Utils.findRequiredViewAsType(source, R.id.reg_step2_brand, "field 'brandValue'", TextView.class);
    target.modelValue = Utils.findRequiredViewAsType(source, R.id.reg_step2_model, "field 'modelValue'", TextView.class);
    target.colorValue = Utils.findRequiredViewAsType(source, R.id.reg_step2_color, "field 'colorValue'", TextView.class);
    target.bodyTypeValue = Utils.findRequiredViewAsType(source, R.id.reg_step2_body_type, "field 'bodyTypeValue'", TextView.class);

    // The local view is reused for each lookup, and each result is copied to its own field before
    // the next lookup overwrites it.
    View view;
    // The brand TextView is its own button, so the same id is looked up again here. The method
    // description appears in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.reg_step2_brand, "method 'onBrandClicked'");
    onBrandClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBrandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_step2_model, "method 'onModelClicked'");
    onModelClickedView = view;
    // Each listener is a separate DebouncingOnClickListener instance, so the debounce applies
    // across all buttons through ButterKnife's shared state, not per button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_step2_color, "method 'onColorClicked'");
    onColorClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onColorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_step2_body_type, "method 'onBodyTypeClicked'");
    onBodyTypeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBodyTypeClicked();
      }
    });
    // The next button has no field in the fragment and is found only here.
    view = Utils.findRequiredView(source, R.id.reg_step2_next, "method 'onNextClicked'");
    onNextClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FRegStep2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw before touching the fields.
    this.target = null;

    target.stepTwoRegNum = null;
    target.textStepTwoRegNum = null;
    target.activityKeyboardview = null;
    target.brandValue = null;
    target.modelValue = null;
    target.colorValue = null;
    target.bodyTypeValue = null;

    // Removing each listener stops a click after unbind from reaching a fragment whose views are
    // now null.
    onBrandClickedView.setOnClickListener(null);
    onBrandClickedView = null;
    onModelClickedView.setOnClickListener(null);
    onModelClickedView = null;
    onColorClickedView.setOnClickListener(null);
    onColorClickedView = null;
    onBodyTypeClickedView.setOnClickListener(null);
    onBodyTypeClickedView = null;
    onNextClickedView.setOnClickListener(null);
    onNextClickedView = null;
  }
}
