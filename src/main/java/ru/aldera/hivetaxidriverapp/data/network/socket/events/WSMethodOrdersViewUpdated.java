/*
 * Applies one server-pushed update of an order list to the chat store, order tracker, sound player
 * and event bus. The list name picks list type 0, 1 or 2. An initializing message empties that
 * list first, and then added, updated and removed orders are processed in that order. The loops
 * only collect flags and the highest-stage assigned order; sounds and summary events fire after
 * all three loops, so each fires at most once per message. For list 2, the tracker's stored stage
 * per order decides whether an order counts as having advanced.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.DriverState;
import app.driver.settings.RideState;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderParameters;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPritaRexGetActive;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTariffForQuanetro;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripGet;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderWasChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPassengerIsComing;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTypeChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPreorderTimeChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder;
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrderList;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

import app.sound2.SoundPlayer;

import app.collections.OrderTracker;
import app.collections.OrderTrackingState;

public final class WSMethodOrdersViewUpdated extends WSMessage {

    /**
     * Payload shape: the list name, the orders added, the ids removed and the orders updated.
     */
    private static final class ReceivedOrdersList {
        @SerializedName("name")
        String name;
        @SerializedName("added")
        ArrayList<WS_Order> added;
        @SerializedName("removed")
        ArrayList<Long> removed;
        @SerializedName("updated")
        ArrayList<WS_Order> updated;
    }

    /**
     * Compared against Order.view.initialized to tell a full list reset from an incremental
     * change.
     */
    @SerializedName("method")
    String method;

    @SerializedName("params")
    ReceivedOrdersList params;

    @Override
    public void handle() {
        super.handle();

        SoundPlayer soundPlayer = App.instance.getComponent().getSoundPlayer();
        DriverState ctrl = App.instance.getComponent().getDriverState();
        OrderTracker tracker = App.instance.getComponent().getOrderTracker();
        HiveBus bus = App.instance.getComponent().getBus();

        int listType;
        // Any name other than the two matched here falls into list type 0. The name must be
        // non-null, because a switch on a null String throws.
        switch (params.name) {
            case "driver.preorders":
                listType = 1;
                break;
            case "driver.assigned":
                listType = 2;
                break;
            default:
                listType = 0;
        }

        // An initialized view replaces the whole list. The stored list is emptied and
        // BusOrdersListChanged is posted with true before the added orders refill it.
        if (method.equals("Order.view.initialized")) {
            ctrl.chatStore.clearList(listType);
            bus.post(new BusOrdersListChanged(listType, true));
        }

        {   // drop empty entries from the list
            ArrayList<RideState> cur = ctrl.chatStore.getList(listType);
            int count = cur.size();
            // Walks backwards so that removing index i leaves the lower indices that are still to
            // be visited in place.
            for (int i = count - 1; i >= 0; --i) {
                RideState it = cur.get(i);
                if (null == it)
                    ctrl.chatStore.removeAt(i, listType);
            }
        }

        // мне пришли новые заказы
        boolean ordersArrived = false, preordersArrived = false, assignedOrderChangedStatus = false;
        // A value of -1 means no order is chosen for display; only a positive id posts
        // BusWishShowOrder at the end.
        long selectedOrderId = -1;
        // Used as a flag. It is set to 1 by any added or removed order, and a nonzero value posts
        // BusOrdersListChanged with false at the end.
        int assignedOrdersChanged = 0;
        int highestStage = 0;
        for (WS_Order wso : params.added) {
            // Ignored ids are skipped only for the assigned list; lists 0 and 1 still add them.
            if (listType == 2 && ctrl.chatStore.isIgnored(wso.id))
                continue;
            if (listType == 0)
                ordersArrived = true;
            if (listType == 1)
                preordersArrived = true;
            // The tracking state is read before putOrder, so tracking.stage still holds the stage
            // from the previous message when the comparison below uses it.
            OrderTrackingState tracking = tracker.getOrCreateState(wso.id);
            RideState ro = ctrl.chatStore.putOrder(wso, listType);
            // Only an added assigned order whose stage compares as ahead of the tracked one plays
            // the sound, becomes a display candidate and triggers the requests below.
            if (listType == 2 && OrderTrackingState.compareStages(ro.stage, tracking.stage) == 1) {
                // The assigned sound plays only when the order moves up from tracked stage 7 or
                // from a tracked stage of 2 or less.
                if (tracking.stage == 7 || tracking.stage <= 2)
                    soundPlayer.play("order_assigned", false);
                // An order at stage 7 is never selected for display. It only sets
                // assignedOrderChangedStatus, which shows list 3 when nothing was selected.
                if (ro.stage != 7 && OrderTrackingState.compareStages(ro.stage, highestStage) == 1) {
                    highestStage = ro.stage;
                    selectedOrderId = ro.sessionId;
                }
                if (ro.stage == 7)
                    assignedOrderChangedStatus = true;
                // Status 4 requests the quanetro tariff, and the request's return value is kept
                // in extraCount.
                if (wso.status == 4) {
                    ro.extraCount = WSOrderTariffForQuanetro.request(ro.sessionId);
                }
                WS_ActivationInfo info = ctrl.activationInfo;
                // Return-trip data is requested for each advancing order, but only while
                // activation info exists and has return trips enabled.
                if (info != null && info.isReturnTripEnabled())
                    WSReturnTripGet.request();
            }
            // The tracked stage is overwritten for every added order, advanced or not, so the next
            // message compares against this one.
            tracking.stage = ro.stage;
            bus.post(new BusOrderAdded(ro, listType));
            assignedOrdersChanged = 1;
        }
        // Each sound plays once for the whole batch. The preorder sound also needs the player's
        // preorder setting.
        if (ordersArrived) {
            soundPlayer.play("got_new_order", false, false);
        }
        if (preordersArrived && soundPlayer.isPreorderSoundEnabled()) {
            soundPlayer.play("pre_order", false, false);
        }

        // поменялся статус или прочие детали
        long assignedOrderWithChatParams = -1;
        boolean orderWasChanged = false;
        boolean passengerChangedPaymentType = false;
        boolean assignedOrderChangedDetails = false;
        for (WS_Order wso : params.updated) {
            // For assigned orders that carry a time, the stored entry is looked up before putOrder
            // runs. The new time keeps its parsed offset, so Joda's equals also reports a change
            // when the same instant arrives with a different offset.
            if (listType == 2 && wso.time != null) {
                DateTime newTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(wso.time);
                RideState ordInfo = ctrl.chatStore.findOrderInList(wso.id, 2);
                if (ordInfo != null && ordInfo.lastTime != null && !ordInfo.lastTime.equals(newTime)) {
                    bus.post(new BusPreorderTimeChanged());
                }
            }
            // The old comment is captured before putOrder, so the comment check below compares
            // against the previous value.
            RideState prevRideInfo = ctrl.chatStore.findOrder(wso.id);
            String prevRideOrderComment = prevRideInfo != null ? prevRideInfo.comment : null;
            RideState currentOrderInfo = ctrl.chatStore.putOrder(wso, listType);
            bus.post(new BusOrderUpdated(currentOrderInfo, listType));
            // In list 2, an update that carries a status only requests the quanetro tariff, and
            // only on status 4. The detail checks run only for updates without a status, and only
            // while dispatching is on.
            if (listType == 2) {
                if (wso.status != null) {
                    if (wso.status == 4) {
                        currentOrderInfo.extraCount = WSOrderTariffForQuanetro.request(currentOrderInfo.sessionId);
                    }
                } else if (ctrl.isDispatching()) {
                    WS_OrderParameters parameters = wso.parameters;
                    boolean orderHasParams = parameters != null;
                    if (orderHasParams) {
                        Boolean isComing = parameters.passengerIsComing;
                        // Each match overwrites the id, so only the last qualifying order in the
                        // message gets the single BusPassengerIsComing posted after the loop.
                        if (isComing != null && isComing && !ctrl.isChatSaved(wso.id)) {
                            assignedOrderWithChatParams = wso.id;
                        }
                    }
                    // A route, car options or client cost in the update counts as a main change.
                    // Otherwise, a non-null comment that differs from the old one counts, for
                    // example when the old comment was null.
                    boolean hasMainChanges = wso.route != null
                            || wso.carOptions != null
                            || wso.clientCost != null;
                    if (hasMainChanges) {
                        orderWasChanged = true;
                        assignedOrderChangedDetails = true;
                    } else if (orderHasParams) {
                        String comment = wso.parameters.comment;
                        if (comment != null && !comment.equals(prevRideOrderComment)) {
                            assignedOrderChangedDetails = true;
                            orderWasChanged = true;
                        }
                    }
                    // Set at most once per message, so further payment changes in the same batch
                    // add nothing.
                    if (wso.paymentType != null && !passengerChangedPaymentType) {
                        assignedOrderChangedDetails = true;
                        passengerChangedPaymentType = true;
                    }
                }
                // Unlike the added loop, getState may return null here. An untracked order is then
                // treated as advanced, and a tracking state is created for it.
                OrderTrackingState tracking = tracker.getState(currentOrderInfo.sessionId);
                if (tracking == null || OrderTrackingState.compareStages(currentOrderInfo.stage, tracking.stage) == 1) {
                    tracking = tracker.getOrCreateState(currentOrderInfo.sessionId);
                    if (OrderTrackingState.compareStages(currentOrderInfo.stage, highestStage) == 1) {
                        selectedOrderId = currentOrderInfo.sessionId;
                        highestStage = currentOrderInfo.stage;
                    }
                }
                // The stage is saved for every assigned update, whether or not it advanced.
                tracking.stage = currentOrderInfo.stage;
            }
        }
        if (assignedOrderChangedDetails) {
            soundPlayer.play("order_changed", false);
        }
        if (assignedOrderWithChatParams > -1) {
            bus.post(new BusPassengerIsComing(assignedOrderWithChatParams));
        }
        if (orderWasChanged) {
            bus.post(new BusOrderWasChanged());
        }
        if (passengerChangedPaymentType) {
            bus.post(new BusPaymentTypeChanged());
        }

        // удалены заказы
        for (Long id : params.removed) {
            // Ignored ids in list 2 are skipped as in the added loop, and ids not found in this
            // list post nothing.
            if (listType == 2 && ctrl.chatStore.isIgnored(id))
                continue;
            RideState info = ctrl.chatStore.findOrderInList(id, listType);
            if (info == null)
                continue;
            // Assigned orders go to tracker.releaseOrder instead of being removed from the chat
            // store directly. Each one also refreshes the balance and the active plans.
            if (listType == 2) {
                tracker.releaseOrder(info);
                WSAccountGetBalance.request();
                WSPritaRexGetActive.request();
            } else {
                ctrl.chatStore.removeOrder(id, listType);
            }
            assignedOrdersChanged = 1;
            bus.post(new BusOrderRemoved(id, listType));
        }

        // A selected order wins. List 3 is shown only when nothing was selected and some added
        // order reached stage 7.
        if (selectedOrderId > 0)
            bus.post(new BusWishShowOrder(selectedOrderId));
        else if (assignedOrderChangedStatus) {
            bus.post(new BusWishShowOrderList(3));
        }

        // Updated orders alone never post this event; only added or removed orders do.
        if (assignedOrdersChanged != 0)
            bus.post(new BusOrdersListChanged(listType, false));

    }
}
