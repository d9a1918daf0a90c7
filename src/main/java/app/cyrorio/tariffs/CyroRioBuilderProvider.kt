/*
 * Supplies the tariff-selection builder; cyroRioTariffsBuilder just delegates to getBuilder.
 */
package app.cyrorio.tariffs

interface CyroRioBuilderProvider {

    fun getBuilder(): CyroRioTariffsContract.CyroRioTariffsBuilder

    fun cyroRioTariffsBuilder(): CyroRioTariffsContract.CyroRioTariffsBuilder = getBuilder()
}
