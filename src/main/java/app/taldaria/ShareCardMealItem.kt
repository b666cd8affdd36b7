package app.taldaria

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.math.roundToInt

/**
 * One meal item line of a share card (the day card draws one per item, sorted, under its meal's
 * totals): the item's name with its main portion underneath, and its calories at the end. Foods
 * and recipes show their selected portion in the user's unit system; quick items have no portion.
 *
 * GUESS (reviewer): the share-card file these rows came from is missing; callers only show the
 * arguments. The four sizes are font sizes in sp for name, portion, calories and spare, and
 * [spacing] the dp gap after the row; 0 (what every caller passes) keeps the card's defaults
 * (13 / 11 / 13 sp, 6 dp). The last item of a meal gets no gap, the meal's own spacer follows.
 */
@Composable
fun showMealItem(
    mealItem: MealItem,
    user: User,
    isLast: Boolean,
    nameSize: Long = 0L,
    portionSize: Long = 0L,
    caloriesSize: Long = 0L,
    extraSize: Long = 0L,
    spacing: Float = 0f,
) {
    val imperial = user.isImperialMassVolume()
    val portion: String
    val calories: Double
    when (mealItem) {
        is Recipe -> {
            portion = mealItem.generateNumberForMainPortion(imperial, false)
            calories = mealItem.fetchNutritionLabelCalculated().calories
        }
        is Food -> {
            portion = mealItem.generateNumberForMainPortion(imperial, false)
            calories = mealItem.fetchNutritionLabelCalculated().calories
        }
        is QuickItem -> {
            portion = ""
            calories = mealItem.calories
        }
        else -> {
            portion = ""
            calories = 0.0
        }
    }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(
                text = mealItem.name,
                fontSize = (if (nameSize > 0L) nameSize else 13L).toInt().sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (portion.isNotEmpty()) {
                Text(text = portion, fontSize = (if (portionSize > 0L) portionSize else 11L).toInt().sp, maxLines = 1)
            }
        }
        Spacer(Modifier.width(8.dp))
        Text(
            text = "${calories.roundToInt()} kcal",
            fontSize = (if (caloriesSize > 0L) caloriesSize else 13L).toInt().sp,
        )
    }
    if (!isLast) {
        Spacer(Modifier.height((if (spacing > 0f) spacing else 6f).dp))
    }
}
