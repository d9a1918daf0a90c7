/*
 * Replaces the whole app config with the session configs sent by the server. The config is cleared
 * first, and then each entry's non-null typed values are stored under the entry's name.
 * BusUpdateSessionConfig reports whether any entries arrived.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.common.AppConfig;

import java.util.Date;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.Config;
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig;

public final class WSMethodSessionConfigs extends WSMessage {

    @SerializedName("params")
    private List<Config> result;

    @Override
    public void handle() {
        super.handle();

        AppConfig config = App.instance.getComponent().getConfig();
        // Clearing happens before the emptiness check, so a null or empty list leaves the config
        // empty and posts false.
        config.clear();

        if (result != null && !result.isEmpty()) {

            for (Config item : result) {

                // Each non-null value of an entry is put under the same name, in the order number,
                // string, boolean, then date.
                Float numberValue = item.numberValue;
                if (numberValue != null)
                    config.put(item.name, numberValue);

                String stringValue = item.stringValue;
                if (stringValue != null)
                    config.put(item.name, stringValue);

                Boolean booleanValue = item.booleanValue;
                if (booleanValue != null)
                    config.put(item.name, booleanValue);

                Date dateValue = item.dateValue;
                if (dateValue != null)
                    config.put(item.name, dateValue);
            }

            App.instance.getComponent().getBus().post(new BusUpdateSessionConfig(true));
        } else {
            App.instance.getComponent().getBus().post(new BusUpdateSessionConfig(false));
        }
    }
}
