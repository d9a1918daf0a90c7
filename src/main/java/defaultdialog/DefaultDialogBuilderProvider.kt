/*
 * Supplies the dialog builder; defDialogBuilder calls getBuilder9 on each read.
 */
package defaultdialog

interface DefaultDialogBuilderProvider {

    fun getBuilder9() : DefaultDialogComponent.Builder

    val defDialogBuilder: DefaultDialogComponent.Builder get() = getBuilder9()

}
