package app.editdialog

/**
 * Значение по умолчанию для [EditDialogConfig.validator]
 */
internal object AlwaysValidInput : (String) -> Boolean {
    /**
     * Accepts every string, including an empty one, so input never blocks.
     */
    override fun invoke(str: String) = true
}
