package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;

/**
 * The active plan, or null.
 */
public final class BusPritaRexGetActive {
    public final WS_ActivationInfo ws_activationInfo;

    public BusPritaRexGetActive(WS_ActivationInfo ws_activationInfo) {
        this.ws_activationInfo = ws_activationInfo;
    }

    public WS_ActivationInfo getWs_activationInfo() {
        return ws_activationInfo;
    }
}
