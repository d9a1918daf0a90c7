/*
 * Decides from its config whether submit and dismiss close the dialog, while cancel always
 * detaches.
 */
package app.editdialog

import app.mvp.BaseController
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter

/**
 * Закрывает диалог, когда выполнены условия из [config]
 */
class EditDialogPresenter(

    override val config: EditDialogConfig

) : BaseController(), EditDialogInteractor {

    override fun onInputSubmitted(input: String) {
        // The && skips validityCondition whenever inputValidator rejects the input.
        if (config.inputValidator.validate(input) && config.validityCondition.isValid()) {
            router.detach()
        }
    }

    override fun onCancel() {
        router.detach()
    }

    override fun onDismiss() {
        if (config.dismissCondition.onDismiss()) {
            router.detach()
        }
    }

    /**
     * Cast on each access, so the attached router must be an EditDialogRouter.
     */
    private val router: EditDialogRouter
        get() = getRouter() as EditDialogRouter

}
