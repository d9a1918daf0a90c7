/*
 * Abstract marker type with one nested singleton instance, ZeroParams.
 */
package app.compose

abstract class ParamsMarker {

    object ZeroParams : ParamsMarker()
}
