/*
 * Asks the server to apply a named order view through "Order.view.apply". The params constructor
 * first sets the name and then derives two values from it. One is a list limit. The other, for the
 * current view only, is a filter built from the feature flag, the stored order filter settings and
 * the stored ordering. The reply gets only the base WSMessage handling.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

import radar.NewsFilter;

public final class WSOrderViewApply extends WSMessage {

    public static final String TYPE_CURRENT = "driver.current";
    /**
     * TYPE_ASSIGNED and TYPE_PREORDERS are package-private. WSOrderViewUnapply maps them to view
     * types 2 and 1, and maps TYPE_CURRENT to 0.
     */
    static final String TYPE_ASSIGNED = "driver.assigned";
    static final String TYPE_PREORDERS = "driver.preorders";

    public static final String DISTANCE = "distance";
    public static final String PANIC = "panic";
    public static final String PANIC_REV = "panic-rev";
    /**
     * These are the payment type strings sent in the filter. Any payment setting other than cash
     * is widened to both cashless and credit_card.
     */
    private static final String CASH = "cash";
    private static final String CASHLESS = "cashless";
    private static final String CREDIT_CARD = "credit_card";

    @Override
    public void handle() {
        super.handle();
    }

    public static void request(String orderViewName) {
        App.instance.getComponent().getNetworkService().getWebSocket()
                .sendRequest(new Request(orderViewName));
    }

    private static final class Request extends WSRequest {

        private Request(String orderViewName) {
            super("Order.view.apply");
            params = new ParamsOrdersViewApply(orderViewName);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderViewApply.class;
        }

        private static final class ParamsOrdersViewApply extends Params {

            @SerializedName("name")
            final String name;

            @SerializedName("limit")
            final Integer limit;

            @SerializedName("filter")
            final ViewFilter viewFilter;

            private ViewFilter getFilter() {
                // Any null returned by this method means the view is applied without a filter. The
                // checks run in a fixed order: the feature flag, then the filter state and view
                // name, then the settings.
                if (!App.instance.getComponent().getFeatureSettings().isOrderFilterEnabled()) {
                    return null; //фильтрация не включена
                }

                NewsFilter nf = App.instance.getComponent().getOrderFilterRepository().getFilter();
                // The literal equals TYPE_CURRENT. name is already set at this point, because the
                // constructor assigns it before calling getFilter().
                if (!(nf.isActive() && "driver.current".equals(name))) {
                    return null; //фильтр применяется только к текущим заказам
                }

                NewsFilter.FilterSettings filterSettings = nf.getSettings();
                if (filterSettings == null) {
                    return null; //настроек фильтра нет
                }

                Integer radius = null;
                if (filterSettings.isRadiusEnabled()) {
                    // Converts kilometres to metres and truncates toward zero: 2.5 gives 2500, and
                    // 0.0004 gives 0.
                    radius = (int) (filterSettings.getRadiusKm() * 1000.0);
                }
                Integer minCost = null;
                if (filterSettings.isMinCostEnabled()) {
                    minCost = filterSettings.getMinCost();
                }
                // The ordering is read even when every other setting is disabled, so a filter can
                // carry nothing but an ordering.
                String ordering = App.instance.getComponent().getOrderFilterRepository().getOrdering();
                //noinspection RedundantStringOperation
                String paymentType = filterSettings.isPaymentTypeEnabled()
                        ? (filterSettings.getPaymentType().equals(CASH)
                        ? CASH
                        : new StringBuilder().append(CASHLESS).append(',').append(CREDIT_CARD).toString())
                        : null;

                return new ViewFilter(radius, minCost, ordering, paymentType);
            }

            /**
             * Returns 30 for the preorders and current views. Any other name, including
             * TYPE_ASSIGNED, gets a null limit.
             */
            private Integer getOrderViewLimit() {
                //noinspection ConstantConditions
                switch (name) {
                    case TYPE_PREORDERS: {
                        return 30;
                    }

                    case TYPE_CURRENT: {
                        return 30;
                    }

                    default: {
                        return null;
                    }
                }
            }

            private ParamsOrdersViewApply(String orderViewName) {
                // name must be assigned first, because both getOrderViewLimit() and getFilter()
                // read it.
                name = orderViewName;
                limit = getOrderViewLimit();
                viewFilter = getFilter();
            }

            private static final class ViewFilter {

                @SerializedName("diff")
                final boolean diff = true;

                @SerializedName("radius")
                final Integer radius;

                @SerializedName("minOrderCost")
                final Integer minOrderCost;

                @SerializedName("ordering")
                final String ordering;

                @SerializedName("paymentTypes")
                final String[] paymentTypes;

                private ViewFilter(Integer distance, Integer cost, String ordering, String paymentType) {
                    radius = distance;
                    minOrderCost = cost;
                    this.ordering = ordering;
                    // Splitting on commas turns "cash" into {"cash"} and "cashless,credit_card"
                    // into {"cashless", "credit_card"}.
                    if (paymentType != null) {
                        paymentTypes = paymentType.split(",");
                    } else {
                        paymentTypes = null;
                    }
                }
            }
        }
    }

}
