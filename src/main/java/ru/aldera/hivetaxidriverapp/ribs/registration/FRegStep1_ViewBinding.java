/*
 * Assigns the three name EditTexts of step 1 to the fragment and routes the next button's clicks
 * to onNextClicked through a debouncing listener. The button view is kept in a field so unbind can
 * detach that listener. unbind also nulls the fragment's fields and throws if it is called twice.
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
 * Binds the three name fields of step 1 and its next button.
 */
public final class FRegStep1_ViewBinding implements Unbinder {
  private FRegStep1 target;

  /**
   * Held only so unbind can remove the click listener. The fragment has no field for this button.
   */
  private View onNextClickedView;

  @UiThread
  public FRegStep1_ViewBinding(final FRegStep1 target, View source) {
    this.target = target;

    target.lastName = Utils.findRequiredViewAsType(source, R.id.reg_step1_last_name, "field 'lastName'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.reg_step1_first_name, "field 'firstName'", EditText.class);
    target.middleName = Utils.findRequiredViewAsType(source, R.id.reg_step1_middle_name, "field 'middleName'", EditText.class);

    View view;
    view = Utils.findRequiredView(source, R.id.reg_step1_next, "method 'onNextClicked'");
    onNextClickedView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous click is
    // handled, so a quick double tap does not run onNextClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FRegStep1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastName = null;
    target.firstName = null;
    target.middleName = null;

    // Detaching the listener stops a late click from reaching a fragment whose name fields are now
    // null.
    onNextClickedView.setOnClickListener(null);
    onNextClickedView = null;
  }
}
