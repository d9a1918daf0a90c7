/*
 * Binds ActivityLogin to its login layout. The constructor looks up each view by id and stores it
 * in the activity's fields; for clickable views it also keeps a private reference and installs a
 * debounced listener that calls one of the activity's handlers, with both flag images leading to
 * the same country-selection handler. unbind clears the activity fields, then removes each
 * listener through the private references, and may be called only once, since target is nulled
 * first.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class ActivityLogin_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private ActivityLogin target;

  /**
   * This and the other private View fields exist only so unbind can remove the listeners; each
   * points at the same object as the matching activity field.
   */
  private View loginFlagIconClicker;

  private View loginFlagSelectClicker;

  private View loginPhoneCodeClicker;

  private View loginResendsmsClickerView;

  private View loginRequestcallClickerView;

  private View loginEnterRegcodeClicker;

  private View loginMainButtonClicker;

  private View loginCountrySelectClicker;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are looked up once as a plain View and then
    // cast, so one lookup serves both the field and the listener; a missing id or wrong type
    // throws with this description.
    view = Utils.findRequiredView(source, R.id.login_flag_icon, "field 'loginFlagIcon' and method 'onSelectCountryClicked'");
    target.loginFlagIcon = Utils.castView(view, R.id.login_flag_icon, "field 'loginFlagIcon'", ImageView.class);
    loginFlagIconClicker = view;
    // The debounced listener ignores a click that arrives while a previous one is still within its
    // debounce window, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCountryClicked();
      }
    });
    // The flag arrow gets the same handler as the flag icon, so a tap on either reaches
    // onSelectCountryClicked.
    view = Utils.findRequiredView(source, R.id.login_flag_select, "field 'loginFlagSelect' and method 'onSelectCountryClicked'");
    target.loginFlagSelect = Utils.castView(view, R.id.login_flag_select, "field 'loginFlagSelect'", ImageView.class);
    loginFlagSelectClicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCountryClicked();
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and type-checks in
    // one step.
    target.loginPhoneCodePrefix = Utils.findRequiredViewAsType(source, R.id.login_phone_code_prefix, "field 'loginPhoneCodePrefix'", TextView.class);
    // The phone field is an EditText, yet it also gets a click listener that calls
    // onLoginHintClicked.
    view = Utils.findRequiredView(source, R.id.login_phone_code, "field 'loginPhoneCode' and method 'onLoginHintClicked'");
    target.loginPhoneCode = Utils.castView(view, R.id.login_phone_code, "field 'loginPhoneCode'", EditText.class);
    loginPhoneCodeClicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginHintClicked();
      }
    });
    target.loginPhonePlace = Utils.findRequiredViewAsType(source, R.id.login_phone_place, "field 'loginPhonePlace'", LinearLayout.class);
    target.loginNotificationText = Utils.findRequiredViewAsType(source, R.id.login_notification_text, "field 'loginNotificationText'", TextView.class);
    target.loginResendSms = Utils.findRequiredViewAsType(source, R.id.login_resendsms, "field 'loginResendSms'", ImageView.class);
    target.loginCounter = Utils.findRequiredViewAsType(source, R.id.login_counter, "field 'loginCounter'", TextView.class);
    // The click listener goes on the separate clicker layout, not on the loginResendSms image
    // found just above.
    view = Utils.findRequiredView(source, R.id.login_resendsms_clicker, "field 'loginResendsmsClicker' and method 'onSendSmsClicked'");
    target.loginResendsmsClicker = Utils.castView(view, R.id.login_resendsms_clicker, "field 'loginResendsmsClicker'", LinearLayout.class);
    loginResendsmsClickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendSmsClicked();
      }
    });
    target.loginRequestcall = Utils.findRequiredViewAsType(source, R.id.login_requestcall, "field 'loginRequestcall'", ImageView.class);
    // Same split as for resend SMS: the listener sits on the clicker layout, while the
    // loginRequestcall image has none.
    view = Utils.findRequiredView(source, R.id.login_requestcall_clicker, "field 'loginRequestcallClicker' and method 'onRequestCallClicked'");
    target.loginRequestcallClicker = Utils.castView(view, R.id.login_requestcall_clicker, "field 'loginRequestcallClicker'", LinearLayout.class);
    loginRequestcallClickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestCallClicked();
      }
    });
    target.loginCounterPlace = Utils.findRequiredViewAsType(source, R.id.login_counter_place, "field 'loginCounterPlace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_enter_regcode_button, "field 'loginEnterRegcodeButton' and method 'onRegCodeClicked'");
    target.loginEnterRegcodeButton = Utils.castView(view, R.id.login_enter_regcode_button, "field 'loginEnterRegcodeButton'", TextView.class);
    loginEnterRegcodeClicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_main_button, "field 'loginMainButton' and method 'onMainButtonClicked'");
    target.loginMainButton = Utils.castView(view, R.id.login_main_button, "field 'loginMainButton'", TextView.class);
    loginMainButtonClicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainButtonClicked();
      }
    });
    target.loginProgressbar = Utils.findRequiredViewAsType(source, R.id.login_progressbar, "field 'loginProgressbar'", FrameLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.loginCountriesList = Utils.findRequiredViewAsType(source, R.id.login_countries_list, "field 'loginCountriesList'", LinearLayout.class);
    // loginCountrySelect calls a different handler from the two flag views,
    // onLoginCountrySelectClicked.
    view = Utils.findRequiredView(source, R.id.login_country_select, "field 'loginCountrySelect' and method 'onLoginCountrySelectClicked'");
    target.loginCountrySelect = Utils.castView(view, R.id.login_country_select, "field 'loginCountrySelect'", FrameLayout.class);
    loginCountrySelectClicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginCountrySelectClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    // Reading target into a local and nulling the field before anything else makes a repeated call
    // throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first; the listener views stay reachable through the private
    // references below.
    target.loginFlagIcon = null;
    target.loginFlagSelect = null;
    target.loginPhoneCodePrefix = null;
    target.loginPhoneCode = null;
    target.loginPhonePlace = null;
    target.loginNotificationText = null;
    target.loginResendSms = null;
    target.loginCounter = null;
    target.loginResendsmsClicker = null;
    target.loginRequestcall = null;
    target.loginRequestcallClicker = null;
    target.loginCounterPlace = null;
    target.loginEnterRegcodeButton = null;
    target.loginMainButton = null;
    target.loginProgressbar = null;
    target.loginLayout = null;
    target.loginCountriesList = null;
    target.loginCountrySelect = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the activity.
    loginFlagIconClicker.setOnClickListener(null);
    loginFlagIconClicker = null;
    loginFlagSelectClicker.setOnClickListener(null);
    loginFlagSelectClicker = null;
    loginPhoneCodeClicker.setOnClickListener(null);
    loginPhoneCodeClicker = null;
    loginResendsmsClickerView.setOnClickListener(null);
    loginResendsmsClickerView = null;
    loginRequestcallClickerView.setOnClickListener(null);
    loginRequestcallClickerView = null;
    loginEnterRegcodeClicker.setOnClickListener(null);
    loginEnterRegcodeClicker = null;
    loginMainButtonClicker.setOnClickListener(null);
    loginMainButtonClicker = null;
    loginCountrySelectClicker.setOnClickListener(null);
    loginCountrySelectClicker = null;
  }
}
