/*
 * Holds the driver's rides in memory as RideState objects, grouped by an integer list type: 0 for
 * offered orders, 1 for scheduled orders, 2 for active orders, and 3 for a single current order.
 * putOrder merges a WS_Order from the socket into an existing state with the same id in the chosen
 * list, or creates a new state, filling only the fields the message carries. The lookups, removals
 * and list getters work on those groups, and every getter returns a copy of the underlying list.
 * All methods that touch the collections synchronize on the instance. The alias methods and the
 * row comparators expose the same data under the names other code calls.
 */
package app.driver.settings;

import java.util.Comparator;
import order.model.OrderItem;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.ISODateTimeFormat;

import app.formatting.TimeUtils;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Order;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderParameters;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffCheck;

public final class ByTheWayState {

    private final ArrayList<RideState> offeredOrders   = new ArrayList<>();
    private final ArrayList<RideState> scheduledOrders = new ArrayList<>();
    private final ArrayList<RideState> activeOrders    = new ArrayList<>();
    private       RideState            currentOrder    = null;
    /**
     * Session ids only ever get added here: nothing in this class removes them.
     */
    private final HashSet<Long>        ignoredIds      = new HashSet<>();

    /**
     * Type 3 yields a fresh list holding currentOrder, so removing from it changes nothing, which
     * is why removeOrder and removeAt handle type 3 separately; any type other than 0, 1 or 3
     * resolves to the active list.
     */
    private List<RideState> listByType(int type) {
        switch (type) {
            case 0:
                return offeredOrders;
            case 1:
                return scheduledOrders;
            case 3:
                List<RideState> list = new ArrayList<>(1);
                if (currentOrder != null) list.add(currentOrder);
                return list;
            default:
                return activeOrders;
        }
    }

    public synchronized void addIgnoredId(Long id) {
        ignoredIds.add(id);
    }

    /**
     * Any type other than 1, 2 or 3 clears the offered list.
     */
    public synchronized void clearList(int type) {
        if (type == 3) {
            currentOrder = null;
        } else if (type == 1) {
            scheduledOrders.clear();
        } else if (type == 2) {
            activeOrders.clear();
        } else {
            offeredOrders.clear();
        }
    }

    @NotNull
    public synchronized RideState putOrder(WS_Order order, int type) {
        // The lookup covers only the list of the given type, so an id already stored under another
        // type gets a separate new state.
        RideState state = findOrderInList(order.id, type);
        boolean isNew = false;

        if (state == null) {
            state = new RideState();
            state.sessionId = order.id;
            isNew = true;
        }
        // Each field is copied only when the message carries it, so a partial update keeps the
        // values from earlier messages.
        if (order.sourceId != null) state.status = order.sourceId;
        if (order.carOptions != null) state.tariffOptions = order.carOptions;
        if (order.loyaltyProgram != null) state.loyaltyProgram = order.loyaltyProgram;
        if (order.distanceFromDriver != null) {
            Boolean bool = order.distanceFromDriver;
            boolean driverNear = bool;
        }
        if (order.preorder != null) state.hasWaiting = order.preorder;
        if (order.distance != null) state.distanceMeters.set(order.distance);
        if (order.routeModificationAllowed != null) state.isExtra = order.routeModificationAllowed;
        if (order.costModifier != null) state.setModifier(order.costModifier);
        // Parsing keeps the offset written in the string; a malformed date throws out of putOrder
        // after some fields have already been changed.
        if (order.indicateDt != null) {
            state.pickupTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(order.indicateDt);
        }
        if (order.lastChangeStatusDt != null) {
            state.arrivalTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(order.lastChangeStatusDt);
        }
        if (order.driverBeingLateStartTime != null) {
            state.createdTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(order.driverBeingLateStartTime);
        }
        if (order.driverConfirmPreorderMinutes != null) state.freeMinutes = order.driverConfirmPreorderMinutes;
        if (order.driverBeginConfirmPreorderMinutes != null) state.graceMinutes = order.driverBeginConfirmPreorderMinutes;
        if (order.time != null) {
            DateTime parsed = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(order.time);
            state.lastTime = parsed;
            DateTime now = new DateTime();
            // The window runs from two weeks before now up to, but not including, twelve hours
            // after now. A time eight hours ahead falls inside it, so its hour-minute text goes
            // into lastAddress and lastPrice is cleared. A time three days ahead falls outside it,
            // so the full date-time text goes into lastPrice and lastAddress is cleared.
            Interval recentWindow = new Interval(now.minusWeeks(2), now.plusHours(12));
            if (recentWindow.contains(parsed.getMillis())) {
                state.lastPrice = null;
                state.lastAddress = TimeUtils.instance.formatHourMinute(parsed);
            } else {
                state.lastAddress = null;
                state.lastPrice = TimeUtils.instance.formatDateTime(parsed);
            }
        }
        if (order.status != null) state.stage = order.status;
        // A missing or empty route leaves the earlier addressPoints untouched.
        if (order.route != null && order.route.route.size() != 0) {
            List<WS_Address> addresses = order.route.route;
            state.route = order.route;
            List<RouteAddress> points = new LinkedList<>();
            boolean isFirst = true;
            for (WS_Address address : addresses) {
                if (address == null) continue;
                // Only the first non-null address of an active order (type 2) is formatted as an
                // entrance; null entries skip the loop body before isFirst is cleared.
                boolean isEntrance = type == 2 && isFirst;
                String formatted  = address.getString(isEntrance);
                // Text supplied by the server takes precedence over the locally formatted string.
                String text = address.formatted != null ? address.formatted : formatted;
                RouteAddress point = new RouteAddress(text);
                point.setPickupPoint(address.pickupPointId != null);
                if (address.point != null) {
                    point.setAddressPoint(address.point);
                }
                if (address.info != null && !address.info.isEmpty()) {
                    point.setInfoText(address.getInfoWithCityName());
                }
                // A point is kept if it has coordinates, non-empty info or non-null raw text.
                if (address.point != null || (address.info != null && !address.info.isEmpty()) || point.getRawText() != null) {
                    points.add(point);
                }
                isFirst = false;
            }
            // On each update the points replace the old list completely rather than being merged
            // with it.
            state.addressPoints.clear();
            state.addressPoints.addAll(points);
        }
        if (order.departmentId != null) state.rideKey = order.departmentId;
        if (order.contact != null) state.contact = order.contact;
        if (order.callState != null) state.selectedIndex = order.callState.status;
        if (order.messageState != null) state.lastTimestamp = order.messageState.status;
        // driverCost takes precedence; the tariff fields are used only without it, and when both
        // are absent the discount fields keep their old values.
        if (order.driverCost != null) {
            state.discountSum = order.driverCost;
        } else if (order.driverTariff != null) {
            state.discountSum = order.driverTariff.fixed;
            state.discountPercent = order.driverTariff.percent;
            state.discountType = order.driverTariff.op;
            state.isDiscountDisabled = order.driverTariff.undefined;
        }
        if (order.paymentType != null) state.paymentMethod = order.paymentType;

        // Add new state into the appropriate target list
        if (isNew && state.addressPoints.size() != 0) {
            // A new state without address points is returned but never stored, so the next message
            // with that id builds a fresh object. Scheduled and active states are inserted at the
            // front, offered states are appended, and type 3 replaces currentOrder. The field
            // updates below still reach a stored state, because it is the same reference.
            switch (type) {
                case 1:
                    scheduledOrders.add(0, state);
                    break;
                case 2:
                    activeOrders.add(0, state);
                    break;
                case 3:
                    currentOrder = state;
                    break;
                default:
                    offeredOrders.add(state);
            }
        }
        if (order.parameters != null) {
            // Each message that carries parameters resets createdAt to the base time.
            state.createdAt = TimeUtils.instance.getBaseTime();
            WS_OrderParameters params = order.parameters;
            state.comment = params.comment;
            WS_TariffCheck tariffCheck = params.check;
            WS_TariffCheck pendingTariffCheck = params.contractorCheck;
            if (pendingTariffCheck != null) {
                state.nextTariffCheck = pendingTariffCheck;
            }
            // tariffCheck and extraPrice are overwritten even with null, whereas nextTariffCheck
            // changes only when a new one is present.
            state.tariffCheck = tariffCheck;
            if (params.enabledVoiceNotification != null) {
                boolean enabledVoiceNotification = (boolean) params.enabledVoiceNotification;
            }
            if (order.parameters.enabledSmsNotification != null) {
                boolean enabledSmsNotification = (boolean) order.parameters.enabledSmsNotification;
            }
            if (order.parameters.tariff != null) state.tariffInfo = order.parameters.tariff;
            state.extraPrice = order.parameters.payWithBonuses;
            if (order.parameters.subsidised != null) {
                state.isSwitched = order.parameters.subsidised;
            }
            if (order.parameters.includedTimeOverride != null) {
                state.startId = order.parameters.includedTimeOverride;
            }
            if (order.parameters.includedDistanceOverride != null) {
                state.includedDistanceOverride = order.parameters.includedDistanceOverride;
            }
        }
        if (order.isDeclineAllowed != null) state.isRounded = order.isDeclineAllowed;
        if (order.panicDt != null) {
            state.doneTime = TimeUtils.instance.parseDateTime2(order.panicDt);
        }
        if (order.clientCost != null) state.totalPrice = order.clientCost;
        if (order.costType != null) state.priceType = order.costType;

        return state;
    }

    /**
     * Membership is tested with contains, and therefore with equals, in the order active, offered,
     * scheduled, then current; -1 means the state is in none of them.
     */
    public synchronized int getListType(RideState state) {
        if (activeOrders.contains(state)) return 2;
        if (offeredOrders.contains(state)) return 0;
        if (scheduledOrders.contains(state)) return 1;
        if (state.equals(currentOrder)) return 3;
        return -1;
    }

    /**
     * Returns the first active order whose stage equals 4, or null if there is none.
     */
    public synchronized RideState findOrderInProgress() {
        for (RideState order : getActiveOrders()) {
            if (order.stage == 4) return order;
        }
        return null;
    }

    /**
     * Searches the current order first, then the active, offered and scheduled lists, so an id
     * present in several lists resolves to the first match in that order.
     */
    public synchronized RideState findOrder(long id) {
        if (currentOrder != null && currentOrder.sessionId == id) return currentOrder;
        for (RideState order : activeOrders) {
            if (order != null && order.sessionId == id) return order;
        }
        for (RideState order : offeredOrders) {
            if (order != null && order.sessionId == id) return order;
        }
        for (RideState order : scheduledOrders) {
            if (order != null && order.sessionId == id) return order;
        }
        return null;
    }

    public synchronized RideState findOrderInList(long id, int type) {
        for (RideState order : listByType(type)) {
            if (order.sessionId == id) return order;
        }
        return null;
    }

    /**
     * Returns a count, not a limit; type 3 and any unknown type count the active list.
     */
    public synchronized int orderLimit(int type) {
        if (type == 0) return offeredOrders.size();
        if (type == 1) return scheduledOrders.size();
        return activeOrders.size();
    }

    /**
     * Returns true if any active order has a stage other than 7; no active orders gives false.
     */
    public synchronized boolean hasOrderInWork() {
        if (getActiveOrders().size() == 0) return false;
        for (RideState order : getActiveOrders()) {
            if (order != null && order.stage != 7) return true;
        }
        return false;
    }

    public synchronized boolean hasOrderInProgress() {
        for (RideState order : getActiveOrders()) {
            if (order.stage == 4) return true;
        }
        return false;
    }

    public synchronized void clearOffer() {
        currentOrder = null;
    }

    /**
     * For type 3 the current order is cleared whatever its id is.
     */
    public synchronized void removeOrder(long id, int type) {
        if (type == 3) {
            currentOrder = null;
            return;
        }
        RideState found = findOrderInList(id, type);
        if (found != null) listByType(type).remove(found);
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public synchronized void removeAt(int index, int type) {
        if (type == 3) {
            currentOrder = null;
            return;
        }
        listByType(type).remove(index);
    }

    /**
     * Only active orders at stage 4 receive the new coordinates.
     */
    public synchronized void addLocation(Location location) {
        for (RideState order : activeOrders) {
            if (order.stage == 4) {
                order.onLocationChanged(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * For type 3 the copy has zero or one element.
     */
    public synchronized ArrayList<RideState> getList(int type) {
        List<RideState> source = listByType(type);
        return new ArrayList<>(source);
    }

    public synchronized List<RideState> getOfferedOrders() {
        return new ArrayList<>(offeredOrders);
    }

    public synchronized List<RideState> getActiveOrders() {
        return new ArrayList<>(activeOrders);
    }

    public synchronized List<RideState> getScheduledOrders() {
        return new ArrayList<>(scheduledOrders);
    }

    public synchronized boolean isIgnored(Long sessionId) {
        return ignoredIds.contains(sessionId);
    }

    // The names the callers use for the lookups and lists above.
    public RideState getOrder(long id) { return findOrder(id); }
    public RideState get(long id) { return findOrder(id); }
    public RideState getRide(long id) { return findOrder(id); }
    public RideState rideStateOf(long id) { return findOrder(id); }
    public RideState findRide(long id) { return findOrder(id); }
    public RideState findById(long id) { return findOrder(id); }
    public RideState find(long id) { return findOrder(id); }
    public RideState findRide(long id, int type) { return findOrderInList(id, type); }
    public RideState rideStateOfKind(long id, int type) { return findOrderInList(id, type); }
    /**
     * getCurrentOrder returns the type-3 slot, whereas currentRide returns the active order at
     * stage 4, so the two can differ.
     */
    public synchronized RideState getCurrentOrder() { return currentOrder; }
    public RideState currentRide() { return findOrderInProgress(); }
    public boolean hasCurrentRide() { return hasOrderInProgress(); }
    public boolean hasPlan() { return hasOrderInProgress(); }
    public boolean isQuanetroActive() { return hasOrderInProgress(); }
    public boolean isLocked() { return hasOrderInWork(); }
    public int countByStage(int type) { return orderLimit(type); }
    public void unapply(int type) { clearList(type); }
    public void setStatus(long id, int type) { removeOrder(id, type); }
    public List<RideState> getItems() { return getOfferedOrders(); }
    public List<RideState> getItems2() { return getOfferedOrders(); }
    public List<RideState> getPreItems() { return getScheduledOrders(); }
    public List<RideState> getMyItems() { return getActiveOrders(); }
    public List<RideState> getOrders() { return getActiveOrders(); }
    public List<RideState> orders() { return getActiveOrders(); }
    public List<RideState> allOrders() { return getActiveOrders(); }
    public List<RideState> getAll() { return getActiveOrders(); }
    public List<RideState> allRideStates() { return getActiveOrders(); }
    public List<RideState> get() { return getActiveOrders(); }
    public void onOfferAnswered() { clearOffer(); }
    /** Orders-list row orders: by panic time (nearest first, or latest first for "panic-rev"), pre-orders and my orders by order time; rows without the time go last. */
    public static final Comparator<OrderItem> panicComparator =
            Comparator.comparing((OrderItem item) -> item.getPanicDt(), Comparator.nullsLast(Comparator.naturalOrder()));
    /**
     * Reversing the order of the values still leaves rows without a panic time at the end.
     */
    public static final Comparator<OrderItem> panicRevComparator =
            Comparator.comparing((OrderItem item) -> item.getPanicDt(), Comparator.nullsLast(Comparator.reverseOrder()));
    public static final Comparator<OrderItem> preOrdersComparator =
            Comparator.comparing((OrderItem item) -> item.getOrderTime(), Comparator.nullsLast(Comparator.naturalOrder()));
    /**
     * My-orders rows share the pre-order comparator instance, ordering by order time.
     */
    public static final Comparator<OrderItem> myOrdersComparator = preOrdersComparator;
}
