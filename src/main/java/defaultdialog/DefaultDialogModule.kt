/*
 * Holds no members; it is only passed to the dialog factory.
 */
package defaultdialog

class DefaultDialogModule {
}
