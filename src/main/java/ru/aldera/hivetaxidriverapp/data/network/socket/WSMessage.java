/*
 * Base of every decoded JSON-RPC frame, carrying its id and optional server error. handle() does
 * nothing when error is null; otherwise it logs the error and turns it into a bus event that
 * depends on the error code.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.net.ConnectException;

import app.formatting.CrashLogStore;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;
import ru.aldera.hivetaxidriverapp.domain.bus.BusRestartWsSession;
import ru.aldera.hivetaxidriverapp.domain.bus.BusRouteCannotBeCalculated;
import ru.aldera.hivetaxidriverapp.domain.bus.BusServerError;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftBeginError;
import ru.aldera.hivetaxidriverapp.domain.bus.BusTakeOrderError;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

/**
 * DTO для JSON RPC пакетов.
 */

public abstract class WSMessage {

    @SerializedName("id")
    public int id;
    @SerializedName("error")
    public ServerError error;

    /**
     * Codes are tested in order and each matching branch returns, so only an unmatched code
     * reaches the generic BusServerError. The codes -10010, -40925, -100504 and -41107 are only
     * logged to CrashLogStore. The codes -32601 and -32603 are also sent to Crashlytics with the
     * code and message.
     */
    public void handle() {
        if (error != null) {
            CrashLogStore.logError(error);
            // Gson creates these objects, so the bus is fetched from the global App component.
            HiveBus bus = App.instance.getComponent().getHiveBus();
            int code = error.code;

            if (code == -32599) {
                bus.post(new BusTakeOrderError(error.message));
                return;
            }

            if (code == -40919) {
                bus.post(new BusRestartWsSession());
                return;
            }

            if (code == -10010) {
                return;
            }

            if (code == -40925) {
                return;
            }

            if (code == -40501) {
                bus.post(new BusRouteCannotBeCalculated(error.message));
                return;
            }

            if (code == -32601 || code == -32603) {
                FirebaseCrashlytics.getInstance().recordException(new ConnectException(code + "\n" + error.message));
                return;
            }

            if (code == -100504) {
                return;
            }

            if (code == -41107) {
                return;
            }

            // ошибка смены
            if (code == -40923) {
                JsonElement data = error.data;
                // A shift error without data is dropped and not forwarded.
                if (data != null) {
                    bus.post(new BusShiftBeginError(error.message, data));
                }
                return;
            }

            bus.post(new BusServerError(error));
        }
    }
}
