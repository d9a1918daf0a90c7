/*
 * Holds one order's display data as an immutable value: id, distances, times, addresses, payment,
 * cost and tariff fields, and several flags.
 */
package order.model

import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTime

/**
 * As a data class, two instances are equal only when all twenty-one properties match;
 * distanceToOrder is the one non-null Float distance, while the other distances are nullable
 * strings.
 */
data class OrderItem(val id: Long,
                     val distanceToPickup: String?,
                     val distanceToOrder: Float,
                     val routeDistance: String?,
                     val time: String?,
                     val panicDt: DateTime?,
                     val orderTime: DateTime?,
                     val timeIndicate: DateTime?,
                     val paymentMethod: Int?,
                     val startAddressLocation: LatLng?,
                     val startAddressName: String?,
                     val isStartAddressPickupPoint: Boolean,
                     val endAddressName: String?,
                     val isSubsidised: Boolean,
                     val costModifier: String?,
                     val isShowCostModifierValue: Boolean,
                     val clientCost: String?,
                     val driverCost: String?,
                     val tariffName: String?,
                     val isBonusesApplied: Boolean,
                     val isNewOrder: Boolean)
