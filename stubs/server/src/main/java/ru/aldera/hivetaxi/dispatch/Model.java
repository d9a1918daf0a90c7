// Stand-in for the taxi dispatch server: the records it keeps. Fields are named as they go over
// the wire (Gson); `transient` fields are kept by the server only.
package ru.aldera.hivetaxi.dispatch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The records of the stand-in server's state; all are changed only under the state's lock. */
public final class Model {
    private Model() {
    }

    public static final class Organization {
        public long id;
        public String name;
        /** App id the central server is asked with (`?appId=`). */
        public String appId;
        /** Organization code for `?orgCode=`. */
        public int orgCode;
        public final transient List<String> tags = new ArrayList<>();
    }

    /** A phone account: what profile/verify or driver/confirm hands out (identity + secret). */
    public static final class Account {
        public String phone;
        public String identity;
        /** Base64 text; its decoded bytes key every HMAC of this account. */
        public String secret;
        public String owner = "car";
        /** Last SMS/call code sent to the phone by profile/register. */
        public transient String pendingCode;
        public final transient List<Long> workerIds = new ArrayList<>();
    }

    public static final class Driver {
        public long workerId;
        public int callsign;
        public String firstName;
        public String middleName;
        public String lastName;
        public long gender;
        /** The PIN the app signs Session.auth with. */
        public transient String pin;
        public transient BigDecimal balance;
        public final transient List<Long> carIds = new ArrayList<>();
        /** Open shift, or null. */
        public transient Shift shift;
        public transient double[] position;
        public transient String fcmToken;
        public transient Double maxRadius;
        public transient Long standId;
        public transient Activation activation;
        public transient Address returnTripTo;
        public transient boolean online;

        public String fullName() {
            return lastName + " " + firstName + (middleName == null ? "" : " " + middleName);
        }
    }

    public static final class Shift {
        public int callSign;
        public long carId;
        public transient String startedAt;
    }

    public static final class CarOption {
        public long id;
        public String name;
        public boolean state;
        /** A tariff option's price (the fare engine's variableAmount, fixed). */
        public transient BigDecimal cost = BigDecimal.ZERO;

        public CarOption(long id, String name, boolean state) {
            this.id = id;
            this.name = name;
            this.state = state;
        }
    }

    public static final class Car {
        public long id;
        public String brandName;
        public String modelName;
        public String colorName;
        public String regnum;
        public String name;
        /** Dictionary ids of the brand and model (the hitchhike car list's CarInfo). */
        public transient String brandId;
        public transient String modelId;
        public List<CarOption> optionList = new ArrayList<>();
        /** Shift.begin answers -40933 while set. */
        public transient boolean inspectionRequired;
        /** Shift.begin answers -40934 while set. */
        public transient boolean inspectionInProgress;
        public final transient List<String> inspectionPhotos = new ArrayList<>();
    }

    public static final class Point {
        public double lat;
        public double lon;

        public Point(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** A GeoJSON point: coordinates are [lon, lat]. */
    public static final class GeoPoint {
        public String type = "Point";
        public double[] coordinates;
    }

    /** An address's geocoded point as the app reads it (WS_AddressPoint). */
    public static final class AddressPoint {
        public GeoPoint point;
    }

    public static final class Address {
        /** The text the app searched and picked the address by (kept as the app sent it). */
        public String stringAddressSearch;
        public String city;
        public String street;
        public String house;
        public String info;
        public String formatted;
        public Long pickupPointId;
        public AddressPoint point;

        public Address(String city, String street, String house, double lat, double lon) {
            this.city = city;
            this.street = street;
            this.house = house;
            this.formatted = street + ", " + house;
            this.stringAddressSearch = formatted;
            this.point = new AddressPoint();
            this.point.point = new GeoPoint();
            this.point.point.coordinates = new double[]{lon, lat};
        }

        /** The point as lat/lon, or null without coordinates. */
        public Point at() {
            return point == null || point.point == null || point.point.coordinates == null ? null
                    : new Point(point.point.coordinates[1], point.point.coordinates[0]);
        }
    }

    public static final class Route {
        public List<Address> route = new ArrayList<>();
        /** Kilometres along the straight legs. */
        public Double distance;
    }

    public static final class OrderParameters {
        public String comment;
        public Boolean passengerIsComing;
        /** Bonuses the client pays part of the fare with. */
        public BigDecimal payWithBonuses;
        /** The order's tariff as the order card shows it. */
        public TariffInfo tariff;
        /** How the server priced the order; complete = a fixed price the taximeter keeps to. */
        public Check check;
    }

    public static final class Check {
        public BigDecimal total;
        public boolean isComplete;
        public List<CheckItem> details = new ArrayList<>();

        public Check(BigDecimal total, boolean isComplete, CheckItem... details) {
            this.total = total;
            this.isComplete = isComplete;
            this.details.addAll(List.of(details));
        }
    }

    public static final class CheckItem {
        public int typeId;
        /** Set on the line of an ordered option. */
        public Long optionId;
        public String name;
        public BigDecimal value;
        public BigDecimal units;

        public CheckItem(int typeId, String name, BigDecimal value) {
            this.typeId = typeId;
            this.name = name;
            this.value = value;
        }
    }

    public static final class TariffInfo {
        public long id;
        public String name;
        public String shortName;
        public int typeId = 1;
    }

    public static final class Contact {
        public long id;
        public String name;
        public String phone;
        public String type;

        public Contact(long id, String type, String name, String phone) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.phone = phone;
        }
    }

    /**
     * Status: 1 open (free list / preorder list), 7 preorder assigned to a driver, 2 assigned and
     * driving to the client, 3 arrived, 4 underway (meter on), 5 completed, 6 cancelled.
     */
    public static final class Order {
        public long id;
        public Integer status;
        /** ISO time the order is for. */
        public String time;
        public Boolean preorder;
        public Route route;
        public OrderParameters parameters;
        public BigDecimal clientCost;
        /** fixed, approximate or minimum: how clientCost is meant. */
        public String costType = "fixed";
        public Boolean isDeclineAllowed = true;
        public String paymentType;
        public Long departmentId;
        public Long tariffId;
        public List<CarOption> carOptions;
        public Contact contact;
        public BigDecimal driverCost;
        public Boolean routeModificationAllowed;
        /** When the car is to be at the pickup (the order's time). */
        public String indicateDt;
        /** When the status last changed. */
        public String lastChangeStatusDt;
        /** Driving: late from then; arrived: free waiting ends then; underway: the ride began then. */
        public String driverBeingLateStartTime;
        /** When the open order becomes urgent (the time sorts). */
        public String panicDt;
        public transient Long driverId;
        public transient Integer lateMinutes;
        public transient Boolean discharging;
        public transient JsonHolder completion;
        public transient BigDecimal finalCost;
        public final transient List<Long> declinedBy = new ArrayList<>();
    }

    /** A raw JSON value kept as the app sent it. */
    public static final class JsonHolder {
        public final com.google.gson.JsonElement json;

        public JsonHolder(com.google.gson.JsonElement json) {
            this.json = json;
        }
    }

    public static final class Offer {
        public String offerId;
        public long orderId;
        public long workerId;
        public int ttl;
        public boolean isReturnTrip;
        /** open, accepted, declined, expired */
        public String state = "open";
    }

    public static final class Stand {
        public long id;
        public String name;
        public Point point;
        public double radius;
        public final List<Long> queue = new ArrayList<>();
    }

    public static final class Plan {
        public String id;
        public String name;
        public String description;
        public BigDecimal cost;
        /** ISO-8601 period the plan lasts, e.g. "PT24H". */
        public String timeBoundary;
        /** Orders the plan covers, or null for no limit. */
        public Integer orderCountBoundary;
        public boolean returnTripEnabled;
        public transient int durationHours;
    }

    public static final class Activation {
        public String activationId;
        public Plan plan;
        public String activatedAt;
        public String expiresAt;
        public Integer ordersLeft;
    }

    public static final class Tariff {
        public long id;
        public String name;
        public BigDecimal baseCost;
        public BigDecimal perKm;
        public BigDecimal perMinute;
        public List<CarOption> options = new ArrayList<>();
    }

    /** One money movement on a driver's account. */
    public static final class Payment {
        public long id;
        public long workerId;
        public String kind;
        public BigDecimal amount;
        public String dateTime;
        public String comment;
        public Long orderId;
        public String orderSubmissionAddress;
    }

    public static final class Transfer {
        public String transferId;
        public long fromWorkerId;
        public long toWorkerId;
        public BigDecimal amount;
        public boolean confirmed;
    }

    /** A hitchhike ticket (Prinono). */
    public static final class Ticket {
        public long id;
        public long workerId;
        public Long originId;
        public String origin;
        public Long destinationId;
        public String destination;
        public String desiredDateTime;
        public BigDecimal cost;
        public String comment;
        /** Tags as one text, comma-separated (the app's TicketResult.tags is a String). */
        public String tags;
        public Long carId;
        /** active, closed */
        public String state = "active";
        public String createdAt;
        public String closedAt;
    }

    public static final class ChatMessage {
        public long id;
        public long orderId;
        /** Driver, Passenger or Dispatcher. */
        public String source;
        public String text;
        public String createdAt;
        public boolean read;
    }

    public static final class Article {
        public long id;
        public String title;
        public String content;
        public String date;
    }

    /** One call the app made: a socket method, a REST path or a chat frame. */
    public static final class Call {
        public final String kind;
        public final String method;
        public final com.google.gson.JsonElement params;
        public final Long workerId;

        public Call(String kind, String method, com.google.gson.JsonElement params, Long workerId) {
            this.kind = kind;
            this.method = method;
            this.params = params;
            this.workerId = workerId;
        }

        @Override
        public String toString() {
            return kind + " " + method + " " + params;
        }
    }
}
