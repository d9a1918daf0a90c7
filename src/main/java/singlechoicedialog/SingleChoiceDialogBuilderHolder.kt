package singlechoicedialog

import app.mvp.ComponentProvider
import app.singlechoicedialog.SingleChoiceDialogArgs

/**
 * The single-choice dialog's component; parents hand out its Builder through
 * SingleChoiceBuilderProvider.
 */
interface SingleChoiceDialogBuilderHolder : ComponentProvider<SingleChoiceDialogPresenter> {

    interface Builder {
        fun args(args: SingleChoiceDialogArgs): Builder
        fun build(): SingleChoiceDialogBuilderHolder
    }
}
