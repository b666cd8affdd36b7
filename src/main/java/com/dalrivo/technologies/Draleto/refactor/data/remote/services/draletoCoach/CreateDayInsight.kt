/*
 * Builds the request body for a day-insight call to the coach service, pairing each tracked
 * nutrient's amount for the day with a target and a localized status label. The companion factory
 * first computes targets from the user and the day's record. It then classifies nutrients with one
 * of four rule sets (MacroType, FatLimitClassifier, VitaminStatus and the mineral ratio rule of
 * Macro) and turns each non-null status into text through the Context. Finally it packs amounts,
 * targets and labels into NutrientProgress entries. Gson's @SerializedName annotations fix the
 * snake_case JSON keys, and unannotated properties are sent under their own Kotlin names. Each
 * call reads only its arguments and keeps no state between calls.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach

import com.google.gson.annotations.SerializedName
import android.content.Context
import app.ui2.UiHelpers
import app.ui2.UiHelpers.getMineralAmount
import app.nutrition.rules.FatLimitClassifier
import app.nutrition.rules.MacroType
import app.nutrition.rules.VitaminStatus
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import nutrition.cards.Macro
import nutrition.cards.MineralType
import nutrition.cards.NutritionScoreCalculator
import nutrition.cards.VitaminType

data class CreateDayInsight(
    @SerializedName("action_source")
    val actionSource: String = "day-insight",

    val calories: NutrientProgress,
    val proteins: NutrientProgress,
    val carbs: NutrientProgress,
    val fats: NutrientProgress,

    @SerializedName("saturated_fats")
    val saturatedFats: NutrientProgress,

    @SerializedName("trans_fats")
    val transFats: NutrientProgress,

    val sodium: NutrientProgress,
    val salt : NutrientProgress,
    val alcohol: NutrientProgress,
    val caffeine: NutrientProgress,

    val water: NutrientProgress,

    val sugars: NutrientProgress,
    val fibers: NutrientProgress,

    @SerializedName("added_sugars")
    val addedSugars: NutrientProgress,

    val cholesterol: NutrientProgress,

    @SerializedName("omega_3")
    val omega3: NutrientProgress,

    @SerializedName("omega_6")
    val omega6: NutrientProgress,

    @SerializedName("vitamin_a")
    val vitaminA: NutrientProgress,

    @SerializedName("vitamin_b1")
    val vitaminB1: NutrientProgress,

    @SerializedName("vitamin_b2")
    val vitaminB2: NutrientProgress,

    @SerializedName("vitamin_b3")
    val vitaminB3: NutrientProgress,

    @SerializedName("vitamin_b5")
    val vitaminB5: NutrientProgress,

    @SerializedName("vitamin_b6")
    val vitaminB6: NutrientProgress,

    @SerializedName("vitamin_b12")
    val vitaminB12: NutrientProgress,

    @SerializedName("vitamin_c")
    val vitaminC: NutrientProgress,

    @SerializedName("vitamin_d")
    val vitaminD: NutrientProgress,

    @SerializedName("vitamin_e")
    val vitaminE: NutrientProgress,

    @SerializedName("vitamin_k")
    val vitaminK: NutrientProgress,

    val folate: NutrientProgress,

    val calcium: NutrientProgress,
    val iron: NutrientProgress,
    val magnesium: NutrientProgress,
    val phosphorus: NutrientProgress,
    val potassium: NutrientProgress,
    val zinc: NutrientProgress,
    val selenium: NutrientProgress,
    val copper: NutrientProgress,
    val manganese: NutrientProgress,
   
) {
    /**
     * The request under the field names DayInsightRepository builds it with: each name maps to the
     * primary field of the same nutrient (unsaturated is omega-3 and polyunsaturated omega-6, as
     * the NutrientType that repository reads for them shows). actionSource keeps its default.
     */
    constructor(
        calories: NutrientProgress, protein: NutrientProgress, carbs: NutrientProgress, fat: NutrientProgress,
        saturated: NutrientProgress, transFat: NutrientProgress, unsaturated: NutrientProgress,
        polyunsaturated: NutrientProgress, cholesterol: NutrientProgress, sodium: NutrientProgress,
        salt: NutrientProgress, alcohol: NutrientProgress, caffeine: NutrientProgress, water: NutrientProgress,
        sugars: NutrientProgress, fiber: NutrientProgress, addedSugars: NutrientProgress,
        vitA: NutrientProgress, vitB1: NutrientProgress, vitB2: NutrientProgress, vitB3: NutrientProgress,
        vitB5: NutrientProgress, vitB6: NutrientProgress, vitB12: NutrientProgress, vitC: NutrientProgress,
        vitD: NutrientProgress, vitE: NutrientProgress, vitK: NutrientProgress, vitFolate: NutrientProgress,
        calcium: NutrientProgress, iron: NutrientProgress, magnesium: NutrientProgress,
        phosphorus: NutrientProgress, potassium: NutrientProgress, zinc: NutrientProgress,
        selenium: NutrientProgress, copper: NutrientProgress, manganese: NutrientProgress,
    ) : this(
        calories = calories, proteins = protein, carbs = carbs, fats = fat,
        saturatedFats = saturated, transFats = transFat, sodium = sodium, salt = salt,
        alcohol = alcohol, caffeine = caffeine, water = water, sugars = sugars, fibers = fiber,
        addedSugars = addedSugars, cholesterol = cholesterol, omega3 = unsaturated, omega6 = polyunsaturated,
        vitaminA = vitA, vitaminB1 = vitB1, vitaminB2 = vitB2, vitaminB3 = vitB3, vitaminB5 = vitB5,
        vitaminB6 = vitB6, vitaminB12 = vitB12, vitaminC = vitC, vitaminD = vitD, vitaminE = vitE,
        vitaminK = vitK, folate = vitFolate, calcium = calcium, iron = iron, magnesium = magnesium,
        phosphorus = phosphorus, potassium = potassium, zinc = zinc, selenium = selenium,
        copper = copper, manganese = manganese,
    )

    // Holds the factory, so the payload can be built from a DailyRecord without an existing
    // instance.
    companion object {
        // Runs in two phases: every status is computed and resolved to a label string first, then
        // a single CreateDayInsight is assembled. A null status yields an empty status string
        // through orEmpty, so the payload never carries a null label. The Context is used only for
        // getString, so labels follow the app's current locale.
        fun createDayInsight(dailyRecord: DailyRecord, user: User, context: Context): CreateDayInsight {
            // The targets depend on both the user and the day's record. They supply every
            // non-fixed target in the payload, and also the limits used to classify saturated fat,
            // trans fat, sodium, added sugars and fiber.
            val targets = NutritionScoreCalculator.calculateNutritionTargets(user, dailyRecord)
            // When the record has no nutrient totals, a default-constructed NutrientsProgress
            // takes its place, so the reads below need no null checks on the container. All
            // current values in the payload come from it, as do the vitamin, mineral, added sugar
            // and fiber statuses.
            val nutrientsProgress = dailyRecord.nutrientsProgress ?: NutrientsProgress()

            // The four macro statuses read the meal progress amount and the meal progress target
            // fields, not the nutrientsProgress and targets used in the payload. A status can
            // therefore rest on other numbers than the current and target sent beside it. A null
            // meal amount is passed to classify unchanged.
            val caloriesStatus = MacroType.CALORIES.classify(dailyRecord.mealProgress.nutrientsProgress?.calories,dailyRecord.mealProgress.targetCalories)
            // Only a non-null status is resolved; its labelRes is used as a string resource id for
            // getString.
            val caloriesLabel = caloriesStatus?.let { context.getString(it.labelRes) }
            val proteinsStatus = MacroType.PROTEINS.classify(dailyRecord.mealProgress.nutrientsProgress?.protein,dailyRecord.mealProgress.targetProteins)
            val proteinsLabel = proteinsStatus?.let { context.getString(it.labelRes) }
            // Carbs follow the same rule. Each status here is computed independently of the
            // others, so the order of these pairs does not affect any result.
            val carbsStatus = MacroType.CARBS.classify(dailyRecord.mealProgress.nutrientsProgress?.carbs,dailyRecord.mealProgress.targetCarbs)
            val carbsLabel = carbsStatus?.let { context.getString(it.labelRes) }
            val fatsStatus = MacroType.FATS.classify(dailyRecord.mealProgress.nutrientsProgress?.fat,dailyRecord.mealProgress.targetFats)
            val fatsLabel = fatsStatus?.let { context.getString(it.labelRes) }
            // Saturated fat uses FatLimitClassifier with the meal amount and the computed targets
            // value, instead of a target from meal progress.
            val satFatsStatus = FatLimitClassifier.classify(dailyRecord.mealProgress.nutrientsProgress?.satFat,targets.saturatedFats)
            val satFatsLabel = satFatsStatus?.let { context.getString(it.labelRes) }
            // Trans fat is classified the same way as saturated fat, against targets.transFats.
            val transFatsStatus = FatLimitClassifier.classify(dailyRecord.mealProgress.nutrientsProgress?.transFat,targets.transFats)
            val transFatsLabel = transFatsStatus?.let { context.getString(it.labelRes) }

            // Each vitamin status compares the amount UiHelpers reads for that VitaminType from
            // nutrientsProgress with the type's reference for the user's gender. The payload
            // target for the vitamin comes from targets instead, so the reference used for the
            // status and the target that is sent are independent.
            val vitaminAStatus = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_A, nutrientsProgress), VitaminType.VITAMIN_A.forGender(user.genderEnum))
            val vitaminALabel = vitaminAStatus?.let { context.getString(it.labelRes) }
            val vitaminB1Status = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_B1, nutrientsProgress), VitaminType.VITAMIN_B1.forGender(user.genderEnum))
            val vitaminB1Label = vitaminB1Status?.let { context.getString(it.labelRes) }
            val vitaminB2Status = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_B2, nutrientsProgress), VitaminType.VITAMIN_B2.forGender(user.genderEnum))
            val vitaminB2Label = vitaminB2Status?.let { context.getString(it.labelRes) }
            val vitaminB3Status = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_B3, nutrientsProgress), VitaminType.VITAMIN_B3.forGender(user.genderEnum))
            val vitaminB3Label = vitaminB3Status?.let { context.getString(it.labelRes) }

            // B5 through K and folate repeat the pattern. Adding a nutrient means adding a status
            // and label pair here, a matching NutrientProgress below, and a property on the
            // primary and secondary constructors.
            val vitaminB5Status = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_B5, nutrientsProgress), VitaminType.VITAMIN_B5.forGender(user.genderEnum))
            val vitaminB5Label = vitaminB5Status?.let { context.getString(it.labelRes) }
            val vitaminB6Status = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_B6, nutrientsProgress), VitaminType.VITAMIN_B6.forGender(user.genderEnum))
            val vitaminB6Label = vitaminB6Status?.let { context.getString(it.labelRes) }
            val vitaminB12Status = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_B12, nutrientsProgress), VitaminType.VITAMIN_B12.forGender(user.genderEnum))
            val vitaminB12Label = vitaminB12Status?.let { context.getString(it.labelRes) }
            val vitaminCStatus = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_C, nutrientsProgress), VitaminType.VITAMIN_C.forGender(user.genderEnum))
            val vitaminCLabel = vitaminCStatus?.let { context.getString(it.labelRes) }
            val vitaminDStatus = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_D, nutrientsProgress), VitaminType.VITAMIN_D.forGender(user.genderEnum))
            val vitaminDLabel = vitaminDStatus?.let { context.getString(it.labelRes) }
            val vitaminEStatus = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_E, nutrientsProgress), VitaminType.VITAMIN_E.forGender(user.genderEnum))
            val vitaminELabel = vitaminEStatus?.let { context.getString(it.labelRes) }
            val vitaminKStatus = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.VITAMIN_K, nutrientsProgress), VitaminType.VITAMIN_K.forGender(user.genderEnum))
            val vitaminKLabel = vitaminKStatus?.let { context.getString(it.labelRes) }
            // Folate goes through VitaminType.FOLATE like the vitamins, and its label fills the
            // folate entry.
            val folateStatus = VitaminStatus.classify(UiHelpers.getVitaminAmount(VitaminType.FOLATE, nutrientsProgress), VitaminType.FOLATE.forGender(user.genderEnum))
            val folateLabel = folateStatus?.let { context.getString(it.labelRes) }

            // Sodium reuses FatLimitClassifier with the meal amount and targets.sodium. Its label
            // is sent for both sodium and salt, so salt has no status of its own.
            val sodiumStatus = FatLimitClassifier.classify(dailyRecord.mealProgress.nutrientsProgress?.sodium,targets.sodium)
            val sodiumLabel = sodiumStatus?.let { context.getString(it.labelRes) }

            // Minerals are classified by the ratio of the day's amount to the gender-specific reference
            val calciumStatus = Macro.classify(getMineralAmount(MineralType.CALCIUM, nutrientsProgress)?.div(MineralType.CALCIUM.forGender(user.genderEnum)))
            // A null mineral amount short-circuits the safe call, so classify receives null. With
            // an amount of 800 and a reference of 1000, it receives 0.8.
            val calciumLabel = calciumStatus?.let { context.getString(it.labelRes) }

            // Iron's reference depends on user.genderEnum, so the same amount gives a different
            // ratio whenever the two gender references differ.
            val ironStatus = Macro.classify(getMineralAmount(MineralType.IRON, nutrientsProgress)?.div(MineralType.IRON.forGender(user.genderEnum)))
            val ironLabel = ironStatus?.let { context.getString(it.labelRes) }

            val magnesiumStatus = Macro.classify(getMineralAmount(MineralType.MAGNESIUM, nutrientsProgress)?.div(MineralType.MAGNESIUM.forGender(user.genderEnum)))
            val magnesiumLabel = magnesiumStatus?.let { context.getString(it.labelRes) }

            val phosphorusStatus = Macro.classify(getMineralAmount(MineralType.PHOSPHORUS, nutrientsProgress)?.div(MineralType.PHOSPHORUS.forGender(user.genderEnum)))
            val phosphorusLabel = phosphorusStatus?.let { context.getString(it.labelRes) }

            val potassiumStatus = Macro.classify(getMineralAmount(MineralType.POTASSIUM, nutrientsProgress)?.div(MineralType.POTASSIUM.forGender(user.genderEnum)))
            val potassiumLabel = potassiumStatus?.let { context.getString(it.labelRes) }

            // Zinc, selenium, copper and manganese follow the same ratio rule. Their payload
            // targets still come from targets, not from the MineralType reference used here.
            val zincStatus = Macro.classify(getMineralAmount(MineralType.ZINC, nutrientsProgress)?.div(MineralType.ZINC.forGender(user.genderEnum)))
            val zincLabel = zincStatus?.let { context.getString(it.labelRes) }

            val seleniumStatus = Macro.classify(getMineralAmount(MineralType.SELENIUM, nutrientsProgress)?.div(MineralType.SELENIUM.forGender(user.genderEnum)))
            val seleniumLabel = seleniumStatus?.let { context.getString(it.labelRes) }

            val copperStatus = Macro.classify(getMineralAmount(MineralType.COPPER, nutrientsProgress)?.div(MineralType.COPPER.forGender(user.genderEnum)))
            val copperLabel = copperStatus?.let { context.getString(it.labelRes) }

            val manganeseStatus = Macro.classify(getMineralAmount(MineralType.MANGANESE, nutrientsProgress)?.div(MineralType.MANGANESE.forGender(user.genderEnum)))
            val manganeseLabel = manganeseStatus?.let { context.getString(it.labelRes) }

            // Unlike the macros, added sugars are classified from nutrientsProgress and targets.
            // Their status is therefore computed from the same current and target that are sent
            // for them.
            val addedSugarsStatus = FatLimitClassifier.classify(nutrientsProgress.addedSugars,targets.addedSugars)
            val addedSugarsLabel = addedSugarsStatus?.let { context.getString(it.labelRes) }

            // Fiber uses the MacroType.FIBER rules, likewise applied to the payload's own current
            // and target.
            val fibersStatus = MacroType.FIBER.classify(nutrientsProgress.fiber,targets.fiber)
            // Label for the fibers entry. Sugars have no counterpart and are sent with an empty
            // status.
            val fibersLabel = fibersStatus?.let { context.getString(it.labelRes) }


            // Builds through the primary constructor with named arguments, in an order that
            // differs from the declaration; actionSource is not passed and keeps its default.
            // Cholesterol gets a fixed target of 300.0, and omega-3, omega-6, alcohol, caffeine
            // and water get 0.0, all with an empty status. Sugars get targets.sugars but no
            // status, since none of these is classified above.
            return CreateDayInsight(
                calories = NutrientProgress(
                    current = nutrientsProgress.calories,
                    target = targets.calories,
                    status = caloriesLabel.orEmpty()
                ),
                proteins = NutrientProgress(
                    current = nutrientsProgress.protein,
                    target = targets.proteins,
                    status = proteinsLabel.orEmpty()
                ),
                carbs = NutrientProgress(
                    current = nutrientsProgress.carbs,
                    target = targets.carbs,
                    status = carbsLabel.orEmpty()
                ),
                fats = NutrientProgress(
                    current = nutrientsProgress.fat,
                    target = targets.fats,
                    status = fatsLabel.orEmpty()
                ),
                saturatedFats = NutrientProgress(
                    current = nutrientsProgress.satFat,
                    target = targets.saturatedFats,
                    status = satFatsLabel.orEmpty()
                ),
                transFats = NutrientProgress(
                    current = nutrientsProgress.transFat,
                    target = targets.transFats,
                    status = transFatsLabel.orEmpty()
                ),
                cholesterol = NutrientProgress(
                    current = nutrientsProgress.cholesterol,
                    target = 300.0,
                    status = ""
                ),
                omega3 = NutrientProgress(
                    current = nutrientsProgress.omega3,
                    target = 0.0,
                    status = ""
                ),
                omega6 = NutrientProgress(
                    current = nutrientsProgress.omega6,
                    target = 0.0,
                    status = ""
                ),
                vitaminA = NutrientProgress(
                    current = nutrientsProgress.vitaminA,
                    target = targets.vitaminA,
                    status = vitaminALabel.orEmpty()
                ),
                vitaminB1 = NutrientProgress(
                    current = nutrientsProgress.vitaminB1,
                    target = targets.vitaminB1,
                    status = vitaminB1Label.orEmpty()
                ),
                vitaminB2 = NutrientProgress(
                    current = nutrientsProgress.vitaminB2,
                    target = targets.vitaminB2,
                    status = vitaminB2Label.orEmpty()
                ),
                vitaminB3 = NutrientProgress(
                    current = nutrientsProgress.vitaminB3,
                    target = targets.vitaminB3,
                    status = vitaminB3Label.orEmpty()
                ),
                vitaminB5 = NutrientProgress(
                    current = nutrientsProgress.vitaminB5,
                    target = targets.vitaminB5,
                    status = vitaminB5Label.orEmpty()
                ),
                vitaminB6 = NutrientProgress(
                    current = nutrientsProgress.vitaminB6,
                    target = targets.vitaminB6,
                    status = vitaminB6Label.orEmpty()
                ),
                vitaminB12 = NutrientProgress(
                    current = nutrientsProgress.vitaminB12,
                    target = targets.vitaminB12,
                    status = vitaminB12Label.orEmpty()
                ),
                vitaminC = NutrientProgress(
                    current = nutrientsProgress.vitaminC,
                    target = targets.vitaminC,
                    status = vitaminCLabel.orEmpty()
                ),
                vitaminD = NutrientProgress(
                    current = nutrientsProgress.vitaminD,
                    target = targets.vitaminD,
                    status = vitaminDLabel.orEmpty()
                ),
                vitaminE = NutrientProgress(
                    current = nutrientsProgress.vitaminE,
                    target = targets.vitaminE,
                    status = vitaminELabel.orEmpty()
                ),
                vitaminK = NutrientProgress(
                    current = nutrientsProgress.vitaminK,
                    target = targets.vitaminK,
                    status = vitaminKLabel.orEmpty()
                ),
                folate = NutrientProgress(
                    current = nutrientsProgress.folate,
                    target = targets.folate,
                    status = folateLabel.orEmpty()
                ),
                sodium = NutrientProgress(
                    current = nutrientsProgress.sodium,
                    target = targets.sodium,
                    status = sodiumLabel.orEmpty()
                ),
                salt = NutrientProgress(
                    current = nutrientsProgress.salt,
                    target = targets.salt,
                    status = sodiumLabel.orEmpty()
                ),
                calcium = NutrientProgress(
                    current = nutrientsProgress.calcium,
                    target = targets.calcium,
                    status = calciumLabel.orEmpty()
                ),
                iron = NutrientProgress(
                    current = nutrientsProgress.iron,
                    target = targets.iron,
                    status = ironLabel.orEmpty()
                ),
                magnesium = NutrientProgress(
                    current = nutrientsProgress.magnesium,
                    target = targets.magnesium,
                    status = magnesiumLabel.orEmpty()
                ),
                phosphorus = NutrientProgress(
                    current = nutrientsProgress.phosphorus,
                    target = targets.phosphorus,
                    status = phosphorusLabel.orEmpty() ),
                potassium = NutrientProgress(
                    current = nutrientsProgress.potassium,
                    target = targets.potassium,
                    status = potassiumLabel.orEmpty() ),
                zinc = NutrientProgress(
                    current = nutrientsProgress.zinc,
                    target = targets.zinc,
                    status = zincLabel.orEmpty() ),
                selenium = NutrientProgress(
                    current = nutrientsProgress.selenium,
                    target = targets.selenium,
                    status = seleniumLabel.orEmpty() ),
                copper = NutrientProgress(
                    current = nutrientsProgress.copper,
                    target = targets.copper,
                    status = copperLabel.orEmpty() ),
                manganese = NutrientProgress(
                    current = nutrientsProgress.manganese,
                    target = targets.manganese,
                    status = manganeseLabel.orEmpty() ),
                alcohol = NutrientProgress(
                    current = nutrientsProgress.alcohol,
                    target = 0.0,
                    status = "" ),
                caffeine =  NutrientProgress(
                    current = nutrientsProgress.caffeine,
                    target = 0.0,
                    status = "" ),
                water = NutrientProgress(
                    current = nutrientsProgress.water,
                    target = 0.0,
                    status = "" ),

                sugars = NutrientProgress(
                    current = nutrientsProgress.sugars,
                    target = targets.sugars,
                    status = ""),
                fibers = NutrientProgress(
                    current = nutrientsProgress.fiber,
                    target = targets.fiber,
                    status = fibersLabel.orEmpty()),
                addedSugars = NutrientProgress(
                    current = nutrientsProgress.addedSugars,
                    target = targets.addedSugars,
                    status = addedSugarsLabel.orEmpty())
            )
        }

    }


}
