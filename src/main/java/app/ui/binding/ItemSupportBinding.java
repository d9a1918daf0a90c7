/*
 * Wraps an already inflated support item view, whose root must be a ConstraintLayout, with typed
 * references to its icon and name. bind neither inflates nor attaches anything. It looks up the
 * two children, icon first and then name, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class ItemSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ItemSupportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout, so callers can use layout
   * methods without a cast.
   */
  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_item_support_icon;
      ImageView ivItemSupportIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSupportIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_support_name;
      TextView tvItemSupportName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSupportName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout; it runs only
      // after both children were found.
      return new ItemSupportBinding((ConstraintLayout) rootView, ivItemSupportIcon,
          tvItemSupportName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
