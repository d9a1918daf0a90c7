package app.dialogs

/** The default dialog's builder provider under the name Home's component lists. */
typealias DialogComponentProvider = defaultdialog.DefaultDialogBuilderProvider
