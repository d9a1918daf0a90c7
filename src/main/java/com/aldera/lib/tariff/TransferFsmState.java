package com.aldera.lib.tariff;

import java.util.List;

public interface TransferFsmState {

    TransferReaderState getReaderState();

    /**
     * The transfer lines priced so far.
     */
    List<ExplanationItem> getResult();

    boolean isTerminal();

}
