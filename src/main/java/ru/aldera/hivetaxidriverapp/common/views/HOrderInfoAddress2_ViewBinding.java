/*
 * ButterKnife binding for HOrderInfoAddress2. The constructor, reached from ButterKnife.bind,
 * copies three views from the inflated row into the target's package-private fields, and unbind
 * nulls them again.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class HOrderInfoAddress2_ViewBinding implements Unbinder {
  private HOrderInfoAddress2 target;

  @UiThread
  public HOrderInfoAddress2_ViewBinding(HOrderInfoAddress2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view is of another type, so every
    // layout the row can pick must carry these ids.
    target.orderInfoAddressIcon = Utils.findRequiredViewAsType(source, R.id.order_info_address_icon, "field 'orderInfoAddressIcon'", ImageView.class);
    target.ioAddressTitle = Utils.findRequiredViewAsType(source, R.id.io_address_title, "field 'ioAddressTitle'", TextView.class);
    target.ioAddressSubtitle = Utils.findRequiredViewAsType(source, R.id.io_address_subtitle, "field 'ioAddressSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HOrderInfoAddress2 target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderInfoAddressIcon = null;
    target.ioAddressTitle = null;
    target.ioAddressSubtitle = null;
  }
}
