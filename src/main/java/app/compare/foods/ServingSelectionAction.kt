/*
 * Handles a serving choice in a compare row's spinner. It always copies the chosen label into the
 * text field. On every call after the first, it matches that label against the meal item's custom
 * servings, fills the quantity input, stores that quantity on the item and leaves at most one
 * serving flagged as selected. The shared firstTime flag makes the first call skip all matching.
 * Recipes and foods take separate branches because their quantity rules differ, and each pass ends
 * by reporting the change to the fragment with the row's adapter position.
 */
package app.compare.foods

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood
import kotlin.jvm.internal.Ref
import constants.AppSettings
import utils.cleanFoodName
import utils.containsSlash
import utils.parseFractionOrNumber
import app.utils.AppUtils

/** Callback de selección de porción. */
internal class ServingSelectionAction(
    private val owner: CompareViewHolder,
    private val firstTime: Ref.BooleanRef,
    private val mealItem: MealItem,
    private val compareFood: CompareFood,
    // 0: el elemento es una Recipe; cualquier otro valor: es un Food.
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        with(owner) {
        binding.selectedText.setText(binding.servingSpinner.selectedItem.toString())
        println("firstTime -> ${firstTime.element}")
        // The first call, made while the spinner is being set up, only mirrors the label and then
        // clears the flag below.
        if (!firstTime.element) {
            var servingSelected: Serving?
            val quantity: String
            val servingsCustom: List<Serving>

            // The kind value decides the cast. A kind that does not agree with the real type of
            // mealItem throws ClassCastException at the cast.
            when (kind) {
                0 -> {
                    binding.servingSpinner.selectedItem.toString()
                    val servingWithoutPortionAndNumber =
                        binding.servingSpinner.selectedItem.toString()
                    binding.selectedText.setText(servingWithoutPortionAndNumber)

                    mealItem as Recipe
                    servingsCustom = mealItem.servingsCustom

                    // This first lookup compares the cleaned spinner label with each serving's
                    // servingNamesWithoutQuantity and gives null when nothing matches.
                    servingSelected = mealItem.servingsCustom.firstOrNull {
                        it.servingNamesWithoutQuantity == binding.servingSpinner.selectedItem.toString()
                            .cleanFoodName()
                    }

                    quantity = binding.quantityInput.run {
                        // The numeric quantity of a matched non-default serving above 1 goes into
                        // the input formatted to one decimal. Otherwise the item supplies the
                        // quantity.
                        if (servingSelected != null && AppUtils.isNumber(servingSelected.quantityWithoutName) && servingSelected.quantityWithoutName.toDouble() > 1 && !servingSelected.validateIfItIsServingsDefault()) {
                            val formattedNumber = servingSelected.quantityWithoutName.toDouble()
                            setText(AppUtils.formatDecimals(formattedNumber, 1))
                            text.toString()
                        } else {
                            setText(mealItem.fetchServingQuantityToChange(servingSelected))
                            // An empty field falls back to "1", so the stored quantity is never
                            // blank.
                            text.toString().ifEmpty { DEFAULT_QUANTITY }
                        }
                    }
                    // The stored value is read back from the field, so it matches what the input
                    // shows.
                    mealItem.selectedNumberOfServingsRaw = quantity

                    val servingWithoutPortionAndNumber2 =
                        binding.servingSpinner.selectedItem.toString()

                    // This second lookup replaces the first and skips the "100 g" and "100 ml"
                    // servings. If one of those is the only match, the result is null. The
                    // fallback's first() itself throws on an empty list.
                    servingSelected =
                        try {
                            (mealItem).servingsCustom.firstOrNull { serving ->
                                serving.name != DEFAULT_SERVING_1 && serving.name != DEFAULT_SERVING_2 &&
                                        serving.servingNamesWithoutQuantity == servingWithoutPortionAndNumber2.cleanFoodName().also {
                                            Log.d("servingWithoutPortionAndNumber", it.toString())
                                        }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mealItem.servingsCustom.first()
                        }
                }

                else -> {
                    mealItem as Food
                    servingsCustom = mealItem.servingsCustom

                    servingSelected =
                        (mealItem).servingsCustom.firstOrNull {
                            it.servingNamesWithoutQuantity == binding.servingSpinner.selectedItem.toString()
                                .cleanFoodName()
                        }

                    val servingNumber = servingSelected?.fetchLeadingNumber

                    quantity = binding.quantityInput.run {
                        // Only a leading number other than 1.0 on a non-default serving is written
                        // directly. Everything else goes through fetchServingQuantityToChange, or
                        // "1" when no serving matched.
                        if (servingSelected != null && servingNumber != null && servingNumber != 1.0 && !servingSelected.validateIfItIsServingsDefault()) {
                            val formattedNumber =
                                if (servingNumber < 1.0) servingNumber / servingNumber else servingNumber
                            setText(AppUtils.formatDecimals(formattedNumber, 1))
                            text.toString()
                        } else {
                            val quantityQuantityNumber =
                                servingSelected?.let { mealItem.fetchServingQuantityToChange(servingSelected) }
                                    ?: "1"
                            setText(quantityQuantityNumber)
                            text.toString().ifEmpty { "1" }
                        }
                    }
                    mealItem.selectedNumberOfServingsRaw = quantity

                    val servingWithoutPortionAndNumber2 =
                        binding.servingSpinner.selectedItem.toString()

                    // The when arms are tested in order and the first true one decides. Excluded
                    // names, numeric quantities above 1, fractions below 1 such as "1/2" (0.5),
                    // and default servings with size above 1 are rejected. A numeric quantity with
                    // size above 1 whose name is an AppSettings label is accepted and overwrites
                    // the stored quantity with its size, e.g. size 3 gives "3".
                    servingSelected =
                        (mealItem).servingsCustom.firstOrNull { serving ->
                            val quantity: String = serving.quantityWithoutName

                            when {
                                AppSettings.excludedServingNames().contains(serving.name) -> false
                                AppUtils.isNumber(quantity) && quantity.toDouble() > 1 -> false
                                quantity.containsSlash() && (quantity.parseFractionOrNumber()
                                    ?: 1.0) < 1 -> false
                                serving.validateIfItIsServingsDefault() && serving.size > 1 -> false
                                AppUtils.isNumber(quantity) && serving.size > 1 && serving.name in AppSettings.entries.map { it.label() } -> {
                                    mealItem.selectedNumberOfServingsRaw = serving.size.toString()
                                    true
                                }

                                else -> serving.servingNamesWithoutQuantity == servingWithoutPortionAndNumber2.cleanFoodName()
                            }
                        } ?: run {
                            // With no accepted serving, the first custom serving is used. An empty
                            // list throws here.
                            println("error servingsCustom in compare food ${mealItem.name}")
                            mealItem.servingsCustom.first()
                        }
                }
            }


            // A null selection leaves every serving unselected after the loop.
            servingSelected?.selected = true

            servingsCustom.forEach { serving ->
                if (serving != servingSelected) {
                    serving.selected = false
                }
            }

            println("------ compare serving selected ------")
            // The "serving" key tells the fragment which compared value changed.
            fragment.onCompareValueChanged(compareFood, "serving", bindingAdapterPosition)
        }
        // The flag is cleared after every call, so only the very first invocation skips the
        // matching.
        firstTime.element = false
        }
    }

    companion object {
        private const val DEFAULT_QUANTITY = "1"
        /**
         * These names are left out of the recipe branch's second lookup.
         */
        private const val DEFAULT_SERVING_1 = "100 g"
        private const val DEFAULT_SERVING_2 = "100 ml"
    }
}
