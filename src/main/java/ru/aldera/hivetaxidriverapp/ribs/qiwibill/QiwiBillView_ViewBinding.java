/*
 * Binds the toolbar and the amount field of QiwiBillView and sends taps on the send button to
 * onClickSend through a debounced listener. The button is kept in view0 so unbind can detach that
 * listener again.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;
import android.widget.EditText;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of QiwiBillView: its @BindView fields and @OnClick methods.
 */
public class QiwiBillView_ViewBinding implements Unbinder {
  private QiwiBillView target;

  private View view0;

  @UiThread
  public QiwiBillView_ViewBinding(final QiwiBillView target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
    target.amountEditCost = Utils.findRequiredViewAsType(source, R.id.amount_edit_cost, "field 'amountEditCost'", EditText.class);
    // The send button is needed only for its click, so it gets no field on QiwiBillView.
    view = Utils.findRequiredView(source, R.id.send_button, "method 'onClickSend'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw before it reaches view0, which is null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view0.setOnClickListener(null);
    view0 = null;
  }
}
