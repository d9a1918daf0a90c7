/*
 * Holds one boolean as a MutableStateFlow that starts at false.
 */
package app.common

import kotlinx.coroutines.flow.MutableStateFlow

class BooleanStateHolder {
    val state = MutableStateFlow(false)
}
