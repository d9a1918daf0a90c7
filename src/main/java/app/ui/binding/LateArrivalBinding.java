/*
 * Inflates the view_late_arrival layout, checks that seven child views exist, and returns a
 * binding that keeps only the ConstraintLayout root. The six fl_view_late_ views and the title are
 * verified but not stored, so callers find them on getRoot() by ID. All checks sit in one labeled
 * block that breaks out on the first miss, leaving id set to that view's ID for the shared
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class LateArrivalBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    private LateArrivalBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LateArrivalBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_late_arrival, parent, false);
        int id;
        // Order matters only for the message: checks go 10, 15, 20, 25, 3, 5, then the title, so
        // if fl_view_late_3 and the title are both absent, the exception names fl_view_late_3.
        missingId: {
            id = R.id.fl_view_late_10;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.fl_view_late_15;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.fl_view_late_20;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.fl_view_late_25;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.fl_view_late_3;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.fl_view_late_5;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.tv_view_late_title;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the layout's root element is not a
            // ConstraintLayout.
            return new LateArrivalBinding((ConstraintLayout) root);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
