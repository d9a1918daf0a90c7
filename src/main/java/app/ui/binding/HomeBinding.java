/*
 * Collects typed references to the home screen's views, plus a nested binding for its drawer, in
 * one object of final fields. inflate builds the layout without attaching it and passes the root
 * to bind. There is no overload that attaches, so the caller adds getRoot() to a container if
 * needed. bind looks up thirty-seven views below the root by id in a fixed order, the last being
 * the drawer container. It stops at the first missing one with an exception naming it, then hands
 * the drawer's children to HomeDrawerBinding.bind. The root must be a DrawerLayout and is exposed
 * both through getRoot() and dlHome.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hivetaxi.driver.ostkovrov.R;
import com.kyleduo.switchbutton.SwitchButton;
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Holds typed references to R.layout.view_home, whose root is the DrawerLayout dlHome; dDrawer is the included drawer.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView, assigned from it in the constructor. No lookup exists for it, so
   * it is the root DrawerLayout, not a child.
   */
  @NonNull
  public final DrawerLayout dlHome;

  /**
   * Typed as the app's own Toolbar view class from the common views package, so the layout must
   * declare that class under R.id.v_toolbar.
   */
  @NonNull
  public final Toolbar vToolbar;

  /**
   * Filled from the view with R.id.fl_home_shift_switch, which the lookup expects to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clHomeOption;

  /**
   * This field and flHomeShiftFalse are separate required lookups, so the layout must contain both
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout flHomeShiftTrue;

  @NonNull
  public final FrameLayout flHomeShiftFalse;

  @NonNull
  public final SwitchButton swHomeShift;

  @NonNull
  public final ConnectionStateView tsvHomeConnectionState;

  @NonNull
  public final ImageView ivHomeNotice;

  @NonNull
  public final CardView cvHomeButtonOrders;

  /**
   * tvHomeOrdersCurrent, tvHomeOrdersPre and tvHomeOrdersCount are each found from the root, not
   * from the orders card. Moving them elsewhere in the layout keeps binding intact as long as
   * their ids stay.
   */
  @NonNull
  public final TextView tvHomeOrdersCurrent;

  @NonNull
  public final TextView tvHomeOrdersPre;

  @NonNull
  public final TextView tvHomeOrdersCount;

  @NonNull
  public final CardView cvHomeButtonTariff;

  @NonNull
  public final ImageView ivHomeButtonTariffIcon;

  @NonNull
  public final TextView tvHomeButtonTariffText;

  @NonNull
  public final LinearLayout vgHomeTariffHidden;

  @NonNull
  public final TextView tvHomeTariffEndDateTitle;

  @NonNull
  public final TextView tvHomeTariffEndDate;

  @NonNull
  public final TextView tvHomeTariffOrdersLeftTitle;

  @NonNull
  public final TextView tvHomeTariffOrdersLeft;

  @NonNull
  public final CardView cvHomeButtonMoney;

  @NonNull
  public final TextView tvHomeButtonMoney;

  @NonNull
  public final CardView cvHomeButtonStand;

  @NonNull
  public final ImageView ivHomeButtonStandIcon;

  @NonNull
  public final TextView tvHomeButtonStandText;

  /**
   * Declared as a plain View, so any view class under R.id.v_home_button_stand_divider satisfies
   * the lookup.
   */
  @NonNull
  public final View vHomeButtonStandDivider;

  @NonNull
  public final TextView tvHomeButtonStandQueueTime;

  @NonNull
  public final TextView tvHomeButtonStandQueueCount;

  @NonNull
  public final CardView cvHomeButtonOption;

  @NonNull
  public final ImageView ivHomeOption;

  /**
   * tvHomeOptionTitle and tvHomeButtonOptionTitle are two distinct required text views, from
   * R.id.tv_home_option_title and R.id.tv_home_button_option_title.
   */
  @NonNull
  public final TextView tvHomeOptionTitle;

  @NonNull
  public final TextView tvHomeButtonOptionTitle;

  /**
   * Filled from R.id.cv_home_button_free_ride.
   */
  @NonNull
  public final CardView cvHomeButtonCyroRio;

  /**
   * Filled from R.id.cv_home_button_return_trip; ivHomeButtonByTheWay comes from
   * R.id.iv_home_button_by_the_way.
   */
  @NonNull
  public final CardView cvHomeButtonByTheWay;

  @NonNull
  public final ImageView ivHomeButtonByTheWay;

  @NonNull
  public final CardView cvHomeButtonExit;

  /**
   * Filled from R.id.iv_home_button_quanetro_icon, the last required view looked up before the
   * drawer.
   */
  @NonNull
  public final ImageView ivHomeButtonQuanetroIcon;

  /**
   * Built by HomeDrawerBinding.bind from the view with R.id.d_drawer, so the drawer's own views
   * are reached through this field.
   */
  @NonNull
  public final HomeDrawerBinding dDrawer;

  /**
   * Takes the root once and stores it in both rootView and dlHome. The other arguments arrive from
   * bind already null-checked, in the same order as the fields.
   */
  private HomeBinding(@NonNull DrawerLayout rootView, @NonNull Toolbar vToolbar, @NonNull ConstraintLayout clHomeOption, @NonNull FrameLayout flHomeShiftTrue, @NonNull FrameLayout flHomeShiftFalse, @NonNull SwitchButton swHomeShift, @NonNull ConnectionStateView tsvHomeConnectionState, @NonNull ImageView ivHomeNotice, @NonNull CardView cvHomeButtonOrders, @NonNull TextView tvHomeOrdersCurrent, @NonNull TextView tvHomeOrdersPre, @NonNull TextView tvHomeOrdersCount, @NonNull CardView cvHomeButtonTariff, @NonNull ImageView ivHomeButtonTariffIcon, @NonNull TextView tvHomeButtonTariffText, @NonNull LinearLayout vgHomeTariffHidden, @NonNull TextView tvHomeTariffEndDateTitle, @NonNull TextView tvHomeTariffEndDate, @NonNull TextView tvHomeTariffOrdersLeftTitle, @NonNull TextView tvHomeTariffOrdersLeft, @NonNull CardView cvHomeButtonMoney, @NonNull TextView tvHomeButtonMoney, @NonNull CardView cvHomeButtonStand, @NonNull ImageView ivHomeButtonStandIcon, @NonNull TextView tvHomeButtonStandText, @NonNull View vHomeButtonStandDivider, @NonNull TextView tvHomeButtonStandQueueTime, @NonNull TextView tvHomeButtonStandQueueCount, @NonNull CardView cvHomeButtonOption, @NonNull ImageView ivHomeOption, @NonNull TextView tvHomeOptionTitle, @NonNull TextView tvHomeButtonOptionTitle, @NonNull CardView cvHomeButtonCyroRio, @NonNull CardView cvHomeButtonByTheWay, @NonNull ImageView ivHomeButtonByTheWay, @NonNull CardView cvHomeButtonExit, @NonNull ImageView ivHomeButtonQuanetroIcon, @NonNull HomeDrawerBinding dDrawer) {
    this.rootView = rootView;
    this.dlHome = rootView;
    this.vToolbar = vToolbar;
    this.clHomeOption = clHomeOption;
    this.flHomeShiftTrue = flHomeShiftTrue;
    this.flHomeShiftFalse = flHomeShiftFalse;
    this.swHomeShift = swHomeShift;
    this.tsvHomeConnectionState = tsvHomeConnectionState;
    this.ivHomeNotice = ivHomeNotice;
    this.cvHomeButtonOrders = cvHomeButtonOrders;
    this.tvHomeOrdersCurrent = tvHomeOrdersCurrent;
    this.tvHomeOrdersPre = tvHomeOrdersPre;
    this.tvHomeOrdersCount = tvHomeOrdersCount;
    this.cvHomeButtonTariff = cvHomeButtonTariff;
    this.ivHomeButtonTariffIcon = ivHomeButtonTariffIcon;
    this.tvHomeButtonTariffText = tvHomeButtonTariffText;
    this.vgHomeTariffHidden = vgHomeTariffHidden;
    this.tvHomeTariffEndDateTitle = tvHomeTariffEndDateTitle;
    this.tvHomeTariffEndDate = tvHomeTariffEndDate;
    this.tvHomeTariffOrdersLeftTitle = tvHomeTariffOrdersLeftTitle;
    this.tvHomeTariffOrdersLeft = tvHomeTariffOrdersLeft;
    this.cvHomeButtonMoney = cvHomeButtonMoney;
    this.tvHomeButtonMoney = tvHomeButtonMoney;
    this.cvHomeButtonStand = cvHomeButtonStand;
    this.ivHomeButtonStandIcon = ivHomeButtonStandIcon;
    this.tvHomeButtonStandText = tvHomeButtonStandText;
    this.vHomeButtonStandDivider = vHomeButtonStandDivider;
    this.tvHomeButtonStandQueueTime = tvHomeButtonStandQueueTime;
    this.tvHomeButtonStandQueueCount = tvHomeButtonStandQueueCount;
    this.cvHomeButtonOption = cvHomeButtonOption;
    this.ivHomeOption = ivHomeOption;
    this.tvHomeOptionTitle = tvHomeOptionTitle;
    this.tvHomeButtonOptionTitle = tvHomeButtonOptionTitle;
    this.cvHomeButtonCyroRio = cvHomeButtonCyroRio;
    this.cvHomeButtonByTheWay = cvHomeButtonByTheWay;
    this.ivHomeButtonByTheWay = ivHomeButtonByTheWay;
    this.cvHomeButtonExit = cvHomeButtonExit;
    this.ivHomeButtonQuanetroIcon = ivHomeButtonQuanetroIcon;
    this.dDrawer = dDrawer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Declared to return View although the stored root is a DrawerLayout; use dlHome where
    // DrawerLayout methods are needed.
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Inflating unattached makes the inflater return the layout's own DrawerLayout root, which
    // bind casts. With attaching enabled, it would return the parent instead.
    View root = inflater.inflate(R.layout.view_home, parent, false);
    return bind(root);
  }

  /**
   * Each lookup sets id first, so a missing view is named in the exception.
   */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view, so only that one is reported.
    // For example, with both the money card and the exit card missing, the exception names
    // R.id.cv_home_button_money because its check comes first.
    missingId: {
      id = R.id.v_toolbar;
      // findChildViewById hands back the type the variable asks for through an unchecked cast. A
      // view of a different class under this id therefore fails here with ClassCastException
      // rather than taking the missing-view path.
      Toolbar vToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }

      id = R.id.fl_home_shift_switch;
      ConstraintLayout clHomeOption = ViewBindings.findChildViewById(rootView, id);
      if (clHomeOption == null) {
        break missingId;
      }

      id = R.id.fl_home_shift_true;
      FrameLayout flHomeShiftTrue = ViewBindings.findChildViewById(rootView, id);
      if (flHomeShiftTrue == null) {
        break missingId;
      }

      id = R.id.fl_home_shift_false;
      FrameLayout flHomeShiftFalse = ViewBindings.findChildViewById(rootView, id);
      if (flHomeShiftFalse == null) {
        break missingId;
      }

      id = R.id.sw_home_shift;
      SwitchButton swHomeShift = ViewBindings.findChildViewById(rootView, id);
      if (swHomeShift == null) {
        break missingId;
      }

      id = R.id.tsv_home_connection_state;
      ConnectionStateView tsvHomeConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (tsvHomeConnectionState == null) {
        break missingId;
      }

      id = R.id.iv_home_notice;
      ImageView ivHomeNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeNotice == null) {
        break missingId;
      }

      id = R.id.cv_home_button_orders;
      CardView cvHomeButtonOrders = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeButtonOrders == null) {
        break missingId;
      }

      id = R.id.tv_home_orders_current;
      TextView tvHomeOrdersCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeOrdersCurrent == null) {
        break missingId;
      }

      id = R.id.tv_home_orders_pre;
      TextView tvHomeOrdersPre = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeOrdersPre == null) {
        break missingId;
      }

      id = R.id.tv_home_orders_count;
      TextView tvHomeOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeOrdersCount == null) {
        break missingId;
      }

      // This lookup and the next seven cover the tariff card, from its icon and text down to the
      // orders-left text, and all of them are required.
      id = R.id.cv_home_button_tariff;
      CardView cvHomeButtonTariff = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeButtonTariff == null) {
        break missingId;
      }

      id = R.id.iv_home_button_tariff_icon;
      ImageView ivHomeButtonTariffIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeButtonTariffIcon == null) {
        break missingId;
      }

      id = R.id.tv_home_button_tariff_text;
      TextView tvHomeButtonTariffText = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeButtonTariffText == null) {
        break missingId;
      }

      // Required even when hidden, because id lookup ignores visibility; the view must also be a
      // LinearLayout.
      id = R.id.vg_home_tariff_hidden;
      LinearLayout vgHomeTariffHidden = ViewBindings.findChildViewById(rootView, id);
      if (vgHomeTariffHidden == null) {
        break missingId;
      }

      id = R.id.tv_home_tariff_end_date_title;
      TextView tvHomeTariffEndDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTariffEndDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_tariff_end_date;
      TextView tvHomeTariffEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTariffEndDate == null) {
        break missingId;
      }

      id = R.id.tv_home_tariff_orders_left_title;
      TextView tvHomeTariffOrdersLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTariffOrdersLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_tariff_orders_left;
      TextView tvHomeTariffOrdersLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTariffOrdersLeft == null) {
        break missingId;
      }

      id = R.id.cv_home_button_money;
      CardView cvHomeButtonMoney = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeButtonMoney == null) {
        break missingId;
      }

      id = R.id.tv_home_button_money;
      TextView tvHomeButtonMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeButtonMoney == null) {
        break missingId;
      }

      id = R.id.cv_home_button_stand;
      CardView cvHomeButtonStand = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeButtonStand == null) {
        break missingId;
      }

      id = R.id.iv_home_button_stand_icon;
      ImageView ivHomeButtonStandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeButtonStandIcon == null) {
        break missingId;
      }

      id = R.id.tv_home_button_stand_text;
      TextView tvHomeButtonStandText = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeButtonStandText == null) {
        break missingId;
      }

      id = R.id.v_home_button_stand_divider;
      View vHomeButtonStandDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHomeButtonStandDivider == null) {
        break missingId;
      }

      id = R.id.tv_home_button_stand_queue_time;
      TextView tvHomeButtonStandQueueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeButtonStandQueueTime == null) {
        break missingId;
      }

      id = R.id.tv_home_button_stand_queue_count;
      TextView tvHomeButtonStandQueueCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeButtonStandQueueCount == null) {
        break missingId;
      }

      id = R.id.cv_home_button_option;
      CardView cvHomeButtonOption = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeButtonOption == null) {
        break missingId;
      }

      id = R.id.iv_home_option;
      ImageView ivHomeOption = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeOption == null) {
        break missingId;
      }

      id = R.id.tv_home_option_title;
      TextView tvHomeOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeOptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_button_option_title;
      TextView tvHomeButtonOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeButtonOptionTitle == null) {
        break missingId;
      }

      id = R.id.cv_home_button_free_ride;
      CardView cvHomeButtonCyroRio = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeButtonCyroRio == null) {
        break missingId;
      }

      id = R.id.cv_home_button_return_trip;
      CardView cvHomeButtonByTheWay = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeButtonByTheWay == null) {
        break missingId;
      }

      id = R.id.iv_home_button_by_the_way;
      ImageView ivHomeButtonByTheWay = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeButtonByTheWay == null) {
        break missingId;
      }

      id = R.id.cv_home_button_exit;
      CardView cvHomeButtonExit = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeButtonExit == null) {
        break missingId;
      }

      id = R.id.iv_home_button_quanetro_icon;
      ImageView ivHomeButtonQuanetroIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeButtonQuanetroIcon == null) {
        break missingId;
      }

      id = R.id.d_drawer;
      // The drawer is found first as an untyped View so that its own binding can type its
      // children; this lookup checks only that the container exists.
      View dDrawerView = ViewBindings.findChildViewById(rootView, id);
      if (dDrawerView == null) {
        break missingId;
      }
      // If a drawer child is missing, HomeDrawerBinding.bind throws its own exception naming that
      // child. The failure escapes from this line without reaching the throw below.
      HomeDrawerBinding dDrawer = HomeDrawerBinding.bind(dDrawerView);

      // The cast requires the root to be a DrawerLayout, and the same reference becomes both
      // rootView and dlHome.
      return new HomeBinding((DrawerLayout) rootView, vToolbar, clHomeOption, flHomeShiftTrue, flHomeShiftFalse, swHomeShift, tsvHomeConnectionState, ivHomeNotice, cvHomeButtonOrders, tvHomeOrdersCurrent, tvHomeOrdersPre, tvHomeOrdersCount, cvHomeButtonTariff, ivHomeButtonTariffIcon, tvHomeButtonTariffText, vgHomeTariffHidden, tvHomeTariffEndDateTitle, tvHomeTariffEndDate, tvHomeTariffOrdersLeftTitle, tvHomeTariffOrdersLeft, cvHomeButtonMoney, tvHomeButtonMoney, cvHomeButtonStand, ivHomeButtonStandIcon, tvHomeButtonStandText, vHomeButtonStandDivider, tvHomeButtonStandQueueTime, tvHomeButtonStandQueueCount, cvHomeButtonOption, ivHomeOption, tvHomeOptionTitle, tvHomeButtonOptionTitle, cvHomeButtonCyroRio, cvHomeButtonByTheWay, ivHomeButtonByTheWay, cvHomeButtonExit, ivHomeButtonQuanetroIcon, dDrawer);
    }
    // Reached only through a break, with id set to the last lookup attempted, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
