/*
 * Collects a four-character PIN after the callsign step. IME DONE on the field is routed through
 * EditorActionRouter code 6 to handlePinEditorAction, which checks the input, stores the PIN and
 * starts driving. The outcome comes back on the bus. Success opens MainActivity and finishes the
 * host activity; an error shows a dialog, stops driving and clears the field. A forced-update
 * event also opens the main screen, and a restart event asks for session auth again. The back
 * button and back navigation return to the callsign fragment.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hivetaxi.driver.ostkovrov.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth;
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin;
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp;
import ru.aldera.hivetaxidriverapp.domain.bus.BusRestartWsSession;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity;

import app.driver.settings.SessionStore;
import app.formatting.DeviceInfo;

public final class FValidatePin extends RegBaseFragment {

    @BindView(R.id.pin_value)
    EditText pinValue;

    private final HiveBus hiveBus = App.instance.getComponent().hiveBus();
    private final SessionStore storage = App.instance.getComponent().sessionStore();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered only once the view exists, so the @Subscribe handlers below can use pinValue.
        hiveBus.register(this);

        // Code 6 is not a named case in EditorActionRouter and falls to its default branch.
        pinValue.setOnEditorActionListener(new EditorActionRouter(this, 6));
        pinValue.requestFocus();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_validate_pin, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        DeviceInfo.hideKeyboard(pinValue);
        super.onDestroyView();
    }

    @OnClick(R.id.validate_pin_bask)
    void onPinBask() {
        this.canGoBack();
    }

    /**
     * Always shows the callsign fragment and reports the back press as handled.
     */
    @Override
    public boolean canGoBack() {
        getInitPinActivity().showCallsignFragment();
        return true;
    }

    /**
     * Returns false for actions other than DONE, so they get default handling, and true for DONE
     * even when validation fails. Only the length is checked: "1234" and "abcd" pass, while
     * "12345" gets the length error.
     */
    public static boolean handlePinEditorAction(FValidatePin fValidatePinFragment, int i) {
        if (i != EditorInfo.IME_ACTION_DONE) return false;
        String pin = fValidatePinFragment.pinValue.getText().toString();
        if ("".equals(pin)) {
            fValidatePinFragment.getInitPinActivity().showErrorDialog(fValidatePinFragment.getString(R.string.title_value_error), fValidatePinFragment.getString(R.string.error_empty_pin));
        } else if (pin.length() != 4) {
            fValidatePinFragment.getInitPinActivity().showErrorDialog(fValidatePinFragment.getString(R.string.title_value_error), fValidatePinFragment.getString(R.string.error_lengh_pin));
        } else {
            fValidatePinFragment.storage.setDriverPin(pin);
            // The PIN is stored before driving starts.
            App.instance.startDriving();
        }
        return true;
    }

    @Subscribe
    public void onBusFValidatePin(BusFValidatePin busFValidatePin) {
        // Events arriving while the fragment is hidden are ignored, progress included.
        if (isVisible()) {
            getInitPinActivity().hideProgress();
            if (busFValidatePin.error == null) {
                MainActivity.Starter.start(requireContext(), null);
                getInitPinActivity().finish();
            } else {
                // Code -10010 gets its own message. Other errors show their message if present, or
                // no dialog when it is null. Every error path still stops driving and clears the
                // field.
                if (busFValidatePin.error.code == -10010) {
                    getInitPinActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.error_pin_value));
                } else if (busFValidatePin.error.message != null) {
                    getInitPinActivity().showErrorDialog(getString(R.string.title_value_error), busFValidatePin.error.message);
                }
                App.instance.stopDriving();
                pinValue.setText("");
            }
        }
    }

    @Subscribe
    public void onBusNewVersionAvailable(BusForceUpdateApp busForceUpdateApp) {
        // Runs without a visibility check.
        MainActivity.Starter.start(requireContext(), null);
        getInitPinActivity().finish();
    }

    @Subscribe
    public void onBusRestartWsSession(BusRestartWsSession event) {
        // Skipped while the fragment is hidden; the handler posts to the main looper.
        if (!isVisible()) return;

        Handler handler = new Handler(Looper.getMainLooper());
        // Session auth is requested again after 5000 ms.
        handler.postDelayed(WSSessionAuth::request, 5000);
    }
}
