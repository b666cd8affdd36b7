/*
 * Collects the plan fragment's UI state only while its view lifecycle is started; collection
 * restarts on each return to started and is cancelled whenever the lifecycle drops below it.
 */
package app.plan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

class PlanLifecycleStarter(private val fragment: PlanFragment) {
    suspend fun start() {
        val owner: LifecycleOwner = fragment.viewLifecycleOwner
        val state: Lifecycle.State = Lifecycle.State.STARTED
        val collector = PlanStateCollector3(fragment)
        owner.repeatOnLifecycle(state) { collector.collectPlanState() }
    }
}
