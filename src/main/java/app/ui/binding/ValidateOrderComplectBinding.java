/*
 * Inflates the f_validate_order_complect layout, checks that twelve child views exist, and returns
 * a binding holding only the FrameLayout root, so callers reach those children by looking up their
 * IDs on getRoot(). All twelve checks share one labeled block. A failed lookup breaks out with id
 * still set to the ID that was not found, and the code after the block throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class ValidateOrderComplectBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    private ValidateOrderComplectBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ValidateOrderComplectBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.f_validate_order_complect, parent, false);
        int id;
        // Checks run top to bottom and stop at the first miss. If button_validate_order1 and
        // private_progress are both absent, only button_validate_order1 is reported. Renaming any
        // of these twelve IDs in the layout makes inflation fail here.
        missingId: {
            id = R.id.button_add_address;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.button_validate_order0;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.button_validate_order1;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.button_validate_order_prev0;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.button_validate_order_prev1;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.cont_button_one;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.cont_case2_order1;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.edit_adress_order;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.ic_button_add_address;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.order_work_toolbar;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.private_progress;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.validate_order_info;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            // Reached only when all twelve lookups return a view; their results are discarded.
            return new ValidateOrderComplectBinding((FrameLayout)root);
        }
        // getResourceName turns the int ID into its full name, for example
        // package:id/edit_adress_order, which is appended to the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
