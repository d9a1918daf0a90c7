/*
 * ButterKnife binding that fills ShiftSwitchView's three view fields from the inflated layout and
 * nulls them on unbind.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class ShiftSwitchView_ViewBinding implements Unbinder {
  private ShiftSwitchView target;

  @UiThread
  public ShiftSwitchView_ViewBinding(ShiftSwitchView target, View source) {
    this.target = target;

    // Each lookup throws if view_shift_status lacks the id or the view there has another type.
    target.deactivate = Utils.findRequiredViewAsType(source, R.id.status_view_deactivate, "field 'deactivate'", TextView.class);
    target.activate = Utils.findRequiredViewAsType(source, R.id.status_view_activate, "field 'activate'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.status_view_body, "field 'body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShiftSwitchView target = this.target;
    // Calling unbind a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deactivate = null;
    target.activate = null;
    target.body = null;
  }
}
