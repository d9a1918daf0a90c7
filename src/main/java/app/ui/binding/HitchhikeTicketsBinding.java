/*
 * Gives the ticket screen typed access to its views. inflate builds the layout unattached, adds it
 * to the parent only when asked, and passes the root to bind, which looks up each child by id in
 * declaration order. Six children are required, and binding stops with an exception naming the
 * first absent id. The second ticket list is looked up without that check and may be null. The
 * instance holds only final references, taken from the view tree as it was at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hivetaxi.driver.ostkovrov.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.view_prinono_tickets: the ticket board (toolbar, error line, pull-to-refresh list, create button); the second list exists only in layouts for wide screens.
 */
public final class HitchhikeTicketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView ticketsList;

  /**
   * Null whenever the bound layout has no R.id.rv_prinono_tickets_filter view, so callers must
   * check it before use.
   */
  @Nullable
  public final RecyclerView secondaryTicketsList;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final Button actionButton;

  private HitchhikeTicketsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView errorText, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView ticketsList, @Nullable RecyclerView secondaryTicketsList, @NonNull TextView emptyState, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.errorText = errorText;
    this.swipeRefresh = swipeRefresh;
    this.ticketsList = ticketsList;
    this.secondaryTicketsList = secondaryTicketsList;
    this.emptyState = emptyState;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HitchhikeTicketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static HitchhikeTicketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater's attach flag is always false, so the returned view is the layout root itself,
    // which bind casts to LinearLayout. Attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_prinono_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HitchhikeTicketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_prinono_tickets;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_prinono_tickets_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.srl_prinono_tickets;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv_prinono_tickets;
      RecyclerView ticketsList = ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      // Unlike the other lookups, this one does not update id and no null check follows, so an
      // absent second list never stops binding. id is reassigned by the next lookup anyway.
      RecyclerView secondaryTicketsList = ViewBindings.findChildViewById(rootView, R.id.rv_prinono_tickets_filter);

      id = R.id.tv_prinono_tickets_empty;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.btn_prinono_tickets_create;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is given a view other
      // than this layout's root.
      return new HitchhikeTicketsBinding((LinearLayout) rootView, toolbar, errorText, swipeRefresh, ticketsList, secondaryTicketsList, emptyState, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
