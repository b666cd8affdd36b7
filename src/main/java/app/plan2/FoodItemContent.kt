@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan2

import android.content.Context
import android.text.Html
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import conversion.ConversionHolder
import helpers.defaultConversionFactor
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import java.util.Locale
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Row for a single [Food] of a meal: portion, energy, cooking state or brand, and eaten toggle.
 */
object FoodItemContent {

    /**
     * Restartable row for a Food. It may skip entirely when all inputs are unchanged. The
     * nutrition label, the plain quantity text and the toggle callback are cached per input.
     */
    @Composable
    fun render(
        foodImmutable: Food,
        user: User,
        compact: Boolean,
        show: Boolean,
        onClick: (Food) -> Unit,
    ) {
        val context: Context = LocalContext.current
        // Missing preferences mean kcal. Language counts as English only when it is exactly
        // "EN".
        val isKj = user.preferences?.metricPreferences?.isKj ?: false
        val isEnglish = user.language == "EN"
        val name = foodImmutable.name
        val eaten = foodImmutable.isEaten

        // The checked state resets to the food's isEaten whenever that value changes. Between
        // changes, a local toggle keeps its value.
        val checked: MutableState<Boolean> = remember(eaten) {
            mutableStateOf(foodImmutable.isEaten)
        }

        val isImperial = user.preferences?.metricPreferences?.isImperialMassVolume ?: false

        // The nutrition label is recalculated only when the food changes or on first
        // composition.
        val state: State<NutritionLabel> = remember(foodImmutable) {
            mutableStateOf(foodImmutable.fetchNutritionLabelCalculated())
        }

        // Energy is shown in kJ or kcal depending on the user's preference
        val rawCal = if (isKj) {
            AppUtils.kcalToKj(state.value.calories)
        } else {
            state.value.calories
        }
        // roundToInt rounds to the nearest integer, with halves going up: 249.5 becomes "250".
        // NaN throws.
        val roundedCal = rawCal.roundToInt().toString()
        // With null preferences, the suffix falls back to "kcal", as in PlannerFoodItemKt.
        val energyLabel = "$roundedCal ${user.preferences?.kcalLabel ?: "kcal"}"

        val quantityWithUnit = foodImmutable.generateNumberForMainPortion(isImperial, compact)

        // The inputs of quantityWithUnit are units, food and compact.
        val plainText: String = remember(isImperial, foodImmutable, compact) {
            // Flag 0 is FROM_HTML_MODE_LEGACY. The markup is dropped and only the plain text
            // is cached.
            Html.fromHtml(quantityWithUnit, 0).toString()
        }

        val cookingStateLabel = cookingStateLabel(foodImmutable, isEnglish)

        val effectiveCookingLabel: String = run {
            // Non-generic foods outside category value 1.0 show only their brand, or "" when
            // the brand is empty. Their cooking state is never shown.
            if (!foodImmutable.isGeneric) {
                // category is used whenever foodCategory is null or maps to null.
                val categoryUuid = foodImmutable.foodCategory?.defaultConversionFactor()
                    ?: ConversionHolder.conversionFactorForCategory(foodImmutable.category)
                if (categoryUuid != 1.0) {
                    val brand = foodImmutable.brand
                    return@run if (brand.isEmpty()) "" else brand
                }
            }
            if (cookingStateLabel.isNotEmpty()) {
                // Locale.ROOT keeps the result the same on every device locale, for example
                // Turkish dotted and dotless i.
                cookingStateLabel.lowercase(Locale.ROOT)
            } else if (foodImmutable.fetchBrandToShow.isNotEmpty()) {
                foodImmutable.brand
            } else {
                ""
            }
        }

        val icon = IconResource(foodImmutable.fetchIconResourceCategoryV2(context))
        val isChecked = checked.value
        // The row's delete callback does nothing here, as in drawPlannerFood.
        val rowCallback: (Boolean) -> Unit = {}

        // A changed food, onClick or a new checked state object rebuilds the toggle.
        val onToggle: (Boolean) -> Unit = remember(checked, onClick, foodImmutable) {
            // The tap gives the new checked state; it is kept locally, then the food is reported.
            { isNowChecked: Boolean ->
                checked.value = isNowChecked
                onClick(foodImmutable)
            }
        }

        drawMealItem(
            foodImmutable,
            icon,
            effectiveCookingLabel,
            plainText,
            energyLabel,
            name,
            compact,
            show,
            isChecked,
            // guess: the 0f left here stood for the unset default, drawMealItem's 32 dp icon.
            32.dp,
            null,
            false,
            rowCallback,
            onToggle,
        )
    }

    /**
     * A non-empty selectedCokkingState takes priority over cookingState. Only "Raw" and "Boiled"
     * yield a parenthesised two-word label; anything else gives "".
     */
    @Composable
    private fun cookingStateLabel(foodImmutable: Food, isEnglish: Boolean): String {
        val label: String
        // Word order of the two labels depends on the language
        if (foodImmutable.selectedCokkingState.isEmpty()) {
            val cookingState = foodImmutable.cookingState
            if (cookingState == "Raw") {
                if (isEnglish) {
                    label = "(${stringResource(2132021097)} ${stringResource(2132022539)})"
                } else {
                    label = "(${stringResource(2132022539)} ${stringResource(2132021097)})"
                }
            } else if (cookingState == "Boiled") {
                if (isEnglish) {
                    label = "(${stringResource(2132017491)} ${stringResource(2132022539)})"
                } else {
                    label = "(${stringResource(2132022539)} ${stringResource(2132017491)})"
                }
            } else {
                label = ""
            }
        } else {
            val selectedCokkingState = foodImmutable.selectedCokkingState
            if (selectedCokkingState == "Raw") {
                if (isEnglish) {
                    label = "(${stringResource(2132021097)} ${stringResource(2132022539)})"
                } else {
                    label = "(${stringResource(2132022539)} ${stringResource(2132021097)})"
                }
            } else if (selectedCokkingState == "Boiled") {
                if (isEnglish) {
                    label = "(${stringResource(2132017491)} ${stringResource(2132022539)})"
                } else {
                    label = "(${stringResource(2132022539)} ${stringResource(2132017491)})"
                }
            } else {
                label = ""
            }
        }
        return label
    }
}
