/*
 * Contract for starting a new InspectionComponent.Builder.
 */
package inspection

interface InspectionComponentBuilderProvider {

    fun newBuilder(): InspectionComponent.Builder
}
