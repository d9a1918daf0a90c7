package app.dialog

import app.filter.SearchFilter
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogComponent

/**
 * Builds a default dialog component from any component that provides the default dialog builder.
 * name is the name the caller gives the provider argument; it is not used.
 */
object DialogArgsBuilder {
    @JvmStatic
    fun build(provider: Any, name: String, args: SearchFilter): DefaultDialogComponent {
        return (provider as DefaultDialogBuilderProvider).getBuilder9().setModel(args).build()
    }
}
