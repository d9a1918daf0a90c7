package ru.aldera.hivetaxidriverapp.ribs.registration;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.DriverAppRestApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.ItemDriverAppRestApi;

import app.logging.ErrorLogger;
import http.Call;
import http.Callback;
import http.Response;

/**
 * Loads the fleet list for registration. Every outcome, including failure, ends by returning the
 * screen to its prepared state.
 */
final class FleetListCallback implements Callback<DriverAppRestApi> {

    final ActivityStartRegistration activity;

    @Override
    public final void onFailure(Call<DriverAppRestApi> call, Throwable t) {
        ErrorLogger.d(t);
        activity.showPreparedState();
    }

    @Override
    public final void onResponse(Call<DriverAppRestApi> call, Response<DriverAppRestApi> response) {
        DriverAppRestApi param = response.body();

        // A finishing activity is left untouched; the response is dropped.
        if (activity.isFinishing())
            return;

        // An empty body is treated like a failure: the list stays as it was.
        if (param == null) {
            activity.showPreparedState();
            return;
        }

        List<ItemDriverAppRestApi> result = param.result;
        ArrayList<ItemDriverAppRestApi> allFleets = new ArrayList<>();
        ArrayList<ItemDriverAppRestApi> appFleets = new ArrayList<>();
        for (ItemDriverAppRestApi item : result) {
            allFleets.add(item);
            // Fleets tagged with the app id are preferred; the tag is stripped from the shown name
            if (item.name.contains("com.hivetaxi.driver.ostkovrov")) {
                item.name = item.name.replace("com.hivetaxi.driver.ostkovrov", "");
                appFleets.add(item);
            }
        }
        // Tagged fleets replace the full list only if at least one matched. For example, 3 fleets
        // with 1 tagged leaves a single fleet.
        activity.fleets = !appFleets.isEmpty() ? appFleets : allFleets;

        int size = activity.fleets.size();
        // The departments array is built only for a real choice of two or more. An empty result
        // builds nothing and stores nothing.
        if (size > 1) {
            activity.departments = new String[size];

            for (int i = 0; i < size; i++) {
                activity.departments[i] = activity.fleets.get(i).name;
            }
        }

        if (size == 1) {
            App.instance.pendingTimestamp = activity.fleets.get(0).fleetId;
        }

        activity.showPreparedState();
    }

    FleetListCallback(ActivityStartRegistration activity) {
        this.activity = activity;
    }
}
