/*
 * Inflates the view_prinono_addresses layout and keeps its progress bar, search field, result list
 * and toolbar in public final fields, with the LinearLayout root returned by getRoot. The field
 * names differ from the layout IDs: cpi_prinono_address becomes prinonoAddressProgress,
 * et_prinono_addresses_search becomes searchQuery, rv_prinono_addresses becomes searchList and
 * toolbar_prinono_addresses becomes toolbar. The constructor is private, so instances come only
 * from inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * View binding for the view_prinono_addresses layout: search input, address list,
 * progress indicator and toolbar.
 */
public final class LorneRaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar prinonoAddressProgress;

  @NonNull
  public final AppCompatEditText searchQuery;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final Toolbar toolbar;

  private LorneRaBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar prinonoAddressProgress, @NonNull AppCompatEditText searchQuery,
      @NonNull RecyclerView searchList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.prinonoAddressProgress = prinonoAddressProgress;
    this.searchQuery = searchQuery;
    this.searchList = searchList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates view_prinono_addresses and checks that all four child views exist. If one is absent
   * it throws NullPointerException naming the first missing ID, rather than returning a partly
   * filled binding.
   */
  @NonNull
  public static LorneRaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false: the tree is not added to parent, which only supplies layout
    // parameters, so the caller must attach getRoot().
    View root = inflater.inflate(R.layout.view_prinono_addresses, parent, false);

    int id;
    // Because id is overwritten just before each lookup, the break leaves it holding the ID whose
    // search returned null, which is what the message below reports.
    missingId: {
      id = R.id.cpi_prinono_address;
      ProgressBar prinonoAddressProgress = ViewBindings.findChildViewById(root, id);
      if (prinonoAddressProgress == null) {
        break missingId;
      }

      id = R.id.et_prinono_addresses_search;
      AppCompatEditText searchQuery = ViewBindings.findChildViewById(root, id);
      if (searchQuery == null) {
        break missingId;
      }

      id = R.id.rv_prinono_addresses;
      RecyclerView searchList = ViewBindings.findChildViewById(root, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.toolbar_prinono_addresses;
      // Toolbar here is the project's own view class; a view with this ID of another type throws
      // ClassCastException at this assignment, not the missing-ID error.
      Toolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new LorneRaBinding((LinearLayout) root, prinonoAddressProgress,
          searchQuery, searchList, toolbar);
    }
    // getResourceName gives the package:type/name form of the missing ID for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
