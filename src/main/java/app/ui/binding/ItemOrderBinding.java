/*
 * Binds one order card of the orders list so an adapter can set the time, distances, addresses,
 * pay type, costs, tariff and indicator icons through typed fields. bind() finds fifteen required
 * children in a fixed order, stops at the first absent one and throws a NullPointerException that
 * names it. The extra block is looked up last and without a check, so it is null whenever the
 * inflated layout lacks it. The root view must itself be a CardView, and it is stored twice: as
 * the root and as cvItemOrderRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binds the views of one order row of the orders list (layout item_order) that is already inflated;
 * the extra block is optional and may be null.
 */
public final class ItemOrderBinding implements ViewBinding {
    /**
     * Same object as cvItemOrderRoot; both come from the one cast in bind(), so changes made
     * through either field affect the same card.
     */
    @NonNull
    private final CardView rootView;
    @NonNull
    public final CardView cvItemOrderRoot;
    @NonNull
    public final MaterialTextView tvItemOrderTime;
    @NonNull
    public final MaterialTextView tvItemOrderDistanceToPickup;
    @NonNull
    public final MaterialTextView tvItemOrderRouteDistance;
    @NonNull
    public final AppCompatImageView ivItemOrderPayType;
    @NonNull
    public final AppCompatImageView ivItemOrderStartAddress;
    @NonNull
    public final MaterialTextView tvItemOrderStartAddress;
    @NonNull
    public final AppCompatImageView ivItemOrderEndAddress;
    @NonNull
    public final MaterialTextView tvItemOrderEndAddress;
    @NonNull
    public final AppCompatImageView ivItemOrderSubsidies;
    @NonNull
    public final AppCompatImageView ivItemOrderArrow;
    @NonNull
    public final MaterialTextView tvItemOrderCostModifier;
    /**
     * The only optional child: callers must null-check it before use, since bind() accepts a
     * layout without it.
     */
    @Nullable
    public final LinearLayoutCompat llItemOrderExtra;
    @NonNull
    public final MaterialTextView tvItemOrderDriverCost;
    @NonNull
    public final MaterialTextView tvItemOrderTariffName;
    @NonNull
    public final MaterialTextView tvItemOrderClientCost;
    @NonNull
    public final AppCompatImageView ivItemOrderBonuses;

    /**
     * Private so instances come only from bind(), after every required argument passed its null
     * check.
     */
    private ItemOrderBinding(@NonNull CardView rootView, @NonNull CardView cvItemOrderRoot, @NonNull MaterialTextView tvItemOrderTime, @NonNull MaterialTextView tvItemOrderDistanceToPickup, @NonNull MaterialTextView tvItemOrderRouteDistance, @NonNull AppCompatImageView ivItemOrderPayType, @NonNull AppCompatImageView ivItemOrderStartAddress, @NonNull MaterialTextView tvItemOrderStartAddress, @NonNull AppCompatImageView ivItemOrderEndAddress, @NonNull MaterialTextView tvItemOrderEndAddress, @NonNull AppCompatImageView ivItemOrderSubsidies, @NonNull AppCompatImageView ivItemOrderArrow, @NonNull MaterialTextView tvItemOrderCostModifier, @Nullable LinearLayoutCompat llItemOrderExtra, @NonNull MaterialTextView tvItemOrderDriverCost, @NonNull MaterialTextView tvItemOrderTariffName, @NonNull MaterialTextView tvItemOrderClientCost, @NonNull AppCompatImageView ivItemOrderBonuses) {
        this.rootView = rootView;
        this.cvItemOrderRoot = cvItemOrderRoot;
        this.tvItemOrderTime = tvItemOrderTime;
        this.tvItemOrderDistanceToPickup = tvItemOrderDistanceToPickup;
        this.tvItemOrderRouteDistance = tvItemOrderRouteDistance;
        this.ivItemOrderPayType = ivItemOrderPayType;
        this.ivItemOrderStartAddress = ivItemOrderStartAddress;
        this.tvItemOrderStartAddress = tvItemOrderStartAddress;
        this.ivItemOrderEndAddress = ivItemOrderEndAddress;
        this.tvItemOrderEndAddress = tvItemOrderEndAddress;
        this.ivItemOrderSubsidies = ivItemOrderSubsidies;
        this.ivItemOrderArrow = ivItemOrderArrow;
        this.tvItemOrderCostModifier = tvItemOrderCostModifier;
        this.llItemOrderExtra = llItemOrderExtra;
        this.tvItemOrderDriverCost = tvItemOrderDriverCost;
        this.tvItemOrderTariffName = tvItemOrderTariffName;
        this.tvItemOrderClientCost = tvItemOrderClientCost;
        this.ivItemOrderBonuses = ivItemOrderBonuses;
    }

    /**
     * Narrows the ViewBinding return type to CardView, letting callers use card methods on the
     * root without a cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * rootView must be the row's CardView. A missing required view throws NullPointerException naming
     * its id.
     */
    @NonNull
    public static ItemOrderBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check leaves id at the view that was missing, and control falls through
        // to the throw after the block.
        missingId: {
            // The order of the lookups decides which view the message names when several are
            // absent: only the first in this sequence is reported.
            id = R.id.tv_item_order_time;
            MaterialTextView tvItemOrderTime = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOrderTime == null) {
                break missingId;
            }

            id = R.id.tv_item_order_distance_to_pickup;
            MaterialTextView tvItemOrderDistanceToPickup = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOrderDistanceToPickup == null) {
                break missingId;
            }

            id = R.id.tv_item_order_route_distance;
            MaterialTextView tvItemOrderRouteDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOrderRouteDistance == null) {
                break missingId;
            }

            id = R.id.iv_item_order_pay_type;
            AppCompatImageView ivItemOrderPayType = ViewBindings.findChildViewById(rootView, id);
            if (ivItemOrderPayType == null) {
                break missingId;
            }

            id = R.id.iv_item_order_start_address;
            AppCompatImageView ivItemOrderStartAddress = ViewBindings.findChildViewById(rootView, id);
            if (ivItemOrderStartAddress == null) {
                break missingId;
            }

            id = R.id.tv_item_order_start_address;
            MaterialTextView tvItemOrderStartAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOrderStartAddress == null) {
                break missingId;
            }

            id = R.id.iv_item_order_end_address;
            AppCompatImageView ivItemOrderEndAddress = ViewBindings.findChildViewById(rootView, id);
            if (ivItemOrderEndAddress == null) {
                break missingId;
            }

            id = R.id.tv_item_order_end_address;
            MaterialTextView tvItemOrderEndAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOrderEndAddress == null) {
                break missingId;
            }

            id = R.id.iv_item_order_subsidies;
            AppCompatImageView ivItemOrderSubsidies = ViewBindings.findChildViewById(rootView, id);
            if (ivItemOrderSubsidies == null) {
                break missingId;
            }

            id = R.id.iv_item_order_arrow;
            AppCompatImageView ivItemOrderArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivItemOrderArrow == null) {
                break missingId;
            }

            id = R.id.tv_item_order_cost_modifier;
            MaterialTextView tvItemOrderCostModifier = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOrderCostModifier == null) {
                break missingId;
            }

            id = R.id.tv_item_order_driver_cost;
            MaterialTextView tvItemOrderDriverCost = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOrderDriverCost == null) {
                break missingId;
            }

            id = R.id.tv_item_order_tariff_name;
            MaterialTextView tvItemOrderTariffName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOrderTariffName == null) {
                break missingId;
            }

            id = R.id.tv_item_order_client_cost;
            MaterialTextView tvItemOrderClientCost = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOrderClientCost == null) {
                break missingId;
            }

            id = R.id.iv_item_order_bonuses;
            AppCompatImageView ivItemOrderBonuses = ViewBindings.findChildViewById(rootView, id);
            if (ivItemOrderBonuses == null) {
                break missingId;
            }

            // Looked up after all required views and never checked, so its absence neither throws
            // nor changes id; because it is fetched by a literal id rather than through id, the
            // error message can never name it.
            LinearLayoutCompat llItemOrderExtra = ViewBindings.findChildViewById(rootView, R.id.ll_item_order_extra);

            // The cast runs only once every required child was found; a root that is not a
            // CardView then fails with ClassCastException rather than with the missing-view
            // message.
            CardView cvItemOrderRoot = (CardView) rootView;
            return new ItemOrderBinding(cvItemOrderRoot, cvItemOrderRoot, tvItemOrderTime, tvItemOrderDistanceToPickup, tvItemOrderRouteDistance, ivItemOrderPayType, ivItemOrderStartAddress, tvItemOrderStartAddress, ivItemOrderEndAddress, tvItemOrderEndAddress, ivItemOrderSubsidies, ivItemOrderArrow, tvItemOrderCostModifier, llItemOrderExtra, tvItemOrderDriverCost, tvItemOrderTariffName, tvItemOrderClientCost, ivItemOrderBonuses);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
