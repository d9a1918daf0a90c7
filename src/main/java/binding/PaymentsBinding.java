/*
 * Inflates the payments layout unattached and wraps its LinearLayout root; the binding has no
 * child fields and does no lookups, so the only failure it can raise is a root of another type.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for R.layout.view_payments: only the LinearLayout root, which the payment rows go into.
 */
public final class PaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PaymentsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Passing parent with false lets the parent supply layout params without adding the view to
    // it.
    return new PaymentsBinding((LinearLayout) inflater.inflate(R.layout.view_payments, parent, false));
  }
}
