package app.caritem

/** One row of the ticket car picker: id is brandId and modelId joined, regNum is spaced for reading. */
data class CarItem(val id: String, val brandModel: String, val regNum: String)
