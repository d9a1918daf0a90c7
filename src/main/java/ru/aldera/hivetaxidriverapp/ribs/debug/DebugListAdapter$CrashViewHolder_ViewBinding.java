/*
 * Fills a crash row holder's four views from the source view and attaches the click listener to
 * the row container. Unbind clears those fields and detaches the listener, and a second unbind
 * throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class DebugListAdapter$CrashViewHolder_ViewBinding implements Unbinder {
  private DebugListAdapter.CrashViewHolder target;

  /**
   * Kept so unbind can remove the listener it attached.
   */
  private View clickView;

  @UiThread
  public DebugListAdapter$CrashViewHolder_ViewBinding(DebugListAdapter.CrashViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the contView field and the click target, so a missing cont_view fails
    // with a message naming both.
    target.contView = Utils.castView(view = Utils.findRequiredView(source, R.id.cont_view, "field 'contView' and method 'onClick'"), R.id.cont_view, "field 'contView'", LinearLayout.class);
    clickView = view;
    view.setOnClickListener(new ContentClickListener(target));
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    DebugListAdapter.CrashViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contView = null;
    target.time = null;
    target.code = null;
    target.message = null;

    // Detaching the listener drops the listener's reference to the holder.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
