/*
 * Binds the edit dialog's layout. inflate() inflates R.layout.view_edit_dialog and finds the
 * title, the input field, the error text, and the cancel and ok buttons in that order. It passes
 * them to the private constructor together with the root. The root is passed twice, as rootView
 * and as flViewEditDialog, so those two fields always hold the same FrameLayout. A missing child
 * stops the lookups and is reported by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for view_edit_dialog. The root frame is also flViewEditDialog, the outside area that
 * dismisses.
 */
public final class EditDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout flViewEditDialog;
    @NonNull
    public final TextView tvViewEditDialogTitle;
    @NonNull
    public final AppCompatEditText etViewEditDialogField;
    @NonNull
    public final TextView tvViewEditDialogError;
    @NonNull
    public final TextView tvViewEditDialogCancel;
    @NonNull
    public final TextView tvViewEditDialogOk;

    /**
     * The first two parameters receive the same object from inflate(), so rootView and
     * flViewEditDialog are never different views.
     */
    private EditDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flViewEditDialog,
        @NonNull TextView tvViewEditDialogTitle, @NonNull AppCompatEditText etViewEditDialogField,
        @NonNull TextView tvViewEditDialogError, @NonNull TextView tvViewEditDialogCancel,
        @NonNull TextView tvViewEditDialogOk) {
        this.rootView = rootView;
        this.flViewEditDialog = flViewEditDialog;
        this.tvViewEditDialogTitle = tvViewEditDialogTitle;
        this.etViewEditDialogField = etViewEditDialogField;
        this.tvViewEditDialogError = tvViewEditDialogError;
        this.tvViewEditDialogCancel = tvViewEditDialogCancel;
        this.tvViewEditDialogOk = tvViewEditDialogOk;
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
    public static EditDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_edit_dialog, parent, false);
        // Set before each lookup so that, after a break, it names the child that was not found.
        // The root needs no lookup, so its id never ends up here.
        int id;
        missingId: {
            id = R.id.tv_view_edit_dialog_title;
            TextView tvViewEditDialogTitle = ViewBindings.findChildViewById(root, id);
            if (tvViewEditDialogTitle == null) {
                break missingId;
            }

            id = R.id.et_view_edit_dialog_field;
            AppCompatEditText etViewEditDialogField = ViewBindings.findChildViewById(root, id);
            if (etViewEditDialogField == null) {
                break missingId;
            }

            id = R.id.tv_view_edit_dialog_error;
            TextView tvViewEditDialogError = ViewBindings.findChildViewById(root, id);
            if (tvViewEditDialogError == null) {
                break missingId;
            }

            id = R.id.tv_view_edit_dialog_cancel;
            TextView tvViewEditDialogCancel = ViewBindings.findChildViewById(root, id);
            if (tvViewEditDialogCancel == null) {
                break missingId;
            }

            id = R.id.tv_view_edit_dialog_ok;
            TextView tvViewEditDialogOk = ViewBindings.findChildViewById(root, id);
            if (tvViewEditDialogOk == null) {
                break missingId;
            }

            // flViewEditDialog has no lookup: the root itself is cast, so a root that is not a
            // FrameLayout throws ClassCastException here, after all five children were found.
            FrameLayout flViewEditDialog = (FrameLayout) root;
            // Because the root fills both slots, a click listener set through flViewEditDialog
            // covers the whole area returned by getRoot().
            return new EditDialogBinding(flViewEditDialog, flViewEditDialog, tvViewEditDialogTitle,
                etViewEditDialogField, tvViewEditDialogError, tvViewEditDialogCancel,
                tvViewEditDialogOk);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
