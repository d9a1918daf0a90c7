/*
 * Wraps an order history row that is already inflated and exposes its address, cost and date text
 * views from an existing root view. bind checks four children in order, the arrow image first, and
 * throws a NullPointerException naming the first one missing. The arrow must exist but is not
 * kept. The root is held once and returned by two getters that differ only in their declared type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class HistoryOrderItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView addressText;
    @NonNull
    public final AppCompatTextView costText;
    @NonNull
    public final AppCompatTextView dateText;

    private HistoryOrderItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView addressText, @NonNull AppCompatTextView costText,
        @NonNull AppCompatTextView dateText) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.costText = costText;
        this.dateText = dateText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers can use its layout
     * methods without casting.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static HistoryOrderItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_item_history_order_arrow;
            AppCompatImageView ivItemHistoryOrderArrow = ViewBindings.findChildViewById(rootView, R.id.iv_item_history_order_arrow);
            if (ivItemHistoryOrderArrow == null) {
                break missingId;
            }

            id = R.id.tv_item_history_order_address;
            AppCompatTextView tvItemHistoryOrderAddress = ViewBindings.findChildViewById(rootView, R.id.tv_item_history_order_address);
            if (tvItemHistoryOrderAddress == null) {
                break missingId;
            }

            id = R.id.tv_item_history_order_cost;
            AppCompatTextView tvItemHistoryOrderCost = ViewBindings.findChildViewById(rootView, R.id.tv_item_history_order_cost);
            if (tvItemHistoryOrderCost == null) {
                break missingId;
            }

            id = R.id.tv_item_history_order_date;
            AppCompatTextView tvItemHistoryOrderDate = ViewBindings.findChildViewById(rootView, R.id.tv_item_history_order_date);
            if (tvItemHistoryOrderDate == null) {
                break missingId;
            }

            return new HistoryOrderItemBinding((ConstraintLayout) rootView, tvItemHistoryOrderAddress, tvItemHistoryOrderCost, tvItemHistoryOrderDate);
        }
        // id still holds the id whose lookup failed. For example, a row with no cost view puts the
        // resource name of R.id.tv_item_history_order_cost in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
