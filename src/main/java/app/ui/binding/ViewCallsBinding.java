/*
 * Inflates the view_calls layout unattached, requires the ll_view_calls_contacts_container
 * LinearLayout inside it, and exposes that container next to the LinearLayout root.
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

public final class ViewCallsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout contactsContainer;

    private ViewCallsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contactsContainer) {
        this.rootView = rootView;
        this.contactsContainer = contactsContainer;
    }

    @NonNull
    public static ViewCallsBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_calls, parent, false);
        int id;
        LinearLayout contactsContainer;
        id = R.id.ll_view_calls_contacts_container;
        contactsContainer = ViewBindings.findChildViewById(root, id);
        // A missing container ends inflation with a NullPointerException carrying the view's full
        // resource name, so contactsContainer is never null on a built binding.
        if (contactsContainer == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast to LinearLayout fails with ClassCastException if the layout's root element is
        // any other type.
        return new ViewCallsBinding((LinearLayout) root, contactsContainer);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
