/*
 * Sends an "Order.reestimate" request (version "2.2") for an order and relays the reply on the
 * event bus. request() builds the params from the current tariff session and an optional next
 * session: the order id, the session duration in seconds, the tracker lists of both sessions, and
 * the cost correction and bonuses. getHandlerClass() routes the reply to handle(). On success
 * handle() posts the result as BusOrderReestimate. A missing result is recorded to Crashlytics as
 * a non-fatal exception, and that record carries the error code when the reply had an error.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.TrackInput;

import java.math.BigDecimal;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RouteDto;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TimeDto;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderReestimate;
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroSession2;

public final class WSOrderReestimate extends WSMessage {

    @SerializedName("result")
    WS_OrderReestimate result;

    @Override
    public void handle() {
        super.handle();
        // On success the event is posted even when result is null, so subscribers must accept a
        // null payload. The Crashlytics record is only a report and does not stop the post.
        if (error == null) {
            App.instance.getComponent().getEventBus()
                    .post(new BusOrderReestimate(result));
            if (result == null) {
                FirebaseCrashlytics.getInstance()
                        .recordException(new RuntimeException("reestimate is null"));
            }
        } else {
            // On error an exception with error.code is recorded only when no result came with the
            // reply. An error reply that also carries a result posts nothing and records nothing.
            if (result == null) {
                FirebaseCrashlytics.getInstance()
                        .recordException(new RuntimeException("reestimate error " + error.code));
            }
        }
    }

    /**
     * Returns at once; the reply arrives later through handle(). quanetroSessionNext may be null.
     * costCorrection and bonuses are passed through unchanged.
     */
    public static void request(long orderId, QuanetroSession2 quanetroSession,
                               QuanetroSession2 quanetroSessionNext,
                               BigDecimal costCorrection, BigDecimal bonuses) {
        // The sent request's id is not returned here, so a caller cannot match a reply to a
        // particular call.
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request(orderId, quanetroSession, quanetroSessionNext,
                        costCorrection, bonuses));
    }

    private static final class Request extends WSRequest {

        private Request(long orderId, QuanetroSession2 quanetroSession,
                        QuanetroSession2 quanetroSessionNext,
                        BigDecimal costCorrection, BigDecimal bonuses) {
            super("Order.reestimate", "2.2");
            params = new ParamsOrderReestimate(orderId, quanetroSession, quanetroSessionNext,
                    costCorrection, bonuses);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderReestimate.class;
        }

        private static final class ParamsOrderReestimate extends Params {

            @SerializedName("id")
            long id;

            @SerializedName("route")
            WS_RouteDto route;

            @SerializedName("time")
            WS_TimeDto time;

            @SerializedName("quanetro")
            DtoQuanetro quanetro;

            @SerializedName("costCorrection")
            BigDecimal costCorrection;

            @SerializedName("bonuses")
            BigDecimal bonuses;

            private ParamsOrderReestimate(long orderId, QuanetroSession2 quanetroSession,
                                          QuanetroSession2 quanetroSessionNext,
                                          BigDecimal costCorrection, BigDecimal bonuses) {
                id = orderId;

                // Integer division by 1000 drops the remainder, so 95500 becomes 95 and 999
                // becomes 0. quanetroSession must not be null, because it is dereferenced here and
                // again below.
                int timeInSecs = (int) (quanetroSession.getSegmentsDuration() / 1000L);
                // A zero or negative duration leaves time null, so no time object is built for the
                // params.
                if (timeInSecs > 0) {
                    time = new WS_TimeDto(timeInSecs);
                }

                quanetro = new DtoQuanetro();
                // ordinary always comes from the current session's tracker. contractor stays null
                // when no next session is given.
                quanetro.ordinary = quanetroSession.fsmState.getTracker().toList();
                if (quanetroSessionNext != null) {
                    quanetro.contractor = quanetroSessionNext.fsmState.getTracker().toList();
                }

                this.costCorrection = costCorrection;
                this.bonuses = bonuses;
            }
        }

    }

    /**
     * Track lists sent under "quanetro" in the reestimate params.
     */
    private static final class DtoQuanetro {

        @SerializedName("ordinary")
        List<TrackInput> ordinary;

        @SerializedName("contractor")
        List<TrackInput> contractor;

    }

}
