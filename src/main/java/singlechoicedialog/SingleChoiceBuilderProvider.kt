/*
 * Exposes the single-choice dialog's builder to whoever opens that dialog.
 */
package singlechoicedialog

interface SingleChoiceBuilderProvider {
    val builder: SingleChoiceDialogBuilderHolder.Builder
}
