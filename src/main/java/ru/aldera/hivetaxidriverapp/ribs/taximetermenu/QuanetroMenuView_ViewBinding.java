/*
 * Attaches QuanetroMenuView to its layout. Two views go into the view's fields, and two more get
 * debounced click listeners that call onAddAddress and onShowOrderWorkInfo. The clicked views are
 * kept in the fields view and view2 so unbind can remove their listeners. unbind throws if called
 * twice.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the taximeter menu's contractor row and toolbar, and wires the route and order-details
 * rows to the view's handlers.
 */
public final class QuanetroMenuView_ViewBinding implements Unbinder {
  private QuanetroMenuView target;

  private View view;

  private View view2;

  @UiThread
  public QuanetroMenuView_ViewBinding(final QuanetroMenuView target, View source) {
    this.target = target;

    // This local shadows the field of the same name, so the field is written only through
    // this.view.
    View view;
    target.contNameDisallowContractor = Utils.findRequiredViewAsType(source, R.id.cont_name_disallow_contractor, "field 'contNameDisallowContractor'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_taximiter_other_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.addNewAddressView, "method 'onAddAddress'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_quanetro_other_order_info, "method 'onShowOrderWorkInfo'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowOrderWorkInfo();
      }
    });
  }

  @Override
  public void unbind() {
    QuanetroMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No local shadows the field here, so view means the field set in the constructor.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
