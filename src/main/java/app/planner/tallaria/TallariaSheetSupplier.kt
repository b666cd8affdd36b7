/*
 * Supplies one value from the sheet for each index, computed afresh on every invoke. Indexes 0, 1,
 * 2, 4 and 6 read Boolean flags from the sheet's arguments and fall back to false when the
 * arguments or the key are missing. Index 3 picks a meal, 5 reads the share-plan loading flag, 7
 * builds a localized context and 8 builds a map of unit titles.
 */
package app.planner.tallaria

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import utils.ViewUtils
import app.menu.MenuViewModel
import app.sharing.SharePlanViewModel

class TallariaSheetSupplier(
    private val sheet: TallariaLogItemsBottomSheet,
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> sheet.arguments?.getBoolean("ARGS_IS_FROM_TUTORIAL", false) ?: false
        1 -> sheet.arguments?.getBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", false) ?: false
        2 -> sheet.arguments?.getBoolean("ARGS_ADD_INGRIDIENTS_TO_RECIPE", false) ?: false
        // Only in meal mode with a user view model present: the first meal from mealsSource, or a
        // dummy meal built from that view model when the list is empty; otherwise null.
        3 -> if (sheet.isMealMode() && sheet.mUserViewModel != null) {
            sheet.mealsSource().meals.firstOrNull()
                ?: Meal.Companion.createDummyMealIngridients(sheet.mUserViewModel!!)
        } else {
            null
        }
        4 -> sheet.arguments?.getBoolean("IS_FRAGMENT", false) ?: false
        // The cast to Boolean throws if the loading value is null.
        5 -> (sheet.sharePlanViewModelLazy.value as SharePlanViewModel).isLoading.value as Boolean
        6 -> sheet.arguments?.getBoolean("ARGS_IS_FROM_ADDING_BUTTON_TALLARIA", false) ?: false
        // The !! on user.value throws if the menu view model has no user yet; the context uses
        // that user's databaseLanguage.
        7 -> ViewUtils.createLocalizedContext(
            sheet.requireContext(),
            ((sheet.menuViewModelLazy.value as MenuViewModel).user.value!! as User).databaseLanguage
        )
        8 -> {
            // Keys 0 and 1 map to the kilogram and grams titles, 3 to grams and 998 to pieces.
            // Keys 2 and 4 show ounces when the user view model reports imperial mass and volume,
            // and pieces otherwise, including when mUserViewModel is null.
            mapOf(
                Pair<Int, String?>(0, sheet.localizedContext().getString(R.string.kilogram_unit_title)),
                Pair<Int, String?>(1, sheet.localizedContext().getString(R.string.grams_unit_title)),
                Pair<Int, String?>(
                    2,
                    (if (sheet.mUserViewModel?.isImperialMassVolume() == true)
                        sheet.localizedContext().getString(R.string.ounces_unit_title) else sheet.localizedContext()
                        .getString(R.string.pieces_unit_title))
                ),
                Pair<Int, String?>(3, sheet.localizedContext().getString(R.string.grams_unit_title)),
                Pair<Int, String?>(
                    4,
                    (if (sheet.mUserViewModel?.isImperialMassVolume() == true)
                        sheet.localizedContext().getString(R.string.ounces_unit_title) else sheet.localizedContext()
                        .getString(R.string.pieces_unit_title))
                ),
                Pair<Int, String?>(
                    998,
                    sheet.localizedContext().getString(R.string.pieces_unit_title)
                )
            )
        }
        else -> {
            // Any other index opens with source "TALLARIA_TEXT" and returns Unit, so the result is
            // never null.
            ViewUtils.openWithSource(sheet, null, null, "TALLARIA_TEXT", 7)
            Unit
        }
    }
}
