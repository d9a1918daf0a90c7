/*
 * Contract the plan screen's view uses: three flows to observe plus handlers for ending the shift
 * and tapping a plan.
 */
package app.pritarex

import app.mvp.InteractorContract
import app.plan.DriverPlanModel
import kotlinx.coroutines.flow.Flow

interface PritaRexView2 : InteractorContract {
    fun observeShiftEnds(): Flow<Any>
    fun observeEnabled(): Flow<Boolean>
    fun observePlans(): Flow<List<DriverPlanModel>>
    fun onEndShift()
    fun onPlanSelected(plan: DriverPlanModel)
}
