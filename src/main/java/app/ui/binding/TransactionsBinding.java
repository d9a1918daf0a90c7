/*
 * Inflates the transactions layout and resolves its toolbar, the three filter tabs and the list
 * into final fields, so callers reach each child without repeated lookups. inflate is the only way
 * to build an instance: it looks up each required child by ID in a fixed order and passes them all
 * to the private constructor at once. The first child that cannot be found ends the lookup and
 * raises an exception naming that ID, so a binding never exists with a missing view. getRoot
 * returns the inflated root for the caller to place in its own hierarchy.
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

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.view_transactions: toolbar, three filter tabs (icon and indicator each) and the list.
 */
public final class TransactionsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it stays private and is reached through getRoot, which returns it
   * typed as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each of the three tabs has a container, an icon and an indicator view, and their fields follow
   * in that order: all, replenishments, withdrawal.
   */
  @NonNull
  public final LinearLayout llMoneyFilterAll;

  @NonNull
  public final ImageView ivMoneyFilterAll;

  @NonNull
  public final View vMoneyFilterAllIndicator;

  @NonNull
  public final LinearLayout llMoneyFilterReplenishments;

  @NonNull
  public final ImageView ivMoneyFilterReplenishments;

  @NonNull
  public final View vMoneyFilterReplenishmentsIndicator;

  @NonNull
  public final LinearLayout llMoneyFilterWithdrawal;

  @NonNull
  public final ImageView ivMoneyFilterWithdrawal;

  @NonNull
  public final View vMoneyFilterWithdrawalIndicator;

  /**
   * The transactions list; this binding only finds it, and the adapter and layout manager are left
   * to the caller.
   */
  @NonNull
  public final RecyclerView rvTransactions;

  /**
   * Only inflate calls this, and only after every lookup has succeeded, so each field is a
   * non-null view.
   */
  private TransactionsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout llMoneyFilterAll, @NonNull ImageView ivMoneyFilterAll, @NonNull View vMoneyFilterAllIndicator, @NonNull LinearLayout llMoneyFilterReplenishments, @NonNull ImageView ivMoneyFilterReplenishments, @NonNull View vMoneyFilterReplenishmentsIndicator, @NonNull LinearLayout llMoneyFilterWithdrawal, @NonNull ImageView ivMoneyFilterWithdrawal, @NonNull View vMoneyFilterWithdrawalIndicator, @NonNull RecyclerView rvTransactions) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.llMoneyFilterAll = llMoneyFilterAll;
    this.ivMoneyFilterAll = ivMoneyFilterAll;
    this.vMoneyFilterAllIndicator = vMoneyFilterAllIndicator;
    this.llMoneyFilterReplenishments = llMoneyFilterReplenishments;
    this.ivMoneyFilterReplenishments = ivMoneyFilterReplenishments;
    this.vMoneyFilterReplenishmentsIndicator = vMoneyFilterReplenishmentsIndicator;
    this.llMoneyFilterWithdrawal = llMoneyFilterWithdrawal;
    this.ivMoneyFilterWithdrawal = ivMoneyFilterWithdrawal;
    this.vMoneyFilterWithdrawalIndicator = vMoneyFilterWithdrawalIndicator;
    this.rvTransactions = rvTransactions;
  }

  /**
   * Typed as View to match ViewBinding, so a caller that needs LinearLayout methods on the root
   * must cast it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached to parent; the view adds getRoot() itself.
    View rootView = inflater.inflate(R.layout.view_transactions, parent, false);
    // Holds the ID currently being looked up; after a break it still names the view that was
    // missing, which the error path reads.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return, so control falls
    // through to the exception below. For example, if ll_money_filter_all is absent, id holds that
    // ID and the toolbar already found is discarded.
    missingId: {
      id = R.id.toolbar_transactions;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ll_money_filter_all;
      LinearLayout llMoneyFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (llMoneyFilterAll == null) {
        break missingId;
      }

      id = R.id.iv_money_filter_all;
      ImageView ivMoneyFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (ivMoneyFilterAll == null) {
        break missingId;
      }

      id = R.id.v_money_filter_all_indicator;
      View vMoneyFilterAllIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vMoneyFilterAllIndicator == null) {
        break missingId;
      }

      id = R.id.ll_money_filter_replenishments;
      LinearLayout llMoneyFilterReplenishments = ViewBindings.findChildViewById(rootView, id);
      if (llMoneyFilterReplenishments == null) {
        break missingId;
      }

      id = R.id.iv_money_filter_replenishments;
      ImageView ivMoneyFilterReplenishments = ViewBindings.findChildViewById(rootView, id);
      if (ivMoneyFilterReplenishments == null) {
        break missingId;
      }

      id = R.id.v_money_filter_replenishments_indicator;
      View vMoneyFilterReplenishmentsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vMoneyFilterReplenishmentsIndicator == null) {
        break missingId;
      }

      id = R.id.ll_money_filter_withdrawal;
      LinearLayout llMoneyFilterWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (llMoneyFilterWithdrawal == null) {
        break missingId;
      }

      id = R.id.iv_money_filter_withdrawal;
      ImageView ivMoneyFilterWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (ivMoneyFilterWithdrawal == null) {
        break missingId;
      }

      id = R.id.v_money_filter_withdrawal_indicator;
      View vMoneyFilterWithdrawalIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vMoneyFilterWithdrawalIndicator == null) {
        break missingId;
      }

      id = R.id.rv_transactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top-level element must be one; any other
      // type fails here with a ClassCastException instead of the missing-view error.
      return new TransactionsBinding((LinearLayout) rootView, toolbar, llMoneyFilterAll, ivMoneyFilterAll, vMoneyFilterAllIndicator, llMoneyFilterReplenishments, ivMoneyFilterReplenishments, vMoneyFilterReplenishmentsIndicator, llMoneyFilterWithdrawal, ivMoneyFilterWithdrawal, vMoneyFilterWithdrawalIndicator, rvTransactions);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message
    // identifies the view by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so no binding is returned and the inflated view is not kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
