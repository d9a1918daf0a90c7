/*
 * Two-valued choice between selecting and clearing.
 */
package app.tickets

enum class SelectionAction {
    SELECT, CLEAR
}
