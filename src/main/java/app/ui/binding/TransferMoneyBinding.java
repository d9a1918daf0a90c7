/*
 * Inflates the transfer layout and keeps only its ConstraintLayout root, because this binding
 * holds no child fields; getRoot hands that root to the caller, which adds it to its own
 * hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for R.layout.view_transfer_money; the view binds its children with ButterKnife.
 */
public final class TransferMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TransferMoneyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached to parent; the view adds getRoot() itself.
    View rootView = inflater.inflate(R.layout.view_transfer_money, parent, false);
    // No children are looked up, so the missing-view error cannot occur here; a root of another
    // type fails the cast instead.
    return new TransferMoneyBinding((ConstraintLayout) rootView);
  }
}
