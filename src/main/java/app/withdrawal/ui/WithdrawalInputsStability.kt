/*
 * Empty class with no members. The interactor factory only checks an instance of it for null.
 */
package app.withdrawal.ui

class WithdrawalInputsStability
