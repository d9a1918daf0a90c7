/*
 * Gives typed access to the eight child views of one address row of an order: the icon, the
 * address name, the two comment texts with their wrapping layouts, and the stops block with its
 * container. bind() resolves the children in declaration order and either returns a fully
 * populated binding or throws, with no partial result, so every public field is non-null once an
 * instance exists. getRoot() returns the row's LinearLayout itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Holds the icon, name, comment rows and stops of one R.layout.item_order_address row.
 */
public final class ItemOrderAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemOrderAddressIcon;

  @NonNull
  public final TextView tvItemOrderAddressName;

  @NonNull
  public final TextView tvItemOrderAddressComment;

  @NonNull
  public final TextView tvItemOrderComment;

  @NonNull
  public final LinearLayout layoutAddressComment;

  @NonNull
  public final LinearLayout layoutOrderComment;

  @NonNull
  public final LinearLayout stopsBlock;

  @NonNull
  public final LinearLayout stopsContainer;

  /**
   * Private so instances come only from bind(), which has already checked every argument for null.
   */
  private ItemOrderAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView addressComment, @NonNull TextView orderComment,
      @NonNull LinearLayout layoutAddressComment, @NonNull LinearLayout layoutOrderComment,
      @NonNull LinearLayout stopsBlock, @NonNull LinearLayout stopsContainer) {
    this.rootView = rootView;
    this.ivItemOrderAddressIcon = icon;
    this.tvItemOrderAddressName = name;
    this.tvItemOrderAddressComment = addressComment;
    this.tvItemOrderComment = orderComment;
    this.layoutAddressComment = layoutAddressComment;
    this.layoutOrderComment = layoutOrderComment;
    this.stopsBlock = stopsBlock;
    this.stopsContainer = stopsContainer;
  }

  /**
   * Declared as View although the stored root is a LinearLayout; callers needing LinearLayout
   * methods must cast.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds an inflated row. A missing child throws a NullPointerException with its resource name.
   */
  @NonNull
  public static ItemOrderAddressBinding bind(@NonNull View root) {
    int id;
    // Each lookup records its id before searching, so on a break the id left in place is the first
    // one not found; e.g. if the icon and name resolve but the address comment does not, id still
    // equals R.id.tv_item_order_address_comment.
    missingId: {
      id = R.id.iv_item_order_address_icon;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) break missingId;
      id = R.id.tv_item_order_address_name;
      TextView name = ViewBindings.findChildViewById(root, id);
      if (name == null) break missingId;
      id = R.id.tv_item_order_address_comment;
      TextView addressComment = ViewBindings.findChildViewById(root, id);
      if (addressComment == null) break missingId;
      id = R.id.tv_item_order_comment;
      TextView orderComment = ViewBindings.findChildViewById(root, id);
      if (orderComment == null) break missingId;
      id = R.id.layout_address_comment;
      LinearLayout layoutAddressComment = ViewBindings.findChildViewById(root, id);
      if (layoutAddressComment == null) break missingId;
      id = R.id.layout_order_comment;
      LinearLayout layoutOrderComment = ViewBindings.findChildViewById(root, id);
      if (layoutOrderComment == null) break missingId;
      id = R.id.stops_block;
      LinearLayout stopsBlock = ViewBindings.findChildViewById(root, id);
      if (stopsBlock == null) break missingId;
      id = R.id.stops_container;
      LinearLayout stopsContainer = ViewBindings.findChildViewById(root, id);
      if (stopsContainer == null) break missingId;
      // The root itself is cast to LinearLayout, so bind() must be given the row's root view; a
      // root of another type fails here with ClassCastException after all children were found.
      return new ItemOrderAddressBinding((LinearLayout) root, icon, name, addressComment,
          orderComment, layoutAddressComment, layoutOrderComment, stopsBlock, stopsContainer);
    }
    // Resolved through the root's resources to turn the numeric id into its full resource name for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
