/*
 * Wraps an already-inflated LinearLayoutCompat as a binding, with no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LinearLayoutCompatBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private LinearLayoutCompatBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutCompatBinding bind(@NonNull View rootView) {
    // Only casts the view: one of another class throws ClassCastException, and no children are
    // checked.
    return new LinearLayoutCompatBinding((LinearLayoutCompat) rootView);
  }

  @NonNull
  public LinearLayoutCompat getRootLayout() {
    return rootView;
  }
}
