/*
 * Binds the ticket history layout: a toolbar, a list and an empty-state text. The two-argument
 * inflate delegates with attachToParent false; the three-argument form inflates, optionally adds
 * the root to parent, and passes it to bind. bind can also be called on its own with a view
 * inflated elsewhere; it looks up each child in order and throws on the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hivetaxi.driver.ostkovrov.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.view_prinono_history: the driver's tickets (toolbar, list, empty text).
 */
public final class ViewSelriBexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  private ViewSelriBexBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelriBexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ViewSelriBexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached; attaching, when requested, happens on the next line, so addView
    // runs at most once.
    View root = inflater.inflate(R.layout.view_prinono_history, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call fails before any child is
      // bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelriBexBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.toolbar_prinono_history;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rv_prinono_history;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_prinono_history_empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // bind accepts any View, but the root must be a LinearLayout for this cast to succeed.
      return new ViewSelriBexBinding((LinearLayout) rootView, toolbar, recyclerView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
