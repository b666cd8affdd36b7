/*
 * Reacts to a macro percentage slider moving. After a premium check, it marks the distribution as
 * custom and writes the rounded slider value into the percentage field. It then converts that
 * share of the goal calories into grams for gramsState and refreshes all three calorie displays
 * through NutrientPair.calculateCalories. The percentage field is written before that call because
 * calculateCalories reads it.
 */
package activitylevel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.math.roundToInt

/*
 * MacroSliderHandler – `onValueChange` (Function1<Float, Unit>) of the macro
 * percentage sliders.
 *
 * Non-premium users are sent to the premium gate. Otherwise the distribution
 * becomes "Personalizada" (a Keto selection is kept in the screen state), the
 * percentage and grams fields are updated and the calories of the three macros
 * are recalculated. The two handlers differ in the grams ratio and in the order
 * of the fields passed to NutrientPair.calculateCalories:
 *   - kind 0     — grams = delta/9 (fat); calculateCalories(firstMacroState, secondMacroState, firstPercentageState, ...)
 *   - other kind — grams = delta/4 (protein/carbs); calculateCalories(firstMacroState, firstPercentageState, secondMacroState, ...)
 */
class MacroSliderHandler(
    val user: User,
    val premiumGate: (String) -> Unit,
    val roundFlag: Boolean,
    val unit: String,
    val distributionTypeState: MutableState<String>,
    val userState: MutableState<User>,
    val firstPercentageState: MutableState<TextFieldValue>,
    val goalCaloriesState: MutableIntState,
    val gramsState: MutableState<TextFieldValue>,
    val firstMacroState: MutableState<TextFieldValue>,
    val secondMacroState: MutableState<TextFieldValue>,
    val kcalOneDisplay: MutableState<TextFieldValue>,
    val kcalTwoDisplay: MutableState<TextFieldValue>,
    val kcalThreeDisplay: MutableState<TextFieldValue>,
    val kind: Int
) : Function1<Float, Unit> {
    /**
     * progress is the slider position, used directly as a percentage of the goal calories.
     */
    override fun invoke(progress: Float) {
        when (kind) {
                    0 -> {
                        // For a non-premium user the handler only calls premiumGate with the
                        // settings key and returns, so no state changes at all.
                        if (!user.isPremium()) {
                            premiumGate("CALORIES_AND_MACROS_SETTINGS")
                            return
                        }
                        // takeUnless yields null when the screen already shows "Keto", and the
                        // elvis operator then keeps "Keto". Any other value becomes
                        // "Personalizada".
                        distributionTypeState.value = "Personalizada".takeUnless { distributionTypeState.value=="Keto" } ?:distributionTypeState.value 
                        // The stored user preference is set to "Personalizada" even when the
                        // screen keeps "Keto". The !! throws if preferences is null.
                        userState.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType = "Personalizada"
                        // roundToInt turns 30.4 into 30, so the field reads "30 %".
                        val speedText = progress.roundToInt().toString()
                        val speedValue = progress.toString()
                        // The caret is placed at the length of progress's full string form, e.g. 4
                        // for "30.4".
                        val speedRawValue = speedValue.length
                        firstPercentageState.value = TextFieldValue(
                            text = speedText + " %",
                            selection = TextRange(speedRawValue)
                        )
                        println("speed $progress")
                        // Grams of fat for this share: with a 2000 kcal goal and progress 30, 2000
                        // * 30 / 9 / 100 = 66.7, rounded to "67 g".
                        val delta=goalCaloriesState.intValue*(1.0).toDouble()* progress / 9 / 100
                        val proteinNumber = delta.roundToInt().toString()+" g"
                        println("proteinNumber + $proteinNumber")
                        // The caret goes just before the " g" suffix.
                        gramsState.value= TextFieldValue(text=proteinNumber, selection = TextRange(proteinNumber.length - 2))
                        // The freshly written percentage field is the third argument here. The
                        // three results fill the three displays in order.
                        val (firstCaloriesMacro, secondCaloriesMacro, thirdCaloriesMacro) = NutrientPair.calculateCalories(firstMacroState.value, secondMacroState.value, firstPercentageState.value,goalCaloriesState.intValue,roundFlag)
                        kcalOneDisplay.value = kcalOneDisplay.value.copy(
                            text = "$firstCaloriesMacro" + " $unit"
                        )
                        kcalTwoDisplay.value = kcalTwoDisplay.value.copy(
                            text = "$secondCaloriesMacro" + " $unit"
                        )
                        kcalThreeDisplay.value = kcalThreeDisplay.value.copy(
                            text = "$thirdCaloriesMacro" + " $unit"
                        )
                    }
                    else -> {
                        if (!user.isPremium()) {
                            premiumGate("CALORIES_AND_MACROS_SETTINGS")
                            return
                        }
                        distributionTypeState.value = "Personalizada".takeUnless { distributionTypeState.value=="Keto" } ?:distributionTypeState.value 
                        userState.value.preferences!!.caloriesAndMacrosPreference.macrosDistributionType = "Personalizada"
                        val speedText = progress.roundToInt().toString()
                        val speedRawValue = progress.toString().length
                        firstPercentageState.value = TextFieldValue(
                            text = speedText + " %",
                            selection = TextRange(speedRawValue)
                        )
                        // The same share at 4 kcal per gram: a 2000 kcal goal and progress 30 give
                        // exactly 150, so the field reads "150 g".
                        val delta=goalCaloriesState.intValue*(1.0).toDouble()* progress / 4 / 100
                        val proteinNumber = delta.roundToInt().toString()+" g"
                        gramsState.value= TextFieldValue(text=proteinNumber, selection = TextRange(proteinNumber.length - 2))
                        // In this branch the percentage field is the second argument to
                        // calculateCalories.
                        val (firstCaloriesMacro, secondCaloriesMacro, thirdCaloriesMacro) = NutrientPair.calculateCalories(firstMacroState.value, firstPercentageState.value, secondMacroState.value,goalCaloriesState.intValue,roundFlag)
                        kcalOneDisplay.value = kcalOneDisplay.value.copy(
                            text = "$firstCaloriesMacro" + " $unit"
                        )
                        kcalTwoDisplay.value = kcalTwoDisplay.value.copy(
                            text = "$secondCaloriesMacro" + " $unit"
                        )
                        // The third result fills the last display, so all three calorie fields are
                        // refreshed on every slider move by a premium user.
                        kcalThreeDisplay.value = kcalThreeDisplay.value.copy(
                            text = "$thirdCaloriesMacro" + " $unit"
                        )
                    }
                }
    }
}
