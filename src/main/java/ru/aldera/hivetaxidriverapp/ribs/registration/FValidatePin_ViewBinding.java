/*
 * Binds FValidatePin's PIN field and attaches a debounced back-button listener that calls
 * onPinBask; unbind clears both.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class FValidatePin_ViewBinding implements Unbinder {
    private FValidatePin target;

    private View pinBaskView;

    @UiThread
    public FValidatePin_ViewBinding(FValidatePin target, View source) {
        this.target = target;

        // Throws if pin_value is missing or is not an EditText.
        target.pinValue = Utils.findRequiredViewAsType(source, R.id.pin_value, "field 'pinValue'", EditText.class);
        pinBaskView = Utils.findRequiredView(source, R.id.validate_pin_bask, "method 'onPinBask'");
        pinBaskView.setOnClickListener(new PinBaskClickListener(target));
    }

    @Override
    public void unbind() {
        FValidatePin target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pinValue = null;

        pinBaskView.setOnClickListener(null);
        pinBaskView = null;
    }
}
