/*
 * Binds the top sheet of the offer view: four text views for the distance and time to the pickup
 * and for the trip. bind() looks them up in a fixed order and either returns a binding with all
 * four set or throws a NullPointerException naming the first absent one. The root is kept as a
 * plain View, so any root type is accepted without a cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for view_offer_top_sheet, included in view_offer as offer_top_sheet_map: the pickup and
 * trip distance and time texts above the map.
 */
public final class OfferTopSheetBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView pickupDistanceText;
    @NonNull
    public final TextView pickupTimeText;
    @NonNull
    public final TextView tripDistanceText;
    @NonNull
    public final TextView tripTimeText;

    private OfferTopSheetBinding(@NonNull View rootView, @NonNull TextView pickupDistanceText,
        @NonNull TextView pickupTimeText, @NonNull TextView tripDistanceText,
        @NonNull TextView tripTimeText) {
        this.rootView = rootView;
        this.pickupDistanceText = pickupDistanceText;
        this.pickupTimeText = pickupTimeText;
        this.tripDistanceText = tripDistanceText;
        this.tripTimeText = tripTimeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds an already inflated view; throws NullPointerException naming the first missing view.
     */
    @NonNull
    public static OfferTopSheetBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that after a break it identifies the view not
        // found; e.g. if only the trip time text is missing, the message names the resource of
        // R.id.tv_offer_top_sheet_trip_time.
        missingId: {
            id = R.id.tv_offer_top_sheet_pickup_distance;
            TextView pickupDistanceText = ViewBindings.findChildViewById(rootView, id);
            if (pickupDistanceText == null) {
                break missingId;
            }

            id = R.id.tv_offer_top_sheet_pickup_time;
            TextView pickupTimeText = ViewBindings.findChildViewById(rootView, id);
            if (pickupTimeText == null) {
                break missingId;
            }

            id = R.id.tv_offer_top_sheet_trip_distance;
            TextView tripDistanceText = ViewBindings.findChildViewById(rootView, id);
            if (tripDistanceText == null) {
                break missingId;
            }

            id = R.id.tv_offer_top_sheet_trip_time;
            TextView tripTimeText = ViewBindings.findChildViewById(rootView, id);
            if (tripTimeText == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded, so every field of the result is
            // non-null.
            return new OfferTopSheetBinding(rootView, pickupDistanceText, pickupTimeText,
                tripDistanceText, tripTimeText);
        }
        // getResourceName turns the numeric id left by the break into its readable resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
