/*
 * Wires FValidateCallsign's four views by id and attaches a debounced click listener that calls
 * sendFvPin; unbind undoes both.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class FValidateCallsign_ViewBinding implements Unbinder {
    private FValidateCallsign target;

    private View sendPinView;

    @UiThread
    public FValidateCallsign_ViewBinding(FValidateCallsign target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, naming the field in the
        // message.
        target.callsignValue = Utils.findRequiredViewAsType(source, R.id.callsign_value, "field 'callsignValue'", EditText.class);
        target.brandAndModel = Utils.findRequiredViewAsType(source, R.id.fvc_brand_name_and_model_name, "field 'brandAndModel'", TextView.class);
        target.colorNameCar = Utils.findRequiredViewAsType(source, R.id.fvc_color_name, "field 'colorNameCar'", TextView.class);
        target.regnumValue = Utils.findRequiredViewAsType(source, R.id.fvc_regnum_value, "field 'regnumValue'", TextView.class);
        sendPinView = Utils.findRequiredView(source, R.id.send_fv_pin, "method 'sendFvPin'");
        // The listener holds the fragment until unbind removes it.
        sendPinView.setOnClickListener(new SendPinClickListener(target));
    }

    @Override
    public void unbind() {
        FValidateCallsign target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.callsignValue = null;
        target.brandAndModel = null;
        target.colorNameCar = null;
        target.regnumValue = null;

        // Removing the listener drops the view's reference to the fragment.
        sendPinView.setOnClickListener(null);
        sendPinView = null;
    }
}
