/*
 * Handles the reply to the login screen's countries request. A reply with a body stores the body's
 * workers list as the countries in the shared registration data, then restores the login screen
 * from the bundle captured at construction. A missing body or a transport failure shows a long
 * error toast, closes the screen and stops driving.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.widget.Toast;

import com.hivetaxi.driver.ostkovrov.R;

import org.jetbrains.annotations.NotNull;

import network.dto.WorkersListResponse;
import ru.aldera.hivetaxidriverapp.App;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class CountriesLoadCallback implements Callback<WorkersListResponse> {
    /**
     * Saved instance state captured when the request was sent, replayed into the login screen only
     * after a successful reply.
     */
    final Bundle savedState;
    final ActivityLogin login;

    CountriesLoadCallback(ActivityLogin activityLogin, Bundle bundle) {
        login = activityLogin;
        savedState = bundle;
    }

    @Override
    public final void onResponse(@NotNull Call<WorkersListResponse> call, @NotNull Response<WorkersListResponse> response) {
        // Retrofit leaves the body null for non-2xx replies, so an HTTP error status takes the
        // same path as an empty reply.
        WorkersListResponse body = response.body();
        if (body == null) {
            Toast.makeText(login.getApplicationContext(), R.string.load_countries_error_message, Toast.LENGTH_LONG).show();
            login.finish();
            App.instance.stopDriving();
        } else {
            App.instance.getComponent().registrationData().setCountries(body.workers);
            // Runs after setCountries, so the list is already in place when state is restored.
            login.restoreState(savedState);
        }
    }

    @Override
    public final void onFailure(@NotNull Call<WorkersListResponse> call, @NotNull Throwable t) {
        // A transport failure is logged, then the screen closes and driving stops.
        t.printStackTrace();
        Toast.makeText(login.getApplicationContext(), R.string.load_countries_error_message, Toast.LENGTH_LONG).show();
        login.finish();
        App.instance.stopDriving();
    }
}
