/*
 * Inflates view_date_picker detached from the parent and binds three required children: a
 * container for the picker itself and the negative and positive text views. Each child is looked
 * up in turn, and the first one not found ends the search, with its resource name reported in a
 * NullPointerException. On success the root FrameLayout is stored both as the private root and as
 * contentLayout, so both name one view.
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

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout pickerContainer;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  private DatePickerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull FrameLayout pickerContainer, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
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
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_date_picker, parent, false);
    int id;
    // id always holds the last id tried, so after a break it names exactly the missing child; if
    // only the positive view is absent, the message names tv_date_picker_positive.
    missingId: {
      id = R.id.date_picker_container;
      FrameLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.tv_date_picker_negative;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.tv_date_picker_positive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of another type fails
      // with ClassCastException rather than the missing-id error.
      FrameLayout contentLayout = (FrameLayout) rootView;
      return new DatePickerBinding(contentLayout, contentLayout, pickerContainer,
          negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
