/*
 * Loads the server's zone geometry into a PolygonRegistry and asks findPolygonId which zone a
 * point falls in. The geometry lists coordinates as [lng, lat], while findPolygonId takes latitude
 * first. The result is the condition id from the conditions list (100 or 200), not the polygonId
 * (10 or 20).
 */
package geo.polygon;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryConditions;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryRequestResult;

public class PolygonRegistryTest {

    // Tariff.getGeometry as the server sends it: a city square (priority 5) holding a centre square
    // (priority 1); coordinates are [lng, lat].
    private static final String GEOMETRY = "["
            + "{\"properties\":{\"polygonId\":10,\"priority\":5},\"geometry\":{\"coordinates\":"
            + "[[[37.0,55.0],[38.0,55.0],[38.0,56.0],[37.0,56.0]]]}},"
            + "{\"properties\":{\"polygonId\":20,\"priority\":1},\"geometry\":{\"coordinates\":"
            + "[[[37.4,55.4],[37.6,55.4],[37.6,55.6],[37.4,55.6]]]}}]";

    private static final String CONDITIONS = "["
            + "{\"props\":{\"id\":100,\"polygonId\":10,\"priority\":5,\"name\":\"City\"}},"
            + "{\"props\":{\"id\":200,\"polygonId\":20,\"priority\":1,\"name\":\"Centre\"}}]";

    private PolygonRegistry registry() {
        Gson gson = new Gson();
        List<WS_GeometryRequestResult> polygons = gson.fromJson(GEOMETRY,
                new TypeToken<List<WS_GeometryRequestResult>>() { }.getType());
        PolygonRegistry registry = new PolygonRegistry();
        registry.loadPolygons(polygons);
        return registry;
    }

    private WS_GeometryConditions[] conditions() {
        return new Gson().fromJson(CONDITIONS, WS_GeometryConditions[].class);
    }

    @Test
    public void pointPicksTheZoneWithTheLowestPriority() {
        PolygonRegistry registry = registry();
        // The point 55.5, 37.5 lies in both squares. The centre's priority 1 beats the city's 5,
        // so the answer is 200.
        assertEquals(200, registry.findPolygonId(55.5f, 37.5f, conditions()));
        // The point 55.9, 37.1 is only inside the city square, which gives 100.
        assertEquals(100, registry.findPolygonId(55.9f, 37.1f, conditions()));
    }

    @Test
    public void pointOutsideEveryZoneGetsNone() {
        PolygonRegistry registry = registry();
        // Latitude 54 is below the 55 edge of both squares, so no zone matches and the result is
        // 0.
        assertEquals(0, registry.findPolygonId(54.0f, 37.5f, conditions()));
        // With null conditions the answer is 0 even for a point inside both polygons.
        assertEquals(0, registry.findPolygonId(55.5f, 37.5f, null));
    }
}
