/*
 * Handles a tap on one sort option in a popup. Each listener is built for one option code. A tap
 * always closes the popup, then toggles the shared selection: choosing the option that is already
 * selected clears it to null, and choosing any other option replaces it. The result, null
 * included, is then passed to the filter view model. selectedSort is a shared Ref, so every
 * listener made with the same Ref sees the others' choices, and the toggle compares against the
 * latest one.
 */
package app.melvera

import android.view.View
import android.widget.PopupWindow
import filters.RecipeFilterType
import kotlin.jvm.internal.Ref

class SortOptionClickListener(
    private val popup: PopupWindow,
    private val selectedSort: Ref.ObjectRef<RecipeFilterType?>,
    private val viewModel: RechangeSavedDialog,
    private val sortOption: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Codes 0 to 10 map to time, recent record, calories, protein, carbs and fats sorts in
        // both directions. Every other code selects FromHigherToLowerTime.
        when (sortOption) {
            0 -> {
                // The popup closes before the selection changes, so it closes even when the tap
                // only clears the sort.
                popup.dismiss()
                // For example, if the selection is already FromLowerToHigherTime, tapping option 0
                // sets it to null; tapping option 0 again sets it back to FromLowerToHigherTime.
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromLowerToHigherTime)
                    null
                else
                    RecipeFilterType.FromLowerToHigherTime
                // A null here means no sort is applied.
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            1 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromHigherToLowerRecentRecord)
                    null
                else
                    RecipeFilterType.FromHigherToLowerRecentRecord
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            2 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromLowerToHigherRecentRecord)
                    null
                else
                    RecipeFilterType.FromLowerToHigherRecentRecord
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            3 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromHigherToLowerCalories)
                    null
                else
                    RecipeFilterType.FromHigherToLowerCalories
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            4 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromLowerToHigherCalories)
                    null
                else
                    RecipeFilterType.FromLowerToHigherCalories
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            5 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromHigherToLowerProteins)
                    null
                else
                    RecipeFilterType.FromHigherToLowerProteins
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            6 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromLowerToHigherProtein)
                    null
                else
                    RecipeFilterType.FromLowerToHigherProtein
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            7 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromHigherToLowerCarbs)
                    null
                else
                    RecipeFilterType.FromHigherToLowerCarbs
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            8 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromLowerToHigherCarbs)
                    null
                else
                    RecipeFilterType.FromLowerToHigherCarbs
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            9 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromHigherToLowerFats)
                    null
                else
                    RecipeFilterType.FromHigherToLowerFats
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            10 -> {
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromLowerToHigherFats)
                    null
                else
                    RecipeFilterType.FromLowerToHigherFats
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
            else -> {
                // Catches every code outside 0 to 10, including negative ones.
                popup.dismiss()
                selectedSort.element = if (selectedSort.element == RecipeFilterType.FromHigherToLowerTime)
                    null
                else
                    RecipeFilterType.FromHigherToLowerTime
                viewModel.filterViewModel.updateFilterType(selectedSort.element)
            }
        }
    }
}
