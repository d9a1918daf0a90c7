package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;

/**
 * The return trip address, or null.
 */
public final class BusReturnTripGet {
    public final WS_Address address;

    public BusReturnTripGet(WS_Address address) {
        this.address = address;
    }

    public WS_Address getAddress() {
        return address;
    }
}
