package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.mobile.ITariffCondition;
import com.aldera.lib.tariff.mobile.ITariffItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One geometry condition of a tariff: which polygon it covers, its priority among the others,
 * and its own items.
 */
@SuppressWarnings("unused")
public final class WS_GeometryConditions implements ITariffCondition {

    @SerializedName("props")
    public Props props;

    @SerializedName("calcTypeId")
    public int calcTypeId;

    @SerializedName("items")
    public WS_TariffItemDTO[] items;

    @Override
    public long geolocationId() {
        return props.id;
    }

    /**
     * A condition without items of its own gives an empty list.
     */
    @Override
    public List<ITariffItem> getItems() {
        List<ITariffItem> itemList = new ArrayList<>();
        if (items != null) {
            Collections.addAll(itemList, items);
        }
        return itemList;
    }

    public static final class Props {
        @SerializedName("id")
        public long id;

        @SerializedName("polygonId")
        public long polygonId;

        @SerializedName("priority")
        public int priority;

        @SerializedName("name")
        public String name;
    }
}
