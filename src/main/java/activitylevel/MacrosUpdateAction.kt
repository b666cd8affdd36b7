/*
 * A function object that a caller invokes with the raw text of one edited macro field, and that
 * rewrites a group of Compose text states to match. Each branch, chosen by mode, does the same
 * steps: cast the input to String, switch the distribution type to "Personalizada" unless it is
 * "Keto", and write the edited text into proteinGrams with a " g" or " %" suffix. It then rebuilds
 * the percentage texts with AppUtils.calculateMacroPercentages and the amount texts with
 * AppUtils.calculateMacroGrams, using goalCaloriesDelegate as the calorie total. The branches that
 * read a percentage also turn it into grams and write that into carbsGrams. Within each branch the
 * percentage states are written before calculateMacroGrams reads them back, so the steps must keep
 * that order.
 */
package activitylevel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import numbers.DecimalParser
import app.utils.AppUtils
import kotlin.math.roundToInt

/**
 * Handles an edit of one macro field (grams or percentage, selected by [mode]) and
 * recomputes the dependent percentage and amount fields.
 */
class MacrosUpdateAction(
    @JvmField val useRoundedValues: Boolean,
    @JvmField val unit: String,
    @JvmField val distributionType: MutableState<String>,
    @JvmField val userState: MutableState<User>,
    @JvmField val proteinGrams: MutableState<TextFieldValue>,
    @JvmField val carbsGrams: MutableState<TextFieldValue>,
    @JvmField val fatsGrams: MutableState<TextFieldValue>,
    @JvmField val goalCaloriesDelegate: MutableIntState,
    @JvmField val proteinPercentage: MutableState<TextFieldValue>,
    @JvmField val carbsPercentage: MutableState<TextFieldValue>,
    @JvmField val fatsPercentage: MutableState<TextFieldValue>,
    @JvmField val proteinAmount: MutableState<TextFieldValue>,
    @JvmField val carbsAmount: MutableState<TextFieldValue>,
    @JvmField val fatsAmount: MutableState<TextFieldValue>,
    @JvmField val mode: Int
) : (Any?) -> Any? {

    // Same fields, with the goal calories state passed right after the first grams state.
    constructor(
        useRoundedValues: Boolean,
        unit: String,
        distributionType: MutableState<String>,
        userState: MutableState<User>,
        proteinGrams: MutableState<TextFieldValue>,
        goalCaloriesDelegate: MutableIntState,
        carbsGrams: MutableState<TextFieldValue>,
        fatsGrams: MutableState<TextFieldValue>,
        proteinPercentage: MutableState<TextFieldValue>,
        carbsPercentage: MutableState<TextFieldValue>,
        fatsPercentage: MutableState<TextFieldValue>,
        proteinAmount: MutableState<TextFieldValue>,
        carbsAmount: MutableState<TextFieldValue>,
        fatsAmount: MutableState<TextFieldValue>,
        mode: Int
    ) : this(
        useRoundedValues,
        unit,
        distributionType,
        userState,
        proteinGrams,
        carbsGrams,
        fatsGrams,
        goalCaloriesDelegate,
        proteinPercentage,
        carbsPercentage,
        fatsPercentage,
        proteinAmount,
        carbsAmount,
        fatsAmount,
        mode
    )

    /**
     * Returns Unit once the states are updated, so the result carries no data. The cast to String
     * throws on a null or non-String input, and it runs before any state is touched.
     */
    override fun invoke(input: Any?): Any? {
        // Modes 0, 2 and 4 treat the input as a gram count, and modes 1 and 3 treat it as a
        // percentage. Any other value falls to the else branch, which also treats it as a
        // percentage.
        when (mode) {
            0 -> {
                val newProteinValue = input as String
                // A "Keto" distribution stays as it is, and every other value, including an empty
                // one, becomes "Personalizada".
                distributionType.value = if (distributionType.value == "Keto") {
                    distributionType.value
                } else {
                    "Personalizada"
                }
                // The preference is set to "Personalizada" even when the displayed type stays
                // "Keto". It mutates the object held by userState in place without assigning
                // userState.value. The !! throws if preferences is null.
                userState.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType =
                    "Personalizada"

                // An empty input gives the text " g" with the cursor at 0, so the suffix stays
                // visible after the field is cleared.
                if (newProteinValue.isNotEmpty()) {
                    // The cursor is placed after the typed digits and before the suffix: input
                    // "120" gives "120 g" with the cursor at 3.
                    val newCursorPosition = newProteinValue.length
                    proteinGrams.value = TextFieldValue(
                        text = "$newProteinValue g",
                        selection = TextRange(newCursorPosition, newCursorPosition)
                    )
                } else {
                    proteinGrams.value = TextFieldValue(
                        text = " g",
                        selection = TextRange(0, 0)
                    )
                }

                // Goal calories are read once here and the same value is passed to the gram
                // calculation below.
                val canonicalGoalCalories = goalCaloriesDelegate.intValue
                // The three gram texts are passed in the order carbs, fats, protein, and the
                // returned triple is unpacked by position into the three names shown.
                val (newProtPercentage, newCarbsPercentage, newFatsPercentage) =
                    AppUtils.calculateMacroPercentages(
                        carbsGrams.value,
                        fatsGrams.value,
                        proteinGrams.value
                    )
                // copy replaces only the text and keeps each field's current selection, so the
                // user's cursor in a percentage field is not moved.
                proteinPercentage.value = proteinPercentage.value.copy(text = "$newProtPercentage %")
                carbsPercentage.value = carbsPercentage.value.copy(text = "$newCarbsPercentage %")
                fatsPercentage.value = fatsPercentage.value.copy(text = "$newFatsPercentage %")

                // Reads the percentage states written just above, so this call must come after
                // those three assignments.
                val (newProteinAmount, newCarbsAmount, newFatsAmount) =
                    AppUtils.calculateMacroGrams(
                        proteinPercentage.value,
                        carbsPercentage.value,
                        fatsPercentage.value,
                        canonicalGoalCalories,
                        useRoundedValues
                    )
                // Each amount text takes the unit suffix: with unit "g", a value of 30 gives "30
                // g".
                proteinAmount.value = proteinAmount.value.copy(text = "$newProteinAmount $unit")
                carbsAmount.value = carbsAmount.value.copy(text = "$newCarbsAmount $unit")
                fatsAmount.value = fatsAmount.value.copy(text = "$newFatsAmount $unit")
            }
            1 -> {
                val newProteinValue = input as String
                distributionType.value = if (distributionType.value == "Keto") {
                    distributionType.value
                } else {
                    "Personalizada"
                }
                userState.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType =
                    "Personalizada"

                val numberPercentage = if (newProteinValue.isNotEmpty()) {
                    val numberPercentageString = DecimalParser.extractDecimals(newProteinValue)
                    val parsedPercentage = numberPercentageString.toDouble()
                    // The cursor goes right after the number and before " %": a result of "25"
                    // gives "25 %" with the cursor at 2.
                    val newCursorPosition = numberPercentageString.length
                    proteinGrams.value = TextFieldValue(
                        text = "$numberPercentageString %",
                        selection = TextRange(newCursorPosition, newCursorPosition)
                    )
                    parsedPercentage
                } else {
                    proteinGrams.value = TextFieldValue(
                        text = " %",
                        selection = TextRange(0, 0)
                    )
                    // Clearing the field counts as 0 percent, so the gram value computed below
                    // becomes "0 g".
                    0.0
                }
                // Multiplying by 1.0 leaves the value unchanged. Worked case: 2000 goal calories
                // at 30 gives 2000*30/9/100 = 66.67, which rounds to 67, so the text is "67 g".
                val percentage = numberPercentage * 1.0
                // 9 kcal per gram
                val proteinNumber =
                    "${(goalCaloriesDelegate.intValue * percentage / 9.0 / 100.0).roundToInt()} g"
                // Subtracting 2 drops the " g" suffix from the count, so "67 g" puts the cursor at
                // 2, right after the digits.
                val newCursorPosition = proteinNumber.length - 2
                // The computed grams are written into carbsGrams, replacing any selection it had.
                carbsGrams.value = TextFieldValue(
                    text = proteinNumber,
                    selection = TextRange(newCursorPosition, newCursorPosition)
                )

                val canonicalGoalCalories = goalCaloriesDelegate.intValue
                // Only the first two components of the returned value are unpacked. The arguments
                // are the fats grams, the protein percentage and the carbs grams just written.
                val (newCarbsPercentage, newFatsPercentage) =
                    AppUtils.calculateMacroPercentages(
                        fatsGrams.value,
                        proteinPercentage.value,
                        carbsGrams.value
                    )
                // Only the carbs and fats percentage texts change here; proteinPercentage keeps
                // its previous text.
                carbsPercentage.value = carbsPercentage.value.copy(text = "$newCarbsPercentage %")
                fatsPercentage.value = fatsPercentage.value.copy(text = "$newFatsPercentage %")

                // proteinGrams now holds a " %" text, and it is passed third, after the carbs and
                // fats percentages.
                val (newProteinAmount, newCarbsAmount, newFatsAmount) =
                    AppUtils.calculateMacroGrams(
                        carbsPercentage.value,
                        fatsPercentage.value,
                        proteinGrams.value,
                        canonicalGoalCalories,
                        useRoundedValues
                    )
                // The amount results are assigned by the position in which they were unpacked.
                proteinAmount.value = proteinAmount.value.copy(text = "$newProteinAmount $unit")
                carbsAmount.value = carbsAmount.value.copy(text = "$newCarbsAmount $unit")
                fatsAmount.value = fatsAmount.value.copy(text = "$newFatsAmount $unit")
            }
            2 -> {
                val newProteinValue = input as String
                distributionType.value = if (distributionType.value == "Keto") {
                    distributionType.value
                } else {
                    "Personalizada"
                }
                userState.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType =
                    "Personalizada"

                if (newProteinValue.isNotEmpty()) {
                    val newCursorPosition = newProteinValue.length
                    proteinGrams.value = TextFieldValue(
                        text = "$newProteinValue g",
                        selection = TextRange(newCursorPosition, newCursorPosition)
                    )
                } else {
                    proteinGrams.value = TextFieldValue(
                        text = " g",
                        selection = TextRange(0, 0)
                    )
                }
                // Prints the reformatted text to standard output on every edit.
                println("newProteinValue ${proteinGrams.value.text}")
                val canonicalGoalCalories = goalCaloriesDelegate.intValue
                // Unlike the other gram branches, the gram texts are passed here in the order
                // protein, carbs, fats.
                val (newProtPercentage, newCarbsPercentage, newFatsPercentage) =
                    AppUtils.calculateMacroPercentages(
                        proteinGrams.value,
                        carbsGrams.value,
                        fatsGrams.value
                    )
                proteinPercentage.value = proteinPercentage.value.copy(text = "$newProtPercentage %")
                carbsPercentage.value = carbsPercentage.value.copy(text = "$newCarbsPercentage %")
                fatsPercentage.value = fatsPercentage.value.copy(text = "$newFatsPercentage %")

                val (newProteinAmount, newCarbsAmount, newFatsAmount) =
                    AppUtils.calculateMacroGrams(
                        proteinPercentage.value,
                        carbsPercentage.value,
                        fatsPercentage.value,
                        canonicalGoalCalories,
                        useRoundedValues
                    )
                // carbsAmount is built from proteinAmount's current value, so it takes
                // proteinAmount's selection. This has to run before proteinAmount is replaced on
                // the next line.
                carbsAmount.value = proteinAmount.value.copy(text = "$newProteinAmount $unit")
                proteinAmount.value = proteinAmount.value.copy(text = "$newCarbsAmount $unit")
                fatsAmount.value = fatsAmount.value.copy(text = "$newFatsAmount $unit")
            }
            3 -> {
                val newProteinValue = input as String
                distributionType.value = if (distributionType.value == "Keto") {
                    distributionType.value
                } else {
                    "Personalizada"
                }
                userState.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType =
                    "Personalizada"

                val numberPercentage = if (newProteinValue.isNotEmpty()) {
                    // Prints the raw input and its length before extraction.
                    println("Text before $newProteinValue length ${newProteinValue.length}")
                    val numberPercentageString = DecimalParser.extractDecimals(newProteinValue)
                    println("numberPercentageDouble  $numberPercentageString")
                    // Throws NumberFormatException if the extracted string does not parse as a
                    // Double.
                    val parsedPercentage = numberPercentageString.toDouble()
                    val newCursorPosition = numberPercentageString.length
                    proteinGrams.value = TextFieldValue(
                        text = "$numberPercentageString %",
                        selection = TextRange(newCursorPosition, newCursorPosition)
                    )
                    parsedPercentage
                } else {
                    proteinGrams.value = TextFieldValue(
                        text = " %",
                        selection = TextRange(0, 0)
                    )
                    // An empty input yields 0 percent and the text " %" with the cursor at 0.
                    0.0
                }
                // Worked case: 2000 goal calories at 25 gives 2000*25/4/100 = 125, so the text is
                // "125 g" and the cursor lands at 3.
                val percentage = numberPercentage * 1.0
                // 4 kcal per gram
                val proteinNumber =
                    "${(goalCaloriesDelegate.intValue * percentage / 4.0 / 100.0).roundToInt()} g"
                // The same line is printed twice to standard output.
                println("proteinNumber + $proteinNumber")
                println("proteinNumber + $proteinNumber")
                // For "125 g", length 5 minus 2 gives a cursor position of 3, before the suffix.
                val newCursorPosition = proteinNumber.length - 2
                carbsGrams.value = TextFieldValue(
                    text = proteinNumber,
                    selection = TextRange(newCursorPosition, newCursorPosition)
                )

                val canonicalGoalCalories = goalCaloriesDelegate.intValue
                // The first component is discarded, so proteinPercentage is not rewritten in this
                // branch.
                val (_, newCarbsPercentage, newFatsPercentage) =
                    AppUtils.calculateMacroPercentages(
                        carbsGrams.value,
                        fatsGrams.value,
                        proteinPercentage.value
                    )
                carbsPercentage.value = carbsPercentage.value.copy(text = "$newCarbsPercentage %")
                fatsPercentage.value = fatsPercentage.value.copy(text = "$newFatsPercentage %")

                // proteinGrams, which holds the " %" text written above, is passed first, ahead of
                // the carbs and fats percentages.
                val (newProteinAmount, newCarbsAmount, newFatsAmount) =
                    AppUtils.calculateMacroGrams(
                        proteinGrams.value,
                        carbsPercentage.value,
                        fatsPercentage.value,
                        canonicalGoalCalories,
                        useRoundedValues
                    )
                // As in mode 2, carbsAmount is copied from proteinAmount's value before
                // proteinAmount is overwritten, so these two lines must keep their order.
                carbsAmount.value = proteinAmount.value.copy(text = "$newProteinAmount $unit")
                proteinAmount.value = proteinAmount.value.copy(text = "$newCarbsAmount $unit")
                fatsAmount.value = fatsAmount.value.copy(text = "$newFatsAmount $unit")
            }
            // Gram input again; this branch passes the carbs, protein and fats gram texts in that
            // order.
            4 -> {
                val newProteinValue = input as String
                distributionType.value = if (distributionType.value == "Keto") {
                    distributionType.value
                } else {
                    "Personalizada"
                }
                userState.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType =
                    "Personalizada"

                if (newProteinValue.isNotEmpty()) {
                    val newCursorPosition = newProteinValue.length
                    proteinGrams.value = TextFieldValue(
                        text = "$newProteinValue g",
                        selection = TextRange(newCursorPosition, newCursorPosition)
                    )
                } else {
                    proteinGrams.value = TextFieldValue(
                        text = " g",
                        selection = TextRange(0, 0)
                    )
                }
                // Prints the reformatted protein text to standard output.
                println("newProteinValue ${proteinGrams.value.text}")
                val canonicalGoalCalories = goalCaloriesDelegate.intValue
                val (newProtPercentage, newCarbsPercentage, newFatsPercentage) =
                    AppUtils.calculateMacroPercentages(
                        carbsGrams.value,
                        proteinGrams.value,
                        fatsGrams.value
                    )
                // Each percentage field keeps its selection and only swaps its text for the new
                // value with " %".
                proteinPercentage.value = proteinPercentage.value.copy(text = "$newProtPercentage %")
                carbsPercentage.value = carbsPercentage.value.copy(text = "$newCarbsPercentage %")
                fatsPercentage.value = fatsPercentage.value.copy(text = "$newFatsPercentage %")

                val (newProteinAmount, newCarbsAmount, newFatsAmount) =
                    AppUtils.calculateMacroGrams(
                        proteinPercentage.value,
                        carbsPercentage.value,
                        fatsPercentage.value,
                        canonicalGoalCalories,
                        useRoundedValues
                    )
                // The amounts are written back to the fields of the same names, each with the unit
                // suffix.
                proteinAmount.value = proteinAmount.value.copy(text = "$newProteinAmount $unit")
                carbsAmount.value = carbsAmount.value.copy(text = "$newCarbsAmount $unit")
                fatsAmount.value = fatsAmount.value.copy(text = "$newFatsAmount $unit")
            }
            else -> {
                // Covers every mode value not matched above, including negatives and values above
                // 4, and treats the input as a percentage.
                val newProteinValue = input as String
                distributionType.value = if (distributionType.value == "Keto") {
                    distributionType.value
                } else {
                    "Personalizada"
                }
                userState.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType =
                    "Personalizada"

                val numberPercentage = if (newProteinValue.isNotEmpty()) {
                    // A non-empty input is passed through DecimalParser.extractDecimals, and only
                    // that result is shown and parsed.
                    val numberPercentageString = DecimalParser.extractDecimals(newProteinValue)
                    val parsedPercentage = numberPercentageString.toDouble()
                    val newCursorPosition = numberPercentageString.length
                    proteinGrams.value = TextFieldValue(
                        text = "$numberPercentageString %",
                        selection = TextRange(newCursorPosition, newCursorPosition)
                    )
                    parsedPercentage
                } else {
                    proteinGrams.value = TextFieldValue(
                        text = " %",
                        selection = TextRange(0, 0)
                    )
                    // An empty input counts as 0 percent, and the field shows " %" with the cursor
                    // at 0.
                    0.0
                }
                // Worked case: 1800 goal calories at 50 gives 1800*50/4/100 = 225, so the text is
                // "225 g" with the cursor at 3.
                val percentage = numberPercentage * 1.0
                // 4 kcal per gram
                val proteinNumber =
                    "${(goalCaloriesDelegate.intValue * percentage / 4.0 / 100.0).roundToInt()} g"
                val newCursorPosition = proteinNumber.length - 2
                carbsGrams.value = TextFieldValue(
                    text = proteinNumber,
                    selection = TextRange(newCursorPosition, newCursorPosition)
                )

                val canonicalGoalCalories = goalCaloriesDelegate.intValue
                // The middle component is discarded. The arguments are the fats grams, the carbs
                // grams just written and the protein percentage.
                val (newCarbsPercentage, _, newFatsPercentage) =
                    AppUtils.calculateMacroPercentages(
                        fatsGrams.value,
                        carbsGrams.value,
                        proteinPercentage.value
                    )
                carbsPercentage.value = carbsPercentage.value.copy(text = "$newCarbsPercentage %")
                fatsPercentage.value = fatsPercentage.value.copy(text = "$newFatsPercentage %")

                // Here proteinGrams, holding a " %" text, is passed second, between the carbs and
                // fats percentages.
                val (newProteinAmount, newCarbsAmount, newFatsAmount) =
                    AppUtils.calculateMacroGrams(
                        carbsPercentage.value,
                        proteinGrams.value,
                        fatsPercentage.value,
                        canonicalGoalCalories,
                        useRoundedValues
                    )
                // Each amount field keeps its selection and only its text is replaced.
                proteinAmount.value = proteinAmount.value.copy(text = "$newProteinAmount $unit")
                carbsAmount.value = carbsAmount.value.copy(text = "$newCarbsAmount $unit")
                fatsAmount.value = fatsAmount.value.copy(text = "$newFatsAmount $unit")
            }
        }
        // Unit is returned as Any? to satisfy the (Any?) -> Any? function type.
        return Unit
    }
}
