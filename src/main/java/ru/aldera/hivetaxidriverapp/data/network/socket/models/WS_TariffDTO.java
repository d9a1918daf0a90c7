/*
 * Holds a tariff deserialized by Gson from a socket message and exposes it through ITariff.
 * Pricing parameters are typed items. Each getter passes a fixed type code and a condition id to
 * findTariffParam. That lookup prefers the items of the geometry condition with that id and
 * otherwise uses the tariff-level items, then takes the first item of that type and reads its
 * fixed value. The calculation type is resolved per condition in the same way, and the main
 * geolocation id is computed once from condition priorities and cached.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.TariffType;
import com.aldera.lib.tariff.mobile.ITariff;
import com.aldera.lib.tariff.mobile.ITariffCondition;
import com.aldera.lib.tariff.mobile.ITariffItem;
import com.aldera.lib.tariff.mobile.ITariffOption;
import com.aldera.lib.tariff.mobile.ITariffStaticOption;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
final public class WS_TariffDTO implements ITariff {

    /**
     * Codes for the calculation-type values carried in calcTypeId and returned by getCalcType.
     */
    public final static int CALC_TYPE_DIST = 1;
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    public final static int CALC_TYPE_TIME = 2;
    public final static int CALC_TYPE_DIFF = 3;
    public final static int CALC_TYPE_SUMM = 4;

    /**
     * Item type codes: getCostDist and getCostTime look up these same values, 4 and 5, as
     * literals.
     */
    public final static int TYPE_COST_DIST = 4;

    public final static int TYPE_COST_TIME = 5;
    public final static int CALC_TRANSFER = 2;
    public static final int ITEM_COST_THERESHOLD = 23;

    @SerializedName("geolocationId")
    public long geolocationId;

    @SerializedName("id")
    public long id;

    @SerializedName("typeId")
    public int typeId;

    @SerializedName("isContr")
    public boolean isContr = false;

    @SerializedName("calcTypeId")
    public int calcTypeId;

    @SerializedName("isCostRoundingDown")
    public boolean isCostRoundingDown;

    @SerializedName("conditions")
    public WS_GeometryConditions[] conditions;

    @SerializedName("items")
    public WS_TariffItemDTO[] items;

    @SerializedName("options")
    public WS_TariffOptionDTO[] options;

    @SerializedName("staticOptions")
    public WS_StaticOption[] staticOptions;

    /**
     * Boxed, so it stays null when the key is absent from the JSON.
     */
    @SerializedName("transferTypeId")
    public Integer transferTypeId;

    @SerializedName("calcTypeName")
    public String calcTypeName;

    // cached id of the condition with the highest priority
    private transient Long mainGeolocationId;

    /**
     * Returns the items of the first condition whose props.id equals conditionId. It returns null
     * when conditions is null, when no condition matches, or when the matching condition's items
     * are null.
     */
    private WS_TariffItemDTO[] findConditionItems(long conditionId) {
        WS_TariffItemDTO[] rv = null;
        if (conditions != null) {
            for (WS_GeometryConditions geometryCondition : conditions) {
                if (geometryCondition.props.id == conditionId) {
                    rv = geometryCondition.items;
                    break;
                }
            }
        }
        return rv;
    }

    /**
     * Linear search for the first item whose typeId equals param; returns null when items is null
     * or holds none of that type.
     */
    private WS_TariffItemDTO findDTO(int param, WS_TariffItemDTO[] items) {
        WS_TariffItemDTO rv = null;
        if (items != null) {
            for (WS_TariffItemDTO item : items) {
                if (item.typeId == param) {
                    rv = item;
                    break;
                }
            }
        }
        return rv;
    }

    /**
     * Uses the matching condition's items when they exist and are non-null, otherwise the
     * tariff-level items. There is no second fallback: if condition 7 has items but none of type
     * 6, asking for type 6 in condition 7 returns null even when the tariff-level items contain
     * type 6.
     */
    private WS_TariffItemDTO findTariffParam(int param, long conditionId) {
        WS_TariffItemDTO[] conditionItems = null;
        if (conditions != null) {
            conditionItems = findConditionItems(conditionId);
        }
        WS_TariffItemDTO[] someItems;
        if (conditionItems != null) {
            someItems = conditionItems;
        } else {
            someItems = items;
        }
        return findDTO(param, someItems);
    }

    /**
     * Returns the found item's fixed value, or defaultValue when no item of that type is found for
     * the condition.
     */
    private float getSimpleParam(int param, long conditionId, float defaultValue) {
        WS_TariffItemDTO v = findTariffParam(param, conditionId);
        if (v != null) {
            return v.getFixed();
        }
        return defaultValue;
    }

    private float getSimpleParam(int param, long conditionId) {
        return getSimpleParam(param, conditionId, 0f);
    }

    /**
     * The float widens to double and new BigDecimal keeps its exact binary value, so 0.1f becomes
     * 0.100000001490116119384765625. A missing item gives null rather than a default.
     */
    private BigDecimal getSimpleParamBD(int param, long conditionId) {
        WS_TariffItemDTO v = findTariffParam(param, conditionId);
        return (v != null) ? new BigDecimal(v.getFixed()) : null;
    }

    public WS_GeometryConditions findCondition(long conditionId) {
        WS_GeometryConditions rv = null;
        if (conditions != null) {
            for (WS_GeometryConditions geometryCondition : conditions) {
                if (geometryCondition.props.id == conditionId) {
                    rv = geometryCondition;
                    break;
                }
            }
        }
        return rv;
    }

    /**
     * A condition with this id supplies its own calcTypeId; otherwise the tariff's calcTypeId is
     * returned.
     */
    public int getCalcType(long conditionId) {
        int rv;
        WS_GeometryConditions condition = findCondition(conditionId);
        if (condition != null) {
            rv = condition.calcTypeId;
        } else {
            rv = calcTypeId;
        }
        return rv;
    }

    /**
     * Item type 2, with -1 meaning no such item; getIncludedDistBD returns null in that case
     * instead.
     */
    public float getIncludedDist(long conditionId) {
        return getSimpleParam(2, conditionId, -1f);
    }

    public float getIncludedTime(long conditionId) {
        return getSimpleParam(3, conditionId, -1f);
    }

    public BigDecimal getIncludedTimeBD(long conditionId) {
        return getSimpleParamBD(3, conditionId);
    }

    public BigDecimal getIncludedDistBD(long conditionId) {
        return getSimpleParamBD(2, conditionId);
    }

    @Override
    public boolean getIsCostRoundingDown() {
        return isCostRoundingDown;
    }

    /**
     * Returns the whole item of type 4 rather than its fixed value, or null when it is absent.
     */
    public WS_TariffItemDTO getCostDist(long conditionId) {
        return findTariffParam(4, conditionId);
    }

    public WS_TariffItemDTO getCostTime(long conditionId) {
        return findTariffParam(5, conditionId);
    }

    public float getCostIdle(long conditionId) {
        return getSimpleParam(6, conditionId);
    }

    public float getCostCall(long conditionId) {
        return getSimpleParam(12, conditionId);
    }

    @Override
    public int getCalcTypeId() {
        return calcTypeId;
    }

    /**
     * Rounding settings pass -1 as the condition id, so they come from a condition only if one has
     * id -1, and otherwise from the tariff-level items.
     */
    public float getRoundCost() {
        return getSimpleParam(9, -1);
    }

    public float getRoundDist() {
        return getSimpleParam(7, -1);
    }

    public float getRoundTime() {
        return getSimpleParam(8, -1);
    }

    public int getMinimalkaType(long conditionId) {
        return 0;
    }

    public float getMinimalka(long conditionId) {
        return getSimpleParam(1, conditionId);
    }

    /**
     * Item type 11 at tariff level, truncated toward zero to an int, so 59.9 gives 59.
     */
    public int getSpeedLimit() {
        return (int) getSimpleParam(11, -1);
    }

    @Override
    public int getTransferType() {
        return transferTypeId;
    }

    @Override
    public TariffType getTypeId() {
        return TariffType.valueOf(typeId);
    }

    /**
     * Copies the array into a new list on each call, so adding or removing entries leaves items
     * unchanged, while the elements themselves are shared.
     */
    @Override
    public List<ITariffItem> getItems() {
        List<ITariffItem> itemList = new ArrayList<>();
        Collections.addAll(itemList, items);
        return itemList;
    }

    /**
     * Computed once under this object's lock and cached in a transient field, which Gson skips. It
     * picks the condition with the strictly greatest props.priority, so ties keep the earlier one:
     * priorities 3, 7, 7 select the second condition. An empty conditions array caches 0.
     */
    @Override
    public long getMainGeolocationId() {
        synchronized (this) {
            // The null check sits inside the lock, so concurrent first calls compute the value
            // only once.
            if (mainGeolocationId == null) {
                int maxPriority = Integer.MIN_VALUE;
                long mainId = 0L;
                for (WS_GeometryConditions c : conditions) {
                    if (c.props.priority > maxPriority) {
                        mainId = c.props.id;
                        maxPriority = c.props.priority;
                    }
                }
                mainGeolocationId = Long.valueOf(mainId);
            }
            return mainGeolocationId.longValue();
        }
    }

    @Override
    public List<ITariffCondition> getConditions() {
        List<ITariffCondition> conditionList = new ArrayList<>();
        Collections.addAll(conditionList, conditions);
        return conditionList;
    }

    @Override
    public List<ITariffOption> getOptions() {
        List<ITariffOption> optionList = new ArrayList<>();
        Collections.addAll(optionList, options);
        return optionList;
    }

    @Override
    public List<ITariffStaticOption> getStaticOptions() {
        List<ITariffStaticOption> staticOptionList = new ArrayList<>();
        Collections.addAll(staticOptionList, staticOptions);
        return staticOptionList;
    }
}
