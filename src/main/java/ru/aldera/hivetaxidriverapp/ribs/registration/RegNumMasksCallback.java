package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HelperRegNum;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.RegNumMask;

import app.logging.ErrorLogger;
import regnum.RegNumFieldFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.registration.SortComparator;

/**
 * Handles the plate-mask list for ActivityStartRegistration. A result is stored on the activity,
 * sorted by mask name when it holds more than two masks, and expanded into field data through
 * RegNumFieldFactory. That field data goes to the shared registration data. The activity then
 * switches to its preparing buttons and gets onRegNumMasksLoaded. A null body, a null result,
 * empty field data or a transport failure falls back to showInputState.
 */
final class RegNumMasksCallback implements Callback<HelperRegNum> {
    final ActivityStartRegistration registration;

    RegNumMasksCallback(ActivityStartRegistration activityStartRegistration) {
        registration = activityStartRegistration;
    }

    @Override
    public void onResponse(Call<HelperRegNum> call, Response<HelperRegNum> response) {
        HelperRegNum helperRegNum = response.body();
        // The body is read first, but nothing reaches the UI once the activity is finishing.
        if (registration.isFinishing()) return;

        if (helperRegNum != null && helperRegNum.result != null) {
            registration.regNumMasks = helperRegNum.result;
            List registerFieldUIData = new ArrayList<>();
            // Lists of one or two masks keep the server's order.
            if (registration.regNumMasks.size() > 2) {
                Collections.sort(registration.regNumMasks, SortComparator.BY_MASK_NAME);
            }

            for (RegNumMask regNumMask : registration.regNumMasks) {
                registerFieldUIData.addAll(RegNumFieldFactory.create(regNumMask.maskId, regNumMask.maskName));
            }

            // Masks can still produce no fields, in which case the input state is shown.
            if (!registerFieldUIData.isEmpty()) {
                // Published before onRegNumMasksLoaded is called, so the fields are set when that
                // method runs.
                App.instance.getComponent().registrationData().regNumFields = registerFieldUIData;
                registration.toolbar.setVisibility(View.GONE);
                registration.startRegProgressFrame.setVisibility(View.GONE);
                registration.preparingContButtons.setVisibility(View.VISIBLE);
                registration.inputContButtons.setVisibility(View.GONE);
                registration.onRegNumMasksLoaded();
            } else {
                registration.showInputState();
            }
        } else {
            registration.showInputState();
        }
    }

    @Override
    public void onFailure(Call<HelperRegNum> call, Throwable t) {
        // Failures after the activity closes are neither logged nor shown.
        if (registration.isFinishing()) return;
        ErrorLogger.logger.log(t);
        registration.showInputState();
    }
}
