/*
 * Inflates the options screen layout and exposes its progress frame, options list and toolbar as
 * typed fields on a CoordinatorLayout root. inflate checks the app bar, the progress frame, the
 * list and the toolbar in that order and throws a NullPointerException naming the first one
 * absent. The app bar is required but not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class OptionsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * Found under R.id.fl_options_progress. The field name does not follow the id, so look it up
     * by id when editing the layout.
     */
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final RecyclerView optionsList;
    @NonNull
    public final Toolbar toolbar;

    private OptionsBinding(@NonNull CoordinatorLayout rootView,
        @NonNull FrameLayout progressContainer, @NonNull RecyclerView optionsList,
        @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.progressContainer = progressContainer;
        this.optionsList = optionsList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // attachToRoot is false, so the returned root is not yet in parent and the caller must add
        // it. parent may be null.
        View root = inflater.inflate(R.layout.view_options, parent, false);
        int id;
        missingId: {
            id = R.id.abl_options;
            AppBarLayout ablOptions = ViewBindings.findChildViewById(root, R.id.abl_options);
            if (ablOptions == null) {
                break missingId;
            }

            id = R.id.fl_options_progress;
            FrameLayout progressContainer = ViewBindings.findChildViewById(root, R.id.fl_options_progress);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.rv_options;
            RecyclerView rvOptions = ViewBindings.findChildViewById(root, R.id.rv_options);
            if (rvOptions == null) {
                break missingId;
            }

            id = R.id.toolbar_options;
            Toolbar toolbarOptions = ViewBindings.findChildViewById(root, R.id.toolbar_options);
            if (toolbarOptions == null) {
                break missingId;
            }

            // The CoordinatorLayout cast runs after all four lookups, so a different root type
            // surfaces as ClassCastException and not as the missing-view message.
            return new OptionsBinding((CoordinatorLayout) root, progressContainer, rvOptions, toolbarOptions);
        }
        // id holds the lookup that failed, for example R.id.rv_options if the list is missing.
        // getResourceName converts it to text for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
