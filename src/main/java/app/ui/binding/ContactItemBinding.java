/*
 * Binds the item_contact layout: inflate creates the view tree, adds its root to the given parent,
 * then looks up the icon and the two text views by id and wraps them with the root in an immutable
 * holder. The root is a FrameLayout and is exposed both through getRoot() and as containerView. A
 * missing child stops the lookup and surfaces as a NullPointerException naming that child's
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleView;

  private ContactItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerView,
      @NonNull ImageView iconView, @NonNull TextView textView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.iconView = iconView;
    this.textView = textView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_contact, parent, false);
    // Inflation uses attachToRoot false and the root is then added here by hand, before any child
    // is checked, so it stays in the parent even when a lookup below throws.
    parent.addView(rootView);
    int id;
    missingId: {
      FrameLayout containerView = (FrameLayout) rootView;

      id = R.id.iv_item_contact;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_item_contact_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_item_contact_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The same FrameLayout is passed twice, so getRoot() and containerView always return one
      // object.
      return new ContactItemBinding(containerView, containerView, iconView, textView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
