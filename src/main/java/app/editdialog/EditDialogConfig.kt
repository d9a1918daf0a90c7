/*
 * Holds everything the input dialog needs: title, input type, initial text, hint, styling, filters
 * and error text, plus three checks that the presenter consults. The primary constructor takes
 * every field, while the secondary constructor and the two create overloads fill gaps with fixed
 * defaults. dismissCondition and validityCondition wrap plain flags, and inputValidator and
 * validator look at the entered string.
 */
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

    val validator: (String) -> Boolean,

    val filters: Array<InputFilter>?,

    val initialText: String?,

    val errorText: String? = null

) {

    /**
     * Конфиг в порядке, в котором его передают экраны: стилизатор и проверка текста могут быть
     * null, тогда берутся значения по умолчанию; диалог закрывается и подтверждением, и отменой.
     */
    constructor(
        title: String,
        inputType: Int,
        initialText: String?,
        editTextStyler: ((AppCompatEditText) -> Unit)?,
        validator: ((String) -> Boolean)?,
        filters: Array<InputFilter>?,
        errorText: String?,
        inputValidator: InputValidator
    ) : this(
        title = title,
        inputType = inputType,
        hint = null,
        dismissCondition = ConstantDismissCondition(true),
        inputValidator = inputValidator,
        validityCondition = ConstantValidityCondition(true),
        editTextStyler = editTextStyler ?: DefaultEditTextStyler,
        validator = validator ?: AlwaysValidInput,
        filters = filters,
        initialText = initialText,
        errorText = errorText
    )

    /**
     * Условие отмены диалога
     */
    interface DismissCondition {
        // Consulted when the dialog is dismissed: true lets the presenter close it, false keeps it
        // open. The secondary constructor always passes ConstantDismissCondition(true).
        fun onDismiss(): Boolean
    }

    /**
     * Условие потверждения диалога
     */
    interface ValidityCondition {
        /**
         * Checked only after inputValidator accepts the text. A submit closes the dialog only when
         * both return true.
         */
        fun isValid(): Boolean
    }

    /**
     * Валидация введённой строки
     */
    interface InputValidator {
        /**
         * Receives the submitted text, and false blocks closing on submit whatever
         * validityCondition says. Unlike the other checks it has no default, so every path
         * requires it.
         */
        fun validate(input: String): Boolean
    }

    /**
     * The first create turns flags into constant conditions. For example, closeOnConfirm = false
     * gives ConstantValidityCondition(false), so a submit never closes the dialog, and errorText
     * stays null. The second overload forwards to the secondary constructor, so hint is null and
     * both conditions are true.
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

            validator = inputValidityCondition,

            filters = filters,

            initialText = defaultValue
        )

        /**
         * Создание конфига в порядке параметров конструктора для экранов
         */
        fun create(
            title: String,
            inputType: Int,
            initialText: String?,
            editTextStyler: ((AppCompatEditText) -> Unit)?,
            validator: ((String) -> Boolean)?,
            filters: Array<InputFilter>?,
            errorText: String?,
            inputValidator: InputValidator
        ) = EditDialogConfig(title, inputType, initialText, editTextStyler, validator, filters, errorText, inputValidator)

    }

}
