package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A car of the driver. callSign is filled in from its department.
 */
public final class WS_Car {
    @SerializedName("id")
    public long id;
    @SerializedName("callSign")
    public String callSign;
    @SerializedName("model")
    public String model;
    @SerializedName("regNum")
    public String regNum;
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("modelName")
    public String modelName;
    @SerializedName("regnum")
    public String regnum;
    @SerializedName("optionList")
    public List<WS_CarOption> optionList;
}
