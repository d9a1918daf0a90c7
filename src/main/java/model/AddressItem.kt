package model

/**
 * One route point of the order info sheet; comment and options are set on the first point only.
 */
data class AddressItem(
    val text: String?,
    val isPickupPoint: Boolean,
    val pointInfo: String?,
    val comment: String?,
    val options: String?,
)
