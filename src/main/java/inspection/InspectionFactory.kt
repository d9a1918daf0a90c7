/*
 * Creates a new InspectionInteractor on every get(), passing the Long from orderIdProvider and an
 * InspectionApiHelper from helperProvider, in that order.
 */
package inspection

import app.di2.InstanceProvider
import app.inject.Provider2
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper

class InspectionFactory(
    private val module: InspectionModule,
    private val orderIdProvider: Provider2<Long>,
    private val helperProvider: Provider2<InspectionApiHelper>,
) : InstanceProvider<InspectionInteractor> {

    override fun get(): InspectionInteractor {
        return InspectionInteractor(
            orderIdProvider.get(),
            helperProvider.get()
        )
    }
}
