/*
 * Fills six fields of ActivityStartRegistration: the progress frame, two button groups, a code
 * view, the server text and the toolbar. It then attaches debounced click handlers to six views,
 * one per handler method. Each clicked view is kept in its own field so unbind can remove the
 * listener. unbind clears target, nulls the six activity fields and then detaches the six
 * listeners.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binds the preparing screen: progress, button groups, toolbar and its five click handlers.
 */
public final class ActivityStartRegistration_ViewBinding implements Unbinder {
  private ActivityStartRegistration target;

  /**
   * One field per click target, named after the handler it calls and kept only so unbind can
   * detach it.
   */
  private View changeServerView;
  private View onPreparingRegView;
  private View onPreparingLoginView;
  private View onPreparingRegisterView;
  private View onPreparingInputView;
  private View onLoginBackInputView;

  @UiThread
  public ActivityStartRegistration_ViewBinding(final ActivityStartRegistration target, View source) {
    this.target = target;

    // The progress frame and show12RegCode are typed as plain View, so any widget class under
    // those ids fits.
    target.startRegProgressFrame = Utils.findRequiredViewAsType(source, R.id.start_reg_progress_frame, "field 'startRegProgressFrame'", View.class);
    target.preparingContButtons = Utils.findRequiredViewAsType(source, R.id.preparing_cont_buttons, "field 'preparingContButtons'", FrameLayout.class);
    target.inputContButtons = Utils.findRequiredViewAsType(source, R.id.input_cont_buttons, "field 'inputContButtons'", FrameLayout.class);
    target.show12RegCode = Utils.findRequiredViewAsType(source, R.id.show_12_reg_code, "field 'show12RegCode'", View.class);
    // reg_change_server is bound both as the text field tvChengeServer and, below, as the click
    // target for changeServer, so both refer to the same view.
    target.tvChengeServer = Utils.findRequiredViewAsType(source, R.id.reg_change_server, "field 'tvChengeServer'", TextView.class);
    // The toolbar is typed as LinearLayout, so the view under reg_toolbar must be one; its back
    // control, reg_toolbar_back, is a separate click target below.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.reg_toolbar, "field 'toolbar'", LinearLayout.class);

    View view;
    view = Utils.findRequiredView(source, R.id.reg_change_server, "method 'changeServer'");
    changeServerView = view;
    // The handlers take no arguments, so the clicked view v is never passed to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeServer();
      }
    });
    view = Utils.findRequiredView(source, R.id.preparing_reg, "method 'onPreparingReg'");
    onPreparingRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreparingReg();
      }
    });
    view = Utils.findRequiredView(source, R.id.preparing_login, "method 'onPreparingLogin'");
    onPreparingLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreparingLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.preparing_register, "method 'onPreparingRegister'");
    onPreparingRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreparingRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.preparing_input, "method 'onPreparingInput'");
    onPreparingInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreparingInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_toolbar_back, "method 'onLoginBackInput'");
    onLoginBackInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginBackInput();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the six fields be nulled after this.target is cleared; a
    // second call throws here before touching any listener.
    ActivityStartRegistration target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startRegProgressFrame = null;
    target.preparingContButtons = null;
    target.inputContButtons = null;
    target.show12RegCode = null;
    target.tvChengeServer = null;
    target.toolbar = null;

    // Listeners are removed in the same order the constructor set them.
    changeServerView.setOnClickListener(null);
    changeServerView = null;
    onPreparingRegView.setOnClickListener(null);
    onPreparingRegView = null;
    onPreparingLoginView.setOnClickListener(null);
    onPreparingLoginView = null;
    onPreparingRegisterView.setOnClickListener(null);
    onPreparingRegisterView = null;
    onPreparingInputView.setOnClickListener(null);
    onPreparingInputView = null;
    onLoginBackInputView.setOnClickListener(null);
    onLoginBackInputView = null;
  }
}
