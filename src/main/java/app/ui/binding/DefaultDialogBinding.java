/*
 * Binds the default dialog layout. inflate builds the view tree, looks up four required text views
 * by id and passes them with the root to the private constructor, so callers get typed fields
 * instead of calling findViewById themselves. Lookup stops at the first missing view and throws a
 * NullPointerException that names that view's resource, so a binding that is returned has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class DefaultDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Holds the very same FrameLayout as rootView, because inflate passes the root for both, so
     * anything added here goes straight into the dialog's root.
     */
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView positiveButton;
    @NonNull
    public final TextView titleText;

    private DefaultDialogBinding(@NonNull FrameLayout rootView,
        @NonNull FrameLayout contentContainer, @NonNull TextView messageText,
        @NonNull TextView negativeButton, @NonNull TextView positiveButton,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.messageText = messageText;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DefaultDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // Passing false for attachToRoot leaves the new tree detached, and parent, when given,
        // only supplies layout parameters. The cast below throws ClassCastException if the
        // layout's root is not a FrameLayout.
        View root = inflater.inflate(R.layout.view_dialog_default, parent, false);
        FrameLayout flDefaultDialogRoot = (FrameLayout) root;
        int id;
        // id is set before each lookup, so when a break leaves the block it names the view that
        // was not found. For example, if the negative button is absent, id holds
        // R.id.tv_default_dialog_negative and the message ends with that view's full resource
        // name.
        missingId: {
            id = R.id.tv_default_dialog_message;
            TextView tvDefaultDialogMessage = ViewBindings.findChildViewById(root, R.id.tv_default_dialog_message);
            if (tvDefaultDialogMessage == null) {
                break missingId;
            }

            id = R.id.tv_default_dialog_negative;
            TextView tvDefaultDialogNegative = ViewBindings.findChildViewById(root, R.id.tv_default_dialog_negative);
            if (tvDefaultDialogNegative == null) {
                break missingId;
            }

            id = R.id.tv_default_dialog_positive;
            TextView tvDefaultDialogPositive = ViewBindings.findChildViewById(root, R.id.tv_default_dialog_positive);
            if (tvDefaultDialogPositive == null) {
                break missingId;
            }

            id = R.id.tv_default_dialog_title;
            TextView tvDefaultDialogTitle = ViewBindings.findChildViewById(root, R.id.tv_default_dialog_title);
            if (tvDefaultDialogTitle == null) {
                break missingId;
            }

            return new DefaultDialogBinding(flDefaultDialogRoot, flDefaultDialogRoot, tvDefaultDialogMessage, tvDefaultDialogNegative, tvDefaultDialogPositive, tvDefaultDialogTitle);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
