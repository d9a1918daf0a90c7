/*
 * Combines ComponentProvider for WithdrawalInputsInteractor with DefaultDialogBuilderProvider.
 * Instances are created through the nested Builder.
 */
package app.withdrawal.ui

import app.mvp.ComponentProvider
import defaultdialog.DefaultDialogBuilderProvider

interface WithdrawalInputsComponent: ComponentProvider<WithdrawalInputsInteractor>,
    DefaultDialogBuilderProvider {

    interface Builder {
        fun build(): WithdrawalInputsComponent
    }
}
