/*
 * Inflates the finish layout and wraps only its root, with no child lookups, so changes to the
 * layout's children never make this binding fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for R.layout.f_pay_qiwi_finish that keeps only the root; QiwiSuccessView binds the
 * children with ButterKnife.
 */
public final class QiwiSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private QiwiSuccessBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QiwiSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout; because
    // attachToRoot is false, parent only supplies layout params and may be null.
    return new QiwiSuccessBinding((LinearLayout) inflater.inflate(R.layout.f_pay_qiwi_finish, parent, false));
  }
}
