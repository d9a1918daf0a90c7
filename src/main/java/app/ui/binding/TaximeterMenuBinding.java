/*
 * Inflates the taximeter menu layout and verifies that four child ids resolve before wrapping only
 * the root. Each check throws away the view it finds, so the binding works purely as a presence
 * test, and no child reference is reachable through it.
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
 * Binding for view_taximeter_menu. The child ids must exist but none is kept as a field: the view
 * binds them with ButterKnife.
 */
public final class TaximeterMenuBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    private TaximeterMenuBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TaximeterMenuBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_taximeter_menu, parent, false);
        int id;
        missingId: {
            id = R.id.fragment_taximiter_other_toolbar;
            // Checks stop at the first missing id, and id keeps that value so the throw below
            // names it. fragment_taximiter_other_toolbar is checked first and
            // fragment_quanetro_other_order_info last, which decides the reported id when several
            // are missing.
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.cont_name_disallow_contractor;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.addNewAddressView;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.fragment_quanetro_other_order_info;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            return new TaximeterMenuBinding((LinearLayout) root);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Declared final and returning LinearLayout, so callers get the concrete root type without a
     * cast.
     */
    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }
}
