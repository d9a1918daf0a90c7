/*
 * Inflates one item_payments_row, puts it into the caller's container, and checks for the icon and
 * name views, which it keeps in public final fields. The LinearLayout root is returned both by
 * getRoot, typed as View, and by getRootLayout, typed as LinearLayout. The constructor is private,
 * so inflate is the only way to build a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * View binding for the item_payments_row layout: row icon and name.
 */
public final class PaymentsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  private PaymentsRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates the row and adds it to the given parent. */
  @NonNull
  public static PaymentsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false makes the inflater create layout parameters from
    // parent without attaching; the next line does the attaching.
    View root = inflater.inflate(R.layout.item_payments_row, parent, false);

    // The row is added before the child lookups, so it is already in parent if a missing ID makes
    // this method throw.
    parent.addView(root);

    // A break leaves id set to the first of the two IDs not found, since each ID is stored just
    // before its search.
    int id;
    missingId: {
      id = R.id.iv_item_payment_row_icon;
      ImageView iconView = ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_item_payment_row_name;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      return new PaymentsRowBinding((LinearLayout) root, iconView,
          nameView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the root layout of the row.
   */
  @NonNull
  public final LinearLayout getRootLayout() {
    // Returns the same object as getRoot(), so callers can use LinearLayout methods without
    // casting.
    return rootView;
  }
}
