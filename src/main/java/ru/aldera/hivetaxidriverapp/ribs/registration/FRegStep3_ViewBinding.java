/*
 * Assigns the phone EditText and the SMS and call TextViews of step 3 to the fragment. It forwards
 * the send button's clicks to sendStepTreeSms through a debouncing listener. Only the send button
 * is wired here; the fragment gives the two choice views their listeners itself. unbind nulls the
 * three fields, detaches the send listener and throws if called again.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binds the phone field and the two confirmation choices of step 3, and its send button.
 */
public final class FRegStep3_ViewBinding implements Unbinder {
  private FRegStep3 target;

  /**
   * Kept only so unbind can remove the send listener.
   */
  private View sendStepTreeSmsView;

  @UiThread
  public FRegStep3_ViewBinding(final FRegStep3 target, View source) {
    this.target = target;

    target.phoneValue = Utils.findRequiredViewAsType(source, R.id.reg_step3_phone, "field 'phoneValue'", EditText.class);
    target.smsValue = Utils.findRequiredViewAsType(source, R.id.reg_step3_sms, "field 'smsValue'", TextView.class);
    target.callValue = Utils.findRequiredViewAsType(source, R.id.reg_step3_call, "field 'callValue'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.reg_step3_send, "method 'sendStepTreeSms'");
    sendStepTreeSmsView = view;
    // Debouncing keeps a quick double tap from queuing two submit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendStepTreeSms();
      }
    });
  }

  @Override
  public void unbind() {
    FRegStep3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneValue = null;
    target.smsValue = null;
    target.callValue = null;

    // Removing the listener stops a late tap from calling sendStepTreeSms while phoneValue is
    // null.
    sendStepTreeSmsView.setOnClickListener(null);
    sendStepTreeSmsView = null;
  }
}
