/*
 * Reports one fixed validity flag, set at construction, on every check.
 */
package app.editdialog

/**
 * Простейший вариант [EditDialogConfig.ValidityCondition]
 */
internal class ConstantValidityCondition(

    private val valid: Boolean

) : EditDialogConfig.ValidityCondition {

    override fun isValid() = valid

}
