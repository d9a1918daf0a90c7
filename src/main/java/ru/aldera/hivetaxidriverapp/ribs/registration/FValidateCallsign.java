/*
 * Shows the car tied to the current session and takes a numeric callsign. When the activity is
 * created it requests car info with signed headers, then shows brand and model, colour, and the
 * plate with spaces where digits meet other characters. On submit, the callsign is parsed as a
 * long and looked up. A found worker's id is stored as the on-behalf worker id, and FValidatePin
 * replaces this fragment. A transport failure from either request goes to handleCarInfoError,
 * which shows a central-server error or reloads the car info.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hivetaxi.driver.ostkovrov.R;

import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.data.network.NetworkHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

import network.dto.VehicleResponse;
import network.dto.WorkerResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.driver.settings.SessionStore;
import app.formatting.DeviceInfo;

public final class FValidateCallsign extends RegBaseFragment {

    @BindView(R.id.callsign_value)
    EditText callsignValue;

    @BindView(R.id.fvc_brand_name_and_model_name)
    TextView brandAndModel;

    @BindView(R.id.fvc_color_name)
    TextView colorNameCar;

    @BindView(R.id.fvc_regnum_value)
    TextView regnumValue;

    /**
     * All four dependencies are taken from App.instance when the fragment is constructed, so the
     * app component must exist before this fragment is created.
     */
    private final HiveBus hiveBus = App.instance.getComponent().hiveBus();
    private final HRApi hrApi = App.instance.getComponent().network().getHiveApi();
    private final CentralLoginHelper centralLoginHelper = App.instance.getComponent().network().getCentralLoginHelper();
    private final SessionStore registrationStorage = App.instance.getComponent().sessionStore();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Code 5 makes IME DONE on the callsign field run sendFvPin, the same path as the send
        // button.
        callsignValue.setOnEditorActionListener(new EditorActionRouter(this, 5));

        // Runs here rather than in the constructor because the reply writes into the bound views.
        loadCarInfo();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_validate_callsign, container, false);
        ButterKnife.bind(this, view);
        hiveBus.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while callsignValue is still bound, before the superclass tears the
        // view down.
        DeviceInfo.hideKeyboard(callsignValue);
        super.onDestroyView();
    }

    @OnClick(R.id.send_fv_pin)
    void sendFvPin() {
        String callsign = callsignValue.getText().toString();
        // Empty input is rejected before parsing and shows the empty-value dialog.
        if ("".equals(callsign)) {
            getInitPinActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.error_empty_pin));
            return;
        }
        try {
            // Long.parseLong throws for text such as "12a", an empty sign or a value beyond the
            // long range such as "99999999999999999999"; these land in the catch. "-5" parses and
            // is sent.
            findDriverByCallsign(Long.parseLong(callsign));
        } catch (Exception e) {
            e.printStackTrace();
            getInitPinActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.f_v_c_error_value_format));
        }
    }

    private void loadCarInfo() {
        // Signs a GET of the car path with the session identity, secret and current time; only the
        // Date and Authentication entries are sent.
        Map<String, String> header = NetworkHelper.headerAuthorization("GET", "/api/driver-app/1.0/car", registrationStorage.getIdentity(), registrationStorage.getSecret(), System.currentTimeMillis());
        // Stops before showing progress if the host activity is already closing.
        if (getInitPinActivity().isFinishing()) return;
        getInitPinActivity().progressFrame.setVisibility(View.VISIBLE);

        hrApi.getCarInfo(header.get("Date"), header.get("Authentication")).enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(@NotNull Call<VehicleResponse> call, @NotNull Response<VehicleResponse> response) {
                // The reply is dropped, progress included, when the fragment is hidden or the
                // activity is finishing, so detached views are never touched.
                if (FValidateCallsign.this.isVisible() && !getInitPinActivity().isFinishing()) {
                    getInitPinActivity().hideProgress();
                    VehicleResponse vehicleResponse = response.body();
                    if (vehicleResponse == null || vehicleResponse.error != null) {
                        getInitPinActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.error_get_car_value));
                        String errorMessage = "null";
                        if (vehicleResponse != null && vehicleResponse.error != null)
                            errorMessage = vehicleResponse.error.code + vehicleResponse.error.message;
                        // Records whether the body was missing, plus the error code joined to its
                        // message, or "null" when there is no error object.
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("/api/driver-app/1.0/car error: body is null = " + (vehicleResponse == null) + " error = " + errorMessage));
                    } else {
                        VehicleResponse.VehicleDetails vd = vehicleResponse.vehicle;
                        String brandName = vd.brandName;
                        String colorName = vd.colorName;
                        String modelName = vd.modelName;
                        brandAndModel.setText(String.format("%s %s", brandName, modelName));
                        colorNameCar.setText(colorName);
                        String regNumValue = vd.regnum;
                        regnumValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.night_text_white));
                        // Insert a space wherever the plate switches between digits and other characters
                        char[] chars = regNumValue.toCharArray();
                        // Seeded with the first character because the loop appends only from index
                        // 1. For "A123BC77" the loop yields "A 123 BC 77".
                        StringBuilder builder = new StringBuilder("" + chars[0]);
                        // The starting value has no effect: index 0 sets previousKind without
                        // appending.
                        int previousKind = -1;
                        for (int index = 0; index < chars.length; index++) {
                            int kind;
                            try {
                                // A single character parses only if it is a digit, giving kind 1.
                                // Anything else throws and gives kind -1, printing a stack trace
                                // for each such character.
                                Integer.parseInt("" + chars[index]);
                                kind = 1;
                            } catch (Exception e) {
                                e.printStackTrace();
                                kind = -1;
                            }
                            if (index != 0) {
                                // With both kinds being 1 or -1, the product is negative exactly
                                // when the kind changes, e.g. 'A' to '1' gives -1.
                                if (previousKind * kind < 0) {
                                    builder.append(" ");
                                }
                                builder.append(chars[index]);
                            }
                            previousKind = kind;
                        }
                        regnumValue.setText(builder.toString());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<VehicleResponse> call, @NotNull Throwable t) {
                t.printStackTrace();
                // A car-info transport failure goes to the shared retry handler.
                FValidateCallsign.this.handleCarInfoError();
            }
        });
    }

    private void findDriverByCallsign(long callsign) {
        if (getInitPinActivity().isFinishing()) return;
        getInitPinActivity().progressFrame.setVisibility(View.VISIBLE);
        // The same signing scheme as loadCarInfo, for the find-driver path.
        Map<String, String> header = NetworkHelper.headerAuthorization("GET", "/api/driver-app/1.0/driver/find-driver", registrationStorage.getIdentity(), registrationStorage.getSecret(), System.currentTimeMillis());
        hrApi.initFindDriver(header.get("Date"), header.get("Authentication"), callsign).enqueue(new Callback<WorkerResponse>() {
            @Override
            public void onResponse(Call<WorkerResponse> call, Response<WorkerResponse> response) {
                WorkerResponse fValidateWorkerDetail = response.body();
                // Checks only visibility, not whether the activity is finishing.
                if (FValidateCallsign.this.isVisible()) {
                    getInitPinActivity().hideProgress();
                    if (fValidateWorkerDetail == null || fValidateWorkerDetail.error != null) {
                        getInitPinActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.error_callsign_value));
                    } else {
                        // A found worker moves the flow to the PIN step.
                        showPinAfterFind(FValidateCallsign.this, fValidateWorkerDetail.worker);
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkerResponse> call, Throwable t) {
                t.printStackTrace();
                // A lookup transport failure uses the same handler, whose retry branch calls
                // loadCarInfo.
                FValidateCallsign.this.handleCarInfoError();
            }
        });
    }

    /**
     * Does nothing when the fragment is hidden or the activity is finishing. Otherwise it hides
     * progress, and the outcome of invalidateCurrentLocalUrl picks between a toast and another
     * car-info load. Each failed reload comes back here, so retries stop only once invalidation
     * returns true or a reply arrives.
     */
    private void handleCarInfoError() {
        if (!isVisible() || getInitPinActivity().isFinishing()) return;
        getInitPinActivity().hideProgress();
        if (centralLoginHelper.invalidateCurrentLocalUrl()) {
            Toast.makeText(requireContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
        } else {
            loadCarInfo();
        }
    }

    /**
     * Stores the worker id before the swap, so the PIN step runs on behalf of that worker.
     * commitAllowingStateLoss lets the replace go through even after the activity has saved its
     * state.
     */
    private static void showPinAfterFind(FValidateCallsign fValidateCallsignFragment, WorkerResponse.WorkerInfo fValidateWorkerInfo) {
        fValidateCallsignFragment.registrationStorage.setOnBehalfWorkerId(fValidateWorkerInfo.workerId);
        FragmentActivity registrationActivity = fValidateCallsignFragment.getInitPinActivity();
        // Throws NullPointerException if the fragment is no longer attached to an activity.
        Objects.requireNonNull(registrationActivity);
        FValidatePin fValidatePinFragment = new FValidatePin();
        registrationActivity.getSupportFragmentManager().beginTransaction().replace(R.id.ap_cont_pin, fValidatePinFragment).commitAllowingStateLoss();
    }
}
