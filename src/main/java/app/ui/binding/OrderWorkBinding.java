/*
 * Inflates R.layout.view_order_work and collects sixteen of its child views, among them a
 * SlidingUpPanelLayout and the project's Toolbar and ConnectionStateView, into public final
 * fields. Unlike bindings that split the work into inflate and bind, inflate here performs the
 * lookups itself on the tree it just created. An existing view tree therefore cannot be wrapped;
 * the only way to get an instance is to inflate a new tree. A lookup that returns null ends the
 * search, and inflate throws with the resource name of that id. The root is kept privately and
 * returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for view_order_work: the map under the toolbar, and the sliding panel with the order's
 * status, addresses and actions.
 */
public final class OrderWorkBinding implements ViewBinding {
    /**
     * Kept private; callers reach it only through getRoot.
     */
    @NonNull private final FrameLayout rootView;
    /**
     * SlidingUpPanelLayout comes from an external library; if the view under
     * R.id.sliding_order_work is of another class, inflate fails with ClassCastException rather
     * than with the missing-view error.
     */
    @NonNull public final SlidingUpPanelLayout slidingPanel;
    @NonNull public final FrameLayout mapContainer;
    @NonNull public final Toolbar toolbar;
    /**
     * Found under R.id.csv_order_work_gps, an id that does not match the field name.
     */
    @NonNull public final ConnectionStateView connectionState;
    @NonNull public final FrameLayout chatButton;
    @NonNull public final LinearLayout collapsedPanel;
    @NonNull public final LinearLayout expandedPanel;
    @NonNull public final TextView statusText;
    @NonNull public final TextView timeText;
    @NonNull public final TextView firstAddressText;
    @NonNull public final TextView addressesText;
    /**
     * The five action fields from here down are typed as TextView, so any view the layout places
     * under their ids must be a TextView or a subclass for the assignment in inflate to succeed.
     */
    @NonNull public final TextView naviButton;
    @NonNull public final TextView callButton;
    @NonNull public final TextView lateButton;
    @NonNull public final TextView secondButton;
    @NonNull public final TextView firstButton;

    /**
     * Private, with inflate as the sole caller; inflate passes only non-null views, so the
     * constructor stores them without checks.
     */
    private OrderWorkBinding(@NonNull FrameLayout rootView, @NonNull SlidingUpPanelLayout slidingPanel, @NonNull FrameLayout mapContainer, @NonNull Toolbar toolbar, @NonNull ConnectionStateView connectionState, @NonNull FrameLayout chatButton, @NonNull LinearLayout collapsedPanel, @NonNull LinearLayout expandedPanel, @NonNull TextView statusText, @NonNull TextView timeText, @NonNull TextView firstAddressText, @NonNull TextView addressesText, @NonNull TextView naviButton, @NonNull TextView callButton, @NonNull TextView lateButton, @NonNull TextView secondButton, @NonNull TextView firstButton) {
        this.rootView = rootView;
        this.slidingPanel = slidingPanel;
        this.mapContainer = mapContainer;
        this.toolbar = toolbar;
        this.connectionState = connectionState;
        this.chatButton = chatButton;
        this.collapsedPanel = collapsedPanel;
        this.expandedPanel = expandedPanel;
        this.statusText = statusText;
        this.timeText = timeText;
        this.firstAddressText = firstAddressText;
        this.addressesText = addressesText;
        this.naviButton = naviButton;
        this.callButton = callButton;
        this.lateButton = lateButton;
        this.secondButton = secondButton;
        this.firstButton = firstButton;
    }

    @NonNull
    public static OrderWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so root is the layout's own top view and not parent; the caller
        // decides where to add it.
        View root = inflater.inflate(R.layout.view_order_work, parent, false);
        // A break out of the labeled block skips the return, so control reaches the throw only
        // when some lookup came back null.
        int id;
        // `id` names the first absent view when a lookup fails.
        missingId: {
            // The search stops at the first null: if the panel and the map container are both
            // absent, the error names sliding_order_work, and fl_order_work_map is never looked
            // up.
            id = R.id.sliding_order_work;
            SlidingUpPanelLayout slidingPanel = ViewBindings.findChildViewById(root, id);
            if (slidingPanel == null) {
                break missingId;
            }
            id = R.id.fl_order_work_map;
            FrameLayout mapContainer = ViewBindings.findChildViewById(root, id);
            if (mapContainer == null) {
                break missingId;
            }
            id = R.id.toolbar_order_work;
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.csv_order_work_gps;
            ConnectionStateView connectionState = ViewBindings.findChildViewById(root, id);
            if (connectionState == null) {
                break missingId;
            }
            id = R.id.fl_order_work_chat;
            FrameLayout chatButton = ViewBindings.findChildViewById(root, id);
            if (chatButton == null) {
                break missingId;
            }
            id = R.id.ll_order_work_collapsed;
            LinearLayout collapsedPanel = ViewBindings.findChildViewById(root, id);
            if (collapsedPanel == null) {
                break missingId;
            }
            id = R.id.ll_order_work_expanded;
            LinearLayout expandedPanel = ViewBindings.findChildViewById(root, id);
            if (expandedPanel == null) {
                break missingId;
            }
            id = R.id.tv_order_work_status;
            TextView statusText = ViewBindings.findChildViewById(root, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.tv_order_work_time;
            TextView timeText = ViewBindings.findChildViewById(root, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.tv_order_work_first_address;
            TextView firstAddressText = ViewBindings.findChildViewById(root, id);
            if (firstAddressText == null) {
                break missingId;
            }
            id = R.id.tv_order_work_addresses;
            TextView addressesText = ViewBindings.findChildViewById(root, id);
            if (addressesText == null) {
                break missingId;
            }
            id = R.id.tv_order_work_navi;
            TextView naviButton = ViewBindings.findChildViewById(root, id);
            if (naviButton == null) {
                break missingId;
            }
            id = R.id.tv_order_work_call;
            TextView callButton = ViewBindings.findChildViewById(root, id);
            if (callButton == null) {
                break missingId;
            }
            id = R.id.tv_order_work_late;
            TextView lateButton = ViewBindings.findChildViewById(root, id);
            if (lateButton == null) {
                break missingId;
            }
            id = R.id.tv_order_work_second_button;
            TextView secondButton = ViewBindings.findChildViewById(root, id);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.tv_order_work_first_button;
            TextView firstButton = ViewBindings.findChildViewById(root, id);
            if (firstButton == null) {
                break missingId;
            }
            // Only reached after every lookup succeeded; casting root to FrameLayout throws
            // ClassCastException if the layout's top element is another view type.
            return new OrderWorkBinding((FrameLayout) root, slidingPanel, mapContainer, toolbar, connectionState, chatButton, collapsedPanel, expandedPanel, statusText, timeText, firstAddressText, addressesText, naviButton, callButton, lateButton, secondButton, firstButton);
        }
        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message shows a readable name instead of a number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same FrameLayout that inflate produced, held in the private field.
     */
    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return rootView;
    }
}
