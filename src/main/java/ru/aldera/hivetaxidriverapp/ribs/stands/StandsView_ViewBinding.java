/*
 * Looks up StandsView's recycler and toolbar by id when constructed and writes them into the
 * view's fields. No click listeners are attached, so unbind only has references to drop.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds StandsView's list and toolbar. unbind clears them, and a second unbind throws.
 */
public final class StandsView_ViewBinding implements Unbinder {
  private StandsView target;

  @UiThread
  public StandsView_ViewBinding(StandsView target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a RecyclerView, so a layout
    // mismatch fails at bind time.
    target.standsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_fragment_select_stand, "field 'standsRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_select_stand, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    StandsView target = this.target;
    // The local copy is what gets cleared below, after this.target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standsRecycler = null;
    target.toolbar = null;
  }
}
