/*
 * Contract exposing a read-only label string to interactor users.
 */
package app.driver.component

import app.mvp.InteractorContract

interface LabelSource : InteractorContract {
    val label: String
}
