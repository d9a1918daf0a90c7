/*
 * Inflates the f_gps_driver layout and checks that fourteen child views are present before
 * wrapping its LinearLayout root: ten text views, two radio buttons, their radio group and a
 * status image. The views found are held only in local variables and dropped, so the binding
 * exposes nothing but the root through getRoot. The constructor is private, so inflate is the only
 * path to an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * View binding for the f_gps_driver layout. Only the root is exposed; the child views
 * are checked for presence on inflation.
 */
public final class GpsDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GpsDriverBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false the tree is not added to parent; parent, if given, is used only to
    // build the root's layout parameters.
    View root = inflater.inflate(R.layout.f_gps_driver, parent, false);

    int id;
    // Lookups run in the fixed order below and each first writes its ID into id, so a break leaves
    // id naming the first missing view; if fg_lat is absent, id is fg_lat at the break, and fg_lon
    // through fg_title are never checked, even if they are also missing.
    missingId: {
      id = R.id.fg_accur;
      // The result is cast to the local's declared type at this assignment, so a view that exists
      // under this ID but is of another class throws ClassCastException here instead of producing
      // the missing-ID message.
      TextView fgAccur = ViewBindings.findChildViewById(root, id);
      if (fgAccur == null) {
        break missingId;
      }

      id = R.id.fg_get_time_gps;
      TextView fgGeTimeGps = ViewBindings.findChildViewById(root, id);
      if (fgGeTimeGps == null) {
        break missingId;
      }

      id = R.id.fg_google;
      RadioButton fgGoogle = ViewBindings.findChildViewById(root, id);
      if (fgGoogle == null) {
        break missingId;
      }

      id = R.id.fg_gps;
      RadioButton fgGps = ViewBindings.findChildViewById(root, id);
      if (fgGps == null) {
        break missingId;
      }

      id = R.id.fg_gps_radio_group;
      RadioGroup fgGpsRadioGroup = ViewBindings.findChildViewById(root, id);
      if (fgGpsRadioGroup == null) {
        break missingId;
      }

      id = R.id.fg_ic_status_gps;
      ImageView fgIcStatusGps = ViewBindings.findChildViewById(root, id);
      if (fgIcStatusGps == null) {
        break missingId;
      }

      id = R.id.fg_lat;
      TextView fgLat = ViewBindings.findChildViewById(root, id);
      if (fgLat == null) {
        break missingId;
      }

      id = R.id.fg_lon;
      TextView fgLon = ViewBindings.findChildViewById(root, id);
      if (fgLon == null) {
        break missingId;
      }

      id = R.id.fg_monitor_time_server_gps;
      TextView fgMonitorTimeServerGps = ViewBindings.findChildViewById(root, id);
      if (fgMonitorTimeServerGps == null) {
        break missingId;
      }

      id = R.id.fg_monitor_time_start_gps;
      TextView fgMonitorTimeStartGps = ViewBindings.findChildViewById(root, id);
      if (fgMonitorTimeStartGps == null) {
        break missingId;
      }

      id = R.id.fg_monitor_timeout_count;
      TextView fgMonitorTimeoutCount = ViewBindings.findChildViewById(root, id);
      if (fgMonitorTimeoutCount == null) {
        break missingId;
      }

      id = R.id.fg_speed;
      TextView fgSpeed = ViewBindings.findChildViewById(root, id);
      if (fgSpeed == null) {
        break missingId;
      }

      id = R.id.fg_time;
      TextView fgTime = ViewBindings.findChildViewById(root, id);
      if (fgTime == null) {
        break missingId;
      }

      id = R.id.fg_title;
      TextView fgTitle = ViewBindings.findChildViewById(root, id);
      if (fgTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; another root type throws
      // ClassCastException.
      return new GpsDriverBinding((LinearLayout) root);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message carries
    // a readable ID name instead of a raw integer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
