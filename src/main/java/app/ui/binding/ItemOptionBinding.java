/*
 * Wraps an inflated option row so callers reach its title text and switch through typed fields
 * instead of repeated lookups. bind() looks up each required child by id in a fixed order, title
 * first, and stops at the first miss, which it reports as a NullPointerException carrying that
 * view's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for an already inflated item_option row: the option's title and its switch.
 */
public final class ItemOptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView optionTitle;

  @NonNull
  public final SwitchButton optionSwitch;

  private ItemOptionBinding(@NonNull View rootView, @NonNull TextView optionTitle,
      @NonNull SwitchButton optionSwitch) {
    this.rootView = rootView;
    this.optionTitle = optionTitle;
    this.optionSwitch = optionSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path; id still holds
    // the id being searched when the break happened, so the message names the absent view.
    missingId: {
      id = R.id.tv_item_option_title;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      id = R.id.sb_item_option;
      SwitchButton optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      return new ItemOptionBinding(rootView, optionTitle, optionSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
