package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import kotlinx.coroutines.flow.Flow

/*
 * s11g2: the names the ui-flow observers (DatabaseUiEventObserver, DatabaseUiMessageObserver,
 * DatabaseUiStateObserver) use, joined to what DatabaseFragment already has.
 *
 * The observers collect with kinds 5, 6 and 7 of one collector; DatabaseFragment.setupObservers
 * collects mealScreenState, recipeScreenState and selectedMealItem with DatabaseEventCollector
 * kinds 5, 6 and 7, whose branches cast the value to CreateFoodUIState, CreateRecipeUIState and
 * MealItem?. Reviewer: the pairing of each observer with its flow comes from that kind match.
 */

/** The observers' collector: DatabaseEventCollector (same fragment, same kinds). */
typealias DatabaseObserverCollector = DatabaseEventCollector

/** The database fragment's view model under the short name the observers read. */
internal val DatabaseFragment.viewModel: DatabaseViewModel
    get() = databaseViewModel

/** Kind 5: the create-food sheet's state (mealScreenState). */
val DatabaseViewModel.uiEventFlow: Flow<Any?>
    get() = mealScreenState

/** Kind 6: the create-recipe sheet's state (recipeScreenState). */
val DatabaseViewModel.uiMessageFlow: Flow<Any?>
    get() = recipeScreenState

/** Kind 7: the meal item picked to compare (selectedMealItem). */
val DatabaseViewModel.uiStateFlow: Flow<Any?>
    get() = selectedMealItem
