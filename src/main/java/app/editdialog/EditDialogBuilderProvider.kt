/*
 * Hands out the builder that turns a dialog config into a component.
 */
package app.editdialog

/**
 * Предоставляет [EditDialogComponent.EditDialogBuilder]
 */
interface EditDialogBuilderProvider {
    fun editDialogBuilder(): EditDialogComponent.EditDialogBuilder
}
