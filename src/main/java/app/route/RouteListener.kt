/*
 * Receives route events: clear, rename, or update with color and points.
 */
package app.route

import app.mvp.InteractorContract

interface RouteListener : InteractorContract {
  fun onClear()
  fun onNameChanged(name: String)
  fun onRouteUpdated(name: String, color: Long, points: List<String>)
}
