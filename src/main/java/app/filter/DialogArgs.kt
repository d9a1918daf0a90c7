package app.filter

import defaultdialog.DefaultDialogInteractor

/**
 * The default dialog's arguments under the names its callers give them: message, button texts and
 * button listeners, stored in the dialog's model SearchFilter (subtitle, caption, note, sortBy,
 * filter, range).
 */
@Suppress("FunctionName")
fun DialogArgs(
    title: String? = null,
    message: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
    onPositive: DefaultDialogInteractor.PositiveButtonListener? = null,
    onNegative: DefaultDialogInteractor.NegativeButtonListener? = null,
    onDismiss: DefaultDialogInteractor.DismissListener? = null,
) = SearchFilter(title, message, positiveText, negativeText, onPositive, onNegative, onDismiss)
