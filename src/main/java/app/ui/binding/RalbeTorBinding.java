/*
 * Turns the create-ticket layout into typed view references. Inflate builds the view tree and
 * hands it to bind, which looks up every child by id in a fixed order and only then calls the
 * private constructor. bind also works on a tree that is already inflated, so a caller holding a
 * root from elsewhere can skip inflate. A missing id aborts the whole bind with a
 * NullPointerException naming that id, so a binding never holds a partial set of views. All
 * references are final and never change after construction; inflating again yields a new,
 * independent binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for R.layout.view_prinono_create_ticket: the create-ticket sheet, one row per field, the driver's price, the submit button and its progress.
 */
public final class RalbeTorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a NestedScrollView so callers
   * can work with the scroll container without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout originContainer;

  @NonNull
  public final TextView originLabel;

  @NonNull
  public final TextView originValue;

  @NonNull
  public final LinearLayout destinationContainer;

  @NonNull
  public final TextView destinationLabel;

  @NonNull
  public final TextView destinationValue;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final LinearLayout costContainer;

  @NonNull
  public final ImageView costIcon;

  @NonNull
  public final TextView costValue;

  @NonNull
  public final LinearLayout carContainer;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final TextView carValue;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final ImageView tagsIcon;

  @NonNull
  public final TextView tagsValue;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView commentValue;

  /**
   * Bound from v_prinono_create_ticket_tags_action rather than from an id containing clear; it
   * pairs with tagsActionIcon, which is bound from iv_prinono_create_ticket_tags_action.
   */
  @NonNull
  public final FrameLayout tagsClear;

  @NonNull
  public final ImageView tagsActionIcon;

  /**
   * Bound from v_prinono_create_ticket_comment_action and paired with commentActionIcon from
   * iv_prinono_create_ticket_comment_action, just as tagsClear pairs with tagsActionIcon.
   */
  @NonNull
  public final FrameLayout commentClear;

  @NonNull
  public final ImageView commentActionIcon;

  @NonNull
  public final TextView priceTitle;

  /**
   * Unlike the other ...Value fields, its id is tv_prinono_create_ticket_price, with no _value
   * suffix, so search for that exact name when renaming in the layout.
   */
  @NonNull
  public final TextView priceValue;

  /**
   * Typed as a LinearLayout rather than a Button, so click handling goes on the whole container;
   * whatever it contains is not bound here.
   */
  @NonNull
  public final LinearLayout submitButton;

  /**
   * Only the frame is bound; this class never changes its visibility, so showing or hiding
   * progress is left to the caller.
   */
  @NonNull
  public final FrameLayout progressContainer;

  /**
   * Stores each argument as given, without null checks. The constructor is private and bind is its
   * only caller, and bind passes only views whose lookups succeeded.
   */
  private RalbeTorBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout originContainer, @NonNull TextView originLabel, @NonNull TextView originValue, @NonNull LinearLayout destinationContainer, @NonNull TextView destinationLabel, @NonNull TextView destinationValue, @NonNull LinearLayout dateContainer, @NonNull ImageView dateIcon, @NonNull TextView dateValue, @NonNull LinearLayout timeContainer, @NonNull ImageView timeIcon, @NonNull TextView timeValue, @NonNull LinearLayout costContainer, @NonNull ImageView costIcon, @NonNull TextView costValue, @NonNull LinearLayout carContainer, @NonNull ImageView carIcon, @NonNull TextView carValue, @NonNull LinearLayout tagsContainer, @NonNull ImageView tagsIcon, @NonNull TextView tagsValue, @NonNull LinearLayout commentContainer, @NonNull ImageView commentIcon, @NonNull TextView commentValue, @NonNull FrameLayout tagsClear, @NonNull ImageView tagsActionIcon, @NonNull FrameLayout commentClear, @NonNull ImageView commentActionIcon, @NonNull TextView priceTitle, @NonNull TextView priceValue, @NonNull LinearLayout submitButton, @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.originContainer = originContainer;
    this.originLabel = originLabel;
    this.originValue = originValue;
    this.destinationContainer = destinationContainer;
    this.destinationLabel = destinationLabel;
    this.destinationValue = destinationValue;
    this.dateContainer = dateContainer;
    this.dateIcon = dateIcon;
    this.dateValue = dateValue;
    this.timeContainer = timeContainer;
    this.timeIcon = timeIcon;
    this.timeValue = timeValue;
    this.costContainer = costContainer;
    this.costIcon = costIcon;
    this.costValue = costValue;
    this.carContainer = carContainer;
    this.carIcon = carIcon;
    this.carValue = carValue;
    this.tagsContainer = tagsContainer;
    this.tagsIcon = tagsIcon;
    this.tagsValue = tagsValue;
    this.commentContainer = commentContainer;
    this.commentIcon = commentIcon;
    this.commentValue = commentValue;
    this.tagsClear = tagsClear;
    this.tagsActionIcon = tagsActionIcon;
    this.commentClear = commentClear;
    this.commentActionIcon = commentActionIcon;
    this.priceTitle = priceTitle;
    this.priceValue = priceValue;
    this.submitButton = submitButton;
    this.progressContainer = progressContainer;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, which Java allows for an
   * overriding method.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with attachToParent false. parent may then be null; when
   * present it only lends layout params to the inflated root.
   */
  @NonNull
  public static RalbeTorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  /**
   * Inflates detached, then adds the root itself when attachToParent is true. In that case parent
   * must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static RalbeTorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs; inflating with
    // true would return parent instead.
    View root = inflater.inflate(R.layout.view_prinono_create_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attachToParent is true and an id is missing, the exception
    // is thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose own class is NestedScrollView and whose tree contains all 32 ids. The
   * lookups search below rootView, and the cast at the end fails with ClassCastException if the
   * root has another class.
   */
  @NonNull
  public static RalbeTorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // The labeled block gives every failed lookup one exit: break jumps past the return to the
    // single throw below, so there is one error path instead of 32 separate throws.
    missingId: {
      // Lookups run in field order, and when several ids are missing only the first in this order
      // is reported. Assigning the result to a typed local also casts it, so a view of another
      // class under an id throws ClassCastException rather than returning null.
      id = R.id.ll_prinono_create_ticket_origin;
      LinearLayout originContainer = ViewBindings.findChildViewById(rootView, id);
      if (originContainer == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_origin_label;
      TextView originLabel = ViewBindings.findChildViewById(rootView, id);
      if (originLabel == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_origin_value;
      TextView originValue = ViewBindings.findChildViewById(rootView, id);
      if (originValue == null) {
        break missingId;
      }

      id = R.id.ll_prinono_create_ticket_destination;
      LinearLayout destinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationContainer == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_destination_label;
      TextView destinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (destinationLabel == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_destination_value;
      TextView destinationValue = ViewBindings.findChildViewById(rootView, id);
      if (destinationValue == null) {
        break missingId;
      }

      id = R.id.ll_prinono_create_ticket_date;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_date_icon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_date_value;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.ll_prinono_create_ticket_time;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_time_value;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.ll_prinono_create_ticket_cost;
      LinearLayout costContainer = ViewBindings.findChildViewById(rootView, id);
      if (costContainer == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_cost_icon;
      ImageView costIcon = ViewBindings.findChildViewById(rootView, id);
      if (costIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_cost_value;
      TextView costValue = ViewBindings.findChildViewById(rootView, id);
      if (costValue == null) {
        break missingId;
      }

      id = R.id.ll_prinono_create_ticket_car;
      LinearLayout carContainer = ViewBindings.findChildViewById(rootView, id);
      if (carContainer == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_car_icon;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_car_value;
      TextView carValue = ViewBindings.findChildViewById(rootView, id);
      if (carValue == null) {
        break missingId;
      }

      id = R.id.ll_prinono_create_ticket_tags;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_tags_icon;
      ImageView tagsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagsIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_tags_value;
      TextView tagsValue = ViewBindings.findChildViewById(rootView, id);
      if (tagsValue == null) {
        break missingId;
      }

      id = R.id.ll_prinono_create_ticket_comment;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_comment_value;
      TextView commentValue = ViewBindings.findChildViewById(rootView, id);
      if (commentValue == null) {
        break missingId;
      }

      id = R.id.v_prinono_create_ticket_tags_action;
      FrameLayout tagsClear = ViewBindings.findChildViewById(rootView, id);
      if (tagsClear == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_tags_action;
      ImageView tagsActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagsActionIcon == null) {
        break missingId;
      }

      id = R.id.v_prinono_create_ticket_comment_action;
      FrameLayout commentClear = ViewBindings.findChildViewById(rootView, id);
      if (commentClear == null) {
        break missingId;
      }

      id = R.id.iv_prinono_create_ticket_comment_action;
      ImageView commentActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentActionIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.tv_prinono_create_ticket_price;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      id = R.id.ll_prinono_create_ticket_button;
      LinearLayout submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This is the last required view; getting past this check means every lookup succeeded, so
      // the constructor receives no nulls.
      id = R.id.fl_prinono_create_ticket_progress;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root of the wrong class
      // shows up as a ClassCastException and never as a missing id.
      return new RalbeTorBinding((NestedScrollView) rootView, originContainer, originLabel, originValue, destinationContainer, destinationLabel, destinationValue, dateContainer, dateIcon, dateValue, timeContainer, timeIcon, timeValue, costContainer, costIcon, costValue, carContainer, carIcon, carValue, tagsContainer, tagsIcon, tagsValue, commentContainer, commentIcon, commentValue, tagsClear, tagsActionIcon, commentClear, commentActionIcon, priceTitle, priceValue, submitButton, progressContainer);
    }
    // getResourceName turns the int id into package:type/name form, for example a name ending in
    // id/fl_prinono_create_ticket_progress when the progress frame is missing; it throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a half-built binding; the
    // message carries the resolved name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
