/*
 * Tests whether a point lies inside a closed polygon using a winding number. A Builder collects
 * vertices, tracks the bounding box and chains them into edges. build closes the ring with a
 * last-to-first edge. contains first rejects points outside the box, then walks the vertices
 * counting quadrant crossings around the point.
 */
package geo.polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * ======================================================================
 * Класс полигона.
 * ======================================================================
 * Данный класс предназначен для определения принадлежности точки заданному полигону (геозоне)
 */

public final class Polygon {

    /**
     * A closed ring whose segments run (p0,p1), (p1,p2) … (pn-1,p0). The list is the builder's
     * own, not a copy.
     */
    private final List<Segment> edges; // Список отрезков, являющихся ребрами полигона
    private final Bounds bounds; // Структура для описания ограничивающего прямоугольника полигона
    /**
     * Not set by the constructor; the registry assigns it after build, and lower values win.
     */
    int priority;

    Polygon(List<Segment> edges, Bounds bounds) {
        this.edges = edges;
        this.bounds = bounds;
    }

    /**
     * Проверка принадлежности точки полигону.
     * Используется число оборотов (winding number): точка p находится внутри полигона,
     * если число оборотов ребер вокруг нее отлично от нуля.
     *
     * @param  p задаваемая точка (x,y)
     * @return boolean - является ли точка p точкой полигона
     */

    public final boolean contains(Point2 p) {
        // Numbers the quadrants around p counterclockwise, with the row chosen by dy<0 and the
        // column by dx<0: upper-right 0, upper-left 1, lower-left 2, lower-right 3.
        int[][] quads = {{0, 1}, {3, 2}};

        // Points outside the bounding box return false at once. Points exactly on the box edge go
        // on to the full test.
        if (!(p.x < this.bounds.minX || p.x > this.bounds.maxX || p.y < this.bounds.minY || p.y > this.bounds.maxY)) {
            int n = this.edges.size();
            if (n >= 3) {
                // The start of the last edge is the final vertex, so the loop below pairs it with
                // p0 first and visits every edge exactly once.
                Segment s = this.edges.get(n - 1);
                float dxp = s.getStart().x - p.x;
                float dyp = s.getStart().y - p.y;
                int quad = quads[dyp < 0 ? 1 : 0][dxp < 0 ? 1 : 0];
                int wn = 0;

                for (Segment s2 : this.edges) {

                    float dxc = s2.getStart().x - p.x;
                    float dyc = s2.getStart().y - p.y;
                    int qcRow = dyc < 0 ? 1 : 0;
                    int qcCol = dxc < 0 ? 1 : 0;
                    int quadc = quads[qcRow][qcCol];
                    // A change of ±1 means a move to a neighbouring quadrant and adds nothing. -3
                    // (3→0) crosses the positive x ray counterclockwise, and 3 (0→3) crosses it
                    // clockwise. ±2 jumps diagonally, so the sign of the cross product of the
                    // previous and current vectors decides the direction. Square
                    // (0,0),(1,0),(1,1),(0,1) with p=(0.5,0.5): quadrants start at 1, then go 2,
                    // 3, 0, 1; only 3→0 gives -3, so wn=1 and p is inside.
                    int dQuad = quadc - quad;

                    switch (dQuad) {
                        case -3:
                            ++wn;
                            break;
                        case -2:
                            // A zero cross product, meaning the edge passes through p, counts as a
                            // crossing here but not in case 2.
                            if (dxp * dyc >= dyp * dxc) {
                                ++wn;
                            }
                            break;
                        case 2:
                            if (!(dxp * dyc >= dyp * dxc)) {
                                --wn;
                            }
                            break;
                        case 3:
                            --wn;
                    }

                    dxp = dxc;
                    dyp = dyc;
                    quad = quadc;
                }

                return wn != 0;
            }
        }

        return false;
    }

    /**
     * ======================================================================
     * Структура для описания прямоугольника, ограничивающего полигон.
     * ======================================================================
     */

    private final static class Bounds {
        /**
         * A fresh Bounds starts at negative infinity, and the builder overwrites all four fields
         * from the first point.
         */
        float minX;
        float maxX;
        float minY;
        float maxY;

        private Bounds() {
            this.minX = this.maxX = this.minY = this.maxY = Float.NEGATIVE_INFINITY;
        }
    }

    /**
     * ======================================================================
     * Класс для построения полигона.
     * ======================================================================
     */

    public static final class Builder {

        private ArrayList<Point2> points;
        private final ArrayList<Segment> edges;
        private Bounds bounds;
        /**
         * Marks that no point has been added yet, so the first point seeds both min and max.
         */
        private boolean first;

        public Builder() {
            this.points = new ArrayList<>();
            this.edges = new ArrayList<>();
            this.bounds = null;
            this.first = true;
        }

        final Builder addPoint(Point2 p) {
            if (this.first) {
                this.bounds = new Bounds();
                this.bounds.maxX = this.bounds.minX = p.x;
                this.bounds.maxY = this.bounds.minY = p.y;
                this.first = false;
            } else {
                // One branch per axis is enough: after the first point min ≤ max, so a value
                // cannot be both a new maximum and a new minimum.
                if (p.x > this.bounds.maxX) {
                    this.bounds.maxX = p.x;
                } else if (p.x < this.bounds.minX) {
                    this.bounds.minX = p.x;
                }

                if (p.y > this.bounds.maxY) {
                    this.bounds.maxY = p.y;
                } else if (p.y < this.bounds.minY) {
                    this.bounds.minY = p.y;
                }
            }

            this.points.add(p);
            int n = this.points.size();
            // Each point after the first adds an edge from the previous point. Duplicate points
            // are kept and produce zero-length edges.
            if (n > 1) {
                Segment e = new Segment(this.points.get(n - 2), p);
                this.edges.add(e);
            }

            return this;
        }

        public final Polygon build() {
            int n = this.points.size();
            // Fewer than three points cannot enclose an area, so this throws. With no points at
            // all, bounds would still be null.
            if (n < 3) {
                throw new RuntimeException("Polygon must have at least 3 points");
            } else {
                // The closing edge is appended to the same list the polygon receives. A later
                // addPoint or build on this builder would change the built polygon.
                Segment e = new Segment(this.points.get(this.points.size() - 1), this.points.get(0));
                this.edges.add(e);
                return new Polygon(this.edges, this.bounds);
            }
        }
    }

}
