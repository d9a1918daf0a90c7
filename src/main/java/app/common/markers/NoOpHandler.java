/*
 * An empty Marker implementation with no members of its own.
 */
package app.common.markers;

public final class NoOpHandler implements Marker {
}
