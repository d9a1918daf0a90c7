/*
 * Wraps the view tree of R.layout.dialog_order_info so callers reach its child views through typed
 * fields instead of repeated lookups. inflate builds the tree and hands it to bind. bind looks up
 * sixteen child views in a fixed order and either returns a binding holding all of them or throws,
 * naming the first id it could not find. The constructor is private, so bind is the only source of
 * instances, and every field of a returned binding refers to a found view. The binding keeps no
 * state besides these references, and getRoot returns the same root that was passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Holds typed references to the views of the dialog_order_info layout (the order info sheet).
 */
public final class OrderInfoBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which the ViewBinding interface requires; its type is
     * LinearLayout because bind casts the root to that class.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton btnDialogOrderInfoAccept;
    @NonNull
    public final MaterialButton btnDialogOrderInfoDecline;
    @NonNull
    public final AppCompatImageView ivDialogOrderInfoMap;
    @NonNull
    public final AppCompatImageView ivPaymentType;
    /**
     * Filled from R.id.rv_dialog_order_info_addresses, an id not spelled like the field.
     */
    @NonNull
    public final RecyclerView rvOrders;
    /**
     * Set from the image view under R.id.iv_dialog_order_info_subsidised; the field name and the
     * id differ, so search by the id when tracing this view in the layout.
     */
    @NonNull
    public final AppCompatImageView progress;
    @NonNull
    public final AppCompatTextView tvDistance;
    @NonNull
    public final AppCompatTextView tvSecondaryDistance;
    @NonNull
    public final AppCompatTextView tvEta;
    @NonNull
    public final AppCompatTextView tvNote;
    @NonNull
    public final AppCompatTextView tvComment;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvBonusOffer;
    @NonNull
    public final LinearLayout additionalInfoLayout;
    @NonNull
    public final AppCompatTextView tvAdditionalInfo;
    @NonNull
    public final View bonusDivider;

    /**
     * Private, so bind is the only caller; it stores each argument unchanged and checks none of
     * them, relying on bind having already rejected nulls.
     */
    private OrderInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDialogOrderInfoAccept, @NonNull MaterialButton btnDialogOrderInfoDecline, @NonNull AppCompatImageView ivDialogOrderInfoMap, @NonNull AppCompatImageView ivPaymentType, @NonNull RecyclerView rvOrders, @NonNull AppCompatImageView progress, @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvSecondaryDistance, @NonNull AppCompatTextView tvEta, @NonNull AppCompatTextView tvNote, @NonNull AppCompatTextView tvComment, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvBonusOffer, @NonNull LinearLayout additionalInfoLayout, @NonNull AppCompatTextView tvAdditionalInfo, @NonNull View bonusDivider) {
        this.rootView = rootView;
        this.btnDialogOrderInfoAccept = btnDialogOrderInfoAccept;
        this.btnDialogOrderInfoDecline = btnDialogOrderInfoDecline;
        this.ivDialogOrderInfoMap = ivDialogOrderInfoMap;
        this.ivPaymentType = ivPaymentType;
        this.rvOrders = rvOrders;
        this.progress = progress;
        this.tvDistance = tvDistance;
        this.tvSecondaryDistance = tvSecondaryDistance;
        this.tvEta = tvEta;
        this.tvNote = tvNote;
        this.tvComment = tvComment;
        this.tvSubtitle = tvSubtitle;
        this.tvBonusOffer = tvBonusOffer;
        this.additionalInfoLayout = additionalInfoLayout;
        this.tvAdditionalInfo = tvAdditionalInfo;
        this.bonusDivider = bonusDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_order_info without attaching it; the sheet adds the root to its own container.
     */
    @NonNull
    public static OrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing false for attachToRoot makes inflate return the layout's own root rather than
        // parent, which is what bind needs for its LinearLayout cast; parent, which may be null,
        // only supplies layout parameters for the root.
        return bind(inflater.inflate(R.layout.dialog_order_info, parent, false));
    }

    /**
     * A missing view throws NullPointerException naming its id.
     */
    @NonNull
    public static OrderInfoBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when a lookup returns null and the block is left,
        // id still holds the id of the view that was missing.
        int id;
        // A break out of this labeled block skips the return and falls through to the throw below;
        // the only normal exit is the return at the block's end.
        missingId: {
            id = R.id.btn_dialog_order_info_accept;
            // findChildViewById is generic in its return type, so a view found under this id but
            // of another class fails with ClassCastException on this assignment rather than with
            // the missing-view error.
            MaterialButton btnDialogOrderInfoAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogOrderInfoAccept == null) {
                break missingId;
            }

            id = R.id.btn_dialog_order_info_decline;
            MaterialButton btnDialogOrderInfoDecline = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogOrderInfoDecline == null) {
                break missingId;
            }

            id = R.id.iv_dialog_order_info_map;
            AppCompatImageView ivDialogOrderInfoMap = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogOrderInfoMap == null) {
                break missingId;
            }

            id = R.id.iv_dialog_order_info_payment_type;
            AppCompatImageView ivPaymentType = ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentType == null) {
                break missingId;
            }

            id = R.id.rv_dialog_order_info_addresses;
            RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
            if (rvOrders == null) {
                break missingId;
            }

            id = R.id.iv_dialog_order_info_subsidised;
            AppCompatImageView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tv_dialog_order_info_distance;
            AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_dialog_order_info_secondary_distance;
            AppCompatTextView tvSecondaryDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryDistance == null) {
                break missingId;
            }

            id = R.id.tv_dialog_order_info_eta;
            AppCompatTextView tvEta = ViewBindings.findChildViewById(rootView, id);
            if (tvEta == null) {
                break missingId;
            }

            id = R.id.tv_dialog_order_info_note;
            AppCompatTextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tv_dialog_order_info_comment;
            AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tv_dialog_order_info_subtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_dialog_order_info_bonus_offer;
            AppCompatTextView tvBonusOffer = ViewBindings.findChildViewById(rootView, id);
            if (tvBonusOffer == null) {
                break missingId;
            }

            id = R.id.ll_dialog_order_info_additional_info;
            LinearLayout additionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (additionalInfoLayout == null) {
                break missingId;
            }

            id = R.id.tv_dialog_order_info_additional_info;
            AppCompatTextView tvAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvAdditionalInfo == null) {
                break missingId;
            }

            id = R.id.v_dialog_order_info_bonus_divider;
            View bonusDivider = ViewBindings.findChildViewById(rootView, id);
            if (bonusDivider == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view; the cast to LinearLayout throws
            // ClassCastException if the layout root is another ViewGroup type.
            return new OrderInfoBinding((LinearLayout) rootView, btnDialogOrderInfoAccept, btnDialogOrderInfoDecline, ivDialogOrderInfoMap, ivPaymentType, rvOrders, progress, tvDistance, tvSecondaryDistance, tvEta, tvNote, tvComment, tvSubtitle, tvBonusOffer, additionalInfoLayout, tvAdditionalInfo, bonusDivider);
        }
        // With both buttons missing, for example, the first break fires at the accept button, so
        // the message names btn_dialog_order_info_accept and the decline button is never searched;
        // getResourceName gives the full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown, never returned, so a caller either gets a complete binding or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
