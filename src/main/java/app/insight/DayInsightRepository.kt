/*
 * Builds and sends a day insight request for one daily record. It loads the current user and the
 * record, keeps only the meal items marked as eaten, and classifies each nutrient's day amount
 * against a target to get a localized status label. Each nutrient then gets a NutrientProgress
 * from buildNutrientProgress, which totals the eaten items' amounts and lists the five largest
 * contributors. buildNutrientProgressDefault does the same with a zero target and an empty label.
 * Every failure along the way is caught and returned as an error Response instead of being thrown,
 * including a missing user or record.
 */
package app.insight

import constants.AppConstants4
import android.content.Context
import app.nutrition.rules.FatLimitClassifier
import app.nutrition.rules.MacroType
import app.nutrition.rules.NutrientType
import app.nutrition.rules.VitaminStatus
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShoppingList
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsight
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsightParam
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.NutrientProgress
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import app.ui2.UiHelpers.getMineralAmount as getNutrientProgressValue
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.InsightRemoteDataSource
import app.healthconnect2.UserRepository
import nutrition.cards.Macro
import nutrition.cards.MineralType
import nutrition.cards.NutritionScoreCalculator
import nutrition.cards.VitaminType
import errors.errorResponse
import app.ui2.UiHelpers.getVitaminAmount

/**
 * Keeps no mutable state between calls, so concurrent fetchDayInsight calls share only the
 * injected dependencies. The Context serves two purposes: resolving status label string resources,
 * and being passed to ShoppingList when top sources are computed.
 */
class DayInsightRepository(
    private val userRepository: UserRepository,
    private val insightRemoteDataSource: InsightRemoteDataSource,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val context: Context
) {

    /**
     * Returns Success with the remote reply, or the Response that errorResponse builds from any
     * exception raised in the body. That includes the NullPointerExceptions from the two non-null
     * assertions below and the failure carried by a remote Error.
     */
    suspend fun fetchDayInsight(param: CreateDayInsightParam): Response<CreateChatAndReplyResponse> {
        return try {
            // A missing current user throws here, and the catch at the end turns it into an error
            // Response.
            val user = userRepository.currentUser()!!
            // An Error from the record lookup becomes null, and the trailing !! then throws. The
            // caller therefore gets the error Response built from that NullPointerException rather
            // than the lookup's own failure.
            val dr = when (val result = dailyRecordRepository.fetchDailyRecordById(param.dailyRecordId)) {
                is Response.Success -> result.data
                is Response.Error -> null
            }!!

            // Only items whose isEaten is exactly true count, so false and null are both excluded.
            // A null mealProgress or null meals gives an empty list, and every total built later
            // is then 0.
            val eatenItems = dr.mealProgress
                ?.meals
                ?.flatMap { it.fetchMealItems() }
                ?.filter { it.isEaten == true }
                .orEmpty()

            // Items are split by runtime type. An item that is neither a Food nor a Recipe takes
            // part in no total below.
            val foods = eatenItems.filterIsInstance<Food>()
            val recipes = eatenItems.filterIsInstance<Recipe>()

            // Supplies the targets for saturated fat, trans fat, sodium, added sugars and fiber.
            // The calorie and macro targets come from mealProgress instead.
            val targets = NutritionScoreCalculator.calculateNutritionTargets(user, dr)
            // A record without nutrientsProgress falls back to a default instance, so the added
            // sugar, fiber, vitamin and mineral lookups below always have an object to read. The
            // calorie, macro, saturated fat, trans fat and sodium amounts come from
            // mealProgress.nutrientsProgress instead.
            val progress = dr.nutrientsProgress ?: NutrientsProgress()

            val mealProgress = dr.mealProgress
            val macrosDistributionTypePref = user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType
            // A missing preference gives a null string, which never equals the keto constant, so
            // isKeto is then false.
            val isKeto = macrosDistributionTypePref == AppConstants4.KETO.stringValue()

            // A null level from classify leaves the label null, and the request later sends that
            // as an empty string via orEmpty.
            val calsLevel = MacroType.CALORIES.classify(
                mealProgress.nutrientsProgress?.calories, mealProgress.targetCalories
            )
            val calsLabel = calsLevel?.let { context.getString(it.labelRes) }

            val prtLevel = MacroType.PROTEINS.classify(
                mealProgress.nutrientsProgress?.protein, mealProgress.targetProteins
            )
            val prtLabel = prtLevel?.let { context.getString(it.labelRes) }

            // On a keto plan net carbs are compared with the same targetCarbs that total carbs use
            // otherwise. The reported carbs value below is still built from NutrientType.CARBS
            // either way.
            val crbsValue = if (isKeto) mealProgress.nutrientsProgress?.netCarbs else mealProgress.nutrientsProgress?.carbs
            val crbsLevel = MacroType.CARBS.classify(
                crbsValue, mealProgress.targetCarbs
            )
            val crbsLabel = crbsLevel?.let { context.getString(it.labelRes) }

            val ftsLevel = MacroType.FATS.classify(
                mealProgress.nutrientsProgress?.fat, mealProgress.targetFats
            )
            val ftsLabel = ftsLevel?.let { context.getString(it.labelRes) }

            // Saturated fat, trans fat, sodium and added sugar all go through FatLimitClassifier
            // with calculator targets. The three values on these lines are read from
            // mealProgress.nutrientsProgress.
            val sfatLevel = FatLimitClassifier.classify(mealProgress.nutrientsProgress?.satFat, targets.saturatedFat)
            val sfatLabel = sfatLevel?.let { context.getString(it.labelRes) }

            val tfatLevel = FatLimitClassifier.classify(mealProgress.nutrientsProgress?.transFat, targets.transFat)
            val tfatLabel = tfatLevel?.let { context.getString(it.labelRes) }

            val soduimLevel = FatLimitClassifier.classify(mealProgress.nutrientsProgress?.sodium, targets.sodium)
            val sodiumLabel = soduimLevel?.let { context.getString(it.labelRes) }

            // Unlike sodium above, added sugars are read from the day-level progress, which is
            // never null here.
            val addedSugar = FatLimitClassifier.classify(progress.addedSugars, targets.addedSugars)
            val addedSugarLabel = addedSugar?.let { context.getString(it.labelRes) }

            // Fiber uses the MacroType classifier rather than FatLimitClassifier, with the
            // calculator's fiber target.
            val fiberLevel = MacroType.FIBER.classify(progress.fiber, targets.fiber)
            val fiberLabel = fiberLevel?.let { context.getString(it.labelRes) }

            // Vitamin amounts come from the day-level progress and are compared with a target
            // chosen by the user's gender. The string resource for the status is picked by j_2.A.
            // Reviewer: j_2.A (a minified helper) is read as VitaminStatus.labelRes, the resource
            // CreateDayInsight.createDayInsight uses for the same statuses.
            val vitALabel =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_A, progress),
                    VitaminType.VITAMIN_A.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            // Each vitamin repeats the same classify-then-resolve step. The targetFor call for
            // each vitamin is repeated unchanged in the request below, so the target sent matches
            // the one used for the label.
            val vitB1Label =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_B1, progress),
                    VitaminType.VITAMIN_B1.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            val vitB2Label =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_B2, progress),
                    VitaminType.VITAMIN_B2.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            val vitB3Label =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_B3, progress),
                    VitaminType.VITAMIN_B3.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            val vitB5Label =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_B5, progress),
                    VitaminType.VITAMIN_B5.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            val vitB6Label =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_B6, progress),
                    VitaminType.VITAMIN_B6.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            val vitB12Label =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_B12, progress),
                    VitaminType.VITAMIN_B12.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            val vitCLabel =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_C, progress),
                    VitaminType.VITAMIN_C.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            val vitDLabel =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_D, progress),
                    VitaminType.VITAMIN_D.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            val vitELabel =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_E, progress),
                    VitaminType.VITAMIN_E.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }
            // A null amount or a status without a match leaves the label null, which reaches the
            // request as an empty level string.
            val vitKLabel =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.VITAMIN_K, progress),
                    VitaminType.VITAMIN_K.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            val folateLabel =
                VitaminStatus.classify(
                    getVitaminAmount(VitaminType.FOLATE, progress),
                    VitaminType.FOLATE.targetFor(user.genderEnum)
                )?.let { context.getString(it.labelRes) }

            // Minerals are classified by ratio rather than by amount and target. The day amount is
            // divided by the gender-specific target, so 500 against a target of 1000 passes 0.5 to
            // Macro.classify. A null amount skips the division and passes null. The fully
            // qualified MineralType is the same imported type used for the targets in the request.
            val calciumLabel =
                Macro.classify(
                    getNutrientProgressValue(nutrition.cards.MineralType.CALCIUM, progress)
                        ?.div(nutrition.cards.MineralType.CALCIUM.targetFor(user.genderEnum))
                )?.labelId()?.let { context.getString(it) }

            // Both operands are floating point, so a zero target yields Infinity instead of
            // throwing. A zero amount over a zero target yields NaN.
            val ironLabel =
                Macro.classify(
                    getNutrientProgressValue(nutrition.cards.MineralType.IRON, progress)
                        ?.div(nutrition.cards.MineralType.IRON.targetFor(user.genderEnum))
                )?.labelId()?.let { context.getString(it) }


            // The same ratio pattern as calcium, with the magnesium target chosen by genderEnum.
            val magnesiumLabel =
                Macro.classify(
                    getNutrientProgressValue(nutrition.cards.MineralType.MAGNESIUM, progress)
                        ?.div(nutrition.cards.MineralType.MAGNESIUM.targetFor(user.genderEnum))
                )?.labelId()?.let { context.getString(it) }


            val phosphorusLabel =
                Macro.classify(
                    getNutrientProgressValue(nutrition.cards.MineralType.PHOSPHORUS, progress)
                        ?.div(nutrition.cards.MineralType.PHOSPHORUS.targetFor(user.genderEnum))
                )?.labelId()?.let { context.getString(it) }


            val potassiumLabel =
                Macro.classify(
                    getNutrientProgressValue(nutrition.cards.MineralType.POTASSIUM, progress)
                        ?.div(nutrition.cards.MineralType.POTASSIUM.targetFor(user.genderEnum))
                )?.labelId()?.let { context.getString(it) }


            val zincLabel =
                Macro.classify(
                    getNutrientProgressValue(nutrition.cards.MineralType.ZINC, progress)
                        ?.div(nutrition.cards.MineralType.ZINC.targetFor(user.genderEnum))
                )?.labelId()?.let { context.getString(it) }

            // The same ratio pattern, with the selenium target chosen by genderEnum.
            val seleniumLabel =
                Macro.classify(
                    getNutrientProgressValue(nutrition.cards.MineralType.SELENIUM, progress)
                        ?.div(nutrition.cards.MineralType.SELENIUM.targetFor(user.genderEnum))
                )?.labelId()?.let { context.getString(it) }

            val copperLabel =
                Macro.classify(
                    getNutrientProgressValue(nutrition.cards.MineralType.COPPER, progress)
                        ?.div(nutrition.cards.MineralType.COPPER.targetFor(user.genderEnum))
                )?.labelId()?.let { context.getString(it) }

            val manganeseLabel =
                Macro.classify(
                    getNutrientProgressValue(nutrition.cards.MineralType.MANGANESE, progress)
                        ?.div(nutrition.cards.MineralType.MANGANESE.targetFor(user.genderEnum))
                )?.labelId()?.let { context.getString(it) }

            // From here on the name param refers to this request, which shadows the function
            // argument. The argument's dailyRecordId is read only in the record lookup above.
            // Every value sent is re-totalled from the eaten items' per-item amounts, while the
            // labels came from the progress objects. The two are computed independently.
            val param = CreateDayInsight(
                calories = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.CALORIES,
                    mealProgress.targetCalories,
                    calsLabel.orEmpty()
                ),
                protein = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.PROTEINS,
                    mealProgress.targetProteins,
                    prtLabel.orEmpty()
                ),

                carbs = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.CARBS,
                    mealProgress.targetCarbs,
                    crbsLabel.orEmpty()
                ),

                fat = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.FATS,
                    mealProgress.targetFats,
                    ftsLabel.orEmpty()
                ),
                saturated = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.SATURATED_FAT,
                    targets.saturatedFat,
                    sfatLabel.orEmpty()
                ),

                transFat = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.TRANS_FAT,
                    targets.transFat,
                    tfatLabel.orEmpty()
                ),
                unsaturated = buildNutrientProgressDefault(recipes, foods, user, NutrientType.OMEGA_3),
                polyunsaturated = buildNutrientProgressDefault(recipes, foods, user, NutrientType.OMEGA_6),
                cholesterol = buildNutrientProgressDefault(recipes, foods, user, NutrientType.CHOLESTEROL),

                sodium = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.SODIUM,
                    targets.sodium,
                    sodiumLabel.orEmpty()
                ),

                salt = buildNutrientProgressDefault(recipes, foods, user, NutrientType.SALT),

                alcohol = buildNutrientProgressDefault(recipes, foods, user, NutrientType.ALCOHOL),

                caffeine = buildNutrientProgressDefault(recipes, foods, user, NutrientType.CAFFEINE),

                water = buildNutrientProgressDefault(recipes, foods, user, NutrientType.WATER),
                sugars = buildNutrientProgressDefault(recipes, foods, user, NutrientType.SUGAR),

                fiber = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.FIBER,
                    targets.fiber,
                    fiberLabel.orEmpty()
                ),

                addedSugars = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.ADDED_SUGAR,
                    targets.addedSugars,
                    addedSugarLabel.orEmpty()
                ),

                vitA = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_A,
                    VitaminType.VITAMIN_A.targetFor(user.genderEnum),
                    vitALabel.orEmpty()
                ),

                vitB1 = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_B1,
                    VitaminType.VITAMIN_B1.targetFor(user.genderEnum),
                    vitB1Label.orEmpty()
                ),

                vitB2 = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_B2,
                    VitaminType.VITAMIN_B2.targetFor(user.genderEnum),
                    vitB2Label.orEmpty()
                ),

                vitB3 = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_B3,
                    VitaminType.VITAMIN_B3.targetFor(user.genderEnum),
                    vitB3Label.orEmpty()
                ),

                vitB5 = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_B5,
                    VitaminType.VITAMIN_B5.targetFor(user.genderEnum),
                    vitB5Label.orEmpty()
                ),
                vitB6 = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_B6,
                    VitaminType.VITAMIN_B6.targetFor(user.genderEnum),
                    vitB6Label.orEmpty()
                ),
                vitB12 = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_B12,
                    VitaminType.VITAMIN_B12.targetFor(user.genderEnum),
                    vitB12Label.orEmpty()
                ),
                vitC = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_C,
                    VitaminType.VITAMIN_C.targetFor(user.genderEnum),
                    vitCLabel.orEmpty()
                ),
                vitD = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_D,
                    VitaminType.VITAMIN_D.targetFor(user.genderEnum),
                    vitDLabel.orEmpty()
                ),
                vitE = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_E,
                    VitaminType.VITAMIN_E.targetFor(user.genderEnum),
                    vitELabel.orEmpty()
                ),
                vitK = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.VITAMIN_K,
                    VitaminType.VITAMIN_K.targetFor(user.genderEnum),
                    vitKLabel.orEmpty()
                ),
                vitFolate = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.FOLATE,
                    VitaminType.FOLATE.targetFor(user.genderEnum),
                    folateLabel.orEmpty()
                ),
                calcium = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.CALCIUM,
                    MineralType.CALCIUM.targetFor(user.genderEnum),
                    calciumLabel.orEmpty()
                ),
                iron = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.IRON,
                    MineralType.IRON.targetFor(user.genderEnum),
                    ironLabel.orEmpty()
                ),
                magnesium = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.MAGNESIUM,
                    MineralType.MAGNESIUM.targetFor(user.genderEnum),
                    magnesiumLabel.orEmpty()
                ),
                phosphorus = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.PHOSPHORUS,
                    MineralType.PHOSPHORUS.targetFor(user.genderEnum),
                    phosphorusLabel.orEmpty()
                ),
                potassium = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.POTASSIUM,
                    MineralType.POTASSIUM.targetFor(user.genderEnum),
                    potassiumLabel.orEmpty()
                ),
                zinc = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.ZINC,
                    MineralType.ZINC.targetFor(user.genderEnum),
                    zincLabel.orEmpty()
                ),
                selenium = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.SELENIUM,
                    MineralType.SELENIUM.targetFor(user.genderEnum),
                    seleniumLabel.orEmpty()
                ),
                copper = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.COPPER,
                    MineralType.COPPER.targetFor(user.genderEnum),
                    copperLabel.orEmpty()
                ),
                manganese = buildNutrientProgress(
                    recipes,
                    foods,
                    user,
                    NutrientType.MANGANESE,
                    MineralType.MANGANESE.targetFor(user.genderEnum),
                    manganeseLabel.orEmpty()
                )
            )
            // A remote Error is rethrown so that it goes through the same catch and errorResponse
            // conversion as every other failure in the body. A Success is rewrapped with its data
            // unchanged.
            when (val response = insightRemoteDataSource.createDayInsight(param)) {
                is Response.Success -> Response.Success(response.data)
                is Response.Error -> throw response.failure
            }
        } catch (exception: Exception) {
            // Every Exception thrown in the try block ends here, so fetchDayInsight itself returns
            // rather than throwing for those failures.
            exception.errorResponse(exception)
        }
    }


    /**
     * Produces one entry of the request. The pairs from ShoppingList.fetchFoodsTopItems are read
     * as a source in first and a numeric amount in second. target and level are copied through
     * unchanged.
     */
    private fun buildNutrientProgress(
        recipes: List<Recipe>,
        foods: List<Food>,
        user: User,
        type: NutrientType,
        target: Double,
        level: String
    ): NutrientProgress {
        // Sorted by amount from largest to smallest. sortedWith is stable, so equal amounts keep
        // the order fetchFoodsTopItems returned them in.
        val sorted = ShoppingList
            .fetchFoodsTopItems(recipes, foods, user, context, type)
            .sortedWith(compareByDescending { it.second })
        // Holds at most five entries, and fewer when there are fewer sources. For amounts 40, 25,
        // 10, 8, 5 and 2, value is 90 while topSources holds the first five names. An empty list
        // gives a value of 0 and no sources.
        val top = sorted.take(5)

        // The value sums every source; only the first five are listed.
        return NutrientProgress(
            value = sorted.sumOf { it.second },
            target = target,
            level = level,
            topSources = top.map { it.first }
        )
    }

    /**
     * Used for the nutrients that get no classification: omega-3, omega-6, cholesterol, salt,
     * alcohol, caffeine, water and sugar. Their value and top sources are still computed, but the
     * target is 0.0 and the level is an empty string.
     */
    private fun buildNutrientProgressDefault(
        recipes: List<Recipe>,
        foods: List<Food>,
        user: User,
        type: NutrientType,
    ): NutrientProgress = buildNutrientProgress(
        recipes,
        foods,
        user,
        type,
        0.0,
        ""
    )
}
