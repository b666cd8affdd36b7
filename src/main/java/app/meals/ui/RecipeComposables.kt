/*
 * Renders a shared recipe as a Compose card: a rounded, shadowed panel holding a header with the
 * recipe name and four nutrition totals, one row per food, and a block shown only to premium
 * users. RecipeSection takes the recipe from the RecipeState share item and hands it to
 * RecipeHeader and to FoodItem for each food. RecipeHeader sums each food's calculated nutrition
 * label inside a LaunchedEffect and writes the totals into remembered string states, whose changes
 * recompose its cells. The RecipeComposables object forwards to the top-level functions under
 * fixed names.
 */
package app.meals.ui

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import kotlin.math.roundToInt
import app.share2.RecipeShareItem as RecipeState
import theme.AppTextStyles

@Composable
fun RecipeSection(
    modifier: Modifier,
    mealType: RecipeState,
    user: User?
) {
    // The shadow is applied before the background, and both use the same 28dp rounded shape, so
    // the shadow follows the card's rounded corners.
    Column(
        modifier = modifier
            .shadow(8.dp, RoundedCornerShape(28.dp))
            .background(colorResource(2131100541), RoundedCornerShape(28.dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The recipe may be null. The header then shows an empty name and blank values, and no
            // food rows are drawn.
            val recipe = mealType.recipe

            RecipeHeader(
                recipe = recipe,
                user = user
            )

            Spacer(modifier = Modifier.height(15.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // A null recipe or a null food list renders nothing here. Each food gets its own
                // row, and rows are spaced 12dp apart by the enclosing column.
                recipe?.foods?.let { foodsList ->
                    foodsList.forEach { foodItem ->
                        FoodItem(foodItem)
                    }
                }
            }
            Spacer(modifier = Modifier.height(15.dp))

            // A null user or a null isPremium counts as not premium, so the premium block is left
            // out.
            if (user?.isPremium == true) {
                RecipePremiumContent()
            }
        }
    }
}

@Composable
fun FoodItem(food: Food) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16dp icon is cropped to a circle. The placeholder drawable shows while the image
        // loads and also when loading fails.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(food.fetchIconResourceCategoryV2(context))
                .placeholder(R.drawable.icons_placeholder)
                .error(R.drawable.icons_placeholder)
                .crossfade(enable = true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(4.dp))
        Column(
            modifier = Modifier.weight(1.0f)
        ) {
            BasicText(
                text = food.name,
                style = AppTextStyles.bodyStyle().copy(
                    color = colorResource(2131099951),
                    fontSize = 8.sp
                )
            )
            // The brand line appears only when the brand is non-empty and the food is not generic.
            if (food.brand.isNotEmpty() && !food.isGeneric) {
                BasicText(
                    text = food.brand,
                    style = AppTextStyles.captionStyle().copy(
                        color = colorResource(2131101501),
                        fontSize = 8.sp
                    )
                )
            }
        }

        // The portion string is parsed as HTML in legacy mode so that entities and tags are
        // resolved. toString then keeps only the plain text and drops any styling.
        val generatedText = Html.fromHtml(
            food.generateNumberForMainPortion(false, false),
            Html.FROM_HTML_MODE_LEGACY
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            BasicText(
                text = generatedText.toString(),
                style = AppTextStyles.labelStyle().copy(
                    color = colorResource(2131099951),
                    fontSize = 8.sp
                ),
                maxLines = 2
            )
        }
    }
}

@Composable
fun RecipeHeader(
    recipe: Recipe?,
    user: User?
) {
    val preferences = user?.preferences
    val caloriesAndMacrosPreference = preferences?.caloriesAndMacrosPreference
    val macrosDistributionType = caloriesAndMacrosPreference?.macrosDistributionType
    // The match is exact and case-sensitive. A missing user, preference or distribution type gives
    // false, which selects the non-keto protein label.
    val isKetoPlan = macrosDistributionType == "Keto"
    val metricPreferences = user?.preferences?.metricPreferences
    // A null metric preference counts as false, so energy falls back to kcal.
    val isKj = metricPreferences?.isKj == true
    val calories = if (isKj) {
        NutrientUnit.KJ.id
    } else {
        NutrientUnit.KCAL.id
    }

    // These states are keyed on recipe and isKj, so a change to either resets them to blank until
    // the effect below refills them.
    val weight = remember(recipe, isKj) { mutableStateOf("") }
    val calculoCalorias = stringResource(2132021055)
    val protein = remember(recipe, isKj) { mutableStateOf("") }
    val proteinsText = if (isKetoPlan)
        stringResource(2132020068)
    else
        stringResource(2132017615)
    val sugar = remember(recipe, isKj) { mutableStateOf("") }
    val fatsText = stringResource(2132018738)
    val fiber = remember(recipe, isKj) { mutableStateOf("") }

    // Fills the summary values from the recipe's foods whenever the recipe or energy unit changes.
    LaunchedEffect(recipe, isKj) {
        // A null recipe or food list returns early and leaves every value blank. An empty list
        // instead sums to 0 and shows "0".
        val foods = recipe?.foods ?: return@LaunchedEffect
        val totalCalories = foods.sumOf { it.fetchNutritionLabelCalculated().calories }
        // Energy is converted to kJ by multiplying by 4.184. For example, 500 kcal becomes 2092.0,
        // which is shown as "2092".
        val energy = if (isKj) totalCalories * 4.184 else totalCalories
        weight.value = energy.roundToInt().toString()
        // Each total is rounded only after summing. For example, 12.4 + 8.3 = 20.7 is shown as
        // "21".
        protein.value = foods.sumOf { it.fetchNutritionLabelCalculated().proteins }.roundToInt().toString()
        sugar.value = foods.sumOf { it.fetchNutritionLabelCalculated().carbs }.roundToInt().toString()
        fiber.value = foods.sumOf { it.fetchNutritionLabelCalculated().fats }.roundToInt().toString()
    }

    BasicText(
        text = recipe?.name ?: "",
        style = AppTextStyles.titleStyle().copy(
            color = colorResource(2131099951),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
    Spacer(modifier = Modifier.height(10.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // The four cells show, in order, the energy total and then the protein, carbs and fats
        // totals, each beside the label passed with it. With a total weight of 4.45, each cell
        // gets about 22.5% of the row and each spacer about 3.4%.
        RecipeMacroItem(Modifier.weight(1.0f), weight.value, calories)
        Spacer(modifier = Modifier.weight(0.15f))
        RecipeMacroItem(Modifier.weight(1.0f), protein.value, calculoCalorias)
        Spacer(modifier = Modifier.weight(0.15f))
        RecipeMacroItem(Modifier.weight(1.0f), sugar.value, proteinsText)
        Spacer(modifier = Modifier.weight(0.15f))
        RecipeMacroItem(Modifier.weight(1.0f), fiber.value, fatsText)
    }
}

/** One summary cell of [RecipeHeader]: the value above its label, as the share card's cells. */
@Composable
private fun RecipeMacroItem(modifier: Modifier, value: String, label: String) {
    showMacroValues(modifier, value, label)
}

/** The premium users' block under the foods, as the share card (NutritionComposables) shows it. */
@Composable
private fun RecipePremiumContent() {
    showEmptyState()
}

/** The names other files call this file's composables by. */
object RecipeComposables {
    @Composable
    fun RecipeSection(modifier: Modifier, mealType: RecipeState, user: User?) {
        // The call is fully qualified so that it reaches the top-level function. An unqualified
        // call would resolve to this member, which has the same signature, and would recurse
        // forever.
        app.meals.ui.RecipeSection(modifier, mealType, user)
    }

    /** One food row of a shared recipe ([FoodItem]). */
    @Composable
    fun foodRow(food: Food) {
        FoodItem(food)
    }
}
