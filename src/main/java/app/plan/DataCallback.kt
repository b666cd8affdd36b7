/*
 * Sets the mediator to true when its readiness check passes, ignoring the value it is invoked
 * with; caseIndex picks the check. It only ever writes true, so once the mediator is ready it
 * stays ready.
 */
package app.plan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** Marks [mediatorLiveData] as ready once the sources it watches hold data. */
class DataCallback(
    val planViewModel: PlanViewModel,
    val userLiveData: LiveData<User>,
    val mediatorLiveData: MediatorLiveData<Boolean>,
    val caseIndex: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Case 0 and any unlisted index check the user and the dated daily record directly. Cases
        // 1 to 3 ask the view model's isDataReady, and case 3 also prints a debug line.
        when (caseIndex) {
            0 -> {
                if (userLiveData.value != null && planViewModel.dailyRecordByDate.value != null) {
                    mediatorLiveData.value = true
                }
            }

            1 -> {
                if (planViewModel.isDataReady(userLiveData)) {
                    mediatorLiveData.value = true
                }
            }

            2 -> {
                if (planViewModel.isDataReady(userLiveData)) {
                    mediatorLiveData.value = true
                }
            }

            3 -> {
                if (planViewModel.isDataReady(userLiveData)) {
                    println("planDataNodeberia")
                    mediatorLiveData.value = true
                }
            }

            else -> {
                if (userLiveData.value != null && planViewModel.dailyRecordByDate.value != null) {
                    mediatorLiveData.value = true
                }
            }
        }
    }
}
