package app.debug

import app.mvp.InteractorContract

/**
 * The debug screen's contract: leave the screen.
 */
interface DebugListener2 : InteractorContract {
    fun openRouter()
}
