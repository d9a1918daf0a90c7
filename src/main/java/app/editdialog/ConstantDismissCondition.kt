/*
 * Answers every dismiss request with the same flag fixed at construction.
 */
package app.editdialog

/**
 * Простейший вариант [EditDialogConfig.DismissCondition]
 */
internal class ConstantDismissCondition(

    private val shouldDismiss: Boolean

) : EditDialogConfig.DismissCondition {

    override fun onDismiss() = shouldDismiss

}
