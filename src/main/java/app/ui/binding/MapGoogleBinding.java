/*
 * Inflates the view_map_google layout and puts the root into parent when one is given. It then
 * looks up three card views, a pin image and a MapView, and returns all of them with the
 * FrameLayout root. Unlike the other inflate methods, which leave attaching to the caller, this
 * one attaches the root itself. So whenever parent was non-null, getRoot() of the result is
 * already a child of parent. Each failed lookup throws a NullPointerException naming the view's
 * full resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.hivetaxi.driver.ostkovrov.R;

public final class MapGoogleBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final CardView myLocationCard;
    @NonNull public final CardView routeZoomCard;
    @NonNull public final CardView styleCard;
    @NonNull public final ImageView mapPinImage;
    @NonNull public final MapView mapView;

    private MapGoogleBinding(@NonNull FrameLayout rootView,
            @NonNull CardView myLocationCard,
            @NonNull CardView routeZoomCard,
            @NonNull CardView styleCard,
            @NonNull ImageView mapPinImage,
            @NonNull MapView mapView) {
        this.rootView = rootView;
        this.myLocationCard = myLocationCard;
        this.routeZoomCard = routeZoomCard;
        this.styleCard = styleCard;
        this.mapPinImage = mapPinImage;
        this.mapView = mapView;
    }

    @NonNull
    public static MapGoogleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Inflating with attachToRoot false returns the layout's own root, which can then be cast
        // to FrameLayout; passing true would return parent instead.
        View root = inflater.inflate(R.layout.view_map_google, parent, false);
        // The root is attached to parent here, when one is given, before the child checks run.
        // The caller must not add it again, because adding a view that already has a parent
        // throws IllegalStateException.
        if (parent != null) {
            // addView with no index appends the root as the last child of parent, keeping the
            // layout parameters the inflater built from parent.
            parent.addView(root);
        }
        int id;
        CardView myLocationCard;
        id = R.id.cv_map_google_my_location;
        myLocationCard = ViewBindings.findChildViewById(root, id);
        if (myLocationCard == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        CardView routeZoomCard;
        id = R.id.cv_map_google_route_zoom;
        routeZoomCard = ViewBindings.findChildViewById(root, id);
        if (routeZoomCard == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        CardView styleCard;
        id = R.id.cv_map_google_style;
        styleCard = ViewBindings.findChildViewById(root, id);
        if (styleCard == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView mapPinImage;
        id = R.id.iv_map_pin;
        mapPinImage = ViewBindings.findChildViewById(root, id);
        if (mapPinImage == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // No lifecycle calls are forwarded to the MapView here; the Maps SDK needs its holder to
        // pass them on, starting with onCreate, before the map is shown.
        MapView mapView;
        id = R.id.map_google;
        mapView = ViewBindings.findChildViewById(root, id);
        if (mapView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the layout's root element is not a FrameLayout.
        return new MapGoogleBinding((FrameLayout) root, myLocationCard, routeZoomCard, styleCard,
                mapPinImage, mapView);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
