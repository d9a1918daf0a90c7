package com.aldera.lib.tariff;

/**
 * How a tariff prices an order: a fixed price, the taximeter, or an estimate made in advance.
 */
public enum TariffType {

    FIXED(1),

    QUANETRO(2),

    ESTIMATION(3);

    public final int id;

    TariffType(int id) {
        this.id = id;
    }

    /**
     * Unknown ids give QUANETRO, the plain taximeter.
     */
    public static TariffType valueOf(int id) {
        for (TariffType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return QUANETRO;
    }
}
