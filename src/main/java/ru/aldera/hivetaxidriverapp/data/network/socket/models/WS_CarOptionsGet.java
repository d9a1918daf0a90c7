/*
 * Wraps the option list of the reply; each option has a name and primitive enabled and locked
 * flags that read false when absent.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Result of Car.options.get.
 */
public final class WS_CarOptionsGet {
    @SerializedName("options")
    public List<Option> options;

    /**
     * Returns the field directly, so it is null when the reply carried no options key.
     */
    public List<Option> getOptions() {
        return options;
    }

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
