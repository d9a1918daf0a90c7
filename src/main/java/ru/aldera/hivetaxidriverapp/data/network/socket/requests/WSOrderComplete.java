/*
 * Sends "Order.complete" with the route, time, track inputs, cost correction, bonuses and offline
 * time of an order. As soon as it is sent, the order is marked inactive in the local order
 * storage. A static map ties each outgoing message id to its order id, and handle() looks up the
 * reply's id there. Callers build a ParamsOrderComplete first and pass it to request(), which owns
 * the map entry until the reply removes it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.TrackInput;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RouteDto;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TimeDto;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderCompleted;

/**
 * Completes an order and sends the quanetro track inputs. A reply is matched back to its order
 * through its message id, so BusOrderCompleted can name the order.
 */
public final class WSOrderComplete extends WSMessage {

    /**
     * Keyed by the WSRequest id of each sent request and valued by the order id. Entries are added
     * in request() and removed in handle(), so the map holds only requests still waiting for a
     * reply.
     */
    private static final Map<Integer, Long> requestedOrderIds = new HashMap<>();

    public static void request(Request.ParamsOrderComplete params) {
        WSRequest request = new Request(params);
        // The entry is stored before sending so that it is already present when the reply comes
        // in. For example, request id 17 for order 42 maps 17 to 42.
        requestedOrderIds.put(request.id, params.id);
        App.instance.getComponent().getNetwork().getWebSocket().sendRequest(request);
        // The order is marked inactive right after sending, without waiting for the reply, and
        // this happens on success and failure alike.
        App.instance.getComponent().getOrderStorage().setOrderActive(params.id, false);
    }

    @Override
    public void handle() {
        super.handle();
        // remove() both fetches and clears the entry, so a second reply with the same id finds
        // null and posts nothing. A reply whose id was never stored is ignored the same way.
        Long orderId = requestedOrderIds.remove(id);
        if (orderId != null) {
            // The event is posted whether or not error is set; subscribers only learn which order
            // the reply was for.
            App.instance.getComponent().getBus().post(new BusOrderCompleted(orderId));
        }
    }

    public static final class Request extends WSRequest {

        public Request(ParamsOrderComplete params) {
            // The "2.1" string goes to WSRequest as a second constructor argument, which no other
            // request in this package passes.
            super("Order.complete", "2.1");
            this.params = params;
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderComplete.class;
        }

        public static final class ParamsOrderComplete extends Params {
            @SerializedName("route")
            WS_RouteDto route;
            @SerializedName("time")
            WS_TimeDto time;
            @SerializedName("quanetro")
            final DtoQuanetro quanetro;
            @SerializedName("id")
            public final long id;
            @SerializedName("costCorrection")
            final BigDecimal costCorrection;
            @SerializedName("bonuses")
            final Float bonuses;
            @SerializedName("offlineDt")
            String offlineDt;

            public ParamsOrderComplete(long id, List<TrackInput> trackInputsOrdinary, List<TrackInput> trackInputsContractor, int elapsedSeconds, BigDecimal costCorrection, Float bonuses, String offlineDt) {
                this.id = id;
                // Only a positive count builds a WS_TimeDto. With 0 or a negative value, time
                // stays null; with 125 it becomes new WS_TimeDto(125).
                if (elapsedSeconds > 0) {
                    this.time = new WS_TimeDto(elapsedSeconds);
                }
                // DtoQuanetro is always created, so "quanetro" is present in every request, even
                // when the ordinary list itself is null.
                this.quanetro = new DtoQuanetro();
                this.quanetro.ordinary = trackInputsOrdinary;
                // A null contractor list is not assigned, so contractor keeps its default null.
                if (trackInputsContractor != null) {
                    this.quanetro.contractor = trackInputsContractor;
                }
                this.costCorrection = costCorrection;
                this.bonuses = bonuses;
                this.offlineDt = offlineDt;
            }
        }
    }
    /**
     * Holds the two track input lists that go under the "quanetro" key as "ordinary" and
     * "contractor".
     */
    static class DtoQuanetro {
        @SerializedName("ordinary")
        List<TrackInput> ordinary;
        @SerializedName("contractor")
        List<TrackInput> contractor;
    }
}
