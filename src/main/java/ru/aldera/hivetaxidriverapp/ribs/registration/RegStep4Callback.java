package ru.aldera.hivetaxidriverapp.ribs.registration;

import network.dto.CredentialsResponse;

import http.Call;
import http.Callback;
import http.Response;

final class RegStep4Callback implements Callback<CredentialsResponse> {
    final FRegStep4 step;
    final ActivityRegistration activity;

    @Override
    public final void onFailure(Call<CredentialsResponse> call, Throwable t) {
        t.printStackTrace();
        step.hideProgress();

        // requireContext() in showServerError throws when detached, so the error shows only while
        // visible.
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
            step.showError(credentialsResponse.error.message);
        } else{
            // Credentials are only read when no error object is present.
            step.preferences.saveLogin(credentialsResponse.credentials.login);
            activity.exitToStart();
            step.preferences.savePassword(credentialsResponse.credentials.password);
        }
    }

    RegStep4Callback(FRegStep4 fragment, ActivityRegistration activity) {
        this.step = fragment;
        this.activity = activity;
    }
}
