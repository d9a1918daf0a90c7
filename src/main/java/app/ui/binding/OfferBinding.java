/*
 * Inflates the offer layout and exposes its accept button, icons, texts, route list, progress
 * views and a nested top sheet binding as typed fields. inflate walks the children in a fixed
 * order. Most lookups are required and stop at the first null, a few are fetched without any
 * check, and the top sheet subtree is handed to OfferTopSheetBinding.bind once it is found.
 * Several required containers, icons and dividers are checked only for presence and get no field.
 * Every field is final and set once in the private constructor, so a binding never changes which
 * views it points to.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.ProgressBackground;

public final class OfferBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Typed as CardView because the view behind R.id.btn_offer_accept is a card. Its text is a
     * separate field, buttonText.
     */
    @NonNull
    public final CardView acceptButton;
    /**
     * Comes from R.id.fl_offer_progress. The field name differs from the id, so search the layout
     * by id when changing it.
     */
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final ImageView bonusesIcon;
    @NonNull
    public final ImageView costModifierIcon;
    @NonNull
    public final ImageView declineIcon;
    @NonNull
    public final ImageView payKindIcon;
    @NonNull
    public final ImageView subsidiesIcon;
    /**
     * Holds a nested binding, not a view. OfferTopSheetBinding.bind builds it from the child with
     * id R.id.offer_top_sheet_map, and that subtree's views are reached through it.
     */
    @NonNull
    public final OfferTopSheetBinding topSheetMap;
    /**
     * Holds a ProgressBackground from the app's own views package, found under
     * R.id.pb_offer_accept_time.
     */
    @NonNull
    public final ProgressBackground acceptTimeProgress;
    @NonNull
    public final RecyclerView routeList;
    @NonNull
    public final TextView buttonText;
    @NonNull
    public final TextView costByBonusesText;
    /**
     * This is the only MaterialTextView here. The lookup's declared type must match the real view,
     * or the assignment fails with ClassCastException at run time.
     */
    @NonNull
    public final MaterialTextView costModifierText;
    @NonNull
    public final TextView distanceToPickupText;
    @NonNull
    public final TextView driverCostText;
    @NonNull
    public final TextView orderCostText;
    @NonNull
    public final TextView routeDistanceText;
    @NonNull
    public final TextView skipText;
    /**
     * getCommentText also returns this field, so text set through either one goes to the same
     * view.
     */
    @NonNull
    public final TextView tariffText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;

    /**
     * The twenty-two parameters, many of the same type, are matched by position only, so inflate
     * must pass them in this exact order. Swapping two TextViews still compiles but wires the
     * wrong views.
     */
    private OfferBinding(@NonNull FrameLayout rootView, @NonNull CardView acceptButton,
        @NonNull FrameLayout progressContainer, @NonNull ImageView bonusesIcon,
        @NonNull ImageView costModifierIcon, @NonNull ImageView declineIcon,
        @NonNull ImageView payKindIcon, @NonNull ImageView subsidiesIcon,
        @NonNull OfferTopSheetBinding topSheetMap, @NonNull ProgressBackground acceptTimeProgress,
        @NonNull RecyclerView routeList, @NonNull TextView buttonText,
        @NonNull TextView costByBonusesText, @NonNull MaterialTextView costModifierText,
        @NonNull TextView distanceToPickupText, @NonNull TextView driverCostText,
        @NonNull TextView orderCostText, @NonNull TextView routeDistanceText,
        @NonNull TextView skipText, @NonNull TextView tariffText, @NonNull TextView timeText,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.progressContainer = progressContainer;
        this.bonusesIcon = bonusesIcon;
        this.costModifierIcon = costModifierIcon;
        this.declineIcon = declineIcon;
        this.payKindIcon = payKindIcon;
        this.subsidiesIcon = subsidiesIcon;
        this.topSheetMap = topSheetMap;
        this.acceptTimeProgress = acceptTimeProgress;
        this.routeList = routeList;
        this.buttonText = buttonText;
        this.costByBonusesText = costByBonusesText;
        this.costModifierText = costModifierText;
        this.distanceToPickupText = distanceToPickupText;
        this.driverCostText = driverCostText;
        this.orderCostText = orderCostText;
        this.routeDistanceText = routeDistanceText;
        this.skipText = skipText;
        this.tariffText = tariffText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // The tree is inflated detached because attachToRoot is false. parent only provides layout
        // parameters, and the caller must add getRoot to a container itself.
        View root = inflater.inflate(R.layout.view_offer, parent, false);
        int id;
        // Each required lookup first stores its id in id. A null result breaks out of this block
        // to the throw below, so only the first missing view, in the order written here, is
        // reported.
        missingId: {
            id = R.id.btn_offer_accept;
            CardView acceptButton = ViewBindings.findChildViewById(root, R.id.btn_offer_accept);
            if (acceptButton == null) {
                break missingId;
            }

            // The container, the coordinator and the map frame are required but not stored. They
            // must be present for inflate to succeed, yet the binding keeps no reference to them.
            id = R.id.cl_offer_container;
            ConstraintLayout clOfferContainer = ViewBindings.findChildViewById(root, R.id.cl_offer_container);
            if (clOfferContainer == null) {
                break missingId;
            }

            // Fetched without a null check and without updating id, so inflate succeeds whether or
            // not R.id.cl_offer_cost exists.
            LinearLayout clOfferCost = ViewBindings.findChildViewById(root, R.id.cl_offer_cost);
            id = R.id.crl_offer_container;
            CoordinatorLayout crlOfferContainer = ViewBindings.findChildViewById(root, R.id.crl_offer_container);
            if (crlOfferContainer == null) {
                break missingId;
            }

            id = R.id.fl_offer_map;
            FrameLayout flOfferMap = ViewBindings.findChildViewById(root, R.id.fl_offer_map);
            if (flOfferMap == null) {
                break missingId;
            }

            id = R.id.fl_offer_progress;
            FrameLayout progressContainer = ViewBindings.findChildViewById(root, R.id.fl_offer_progress);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.iv_offer_bonuses;
            ImageView ivOfferBonuses = ViewBindings.findChildViewById(root, R.id.iv_offer_bonuses);
            if (ivOfferBonuses == null) {
                break missingId;
            }

            id = R.id.iv_offer_cost_modifier;
            ImageView ivOfferCostModifier = ViewBindings.findChildViewById(root, R.id.iv_offer_cost_modifier);
            if (ivOfferCostModifier == null) {
                break missingId;
            }

            id = R.id.iv_offer_decline;
            ImageView ivOfferDecline = ViewBindings.findChildViewById(root, R.id.iv_offer_decline);
            if (ivOfferDecline == null) {
                break missingId;
            }

            // The pickup and route distance icons are checked for presence only, and the binding
            // exposes just their text views.
            id = R.id.iv_offer_distance_to_pickup_point;
            ImageView ivOfferDistanceToPickupPoint = ViewBindings.findChildViewById(root, R.id.iv_offer_distance_to_pickup_point);
            if (ivOfferDistanceToPickupPoint == null) {
                break missingId;
            }

            id = R.id.iv_offer_pay_kind;
            ImageView ivOfferPayKind = ViewBindings.findChildViewById(root, R.id.iv_offer_pay_kind);
            if (ivOfferPayKind == null) {
                break missingId;
            }

            id = R.id.iv_offer_route_distance;
            ImageView ivOfferRouteDistance = ViewBindings.findChildViewById(root, R.id.iv_offer_route_distance);
            if (ivOfferRouteDistance == null) {
                break missingId;
            }

            id = R.id.iv_offer_subsidies;
            ImageView ivOfferSubsidies = ViewBindings.findChildViewById(root, R.id.iv_offer_subsidies);
            if (ivOfferSubsidies == null) {
                break missingId;
            }

            // Optional like the cost row: the view with R.id.linearLayout2 is fetched with no
            // check and not kept.
            LinearLayout slOfferLabelContainer = ViewBindings.findChildViewById(root, R.id.linearLayout2);
            id = R.id.offer_top_sheet_map;
            View offerTopSheetMap = ViewBindings.findChildViewById(root, R.id.offer_top_sheet_map);
            if (offerTopSheetMap == null) {
                break missingId;
            }

            // Runs only after offerTopSheetMap is known to be non-null. Any exception thrown by
            // OfferTopSheetBinding.bind propagates out of inflate and bypasses the missing-view
            // message below.
            OfferTopSheetBinding binding_offerTopSheetMap = OfferTopSheetBinding.bind(offerTopSheetMap);
            id = R.id.pb_offer_accept_time;
            ProgressBackground pbOfferAcceptTime = ViewBindings.findChildViewById(root, R.id.pb_offer_accept_time);
            if (pbOfferAcceptTime == null) {
                break missingId;
            }

            id = R.id.rv_offer_route_list;
            RecyclerView rvOfferRouteList = ViewBindings.findChildViewById(root, R.id.rv_offer_route_list);
            if (rvOfferRouteList == null) {
                break missingId;
            }

            id = R.id.tv_offer_button_text;
            TextView tvOfferButtonText = ViewBindings.findChildViewById(root, R.id.tv_offer_button_text);
            if (tvOfferButtonText == null) {
                break missingId;
            }

            id = R.id.tv_offer_cost_by_bonuses;
            TextView tvOfferCostByBonuses = ViewBindings.findChildViewById(root, R.id.tv_offer_cost_by_bonuses);
            if (tvOfferCostByBonuses == null) {
                break missingId;
            }

            id = R.id.tv_offer_cost_modifier;
            MaterialTextView tvOfferCostModifier = ViewBindings.findChildViewById(root, R.id.tv_offer_cost_modifier);
            if (tvOfferCostModifier == null) {
                break missingId;
            }

            id = R.id.tv_offer_distance_to_pickup_point;
            TextView tvOfferDistanceToPickupPoint = ViewBindings.findChildViewById(root, R.id.tv_offer_distance_to_pickup_point);
            if (tvOfferDistanceToPickupPoint == null) {
                break missingId;
            }

            id = R.id.tv_offer_driver_cost;
            TextView tvOfferDriverCost = ViewBindings.findChildViewById(root, R.id.tv_offer_driver_cost);
            if (tvOfferDriverCost == null) {
                break missingId;
            }

            id = R.id.tv_offer_order_cost;
            TextView tvOfferOrderCost = ViewBindings.findChildViewById(root, R.id.tv_offer_order_cost);
            if (tvOfferOrderCost == null) {
                break missingId;
            }

            id = R.id.tv_offer_route_distance;
            TextView tvOfferRouteDistance = ViewBindings.findChildViewById(root, R.id.tv_offer_route_distance);
            if (tvOfferRouteDistance == null) {
                break missingId;
            }

            id = R.id.tv_offer_skip;
            TextView tvOfferSkip = ViewBindings.findChildViewById(root, R.id.tv_offer_skip);
            if (tvOfferSkip == null) {
                break missingId;
            }

            id = R.id.tv_offer_tariff;
            TextView tvOfferTariff = ViewBindings.findChildViewById(root, R.id.tv_offer_tariff);
            if (tvOfferTariff == null) {
                break missingId;
            }

            id = R.id.tv_offer_time;
            TextView tvOfferTime = ViewBindings.findChildViewById(root, R.id.tv_offer_time);
            if (tvOfferTime == null) {
                break missingId;
            }

            id = R.id.tv_offer_title;
            TextView tvOfferTitle = ViewBindings.findChildViewById(root, R.id.tv_offer_title);
            if (tvOfferTitle == null) {
                break missingId;
            }

            // The two dialog divider views are optional and not checked. The bottom and label
            // dividers that follow are required and only checked for presence.
            View viewDialogAutoOfferRvHorizontalDivider = ViewBindings.findChildViewById(root, R.id.v_dialog_auto_offer_rv_horizontal_divider);
            View viewDialogAutoOfferRvTopDivider = ViewBindings.findChildViewById(root, R.id.v_dialog_auto_offer_rv_top_divider);
            id = R.id.v_offer_rv_bottom_divider;
            View vOfferRvBottomDivider = ViewBindings.findChildViewById(root, R.id.v_offer_rv_bottom_divider);
            if (vOfferRvBottomDivider == null) {
                break missingId;
            }

            id = R.id.v_offer_rv_label_divider;
            View vOfferRvLabelDivider = ViewBindings.findChildViewById(root, R.id.v_offer_rv_label_divider);
            if (vOfferRvLabelDivider == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after every required lookup succeeded. A
            // layout with another root type throws ClassCastException instead of the missing-view
            // error.
            return new OfferBinding((FrameLayout) root, acceptButton, progressContainer,
                    ivOfferBonuses, ivOfferCostModifier, ivOfferDecline, ivOfferPayKind,
                    ivOfferSubsidies, binding_offerTopSheetMap, pbOfferAcceptTime,
                    rvOfferRouteList, tvOfferButtonText, tvOfferCostByBonuses, tvOfferCostModifier,
                    tvOfferDistanceToPickupPoint, tvOfferDriverCost, tvOfferOrderCost,
                    tvOfferRouteDistance, tvOfferSkip, tvOfferTariff, tvOfferTime, tvOfferTitle);
        }
        // Reached only through a break. For example, a layout without R.id.tv_offer_skip leaves id
        // at that value, and the message gives its full resource name from getResources.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The tariff line, which the offer view fills as its comment.
     */
    @NonNull
    public TextView getCommentText() {
        // No lookup happens here, because the view was fixed when inflate built the binding. The
        // call is therefore cheap and never returns null.
        return tariffText;
    }
}
