/*
 * Fetches the server time as the first step of authentication. If the reply has a result, it sets
 * the synced clock. handle then always sends WSSessionAuth.request, even when the time request
 * failed. The Request is tagged with WSSessionAuthType, like the auth request itself.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import app.formatting.TimeUtils;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

// Метод позвращается текущее бекэнд время
public final class WSSessionAuthTime extends WSMessage {
    @SerializedName("result")
    Result result;

    public static void request() {
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request());
    }


    // Данные запроса
    private static final class Request extends WSRequest implements WSSessionAuthType {
        private Request() {
            super("Session.time");
            params = new Params();
        }

        @Override
        public Class getHandlerClass() {
            return WSSessionAuthTime.class;
        }
    }

    static final class Result {
        @SerializedName("time")
        String time;
    }

    // Пришел ответ
    @Override
    public void handle() {
        super.handle();
        if (result != null)
            TimeUtils.INSTANCE.setSyncedTime(result.time);
        // Runs after the clock update, so the auth request's timestamp is built after syncing was
        // attempted.
        WSSessionAuth.request();
    }
}
