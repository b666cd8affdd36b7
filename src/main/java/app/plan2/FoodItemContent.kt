@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan2

import android.content.Context
import android.text.Html
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.platform.LocalContext
import app.actions.ToggleCallback
import app.callbacks.StaticCallback
import app.categories.categoryValue
import app.compose.ComposeStrings
import app.nutrition.CategoryValues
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
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    fun render(
        foodImmutable: Food,
        user: User,
        compact: Boolean,
        show: Boolean,
        onClick: (Food) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-1550481577)
        // Each parameter gets a 3-bit slot in dirty: 4 or 2 for food at bits 1–3, then user at
        // 7–9, compact at 10–12, show at 13–15 and onClick at 16–18. The higher value means
        // "changed".
        val dirty = changed or
            (if (composer.changed(foodImmutable)) 4 else 2) or
            (if (composer.changed(user)) 256 else 128) or
            (if (composer.changed(compact)) 2048 else 1024) or
            (if (composer.changed(show)) 16384 else 8192) or
            (if (composer.changedInstance(onClick)) 131072 else 65536)
        // 74898 is the "same" pattern in six slots: 2+16+128+1024+8192+65536. Skipping happens
        // only when every tracked input matched.
        if ((0x5b6db and dirty) == 74898 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val context: Context = composer.consume(LocalContext)
            // Missing preferences mean kcal. Language counts as English only when it is exactly
            // "EN".
            val isKj = user.preferences?.metricPreferences?.isKj ?: false
            val isEnglish = user.language == "EN"
            val name = foodImmutable.name
            val eaten = foodImmutable.isEaten

            composer.startReplaceableGroup(-894073161)
            // The checked state resets to the food's isEaten whenever that value changes. Between
            // changes, a local toggle keeps its value.
            val eatenChanged = composer.changed(eaten)
            var checkedSlot = composer.rememberedValue()
            if (eatenChanged || checkedSlot === Composer.Empty) {
                checkedSlot = mutableStateOf(foodImmutable.isEaten)
                composer.updateRememberedValue(checkedSlot)
            }
            val checked = checkedSlot as MutableState<Boolean>
            composer.endReplaceableGroup()

            val isImperial = user.preferences?.metricPreferences?.isImperialMassVolume ?: false

            composer.startReplaceableGroup(-894067085)
            // foodBits == 4 means the food argument changed on this pass. The nutrition label is
            // recalculated only then or on first composition.
            val foodBits = dirty and 0xe
            var labelSlot = composer.rememberedValue()
            if (foodBits == 4 || labelSlot === Composer.Empty) {
                labelSlot = mutableStateOf(foodImmutable.fetchNutritionLabelCalculated())
                composer.updateRememberedValue(labelSlot)
            }
            val state = labelSlot as State<NutritionLabel>
            composer.endReplaceableGroup()

            // Energy is shown in kJ or kcal depending on the user's preference
            val rawCal = if (isKj) {
                AppUtils.kcalToKj(state.value.calories)
            } else {
                state.value.calories
            }
            // roundToInt rounds to the nearest integer, with halves going up: 249.5 becomes "250".
            // NaN throws.
            val roundedCal = rawCal.roundToInt().toString()
            // With null preferences, the suffix interpolates as "null", giving "250 null".
            val energyLabel = "$roundedCal ${user.preferences?.kcalLabel}"

            val quantityWithUnit = foodImmutable.generateNumberForMainPortion(isImperial, compact)

            composer.startReplaceableGroup(-894051458)
            val foodChanged = foodBits == 4
            // The inputs of quantityWithUnit are units, food and compact. (dirty and 0x1c00) ==
            // 2048 is compact's changed value.
            val plainChanged =
                composer.changed(isImperial) or foodChanged or ((dirty and 0x1c00) == 2048)
            var plainSlot = composer.rememberedValue()
            if (plainChanged || plainSlot === Composer.Empty) {
                // Flag 0 is FROM_HTML_MODE_LEGACY. The markup is dropped and only the plain text
                // is cached.
                plainSlot = Html.fromHtml(quantityWithUnit, 0).toString()
                composer.updateRememberedValue(plainSlot)
            }
            val plainText = plainSlot as String
            composer.endReplaceableGroup()

            val cookingStateLabel = cookingStateLabel(foodImmutable, isEnglish, composer)

            val effectiveCookingLabel: String = run {
                // Non-generic foods outside category value 1.0 show only their brand, or "" when
                // the brand is empty. Their cooking state is never shown.
                if (!foodImmutable.isGeneric) {
                    // category is used whenever foodCategory is null or maps to null.
                    val categoryUuid = foodImmutable.foodCategory?.let { categoryValue(it) }
                        ?: CategoryValues.forCategory(foodImmutable.category)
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
            val rowCallback = StaticCallback(16)

            composer.startReplaceableGroup(-893962689)
            // (0x70000 and dirty) == 131072 means onClick changed. A new checked state object also
            // rebuilds the toggle.
            val toggleChanged = composer.changed(checked) or ((0x70000 and dirty) == 131072)
            var toggleSlot = composer.rememberedValue()
            if (toggleChanged || toggleSlot === Composer.Empty) {
                toggleSlot = ToggleCallback(onClick, checked, 5)
                composer.updateRememberedValue(toggleSlot)
            }
            val onToggle = toggleSlot as (Boolean) -> Unit
            composer.endReplaceableGroup()

            // Shifting by 12 moves compact's bits (0x1c00) to 0x1c00000 and show's bits (0xe000)
            // to 0xe000000 in ToggleRow's flag word. The food bits stay in place.
            val shiftedDirty = dirty shl 12
            PlanItemRows.ToggleRow(
                foodImmutable,
                icon,
                effectiveCookingLabel,
                plainText,
                energyLabel,
                name,
                compact,
                show,
                isChecked,
                0.0f,
                null,
                false,
                rowCallback,
                onToggle,
                composer,
                0x180000 or foodBits or (0x1c00000 and shiftedDirty) or (shiftedDirty and 0xe000000),
                3072,
                7168,
            )
        }
        // On restart the same arguments are replayed. or 1 marks the call as a forced
        // recomposition of this scope.
        composer.endRestartGroup()?.updateScope { nextComposer, _ ->
            render(foodImmutable, user, compact, show, onClick, nextComposer, updateChangedFlags(changed or 1))
        }
    }

    /**
     * A non-empty selectedCokkingState takes priority over cookingState. Only "Raw" and "Boiled"
     * yield a parenthesised two-word label; anything else gives "". Every branch opens its own
     * keyed group because string lookups read composition state.
     */
    private fun cookingStateLabel(foodImmutable: Food, isEnglish: Boolean, composer: Composer): String {
        val label: String
        // Word order of the two labels depends on the language
        if (foodImmutable.selectedCokkingState.isEmpty()) {
            composer.startReplaceableGroup(-1945518031)
            val cookingState = foodImmutable.cookingState
            if (cookingState == "Raw") {
                composer.startReplaceableGroup(-894040329)
                if (isEnglish) {
                    composer.startReplaceableGroup(-894040026)
                    label = "(${ComposeStrings.string(composer, 2132021097)} ${ComposeStrings.string(composer, 2132022539)})"
                } else {
                    composer.startReplaceableGroup(-894036950)
                    label = "(${ComposeStrings.string(composer, 2132022539)} ${ComposeStrings.string(composer, 2132021097)})"
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else if (cookingState == "Boiled") {
                composer.startReplaceableGroup(-894030403)
                if (isEnglish) {
                    composer.startReplaceableGroup(-894030103)
                    label = "(${ComposeStrings.string(composer, 2132017491)} ${ComposeStrings.string(composer, 2132022539)})"
                } else {
                    composer.startReplaceableGroup(-894026931)
                    label = "(${ComposeStrings.string(composer, 2132022539)} ${ComposeStrings.string(composer, 2132017491)})"
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1944856400)
                composer.endReplaceableGroup()
                label = ""
            }
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1944810642)
            val selectedCokkingState = foodImmutable.selectedCokkingState
            if (selectedCokkingState == "Raw") {
                composer.startReplaceableGroup(-894017262)
                if (isEnglish) {
                    composer.startReplaceableGroup(-894016959)
                    label = "(${ComposeStrings.string(composer, 2132021097)} ${ComposeStrings.string(composer, 2132022539)})"
                } else {
                    composer.startReplaceableGroup(-894014038)
                    label = "(${ComposeStrings.string(composer, 2132022539)} ${ComposeStrings.string(composer, 2132021097)})"
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else if (selectedCokkingState == "Boiled") {
                composer.startReplaceableGroup(-894007491)
                if (isEnglish) {
                    composer.startReplaceableGroup(-894007191)
                    label = "(${ComposeStrings.string(composer, 2132017491)} ${ComposeStrings.string(composer, 2132022539)})"
                } else {
                    composer.startReplaceableGroup(-894004019)
                    label = "(${ComposeStrings.string(composer, 2132022539)} ${ComposeStrings.string(composer, 2132017491)})"
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1944146128)
                composer.endReplaceableGroup()
                label = ""
            }
            composer.endReplaceableGroup()
        }
        return label
    }
}
