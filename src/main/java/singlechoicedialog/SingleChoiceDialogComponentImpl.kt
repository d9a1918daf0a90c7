/*
 * Builds the single-choice dialog's component. The builder collects the args, build checks that
 * they were set, and the constructor makes the one presenter that the component exposes.
 */
package singlechoicedialog

import app.singlechoicedialog.SingleChoiceDialogArgs

/**
 * One presenter per dialog, made from the args given to the builder.
 */
class SingleChoiceDialogComponentImpl private constructor(
    args: SingleChoiceDialogArgs
) : SingleChoiceDialogBuilderHolder {

    override val component: SingleChoiceDialogPresenter = SingleChoiceDialogPresenter(args)

    class Builder : SingleChoiceDialogBuilderHolder.Builder {
        private var args: SingleChoiceDialogArgs? = null

        override fun args(args: SingleChoiceDialogArgs): SingleChoiceDialogBuilderHolder.Builder {
            this.args = args
            return this
        }

        override fun build(): SingleChoiceDialogBuilderHolder {
            // Throws IllegalStateException with this message when args was never called; each
            // build makes a new component.
            return SingleChoiceDialogComponentImpl(checkNotNull(args) { "SingleChoiceDialogArgs must be set" })
        }
    }
}
