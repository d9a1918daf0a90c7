/*
 * Holds the current tariff's parameters in a compact serialized form and turns its fixed
 * per-distance and per-time values into TariffCurve objects on demand. QuanetroSnapshot calls
 * initCurves when the distance curve is missing and then averages prices over both curves. The
 * copy constructor duplicates the settings into a new config.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import com.google.gson.annotations.SerializedName;

/**
 * Конфигурация (внутреннее представление) текущего тарифа
 */
public final class TariffConfig extends TariffParams {
    @SerializedName("a1") public int tariffType = 0;

    @SerializedName("a2") public float baseRate = 0;

    @SerializedName("a3") public int rateMode;

    @SerializedName("a4") public float perMinuteRate = 0;

    @SerializedName("a5") public Float distanceFixed;

    @SerializedName("a6") public Float timeFixed;

    @SerializedName("a7") public float perDistanceRate = 0;

    @SerializedName("a8") public int minimumCharge = 0;

    @SerializedName("a9") public int idleMode = 0;

    @SerializedName("a10") public int roundingStep = 0;

    /**
     * Порог скорости ожидания, км/ч.
     */
    @SerializedName("a11") public int idleSpeedLimit = 0;

    /**
     * Кривая стоимости километра.
     */
    @SerializedName("a12") public TariffCurve distanceCurve;

    /**
     * Кривая стоимости минут.
     */
    @SerializedName("a13") public TariffCurve timeCurve;

    @SerializedName("a14") public Long geolocationId;

    public TariffParams initCurves() {
        // Curves are rebuilt only when the structure version is unset or no distance curve exists.
        // The fixed values then move into single-value curves and are cleared, so a second call
        // changes nothing. A null fixed value gives a curve that prices every unit at 0.
        if (structureVersion == null || distanceCurve == null) {
            structureVersion = 2;

            // Заменяем фиксированные параметры соответствующими кривыми.
            distanceCurve = new TariffCurve(distanceFixed);
            timeCurve = new TariffCurve(timeFixed);
            distanceFixed = null;
            timeFixed = null;
        }
        return this;
    }

    public TariffConfig() {
        // New configs start at version 2, so for them initCurves builds curves only when
        // distanceCurve is missing.
        structureVersion = 2;
    }

    public TariffConfig(TariffConfig other) {
        name = other.name != null ? other.name : "";
        code = other.code;
        tariffType = other.tariffType;
        baseRate = other.baseRate;
        rateMode = other.rateMode;
        // The copy shares the curve objects with the source, and distanceFixed and timeFixed are
        // not copied.
        distanceCurve = other.distanceCurve;
        timeCurve = other.timeCurve;
        perDistanceRate = other.perDistanceRate;
        idleMode = other.idleMode;
        roundingStep = other.roundingStep;
        idleSpeedLimit = other.idleSpeedLimit;
        perMinuteRate = other.perMinuteRate;
        minimumCharge = other.minimumCharge;
        structureVersion = other.structureVersion;
        geolocationId = other.geolocationId;
    }

    long getGeolocationId() {
        // A missing geolocation id reads as 0.
        return geolocationId != null ? geolocationId : 0;
    }
}
