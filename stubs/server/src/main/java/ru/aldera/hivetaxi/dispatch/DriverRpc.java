// Stand-in for the taxi dispatch server: the driver socket's JSON-RPC methods, answered from state.
package ru.aldera.hivetaxi.dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ru.aldera.hivetaxi.dispatch.DriverSession.RpcError;
import ru.aldera.hivetaxi.dispatch.DriverSession.View;
import ru.aldera.hivetaxi.dispatch.Model.Account;
import ru.aldera.hivetaxi.dispatch.Model.Activation;
import ru.aldera.hivetaxi.dispatch.Model.Address;
import ru.aldera.hivetaxi.dispatch.Model.Car;
import ru.aldera.hivetaxi.dispatch.Model.CarOption;
import ru.aldera.hivetaxi.dispatch.Model.Driver;
import ru.aldera.hivetaxi.dispatch.Model.Offer;
import ru.aldera.hivetaxi.dispatch.Model.Order;
import ru.aldera.hivetaxi.dispatch.Model.Payment;
import ru.aldera.hivetaxi.dispatch.Model.Plan;
import ru.aldera.hivetaxi.dispatch.Model.Stand;
import ru.aldera.hivetaxi.dispatch.Model.Tariff;
import ru.aldera.hivetaxi.dispatch.Model.Transfer;

import static ru.aldera.hivetaxi.dispatch.DispatchServer.GSON;
import static ru.aldera.hivetaxi.dispatch.DispatchServer.obj;

/**
 * The methods of the driver socket. Called under the state's lock; events for the caller's own
 * sockets are sent after the reply.
 */
final class DriverRpc {
    static final int ERR_INVALID_IDENTITY = -10010;
    /** Session.auth with a signature that does not match (wrong PIN). */
    static final int ERR_WRONG_PIN = -10011;
    static final int ERR_NOT_AUTHORIZED = -10001;
    static final int ERR_FORCE_UPDATE = -40603;
    static final int ERR_TAKE_ORDER = -32599;
    static final int ERR_METHOD_NOT_FOUND = -32601;
    static final int ERR_INVALID_PARAMS = -32602;
    static final int ERR_ORDER_STATE = -40409;
    static final int ERR_ROUTE = -40501;
    static final int ERR_SHIFT = -40923;
    static final int ERR_INSPECTION_REQUIRED = -40933;
    static final int ERR_INSPECTION_IN_PROGRESS = -40934;
    static final int ERR_OFFER = -40940;
    static final int ERR_MONEY = -41201;
    static final int ERR_NOT_FOUND = -40404;
    /** Commission taken from a completed order without an active plan. */
    static final BigDecimal COMMISSION = new BigDecimal("0.10");

    private final DispatchServer server;
    /** Chat tokens handed out by Order.chat: token → {orderId, workerId}. */
    final Map<String, long[]> chatTokens = new LinkedHashMap<>();

    DriverRpc(DispatchServer server) {
        this.server = server;
    }

    private ServerState st() {
        return server.state();
    }

    JsonElement call(DriverSession s, String method, JsonObject p) throws RpcError {
        switch (method) {
            case "Session.time":
                return obj("time", ServerState.now());
            case "Session.auth":
                return sessionAuth(s, p);
            default:
                break;
        }
        if (s.workerId() == null) throw new RpcError(ERR_NOT_AUTHORIZED, "Not authorized");
        Driver d = st().drivers.get(s.workerId());
        switch (method) {
            case "AutoOffer.setMaxRadius":
                d.maxRadius = num(p, "value") == null ? null : num(p, "value").doubleValue();
                return null;
            case "App.registerFcm":
                d.fcmToken = str(p, "token");
                return null;
            case "Location.update": {
                JsonArray c = p.getAsJsonArray("coordinates");
                d.position = new double[]{c.get(1).getAsDouble(), c.get(0).getAsDouble()};
                return null;
            }
            case "Account.getBalance":
                return new JsonPrimitive(d.balance);
            case "Order.view.apply":
                return viewApply(s, p);
            case "Order.view.unapply":
                s.views.remove(str(p, "name"));
                return null;
            case "Order.tryTake":
                take(d, order(p, "id"), false);
                return null;
            case "Order.tryApply": {
                Order o = order(p, "id");
                if (o.driverId != null && o.driverId == d.workerId && o.status == 7) {
                    status(o, 2);
                } else {
                    take(d, o, true);
                }
                return null;
            }
            case "Order.arrived":
                move(d, order(p, "id"), 3, 2);
                return null;
            case "Order.underway":
                move(d, order(p, "id"), 4, 2, 3);
                return null;
            case "Order.decline":
                decline(d, order(p, "id"));
                return null;
            case "Order.lateArrival": {
                Order o = mine(d, order(p, "orderId"));
                o.lateMinutes = p.get("arrivalMinutes").getAsInt();
                return null;
            }
            case "Order.editRoute": {
                Order o = mine(d, order(p, "orderId"));
                List<Address> route = GSON.fromJson(p.get("route"), new TypeToken<List<Address>>() { }.getType());
                if (route == null || route.isEmpty()) throw new RpcError(ERR_ROUTE, "Route cannot be calculated");
                o.route = new Model.Route();
                o.route.route.addAll(route);
                o.route.distance = ServerState.routeKm(route);
                o.clientCost = estimate(tariff(o.tariffId), o.route.distance, 0);
                o.parameters.check = ServerState.check(o, tariff(o.tariffId));
                return null;
            }
            case "Order.complete":
                complete(d, order(p, "id"), p);
                return null;
            case "Order.reestimate": {
                Order o = mine(d, order(p, "id"));
                BigDecimal total = finalCost(o, p);
                BigDecimal bonuses = num(p, "bonuses") == null ? BigDecimal.ZERO : num(p, "bonuses").min(total);
                return obj("id", o.id, "total", total, "usedBonuses", bonuses, "toPay", total.subtract(bonuses),
                        "check", List.of());
            }
            case "Order.tariff.forQuanetro": {
                Order o = order(p, "orderId");
                JsonObject r = new JsonObject();
                r.addProperty("trackingPolicy", "always");
                r.add("ordinary", tariffDto(tariff(o.tariffId)));
                r.addProperty("displayContractor", false);
                return r;
            }
            case "Tariff.getGeometry":
                return geometry(tariff(p.get("tariffId").getAsLong()));
            case "Order.chat":
                return obj("connectionPath", chatPath(order(p, "orderId"), d));
            case "Orders.discharging": {
                for (Order o : st().orders.values()) {
                    if (o.driverId != null && o.driverId == d.workerId && o.status == 4) o.discharging = bool(p, "set");
                }
                return null;
            }
            case "Orders.getTariffs": {
                JsonArray a = new JsonArray();
                for (Tariff t : st().tariffs.values()) a.add(GSON.toJsonTree(t));
                return a;
            }
            case "Orders.submit":
                return submit(d, p);
            case "Order.offer.accept":
                return offerAnswer(d, str(p, "offerId"), true);
            case "Order.offer.decline":
                return offerAnswer(d, str(p, "offerId"), false);
            case "Shift.begin":
                return shiftBegin(s, d, p.get("carId").getAsLong());
            case "Shift.end":
                return shiftEnd(s, d);
            case "TaxiStands.get": {
                JsonArray a = new JsonArray();
                for (Stand stand : st().stands.values()) a.add(standJson(stand, d));
                return a;
            }
            case "TaxiStands.register":
                return standRegister(s, d, p.get("taxiStandId").getAsLong());
            case "TaxiStands.unregister":
                return standUnregister(s, d);
            case "PritaRex.getList": {
                JsonArray a = new JsonArray();
                for (Plan plan : st().plans.values()) a.add(GSON.toJsonTree(plan));
                return a;
            }
            case "PritaRex.activate":
                return planActivate(s, d, str(p, "driverPlanId"));
            case "PritaRex.deactivate":
                return planDeactivate(s, d, str(p, "activationId"));
            case "PritaRex.getActive":
                return obj("plan", d.activation == null ? null : activationJson(d.activation));
            case "Payment.getCredentials": {
                // QIWI top-up: the phones of the driver's accounts are the wallets it may pay from.
                List<String> phones = new ArrayList<>();
                for (Account a : st().accounts.values()) if (a.workerIds.contains(d.workerId)) phones.add(a.phone);
                return obj("orgId", st().organization.id, "values", phones, "available", !phones.isEmpty(), "accountType", "qiwi");
            }
            case "Payment.transfer.begin":
                return transferBegin(d, p);
            case "Payment.transfer.confirm":
                return transferConfirm(s, d, str(p, "transferId"));
            case "Payment.QiwiWallet.toOrg": {
                BigDecimal amount = new BigDecimal(str(p, "amount"));
                if (amount.signum() <= 0) throw new RpcError(ERR_MONEY, "Wrong amount");
                st().book(d.workerId, "qiwi", amount, "QIWI " + str(p, "phone"), null);
                accountUpdate(s, d);
                return null;
            }
            case "Payment.details": {
                long id = p.get("paymentId").getAsLong();
                for (Payment pay : st().payments) {
                    if (pay.id == id && pay.workerId == d.workerId) {
                        return obj("kind", pay.kind, "comment", pay.comment, "orderSubmissionAddress", pay.orderSubmissionAddress);
                    }
                }
                throw new RpcError(ERR_NOT_FOUND, "Payment not found");
            }
            case "Report.payments": {
                OffsetDateTime begin = time(str(p, "begin"));
                OffsetDateTime end = time(str(p, "end"));
                JsonArray a = new JsonArray();
                for (Payment pay : st().payments) {
                    OffsetDateTime at = OffsetDateTime.parse(pay.dateTime);
                    if (pay.workerId == d.workerId && (begin == null || !at.isBefore(begin)) && (end == null || !at.isAfter(end)))
                        a.add(GSON.toJsonTree(pay));
                }
                return a;
            }
            case "Car.options.get": {
                JsonArray options = new JsonArray();
                for (CarOption o : car(d).optionList) options.add(obj("id", o.id, "name", o.name, "enabled", o.state, "locked", false));
                return obj("options", options);
            }
            case "Car.options.set": {
                Car car = car(d);
                option(car, p.get("optionId").getAsLong()).state = bool(p, "enabled");
                s.afterReply(() -> server.pushEvent(d.workerId, "Car.options.updated", obj("carId", car.id, "options", car.optionList)));
                return null;
            }
            case "Car.update": {
                Car car = st().cars.get(p.get("id").getAsLong());
                if (car == null || !d.carIds.contains(car.id)) throw new RpcError(ERR_NOT_FOUND, "Car not found");
                for (JsonElement e : p.getAsJsonArray("optionList")) {
                    JsonObject o = e.getAsJsonObject();
                    option(car, o.get("id").getAsLong()).state = o.get("state").getAsBoolean();
                }
                return null;
            }
            case "CarFleetNews.getArticles": {
                int limit = p.has("limit") ? p.get("limit").getAsInt() : Integer.MAX_VALUE;
                JsonArray a = new JsonArray();
                for (int i = st().news.size() - 1; i >= 0 && a.size() < limit; i--) a.add(GSON.toJsonTree(st().news.get(i)));
                return a;
            }
            case "CTI.call.connectClient": {
                Order o = mine(d, order(p, "orderId"));
                s.afterReply(() -> server.pushEvent(d.workerId, "Call.status", obj("orderId", o.id, "status", 1)));
                return null;
            }
            case "CTI.call.connectDispatcher":
                return null;
            case "ReturnTrip.get":
                return obj("returnTripTo", d.returnTripTo);
            case "ReturnTrip.setUp": {
                Address a = GSON.fromJson(p.get("address"), Address.class);
                if (a == null) throw new RpcError(ERR_INVALID_PARAMS, "No address");
                if (a.formatted == null) a.formatted = a.stringAddressSearch;
                d.returnTripTo = a;
                s.afterReply(() -> server.pushEvent(d.workerId, "ReturnTrip.updated", obj("returnTripTo", a)));
                return null;
            }
            case "ReturnTrip.reset":
                d.returnTripTo = null;
                s.afterReply(() -> server.pushEvent(d.workerId, "ReturnTrip.updated", new JsonObject()));
                return null;
            case "Address.findAddress": {
                String q = str(p, "query") == null ? "" : str(p, "query").toLowerCase(Locale.ROOT);
                JsonArray a = new JsonArray();
                for (Address addr : st().addressBook) {
                    if (!(addr.formatted + " " + addr.city).toLowerCase(Locale.ROOT).contains(q)) continue;
                    JsonObject found = GSON.toJsonTree(addr).getAsJsonObject();
                    found.addProperty("isName", true); // a whole address (street and house): picked as it is
                    a.add(found);
                }
                return a;
            }
            case "Address.findNearest": {
                // A list (WSAddressFindNearest): the nearest address of the address book.
                Model.Point at = new Model.Point(p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
                JsonArray a = new JsonArray();
                st().addressBook.stream().min(Comparator.comparingDouble(addr -> ServerState.km(addr.at(), at)))
                        .ifPresent(addr -> a.add(GSON.toJsonTree(addr)));
                return a;
            }
            case "Address.getRoute":
                return route(p.getAsJsonArray("points"));
            default:
                throw new RpcError(ERR_METHOD_NOT_FOUND, "Method not found: " + method);
        }
    }

    // ---- session ----

    private JsonElement sessionAuth(DriverSession s, JsonObject p) throws RpcError {
        JsonObject mac = p.getAsJsonObject("mac");
        Account account = mac == null ? null : st().accountByIdentity(str(mac, "identity"));
        if (account == null) throw new RpcError(ERR_INVALID_IDENTITY, "Invalid identity");
        if (st().minAppVersion != null && str(p, "version") != null
                && compareVersions(str(p, "version"), st().minAppVersion) < 0) {
            throw new RpcError(ERR_FORCE_UPDATE, "Please update the app");
        }
        Long onBehalf = p.has("onBehalfWorkerId") && !p.get("onBehalfWorkerId").isJsonNull()
                ? p.get("onBehalfWorkerId").getAsLong() : null;
        long workerId = onBehalf != null ? onBehalf : account.workerIds.get(0);
        Driver d = st().drivers.get(workerId);
        if (d == null || !account.workerIds.contains(workerId)) throw new RpcError(ERR_INVALID_IDENTITY, "Invalid identity");
        if (!Hmac.sessionAuthValid(account.secret, d.pin, str(mac, "datetime"), str(mac, "nonce"), str(mac, "signature"))) {
            throw new RpcError(ERR_WRONG_PIN, "Wrong PIN");
        }
        s.authenticated(workerId);
        d.online = true;

        JsonObject employee = obj("id", d.workerId, "fullName", d.fullName(), "firstName", d.firstName,
                "middleName", d.middleName, "lastName", d.lastName, "gender", d.gender);
        JsonArray cars = new JsonArray();
        for (long carId : d.carIds) cars.add(GSON.toJsonTree(st().cars.get(carId)));
        JsonArray departments = new JsonArray();
        departments.add(obj("id", st().organization.id, "name", st().organization.name, "callSign", d.callsign, "cars", cars));
        JsonObject r = new JsonObject();
        r.add("employee", employee);
        r.addProperty("organization", st().organization.name);
        r.add("contacts", GSON.toJsonTree(st().contacts));
        r.add("shift", d.shift == null ? JsonNull.INSTANCE : GSON.toJsonTree(d.shift));
        r.add("services", obj("prinonoEnabled", st().prinonoEnabled));
        r.add("departments", departments);
        JsonArray configs = new JsonArray();
        st().configs.forEach((name, value) -> configs.add(obj("name", name,
                value instanceof Boolean ? "booleanValue" : value instanceof Number ? "numberValue" : "stringValue", value)));
        s.afterReply(() -> s.sendEvent("Session.configs", configs));
        if (d.standId != null) {
            Stand stand = st().stands.get(d.standId);
            s.afterReply(() -> server.pushEvent(workerId, "TaxiStands.positionBecome", standJson(stand, d)));
        }
        return r;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? parseIntOr0(x[i]) : 0, yi = i < y.length ? parseIntOr0(y[i]) : 0;
            if (xi != yi) return Integer.compare(xi, yi);
        }
        return 0;
    }

    private static int parseIntOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- order lists ----

    private JsonElement viewApply(DriverSession s, JsonObject p) throws RpcError {
        String name = str(p, "name");
        if (!"driver.current".equals(name) && !"driver.preorders".equals(name) && !"driver.assigned".equals(name))
            throw new RpcError(ERR_INVALID_PARAMS, "Unknown view " + name);
        Integer limit = p.has("limit") && !p.get("limit").isJsonNull() ? p.get("limit").getAsInt() : null;
        JsonObject filter = p.has("filter") && p.get("filter").isJsonObject() ? p.getAsJsonObject("filter") : null;
        View v = new View(name, limit, filter);
        s.views.put(name, v);
        s.afterReply(() -> {
            synchronized (st()) {
                s.sendEvent("Order.view.initialized", s.diff(v, true));
            }
        });
        return null;
    }

    /** The orders a view shows to the session's driver now. */
    List<Order> viewOrders(DriverSession s, View v) {
        Driver d = st().drivers.get(s.workerId());
        List<Order> rv = new ArrayList<>();
        for (Order o : st().orders.values()) {
            boolean open = o.status == 1 && o.driverId == null && !o.declinedBy.contains(d.workerId);
            switch (v.name) {
                case "driver.current":
                    if (open && !Boolean.TRUE.equals(o.preorder) && passes(v.filter, o, d)) rv.add(o);
                    break;
                case "driver.preorders":
                    if (open && Boolean.TRUE.equals(o.preorder)) rv.add(o);
                    break;
                default:
                    if (o.driverId != null && o.driverId == d.workerId
                            && (o.status == 2 || o.status == 3 || o.status == 4 || o.status == 7)) rv.add(o);
            }
        }
        if (v.limit != null && rv.size() > v.limit) return rv.subList(0, v.limit);
        return rv;
    }

    private static boolean passes(JsonObject filter, Order o, Driver d) {
        if (filter == null) return true;
        if (filter.has("minOrderCost") && !filter.get("minOrderCost").isJsonNull() && o.clientCost != null
                && o.clientCost.compareTo(filter.get("minOrderCost").getAsBigDecimal()) < 0) return false;
        if (filter.has("paymentTypes") && filter.get("paymentTypes").isJsonArray()) {
            JsonArray types = filter.getAsJsonArray("paymentTypes");
            if (types.size() > 0 && !types.contains(new JsonPrimitive(o.paymentType))) return false;
        }
        // The app sends the radius in metres.
        if (filter.has("radius") && !filter.get("radius").isJsonNull() && d.position != null
                && o.route != null && !o.route.route.isEmpty() && o.route.route.get(0).at() != null) {
            double km = ServerState.km(new Model.Point(d.position[0], d.position[1]), o.route.route.get(0).at());
            if (km * 1000 > filter.get("radius").getAsDouble()) return false;
        }
        return true;
    }

    /** An order as a driver's lists and offers send it; an open one with `distance` = metres from the driver to the pickup. */
    JsonObject orderJson(Order o, Long workerId) {
        JsonObject j = GSON.toJsonTree(o).getAsJsonObject();
        Driver d = workerId == null ? null : st().drivers.get(workerId);
        Model.Point pickup = o.route == null || o.route.route.isEmpty() ? null : o.route.route.get(0).at();
        if (o.status == 1 && d != null && d.position != null && pickup != null)
            j.addProperty("distance", Math.round(ServerState.km(new Model.Point(d.position[0], d.position[1]), pickup) * 1000));
        return j;
    }

    /** Free waiting at the pickup before paid waiting starts. */
    static final int FREE_WAITING_MINUTES = 5;

    /** Moves an order to a status with the times the app reads, as a dispatcher's server sets them. */
    static void status(Order o, int status) {
        o.status = status;
        o.lastChangeStatusDt = ServerState.now();
        o.driverBeingLateStartTime = status == 3 ? ServerState.inMinutes(FREE_WAITING_MINUTES)
                : status == 4 ? o.lastChangeStatusDt : o.time;
    }

    /** A chat socket path for the order's driver (Order.chat, Chat.join). */
    private String chatPath(Order o, Driver d) {
        String token = UUID.randomUUID().toString();
        chatTokens.put(token, new long[]{o.id, d.workerId});
        return DispatchServer.CHAT_PATH + o.id + "?token=" + token;
    }

    // ---- order actions ----

    private Order order(JsonObject p, String key) throws RpcError {
        if (!p.has(key)) throw new RpcError(ERR_INVALID_PARAMS, "No " + key);
        Order o = st().orders.get(p.get(key).getAsLong());
        if (o == null) throw new RpcError(ERR_NOT_FOUND, "Order not found");
        return o;
    }

    private static Order mine(Driver d, Order o) throws RpcError {
        if (o.driverId == null || o.driverId != d.workerId) throw new RpcError(ERR_ORDER_STATE, "Not your order");
        return o;
    }

    private void take(Driver d, Order o, boolean viaApply) throws RpcError {
        if (d.shift == null) throw new RpcError(ERR_TAKE_ORDER, "Start a shift to take orders");
        if (o.status != 1 || o.driverId != null) throw new RpcError(ERR_TAKE_ORDER, "The order is already taken");
        if (o.declinedBy.contains(d.workerId)) throw new RpcError(ERR_TAKE_ORDER, "You declined this order");
        assign(d, o, Boolean.TRUE.equals(o.preorder) && !viaApply ? 7 : 2);
    }

    /** Gives the order to the driver; as a dispatcher's server does, the passenger's chat opens for him. */
    void assign(Driver d, Order o, int status) {
        o.driverId = d.workerId;
        status(o, status);
        o.driverCost = o.clientCost;
        if (d.standId != null) leaveStand(d);
        String path = chatPath(o, d);
        server.timer.execute(() -> server.pushEvent(d.workerId, "Chat.join", obj("orderId", o.id, "name", path)));
    }

    private static void move(Driver d, Order o, int to, int... from) throws RpcError {
        mine(d, o);
        for (int f : from) {
            if (o.status == f) {
                status(o, to);
                return;
            }
        }
        throw new RpcError(ERR_ORDER_STATE, "Wrong order status " + o.status);
    }

    private void decline(Driver d, Order o) throws RpcError {
        if (o.driverId == null && o.status == 1) {
            o.declinedBy.add(d.workerId);
            return;
        }
        mine(d, o);
        if (o.status == 4) throw new RpcError(ERR_ORDER_STATE, "The ride is under way");
        o.driverId = null;
        status(o, 1);
        o.driverCost = null;
        o.declinedBy.add(d.workerId);
    }

    private void complete(Driver d, Order o, JsonObject p) throws RpcError {
        mine(d, o);
        if (o.status != 4 && o.status != 3 && o.status != 2) throw new RpcError(ERR_ORDER_STATE, "Wrong order status " + o.status);
        o.finalCost = finalCost(o, p);
        o.completion = new Model.JsonHolder(p.deepCopy());
        status(o, 5);
        o.discharging = null;
        if (d.activation != null && d.activation.ordersLeft != null) {
            d.activation.ordersLeft--;
            if (d.activation.ordersLeft <= 0) {
                String id = d.activation.activationId;
                d.activation = null;
                server.timer.execute(() -> server.pushEvent(d.workerId, "PritaRex.deactivated", obj("activationId", id)));
            }
        }
        if (d.activation == null && o.finalCost.signum() > 0) {
            BigDecimal fee = o.finalCost.multiply(COMMISSION).setScale(2, RoundingMode.HALF_UP);
            st().book(d.workerId, "commission", fee.negate(), "Order " + o.id, o.id);
        }
    }

    /**
     * Order cost: a fixed-price order's agreed cost; any other order's ride as the app sends it,
     * priced by the order's tariff; plus the driver's correction.
     */
    private BigDecimal finalCost(Order o, JsonObject p) {
        BigDecimal cost = !"fixed".equals(o.costType) ? rideCost(o, p)
                : o.driverCost != null ? o.driverCost
                : o.clientCost != null ? o.clientCost
                : estimate(tariff(o.tariffId), o.route == null ? 0 : o.route.distance, 0);
        BigDecimal correction = num(p, "costCorrection");
        if (correction != null) cost = cost.add(correction);
        return cost.max(BigDecimal.ZERO);
    }

    /**
     * The tariff's estimate of the ride: the taximeter's track (its travel, in metres and
     * milliseconds accounted), else the route and time sent (else the order's route); plus the
     * ordered options of the order's check, as the taximeter adds them.
     */
    private BigDecimal rideCost(Order o, JsonObject p) {
        double km = 0;
        double minutes = 0;
        JsonObject q = p.has("quanetro") ? p.getAsJsonObject("quanetro") : null;
        if (q != null && q.has("ordinary")) {
            for (JsonElement e : q.getAsJsonArray("ordinary")) {
                JsonObject in = e.getAsJsonObject();
                if (!in.has("type") || !"travel".equals(in.get("type").getAsString())) continue;
                km += in.get("distanceAccounted").getAsDouble() / 1000;
                minutes += in.get("durationAccounted").getAsDouble() / 60000;
            }
        } else {
            Model.Route r = p.has("route") ? GSON.fromJson(p.get("route"), Model.Route.class) : o.route;
            km = r == null ? 0 : ServerState.routeKm(r.route);
            if (p.has("time")) minutes = Duration.parse(p.getAsJsonObject("time").get("waiting").getAsString()).getSeconds() / 60.0;
        }
        BigDecimal cost = estimate(tariff(o.tariffId), km, minutes);
        if (o.parameters.check != null) {
            for (Model.CheckItem i : o.parameters.check.details) {
                if (i.optionId != null) cost = cost.add(i.value.multiply(i.units == null ? BigDecimal.ONE : i.units));
            }
        }
        return cost;
    }

    private static BigDecimal estimate(Tariff t, Double km, double minutes) {
        return t.baseCost.add(t.perKm.multiply(BigDecimal.valueOf(km == null ? 0 : km)))
                .add(t.perMinute.multiply(BigDecimal.valueOf(minutes))).setScale(0, RoundingMode.HALF_UP);
    }

    private JsonElement submit(Driver d, JsonObject p) throws RpcError {
        if (d.shift == null) throw new RpcError(ERR_SHIFT, "Start a shift first", obj("cause", "shift", "comment", "No shift"));
        List<Address> route = GSON.fromJson(p.get("route"), new TypeToken<List<Address>>() { }.getType());
        if (route == null || route.isEmpty()) throw new RpcError(ERR_ROUTE, "Route cannot be calculated");
        // The app's addresses (WS_Address): the text in stringAddressSearch, the point as GeoJSON.
        for (Address a : route) if (a.formatted == null) a.formatted = a.stringAddressSearch;
        Tariff t = tariff(p.get("tariffId").getAsLong());
        Order o = st().addOrder(route.get(0), null, BigDecimal.ZERO, 0, null);
        o.route.route.clear();
        o.route.route.addAll(route);
        o.route.distance = ServerState.routeKm(route);
        o.tariffId = t.id;
        o.parameters.tariff.id = t.id;
        o.parameters.tariff.name = t.name;
        o.parameters.tariff.shortName = t.name;
        o.clientCost = estimate(t, o.route.distance, 0);
        o.carOptions = new ArrayList<>();
        if (p.has("options")) {
            for (JsonElement e : p.getAsJsonArray("options")) {
                for (CarOption opt : t.options) if (opt.id == e.getAsLong()) o.carOptions.add(new CarOption(opt.id, opt.name, true));
            }
        }
        // The driver's own order goes by the taximeter: the estimate is approximate.
        o.costType = "approximate";
        o.parameters.check = ServerState.check(o, t);
        o.driverId = d.workerId;
        o.driverCost = o.clientCost;
        status(o, 2);
        return obj("id", o.id);
    }

    String offer(long orderId, long workerId, int ttlSeconds) {
        Offer offer = new Offer();
        JsonObject params;
        synchronized (st()) {
            Order o = st().orders.get(orderId);
            if (o == null || o.status != 1 || o.driverId != null) throw new IllegalStateException("Order " + orderId + " is not open");
            offer.offerId = UUID.randomUUID().toString();
            offer.orderId = orderId;
            offer.workerId = workerId;
            offer.ttl = ttlSeconds;
            st().offers.put(offer.offerId, offer);
            params = obj("order", orderJson(o, workerId), "offerId", offer.offerId, "isReturnTrip", false, "ttl", ServerState.inSeconds(ttlSeconds));
        }
        server.pushEvent(workerId, "Order.offer", params);
        server.timer.schedule(() -> {
            boolean expired;
            synchronized (st()) {
                expired = "open".equals(offer.state);
                if (expired) offer.state = "expired";
            }
            if (expired) server.pushEvent(workerId, "Order.offer.expired", obj("offerId", offer.offerId));
        }, ttlSeconds, TimeUnit.SECONDS);
        return offer.offerId;
    }

    private JsonElement offerAnswer(Driver d, String offerId, boolean accept) throws RpcError {
        Offer offer = st().offers.get(offerId);
        if (offer == null || offer.workerId != d.workerId) throw new RpcError(ERR_OFFER, "Offer not found");
        if (!"open".equals(offer.state)) throw new RpcError(ERR_OFFER, "The offer has " + offer.state);
        Order o = st().orders.get(offer.orderId);
        if (accept) {
            take(d, o, false);
            offer.state = "accepted";
        } else {
            offer.state = "declined";
            o.declinedBy.add(d.workerId);
        }
        return null;
    }

    // ---- shift, stands, plans ----

    private Car car(Driver d) throws RpcError {
        long carId = d.shift != null ? d.shift.carId : d.carIds.get(0);
        Car car = st().cars.get(carId);
        if (car == null) throw new RpcError(ERR_NOT_FOUND, "Car not found");
        return car;
    }

    private static CarOption option(Car car, long id) throws RpcError {
        for (CarOption o : car.optionList) if (o.id == id) return o;
        throw new RpcError(ERR_NOT_FOUND, "Option not found");
    }

    private JsonElement shiftBegin(DriverSession s, Driver d, long carId) throws RpcError {
        Car car = st().cars.get(carId);
        if (car == null || !d.carIds.contains(carId))
            throw new RpcError(ERR_SHIFT, "The car is not yours", obj("cause", "car", "comment", "Car " + carId + " is not assigned to you"));
        if (d.shift != null)
            throw new RpcError(ERR_SHIFT, "The shift is already open", obj("cause", "shift", "comment", "Shift already open"));
        for (Driver other : st().drivers.values()) {
            if (other != d && other.shift != null && other.shift.carId == carId)
                throw new RpcError(ERR_SHIFT, "The car is busy", obj("cause", "car", "comment", "Car is on another shift"));
        }
        if (car.inspectionRequired) throw new RpcError(ERR_INSPECTION_REQUIRED, "Vehicle inspection required");
        if (car.inspectionInProgress) throw new RpcError(ERR_INSPECTION_IN_PROGRESS, "Vehicle inspection is being checked");
        d.shift = new Model.Shift();
        d.shift.callSign = d.callsign;
        d.shift.carId = carId;
        d.shift.startedAt = ServerState.now();
        s.afterReply(() -> server.pushEvent(d.workerId, "onShiftStarted", obj("carId", carId)));
        return null;
    }

    private JsonElement shiftEnd(DriverSession s, Driver d) throws RpcError {
        // Nothing to end: the inspection screen ends the shift also when Shift.begin was refused.
        if (d.shift == null) return null;
        for (Order o : st().orders.values()) {
            if (o.driverId != null && o.driverId == d.workerId && (o.status == 2 || o.status == 3 || o.status == 4))
                throw new RpcError(ERR_SHIFT, "Finish your orders first", obj("cause", "orders", "comment", "Order " + o.id + " is active"));
        }
        if (d.standId != null) leaveStand(d);
        d.shift = null;
        s.afterReply(() -> server.pushEvent(d.workerId, "onShiftEnded", new JsonObject()));
        return null;
    }

    JsonObject standJson(Stand stand, Driver d) {
        int pos = stand.queue.indexOf(d.workerId);
        // The stand's area as a GeoJSON polygon (WS_TaxiStand.polygon): an octagon of its radius.
        List<double[]> ring = new ArrayList<>();
        for (int i = 0; i <= 8; i++) {
            double angle = Math.PI / 4 * (i % 8);
            ring.add(new double[]{stand.point.lon + stand.radius * Math.sin(angle) / (111320 * Math.cos(Math.toRadians(stand.point.lat))),
                    stand.point.lat + stand.radius * Math.cos(angle) / 111320});
        }
        return obj("id", stand.id, "name", stand.name, "point", stand.point, "radius", stand.radius,
                "polygon", obj("type", "Polygon", "coordinates", List.of(ring)),
                "queueSize", stand.queue.size(), "position", pos < 0 ? null : pos + 1);
    }

    private JsonElement standRegister(DriverSession s, Driver d, long standId) throws RpcError {
        Stand stand = st().stands.get(standId);
        if (stand == null) throw new RpcError(ERR_NOT_FOUND, "Stand not found");
        if (d.shift == null) throw new RpcError(ERR_SHIFT, "Start a shift first", obj("cause", "shift", "comment", "No shift"));
        if (d.standId != null) leaveStand(d);
        stand.queue.add(d.workerId);
        d.standId = standId;
        JsonObject position = standJson(stand, d);
        s.afterReply(() -> server.pushEvent(d.workerId, "TaxiStands.positionBecome", position));
        return null;
    }

    private JsonElement standUnregister(DriverSession s, Driver d) throws RpcError {
        if (d.standId == null) throw new RpcError(ERR_NOT_FOUND, "Not at a stand");
        long id = d.standId;
        leaveStand(d);
        s.afterReply(() -> server.pushEvent(d.workerId, "TaxiStands.positionGone", obj("id", id)));
        return null;
    }

    private void leaveStand(Driver d) {
        Stand stand = st().stands.get(d.standId);
        if (stand != null) stand.queue.remove(d.workerId);
        d.standId = null;
    }

    /** The end date goes as the text Home shows: local time, day first. */
    private JsonObject activationJson(Activation a) {
        String endDate = OffsetDateTime.parse(a.expiresAt).atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
        return obj("activationId", a.activationId, "driverPlanId", a.plan.id, "driverPlanName", a.plan.name,
                "plan", a.plan, "ordersLeft", a.ordersLeft, "activatedAt", a.activatedAt,
                "endDate", endDate, "returnTripEnabled", a.plan.returnTripEnabled);
    }

    private JsonElement planActivate(DriverSession s, Driver d, String planId) throws RpcError {
        Plan plan = st().plans.get(planId);
        if (plan == null) throw new RpcError(ERR_NOT_FOUND, "Plan not found");
        if (d.activation != null) throw new RpcError(ERR_MONEY, "Another plan is active");
        if (d.balance.compareTo(plan.cost) < 0) throw new RpcError(ERR_MONEY, "Not enough money");
        st().book(d.workerId, "plan", plan.cost.negate(), plan.name, null);
        Activation a = new Activation();
        a.activationId = "act-" + st().nextId();
        a.plan = plan;
        a.activatedAt = ServerState.now();
        a.expiresAt = ServerState.inMinutes(plan.durationHours * 60L);
        a.ordersLeft = plan.orderCountBoundary;
        d.activation = a;
        JsonObject info = activationJson(a);
        s.afterReply(() -> server.pushEvent(d.workerId, "PritaRex.activated", info));
        accountUpdate(s, d);
        return new JsonPrimitive(a.activationId);
    }

    private JsonElement planDeactivate(DriverSession s, Driver d, String activationId) throws RpcError {
        if (d.activation == null || !d.activation.activationId.equals(activationId))
            throw new RpcError(ERR_NOT_FOUND, "Activation not found");
        d.activation = null;
        s.afterReply(() -> server.pushEvent(d.workerId, "PritaRex.deactivated", obj("activationId", activationId)));
        return null;
    }

    // ---- money ----

    private JsonElement transferBegin(Driver d, JsonObject p) throws RpcError {
        Driver to = st().driverByCallsign(Long.parseLong(str(p, "callsign").trim()));
        if (to == null || to == d) throw new RpcError(ERR_NOT_FOUND, "Driver not found");
        BigDecimal amount = num(p, "amount");
        if (amount == null || amount.signum() <= 0) throw new RpcError(ERR_MONEY, "Wrong amount");
        if (d.balance.compareTo(amount) < 0) throw new RpcError(ERR_MONEY, "Not enough money");
        Transfer t = new Transfer();
        t.transferId = "tr-" + st().nextId();
        t.fromWorkerId = d.workerId;
        t.toWorkerId = to.workerId;
        t.amount = amount;
        st().transfers.put(t.transferId, t);
        return obj("transferId", t.transferId, "amount", amount,
                "recipient", obj("callsign", String.valueOf(to.callsign), "name", to.lastName + " " + to.firstName));
    }

    private JsonElement transferConfirm(DriverSession s, Driver d, String transferId) throws RpcError {
        Transfer t = st().transfers.get(transferId);
        if (t == null || t.fromWorkerId != d.workerId) throw new RpcError(ERR_NOT_FOUND, "Transfer not found");
        if (t.confirmed) throw new RpcError(ERR_MONEY, "Transfer already done");
        if (d.balance.compareTo(t.amount) < 0) throw new RpcError(ERR_MONEY, "Not enough money");
        Driver to = st().drivers.get(t.toWorkerId);
        st().book(d.workerId, "transfer", t.amount.negate(), "To " + to.callsign, null);
        st().book(to.workerId, "transfer", t.amount, "From " + d.callsign, null);
        t.confirmed = true;
        BigDecimal toBalance = to.balance;
        server.timer.execute(() -> server.pushEvent(to.workerId, "Account.update", obj("balance", toBalance)));
        accountUpdate(s, d);
        return null;
    }

    private void accountUpdate(DriverSession s, Driver d) {
        BigDecimal balance = d.balance;
        s.afterReply(() -> server.pushEvent(d.workerId, "Account.update", obj("balance", balance)));
    }

    // ---- tariffs and geometry ----

    private Tariff tariff(Long id) {
        Tariff t = id == null ? null : st().tariffs.get(id);
        return t != null ? t : st().tariffs.values().iterator().next();
    }

    /**
     * The tariff in the app's WS_TariffDTO form: a taximeter tariff (type 2, no transfer) with item 1
     * base cost, 4 per km, 5 per minute, and its options' prices; the order's check says whether a
     * fixed price (item 20) holds.
     */
    private static JsonObject tariffDto(Tariff t) {
        JsonArray items = new JsonArray();
        items.add(obj("typeId", 1, "fixed", t.baseCost, "value", t.baseCost));
        items.add(obj("typeId", 4, "fixed", t.perKm, "value", t.perKm));
        items.add(obj("typeId", 5, "fixed", t.perMinute, "value", t.perMinute));
        JsonObject dto = obj("id", t.id, "name", t.name, "geolocationId", 1, "typeId", 2, "isContr", false,
                "calcTypeId", 1, "isCostRoundingDown", false, "calcTypeName", "distance", "transferTypeId", 0);
        dto.add("items", items);
        dto.add("conditions", new JsonArray());
        JsonArray options = new JsonArray();
        for (CarOption o : t.options) options.add(obj("id", o.id, "name", o.name, "variableAmount", obj("type", "fixed", "value", o.cost)));
        dto.add("options", options);
        dto.add("staticOptions", new JsonArray());
        return dto;
    }

    /** One polygon (the city) for every tariff. */
    private static JsonArray geometry(Tariff t) {
        double[][] ring = {{41.25, 56.30}, {41.40, 56.30}, {41.40, 56.40}, {41.25, 56.40}, {41.25, 56.30}};
        JsonArray coords = new JsonArray();
        JsonArray r = new JsonArray();
        for (double[] pt : ring) {
            JsonArray a = new JsonArray();
            a.add(pt[0]);
            a.add(pt[1]);
            r.add(a);
        }
        coords.add(r);
        JsonArray rv = new JsonArray();
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Polygon");
        geometry.add("coordinates", coords);
        JsonObject f = new JsonObject();
        f.add("properties", obj("polygonId", 1, "priority", 1, "tariffId", t.id));
        f.add("geometry", geometry);
        rv.add(f);
        return rv;
    }

    /** One part per leg: straight line, metres and seconds at 30 km/h. */
    private static JsonArray route(JsonArray points) {
        JsonArray rv = new JsonArray();
        for (int i = 1; points != null && i < points.size(); i++) {
            Model.Point a = point(points.get(i - 1).getAsJsonObject());
            Model.Point b = point(points.get(i).getAsJsonObject());
            double km = ServerState.km(a, b);
            // WS_RoutePartInfo.points: [lon, lat] arrays.
            JsonArray path = new JsonArray();
            path.add(GSON.toJsonTree(new double[]{a.lon, a.lat}));
            path.add(GSON.toJsonTree(new double[]{b.lon, b.lat}));
            JsonObject part = obj("distance", Math.round(km * 1000), "duration", Math.round(km / 30 * 3600));
            part.add("points", path);
            rv.add(part);
        }
        return rv;
    }

    private static Model.Point point(JsonObject o) {
        double lat = o.has("lat") ? o.get("lat").getAsDouble() : o.get("latitude").getAsDouble();
        double lon = o.has("lon") ? o.get("lon").getAsDouble() : o.has("lng") ? o.get("lng").getAsDouble() : o.get("longitude").getAsDouble();
        return new Model.Point(lat, lon);
    }

    // ---- params ----

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static BigDecimal num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsBigDecimal() : null;
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static OffsetDateTime time(String s) {
        if (s == null) return null;
        try {
            return OffsetDateTime.parse(s);
        } catch (RuntimeException e) {
            return java.time.LocalDate.parse(s.substring(0, 10)).atStartOfDay().atOffset(java.time.ZoneOffset.UTC);
        }
    }
}
