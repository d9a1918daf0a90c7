package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Result of Car.options.get: the options of the current car. */
public final class WS_CarOptionsGet {
    @SerializedName("options")
    private List<Option> options;

    public List<Option> getOptions() {
        return options;
    }

    /** An option: on or off, and locked when the driver may not change it. */
    public static final class Option {
        @SerializedName("id")
        public long id;

        @SerializedName("name")
        public String name;

        @SerializedName("enabled")
        public boolean enabled;

        @SerializedName("locked")
        public boolean locked;
    }
}
