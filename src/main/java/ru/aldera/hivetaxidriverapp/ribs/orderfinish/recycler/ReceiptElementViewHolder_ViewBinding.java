/*
 * Binds the two text views of one receipt row, the name label and its value, into
 * ReceiptElementViewHolder when the holder is created. Both are required TextViews, so the row
 * layout must carry both ids with that type.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;
import android.widget.TextView;

/**
 * ButterKnife's binding of ReceiptElementViewHolder: its @BindView fields and @OnClick methods.
 */
public class ReceiptElementViewHolder_ViewBinding implements Unbinder {
  private ReceiptElementViewHolder target;


  @UiThread
  public ReceiptElementViewHolder_ViewBinding(final ReceiptElementViewHolder target, View source) {
    this.target = target;

    View view;
    target.owfName = Utils.findRequiredViewAsType(source, R.id.owf_name, "field 'owfName'", TextView.class);
    target.owfNameValue = Utils.findRequiredViewAsType(source, R.id.owf_value, "field 'owfNameValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the reference to the holder is dropped here; calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
