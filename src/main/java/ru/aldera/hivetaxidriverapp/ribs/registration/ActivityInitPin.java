/*
 * Hosts the registration fragments in one container, starting with callsign validation, and offers
 * helpers for an error dialog and for hiding the progress overlay. Back stops driving and closes
 * the screen unless exit-on-back is off and the current fragment reports it can go back.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService;

public final class ActivityInitPin extends AppCompatActivity {

    @BindView(R.id.ap_cont_pin)
    FrameLayout contPin;
    @BindView(R.id.ap_progress_frame)
    FrameLayout progressFrame;


    public final void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.V3OrderDialog)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.create().show();
    }

    public final void showCallsignFragment() {
        FValidateCallsign fvc = new FValidateCallsign();
        // Allowing state loss lets the swap run even after the activity state has been saved,
        // though such a change can then be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.ap_cont_pin, fvc).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if(App.instance.getComponent().registrationState().exitOnBack) {
            App.instance.stopDriving();
            finish();
        } else {
            RegBaseFragment curfragment = (RegBaseFragment)getSupportFragmentManager().findFragmentById(R.id.ap_cont_pin);
            // super.onBackPressed is never called, so when the fragment can go back this method
            // does nothing more; the cast expects a RegBaseFragment in the container.
            if(curfragment == null || !curfragment.canGoBack()) {
                App.instance.stopDriving();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_pin);
        ButterKnife.bind(this);

        stopService(new Intent(this, DriverService.class));

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // here would discard the restored one.
        if (savedInstanceState == null) {
            showCallsignFragment();
        }
    }

    public final void hideProgress(){
        progressFrame.setVisibility(View.GONE);
    }
}
