/*
 * Builds successive meter snapshots of a ride. The first constructor sets up the quanetro state
 * machine from the tariff, its check and the ride's modifier, loyalty discount and inclusion
 * overrides. Each later snapshot is made from the previous one plus the time and distance since
 * the last location. Totals accumulate, the session id is carried over, and the track type decides
 * whether a step is charged as movement, as standing, or advances no state. A precalculated state,
 * when given, replaces any state computed here.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import androidx.annotation.NonNull;

import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.Quanetro;
import com.aldera.lib.tariff.QuanetroFsmState;
import com.aldera.lib.tariff.QuanetroFsmStateBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.mobile.MobileQuanetroInitializer;

import java.io.Serializable;
import java.math.BigDecimal;

import app.driver.settings.RideState;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.LoyaltyProgramDataDTO;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ModifierValue;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.VariableAmount;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffCheck;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffDTO;

/**
 * Cumulative time and distance of a ride plus the quanetro state. The state is transient, so it
 * is lost when the snapshot is serialized.
 */
public final class QuanetroSnapshot implements Serializable {
    /*package*/ long sessionId;

    /**
     * Суммарное время пути.
     */
    public long totalTime = 0;

    /**
     * Пройденное расстояние.
     */
    public float totalDistance = 0;

    /**
     * Внутреннее состояние таксометра (не сериализуется).
     */
    /*package*/ transient QuanetroState quanetroState;

    /**
     * Инициализация счётчика.
     */
    /*package*/ QuanetroSnapshot( @NonNull RideState ride,
                                 @NonNull WS_TariffDTO tariff,
                                 long immediateGeolocationId
    ) {
        totalTime = 0;
        totalDistance = 0;

        // Инициализируем конечный автомат.
        WS_TariffCheck tariffCheck = (tariff.isContr ? ride.nextTariffCheck : ride.tariffCheck);

        // The passed tariff object gets the immediate geolocation id before the initializer reads
        // it. The boolean tells the initializer whether the ride has more than one address point.
        tariff.geolocationId = immediateGeolocationId;
        Tuple<Quanetro, QuanetroFsmStateBuilder> initialStateTuple =
           MobileQuanetroInitializer.getInitializer(tariff, tariffCheck, ride.addressPoints.size() > 1).initialize();
        // Модификаторы, скидки и включения.
        QuanetroFsmStateBuilder builder = initialStateTuple.two
            .setUpInitialGeolocation(immediateGeolocationId);

        // Надбавка к тарифу, если в чеке нет элемента 20.

        ModifierValue modifier = ride.getModifier();
        // The modifier applies only when there is no tariff check or the check has no FIXED_COST
        // item. Type "add" sets a fixed surcharge, and any other type sets a multiplier.
        if (modifier != null && (tariffCheck == null || tariffCheck.findItem(ItemType.FIXED_COST.id) == null)) {
            if ("add".equals(modifier.type)) {
                builder
                    .setUpModifierFixed(modifier.value);
            } else {
                builder
                    .setUpModifierMultiplied(modifier.value);
            }
        }

        // Скидка по программе лояльности.

        BigDecimal rideFixedDiscount = ride.loyaltyProgram != null
            &&
            ride.loyaltyProgram.discount != null
            &&
            "fixed".equals(ride.loyaltyProgram.discount.type)
        ?
            ride.loyaltyProgram.discount.value
        :
            BigDecimal.ZERO;

        if (rideFixedDiscount != null) {
            builder
                .setUpDiscountFixed(rideFixedDiscount);
        }

        // With a stored fraction of 0.25 this gives 100 − 25 = 75; without a percent discount the
        // value is zero.
        BigDecimal ridePercent = ride.loyaltyProgram != null
            &&
            ride.loyaltyProgram.discount != null
            &&
            "percent".equals(ride.loyaltyProgram.discount.type)
        ?
            // Процент хранится в виде дроби.
            BigDecimal.valueOf(100f - (ride.loyaltyProgram.discount.value.floatValue() * 100f))
        :
            BigDecimal.ZERO;

        if (ridePercent != null) {
            builder
                .setUpDiscountPercent(ridePercent);
        }

        // startId, when present, sets the time inclusion modifier, and includedDistanceOverride
        // sets the distance one.
        if (ride.startId != null) {
            builder
                .setUpTimeInclusionModifier(ride.startId);
        }

        if (ride.includedDistanceOverride != null) {
            builder
                .setUpDistanceInclusionModifier(ride.includedDistanceOverride);
        }

        if (ride.loyaltyProgram != null && ride.loyaltyProgram.discount != null) {
            String type = ride.loyaltyProgram.discount.type;
            BigDecimal discount = ride.loyaltyProgram.discount.value;
            if ("fixed".equals(type)) {
                builder
                    .setUpDiscountFixed(discount);
            } else if ("percent".equals(type)) {
                builder
                    .setUpDiscountPercent(ridePercent);
            }
        }

        // Зависимое состояние.
        quanetroState = new QuanetroState(initialStateTuple.one, builder.build());

        // The ride's createdAt becomes the session id and is copied unchanged into every following
        // snapshot.
        sessionId = ride.createdAt;
    }

    /**
     * Следующий снимок на основе предыдущего.
     */
    /*package*/ QuanetroSnapshot( @NonNull QuanetroSnapshot quanetroSnapshotPrevious,
                                 long locationsTimeDiff,
                                 float distanceDiff,
                                 @NonNull TariffConfig tariffConfig,
                                 int locationTrackType,
                                 @NonNull QuanetroSegment segment,
                                 QuanetroState precalculatedState,
                                 boolean previousWasOutOfOrder,
                                 @NonNull QuanetroSession compositeSession
    ) {
        // Переносим из предыдущего.

        sessionId = quanetroSnapshotPrevious.sessionId;

        // Вычисляем, добавляем к сумме из предыдущего.
        locationsTimeDiff = locationsTimeDiff != 0 ? locationsTimeDiff : 1;
        // The zero time step was turned into 1 just above, so totalTime grows by at least one per
        // snapshot and the speed division below never divides by zero.
        totalTime = quanetroSnapshotPrevious.totalTime + locationsTimeDiff;
        totalDistance = quanetroSnapshotPrevious.totalDistance + distanceDiff;
        // Metres per millisecond × 1000 gives m/s, and × 3.6 gives km/h; for example, 50 m in 6000
        // ms is 8.33 m/s, or 30 km/h.
        float speedKmH = (distanceDiff * 1000f / (float) locationsTimeDiff) * 3.6f;

        // Тарифицируемые расстояние и время.
        float chargedDistance = distanceDiff;
        long chargedTime = locationsTimeDiff;
        // In idle mode 0 a step is charged by time or by distance, not both. At or below
        // idleSpeedLimit, or when the limit is -1, only time counts; above it only distance does.
        // With a limit of 20, the 30 km/h step above keeps its distance and drops its time. Other
        // idle modes charge both.
        if (tariffConfig.idleMode == 0) {
            if (tariffConfig.idleSpeedLimit == -1 || speedKmH <= tariffConfig.idleSpeedLimit) {
                // Скорость не выше порога: расстояние не тарифицируется.
                chargedDistance = 0f;
            } else {
                chargedTime = 0L;
            }
        }

        // Строим состояние автомата

        Quanetro quanetro = quanetroSnapshotPrevious.quanetroState.quanetro;
        QuanetroFsmState fsmState =  quanetroSnapshotPrevious.quanetroState.fsmState;

        // Track type 0 is movement and 1 is standing; 2 (idle on pause) charges nothing and keeps the
        // previous state.
        if (locationTrackType == 0) {
            // Движение.
            if (tariffConfig.distanceCurve == null) {
                // Curves are built on first use from the fixed values when the config has none
                // yet.
                tariffConfig.initCurves();
            }
            // Curve positions are the segment's accumulated charged distance in km (rate / 1000)
            // and time in minutes, taken before and after this step.
            tariffConfig.distanceCurve
                .averageOver(segment.rate / 1000f, (segment.rate + chargedDistance) / 1000f);

            tariffConfig.timeCurve
                .averageOver( (segment.startTime / 1000L / 60f), (segment.startTime + chargedTime) / 1000L / 60f);

            // Накапливаем пройденное в сегменте.
            segment.rate += chargedDistance;
            segment.startTime += chargedTime;

            // Время и дистанция.
            if (precalculatedState != null) {
                // Every branch uses the same precedence: a precalculated state wins, a discarded
                // previous state gives an empty state, and only otherwise is the state machine
                // advanced.
                quanetroState = precalculatedState;
            } else if (quanetroSnapshotPrevious.quanetroState.discarded) {
                // Пустое состояние.
                quanetroState = new QuanetroState();
            } else {
                // A negative segment id falls back to 0, and charged and actual distance are
                // truncated to whole metres, while both times are passed as they are.
                quanetroState = new QuanetroState(quanetro, quanetro.trackDistanceAndTime(
                    fsmState,
                    segment.id >= 0 ? segment.id : 0,
                    (long) chargedDistance,
                    (long) distanceDiff,
                    chargedTime,
                    locationsTimeDiff
                ));
            }
        } else if (locationTrackType == 1) {
            // Стоим.
            if (previousWasOutOfOrder) {
                // After an out-of-order previous point the session is marked as recalculating, and
                // this standing step is tracked with zero time and adds nothing to
                // segment.duration.
                compositeSession.recalculating = true;
                if (precalculatedState != null) {
                    quanetroState = precalculatedState;
                } else if (quanetroSnapshotPrevious.quanetroState.discarded) {
                    // Пустое состояние.
                    quanetroState = new QuanetroState();
                } else {
                    quanetroState = new QuanetroState(quanetro, quanetro.trackIdle(
                        fsmState,
                        0L
                    ));
                }
            } else {
                // A normal standing step adds its time to the segment's duration and is tracked as
                // idle time.
                segment.duration += locationsTimeDiff;
                if (precalculatedState != null) {
                    quanetroState = precalculatedState;
                } else if (quanetroSnapshotPrevious.quanetroState.discarded) {
                    // Пустое состояние.
                    quanetroState = new QuanetroState();
                } else {
                    quanetroState = new QuanetroState(quanetro, quanetro.trackIdle(
                        fsmState,
                        locationsTimeDiff
                    ));
                    // While the session is recalculating, a freshly computed idle state is marked
                    // discarded, so the next snapshot built from it starts from an empty state
                    // unless it gets a precalculated one.
                    if (compositeSession.recalculating) {
                        quanetroState.discarded = true;
                    }
                }
            }
        } else if (precalculatedState != null) {
            quanetroState = precalculatedState;
        } else if (quanetroSnapshotPrevious.quanetroState.discarded) {
            // Пустое состояние.
            quanetroState = new QuanetroState();
        } else {
            quanetroState = new QuanetroState(quanetro, fsmState);
        }
    }
}
