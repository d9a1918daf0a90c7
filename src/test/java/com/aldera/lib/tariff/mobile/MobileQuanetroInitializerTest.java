package com.aldera.lib.tariff.mobile;

import static org.junit.Assert.assertEquals;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.Quanetro;
import com.aldera.lib.tariff.QuanetroFsmState;
import com.aldera.lib.tariff.QuanetroFsmStateBuilder;
import com.aldera.lib.tariff.builtin.ExplanationOfGeoFencedItem;
import com.aldera.lib.tariff.functional.Tuple;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffCheck;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffDTO;

/**
 * A taximeter tariff and check as Order.tariff.forQuanetro and the order delivers them, priced
 * over a track the way the taximeter feeds it (QuanetroSnapshot).
 */
public class MobileQuanetroInitializerTest {

    // City zone 100 has no items of its own, so the tariff-wide items price it. Included: 2 min
    // and 1 km, used up each on its own; 20/km up to 5 km, 10/km after; 5/min; idle 3/min; distance
    // rounded up to 0.5 km, time to 1 min, the fare to 10. Airport zone 200 charges 40/km.
    private static final String TARIFF = "{\"id\":1,\"typeId\":2,\"calcTypeId\":4,\"transferTypeId\":0,"
            + "\"items\":["
            + "{\"typeId\":3,\"fixed\":2},{\"typeId\":2,\"fixed\":1},{\"typeId\":24,\"fixed\":1},"
            + "{\"typeId\":4,\"intervals\":[{\"threshold\":0,\"value\":20},{\"threshold\":5,\"value\":10}]},"
            + "{\"typeId\":5,\"fixed\":5},{\"typeId\":6,\"fixed\":3},"
            + "{\"typeId\":7,\"fixed\":0.5},{\"typeId\":8,\"fixed\":1},{\"typeId\":9,\"fixed\":10}],"
            + "\"conditions\":["
            + "{\"props\":{\"id\":100,\"polygonId\":10,\"priority\":5,\"name\":\"City\"}},"
            + "{\"props\":{\"id\":200,\"polygonId\":20,\"priority\":1,\"name\":\"Airport\"},"
            + "\"items\":[{\"typeId\":4,\"fixed\":40}]}],"
            + "\"options\":[{\"id\":7,\"name\":\"Child seat\",\"variableAmount\":{\"type\":\"fixed\",\"value\":50}}],"
            + "\"staticOptions\":[]}";

    // Start cost 100 and the child seat ordered once.
    private static final String CHECK = "{\"total\":150,\"isComplete\":false,\"details\":["
            + "{\"typeId\":1,\"value\":100,\"units\":1},"
            + "{\"typeId\":-1,\"optionId\":7,\"name\":\"Child seat\",\"value\":50,\"units\":1}]}";

    private static Tuple<Quanetro, QuanetroFsmState> start(long geolocationId) {
        Gson gson = new Gson();
        WS_TariffDTO tariff = gson.fromJson(TARIFF, WS_TariffDTO.class);
        WS_TariffCheck check = gson.fromJson(CHECK, WS_TariffCheck.class);
        Tuple<Quanetro, QuanetroFsmStateBuilder> initial =
                MobileQuanetroInitializer.getInitializer(tariff, check, false).initialize();
        return Tuple.create(initial.one, initial.two.setUpInitialGeolocation(geolocationId).build());
    }

    private static BigDecimal bd(String value) {
        return new BigDecimal(value);
    }

    @Test
    public void crossingIntoAnotherZoneChargesItsRates() {
        Tuple<Quanetro, QuanetroFsmState> started = start(100);
        Quanetro quanetro = started.one;
        QuanetroFsmState state = started.two;

        // Distance only (slow-speed time is not accounted): 3 km in the city, the first free.
        state = quanetro.trackDistanceAndTime(state, 100, 3000, 3000, 0, 60000);
        state = quanetro.trackDistanceAndTime(state, 200, 3000, 3000, 0, 60000);

        List<ExplanationItem> lines = state.getExplanations();
        assertEquals(new ExplanationOfGeoFencedItem(100, bd("40"), bd("2"), ItemType.TRAVEL_DISTANCE_UNIT_COST),
                lines.get(1));
        assertEquals(new ExplanationOfGeoFencedItem(200, bd("120"), bd("3"), ItemType.TRAVEL_DISTANCE_UNIT_COST),
                lines.get(2));
        // 100 + 40 + 120 + 50 = 310.
        assertEquals(0, bd("310").compareTo(state.getTotalAmount()));
    }

    @Test
    public void aTransferTariffStartsWithoutACheck() {
        // An order that came without a check, on a tariff with a transfer type that looks into it.
        WS_TariffDTO tariff = new Gson().fromJson(TARIFF.replace("\"transferTypeId\":0", "\"transferTypeId\":3"), WS_TariffDTO.class);
        Tuple<Quanetro, QuanetroFsmStateBuilder> initial =
                MobileQuanetroInitializer.getInitializer(tariff, null, false).initialize();
        QuanetroFsmState state = initial.two.setUpInitialGeolocation(100).build();

        // No start cost: 3 km in the city, the first free, 2 at 20.
        state = initial.one.trackDistanceAndTime(state, 100, 3000, 3000, 0, 60000);
        assertEquals(0, bd("40").compareTo(state.getTotalAmount()));
    }
}
