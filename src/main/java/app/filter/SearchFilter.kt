/*
 * Immutable bag of optional texts, three dialog listener callbacks and three flags, all defaulted
 * so callers pass only what they need; flags default to true.
 */
package app.filter

import defaultdialog.DefaultDialogInteractor

class SearchFilter(
    val title: String? = null,
    val subtitle: String? = null,
    val caption: String? = null,
    val note: String? = null,
    val sortBy: DefaultDialogInteractor.PositiveButtonListener? = null,
    val filter: DefaultDialogInteractor.NegativeButtonListener? = null,
    val range: DefaultDialogInteractor.DismissListener? = null,
    val enabled: Boolean = true,
    val visible: Boolean = true,
    val selected: Boolean = true
)
