/*
 * Looks up the cars list layout inside the source view and stores it in CarsView, failing fast if
 * the view is missing.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class CarsView_ViewBinding implements Unbinder {
  private CarsView target;

  @UiThread
  public CarsView_ViewBinding(CarsView target, View source) {
    this.target = target;

    target.llCarListLayout = Utils.findRequiredViewAsType(source, R.id.ll_cars_list, "field 'llCarListLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarsView target = this.target;
    // Unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCarListLayout = null;
  }
}
