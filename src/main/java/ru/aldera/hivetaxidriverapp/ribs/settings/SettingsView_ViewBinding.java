/*
 * Looks up the settings RecyclerView and the custom Toolbar in the source view and stores them in
 * the SettingsView fields. unbind nulls both fields and throws if the binding was already cleared.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the settings list and the toolbar.
 */
public final class SettingsView_ViewBinding implements Unbinder {
  private SettingsView target;

  /**
   * No click handlers are wired here, so target is the only state the binding needs to keep.
   */
  @UiThread
  public SettingsView_ViewBinding(SettingsView target, View source) {
    this.target = target;

    // Both lookups throw during binding if an id is missing or the view has a different type.
    target.optionsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_view_settings, "field 'optionsRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_settings_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionsRecycler = null;
    target.toolbar = null;
  }
}
