/*
 * Inflates view_navigator_apps detached from the parent and requires its list and toolbar to
 * exist, yet keeps only the LinearLayoutCompat root in the binding. The two lookups act as a
 * layout check: a missing one fails at inflate time with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class NavigatorAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private NavigatorAppsBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigatorAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_navigator_apps, parent, false);
    int id;
    missingId: {
      // The list is checked first, so if both children are absent the message names
      // rv_view_navigator_apps.
      id = R.id.rv_view_navigator_apps;
      RecyclerView rvViewNavigatorApps = ViewBindings.findChildViewById(rootView, id);
      if (rvViewNavigatorApps == null) {
        break missingId;
      }

      id = R.id.tb_view_navigator_apps;
      Toolbar tbViewNavigatorApps = ViewBindings.findChildViewById(rootView, id);
      if (tbViewNavigatorApps == null) {
        break missingId;
      }

      // Only the root is stored; the binding exposes the list and toolbar only through getRoot().
      return new NavigatorAppsBinding((LinearLayoutCompat) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
