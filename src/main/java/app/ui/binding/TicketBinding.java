/*
 * Wraps a ticket card that is already inflated: bind looks up ten children by id and returns a
 * binding whose root and cardView are the same CardView. There is no inflate method, so the caller
 * inflates the item layout and passes its root in. Four text views are stored twice, under their
 * tv names and under alias names. Both names point at the same view for the life of the binding,
 * so text set through either shows in the same place.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for R.layout.item_prinono_client_ticket: one ticket card (route, time, cost, tag marks), used by the board and by the driver's ticket history.
 */
public final class TicketBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id; bind passes the root for both this field and rootView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvPassenger;

  @NonNull
  public final TextView tvCargo;

  @NonNull
  public final TextView tvPacket;

  /**
   * Taken from iv_prinono_ticket_passenger; the field name and the id differ, so go by the id when
   * matching the layout to the code.
   */
  @NonNull
  public final ImageView iconWifi;

  /**
   * Taken from iv_prinono_ticket_cargo, the image beside tvCargo's id tv_prinono_ticket_cargo.
   */
  @NonNull
  public final ImageView iconConditioner;

  /**
   * Taken from iv_prinono_ticket_package; note that the matching text id uses packet, not package.
   */
  @NonNull
  public final ImageView iconCar;

  /** The same view as tvTime, under the name other callers read. */
  @NonNull
  public final TextView dateText;

  /** The same view as tvOrigin, under the name other callers read. */
  @NonNull
  public final TextView originText;

  /** The same view as tvDestination, under the name other callers read. */
  @NonNull
  public final TextView destinationText;

  /** The same view as tvTotal, under the name other callers read. */
  @NonNull
  public final TextView costText;

  /**
   * Takes the root plus one argument per looked-up view; the alias fields get no parameters of
   * their own and are copied from their tv counterparts at the end.
   */
  private TicketBinding(@NonNull CardView rootView, @NonNull CardView cardView, @NonNull TextView tvTime, @NonNull TextView tvOrigin, @NonNull TextView tvDestination, @NonNull TextView tvTotal, @NonNull TextView tvPassenger, @NonNull TextView tvCargo, @NonNull TextView tvPacket, @NonNull ImageView iconWifi, @NonNull ImageView iconConditioner, @NonNull ImageView iconCar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvTime = tvTime;
    this.tvOrigin = tvOrigin;
    this.tvDestination = tvDestination;
    this.tvTotal = tvTotal;
    this.tvPassenger = tvPassenger;
    this.tvCargo = tvCargo;
    this.tvPacket = tvPacket;
    this.iconWifi = iconWifi;
    this.iconConditioner = iconConditioner;
    this.iconCar = iconCar;
    // Both fields are final and set from one parameter, so dateText == tvTime holds for as long as
    // the binding exists, and likewise for the other three aliases.
    this.dateText = tvTime;
    this.originText = tvOrigin;
    this.destinationText = tvDestination;
    this.costText = tvTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_prinono_ticket_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_prinono_ticket_origin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tv_prinono_ticket_destination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tv_prinono_ticket_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_prinono_ticket_passenger;
      TextView tvPassenger = ViewBindings.findChildViewById(rootView, id);
      if (tvPassenger == null) {
        break missingId;
      }

      id = R.id.tv_prinono_ticket_cargo;
      TextView tvCargo = ViewBindings.findChildViewById(rootView, id);
      if (tvCargo == null) {
        break missingId;
      }

      id = R.id.tv_prinono_ticket_packet;
      TextView tvPacket = ViewBindings.findChildViewById(rootView, id);
      if (tvPacket == null) {
        break missingId;
      }

      // Image lookups come after the texts, so a missing image id is reported only if all seven
      // text ids were found.
      id = R.id.iv_prinono_ticket_passenger;
      ImageView iconWifi = ViewBindings.findChildViewById(rootView, id);
      if (iconWifi == null) {
        break missingId;
      }

      id = R.id.iv_prinono_ticket_cargo;
      ImageView iconConditioner = ViewBindings.findChildViewById(rootView, id);
      if (iconConditioner == null) {
        break missingId;
      }

      id = R.id.iv_prinono_ticket_package;
      ImageView iconCar = ViewBindings.findChildViewById(rootView, id);
      if (iconCar == null) {
        break missingId;
      }

      // The root is cast to CardView twice, once for rootView and once for cardView; a root of
      // another class throws ClassCastException here, after all lookups have succeeded.
      return new TicketBinding((CardView) rootView, (CardView) rootView, tvTime, tvOrigin, tvDestination, tvTotal, tvPassenger, tvCargo, tvPacket, iconWifi, iconConditioner, iconCar);
    }
    // Resolves the id left by the failed lookup into its resource name, for example one ending in
    // id/tv_prinono_ticket_total when the total text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
