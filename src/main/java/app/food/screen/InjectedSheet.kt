package app.food.screen

import androidx.compose.runtime.Composable
import app.database.tab.DatabaseViewModel
import app.food.detail.FoodViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Shows the food detail wrapper for kind 0 and the food detail content otherwise.
 */
@Composable
fun InjectedSheet(
    kind: Int,
    foodViewModel: FoodViewModel,
    user: User?,
    databaseViewModel: DatabaseViewModel
) {
    // Only kind 0 gets the wrapper. Every other value, negatives included, shows the content
    // directly.
    if (kind == 0) {
        FoodDetailWrapper(foodViewModel = foodViewModel, user = user, databaseViewModel = databaseViewModel)
    } else {
        FoodDetailContent(foodViewModel = foodViewModel, user = user, databaseViewModel = databaseViewModel)
    }
}
