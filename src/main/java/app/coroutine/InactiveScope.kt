package app.coroutine

import kotlinx.coroutines.Job

/**
 * State that is never active and holds the given [job].
 */
class InactiveScope(override val job: Job) : ScopeState {
    /**
     * Fixed at false whatever the state of job.
     */
    override val isActive: Boolean = false
}
