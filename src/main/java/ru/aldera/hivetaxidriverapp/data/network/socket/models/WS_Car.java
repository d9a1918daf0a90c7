/*
 * Plain Gson holder for one car: its identity and display text, plus the options it carries.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A car of the driver's department. */
public final class WS_Car {
    @SerializedName("id")
    public long id;

    @SerializedName("callSign")
    public String callSign;

    @SerializedName("brandName")
    public String brandName;

    @SerializedName("modelName")
    public String modelName;

    @SerializedName("regnum")
    public String regnum;

    /**
     * Null when the reply has no optionList key, because Gson then leaves the field unset.
     */
    @SerializedName("optionList")
    public List<WS_CarOption> optionList;
}
