/*
 * Connects QuanetroHiveView to its inflated layout. The constructor first resolves 27 views by id
 * into the view's fields, then attaches debounced click listeners to eleven views that call the
 * view's handlers. Each clicked view is kept in one of view0 to view10 so that unbind can detach
 * its listener. unbind may run once: it clears target first, and a second call throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of QuanetroHiveView: its @BindView fields and @OnClick methods.
 */
public class QuanetroHiveView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  private QuanetroHiveView target;

  /**
   * These views hold the click listeners, in the order they are wired. They are kept only so
   * unbind can remove those listeners.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;
  private View view9;
  private View view10;

  @UiThread
  public QuanetroHiveView_ViewBinding(final QuanetroHiveView target, View source) {
    this.target = target;

    // Scratch variable: each handler lookup passes through it before being stored in its own viewN
    // field.
    View view;
    // Each lookup throws if source lacks the id or the view has another type. A layout change that
    // drops or retypes any of these 27 views therefore fails here, not later when the field is
    // used.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_taximetr_hive, "field 'mToolbar'", Toolbar.class);
    target.chatButtonFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_view_quanetro_hive_chat_icon_layout, "field 'chatButtonFrameLayout'", FrameLayout.class);
    target.chatBadgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_quanetro_hive_chat_badge, "field 'chatBadgeImageView'", AppCompatImageView.class);
    target.chatImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_quanetro_hive_chat, "field 'chatImageView'", AppCompatImageView.class);
    target.disallowContractor = Utils.findRequiredViewAsType(source, R.id.cont_name_disallow_contractor, "field 'disallowContractor'", LinearLayout.class);
    target.mStatIndicators = Utils.findRequiredViewAsType(source, R.id.linear_layout_fragment_taximetr_hive_status_indicators, "field 'mStatIndicators'", View.class);
    target.mStatCall = Utils.findRequiredViewAsType(source, R.id.iv_fragment_taximetr_hive_call_status, "field 'mStatCall'", ImageView.class);
    target.mStatSms = Utils.findRequiredViewAsType(source, R.id.iv_fragment_taximetr_hive_sms_status, "field 'mStatSms'", ImageView.class);
    target.mWorkHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_fragment_taximetr_hive_status_title, "field 'mWorkHeaderUp'", TextView.class);
    target.mWorkHeader = Utils.findRequiredViewAsType(source, R.id.tv_fragment_taximetr_hive_status_subtitle, "field 'mWorkHeader'", TextView.class);
    target.vConnectionState = Utils.findRequiredViewAsType(source, R.id.iv_fragment_order_work_map_gps, "field 'vConnectionState'", ConnectionStateView.class);
    target.vMenu = Utils.findRequiredViewAsType(source, R.id.owm_menu, "field 'vMenu'", View.class);
    // owm_menu_action, owm_menu_rel, owm_menu_cancel_order, owm_rel_placement, owm_button_idle and
    // owm_button_delay go into fields here. Each is looked up again below to get a click handler,
    // and the listener lands on the same view object.
    target.vMenuActionButton = Utils.findRequiredViewAsType(source, R.id.owm_menu_action, "field 'vMenuActionButton'", TextView.class);
    target.vMenuRel = Utils.findRequiredViewAsType(source, R.id.owm_menu_rel, "field 'vMenuRel'", TextView.class);
    target.vMenuRideItems = Utils.findRequiredViewAsType(source, R.id.owm_menu_ride_items, "field 'vMenuRideItems'", View.class);
    target.vMenuCancelButton = Utils.findRequiredViewAsType(source, R.id.owm_menu_cancel_order, "field 'vMenuCancelButton'", TextView.class);
    target.vReleaseOrderPlacement = Utils.findRequiredViewAsType(source, R.id.owm_rel_placement, "field 'vReleaseOrderPlacement'", View.class);
    target.vReleaseOrderAddress = Utils.findRequiredViewAsType(source, R.id.owm_rel_adress_start, "field 'vReleaseOrderAddress'", TextView.class);
    target.vIdleButton = Utils.findRequiredViewAsType(source, R.id.owm_button_idle, "field 'vIdleButton'", View.class);
    target.vIdleIcon = Utils.findRequiredViewAsType(source, R.id.owm_button_idle_icon, "field 'vIdleIcon'", ImageView.class);
    target.vIdleTime = Utils.findRequiredViewAsType(source, R.id.owm_button_idle_time, "field 'vIdleTime'", TextView.class);
    target.vRideTime = Utils.findRequiredViewAsType(source, R.id.owm_ride_time, "field 'vRideTime'", TextView.class);
    target.vRideDist = Utils.findRequiredViewAsType(source, R.id.owm_ride_dist, "field 'vRideDist'", TextView.class);
    target.vRideSpeed = Utils.findRequiredViewAsType(source, R.id.owm_ride_speed, "field 'vRideSpeed'", TextView.class);
    target.vAddress = Utils.findRequiredViewAsType(source, R.id.owm_address, "field 'vAddress'", TextView.class);
    target.vAddressType = Utils.findRequiredViewAsType(source, R.id.owm_address_type, "field 'vAddressType'", TextView.class);
    target.vDelay = Utils.findRequiredViewAsType(source, R.id.owm_button_delay, "field 'vDelay'", View.class);
    // DebouncingOnClickListener drops clicks that come before the main thread runs the reset
    // posted by the previous click. A double tap therefore calls onActionClicked once. The guard
    // is shared by every such listener, so taps on two different buttons in that window also
    // produce a single call.
    view = Utils.findRequiredView(source, R.id.owm_menu_action, "method 'onActionClicked'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.owm_button_idle, "method 'onIdleClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.owm_menu_cancel_order, "method 'onCancelOrderClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.owm_menu_rel, "method 'onExemptClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExemptClicked();
      }
    });
    // This view is found by a literal integer rather than an R.id field. The integer must equal
    // the runtime id of the intended view in this layout, or findRequiredView throws. The same
    // holds for the three other literal-id lookups below.
    view = Utils.findRequiredView(source, 2131362870, "method 'onEditRoute'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoute();
      }
    });
    view = Utils.findRequiredView(source, 2131362863, "method 'onMenuClicked'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    // owm_rel_placement is also held in vReleaseOrderPlacement, so hiding or disabling that
    // field's view affects this handler.
    view = Utils.findRequiredView(source, R.id.owm_rel_placement, "method 'onReleaseOrderClicked'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReleaseOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131362864, "method 'onCloseMenuClicked'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.owm_button_delay, "method 'onDelayClicked'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelayClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131362871, "method 'onHideNavigationClick'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideNavigationClick();
      }
    });
    // Unlike the other handlers found through R.id, this view has no matching field.
    view = Utils.findRequiredView(source, R.id.owm_menu_details, "method 'onMenuDetailsClicked'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuDetailsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated call throws IllegalStateException here, before it can reach setOnClickListener on
    // viewN fields that were set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each view's listener is removed before the view reference is dropped. The order of the pairs
    // does not matter.
    view0.setOnClickListener(null);
    view0 = null;

    view1.setOnClickListener(null);
    view1 = null;

    view2.setOnClickListener(null);
    view2 = null;

    view3.setOnClickListener(null);
    view3 = null;

    view4.setOnClickListener(null);
    view4 = null;

    view5.setOnClickListener(null);
    view5 = null;

    view6.setOnClickListener(null);
    view6 = null;

    view7.setOnClickListener(null);
    view7 = null;

    view8.setOnClickListener(null);
    view8 = null;

    view9.setOnClickListener(null);
    view9 = null;

    view10.setOnClickListener(null);
    view10 = null;
  }
}
