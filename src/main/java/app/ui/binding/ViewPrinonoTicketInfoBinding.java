/*
 * Inflates the view_prinono_ticket_info layout and, after checking that every required child is
 * present, passes a subset of them to a private constructor so callers can fill in the ticket's
 * text, icons and action button. inflate is the only factory. It never attaches the view to
 * parent, and it either returns a complete binding or throws naming the first missing id. The
 * origin and destination icons and their enclosing LinearLayouts are checked but not kept, so
 * those views can be reached only through getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for R.layout.view_prinono_ticket_info with a NestedScrollView root. Sixteen ids are
 * required, but only twelve are kept as fields: the action button, three icons, six text views,
 * the title and its divider.
 */
public final class ViewPrinonoTicketInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button actionButton;

  /**
   * The three stored icons come from ids with a double underscore (iv__prinono_client_ticket_...),
   * unlike the single-underscore origin and destination icons, which are not stored.
   */
  @NonNull
  public final AppCompatImageView cargoIcon;

  @NonNull
  public final AppCompatImageView packageIcon;

  @NonNull
  public final AppCompatImageView passengerIcon;

  /**
   * Each of the six text fields maps to the tv_prinono_client_ticket_ id with the same suffix. The
   * origin and destination fields here are those text views, not the icons.
   */
  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so no widget-specific method is available on it without a cast.
   */
  @NonNull
  public final View titleDivider;

  /**
   * Arguments follow the lookup order in inflate with the unstored views skipped. Because many
   * arguments share the TextView type, swapping two of them would still compile and would silently
   * cross the fields.
   */
  private ViewPrinonoTicketInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button actionButton, @NonNull AppCompatImageView cargoIcon,
      @NonNull AppCompatImageView packageIcon, @NonNull AppCompatImageView passengerIcon,
      @NonNull TextView comment, @NonNull TextView cost, @NonNull TextView date,
      @NonNull TextView destination, @NonNull TextView origin, @NonNull TextView phone,
      @NonNull TextView title, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cargoIcon = cargoIcon;
    this.packageIcon = packageIcon;
    this.passengerIcon = passengerIcon;
    this.comment = comment;
    this.cost = cost;
    this.date = date;
    this.destination = destination;
    this.origin = origin;
    this.phone = phone;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrinonoTicketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, a non-null parent only supplies layout parameters for the
    // NestedScrollView root.
    View rootView = inflater.inflate(R.layout.view_prinono_ticket_info, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_prinono_ticket_info_action;
      Button btnPrinonoTicketInfoAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPrinonoTicketInfoAction == null) {
        break missingId;
      }

      id = R.id.iv__prinono_client_ticket_cargo;
      AppCompatImageView ivPrinonoClientTicketCargo = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoClientTicketCargo == null) {
        break missingId;
      }

      // This ImageView and the origin ImageView below are required only for the check; the
      // constructor call does not receive them.
      id = R.id.iv_prinono_client_ticket_destination;
      ImageView ivPrinonoClientTicketDestination = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoClientTicketDestination == null) {
        break missingId;
      }

      id = R.id.iv_prinono_client_ticket_origin;
      ImageView ivPrinonoClientTicketOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoClientTicketOrigin == null) {
        break missingId;
      }

      id = R.id.iv__prinono_client_ticket_package;
      AppCompatImageView ivPrinonoClientTicketPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoClientTicketPackage == null) {
        break missingId;
      }

      id = R.id.iv__prinono_client_ticket_passenger;
      AppCompatImageView ivPrinonoClientTicketPassenger = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoClientTicketPassenger == null) {
        break missingId;
      }

      // These two LinearLayouts are also only verified, so a layout without them fails here even
      // though no field would hold them.
      id = R.id.ll_prinono_client_ticket_destination;
      LinearLayout llPrinonoClientTicketDestination = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoClientTicketDestination == null) {
        break missingId;
      }

      id = R.id.ll_prinono_client_ticket_origin;
      LinearLayout llPrinonoClientTicketOrigin = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoClientTicketOrigin == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_comment;
      TextView tvPrinonoClientTicketComment = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoClientTicketComment == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_cost;
      TextView tvPrinonoClientTicketCost = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoClientTicketCost == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_date;
      TextView tvPrinonoClientTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoClientTicketDate == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_destination;
      TextView tvPrinonoClientTicketDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoClientTicketDestination == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_origin;
      TextView tvPrinonoClientTicketOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoClientTicketOrigin == null) {
        break missingId;
      }

      id = R.id.tv_prinono_client_ticket_phone;
      TextView tvPrinonoClientTicketPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoClientTicketPhone == null) {
        break missingId;
      }

      id = R.id.tv_prinono_ticket_info_title;
      TextView tvPrinonoTicketInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoTicketInfoTitle == null) {
        break missingId;
      }

      // Checked last, so it is named in the exception only when all fifteen earlier ids were
      // found.
      id = R.id.v_prinono_ticket_info_title_divider;
      View vPrinonoTicketInfoTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPrinonoTicketInfoTitleDivider == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only after all sixteen lookups succeed. A different
      // root type throws ClassCastException here instead of the missing-view exception.
      return new ViewPrinonoTicketInfoBinding((NestedScrollView) rootView,
          btnPrinonoTicketInfoAction, ivPrinonoClientTicketCargo,
          ivPrinonoClientTicketPackage, ivPrinonoClientTicketPassenger,
          tvPrinonoClientTicketComment, tvPrinonoClientTicketCost, tvPrinonoClientTicketDate,
          tvPrinonoClientTicketDestination, tvPrinonoClientTicketOrigin,
          tvPrinonoClientTicketPhone, tvPrinonoTicketInfoTitle, vPrinonoTicketInfoTitleDivider);
    }
    // id still holds the value set just before the failing lookup; for example, it is
    // tv_prinono_client_ticket_cost if every id through the comment text view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
