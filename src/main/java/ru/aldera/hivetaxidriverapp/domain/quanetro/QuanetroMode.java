package ru.aldera.hivetaxidriverapp.domain.quanetro;

import app.driver.settings.RideState;

/**
 * Режим работы таксометра.
 */
public abstract class QuanetroMode {
    public abstract void attach(TariffParams tariffParams);
    public abstract void setPaused(boolean pauseSwitch);
    public abstract void tick(TariffParams tariffParams, long additionalOffset);
    public abstract void stop();
    /**
     * Each mode builds its own QuanetroSession2 for a ride.
     */
    public abstract QuanetroSession2 createContext(RideState rideState);
    public abstract int getState();
    String name;
}
