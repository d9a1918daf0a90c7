package app.address

/**
 * Supplies the builder from which the address validation screen's component is built.
 */
interface ValidateAddressBuilderProvider {
    fun validateAddressBuilder(): ValidateAddressComponent.Builder

    fun getValidateAddressBuilder(): ValidateAddressComponent.Builder = validateAddressBuilder()
}
