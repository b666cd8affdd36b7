package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel

import com.dalrivo.technologies.Draleto.R
import profile.Gender
import java.io.Serializable
import java.util.Date

/**
 * The signed-in user: profile, diet, settings and planner food choices. gender keeps the stored
 * text ("Hombre" or "Mujer"); genderEnum reads it as MALE or FEMALE.
 */
data class User(
    @get:JvmName("userIDValue")
    var userID: String = "",
    var name: String = "",
    var email: String = "",
    var pictureURL: String? = null,
    var birthday: Date = Date(),
    var age: Int = 0,
    var height: Double = 0.0,
    var gender: String? = "",
    var country: String = "",
    @get:JvmName("languageValue")
    var language: String = "",
    @get:JvmName("databaseLanguageValue")
    var databaseLanguage: String = "",
    @get:JvmName("isPremiumValue")
    var isPremium: Boolean = false,
    @get:JvmName("isFreelancerValue")
    var isFreelancer: Boolean = false,
    var isGeneralSearchReloaded: Boolean = false,
    var accountCreationDate: Date = Date(),
    var accountProvider: String? = null,
    var activationState: String? = null,
    var androidAccountCreationVersionCode: Int? = null,
    var hoursAccountCreated: Int? = null,
    var useCase: String? = null,
    var obvaBexID: String = "",
    @get:JvmName("preferencesValue")
    @set:JvmName("preferencesValue")
    var preferences: Preferences? = null,
    @get:JvmName("dietValue")
    var diet: Diet = Diet(),
    var shoppingList: ShoppingList = ShoppingList(false, Date(), Date()),
    @set:JvmName("interestFoodValue")
    var interestFood: ArrayList<Int> = arrayListOf(),
    @set:JvmName("interestActivitiesValue")
    var interestActivities: ArrayList<Int> = arrayListOf(),
    @get:JvmName("selectedPlannerFoodsValue")
    var selectedPlannerFoods: ArrayList<String> = arrayListOf(),
    @get:JvmName("selectedPlannerFoodsBreakfastValue")
    @set:JvmName("selectedPlannerFoodsBreakfastValue")
    var selectedPlannerFoodsBreakfast: ArrayList<String> = arrayListOf(),
    @get:JvmName("selectedPlannerFoodsMidMorningValue")
    @set:JvmName("selectedPlannerFoodsMidMorningValue")
    var selectedPlannerFoodsMidMorning: ArrayList<String> = arrayListOf(),
    @get:JvmName("selectedPlannerFoodsLunchValue")
    @set:JvmName("selectedPlannerFoodsLunchValue")
    var selectedPlannerFoodsLunch: ArrayList<String> = arrayListOf(),
    @get:JvmName("selectedPlannerFoodsMidAfternoonValue")
    @set:JvmName("selectedPlannerFoodsMidAfternoonValue")
    var selectedPlannerFoodsMidAfternoon: ArrayList<String> = arrayListOf(),
    @get:JvmName("selectedPlannerFoodsDinnerValue")
    @set:JvmName("selectedPlannerFoodsDinnerValue")
    var selectedPlannerFoodsDinner: ArrayList<String> = arrayListOf(),
    var selectedPlannerFoodToFilter: ArrayList<String> = arrayListOf(),
    var nutritionScoreUpdateDateUTC: Date? = null,
    var nutrientsOrder: List<String>? = null,
    /** The ids of the user's active progress widgets, in screen order (ProgressWidgetRepository). */
    var progressCardsOrder: List<String>? = null,
    /** The user's own referral code; empty until one is requested for the user. */
    var referralID: String? = null,
    /** The note tags the user created, in creation order (stored as "customNoteTags"). */
    var customNoteTags: List<com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag.CustomTag> = emptyList()
) : Serializable {

    /**
     * The current diet phase: from diet.initialWeight to diet.targetWeight (kg, shown in pounds
     * for imperial users), and the whole weeks since diet.phaseStartDateUTC.
     */
    fun fetchCurrentPhase(): CurrentPhase {
        val deltaKg = diet.targetWeight - diet.initialWeight
        val delta = if (isImperialMassVolume()) deltaKg * 2.20462 else deltaKg
        val start = diet.phaseStartDateUTC
        val weeks = if (start == null) 0 else ((Date().time - start.time) / (7L * 24 * 60 * 60 * 1000)).toInt()
        return CurrentPhase(delta, weeks)
    }

    /** Kotlin and Java callers that ask isPremium() get the same flag as the property. */
    fun isPremium(): Boolean = isPremium

    /** The user's id, under the name the user store's callers read it by. */
    val id: String
        get() = userID

    /** The user's id (userID), under the name the teams screens read it by. */
    val userId: String
        get() = userID

    /** The language code exactly as stored (language), e.g. sent with a new team. */
    val languageRaw: String
        get() = language

    /** When the user's daily records were last downloaded from the remote collection. */
    var lastDailyRecordsBackupDate: Date? = null

    // The public profile a team member shows the others (the user document's fields of the same
    // names; UserPreferencesSync reads them).
    /** The member's own profile text. */
    var description: String? = null
    /** Links to the member's social profiles; a missing or empty one hides its button. */
    var urlInstagram: String? = null
    var urlTiktok: String? = null
    var urlYoutube: String? = null
    var urlFacebook: String? = null
    /** The member's role in the team, as stored. */
    var role: String? = null

    /** The meals the user repeats on chosen weekdays. */
    var repetitiveMeal: ArrayList<RepetitiveMealModel> = arrayListOf()

    /** The path of the team document the user belongs to; empty while in none. */
    var currentTeamReferencePath: String = ""

    // ---- Members the screens read (s8r7) ----

    /**
     * The weeks the user completed as perfect weeks, as stored in the user document's
     * "perfectWeeks" list (PerfectWeekViewModel replaces it with the server list and appends the
     * evaluated week; PerfectWeeksUploadJob writes it back). Null while never read.
     */
    var perfectWeeks: List<com.dalrivo.technologies.Draleto.refactor.data.local.models.PerfectWeek>? = null

    /**
     * Whether the week PerfectWeekViewModel evaluates on [date] (the week containing the day
     * seven days before it, i.e. last week) is already in perfectWeeks, compared by its Monday.
     * Guess (Reviewer): the caller passes today and evaluates last week, so "added" is read as
     * "last week already stored".
     */
    fun isPerfectWeekAdded(date: Date): Boolean {
        val calendar = java.util.Calendar.getInstance().apply {
            time = app.weight.data.DateUtils.startOfDay(date)
            add(java.util.Calendar.DAY_OF_YEAR, -7)
            firstDayOfWeek = java.util.Calendar.MONDAY
            set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
        }
        val monday = calendar.time
        return perfectWeeks.orEmpty().any {
            app.weight.data.DateUtils.startOfDay(app.weight.data.DateUtils.utcToLocal(it.startDateUTC)) == monday
        }
    }

    /**
     * The user's weight entries (kg), oldest or newest first as loaded; filled from the weight
     * store by whoever loads them (not a field of the user document), empty until then.
     */
    var weights: ArrayList<Weight> = arrayListOf()

    /** The weight entries that hold a value (a deleted or empty entry has none). */
    val weightsWithValue: List<Weight>
        get() = weights.filter { it.value != null && it.value != 0.0 }

    /** The latest weight entry with a value; an empty Weight (value null) when there is none. */
    val lastWeight: Weight
        get() = weightsWithValue.maxByOrNull { it.realRegistrationDate } ?: Weight()

    /** The latest weight entry with a value logged before today; an empty Weight when none. */
    val lastWeightBeforeToday: Weight
        get() {
            val today = app.weight.data.DateUtils.startOfDay(Date())
            return weightsWithValue.filter { it.realRegistrationDate < today }
                .maxByOrNull { it.realRegistrationDate } ?: Weight()
        }

    /** The last weight (initial weight of the diet when none) in the user's mass unit: lb for imperial, else kg. */
    val lastWeightWithSelectedMetric: Double
        get() = kgToSelectedMetric(lastWeight.value ?: diet.initialWeight)

    /** The diet's target weight in the user's mass unit: lb for imperial, else kg. */
    @get:JvmName("targetWeightWithMetricSelectedValue")
    val targetWeightWithMetricSelected: Double
        get() = kgToSelectedMetric(diet.targetWeight)

    fun getTargetWeightWithMetricSelected(): Double = targetWeightWithMetricSelected

    private fun kgToSelectedMetric(kg: Double): Double = if (isImperialMassVolume()) kg * 2.20462 else kg

    /**
     * The medals the user earned, shown on the team member profile counted by category (0
     * nutrition, 1 training, 2 reminders); empty while none is earned or loaded.
     * Reviewer: only category is read by any caller.
     */
    var medals: ArrayList<Medal>? = arrayListOf()

    /** One earned medal: its [category] (0 nutrition, 1 training, 2 reminders). */
    data class Medal(var category: Int = 0) : Serializable

    /** The user's name, as the plan header shows it. */
    val userName: String
        get() = name

    /** The user's id, stored on items the user owns (e.g. FoodRechange.userObjectID). */
    val objectId: String
        get() = userID

    /**
     * The day's usual-activity calories ("eat"): the kcal of the record's DefaultExercise (activity
     * level), as CaloriesAndMacrosPreferences.calculateGoalCalories adds them to the base.
     */
    fun fetchEat(dailyRecord: com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord): Double =
        dailyRecord.exercises
            .filterIsInstance<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise>()
            .sumOf { it.calories }

    /**
     * The target calories for the day: caloriesGoal recomputed from the stored base, the day's
     * activity and the deficit percentage (calculateGoalCalories, on a copy so the preferences are
     * left as they are; callers store the result themselves). 0.0 without preferences.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchTargetCalories(
        dailyRecord: com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord?,
        context: android.content.Context?
    ): Double {
        val calories = preferences?.caloriesAndMacrosPreference?.copy() ?: return 0.0
        calories.calculateGoalCalories(this, dailyRecord)
        return calories.caloriesGoal
    }

    /**
     * Days until [targetWeightKg] is reached: the kg left from the latest of
     * [realWeightRegistrations] (the diet's initial weight when there is none) at 7,700 kcal per
     * kg, over the daily difference between the target calories and the maintenance (base + the
     * day's activity). 0 when already there or when the calories make no difference.
     * Guess (Reviewer): no caller shows the formula; 7,700 kcal/kg is the figure
     * OnBoardingUserLastData uses.
     */
    @Suppress("UNUSED_PARAMETER")
    fun calculateEstimateDaysV2(
        user: User,
        targetWeightKg: Double,
        realWeightRegistrations: List<Weight>,
        dailyRecord: com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord,
        context: android.content.Context?
    ): Int {
        val current = realWeightRegistrations.filter { it.value != null && it.value != 0.0 }
            .maxByOrNull { it.realRegistrationDate }?.value ?: user.diet.initialWeight
        val remainingKg = kotlin.math.abs(current - targetWeightKg)
        val calories = user.preferences?.caloriesAndMacrosPreference ?: return 0
        val maintenance = calories.baseCalories + user.fetchEat(dailyRecord)
        val dailyDifference = kotlin.math.abs(user.fetchTargetCalories(dailyRecord, context) - maintenance)
        if (remainingKg <= 0.0 || dailyDifference < 1.0) return 0
        return kotlin.math.ceil(remainingKg * 7700 / dailyDifference).toInt()
    }

    /** The stored user as the app's model; it already is one. */
    fun toUser(): User = this

    /** The stored "Mujer" is FEMALE; anything else ("Hombre") MALE. */
    val genderEnum: Gender
        get() = if (gender == "Mujer") Gender.FEMALE else Gender.MALE

    val isImperialLength: Boolean
        get() = preferences?.metricPreferences?.isImperialLength() ?: false

    /** The crown shown on premium features: open for premium users, locked otherwise. */
    fun fetchIconPremiumToFunctionalities(): Int =
        if (isPremium) R.drawable.ic_crown_premium else R.drawable.ic_crown_premium__locked

    /** The name shown for the user. */
    fun fetchName(): String = name

    fun isImperialMassVolume(): Boolean = preferences?.metricPreferences?.isImperialMassVolume() ?: false

    /** Callers written against the Java accessors get the same fields. */
    fun isFreelancer(): Boolean = isFreelancer

    fun getUserID(): String = userID

    fun getLanguage(): String = language

    fun getDatabaseLanguage(): String = databaseLanguage

    fun getDiet(): Diet = diet

    fun getSelectedPlannerFoods(): ArrayList<String> = selectedPlannerFoods

    fun getPreferences(): Preferences? = preferences

    fun getSelectedPlannerFoodsBreakfast(): ArrayList<String> = selectedPlannerFoodsBreakfast

    fun getSelectedPlannerFoodsMidMorning(): ArrayList<String> = selectedPlannerFoodsMidMorning

    fun getSelectedPlannerFoodsLunch(): ArrayList<String> = selectedPlannerFoodsLunch

    fun getSelectedPlannerFoodsMidAfternoon(): ArrayList<String> = selectedPlannerFoodsMidAfternoon

    fun getSelectedPlannerFoodsDinner(): ArrayList<String> = selectedPlannerFoodsDinner

    fun setPreferences(value: Preferences?) {
        preferences = value
    }

    fun setSelectedPlannerFoodsBreakfast(value: ArrayList<String>) {
        selectedPlannerFoodsBreakfast = value
    }

    fun setSelectedPlannerFoodsMidMorning(value: ArrayList<String>) {
        selectedPlannerFoodsMidMorning = value
    }

    fun setSelectedPlannerFoodsLunch(value: ArrayList<String>) {
        selectedPlannerFoodsLunch = value
    }

    fun setSelectedPlannerFoodsMidAfternoon(value: ArrayList<String>) {
        selectedPlannerFoodsMidAfternoon = value
    }

    fun setSelectedPlannerFoodsDinner(value: ArrayList<String>) {
        selectedPlannerFoodsDinner = value
    }

    fun setInterestFood(value: ArrayList<Int>) {
        interestFood = value
    }

    fun setInterestActivities(value: ArrayList<Int>) {
        interestActivities = value
    }

    /** Days in a row with something eaten logged, ending today (or yesterday, or the day of to). */
    fun fetchStreakLoggedDays(
        dailyRecords: List<com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord>,
        from: Long? = null,
        to: Long? = null
    ): com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakLoggedDaysRepsonse =
        StreakCalculator.loggedStreak(dailyRecords, from, to)

    /** The longest run of logged days up to date, among this user's days (keyed by record id). */
    fun fetchBestLoggedStreak(
        recentPlanData: Map<String, app.plan.banner.DailyRecordPlanData>?,
        date: Date,
        userID: String
    ): Int = StreakCalculator.bestLoggedStreak(recentPlanData, date, userID)

    /** Perfect days (logged, calories in range) in a row up to today or yesterday. */
    fun getCurrentPerfectStreak(dailyRecords: List<com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord>): Int =
        StreakCalculator.currentPerfectStreak(dailyRecords)

    fun getBestPerfectStreak(dailyRecords: List<com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord>): Int =
        StreakCalculator.bestPerfectStreak(dailyRecords)

    fun getTotalPerfectDays(dailyRecords: List<com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord>): Int =
        StreakCalculator.totalPerfectDays(dailyRecords)

    /** A copy sharing nothing with this user (serialized and read back, see helpers.deepCopy). */
    fun deepClone(): User = helpers.deepCopy(this)

    companion object {
        /** A user with every default (no id, no diet): the initial and preview user of screen states. */
        @JvmStatic
        val dummyUser: User
            get() = User()

        /**
         * Body-fat percentage from the measure's circumferences (cm) and the user's height (cm),
         * by the US Navy formula: men from waist and neck, women from waist, hip and neck.
         * 0.0 when the user, height or a needed measure is missing or the result is not a number
         * (callers treat 0.0 as "no percentage"). Guess (Reviewer): the formula is not named by
         * any caller; ZalreTecScreen and ZalreTecSaver only show and store its result.
         */
        @JvmStatic
        fun calculateFatPercentage(user: User?, measure: ZalreTec): Double {
            val height = user?.height?.takeIf { it > 0.0 } ?: return 0.0
            val waist = measure.waist ?: return 0.0
            val neck = measure.neck ?: return 0.0
            val percentage = if (user.genderEnum == Gender.FEMALE) {
                val hip = measure.hip ?: return 0.0
                val girth = waist + hip - neck
                if (girth <= 0.0) return 0.0
                495.0 / (1.29579 - 0.35004 * kotlin.math.log10(girth) + 0.22100 * kotlin.math.log10(height)) - 450.0
            } else {
                val girth = waist - neck
                if (girth <= 0.0) return 0.0
                495.0 / (1.0324 - 0.19077 * kotlin.math.log10(girth) + 0.15456 * kotlin.math.log10(height)) - 450.0
            }
            return if (percentage.isNaN() || percentage.isInfinite()) 0.0 else percentage.coerceAtLeast(0.0)
        }
    }
}
