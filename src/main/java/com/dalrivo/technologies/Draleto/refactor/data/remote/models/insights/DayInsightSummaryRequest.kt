/*
 * Builds the request body that Gson serializes for a day-insight summary from a user profile and
 * one day's record. The companion factory computes the nutrition targets once. It then derives a
 * status label for each nutrient through one of four classifiers: macro level, fat limit, vitamin
 * status or mineral ratio. Each label is turned into a string and paired with the day's consumed
 * value and its target. The nutrition score, its category text, and the user's language, country
 * and planner flag are added, and the whole build needs a Context that can resolve string
 * resources.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.models.insights

import app.ui2.UiHelpers.getMineralAmount as getNutrientProgressValue
import app.ui2.UiHelpers
import com.google.gson.annotations.SerializedName
import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import utils.ViewUtils
import nutrition.cards.Macro
import nutrition.cards.MineralType
import nutrition.cards.NutritionScoreCalculator
import nutrition.cards.VitaminType
import app.nutrition.rules.FatLimitClassifier
import app.nutrition.rules.MacroType
import app.nutrition.rules.VitaminStatus

/**
 * Each nutrient is sent as a NutrientProgressCloud holding value, target and label. The
 * SerializedName keys fix the snake_case JSON names, so renaming a Kotlin property leaves the wire
 * format unchanged, but editing a key changes what the receiver sees.
 */
data class DayInsightSummaryRequest(
    @SerializedName("database_language")
    val databaseLanguage: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("has_planner")
    val hasPlanner: Boolean,
    @SerializedName("calories") val calories: NutrientProgressCloud,
    @SerializedName("proteins") val proteins: NutrientProgressCloud,
    @SerializedName("carbs") val carbs: NutrientProgressCloud,
    @SerializedName("fats") val fats: NutrientProgressCloud,
    @SerializedName("saturated_fats") val saturatedFats: NutrientProgressCloud,

    @SerializedName("trans_fats")
    val transFats: NutrientProgressCloud,

    @SerializedName("vitamin_a")
    val vitaminA: NutrientProgressCloud,

    @SerializedName("vitamin_b12")
    val vitaminB12: NutrientProgressCloud,

    @SerializedName("vitamin_c")
    val vitaminC: NutrientProgressCloud,

    @SerializedName("vitamin_d")
    val vitaminD: NutrientProgressCloud,

    @SerializedName("vitamin_e")
    val vitaminE: NutrientProgressCloud,

    @SerializedName("vitamin_k")
    val vitaminK: NutrientProgressCloud,

    @SerializedName("sodium")
    val sodium: NutrientProgressCloud,

    @SerializedName("calcium")
    val calcium: NutrientProgressCloud,

    @SerializedName("iron")
    val iron: NutrientProgressCloud,

    @SerializedName("magnesium")
    val magnesium: NutrientProgressCloud,

    @SerializedName("zinc")
    val zinc: NutrientProgressCloud,

    @SerializedName("alcohol")
    val alcohol: NutrientProgressCloud,

    @SerializedName("fibers")
    val fibers: NutrientProgressCloud,

    @SerializedName("added_sugars")
    val addedSugars: NutrientProgressCloud,
    @SerializedName("nutritional_score")
    val nutritionalScore: NutritionalScore

) {
    companion object
    {
        // Every label is null-tolerant: a missing input or a classifier that returns null ends up
        // as an empty label through orEmpty instead of failing the build. Values and targets are
        // passed through without further checks.
        fun fromDailyRecordToDayInsightSummaryRequest(
            user: User,
            dailyRecord: DailyRecord,
            context: Context,
        ): DayInsightSummaryRequest {
            // Computed once and reused as the target for every nutrient except alcohol. It is also
            // the threshold for the saturated fat, trans fat, sodium, added sugar and fiber
            // labels.
            val nutritionTargets = NutritionScoreCalculator.calculateNutritionTargets(user, dailyRecord)
            // A null nutrientsProgress is replaced by a default NutrientsProgress, so the value
            // reads in the constructor call and the vitamin and mineral lookups need no null
            // checks.
            val nutrientsProgress = dailyRecord.nutrientsProgress ?: NutrientsProgress()

            // An English-localized context is built here, and it is used only to resolve the score
            // category text below.
            val localizedContext = ViewUtils.localizedContext(context, "EN")
            // When the record has no nutrition score, the total is sent as 0.
            val resolvedTotalRounded = dailyRecord.mealProgress.nutritionScore?.totalRounded ?: 0f
            // The category label is a string resource id. Without a score or a category, the
            // incomplete-score label resource stands in, so a category text is always produced.
            val resolvedCategoryLabel = dailyRecord.mealProgress.nutritionScore?.category?.label ?: R.string.nutritional_score_incomplete_label
            // Resolved through the English context, unlike the nutrient labels below, which go
            // through the caller's context and so follow its locale.
            val resolvedCategoryLabelString = resolvedCategoryLabel.let { localizedContext.getString(it) }

            // Macro levels compare the meal progress amount against the mealProgress targets
            // (targetCalories and its siblings) rather than nutritionTargets. A null level or a
            // null labelRes leaves the label null.
            val caloriesLabel = MacroType.CALORIES.levelFor(
                dailyRecord.mealProgress.nutrientsProgress?.calories,
                dailyRecord.mealProgress.targetCalories
            )?.labelRes?.let { context.getString(it) }

            val proteinLabel = MacroType.PROTEINS.levelFor(
                dailyRecord.mealProgress.nutrientsProgress?.protein,
                dailyRecord.mealProgress.targetProteins
            )?.labelRes?.let { context.getString(it) }

            val carbsLabel = MacroType.CARBS.levelFor(
                dailyRecord.mealProgress.nutrientsProgress?.carbs,
                dailyRecord.mealProgress.targetCarbs
            )?.labelRes?.let { context.getString(it) }

            val fatsLabel = MacroType.FATS.levelFor(
                dailyRecord.mealProgress.nutrientsProgress?.fat,
                dailyRecord.mealProgress.targetFats
            )?.labelRes?.let { context.getString(it) }

            // The fat-limit classifier treats the nutrient as an upper limit. Here saturated fat
            // is checked against nutritionTargets.satFat, and a null result skips the string
            // lookup.
            val satFatsLabel =
                FatLimitClassifier.classify(
                    dailyRecord.mealProgress.nutrientsProgress?.satFat,
                    nutritionTargets.satFat
                )?.labelRes?.let { context.getString(it) }

            val transFatsLabel =
                FatLimitClassifier.classify(
                    dailyRecord.mealProgress.nutrientsProgress?.transFat,
                    nutritionTargets.transFat
                )?.labelRes?.let { context.getString(it) }

            // The vitamin amount comes from the defaulted progress object and is compared with the
            // recommended amount for the user's genderEnum. Only a null status skips the lookup,
            // because labelRes is read without a null check.
            val vitaminALabel = VitaminStatus.statusFor(
                UiHelpers.getVitaminAmount(VitaminType.VITAMIN_A, nutrientsProgress),
                VitaminType.VITAMIN_A.recommendedAmount(user.genderEnum)
            )?.let { context.getString(it.labelRes) }

            val vitaminB12Label = VitaminStatus.statusFor(
                UiHelpers.getVitaminAmount(VitaminType.VITAMIN_B12, nutrientsProgress),
                VitaminType.VITAMIN_B12.recommendedAmount(user.genderEnum)
            )?.let { context.getString(it.labelRes) }

            val vitaminCLabel = VitaminStatus.statusFor(
                UiHelpers.getVitaminAmount(VitaminType.VITAMIN_C, nutrientsProgress),
                VitaminType.VITAMIN_C.recommendedAmount(user.genderEnum)
            )?.let { context.getString(it.labelRes) }

            val vitaminDLabel = VitaminStatus.statusFor(
                UiHelpers.getVitaminAmount(VitaminType.VITAMIN_D, nutrientsProgress),
                VitaminType.VITAMIN_D.recommendedAmount(user.genderEnum)
            )?.let { context.getString(it.labelRes) }

            val vitaminELabel = VitaminStatus.statusFor(
                UiHelpers.getVitaminAmount(VitaminType.VITAMIN_E, nutrientsProgress),
                VitaminType.VITAMIN_E.recommendedAmount(user.genderEnum)
            )?.let { context.getString(it.labelRes) }

            val vitaminKLabel = VitaminStatus.statusFor(
                UiHelpers.getVitaminAmount(VitaminType.VITAMIN_K, nutrientsProgress),
                VitaminType.VITAMIN_K.recommendedAmount(user.genderEnum)
            )?.let { context.getString(it.labelRes) }

            // Sodium reuses the fat-limit classifier with nutritionTargets.sodium, so it is
            // labelled as an upper limit in the same way as the fats.
            val sodiumLabel =
                FatLimitClassifier.classify(dailyRecord.mealProgress.nutrientsProgress?.sodium, nutritionTargets.sodium)?.labelRes?.let { context.getString(it) }

            // Minerals are classified by a ratio rather than an amount. For example, 500 consumed
            // divided by a recommended 1000 gives 0.5, which is passed to Macro.macroFor. If the
            // amount is null, the safe call skips the division and macroFor receives null.
            val calciumLabel = Macro.macroFor(
                getNutrientProgressValue(MineralType.CALCIUM, nutrientsProgress)?.div(MineralType.CALCIUM.recommendedAmount(user.genderEnum))
            )?.let { context.getString(it.labelRes) }

            val ironLabel = Macro.macroFor(
                getNutrientProgressValue(MineralType.IRON, nutrientsProgress)?.div(MineralType.IRON.recommendedAmount(user.genderEnum))
            )?.let { context.getString(it.labelRes) }

            val magnesiumLabel = Macro.macroFor(
                getNutrientProgressValue(MineralType.MAGNESIUM, nutrientsProgress)?.div(MineralType.MAGNESIUM.recommendedAmount(user.genderEnum))
            )?.let { context.getString(it.labelRes) }

            val zincLabel = Macro.macroFor(
                getNutrientProgressValue(MineralType.ZINC, nutrientsProgress)?.div(MineralType.ZINC.recommendedAmount(user.genderEnum))
            )?.let { context.getString(it.labelRes) }

            // Added sugars are read from the defaulted progress object, not from mealProgress, and
            // are classified as an upper limit against nutritionTargets.addedSugars.
            val addedSugarsLabel =
                FatLimitClassifier.classify(
                    nutrientsProgress.addedSugars,
                    nutritionTargets.addedSugars
                )?.labelRes?.let { context.getString(it) }

            // Fiber uses the macro-level rule like calories, but its amount and target come from
            // the defaulted progress and nutritionTargets.
            val fiberLabel = MacroType.FIBER.levelFor(
                nutrientsProgress.fiber,
                nutritionTargets.fiber
            )?.labelRes?.let { context.getString(it) }

            val databaseLanguage = user.databaseLanguage
            val country = user.country
            // The planner flag is whatever the user's diet reports at the moment of the call.
            val hasPlanner = user.diet.isPlannerOn()

            // The Keto check is an exact, case-sensitive string comparison. Null preferences or
            // any other distribution type fall through to total carbs. Alcohol always gets a fixed
            // target of 0.0 and an empty label, because no classifier is applied to it.
            return DayInsightSummaryRequest(
                databaseLanguage = databaseLanguage,
                country = country,
                hasPlanner = hasPlanner,
                calories = NutrientProgressCloud(
                    value = nutrientsProgress.calories,
                    target = nutritionTargets.calories,
                    label = caloriesLabel.orEmpty()
                ),
                proteins = NutrientProgressCloud(
                    value = nutrientsProgress.protein,
                    target = nutritionTargets.protein,
                    label = proteinLabel.orEmpty()
                ),
                carbs = NutrientProgressCloud(
                    // Keto plans report net carbs instead of total carbs
                    value = if(user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == "Keto") nutrientsProgress.netCarbs else nutrientsProgress.carbs,
                    target = if(user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == "Keto") nutritionTargets.carbs else nutritionTargets.carbs ,
                    label = carbsLabel.orEmpty()
                ),
                fats = NutrientProgressCloud(
                    value = nutrientsProgress.fat,
                    target = nutritionTargets.fat,
                    label = fatsLabel.orEmpty()
                ),
                saturatedFats = NutrientProgressCloud(
                    value = nutrientsProgress.satFat,
                    target = nutritionTargets.satFat,
                    label = satFatsLabel.orEmpty()
                ),
                transFats = NutrientProgressCloud(
                    value = nutrientsProgress.transFat,
                    target = nutritionTargets.transFat,
                    label = transFatsLabel.orEmpty()
                ),
                vitaminA = NutrientProgressCloud(
                    value = nutrientsProgress.vitaminA,
                    target = nutritionTargets.vitaminA,
                    label = vitaminALabel.orEmpty()
                ),
                vitaminB12 = NutrientProgressCloud(
                    value = nutrientsProgress.vitaminB12,
                    target = nutritionTargets.vitaminB12,
                    label = vitaminB12Label.orEmpty()
                ),
                vitaminC = NutrientProgressCloud(
                    value = nutrientsProgress.vitaminC,
                    target = nutritionTargets.vitaminC,
                    label = vitaminCLabel.orEmpty()
                ),
                vitaminD = NutrientProgressCloud(
                    value = nutrientsProgress.vitaminD,
                    target = nutritionTargets.vitaminD,
                    label = vitaminDLabel.orEmpty()
                ),
                vitaminE = NutrientProgressCloud(
                    value = nutrientsProgress.vitaminE,
                    target = nutritionTargets.vitaminE,
                    label = vitaminELabel.orEmpty()
                ),
                vitaminK = NutrientProgressCloud(
                    value = nutrientsProgress.vitaminK,
                    target = nutritionTargets.vitaminK,
                    label = vitaminKLabel.orEmpty()
                ),
                sodium = NutrientProgressCloud(
                    value = nutrientsProgress.sodium,
                    target = nutritionTargets.sodium,
                    label = sodiumLabel.orEmpty()
                ),
                calcium = NutrientProgressCloud(
                    value = nutrientsProgress.calcium,
                    target = nutritionTargets.calcium,
                    label = calciumLabel.orEmpty()
                ),
                iron = NutrientProgressCloud(
                    value = nutrientsProgress.iron,
                    target = nutritionTargets.iron,
                    label = ironLabel.orEmpty()
                ),
                magnesium = NutrientProgressCloud(
                    value = nutrientsProgress.magnesium,
                    target = nutritionTargets.magnesium,
                    label = magnesiumLabel.orEmpty()
                ),
                zinc = NutrientProgressCloud(
                    value = nutrientsProgress.zinc,
                    target = nutritionTargets.zinc,
                    label = zincLabel.orEmpty()
                ),
                alcohol = NutrientProgressCloud(
                    value = nutrientsProgress.alcohol,
                    target = 0.0,
                    label = ""
                ),
                fibers = NutrientProgressCloud(
                    value = nutrientsProgress.fiber,
                    target = nutritionTargets.fiber,
                    label = fiberLabel.orEmpty()
                ),
                addedSugars = NutrientProgressCloud(
                    value = nutrientsProgress.addedSugars,
                    target = nutritionTargets.addedSugars,
                    label = addedSugarsLabel.orEmpty()
                ),
                nutritionalScore = NutritionalScore(resolvedTotalRounded, resolvedCategoryLabelString)
            )
        }
    }
}
