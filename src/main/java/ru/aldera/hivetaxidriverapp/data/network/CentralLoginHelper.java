/*
 * Finds and remembers the addresses of the organisation's local servers, and picks which one the
 * rest of the network layer should use. requestLocalServerList asks each central server in
 * Constants.centralServers in turn, one asynchronous call after another. It stores the first
 * answer with a body, sorted by priority, as JSON in private SharedPreferences; if no central
 * server gives one, the list stored earlier is reported instead. The URL getters read that stored
 * list and build https or wss addresses from the entry at a shared index, and
 * invalidateCurrentLocalUrl advances that index so later getter calls move on to the next server.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import config.Constants;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import app.driver.settings.SessionStore;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import ru.aldera.hivetaxidriverapp.data.network.rest.connection.ApiCentral;
import ru.aldera.hivetaxidriverapp.data.network.rest.connection.CentralConnectionsResult;
import ru.aldera.hivetaxidriverapp.data.network.rest.connection.Url;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**API для получения локальных серверов*/
public final class CentralLoginHelper
{
    /**
     * Preference key for the JSON list of local server hosts, written by setAPIUrl and read by
     * getAPIUrl.
     */
    private static final String PREF_LOCAL_SERVERS = "LOCAL_SERVERS";
    private static final String PREF_ORGANIZATION_PACKAGE = "organizationPackage";
    private final SharedPreferences store;
    /**
     * Index into Constants.centralServers for the request chain in progress; it advances on each
     * failure or empty response.
     */
    private int currentCentralUrlIteration;
    /**
     * Index into the stored host list, shared by the https, wss and chat getters so they all
     * address the same server.
     */
    private int currentLocalUrlIteration;
    private int currentOrganizationUrlIteration;

    public CentralLoginHelper(Context context)
    {
        currentCentralUrlIteration = 0;
        currentLocalUrlIteration = 0;
        currentOrganizationUrlIteration = 0;
        store = context.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new client on each call, one per central server tried, with a 5 s connect timeout
     * and a 15 s read timeout.
     */
    public ApiCentral getApiCentral(String url)
    {
        Timber.Forest logger = Timber.Forest;
        logger.tag("REST:");
        logger.d("Creating ApiCentral REST service");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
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

        Retrofit.Builder hiveCentralRestBuilder = new Retrofit.Builder();
        hiveCentralRestBuilder.addConverterFactory(GsonConverterFactory.create());
        hiveCentralRestBuilder.baseUrl(url);
        hiveCentralRestBuilder.client(builder.build());

        Retrofit restAdapter = hiveCentralRestBuilder.build();
        return restAdapter.create(ApiCentral.class);
    }

    public List<String> getAPIUrl()
    {
        // With nothing stored, the default "{}" is parsed and the returned list may be null; each
        // caller in this class checks for that.
        String json = store.getString(PREF_LOCAL_SERVERS, "{}");
        Gson g = new Gson();
        SessionStore.ListPayload localServers = g.fromJson(json, SessionStore.ListPayload.class);
        return localServers.items;
    }

    public synchronized String getLocalServerUrl()
    {
        String[] localServers = Constants.localServers;
        List<String> urls = getAPIUrl();
        if (urls == null || urls.isEmpty())
        {
            return null;
        }
        // Wraps an index that ran past the end back to the first host. For example, with two hosts
        // and index 2 after invalidation, the index becomes 0 and the first host is returned.
        if (currentLocalUrlIteration > urls.size() - 1)
        {
            currentLocalUrlIteration = 0;
        }
        // Stored entries are hosts without a scheme; https is added here, and the websocket
        // getters add wss instead.
        return "https://" + urls.get(currentLocalUrlIteration);
    }

    public synchronized String getLocalWssServerUrl()
    {
        String[] localServers = Constants.localServers;
        List<String> urls = getAPIUrl();
        if (urls == null || urls.isEmpty())
        {
            return null;
        }
        if (currentLocalUrlIteration > urls.size() - 1)
        {
            currentLocalUrlIteration = 0;
        }
        // Same host selection as getLocalServerUrl, with the driver-app websocket path appended.
        return "wss://" +  urls.get(currentLocalUrlIteration) + "/api/driver-app/1.0/websocket";
    }

    public String getOrganizationUrl()
    {
        String[] localServers = Constants.localServers;
        currentOrganizationUrlIteration = 0;
        return null;
    }

    public String get2GisTilesUrl()
    {
        String[] localServers = Constants.localServers;
        return null;
    }

    public String getOsmTilesUrl()
    {
        String[] localServers = Constants.localServers;
        return null;
    }

    public synchronized String getWssChatUrl()
    {
        String[] localServers = Constants.localServers;
        List<String> urls = getAPIUrl();
        if (urls == null || urls.isEmpty())
        {
            return null;
        }
        if (currentLocalUrlIteration > urls.size() - 1)
        {
            currentLocalUrlIteration = 0;
        }
        // Same host selection, but the result is only the wss scheme and host, with no path.
        return "wss://" +  urls.get(currentLocalUrlIteration);
    }

    public synchronized boolean invalidateCurrentLocalUrl()
    {
        // The index advances first and is then checked. With three hosts and index 1, it becomes 2
        // and false is returned; from index 2 it becomes 3, and true signals that the list is used
        // up.
        currentLocalUrlIteration++;
        List<String> urls = getAPIUrl();
        if (urls == null)
        {
            return true;
        }
        if (currentLocalUrlIteration > urls.size() - 1)
        {
            // When the list is used up the central counter is zeroed, and the local index stays
            // past the end; the URL getters wrap it back to 0 on their next call.
            currentCentralUrlIteration = 0;
            return true;
        }
        return false;
    }

    /**Запросить адреса локальных серверов*/
    public void requestLocalServerList(Listener listener)
    {
        String[] localServers = Constants.localServers;
        // Each new request starts again at the first central server.
        currentCentralUrlIteration = 0;
        getLocalServerListIteration(listener);
    }

    public void reset()
    {
        currentCentralUrlIteration = 0;
        currentLocalUrlIteration = 0;
        currentOrganizationUrlIteration = 0;
    }

    /**
     * The list is copied into a new payload before it is serialised. apply() writes to disk in the
     * background, but later reads through the same SharedPreferences see the new value at once.
     */
    public void setAPIUrl(List<String> list)
    {
        SessionStore.ListPayload js = new SessionStore.ListPayload();
        js.items = new ArrayList<>();
        js.items.addAll(list);
        store.edit().putString(PREF_LOCAL_SERVERS, new Gson().toJson(js)).apply();
    }

    private void getLocalServerListIteration(Listener listener)
    {
        int count = currentCentralUrlIteration;
        String [] urls = Constants.centralServers;
        // The recursion ends here once every central server has been tried.
        if (count >= urls.length)
        {
            // All central servers tried: fall back to the stored list
            List<String> urls1 = getAPIUrl();
            if (urls1 != null && urls1.size() > 0)
            {
                if (listener != null)
                {
                    listener.onGotServerList(urls1);
                }
            }
            else if (listener!=null)
            {
                listener.onError();
            }
            return;
        }
        String url = urls[count];
        // May be null if no organisation package was saved; it is sent as it is.
        String pakege = getOrganizationPackage();
        // The call is asynchronous, and the next central server is tried only from inside a
        // callback, so each chain has at most one central request in flight.
        getApiCentral(url).getConnections(pakege).enqueue(new Callback<CentralConnectionsResult>()
        {
            @Override
            public void onResponse(@NotNull Call<CentralConnectionsResult> call, @NotNull Response<CentralConnectionsResult> response)
            {
                Timber.Forest logger = Timber.Forest;
                logger.tag("WSactivate");
                logger.d(" success ");
                // A response without a body, which Retrofit gives for an error status, counts as a
                // failure and moves on to the next central server.
                if (response.body() == null)
                {
                    currentCentralUrlIteration++;
                    getLocalServerListIteration(listener);
                    return;
                }

                List<Url> urlsList = response.body().urls;

                if (urlsList.size() > 1)
                {
                    // Sorts by prio in descending order. For example, prios 1, 5, 3 become 5, 3,
                    // 1, so the highest-priority host lands at index 0.
                    Collections.sort(urlsList, (u1, u2) -> (u1.prio > u2.prio) ? -1 : ((u1.prio < u2.prio) ? 1 : 0));
                }

                List<String> localServers = new ArrayList<>();
                for (Url u : urlsList)
                {
                    localServers.add(u.url);
                }

                // Saved before the listener is told, so a listener that calls the URL getters
                // already sees the new list; the local index is not reset here.
                setAPIUrl(localServers);

                if (listener != null)
                {
                    listener.onGotServerList(localServers);
                }
            }

            @Override
            public void onFailure(@NotNull Call<CentralConnectionsResult> call, @NotNull Throwable t)
            {
                Timber.Forest logger = Timber.Forest;
                logger.tag("WSactivate");
                logger.d(" error: %s", t.getMessage());
                // A network failure advances to the next central server, the same as an empty
                // body.
                currentCentralUrlIteration++;
                getLocalServerListIteration(listener);
            }
        });
    }

    public String getOrganizationPackage()
    {
        return store.getString(PREF_ORGANIZATION_PACKAGE, null);
    }

    public void setOrganizationPackage(String app)
    {
        // The saved value is what getLocalServerListIteration sends with each central request.
        store.edit().putString(PREF_ORGANIZATION_PACKAGE, app).apply();
    }

    /**
     * Gets either a server list, fresh or stored, or onError when no central server answered and
     * no list was stored.
     */
    public interface Listener
    {
        void onGotServerList(List<String> serverList);
        void onError();
    }
}
