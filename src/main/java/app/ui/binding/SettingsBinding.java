/*
 * Inflates the settings layout and requires three children: a toolbar, a list and an app bar. Only
 * the root is kept. The static inflate method returns a binding wrapping the root, or throws with
 * the resource name of the first required id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_settings, parent, false);
    int id;
    missingId: {
      // These three lookups serve only as presence checks: the found views are not passed to the
      // constructor.
      id = R.id.fragment_settings_toolbar;
      Toolbar fragmentSettingsToolbar = ViewBindings.findChildViewById(root, id);
      if (fragmentSettingsToolbar == null) {
        break missingId;
      }

      // The result is cast to RecyclerView, so a view of another class under this id throws
      // ClassCastException.
      id = R.id.rv_view_settings;
      RecyclerView rvViewSettings = ViewBindings.findChildViewById(root, id);
      if (rvViewSettings == null) {
        break missingId;
      }

      id = R.id.set_tariff_app_bar_layout;
      AppBarLayout setTariffAppBarLayout = ViewBindings.findChildViewById(root, id);
      if (setTariffAppBarLayout == null) {
        break missingId;
      }

      // Only the root is stored, so callers reach the list or toolbar by looking them up again
      // under getRoot.
      return new SettingsBinding((LinearLayout) root);
    }
    // id still names the failed lookup; for example, if only the app bar is absent, the message
    // ends with id/set_tariff_app_bar_layout.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
