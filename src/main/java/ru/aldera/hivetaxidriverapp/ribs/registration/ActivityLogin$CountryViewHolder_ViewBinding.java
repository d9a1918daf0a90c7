/*
 * Binds the five views of one country row, the flag, the prefix, the name, the row line and the
 * divider, into an ActivityLogin.CountryViewHolder; unbind sets all five back to null. The dollar
 * sign in the class name is the nested holder's binary name.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binds one country row of ActivityLogin.
 */
public final class ActivityLogin$CountryViewHolder_ViewBinding implements Unbinder {
  private ActivityLogin.CountryViewHolder target;

  @UiThread
  public ActivityLogin$CountryViewHolder_ViewBinding(final ActivityLogin.CountryViewHolder target, View source) {
    this.target = target;

    // All five lookups are required, so a row layout missing one of these ids, or holding another
    // widget class there, fails as the holder is built.
    target.iLoginCountryFlag = Utils.findRequiredViewAsType(source, R.id.i_login_country_flag, "field 'iLoginCountryFlag'", ImageView.class);
    target.iLoginCountryPrefix = Utils.findRequiredViewAsType(source, R.id.i_login_country_prefix, "field 'iLoginCountryPrefix'", TextView.class);
    target.iLoginCountryName = Utils.findRequiredViewAsType(source, R.id.i_login_country_name, "field 'iLoginCountryName'", TextView.class);
    target.iLoginCountryLine = Utils.findRequiredViewAsType(source, R.id.i_login_country_line, "field 'iLoginCountryLine'", LinearLayout.class);
    target.iLoginCountryDivider = Utils.findRequiredViewAsType(source, R.id.i_login_country_divider, "field 'iLoginCountryDivider'", View.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the five fields can still be
    // reset after this.target is null; a second call throws.
    ActivityLogin.CountryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iLoginCountryFlag = null;
    target.iLoginCountryPrefix = null;
    target.iLoginCountryName = null;
    target.iLoginCountryLine = null;
    target.iLoginCountryDivider = null;
  }
}
