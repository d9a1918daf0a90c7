/*
 * Represents one stop on a ride route: the display text from the order and an optional
 * WS_AddressPoint with porch, flat, comment, type and coordinates. ByTheWayState.putOrder creates
 * these, and the pickup flag, address point and info text are set after construction.
 * buildPointInfo combines the point's detail fields into one line of text using localized labels,
 * and getLatLng turns the point's coordinate array into a map position.
 */
package app.driver.settings;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;

public final class RouteAddress {

    private final String rawText;
    private WS_AddressPoint addressPoint;
    private String infoText;
    private int priority = 0;
    private boolean isPickupPoint = false;
    public String displayText;

    public RouteAddress(String rawText) {
        this.rawText = rawText;
    }

    /**
     * Each present part is appended with a trailing ", " and the final separator is cut off. For
     * example, porch "2" and flat "15" with an empty comment give the porch label + "2, " + the
     * flat label + "15", and the comment alone gives just the comment. It returns null when there
     * is no point or info, or when all three parts are empty.
     */
    @Nullable
    public final String buildPointInfo() {
        Context context = App.instance.getComponent().getContext();
        WS_AddressPoint ap = this.addressPoint;
        String str = null;
        if (ap != null && ap.getInfo() != null) {
            WS_AddressPoint.Info info = this.addressPoint.getInfo();
            String porch = info.porch;
            String flat = info.flat;
            String comment = info.comment;

            if (porch != null && !porch.isEmpty()) {
                porch = new StringBuilder("").append(context.getString(R.string.address_porch))
                        .append(porch).append(", ").toString();
            } else {
                porch = "";
            }
            if (flat != null && !flat.isEmpty()) {
                porch = new StringBuilder(porch).append(context.getString(R.string.address_flat))
                        .append(flat).append(", ").toString();
            } else {
                porch = porch + "";
            }
            if (comment != null && !comment.isEmpty()) {
                porch = porch + comment + ", ";
            } else {
                porch = porch + "";
            }
            // Drop the trailing ", " separator
            if (!"".equals(porch)) {
                str = porch.substring(0, porch.length() - 2);
            }
        }
        return str;
    }

    public final LatLng getLatLng() {
        WS_AddressPoint ap = this.addressPoint;
        if (ap != null) {
            if (ap.point != null && ap.point.coordinates != null && ap.point.coordinates.length != 0) {
                // The coordinate array is read longitude first: index 1 supplies the latitude and
                // index 0 the longitude.
                return new LatLng(ap.point.coordinates[1], ap.point.coordinates[0]);
            }
        }
        return null;
    }

    /**
     * Returns null when no address point has been set.
     */
    public final String getTypeName() {
        WS_AddressPoint ap = this.addressPoint;
        if (ap == null) {
            return null;
        }
        return ap.typeName;
    }

    public final WS_AddressPoint getAddressPoint() {
        return addressPoint;
    }

    public final String getInfoText() {
        return infoText;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getRawText() {
        return rawText;
    }

    public final boolean isPickupPoint() {
        return isPickupPoint;
    }

    public final void setAddressPoint(WS_AddressPoint addressPoint) {
        this.addressPoint = addressPoint;
    }

    public final void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setPickupPoint(boolean pickupPoint) {
        isPickupPoint = pickupPoint;
    }
}
