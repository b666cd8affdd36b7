/*
 * Turns one day's nutrition record and the user's preferences into the ordered list of dashboard
 * cards that the progress screen shows. A single pass reads the processed record, filling missing
 * targets from a default record built for the same user. It then adds, in display order, section
 * titles and cards for calories and macros, limit nutrients, vitamins and minerals, food quality
 * and, when present, alcohol. Level tags and colours come from the shared classifiers
 * (MacroType.levelFor, FatLimitClassifier, FoodQualityLevel). Numbers reach the cards as already
 * formatted strings.
 */
package nutrition.cards

import android.content.Context
import app.analytics.AnalyticsLogger
import app.callbacks2.formatNumber
import app.callbacks2.formatWithPrecision
import app.nutrition.minerals.MineralMapper
import app.nutrition.rules.FatLimitClassifier
import app.nutrition.rules.FoodQualityLevel
import app.nutrition.rules.MacroType
import app.nutrition.rules.NutrientType
import app.strings.extractDigits
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import java.util.Date
import kotlin.math.floor
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Builds the list of nutrient items shown for a day's progress.
 */
object ProgressItemsBuilder {

    /**
     * Builds a new list on each call and returns it. A null processedDailyRecord still yields
     * every fixed card, with intake values of "0" and goals taken from the default record.
     * position is passed only to the default record. endDayTapped can force the insights card to
     * appear. isCurrentDay only turns on the dashboard's progress-bar animation.
     */
    fun buildProgressItems(
        context: Context,
        processedDailyRecord: DailyRecorDTOProgressTracker?,
        user: User,
        position: Int?,
        endDayTapped: Boolean,
        isCurrentDay: Boolean
    ): ArrayList<DashboardItem> {
        // Default record for today, used only as a source of fallback targets when the processed
        // record lacks them: proteins, carbs, fats, fiber, saturated fat, trans fat, added sugars,
        // salt and sodium.
        val record = DailyRecord.createDailyRecordDefault(user, Date(), context, position = position)
        // Cards are appended in the exact order the screen lists them, so moving an add call moves
        // the card on screen.
        val items = ArrayList<DashboardItem>()
        // The "Keto" check appears in three places (title, intake text and tag input). These must
        // stay in step so the carb tag matches the number shown.
        val macrosPreference = user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType
        val carbLabelEs = if (macrosPreference == "Keto") {
            context.getString(R.string.txt_carbs_net)
        } else {
            context.getString(R.string.carbs)
        }

        // With the kJ preference, a missing record gives 0.0. Otherwise the value can be null,
        // which the calories goal text later turns into "0". Only the displayed goal is converted;
        // tags still use the kcal target.
        val targetCalories = if (user.preferences?.metricPreferences?.isKj == true) {
            processedDailyRecord?.mealProgress?.let { AppUtils.kcalToKj(it.targetCalories) } ?: 0.0
        } else {
            processedDailyRecord?.mealProgress?.targetCalories
        }


        // Falls back to the default record's target. It can still be null, and then the formatted
        // goal is an empty string.
        val targetSaturatedFat = processedDailyRecord?.mealProgress?.targetSaturatedFats ?: record.mealProgress.targetSaturatedFats

        // This string is both the displayed goal and, after extractDigits, the numeric target
        // handed to FatLimitClassifier. The tag is therefore derived from the goal text, not from
        // targetSaturatedFat directly.
        val targetSaturatedFatFormatted = if (targetSaturatedFat == null) "" else formatNumber(targetSaturatedFat)

        // Same fallback-then-format pattern as saturated fat. The formatted text again feeds both
        // the goal column and the classifier target.
        val targetTransFat = processedDailyRecord?.mealProgress?.targetTransFat ?: record.mealProgress.targetTransFat
        val targetTransFatFormatted = if (targetTransFat == null) "" else formatNumber(targetTransFat)

        // Added sugars follow the same pattern, and the string is reused for the classifier
        // target.
        val targetAddedSugars = processedDailyRecord?.mealProgress?.targetAddedSugars ?: record.mealProgress.targetAddedSugars
        val targetAddedSugarsFormatted = if (targetAddedSugars == null) "" else formatNumber(targetAddedSugars)

        // The salt target is only an input to the sodium-or-salt label below; no salt card exists
        // separately from the sodium card.
        val salt = processedDailyRecord?.mealProgress?.targetSalt ?: record.mealProgress.targetSalt


        val countryCode = user.country

        // The returned triple is used this way: first is parsed as the numeric intake, second
        // becomes the card's additional message, and third chooses the sodium title over the salt
        // title.
        val sodiumDisplayFormatted = NutritionLabel
            .fetchSodiumOrSaltLabel(
                processedDailyRecord?.mealProgress?.nutrientsProgress?.sodium,
                processedDailyRecord?.mealProgress?.nutrientsProgress?.salt,
                countryCode
            )
        // No default-record fallback is applied here. A null sodium target goes into the label
        // helper as is, and the fallback happens only after parsing.
        val sodiumTarget = processedDailyRecord?.mealProgress?.targetSodium
        val sodiumTargetData = NutritionLabel
            .fetchSodiumOrSaltLabel(sodiumTarget,salt, countryCode).first
        // If the helper's first value does not parse as a number, the default record's sodium
        // target is used instead. If that is also null, the goal text is "0".
        val sodiumTargetNumeric = sodiumTargetData.toDoubleOrNull() ?: record.mealProgress.targetSodium
        val sodiumTargetFormatted = if (sodiumTargetNumeric == null) "0" else formatNumber(sodiumTargetNumeric)
        // Fallback chain for the sodium intake: parsed helper value, then raw sodium, then 0.0.
        // This value is both displayed and classified, so tag and number always agree.
        val sodiumDisplayValue = sodiumDisplayFormatted.first.toDoubleOrNull() ?: processedDailyRecord?.mealProgress?.nutrientsProgress?.sodium ?: 0.0
        // Intake is converted to kJ for display only. A missing record gives 0.0 in kJ mode and
        // null otherwise, and null later shows as "0".
        val caloriesValue = if (user.preferences?.metricPreferences?.isKj == true)
            processedDailyRecord?.mealProgress?.nutrientsProgress?.let { AppUtils.kcalToKj(it.calories) } ?: 0.0
        else
            processedDailyRecord?.mealProgress?.nutrientsProgress?.calories

        // Keto users see net carbs and others see total carbs, both with two decimals. A missing
        // record gives "0".
        val carbsValueFormatted = if (macrosPreference == "Keto") {
            processedDailyRecord?.mealProgress?.nutrientsProgress?.let { formatWithPrecision(it.netCarbs, 2) } ?: "0"
        } else {
            processedDailyRecord?.mealProgress?.nutrientsProgress?.let { formatWithPrecision(it.carbs, 2) } ?: "0"
        }
        // The goal is always targetCarbs, whichever carb figure is shown, and falls back to the
        // default record.
        val carbsTargetFormatted = formatNumber(processedDailyRecord?.mealProgress?.targetCarbs ?: record.mealProgress.targetCarbs)


        // The summary dashboard is always the first item and receives the whole processed record,
        // which may be null.
        items.add(NutrientDashboard( max = processedDailyRecord, showProgressBarAnim = isCurrentDay ))

        // The insights card is left out only for a recently registered day that is still open and not ended by the user
        val endDayTappedShow = !(processedDailyRecord != null &&
            DateUtils.startOfDay(processedDailyRecord.realRegistrationDate)
                .compareTo(DateUtils.startOfDay(DateUtils.addDays(-1, Date()))) > 0 &&
            (!DateUtils.isToday(DateUtils.startOfDay(processedDailyRecord.realRegistrationDate)) ||
                processedDailyRecord.didTapEndDay != true) &&
            !endDayTapped)

        // Worked cases: a null record shows the card; one registered two days ago shows it; one
        // registered today with didTapEndDay true shows it. One registered today with didTapEndDay
        // false is hidden unless endDayTapped is true.
        if (endDayTappedShow) {
            val insightsTitle = processedDailyRecord?.dailyInsightsCard?.title
            val insightsSummary = processedDailyRecord?.dailyInsightsCard?.summary
            // Insights count as present only when both title and summary are non-blank. A single
            // blank field makes the card behave as having none.
            val hasInsights = !insightsTitle.isNullOrBlank() && !insightsSummary.isNullOrBlank()
            // The card id is null when there is no processed record. Blank text and the premium
            // flag together decide the loading state.
            items.add(
                NutrientInsightsCard(
                    id = processedDailyRecord?.dailyRecordID,
                    tracker = EndDayNutritionScore(
                        title = insightsTitle ?: "",
                        summary = insightsSummary ?: "",
                        isEmpty = hasInsights,
                        isLoading = !hasInsights && user.isPremium
                    )
                )
            )

        }
        // The macro section: calories, protein, carbs, fats and fiber, in that order.
        items.add(NutrientTitle(context.getString(R.string.macro_overview)))
        // Calories
        items.add(
            NutrientItem2(
                type = NutrientType.CALORIES,
                iconResId = R.drawable.icon_flame_md,
                title = context.getString(R.string.calories),
                tag = MacroType.CALORIES.levelFor(processedDailyRecord?.mealProgress?.nutrientsProgress?.calories, processedDailyRecord?.mealProgress?.targetCalories ?: 0.0)?.let {
                    // levelFor runs twice, once for the label and once for the colour, with the
                    // same arguments. Both use kcal intake and kcal target even when kJ is
                    // displayed, and a missing target becomes 0.0.
                    context.getString(
                        it.labelRes
                    )
                },
                tagColor = MacroType.CALORIES.levelFor(processedDailyRecord?.mealProgress?.nutrientsProgress?.calories, processedDailyRecord?.mealProgress?.targetCalories ?: 0.0)?.colorRes,
                intakeValue = caloriesValue?.let { formatWithPrecision(it, 2) } ?: "0",
                goalValue = targetCalories?.let{ formatNumber(it) } ?: "0",
                additionalMessage = user.preferences?.kcalLabel ?: "",

            )
        )

        // ── Proteins ──────────────────────────────────────────────────────────────
        items.add(
            NutrientItem2(
                type = NutrientType.PROTEINS,
                iconResId = R.drawable.icon_meat_md,
                title = context.getString(R.string.protein),
                tag = MacroType.PROTEINS.levelFor(processedDailyRecord?.mealProgress?.nutrientsProgress?.protein,processedDailyRecord?.mealProgress?.targetProteins ?: 0.0)?.let {
                    // The protein tag uses a 0.0 target when the record lacks one, while the goal
                    // text falls back to the default record. The tag and the displayed goal can
                    // therefore rest on different targets.
                    context.getString(
                        it.labelRes
                    )
                },
                tagColor = MacroType.PROTEINS.levelFor(processedDailyRecord?.mealProgress?.nutrientsProgress?.protein,processedDailyRecord?.mealProgress?.targetProteins ?: 0.0)?.colorRes,
                intakeValue = processedDailyRecord?.mealProgress?.nutrientsProgress?.let{ formatWithPrecision(it.protein, 2) } ?: "0",
                goalValue = formatNumber(processedDailyRecord?.mealProgress?.targetProteins ?: record.mealProgress.targetProteins),
                additionalMessage = "",

            )
        )
        // Carbs
        items.add(
            NutrientItem2(
                type = NutrientType.CARBS,
                iconResId = R.drawable.icon_cereal_md,
                title = carbLabelEs,
                tag = MacroType.CARBS.levelFor(
                    processedDailyRecord?.mealProgress?.nutrientsProgress?.let {
                        // Uses the same Keto choice as the intake text, so the tag is computed
                        // from the number the user sees.
                        if (macrosPreference == "Keto") it.netCarbs else it.carbs
                    },
                    processedDailyRecord?.mealProgress?.targetCarbs ?: 0.0
                )?.let {
                    // Carbs use the same target source as the other macros: the record's
                    // targetCarbs, or 0.0 for the tag.
                    context.getString(it.labelRes)
                },
                tagColor = MacroType.CARBS.levelFor(
                    processedDailyRecord?.mealProgress?.nutrientsProgress?.let {
                        if (macrosPreference == "Keto") it.netCarbs else it.carbs
                    },
                    processedDailyRecord?.mealProgress?.targetCarbs ?: 0.0
                )?.colorRes,
                intakeValue = carbsValueFormatted,
                goalValue = carbsTargetFormatted,
                additionalMessage = "",
            )
        )

        // Fats
        items.add(
            NutrientItem2(
                type = NutrientType.FATS,
                iconResId = R.drawable.icon_fat_md,
                title = context.getString(R.string.fat),
                tag = MacroType.FATS.levelFor(processedDailyRecord?.mealProgress?.nutrientsProgress?.fat,processedDailyRecord?.mealProgress?.targetFats ?: 0.0)?.let {
                    // Fats follow the protein pattern: tag target 0.0 when missing, goal text from
                    // the default record.
                    context.getString(
                        it.labelRes
                    )
                },
                tagColor = MacroType.FATS.levelFor(processedDailyRecord?.mealProgress?.nutrientsProgress?.fat,processedDailyRecord?.mealProgress?.targetFats ?: 0.0)?.colorRes,
                intakeValue = processedDailyRecord?.mealProgress?.nutrientsProgress?.let { formatWithPrecision(it.fat, 2) } ?: "0",
                goalValue = formatNumber(processedDailyRecord?.mealProgress?.targetFats ?: record.mealProgress.targetFats),
                additionalMessage = "",
            )
        )

        // Fiber
        items.add(
            NutrientItem2(
                type = NutrientType.FIBER,
                iconResId = R.drawable.icon_fiber_md,
                title = context.getString(R.string.txt_fiber),
                tag = MacroType.FIBER.levelFor(processedDailyRecord?.mealProgress?.nutrientsProgress?.fiber,processedDailyRecord?.mealProgress?.targetFiber ?: 0.0)?.let {
                    // The fiber target may be null even after the default fallback, in which case
                    // the goal text is "0".
                    context.getString(
                        it.labelRes
                    )
                },
                tagColor = MacroType.FIBER.levelFor(processedDailyRecord?.mealProgress?.nutrientsProgress?.fiber,processedDailyRecord?.mealProgress?.targetFiber ?: 0.0)?.colorRes,
                intakeValue= processedDailyRecord?.mealProgress?.nutrientsProgress?.let { formatWithPrecision(it.fiber, 2) } ?: "0",
                goalValue = (processedDailyRecord?.mealProgress?.targetFiber ?: record.mealProgress.targetFiber)?.let{formatNumber(it)} ?: "0",
                additionalMessage = "",

            )
        )

        // ── Limit Tolerance ───────────────────────────────────────────────────────
        items.add(NutrientTitle(context.getString(R.string.goal_list_header_limit)))

        // Sat Fat
        items.add(
            NutrientItem2(
                type = NutrientType.SATURATED_FAT,
                title = context.getString(R.string.saturated_fat),
                iconResId = R.drawable.icon_drop_md,
                tag = FatLimitClassifier.classify(processedDailyRecord?.mealProgress?.nutrientsProgress?.satFat, targetSaturatedFatFormatted.extractDigits().toDouble())?.let { context.getString(it.labelRes) },
                tagColor = FatLimitClassifier.classify(processedDailyRecord?.mealProgress?.nutrientsProgress?.satFat, targetSaturatedFatFormatted.extractDigits().toDouble())?.colorRes,
                intakeValue=  processedDailyRecord?.mealProgress?.nutrientsProgress?.let{ formatWithPrecision(it.satFat , 2)} ?: "0",
                goalValue = targetSaturatedFatFormatted,
                additionalMessage = "",
            )
        )

        // Trans Fat
        items.add(
            NutrientItem2(
                type = NutrientType.TRANS_FAT,
                title = context.getString(R.string.transfat),
                iconResId = R.drawable.icon_drop_md,
                tag = FatLimitClassifier.classify(processedDailyRecord?.mealProgress?.nutrientsProgress?.transFat, targetTransFatFormatted.extractDigits().toDouble())?.let { context.getString(it.labelRes) },
                tagColor = FatLimitClassifier.classify(processedDailyRecord?.mealProgress?.nutrientsProgress?.transFat, targetTransFatFormatted.extractDigits().toDouble())?.colorRes,
                intakeValue =  processedDailyRecord?.mealProgress?.nutrientsProgress?.let { formatWithPrecision(it.transFat, 2) } ?: "0",
                goalValue = targetTransFatFormatted,
                additionalMessage = "",
            )
        )

        // Added Sugar
        items.add(
            NutrientItem2(
                type = NutrientType.ADDED_SUGAR,
                title = context.getString(R.string.txt_added_sugares) ,
                iconResId = R.drawable.icon_sugar_md,
                tag = FatLimitClassifier.classify(processedDailyRecord?.mealProgress?.nutrientsProgress?.addedSugars, targetAddedSugarsFormatted.extractDigits().toDouble())?.let { context.getString(it.labelRes) },
                tagColor = FatLimitClassifier.classify(processedDailyRecord?.mealProgress?.nutrientsProgress?.addedSugars, targetAddedSugarsFormatted.extractDigits().toDouble())?.colorRes,
                intakeValue = processedDailyRecord?.mealProgress?.nutrientsProgress?.let { formatWithPrecision(it.addedSugars, 2) } ?: "0",
                goalValue = targetAddedSugarsFormatted,
                additionalMessage = "",
            )
        )

        // Sodium
        items.add(
            NutrientItem2(
                type = NutrientType.SODIUM,
                title = if (sodiumDisplayFormatted.third) context.getString(R.string.sodium) else context.getString(R.string.salt),
                iconResId = R.drawable.icon_salt_md,
                tag = FatLimitClassifier.classify( sodiumDisplayValue, sodiumTargetFormatted.extractDigits().toDoubleOrNull() ?: 0.0)?.let { context.getString(it.labelRes) },
                tagColor = FatLimitClassifier.classify(sodiumDisplayValue, sodiumTargetFormatted.extractDigits().toDoubleOrNull() ?: 0.0)?.colorRes,
                intakeValue = formatWithPrecision(sodiumDisplayValue , 2),
                goalValue = sodiumTargetFormatted,
                additionalMessage = sodiumDisplayFormatted.second,
            )
        )

        // Micronutrients
        items.add(NutrientTitle(context.getString(R.string.vitamins_minerals)))

        val vitamins = AnalyticsLogger.buildVitamins(processedDailyRecord?.mealProgress?.nutrientsProgress?.toNutrientsProgress(), user.genderEnum)
        val minerals = MineralMapper.mapMinerals(processedDailyRecord?.mealProgress?.nutrientsProgress?.toNutrientsProgress(), user.genderEnum)

        // Vitamin entries come from AnalyticsLogger.buildVitamins using the converted progress and
        // the user's gender. The same converted progress is also passed to the card.
        items.add(NutrientVitamins(type = NutrientType.VITAMINS, icon = R.drawable.icon_vitamin, title =  context.getString(R.string.micronutrients), message = "", progress = processedDailyRecord?.mealProgress?.nutrientsProgress?.toNutrientsProgress(), vitamins = vitamins, false) )

        // Mineral entries are mapped the same way, with the same progress and gender inputs as the
        // vitamins card.
        items.add(NutrientsMinerals(type = NutrientType.MINERALS, icon = R.drawable.icon_minerals, title = context.getString(R.string.minerals), message = "", progress = processedDailyRecord?.mealProgress?.nutrientsProgress?.toNutrientsProgress(), minerals = minerals, false))

        // ── Food Quality ──────────────────────────────────────────────────────────
        items.add(NutrientTitle(context.getString(R.string.food_quality_diary)))

        // A missing score, or one the classifier returns null for, is shown as POOR.
        val foodQualityLevel = FoodQualityLevel.classify(processedDailyRecord?.mealProgress?.nutritionScore?.baseFoodQuality) ?: FoodQualityLevel.POOR

        // The food-quality card carries fixed "0" intake and goal values, so only its tag and
        // colour reflect the record.
        items.add(
            NutrientItem2(
                type = NutrientType.FOOD_QUALITY,
                iconResId = R.drawable.icon_food_quality,
                title = context.getString(R.string.calidad_de_alimentos_baja),
                tag = context.getString(foodQualityLevel.labelRes),
                tagColor = foodQualityLevel.colorRes,
                intakeValue = "0",
                goalValue = "0",
                additionalMessage = "",
                )
        )

        // ── Alcohol ───────────────────────────────────────────────────────────────
        if ((processedDailyRecord?.mealProgress?.nutrientsProgress?.alcohol ?: 0.0) > 0.0) {
            // The alcohol card is added only when recorded alcohol is above zero. It has no tag
            // and no goal.
            items.add(
                NutrientItem2(
                    type = NutrientType.ALCOHOL,
                    iconResId = R.drawable.alcohol,
                    title = context.getString(R.string.alcohol),
                    tag = null,
                    tagColor = null,
                    intakeValue = if ((processedDailyRecord?.mealProgress?.nutrientsProgress?.alcohol ?: 0.0) < 1)
                        (processedDailyRecord?.mealProgress?.nutrientsProgress?.alcohol ?: 0.0).let {
                            // Amounts below 1 are floored. For example, 0.6 becomes 0.0, then 0,
                            // so it shows "0" while the card is still added. An amount of 1.234
                            // uses two-decimal formatting instead.
                            floor(it).roundToInt().toString()
                        }
                    else
                        processedDailyRecord?.mealProgress?.nutrientsProgress?.let { formatWithPrecision(it.alcohol, 2) } ?: "0",
                    goalValue = "",
                    additionalMessage = "",
                        )
            )
        }

        // The list holds 17 items, 18 with the insights card and 19 with the alcohol card as well.
        return items

    }

}
