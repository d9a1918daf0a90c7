/*
 * Fills QuanetroView's fields from the root view, from the toolbar, chat icon and badge to the
 * route speed, distance, time, cost, bonus, idle and connection views, then attaches six debounced
 * click handlers. Every lookup is required and typed, so a missing id or a wrong widget class
 * fails here. Each clicked view is also kept in one of view0 to view5 so unbind can remove its
 * listener.
 */
package ru.aldera.hivetaxidriverapp.ribs.quanetro;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of QuanetroView: its @BindView fields and @OnClick methods.
 */
public class QuanetroView_ViewBinding implements Unbinder {
  private QuanetroView target;

  /**
   * view0 to view5 hold the click targets in binding order: cont_rel, the exempt button, the
   * finish button, the idle button, the navigator button and the menu view.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;

  @UiThread
  public QuanetroView_ViewBinding(final QuanetroView target, View source) {
    this.target = target;

    View view;
    // The quoted text only labels the error thrown when the view is missing; the lookup itself
    // uses the id alone.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_taximiter, "field 'toolbar'", Toolbar.class);
    target.chatImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_quanetro_chat, "field 'chatImageView'", AppCompatImageView.class);
    target.chatBadgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_quanetro_chat_badge, "field 'chatBadgeImageView'", AppCompatImageView.class);
    target.chatButtonFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_view_quanetro_chat_icon_layout, "field 'chatButtonFrameLayout'", FrameLayout.class);
    target.adressStart = Utils.findRequiredViewAsType(source, R.id.adress_start, "field 'adressStart'", TextView.class);
    target.speedRoute = Utils.findRequiredViewAsType(source, R.id.tt_speede_route, "field 'speedRoute'", TextView.class);
    target.kmRoute = Utils.findRequiredViewAsType(source, R.id.tt_km_route, "field 'kmRoute'", TextView.class);
    target.timeRoute = Utils.findRequiredViewAsType(source, R.id.tt_time_route, "field 'timeRoute'", TextView.class);
    target.bonusCont = Utils.findRequiredViewAsType(source, R.id.tt_bonus_cont, "field 'bonusCont'", View.class);
    target.bonusValue = Utils.findRequiredViewAsType(source, R.id.tt_bonus_value, "field 'bonusValue'", TextView.class);
    // contRel is typed as a plain View, and the same id is looked up again below as the click
    // target for onContRel.
    target.contRel = Utils.findRequiredViewAsType(source, R.id.cont_rel, "field 'contRel'", View.class);
    target.iconTipeCost = Utils.findRequiredViewAsType(source, R.id.tt_icon_tipe_cost, "field 'iconTipeCost'", ImageView.class);
    target.textTipeCost = Utils.findRequiredViewAsType(source, R.id.tt_text_tipe_cost, "field 'textTipeCost'", TextView.class);
    target.contTipeCost = Utils.findRequiredViewAsType(source, R.id.tt_cont_tipe_cost, "field 'contTipeCost'", View.class);
    target.icTimeRoute = Utils.findRequiredViewAsType(source, R.id.tt_ic_time_route, "field 'icTimeRoute'", View.class);
    target.rub = Utils.findRequiredViewAsType(source, R.id.tt_rub, "field 'rub'", TextView.class);
    // buttonExempt and, further down, buttonIdle are bound both as fields and as click targets, so
    // the same LinearLayout instances carry the listeners.
    target.buttonExempt = Utils.findRequiredViewAsType(source, R.id.tt_button_exempt, "field 'buttonExempt'", LinearLayout.class);
    target.infoWait = Utils.findRequiredViewAsType(source, R.id.tt_info_wait, "field 'infoWait'", TextView.class);
    target.vConnectionState = Utils.findRequiredViewAsType(source, R.id.iv_fragment_quanetro_gps, "field 'vConnectionState'", ConnectionStateView.class);
    target.buttonIdle = Utils.findRequiredViewAsType(source, R.id.tt_button_idle, "field 'buttonIdle'", LinearLayout.class);
    target.ttIdleTime = Utils.findRequiredViewAsType(source, R.id.tt_idle_time, "field 'ttIdleTime'", TextView.class);
    target.ttIdleTimeOnValue = Utils.findRequiredViewAsType(source, R.id.tt_idle_time_value, "field 'ttIdleTimeOnValue'", TextView.class);
    target.buttonStatusIdle = Utils.findRequiredViewAsType(source, R.id.tt_button_ic_status, "field 'buttonStatusIdle'", ImageView.class);
    target.shortName = Utils.findRequiredViewAsType(source, R.id.tt_short_name, "field 'shortName'", TextView.class);
    // The handlers take no argument, so the clicked view is not passed on; rapid repeat taps are
    // dropped by the debouncing listener.
    view = Utils.findRequiredView(source, R.id.cont_rel, "method 'onContRel'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContRel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_button_exempt, "method 'onExemptClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExemptClicked();
      }
    });
    // The finish button has a click handler but no field on QuanetroView.
    view = Utils.findRequiredView(source, R.id.tt_button_finish, "method 'onFinishClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_button_idle, "method 'onIdleButtonClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdleButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_button_navi, "method 'onNaviClicked'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNaviClicked();
      }
    });
    // The menu view's id is given as a number; the lookup is still required, so source must
    // contain that id.
    view = Utils.findRequiredView(source, 2131363212, "method 'onMenuClicked'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After target is cleared, each stored click view loses its listener and its reference in the
    // order they were bound; a second call throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view0.setOnClickListener(null);
    view0 = null;

    view1.setOnClickListener(null);
    view1 = null;

    view2.setOnClickListener(null);
    view2 = null;

    view3.setOnClickListener(null);
    view3 = null;

    view4.setOnClickListener(null);
    view4 = null;

    view5.setOnClickListener(null);
    view5 = null;
  }
}
