/*
 * Interactor contract that delivers a data string to a named target and can be reset.
 */
package app.callback

import app.mvp.InteractorContract

interface MessageCallback : InteractorContract {
    fun deliverMessage(target: String, data: String)
    fun reset()
}
