package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** The signed-in employee. */
public final class WS_Worker {
    @SerializedName("id")
    public long id;

    @SerializedName("fullName")
    public String fullName;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("middleName")
    public String middleName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("gender")
    public long gender;
}
