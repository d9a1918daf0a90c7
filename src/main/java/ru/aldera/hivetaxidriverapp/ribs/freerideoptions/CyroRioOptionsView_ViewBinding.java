/*
 * The constructor resolves the list and the toolbar as required views of source and assigns them
 * to the target, then puts a debouncing click listener on the apply button. unbind detaches that
 * listener and may run only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding for {@link CyroRioOptionsView}: the list and the toolbar, and the button's click to
 * {@code onNextClick}.
 */
public final class CyroRioOptionsView_ViewBinding implements Unbinder {
  private CyroRioOptionsView target;

  private View view;

  @UiThread
  public CyroRioOptionsView_ViewBinding(final CyroRioOptionsView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws while binding, with the quoted field named in
    // the message.
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_fragment_free_options_list, "field 'rvOptions'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_free_ride_options, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_free_ride_options_apply, "method 'onNextClick'");
    this.view = view;
    // The debouncing listener passes one click until the main thread has run again, so a double
    // tap calls onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before the listener is removed, so a repeated unbind throws instead of
    // running twice; rvOptions and mToolbar are left set on the target.
    CyroRioOptionsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
