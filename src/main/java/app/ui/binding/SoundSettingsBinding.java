/*
 * Inflates the view_sound_settings layout and verifies that twenty child views exist before
 * wrapping the LinearLayoutCompat root. The children are six LinearLayoutCompat rows, one
 * RelativeLayout row, a SwitchButton, a seek bar, a toolbar and ten text views. None is kept: the
 * lookups only gate construction, so the binding exposes only the root through getRoot. The
 * constructor is private, making inflate the only way to get an instance, and it either returns a
 * complete check or throws naming one missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;
import com.kyleduo.switchbutton.SwitchButton;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * View binding for the view_sound_settings layout. Only the root is exposed; the child views
 * are checked for presence on inflation.
 */
public final class SoundSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private SoundSettingsBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the tree is not placed in parent; parent, when given, only shapes
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.view_sound_settings, parent, false);

    int id;
    // The block holds one lookup per required view, in a fixed order, each writing its ID into id
    // first. The first null result breaks out with id still set to that view's ID, skipping the
    // rest. For example, if sb_view_sound_settings_volume is the only missing view, the nine
    // checks before it pass, the break follows it, and the message names it.
    missingId: {
      id = R.id.ll_view_sound_settings_change_order;
      // Each local is only tested for null and then goes unused; renaming or retyping one changes
      // the check, not the public API.
      LinearLayoutCompat llEventChangeOrder = ViewBindings.findChildViewById(root, id);
      if (llEventChangeOrder == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_close_tariff;
      LinearLayoutCompat llEventCloseTariff = ViewBindings.findChildViewById(root, id);
      if (llEventCloseTariff == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_new_order;
      LinearLayoutCompat llEventNewOrder = ViewBindings.findChildViewById(root, id);
      if (llEventNewOrder == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_news;
      LinearLayoutCompat llEventNews = ViewBindings.findChildViewById(root, id);
      if (llEventNews == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_push;
      LinearLayoutCompat llEventPush = ViewBindings.findChildViewById(root, id);
      if (llEventPush == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_set_auto;
      LinearLayoutCompat llEventSetAuto = ViewBindings.findChildViewById(root, id);
      if (llEventSetAuto == null) {
        break missingId;
      }

      id = R.id.rl_view_sound_settings_pre_order;
      RelativeLayout rlEventPreOrder = ViewBindings.findChildViewById(root, id);
      if (rlEventPreOrder == null) {
        break missingId;
      }

      id = R.id.sb_view_sound_settings_offer;
      // SwitchButton comes from the kyleduo switchbutton library; a view with this ID of another
      // class throws ClassCastException at this assignment instead of the missing-ID error.
      SwitchButton sbOffer = ViewBindings.findChildViewById(root, id);
      if (sbOffer == null) {
        break missingId;
      }

      id = R.id.sb_view_sound_settings_volume;
      AppCompatSeekBar sbVolume = ViewBindings.findChildViewById(root, id);
      if (sbVolume == null) {
        break missingId;
      }

      id = R.id.tb_view_sound_settings;
      // Toolbar is the project's own view class, not the AndroidX or platform toolbar, so the
      // layout must use that class under this ID.
      Toolbar tbView = ViewBindings.findChildViewById(root, id);
      if (tbView == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_close_tariff_value;
      AppCompatTextView tvCloseTariffValue = ViewBindings.findChildViewById(root, id);
      if (tvCloseTariffValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_new_order_value;
      AppCompatTextView tvNewOrderValue = ViewBindings.findChildViewById(root, id);
      if (tvNewOrderValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_news_value;
      AppCompatTextView tvNewsValue = ViewBindings.findChildViewById(root, id);
      if (tvNewsValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_offer_label;
      AppCompatTextView tvOffer = ViewBindings.findChildViewById(root, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_pre_order_value;
      AppCompatTextView tvPreOrderValue = ViewBindings.findChildViewById(root, id);
      if (tvPreOrderValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_push_value;
      AppCompatTextView tvPushValue = ViewBindings.findChildViewById(root, id);
      if (tvPushValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_set_auto_value;
      AppCompatTextView tvSetAutoValue = ViewBindings.findChildViewById(root, id);
      if (tvSetAutoValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_this_order_value;
      AppCompatTextView tvThisOrderValue = ViewBindings.findChildViewById(root, id);
      if (tvThisOrderValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_volume_label;
      AppCompatTextView tvVolumeLabel = ViewBindings.findChildViewById(root, id);
      if (tvVolumeLabel == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_volume_value;
      AppCompatTextView tvVolumeValue = ViewBindings.findChildViewById(root, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat; any other root type
      // throws ClassCastException here.
      return new SoundSettingsBinding((LinearLayoutCompat) root);
    }
    // Reached only through a break; getResourceName turns the stored numeric ID into its
    // package:type/name form for the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
