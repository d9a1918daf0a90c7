/*
 * Inflates the f_pay_qiwi_money layout, verifies four required children (amount_buttonOne,
 * amount_edit_cost, appBarLayout2 and qiwi_toolbar) and keeps only its ConstraintLayout root. The
 * lookups serve purely as a layout check and no child reference is stored, so code using this
 * binding finds those views itself through getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class PayQiwiMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PayQiwiMoneyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayQiwiMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The inflated view is not attached to parent. If parent is null, the root's layout parameters
    // from the XML are not applied.
    View rootView = inflater.inflate(R.layout.f_pay_qiwi_money, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount_buttonOne;
      Button amountButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (amountButtonOne == null) {
        break missingId;
      }

      id = R.id.amount_edit_cost;
      EditText amountEditCost = ViewBindings.findChildViewById(rootView, id);
      if (amountEditCost == null) {
        break missingId;
      }

      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.qiwi_toolbar;
      Toolbar qiwiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qiwiToolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new PayQiwiMoneyBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
