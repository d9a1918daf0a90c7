package filtereditor

/**
 * What the template editor shows. A null switch flag means the server config does not offer that
 * filter, and the editor hides its row; paymentType is 0 for cash and 1 otherwise.
 */
data class TemplateUiState(
    val name: String,
    val distanceEnabled: Boolean?,
    val distance: String,
    val costEnabled: Boolean?,
    val costValue: String,
    val paymentEnabled: Boolean?,
    val paymentType: Byte
)
