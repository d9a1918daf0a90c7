/*
 * Wires a QiwiSuccessView to its layout: the constructor stores the sum and phone text views and
 * the toolbar in the view's fields, and makes the finish button call onFinishClick through a
 * debounced listener that drops repeat taps until the main thread re-enables clicks. unbind clears
 * those fields and the listener, and throws if called twice.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class QiwiSuccessView_ViewBinding implements Unbinder {
  private QiwiSuccessView target;

  private View finishButton;

  @UiThread
  public QiwiSuccessView_ViewBinding(QiwiSuccessView target, View source) {
    this.target = target;

    target.textViewSumma = Utils.findRequiredViewAsType(source, R.id.f_fpfinish_money_text_summa, "field 'textViewSumma'", TextView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.f_fpfinish_money_text_phone, "field 'textViewPhone'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
    // Kept in a field because the view itself holds no reference to this button, yet unbind must
    // detach its listener.
    finishButton = Utils.findRequiredView(source, R.id.f_fpfinish_money_button_finish, "method 'onFinishClick'");
    finishButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick();
      }
    });
  }

  @Override
  public void unbind() {
    QiwiSuccessView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSumma = null;
    target.textViewPhone = null;
    target.toolbar = null;

    finishButton.setOnClickListener(null);
    finishButton = null;
  }
}
