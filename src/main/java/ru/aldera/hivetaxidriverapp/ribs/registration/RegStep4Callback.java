/*
 * Handles the credentials response of registration step 4, and the progress bar is hidden on every
 * outcome. A network failure or an empty body shows the generic server error, and an error in the
 * body shows its message. Success stores the identity and secret in the step's preferences and
 * sends the activity back to the start. Error toasts appear only while the step is visible.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import network.dto.CredentialsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class RegStep4Callback implements Callback<CredentialsResponse> {
    final FRegStep4 step;
    final ActivityRegistration activity;

    @Override
    public final void onFailure(Call<CredentialsResponse> call, Throwable t) {
        t.printStackTrace();
        step.hideProgress();

        if (step.isVisible()) {
            step.showServerError();
        }
    }

    @Override
    public final void onResponse(Call<CredentialsResponse> call,
            Response<CredentialsResponse> response) {
        CredentialsResponse credentialsResponse = response.body();
        step.hideProgress();

        if (credentialsResponse == null) {
            if (step.isVisible()) {
                step.showServerError();
            }
            return;
        }

        if (credentialsResponse.error != null) {
            if (step.isVisible()) {
                step.showError(credentialsResponse.error.message);
            }
        } else{
            step.preferences.setIdentity(credentialsResponse.credentials.identity);
            activity.exitToStart();
            step.preferences.setSecret(credentialsResponse.credentials.secret);
        }
    }

    RegStep4Callback(FRegStep4 fragment, ActivityRegistration activity) {
        this.step = fragment;
        this.activity = activity;
    }
}
