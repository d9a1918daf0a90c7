/*
 * Resolves TinkoffView's card list, continue view, commission text, toolbar, amount field, amount
 * container and offer link into the view's fields. It then puts debounced click listeners on three
 * views that call onOfertaLink, onAddCardClicked and onContinueClicked. Two of the three are the
 * same objects already stored in target fields, reused rather than looked up again. The add-card
 * view is looked up only for its handler.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of TinkoffView: its @BindView fields and @OnClick methods.
 */
public class TinkoffView_ViewBinding implements Unbinder {
  private TinkoffView target;

  private View view0;
  private View view1;
  private View view2;

  @UiThread
  public TinkoffView_ViewBinding(final TinkoffView target, View source) {
    this.target = target;

    target.vCardList = Utils.findRequiredViewAsType(source, R.id.pc_cardlist, "field 'vCardList'", LinearLayout.class);
    // Fetched as a plain View with no cast, so any view type at this id is accepted.
    target.vContinue = Utils.findRequiredView(source, R.id.pc_continue, "field 'vContinue'");
    target.comissionValue = Utils.findRequiredViewAsType(source, R.id.pc_comission_value, "field 'comissionValue'", TextView.class);
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.pc_toolbar, "field 'vToolbar'", Toolbar.class);
    target.vMoneySum = Utils.findRequiredViewAsType(source, R.id.pc_money_summ, "field 'vMoneySum'", EditText.class);
    target.vMoneyPlacement = Utils.findRequiredViewAsType(source, R.id.pc_money_placement, "field 'vMoneyPlacement'", LinearLayout.class);
    target.ofertaLink = Utils.findRequiredView(source, R.id.oferta_link, "field 'ofertaLink'");
    // Reusing the field's view guarantees the listener sits on exactly the object the view class
    // holds as ofertaLink.
    view0 = target.ofertaLink;
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfertaLink();
      }
    });
    view1 = Utils.findRequiredView(source, R.id.pc_addcard, "method 'onAddCardClicked'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCardClicked();
      }
    });
    // Same reuse: the continue handler goes on the object stored in vContinue.
    view2 = target.vContinue;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null before the listeners are removed. With this check, a repeated unbind
    // never reaches the viewN calls below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
