/*
 * Component that provides the transfer interactor and default dialog builders, and is built
 * through its nested Builder.
 */
package transfer

import app.mvp.ComponentProvider
import defaultdialog.DefaultDialogBuilderProvider

interface TransferMoneyComponent : ComponentProvider<TransferMoneyInteractor>, DefaultDialogBuilderProvider {
    interface Builder {
        fun build(): TransferMoneyComponent
    }
}
