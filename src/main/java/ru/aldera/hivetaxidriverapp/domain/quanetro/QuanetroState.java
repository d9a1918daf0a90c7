package ru.aldera.hivetaxidriverapp.domain.quanetro;

import com.aldera.lib.tariff.Quanetro;
import com.aldera.lib.tariff.QuanetroFsmState;

/**
 * The fare calculator of a ride together with the state it has reached. An empty state (no
 * calculator) is discarded, so the steps after it stay empty, and finished: the fare must be
 * computed again from the start of the track.
 */
public final class QuanetroState {

    public Quanetro quanetro;

    public QuanetroFsmState fsmState;

    /**
     * The state the fare is read from (getTotalAmount()).
     */
    public QuanetroFsmState calculation;

    public boolean discarded = false;

    public boolean finished = false;

    public QuanetroState(Quanetro quanetro, QuanetroFsmState fsmState) {
        this.quanetro = quanetro;
        this.fsmState = fsmState;
        this.calculation = fsmState;
    }

    public QuanetroState() {
        this.discarded = true;
        this.finished = true;
    }
}
