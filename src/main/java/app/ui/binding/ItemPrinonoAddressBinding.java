/*
 * Binds an address row that shows an address name and its parent's name in two text views. bind()
 * requires both children, checking the name first, and throws a NullPointerException naming the
 * first absent one; getRoot() is narrowed to LinearLayout so callers need no cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for R.layout.item_prinono_address: an address name above the name of its parent.
 */
public final class ItemPrinonoAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView parentName;

  private ItemPrinonoAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView parentName) {
    this.rootView = rootView;
    this.name = name;
    this.parentName = parentName;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinonoAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_prinono_address_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_prinono_address_parent_name;
      TextView parentName = ViewBindings.findChildViewById(rootView, id);
      if (parentName == null) {
        break missingId;
      }

      // The root must be the row's LinearLayout; otherwise this cast throws ClassCastException
      // after both children were found.
      return new ItemPrinonoAddressBinding((LinearLayout) rootView, name, parentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
