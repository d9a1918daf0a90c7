/*
 * Binds the filter screen's layout in two steps: inflate() inflates R.layout.view_filter, and
 * bind() looks up the template list and the switch and builds the binding. Keeping bind() separate
 * lets a view inflated elsewhere be bound without inflating it again. A missing child stops bind()
 * before the binding is built.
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

import androidx.recyclerview.widget.RecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Holds typed references to the views of the view_filter layout: the template list and the filter switch.
 */
public final class FilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvFilter;
    /**
     * A SwitchButton from the kyleduo library, not the platform Switch, so its checked-state and
     * listener methods are that library's.
     */
    @NonNull
    public final SwitchButton swFilter;

    private FilterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFilter, @NonNull SwitchButton swFilter) {
        this.rootView = rootView;
        this.rvFilter = rvFilter;
        this.swFilter = swFilter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Delegates with attachToParent false, so the caller adds getRoot() to a container itself.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach false and added afterwards when asked. With
        // attach true, LayoutInflater would return the parent instead of the layout root that
        // bind() expects.
        View root = inflater.inflate(R.layout.view_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view throws NullPointerException naming its id.
     */
    @NonNull
    public static FilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_filter;
            RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
            if (rvFilter == null) {
                break missingId;
            }
            id = R.id.sw_filter;
            SwitchButton swFilter = ViewBindings.findChildViewById(rootView, id);
            if (swFilter == null) {
                break missingId;
            }
            // The cast to LinearLayout means bind() needs a root of that type; any other root
            // throws ClassCastException after both lookups succeed.
            return new FilterBinding((LinearLayout) rootView, rvFilter, swFilter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
