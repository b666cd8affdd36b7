/*
 * Saves a change to a sync switch for the current sync member. The code it was built with picks
 * the field: 0 sets the plan, 1 the favourites and any other code the shopping list. The member is
 * changed in place and then handed to an update task, whose result is observed for the fragment's
 * view lifetime.
 */
package app.sync.lambdas

import android.widget.CompoundButton
import androidx.lifecycle.liveData
import app.ui.callbacks.DataObserver
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment

class SyncCheckListener(val field: SyncPlanFragment, private val fragmentAction:Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (fragmentAction) {
            0 -> {
                // With no sync member the change is neither stored nor sent.
                if (field.syncMember != null) {
                    field.syncMember?.syncPlan = isChecked
                    val viewModel = field.viewModel
                    val member = field.syncMember!!
                    // The plan switch uses its own update task, while the favourites and shopping
                    // list switches share UpdateSyncMemberTask.
                    val data = liveData(viewModel.coroutineContext, block = UpdateSyncPlanTask(viewModel, member))
                    data.observe(field.viewLifecycleOwner, DataObserver(2))
                }
            }
            1 -> {
                if (field.syncMember != null) {
                    field.syncMember?.syncFavorites = isChecked
                    val viewModel = field.viewModel
                    val member = field.syncMember!!
                    val data = liveData(viewModel.coroutineContext, block = UpdateSyncMemberTask(viewModel, member))
                    data.observe(field.viewLifecycleOwner, DataObserver(1))
                }
            }
            else -> {
                if (field.syncMember != null) {
                    field.syncMember?.syncShoppingList = isChecked
                    val viewModel = field.viewModel
                    val member = field.syncMember!!
                    val data = liveData(viewModel.coroutineContext, block = UpdateSyncMemberTask(viewModel, member))
                    data.observe(field.viewLifecycleOwner, DataObserver(3))
                }
            }
        }
    }
}
