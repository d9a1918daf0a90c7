/*
 * Empty class whose instance the money factories take and only null-check.
 */
package app.ui.list

class MoneyModule
