package model

/**
 * Everything the order info sheet shows, as OrderInfoInteractor.mapToUiState builds it: paymentIcon
 * is 0 (hidden) or 1..3, buttonsState 1..4 (shift start, accept, decline, confirm + decline).
 */
data class OrderInfoState(
    val distance: String?,
    val secondaryDistance: String?,
    val paymentIcon: Int,
    val orders: List<AddressItem>?,
    val isProgressVisible: Boolean,
    val additionalInfo: String?,
    val detailsEnabled: Boolean,
    val subtitle: String?,
    val bonus: String?,
    val note: String?,
    val comment: String?,
    val eta: String?,
    val buttonsState: Int,
)
