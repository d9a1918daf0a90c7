/*
 * Connects ValidateAddressView to its layout. The constructor resolves eleven views by id into the
 * view's fields, then attaches debounced listeners that call onAdd, onRepl and onEditAddressOrder.
 * button_add_address and edit_adress_order serve as both a field and a click target, so each is
 * looked up twice. button_replace_address is looked up only for its handler. view0 to view2 hold
 * the clicked views so unbind can detach the listeners, and a second unbind throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of ValidateAddressView: its @BindView fields and @OnClick methods.
 */
public class ValidateAddressView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; the null check in unbind relies on this.
   */
  private ValidateAddressView target;

  private View view0;
  private View view1;
  private View view2;

  @UiThread
  public ValidateAddressView_ViewBinding(final ValidateAddressView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type. All field
    // lookups run before any listener is set, so a failure here leaves no listener attached.
    target.buttonAddAddress = Utils.findRequiredViewAsType(source, R.id.button_add_address, "field 'buttonAddAddress'", LinearLayout.class);
    target.buttonValidateOrder0 = Utils.findRequiredViewAsType(source, R.id.button_validate_order0, "field 'buttonValidateOrder0'", TextView.class);
    target.buttonValidateOrder1 = Utils.findRequiredViewAsType(source, R.id.button_validate_order1, "field 'buttonValidateOrder1'", TextView.class);
    target.buttonValidateOrderPrev0 = Utils.findRequiredViewAsType(source, R.id.button_validate_order_prev0, "field 'buttonValidateOrderPrev0'", TextView.class);
    target.contButtonOne = Utils.findRequiredViewAsType(source, R.id.cont_button_one, "field 'contButtonOne'", LinearLayout.class);
    target.buttonCase2AddresscontOrder1 = Utils.findRequiredViewAsType(source, R.id.cont_case2_order1, "field 'buttonCase2AddresscontOrder1'", LinearLayout.class);
    target.editAdressOrder = Utils.findRequiredViewAsType(source, R.id.edit_adress_order, "field 'editAdressOrder'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_work_toolbar, "field 'toolbar'", Toolbar.class);
    target.icAddAddress = Utils.findRequiredViewAsType(source, R.id.ic_button_add_address, "field 'icAddAddress'", ImageView.class);
    target.validateOrderInfo = Utils.findRequiredViewAsType(source, R.id.validate_order_info, "field 'validateOrderInfo'", TextView.class);
    target.privateProgress = Utils.findRequiredViewAsType(source, R.id.private_progress, "field 'privateProgress'", FrameLayout.class);
    // buttonAddAddress already holds this view; the second lookup by the same id returns that
    // LinearLayout, and the listener is set on it.
    view = Utils.findRequiredView(source, R.id.button_add_address, "method 'onAdd'");
    view0 = view;
    // The debounce guard is shared with the other two listeners, so a tap on add and then on
    // replace, before the posted reset runs, calls only onAdd.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_replace_address, "method 'onRepl'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepl();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_adress_order, "method 'onEditAddressOrder'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAddressOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throwing here keeps a second call from calling methods on view0 to view2, which were set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view0.setOnClickListener(null);
    view0 = null;

    view1.setOnClickListener(null);
    view1 = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
