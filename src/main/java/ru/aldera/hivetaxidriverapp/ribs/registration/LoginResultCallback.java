/*
 * Handles the reply to a direct login request. Any reply, including one with a null body, is
 * passed to ActivityLogin.handleDirectLoginResult. On a transport failure, the current local URL
 * is invalidated. If the screen is still open, progress is hidden and the screen either shows the
 * central-server error or retries by pressing the main button again.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.widget.Toast;

import com.hivetaxi.driver.ostkovrov.R;

import org.jetbrains.annotations.NotNull;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRDirectLoginResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class LoginResultCallback implements Callback<HRDirectLoginResult> {
    final ActivityLogin login;

    LoginResultCallback(ActivityLogin activityLogin) {
        login = activityLogin;
    }

    @Override
    public final void onResponse(@NotNull Call<HRDirectLoginResult> call, Response<HRDirectLoginResult> response) {
        HRDirectLoginResult body = response.body();
        ActivityLogin.handleDirectLoginResult(login, body);
    }

    @Override
    public final void onFailure(@NotNull Call<HRDirectLoginResult> call, Throwable t) {
        t.printStackTrace();
        CentralLoginHelper centralLoginHelper = App.instance.getComponent().network().getCentralLoginHelper();
        // Invalidation happens even when the screen is already closing.
        boolean invalidated = centralLoginHelper.invalidateCurrentLocalUrl();
        if (!login.isFinishing()) {
            ActivityLogin.hideProgress(login);
            if (invalidated) {
                // Clears the notification area before the toast.
                login.showNotification("", false);
                Toast.makeText(login.getApplicationContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
            } else {
                // Sends the request again; each further failure comes back here until invalidation
                // returns true.
                login.onMainButtonClicked();
            }
        }
    }
}
