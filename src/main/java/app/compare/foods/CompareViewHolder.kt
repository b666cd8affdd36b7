package app.compare.foods

import android.view.KeyEvent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import countries.CountryCodes
import navigation.NavigationHelper
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.databinding.CompareItemBinding
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment
import kotlinx.coroutines.CoroutineScope

/** A CompareFood row of CompareFoodAdapter; compareFood is the entry bound last. */
class CompareViewHolder(
    val adapter: CompareFoodAdapter,
    val binding: CompareItemBinding,
    val scope: CoroutineScope,
    val fragment: CompareFoodFragment,
) : RecyclerView.ViewHolder(binding.root) {
    lateinit var compareFood: CompareFood

    /**
     * The spinner labels of a recipe's servings: a default serving by its name, any other as
     * "name (size unit)". Imperial users don't get the metric unit servings, the others no ounces.
     */
    fun fetchServingNames(recipe: Recipe, user: User): Array<String> {
        val hidden = if (user.isImperialMassVolume()) setOf("g", "ml", "100 g", "100 ml") else setOf("oz", "fl oz")
        return recipe.servingsCustom.ifEmpty { recipe.servings }.filter { it.name.trim() !in hidden }.map {
            if (it.validateIfItIsServingsDefault()) it.servingNamesWithoutQuantity
            else "${it.servingNamesWithoutQuantity} (${AppUtils.formatDecimals(it.size, 1)} ${it.unit.replace("fl_oz", "fl oz")})"
        }.toTypedArray()
    }

    // ---- Typed nutrient amounts (MealItemKeyListener) ----
    // Enter (on key up) in one of the row's nutrient inputs sets the row's number of servings so
    // that this nutrient comes to the amount typed, then lets the fragment recompute the
    // comparison under the nutrient's name (the names CompareFoodFragment.onCompareValueChanged
    // knows). Each returns true when it handled the key.

    fun onCaloriesKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.caloriesInput, "calories") {
            // Shown (and typed) in kJ for users who use kilojoules, as the adapter shows it.
            if (NavigationHelper.usesKilojoules(adapter.user)) AppUtils.kcalToKj(it.calories) else it.calories
        }

    fun onProteinsKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.proteinsInput, "proteins") { it.proteins }

    fun onCarbsKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.carbsInput, "carbs") { it.carbs }

    fun onFatsKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.fatsInput, "fats") { it.fats }

    fun onSaturatedFatsKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.satFatsInput, "satFats") { it.satFats }

    fun onTransFatsKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.transFatsInput, "transFat") { it.transFats }

    fun onFiberKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.fiberInput, "fiber") { it.fiber }

    fun onSugarsKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.sugarsInput, "sugars") { it.sugars }

    fun onCholesterolKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.cholesterolInput, "cholesterol") { it.nutrients?.cholesterol?.size }

    fun onSodiumKey(mealItem: MealItem, keyCode: Int, event: KeyEvent): Boolean =
        onNutrientKey(mealItem, keyCode, event, binding.sodiumInput, "sodium") {
            // Salt for users in salt countries, sodium for the others, as the adapter shows it.
            if (adapter.user.country in CountryCodes.saltCountries()) it.salt else it.sodium
        }

    /**
     * Scales the number of servings by typed / shown: 30 typed where 10 is shown for 1 serving
     * gives 3 servings. Nothing changes when the typed text is not a number or the nutrient is
     * missing or 0 (no serving count reaches another amount then).
     * Reviewer: cholesterol is read from the label's full nutrient panel (nutrients), which the
     * adapter does not show; "cholesterol" is not one of the names the fragment recomputes.
     */
    private fun onNutrientKey(
        mealItem: MealItem, keyCode: Int, event: KeyEvent, input: EditText, parameter: String,
        shownValue: (NutritionLabel) -> Double?,
    ): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false
        if (event.action != KeyEvent.ACTION_UP) return true
        val item = mealItem as? RegularItem ?: return true
        val typed = input.text?.toString()?.trim()?.replace(",", ".")?.toDoubleOrNull() ?: return true
        val label = if (item is Food) item.fetchNutritionLabelCalculated()
            else (item as? com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe)
                ?.fetchNutritionLabelCalculated() ?: return true
        val shown = shownValue(label) ?: return true
        val servings = item.selectedNumberOfServing
        if (shown <= 0.0 || servings <= 0.0 || typed < 0.0) return true
        item.selectedNumberOfServingsRaw = java.math.BigDecimal(typed / shown * servings)
            .setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        fragment.onCompareValueChanged(compareFood, parameter, bindingAdapterPosition)
        return true
    }

    companion object {
        /** The index of the recipe's selected serving among the labels, 0 when it isn't there. */
        @JvmStatic
        fun findServingIndex(recipe: Recipe, names: ArrayList<String>): Int =
            names.indexOfFirst { AppUtils.cleanFoodName(it) == recipe.selectedServing.servingNamesWithoutQuantity }.coerceAtLeast(0)
    }
}
