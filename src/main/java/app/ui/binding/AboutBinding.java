/*
 * Binds the about screen's layout to typed fields. inflate() inflates R.layout.view_about, looks
 * up eight child views by id in a fixed order, and passes them with the root to the private
 * constructor. As a result every public field is non-null once an instance exists. The first
 * absent id stops the lookups and becomes a NullPointerException carrying that id's resource name.
 * All fields are final, so a binding never points at other views later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.view_about: version, owner links and the powered-by image under a toolbar.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvOwnerUrl;

  @NonNull
  public final LinearLayout ownerContainer;

  @NonNull
  public final TextView tvOwnerName;

  @NonNull
  public final ImageView ivSupportForum;

  @NonNull
  public final TextView tvOwnerPrivacyPolicy;

  @NonNull
  public final TextView tvOwnerUserAgreement;

  /**
   * Only inflate() calls this, and only after every view has been found, so no argument is checked
   * here.
   */
  private AboutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvVersion, @NonNull TextView tvOwnerUrl, @NonNull LinearLayout ownerContainer, @NonNull TextView tvOwnerName, @NonNull ImageView ivSupportForum, @NonNull TextView tvOwnerPrivacyPolicy, @NonNull TextView tvOwnerUserAgreement) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvVersion = tvVersion;
    this.tvOwnerUrl = tvOwnerUrl;
    this.ownerContainer = ownerContainer;
    this.tvOwnerName = tvOwnerName;
    this.ivSupportForum = ivSupportForum;
    this.tvOwnerPrivacyPolicy = tvOwnerPrivacyPolicy;
    this.tvOwnerUserAgreement = tvOwnerUserAgreement;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached to parent; the view adds getRoot() itself.
    View rootView = inflater.inflate(R.layout.view_about, parent, false);
    // Holds the id currently being looked up; after a break it is the id that failed, which the
    // code after the block turns into a name.
    int id;
    // A null lookup leaves this labelled block with break, and that is the only way out of it
    // other than the return, because a full pass returns inside the block.
    missingId: {
      id = R.id.toolbar_about;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_owner_url;
      TextView tvOwnerUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerUrl == null) {
        break missingId;
      }

      id = R.id.owner_container;
      LinearLayout ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.tv_owner_name;
      TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      id = R.id.iv_support_forum;
      ImageView ivSupportForum = ViewBindings.findChildViewById(rootView, id);
      if (ivSupportForum == null) {
        break missingId;
      }

      id = R.id.tv_owner_privacy_policy;
      TextView tvOwnerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_owner_user_agreement;
      TextView tvOwnerUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerUserAgreement == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here instead of the missing-view error.
      return new AboutBinding((LinearLayout) rootView, toolbar, tvVersion, tvOwnerUrl, ownerContainer, tvOwnerName, ivSupportForum, tvOwnerPrivacyPolicy, tvOwnerUserAgreement);
    }
    // getResourceName gives the failed id's full package:type/entry name, for example the entry
    // for R.id.tv_version if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
