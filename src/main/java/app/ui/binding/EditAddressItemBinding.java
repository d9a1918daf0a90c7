/*
 * Wraps an address row that is already inflated. bind looks up the address and city text views
 * under the given root and returns them with the root cast to ConstraintLayout. There is no
 * inflate method, so the caller must inflate the row layout first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class EditAddressItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView cityText;

    private EditAddressItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView addressText, @NonNull TextView cityText) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.cityText = cityText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditAddressItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_item_edit_address_map_search_address;
            TextView tvItemEditAddressMapSearchAddress = ViewBindings.findChildViewById(rootView, R.id.tv_item_edit_address_map_search_address);
            if (tvItemEditAddressMapSearchAddress == null) {
                break missingId;
            }

            id = R.id.tv_item_edit_address_map_search_city;
            TextView tvItemEditAddressMapSearchCity = ViewBindings.findChildViewById(rootView, R.id.tv_item_edit_address_map_search_city);
            if (tvItemEditAddressMapSearchCity == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, R.id.view);
            if (view == null) {
                break missingId;
            }

            // The cast happens last, so a root of another type throws ClassCastException only
            // after all three children were found.
            return new EditAddressItemBinding((ConstraintLayout) rootView, tvItemEditAddressMapSearchAddress, tvItemEditAddressMapSearchCity);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
