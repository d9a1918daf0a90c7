/*
 * Holds one money transfer's five nullable fields, with equality and hashing computed over all of
 * them.
 */
package app.transfer

class TransferMoneyTuple(
    val name: String?,
    val callsign: String?,
    val amount: Float?,
    val transferId: String?,
    val errorCode: Int?
) {
    override fun toString(): String {
        return "TransferMoneyTuple(name=$name, callsign=$callsign, amount=$amount, transferId=$transferId, errorCode=$errorCode)"
    }

    override fun equals(other: Any?): Boolean {
        // A same-reference check skips the field comparisons.
        if (this === other) return true
        if (other !is TransferMoneyTuple) return false

        if (name != other.name) return false
        if (callsign != other.callsign) return false
        if (amount != other.amount) return false
        if (transferId != other.transferId) return false
        if (errorCode != other.errorCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, and each step multiplies by 31; for example, a name hash of 1
        // with a null callsign gives 31*1+0 = 31.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (callsign?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (transferId?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)

        return result
    }
}
