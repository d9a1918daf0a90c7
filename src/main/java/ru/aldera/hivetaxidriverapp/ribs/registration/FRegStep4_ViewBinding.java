/*
 * Assigns the code EditText of step 4 to the fragment and routes the send button's clicks to
 * sendStepTreeCode through a debouncing listener. The button is kept so unbind can detach its
 * listener after nulling codeValue. A second unbind throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binds the code field of step 4 and its send button.
 */
public final class FRegStep4_ViewBinding implements Unbinder {
  private FRegStep4 target;

  private View sendStepTreeCodeView;

  @UiThread
  public FRegStep4_ViewBinding(final FRegStep4 target, View source) {
    this.target = target;

    target.codeValue = Utils.findRequiredViewAsType(source, R.id.reg_step4_code, "field 'codeValue'", EditText.class);

    View view;
    view = Utils.findRequiredView(source, R.id.reg_step4_send, "method 'sendStepTreeCode'");
    sendStepTreeCodeView = view;
    // Debouncing stops a quick double tap from sending the same code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendStepTreeCode();
      }
    });
  }

  @Override
  public void unbind() {
    FRegStep4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeValue = null;

    // Without this, a late click would call sendStepTreeCode while codeValue is already null.
    sendStepTreeCodeView.setOnClickListener(null);
    sendStepTreeCodeView = null;
  }
}
