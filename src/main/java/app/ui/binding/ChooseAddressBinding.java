/*
 * Binds the address picker's layout. inflate() inflates R.layout.view_choose_address without
 * attaching it and looks up eight child views in a fixed order: map container, search toolbar,
 * focus holder, address input, clear icon, list container, list and confirm button. It then hands
 * them with the root to the private constructor. The first absent id stops the chain and is
 * reported by resource name in a NullPointerException. Ten fields come from nine constructor
 * arguments because one view is stored twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for view_choose_address. clearButton is the clear-search icon under a second name.
 */
public final class ChooseAddressBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final FrameLayout flMapContainer;
    /**
     * Typed Toolbar and bound from R.id.et_search, so the view at that id must be a Toolbar or a
     * subclass, or the assignment in inflate() fails with ClassCastException.
     */
    @NonNull public final Toolbar etSearch;
    /**
     * Found like the rest but typed plain View, so any view class at R.id.focus_holder satisfies
     * the binding.
     */
    @NonNull public final View focusHolder;
    @NonNull public final EditText etChooseAddress;
    @NonNull public final ImageView ivChooseAddressClearSearch;
    @NonNull public final ImageView clearButton;
    @NonNull public final LinearLayout llChooseAddressAddressesListContainer;
    @NonNull public final RecyclerView rvChooseAddressAddresses;
    @NonNull public final ImageButton ibChooseAddressSuccess;

    /**
     * There is no clearButton parameter, because the constructor derives that field from
     * ivChooseAddressClearSearch.
     */
    private ChooseAddressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMapContainer,
                                 @NonNull Toolbar etSearch, @NonNull View focusHolder,
                                 @NonNull EditText etChooseAddress,
                                 @NonNull ImageView ivChooseAddressClearSearch,
                                 @NonNull LinearLayout llChooseAddressAddressesListContainer,
                                 @NonNull RecyclerView rvChooseAddressAddresses,
                                 @NonNull ImageButton ibChooseAddressSuccess) {
        this.rootView = rootView;
        this.flMapContainer = flMapContainer;
        this.etSearch = etSearch;
        this.focusHolder = focusHolder;
        this.etChooseAddress = etChooseAddress;
        this.ivChooseAddressClearSearch = ivChooseAddressClearSearch;
        // This is the same object as ivChooseAddressClearSearch, so a listener or visibility set
        // through either name affects the one icon.
        this.clearButton = ivChooseAddressClearSearch;
        this.llChooseAddressAddressesListContainer = llChooseAddressAddressesListContainer;
        this.rvChooseAddressAddresses = rvChooseAddressAddresses;
        this.ibChooseAddressSuccess = ibChooseAddressSuccess;
    }

    @NonNull
    public static ChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_choose_address, parent, false);
        int id;
        missingId: {
            id = R.id.fl_map_container;
            FrameLayout flMapContainer = ViewBindings.findChildViewById(root, id);
            if (flMapContainer == null) {
                break missingId;
            }
            id = R.id.et_search;
            Toolbar etSearch = ViewBindings.findChildViewById(root, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.focus_holder;
            View focusHolder = ViewBindings.findChildViewById(root, id);
            if (focusHolder == null) {
                break missingId;
            }
            id = R.id.et_choose_address;
            EditText etChooseAddress = ViewBindings.findChildViewById(root, id);
            if (etChooseAddress == null) {
                break missingId;
            }
            id = R.id.iv_choose_address_clear_search;
            ImageView ivChooseAddressClearSearch = ViewBindings.findChildViewById(root, id);
            if (ivChooseAddressClearSearch == null) {
                break missingId;
            }
            id = R.id.ll_choose_address_addresses_list_container;
            LinearLayout llChooseAddressAddressesListContainer = ViewBindings.findChildViewById(root, id);
            if (llChooseAddressAddressesListContainer == null) {
                break missingId;
            }
            id = R.id.rv_choose_address_addresses;
            RecyclerView rvChooseAddressAddresses = ViewBindings.findChildViewById(root, id);
            if (rvChooseAddressAddresses == null) {
                break missingId;
            }
            id = R.id.ib_choose_address_success;
            ImageButton ibChooseAddressSuccess = ViewBindings.findChildViewById(root, id);
            if (ibChooseAddressSuccess == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so a different root type fails here with
            // ClassCastException, after all eight lookups have passed.
            return new ChooseAddressBinding((FrameLayout) root, flMapContainer, etSearch, focusHolder,
                    etChooseAddress, ivChooseAddressClearSearch, llChooseAddressAddressesListContainer,
                    rvChooseAddressAddresses, ibChooseAddressSuccess);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Declared to return View although the stored root is a FrameLayout, so callers that need the
     * frame type must cast.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
