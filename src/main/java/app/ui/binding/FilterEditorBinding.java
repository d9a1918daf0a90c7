/*
 * Binds the template editor sheet's layout. inflate() inflates R.layout.view_filter_editor, and
 * bind() looks up sixteen child views in a fixed order and builds the binding from them and the
 * root. The sheet has a title, a name row with a value and an edit icon, and three filter rows for
 * maximum distance, minimum cost and payment type. Each of those rows has a label, a value, a
 * switch and an edit icon, and a save button closes the sheet's layout. The field names drop part
 * of each id, so the id behind a field is fixed only in bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Holds typed references to the views of the view_filter_editor layout: the template editor sheet.
 */
public final class FilterEditorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView nameValue;
    /**
     * Unlike the three rows below, the name row has no label field and no switch, only a value and
     * this edit icon.
     */
    @NonNull
    public final ImageView nameEdit;
    /**
     * The distance fields are bound from the ids containing max_distance. Label, value, switch and
     * edit icon follow the same order in the cost and payment groups.
     */
    @NonNull
    public final TextView distanceLabel;
    @NonNull
    public final TextView distanceValue;
    /**
     * distanceSwitch, costSwitch and paymentSwitch are kyleduo SwitchButton widgets, so their
     * checked-state and listener methods come from that library rather than the platform Switch.
     */
    @NonNull
    public final SwitchButton distanceSwitch;
    @NonNull
    public final ImageView distanceEdit;
    /**
     * The cost fields are bound from the ids containing min_cost.
     */
    @NonNull
    public final TextView costLabel;
    @NonNull
    public final TextView costValue;
    @NonNull
    public final SwitchButton costSwitch;
    @NonNull
    public final ImageView costEdit;
    /**
     * The payment fields are bound from the ids containing payment_type.
     */
    @NonNull
    public final TextView paymentLabel;
    @NonNull
    public final TextView paymentValue;
    @NonNull
    public final SwitchButton paymentSwitch;
    @NonNull
    public final ImageView paymentEdit;
    @NonNull
    public final Button saveButton;

    /**
     * The parameter order matches the lookup order in bind() and the argument list of the new call
     * there. Adding a view means changing all three in the same position. Two neighbouring views
     * of the same type, such as a label and a value, would swap silently if misordered.
     */
    private FilterEditorBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView nameValue, @NonNull ImageView nameEdit, @NonNull TextView distanceLabel, @NonNull TextView distanceValue, @NonNull SwitchButton distanceSwitch, @NonNull ImageView distanceEdit, @NonNull TextView costLabel, @NonNull TextView costValue, @NonNull SwitchButton costSwitch, @NonNull ImageView costEdit, @NonNull TextView paymentLabel, @NonNull TextView paymentValue, @NonNull SwitchButton paymentSwitch, @NonNull ImageView paymentEdit, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.nameValue = nameValue;
        this.nameEdit = nameEdit;
        this.distanceLabel = distanceLabel;
        this.distanceValue = distanceValue;
        this.distanceSwitch = distanceSwitch;
        this.distanceEdit = distanceEdit;
        this.costLabel = costLabel;
        this.costValue = costValue;
        this.costSwitch = costSwitch;
        this.costEdit = costEdit;
        this.paymentLabel = paymentLabel;
        this.paymentValue = paymentValue;
        this.paymentSwitch = paymentSwitch;
        this.paymentEdit = paymentEdit;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Same as the three-argument form with attachToParent false.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FilterEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added by hand when attachToParent is true. This way
        // the view passed to bind() is the layout root, not the parent that LayoutInflater returns
        // from an attaching inflate.
        View root = inflater.inflate(R.layout.view_filter_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view throws NullPointerException naming its id.
     */
    @NonNull
    public static FilterEditorBinding bind(@NonNull View rootView) {
        // After a break, id is the first of the sixteen lookups that found nothing. For example,
        // an absent save button leaves it at R.id.btn_filter_editor_save after fifteen lookups
        // have passed.
        int id;
        missingId: {
            id = R.id.tv_filter_editor_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tv_filter_editor_template_name;
            TextView nameValue = ViewBindings.findChildViewById(rootView, id);
            if (nameValue == null) {
                break missingId;
            }
            id = R.id.iv_filter_editor_template_name_edit;
            ImageView nameEdit = ViewBindings.findChildViewById(rootView, id);
            if (nameEdit == null) {
                break missingId;
            }
            id = R.id.tv_filter_editor_template_max_distance_label;
            TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (distanceLabel == null) {
                break missingId;
            }
            id = R.id.tv_filter_editor_template_max_distance;
            TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
            if (distanceValue == null) {
                break missingId;
            }
            id = R.id.sb_filter_editor_template_max_distance;
            SwitchButton distanceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (distanceSwitch == null) {
                break missingId;
            }
            id = R.id.iv_filter_editor_template_max_distance_edit;
            ImageView distanceEdit = ViewBindings.findChildViewById(rootView, id);
            if (distanceEdit == null) {
                break missingId;
            }
            id = R.id.tv_filter_editor_template_min_cost_label;
            TextView costLabel = ViewBindings.findChildViewById(rootView, id);
            if (costLabel == null) {
                break missingId;
            }
            id = R.id.tv_filter_editor_template_min_cost;
            TextView costValue = ViewBindings.findChildViewById(rootView, id);
            if (costValue == null) {
                break missingId;
            }
            id = R.id.sb_filter_editor_template_min_cost;
            SwitchButton costSwitch = ViewBindings.findChildViewById(rootView, id);
            if (costSwitch == null) {
                break missingId;
            }
            id = R.id.iv_filter_editor_template_min_cost_edit;
            ImageView costEdit = ViewBindings.findChildViewById(rootView, id);
            if (costEdit == null) {
                break missingId;
            }
            id = R.id.tv_filter_editor_template_payment_type_label;
            TextView paymentLabel = ViewBindings.findChildViewById(rootView, id);
            if (paymentLabel == null) {
                break missingId;
            }
            id = R.id.tv_filter_editor_template_payment_type;
            TextView paymentValue = ViewBindings.findChildViewById(rootView, id);
            if (paymentValue == null) {
                break missingId;
            }
            id = R.id.sb_filter_editor_template_payment_type;
            SwitchButton paymentSwitch = ViewBindings.findChildViewById(rootView, id);
            if (paymentSwitch == null) {
                break missingId;
            }
            id = R.id.iv_filter_editor_template_payment_type_edit;
            ImageView paymentEdit = ViewBindings.findChildViewById(rootView, id);
            if (paymentEdit == null) {
                break missingId;
            }
            id = R.id.btn_filter_editor_save;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so bind() on a view of another type throws
            // ClassCastException once every child has been found.
            return new FilterEditorBinding((LinearLayout) rootView, titleView, nameValue, nameEdit, distanceLabel, distanceValue, distanceSwitch, distanceEdit, costLabel, costValue, costSwitch, costEdit, paymentLabel, paymentValue, paymentSwitch, paymentEdit, saveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
