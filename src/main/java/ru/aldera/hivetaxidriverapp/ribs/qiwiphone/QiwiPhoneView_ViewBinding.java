/*
 * Wires a QiwiPhoneView to its inflated layout: the constructor finds the phone spinner and
 * toolbar and stores them in the view's fields, then gives two buttons debounced click listeners
 * that call the view's handlers. unbind undoes all of this and may run only once per binding.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class QiwiPhoneView_ViewBinding implements Unbinder {
  private QiwiPhoneView target;

  private View selectPhoneButton;

  private View payQiwiTutorialButton;

  @UiThread
  public QiwiPhoneView_ViewBinding(QiwiPhoneView target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.select_phone_spinner, "field 'spinner'", Spinner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
    // The button is held here only so unbind can remove its listener; the description string goes
    // into the exception thrown when the id is absent from the layout.
    selectPhoneButton = Utils.findRequiredView(source, R.id.select_phone_button, "method 'onClickButtonSelectPhone'");
    selectPhoneButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonSelectPhone();
      }
    });
    payQiwiTutorialButton = Utils.findRequiredView(source, R.id.pay_qiwi_howtutorial, "method 'onShowTutorial'");
    payQiwiTutorialButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowTutorial();
      }
    });
  }

  @Override
  public void unbind() {
    QiwiPhoneView target = this.target;
    // Clearing target first makes any second unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.toolbar = null;

    selectPhoneButton.setOnClickListener(null);
    selectPhoneButton = null;
    payQiwiTutorialButton.setOnClickListener(null);
    payQiwiTutorialButton = null;
  }
}
