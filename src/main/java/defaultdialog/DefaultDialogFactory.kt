package defaultdialog

import app.filter.SearchFilter

class DefaultDialogFactory(
    module: DefaultDialogModule,
    private val modelProvider: @JvmSuppressWildcards javax.inject.Provider<SearchFilter>
) : dagger.internal.Factory<DefaultDialogInteractor> {

    /**
     * Builds a new interactor on each call, reading the model from the provider.
     */
    override fun get(): DefaultDialogInteractor {
        return DefaultDialogInteractor(
            model = modelProvider.get()
        )
    }

}
