/*
 * Inflates the single-choice dialog layout, checks that its title, list and two buttons exist, and
 * packs them with the root into a binding. Lookup, validation and construction all happen inside
 * inflate; there is no separate bind, so a tree that is already inflated cannot be wrapped. The
 * same FrameLayout is stored twice, as rootView and background, so listeners set through either
 * field act on the one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for view_single_choice_dialog. The root frame is also the background that dismisses.
 */
public final class SingleChoiceDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * No id lookup feeds this field; inflate passes the root itself here.
     */
    @NonNull
    public final FrameLayout background;
    @NonNull
    public final TextView title;
    /**
     * Only the view is bound; nothing here sets an adapter on it.
     */
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView okButton;

    private SingleChoiceDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
        @NonNull TextView title, @NonNull RecyclerView recycler, @NonNull TextView cancelButton,
        @NonNull TextView okButton) {
        this.rootView = rootView;
        this.background = background;
        this.title = title;
        this.recycler = recycler;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching to parent; the caller adds getRoot() itself. Throws
     * NullPointerException naming the first missing view.
     */
    @NonNull
    public static SingleChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_single_choice_dialog, parent, false);
        int id;
        // Each failed lookup breaks out of this block to the throw, with id still holding the one
        // that was missing.
        missingId: {
            id = R.id.tv_view_single_choice_dialog_title;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.rv_view_single_choice_dialog;
            RecyclerView recycler = ViewBindings.findChildViewById(root, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.tv_view_single_choice_dialog_cancel;
            TextView cancelButton = ViewBindings.findChildViewById(root, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.tv_view_single_choice_dialog_ok;
            TextView okButton = ViewBindings.findChildViewById(root, id);
            if (okButton == null) {
                break missingId;
            }

            // The cast runs only after all four children are found, so a root that is not a
            // FrameLayout gives a ClassCastException rather than a missing-id error.
            FrameLayout background = (FrameLayout) root;
            return new SingleChoiceDialogBinding(background, background, title, recycler,
                cancelButton, okButton);
        }
        // Turns the numeric id into its resource name for the message, for example a name ending
        // in id/tv_view_single_choice_dialog_ok when the OK view is missing.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
