/*
 * Lists the reasons a transfer fails validation: empty driver, empty amount, invalid amount.
 */
package app.transfer

enum class TransferValidationError {
    EMPTY_DRIVER,
    EMPTY_AMOUNT,
    INVALID_AMOUNT
}
