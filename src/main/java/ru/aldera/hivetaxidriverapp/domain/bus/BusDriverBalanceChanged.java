/*
 * Carries the driver's balance on the event bus as a BigDecimal, stored once and returned
 * unchanged by the getter.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import java.math.BigDecimal;

/**
 * The driver's balance.
 */
public final class BusDriverBalanceChanged {
    public final BigDecimal driverBalance;

    public BusDriverBalanceChanged(BigDecimal driverBalance) {
        this.driverBalance = driverBalance;
    }

    public BigDecimal getDriverBalance() {
        return driverBalance;
    }
}
