package com.aldera.lib.tariff;

public enum TransferReaderState {

    READ_INPUT(false),

    /**
     * A through pair was missing; reading goes on, and end of track decides.
     */
    READ_FAILED(false),

    SUCCEEDED(true),

    FAILED(true);

    private final boolean terminal;

    TransferReaderState(boolean terminal) {
        this.terminal = terminal;
    }

    public boolean isTerminal() {
        return terminal;
    }
}
