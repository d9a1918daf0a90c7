/*
 * Component contract exposing the plan controller and a dialog builder provider, created through
 * its nested Builder.
 */
package app.pritarex

import app.mvp.ComponentProvider
import defaultdialog.DefaultDialogBuilderProvider

interface PritaRexComponent : ComponentProvider<PritaRexInteractor>, DefaultDialogBuilderProvider {
    interface Builder {
        fun build(): PritaRexComponent
    }
}
