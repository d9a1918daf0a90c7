/*
 * Keeps loaded geozone polygons by polygon id and resolves a coordinate to a geometry condition.
 * loadPolygons must run first to fill the map from server geometry. findPolygonId then tries only
 * the polygons named by the given conditions. It keeps the lowest-priority polygon that contains
 * the point and maps that back to the condition's own id.
 */
package geo.polygon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryConditions;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryRequestResult;

/**
 * ======================================================================
 * Реестр полигонов геозон.
 * ======================================================================
 * Хранит загруженные полигоны и выбирает геозону с наименьшим приоритетом,
 * которой принадлежит заданная точка.
 * ======================================================================
 */

public final class PolygonRegistry {

    /**
     * The concurrent map lets loading and lookups run on different threads without extra locking.
     * Reloading an id replaces its polygon.
     */
    private final ConcurrentHashMap<Long, Polygon> polygons = new ConcurrentHashMap<>();

    /**
     * Returns the matching condition's id, not the polygon id, or 0 when nothing matches. Example:
     * conditions A (polygon 5, priority 10) and B (polygon 7, priority 3), point inside both:
     * bestK becomes 7 and B's id is returned.
     */
    public final long findPolygonId(float lat, float lng, WS_GeometryConditions[] conds) {
        if(conds == null) {
            return 0;
        }
        ArrayList<Long> condIds = new ArrayList<>();
        for(WS_GeometryConditions geom_condition : conds) {
            condIds.add(geom_condition.props.polygonId);
        }
        int bestPrio = 1000; // polygons with priority 1000 or higher are never selected
        long bestK = 0;
        for(long key : condIds) {
            // Condition ids with no loaded polygon are skipped.
            Polygon p = this.polygons.get(key);
            if(p != null) {
                // Strict less-than means that on equal priority the first matching condition in
                // array order wins. The priority check comes before the costlier containment test.
                if (p.priority < bestPrio) {
                    // Latitude goes in as x and longitude as y, matching how loadPolygons builds
                    // the points.
                    if (p.contains(new Point2(lat, lng))) {
                        bestPrio = p.priority;
                        bestK = key;
                    }
                }
            }
        }
        // 0 doubles as "no match", so a polygon whose id is 0 can never be reported.
        if(bestK == 0) {
            return 0;
        } else {
            for (WS_GeometryConditions geom_condition : conds) {
                if( geom_condition.props.polygonId == bestK) {
                    return geom_condition.props.id;
                }
            }
        }

        return 0;
    }

    public final void loadPolygons(List<WS_GeometryRequestResult> requestResult) {
        for(WS_GeometryRequestResult req : requestResult) {
            long key = req.properties.polygonId;
            Polygon.Builder polyBuilder = new Polygon.Builder();
            // Only the first ring of the coordinates is used. Each pair is read as [longitude,
            // latitude] and swapped so that x is latitude.
            for (List<Double> coord : req.geometry.coordinates.get(0)) {
                polyBuilder.addPoint(new Point2((float) coord.get(1).doubleValue(), (float) coord.get(0).doubleValue()));
            }
            // Geometry with fewer than three points makes build throw, which ends the loop.
            // Polygons stored before that point remain in the map.
            Polygon poly = polyBuilder.build();
            poly.priority = req.properties.priority;
            this.polygons.put(key, poly);
        }
    }
}
