/*
 * Holds typed references to the drawer's image, text and card views. HomeBinding.bind builds one
 * from its drawer container and exposes it as dDrawer. bind is the only factory: it looks up
 * twenty children below the given container in a fixed order. A missing child stops binding with
 * an exception naming it, so an instance exists only when all twenty views are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hivetaxi.driver.ostkovrov.R;

/**
 * Holds typed references to R.layout.view_home_drawer, the home screen's drawer, whose root is a LinearLayout.
 */
public final class HomeDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The image's id is R.id.iv_drawer_profile_callsign while the text's is
   * R.id.tv_drawer_profile_call_sign, so the two ids are spelled differently.
   */
  @NonNull
  public final ImageView ivDrawerProfileCallsign;

  @NonNull
  public final TextView tvDrawerProfileCallSign;

  @NonNull
  public final ImageView ivDrawerProfileCar;

  @NonNull
  public final TextView tvDrawerProfileCarModel;

  @NonNull
  public final TextView tvDrawerProfileCarNumber;

  @NonNull
  public final TextView tvDrawerNotice;

  @NonNull
  public final CardView cvHomeReturnTrip;

  /**
   * Declared as a plain View, so the item under R.id.div_home_return_trip may be any view class.
   */
  @NonNull
  public final View divHomeReturnTrip;

  /**
   * The card, image and text for this entry are three separate required lookups. Removing any one
   * from the layout stops the whole drawer from binding, and with it HomeBinding.bind.
   */
  @NonNull
  public final CardView cvHomeDrawerPrinono;

  @NonNull
  public final ImageView ivHomeDrawerPrinono;

  @NonNull
  public final TextView tvHomeDrawerPrinono;

  @NonNull
  public final TextView tvHomeDrawerNotifications;

  @NonNull
  public final TextView tvHomeDrawerHelp;

  @NonNull
  public final TextView tvHomeDrawerCertificate;

  @NonNull
  public final TextView tvHomeDrawerSettings;

  @NonNull
  public final TextView tvHomeDrawerSupport;

  @NonNull
  public final TextView tvHomeDrawerAbout;

  /**
   * Required like every other field, so each layout version bound here must contain
   * R.id.tv_home_drawer_debug.
   */
  @NonNull
  public final TextView tvHomeDrawerDebug;

  @NonNull
  public final CardView cvHomeDrawerPricingCalculator;

  @NonNull
  public final TextView tvHomeDrawerVersion;

  /**
   * Receives the container as rootView and the twenty children in field order. bind is the only
   * caller, so each argument has already passed a null check.
   */
  private HomeDrawerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDrawerProfileCallsign, @NonNull TextView tvDrawerProfileCallSign, @NonNull ImageView ivDrawerProfileCar, @NonNull TextView tvDrawerProfileCarModel, @NonNull TextView tvDrawerProfileCarNumber, @NonNull TextView tvDrawerNotice, @NonNull CardView cvHomeReturnTrip, @NonNull View divHomeReturnTrip, @NonNull CardView cvHomeDrawerPrinono, @NonNull ImageView ivHomeDrawerPrinono, @NonNull TextView tvHomeDrawerPrinono, @NonNull TextView tvHomeDrawerNotifications, @NonNull TextView tvHomeDrawerHelp, @NonNull TextView tvHomeDrawerCertificate, @NonNull TextView tvHomeDrawerSettings, @NonNull TextView tvHomeDrawerSupport, @NonNull TextView tvHomeDrawerAbout, @NonNull TextView tvHomeDrawerDebug, @NonNull CardView cvHomeDrawerPricingCalculator, @NonNull TextView tvHomeDrawerVersion) {
    this.rootView = rootView;
    this.ivDrawerProfileCallsign = ivDrawerProfileCallsign;
    this.tvDrawerProfileCallSign = tvDrawerProfileCallSign;
    this.ivDrawerProfileCar = ivDrawerProfileCar;
    this.tvDrawerProfileCarModel = tvDrawerProfileCarModel;
    this.tvDrawerProfileCarNumber = tvDrawerProfileCarNumber;
    this.tvDrawerNotice = tvDrawerNotice;
    this.cvHomeReturnTrip = cvHomeReturnTrip;
    this.divHomeReturnTrip = divHomeReturnTrip;
    this.cvHomeDrawerPrinono = cvHomeDrawerPrinono;
    this.ivHomeDrawerPrinono = ivHomeDrawerPrinono;
    this.tvHomeDrawerPrinono = tvHomeDrawerPrinono;
    this.tvHomeDrawerNotifications = tvHomeDrawerNotifications;
    this.tvHomeDrawerHelp = tvHomeDrawerHelp;
    this.tvHomeDrawerCertificate = tvHomeDrawerCertificate;
    this.tvHomeDrawerSettings = tvHomeDrawerSettings;
    this.tvHomeDrawerSupport = tvHomeDrawerSupport;
    this.tvHomeDrawerAbout = tvHomeDrawerAbout;
    this.tvHomeDrawerDebug = tvHomeDrawerDebug;
    this.cvHomeDrawerPricingCalculator = cvHomeDrawerPricingCalculator;
    this.tvHomeDrawerVersion = tvHomeDrawerVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Declared as View although the stored root is a LinearLayout.
    return rootView;
  }

  /**
   * Each lookup sets id first, so a missing view is named in the exception.
   */
  @NonNull
  public static HomeDrawerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit: break skips the constructor call and
    // lands on the throw, where id still holds the failing id. For example, if only the version
    // text is absent, nineteen lookups succeed, id is last set to R.id.tv_home_drawer_version, and
    // that name ends the message.
    missingId: {
      id = R.id.iv_drawer_profile_callsign;
      // An existing view of a different class under this id throws ClassCastException at this
      // assignment instead of taking the missing-view path.
      ImageView ivDrawerProfileCallsign = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerProfileCallsign == null) {
        break missingId;
      }

      id = R.id.tv_drawer_profile_call_sign;
      TextView tvDrawerProfileCallSign = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerProfileCallSign == null) {
        break missingId;
      }

      id = R.id.iv_drawer_profile_car;
      ImageView ivDrawerProfileCar = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerProfileCar == null) {
        break missingId;
      }

      id = R.id.tv_drawer_profile_car_model;
      TextView tvDrawerProfileCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerProfileCarModel == null) {
        break missingId;
      }

      id = R.id.tv_drawer_profile_car_number;
      TextView tvDrawerProfileCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerProfileCarNumber == null) {
        break missingId;
      }

      id = R.id.tv_drawer_notice;
      TextView tvDrawerNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerNotice == null) {
        break missingId;
      }

      id = R.id.cv_home_return_trip;
      CardView cvHomeReturnTrip = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeReturnTrip == null) {
        break missingId;
      }

      id = R.id.div_home_return_trip;
      View divHomeReturnTrip = ViewBindings.findChildViewById(rootView, id);
      if (divHomeReturnTrip == null) {
        break missingId;
      }

      id = R.id.cv_home_drawer_prinono;
      CardView cvHomeDrawerPrinono = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeDrawerPrinono == null) {
        break missingId;
      }

      id = R.id.iv_home_drawer_prinono;
      ImageView ivHomeDrawerPrinono = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDrawerPrinono == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_prinono;
      TextView tvHomeDrawerPrinono = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerPrinono == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_notifications;
      TextView tvHomeDrawerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerNotifications == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_help;
      TextView tvHomeDrawerHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerHelp == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_certificate;
      TextView tvHomeDrawerCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerCertificate == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_settings;
      TextView tvHomeDrawerSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerSettings == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_support;
      TextView tvHomeDrawerSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerSupport == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_about;
      TextView tvHomeDrawerAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerAbout == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_debug;
      TextView tvHomeDrawerDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerDebug == null) {
        break missingId;
      }

      id = R.id.cv_home_drawer_pricing_calculator;
      CardView cvHomeDrawerPricingCalculator = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeDrawerPricingCalculator == null) {
        break missingId;
      }

      id = R.id.tv_home_drawer_version;
      TextView tvHomeDrawerVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDrawerVersion == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed in is not a LinearLayout, as when the
      // view under R.id.d_drawer has another class.
      return new HomeDrawerBinding((LinearLayout) rootView, ivDrawerProfileCallsign, tvDrawerProfileCallSign, ivDrawerProfileCar, tvDrawerProfileCarModel, tvDrawerProfileCarNumber, tvDrawerNotice, cvHomeReturnTrip, divHomeReturnTrip, cvHomeDrawerPrinono, ivHomeDrawerPrinono, tvHomeDrawerPrinono, tvHomeDrawerNotifications, tvHomeDrawerHelp, tvHomeDrawerCertificate, tvHomeDrawerSettings, tvHomeDrawerSupport, tvHomeDrawerAbout, tvHomeDrawerDebug, cvHomeDrawerPricingCalculator, tvHomeDrawerVersion);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable name such as one ending in id/tv_home_drawer_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
