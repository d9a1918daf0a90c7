/*
 * Builds one address row for an order screen from a RouteAddress. It picks a layout, inflates it
 * detached using the container's context, and binds three views through ButterKnife. It then fills
 * the title, subtitle, extra-info block and category icon, and for one layout adds a tap that
 * opens navigation. All work happens once in the constructor through setupView, and nothing
 * updates the row later. The caller gets rootView and must add it to a parent itself.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hivetaxi.driver.ostkovrov.R;

import app.driver.settings.RouteAddress;
import app.formatting.CategoryIcons;
import app.formatting.UiUtils;
import app.navigation.NavigatorLauncher;

import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffOption;

public final class HOrderInfoAddress2 {

    /**
     * The inflated row, set in setupView; callers attach it to their own container.
     */
    public View rootView;

    @BindView(R.id.order_info_address_icon)
    ImageView orderInfoAddressIcon;

    @BindView(R.id.io_address_title)
    TextView ioAddressTitle;

    @BindView(R.id.io_address_subtitle)
    TextView ioAddressSubtitle;

    /**
     * Chooses between the order-work layouts and the plain item_address layout. Each constructor
     * sets it before setupView reads it.
     */
    private boolean orderWork = false;
    /**
     * Order-work variant: an address with priority 3 gets the first-point layout and a navigation
     * tap, and any other address gets io_address_order_work_other.
     */
    public HOrderInfoAddress2(ViewGroup container, RouteAddress routeAddress, List<WS_TariffOption> dop, boolean expanded) {
        this.orderWork = true;
        setupView(container, routeAddress, dop, expanded);
    }

    /**
     * Sets orderWork to false before setupView, so the row uses item_address and gets no click
     * handler.
     */
    public HOrderInfoAddress2(ViewGroup container, RouteAddress routeAddress, List<WS_TariffOption> dop, boolean order_work, boolean expanded) {
        this.orderWork = false;
        setupView(container, routeAddress, dop, expanded);
    }

    private void setupView(ViewGroup container, RouteAddress routeAddress, List<WS_TariffOption> dop, boolean expanded) {
        boolean isFirstPoint = routeAddress != null && routeAddress.getPriority() == 3;
        // Both sides reduce to orderWork && isFirstPoint, so expanded does not affect the choice.
        // With orderWork true and priority 3, the result is true whether expanded is true or
        // false.
        boolean orderWorkAndIsFirstPoint = (expanded && orderWork && isFirstPoint) || (!expanded && orderWork && routeAddress != null && routeAddress.getPriority() == 3);
        int layoutId = orderWorkAndIsFirstPoint
            ? R.layout.io_address_order_work_first
            :  orderWork
                ? R.layout.io_address_order_work_other : R.layout.item_address;


        // attachToRoot is false, so the container only supplies context and layout params; the row
        // is not added to it here.
        rootView = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        // Every layout chosen above must contain all three bound ids, or the generated binding
        // throws.
        ButterKnife.bind(this, rootView);

        if (routeAddress != null) {
            // A non-null info text wins over the raw text, even when it is empty. If the chosen
            // text is null or empty, the address_not_cauldron string is shown instead.
            String s = routeAddress.getRawText();
            String infoText = routeAddress.getInfoText();
            if (infoText != null) {
                s = infoText;
            }
            if (s == null || "".equals(s)) {
                s = rootView.getContext().getResources().getString(R.string.address_not_cauldron);
            }

            ioAddressTitle.setText(s.trim());

            // The subtitle shows the type name only in expanded mode; otherwise it is removed from
            // layout with GONE.
            if (routeAddress.getTypeName() != null && expanded) {
                ioAddressSubtitle.setVisibility(View.VISIBLE);
                ioAddressSubtitle.setText(routeAddress.getTypeName());
            } else {
                ioAddressSubtitle.setVisibility(View.GONE);
            }

            // Only some layouts hold this block, so a null lookup just skips it.
            ViewOrderDopInfo viewOrderDopInfo = rootView.findViewById(R.id.fr_dop_info);
            if (viewOrderDopInfo != null) {
                viewOrderDopInfo.showDopInfo(routeAddress, dop, expanded);
            }

            WS_AddressPoint apt = routeAddress.getAddressPoint();

            // Key 0 is used when the point or its icon id is missing. A key with no entry yields
            // the settlement drawable as the fallback.
            int id = 0;
            if (apt != null && apt.getResourceIconAddress() != null) {
                id = apt.getResourceIconAddress();
            }

            int resId = CategoryIcons.ICONS.get(id, R.drawable.quick_ic_21_settlement);

            orderInfoAddressIcon.setImageResource(resId);
            // The tint is applied to every row, so any icon from the map takes the button_primary
            // color.
            orderInfoAddressIcon.setImageTintList(ContextCompat.getColorStateList(orderInfoAddressIcon.getContext(), R.color.button_primary));
            // Only the order-work first-point row is tappable. The lambda captures routeAddress
            // and hands it to NavigatorLauncher.
            if (orderWorkAndIsFirstPoint) {
                rootView.setOnClickListener(v -> NavigatorLauncher.navigate(rootView.getContext(), routeAddress));
            }
        } else {
            // With no address, the subtitle, icon and extra-info block keep whatever the layout
            // declares.
            ioAddressTitle.setText(R.string.address_not_cauldron);
        }

        // Runs in both branches, after the texts are set.
        UiUtils.applyTextScale(ioAddressTitle, ioAddressSubtitle);
    }
}
