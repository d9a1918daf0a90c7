/*
 * Builds a new DefaultDialogInteractor on each get call, taking the SearchFilter model from the
 * provider at that moment.
 */
package defaultdialog

import app.filter.SearchFilter
import dagger.internal.Factory
import javax.inject.Provider

class DefaultDialogFactory(
    module: DefaultDialogModule,
    private val modelProvider: @JvmSuppressWildcards Provider<SearchFilter>
) : Factory<DefaultDialogInteractor> {

    override fun get(): DefaultDialogInteractor {
        return DefaultDialogInteractor(
            model = modelProvider.get()
        )
    }

}
