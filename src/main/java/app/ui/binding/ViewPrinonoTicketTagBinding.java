/*
 * Inflates one tag row, attaches it to the given parent and resolves its title and switch. inflate
 * first inflates without attaching, then adds the row by hand, then looks up each child in turn; a
 * missing child raises an exception naming its ID, so no binding exists with a null field. getRoot
 * is narrowed to LinearLayout so callers can use the row without a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for R.layout.view_prinono_ticket_tag: one tag row (title and switch). inflate adds the
 * row to parent.
 */
public final class ViewPrinonoTicketTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final SwitchButton tagSwitch;

  private ViewPrinonoTicketTagBinding(@NonNull LinearLayout rootView, @NonNull TextView tagTitle,
      @NonNull SwitchButton tagSwitch) {
    this.rootView = rootView;
    this.tagTitle = tagTitle;
    this.tagSwitch = tagSwitch;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrinonoTicketTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing false keeps inflate from attaching, so the addView below is the only attachment;
    // parent must be non-null, as the signature requires.
    View rootView = inflater.inflate(R.layout.view_prinono_ticket_tag, parent, false);
    // The row is added before the lookups, so if a child is missing the exception is thrown with
    // the row already inside parent.
    parent.addView(rootView);
    int id;
    missingId: {
      id = R.id.tv_prinono_ticket_tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.sw_prinono_ticket_tag;
      SwitchButton tagSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tagSwitch == null) {
        break missingId;
      }

      return new ViewPrinonoTicketTagBinding((LinearLayout) rootView, tagTitle, tagSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
