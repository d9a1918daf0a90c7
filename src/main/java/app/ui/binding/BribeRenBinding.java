/*
 * Inflates the fragment_edit_adress_list layout without attaching it to a parent, looks up three
 * required child views plus an app bar that is only checked, and wraps the root and those three
 * views in an immutable holder. Callers reach the views through the public final fields. Because
 * inflate passes false for attachToRoot, callers must add getRoot() to a container themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class BribeRenBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot(); typed as ConstraintLayout because inflate
     * casts the inflated root to that class.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final RecyclerView addressList;
    @NonNull public final ru.aldera.hivetaxidriverapp.common.views.Toolbar toolbar;
    @NonNull public final ImageButton chooseAddressButton;

    private BribeRenBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView addressList,
            @NonNull ru.aldera.hivetaxidriverapp.common.views.Toolbar toolbar,
            @NonNull ImageButton chooseAddressButton) {
        this.rootView = rootView;
        this.addressList = addressList;
        this.toolbar = toolbar;
        this.chooseAddressButton = chooseAddressButton;
    }

    @NonNull
    public static BribeRenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout
        // parameters from parent while leaving the root unattached; parent may be null.
        View root = inflater.inflate(R.layout.fragment_edit_adress_list, parent, false);
        int id;
        RecyclerView addressList;
        id = R.id.aa_list;
        addressList = ViewBindings.findChildViewById(root, id);
        if (addressList == null) {
            // getResourceName gives the full name, in the form package:id/aa_list, so the message
            // names the missing view; lookups stop at the first absent ID in the order written
            // here.
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The app bar must be present for inflation to succeed, but no reference to it is kept, so
        // it has no field.
        id = R.id.appBarLayout;
        if (ViewBindings.findChildViewById(root, id) == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ru.aldera.hivetaxidriverapp.common.views.Toolbar toolbar;
        id = R.id.fragment_add_edit_address_toolbar;
        toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageButton chooseAddressButton;
        id = R.id.ib_choose_address_success;
        chooseAddressButton = ViewBindings.findChildViewById(root, id);
        if (chooseAddressButton == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the layout's root element is not a
        // ConstraintLayout.
        return new BribeRenBinding((ConstraintLayout) root, addressList, toolbar,
                chooseAddressButton);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
