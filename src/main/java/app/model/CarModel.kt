/*
 * An immutable value holding a car's id, model and regNum, with data-class equality.
 */
package app.model

data class CarModel(
    val id: Long,
    val model: String,
    val regNum: String
)
