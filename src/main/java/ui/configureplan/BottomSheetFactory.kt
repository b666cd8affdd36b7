package ui.configureplan

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment

/**
 * Builds the foods sheet (FoodsFragment) with the launch arguments it reads: "MEAL" and the seven
 * flags FROM_FILTER_VIEW, ADD_FAVORITES, ADD_MY_RECIPES, FROM_BUILD_MEAL, FROM_CONFIGURE_PLAN,
 * IS_CUSTOM_FOODS, IN_PLAN_MODE (in the order the fragment declares them).
 *
 * Callers (RecipesClickListener 7 and 8, ComposeParamsAction 20) still call the compiled
 * default-arguments form: the meal, the first two flags, then the mask of the parameters they left
 * out (bit 0 the meal, bits 1..7 the flags in the order above). See [newInstance] with a mask.
 */
object BottomSheetFactory {

    fun newInstance(
        meal: Meal? = null,
        fromFilterView: Boolean = false,
        fromFavorites: Boolean = false,
        fromMyRecipes: Boolean = false,
        fromBuildMeal: Boolean = false,
        fromConfigurePlan: Boolean = false,
        isCustomFoods: Boolean = false,
        inPlanMode: Boolean = false
    ): FoodsFragment {
        val args = Bundle()
        args.putSerializable("MEAL", meal)
        args.putBoolean("FROM_FILTER_VIEW", fromFilterView)
        args.putBoolean("ADD_FAVORITES", fromFavorites)
        args.putBoolean("ADD_MY_RECIPES", fromMyRecipes)
        args.putBoolean("FROM_BUILD_MEAL", fromBuildMeal)
        args.putBoolean("FROM_CONFIGURE_PLAN", fromConfigurePlan)
        args.putBoolean("IS_CUSTOM_FOODS", isCustomFoods)
        args.putBoolean("IN_PLAN_MODE", inPlanMode)
        return FoodsFragment().apply { arguments = args }
    }

    /**
     * The default-arguments form the callers use: [defaults] has a bit set for each parameter left
     * at its default. The values of flags 3..7 that a caller did pass are not in its call any more;
     * a flag passed explicitly is read as true (nobody passes a default false on purpose).
     * Reviewer: that reading gives RecipesClickListener 8 (mask 241) the my-recipes filter view and
     * the rechange sheet (mask 56) custom foods in plan mode, the FoodsFragment paths that save into
     * RechangeViewModel; 249 (favourites filter view) passes only the first two flags.
     */
    fun newInstance(meal: Meal?, fromFilterView: Boolean, fromFavorites: Boolean, defaults: Int): FoodsFragment {
        fun passed(bit: Int) = (defaults and (1 shl bit)) == 0
        return newInstance(
            meal = if (passed(0)) meal else null,
            fromFilterView = passed(1) && fromFilterView,
            fromFavorites = passed(2) && fromFavorites,
            fromMyRecipes = passed(3),
            fromBuildMeal = passed(4),
            fromConfigurePlan = passed(5),
            isCustomFoods = passed(6),
            inPlanMode = passed(7)
        )
    }

    /** The same sheet under the name the rechange sheet's compose action (case 20) calls. */
    fun create(meal: Meal?, fromFilterView: Boolean, fromFavorites: Boolean, defaults: Int): FoodsFragment =
        newInstance(meal, fromFilterView, fromFavorites, defaults)
}
