/*
 * The constructor assigns the tariff list and the toolbar from source to the target and sends
 * continue-button clicks to the target through a debouncing listener. unbind can run once and
 * removes only that listener.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding for {@link CyroRioTariffsView}: the list and the toolbar, and the button's click to
 * {@code onTariffSelectSuccessClick}.
 */
public final class CyroRioTariffsView_ViewBinding implements Unbinder {
  private CyroRioTariffsView target;

  private View view;

  @UiThread
  public CyroRioTariffsView_ViewBinding(final CyroRioTariffsView target, View source) {
    this.target = target;

    View view;
    // Both lookups are required: a missing id or a wrong view type throws at binding time, naming
    // the quoted field.
    target.rvTariffs = Utils.findRequiredViewAsType(source, R.id.rv_free_ride_tariffs, "field 'rvTariffs'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_free_ride_tariffs, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_free_ride_continue, "method 'onTariffSelectSuccessClick'");
    this.view = view;
    // Only one click passes until the main thread has run again, so a quick double tap reaches
    // onTariffSelectSuccessClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTariffSelectSuccessClick();
      }
    });
  }

  @Override
  public void unbind() {
    CyroRioTariffsView target = this.target;
    // A second unbind finds the target already null and throws; rvTariffs and toolbar stay
    // assigned on the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
