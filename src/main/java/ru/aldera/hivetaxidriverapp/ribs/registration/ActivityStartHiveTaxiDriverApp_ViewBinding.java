/*
 * Connects ActivityStartHiveTaxiDriverApp to its layout. Required lookups fill the progress frame
 * and the code field, and the send and back buttons get debouncing listeners that call sendCode
 * and closeApp. unbind reverses all of this exactly once. It nulls the code field, which the
 * activity's network callbacks check to tell that the screen is gone.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class ActivityStartHiveTaxiDriverApp_ViewBinding implements Unbinder {

    private ActivityStartHiveTaxiDriverApp target;

    private View viewSendPin;
    private View viewRegToolbarBack;

    @UiThread
    public ActivityStartHiveTaxiDriverApp_ViewBinding(ActivityStartHiveTaxiDriverApp target,
                                                    View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type; the quoted
        // string names the field in that error.
        target.progressFrame = Utils.findRequiredViewAsType(source,
                R.id.ap_progress_frame, "field 'progressFrame'", FrameLayout.class);
        target.etOrgCode = Utils.findRequiredViewAsType(source,
                R.id.pin_value, "field 'etOrgCode'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.send_pin, "method 'sendCode'");
        viewSendPin = view;
        view.setOnClickListener(new SendCodeClickListener(target));

        view = Utils.findRequiredView(source, R.id.reg_toolbar_back, "method 'closeApp'");
        viewRegToolbarBack = view;
        view.setOnClickListener(new CloseClickListener(target));
    }

    @Override public void unbind() {
        ActivityStartHiveTaxiDriverApp target = this.target;
        // Calling unbind a second time fails, because the target was already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.progressFrame = null;
        target.etOrgCode = null;

        // Listeners are removed before the view references are dropped, so the buttons stop
        // calling into a destroyed activity.
        viewSendPin.setOnClickListener(null);
        viewSendPin = null;
        viewRegToolbarBack.setOnClickListener(null);
        viewRegToolbarBack = null;
    }
}
