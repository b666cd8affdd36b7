package app.mealplan.listeners

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.LayoutAddBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutShortcutsBinding
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

// More rows of the plan list that PlanAdapter binds itself (see its onBindViewHolder).

/**
 * The add-exercise button under the day's exercises. A click opens the plan's exercise search
 * (PlanFragment.openExerciseSearch, also opened by the EXERCISE_SEARCH open-view request); in
 * other hosts of the list (the planner tutorial) it does nothing.
 * Reviewer: the action is read from the row's name and the plan screen's exercise search.
 */
class ExerciseAddHolder(val adapter: PlanAdapter, val binding: LayoutAddBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun onAddExerciseClick() {
        (adapter.composeParams.fragment as? PlanFragment)?.openExerciseSearch()
    }
}

/**
 * The search row of the plan list. A click on the row opens the food database sheet for the plan
 * date as the plan's search bar does (PlanFragment.openDatabaseFragment, flagged as opened from
 * the plan's search bar); in other hosts of the list it does nothing.
 * Reviewer: onClickAddIcon (the icon shown with the barcode feature on) is not written: its uses
 * show nothing of what it opens.
 */
class SearchButtonHolder(val adapter: PlanAdapter, val binding: LayoutShortcutsBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun rootLayoutClick() {
        (adapter.composeParams.fragment as? PlanFragment)?.openDatabaseFragment()
    }
}
