package com.aldera.lib.tariff;

/**
 * Атрибут типа валидации, контроля и другой информации о позиции чека
 */
public enum ItemType {

    /**
     * Стоимость на старте
     */
    BASECOST_STATIC(1, "check.item.min_amount"),

    /**
     * Включенного расстояния
     */
    INCLUDED_DISTANCE(2, "check.item.included_distance"),

    /**
     * Включенного времени
     */
    INCLUDED_TIME(3, "check.item.included_time"),

    /**
     * Стоимость единицы дистанции
     */
    TRAVEL_DISTANCE_UNIT_COST(4, "check.item.per_unit.distance"),

    /**
     * Стоимость единицы времени
     */
    TRAVEL_TIME_UNIT_COST(5, "check.item.per_unit.time"),

    /**
     * Стоимость единицы простоя
     */
    TRAVEL_IDLE_UNIT_COST(6, "check.item.per_unit.await"),

    /**
     * Единица округления расстояния
     */
    ROUNDING_DISTANCE(7, "check.item.round_unit.distance"),

    /**
     * Единица округления времени
     */
    ROUNDING_TIME(8, "check.item.round_unit.time"),

    /**
     * Единица округления стоимости
     */
    ROUNDING_AMOUNT(9, "check.item.round_unit.price"),

    /**
     * корректировка диспетчером
     */
    CORRECTION_BY_DISPATCHER(10, "check.item.correction"),

    /**
     * порог скорости переключения между временем и расстоянием
     */
    TYPE_SWITCH_THRESHOLD(11, "check.item.time_to_km_switch_speed_treshold"),

    /**
     * Стоимость до посадки
     */
    BASECOST_DYNAMIC(12, "check.item.per_unit.distance_before_seat"),

    /**
     * Скидка
     */
    DISCOUNT(13, "check.item.discount"),

    /**
     * Бонус
     */
    BONUS(14, "check.item.bonus"),

    /**
     * Тип включенного
     */
    TYPE_OF_INCLUSION(15, "check.item.included_type"),

    /**
     * Стоимость добавленного адреса
     */
    ADD_ADDRESS_COST(16, "check.item.cost_of_additional_address"),

    /**
     * корректировка драйвером
     */
    CORRECTION_BY_DRIVER(17, "check.item.correction_by_driver"),

    /**
     * надбавка за дальнюю подачу финальная
     */
    TRANSFER_FINAL(18, "check.item.transfer.final"),

    /**
     * надбавка за ДП проходная
     */
    TRANSFER_THROUGH(19, "check.item.transfer.through"),

    /**
     * Фиксированная стоимость
     */
    FIXED_COST(20, "check.item.fix_cost"),

    /**
     * Стоимость простоя до посадки
     */
    IDLE_BEFORE_SEAT_COST(21, "check.item.idle_before_seat"),

    /**
     * модификаторы
     */
    MODIFIER(22, "check.item.modifier"),

    /**
     * Порог для стоимости
     */
    AMOUNT_THRESHOLD(23, "tariff.item.type.amount_threshold"),

    /**
     * Трек отработан до
     */
    EXHAUST_INCLUDED(24, "tariff.item.type.exhaust_included"),

    /**
     * Несуществующая опция
     */
    SYNTHETIC_OPTION(-1, ""),

    /**
     * Зашитая в хардкоде опция
     * (возвращается для неизвестных идентификаторов)
     */
    STATIC_OPTION(-2, "");

    public final int id;

    /**
     * Key string such as "check.item.min_amount". It is separate from Enum.name(), which still
     * returns the constant's identifier.
     */
    public final String name;

    private static final ItemType[] idIndex;
    static {
        // Array indexed directly by id: 26 constants give 27 slots, so ids 1 to 24 fit and slot 0
        // stays null. A positive id above values().length would fail class initialization with
        // ArrayIndexOutOfBoundsException.
        ItemType[] values = values();
        idIndex = new ItemType[values.length + 1];
        for (ItemType value : values) {
            // Non-positive ids (SYNTHETIC_OPTION, STATIC_OPTION) stay out of the index. A repeated
            // id keeps the later constant.
            if (value.id > 0) {
                idIndex[value.id] = value;
            }
        }
    }

    ItemType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "ItemType{" +
                "id=" + id +
                '}';
    }

    /**
     * Looks up by numeric id, unlike the generated valueOf(String). Ids outside 1 to 24, including
     * zero and negatives, give STATIC_OPTION, so SYNTHETIC_OPTION is never returned. A new id
     * above 24 also maps to STATIC_OPTION while this bound stays.
     */
    public static ItemType valueOf(int id) {
        return id > 0 && id <= 24 ? idIndex[id] : STATIC_OPTION;
    }

}
