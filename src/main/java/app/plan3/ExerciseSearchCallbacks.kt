/*
 * Handles two callbacks of the fragment, chosen by kind. Kind 0 casts the input to an
 * ExerciseSearchMenu, prepares it and runs onMenuSelected in the fragment's lifecycle scope. Any
 * other kind casts the input to a position and removes that entry from the history adapter and
 * from the stored search history.
 */
package app.plan3

import androidx.lifecycle.lifecycleScope
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import kotlinx.coroutines.launch

/**
 * Callbacks of [PlanDialogFragment]: selecting a search menu and removing an
 * entry from the search history.
 */
class ExerciseSearchCallbacks(
    private val fragment: PlanDialogFragment,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(inp: Any) {
        when (kind) {
            0 -> {
                val menu = inp as ExerciseSearchMenu
                // A chosen menu is always marked non-recurrent and given a duration of 30.0 before
                // onMenuSelected runs.
                fragment.isRecurrent = false
                menu.setDuration(30.0)
                fragment.lifecycleScope.launch {
                    fragment.onMenuSelected(menu)
                }
                return
            }
            else -> {
                val position = inp as Int
                val adapter = fragment.mSearchViewHistoryAdapter
                (adapter.getItems() as ArrayList<*>).removeAt(position)
                adapter.notifyItemRemoved(position)
                val recent = fragment.searchViewModel.getSearchHistory()
                recent.removeAt(position)
                // saveSearchHistory keeps the list's first entry in front, sorts the rest, and
                // stores them joined by commas.
                fragment.searchViewModel.saveSearchHistory(recent)
                return
            }
        }
    }
}
