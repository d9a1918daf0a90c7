/*
 * Fills four fields of OrderDetailsView from the root view: the toolbar, the address list, the
 * comment block and the divider under it. Each lookup is required and typed, so a missing id or a
 * widget of another class fails in the constructor. No click handlers are attached here, so unbind
 * has only the target reference to drop.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;
import android.view.View;
import android.widget.LinearLayout;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of OrderDetailsView: its @BindView fields and @OnClick methods.
 */
public class OrderDetailsView_ViewBinding implements Unbinder {
  private OrderDetailsView target;


  @UiThread
  public OrderDetailsView_ViewBinding(final OrderDetailsView target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_toolbar, "field 'toolbar'", Toolbar.class);
    target.orderInfoAddressList = Utils.findRequiredViewAsType(source, R.id.order_info_address_list, "field 'orderInfoAddressList'", LinearLayout.class);
    target.orderLayoutInfoComment = Utils.findRequiredViewAsType(source, R.id.order_layout_info_comment, "field 'orderLayoutInfoComment'", LinearLayout.class);
    // The divider is typed as a plain View, so any widget class under this id is accepted.
    target.divider = Utils.findRequiredViewAsType(source, R.id.order_layout_info_comment_divider, "field 'divider'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
