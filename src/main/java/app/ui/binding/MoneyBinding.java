/*
 * Inflates view_money without attaching it and returns a holder that keeps only the root view.
 * Unlike the other bindings here it stores the root as a plain View with no cast, and it has no
 * labeled block or error path, so an absent child never makes inflate throw. The list, toolbar and
 * filter rows are reachable through this binding only via getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class MoneyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The root is the holder's sole state; it is the exact object the inflater returned.
   */
  private MoneyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_money, parent, false);
    // Child views are looked up but none of them is required to be present.
    AppBarLayout ablViewMoney = ViewBindings.findChildViewById(rootView, R.id.abl_view_money);
    ImageView ivMoneyFilterAll = ViewBindings.findChildViewById(rootView, R.id.iv_money_filter_all);
    ImageView ivMoneyFilterReplenishments =
        ViewBindings.findChildViewById(rootView, R.id.iv_money_filter_replenishments);
    ImageView ivMoneyFilterWithdrawal =
        ViewBindings.findChildViewById(rootView, R.id.iv_money_filter_withdrawal);
    LinearLayout llMoneyFilterAll = ViewBindings.findChildViewById(rootView, R.id.ll_money_filter_all);
    LinearLayout llMoneyFilterReplenishments =
        ViewBindings.findChildViewById(rootView, R.id.ll_money_filter_replenishments);
    LinearLayout llMoneyFilterWithdrawal =
        ViewBindings.findChildViewById(rootView, R.id.ll_money_filter_withdrawal);
    RecyclerView rvMoneyTransactions =
        ViewBindings.findChildViewById(rootView, R.id.rv_money_transactions);
    Toolbar tbViewMoney = ViewBindings.findChildViewById(rootView, R.id.tb_view_money);
    ViewBindings.findChildViewById(rootView, R.id.v_fragment_money_filter);
    // The binding is built from the root whatever the lookups above returned, so it succeeds even
    // when every child is absent.
    return new MoneyBinding(rootView);
  }
}
