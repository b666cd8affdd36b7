/*
 * Renders one of three composable bodies for the food detail fragment, chosen by branch. Branch 0
 * shows the food detail once the food is available, passing the fragment's plan, menu-shared and
 * item view models and an action built from the same food. Branch 1 shows FoodDetailWrapper with
 * the food, user and plan view models. Any other branch builds a new branch-1 instance and passes
 * it as createColorScheme's content, so branch 1 runs inside that theme. Before running, each body
 * checks the changed flags and calls skipToGroupEnd when nothing changed and the composer is
 * skipping.
 */
package app.food.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState
import app.chart.ActionLambda
import app.food.screen.FoodDetailWrapper
import app.ui.screens.DailyRecordCreator
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import ui.theme.createColorScheme

class FoodComposeContent(
    val screen: FoodDetailFragment,
    val branch: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        int: Int,
    ) {
        when (branch) {
            // Food detail content, shown once the food is available
            0 -> {
                // The bits under 0xb equal 2 only when no input is marked changed. For example,
                // int = 2 gives 2, so a skipping composer jumps to the group end; int = 3 gives 3,
                // so the body runs.
                if ((int and 0xb) != 2 || !composer.skipping) {
                    // The food is read only through the result's value, so while it is null
                    // nothing below is emitted and the detail area stays empty.
                    val foodLive: Food? = T0.t_2.p(screen.foodViewModel().foodLiveData, composer, 8).value
                    if (foodLive != null) {
                        val isServingsCreatedShown =
                            screen.planViewModel().isServingsCreatedShown
                                .observeAsState(false, composer, 56).value
                        // This prints to standard output on each pass through this body that finds
                        // a food.
                        println(
                            "isServingsCreatedShown0 " + isServingsCreatedShown,
                        )

                        val viewModelItem = screen.planViewModel()
                        val mPlanViewmodel = screen.mPlanViewmodel
                        val mMenuSharedViewModels = screen.mMenuSharedViewModels
                        // foodLive is passed both as the shown data and into the ActionLambda, so
                        // the display and the action use the same food object.
                        DailyRecordCreator.showFoodDetail(
                            ComposeParams(
                                context = screen,
                                viewModelMenuShared = mMenuSharedViewModels,
                                viewModelPlan = mPlanViewmodel,
                                viewModelItem = viewModelItem,
                            ),
                            foodLive,
                            ActionLambda(
                                foodLive,
                                screen,
                                16,
                            ),
                            composer,
                            0x8,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Food detail wrapper with the user's data
            1 -> {
                if ((int and 0xb) != 2 || !composer.skipping) {
                    // mUserViewModel!! throws if the user view model is not set when this branch
                    // is composed.
                    FoodDetailWrapper(
                        screen.foodViewModel(),
                        screen.mUserViewModel!!,
                        screen.planViewModel(),
                        composer,
                        520,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Themed root that hosts branch 1
            else -> {
                if ((int and 0xb) != 2 || !composer.skipping) {
                    // The value returned by b1.e_2.e for a fresh branch-1 instance is
                    // createColorScheme's content argument.
                    createColorScheme(
                        false,
                        false,
                        b1.e_2.e(
                            -688850818,
                            FoodComposeContent(screen, 1),
                            composer,
                        ),
                        composer,
                        0x180,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
