/*
 * Fetches the server time through the same Session.time method as WSSessionAuthTime, but only
 * updates the synced clock. It triggers no authentication and skips the update when the reply has
 * no result.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import app.formatting.TimeUtils;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

// Метод позвращается текущее бекэнд время
public final class WSSessionTime extends WSMessage {
    @SerializedName("result")
    private Result result;

    /**
     * Can be called on its own at any time. The reply goes to this class, not to
     * WSSessionAuthTime, because each Request names its own handler class.
     */
    public static void request() {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request());
    }

    // Данные запроса
    private static final class Request extends WSRequest {
        private Request() {
            super("Session.time");
            params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSSessionTime.class;
        }
    }

    private static final class Result {
        @SerializedName("time")
        String time;
    }

    // Пришел ответ
    @Override
    public void handle() {
        super.handle();
        if (result == null) return;
        TimeUtils.INSTANCE.setSyncedTime(result.time);
    }
}
