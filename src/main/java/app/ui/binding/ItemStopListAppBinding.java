/*
 * Inflates the item_stop_list_app row, adds it to the given parent and wraps it with typed
 * references to its icon, name and settings views. inflate is the only way to get an instance,
 * since the constructor is private. It checks each required child in turn and either returns the
 * binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class ItemStopListAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView settings;

  /**
   * Only inflate calls this, and only after each argument has been found, so the three public
   * fields are never null.
   */
  private ItemStopListAppBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull TextView name, @NonNull TextView settings) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.settings = settings;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStopListAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the view is not yet in parent. The next line attaches it as a
    // child before any lookup, so it stays attached even when a lookup then fails and the method
    // throws. A null parent is accepted by inflate, but addView on it throws NullPointerException.
    View rootView = inflater.inflate(R.layout.item_stop_list_app, parent, false);
    parent.addView(rootView);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_item_stop_list_app_icon;
      AppCompatImageView ivItemStopListAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemStopListAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_stop_list_app_name;
      TextView tvItemStopListAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStopListAppName == null) {
        break missingId;
      }

      id = R.id.tv_item_stop_list_app_settings;
      TextView tvItemStopListAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStopListAppSettings == null) {
        break missingId;
      }

      return new ItemStopListAppBinding((LinearLayout) rootView, ivItemStopListAppIcon,
          tvItemStopListAppName, tvItemStopListAppSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
