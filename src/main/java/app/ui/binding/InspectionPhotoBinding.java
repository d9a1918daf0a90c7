/*
 * Inflates the view_inspection_photo layout unattached, requires its btn_inspection_photo image
 * view, and keeps the FrameLayout root and that view. The root is offered both as a View through
 * getRoot() and as a FrameLayout through getRootView().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class InspectionPhotoBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final AppCompatImageView inspectionPhotoButton;

    private InspectionPhotoBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView inspectionPhotoButton) {
        this.rootView = rootView;
        this.inspectionPhotoButton = inspectionPhotoButton;
    }

    @NonNull
    public static InspectionPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_inspection_photo, parent, false);
        int id;
        AppCompatImageView inspectionPhotoButton;
        id = R.id.btn_inspection_photo;
        inspectionPhotoButton = ViewBindings.findChildViewById(root, id);
        // A missing image view throws a NullPointerException with its full resource name, so the
        // public field is never left null.
        if (inspectionPhotoButton == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new InspectionPhotoBinding((FrameLayout) root, inspectionPhotoButton);
    }

    /**
     * Returns the same object as getRoot() but typed as FrameLayout, so callers can use
     * FrameLayout methods without a cast.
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
