package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;

/**
 * Addresses found by Address.findAddress.
 */
public final class BusAddressFindAddress {
    public final List<WS_Address> result;

    public BusAddressFindAddress(List<WS_Address> result) {
        this.result = result;
    }

    public List<WS_Address> getResult() {
        return result;
    }
}
