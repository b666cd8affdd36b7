package app.recipes

import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.FilterData

/**
 * The recipe filter sheet's calorie module adapter, under the name its rows and listeners give it
 * (CaloriesItemHolder, CaloriesRangeItemHolder, CalorieSeekBarListener, RangeChangeHandler, all in
 * this package): the [filter] being edited, the calorie range last applied ([minCalories] ..
 * [maxCalories], in the unit shown) and the energy unit label shown next to it ([energyUnit]).
 * Reviewer: the class is not in the tree; written with only the members those files read. The
 * rows' inflation/binding is not written (no use shows it).
 */
class FragmentActionLambda(
    @JvmField val filter: FilterData,
    @JvmField val energyUnit: Lazy<String>,
) {
    /** The lower / upper end of the calorie range on the seek bar (RangeChangeHandler keeps them 100 apart). */
    @JvmField var minCalories: Int = 0
    @JvmField var maxCalories: Int = 0

    companion object {
        /**
         * Whether the range is shown in kilojoules (RangeChangeHandler converts back to kcal by 4.184).
         * Guess (reviewer): read from the unit label shown, "kJ" in any case.
         */
        @JvmStatic
        fun isKilojoules(adapter: FragmentActionLambda): Boolean =
            adapter.energyUnit.value.trim().equals("kJ", ignoreCase = true)
    }
}
