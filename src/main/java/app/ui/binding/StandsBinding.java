/*
 * Inflates the stand list layout and requires two children, the list and the Toolbar from
 * common.views, before wrapping them with the LinearLayout root. Lookups run in order, list first,
 * and stop at the first missing id, which a NullPointerException reports by resource name.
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

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.view_stands: the stand list under its toolbar.
 */
public final class StandsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFragmentSelectStand;

  /**
   * Typed as the Toolbar from common.views, not the AndroidX one; if the layout has a different
   * view class under this id, the typed lookup throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarFragmentSelectStand;

  private StandsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFragmentSelectStand,
      @NonNull Toolbar toolbarFragmentSelectStand) {
    this.rootView = rootView;
    this.rvFragmentSelectStand = rvFragmentSelectStand;
    this.toolbarFragmentSelectStand = toolbarFragmentSelectStand;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached to parent; the view adds getRoot() itself.
    View rootView = inflater.inflate(R.layout.view_stands, parent, false);
    int id;
    missingId: {
      id = R.id.rv_fragment_select_stand;
      RecyclerView rvFragmentSelectStand = ViewBindings.findChildViewById(rootView, id);
      if (rvFragmentSelectStand == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment_select_stand;
      Toolbar toolbarFragmentSelectStand = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFragmentSelectStand == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose root is not a LinearLayout fails here with
      // ClassCastException, after both lookups have passed.
      return new StandsBinding((LinearLayout) rootView, rvFragmentSelectStand,
          toolbarFragmentSelectStand);
    }
    // Only reached through a break; id then names the lookup that returned null, and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
