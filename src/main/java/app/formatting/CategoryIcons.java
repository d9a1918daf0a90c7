/*
 * Maps integer place-category codes to drawable resource ids for category icons. The table is
 * filled once, when the class is first loaded, and is read through SparseIntArray lookups.
 */
package app.formatting;

import android.util.SparseIntArray;

import com.hivetaxi.driver.ostkovrov.R;

public final class CategoryIcons {
    /**
     * Keys run from 0 to 26. A plain get(key) returns 0 for a code that is not in the table, so a
     * lookup beyond 26 yields no drawable unless a default is passed with get(key, fallback).
     */
    public static final SparseIntArray ICONS = new SparseIntArray();

    static {
        // Code 0 shares the settlement icon with code 21; every other code has its own icon,
        // numbered to match its drawable name.
        ICONS.put(0, R.drawable.quick_ic_21_settlement);
        ICONS.put(1, R.drawable.quick_ic_01_bus_stop);
        ICONS.put(2, R.drawable.quick_ic_02_crossroads);
        ICONS.put(3, R.drawable.quick_ic_03_supermarket);
        ICONS.put(4, R.drawable.quick_ic_04_bar);
        ICONS.put(5, R.drawable.quick_ic_05_barbershop);
        ICONS.put(6, R.drawable.quick_ic_06_organization);
        ICONS.put(7, R.drawable.quick_ic_07_medical);
        ICONS.put(8, R.drawable.quick_ic_08_sauna);
        ICONS.put(9, R.drawable.quick_ic_09_hotel);
        ICONS.put(10, R.drawable.quick_ic_10_railroad);
        ICONS.put(11, R.drawable.quick_ic_11_other);
        ICONS.put(12, R.drawable.quick_ic_12_airport);
        ICONS.put(13, R.drawable.quick_ic_13_education);
        ICONS.put(14, R.drawable.quick_ic_14_gas_station);
        ICONS.put(15, R.drawable.quick_ic_15_sport);
        ICONS.put(16, R.drawable.quick_ic_16_tourism);
        ICONS.put(17, R.drawable.quick_ic_17_government);
        ICONS.put(18, R.drawable.quick_ic_18_art);
        ICONS.put(19, R.drawable.quick_ic_19_pets);
        ICONS.put(20, R.drawable.quick_ic_20_plants);
        ICONS.put(21, R.drawable.quick_ic_21_settlement);
        ICONS.put(22, R.drawable.quick_ic_22_villas);
        ICONS.put(23, R.drawable.quick_ic_23_subway);
        ICONS.put(24, R.drawable.quick_ic_24_bank);
        ICONS.put(25, R.drawable.quick_ic_25_religion);
        ICONS.put(26, R.drawable.quick_ic_26_cemetery);
    }
}
