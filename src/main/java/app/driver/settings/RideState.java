/*
 * Tracks one ride and derives pricing inputs and display strings from it. getLastCoordinates
 * supplies a [longitude, latitude] pair, taken from the first route address or from the device
 * location. createTariffParams and startQuanetro use that pair to find the tariff zone through a
 * PolygonRegistry and build a TariffConfig for a quanetro registered in QuanetroRegistry.
 * onLocationChanged later looks quanetros up by getOrderKey and getContinuationKey and re-attaches
 * fresh params whenever the zone differs from lastFare or lastNextFare. The remaining getters turn
 * price, discount, modifier and distance fields into locale-formatted text.
 */
package app.driver.settings;

import android.location.Location;

import com.aldera.lib.tariff.ItemType;
import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

import geo.polygon.PolygonRegistry;
import app.location.LocationController;
import position.ClientPosition;
import app.formatting.TimeUtils;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.LoyaltyProgramDataDTO;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ModifierValue;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Contact;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryConditions;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Route;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffCheck;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffDTO;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffOption;
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroMode;
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroRegistry;
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroSession2;
import ru.aldera.hivetaxidriverapp.domain.quanetro.TariffConfig;
import ru.aldera.hivetaxidriverapp.domain.quanetro.TariffCurve;
import ru.aldera.hivetaxidriverapp.domain.quanetro.TariffParams;

/**
 * Mutable state of one ride: route points, tariffs with their zone geometry, quanetro states and
 * the display texts derived from them.
 */
public final class RideState {

    public int status;
    public Long startId;
    public Double includedDistanceOverride;
    public Long endId;
    public long startMillis;
    public long sessionId;
    public String paymentMethod;
    public int stage;
    public BigDecimal discountSum;
    public BigDecimal discountPercent;
    public String discountType;
    public String paymentCode;
    public long lastUpdateMillis;
    public WS_Route route;
    public DateTime createdTime;
    public String comment;
    public WS_Contact contact;
    /**
     * Package-private; combined with sessionId in getOrderKey and getContinuationKey to name the
     * quanetros in QuanetroRegistry.
     */
    long rideKey;
    public DateTime pickupTime;
    public DateTime arrivalTime;
    public DateTime doneTime;
    public WS_Tariff tariffInfo;
    // Геометрия тарифа
    public PolygonRegistry tariffCalculator;
    public PolygonRegistry nextTariffCalculator;
    // Примененные тарифы
    public WS_TariffDTO nextTariff;
    public WS_TariffDTO tariff;
    // Параметры тарифа
    public WS_TariffCheck tariffCheck;
    public WS_TariffCheck nextTariffCheck;
    public boolean isCalculating = false;
    // Таксометр
    public final AtomicReference<Float> distanceMeters = new AtomicReference<>();
    public Boolean isDiscountDisabled;
    public List<WS_TariffOption> tariffOptions;
    // Текущие значения
    public String lastAddress = null;
    public String lastPrice = null;
    public boolean hasWaiting = false;
    public DateTime lastTime = null;
    public Boolean isRounded = false;
    /**
     * These accessors return fields whose names differ from their own: lastTimestamp,
     * selectedIndex, createdTime and isRounded; getPayWithBonuses below returns extraPrice.
     */
    public final long getSmsStatus() { return lastTimestamp; }
    public final int getCallStatus() { return selectedIndex; }
    public final DateTime getLateArrivalTime() { return createdTime; }
    public final boolean isDeclineAllowed() { return isRounded; }
    /**
     * freeMinutes and graceMinutes are added together in getChargeStartMillis; the defaults give
     * 35 minutes.
     */
    public long freeMinutes = 30;
    public long graceMinutes = 5;
    public boolean isPriceLocked;
    public boolean isSwitched = false;
    public final AtomicReference<ClientPosition> locationState = new AtomicReference<>();
    public long lastTimestamp = -1;
    public int selectedIndex = -1;
    public boolean hasDiscount = false;
    public boolean isExtra = false;
    public LoyaltyProgramDataDTO loyaltyProgram;
    public BigDecimal totalPrice = null;
    public BigDecimal extraPrice = null;
    public final BigDecimal getPayWithBonuses() { return extraPrice; }
    public String priceType = null;
    public int extraCount = -1;
    public long lastCount = -1;
    public int pointIndex = -1;
    public int nextPointIndex = -1;
    /**
     * Captured once, when the object is constructed.
     */
    public long createdAt = TimeUtils.instance.getBaseTime();

    public final LinkedList<RouteAddress> addressPoints = new LinkedList<>();
    /**
     * Cache for getLastCoordinates in [longitude, latitude] order; an earlier value survives any
     * later call that fails to read the first address point.
     */
    private float[] lastCoordinates = null;
    public final AtomicReference<QuanetroSession2> quanetroState =
            new AtomicReference<>();
    public final AtomicReference<QuanetroSession2> nextQuanetroState =
            new AtomicReference<>();
    /**
     * Resolved at construction, so App.instance and its component must exist before any RideState
     * is created.
     */
    private final LocationController locationSource =
            App.instance.getComponent().getLocationController();

    /**
     * Holds the polygon id of the current tariff zone, not an amount. onLocationChanged compares
     * new fixes against it, and getConditionName looks the zone name up with it.
     */
    private long lastFare;
    /**
     * Zone id of the next tariff, moved only by the second block of onLocationChanged.
     */
    private long lastNextFare;
    /**
     * Written only through setModifier; getModifierText and getModifier read it.
     */
    private ModifierValue modifier;

    /**
     * Returns true whenever data for the check is missing: no device location, no coordinates, or
     * no first address point.
     */
    public final boolean isDriverNearPickup() {
        Location driverPosition = locationSource.getLastLocation();
        if (driverPosition == null)
            return true;

        float[] routeAddressPoint = this.getLastCoordinates();
        if (routeAddressPoint == null)
            return true;

        Location routeAddressLocation = new Location("");
        // Coordinate arrays are in [longitude, latitude] order, so index 1 is latitude.
        routeAddressLocation.setLatitude(routeAddressPoint[1]);
        routeAddressLocation.setLongitude(routeAddressPoint[0]);

        // This point is only checked for null. The distance is measured to the coordinates from
        // getLastCoordinates.
        WS_AddressPoint pickupPoint = this.addressPoints.isEmpty()
                ? null
                : ((RouteAddress) this.addressPoints.get(0)).getAddressPoint();
        if (pickupPoint == null)
            return true;

        float fDistanceToPickupPoint = driverPosition.distanceTo(routeAddressLocation);
        float fRequiredDistance = App.instance.getComponent().getSettings().getPickupRadius();
        // A radius of 0 turns the check off. Otherwise a radius of 100 with a measured distance of
        // 150 gives false.
        return fRequiredDistance == 0 || fDistanceToPickupPoint < fRequiredDistance;
    }

    private TariffParams createTariffParams(WS_TariffDTO tariff, float lat, float lon) {
        TariffConfig tariffConfig = new TariffConfig();

        // Zones are always looked up through the current tariff's tariffCalculator, whichever
        // tariff is passed in.
        long geolocationId = this.tariffCalculator.findPolygonId(lat, lon, tariff.conditions);

        WS_TariffDTO dto = this.tariff;
        // Fixed price applies when the current tariff has typeId 1 and its tariffCheck has a total
        // and reports itself complete.
        boolean isFixedPrice = dto != null
                && dto.typeId == 1
                && this.tariffCheck != null
                && this.tariffCheck.total != null
                && this.tariffCheck.isComplete();

        // A FIXED_COST item in the check also selects the fixed branch.
        boolean isExtra = this.tariffCheck != null && this.tariffCheck.findItem(ItemType.FIXED_COST.id) != null;

        // Metered branch: the distance and time curves and the rates come from the passed tariff
        // for the zone just found.
        if (!(isFixedPrice || isExtra)) {
            WS_GeometryConditions conditions = dto != null
                    ? dto.findCondition(geolocationId)
                    : null;
            tariffConfig.baseRate = 0.f;
            tariffConfig.rateMode = 0;
            tariffConfig.distanceCurve = new TariffCurve(
                tariff.getCostDist(geolocationId)
            );
            tariffConfig.timeCurve = new TariffCurve(
                tariff.getCostTime(geolocationId)
            );
            tariffConfig.perDistanceRate = tariff.getCostIdle(geolocationId);
            // Gives 1 XOR (calcType == 3): calcType 3 yields idleMode 0, any other yields 1. A
            // condition on the current tariff for this zone takes precedence over the passed
            // tariff's getCalcType.
            tariffConfig.idleMode
                = 1
                ^
                ((conditions == null
                    ? tariff.getCalcType(geolocationId) == 3
                    : conditions.calcTypeId == 3) ? 1 : 0);
            tariffConfig.idleSpeedLimit = tariff.getSpeedLimit();
            tariffConfig.perMinuteRate = tariff.getMinimalka(geolocationId);
            tariffConfig.minimumCharge = 0;
            // A minimalka type of 0 maps to tariffType 1, any other to 2.
            tariffConfig.tariffType = tariff.getMinimalkaType(geolocationId) == 0 ? 1 : 2;
        }
        else {
            tariffConfig.baseRate = 0.f;
            tariffConfig.rateMode = 0;
            tariffConfig.distanceCurve = new TariffCurve();
            tariffConfig.timeCurve = new TariffCurve();
            tariffConfig.perDistanceRate = tariff.getCostIdle(geolocationId);
            tariffConfig.idleMode = 1;
            tariffConfig.idleSpeedLimit = 10;
            tariffConfig.perMinuteRate = tariff.getMinimalka(geolocationId);
            tariffConfig.minimumCharge = 0;
            tariffConfig.tariffType = 0;
        }
        // Set in both branches so the quanetro carries the zone the params were built for.
        tariffConfig.geolocationId = geolocationId;
        return tariffConfig;
    }

    private String formatMoney(BigDecimal value) {
        StringBuilder sb = new StringBuilder("");
        // Rounds to 2 places HALF_UP before locale formatting. The default NumberFormat drops
        // trailing fraction zeros, so 12.50 first becomes "12.5".
        String sValue = NumberFormat.getInstance (Locale.getDefault()).format(
                value.setScale(2, RoundingMode.HALF_UP));
        sb.append(sValue);
        // If the separator is second to last, one digit was lost and "0" is appended: "1,234.5"
        // becomes "1,234.50". Whole values such as "250" stay without decimals.
        if (sValue.length() > 1) {
            char[] chars = sValue.toCharArray();
            if (
                    (chars[(chars.length - 2)] == ',') ||
                            (chars[(chars.length - 2)] == '.')) {
                sb.append("0");
            }
        }
        return sb.toString();
    }

    public final QuanetroMode startQuanetro(WS_TariffDTO tariff, String key, PolygonRegistry calculator) {
        float coordinates[] = getLastCoordinates();
        // Returns null without creating a quanetro when the tariff, coordinates or calculator are
        // missing.
        if (tariff == null || coordinates == null || calculator == null)
            return null;

        // Passes latitude (index 1) before longitude (index 0), the reverse of the array order.
        TariffParams tariffParams = createTariffParams(
                tariff,
                (float) coordinates[1],
                (float) coordinates[0]);
        // The zone is searched again with the calculator passed in and stored in lastFare, which
        // becomes the baseline onLocationChanged compares against.
        long geolocationId = calculator.findPolygonId(
                (float) coordinates[1],
                (float) coordinates[0],
                tariff.conditions);
        this.lastFare = geolocationId;
        QuanetroMode quanetro
                = QuanetroRegistry.getInstance().create(key, tariffParams);
        // Ticked once at the current base time right after creation; a null from the registry is
        // returned unchanged.
        if (quanetro != null)
            quanetro.tick(tariffParams, TimeUtils.instance.getBaseTime());
        return quanetro;
    }

    @Nullable
    public final String getConditionName() {
        // Looks up the zone stored in lastFare on the current tariff; null when there is no tariff
        // or no condition for that zone.
        WS_GeometryConditions conditions = tariff != null
                ? tariff.findCondition(lastFare)
                : null;
        return conditions == null
                ? null
                : conditions.props.name;
    }

    public final LatLng getLastPointLatLng() {
        // Expects at least one address point: on an empty list the index is -1 and LinkedList.get
        // throws instead of returning null.
        int lastIndex = this.addressPoints.size() - 1;
        RouteAddress lastRouteAddress = (RouteAddress) this.addressPoints.get(lastIndex);
        if (lastRouteAddress == null) {
            return null;
        } else {
            WS_AddressPoint addressPoint = lastRouteAddress.getAddressPoint();
            if (addressPoint == null) {
                return null;
            } else {
                WS_AddressPoint.GjPoint point = addressPoint.point;
                if (point == null) {
                    return null;
                } else {
                    float[] coordinates = point.coordinates;
                    if (coordinates == null) {
                        return null;
                    } else {
                        // Coordinates are [longitude, latitude], hence index 1 first.
                        LatLng latLng =  new LatLng(coordinates[1], coordinates[0]);
                        return latLng;
                    }
                }
            }
        }
    }

    public final int getTariffType() {
        // Stage 1 gives 2 when hasWaiting is set and 1 otherwise; every other stage gives 3.
        return stage == 1
                ? hasWaiting ? 2 : 1
                : 3;
    }

    @Nullable
    public final String getExtraPriceText() {
        BigDecimal extraPrice = this.extraPrice;
        // Formatted with locale grouping but without the two-place rounding of formatMoney.
        return extraPrice == null
                ? null
                : NumberFormat.getInstance(Locale.getDefault()).format(extraPrice);
    }

    @Nullable
    public final String getTotalPriceText() {
        if (this.totalPrice == null) {
            return null;
        } else {
            String type = this.priceType;
            // When totalPrice is set, priceType must be set too, or this throws
            // NullPointerException.
            Objects.requireNonNull(type);
            String sTotalPriceText;
            // Known types add a prefix: "fixed" 250 gives "= 250", "approximate" 99.5 gives "~
            // 99.50" with a dot separator. Any other type returns the bare amount.
            switch (type) {
                case "fixed":
                    sTotalPriceText = "= " + formatMoney(this.totalPrice);
                    return sTotalPriceText;
                case "approximate":
                    sTotalPriceText = "~ " + formatMoney(this.totalPrice);
                    return sTotalPriceText;
                case "minimum":
                    sTotalPriceText = "≥ " + formatMoney(this.totalPrice);
                    return sTotalPriceText;
            }
            sTotalPriceText = formatMoney(this.totalPrice);
            return sTotalPriceText;
        }
    }

    @Nullable
    public final String getModifierText() {
        if (this.modifier == null) {
            return null;
        } else {
            String type = this.modifier.type;
            // A modifier with a null type throws here instead of returning null.
            Objects.requireNonNull(type);
            String sModifierText;

            switch (type) {
                case "add":
                    // Negative additive modifiers yield null, so only surcharges are shown.
                    sModifierText = this.modifier.value.floatValue() < 0.0F
                            ? null
                            : formatMoney(this.modifier.value);

                    return sModifierText;
                case "multiply":
                    // A multiplier is shown as its increase in percent: 1.15 gives 0.15, then
                    // 15.00, and ".00" is stripped to "15%". 1.125 gives "12.50%", and any value
                    // below 1 yields null.
                    BigDecimal increase = this.modifier.value.subtract(BigDecimal.ONE);
                    sModifierText = increase.floatValue() < 0.0F
                            ? null
                            : increase.multiply(
                                    new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP
                            ).setScale(2, RoundingMode.HALF_UP).toString().replace(",00", "").replace(".00", "") + "%";

                    return sModifierText;
                default:
                    return null;
            }
        }
    }

    @Nullable
    public final String getDiscountText() {
        // No text without a total price or when discounts are explicitly disabled; a null
        // isDiscountDisabled counts as enabled.
        if (this.totalPrice == null || this.isDiscountDisabled != null && this.isDiscountDisabled) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            if (this.discountPercent != null) {
                sb.append(this.discountPercent);
                sb.append("%");
            }

            // Percent comes first, then the sum. Type "sum" joins them with " + " (10 and 50 give
            // "10% + 50"), any other non-null type with " / ", and a null type with no separator.
            if (this.discountSum != null) {
                if ("sum".equals(this.discountType) && this.discountPercent != null) {
                    sb.append(" + ");
                } else if (this.discountType != null && this.discountPercent != null) {
                    sb.append(" / ");
                }

                sb.append(formatMoney(this.discountSum));
            }

            String sDiscount = sb.toString();
            // An empty builder or a plain "0" both mean no discount to show.
            return !sDiscount.isEmpty() && !sDiscount.equals("0") ? sDiscount : null;
        }
    }

    @Nullable
    public final String getDistanceText() {
        // Route distance rounded to one place with a trailing ".0" removed, so 7.0 gives "7" and
        // 7.25 gives "7.3".
        return this.route != null && this.route.distance != null ? (new BigDecimal(this.route.distance.floatValue())).setScale(1, RoundingMode.HALF_UP).toString().replace(",0", "").replace(".0", "") : null;
    }

    @Nullable
    public final String getDistanceKm() {
        Float distanceValue = this.distanceMeters.get();
        // Meters are converted to kilometers before rounding: 12345 gives "12.3" and 5000 gives
        // "5".
        return distanceValue == null ? null : (new BigDecimal(distanceValue.floatValue() / 1000.0F)).setScale(1, RoundingMode.HALF_UP).toString().replace(",0", "").replace(".0", "");
    }

    public final float[] getLastCoordinates() {
        // Re-reads the first address point on every call. An empty list or a null point throws, is
        // caught and printed, and leaves the previous cache in place.
        try {
            WS_AddressPoint routeAddressPoint = ((RouteAddress)this.addressPoints.get(0)).getAddressPoint();
            this.lastCoordinates = routeAddressPoint.point.coordinates;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The device location is used only when nothing is cached, so once set it is reused until
        // the first address point resolves.
        if (this.lastCoordinates == null) {
            Location lastLocation = this.locationSource.getLastLocation();
            if (lastLocation != null) {
                this.lastCoordinates = new float[2];
                this.lastCoordinates[1] = (float) lastLocation.getLatitude();
                this.lastCoordinates[0] = (float) lastLocation.getLongitude();
            }
        }

        return this.lastCoordinates;
    }

    public final boolean isWaitingExpired() {
        // Only stage 7 can expire. It is true once the current time reaches getChargeStartMillis,
        // and lastTime must be non-null at that stage.
        return this.stage != 7 ? false : TimeUtils.instance.getBaseTime() - this.getChargeStartMillis() >= 0L;
    }

    final void onLocationChanged(double latitude, double longitude) {
        WS_TariffDTO tariff = this.tariff;
        if (tariff != null && this.tariffCalculator != null) {
            long geolocationId = this.tariffCalculator.findPolygonId(
                    (float) latitude,
                    (float) longitude,
                    tariff.conditions);
            // Only a change of zone rebuilds params; fixes inside the same polygon cost just the
            // lookup.
            if (geolocationId != this.lastFare) {
                QuanetroMode orderQuanetro = QuanetroRegistry.getInstance().get(this.getOrderKey());
                if (orderQuanetro != null) {
                    TariffParams tariffParams = createTariffParams(this.tariff, (float)latitude, (float)longitude);
                    orderQuanetro.attach(tariffParams);
                    // lastFare moves only when the order quanetro exists, so without one the zone
                    // change is seen again on the next fix.
                    this.lastFare = geolocationId;
                }

                // A main-zone change also re-attaches the continuation quanetro but leaves
                // lastNextFare unchanged. The block below tracks the next tariff's own zones.
                QuanetroMode continuationQuanetro = QuanetroRegistry.getInstance().get(this.getContinuationKey());
                if (continuationQuanetro != null) {
                    TariffParams tariffParams = createTariffParams(this.nextTariff, (float)latitude, (float)longitude);
                    continuationQuanetro.attach(tariffParams);
                }
            }
        }

        // The variable is reused for the next tariff, whose zones come from its own calculator and
        // are tracked in lastNextFare.
        tariff = this.nextTariff;
        if (tariff != null && this.nextTariffCalculator != null) {
            long geolocationId = this.nextTariffCalculator.findPolygonId(
                    (float) latitude,
                    (float) longitude,
                    tariff.conditions);
            // As above, lastNextFare moves only when the continuation quanetro exists, so the
            // change is retried on the next fix.
            if (geolocationId != this.lastNextFare) {
                QuanetroMode continuationQuanetro = QuanetroRegistry.getInstance().get(this.getContinuationKey());
                if (continuationQuanetro != null) {
                    TariffParams tariffParams = createTariffParams(this.nextTariff, (float)latitude, (float)longitude);
                    continuationQuanetro.attach(tariffParams);
                    this.lastNextFare = geolocationId;
                }
            }
        }
    }

    /**
     * The key is "rideKey sessionId" plus "Cont", so rideKey 42 and session 7 give "42 7Cont".
     * Lookups in QuanetroRegistry depend on this exact format.
     */
    public final String getContinuationKey() {
        return this.rideKey + " " + this.sessionId + "Cont";
    }

    public final ModifierValue getModifier() {
        return this.modifier;
    }

    /**
     * Gives "42 7" for rideKey 42 and sessionId 7; onLocationChanged fetches the order quanetro
     * under this key.
     */
    public final String getOrderKey() {
        return this.rideKey + " " + this.sessionId;
    }

    public final long getChargeStartMillis() {
        // Subtracts the free and grace periods from lastTime: with the defaults, 35 minutes, i.e.
        // 2,100,000 ms.
        return this.lastTime.getMillis() - (this.freeMinutes + this.graceMinutes) * (long)60 * (long)1000;
    }

    public final boolean isNotCancelled() {
        // Status 6 is the only value treated as cancelled.
        return this.status != 6;
    }

    public final boolean isNotCash() {
        // A null payment method also counts as not cash.
        return !"cash".equals(this.paymentMethod);
    }

    final void setModifier(ModifierValue modifier) {
        this.modifier = modifier;
    }
}
