/*
 * Inflates the view_prinono_ticket_type layout, verifies four children and keeps two of them. The
 * driver button text and the tags title are required by the check but dropped, so code that sets
 * their text must find them through getRoot(). Construction goes only through inflate, which
 * throws on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for R.layout.view_prinono_ticket_type with a LinearLayoutCompat root. It exposes the
 * tagsSave frame and the tags container.
 */
public final class ViewPrinonoTicketTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout tagsSave;

  @NonNull
  public final LinearLayout tags;

  /**
   * Only inflate calls this, passing views it has already found, so both fields are non-null
   * whenever an instance exists.
   */
  private ViewPrinonoTicketTypeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout tagsSave, @NonNull LinearLayout tags) {
    this.rootView = rootView;
    this.tagsSave = tagsSave;
    this.tags = tags;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrinonoTicketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_prinono_ticket_type, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_prinono_ticket_tags_save;
      FrameLayout flPrinonoTicketTagsSave = ViewBindings.findChildViewById(rootView, id);
      if (flPrinonoTicketTagsSave == null) {
        break missingId;
      }

      id = R.id.ll_prinono_ticket_tags;
      LinearLayout llPrinonoTicketTags = ViewBindings.findChildViewById(rootView, id);
      if (llPrinonoTicketTags == null) {
        break missingId;
      }

      // This lookup uses a tv_prinono_create_ticket id rather than a ticket_tags one, yet it sits
      // in the same check. Renaming that id in the layout makes inflate throw here.
      id = R.id.tv_prinono_create_ticket_driver_button_text;
      TextView tvRalbeTorDriverButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvRalbeTorDriverButtonText == null) {
        break missingId;
      }

      id = R.id.tv_prinono_ticket_tags_title;
      TextView tvPrinonoTicketTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinonoTicketTagsTitle == null) {
        break missingId;
      }

      // The two TextViews found above are not passed on; only the frame and the container reach
      // the binding.
      return new ViewPrinonoTicketTypeBinding((LinearLayoutCompat) rootView,
          flPrinonoTicketTagsSave, llPrinonoTicketTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
