package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * An address as the server sends it: the search string, an optional alias (a named place), the
 * geocoded point and extra info such as the city.
 */
public final class WS_Address {
    @SerializedName("stringAddressSearch")
    public String stringAddressSearch;

    @SerializedName("formatted")
    public String formatted;

    @SerializedName("alias")
    public String alias;

    @SerializedName("isName")
    public boolean isName;

    @SerializedName("point")
    public WS_AddressPoint point;

    @SerializedName("pickupPointId")
    public Long pickupPointId;

    @SerializedName("info")
    public String info;

    @SerializedName("cityName")
    public String cityName;

    public WS_Address() {
    }

    /** An address made on the device for a map position, with the given text. */
    public WS_Address(LatLng latLng, String text) {
        stringAddressSearch = text;
        point = new WS_AddressPoint();
        point.point = new WS_AddressPoint.GjPoint();
        point.point.coordinates = new float[]{(float) latLng.longitude, (float) latLng.latitude};
    }

    /**
     * The text to show: the alias of a named place, else the search string. For the entrance
     * address the porch, when known, is added after a comma.
     */
    public String getString(boolean isEntrance) {
        String text = alias != null ? alias : stringAddressSearch;
        if (isEntrance && point != null && point.getInfo() != null) {
            String porch = point.getInfo().porch;
            if (porch != null && !porch.isEmpty()) {
                text = (text == null ? "" : text + ", ") + porch;
            }
        }
        return text;
    }

    /** The info text followed by the city, when the server gave one. */
    public String getInfoWithCityName() {
        if (cityName == null || cityName.isEmpty()) return info;
        if (info == null || info.isEmpty()) return cityName;
        return info + ", " + cityName;
    }
}
