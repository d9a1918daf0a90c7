/*
 * Hands out the app's network clients from one place. The PrinonoApi, InspectionApiHelper and
 * MoneyApi getters take an HMAC key and secret, since the local-server calls behind them are
 * signed. The other getters take no arguments. The socket connector sits beside the REST clients,
 * so callers reach every connection through this one interface.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.osm.OSMApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.yandex.YandexApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.OrganizationsListApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.track.TrackApi;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector;

/** The app's connections: the driver socket, the REST APIs and the central login helper. */
public interface ApiProvider {
    CentralLoginHelper getCentralLoginHelper();

    /**
     * hmacKey and hmacSecret are the pair the returned client's requests are signed with.
     */
    PrinonoApi getPrinonoApi(String hmacKey, String hmacSecret);

    HRApi getHiveApi();

    InspectionApiHelper getInspectionApiHelper(String hmacKey, String hmacSecret);

    MoneyApi getMoneyApi(String hmacKey, String hmacSecret);

    OrganizationsListApi getOrganizationsListApi();

    OSMApi getOsmApi();

    TinkoffApi getTinkoffApi();

    TrackApi getTrackApi();

    /**
     * The driver socket, the only non-REST connection handed out here.
     */
    WSConnector getWebSocket();

    YandexApi getYandexApi();

    StopListApi getStopListApi();
}
