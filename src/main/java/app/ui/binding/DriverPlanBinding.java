/*
 * Inflates the driver plan layout and wraps its list and toolbar in typed fields. It checks three
 * children in order and throws on the first one that is missing. The app bar must exist for
 * inflate to succeed, but the binding keeps only the list, the toolbar and the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class DriverPlanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView driverPlanList;
    @NonNull
    public final Toolbar toolbar;

    private DriverPlanBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView driverPlanList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.driverPlanList = driverPlanList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DriverPlanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // The tree is inflated detached, since attachToRoot is false. The root is cast to
        // ConstraintLayout only after all lookups succeed, so a wrong root type throws
        // ClassCastException rather than the missing-view error.
        View root = inflater.inflate(R.layout.view_driver_plan, parent, false);
        int id;
        missingId: {
            id = R.id.apl_driver_plan;
            AppBarLayout aplDriverPlan = ViewBindings.findChildViewById(root, R.id.apl_driver_plan);
            if (aplDriverPlan == null) {
                break missingId;
            }

            id = R.id.rv_driver_plan;
            RecyclerView rvDriverPlan = ViewBindings.findChildViewById(root, R.id.rv_driver_plan);
            if (rvDriverPlan == null) {
                break missingId;
            }

            id = R.id.toolbar_driver_plan;
            Toolbar toolbarDriverPlan = ViewBindings.findChildViewById(root, R.id.toolbar_driver_plan);
            if (toolbarDriverPlan == null) {
                break missingId;
            }

            return new DriverPlanBinding((ConstraintLayout) root, rvDriverPlan, toolbarDriverPlan);
        }
        // Reached only by a break, when id holds the last id tried, for example
        // R.id.rv_driver_plan when the list is absent. getResourceName turns that id into readable
        // text for the exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
