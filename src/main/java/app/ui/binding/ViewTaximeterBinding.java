/*
 * Inflates the taximeter layout without attaching it and keeps just its FrameLayout root and one
 * badge view. inflate checks the badge directly, without a labelled block because there is only
 * one lookup, and throws with the badge's resource name if it is absent. getRoot is narrowed to
 * FrameLayout, so callers can use it without a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for view_taximeter. Only the "switched order" badge is kept as a field; the taximeter's
 * other views are bound by ButterKnife in QuanetroView.
 */
public final class ViewTaximeterBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final View switchedBadge;

    private ViewTaximeterBinding(@NonNull FrameLayout rootView, @NonNull View switchedBadge) {
        this.rootView = rootView;
        this.switchedBadge = switchedBadge;
    }

    @NonNull
    public static ViewTaximeterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_taximeter, parent, false);
        // With a single required child, id is set once, and the error message can read it
        // directly.
        int id = R.id.switchedBadge;
        View switchedBadge = ViewBindings.findChildViewById(root, id);
        if (switchedBadge == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout; a different top-level element fails this cast after the
        // badge lookup has succeeded.
        return new ViewTaximeterBinding((FrameLayout) root, switchedBadge);
    }

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return rootView;
    }
}
