/*
 * Looks up the navigator list and the toolbar in the given root view and stores them in
 * NavigatorsView's fields; unbind sets those fields back to null. Both lookups are required and
 * typed, so a layout lacking either id fails while the binding is being built.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the navigator list and the toolbar.
 */
public final class NavigatorsView_ViewBinding implements Unbinder {
  private NavigatorsView target;

  @UiThread
  public NavigatorsView_ViewBinding(NavigatorsView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_view_navigator_apps, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_view_navigator_apps, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NavigatorsView target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
