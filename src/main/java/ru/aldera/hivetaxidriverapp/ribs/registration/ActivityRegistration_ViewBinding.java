/*
 * Connects ActivityRegistration to its inflated layout and undoes the connection in unbind. The
 * constructor fills the progress frame and title fields through required lookups, which throw if a
 * view is missing or has the wrong type. It also routes the toolbar back button's clicks to
 * onBackPressed. unbind nulls those fields, detaches the listener and may run only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

public final class ActivityRegistration_ViewBinding implements Unbinder {

    private ActivityRegistration target;

    private View viewRegToolbarBack;

    @UiThread
    public ActivityRegistration_ViewBinding(ActivityRegistration target, View source) {
        this.target = target;

        target.vProgressBar = Utils.findRequiredViewAsType(source, R.id.reg_progressbar, "field 'vProgressBar'", FrameLayout.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.reg_title, "field 'vTitle'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.reg_toolbar_back, "method 'onBackPressed'");
        viewRegToolbarBack = view;
        // Going through onBackPressed makes the toolbar button follow the same step-by-step back
        // logic as the system back key.
        view.setOnClickListener(new BackClickListener(target));
    }

    @Override
    public void unbind() {
        ActivityRegistration target = this.target;
        // A second unbind fails here, because the first one already dropped the target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.vProgressBar = null;
        target.vTitle = null;

        viewRegToolbarBack.setOnClickListener(null);
        viewRegToolbarBack = null;
    }
}
