/*
 * Builds fixed sample data for a single day's record: nutrient amounts, a nutrition label, steps,
 * sleep, meal and water progress, and a daily record ID. The object's private properties are
 * combined into an immutable progress-tracker record and a DTO. The public sampleDailyRecord()
 * builds a fresh DailyRecord on each call, with three meals that each hold a copy of one shared
 * sample food. Object properties are initialized once, in the order they are written, so any
 * property that reads another must come after it.
 */
package nutrition.cards

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScoreModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SleepData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WaterProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.MealProgressImmutableProgressTrack
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.NutritionLabelImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WaterProgressImmutable
import java.util.Date
import java.util.UUID

/**
 * A Kotlin object is initialized on first access. At that moment every Date() and
 * User.dummyUser.userID used by its properties is captured, and those values then stay the same
 * for the life of the process.
 */
object SampleDataFactory {
    /**
     * Holds fixed per-nutrient amounts that range from zero up to four-digit values. Each amount
     * is set by name, so the order of the arguments does not matter.
     */
    private val nutrientsProgressExample = NutrientsProgress(
        vitaminC = 10.0,
        vitaminD = 0.0,
        calcium = 120.0,
        potassium = 800.0,
        sodium = 1850.0,
        iron = 200.0,
        carbohydratesNetCarbs = 65.0, 
        protein = 25.0,
        totalFat = 12.0,
        magnesium = 140.0,
        vitaminB1 = 1500.0,         
        vitaminB2 = 30.0,          
        vitaminA = 60.0,
        vitaminD3 = 15.0,
        empty = 1500.0
    )

    /**
     * Relies entirely on the NutritionScore constructor's default values.
     */
    private val nutritionScoreExample = NutritionScore()

    /**
     * Holds label totals for the sample day, with calories set at 1850.0, and is used as the
     * nutrition label of sampleDailyRecordImmutable.
     */
    private val sampleNutritionLabelImmutable = NutritionLabelImmutable(
        calories = 1850.0,
        carbohydrate = 140.0,
        protein = 65.0,
        totalFat = 15.0,
        fiber = 0.5,
        sodium = 200.0,
        sugarAdded = 30.0,
        saturatedFat = 25.0,
        cholesterol = 1500.0,
        alcoholG = 3.75,
        leanMeat = 175.0
    )

    /**
     * Gives 5430 of 8000 steps, about 68% of the goal. sampleDailyRecord builds its own StepsData
     * with the same numbers instead of reusing this value.
     */
    private val sampleStepsDataImmutable : StepsData = StepsData(
        steps = 5430,
        stepsGoal = 8000
    )

    // Sleep from 8 hours ago until 30 minutes ago, both relative to the same instant
    private val sampleSleepDataList: List<SleepData> = System.currentTimeMillis().let { now ->
        listOf(
            SleepData(
                timeInSeconds = 450,
                sleepStart = Date(now - 8 * 3600L * 1000L),
                sleepEnd = Date(now - 30 * 60L * 1000L)
            )
        )
    }

    /**
     * Kotlin lets positional arguments follow named ones only when every named argument is in its
     * own declared position. The trailing three false values and two nulls therefore fill the
     * parameters declared after hasExtraFeatures, in order. Reordering the constructor's
     * parameters would silently shift them.
     */
    private val sampleMealProgressImmutable = MealProgressImmutableProgressTrack(
        totalCalories = 2000.0,
        totalCarbs = 150.0,
        totalProtein = 200.0,
        totalFat = 70.0,
        totalFiber = 25.0,
        averageDraletoScore = null,
        averageSatiety = null,
        totalNetCarbs = null,
        totalTeaspoons = null,
        totalSaturatedFat = null,
        totalAddedSugar = null,
        totalTrans = 0.0,
        hasRecipes = false,
        recipeCount = null,
        hasExtraFeatures = false,
        false,
        false,
        false,
        null,
        null
    )

    /**
     * As with the meal progress above, the two trailing 0.0 values are positional and fill the two
     * parameters declared after dailyGoalCups. Here currentMl is 250.0 against a goal of 5 cups.
     */
    private val sampleWaterProgressImmutable = WaterProgressImmutable(
        id = 1,
        currentMl = 250.0,
        glassType = 8,
        dailyGoalCups = 5,
        0.0,
        0.0
    )

    /**
     * Combines the label, meal, steps, sleep and water samples declared above. Because object
     * properties initialize in textual order, this property must stay below all of them. Its ID
     * and date come from the moment the object was first accessed, not from when the record is
     * read.
     */
    private val sampleDailyRecordImmutable = DailyRecordImmutableProgressTracker(
        dailyRecordId = DailyRecordModel.generateDailyRecordIDModel(Date(), User.dummyUser.userID),
        date = Date(),
        nutritionLabelImmutable = sampleNutritionLabelImmutable,
        mealProgress = sampleMealProgressImmutable,
        stepsData = sampleStepsDataImmutable,
        sleepData = sampleSleepDataList,
        waterProgress = sampleWaterProgressImmutable,
    )
    
    /**
     * Factory function to create a sample DailyRecord.
     */
    fun sampleDailyRecord(): DailyRecord {
        // Unlike the cached properties, each call creates a new record with a new Date() and a new
        // ID. It also builds three meals with type ids 0, 3 and 5 and orders 0, 2 and 4. Every
        // meal gets sampleFood copied with a random UUID, so no two foods share an id, even across
        // calls. sampleFood is declared lower in the object but is already initialized, because
        // this function can only run after the object has finished initializing. The insight
        // summary is marked as absent with hasDayInsightSummary = false.
        return DailyRecord.create(
            dailyRecordId = DailyRecordModel.generateDailyRecordIDModel(Date(), User.dummyUser.userID),
            date = Date(),

            dayInsightSummary = DayInsightSummary(genericInsightsJson = "", chatWithAIInsightsJson = ""),
            hasDayInsightSummary = false,

            mealProgress = MealProgress(
                2200.0,
                160.0,
                250.0,
                70.0,
                30.0,
                50.0,
                2300.0,
                6.0,
                20.0,
                2.0,
                25.0,
                1850.0,
                false,
                arrayListOf(
                    Meal.create(
                        type = MealType.create(
                            id = 0,
                            title = "Desayuno",
                            order = 0
                        ),
                        // Initialize with sample food items created via factory
                        foods = arrayListOf(sampleFood.copyFood(id = UUID.randomUUID().toString()))
                    ),
                    Meal.create(
                        type = MealType.create(
                            id = 3,
                            title = "Almuerzo",
                            order = 2
                        ),
                        foods = arrayListOf(sampleFood.copyFood(id = UUID.randomUUID().toString()))
                    ),
                    Meal.create(
                        type = MealType.create(
                            id = 5,
                            title = "Cena",
                            order = 4
                        ),
                        foods = arrayListOf(sampleFood.copyFood(id = UUID.randomUUID().toString()))
                    )
                ),
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ),
            waterProgress = WaterProgress(),
            stepsData = StepsData(steps = 5430, stepsGoal = 8000),
            selectedActivitiesId = emptyList<String>(),
            otherCardPreference = OtherCardPreference.defaultOtherCardPreferences()
        )
    }

    // --- Sample Food Item (used for every meal in sampleDailyRecord) ---
    private val sampleFood = Food.create(
        id = 0,
        introduction = "",
        name = "Pollo al Chipotle",
        registrationDate = Date(),
        companyBrand = null,
        canSearch = false,
        countSearched = 0,
        mImageUrl = "chicken-meat",
        mTitleGoal = "GR",
        mRecommendedPortion = null,
        needCheckInformation = false,
        needImprovements = false,
        originalRef = "GR-F-V-00005093",
        mQuantityOfPortion = "1",
        mUnitRepresentation = "g",
        mForWoman = "",
        mWeightOfPortion = 0.0,
        servingOptions = listOf(
            Serving("1 porción", 110.0, "g", "number", true, false),
            Serving("100 g", 100.0, "g", "number", false, false),
            Serving("g", 1.0, "g", "number", false,false),
            Serving("oz", 1.0, "oz", "number", false,false)
        ),
        dailyFoodMacro = NutritionLabel(
            calories = 1.347,
            carbohydrate = 0.188,
            protein = 0.056,
            totalFat = 0.013,
            cholesterol = 0.0,
            fiber = 0.022,
            sugarAdded = 0.004,
            saturatedFat = 0.003,
            leanMeat = 7.9833,
            alcoholG = 0.0,
            null
        ),
        typeOfQuantity = "number",
        tags = emptyList(),
        creatorBy = "Genérico",
        processing = null,
        status = false,
        permission = true,
        foodName = "",
        defaultUnitRepresentation = "",
        defaultConversionMacro = 1.00
    )

    /**
     * Builds the DTO entirely from positional arguments, so its values depend on the constructor's
     * parameter order. The meal progress has zero totals, nulls in the optional slots, and default
     * NutrientsProgressModel and NutritionScoreModel values. The ID, user ID and date are taken
     * from the dummy user when the object is first accessed.
     */
    private val sampleDailyRecordDto = DailyRecorDTOProgressTracker(
        DailyRecordModel.generateDailyRecordIDModel(Date(), User.dummyUser.userID),
        User.dummyUser.userID,
        Date(),
        MealProgressModel(
            0.0, 0.0, 0.0, 0.0,
            null, null, null, null, null, null, null,
            0.0, false,
            null, null, null, null, null,
            NutrientsProgressModel(),
            NutritionScoreModel()
        ),
        null,
        null,
        WaterProgressModel(),
        DayInsightSummary("", ""),
        true
    )
}
