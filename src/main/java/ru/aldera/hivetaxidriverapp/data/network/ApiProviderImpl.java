package ru.aldera.hivetaxidriverapp.data.network;

import android.content.Context;

import com.squareup.moshi.Moshi;

import h0.b0_2;
import h0.c0_2;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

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

import y0.z_2;

public final class ApiProviderImpl implements ApiProvider
{
    private String hiveRESTUrl;
    private final CentralLoginHelper centralLoginHelper;
    private HRApi hiveREST;
    private final WSConnector wsConnector;
    private OSMApi osmApi;
    private YandexApi yandexApi;
    private TinkoffApi tinkoffApi;

    public ApiProviderImpl(Context context, HiveBus bus)
    {
        centralLoginHelper = new CentralLoginHelper(context);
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
        String baseUrl = centralLoginHelper.getLocalServerUrl();
        b0_2.a builder = new b0_2.a();
        BigDecimalAdapter bigDecimalAdapter = new BigDecimalAdapter();
        builder.c(10L);
        builder.d(15L);
        builder.L(Collections.singletonList(c0_2.HTTP_1_1));
        builder.a(NetworkHelper.createHmacHeaderInterceptor(hmacKey, hmacSecret));
        builder.a(NetworkHelper.createHeaderInterceptor());
        builder.a(NetworkHelper.createLoggingInterceptor());
        try
        {
            builder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }
        Moshi moshi = new Moshi.Builder().add(bigDecimalAdapter).build();
        z_2.b_2 prinonoRestBuilder = new z_2.b_2();
        prinonoRestBuilder.a(a1.a.c(moshi));
        prinonoRestBuilder.b(baseUrl);
        prinonoRestBuilder.d(new b0_2(builder));
        z_2 restAdapter = prinonoRestBuilder.c();
        return restAdapter.b(PrinonoApi.class);
    }

    @Override
    public HRApi getHiveApi()
    {
        String hiveRESTUrl = centralLoginHelper.getLocalServerUrl();
        if (hiveRESTUrl != null && !"".equals(hiveRESTUrl))
        {
            if (hiveREST == null || this.hiveRESTUrl == null || !this.hiveRESTUrl.equals(hiveRESTUrl))
            {
                u7.a.a_2 logger = u7.a.a_4;
                logger.k("REST:");
                logger.a("Creating HRApi REST service");
                this.hiveRESTUrl = hiveRESTUrl;

                b0_2.a builder = new b0_2.a();
                builder.c(10L);
                builder.d(15L);
                builder.L(Collections.singletonList(c0_2.HTTP_1_1));
                builder.a(NetworkHelper.createHeaderInterceptor());
                builder.a(NetworkHelper.createLoggingInterceptor());
                try
                {
                    builder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
                }
                catch (NoSuchAlgorithmException | KeyManagementException e)
                {
                    e.printStackTrace();
                }

                z_2.b_2 hiveRestBuilder = new z_2.b_2();
                hiveRestBuilder.a(z0.a.c());
                hiveRestBuilder.b(hiveRESTUrl);
                hiveRestBuilder.d(new b0_2(builder));

                z_2 restAdapter = hiveRestBuilder.c();
                hiveREST = restAdapter.b(HRApi.class);
            }
        }
        else
        {
            return null;
        }

        return hiveREST;
    }

    @Override
    public InspectionApiHelper getInspectionApiHelper(String hmacKey, String hmacSecret)
    {
        String baseUrl = centralLoginHelper.getLocalServerUrl();

        b0_2.a builder = new b0_2.a();
        builder.c(10L);
        builder.d(15L);
        builder.L(Collections.singletonList(c0_2.HTTP_1_1));
        builder.a(NetworkHelper.createHmacHeaderInterceptor(hmacKey, hmacSecret));
        builder.a(NetworkHelper.createHeaderInterceptor());
        builder.a(NetworkHelper.createLoggingInterceptor());
        try
        {
            builder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }

        Moshi moshi = new Moshi.Builder().build();
        z_2.b_2 inspectionRestBuilder = new z_2.b_2();
        inspectionRestBuilder.a(a1.a.c(moshi));
        inspectionRestBuilder.b(baseUrl);
        inspectionRestBuilder.d(new b0_2(builder));

        z_2 restAdapter = inspectionRestBuilder.c();
        InspectionApi inspectionApi = restAdapter.b(InspectionApi.class);
        return new InspectionApiHelperImpl(inspectionApi);
    }

    @Override
    public MoneyApi getMoneyApi(String hmacKey, String hmacSecret)
    {
        String baseUrl = centralLoginHelper.getLocalServerUrl();

        b0_2.a builder = new b0_2.a();
        builder.c(10L);
        builder.d(15L);
        builder.L(Collections.singletonList(c0_2.HTTP_1_1));
        builder.a(NetworkHelper.createHmacHeaderInterceptor(hmacKey, hmacSecret));
        builder.a(NetworkHelper.createHeaderInterceptor());
        builder.a(NetworkHelper.createLoggingInterceptor());
        try
        {
            builder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }

        BigDecimalAdapter bigDecimalAdapter = new BigDecimalAdapter();
        Moshi moshi = new Moshi.Builder().add(bigDecimalAdapter).build();
        z_2.b_2 organizationsListBuilder = new z_2.b_2();
        organizationsListBuilder.a(a1.a.c(moshi));
        organizationsListBuilder.b(baseUrl);
        organizationsListBuilder.d(new b0_2(builder));

        z_2 restAdapter = organizationsListBuilder.c();
        return restAdapter.b(MoneyApi.class);
    }

    @Override
    public OrganizationsListApi getOrganizationsListApi()
    {
        String url = centralLoginHelper.getOrganizationUrl();
        if (url == null) return null;

        b0_2.a builder = new b0_2.a();
        builder.L(Collections.singletonList(c0_2.HTTP_1_1));
        builder.c(10L);
        builder.d(15L);
        builder.a(NetworkHelper.createHeaderInterceptor());
        builder.a(NetworkHelper.createLoggingInterceptor());
        try
        {
            builder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }

        z_2.b_2 organizationsListBuilder = new z_2.b_2();
        organizationsListBuilder.a(z0.a.c());
        organizationsListBuilder.b(url);
        organizationsListBuilder.d(new b0_2(builder));

        z_2 restAdapter = organizationsListBuilder.c();
        return restAdapter.b(OrganizationsListApi.class);
    }

    @Override
    public OSMApi getOsmApi()
    {
        if (osmApi == null)
        {
            b0_2.a builder = new b0_2.a();
            builder.L(Collections.singletonList(c0_2.HTTP_1_1));
            builder.c(10L);
            builder.d(15L);
            builder.a(NetworkHelper.createHeaderInterceptor());
            builder.a(NetworkHelper.createLoggingInterceptor());
            try
            {
                builder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            }
            catch (NoSuchAlgorithmException | KeyManagementException e)
            {
                e.printStackTrace();
            }

            z_2.b_2 organizationsListBuilder = new z_2.b_2();
            organizationsListBuilder.a(z0.a.c());
            organizationsListBuilder.b("https://nominatim.openstreetmap.org");
            organizationsListBuilder.d(new b0_2(builder));

            z_2 restAdapter = organizationsListBuilder.c();
            osmApi = restAdapter.b(OSMApi.class);
        }
        return osmApi;
    }

    @Override
    public TinkoffApi getTinkoffApi()
    {
        if (tinkoffApi == null)
        {
            b0_2.a builder = new b0_2.a();
            builder.c(10L);
            builder.d(15L);
            builder.L(Collections.singletonList(c0_2.HTTP_1_1));
            builder.a(NetworkHelper.createHeaderInterceptor());
            builder.a(NetworkHelper.createLoggingInterceptor());
            try
            {
                builder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            }
            catch (NoSuchAlgorithmException | KeyManagementException e)
            {
                e.printStackTrace();
            }

            z_2.b_2 tinkoffBuilder = new z_2.b_2();
            tinkoffBuilder.a(z0.a.c());
            tinkoffBuilder.b("https://securepay.tinkoff.ru");
            tinkoffBuilder.d(new b0_2(builder));

            z_2 restAdapter = tinkoffBuilder.c();
            tinkoffApi = restAdapter.b(TinkoffApi.class);
        }
        return tinkoffApi;
    }

    @Override
    public TrackApi getTrackApi()
    {
        String baseUrl = centralLoginHelper.getLocalServerUrl();

        b0_2.a builder = new b0_2.a();
        builder.c(5L);
        builder.d(15L);
        builder.L(Collections.singletonList(c0_2.HTTP_1_1));
        builder.a(NetworkHelper.createHeaderInterceptor());
        builder.a(NetworkHelper.createLoggingInterceptor());
        try
        {
            builder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }

        z_2.b_2 adapterBuilder = new z_2.b_2();
        adapterBuilder.a(z0.a.c());
        adapterBuilder.b(baseUrl);
        adapterBuilder.d(new b0_2(builder));

        z_2 restAdapter = adapterBuilder.c();
        return restAdapter.b(TrackApi.class);
    }

    @Override
    public WSConnector getWebSocket()
    {
        return wsConnector;
    }

    @Override
    public YandexApi getYandexApi()
    {
        if (yandexApi == null)
        {
            b0_2.a builder = new b0_2.a();
            builder.L(Collections.singletonList(c0_2.HTTP_1_1));
            builder.c(10L);
            builder.d(15L);
            builder.a(NetworkHelper.createHeaderInterceptor());
            builder.a(NetworkHelper.createLoggingInterceptor());
            try
            {
                builder.M(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
            }
            catch (NoSuchAlgorithmException | KeyManagementException e)
            {
                e.printStackTrace();
            }
            z_2.b_2 yandexBuilder = new z_2.b_2();
            yandexBuilder.a(z0.a.c());
            yandexBuilder.b("https://geocode-maps.yandex.ru");
            yandexBuilder.d(new b0_2(builder));
            z_2 renRestAdapter = yandexBuilder.c();
            yandexApi = renRestAdapter.b(YandexApi.class);
        }
        return yandexApi;
    }

    @Override
    public StopListApi getStopListApi()
    {
        return new StopListApiImpl();
    }
}
