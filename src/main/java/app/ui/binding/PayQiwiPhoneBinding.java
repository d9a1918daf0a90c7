/*
 * Inflates the f_pay_qiwi_phone layout and returns a binding that holds only its LinearLayout
 * root, after confirming that four children exist. The tutorial text, toolbar, phone button and
 * phone spinner are found but not kept, so callers look them up again through getRoot(). The only
 * effect of the check is to fail early with the name of the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class PayQiwiPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PayQiwiPhoneBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayQiwiPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.f_pay_qiwi_phone, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order is fixed: if both the toolbar and the spinner are missing, the message names
    // qiwi_toolbar, because it is tested first.
    missingId: {
      id = R.id.pay_qiwi_howtutorial;
      TextView payQiwiHowtutorial = ViewBindings.findChildViewById(rootView, id);
      if (payQiwiHowtutorial == null) {
        break missingId;
      }

      id = R.id.qiwi_toolbar;
      Toolbar qiwiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qiwiToolbar == null) {
        break missingId;
      }

      id = R.id.select_phone_button;
      Button selectPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneButton == null) {
        break missingId;
      }

      id = R.id.select_phone_spinner;
      Spinner selectPhoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneSpinner == null) {
        break missingId;
      }

      return new PayQiwiPhoneBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a resource error, with the
    // resolved name appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
