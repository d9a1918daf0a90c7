/*
 * Builds the Retrofit clients for each REST service the app calls, and hands out the single
 * websocket connector. Services on the organisation's own servers take their base URL from the
 * shared CentralLoginHelper, so they follow whichever local server it currently selects. The HRApi
 * client is cached and rebuilt only when that URL changes, while the signed, track and stop-list
 * APIs are created fresh on every call. Clients for the three fixed external hosts are built once
 * on first request and then reused. Every OkHttp client has the same shape: fixed timeouts,
 * HTTP/1.1 only, header and logging interceptors, and the socket factory and trust manager from
 * NetworkHelper.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import android.content.Context;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.osm.OSMApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.yandex.YandexApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.BigDecimalAdapter;
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelperImpl;
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.OrganizationsListApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApiImpl;
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.track.TrackApi;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import timber.log.Timber;

public final class ApiProviderImpl implements ApiProvider
{
    /**
     * Base URL that the cached hiveREST was built for; getHiveApi compares it with the current
     * local server URL to decide whether to rebuild.
     */
    private String hiveRESTUrl;
    /**
     * Created once per provider and also given to wsConnector, so REST clients and the websocket
     * share one stored server list and one rotation index.
     */
    private final CentralLoginHelper centralLoginHelper;
    /**
     * Cached HRApi client; stays null until getHiveApi first finds a non-empty local server URL.
     */
    private HRApi hiveREST;
    private final WSConnector wsConnector;
    /**
     * Each of the clients for fixed hosts stays null until its getter first runs, and is then
     * reused for the provider's lifetime.
     */
    private OSMApi osmApi;
    private YandexApi yandexApi;
    private TinkoffApi tinkoffApi;

    /**
     * Only the login helper and websocket connector are made here; each REST client is built on
     * demand by its getter.
     */
    public ApiProviderImpl(Context context, HiveBus bus)
    {
        centralLoginHelper = new CentralLoginHelper(context);
        // Must come after centralLoginHelper is assigned, because the connector receives that
        // instance.
        wsConnector = new WSConnector(bus, centralLoginHelper);
    }

    @Override
    public CentralLoginHelper getCentralLoginHelper()
    {
        return centralLoginHelper;
    }

    @Override
    public PrinonoApi getPrinonoApi(String hmacKey, String hmacSecret)
    {
        // Read on each call, so the returned client points at the local server selected at that
        // moment. With no stored server list this is null and is passed to Retrofit unchecked, so
        // the list must be loaded before this is called.
        String baseUrl = centralLoginHelper.getLocalServerUrl();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        BigDecimalAdapter bigDecimalAdapter = new BigDecimalAdapter();
        // A 10 s connect timeout and a 15 s read timeout, the pair used by most clients in this
        // class.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        // A protocol list holding only HTTP/1.1 keeps OkHttp from negotiating HTTP/2 with the
        // server.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The HMAC interceptor is added first and logging last. OkHttp runs application
        // interceptors in the order they are added, so the logged request already carries what the
        // earlier interceptors attached.
        builder.addInterceptor(NetworkHelper.createHmacHeaderInterceptor(hmacKey, hmacSecret));
        builder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        builder.addInterceptor(NetworkHelper.createLoggingInterceptor());
        try
        {
            // If building the socket factory or trust manager throws, the stack trace is printed
            // and the client keeps OkHttp's default TLS setup; the method still returns a client.
            builder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }
        // Moshi is given the BigDecimalAdapter so that BigDecimal fields in these payloads are
        // read and written through it.
        Moshi moshi = new Moshi.Builder().add(bigDecimalAdapter).build();
        Retrofit.Builder prinonoRestBuilder = new Retrofit.Builder();
        prinonoRestBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
        prinonoRestBuilder.baseUrl(baseUrl);
        prinonoRestBuilder.client(builder.build());
        Retrofit restAdapter = prinonoRestBuilder.build();
        // A new OkHttp client and proxy are built per call, so new HMAC credentials or a rotated
        // server apply from the next call on.
        return restAdapter.create(PrinonoApi.class);
    }

    @Override
    public HRApi getHiveApi()
    {
        // This local variable hides the field of the same name; the field is reached through
        // this.hiveRESTUrl below.
        String hiveRESTUrl = centralLoginHelper.getLocalServerUrl();
        // A null or empty URL means no local server list is stored yet. In that case the method
        // returns null instead of any client cached earlier.
        if (hiveRESTUrl != null && !"".equals(hiveRESTUrl))
        {
            // Rebuild when no client exists, when no URL was remembered, or when the helper has
            // switched servers. For example, after rotation from host A to host B the URLs differ
            // and a new client is made for B.
            if (hiveREST == null || this.hiveRESTUrl == null || !this.hiveRESTUrl.equals(hiveRESTUrl))
            {
                Timber.Forest logger = Timber.Forest;
                logger.tag("REST:");
                logger.d("Creating HRApi REST service");
                // Stored before the client is built, so the next call compares against the URL
                // this client uses.
                this.hiveRESTUrl = hiveRESTUrl;

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10L, TimeUnit.SECONDS);
                builder.readTimeout(15L, TimeUnit.SECONDS);
                builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
                builder.addInterceptor(NetworkHelper.createHeaderInterceptor());
                builder.addInterceptor(NetworkHelper.createLoggingInterceptor());
                try
                {
                    builder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
                }
                catch (NoSuchAlgorithmException | KeyManagementException e)
                {
                    e.printStackTrace();
                }

                Retrofit.Builder hiveRestBuilder = new Retrofit.Builder();
                // Unlike the HMAC-signed APIs, HRApi uses Gson and has no HMAC interceptor.
                hiveRestBuilder.addConverterFactory(GsonConverterFactory.create());
                hiveRestBuilder.baseUrl(hiveRESTUrl);
                hiveRestBuilder.client(builder.build());

                Retrofit restAdapter = hiveRestBuilder.build();
                hiveREST = restAdapter.create(HRApi.class);
            }
        }
        else
        {
            // Returned without touching hiveREST, so a client built earlier comes back once a URL
            // is stored again and still matches.
            return null;
        }

        return hiveREST;
    }

    @Override
    public InspectionApiHelper getInspectionApiHelper(String hmacKey, String hmacSecret)
    {
        // Same per-call signed setup as getPrinonoApi: the URL is read now and the HMAC
        // interceptor is added ahead of the header and logging interceptors.
        String baseUrl = centralLoginHelper.getLocalServerUrl();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.addInterceptor(NetworkHelper.createHmacHeaderInterceptor(hmacKey, hmacSecret));
        builder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        builder.addInterceptor(NetworkHelper.createLoggingInterceptor());
        try
        {
            builder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }

        // A plain Moshi with no extra adapters, unlike the Prinono and Money clients.
        Moshi moshi = new Moshi.Builder().build();
        Retrofit.Builder inspectionRestBuilder = new Retrofit.Builder();
        inspectionRestBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
        inspectionRestBuilder.baseUrl(baseUrl);
        inspectionRestBuilder.client(builder.build());

        Retrofit restAdapter = inspectionRestBuilder.build();
        InspectionApi inspectionApi = restAdapter.create(InspectionApi.class);
        // The Retrofit interface is wrapped in InspectionApiHelperImpl, so callers get the helper
        // rather than InspectionApi itself.
        return new InspectionApiHelperImpl(inspectionApi);
    }

    @Override
    public MoneyApi getMoneyApi(String hmacKey, String hmacSecret)
    {
        // Signed client with the BigDecimalAdapter, rebuilt from the current local server on each
        // call like getPrinonoApi.
        String baseUrl = centralLoginHelper.getLocalServerUrl();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.addInterceptor(NetworkHelper.createHmacHeaderInterceptor(hmacKey, hmacSecret));
        builder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        builder.addInterceptor(NetworkHelper.createLoggingInterceptor());
        try
        {
            builder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }

        BigDecimalAdapter bigDecimalAdapter = new BigDecimalAdapter();
        Moshi moshi = new Moshi.Builder().add(bigDecimalAdapter).build();
        Retrofit.Builder organizationsListBuilder = new Retrofit.Builder();
        organizationsListBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
        organizationsListBuilder.baseUrl(baseUrl);
        organizationsListBuilder.client(builder.build());

        Retrofit restAdapter = organizationsListBuilder.build();
        return restAdapter.create(MoneyApi.class);
    }

    @Override
    public OrganizationsListApi getOrganizationsListApi()
    {
        // This URL comes from the helper's organisation lookup rather than from the local server
        // list the other per-call clients use.
        String url = centralLoginHelper.getOrganizationUrl();
        // With no organisation URL, null is returned before any OkHttp setup is done.
        if (url == null) return null;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        builder.addInterceptor(NetworkHelper.createLoggingInterceptor());
        try
        {
            builder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }

        Retrofit.Builder organizationsListBuilder = new Retrofit.Builder();
        organizationsListBuilder.addConverterFactory(GsonConverterFactory.create());
        organizationsListBuilder.baseUrl(url);
        organizationsListBuilder.client(builder.build());

        Retrofit restAdapter = organizationsListBuilder.build();
        return restAdapter.create(OrganizationsListApi.class);
    }

    @Override
    public OSMApi getOsmApi()
    {
        // Built once and kept, because its base URL is a fixed public host that does not follow
        // the local server rotation.
        if (osmApi == null)
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);
            builder.addInterceptor(NetworkHelper.createHeaderInterceptor());
            builder.addInterceptor(NetworkHelper.createLoggingInterceptor());
            try
            {
                builder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            }
            catch (NoSuchAlgorithmException | KeyManagementException e)
            {
                e.printStackTrace();
            }

            Retrofit.Builder organizationsListBuilder = new Retrofit.Builder();
            organizationsListBuilder.addConverterFactory(GsonConverterFactory.create());
            organizationsListBuilder.baseUrl("https://nominatim.openstreetmap.org");
            organizationsListBuilder.client(builder.build());

            Retrofit restAdapter = organizationsListBuilder.build();
            osmApi = restAdapter.create(OSMApi.class);
        }
        return osmApi;
    }

    @Override
    public TinkoffApi getTinkoffApi()
    {
        // The same build-once pattern as getOsmApi, against a fixed payment host.
        if (tinkoffApi == null)
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            builder.addInterceptor(NetworkHelper.createHeaderInterceptor());
            builder.addInterceptor(NetworkHelper.createLoggingInterceptor());
            try
            {
                builder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            }
            catch (NoSuchAlgorithmException | KeyManagementException e)
            {
                e.printStackTrace();
            }

            Retrofit.Builder tinkoffBuilder = new Retrofit.Builder();
            tinkoffBuilder.addConverterFactory(GsonConverterFactory.create());
            tinkoffBuilder.baseUrl("https://securepay.tinkoff.ru");
            tinkoffBuilder.client(builder.build());

            Retrofit restAdapter = tinkoffBuilder.build();
            tinkoffApi = restAdapter.create(TinkoffApi.class);
        }
        return tinkoffApi;
    }

    @Override
    public TrackApi getTrackApi()
    {
        // Rebuilt on every call from the current local server URL, so track uploads follow server
        // rotation.
        String baseUrl = centralLoginHelper.getLocalServerUrl();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The connect timeout is 5 s here instead of 10 s; the read timeout stays at 15 s.
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.addInterceptor(NetworkHelper.createHeaderInterceptor());
        builder.addInterceptor(NetworkHelper.createLoggingInterceptor());
        try
        {
            builder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }

        Retrofit.Builder adapterBuilder = new Retrofit.Builder();
        adapterBuilder.addConverterFactory(GsonConverterFactory.create());
        adapterBuilder.baseUrl(baseUrl);
        adapterBuilder.client(builder.build());

        Retrofit restAdapter = adapterBuilder.build();
        return restAdapter.create(TrackApi.class);
    }

    @Override
    public WSConnector getWebSocket()
    {
        // Always the instance made in the constructor, so every caller shares one connector.
        return wsConnector;
    }

    @Override
    public YandexApi getYandexApi()
    {
        // Built lazily once, like getOsmApi, against a fixed geocoding host.
        if (yandexApi == null)
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);
            builder.addInterceptor(NetworkHelper.createHeaderInterceptor());
            builder.addInterceptor(NetworkHelper.createLoggingInterceptor());
            try
            {
                builder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            }
            catch (NoSuchAlgorithmException | KeyManagementException e)
            {
                e.printStackTrace();
            }
            Retrofit.Builder yandexBuilder = new Retrofit.Builder();
            yandexBuilder.addConverterFactory(GsonConverterFactory.create());
            yandexBuilder.baseUrl("https://geocode-maps.yandex.ru");
            yandexBuilder.client(builder.build());
            Retrofit renRestAdapter = yandexBuilder.build();
            yandexApi = renRestAdapter.create(YandexApi.class);
        }
        return yandexApi;
    }

    @Override
    public StopListApi getStopListApi()
    {
        // A new StopListApiImpl on each call; it takes no URL or client from this provider.
        return new StopListApiImpl();
    }
}
