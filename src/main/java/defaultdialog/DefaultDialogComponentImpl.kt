package defaultdialog

import app.filter.SearchFilter
import javax.inject.Provider

/**
 * The default dialog's component: one interactor per component, made by DefaultDialogFactory from
 * the model given to the builder. Parents hand out its Builder from getBuilder9().
 */
class DefaultDialogComponentImpl private constructor(model: SearchFilter) : DefaultDialogComponent {

    override val component: DefaultDialogInteractor =
        DefaultDialogFactory(DefaultDialogModule(), Provider { model }).get()

    class Builder : DefaultDialogComponent.Builder {
        private var model: SearchFilter? = null

        override fun setModel(model: SearchFilter): DefaultDialogComponent.Builder {
            this.model = model
            return this
        }

        override fun build(): DefaultDialogComponent {
            return DefaultDialogComponentImpl(checkNotNull(model) { "SearchFilter must be set" })
        }
    }
}
