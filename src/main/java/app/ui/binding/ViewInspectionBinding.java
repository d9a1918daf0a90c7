/*
 * Inflates view_inspection detached from any parent, wraps its root FrameLayout, and returns that
 * same root from both getRoot() and getRootView().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for view_inspection: an empty FrameLayout that the inspection view fills with its
 * Compose content.
 */
public final class ViewInspectionBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    private ViewInspectionBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ViewInspectionBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout params, so the caller must add the
        // root itself.
        View root = inflater.inflate(R.layout.view_inspection, parent, false);
        // This cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new ViewInspectionBinding((FrameLayout) root);
    }

    /**
     * This is the same object as getRoot(), typed as FrameLayout so callers need no cast.
     */
    @NonNull
    public final FrameLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
