/*
 * Wraps an already inflated filter card so that its select areas, value texts, icons and clear
 * buttons are reachable through twenty-five public final fields. There is no inflate method; the
 * caller inflates the layout and passes its root to bind. bind runs twenty-five lookups in a fixed
 * order: four views each for origin, destination, date, time and tags, then five single views. It
 * stops at the first id it cannot find and throws with that id's resource name. A binding
 * therefore exists only when every view was found, and its final fields are never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for R.layout.item_prinono_filter: the board's filter card, one row (label, value, arrow, clear button) per origin, destination, date, time and tags.
 */
public final class PrinonoFilterBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind fills it by casting the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the five filters has the same four fields in this order: select container, icon, value
   * text and clear container, for origin filled from fl_prinono_origin_select,
   * iv_prinono_origin_select, tv_prinono_origin_select and fl_prinono_clear_origin_select.
   */
  @NonNull
  public final FrameLayout flPrinonoOriginSelect;

  @NonNull
  public final ImageView ivPrinonoOriginSelect;

  @NonNull
  public final TextView tvPrinonoOriginSelect;

  @NonNull
  public final FrameLayout flPrinonoClearOriginSelect;

  @NonNull
  public final FrameLayout flPrinonoDestinationSelect;

  @NonNull
  public final ImageView ivPrinonoDestinationSelect;

  @NonNull
  public final TextView tvPrinonoDestinationSelect;

  @NonNull
  public final FrameLayout flPrinonoClearDestinationSelect;

  @NonNull
  public final FrameLayout flPrinonoDateSelect;

  @NonNull
  public final ImageView ivPrinonoDateSelect;

  @NonNull
  public final TextView tvPrinonoDateSelect;

  @NonNull
  public final FrameLayout flPrinonoClearDateSelect;

  @NonNull
  public final FrameLayout flPrinonoTimeSelect;

  @NonNull
  public final ImageView ivPrinonoTimeSelect;

  @NonNull
  public final TextView tvPrinonoTimeSelect;

  @NonNull
  public final FrameLayout flPrinonoClearTimeSelect;

  @NonNull
  public final FrameLayout flPrinonoTagsSelect;

  @NonNull
  public final ImageView ivPrinonoTagsSelect;

  @NonNull
  public final TextView tvPrinonoTagsSelect;

  @NonNull
  public final FrameLayout flPrinonoClearTagsSelect;

  /**
   * The last five fields sit outside the four-view groups: two texts for origin and destination,
   * and three images for date, time and tags, with no text counterpart for those three.
   */
  @NonNull
  public final TextView tvPrinonoOrigin;

  @NonNull
  public final TextView tvPrinonoDestination;

  @NonNull
  public final ImageView ivPrinonoDate;

  @NonNull
  public final ImageView ivPrinonoTime;

  @NonNull
  public final ImageView ivPrinonoTags;

  /**
   * Private, so bind is its only caller. Argument order matches both the field order and the
   * lookup order in bind, so keep all three in step when adding a view.
   */
  private PrinonoFilterBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flPrinonoOriginSelect, @NonNull ImageView ivPrinonoOriginSelect, @NonNull TextView tvPrinonoOriginSelect, @NonNull FrameLayout flPrinonoClearOriginSelect, @NonNull FrameLayout flPrinonoDestinationSelect, @NonNull ImageView ivPrinonoDestinationSelect, @NonNull TextView tvPrinonoDestinationSelect, @NonNull FrameLayout flPrinonoClearDestinationSelect, @NonNull FrameLayout flPrinonoDateSelect, @NonNull ImageView ivPrinonoDateSelect, @NonNull TextView tvPrinonoDateSelect, @NonNull FrameLayout flPrinonoClearDateSelect, @NonNull FrameLayout flPrinonoTimeSelect, @NonNull ImageView ivPrinonoTimeSelect, @NonNull TextView tvPrinonoTimeSelect, @NonNull FrameLayout flPrinonoClearTimeSelect, @NonNull FrameLayout flPrinonoTagsSelect, @NonNull ImageView ivPrinonoTagsSelect, @NonNull TextView tvPrinonoTagsSelect, @NonNull FrameLayout flPrinonoClearTagsSelect, @NonNull TextView tvPrinonoOrigin, @NonNull TextView tvPrinonoDestination, @NonNull ImageView ivPrinonoDate, @NonNull ImageView ivPrinonoTime, @NonNull ImageView ivPrinonoTags) {
    this.rootView = rootView;
    this.flPrinonoOriginSelect = flPrinonoOriginSelect;
    this.ivPrinonoOriginSelect = ivPrinonoOriginSelect;
    this.tvPrinonoOriginSelect = tvPrinonoOriginSelect;
    this.flPrinonoClearOriginSelect = flPrinonoClearOriginSelect;
    this.flPrinonoDestinationSelect = flPrinonoDestinationSelect;
    this.ivPrinonoDestinationSelect = ivPrinonoDestinationSelect;
    this.tvPrinonoDestinationSelect = tvPrinonoDestinationSelect;
    this.flPrinonoClearDestinationSelect = flPrinonoClearDestinationSelect;
    this.flPrinonoDateSelect = flPrinonoDateSelect;
    this.ivPrinonoDateSelect = ivPrinonoDateSelect;
    this.tvPrinonoDateSelect = tvPrinonoDateSelect;
    this.flPrinonoClearDateSelect = flPrinonoClearDateSelect;
    this.flPrinonoTimeSelect = flPrinonoTimeSelect;
    this.ivPrinonoTimeSelect = ivPrinonoTimeSelect;
    this.tvPrinonoTimeSelect = tvPrinonoTimeSelect;
    this.flPrinonoClearTimeSelect = flPrinonoClearTimeSelect;
    this.flPrinonoTagsSelect = flPrinonoTagsSelect;
    this.ivPrinonoTagsSelect = ivPrinonoTagsSelect;
    this.tvPrinonoTagsSelect = tvPrinonoTagsSelect;
    this.flPrinonoClearTagsSelect = flPrinonoClearTagsSelect;
    this.tvPrinonoOrigin = tvPrinonoOrigin;
    this.tvPrinonoDestination = tvPrinonoDestination;
    this.ivPrinonoDate = ivPrinonoDate;
    this.ivPrinonoTime = ivPrinonoTime;
    this.ivPrinonoTags = ivPrinonoTags;
  }

  /**
   * Returns the root passed to bind, the same object the caller inflated.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a root already inflated elsewhere. A root that is not a LinearLayout passes all the
   * lookups and only then fails on the cast at the end.
   */
  @NonNull
  public static PrinonoFilterBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, which after a break is the one that came
    // back null.
    int id;
    // The labeled block ends in a return, so the code after it runs only when a break has left the
    // block early.
    missingId: {
      id = R.id.fl_prinono_origin_select;
      // Generic return type: a view of another class under this id fails with ClassCastException
      // on the assignment, not with the missing-view error.
      FrameLayout flPrinonoOriginSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoOriginSelect == null) {
        break missingId;
      }

      id = R.id.iv_prinono_origin_select;
      ImageView ivPrinonoOriginSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoOriginSelect == null) {
        break missingId;
      }

      id = R.id.tv_prinono_origin_select;
      TextView tvPrinonoOriginSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoOriginSelect == null) {
        break missingId;
      }

      // Each filter's clear button is a FrameLayout separate from its select area, so it needs its
      // own id and its own lookup.
      id = R.id.fl_prinono_clear_origin_select;
      FrameLayout flPrinonoClearOriginSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoClearOriginSelect == null) {
        break missingId;
      }

      id = R.id.fl_prinono_destination_select;
      FrameLayout flPrinonoDestinationSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoDestinationSelect == null) {
        break missingId;
      }

      id = R.id.iv_prinono_destination_select;
      ImageView ivPrinonoDestinationSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoDestinationSelect == null) {
        break missingId;
      }

      id = R.id.tv_prinono_destination_select;
      TextView tvPrinonoDestinationSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoDestinationSelect == null) {
        break missingId;
      }

      id = R.id.fl_prinono_clear_destination_select;
      FrameLayout flPrinonoClearDestinationSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoClearDestinationSelect == null) {
        break missingId;
      }

      id = R.id.fl_prinono_date_select;
      FrameLayout flPrinonoDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoDateSelect == null) {
        break missingId;
      }

      id = R.id.iv_prinono_date_select;
      ImageView ivPrinonoDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoDateSelect == null) {
        break missingId;
      }

      id = R.id.tv_prinono_date_select;
      TextView tvPrinonoDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoDateSelect == null) {
        break missingId;
      }

      id = R.id.fl_prinono_clear_date_select;
      FrameLayout flPrinonoClearDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoClearDateSelect == null) {
        break missingId;
      }

      id = R.id.fl_prinono_time_select;
      FrameLayout flPrinonoTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoTimeSelect == null) {
        break missingId;
      }

      id = R.id.iv_prinono_time_select;
      ImageView ivPrinonoTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoTimeSelect == null) {
        break missingId;
      }

      id = R.id.tv_prinono_time_select;
      TextView tvPrinonoTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoTimeSelect == null) {
        break missingId;
      }

      id = R.id.fl_prinono_clear_time_select;
      FrameLayout flPrinonoClearTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoClearTimeSelect == null) {
        break missingId;
      }

      id = R.id.fl_prinono_tags_select;
      FrameLayout flPrinonoTagsSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoTagsSelect == null) {
        break missingId;
      }

      id = R.id.iv_prinono_tags_select;
      ImageView ivPrinonoTagsSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoTagsSelect == null) {
        break missingId;
      }

      id = R.id.tv_prinono_tags_select;
      TextView tvPrinonoTagsSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoTagsSelect == null) {
        break missingId;
      }

      id = R.id.fl_prinono_clear_tags_select;
      FrameLayout flPrinonoClearTagsSelect = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoClearTagsSelect == null) {
        break missingId;
      }

      // Distinct from tv_prinono_origin_select looked up above, and both must exist; both are
      // TextViews, so swapping the two ids would bind the wrong view without any error.
      id = R.id.tv_prinono_origin;
      TextView tvPrinonoOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoOrigin == null) {
        break missingId;
      }

      id = R.id.tv_prinono_destination;
      TextView tvPrinonoDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoDestination == null) {
        break missingId;
      }

      id = R.id.iv_prinono_date;
      ImageView ivPrinonoDate = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoDate == null) {
        break missingId;
      }

      id = R.id.iv_prinono_time;
      ImageView ivPrinonoTime = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoTime == null) {
        break missingId;
      }

      id = R.id.iv_prinono_tags;
      ImageView ivPrinonoTags = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinonoTags == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups found a view.
      return new PrinonoFilterBinding((LinearLayout) rootView, flPrinonoOriginSelect, ivPrinonoOriginSelect, tvPrinonoOriginSelect, flPrinonoClearOriginSelect, flPrinonoDestinationSelect, ivPrinonoDestinationSelect, tvPrinonoDestinationSelect, flPrinonoClearDestinationSelect, flPrinonoDateSelect, ivPrinonoDateSelect, tvPrinonoDateSelect, flPrinonoClearDateSelect, flPrinonoTimeSelect, ivPrinonoTimeSelect, tvPrinonoTimeSelect, flPrinonoClearTimeSelect, flPrinonoTagsSelect, ivPrinonoTagsSelect, tvPrinonoTagsSelect, flPrinonoClearTagsSelect, tvPrinonoOrigin, tvPrinonoDestination, ivPrinonoDate, ivPrinonoTime, ivPrinonoTags);
    }
    // If, say, both the date select area and the tags icon are missing, the break fires at
    // R.id.fl_prinono_date_select, the ninth lookup, so the message names fl_prinono_date_select
    // and the tags icon is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown, not returned, so bind can never yield a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
