package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;

/**
 * A plan became active.
 */
public final class BusPritaRexActivated {
    public final WS_ActivationInfo ws_activationInfo;

    public BusPritaRexActivated(WS_ActivationInfo ws_activationInfo) {
        this.ws_activationInfo = ws_activationInfo;
    }

    public WS_ActivationInfo getWs_activationInfo() {
        return ws_activationInfo;
    }
}
