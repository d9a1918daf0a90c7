/*
 * Builds a FilterEditorInteractor each time get() is called, pulling the flag, template, callback
 * and AppConfig from their providers in that order. The module is never used beyond a null check,
 * and no instance is cached, so each call yields a new interactor with freshly resolved values.
 */
package v2

import app.common.AppConfig
import app.di2.InstanceProvider
import radar.NewsFilter.FilterSettings
import provider.Provider2
import java.util.Objects

class FilterEditorInteractorFactory(private val module: FilterEditorModule, private val flagProvider: Provider2<Boolean>, private val templateProvider: Provider2<FilterSettings>, private val callbackProvider: Provider2<FilterEditorInteractor.Callback>, private val configProvider: Provider2<AppConfig>) : InstanceProvider<FilterEditorInteractor> {
    override fun get(): FilterEditorInteractor {
        val flag = flagProvider.get()
        val template = templateProvider.get()
        val callback = callbackProvider.get()
        val config = configProvider.get()
        // Throws NullPointerException when module is null, before any interactor is constructed.
        Objects.requireNonNull(module)
        return FilterEditorInteractor(flag, template, callback, config)
    }

    companion object {
        @JvmStatic
        fun create(module: FilterEditorModule, flagProvider: Provider2<Boolean>, templateProvider: Provider2<FilterSettings>, callbackProvider: Provider2<FilterEditorInteractor.Callback>, configProvider: Provider2<AppConfig>): FilterEditorInteractorFactory {
            return FilterEditorInteractorFactory(module, flagProvider, templateProvider, callbackProvider, configProvider)
        }
    }
}
