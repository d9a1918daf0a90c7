/*
 * Looks up the sound settings widgets and stores them in SoundSettingsView fields: the toolbar,
 * the offer switch, seven value labels, the volume slider and its label. Seven row containers are
 * found by id in a loop. Each row gets a debouncing listener that passes the clicked row itself to
 * onClickMenuItemSound. The rows are kept in clickViews in the same order as ids, so unbind can
 * detach every listener after nulling the fields.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;
import com.kyleduo.switchbutton.SwitchButton;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the sound settings rows, the switch, the volume slider and the toolbar, and wires the
 * seven sound rows' clicks to onClickMenuItemSound.
 */
public final class SoundSettingsView_ViewBinding implements Unbinder {
  private SoundSettingsView target;

  /**
   * Holds the row views in the same order as ids; it is null after unbind.
   */
  private View[] clickViews;

  @UiThread
  public SoundSettingsView_ViewBinding(final SoundSettingsView target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_view_sound_settings, "field 'toolbar'", Toolbar.class);
    target.offerSoundSwitch = Utils.findRequiredViewAsType(source, R.id.sb_view_sound_settings_offer, "field 'offerSoundSwitch'", SwitchButton.class);
    target.newOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_new_order_value, "field 'newOrderTextView'", AppCompatTextView.class);
    target.setAutoTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_set_auto_value, "field 'setAutoTextView'", AppCompatTextView.class);
    target.thisOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_this_order_value, "field 'thisOrderTextView'", AppCompatTextView.class);
    target.preOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_pre_order_value, "field 'preOrderTextView'", AppCompatTextView.class);
    target.newsTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_news_value, "field 'newsTextView'", AppCompatTextView.class);
    target.pushTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_push_value, "field 'pushTextView'", AppCompatTextView.class);
    target.closeTariffTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_close_tariff_value, "field 'closeTariffTextView'", AppCompatTextView.class);
    target.volumeSlider = Utils.findRequiredViewAsType(source, R.id.sb_view_sound_settings_volume, "field 'volumeSlider'", AppCompatSeekBar.class);
    target.volumeValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_volume_value, "field 'volumeValueTextView'", AppCompatTextView.class);
    // The order of ids only sets the order in clickViews. Every row gets the same handler, so
    // reordering the ids does not change which method runs.
    int[] ids = {R.id.ll_view_sound_settings_close_tariff, R.id.ll_view_sound_settings_new_order, R.id.ll_view_sound_settings_set_auto, R.id.ll_view_sound_settings_change_order, R.id.ll_view_sound_settings_push, R.id.ll_view_sound_settings_news, R.id.rl_view_sound_settings_pre_order};
    // Sized from ids, so adding an id to the array adds a slot and a listener with no other change
    // here.
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Each row is required. A missing id throws during binding, with the method name in the
      // message.
      View view = Utils.findRequiredView(source, ids[i], "method 'onClickMenuItemSound'");
      clickViews[i] = view;
      // A new listener is created for each row, but all of them forward to one method, passing the
      // clicked view p0.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMenuItemSound(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SoundSettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.offerSoundSwitch = null;
    target.newOrderTextView = null;
    target.setAutoTextView = null;
    target.thisOrderTextView = null;
    target.preOrderTextView = null;
    target.newsTextView = null;
    target.pushTextView = null;
    target.closeTariffTextView = null;
    target.volumeSlider = null;
    target.volumeValueTextView = null;

    // Detaches every row listener before clickViews is nulled. A repeated unbind never reaches
    // this loop, because the target check above throws first.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
