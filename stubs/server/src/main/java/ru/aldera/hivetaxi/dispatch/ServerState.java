// Stand-in for the taxi dispatch server: the state it keeps, with its seed data.
package ru.aldera.hivetaxi.dispatch;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import ru.aldera.hivetaxi.dispatch.Model.Account;
import ru.aldera.hivetaxi.dispatch.Model.Address;
import ru.aldera.hivetaxi.dispatch.Model.Article;
import ru.aldera.hivetaxi.dispatch.Model.Call;
import ru.aldera.hivetaxi.dispatch.Model.Car;
import ru.aldera.hivetaxi.dispatch.Model.CarOption;
import ru.aldera.hivetaxi.dispatch.Model.ChatMessage;
import ru.aldera.hivetaxi.dispatch.Model.Contact;
import ru.aldera.hivetaxi.dispatch.Model.Driver;
import ru.aldera.hivetaxi.dispatch.Model.Offer;
import ru.aldera.hivetaxi.dispatch.Model.Order;
import ru.aldera.hivetaxi.dispatch.Model.OrderParameters;
import ru.aldera.hivetaxi.dispatch.Model.Organization;
import ru.aldera.hivetaxi.dispatch.Model.Payment;
import ru.aldera.hivetaxi.dispatch.Model.Plan;
import ru.aldera.hivetaxi.dispatch.Model.Route;
import ru.aldera.hivetaxi.dispatch.Model.Stand;
import ru.aldera.hivetaxi.dispatch.Model.Tariff;
import ru.aldera.hivetaxi.dispatch.Model.Ticket;
import ru.aldera.hivetaxi.dispatch.Model.Transfer;

/**
 * Everything the stand-in server knows. Tests read and change it directly; every change that
 * the socket clients should see must be followed by {@link DispatchServer#publish()} (the
 * server's own handlers do that). Lock: synchronize on this object.
 */
public final class ServerState {
    // ---- seed values tests can use ----
    public static final String ORG_APP_ID = "com.hivetaxi.driver.ostkovrov";
    public static final int ORG_CODE = 1001;
    public static final String PHONE = "79001234567";
    /** The SMS / call code profile/register "sends" (and driver/confirm expects). */
    public static final String SMS_CODE = "1234";
    public static final String IDENTITY = "a6f1c2d4-0001-4b7e-9c1a-driver000101";
    /** Base64 of the account's HMAC key. */
    public static final String SECRET = Base64.getEncoder().encodeToString(
            "stand-in secret of driver 101".getBytes(StandardCharsets.UTF_8));
    public static final long WORKER_ID = 501;
    public static final int CALLSIGN = 101;
    public static final String PIN = "1234";
    public static final long CAR_ID = 301;
    public static final long SECOND_WORKER_ID = 502;
    public static final int SECOND_CALLSIGN = 102;

    static final DateTimeFormatter ISO = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    public final Organization organization = new Organization();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<Long, Driver> drivers = new LinkedHashMap<>();
    public final Map<Long, Car> cars = new LinkedHashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final Map<String, Offer> offers = new LinkedHashMap<>();
    public final Map<Long, Stand> stands = new LinkedHashMap<>();
    public final Map<String, Plan> plans = new LinkedHashMap<>();
    public final Map<Long, Tariff> tariffs = new LinkedHashMap<>();
    public final List<Payment> payments = new ArrayList<>();
    public final Map<String, Transfer> transfers = new LinkedHashMap<>();
    public final Map<Long, Ticket> tickets = new LinkedHashMap<>();
    public final List<ChatMessage> chat = new ArrayList<>();
    public final List<Article> news = new ArrayList<>();
    public final List<Address> addressBook = new ArrayList<>();
    public final List<Contact> contacts = new ArrayList<>();
    /** The stop list: packages of the apps a driver must not run (fake GPS), served at /stoplist.txt. */
    public final List<String> blockedApps = new ArrayList<>(List.of("com.lexa.fakegps", "com.incorporateapps.fakegps.fre"));
    /** Registration submissions (POST driver/submit), as sent. */
    public final Map<Long, JsonElement> submissions = new LinkedHashMap<>();
    /** Uploaded GPS tracks: order id → file bytes as text. */
    public final Map<Long, String> tracks = new LinkedHashMap<>();
    /** Every socket method, REST path and chat frame the app sent, in order. */
    public final List<Call> calls = new ArrayList<>();
    /** Session.auth answers -40603 (force update) for an app version below this; null = never. */
    public String minAppVersion;
    public boolean prinonoEnabled = true;
    /** Session.configs sent after Session.auth: name -> Boolean, Number or String value. */
    public final Map<String, Object> configs = new LinkedHashMap<>(Map.of(
            "config.name.allow_filter_by_cost", true,
            "config.name.allow_filter_by_distance", true,
            "config.name.allow_filter_by_payment_type", true));

    private final AtomicLong ids = new AtomicLong(9000);

    ServerState() {
        seed();
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(ISO);
    }

    static String inSeconds(long seconds) {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).plusSeconds(seconds).format(ISO);
    }

    static String inMinutes(long minutes) {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).plusMinutes(minutes).format(ISO);
    }

    // ---- look-ups ----

    public synchronized Account accountByIdentity(String identity) {
        for (Account a : accounts.values()) if (a.identity.equals(identity)) return a;
        return null;
    }

    public synchronized Driver driverByCallsign(long callsign) {
        for (Driver d : drivers.values()) if (d.callsign == callsign) return d;
        return null;
    }

    public synchronized Order order(long id) {
        return orders.get(id);
    }

    /** The calls whose method (or path) equals the given one. */
    public synchronized List<Call> calls(String method) {
        List<Call> rv = new ArrayList<>();
        for (Call c : calls) if (c.method.equals(method)) rv.add(c);
        return rv;
    }

    public synchronized BigDecimal balance(long workerId) {
        return drivers.get(workerId).balance;
    }

    /** Adds a money movement and changes the balance by it. */
    public synchronized Payment book(long workerId, String kind, BigDecimal amount, String comment, Long orderId) {
        Driver d = drivers.get(workerId);
        d.balance = d.balance.add(amount);
        Payment p = new Payment();
        p.id = nextId();
        p.workerId = workerId;
        p.kind = kind;
        p.amount = amount;
        p.dateTime = now();
        p.comment = comment;
        p.orderId = orderId;
        if (orderId != null && orders.get(orderId) != null && orders.get(orderId).route != null
                && !orders.get(orderId).route.route.isEmpty()) {
            p.orderSubmissionAddress = orders.get(orderId).route.route.get(0).formatted;
        }
        payments.add(p);
        return p;
    }

    /** Adds an open order to the free list (or the preorder list when minutesAhead > 60). */
    public synchronized Order addOrder(Address from, Address to, BigDecimal cost, long minutesAhead, String comment) {
        Order o = new Order();
        o.id = nextId();
        o.status = 1;
        o.time = inMinutes(minutesAhead);
        o.preorder = minutesAhead > 60;
        o.route = new Route();
        o.route.route.add(from);
        if (to != null) o.route.route.add(to);
        o.route.distance = routeKm(o.route.route);
        o.indicateDt = o.time;
        o.panicDt = o.time;
        o.lastChangeStatusDt = now();
        o.driverBeingLateStartTime = o.time;
        o.parameters = new OrderParameters();
        o.parameters.comment = comment;
        Tariff tariff = tariffs.values().iterator().next();
        o.parameters.tariff = new Model.TariffInfo();
        o.parameters.tariff.id = tariff.id;
        o.parameters.tariff.name = tariff.name;
        o.parameters.tariff.shortName = tariff.name;
        o.clientCost = cost;
        o.parameters.check = check(o, tariff);
        o.paymentType = "cash";
        o.departmentId = organization.id;
        o.tariffId = tariffs.keySet().iterator().next();
        o.routeModificationAllowed = true;
        o.contact = new Contact(7000 + o.id, "client", "Client", "79005550000");
        orders.put(o.id, o);
        return o;
    }

    /**
     * How the order is priced, as the fare engine reads the check: a fixed price is item 20
     * (FIXED_COST); otherwise the taximeter starts from the tariff's base cost (item 1) and adds the
     * ordered options (lines with an optionId, priced by the tariff).
     */
    public static Model.Check check(Order o, Tariff t) {
        if ("fixed".equals(o.costType)) return new Model.Check(o.clientCost, true, new Model.CheckItem(20, "Fixed cost", o.clientCost));
        Model.Check c = new Model.Check(o.clientCost, false, new Model.CheckItem(1, "Start", t.baseCost));
        for (CarOption chosen : o.carOptions == null ? List.<CarOption>of() : o.carOptions) {
            for (CarOption opt : t.options) {
                if (opt.id != chosen.id) continue;
                Model.CheckItem item = new Model.CheckItem(-1, opt.name, opt.cost);
                item.optionId = opt.id;
                item.units = BigDecimal.ONE;
                c.details.add(item);
            }
        }
        return c;
    }

    /** Cities tickets go between; a city's id is its index + 1. */
    public static final List<String> CITIES = List.of("Kovrov", "Vladimir", "Moscow", "Nizhny Novgorod", "Ivanovo");
    /** The region each city lies in (the app's Address.parentName). */
    public static final List<String> REGIONS = List.of("Vladimir Oblast", "Vladimir Oblast", "Moscow", "Nizhny Novgorod Oblast", "Ivanovo Oblast");

    static long cityId(String name) {
        return CITIES.indexOf(name) + 1;
    }

    /** Publishes a fleet news article (CarFleetNews.getArticles lists the newest first). */
    public synchronized Article addArticle(String title, String content) {
        Article a = new Article();
        a.id = news.size() + 1;
        a.title = title;
        a.content = content;
        a.date = now();
        news.add(a);
        return a;
    }

    public synchronized Ticket addTicket(long workerId, String origin, String destination, BigDecimal cost, String comment) {
        Ticket t = new Ticket();
        t.id = nextId();
        t.workerId = workerId;
        t.origin = origin;
        t.originId = cityId(origin);
        t.destination = destination;
        t.destinationId = cityId(destination);
        t.cost = cost;
        t.comment = comment;
        // The app reads ticket times as ISO local date-times.
        t.desiredDateTime = java.time.LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).plusMinutes(120).toString();
        t.createdAt = now();
        tickets.put(t.id, t);
        return t;
    }

    public synchronized ChatMessage addChatMessage(long orderId, String source, String text) {
        ChatMessage m = new ChatMessage();
        m.id = nextId();
        m.orderId = orderId;
        m.source = source;
        m.text = text;
        m.createdAt = now();
        chat.add(m);
        return m;
    }

    public synchronized List<ChatMessage> chatOf(long orderId) {
        List<ChatMessage> rv = new ArrayList<>();
        for (ChatMessage m : chat) if (m.orderId == orderId) rv.add(m);
        return rv;
    }

    static double km(Model.Point a, Model.Point b) {
        double r = 6371.0;
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    static double routeKm(List<Address> route) {
        double sum = 0;
        for (int i = 1; i < route.size(); i++) {
            if (route.get(i - 1).at() != null && route.get(i).at() != null)
                sum += km(route.get(i - 1).at(), route.get(i).at());
        }
        return Math.round(sum * 10) / 10.0;
    }

    private void seed() {
        organization.id = 1;
        organization.name = "Kovrov Taxi";
        organization.appId = ORG_APP_ID;
        organization.orgCode = ORG_CODE;

        Account account = new Account();
        account.phone = PHONE;
        account.identity = IDENTITY;
        account.secret = SECRET;
        account.workerIds.add(WORKER_ID);
        accounts.put(account.phone, account);

        Car car = new Car();
        car.id = CAR_ID;
        car.brandName = "Lada";
        car.modelName = "Vesta";
        car.colorName = "White";
        car.regnum = "A123BC77";
        car.name = "Lada Vesta A123BC77";
        car.brandId = "1";
        car.modelId = "1";
        car.optionList.add(new CarOption(1, "Child seat", false));
        car.optionList.add(new CarOption(2, "Large baggage", true));
        car.optionList.add(new CarOption(3, "Pets", false));
        cars.put(car.id, car);

        Car car2 = new Car();
        car2.id = 302;
        car2.brandName = "Kia";
        car2.modelName = "Rio";
        car2.colorName = "Grey";
        car2.regnum = "B456EK33";
        car2.name = "Kia Rio B456EK33";
        car2.brandId = "2";
        car2.modelId = "2";
        car2.optionList.add(new CarOption(1, "Child seat", true));
        cars.put(car2.id, car2);

        Driver d = new Driver();
        d.workerId = WORKER_ID;
        d.callsign = CALLSIGN;
        d.firstName = "Ivan";
        d.middleName = "Sergeevich";
        d.lastName = "Petrov";
        d.gender = 1;
        d.pin = PIN;
        d.balance = BigDecimal.ZERO;
        d.carIds.add(car.id);
        d.carIds.add(car2.id);
        drivers.put(d.workerId, d);

        Driver d2 = new Driver();
        d2.workerId = SECOND_WORKER_ID;
        d2.callsign = SECOND_CALLSIGN;
        d2.firstName = "Sergey";
        d2.lastName = "Sidorov";
        d2.gender = 1;
        d2.pin = "4321";
        d2.balance = new BigDecimal("500.00");
        drivers.put(d2.workerId, d2);

        Tariff t = new Tariff();
        t.id = 11;
        t.name = "Economy";
        t.baseCost = new BigDecimal("100");
        t.perKm = new BigDecimal("25");
        t.perMinute = new BigDecimal("5");
        t.options.add(new CarOption(1, "Child seat", false));
        t.options.add(new CarOption(2, "Large baggage", false));
        t.options.get(0).cost = new BigDecimal("50");
        t.options.get(1).cost = new BigDecimal("30");
        tariffs.put(t.id, t);
        Tariff t2 = new Tariff();
        t2.id = 12;
        t2.name = "Comfort";
        t2.baseCost = new BigDecimal("150");
        t2.perKm = new BigDecimal("32");
        t2.perMinute = new BigDecimal("7");
        tariffs.put(t2.id, t2);

        Address station = new Address("Kovrov", "Vokzalnaya", "1", 56.3647, 41.3105);
        Address lenina = new Address("Kovrov", "Lenina", "12", 56.3571, 41.3168);
        Address degtyareva = new Address("Kovrov", "Degtyareva", "54", 56.3489, 41.3243);
        Address airport = new Address("Kovrov", "Aerodromnaya", "3", 56.3281, 41.3302);
        Address mall = new Address("Kovrov", "Mayakovskogo", "2", 56.3620, 41.2941);
        addressBook.add(station);
        addressBook.add(lenina);
        addressBook.add(degtyareva);
        addressBook.add(airport);
        addressBook.add(mall);

        addOrder(lenina, station, new BigDecimal("180"), 5, "Entrance 2");
        addOrder(mall, degtyareva, new BigDecimal("220"), 10, null).parameters.payWithBonuses = new BigDecimal("50");
        addOrder(station, airport, new BigDecimal("450"), 24 * 60, "Two suitcases");

        Stand s1 = new Stand();
        s1.id = 21;
        s1.name = "Railway station";
        s1.point = station.at();
        s1.radius = 300;
        stands.put(s1.id, s1);
        Stand s2 = new Stand();
        s2.id = 22;
        s2.name = "Mall";
        s2.point = mall.at();
        s2.radius = 200;
        s2.queue.add(SECOND_WORKER_ID);
        stands.put(s2.id, s2);

        Plan p1 = new Plan();
        p1.id = "plan-day";
        p1.name = "Day 24h";
        p1.description = "No commission for 24 hours";
        p1.cost = new BigDecimal("300");
        p1.durationHours = 24;
        p1.timeBoundary = "PT24H";
        p1.returnTripEnabled = true;
        plans.put(p1.id, p1);
        Plan p2 = new Plan();
        p2.id = "plan-week";
        p2.name = "Week";
        p2.description = "No commission for 7 days";
        p2.cost = new BigDecimal("1500");
        p2.durationHours = 24 * 7;
        p2.timeBoundary = "PT168H";
        p2.orderCountBoundary = 100;
        plans.put(p2.id, p2);

        contacts.add(new Contact(1, "dispatcher", "Dispatcher", "74923200000"));
        contacts.add(new Contact(2, "support", "Support", "74923200001"));

        addArticle("Welcome", "The fleet works 24/7.");

        book(WORKER_ID, "deposit", new BigDecimal("1500.00"), "Deposit", null);

        Ticket ticket = addTicket(SECOND_WORKER_ID, "Kovrov", "Vladimir", new BigDecimal("400"), "Leaving at noon");
        ticket.tags = "baggage";
    }
}
