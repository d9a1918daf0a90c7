/*
 * Inflates view_debug without attaching it and binds its list and its toolbar, both required,
 * under a LinearLayout root. The list is checked before the toolbar, so when both are absent the
 * error names rv_view_debug.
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

public final class DebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private DebugBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_debug, parent, false);
    int id;
    missingId: {
      id = R.id.rv_view_debug;
      RecyclerView rvViewDebug = ViewBindings.findChildViewById(rootView, id);
      if (rvViewDebug == null) {
        break missingId;
      }

      id = R.id.tb_view_debug;
      Toolbar tbViewDebug = ViewBindings.findChildViewById(rootView, id);
      if (tbViewDebug == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; inflate passed attachToRoot false,
      // so nothing here puts getRoot() into a container.
      return new DebugBinding((LinearLayout) rootView, rvViewDebug, tbViewDebug);
    }
    // Reached only through a break above; getResourceName turns the integer id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
