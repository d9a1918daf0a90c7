/*
 * Inflates the order details layout and checks that four children are present: the toolbar, the
 * address list, the comment layout and its divider. It keeps no references to them. inflate()
 * returns a binding whose only content is the root LinearLayout, or throws a NullPointerException
 * naming the first absent child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for view_order_details. The child ids must exist but none is kept as a field: the view
 * binds them with ButterKnife.
 */
public final class OrderDetailsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    private OrderDetailsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent) {
        // Never attached to parent here; parent, when given, only supplies layout params, and
        // adding getRoot() to a container is left to the caller.
        View root = inflater.inflate(R.layout.view_order_details, parent, false);
        int id;
        missingId: {
            id = R.id.fragment_order_details_toolbar;
            // The lookup result is discarded: each check serves only to prove the view exists.
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.order_info_address_list;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.order_layout_info_comment;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.order_layout_info_comment_divider;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new OrderDetailsBinding((LinearLayout) root);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
