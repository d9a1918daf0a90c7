package app.coroutine

import kotlinx.coroutines.Job

/**
 * State of a coroutine: whether it is active and the job it belongs to.
 */
interface ScopeState {

    /**
     * True if this coroutine is still active/in progress.
     */
    val isActive: Boolean

    /**
     * Reference to the job in which this coroutine runs.
     *
     * Note: This can be null.
     */
    val job: Job?
}
