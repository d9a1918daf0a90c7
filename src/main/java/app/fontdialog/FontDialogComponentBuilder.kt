package app.fontdialog

/**
 * Parents that open the font dialog hand out its builder here.
 */
interface FontDialogComponentBuilder {
    fun argsHolder(): FontDialogComponent.Builder
}
