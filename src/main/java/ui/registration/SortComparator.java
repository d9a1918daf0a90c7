/*
 * Orders registration lists in one of two ways chosen by kind: server URLs by descending priority,
 * or plate-number masks by name. The shared constants cover both kinds.
 */
package ui.registration;

import java.util.Comparator;

import ru.aldera.hivetaxidriverapp.data.network.rest.connection.Url;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.RegNumMask;
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartHiveTaxiDriverApp;

/**
 * Raw Comparator: elements are cast per kind, so mixing types throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public static final SortComparator BY_MASK_NAME = new SortComparator(1);
    public static final SortComparator BY_PRIO = new SortComparator(0);
    public final int comparisonKind;

    public SortComparator(int comparisonKind) {
        this.comparisonKind = comparisonKind;
    }

    @Override
    public final int compare(Object o1, Object  o2) {
        switch(comparisonKind) {
            // Higher prio sorts first. Priorities 5 and 2 give -1, placing 5 ahead; equal values
            // return 0.
            case 0:
                Url u1 = (Url)o1;
                Url u2 = (Url)o2;
                int i = ActivityStartHiveTaxiDriverApp.INITIAL_STATE;
                if (u1.prio > u2.prio) {
                    return -1;
                } else if (u1.prio < u2.prio) {
                    return 1;
                } else {
                    return 0;
                }
            // Every kind other than 0 compares masks by name in natural, case-sensitive String
            // order. A null maskName throws NullPointerException.
            default:
                RegNumMask m1 = (RegNumMask)o1;
                RegNumMask m2 = (RegNumMask)o2;
                return m1.maskName.compareTo(m2.maskName);
        }
    }
}
