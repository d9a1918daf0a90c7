/*
 * Inflates the time picker layout, finds its title, picker frame and two buttons, and stores the
 * root twice, as rootView and backgroundView. pickerContainer is only a FrameLayout, and nothing
 * here puts a picker into it, so the caller fills it after inflate. A missing child aborts with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for view_time_picker. The root view also serves as backgroundView.
 */
public final class TimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout backgroundView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout pickerContainer;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  private TimePickerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backgroundView,
      @NonNull TextView titleView, @NonNull FrameLayout pickerContainer,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.titleView = titleView;
    this.pickerContainer = pickerContainer;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached to parent. The caller adds getRoot() itself, and parent may be null.
    View rootView = inflater.inflate(R.layout.view_time_picker, parent, false);
    int id;
    // Lookups run title, container, negative, positive; the first one that returns null breaks out
    // here, leaving id set to that view's id.
    missingId: {
      id = R.id.tv_time_picker_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.time_picker_container;
      FrameLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      // Both buttons are typed as TextView; a Button in the layout still passes the typed lookup
      // because Button extends TextView.
      id = R.id.tv_time_picker_negative;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.tv_time_picker_positive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // Cast after the four lookups, so a root that is not a FrameLayout is reported as a
      // ClassCastException rather than as a missing id.
      FrameLayout backgroundView = (FrameLayout) rootView;
      return new TimePickerBinding(backgroundView, backgroundView, titleView, pickerContainer,
          negativeButton, positiveButton);
    }
    // getResourceName gives the full name of the missing id, for example one ending in
    // id/time_picker_container when the picker frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
