/*
 * Four stateless screen phases, each a single shared object.
 */
package app.config

sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
    object Ready : UiState()
    object Failure : UiState()
}
