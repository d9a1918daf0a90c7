package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/** One session setting: its name and a value of one of four kinds. */
public final class Config {
    @SerializedName("name")
    public String name;

    @SerializedName("numberValue")
    public Float numberValue;

    @SerializedName("stringValue")
    public String stringValue;

    @SerializedName("booleanValue")
    public Boolean booleanValue;

    @SerializedName("dateValue")
    public Date dateValue;
}
