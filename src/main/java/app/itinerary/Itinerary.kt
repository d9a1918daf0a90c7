/*
 * A trip with date, optional note, enabled flag and segments, each a titled train or flight leg.
 */
package app.itinerary

class Itinerary(
  val tripId: Long,
  val date: String,
  val note: String?,
  val segments: List<Segment>,
  val isEnabled: Boolean,
) {
  sealed class Segment(val title: String) {
    class TrainSegment(title: String) : Segment(title)
    class FlightSegment(title: String) : Segment(title)
  }
}
