/*
 * Inflates the order-finish sheet and exposes ten of its views: the finish button, the
 * bonuses-edit, total-edit and payment-type icons, the bonuses, receipt and streets containers,
 * and the bonuses, to-pay and total texts. inflate() does the whole job in one step, checking each
 * child in a fixed order and throwing a NullPointerException named after the first absent one;
 * there is no separate bind(). Callers get a binding whose fields are all non-null and whose root
 * is the sheet's LinearLayout, not yet attached to any parent.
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

/**
 * Binding for view_order_finish: the receipt sheet with the addresses, the receipt rows, the
 * bonuses line, the totals and the finish button.
 */
public final class OrderFinishBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * Typed as TextView, so only TextView and View methods are available on the finish control.
     */
    @NonNull public final TextView btnViewOrderFinish;
    @NonNull public final ImageView ivViewOrderFinishBonusesEdit;
    @NonNull public final ImageView ivViewOrderFinishEditTotalCost;
    @NonNull public final ImageView ivViewOrderFinishPaymentType;
    @NonNull public final LinearLayout llViewOrderFinishBonuses;
    @NonNull public final LinearLayout llViewOrderFinishReceipt;
    @NonNull public final LinearLayout llViewOrderFinishStreets;
    @NonNull public final TextView tvViewOrderFinishBonuses;
    @NonNull public final TextView tvViewOrderFinishToPay;
    @NonNull public final TextView tvViewOrderFinishTotal;

    /**
     * Private: built only by inflate() after every argument passed its null check.
     */
    private OrderFinishBinding(@NonNull LinearLayout rootView, @NonNull TextView btnViewOrderFinish,
                               @NonNull ImageView ivViewOrderFinishBonusesEdit,
                               @NonNull ImageView ivViewOrderFinishEditTotalCost,
                               @NonNull ImageView ivViewOrderFinishPaymentType,
                               @NonNull LinearLayout llViewOrderFinishBonuses,
                               @NonNull LinearLayout llViewOrderFinishReceipt,
                               @NonNull LinearLayout llViewOrderFinishStreets,
                               @NonNull TextView tvViewOrderFinishBonuses,
                               @NonNull TextView tvViewOrderFinishToPay,
                               @NonNull TextView tvViewOrderFinishTotal) {
        this.rootView = rootView;
        this.btnViewOrderFinish = btnViewOrderFinish;
        this.ivViewOrderFinishBonusesEdit = ivViewOrderFinishBonusesEdit;
        this.ivViewOrderFinishEditTotalCost = ivViewOrderFinishEditTotalCost;
        this.ivViewOrderFinishPaymentType = ivViewOrderFinishPaymentType;
        this.llViewOrderFinishBonuses = llViewOrderFinishBonuses;
        this.llViewOrderFinishReceipt = llViewOrderFinishReceipt;
        this.llViewOrderFinishStreets = llViewOrderFinishStreets;
        this.tvViewOrderFinishBonuses = tvViewOrderFinishBonuses;
        this.tvViewOrderFinishToPay = tvViewOrderFinishToPay;
        this.tvViewOrderFinishTotal = tvViewOrderFinishTotal;
    }

    @NonNull
    public static OrderFinishBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent) {
        // attachToRoot is false and no option to attach exists, so adding getRoot() to a parent is
        // always left to the caller; parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.view_order_finish, parent, false);
        int id;
        // The order of the checks decides which id the error names when several views are absent:
        // with both the button and the total missing, only btn_view_order_finish is reported,
        // because the first break ends the search.
        missingId: {
            id = R.id.btn_view_order_finish;
            TextView btnViewOrderFinish = ViewBindings.findChildViewById(root, id);
            if (btnViewOrderFinish == null) break missingId;
            id = R.id.iv_view_order_finish_bonuses_edit;
            ImageView ivViewOrderFinishBonusesEdit = ViewBindings.findChildViewById(root, id);
            if (ivViewOrderFinishBonusesEdit == null) break missingId;
            id = R.id.iv_view_order_finish_edit_total_cost;
            ImageView ivViewOrderFinishEditTotalCost = ViewBindings.findChildViewById(root, id);
            if (ivViewOrderFinishEditTotalCost == null) break missingId;
            id = R.id.iv_view_order_finish_payment_type;
            ImageView ivViewOrderFinishPaymentType = ViewBindings.findChildViewById(root, id);
            if (ivViewOrderFinishPaymentType == null) break missingId;
            id = R.id.ll_view_order_finish_bonuses;
            LinearLayout llViewOrderFinishBonuses = ViewBindings.findChildViewById(root, id);
            if (llViewOrderFinishBonuses == null) break missingId;
            id = R.id.ll_view_order_finish_receipt;
            LinearLayout llViewOrderFinishReceipt = ViewBindings.findChildViewById(root, id);
            if (llViewOrderFinishReceipt == null) break missingId;
            id = R.id.ll_view_order_finish_streets;
            LinearLayout llViewOrderFinishStreets = ViewBindings.findChildViewById(root, id);
            if (llViewOrderFinishStreets == null) break missingId;
            id = R.id.tv_view_order_finish_bonuses;
            TextView tvViewOrderFinishBonuses = ViewBindings.findChildViewById(root, id);
            if (tvViewOrderFinishBonuses == null) break missingId;
            id = R.id.tv_view_order_finish_to_pay;
            TextView tvViewOrderFinishToPay = ViewBindings.findChildViewById(root, id);
            if (tvViewOrderFinishToPay == null) break missingId;
            id = R.id.tv_view_order_finish_total;
            TextView tvViewOrderFinishTotal = ViewBindings.findChildViewById(root, id);
            if (tvViewOrderFinishTotal == null) break missingId;
            // The cast requires the layout root to be a LinearLayout; a different root throws
            // ClassCastException even though every child was found.
            return new OrderFinishBinding((LinearLayout) root, btnViewOrderFinish, ivViewOrderFinishBonusesEdit,
                    ivViewOrderFinishEditTotalCost, ivViewOrderFinishPaymentType, llViewOrderFinishBonuses,
                    llViewOrderFinishReceipt, llViewOrderFinishStreets, tvViewOrderFinishBonuses,
                    tvViewOrderFinishToPay, tvViewOrderFinishTotal);
        }
        // Reached only through a break; the id left from the failed lookup becomes its full
        // resource name in the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrowed to LinearLayout so callers can use layout methods on the sheet root without a cast.
     */
    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }
}
