package app.editdialog

/**
 * Набор зависимостей диалогового окна ввода
 */
class EditDialogModule
