/*
 * Routes every click handled by one View.OnClickListener to one of several fragment actions,
 * picked by the integer `action` fixed at construction. Each case reads or writes state on the
 * RecipesFragment it holds: shared view models, `mRecipesList`, `_binding`, preferences and the
 * parent fragment manager. Most cases first call `trackSortAnalytics("noAction")`, then open a
 * dialog or bottom sheet, show a sort popup, reset a sort, navigate back or clear the search. The
 * `_binding!!` uses mean a click must arrive while the fragment's view binding is set.
 */
package app.recipes.ui

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.plan.PlanViewModel
import app.recipe.ui.CreateRecipeUIState
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.languageUnits.LanguageUnitsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.FilterDataFavorites
import dialogs.ColorPalette
import ui.configureplan.BottomSheetFactory
import utils.ViewUtils

/**
 * One instance serves one button; the `action` value never changes, and any value outside 0–11
 * falls to the branch that clears the search.
 */
class RecipesClickListener(
    val fragment: RecipesFragment,
    val action: Int
) : View.OnClickListener {
    /**
     * The clicked `view` is not read, so the outcome depends only on `action` and the fragment's
     * current state.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.trackSortAnalytics("noAction")
                // Action 0 pushes a new CreateRecipeUIState built with `true` into the shared view
                // model.
                fragment.sharedViewModel.updateUiState(
                    CreateRecipeUIState(
                        true
                    )
                )
            }
            1 -> {
                // The flag is placed in the arguments bundle before `show`, so
                // LanguageUnitsFragment can read it when it is created.
                val bundle = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
                val languageUnitsFragment = LanguageUnitsFragment()
                languageUnitsFragment.arguments = bundle
                languageUnitsFragment.show(fragment.parentFragmentManager, "")
            }
            2 -> {
                // Filter data is built lazily from the plan's current daily record; the cast to
                // PlanViewModel and `!!` throw if the shared value is another type or no record is
                // loaded yet.
                if (fragment.mRecipesList.mFilterData == null) {
                    val recipesViewModel = fragment.mRecipesList
                    val currentDailyRecord = (fragment.sharedRecipesViewModel.value as PlanViewModel).dailyRecordByDate.value!!
                    recipesViewModel.mFilterData = FilterDataFavorites.filterDataFactory(
                        currentDailyRecord
                    )
                }
                fragment.trackSortAnalytics("noAction")
                // After the block above `mFilterData` is set, so the `!!` here holds; actions 2
                // and 3 differ only in the two flags (true/false versus false/true).
                ColorPalette.newInstance(
                    true,
                    fragment.mRecipesList.mFilterData!!,
                    false
                ).show(fragment.parentFragmentManager, "")
            }
            3 -> {
                if (fragment.mRecipesList.mFilterData == null) {
                    val recipesViewModel = fragment.mRecipesList
                    val currentDailyRecord = (fragment.sharedRecipesViewModel.value as PlanViewModel).dailyRecordByDate.value!!
                    recipesViewModel.mFilterData = FilterDataFavorites.filterDataFactory(
                        currentDailyRecord
                    )
                }
                fragment.trackSortAnalytics("noAction")
                ColorPalette.newInstance(
                    false,
                    fragment.mRecipesList.mFilterData!!,
                    true
                ).show(fragment.parentFragmentManager, "")

            }
            4 -> {
                fragment.trackSortAnalytics("noAction")
                // For actions 4–6 the stored preference is applied before the popup opens, and
                // each popup is anchored to the sort button of its own tab.
                ViewUtils.applyPreference(
                    fragment,
                    fragment.mSharedPreferences.getCurrentPreference()
                )
                fragment.showSortPopup(
                    fragment._binding!!.forYouSortButton
                )
            }
            5 -> {
                fragment.trackSortAnalytics("noAction")
                ViewUtils.applyPreference(
                    fragment,
                    fragment.mSharedPreferences.getCurrentPreference()
                )
                fragment.showSortPopup(
                    fragment._binding!!.favoritesSortButton
                )
            }
            6 -> {
                fragment.trackSortAnalytics("noAction")
                ViewUtils.applyPreference(
                    fragment,
                    fragment.mSharedPreferences.getCurrentPreference()
                )
                fragment.showSortPopup(
                    fragment._binding!!.myRecipesSortButton
                )
            }
            7 -> {
                // Actions 7 and 8 open the same kind of bottom sheet and differ only in the third
                // flag and the integer argument.
                BottomSheetFactory.newInstance(
                    null,
                    true,
                    true,
                    249
                ).show(
                    fragment.parentFragmentManager,
                    ""
                )
            }
            8 -> {
                BottomSheetFactory.newInstance(
                    null,
                    true,
                    false,
                    241
                ).show(
                    fragment.parentFragmentManager,
                    ""
                )
            }
            9 -> {
                // Action 9 returns to the previous destination on the fragment's navigation back
                // stack.
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            10 -> {
                fragment.trackSortAnalytics("noAction")
                fragment.resetForYouSort()
            }
            11 -> {
                fragment.trackSortAnalytics("noAction")
                fragment.resetMyRecipesSort()
            }
            else -> {
                // The pending-search flag is cleared first, and then the search field is emptied.
                fragment.isSearchPending = false
                fragment._binding!!.searchEditText.setText("")
            }
        }
    }
}
