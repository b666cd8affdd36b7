/*
 * Builds the argument bundles for the food-detail and weight-picker fragments, maps status codes,
 * exercise categories, diet keys and enum names to strings or enum values, and loads font files
 * into a typeface with fallbacks. Everything lives in one stateless singleton, so each call
 * depends only on its arguments plus the Context or ContentResolver it is given. The font helpers
 * form a chain: createTypefaceWithFallback calls buildFontFamily for each family, and
 * findBestFont, which calls styleDistance, picks the style. The object also serves as an Int
 * interpolator and as a Task continuation that turns success into true.
 */
package helpers

import android.content.ContentResolver
import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.graphics.fonts.FontStyle
import android.os.Bundle
import android.util.Log
import barcodescan.DatabaseItemSelection
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import enums.AppConstants5
import enums.ExerciseHealthType
import enums.PayWallSource
import evaluators.ValueEvaluator
import fonts.FontFileInfo
import app.food.detail.FoodDetailFragment
import foodorigin.BarEntry2
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import kotlin.math.abs
import kotlin.math.floor
import numbers.roundToIntClamped
import network.ConnectionHolder
import utils.ResourceUtils
import app.ui.sheet.WeightData
import app.ui.sheet.WeightPickerFragment
import app.utils.AppUtils

/**
 * Holds no state, so the singleton can be passed wherever a ValueEvaluator or
 * SuccessContinuation<Void, Boolean> is expected without setup.
 */
object AppHelpers : SuccessContinuation<Void, Boolean>, ValueEvaluator {


    /**
     * Every parameter has a default, so callers name only the flags they need; all values travel
     * to the fragment through its arguments Bundle rather than through constructor fields.
     */
    fun newFoodFragment(
        mealItem: Food? = null,
        actualizarAlimento: Boolean = false,
        regularFood: Food? = null,
        isFromPlannerFood: Boolean = false,
        isFromPlannerTutorial: Boolean = false,
        isFromPlan: Boolean = false,
        isFromLogItem: Boolean = false,
        isFromAddingButtonTallaria: Boolean = false,
        dateToAddInPlan: Date? = null,
        addFoodToRecipe: Boolean = false,
        barcodenumberAfterScan: String? = null,
        mealIdToAddInPlan: Int? = null,
        isFromBlog: Boolean? = false,
        idDatabaseFragment: Boolean = false,
        isFromBarcodeMultipleItems: Boolean = false,
        isFromBarcodeTutorial: Boolean = false,
        idTrack: String? = null,
        barcodeTrigger: DatabaseItemSelection? = null,
        canCloneFoodFromBarcode: Boolean = false,
        canApplyGemini: Boolean? = null,
        isShareFood: Boolean = false,
        resultPosition: Int? = null,
        isFromBelderia: Boolean = false,
        isUpdateAndAddToRecipe: Boolean = false,
        isIaImage: Boolean = false,
        isAfterScanSpecialCases: Boolean = false,
        foodOrigin: BarEntry2? = null,
        ): FoodDetailFragment {
        // Setting arguments before the fragment is attached keeps the values inside its saved
        // state, so they are still there when the system recreates it.
        return FoodDetailFragment().apply {
            arguments = Bundle().apply {
                // Nullable values are written only when present, so the fragment sees an absent
                // key rather than a stored null.
                if (regularFood != null) { putSerializable("ARGS_REGULAR_ITEM_CREATED_BY_IA", regularFood)}
                if (mealItem != null) { putSerializable("MEAL_ITEM", mealItem) }
                putBoolean("ARGS_IS_FROM_LOG_ITEM", isFromLogItem)
                if (mealIdToAddInPlan  != null) {putInt("MEAL_ID_TO_ADD_IN_PLAN", mealIdToAddInPlan)}
                putBoolean("ARGS_IS_FROM_PLANNER_TUTORIAL", isFromPlannerTutorial)
                putBoolean("ARGS_IS_FROM_DATABASE_FRAGMENT", idDatabaseFragment)
                putBoolean("actualizarAlimento", actualizarAlimento)
                putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", isFromPlan)
                putBoolean("IS_PLANNER_FOOD", isFromPlannerFood)
                putBoolean("ARGS_IS_FROM_ADDING_BUTTON_TALLARIA", isFromAddingButtonTallaria)
                if (dateToAddInPlan != null){ putSerializable("DATE_TO_ADD_IN_PLAN", dateToAddInPlan) }
                putBoolean("ADD_FOOD_TO_RECIPE", addFoodToRecipe)
                // These keys are always written as false from this factory, whatever the caller
                // passes.
                putBoolean("ARGS_IS_FROM_ADDING_BUTTON", false)
                putBoolean("IS_FROM_RECENT_MEAL", false)
                putBoolean("ARGS_IS_INGREDIENT", false)
                putBoolean("ARGS_IS_FROM_FAVORITES", false)
                putBoolean("TUTORIAL_ON_BOARDING", false)
                if (barcodenumberAfterScan  != null){ putString("ARGS_BARCODE_AFTER_SCAN", barcodenumberAfterScan)}
                // A caller that explicitly passes null for isFromBlog gets a NullPointerException
                // here, because the !! does not fall back to the default.
                putBoolean("AGRS_IS_FROM_BLOG", isFromBlog!!)
                putBoolean("ARGS_IS_FROM_BARCODE_MULTIPLE_ITEMS", isFromBarcodeMultipleItems)
                putBoolean("ARGS_HAVE_TO_SEARCH_DATA_IN_REMOTE", false)
                putBoolean("ARGS_IS_FROM_PLAN_SEARCH_BAR", isFromBarcodeTutorial)
                if (idTrack != null) {putString("ARGS_TRACK_ID",idTrack)}
                if (barcodeTrigger != null) {putSerializable("ARGS_MULTIPLE_BARCODE_ARGS",barcodeTrigger)}
                putBoolean("CAN_CLONE_FOOD_BARCODE", canCloneFoodFromBarcode)
                // Written only when non-null, so a missing key lets the fragment tell "not
                // specified" apart from an explicit false.
                if (canApplyGemini != null) {putBoolean("ARGS_CAN_APPLY_GEMINI", canApplyGemini)}
                putBoolean("ARGS_IS_SHARE_FOOD", isShareFood)
                if (resultPosition != null) {putInt("ARGS_SEARCH_RESULT_POSITION",resultPosition)}
                putBoolean("ARGS_IS_FROM_DRALETO_BELDERIA", isFromBelderia)
                putBoolean("ARGS_IS_UPDATE_AND_ADD_TO_RECIPE", isUpdateAndAddToRecipe)
                putBoolean("ARGS_IS_AFTER_CREATE_WITH_AI", isIaImage)
                putBoolean("ARGS_IS_AFTER_SCAN_SPECIAL_CASES", isAfterScanSpecialCases)
                if (foodOrigin != null) {putSerializable("ARGS_FOOD_ORIGIN",foodOrigin)}
            }
        }
    }

    /**
     * Returns a string resource for each known code; 10, 11 and 15 share one resource id, and 13
     * and 17 share another. Any other code returns an empty string.
     */
    fun getStatusMessage(status: Int, context: Context): String {
        return when (status) {
            11,
            15,
            10 -> context.getString(2132017428)
            16 -> context.getString(2132017426)
            13, 17 -> context.getString(2132017427)
            14 -> context.getString(2132017429)
            else -> ""
        }
    }

    /**
     * Covers exactly the codes that getStatusMessage has a branch for, so a true result means
     * getStatusMessage will pick a resource rather than return an empty string.
     */
    fun isSpecialStatusCode(status: Int): Boolean {
        return status in listOf(
            10,
            11,
            13,
            14,
            15,
            16,
            17
        )
    }

    @Throws(IOException::class)
    fun openHttpConnection(url: String): ConnectionHolder {
        val imageUrl = URL(url)
        // The cast throws ClassCastException for schemes that do not produce an HttpURLConnection,
        // such as file URLs.
        val connection = imageUrl.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // connect() does blocking network I/O, so on Android this must run off the main thread, or
        // the platform throws NetworkOnMainThreadException.
        connection.connect()
        // The open connection is handed to the holder and is not disconnected here, so releasing
        // it is left to whoever holds the result.
        return ConnectionHolder(connection, 1)
    }

    /**
     * Uses the first enum entry whose code matches. An unknown code yields "other", which
     * getExerciseFolder maps to "ejercicios_cardio".
     */
    fun findExerciseCategoryByCode(code: Int): String {
        val exerciseType = ExerciseHealthType.entries.find { it.code == code }
        return exerciseType?.category ?: "other"
    }

    /**
     * The match is on the enum constant name and is case-sensitive, so a null or differently cased
     * name resolves to PayWallSource.UNKNOWN.
     */
    fun findFoodOriginByName(name: String?): PayWallSource {
        return PayWallSource.entries.firstOrNull { it.name == name } ?: PayWallSource.UNKNOWN
    }

    
    /**
     * -1.0 acts as the "not set" marker for every weight value here: a field equal to -1.0 is
     * simply left out of the bundle.
     */
    fun newWeightPickerFragment(
        defaultWeight: Double = -1.0,
        rangeData: List<String> = emptyList(),
        weightData: WeightData
    ): WeightPickerFragment {
        val weightPickerFragment = WeightPickerFragment()
        val args = Bundle()

        // Establecer el id si es diferente de -1.0
        if (defaultWeight != -1.0) {
            // The value goes under the key ARGS_ID, not a weight-specific key.
            args.putDouble("ARGS_ID", defaultWeight)
        }

        // Establecer el rango de datos si contiene elementos
        if (rangeData.isNotEmpty()) {
            Log.d("iskgPicker", "rangeData $rangeData")
            args.putStringArrayList("ARGS_RANGE_DATA", ArrayList(rangeData))
        }

        // The weight is split into a whole part stored as a Double and a one-digit decimal stored
        // as an Int, so the picker can show two separate wheels.
        if (weightData.defaultWeight != -1.0) {

            val wholeNumber = floor(weightData.defaultWeight).toDouble()
            // 1700.76 --> 0.76
            val decimalPart = weightData.defaultWeight % wholeNumber

            // The fraction is reduced to one decimal and multiplied by 10, so a rounded fraction
            // such as 0.5 becomes the digit 5. For 70.46 the whole part stored is 70.0.
            val roundedNumber = (AppUtils.roundToDecimals(decimalPart, 1) * 10).roundToIntClamped()
            val result = "decimalNumber $roundedNumber"
            println(result)
            args.putDouble("ARGS_DEFAULT_VALUE", floor(weightData.defaultWeight))
            args.putInt(
                "ARGS_DECIMAL_NUMBER", roundedNumber
            )
        }
        args.putBoolean(
            "IS_GOAL_WEIGHT_ONBOARDING", weightData.isGoalWeightOnBoarding
        )
        // isMetric is stored under ARGS_DEFAULT_MEASURE, which tells the picker which unit to
        // start in.
        args.putBoolean("ARGS_DEFAULT_MEASURE", weightData.isMetric)
        // initialWeight goes through the same whole-and-decimal split as defaultWeight, but under
        // the LBS keys.
        if (weightData.initialWeight != -1.0) {
            args.putDouble("ARGS_DEFAULT_LBS_VALUE", floor(weightData.initialWeight))
            args.putInt(
                "ARGS_DEFAULT_LBS_DECIMAL_VALUE",
                (AppUtils.roundToDecimals(
                    weightData.initialWeight % floor(weightData.initialWeight), 1
                ) * 10).roundToIntClamped()
            )
        }
        args.putBoolean("IS_CURRENT_WEIGHT_ONBOARDING", weightData.isCurrentWeight)

        // Guardar el extra de WeightData para pasarlo al Bundle
        args.putSerializable("WEIGHT_DATA", weightData)

        // Asignar los argumentos al fragmento
        weightPickerFragment.arguments = args
        return weightPickerFragment
    }

    /**
     * Looks the diet up by key and resolves its label through ResourceUtils. If no entry matches,
     * it returns the key of the last AppConstants5 entry, not a label.
     */
    fun getDietLabel(context: Context, diet: String): String {
        val dietType = AppConstants5.entries.find { it.key == diet }
        if (dietType != null) {
            return ResourceUtils.getName(dietType.label, context)
        }
        // entries.last() throws NoSuchElementException only if the enum has no entries.
        return AppConstants5.entries.last().key
    }

    /**
     * first throws NoSuchElementException when no entry has the given key, so callers must pass a
     * key that exists.
     */
    fun findGoalByKey(goal: String): AppConstants5 {
        return AppConstants5.entries.first { it.key == goal }
    }

    /**
     * The first matching branch wins, and many categories share a folder; for example "boxing" and
     * "kickboxing" both give "ejercicios_box". Any unlisted category falls through to
     * "ejercicios_cardio".
     */
    fun getExerciseFolder(draletoCategory: String): String {
        return when (draletoCategory) {
            "badminton" -> "ejercicios_badminton"
            "baseball" -> "ejercicios_beisbol"
            "basketball" -> "ejercicios_basketball"
            "cycling" -> "ejercicios_bicicleta"
            "bikingStationary" -> "ejercicios_bicicleta_estacionaria"
            "bootCamp" -> "ejercicios_cardio"
            "boxing" -> "ejercicios_box"
            "calisthenics" -> "ejercicios_calistenia"
            "cricket" -> "ejercicios_cricket"
            "dance" -> "ejercicios_baile"
            "elliptical" -> "ejercicios_bicicleta_eliptica"
            "exerciseClass" -> "ejercicios_cardio"
            "fencing" -> "ejercicios_esgrima"
            "americanFootball", "australianFootball" -> "ejercicios_futbol_americano"
            "frisbeeDisc" -> "ejercicios_frisbee"
            "golf" -> "ejercicios_golf"
            "guidedBreathing" -> "ejercicios_meditacion"
            "gymnastics" -> "ejercicios_gimnasia"
            "handball" -> "ejercicios_balon_mano"
            "highIntensityIntervalTraining" -> "ejercicios_cardio"
            "hiking" -> "ejercicios_escalar"
            "hockey" -> "ejercicios_hockey"
            "iceSkating" -> "ejercicios_patinar_hielo"
            "martialArts" -> "ejercicios_artes_marciales"
            "other" -> "ejercicios_cardio"
            "paddling" -> "ejercicios_canotaje"
            "paragliding" -> "ejercicios_paracaidismo"
            "pilates" -> "ejercicios_pilates"
            "racquetball" -> "ejercicios_raquetbol"
            "climbing" -> "ejercicios_escalar"
            "hockey" -> "ejercicios_hockey"
            "rowing" -> "ejercicios_canotaje"
            "rowingMachine" -> "ejercicios_maquina_remo"
            "rugby" -> "ejercicios_rugby"
            "running" -> "ejercicios_correr"
            "runningTreadmill" -> "ejercicios_caminadora"
            "sailing" -> "ejercicios_vela"
            "underwaterDiving" -> "ejercicios_buceo"
            "skatingSports" -> "ejercicios_patinar_ruedas"
            "skiing" -> "ejercicios_esqui"
            "snowboarding", "snowshoeing" -> "ejercicios_snowboarding"
            "soccer" -> "ejercicios_futbol"
            "softball" -> "ejercicios_softbol"
            "squash" -> "ejercicios_squash"
            "stairClimbing" -> "ejercicios_cardio"
            "stairClimbingMachine" -> "ejercicios_maquina_escaladora"
            "strengthTraining" -> "ejercicios_mancuerna"
            "flexibility" -> "ejercicios_estiramiento"
            "surfingSports" -> "ejercicios_surf"
            "swimmingOpenWater", "swimming" -> "ejercicios_natacion"
            "tableTennis" -> "ejercicios_ping_pong"
            "tennis" -> "ejercicios_tenis"
            "volleyball" -> "ejercicios_voleibol"
            "walking" -> "ejercicios_caminar"
            "waterPolo" -> "ejercicios_waterpolo"
            "weightlifting" -> "ejercicios_mancuerna"
            "wheelchair" -> "ejercicios_cardio"
            "yoga" -> "ejercicios_yoga"
            "archery" -> "ejercicios_arqueria"
            "bowling" -> "ejercicios_bowling"
            "crossTraining" -> "ejercicios_cardio"
            "curling" -> "ejercicios_curling"
            "danceInspiredTraining" -> "ejercicios_baile"
            "fishing" -> "ejercicios_pesca"
            "hunting" -> "ejercicios_caza"
            "lacrosse" -> "ejercicios_lacrosse"
            "mindAndBody" -> "ejercicios_cardio"
            "mixedMetabolicCardioTraining" -> "ejercicios_cardio"
            "play" -> "ejercicios_cardio"
            "preparationAndRecovery" -> "ejercicios_cardio"
            "trackAndField" -> "ejercicios_caminar"
            "functionalStrengthTraining", "traditionalStrengthTraining" -> "ejercicios_mancuerna"
            "waterFitness", "waterSports" -> "ejercicios_natacion"
            "wrestling" -> "ejercicios_mma"
            "barre" -> "ejercicios_yoga"
            "coreTraining" -> "ejercicios_abdominales"
            "crossCountrySkiing", "downhillSkiing" -> "ejercicios_esqui"
            "jumpRope" -> "ejercicios_saltar_soga"
            "kickboxing" -> "ejercicios_box"
            "stepTraining", "wheelchairWalkPace", "wheelchairRunPace" -> "ejercicios_cardio"
            "taiChi" -> "ejercicios_tai_chi"
            "mixedCardio","handCycling" -> "ejercicios_cardio"
            "discSports" -> "ejercicios_frisbee"
            "fitnessGaming" -> "ejercicios_videojuegos"
            "cardioDance", "socialDance" -> "ejercicios_baile"
            "pickleball" -> "ejercicios_padel"
            "cooldown" -> "ejercicios_yoga"
            "swimBikeRun" -> "ejercicios_cardio"
            "transition" -> "ejercicios_cardio"
            "neat" -> "ejercicios_neat"
            else -> {"ejercicios_cardio"}
        }
    }
    /**
     * Uses the same category keys as getExerciseFolder. Some labels are fixed literals that are
     * the same in every locale, while the rest come from string resources. An unknown key returns
     * the generic R.string.exercise text.
     */
    fun getExerciseCategoryLabel(context: Context, draletoCategory: String): String {
        return when (draletoCategory) {
            "badminton" -> "Badminton"
            "baseball" -> "Baseball"
            "basketball" -> context.getString(R.string.basketball)
            "cycling" -> context.getString(R.string.cycling)
            "bikingStationary" -> context.getString(R.string.bikingStationary)
            "bootCamp" -> context.getString(R.string.bootCamp)
            "boxing" -> context.getString(R.string.boxing)
            "calisthenics" -> context.getString(R.string.calisthenics)
            "cricket" -> "Cricket"
            "dance" -> context.getString(R.string.dance)
            "elliptical" -> context.getString(R.string.elliptical)
            "exerciseClass" -> context.getString(R.string.exerciseClass)
            "fencing" -> context.getString(R.string.fencing)
            "americanFootball" -> context.getString(R.string.americanFootball)
            "australianFootball" -> context.getString(R.string.australianFootball)
            "frisbeeDisc" -> "Frisbee"
            "golf" -> "Golf"
            "guidedBreathing" -> context.getString(R.string.guidedBreathing)
            "gymnastics" -> context.getString(R.string.gymnastics)
            "handball" -> context.getString(R.string.handball)
            "highIntensityIntervalTraining" -> context.getString(R.string.highIntensityIntervalTraining)
            "hiking" -> context.getString(R.string.hiking)
            "hockey" -> context.getString(R.string.hockey)
            "iceSkating" -> context.getString(R.string.iceSkating)
            "martialArts" -> context.getString(R.string.martialArts)
            "other" -> context.getString(R.string.other)
            "paddling" -> context.getString(R.string.paddling)
            "paragliding" -> context.getString(R.string.paragliding)
            "pilates" -> "Pilates"
            "racquetball" -> "Racquetball"
            "climbing" -> context.getString(R.string.climbing)
            "hockey" -> context.getString(R.string.hockey)
            "rowing" -> context.getString(R.string.rowing)
            "rowingMachine" -> context.getString(R.string.rowingMachine)
            "rugby" -> "Rugby"
            "running" -> context.getString(R.string.running)
            "runningTreadmill" -> context.getString(R.string.runningTreadmill)
            "sailing" -> context.getString(R.string.sailing)
            "underwaterDiving" -> context.getString(R.string.underwaterDiving)
            "skatingSports" -> context.getString(R.string.skatingSports)
            "skiing" -> context.getString(R.string.skiing)
            "snowboarding" -> "Snowboard"
            "snowshoeing" -> "Snowshoeing"
            "soccer" -> context.getString(R.string.soccer)
            "softball" -> "Softball"
            "squash" -> "Squash"
            "stairClimbing" -> context.getString(R.string.stairClimbing)
            "stairClimbingMachine" -> context.getString(R.string.stairClimbingMachine)
            "strengthTraining" -> context.getString(R.string.strengthTraining)
            "flexibility" -> context.getString(R.string.flexibility)
            "surfingSports" -> "Surf"
            "swimmingOpenWater" -> context.getString(R.string.swimmingOpenWater)
            "swimming" -> context.getString(R.string.swimming)
            "tableTennis" -> context.getString(R.string.tableTennis)
            "tennis" -> context.getString(R.string.tennis)
            "volleyball" -> context.getString(R.string.volleyball)
            "walking" -> context.getString(R.string.walking)
            "waterPolo" -> "Waterpolo"
            "weightlifting" -> context.getString(R.string.weightlifting)
            "wheelchair" -> context.getString(R.string.wheelchair)
            "yoga" -> "Yoga"
            "archery" -> context.getString(R.string.archery)
            "bowling" -> "Bowling"
            "crossTraining" -> context.getString(R.string.crossTraining)
            "curling" -> "Curling"
            "danceInspiredTraining" -> context.getString(R.string.danceInspiredTraining)
            "fishing" -> context.getString(R.string.fishing)
            "hunting" -> context.getString(R.string.hunting)
            "lacrosse" -> "Lacrosse"
            "mindAndBody" -> "Mindfulness"
            "mixedMetabolicCardioTraining" -> context.getString(R.string.mixedMetabolicCardioTraining)
            "play" -> context.getString(R.string.play)
            "preparationAndRecovery" -> context.getString(R.string.preparationAndRecovery)
            "trackAndField" -> context.getString(R.string.trackAndField)
            "functionalStrengthTraining" -> context.getString(R.string.functionalStrengthTraining)
            "traditionalStrengthTraining" -> context.getString(R.string.traditionalStrengthTraining)
            "waterFitness" -> context.getString(R.string.waterFitness)
            "waterSports" -> context.getString(R.string.waterSports)
            "wrestling" -> context.getString(R.string.wrestling)
            "barre" -> "Barre"
            "coreTraining" -> context.getString(R.string.coreTraining)
            "crossCountrySkiing" -> context.getString(R.string.crossCountrySkiing)
            "downhillSkiing" -> context.getString(R.string.downhillSkiing)
            "jumpRope" -> context.getString(R.string.jumpRope)
            "kickboxing" -> "Kick boxing"
            "stepTraining" -> context.getString(R.string.stepTraining)
            "wheelchairWalkPace" -> "Wheelchair walk pace"
            "wheelchairRunPace" -> "Weelchair walk run"
            "taiChi" -> "Tai-chi"
            "mixedCardio" -> context.getString(R.string.mixedCardio)
            "handCycling" -> context.getString(R.string.handCycling)
            "discSports" -> "Frisbee"
            "fitnessGaming" -> context.getString(R.string.fitnessGaming)
            "cardioDance" -> context.getString(R.string.cardioDance)
            "socialDance" -> context.getString(R.string.socialDance)
            "pickleball" -> "Pickleball"
            "cooldown" -> context.getString(R.string.cooldown)
            "swimBikeRun" -> "SwimBikeRun"
            "transition" -> "Transition"
            "neat" -> "Neat"
            else -> {context.getString(R.string.exercise)}
        }
    }

    /**
     * Each font file in spec is opened read-only and turned into a Font. The first font that loads
     * seeds the FontFamily.Builder, and later fonts are added to it. Returns null when none could
     * be loaded.
     */
    fun buildFontFamily(spec: Array<FontFileInfo>, resolver: ContentResolver): FontFamily? {
        var builder: FontFamily.Builder? = null
        for (item in spec) {
            try {
                // A null descriptor skips the item. use() closes the descriptor once the Font has
                // been built, even if building throws.
                resolver.openFileDescriptor(item.uri, "r", null)?.use { pfd ->
                    val font = Font.Builder(pfd)
                        .setWeight(item.weight)
                        .setSlant(if (item.isItalic) 1 else 0)
                        .setTtcIndex(item.ttcIndex)
                        .build()
                    // The captured var cannot be smart-cast inside the lambda, so it is copied to
                    // a local val before the null check.
                    val currentBuilder = builder
                    if (currentBuilder == null) {
                        builder = FontFamily.Builder(font)
                    } else {
                        currentBuilder.addFont(font)
                    }
                }
            } catch (e: IOException) {
                // Only IOException, including FileNotFoundException, is caught here, so one
                // unreadable file is skipped and the loop goes on. An IllegalArgumentException
                // from addFont for a repeated weight and slant is not caught here.
                Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
            }
        }
        // Null means no file in spec produced a font; callers treat that family as unavailable.
        if (builder == null) {
            return null
        }

        return builder!!.build()
    }

    /**
     * Maps the Typeface style bits to a target, BOLD to weight 700 and otherwise 400, ITALIC to
     * slant 1, and returns the font with the smallest styleDistance. Because the comparison is
     * strict, the earliest font wins a tie. For a bold upright target (700, 0), a regular upright
     * font scores 3 and a bold italic font scores 2, so bold italic is chosen.
     */
    fun findBestFont(family: FontFamily, style: Int): Font {
        val targetWeight = if ((style and Typeface.BOLD) != 0) 700 else 400
        val targetIsItalic = (style and Typeface.ITALIC) != 0
        val targetStyle = FontStyle(targetWeight, if (targetIsItalic) 1 else 0)
        // Index 0 always exists, because buildFontFamily only builds a family after at least one
        // font loaded.
        var bestFont = family.getFont(0)
        var minDistance = styleDistance(targetStyle,bestFont.style)
        for (i in 1 until family.size) {
            val item = family.getFont(i)
            val distance = styleDistance(targetStyle,item.style)
            if (distance < minDistance) {
                minDistance = distance
                bestFont = item
            }
        }
        return bestFont
    }

    /**
     * The score is the weight gap in whole hundreds plus 2 for a slant mismatch, so a wrong slant
     * weighs the same as a 200-unit weight gap.
     */
    fun styleDistance(targetStyle:FontStyle,familyStyle: FontStyle): Int {
        val slantFactor =
            if (targetStyle.slant == familyStyle.slant) {
                0
            } else {
                2
            }
        // Integer division drops gaps under 100. For example, 700 against 650 gives 50 / 100 = 0,
        // the same score as an exact match.
        val weightFactor = abs(targetStyle.weight - familyStyle.weight) / 100

        return weightFactor + slantFactor
    }

    /**
     * The first array is the primary family and each later array is a fallback, added in list
     * order. The typeface's style is taken from the primary font closest to the requested style.
     * Any failure returns null instead of throwing.
     */
    fun createTypefaceWithFallback(context: Context, fontFamilies: List<Array<FontFileInfo>>, style: Int): Typeface? {
        val contentResolver = context.contentResolver
        return try {
            // An empty list makes fontFamilies[0] throw, which the catch below turns into null. A
            // primary family with no loadable fonts also returns null straight from the function.
            val family = buildFontFamily(fontFamilies[0], contentResolver) ?: return null
            val builder = Typeface.CustomFallbackBuilder(family)
            // Fallback families that fail to load are skipped, so the chain keeps the order of the
            // ones that did load.
            for (i in 1 until fontFamilies.size) {
                val fallbackFamily = buildFontFamily(fontFamilies[i], contentResolver)
                if (fallbackFamily != null) {
                    builder.addCustomFallback(fallbackFamily)
                }
            }
            // Setting the style from the matched font makes the typeface report the weight and
            // slant that are actually drawn for the requested style.
            builder.setStyle(findBestFont(family, style).style).build()
        } catch (e: Exception) {
            // The broad catch also covers IllegalArgumentException from the platform builders, for
            // example a duplicate style in a family or too many fallbacks.
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
            null
        }
    }

    /**
     * Linear interpolation between two Int values. A null or non-Int argument throws at the cast.
     */
    override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any {
        val start = startValue as Int
        val end = endValue as Int
        // toInt() truncates toward zero. For example, fraction 0.25 from 100 to 200 gives 25 + 100
        // = 125, and fraction 0.3 from 0 to 5 gives 1.5, which becomes 1.
        return (fraction * (end - start) + start).toInt()
    }

    /**
     * Ignores the Void result and returns an already-completed Task holding true, so chaining
     * onSuccessTask with this object turns a successful Task<Void> into Task<Boolean>. A failed
     * source task skips this continuation.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }
}
