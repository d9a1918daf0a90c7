/*
 * Inflates the history-orders layout, requires its app bar, order list and toolbar, and exposes
 * the list and toolbar as final fields. The static inflate method builds the only instances. Each
 * required lookup either succeeds or breaks out of the labeled block to a throw that names the
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class HistoryOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ordersList;

  @NonNull
  public final Toolbar toolbar;

  private HistoryOrdersBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ordersList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ordersList = ordersList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching, so the caller adds getRoot to a parent itself.
    View root = inflater.inflate(R.layout.view_history_orders, parent, false);
    int id;
    missingId: {
      // The app bar must be present for inflation to succeed, but only the list and toolbar are
      // kept.
      id = R.id.abl_history_orders;
      AppBarLayout ablHistoryOrders = ViewBindings.findChildViewById(root, id);
      if (ablHistoryOrders == null) {
        break missingId;
      }

      id = R.id.rv_history_orders;
      RecyclerView rvHistoryOrders = ViewBindings.findChildViewById(root, id);
      if (rvHistoryOrders == null) {
        break missingId;
      }

      id = R.id.toolbar_history_orders;
      Toolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new HistoryOrdersBinding((LinearLayout) root, rvHistoryOrders, toolbar);
    }
    // id still holds the last id tried; for example, it names rv_history_orders when only the list
    // is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
