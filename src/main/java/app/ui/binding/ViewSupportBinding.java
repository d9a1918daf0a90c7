/*
 * Inflates the view_support layout and exposes its RecyclerView list and its Toolbar alongside the
 * LinearLayout root. inflate looks up rv_support and then toolbar_support. It returns a binding
 * only when both exist and otherwise throws with the name of the first absent one.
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

public final class ViewSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from inflate, with both children already confirmed non-null.
   */
  private ViewSupportBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_support, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_support;
      RecyclerView rvSupport = ViewBindings.findChildViewById(rootView, id);
      if (rvSupport == null) {
        break missingId;
      }

      id = R.id.toolbar_support;
      Toolbar toolbarSupport = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSupport == null) {
        break missingId;
      }

      // The fields are renamed from the ids: rv_support becomes list and toolbar_support becomes
      // toolbar. The cast requires the layout root to be a LinearLayout.
      return new ViewSupportBinding((LinearLayout) rootView, rvSupport, toolbarSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
