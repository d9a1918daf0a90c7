/*
 * Inflates the order-details layout and keeps typed references to its icons, route list and cost,
 * distance and time text views, so callers can fill them without repeated lookups. The static
 * inflate method is the only way to build an instance. It inflates the layout without attaching it
 * to the parent, then checks the required child ids one after another. If all are found, it passes
 * them to the private constructor; otherwise it throws, naming the first id it could not find. All
 * fields are final and set once, so an instance stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.hivetaxi.driver.ostkovrov.R;

public final class DorneViaBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns it as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bonusesIcon;

  @NonNull
  public final ImageView payKindIcon;

  @NonNull
  public final ImageView redArrowIcon;

  @NonNull
  public final ImageView subsidiesIcon;

  @NonNull
  public final RecyclerView routeList;

  @NonNull
  public final TextView costByBonusesView;

  /**
   * Unlike the other text fields, this one is typed as MaterialTextView, so the view with this id
   * in the layout must be that class.
   */
  @NonNull
  public final MaterialTextView costModifierView;

  @NonNull
  public final TextView acceptCostView;

  @NonNull
  public final TextView orderCostView;

  @NonNull
  public final TextView routeDistanceView;

  @NonNull
  public final TextView timeView;

  /**
   * Private, so inflate is the only caller; by then every argument has been checked against null.
   */
  private DorneViaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bonusesIcon, @NonNull ImageView payKindIcon,
      @NonNull ImageView redArrowIcon, @NonNull ImageView subsidiesIcon,
      @NonNull RecyclerView routeList, @NonNull TextView costByBonusesView,
      @NonNull MaterialTextView costModifierView, @NonNull TextView acceptCostView,
      @NonNull TextView orderCostView, @NonNull TextView routeDistanceView,
      @NonNull TextView timeView) {
    this.rootView = rootView;
    this.bonusesIcon = bonusesIcon;
    this.payKindIcon = payKindIcon;
    this.redArrowIcon = redArrowIcon;
    this.subsidiesIcon = subsidiesIcon;
    this.routeList = routeList;
    this.costByBonusesView = costByBonusesView;
    this.costModifierView = costModifierView;
    this.acceptCostView = acceptCostView;
    this.orderCostView = orderCostView;
    this.routeDistanceView = routeDistanceView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // inflate does not attach this view, so the caller must add it to a parent itself.
    return rootView;
  }

  @NonNull
  public static DorneViaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, a non-null parent only supplies layout params; the returned root is
    // the inflated layout itself, not the parent.
    View root = inflater.inflate(R.layout.view_history_order_details, parent, false);
    // Optional views: looked up but not required.
    ViewBindings.findChildViewById(root, R.id.cl_history_order_details_cost);
    ViewBindings.findChildViewById(root, R.id.cl_offer_cost);
    ViewBindings.findChildViewById(root, R.id.fl_dialog_order_info_route_list);
    // After a break, this still holds the id that was being checked, which is how the error
    // message names the missing view.
    int id;
    // Each break jumps past this block to the throw below; success returns from inside the block,
    // so the code after it runs only when a required view is absent.
    missingId: {
      id = R.id.iv_history_order_details_bonuses;
      // findChildViewById is generic and its result is cast to the declared type, so a view of a
      // different class under this id throws ClassCastException rather than giving null.
      ImageView ivDorneViaBonuses = ViewBindings.findChildViewById(root, id);
      if (ivDorneViaBonuses == null) {
        break missingId;
      }

      id = R.id.iv_history_order_details_pay_kind;
      ImageView ivDorneViaPayKind = ViewBindings.findChildViewById(root, id);
      if (ivDorneViaPayKind == null) {
        break missingId;
      }

      id = R.id.iv_history_order_details_red_arrow;
      ImageView ivDorneViaRedArrow = ViewBindings.findChildViewById(root, id);
      if (ivDorneViaRedArrow == null) {
        break missingId;
      }

      // Required like the others: if this view is absent, inflation fails, even though no field of
      // the binding holds it.
      id = R.id.iv_history_order_details_route_distance;
      ImageView ivDorneViaRouteDistance = ViewBindings.findChildViewById(root, id);
      if (ivDorneViaRouteDistance == null) {
        break missingId;
      }

      id = R.id.iv_history_order_details_subsidies;
      ImageView ivDorneViaSubsidies = ViewBindings.findChildViewById(root, id);
      if (ivDorneViaSubsidies == null) {
        break missingId;
      }

      id = R.id.rv_history_order_details_route_list;
      RecyclerView rvDorneViaRouteList = ViewBindings.findChildViewById(root, id);
      if (rvDorneViaRouteList == null) {
        break missingId;
      }

      id = R.id.tv_history_order_details_cost_by_bonuses;
      TextView tvDorneViaCostByBonuses = ViewBindings.findChildViewById(root, id);
      if (tvDorneViaCostByBonuses == null) {
        break missingId;
      }

      id = R.id.tv_history_order_details_cost_modifier;
      MaterialTextView tvDorneViaCostModifier = ViewBindings.findChildViewById(root, id);
      if (tvDorneViaCostModifier == null) {
        break missingId;
      }

      id = R.id.tv_history_order_details_order_accept_cost;
      TextView tvDorneViaOrderAcceptCost = ViewBindings.findChildViewById(root, id);
      if (tvDorneViaOrderAcceptCost == null) {
        break missingId;
      }

      id = R.id.tv_history_order_details_order_cost;
      TextView tvDorneViaOrderCost = ViewBindings.findChildViewById(root, id);
      if (tvDorneViaOrderCost == null) {
        break missingId;
      }

      id = R.id.tv_history_order_details_route_distance;
      TextView tvDorneViaRouteDistance = ViewBindings.findChildViewById(root, id);
      if (tvDorneViaRouteDistance == null) {
        break missingId;
      }

      // Also required for inflation to succeed without being stored in any field.
      id = R.id.tv_history_order_details_tariff;
      TextView tvDorneViaTariff = ViewBindings.findChildViewById(root, id);
      if (tvDorneViaTariff == null) {
        break missingId;
      }

      id = R.id.tv_history_order_details_time;
      TextView tvDorneViaTime = ViewBindings.findChildViewById(root, id);
      if (tvDorneViaTime == null) {
        break missingId;
      }

      // Optional views: looked up but not required.
      ViewBindings.findChildViewById(root, R.id.v_history_order_details_rv_bottom_divider);
      ViewBindings.findChildViewById(root, R.id.v_history_order_details_rv_middle_divider);

      // Required, unlike the bottom and middle dividers above, whose absence has no effect.
      id = R.id.v_history_order_details_rv_top_divider;
      View vDorneViaRvTopDivider = ViewBindings.findChildViewById(root, id);
      if (vDorneViaRvTopDivider == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException. The
      // arguments must follow the constructor's parameter order; several share a type, so swapping
      // two TextViews would still compile but bind the wrong views.
      return new DorneViaBinding((ConstraintLayout) root, ivDorneViaBonuses,
          ivDorneViaPayKind, ivDorneViaRedArrow,
          ivDorneViaSubsidies, rvDorneViaRouteList,
          tvDorneViaCostByBonuses, tvDorneViaCostModifier,
          tvDorneViaOrderAcceptCost, tvDorneViaOrderCost,
          tvDorneViaRouteDistance, tvDorneViaTime);
    }
    // getResourceName gives the full "package:type/entry" name. For example, if the time view is
    // absent, the message ends with id/tv_history_order_details_time. An id unknown to the
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
