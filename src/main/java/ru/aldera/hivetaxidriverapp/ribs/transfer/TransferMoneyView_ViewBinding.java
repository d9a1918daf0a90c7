/*
 * Binds TransferMoneyView to its layout. Five views are looked up and cast into fields. The next
 * and continue buttons are each found once, cast into myFab and continueButton, and given a
 * debounced listener that calls onClickContinue or onClickConfirm. The guideline lookup is the
 * only one allowed to come back empty. unbind clears guideline, removes both listeners and throws
 * when called a second time.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the transfer form's fields, the driver-name card, the toolbar, the next and continue
 * buttons and the optional guideline, and wires the two buttons' clicks to the view's handlers.
 */
public final class TransferMoneyView_ViewBinding implements Unbinder {
  private TransferMoneyView target;

  private View view;

  private View view2;

  @UiThread
  public TransferMoneyView_ViewBinding(final TransferMoneyView target, View source) {
    this.target = target;

    // This local shadows the view field, so the field is written only through this.view.
    View view;
    target.driverNameCardView = Utils.findRequiredViewAsType(source, R.id.cv_fragment_transfer_money_driver_name, "field 'driverNameCardView'", CardView.class);
    target.driverNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_transfer_money_driver_name_value, "field 'driverNameTextView'", TextView.class);
    target.driverEditText = Utils.findRequiredViewAsType(source, R.id.et_fragment_transfer_money_driver, "field 'driverEditText'", EditText.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.et_fragment_transfer_money_amount, "field 'amountEditText'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_transfer, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the handler. The description names both uses, so the
    // error raised for a missing id reports both.
    view = Utils.findRequiredView(source, R.id.ib_fragment_transfer_money_next, "field 'myFab' and method 'onClickContinue'");
    // castView throws if the view is not a FloatingActionButton. Because the cast comes first, a
    // wrongly typed view never gets the onClickContinue listener.
    target.myFab = Utils.castView(view, R.id.ib_fragment_transfer_money_next, "field 'myFab'", FloatingActionButton.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fragment_transfer_money_continue, "field 'continueButton' and method 'onClickConfirm'");
    target.continueButton = Utils.castView(view, R.id.btn_fragment_transfer_money_continue, "field 'continueButton'", Button.class);
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    // findOptionalViewAsType yields null when the inflated layout has no view with this id, so
    // guideline can be null while the binding is live.
    target.guideline = Utils.findOptionalViewAsType(source, R.id.gl_fragment_transfer_money, "field 'guideline'", Guideline.class);
  }

  @Override
  public void unbind() {
    TransferMoneyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Uses the local copy, because this.target was already set to null above.
    target.guideline = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
