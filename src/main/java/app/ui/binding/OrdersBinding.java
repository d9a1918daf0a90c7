/*
 * Wraps the view tree of R.layout.view_orders so its toolbar, tab, pager, map and filter views are
 * reachable through twenty public final fields. inflate creates the tree without attaching it and
 * passes it to bind. bind can also be called directly on a tree inflated elsewhere, provided its
 * root is a FrameLayout. bind searches the ids one after another, stops at the first one not found
 * and throws with that id's resource name, so a binding either holds every view or is not created.
 * The fields are final and are never reassigned after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Holds typed references to the views of the view_orders layout: toolbar with the stand queue, the
 * three tabs with their counters, the pager, the map container, filters and the sort button.
 */
public final class OrdersBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout standPlacementLayout;
    @NonNull
    public final TextView toolbarPrefix;
    @NonNull
    public final TextView toolbarSubtitle;
    /**
     * standView is the ConnectionStateView under R.id.csv_view_orders_connection_state; its field
     * name does not match the id, so search by the id when tracing it in the layout.
     */
    @NonNull
    public final ConnectionStateView standView;
    /**
     * Looked up under R.id.iv_view_orders_map.
     */
    @NonNull
    public final ImageView mapToggleIcon;
    /**
     * Each tab has three fields: its container, its icon and its counter text. They are filled
     * from ids that share the tab number, for tab 1 fl_view_orders_tab_1, iv_view_orders_tab_1 and
     * tv_view_orders_tab_1.
     */
    @NonNull
    public final FrameLayout tab1Layout;
    @NonNull
    public final ImageView tab1Icon;
    @NonNull
    public final TextView tab1Count;
    @NonNull
    public final FrameLayout tab2Layout;
    @NonNull
    public final ImageView tab2Icon;
    @NonNull
    public final TextView tab2Count;
    @NonNull
    public final FrameLayout tab3Layout;
    @NonNull
    public final ImageView tab3Icon;
    @NonNull
    public final TextView tab3Count;
    /**
     * The AndroidX ViewPager2; the binding only stores the reference, and any adapter is set by
     * the caller.
     */
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final FrameLayout mapContainer;
    @NonNull
    public final FrameLayout filtersLayout;
    @NonNull
    public final ImageView filterIcon;
    /**
     * A Material components FloatingActionButton, found under R.id.fab_view_orders_sort.
     */
    @NonNull
    public final FloatingActionButton fabSort;

    /**
     * Private, so only bind creates instances; it stores each reference as given.
     */
    private OrdersBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout standPlacementLayout, @NonNull TextView toolbarPrefix, @NonNull TextView toolbarSubtitle, @NonNull ConnectionStateView standView, @NonNull ImageView mapToggleIcon, @NonNull FrameLayout tab1Layout, @NonNull ImageView tab1Icon, @NonNull TextView tab1Count, @NonNull FrameLayout tab2Layout, @NonNull ImageView tab2Icon, @NonNull TextView tab2Count, @NonNull FrameLayout tab3Layout, @NonNull ImageView tab3Icon, @NonNull TextView tab3Count, @NonNull ViewPager2 pager, @NonNull FrameLayout mapContainer, @NonNull FrameLayout filtersLayout, @NonNull ImageView filterIcon, @NonNull FloatingActionButton fabSort) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.standPlacementLayout = standPlacementLayout;
        this.toolbarPrefix = toolbarPrefix;
        this.toolbarSubtitle = toolbarSubtitle;
        this.standView = standView;
        this.mapToggleIcon = mapToggleIcon;
        this.tab1Layout = tab1Layout;
        this.tab1Icon = tab1Icon;
        this.tab1Count = tab1Count;
        this.tab2Layout = tab2Layout;
        this.tab2Icon = tab2Icon;
        this.tab2Count = tab2Count;
        this.tab3Layout = tab3Layout;
        this.tab3Icon = tab3Icon;
        this.tab3Count = tab3Count;
        this.pager = pager;
        this.mapContainer = mapContainer;
        this.filtersLayout = filtersLayout;
        this.filterIcon = filterIcon;
        this.fabSort = fabSort;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates view_orders without attaching it; the view adds the root itself.
     */
    @NonNull
    public static OrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so the returned root is the layout's own FrameLayout, which bind
        // needs for its cast; parent only provides layout parameters and may be null.
        return bind(inflater.inflate(R.layout.view_orders, parent, false));
    }

    /**
     * A missing view throws NullPointerException naming its id.
     */
    @NonNull
    public static OrdersBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        // A break out of this labeled block jumps past the return to the throw; the block ends in
        // a return, so it is never left by falling off its end.
        missingId: {
            id = R.id.view_orders_toolbar;
            // findChildViewById returns null when nothing has this id; its generic return type
            // means a view of the wrong class fails here with ClassCastException instead.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.ll_stand_placement;
            LinearLayout standPlacementLayout = ViewBindings.findChildViewById(rootView, id);
            if (standPlacementLayout == null) {
                break missingId;
            }

            id = R.id.tv_view_orders_toolbar_prefix;
            TextView toolbarPrefix = ViewBindings.findChildViewById(rootView, id);
            if (toolbarPrefix == null) {
                break missingId;
            }

            id = R.id.tv_view_orders_toolbar_subtitle;
            TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSubtitle == null) {
                break missingId;
            }

            id = R.id.csv_view_orders_connection_state;
            ConnectionStateView standView = ViewBindings.findChildViewById(rootView, id);
            if (standView == null) {
                break missingId;
            }

            id = R.id.iv_view_orders_map;
            ImageView mapToggleIcon = ViewBindings.findChildViewById(rootView, id);
            if (mapToggleIcon == null) {
                break missingId;
            }

            // The three tab id groups differ only in their trailing number, so a mistyped number
            // binds a view from another tab with no error as long as the types match.
            id = R.id.fl_view_orders_tab_1;
            FrameLayout tab1Layout = ViewBindings.findChildViewById(rootView, id);
            if (tab1Layout == null) {
                break missingId;
            }

            id = R.id.iv_view_orders_tab_1;
            ImageView tab1Icon = ViewBindings.findChildViewById(rootView, id);
            if (tab1Icon == null) {
                break missingId;
            }

            id = R.id.tv_view_orders_tab_1;
            TextView tab1Count = ViewBindings.findChildViewById(rootView, id);
            if (tab1Count == null) {
                break missingId;
            }

            id = R.id.fl_view_orders_tab_2;
            FrameLayout tab2Layout = ViewBindings.findChildViewById(rootView, id);
            if (tab2Layout == null) {
                break missingId;
            }

            id = R.id.iv_view_orders_tab_2;
            ImageView tab2Icon = ViewBindings.findChildViewById(rootView, id);
            if (tab2Icon == null) {
                break missingId;
            }

            id = R.id.tv_view_orders_tab_2;
            TextView tab2Count = ViewBindings.findChildViewById(rootView, id);
            if (tab2Count == null) {
                break missingId;
            }

            id = R.id.fl_view_orders_tab_3;
            FrameLayout tab3Layout = ViewBindings.findChildViewById(rootView, id);
            if (tab3Layout == null) {
                break missingId;
            }

            id = R.id.iv_view_orders_tab_3;
            ImageView tab3Icon = ViewBindings.findChildViewById(rootView, id);
            if (tab3Icon == null) {
                break missingId;
            }

            id = R.id.tv_view_orders_tab_3;
            TextView tab3Count = ViewBindings.findChildViewById(rootView, id);
            if (tab3Count == null) {
                break missingId;
            }

            id = R.id.vp_view_orders;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.fl_view_orders_map_container;
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.fl_view_orders_filters;
            FrameLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
            if (filtersLayout == null) {
                break missingId;
            }

            id = R.id.iv_view_orders_filters;
            ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
            if (filterIcon == null) {
                break missingId;
            }

            id = R.id.fab_view_orders_sort;
            FloatingActionButton fabSort = ViewBindings.findChildViewById(rootView, id);
            if (fabSort == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeed; the FrameLayout cast then throws
            // ClassCastException if the root is another type, after the lookups rather than before
            // them.
            return new OrdersBinding((FrameLayout) rootView, toolbar, standPlacementLayout, toolbarPrefix, toolbarSubtitle, standView, mapToggleIcon, tab1Layout, tab1Icon, tab1Count, tab2Layout, tab2Icon, tab2Count, tab3Layout, tab3Icon, tab3Count, pager, mapContainer, filtersLayout, filterIcon, fabSort);
        }
        // If, for example, the pager is missing and all earlier views exist, id holds
        // R.id.vp_view_orders here and the message ends with id/vp_view_orders.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returned, so inflate propagates it to its caller unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
