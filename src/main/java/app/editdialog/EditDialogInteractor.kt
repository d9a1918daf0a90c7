package app.editdialog

import app.mvp.InteractorContract

/**
 * Интерактор диалога ввода
 */
interface EditDialogInteractor : InteractorContract {

    /**
     * Конфигурация отображения диалога
     */
    val config: EditDialogConfig

    /**
     * Уведомление об отправке введённого текста
     */
    fun onInputSubmitted(input: String)

    /**
     * Уведомление об отказе от ввода (кнопка отмены)
     */
    fun onCancel()

    /**
     * Уведомление об отмене диалога
     */
    fun onDismiss()

}
