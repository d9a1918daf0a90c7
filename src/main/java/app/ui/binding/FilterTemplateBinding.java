/*
 * Wraps one inflated item_template row so callers reach its checkbox, content layout, two text
 * views and two image views through final fields instead of repeated lookups. Both inflate
 * overloads inflate the layout unattached, add it to the parent only when asked, then hand the
 * root to bind. bind resolves the six child ids in a fixed order and builds the instance through
 * the private constructor. A binding is produced only when all six children exist, so every public
 * field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Holds typed references to the views of the item_template layout: one filter template row.
 */
public final class FilterTemplateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox selectedCheckBox;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView detailsText;
    @NonNull
    public final ImageView flagButton;
    @NonNull
    public final ImageView deleteButton;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     */
    private FilterTemplateBinding(@NonNull LinearLayout rootView, @NonNull CheckBox selectedCheckBox, @NonNull LinearLayout contentLayout, @NonNull TextView nameText, @NonNull TextView detailsText, @NonNull ImageView flagButton, @NonNull ImageView deleteButton) {
        this.rootView = rootView;
        this.selectedCheckBox = selectedCheckBox;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.detailsText = detailsText;
        this.flagButton = flagButton;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that was passed to bind, for use as the row's item view.
        return rootView;
    }

    @NonNull
    public static FilterTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FilterTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's own attach flag is always false here, so it returns the layout's root
        // rather than the parent. Attaching is done by the explicit addView below, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view throws NullPointerException naming its id.
     */
    @NonNull
    public static FilterTemplateBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives each failed lookup a jump straight to the throw below, with id
        // still holding the id that failed. For example, if the name text is absent, the checkbox
        // and content layout are found, id is then set to R.id.tv_item_template_name, and the
        // message ends with that id's resource name.
        missingId: {
            id = R.id.cb_item_template_selected;
            CheckBox selectedCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (selectedCheckBox == null) {
                break missingId;
            }
            id = R.id.ll_item_template_content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.tv_item_template_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.tv_item_template_details;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }
            id = R.id.iv_item_template_flag;
            ImageView flagButton = ViewBindings.findChildViewById(rootView, id);
            if (flagButton == null) {
                break missingId;
            }
            id = R.id.iv_item_template_delete;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            // The cast assumes the bound view is this layout's LinearLayout root; any other view
            // class throws ClassCastException here.
            return new FilterTemplateBinding((LinearLayout) rootView, selectedCheckBox, contentLayout, nameText, detailsText, flagButton, deleteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
