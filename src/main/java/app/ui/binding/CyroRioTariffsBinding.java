/*
 * Inflates the fragment_free_ride_tariffs layout unattached, confirms that its four required
 * children exist, and returns a binding that holds only the ConstraintLayout root. A labeled block
 * lets every failed check jump to one shared throw, with id left at the ID of the view that was
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class CyroRioTariffsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    private CyroRioTariffsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static CyroRioTariffsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_free_ride_tariffs, parent, false);
        int id;
        // For example, if rv_free_ride_tariffs is missing, the first two checks pass and the third
        // breaks out with id equal to R.id.rv_free_ride_tariffs, so the message names that view;
        // toolbar_free_ride_tariffs is then never checked.
        missingId: {
            id = R.id.abl_free_ride_tariffs;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.ib_free_ride_tariff_next;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.rv_free_ride_tariffs;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.toolbar_free_ride_tariffs;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            return new CyroRioTariffsBinding((ConstraintLayout) root);
        }
        // Only reached through a break, so id always names a view that was not found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
