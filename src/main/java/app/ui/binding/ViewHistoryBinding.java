/*
 * Inflates the history screen layout and exposes its chart and orders containers, toolbar, summary
 * text views, previous and next controls and period selector as final fields. The static inflate
 * method looks up every required child in a fixed order, breaking out of a labeled block at the
 * first absent one and throwing with its resource name. Several views are required but not stored:
 * the app bar, linearLayout3 and the amount, commission and mileage containers. Removing any of
 * them from the layout therefore makes inflate throw. On success, the found views go to the
 * private constructor in parameter order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ViewHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so the view behind this id must be that class.
   */
  @NonNull
  public final FrameLayout historyChartContainer;

  @NonNull
  public final FrameLayout ordersContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView commissionView;

  @NonNull
  public final TextView mileageView;

  @NonNull
  public final TextView ordersAmountView;

  @NonNull
  public final TextView ordersCountView;

  @NonNull
  public final TextView periodView;

  @NonNull
  public final TextView totalAmountView;

  /**
   * Typed only as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View nextView;

  @NonNull
  public final View previousView;

  /**
   * Must be a FrameLayout; the lookup's cast enforces this when inflating.
   */
  @NonNull
  public final FrameLayout selectPeriodContainer;

  /**
   * Private; inflate is the only caller and has checked every argument against null first.
   */
  private ViewHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout historyChartContainer, @NonNull FrameLayout ordersContainer,
      @NonNull Toolbar toolbar, @NonNull TextView commissionView, @NonNull TextView mileageView,
      @NonNull TextView ordersAmountView, @NonNull TextView ordersCountView,
      @NonNull TextView periodView, @NonNull TextView totalAmountView, @NonNull View nextView,
      @NonNull View previousView, @NonNull FrameLayout selectPeriodContainer) {
    this.rootView = rootView;
    this.historyChartContainer = historyChartContainer;
    this.ordersContainer = ordersContainer;
    this.toolbar = toolbar;
    this.commissionView = commissionView;
    this.mileageView = mileageView;
    this.ordersAmountView = ordersAmountView;
    this.ordersCountView = ordersCountView;
    this.periodView = periodView;
    this.totalAmountView = totalAmountView;
    this.nextView = nextView;
    this.previousView = previousView;
    this.selectPeriodContainer = selectPeriodContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the root is returned unattached and the caller adds it to a
    // container.
    View root = inflater.inflate(R.layout.view_history, parent, false);
    int id;
    // Each break lands after this block, where id still holds the id that failed.
    missingId: {
      // The app bar is only checked for presence; no field keeps it.
      id = R.id.abl_history;
      AppBarLayout ablHistory = ViewBindings.findChildViewById(root, id);
      if (ablHistory == null) {
        break missingId;
      }

      id = R.id.fl_history_chart_container;
      FrameLayout historyChartContainer = ViewBindings.findChildViewById(root, id);
      if (historyChartContainer == null) {
        break missingId;
      }

      // Required for inflation to succeed, but not kept in any field.
      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(root, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // The generic lookup casts to FrameLayout here, so a view of any other class with this id
      // throws ClassCastException during inflation.
      id = R.id.ll_history_amount_container;
      FrameLayout llHistoryAmountContainer = ViewBindings.findChildViewById(root, id);
      if (llHistoryAmountContainer == null) {
        break missingId;
      }

      id = R.id.ll_history_commission_container;
      FrameLayout llHistoryCommissionContainer = ViewBindings.findChildViewById(root, id);
      if (llHistoryCommissionContainer == null) {
        break missingId;
      }

      id = R.id.ll_history_mileage_container;
      FrameLayout llHistoryMileageContainer = ViewBindings.findChildViewById(root, id);
      if (llHistoryMileageContainer == null) {
        break missingId;
      }

      // Stored as ordersContainer, unlike the amount, commission and mileage containers checked
      // just before it.
      id = R.id.ll_history_orders_container;
      FrameLayout ordersContainer = ViewBindings.findChildViewById(root, id);
      if (ordersContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_history;
      Toolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // These text views are cast to TextView during lookup, so a view of any other class with
      // these ids throws.
      id = R.id.tv_history_commission;
      TextView commissionView = ViewBindings.findChildViewById(root, id);
      if (commissionView == null) {
        break missingId;
      }

      id = R.id.tv_history_mileage;
      TextView mileageView = ViewBindings.findChildViewById(root, id);
      if (mileageView == null) {
        break missingId;
      }

      id = R.id.tv_history_orders_amount;
      TextView ordersAmountView = ViewBindings.findChildViewById(root, id);
      if (ordersAmountView == null) {
        break missingId;
      }

      id = R.id.tv_history_orders_count;
      TextView ordersCountView = ViewBindings.findChildViewById(root, id);
      if (ordersCountView == null) {
        break missingId;
      }

      id = R.id.tv_history_period;
      TextView periodView = ViewBindings.findChildViewById(root, id);
      if (periodView == null) {
        break missingId;
      }

      id = R.id.tv_history_total_amount;
      TextView totalAmountView = ViewBindings.findChildViewById(root, id);
      if (totalAmountView == null) {
        break missingId;
      }

      // Optional view: looked up but not required.
      ViewBindings.findChildViewById(root, R.id.v_history_center_divider);

      // Declared as View, so these two lookups accept any view class; only absence fails.
      id = R.id.v_history_next;
      View nextView = ViewBindings.findChildViewById(root, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.v_history_previous;
      View previousView = ViewBindings.findChildViewById(root, id);
      if (previousView == null) {
        break missingId;
      }

      // Stored as selectPeriodContainer; a non-FrameLayout here throws ClassCastException.
      id = R.id.v_history_select_period;
      FrameLayout selectPeriodContainer = ViewBindings.findChildViewById(root, id);
      if (selectPeriodContainer == null) {
        break missingId;
      }

      // Optional view: looked up but not required.
      ViewBindings.findChildViewById(root, R.id.v_history_top_divider);

      // The root must be a ConstraintLayout, or this cast throws. Six TextViews are passed in a
      // row, so their order must match the constructor's parameters; a swap compiles but binds,
      // for example, mileage text to the commission field.
      return new ViewHistoryBinding((ConstraintLayout) root, historyChartContainer, ordersContainer,
          toolbar, commissionView, mileageView, ordersAmountView, ordersCountView, periodView,
          totalAmountView, nextView, previousView, selectPeriodContainer);
    }
    // For example, if only the period selector is absent, the message ends with
    // id/v_history_select_period; an id unknown to the resources makes getResourceName throw
    // instead.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
