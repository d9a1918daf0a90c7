package app.singlechoicedialog

/**
 * What the single-choice dialog shows: a title, the items and the preselected index (-1 for none).
 * The listener gets the chosen index when the driver confirms.
 */
class SingleChoiceDialogArgs(
    val title: String,
    val items: Array<String>,
    val selected: Int,
    val listener: ChoiceListener
) {

    interface ChoiceListener {
        fun onChoiceSelected(position: Int)
    }
}
