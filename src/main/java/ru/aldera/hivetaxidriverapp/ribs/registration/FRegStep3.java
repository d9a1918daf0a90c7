/*
 * Collects the phone number and the confirmation choice into the registration holder. It then
 * builds a DriverSubmitRequest from the values that steps 1 to 3 stored and sends it with
 * Retrofit. The reply either shows an error or moves on to step 4, saving the returned record id
 * as driverId. The confirmation type lives only in the holder; the two TextViews just show it
 * through their backgrounds.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hivetaxi.driver.ostkovrov.R;

import common.RegistrationData;
import network.dto.IdResponse;
import registration.DriverSubmitRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;

/**
 * Step 3: the phone and how the code comes (SMS or call). Send submits the driver; the reply's
 * id is kept for the confirmation of step 4.
 */
public final class FRegStep3 extends RegStepFragment {

    @BindView(R.id.reg_step3_phone) EditText phoneValue;
    @BindView(R.id.reg_step3_sms) TextView smsValue;
    @BindView(R.id.reg_step3_call) TextView callValue;

    private Unbinder unbinder;

    /**
     * The API object is fetched once, when the fragment is constructed, not for each request.
     */
    private final HRApi hiveApi = App.instance.getComponent().getNetwork().getHiveApi();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step3, container, false);
        unbinder = ButterKnife.bind(this, view);

        ActivityRegistration activity = (ActivityRegistration) getActivity();
        activity.setHeaderTitle(getString(R.string.reg_step3_title));
        phoneValue.setText(activity.state.holder.phone);
        phoneValue.setOnEditorActionListener(new EditorActionRouter(this, 3));
        // The strings "sms" and "voice" are stored as given and later sent as the request's
        // confirmationType.
        smsValue.setOnClickListener(v -> onValueSelected(this, "sms"));
        callValue.setOnClickListener(v -> onValueSelected(this, "voice"));
        // Restores the highlight for the type already in the holder. Any value other than "voice",
        // including null, highlights SMS.
        showConfirmationType(activity.state.holder.confirmationType);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Records the choice in the holder before repainting, so the choice survives leaving and
     * returning to this step.
     */
    public static void onValueSelected(FRegStep3 fragment, String confirmationType) {
        ((ActivityRegistration) fragment.getActivity()).state.holder.confirmationType = confirmationType;
        fragment.showConfirmationType(confirmationType);
    }

    private void showConfirmationType(String confirmationType) {
        // Exactly one of the two views gets the enabled background; the other gets the default
        // one.
        boolean call = "voice".equals(confirmationType);
        smsValue.setBackgroundResource(call ? R.drawable.reg_text_field_default : R.drawable.reg_text_field_enabled);
        callValue.setBackgroundResource(call ? R.drawable.reg_text_field_enabled : R.drawable.reg_text_field_default);
    }

    @OnClick(R.id.reg_step3_send)
    void sendStepTreeSms() {
        final ActivityRegistration activity = (ActivityRegistration) getActivity();
        RegistrationData holder = activity.state.holder;
        // Every non-digit is stripped, so "+7 (900) 000-00-00" becomes "79000000000". A field with
        // no digits counts as empty.
        String phone = phoneValue.getText().toString().replaceAll("\\D", "");
        if (phone.isEmpty()) {
            showError(getString(R.string.reg_fill_all_fields));
            return;
        }
        holder.phone = phone;

        DriverSubmitRequest request = new DriverSubmitRequest();
        request.lastName = holder.lastName;
        request.firstName = holder.firstName;
        request.middleName = holder.middleName;
        request.phone = phone;
        request.confirmationType = holder.confirmationType;
        // Set by ActivityStartRegistration when a fleet was picked.
        request.fleetId = App.instance.pendingTimestamp;
        request.regNum = holder.regNum;
        request.regNumMaskId = holder.regNumMaskId;
        // These lines read optionId from the four picks without null checks. Step 2 only opens
        // this step after checking that all four are set.
        request.brandId = holder.brand.optionId;
        request.modelId = holder.model.optionId;
        request.colorId = holder.color.optionId;
        request.bodyTypeId = holder.bodyType.optionId;

        // The progress indicator is hidden first in both callbacks, before any result is shown.
        showProgress();
        hiveApi.initRegDriverInfo(request).enqueue(new Callback<IdResponse>() {
            @Override
            public void onResponse(Call<IdResponse> call, Response<IdResponse> response) {
                IdResponse body = response.body();
                hideProgress();
                // A reply with no body, or a body with neither an error nor a result, is shown as
                // a server error.
                if (body == null || (body.error == null && body.idResult == null)) {
                    // isVisible skips the error message if the fragment is no longer on screen
                    // when the reply arrives.
                    if (isVisible()) showServerError();
                } else if (body.error != null) {
                    if (isVisible()) showError(body.error.message);
                } else {
                    // The record id is the value step 4 sends together with the code.
                    activity.state.holder.driverId = body.idResult.recordId;
                    activity.showStep4();
                }
            }

            @Override
            public void onFailure(Call<IdResponse> call, Throwable t) {
                t.printStackTrace();
                hideProgress();
                if (isVisible()) showServerError();
            }
        });
    }
}
