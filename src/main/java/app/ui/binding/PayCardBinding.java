/*
 * Inflates the f_pay_card layout without attaching it, checks that eight required children exist,
 * and wraps only the LinearLayout root. The child views found during the check are discarded.
 * Callers therefore reach oferta_link, pc_addcard, pc_cardlist and the other pc_ views through
 * getRoot() and their own lookups. On the first absent id the method throws instead of returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class PayCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PayCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, parent only supplies layout parameters, and the caller decides
    // where the returned root is added.
    View rootView = inflater.inflate(R.layout.f_pay_card, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The ids are tested in this fixed order, so when several are missing the message names
    // whichever comes first; for example, pc_cardlist is reported before pc_toolbar.
    missingId: {
      id = R.id.oferta_link;
      TextView ofertaLink = ViewBindings.findChildViewById(rootView, id);
      if (ofertaLink == null) {
        break missingId;
      }

      id = R.id.pc_addcard;
      TextView pcAddcard = ViewBindings.findChildViewById(rootView, id);
      if (pcAddcard == null) {
        break missingId;
      }

      id = R.id.pc_cardlist;
      LinearLayout pcCardlist = ViewBindings.findChildViewById(rootView, id);
      if (pcCardlist == null) {
        break missingId;
      }

      id = R.id.pc_comission_value;
      TextView pcComissionValue = ViewBindings.findChildViewById(rootView, id);
      if (pcComissionValue == null) {
        break missingId;
      }

      id = R.id.pc_continue;
      TextView pcContinue = ViewBindings.findChildViewById(rootView, id);
      if (pcContinue == null) {
        break missingId;
      }

      id = R.id.pc_money_placement;
      LinearLayout pcMoneyPlacement = ViewBindings.findChildViewById(rootView, id);
      if (pcMoneyPlacement == null) {
        break missingId;
      }

      id = R.id.pc_money_summ;
      EditText pcMoneySumm = ViewBindings.findChildViewById(rootView, id);
      if (pcMoneySumm == null) {
        break missingId;
      }

      id = R.id.pc_toolbar;
      Toolbar pcToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pcToolbar == null) {
        break missingId;
      }

      return new PayCardBinding((LinearLayout) rootView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // This code runs only when a break has left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
