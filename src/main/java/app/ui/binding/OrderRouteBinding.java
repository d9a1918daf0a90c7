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

/**
 * Holds typed references to the views of the view_order_route layout: the route map sheet, whose
 * only looked-up view is the map container.
 */
public final class OrderRouteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout mapContainer;

    private OrderRouteBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mapContainer) {
        this.rootView = rootView;
        this.mapContainer = mapContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates view_order_route without attaching it; the sheet adds the root to its own container.
     */
    @NonNull
    public static OrderRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return bind(inflater.inflate(R.layout.view_order_route, parent, false));
    }

    /**
     * A missing map container throws NullPointerException naming its id.
     */
    @NonNull
    public static OrderRouteBinding bind(@NonNull View rootView) {
        int id = R.id.map_container;
        FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
        if (mapContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new OrderRouteBinding((FrameLayout) rootView, mapContainer);
    }
}
