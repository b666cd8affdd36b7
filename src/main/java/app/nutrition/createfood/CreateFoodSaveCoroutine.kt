/*
 * Turns the create-food form state into a Food record, then either logs it as a new food or pushes
 * its changes to an existing favorite. save reads the CreateFoodUIState, parses the serving weight
 * and compares form values with any scanner data to set two modified flags. It then turns each
 * nutrient text field into a value and a source, converts amounts through NutrientCalculator
 * against the serving weight and unit, and builds a NutritionLabel, a positional Nutrients list
 * and the Food. The view model and callback scope sit in Ref.ObjectRef holders, so their element
 * is read only when save runs.
 */
package app.nutrition.createfood

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.MutableState
import app.actions.ActionRunner
import app.database.migrations.AppPreferences
import app.database.tab.DatabaseViewModel
import app.utils.AppUtils
import categories.toCategoryInfo
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutrientItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import defaults.FoodDefaultsEnum
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import nutrition.cards.MineralType
import nutrition.cards.VitaminType
import preferences.saveBoolean
import java.util.Date
import java.util.Locale

/**
 * Holds everything save needs. stateHolder is only read here, never written. viewModelRef and
 * callbackRef are mutable holders, so whatever element they hold at call time is used.
 * viewModelRef must be non-null before save is called, because both the create and edit paths
 * dereference it with !!. userStateHolder must likewise hold a user, since the country and
 * language are read with !!.
 */
class CreateFoodSaveCoroutine(
    private val stateHolder: MutableState<CreateFoodUIState>,
    private val preferences: AppPreferences,
    private val context: Context,
    private val viewModelRef: Ref.ObjectRef<DatabaseViewModel?>,
    private val userStateHolder: MutableState<User?>,
    private val callbackRef: Ref.ObjectRef<CoroutineScope?>,
) {
    /**
     * Runs the whole save in one synchronous pass with a fixed order. It parses, flags
     * modifications, builds nutrient values, converts them, assembles the Food and calls
     * genereateServings. Only then does it branch on isEditing. The create branch returns early so
     * the edit-update code below it never runs for new foods.
     */
    fun save() {
        val uiState = stateHolder.value
        // Serving weight parsing falls back in three steps. A plain number such as "150.5" parses
        // directly. Text that fails to parse, such as "150 g", is passed through
        // AppUtils.extractDigits and parsed again. If that also fails, or the field is blank, the
        // weight is 0.0. Any parsed value goes through AppUtils.roundToDecimals with 3 decimals
        // before it is used for conversions and servings.
        val servingWeightNum = if (!uiState.servingWeight.isBlank()) {
            val direct = uiState.servingWeight.toDoubleOrNull()
            if (direct != null) {
                AppUtils.roundToDecimals(direct, 3)
            } else {
                val digitsOnly = AppUtils.extractDigits(uiState.servingWeight).toDoubleOrNull()
                if (digitsOnly != null) {
                    AppUtils.roundToDecimals(digitsOnly, 3)
                } else {
                    0.0
                }
            }
        } else {
            0.0
        }

        // Both the scan data and the nutrient text fields are read from the same state snapshot
        // that save started with.
        val nutritionalScan = stateHolder.value.originalScannerNutritionalData?.scanData
        val nutrients = stateHolder.value.nutrientsTextField
        // Compares each scanned nutrient with the matching text field, passing the unit id the
        // comparison should use. The checks are ORed, so the first call that returns true
        // short-circuits the rest. When no scanner nutritional data exists, run is skipped and the
        // flag is false. New nutrients added to the form need a line here to be part of this flag.
        val nutritionalFactsModified = nutritionalScan?.run {
            NutrientCalculator.matchesScannedValue(energy, nutrients.calOrKj.size, NutrientUnit.KCAL.id) ||
                NutrientCalculator.matchesScannedValue(protein, nutrients.protein.size, NutrientUnit.G.id) ||
                NutrientCalculator.matchesScannedValue(carbs, nutrients.carbs.size, NutrientUnit.G.id) ||
                NutrientCalculator.matchesScannedValue(fat, nutrients.fat.size, NutrientUnit.G.id) ||
                NutrientCalculator.matchesScannedValue(sat_fat, nutrients.satFat.size, NutrientUnit.G.id) ||
                NutrientCalculator.matchesScannedValue(trans_fat, nutrients.transFat.size, NutrientUnit.G.id) ||
                NutrientCalculator.matchesScannedValue(cholesterol, nutrients.cholesterol.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(fiber, nutrients.fiber.size, NutrientUnit.G.id) ||
                NutrientCalculator.matchesScannedValue(sugars, nutrients.sugars.size, NutrientUnit.G.id) ||
                NutrientCalculator.matchesScannedValue(added_sugars, nutrients.addedSugars.size, NutrientUnit.G.id) ||
                NutrientCalculator.matchesScannedValue(sodium, nutrients.sodOrSal.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(potassium, nutrients.potassium.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(calcium, nutrients.calcium.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(phosphorus, nutrients.phosphorus.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(magnesium, nutrients.magnesium.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(iron, nutrients.iron.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(zinc, nutrients.zinc.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(copper, nutrients.copper.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(manganese, nutrients.manganese.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(selenium, nutrients.selenium.size, NutrientUnit.MCG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_a, nutrients.vitaminA.size, NutrientUnit.MCG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_b1, nutrients.vitaminB1.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_b2, nutrients.vitaminB2.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_b3, nutrients.vitaminB3.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_b5, nutrients.vitaminB5.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_b6, nutrients.vitaminB6.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_b12, nutrients.vitaminB12.size, NutrientUnit.MCG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_c, nutrients.vitaminC.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_d, nutrients.vitaminD.size, NutrientUnit.MCG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_e, nutrients.vitaminE.size, NutrientUnit.MG.id) ||
                NutrientCalculator.matchesScannedValue(vitamin_k, nutrients.vitaminK.size, NutrientUnit.MCG.id) ||
                NutrientCalculator.matchesScannedValue(folate, nutrients.folate.size, NutrientUnit.MCG.id)
        } ?: false

        val packageScan = stateHolder.value.originalScannerPackageData
        // Compares brand, name and category name case-insensitively with the scanned package data.
        // A null category on the form is compared as an empty string. With no package scan, the
        // flag is false.
        val packageModified = packageScan?.run {
            NutrientCalculator.isDifferentIgnoreCase(brand, uiState.brand) ||
                NutrientCalculator.isDifferentIgnoreCase(name, uiState.name) ||
                NutrientCalculator.isDifferentIgnoreCase(category, uiState.category?.name ?: "")
        } ?: false

        // Both flags are passed to createFoodLog further down, so this log shows exactly what that
        // call receives.
        Log.d("FOOD_DETAILS", "isModifiedNutritionalFacts $nutritionalFactsModified - isModifiedFoodDetails $packageModified ")

        // An empty or unparseable energy field becomes 0, so calories are never null from here on.
        val energyValue = (
            NutrientCalculator.parseFloatOrNull(nutrients.calOrKj.size)
                ?: 0f
            ).toDouble()
        // Energy entered in kJ is converted to kcal
        val caloriesKcalValue = if (nutrients.isCalorieUnit()) {
            energyValue
        } else {
            // For example, 418.4 entered in kJ becomes 418.4 / 4.184 = 100 kcal. Everything after
            // this point works in kcal.
            energyValue / 4.184
        }
        // Energy is always tagged with the OFFICIAL source, unlike the other nutrients, which keep
        // the source stored on their text field.
        val caloriesKcal = buildNutrientPair(caloriesKcalValue.toFloat(), NutrientSource.OFFICIAL)
        val proteinValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.protein.size),
            nutrients.protein.source
        )
        val carbsValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.carbs.size),
            nutrients.carbs.source
        )
        val fatValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.fat.size),
            nutrients.fat.source
        )
        val saturatedFatValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.satFat.size),
            nutrients.satFat.source
        )
        val transFatValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.transFat.size),
            nutrients.transFat.source
        )
        val cholesterolValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.cholesterol.size),
            nutrients.cholesterol.source
        )
        val sugarsValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.sugars.size),
            nutrients.sugars.source
        )
        val addedSugarsValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.addedSugars.size),
            nutrients.addedSugars.source
        )
        val fiberValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.fiber.size),
            nutrients.fiber.source
        )
        // Sodium and salt share one text field. Which nutrient the amount means depends on
        // isSodOrSalInMg, resolved below into sodiumMg or salMg.
        val sodiumAmount = NutrientCalculator.parseFloatOrNull(nutrients.sodOrSal.size)
        val sodiumValue = buildNutrientPair(sodiumAmount, nutrients.sodOrSal.source)
        // Null macro values become 0f here so that the conversions and the calorie estimate below
        // work on plain floats. The vitamin and mineral values further down are instead passed to
        // the converter as nullable values.
        val protein = proteinValue.value ?: 0.0f
        val carbs = carbsValue.value ?: 0.0f
        val fat = fatValue.value ?: 0.0f
        val saturatedFat = saturatedFatValue.value ?: 0.0f
        val transFat = transFatValue.value ?: 0.0f
        val sodium = sodiumValue.value ?: 0.0f
        val sugars = sugarsValue.value ?: 0.0f
        val fiber = fiberValue.value ?: 0.0f
        // The same converted amount goes to sodium or to salt depending on the selected unit
        val sodiumMg = if (!nutrients.isSodOrSalInMg()) {
            null
        } else {
            NutrientCalculator.convertNutrientValue(
                sodium,
                context,
                servingWeightNum,
                uiState.servingUnit,
                true
            )
        }
        // Exactly one of sodiumMg and salMg is computed and the other stays null. Both calls pass
        // true as the last argument, while the macro conversions below pass false.
        val salMg = if (!nutrients.isSodOrSalInMg()) {
            NutrientCalculator.convertNutrientValue(
                sodium,
                context,
                servingWeightNum,
                uiState.servingUnit,
                true
            )
        } else {
            null
        }
        // The vitamin and mineral pairs keep a null value when their field is empty or
        // unparseable. Their source still defaults to OFFICIAL in buildNutrientPair.
        val vitaminAValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminA.size),
            nutrients.vitaminA.source
        )
        val vitaminCValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminC.size),
            nutrients.vitaminC.source
        )
        val vitaminDValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminD.size),
            nutrients.vitaminD.source
        )
        val vitaminEValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminE.size),
            nutrients.vitaminE.source
        )
        val vitaminKValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminK.size),
            nutrients.vitaminK.source
        )
        val vitaminB1Value = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminB1.size),
            nutrients.vitaminB1.source
        )
        val vitaminB2Value = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminB2.size),
            nutrients.vitaminB2.source
        )
        val vitaminB3Value = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminB3.size),
            nutrients.vitaminB3.source
        )
        val vitaminB5Value = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminB5.size),
            nutrients.vitaminB5.source
        )
        val vitaminB6Value = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminB6.size),
            nutrients.vitaminB6.source
        )
        val vitaminB12Value = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.vitaminB12.size),
            nutrients.vitaminB12.source
        )
        val folateValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.folate.size),
            nutrients.folate.source
        )
        val calciumValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.calcium.size),
            nutrients.calcium.source
        )
        val ironValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.iron.size),
            nutrients.iron.source
        )
        val magnesiumValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.magnesium.size),
            nutrients.magnesium.source
        )
        val phosphorusValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.phosphorus.size),
            nutrients.phosphorus.source
        )
        val potassiumValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.potassium.size),
            nutrients.potassium.source
        )
        val zincValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.zinc.size),
            nutrients.zinc.source
        )
        val seleniumValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.selenium.size),
            nutrients.selenium.source
        )
        val copperValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.copper.size),
            nutrients.copper.source
        )
        val manganeseValue = buildNutrientPair(
            NutrientCalculator.parseFloatOrNull(nutrients.manganese.size),
            nutrients.manganese.source
        )
        // Converts the kcal value, not the raw energy field. A kJ entry therefore reaches the
        // label already divided by 4.184.
        val convertedEnergy = NutrientCalculator.convertNutrientValue(
            caloriesKcal.value,
            context,
            servingWeightNum,
            uiState.servingUnit,
            false
        )
        // Each macro goes through the same conversion with the parsed serving weight and unit.
        // When the weight parsed to 0.0, the converter receives 0.0 as the weight.
        val convertedProtein = NutrientCalculator.convertNutrientValue(
            protein,
            context,
            servingWeightNum,
            uiState.servingUnit,
            false
        )
        val convertedCarbs = NutrientCalculator.convertNutrientValue(
            carbs,
            context,
            servingWeightNum,
            uiState.servingUnit,
            false
        )
        val convertedFat = NutrientCalculator.convertNutrientValue(
            fat,
            context,
            servingWeightNum,
            uiState.servingUnit,
            false
        )
        val convertedSaturatedFat = NutrientCalculator.convertNutrientValue(
            saturatedFat,
            context,
            servingWeightNum,
            uiState.servingUnit,
            false
        )
        val convertedTransFat = NutrientCalculator.convertNutrientValue(
            transFat,
            context,
            servingWeightNum,
            uiState.servingUnit,
            false
        )
        val convertedSugars = NutrientCalculator.convertNutrientValue(
            sugars,
            context,
            servingWeightNum,
            uiState.servingUnit,
            false
        )
        val convertedFiber = NutrientCalculator.convertNutrientValue(
            fiber,
            context,
            servingWeightNum,
            uiState.servingUnit,
            false
        )
        // The arguments are positional, in this order: energy, protein, fat, saturated fat, trans
        // fat, carbs, sugars, fiber, sodium, salt. Energy, protein, fat and carbs fall back to 0.0
        // when their conversion returns null. The other six are passed through as nullable values.
        val nutritionLabel = NutritionLabel(
            convertedEnergy?.toDouble() ?: 0.0,
            convertedProtein?.toDouble() ?: 0.0,
            convertedFat?.toDouble() ?: 0.0,
            convertedSaturatedFat,
            convertedTransFat,
            convertedCarbs?.toDouble() ?: 0.0,
            convertedSugars,
            convertedFiber,
            sodiumMg,
            salMg
        )
        // One default instance fills every placeholder slot in the Nutrients list below, so those
        // slots share the same object.
        val defaultItem = NutrientItem.defaultNutrientItem()
        // Nutrients is built positionally, so each entry's place in this list decides which
        // nutrient it stands for. The defaultItem entries hold slots that get no form value.
        // Inserting or reordering entries shifts every later nutrient. The energy entry's unit id
        // follows the unit the user selected, while its amount comes from the kcal-based label.
        val nutritionEntries = Nutrients(
            NutrientItem(
                if (nutrients.isCalorieUnit()) {
                    NutrientUnit.KCAL.id
                } else {
                    NutrientUnit.KJ.id
                },
                nutritionLabel.calories,
                caloriesKcal.source
            ),
            NutrientItem(NutrientUnit.G.id, nutritionLabel.fats, fatValue.source),
            NutrientItem(NutrientUnit.G.id, nutritionLabel.carbs, carbsValue.source),
            NutrientItem(NutrientUnit.G.id, nutritionLabel.proteins, proteinValue.source),
            NutrientItem(NutrientUnit.G.id, nutritionLabel.satFats, saturatedFatValue.source),
            NutrientItem(NutrientUnit.G.id, nutritionLabel.transFats, transFatValue.source),
            NutrientItem(
                NutrientUnit.MG.id,
                nutritionLabel.sodium,
                sodiumValue.source
            ),
            NutrientItem(
                NutrientUnit.G.id,
                nutritionLabel.salt,
                sodiumValue.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_D.id,
                NutrientCalculator.convertNutrientValue(vitaminDValue.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminDValue.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_E.id,
                NutrientCalculator.convertNutrientValue(vitaminEValue.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminEValue.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_K.id,
                NutrientCalculator.convertNutrientValue(vitaminKValue.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminKValue.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_B1.id,
                NutrientCalculator.convertNutrientValue(vitaminB1Value.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminB1Value.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_B2.id,
                NutrientCalculator.convertNutrientValue(vitaminB2Value.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminB2Value.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_B3.id,
                NutrientCalculator.convertNutrientValue(vitaminB3Value.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminB3Value.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_B5.id,
                NutrientCalculator.convertNutrientValue(vitaminB5Value.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminB5Value.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_B6.id,
                NutrientCalculator.convertNutrientValue(vitaminB6Value.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminB6Value.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_B12.id,
                NutrientCalculator.convertNutrientValue(vitaminB12Value.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminB12Value.source
            ),
            NutrientItem(
                VitaminType.FOLATE.id,
                NutrientCalculator.convertNutrientValue(folateValue.value, context, servingWeightNum, uiState.servingUnit, false),
                folateValue.source
            ),
            defaultItem,
            defaultItem,
            defaultItem,
            defaultItem,
            NutrientItem(
                NutrientUnit.MG.id,
                NutrientCalculator.convertNutrientValue(cholesterolValue.value, context, servingWeightNum, uiState.servingUnit, false),
                cholesterolValue.source
            ),
            defaultItem,
            defaultItem,
            NutrientItem(NutrientUnit.G.id, nutritionLabel.sugars, sugarsValue.source),
            NutrientItem(NutrientUnit.G.id, nutritionLabel.fiber, fiberValue.source),
            NutrientItem(
                NutrientUnit.G.id,
                NutrientCalculator.convertNutrientValue(addedSugarsValue.value, context, servingWeightNum, uiState.servingUnit, false),
                addedSugarsValue.source
            ),
            NutrientItem(
                MineralType.CALCIUM.id,
                NutrientCalculator.convertNutrientValue(calciumValue.value, context, servingWeightNum, uiState.servingUnit, false),
                calciumValue.source
            ),
            NutrientItem(
                MineralType.IRON.id,
                NutrientCalculator.convertNutrientValue(ironValue.value, context, servingWeightNum, uiState.servingUnit, false),
                ironValue.source
            ),
            NutrientItem(
                MineralType.MAGNESIUM.id,
                NutrientCalculator.convertNutrientValue(magnesiumValue.value, context, servingWeightNum, uiState.servingUnit, false),
                magnesiumValue.source
            ),
            NutrientItem(
                MineralType.PHOSPHORUS.id,
                NutrientCalculator.convertNutrientValue(phosphorusValue.value, context, servingWeightNum, uiState.servingUnit, false),
                phosphorusValue.source
            ),
            NutrientItem(
                MineralType.POTASSIUM.id,
                NutrientCalculator.convertNutrientValue(potassiumValue.value, context, servingWeightNum, uiState.servingUnit, false),
                potassiumValue.source
            ),
            NutrientItem(
                MineralType.ZINC.id,
                NutrientCalculator.convertNutrientValue(zincValue.value, context, servingWeightNum, uiState.servingUnit, false),
                zincValue.source
            ),
            NutrientItem(
                MineralType.SELENIUM.id,
                NutrientCalculator.convertNutrientValue(seleniumValue.value, context, servingWeightNum, uiState.servingUnit, false),
                seleniumValue.source
            ),
            NutrientItem(
                MineralType.COPPER.id,
                NutrientCalculator.convertNutrientValue(copperValue.value, context, servingWeightNum, uiState.servingUnit, false),
                copperValue.source
            ),
            NutrientItem(
                MineralType.MANGANESE.id,
                NutrientCalculator.convertNutrientValue(manganeseValue.value, context, servingWeightNum, uiState.servingUnit, false),
                manganeseValue.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_A.id,
                NutrientCalculator.convertNutrientValue(vitaminAValue.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminAValue.source
            ),
            NutrientItem(
                VitaminType.VITAMIN_C.id,
                NutrientCalculator.convertNutrientValue(vitaminCValue.value, context, servingWeightNum, uiState.servingUnit, false),
                vitaminCValue.source
            )
        )
        // Calories must roughly match 4 kcal/g protein, 4 kcal/g carbs and 9 kcal/g fat
        val kcalCalculatedFromMacros = 9.0f * fat + (4.0f * carbs + protein * 4.0f)
        // The flag is true when entered calories are within 50 kcal of the macro estimate. For
        // example, protein 10, carbs 20 and fat 5 give 9*5 + 4*20 + 10*4 = 165. An entry of 200
        // kcal differs by 35 and yields true, while 250 kcal differs by 85 and yields false. A
        // blank energy field counts as 0 kcal.
        val hasSignificantDiscrepancy = abs((caloriesKcal.value ?: 0.0f) - kcalCalculatedFromMacros) < 50.0f
        // Checks the raw text, so a weight that parsed to 0.0 still counts as present if the field
        // was not blank.
        val hasServingAmount = !uiState.servingWeight.isBlank()
        val didNotSearchWithoutResult = uiState.hasClickNoBrand
        val barcode = uiState.barcode
        // The preference is written only while it is still false. The first save stores whether a
        // barcode was entered, and once it becomes true this block never runs again. A non-blank
        // barcode also sets "barcodeActivated" to true.
        if (!preferences.sharedPreferences.getBoolean("USER_CREATE_FOOD_WITH_BARCODE", false)) {
            val isBarcodeBlank = barcode.isBlank()
            preferences.sharedPreferences.saveBoolean("USER_CREATE_FOOD_WITH_BARCODE", !isBarcodeBlank)
            if (!isBarcodeBlank) {
                preferences.sharedPreferences.saveBoolean("barcodeActivated", true)
            }
        }
        // The category falls back to "Otros" when none is chosen. The firestore id is kept only
        // when editing an existing food, so new foods start without one. Name, brand and serving
        // name are trimmed, and the serving name is lowercased with Locale.ROOT so the result does
        // not depend on the device locale.
        val food = Food.create(
            name = uiState.name.trim(),
            creationDate = Date(),
            category = uiState.category?.toCategoryInfo()?.name ?: "Otros",
            country = userStateHolder.value!!.country,
            firestoreID = if (uiState.isEditing && uiState.editingFood != null) uiState.editingFood!!.firestoreId else null,
            isCreatedByUser = true,
            isEditable = true,
            uniqueID = "999999",
            servingUnit = uiState.servingUnit,
            servingName = stateHolder.value.servingName.lowercase(Locale.ROOT).trim(),
            servingSize = servingWeightNum,
            servings = listOf(
                Serving(
                    uiState.servingName.lowercase(Locale.ROOT).trim(),
                    servingWeightNum,
                    uiState.servingUnit
                )
            ),
            servingsDefault = listOf(
                Serving(
                    uiState.servingName.lowercase(Locale.ROOT).trim(),
                    servingWeightNum,
                    uiState.servingUnit
                )
            ),
            nutritionalLabel = nutritionLabel,
            language = userStateHolder.value!!.language,
            hasAllNutritionalInfo = false,
            barCode = listOf(barcode),
            brand = uiState.brand.trim(),
            isActiveUser = hasSignificantDiscrepancy &&
                hasServingAmount &&
                didNotSearchWithoutResult,
            energyUnit = if (nutrients.isCalorieUnit()) "kcal" else "kj",
            manually = false,
            enume = FoodDefaultsEnum.DEFAULT.value,
            nutrients = nutritionEntries,
            category2 = uiState.category,
            versionagain = preferences.getCurrentFoodVersion()
        )
        // Runs on the fully built Food before either branch. Both the create call and the edit map
        // therefore see whatever it adds.
        food.genereateServings(context)
        // Maps the two interaction flags to a label for createFoodLog. When neither flag is set,
        // the else branch still yields "user", so the analytics event below also fires in that
        // case.
        val sourceType = when {
            uiState.userInteract && !uiState.userUseChatGPT -> "user"
            !uiState.userInteract && uiState.userUseChatGPT -> "chatGPT"
            uiState.userInteract && uiState.userUseChatGPT -> "both"
            else -> "user"
        }
        // A new food is logged through createFoodLog. An edit skips to the favorites update after
        // this block.
        if (!uiState.isEditing) {
            val databaseViewModel = viewModelRef.element
            // caloriesDouble is converted from the kcal value with true as the last argument, the
            // same flag used for sodium and salt. If the conversion returns null, 0.0 is sent. The
            // callback wraps callbackRef and the context with kind 10.
            databaseViewModel!!.createFoodLog(
                isModifiedNutritionalFacts = nutritionalFactsModified,
                isModifiedFoodDetails = packageModified,
                food = food,
                nutritionalFactsData = stateHolder.value.originalScannerNutritionalData,
                foodData = stateHolder.value.originalScannerPackageData,
                caloriesDouble = NutrientCalculator.convertNutrientValue(
                    caloriesKcalValue.toFloat(),
                    context,
                    servingWeightNum,
                    uiState.servingUnit,
                    true
                ) ?: 0.0,
                onlyModifying = false,
                createFoodType = sourceType,
                callback = ActionRunner(
                    captured = callbackRef,
                    extra = context,
                    kind = 10
                )
            )
            // The analytics event is sent only for the "user" source. It records only which fields
            // were filled in, never their values.
            if (sourceType == "user") {
                val tracker = viewModelRef.element!!.logEventTracker
                val hasBrand = !uiState.brand.isBlank()
                val hasCategory = uiState.category != null
                val hasBarcode = !barcode.isBlank()
                val hasServingWeight = !uiState.servingWeight.isBlank()
                // The presence checks read the raw text fields, so a value that failed to parse
                // still counts as present.
                val hasCalories = !uiState.nutrientsTextField.calOrKj.size.isBlank()
                val hasFat = !uiState.nutrientsTextField.fat.size.isBlank()
                val hasSaturatedFat = !uiState.nutrientsTextField.satFat.size.isBlank()
                val hasTransFat = !uiState.nutrientsTextField.transFat.size.isBlank()
                val hasCholesterol = !uiState.nutrientsTextField.cholesterol.size.isBlank()
                val hasSodium = !uiState.nutrientsTextField.sodOrSal.size.isBlank()
                val hasCarbs = !uiState.nutrientsTextField.carbs.size.isBlank()
                val hasFiber = !uiState.nutrientsTextField.fiber.size.isBlank()
                val hasSugars = !uiState.nutrientsTextField.sugars.size.isBlank()
                val hasAddedSugars = !uiState.nutrientsTextField.addedSugars.size.isBlank()
                val hasProtein = !uiState.nutrientsTextField.protein.size.isBlank()
                val hasVitamins = uiState.nutrientsTextField.hasAnyVitamin()
                val hasMinerals = uiState.nutrientsTextField.hasAnyMineral()
                // Any exception while building or sending the bundle is caught and printed.
                // createFoodLog has already been called by then, so a failure here does not undo
                // the save.
                try {
                    val bundle = Bundle().apply {
                        putBoolean("brand", hasBrand)
                        putBoolean("category", hasCategory)
                        putBoolean("barcode", hasBarcode)
                        putBoolean("servingWeight", hasServingWeight)
                        putBoolean("calories", hasCalories)
                        putBoolean("fat", hasFat)
                        putBoolean("satFat", hasSaturatedFat)
                        putBoolean("transFat", hasTransFat)
                        putBoolean("cholesterol", hasCholesterol)
                        putBoolean("sodium", hasSodium)
                        putBoolean("carbs", hasCarbs)
                        putBoolean("fiber", hasFiber)
                        putBoolean("sugars", hasSugars)
                        putBoolean("addedSugars", hasAddedSugars)
                        putBoolean("protein", hasProtein)
                        putBoolean("vitamins", hasVitamins)
                        putBoolean("minerals", hasMinerals)
                    }
                    Log.d("LogEvent", " ======= createFoodManual $bundle ==========")
                    tracker.analytics.sendEvent(bundle, "createFoodManual")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The return keeps a newly created food from also running the favorites update below.
            return
        }
        Log.d("CreateFood", "Save Food -> Edit Food")
        // The update map comes from the Food just built. Its "barCode" entry is removed, so an
        // edit leaves the stored barcode untouched.
        val updatePayload = food.generateHashMapToUpdateFavoriteItem(context)
        updatePayload.remove("barCode")
        val firestoreId = food.firestoreId
        // With no firestore id, which happens when the editing food was null, the edit path writes
        // nothing.
        if (firestoreId != null) {
            val databaseViewModel = viewModelRef.element
            databaseViewModel!!.updateFoodInFavorites(firestoreId, updatePayload)
        }
    }

    companion object {
        /**
         * Both branches resolve the source the same way: the field's source type, or OFFICIAL when
         * the source is null. They differ only in whether the value is passed on or left null. A
         * null value is kept as null rather than turned into 0, so later code can tell an empty
         * field from a zero.
         */
        fun buildNutrientPair(value: Float?, source: NutrientSource?): NutrientValue {
            if (value != null) {
                val normalizedSource = source?.type ?: NutrientSource.OFFICIAL.type
                return NutrientValue(value, normalizedSource)
            }
            val normalizedSource = source?.type ?: NutrientSource.OFFICIAL.type
            return NutrientValue(null, normalizedSource)
        }
    }
}
