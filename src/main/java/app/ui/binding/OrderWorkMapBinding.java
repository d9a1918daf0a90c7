/*
 * Inflates fragment_order_work_map detached from the parent, then requires 36 child views to
 * exist, checking them one by one in a fixed order inside a labeled block. The first absent view
 * ends the block and produces a NullPointerException carrying its resource name. Only three
 * children are kept, the phone container, the map address container and the ride placement row,
 * alongside the FrameLayout root; every other view is checked but reachable only through
 * getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class OrderWorkMapBinding implements ViewBinding {
  /**
   * The layout root, cast from the inflater's result; getRoot() returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mapAddressContainer;

  @NonNull
  public final LinearLayout ridePlacement;

  @NonNull
  public final FrameLayout phoneContainer;

  /**
   * Parameters come in a different order from the field declarations: phone container second, then
   * the map address container, then the ride placement row. The call at the end of inflate passes
   * them in that order, so any change here must be mirrored there; the two FrameLayout parameters
   * share a type, so swapping them would still compile.
   */
  private OrderWorkMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout phoneContainer, @NonNull FrameLayout mapAddressContainer,
      @NonNull LinearLayout ridePlacement) {
    this.rootView = rootView;
    this.mapAddressContainer = mapAddressContainer;
    this.ridePlacement = ridePlacement;
    this.phoneContainer = phoneContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderWorkMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false the root is not added to parent, so nothing in this method places it
    // in a container.
    View rootView = inflater.inflate(R.layout.fragment_order_work_map, parent, false);
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed;
    // checks run top to bottom, so if both owm_menu and owm_ride_time are absent, the message
    // names owm_menu.
    missingId: {
      id = R.id.cont_name_disallow_contractor;
      LinearLayout contNameDisallowContractor = ViewBindings.findChildViewById(rootView, id);
      if (contNameDisallowContractor == null) {
        break missingId;
      }

      // This FrameLayout is one of the three children kept; it becomes phoneContainer.
      id = R.id.fl_order_work_map_phone;
      FrameLayout flOrderWorkMapPhone = ViewBindings.findChildViewById(rootView, id);
      if (flOrderWorkMapPhone == null) {
        break missingId;
      }

      id = R.id.fl_view_quanetro_hive_chat_icon_layout;
      FrameLayout flViewQuanetroHiveChatIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (flViewQuanetroHiveChatIconLayout == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast at this assignment, so the view at this id
      // must be a ConnectionStateView or the line throws ClassCastException.
      id = R.id.iv_fragment_order_work_map_gps;
      ConnectionStateView ivFragmentOrderWorkMapGps = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentOrderWorkMapGps == null) {
        break missingId;
      }

      id = R.id.iv_fragment_taximetr_hive_call_status;
      ImageView ivFragmentTaximetrHiveCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentTaximetrHiveCallStatus == null) {
        break missingId;
      }

      id = R.id.iv_fragment_taximetr_hive_sms_status;
      ImageView ivFragmentTaximetrHiveSmsStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentTaximetrHiveSmsStatus == null) {
        break missingId;
      }

      id = R.id.iv_view_quanetro_hive_chat;
      AppCompatImageView ivViewQuanetroHiveChat = ViewBindings.findChildViewById(rootView, id);
      if (ivViewQuanetroHiveChat == null) {
        break missingId;
      }

      id = R.id.iv_view_quanetro_hive_chat_badge;
      AppCompatImageView ivViewQuanetroHiveChatBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivViewQuanetroHiveChatBadge == null) {
        break missingId;
      }

      // Headers and indicators are separate LinearLayouts, both required though neither is kept in
      // the binding.
      id = R.id.linear_layout_fragment_taximetr_hive_status_headers;
      LinearLayout linearLayoutFragmentTaximetrHiveStatusHeaders = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFragmentTaximetrHiveStatusHeaders == null) {
        break missingId;
      }

      id = R.id.linear_layout_fragment_taximetr_hive_status_indicators;
      LinearLayout linearLayoutFragmentTaximetrHiveStatusIndicators = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFragmentTaximetrHiveStatusIndicators == null) {
        break missingId;
      }

      id = R.id.owm_address;
      TextView owmAddress = ViewBindings.findChildViewById(rootView, id);
      if (owmAddress == null) {
        break missingId;
      }

      id = R.id.owm_address_type;
      TextView owmAddressType = ViewBindings.findChildViewById(rootView, id);
      if (owmAddressType == null) {
        break missingId;
      }

      // owm_button_delay is a FrameLayout while owm_button_idle below is a LinearLayout; each
      // declared type must match the layout or the assignment throws ClassCastException.
      id = R.id.owm_button_delay;
      FrameLayout owmButtonDelay = ViewBindings.findChildViewById(rootView, id);
      if (owmButtonDelay == null) {
        break missingId;
      }

      id = R.id.owm_button_idle;
      LinearLayout owmButtonIdle = ViewBindings.findChildViewById(rootView, id);
      if (owmButtonIdle == null) {
        break missingId;
      }

      id = R.id.owm_button_idle_icon;
      ImageView owmButtonIdleIcon = ViewBindings.findChildViewById(rootView, id);
      if (owmButtonIdleIcon == null) {
        break missingId;
      }

      id = R.id.owm_button_idle_time;
      TextView owmButtonIdleTime = ViewBindings.findChildViewById(rootView, id);
      if (owmButtonIdleTime == null) {
        break missingId;
      }

      id = R.id.owm_button_menu;
      FrameLayout owmButtonMenu = ViewBindings.findChildViewById(rootView, id);
      if (owmButtonMenu == null) {
        break missingId;
      }

      id = R.id.owm_close_menu;
      FrameLayout owmCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (owmCloseMenu == null) {
        break missingId;
      }

      // Kept as mapAddressContainer; it shares the FrameLayout type with the phone container.
      id = R.id.owm_mapadress_cont_maps;
      FrameLayout owmMapadressContMaps = ViewBindings.findChildViewById(rootView, id);
      if (owmMapadressContMaps == null) {
        break missingId;
      }

      id = R.id.owm_menu;
      LinearLayout owmMenu = ViewBindings.findChildViewById(rootView, id);
      if (owmMenu == null) {
        break missingId;
      }

      id = R.id.owm_menu_action;
      TextView owmMenuAction = ViewBindings.findChildViewById(rootView, id);
      if (owmMenuAction == null) {
        break missingId;
      }

      id = R.id.owm_menu_cancel_order;
      TextView owmMenuCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (owmMenuCancelOrder == null) {
        break missingId;
      }

      id = R.id.owm_menu_details;
      TextView owmMenuDetails = ViewBindings.findChildViewById(rootView, id);
      if (owmMenuDetails == null) {
        break missingId;
      }

      id = R.id.owm_menu_edit_route;
      TextView owmMenuEditRoute = ViewBindings.findChildViewById(rootView, id);
      if (owmMenuEditRoute == null) {
        break missingId;
      }

      id = R.id.owm_menu_hide_navigation;
      TextView owmMenuHideNavigation = ViewBindings.findChildViewById(rootView, id);
      if (owmMenuHideNavigation == null) {
        break missingId;
      }

      id = R.id.owm_menu_rel;
      TextView owmMenuRel = ViewBindings.findChildViewById(rootView, id);
      if (owmMenuRel == null) {
        break missingId;
      }

      id = R.id.owm_menu_ride_items;
      LinearLayout owmMenuRideItems = ViewBindings.findChildViewById(rootView, id);
      if (owmMenuRideItems == null) {
        break missingId;
      }

      id = R.id.owm_rel_adress_start;
      TextView owmRelAdressStart = ViewBindings.findChildViewById(rootView, id);
      if (owmRelAdressStart == null) {
        break missingId;
      }

      // owm_rel_placement, a FrameLayout, is only checked; the ridePlacement field is filled from
      // owm_ride_placement below, a LinearLayout.
      id = R.id.owm_rel_placement;
      FrameLayout owmRelPlacement = ViewBindings.findChildViewById(rootView, id);
      if (owmRelPlacement == null) {
        break missingId;
      }

      id = R.id.owm_ride_dist;
      TextView owmRideDist = ViewBindings.findChildViewById(rootView, id);
      if (owmRideDist == null) {
        break missingId;
      }

      // This LinearLayout becomes the ridePlacement field.
      id = R.id.owm_ride_placement;
      LinearLayout owmRidePlacement = ViewBindings.findChildViewById(rootView, id);
      if (owmRidePlacement == null) {
        break missingId;
      }

      id = R.id.owm_ride_speed;
      TextView owmRideSpeed = ViewBindings.findChildViewById(rootView, id);
      if (owmRideSpeed == null) {
        break missingId;
      }

      id = R.id.owm_ride_time;
      TextView owmRideTime = ViewBindings.findChildViewById(rootView, id);
      if (owmRideTime == null) {
        break missingId;
      }

      // The toolbar is the project's own Toolbar class, not a platform one, so the layout must use
      // that class at this id.
      id = R.id.toolbar_fragment_taximetr_hive;
      Toolbar toolbarFragmentTaximetrHive = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFragmentTaximetrHive == null) {
        break missingId;
      }

      id = R.id.tv_fragment_taximetr_hive_status_subtitle;
      TextView tvFragmentTaximetrHiveStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentTaximetrHiveStatusSubtitle == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all 36 views were found.
      id = R.id.tv_fragment_taximetr_hive_status_title;
      TextView tvFragmentTaximetrHiveStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentTaximetrHiveStatusTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the field order: root, phone, map address,
      // ride placement.
      return new OrderWorkMapBinding((FrameLayout) rootView, flOrderWorkMapPhone,
          owmMapadressContMaps, owmRidePlacement);
    }
    // Reached only by a break from the block above; getResourceName expands the integer id to its
    // full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
