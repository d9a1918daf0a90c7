/*
 * Inflates the stop list layout and looks up its close button and list by id, failing at once if
 * either is missing.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for view_stop_list. It exposes the root, the close button and the list of app rows.
 */
public final class ViewStopListBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView closeButton;
    @NonNull public final LinearLayout list;

    private ViewStopListBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
            @NonNull LinearLayout list) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.list = list;
    }

    @NonNull
    public static ViewStopListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent) {
        // Not attached to parent, which may be null; the caller adds the root.
        View root = inflater.inflate(R.layout.view_stop_list, parent, false);
        int id;
        // Each lookup sets id first, so a break leaves id holding the view that was not found.
        missingId: {
            id = R.id.iv_view_stop_list_close;
            ImageView closeButton = ViewBindings.findChildViewById(root, id);
            // A null here means the layout has no such child, and the list lookup is then skipped.
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.ll_view_stop_list_list;
            LinearLayout list = ViewBindings.findChildViewById(root, id);
            if (list == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root.
            return new ViewStopListBinding((LinearLayout) root, closeButton, list);
        }
        // getResourceName turns the id into its full package:type/name form for the message.
        String missingId = root.getResources().getResourceName(id);
        // Thrown for a missing view, instead of returning a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The same root that inflate created and cast.
        return rootView;
    }
}
