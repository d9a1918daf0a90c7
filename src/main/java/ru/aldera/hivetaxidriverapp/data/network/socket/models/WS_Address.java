package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * An address of a route or a search result: its located point, the server's formatted text and
 * the parts it is built from.
 */
public final class WS_Address {
    @SerializedName("point")
    public WS_AddressPoint point;
    @SerializedName("formatted")
    public String formatted;
    @SerializedName("city")
    public String city;
    @SerializedName("street")
    public String street;
    @SerializedName("house")
    public String house;
    @SerializedName("isName")
    public boolean isName;
    @SerializedName("info")
    public String info;
    @SerializedName("pickupPointId")
    public Long pickupPointId;

    public WS_Address() {
    }

    /**
     * An address found on the device for a map point.
     */
    public WS_Address(LatLng target, String formatted) {
        this.formatted = formatted;
        point = new WS_AddressPoint();
        point.point = new WS_AddressPoint.GjPoint();
        point.point.coordinates = new float[]{(float) target.longitude, (float) target.latitude};
    }

    public String getAlias() {
        return point == null ? null : point.alias;
    }

    /**
     * Street and house, the text a search is refined with.
     */
    public String getStringAddressSearch() {
        if (street == null) return house;
        return house == null ? street : street + ", " + house;
    }

    /**
     * The address as shown on a route; with entrance, the porch of the point is added.
     */
    public String getString(boolean entrance) {
        String text = getAlias() != null ? getAlias() : getStringAddressSearch();
        if (entrance && point != null && point.info != null && point.info.porch != null && !point.info.porch.isEmpty()) {
            text = (text == null ? "" : text + ", ") + point.info.porch;
        }
        return text;
    }

    public String getInfoWithCityName() {
        if (city == null || city.isEmpty()) return info;
        return info == null || info.isEmpty() ? city : city + ", " + info;
    }
}
