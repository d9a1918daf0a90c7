package app.editdialog

import android.text.InputFilter
import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText

/**
 * Конфигурация диалога
 */
class EditDialogConfig(

    val title: String,

    val inputType: Int,

    val hint: String?,

    val dismissCondition: DismissCondition,

    val inputValidator: InputValidator,

    val validityCondition: ValidityCondition,

    val editTextStyler: (AppCompatEditText) -> Unit,

    val inputValidityCondition: (String) -> Boolean,

    val filters: Array<InputFilter>?,

    val defaultValue: String?

) {

    /**
     * Условие отмены диалога
     */
    interface DismissCondition {
        /**
         * True lets a dismiss close the dialog; false keeps it open.
         */
        fun onDismiss(): Boolean
    }

    /**
     * Условие потверждения диалога
     */
    interface ValidityCondition {
        /**
         * True lets a confirm close the dialog; the entered text is not consulted.
         */
        fun isValid(): Boolean
    }

    /**
     * Валидация введённой строки
     */
    interface InputValidator {
        /**
         * Checked on submit; true closes the dialog, false leaves it open.
         */
        fun validate(input: String): Boolean
    }

    /**
     * closeOnConfirm becomes validityCondition and closeOnDismiss becomes dismissCondition, both
     * fixed for the dialog's life. inputValidator has no default and must always be passed.
     */
    companion object {

        /**
         * Создание конфига со значениями по умолчанию
         */
        fun create(

            title: String,

            closeOnConfirm: Boolean = true,

            closeOnDismiss: Boolean = true,

            inputType: Int = InputType.TYPE_CLASS_TEXT,

            hint: String? = null,

            editTextStyler: (AppCompatEditText) -> Unit = DefaultEditTextStyler,

            inputValidityCondition: (str: String) -> Boolean = AlwaysValidInput,

            filters: Array<InputFilter>? = null,

            defaultValue: String? = null,

            inputValidator: InputValidator

        ) = EditDialogConfig(

            title = title,

            inputType = inputType,

            hint = hint,

            dismissCondition = ConstantDismissCondition(closeOnDismiss),

            inputValidator = inputValidator,

            validityCondition = ConstantValidityCondition(closeOnConfirm),

            editTextStyler = editTextStyler,

            inputValidityCondition = inputValidityCondition,

            filters = filters,

            defaultValue = defaultValue
        )

    }

}
