// Stand-in for the taxi dispatch server: its REST paths (central host discovery, registration,
// inspection photos, track upload, money and hitchhike tickets), answered from state.
package ru.aldera.hivetaxi.dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import ru.aldera.hivetaxi.dispatch.Model.Account;
import ru.aldera.hivetaxi.dispatch.Model.Car;
import ru.aldera.hivetaxi.dispatch.Model.Driver;
import ru.aldera.hivetaxi.dispatch.Model.Order;
import ru.aldera.hivetaxi.dispatch.Model.Payment;
import ru.aldera.hivetaxi.dispatch.Model.Ticket;

import static ru.aldera.hivetaxi.dispatch.DispatchServer.GSON;
import static ru.aldera.hivetaxi.dispatch.DispatchServer.obj;

/**
 * The REST side. Registration answers use the app's envelope {"result": …, "error": {code,
 * message}}; the Moshi APIs (inspection, money, tickets) get bare bodies. Paths under
 * /api/driver-app/1.0/money/ and /api/driver-app/1.0/prinono/ are this stand-in's: the app's
 * MoneyApi and PrinonoApi interfaces are missing from its sources and should name these paths.
 * Signed paths check "Authentication: hmac identity:nonce:token" + "Date" against the account's
 * secret and answer 401 otherwise.
 */
final class Rest {
    private static final String APP = "/api/driver-app/";
    private static final String MONEY = APP + "1.0/money/";
    private static final String PRINONO = APP + "1.0/prinono/";
    private static final String UPLOADS = APP + "1.0/inspections/uploads/";

    private final DispatchServer server;
    /** Pending driver registrations: id → submitted form. */
    private final Map<Long, JsonObject> pendingDrivers = new LinkedHashMap<>();
    /** Inspection upload links handed out: token → car id. */
    private final Map<String, Long> uploadLinks = new LinkedHashMap<>();
    private final Map<String, JsonObject> withdrawals = new LinkedHashMap<>();

    Rest(DispatchServer server) {
        this.server = server;
    }

    private ServerState st() {
        return server.state();
    }

    MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String method = request.getMethod();
        JsonObject recorded = new JsonObject();
        for (String name : url.queryParameterNames()) recorded.addProperty(name, url.queryParameter(name));
        String body = request.getBody().readString(StandardCharsets.UTF_8);
        if (!body.isEmpty()) recorded.addProperty("body", body);
        server.record("rest", method + " " + path, recorded, null);
        synchronized (st()) {
            return dispatch(request, url, path, method, body);
        }
    }

    private MockResponse dispatch(RecordedRequest request, HttpUrl url, String path, String method, String body) {
        switch (path) {
            case "/api/driver/app/1.0/settings/connection":
                return connections(url);
            case APP + "1.0/dict/countries":
                return result(GSON.toJsonTree(List.of(
                        obj("isoCode", "RU", "phoneCode", "7", "name", "Russia", "phoneMask", "(###) ###-##-##"),
                        obj("isoCode", "KZ", "phoneCode", "7", "name", "Kazakhstan", "phoneMask", "(###) ###-##-##"))));
            case APP + "1.1/profile/register":
                return register(digits(url.queryParameter("phone")));
            case APP + "1.1/profile/verify":
                return verify(digits(url.queryParameter("phone")), url.queryParameter("code"));
            case APP + "2.0/driver/submit":
                return submit(body);
            case APP + "1.0/driver/confirm":
                return confirm(Long.parseLong(url.queryParameter("id")), url.queryParameter("code"));
            case APP + "1.0/driver/resubmit": {
                long id = Long.parseLong(url.queryParameter("id"));
                if (!pendingDrivers.containsKey(id)) return error(-40404, "Registration not found");
                return result(obj("id", id));
            }
            case APP + "1.0/dict/fleets":
                return result(GSON.toJsonTree(List.of(obj("id", st().organization.id,
                        "name", st().organization.name, "orgCode", st().organization.orgCode))));
            case APP + "1.0/dict/car/colors":
                return options("White", "Black", "Grey", "Yellow");
            case APP + "1.0/dict/car/brands":
                return options("Lada", "Kia", "Hyundai", "Skoda");
            case APP + "1.0/dict/car/models":
                return options("Model 1", "Model 2", "Model 3");
            case APP + "1.0/dict/car/body-types":
                return options("Sedan", "Hatchback", "Station wagon", "Minivan");
            case APP + "2.0/dict/car/reg-num-masks":
                return result(GSON.toJsonTree(List.of(obj("maskId", 1, "maskName", "A999AA99"),
                        obj("maskId", 2, "maskName", "A999AA999"))));
            case APP + "1.0/driver/find-driver":
                return findDriver(request, url);
            case APP + "1.0/car":
                return carInfo(request);
            case APP + "1.0/inspections/uploads/link":
                return uploadLink(request, url);
            case "/track_collector.php":
                return track(request, body);
            case "/stoplist.txt": // one store link a line
                return new MockResponse().setBody(String.join("\n", st().blockedApps.stream()
                        .map(id -> "https://play.google.com/store/apps/details?id=" + id).toList()));
            default:
                break;
        }
        if (path.startsWith(UPLOADS) && "POST".equals(method)) return upload(request, path.substring(UPLOADS.length()), body);
        if (path.startsWith(MONEY)) return money(request, method, path.substring(MONEY.length()), url, body);
        if (path.startsWith(PRINONO)) return prinono(request, method, path.substring(PRINONO.length()), url, body);
        return new MockResponse().setResponseCode(404).setBody("{\"error\":{\"code\":-32601,\"message\":\"Not found\"}}");
    }

    // ---- envelopes ----

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    private static MockResponse result(JsonElement result) {
        JsonObject o = new JsonObject();
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return json(200, o);
    }

    private static MockResponse error(int code, String message) {
        JsonObject o = new JsonObject();
        o.add("error", obj("code", code, "message", message));
        return json(200, o);
    }

    private static MockResponse unauthorized() {
        JsonObject o = new JsonObject();
        o.add("error", obj("code", DriverRpc.ERR_INVALID_IDENTITY, "message", "Invalid signature"));
        return json(401, o);
    }

    private static MockResponse options(String... values) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < values.length; i++) a.add(obj("id", i + 1, "value", values[i]));
        return result(a);
    }

    /** The account that signed the request, or null. */
    private Account signer(RecordedRequest request) {
        String identity = Hmac.restIdentity(request.getHeader("Authentication"), request.getHeader("Date"),
                request.getMethod(), request.getRequestUrl().encodedPath(), key -> {
                    Account a = st().accountByIdentity(key);
                    return a == null ? null : a.secret;
                });
        return identity == null ? null : st().accountByIdentity(identity);
    }

    private Driver driverOf(Account a) {
        return a.workerIds.isEmpty() ? null : st().drivers.get(a.workerIds.get(0));
    }

    // ---- central ----

    private MockResponse connections(HttpUrl url) {
        String appId = url.queryParameter("appId");
        String orgCode = url.queryParameter("orgCode");
        boolean ours = (appId == null || appId.equals(st().organization.appId))
                && (orgCode == null || orgCode.equals(String.valueOf(st().organization.orgCode)));
        JsonArray urls = new JsonArray();
        if (ours) urls.add(obj("url", server.hostPort(), "prio", 10));
        JsonObject o = new JsonObject();
        o.add("urls", urls);
        return json(200, o);
    }

    // ---- registration ----

    /** The app sends the phone as typed into its mask ("+7(900) 123-45-67"): its digits count. */
    private static String digits(String phone) {
        return phone == null ? null : phone.replaceAll("\\D", "");
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }

    private MockResponse register(String phone) {
        if (!validPhone(phone)) return error(-40833, "Wrong phone number");
        Account a = st().accounts.get(phone);
        if (a == null) {
            a = new Account();
            a.phone = phone;
            a.identity = UUID.randomUUID().toString();
            a.secret = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            st().accounts.put(phone, a);
        }
        a.pendingCode = ServerState.SMS_CODE;
        return result(obj("phone", phone, "codeLength", a.pendingCode.length(), "timeout", 30));
    }

    private MockResponse verify(String phone, String code) {
        Account a = null;
        if (phone != null) {
            a = st().accounts.get(phone);
        } else {
            for (Account x : st().accounts.values()) if (code != null && code.equals(x.pendingCode)) a = x;
        }
        if (a == null || a.pendingCode == null || !a.pendingCode.equals(code)) return error(-40834, "Wrong code");
        a.pendingCode = null;
        return result(obj("identity", a.identity, "owner", a.owner, "secret", a.secret));
    }

    private MockResponse submit(String body) {
        JsonObject form = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        long id = st().nextId();
        pendingDrivers.put(id, form);
        st().submissions.put(id, form);
        return result(obj("id", id));
    }

    /**
     * Confirms a submitted registration: makes the driver, the car and the account. Its answer
     * names no owner, so the app keeps "worker": the driver's own account, whose Session.auth the
     * app signs with no PIN.
     */
    private MockResponse confirm(long id, String code) {
        JsonObject form = pendingDrivers.get(id);
        if (form == null) return error(-40404, "Registration not found");
        if (!ServerState.SMS_CODE.equals(code)) return error(-40834, "Wrong code");
        pendingDrivers.remove(id);
        String phone = firstString(form, "phone", "phoneNumber");
        Account a = phone == null ? null : st().accounts.get(phone);
        if (a == null) {
            a = new Account();
            a.phone = phone == null ? "reg-" + id : phone;
            a.owner = "worker";
            a.identity = UUID.randomUUID().toString();
            a.secret = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            st().accounts.put(a.phone, a);
        }
        Driver d = new Driver();
        d.workerId = st().nextId();
        d.callsign = 200 + st().drivers.size();
        d.firstName = firstString(form, "firstName", "name");
        d.lastName = firstString(form, "lastName", "surname");
        d.middleName = firstString(form, "middleName", "patronymic");
        d.pin = "worker".equals(a.owner) ? "" : ServerState.PIN;
        d.balance = BigDecimal.ZERO;
        Car car = new Car();
        car.id = st().nextId();
        car.regnum = firstString(form, "regNum", "regnum");
        car.name = car.regnum;
        st().cars.put(car.id, car);
        d.carIds.add(car.id);
        st().drivers.put(d.workerId, d);
        a.workerIds.add(d.workerId);
        return result(obj("identity", a.identity, "secret", a.secret));
    }

    private static String firstString(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && o.get(k).isJsonPrimitive()) return o.get(k).getAsString();
        return null;
    }

    private MockResponse findDriver(RecordedRequest request, HttpUrl url) {
        Account a = signer(request);
        if (a == null) return unauthorized();
        Driver d = st().driverByCallsign(Long.parseLong(url.queryParameter("callsign")));
        if (d == null || !a.workerIds.contains(d.workerId)) return error(-40404, "Driver not found");
        return result(obj("workerId", d.workerId, "name", d.firstName, "lastName", d.lastName, "callsign", d.callsign));
    }

    private MockResponse carInfo(RecordedRequest request) {
        Account a = signer(request);
        if (a == null) return unauthorized();
        Driver d = driverOf(a);
        if (d == null || d.carIds.isEmpty()) return error(-40404, "No car");
        Car car = st().cars.get(d.shift != null ? d.shift.carId : d.carIds.get(0));
        return result(obj("modelName", car.modelName, "brandName", car.brandName, "colorName", car.colorName,
                "regnum", car.regnum, "regnumMask", obj("countryId", 1, "maskId", 1)));
    }

    // ---- inspection, track ----

    private MockResponse uploadLink(RecordedRequest request, HttpUrl url) {
        Account a = signer(request);
        if (a == null) return unauthorized();
        long carId = Long.parseLong(url.queryParameter("carId"));
        Driver d = driverOf(a);
        if (d == null || !d.carIds.contains(carId)) return json(404, obj("message", "Car not found"));
        String token = UUID.randomUUID().toString();
        uploadLinks.put(token, carId);
        return json(200, obj("uploadLink", server.baseUrl() + UPLOADS + token));
    }

    private MockResponse upload(RecordedRequest request, String token, String body) {
        Long carId = uploadLinks.remove(token);
        if (carId == null) return json(404, obj("message", "Link expired"));
        Car car = st().cars.get(carId);
        Matcher m = Pattern.compile("name=\"files\\[]\"; filename=\"([^\"]*)\"").matcher(body);
        while (m.find()) car.inspectionPhotos.add(m.group(1));
        car.inspectionRequired = false;
        car.inspectionInProgress = true;
        for (Driver d : st().drivers.values()) {
            if (d.carIds.contains(carId)) {
                server.timer.execute(() -> server.pushEvent(d.workerId, "VehicleInspection.status.updated",
                        obj("carId", carId, "status", "inProgress")));
            }
        }
        return json(200, new JsonObject());
    }

    private MockResponse track(RecordedRequest request, String body) {
        Matcher order = Pattern.compile("name=\"order_id\"\\s*(?:\\r?\\n[^\\r\\n]*)*?\\r?\\n\\r?\\n(\\d+)").matcher(body);
        if (!order.find()) return json(400, obj("status", "error", "message", "No order_id"));
        long orderId = Long.parseLong(order.group(1));
        Matcher file = Pattern.compile("filename=\"[^\"]*\"(?:\\r?\\n[^\\r\\n]+)*\\r?\\n\\r?\\n([\\s\\S]*?)\\r?\\n--").matcher(body);
        st().tracks.put(orderId, file.find() ? file.group(1) : "");
        return json(200, obj("status", "ok", "result", "ok", "orderId", orderId));
    }

    // ---- money ----

    private static JsonObject payment(Payment p) {
        // The app reads a payment's time as a local date-time (no offset).
        return obj("id", p.id, "kind", p.kind, "amount", p.amount, "dateTime", OffsetDateTime.parse(p.dateTime).toLocalDateTime().toString(), "comment", p.comment,
                "orderId", p.orderId, "orderSubmissionAddress", p.orderSubmissionAddress);
    }

    private MockResponse money(RecordedRequest request, String method, String sub, HttpUrl url, String body) {
        Account a = signer(request);
        if (a == null) return unauthorized();
        Driver d = driverOf(a);
        if (d == null) return json(404, obj("message", "No driver"));
        if (sub.equals("balance")) return json(200, obj("balance", d.balance, "currency", "RUB"));
        if (sub.equals("payments")) {
            int limit = intParam(url, "limit", 15);
            // 1 all, 2 replenishments (money in), 3 withdrawals (money out).
            int type = intParam(url, "type", 1);
            Long lastId = url.queryParameter("lastId") == null ? null : Long.parseLong(url.queryParameter("lastId"));
            JsonArray ops = new JsonArray();
            List<Payment> all = st().payments;
            for (int i = all.size() - 1; i >= 0 && ops.size() < limit; i--) {
                Payment p = all.get(i);
                if (p.workerId == d.workerId && (lastId == null || p.id < lastId)
                        && (type == 1 || (type == 2) == (p.amount.signum() > 0))) ops.add(payment(p));
            }
            JsonObject o = new JsonObject();
            o.add("operations", ops);
            return json(200, o);
        }
        if (sub.startsWith("payments/")) {
            long id = Long.parseLong(sub.substring("payments/".length()));
            for (Payment p : st().payments) if (p.id == id && p.workerId == d.workerId) return json(200, payment(p));
            return json(404, obj("message", "Payment not found"));
        }
        if (sub.equals("history")) {
            // The app's period is [start, end) in its local time; one chart item per hour or day.
            LocalDateTime start = dateTime(url.queryParameter("start"));
            LocalDateTime end = dateTime(url.queryParameter("end"));
            boolean hours = "Hours".equals(url.queryParameter("timeType"));
            List<Order> orders = completed(d, start, end);
            BigDecimal ordersTotal = BigDecimal.ZERO;
            BigDecimal commission = BigDecimal.ZERO;
            double metres = 0;
            for (Order o : orders) {
                ordersTotal = ordersTotal.add(o.finalCost);
                commission = commission.add(commissionOf(o));
                if (o.route != null && o.route.distance != null) metres += o.route.distance * 1000;
            }
            JsonArray items = new JsonArray();
            for (LocalDateTime slot = start; slot.isBefore(end); slot = hours ? slot.plusHours(1) : slot.plusDays(1)) {
                LocalDateTime slotEnd = hours ? slot.plusHours(1) : slot.plusDays(1);
                BigDecimal cost = BigDecimal.ZERO;
                for (Order o : completed(d, slot, slotEnd)) cost = cost.add(o.finalCost);
                // A slot is labelled by its start.
                items.add(obj("completedDt", slot.toString(), "ordersCost", cost));
            }
            JsonObject o = obj("total", ordersTotal.subtract(commission), "ordersAmount", orders.size(), "ordersTotal", ordersTotal,
                    "commissionTotal", commission, "mileage", metres);
            o.add("items", items);
            return json(200, o);
        }
        if (sub.equals("orders")) {
            // Newest first, older than before (the last row the app holds).
            LocalDateTime before = dateTime(url.queryParameter("before"));
            int limit = intParam(url, "limit", 20);
            JsonArray list = new JsonArray();
            for (Order o : completed(d, dateTime(url.queryParameter("start")), dateTime(url.queryParameter("end")))) {
                if (list.size() < limit && (before == null || localTime(o).isBefore(before))) {
                    list.add(obj("orderId", o.id, "dateTime", localTime(o).toString(), "address",
                            o.route == null || o.route.route.isEmpty() ? null : o.route.route.get(0).formatted, "cost", o.finalCost));
                }
            }
            JsonObject o = new JsonObject();
            o.add("orders", list);
            return json(200, o);
        }
        if (sub.startsWith("orders/")) {
            Order o = st().orders.get(Long.parseLong(sub.substring("orders/".length())));
            if (o == null || o.driverId == null || o.driverId != d.workerId) return json(404, obj("message", "Order not found"));
            return json(200, orderInfo(o, commissionOf(o)));
        }
        if (sub.equals("withdrawal") && "POST".equals(method)) {
            JsonObject form = JsonParser.parseString(body).getAsJsonObject();
            String key = DriverRpc.str(form, "idempotentKey");
            if (key != null && withdrawals.containsKey(key)) return json(200, withdrawals.get(key));
            BigDecimal amount = DriverRpc.num(form, "amount");
            if (amount == null || amount.signum() <= 0 || d.balance.compareTo(amount) < 0)
                return json(400, obj("message", "Not enough money"));
            Payment p = st().book(d.workerId, "withdrawal", amount.negate(), "Card " + DriverRpc.str(form, "cardNumber"), null);
            JsonObject r = obj("id", p.id, "balance", d.balance);
            if (key != null) withdrawals.put(key, r);
            return json(200, r);
        }
        return json(404, obj("message", "Not found"));
    }

    private List<Order> completed(Driver d, LocalDateTime start, LocalDateTime end) {
        List<Order> rv = new ArrayList<>();
        for (Order o : st().orders.values()) {
            if (o.status != 5 || o.driverId == null || o.driverId != d.workerId) continue;
            LocalDateTime at = localTime(o);
            if ((start == null || !at.isBefore(start)) && (end == null || at.isBefore(end))) rv.add(o);
        }
        rv.sort((x, y) -> y.time.compareTo(x.time));
        return rv;
    }

    /** An order's time as the app reads it: a local date-time without offset. */
    private static LocalDateTime localTime(Order o) {
        return OffsetDateTime.parse(o.time).toLocalDateTime();
    }

    /** The commission booked for an order (a positive amount). */
    private BigDecimal commissionOf(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Payment p : st().payments) {
            if ("commission".equals(p.kind) && p.orderId != null && p.orderId == o.id) sum = sum.subtract(p.amount);
        }
        return sum;
    }

    private static JsonObject orderInfo(Order o, BigDecimal commission) {
        List<Model.Address> route = o.route == null ? List.of() : o.route.route;
        JsonObject cost = obj("total", o.finalCost, "commission", commission.signum() == 0 ? null : commission, "subsidised", false);
        JsonObject r = obj("paymentMethod", o.paymentType, "distance", o.route == null || o.route.distance == null ? 0 : o.route.distance * 1000,
                "submission", route.isEmpty() ? null : route.get(0).formatted,
                "destination", route.size() < 2 ? null : route.get(route.size() - 1).formatted,
                "comment", o.parameters == null ? null : o.parameters.comment,
                "tariffShortName", o.parameters == null || o.parameters.tariff == null ? null : o.parameters.tariff.shortName,
                "dateTime", localTime(o).toString());
        r.add("cost", cost);
        return r;
    }

    private static int intParam(HttpUrl url, String name, int dflt) {
        String v = url.queryParameter(name);
        return v == null ? dflt : Integer.parseInt(v);
    }

    private static LocalDateTime dateTime(String s) {
        return s == null || s.isEmpty() ? null : LocalDateTime.parse(s);
    }

    // ---- hitchhike tickets ----

    private MockResponse prinono(RecordedRequest request, String method, String sub, HttpUrl url, String body) {
        Account a = signer(request);
        if (a == null) return unauthorized();
        Driver d = driverOf(a);
        if (d == null) return json(404, obj("message", "No driver"));
        if (sub.equals("cost")) return json(200, obj("cost", new BigDecimal("50")));
        if (sub.equals("tags")) return json(200, GSON.toJsonTree(List.of("baggage", "pets", "child seat", "non-smoking")));
        if (sub.equals("cars")) {
            JsonArray cars = new JsonArray();
            for (long id : d.carIds) {
                // The app's CarInfo shape.
                Car car = st().cars.get(id);
                cars.add(obj("brandId", car.brandId, "modelId", car.modelId, "brandName", car.brandName,
                        "modelName", car.modelName, "regNum", car.regnum));
            }
            return json(200, cars);
        }
        if (sub.equals("cities")) {
            String q = url.queryParameter("query") == null ? "" : url.queryParameter("query").toLowerCase();
            JsonArray list = new JsonArray();
            List<String> cities = ServerState.CITIES;
            for (int i = 0; i < cities.size(); i++)
                if (cities.get(i).toLowerCase().contains(q))
                    list.add(obj("id", i + 1, "name", cities.get(i), "parentName", ServerState.REGIONS.get(i)));
            return json(200, list);
        }
        if (sub.equals("board")) {
            // Other drivers' active tickets, newest first, after the lastTicketId cursor; origin and
            // destination filter by city id. The ticket's owner is the client the app calls.
            String lastTicketId = url.queryParameter("lastTicketId");
            String originId = url.queryParameter("originId");
            String destinationId = url.queryParameter("destinationId");
            JsonArray board = tickets(t -> "active".equals(t.state) && t.workerId != d.workerId
                    && (originId == null || String.valueOf(t.originId).equals(originId))
                    && (destinationId == null || String.valueOf(t.destinationId).equals(destinationId)),
                    0, lastTicketId == null ? null : Long.parseLong(lastTicketId));
            for (JsonElement e : board) e.getAsJsonObject().addProperty("clientId", e.getAsJsonObject().get("workerId").getAsLong());
            return json(200, board);
        }
        if (sub.equals("tickets/active")) return json(200, tickets(t -> "active".equals(t.state) && t.workerId == d.workerId, 0, null));
        if (sub.equals("tickets/closed")) {
            Long lastId = url.queryParameter("lastId") == null ? null : Long.parseLong(url.queryParameter("lastId"));
            JsonArray closed = tickets(t -> "closed".equals(t.state) && t.workerId == d.workerId, intParam(url, "limit", 10), lastId);
            // The app's HistoryItem names the ticket ticketId.
            for (JsonElement e : closed) e.getAsJsonObject().addProperty("ticketId", e.getAsJsonObject().get("id").getAsLong());
            return json(200, closed);
        }
        if (sub.equals("tickets") && "POST".equals(method)) {
            JsonObject form = JsonParser.parseString(body).getAsJsonObject();
            BigDecimal fee = new BigDecimal("50");
            if (d.balance.compareTo(fee) < 0) return json(400, obj("message", "Not enough money"));
            BigDecimal cost = DriverRpc.num(form, "cost");
            if (DriverRpc.str(form, "origin") == null || DriverRpc.str(form, "destination") == null || cost == null)
                return json(400, obj("message", "origin, destination and cost are required"));
            Ticket t = st().addTicket(d.workerId, DriverRpc.str(form, "origin"), DriverRpc.str(form, "destination"),
                    cost, DriverRpc.str(form, "comment"));
            if (form.has("originId")) t.originId = form.get("originId").getAsLong();
            if (form.has("destinationId")) t.destinationId = form.get("destinationId").getAsLong();
            if (DriverRpc.str(form, "desiredDateTime") != null) t.desiredDateTime = DriverRpc.str(form, "desiredDateTime");
            if (form.has("tags") && form.get("tags").isJsonArray()) {
                List<String> tags = new ArrayList<>();
                for (JsonElement e : form.getAsJsonArray("tags")) tags.add(e.getAsString());
                t.tags = String.join(",", tags);
            } else {
                t.tags = DriverRpc.str(form, "tags");
            }
            // The app sends the car as it was listed (brand, model, plate): the driver's car with that plate.
            String plate = form.has("car") && form.get("car").isJsonObject() ? DriverRpc.str(form.getAsJsonObject("car"), "regNum") : null;
            for (long id : d.carIds) if (st().cars.get(id).regnum.equals(plate)) t.carId = id;
            st().book(d.workerId, "ticket", fee.negate(), "Ticket " + t.id, null);
            return json(200, ticket(t));
        }
        Matcher m = Pattern.compile("tickets/(\\d+)(?:/(close|closed|clients/(\\d+)))?").matcher(sub);
        if (m.matches()) {
            Ticket t = st().tickets.get(Long.parseLong(m.group(1)));
            if (t == null) return json(404, obj("message", "Ticket not found"));
            if ("close".equals(m.group(2)) && "POST".equals(method)) {
                if (t.workerId != d.workerId || !"active".equals(t.state)) return json(400, obj("message", "Cannot close"));
                t.state = "closed";
                t.closedAt = ServerState.now();
                return json(200, ticket(t));
            }
            if (m.group(3) != null) {
                JsonObject r = ticket(t);
                r.addProperty("clientId", Long.parseLong(m.group(3)));
                return json(200, r);
            }
            return json(200, ticket(t));
        }
        return json(404, obj("message", "Not found"));
    }

    private static JsonObject ticket(Ticket t) {
        return GSON.toJsonTree(t).getAsJsonObject();
    }

    private JsonArray tickets(java.util.function.Predicate<Ticket> which, int limit, Long lastId) {
        JsonArray rv = new JsonArray();
        List<Ticket> all = new ArrayList<>(st().tickets.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Ticket t = all.get(i);
            if (limit > 0 && rv.size() >= limit) break;
            if (which.test(t) && (lastId == null || t.id < lastId)) rv.add(ticket(t));
        }
        return rv;
    }
}
