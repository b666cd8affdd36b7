/*
 * Reads one user document field by field into the app's local user record and its preferences. The
 * class holds the document, a DailyRecordSyncManager, the caller's UserModel and a ResultSink. The
 * manager supplies the preferences, user store, user cache and context. sync first builds a
 * DietModel and merges it with profile fields into a copy of the stored current user, and saves
 * that user. Then, only when cached preferences already exist, it rebuilds the calorie, exercise,
 * water, metric, fast and step preferences and saves them. The sink ends with true on a normal
 * finish, or with null after any caught exception, which is also logged and reported to
 * CrashReporter.
 */
package app.healthconnect2

import android.util.Log
import app.callbacks4.ResultSink
import app.water.ContainerType
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.ExerciseDifficulty
import app.coach.WeightChangeSpeed
import app.coach.WeightGoal
import app.documents.DocumentSnapshotData
import app.documents.ObvaBexReference
import app.interop.DateValue
import app.tasks.failure.CrashReporter
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.CaloriesAndMacrosPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DietModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ExercisePreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.FastPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MetricPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference
import com.dalrivo.technologies.Draleto.refactor.data.local.models.PerfectWeek
import com.dalrivo.technologies.Draleto.refactor.data.local.models.PreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WaterPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.shoppingList.ShoppingListModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.mealProportionsEnabled
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.ShortCut
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlin.math.abs
import app.weight.data.DateUtils

/**
 * Each instance is bound to one document and one sink, so a new document needs a new instance;
 * sync ends by sending true or, from its catch block, null.
 */
class UserPreferencesSync(
    private val document: DocumentSnapshotData,
    private val repository: DailyRecordSyncManager,
    private val user: UserModel,
    private val callback: ResultSink,
) {

    /**
     * Runs the whole import on the calling thread and in a fixed order: the document is parsed,
     * the user is saved, and only then are preferences rebuilt. A document that ends in the null
     * result is one with an unrecognised objetivo, no DateValue in either fechaRegistro or
     * fechaCreacion, or no stored current user.
     */
    fun sync() {

        // The single try covers every read, cast and save, so a parse error, a failed cast or a
        // thrown Failure ends in send(null) instead of reaching the caller.
        try {
            val calorieBase = (document.get("calBase")
                ?: 0.0).toString().toDouble()
            val objective = (document.get("objetivo")
                ?: "").toString()
            // The stored percentage keeps only its magnitude, and its sign follows the goal. A
            // stored 15 or -15 becomes -15.0 for LOSE_WEIGHT and 15.0 for GAIN_WEIGHT or
            // MAINTAIN_WEIGHT.
            val deficit = when (objective) {
                WeightGoal.GAIN_WEIGHT.value -> {
                    abs(
                        (document.get("deficitPorcentaje")
                            ?: 0.0).toString().toDouble()
                    )
                }

                WeightGoal.LOSE_WEIGHT.value -> {
                    abs(
                        (document.get("deficitPorcentaje")
                            ?: 0.0).toString().toDouble()
                    ) * -1
                }

                WeightGoal.MAINTAIN_WEIGHT.value -> {
                    abs(
                        (document.get("deficitPorcentaje")
                            ?: 0.0).toString().toDouble()
                    )
                }

                else -> {
                    // An objective matching none of the three WeightGoal values aborts the whole
                    // sync before anything is saved, so the sink receives null.
                    throw Failure.InconsistentData()
                }
            }
            val calTarget = (document.get("calTarget")
                ?: 0.0).toString().toDouble()
            // A missing diet type defaults to the Int 0 and is stored as the string "0".
            val textoDieta = (document.get("tipoDieta")
                ?: 0).toString()
            val automaticCalories =
                (document.get("isAutomaticCaloriesAdjustmentEnabled")
                    ?: false).toString().toBoolean()
            // Prefers fechaRegistro, falls back to fechaCreacion, and is null when neither is a
            // DateValue. The DietModel below force-unwraps it, so a document with neither date
            // ends in the catch.
            val fechaCreacion =
                if (document.get("fechaRegistro") is DateValue)
                    (document.get("fechaRegistro") as DateValue).toDate()
                else if (document.get("fechaCreacion") is DateValue)
                    (document.get("fechaCreacion") as DateValue).toDate()
                else null
            val planner =
                (document.get("planificador") ?: false).toString()
                    .toBoolean()
            // Uses toInt on the text form, so a value stored as a floating number such as 1.0
            // becomes "1.0", which toInt rejects, ending the sync in the catch.
            val tipoPlanner = (document.get("tipoPlanner") ?: 0).toString().toInt()
            val medidasCasera =
                (document.get("medidasCaseras") ?: false).toString()
                    .toBoolean()

            // Defaults to 3 meals when missing; it follows the same text-to-Int rule as
            // tipoPlanner, and the count picks the default meal ids further down.
            val cantMeals = (document.get("cantMeals") ?: 3).toString().toInt()

            val pesoMeta = (document.get("pesoMeta") ?: 0.0).toString().toDouble()
            val pesoInicial = (document.get("pesoInicial") ?: 0.0)
                .toString()
                .toDouble()

            // Only a real Boolean counts here. A string "true" reads as false, unlike the other
            // flags in this method, which go through toString().toBoolean().
            val isGoldMedalEnabled = (document.get("goldMedal") as? Boolean) ?: false

            // A true value sets all three medal flags. A false or missing value never clears flags
            // that were set before.
            if (isGoldMedalEnabled) {
                repository.preferences.sharedPreferences.edit().putBoolean("GOLD_MEDAL", true).apply()
                repository.preferences.sharedPreferences.edit().putBoolean("SILVER_MEDAL", true).apply()
                repository.preferences.sharedPreferences.edit().putBoolean("BRONZE_MEDAL", true).apply()
            }


            // When velocidad is missing, the RECOMMENDED speed value is used, kept as text.
            val velocidad = (document.get("velocidad")
                ?: WeightChangeSpeed.RECOMMENDED.value).toString()

            // Holds the raw stored proportions. It is null when the key is missing or not a list,
            // and null selects the default proportions below.
            val selectedMealsHashMap =
                document.get("mealProportions") as? List<*>

            println("mealProportions ${selectedMealsHashMap}")

            // Each element is parsed through its text form, so 2 and "2" both give 2. A missing or
            // non-list value gives null and moves selection to the fallbacks.
            val mealsType = (document.get("selectedMeals")
                as? List<*>)?.map { it.toString().toInt() }

            // Meal type ids are taken from the first source present: the document list, then the
            // stored user's diet model, then defaults by meal count. For example, cantMeals 4
            // gives [0, 1, 2, 4], while 1 or 6 falls to [0, 2, 4].
            var mealsTypeModel = listOf<Int>()

            if (mealsType != null) {
                mealsTypeModel = mealsType
            } else {
                val currentDietModel = repository.userStore.currentUser()?.dietModel
                if (currentDietModel != null) {
                    mealsTypeModel = currentDietModel.selectMealTypes
                } else {
                    // Default meal type ids for the given number of meals
                    if (cantMeals == 2) {
                        mealsTypeModel = listOf(0, 2)
                    } else if (cantMeals == 3) {
                        mealsTypeModel = listOf(0, 2, 4)
                    } else if (cantMeals == 4) {
                        mealsTypeModel = listOf(0, 1, 2, 4)
                    } else if (cantMeals == 5) {
                        mealsTypeModel = listOf(0, 1, 2, 3, 4)
                    } else {
                        mealsTypeModel = listOf(0, 2, 4)
                    }
                }
            }

            // The variety level is kept only when it is a String; anything else becomes null.
            val mealProportionsType =
                (document.get("mealVarietyLevel") as? String)
            // The meal type ids matter only in the first branch. When stored proportions exist,
            // they are parsed directly and mealsTypeModel is ignored.
            val mealsProportions = if (selectedMealsHashMap == null) {
                MealProportions.fetchArrayMealPropotionsByDefaultValues(
                    mealIds = mealsTypeModel, context = repository.context
                )
            } else {
                MealProportions.fetchMealProportionsFromHashMap(
                    mealProportionHashMap = selectedMealsHashMap, context = repository.context
                )
            }

            // Optional phase start; it is null when missing or not a DateValue.
            val dateTimestamp =
                (document.get("phaseStartDateUTC") as? DateValue)?.toDate()

            // Copy-from-yesterday is fixed to false in the diet model. The document's flag of that
            // name goes into the calorie preferences further down. isMealEnabled is derived from
            // the proportions just built.
            val dietResponse = DietModel(
                startingDate = fechaCreacion!!,
                planner = planner,
                medidasCasera = medidasCasera,
                tipoPlanner = tipoPlanner,
                isCopyFromYesterdayEnabled = false,
                cantMeals = cantMeals,
                objetivo = objective,
                startingWeight = pesoInicial,
                targetWeight = pesoMeta,
                velocidad = velocidad.toString(),
                isMealEnabled = mealsProportions.mealProportionsEnabled(),
                mealProportions = mealsProportions,
                mealVarietyLevel = mealProportionsType,
                phaseStartUTC0Date = dateTimestamp
            )

            println("DietModel ${dietResponse.mealProportions}")

            // Because of erasure, these casts check only that the value is an ArrayList, not its
            // element types. A present value of another class throws ClassCastException and ends
            // in the catch.
            val interestFoods = if (document.has("interestsFoods")) document.get("interestsFoods") as ArrayList<Int> else ArrayList()
            val interestActivities =
                if (document.has("interestsActivities")) document.get("interestsActivities") as ArrayList<Int> else ArrayList()


            // Missing text profile fields become empty strings.
            val name = (document["nombre"] ?: "").toString()
            val correo = (document["correo"] ?: "").toString()
            // A missing birth date falls back to the current time.
            val fechaNacimiento =
                (document["fechaNacimiento"] as? DateValue)?.toDate() ?: Date()


            // When urlFoto is missing or not a String, the safe cast gives null, and toString
            // turns that into the text "null", which is the value stored as photoURL.
            val fotoURL = (document["urlFoto"] as? String).toString()
            Log.d("Firebasado", fotoURL.toString())
            // A Long or Double height is truncated to Int, so 175.9 becomes 175. Any other value
            // is parsed from its text, and a missing key gives 0.
            val altura = when (val value = document.get("altura") ?: 0L) {
                is Long -> {
                    value.toInt()
                }

                is Double -> {
                    value.toInt()
                }

                else -> {
                    value.toString().toInt()
                }
            }
            val sexo = (document["sexo"] ?: "").toString()
            val freelancer =
                (document.get("freelancer") ?: false).toString().toBoolean()
            val pais = (document["pais"] ?: "").toString()
            // Unlike the diet start date above, this reads only fechaCreacion and falls back to
            // the current time instead of null.
            val fechaCreacionUser =
                (document["fechaCreacion"] as? DateValue)?.toDate() ?: Date()
            // The description and social links stay null when missing or not strings, and they are
            // stored as such.
            val descriptionString = document["description"] as? String
            val urlInstagramString = document["urlInstagram"] as? String
            val urlTiktok = document["urlTiktok"] as? String
            val urlYoutube = document["urlYoutube"] as? String
            val urlFacebook = document["urlFacebook"] as? String

            // Elements are stringified, and any non-list value yields an empty list. This list
            // also serves as the default filter selection in the user copy.
            val availablePlannerFoodIds =
                if (document["availablePlannerFoodIds"] is List<*>) (document["availablePlannerFoodIds"] as List<*>).map { it.toString() } else emptyList<String>()

            // The per-meal lists stay raw here and are stringified inside the user copy, where
            // null becomes an empty list.
            val availableBreakfastPlannerFoods =
                document["availableBreakfastPlannerFoods"] as? List<*>
            val availableMidMorningPlannerFoods =
                document["availableMidMorningPlannerFoods"] as? List<*>
            val availableLunchPlannerFoods =
                document["availableLunchPlannerFoods"] as? List<*>
            val availableMidAfternoonPlannerFoods =
                document["availableMidAfternoonPlannerFoods"] as? List<*>
            val availableDinnerPlannerFoods = document["availableDinnerPlannerFoods"] as? List<*>

            // A missing key reads as an empty string, so the stored language is kept when the key
            // is missing or empty.
            var appLanguage2 = (document["language"] ?: "").toString()

            if (appLanguage2.isEmpty()) {
                appLanguage2 = repository.preferences.appLanguage
            }
            // The stored language is overwritten with the code that getLanguageCode returns for
            // the uppercased name. The user copy's appLanguage and the databaseLanguage fallback
            // both read this new value.
            repository.preferences.appLanguage = repository.draletoUtils.getLanguageCode(repository.context, appLanguage2.uppercase())

            Log.d("Firebasado",appLanguage2.toString())

            Log.d("sharedPreferences.appLanguage",repository.preferences.appLanguage.toString())

            // When no databaseLanguage string is stored, it takes the app language code just
            // written.
            val databaseLanguage = document["databaseLanguage"] as? String
                ?: repository.preferences.appLanguage

            // The referral ID and shopping list come from the stored user, not the document. When
            // there is no shopping list, a new one spans from now to seven days ahead.
            val referralID = repository.userStore.currentUser()?.referralID ?: ""

            val shoppingList =
                repository.userStore.currentUser()?.shoppingList
                    ?: ShoppingListModel(
                        isDidShownToEnable = false,
                        startOfWeekTimestamp = Date(),
                        endOfWeekTimestamp = DateUtils.addDays(7, Date())
                    )

            // Mutates the caller's UserModel before the remaining fields are parsed, so its diet
            // model stays set even if a later step throws.
            user.dietModel = dietResponse
            // The plan reference is reduced to its reference string, which is empty when missing
            // or of another type.
            val planReference = document.get("obvaBexReference") as? ObvaBexReference
            val obvaBexReferenceId = planReference?.reference() ?: ""

            // A missing or non-ArrayList shortcuts value is passed to ShortCut.fromList as null.
            val shortcuts = ShortCut.fromList(
                document.get("shortcuts") as? ArrayList<Any?>, repository.context
            )

            val isCopyFromYesterdayEnabled =
                (document.get("isCopyFromYesterdayEnabled") ?: false).toString().toBoolean()

            val isServingsAdjustmentEnabled =
                (document.get("isServingsAdjustmentEnabled") ?: false).toString().toBoolean()

            // toIntOrNull turns missing or non-numeric version values into null instead of
            // throwing.
            val iosAccountCreationBuild =
                (document["iOSAccountCreationBuild"])?.toString()?.toIntOrNull()

            val androidAccountCreationVersion =
                (document["androidAccountCreationVersionCode"])?.toString()?.toIntOrNull()

            val useCase = document["useCase"] as? String

            // A missing key gives null, whose text is "null". toIntOrNull rejects that text, so
            // the meal version becomes 0.
            val currentMealVersion =
                document["mealVersion"].toString().toIntOrNull() ?: 0

            // The hard cast sits in its own try, so a missing key or a non-list value yields an
            // empty list without aborting the sync.
            val usedFeatures = try {
                (document["usedFeatures"] as List<*>).map { it.toString() }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }

            // An unchecked cast: only the outer List type is checked, and the map elements are
            // trusted as they are passed to PerfectWeek.
            val perfectWeeks = document["perfectWeeks"] as? List<HashMap<String, Any>>

            val lastPurchaseDate =
                (document["lastPurchaseDate"] as? DateValue)?.toDate()

            Log.d("usedfeatures", "usedfeatures ${usedFeatures}")


            // The order stays null when missing, rather than becoming an empty list.
            val progressCardsOrder = (document["progressCardsOrder"] as? List<*>)?.map { it.toString() }

            val nutritionScoreUpdateDateUTC =
                (document["nutritionScoreUpdateDateUTC"] as? DateValue)?.toDate()

            // A missing key gives null through the safe cast. The catch covers only failures while
            // mapping, and then falls back to the caller's user value.
            val nutrientsOrder =
                try {
                    (document["nutrientsOrder"] as? List<*>)?.map { it.toString() }
                } catch (e: Exception) {
                    e.printStackTrace()
                    user.nutrientsOrder
                }



            // A safe cast, so a missing or non-ArrayList value reaches NoteTag.CustomTag.fromAny
            // as null.
            val customNoteTagsRaw = document["customNoteTags"] as? ArrayList<HashMap<String, Any>>
            val customNoteTags = NoteTag.CustomTag.fromAny(customNoteTagsRaw)

            // PARSE OTHER CARDS PREFERENCES

            val otherCardsPreferences = OtherCardPreference.listFromAny(document.get("otherCardsPreferences"))
            // The meal version is written before the user is saved, so it persists even if a later
            // step throws.
            repository.preferences.mealVersion = currentMealVersion

            // Starts from the stored current user, whose absence throws and ends in the catch.
            // Fields not listed keep their stored values. The id and both tokens come from the
            // caller's user. repetitiveMeal and selectedPlannerFoodsToFilter keep the stored
            // values, and fall back to an empty list and availablePlannerFoodIds.
            val userUpdated = (repository.userStore.currentUser()!!).copy(
                id = user.id,
                nombre = name,
                correo = correo,
                fechaNacimiento = fechaNacimiento,
                altura = altura,
                sexo = sexo,
                pais = pais,
                photoURL = fotoURL,
                freelancer = freelancer,
                fechaCreacion = fechaCreacionUser,
                appLanguage = repository.preferences.appLanguage,
                databaseLanguage = databaseLanguage,
                dietModel = dietResponse,
                interestsFoods = interestFoods,
                interestsActivities = interestActivities,
                repetitiveMeal = repository.userStore.currentUser()?.repetitiveMeal
                    ?: ArrayList(),
                descriptionString = descriptionString,
                urlInstagramString = urlInstagramString,
                urlTiktok = urlTiktok,
                urlYoutube = urlYoutube,
                urlFacebook = urlFacebook,
                availablePlannerFoodIds = availablePlannerFoodIds,
                availableBreakfastPlannerFoods = availableBreakfastPlannerFoods
                    ?.map { it.toString() } ?: emptyList(),
                availableMidMorningPlannerFoods = availableMidMorningPlannerFoods
                    ?.map { it.toString() } ?: emptyList(),
                availableLunchPlannerFoods = availableLunchPlannerFoods
                    ?.map { it.toString() } ?: emptyList(),
                availableMidAfternoonPlannerFoods = availableMidAfternoonPlannerFoods
                    ?.map { it.toString() } ?: emptyList(),
                availableDinnerPlannerFoods = availableDinnerPlannerFoods
                    ?.map { it.toString() } ?: emptyList(),
                selectedPlannerFoodsToFilter = repository.userStore.currentUser()?.selectedPlannerFoodsToFilter
                    ?: availablePlannerFoodIds,
                shoppingList = shoppingList,
                firebaseToken = user.firebaseToken,
                purchaseToken = user.purchaseToken,
                referralID = referralID,
                planReference = obvaBexReferenceId,
                shortcuts = shortcuts,
                useCase = useCase,
                androidAccountCreationVersionCode = androidAccountCreationVersion,
                iOSAccountCreationBuild = iosAccountCreationBuild,
                usedFeatures = usedFeatures,
                perfectWeeks = PerfectWeek.fetchPerfectWeeksFromHashMap(perfectWeeks),
                lastPurchaseDate = lastPurchaseDate,
                progressCardsOrder = progressCardsOrder,
                nutritionScoreUpdateDateUTC = nutritionScoreUpdateDateUTC,
                nutrientsOrder = nutrientsOrder,
                customNoteTags = customNoteTags
            )

           // The user is saved here, before preferences are built. A later failure leaves this
           // save in place, even though the sink then gets null.
           repository.userStore.saveUser(user = userUpdated, from = "firebasesado2")

            // Macro grams and the calculation weight default to 0.0 when missing.
            val grProt = (document.get("grProt") ?: 0.0).toString().toDouble()
            val grCarb = (document.get("grCarb") ?: 0.0).toString().toDouble()
            val grFat = (document.get("grFat") ?: 0.0).toString().toDouble()
            val pesoCalculo = (document.get("pesoCalculo") ?: 0.0).toString().toDouble()
            // The exercise setting defaults to the EASY value. pesas is parsed as Int and later
            // passed as true for any non-zero value.
            val defaultEjercicioConfig =
                (document.get("ejercicioConfig") ?: ExerciseDifficulty.EASY.value).toString()
            val pesas = (document.get("pesas") ?: 0).toString().toInt()
            val nivelActividadFisica =
                (document.get("nivelActividadFisica") ?: 0).toString().toInt()

            // The health sync type stays null when missing.
            val healthSyncTypeString = document.get("healthSyncType")?.toString()

            val caloriesAndMacrosPreferencesModel: CaloriesAndMacrosPreferencesModel
            var waterModelPreferences: WaterPreferencesModel
            var fastPreferencesModel: FastPreferencesModel
            var stepModel: StepsPreferencesModel

            var preferencesModel: PreferencesModel?
            preferencesModel = null

            // The whole preferences block runs only when cached preferences exist. With none
            // cached, only the user record is saved, and the sink still receives true.
            val userMobilePreferences = repository.userCache.currentPreferences()
            if (userMobilePreferences != null) {

                // Every calorie and macro value comes from the document except the last automatic
                // adjustment date, which is carried over from the cache.
                val staticModel = CaloriesAndMacrosPreferencesModel(
                    calorieBase,
                    deficit,
                    textoDieta,
                    calTarget,
                    grProt,
                    grCarb,
                    grFat,
                    automaticCalories,
                    userMobilePreferences.caloriesAndMacrosPreferencesModel.lastAutomaticCaloriesAdjustmentDate,
                    pesoCalculo,
                    isCopyFromYesterdayEnabled = isCopyFromYesterdayEnabled,
                    isServingsAdjustmentEnabled = isServingsAdjustmentEnabled
                )
                caloriesAndMacrosPreferencesModel = staticModel

                val exercisePreferencesModel = ExercisePreferencesModel(
                    defaultEjercicioConfig, nivelActividadFisica, pesas != 0, healthSyncTypeString
                )

                // Only "glass", "bottle" and "custom" are recognised. Anything else keeps the
                // cached type, or glass when nothing is cached.
                val selectedContainerType = when {
                    document.get("selectedContainerType")?.toString() == "glass" -> ContainerType.glass.rawValue
                    document.get("selectedContainerType")?.toString() == "bottle" -> ContainerType.bottle.rawValue
                    document.get("selectedContainerType")?.toString() == "custom" -> ContainerType.custom.rawValue
                    else -> userMobilePreferences.waterPreferences?.selectedContainerType
                        ?: ContainerType.glass.rawValue
                }

                // Uses the document's numeric volume when it parses. Otherwise it uses the cached
                // volume, then 250.0.
                val selectedContainerVolumeInMl = if (document.get("selectedContainerVolume")?.toString()?.toDoubleOrNull() == null) {
                    userMobilePreferences.waterPreferences?.selectedContainerVolumeMl ?: 250.0
                } else {
                    document.get("selectedContainerVolume").toString().toDoubleOrNull()!!
                }

                val selectedContainerSizeFinalToMl = if (document.get("selectedContainerVolume")?.toString()?.toDoubleOrNull() != null) {
                    selectedContainerVolumeInMl * 1000
                } else {
                    selectedContainerVolumeInMl
                }

                val metricPreferencesModel = MetricPreferencesModel.createMetricPreferencesModelWithDoc(document.data() as HashMap<String, Any>)

                val numberOfContainers = document.get("selectedNumberOfContainers")?.toString()
                    ?.toDouble()?.toInt() ?: userMobilePreferences.waterPreferences?.selectedNumberOfContainers
                    ?: WaterPreferences.fetchNumberOfContainers(
                        massVolumeUnit = metricPreferencesModel.massVolumeUnit,
                        sexString = sexo,
                        ejercicioConfig = nivelActividadFisica,
                        pesoCalculo = pesoCalculo,
                        context = repository.context
                    )


                // The defaults always come from the cache. The default count is computed, the same
                // way as above, only when the cache has none.
                waterModelPreferences = WaterPreferencesModel(

                    defaultContainerType = userMobilePreferences.waterPreferences?.defaultContainerType
                        ?: ContainerType.glass.rawValue, defaultContainerVolumeInMl = userMobilePreferences.waterPreferences?.defaultContainerVolumeInMl
                        ?: 250.0,
                    defaultNumberOfContainers = userMobilePreferences.waterPreferences?.defaultNumberOfContainers
                        ?: WaterPreferences.fetchNumberOfContainers(
                            massVolumeUnit = metricPreferencesModel.massVolumeUnit,
                            sexString = sexo,
                            ejercicioConfig = nivelActividadFisica,
                            pesoCalculo = pesoCalculo,
                            context = repository.context
                        ),
                    selectedContainerType = selectedContainerType,
                    selectedContainerVolumeMl = selectedContainerSizeFinalToMl,
                    selectedNumberOfContainers = numberOfContainers,
                )

                // Both use a safe cast, so a data map that is not a HashMap reaches these
                // factories as null.
                fastPreferencesModel = FastPreferencesModel.fetchFastFromDocument(document.data() as? HashMap<String, Any>)
                stepModel = StepsPreferencesModel.fetchStepsPreferences(document.data() as? HashMap<String, Any>)

                // Reads the cached preferences again and replaces only the listed sections. The
                // null check below guards the save in case the cache is empty on this second read.
                preferencesModel = repository.userCache.currentPreferences()?.copy(
                    id = user.id,
                    waterPreferences = waterModelPreferences,
                    caloriesAndMacrosPreferencesModel = caloriesAndMacrosPreferencesModel,
                    exercisePreferencesModel = exercisePreferencesModel,
                    metricPreferencesModel = metricPreferencesModel,
                    fastPreferencesModel = fastPreferencesModel,
                    stepsModel = stepModel,
                    otherCardsPreferencesModel = otherCardsPreferences
                )

                println("fastPrefencesModel ${fastPreferencesModel}")
                if (preferencesModel != null) {
                    repository.userCache.savePreferences(preferencesModel)
                }

                println("Se ACTUALIZO las preferencias de calorias y macros correctamente REAL TIME")

            }

            // Sent after the whole pass, including when the preferences block was skipped.
            callback.send(true)

        } catch (e: Exception) {
            // Every failure above lands here. It is logged and reported, and the sink gets null
            // while any earlier writes stay in place.
            Log.e("Firebasado", "fail user", e)
            CrashReporter.instance.recordException(e)
            callback.send(null)
        }

    }
}
