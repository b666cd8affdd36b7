/*
 * Handles text typed into one macro's calorie field and propagates it to the rest of the macro
 * screen. The handler stores the new text and turns the kcal number into grams for that macro
 * (divided by 9 when kind is 0, by 4 otherwise), then writes the grams to gramsState.
 * NutrientPair.calculatePercentages combines those grams with the other two macros' grams fields
 * to refresh all three percentage fields. Those percentages and the goal calories then go through
 * NutrientPair.calculateCalories to refresh the two other calorie displays. Each step reads the
 * states the previous one wrote, so grams must be set before percentages, and percentages before
 * calories.
 */
package activitylevel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.utils.AppUtils
import kotlin.math.roundToInt

/*
 * MacroKcalChangeHandler – `onValueChange` (Function2<String, Int, Unit>) of the
 * kcal text fields of the three macros.
 *
 * Updates the edited field, derives the grams of the macro (9 kcal per gram for
 * fats, 4 for protein and carbs), recalculates the three percentages and the
 * calories shown for the other two macros.
 * kind: 0 = fats, 1 = protein, any other value = carbs.
 */
class MacroKcalChangeHandler(
    val unit: String,
    val roundFlag: Boolean,
    val kcalTextState: MutableState<TextFieldValue>,
    val gramsState: MutableState<TextFieldValue>,
    val firstMacroState: MutableState<TextFieldValue>,
    val secondMacroState: MutableState<TextFieldValue>,
    val goalCaloriesState: MutableIntState,
    val firstPercentage: MutableState<TextFieldValue>,
    val secondPercentage: MutableState<TextFieldValue>,
    val thirdPercentage: MutableState<TextFieldValue>,
    val kcalOneDisplay: MutableState<TextFieldValue>,
    val kcalTwoDisplay: MutableState<TextFieldValue>,
    val kind: Int
) : Function2<String, Int, Unit> {
    /**
     * value is the field's new text and cursor is the caret position the caller reports. The three
     * branches repeat the same steps. They differ in the divisor, in where gramsState sits among
     * the calculatePercentages arguments, and in which calculateCalories results reach the two
     * displays.
     */
    override fun invoke(value: String, cursor: Int) {
        when (kind) {
                    0 -> {
                        // Unchanged text means only the caret moved, so just the selection is
                        // updated and nothing is recalculated. If the caret is also unchanged, the
                        // state is left untouched.
                        if (value.equals(kcalTextState.value.text)) {
                             if (cursor != kcalTextState.value.selection.start) {
                                  kcalTextState.value = kcalTextState.value.copy(selection = TextRange(cursor))
                             }
                        } else {
                            if (value.isNotEmpty()) {
                                kcalTextState.value = TextFieldValue(text = value, selection = TextRange(cursor))
                            } else {
                                // An emptied field is replaced by a space plus the unit, with the
                                // caret at 0, so the unit suffix stays visible and new digits go
                                // in front of it.
                                kcalTextState.value = TextFieldValue(text = " ${unit}", selection = TextRange(0))
                            }
                        // Parsing uses the raw value, not the stored field text. Any result of
                        // extractDecimals that does not parse as a number gives 0.0, so the grams
                        // then become 0.
                        val kcalNumber = AppUtils.extractDecimals(value).toDoubleOrNull() ?: 0.0
                        // Fat uses 9 kcal per gram: 450 kcal gives 450 / 9 = 50, stored as "50 g".
                        // roundToInt rounds to the nearest whole gram.
                        val gramsNumber = (kcalNumber / 9).roundToInt()
                        val formattedGrams = "${gramsNumber} g"
                        // Places the caret just before the " g" suffix, e.g. at index 2 in "50 g".
                        val gramsCursor = formattedGrams.length - 2
                        gramsState.value = TextFieldValue(
                            formattedGrams,
                            TextRange(gramsCursor)
                        )
                        // Calcular porcentajes en función de los nuevos gramos del fat
                        val (firstNutrientPercentage, secondNutrientPercentage, thirdNutrientPercentage) =
                            NutrientPair.calculatePercentages(firstMacroState.value, secondMacroState.value, gramsState.value)

                        // Local helper that turns an integer percentage into field text, e.g. 30
                        // becomes "30 %". The copy calls below keep each field's existing
                        // selection.
                        fun Int.formattednutrient() = "$this " + "%"
                        firstPercentage.value = firstPercentage.value.copy(
                            text = firstNutrientPercentage.formattednutrient()
                        )
                        secondPercentage.value = secondPercentage.value.copy(
                            text = secondNutrientPercentage.formattednutrient()
                        )
                        thirdPercentage.value = thirdPercentage.value.copy(
                            text = thirdNutrientPercentage.formattednutrient()
                        )
                        // Reads the percentage states just written, so the calories reflect the
                        // edited macro. roundFlag is passed through unchanged to
                        // calculateCalories.
                        val (firstNutrientGrams, secondNutrientGrams, thirdNutrientGrams) =NutrientPair.calculateCalories(firstPercentage.value, secondPercentage.value, thirdPercentage.value, goalCaloriesState.intValue,roundFlag)
                        // In this branch the first and second calculateCalories results fill the
                        // two displays.
                        kcalOneDisplay.value = kcalOneDisplay.value.copy(
                            text = "$firstNutrientGrams" +" $unit"
                        )
                        kcalTwoDisplay.value = kcalTwoDisplay.value.copy(
                            text = "$secondNutrientGrams" +" $unit"
                        )

                        }
                    }
                    1 -> {
                        if (value.equals(kcalTextState.value.text)) {
                            if (cursor != kcalTextState.value.selection.start) {
                                kcalTextState.value = kcalTextState.value.copy(selection = TextRange(cursor))
                            }
                        } else {
                            if (value.isNotEmpty()) {
                                kcalTextState.value = TextFieldValue(text = value, selection = TextRange(cursor))
                            } else {
                                kcalTextState.value = TextFieldValue(text = " ${unit}", selection = TextRange(0))
                            }
                            // Extraer el número y calcular los gramos en función de este
                            val kcalNumber = AppUtils.extractDecimals(value).toDoubleOrNull() ?: 0.0
                            // Protein uses 4 kcal per gram: 250 kcal gives 62.5, which roundToInt
                            // makes 63, so the field reads "63 g".
                            val gramsNumber = (kcalNumber / 4).roundToInt()
                            val formattedGrams = "${gramsNumber} g"
                            val gramsCursor = formattedGrams.length - 2
                            gramsState.value = TextFieldValue(
                                formattedGrams,
                                TextRange(gramsCursor)
                            )

                            // Calcular porcentajes en función de los nuevos gramos de la proteína
                            val (firstNutrientPercentage, secondNutrientPercentage, thirdNutrientPercentage) =
                                NutrientPair.calculatePercentages(gramsState.value, firstMacroState.value, secondMacroState.value)

                            fun Int.formattednutrient() = "$this " + "%"
                            firstPercentage.value = firstPercentage.value.copy(
                                text = firstNutrientPercentage.formattednutrient()
                            )
                            secondPercentage.value = secondPercentage.value.copy(
                                text = secondNutrientPercentage.formattednutrient()
                            )
                            thirdPercentage.value = thirdPercentage.value.copy(
                                text = thirdNutrientPercentage.formattednutrient()
                            )
                            val (firstNutrientGrams, secondNutrientGrams, thirdNutrientGrams) =NutrientPair.calculateCalories(firstPercentage.value, secondPercentage.value, thirdPercentage.value, goalCaloriesState.intValue,roundFlag)
                            // Here gramsState was the first argument to calculatePercentages, and
                            // the second and third calculateCalories results are the ones shown.
                            kcalOneDisplay.value = kcalOneDisplay.value.copy(
                                text = "$secondNutrientGrams" +" $unit"
                            )
                            kcalTwoDisplay.value = kcalTwoDisplay.value.copy(
                                text = "$thirdNutrientGrams" +" $unit"
                            )
                        }
                    }
                    else -> {
                        if (value.equals(kcalTextState.value.text)) {
                            if (cursor != kcalTextState.value.selection.start) {
                                kcalTextState.value = kcalTextState.value.copy(selection = TextRange(cursor))
                            }
                        } else {
                            if (value.isNotEmpty()) {
                                kcalTextState.value = TextFieldValue(text = value, selection = TextRange(cursor))
                            } else {
                                kcalTextState.value = TextFieldValue(text = " ${unit}", selection = TextRange(0))
                            }
                            // Extract the number and calculate the grams from it
                            val kcalNumber = AppUtils.extractDecimals(value).toDoubleOrNull() ?: 0.0
                            // Carbs also use 4 kcal per gram, e.g. 200 kcal gives "50 g".
                            val gramsNumber = (kcalNumber / 4).roundToInt()
                            val formattedGrams = "${gramsNumber}" + " g"
                            val gramsCursor = formattedGrams.length - 2
                            gramsState.value = TextFieldValue(
                                formattedGrams,
                                TextRange(gramsCursor)
                            )

                            // Calculate percentages based on the new carb grams
                            val (firstNutrientPercentage, secondNutrientPercentage, thirdNutrientPercentage) =
                                NutrientPair.calculatePercentages(firstMacroState.value, gramsState.value,secondMacroState.value)

                            fun Int.formattednutrient() = "$this " + "%"
                            firstPercentage.value = firstPercentage.value.copy(
                                text = firstNutrientPercentage.formattednutrient()
                            )
                            secondPercentage.value = secondPercentage.value.copy(
                                text =secondNutrientPercentage.formattednutrient()
                            )
                            thirdPercentage.value = thirdPercentage.value.copy(
                                text = thirdNutrientPercentage.formattednutrient()
                            )
                            val (firstNutrientGrams, secondNutrientGrams, thirdNutrientGrams) =NutrientPair.calculateCalories(firstPercentage.value, secondPercentage.value, thirdPercentage.value, goalCaloriesState.intValue,roundFlag)

                            // In this branch gramsState was the middle argument to
                            // calculatePercentages, and the first and third calculateCalories
                            // results go to the displays.
                            kcalOneDisplay.value = kcalOneDisplay.value.copy(
                                text = "$firstNutrientGrams" +" $unit"
                            )
                            kcalTwoDisplay.value = kcalTwoDisplay.value.copy(
                                text = "$thirdNutrientGrams" +" $unit"
                            )
                        }
                    }

                }
    }
}
