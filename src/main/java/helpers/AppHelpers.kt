package helpers

import android.content.ContentResolver
import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.graphics.fonts.FontStyle
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.view.z_2
import asynccodec.AsyncCodecBinding
import barcodescan.DatabaseItemSelection
import bitmapsubs.CircularProgressBinding
import codec.CodecAdapter
import codec.CodecConfiguration
import codec.FragmentActionLambda
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import crashreport.ClickListener
import dvb.ImageDecoder
import app.util2.Encoder
import enums.AppConstants5
import enums.ExerciseHealthType
import enums.PayWallSource
import errors.Undeclared
import errors.Unused
import evaluators.ValueEvaluator
import fonts.FontFileInfo
import app.food.detail.FoodDetailFragment
import foodorigin.BarEntry2
import formats.MediaFormat
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.floor
import loading.LoadableParser
import loading.SourceInputStream
import numbers.roundToIntClamped
import mediautil.ExtractorLog
import mediautil.MimeTypeUtil
import mp4vtt.HiltBaseBottomSheetHost
import network.ConnectionHolder
import pathparsing.PathParser
import paths.BlockFiveFragmentComponent
import paths.PathBuffer
import utils.ResourceUtils
import rpc.ProteinKey
import rpc.SharedResource
import ssa.CueDecoder
import subrip.PlainTextDecoder
import subtitles.BarGrouping
import subtitles.JsonBuilder
import symbolencoding.CodeWriter
import symbolencoding.FragmentOwner
import synccodec.FragmentFactory
import ttml.TtmlDecoder
import tx3g.ArrayReader
import webvtt.TextFieldMapper
import app.ui.sheet.WeightData
import app.ui.sheet.WeightPickerFragment
import app.utils.AppUtils

/**
 * A single object with no state, shared by every caller of each interface it implements.
 */
object AppHelpers : FragmentOwner, SuccessContinuation<Void, Boolean>, FragmentActionLambda, ClickListener,
    ValueEvaluator, BarGrouping, LoadableParser<Any>, SharedResource<Executor>, Unused, z_2 {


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
        // The key strings here must match the ones the fragment reads from its arguments.
        return FoodDetailFragment().apply {
            arguments = Bundle().apply {
                // Nullable inputs are written only when present, so the fragment can tell an
                // absent key from a default value.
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
                // These flags are always written as false, whatever the caller passes.
                putBoolean("ARGS_IS_FROM_ADDING_BUTTON", false)
                putBoolean("IS_FROM_RECENT_MEAL", false)
                putBoolean("ARGS_IS_INGREDIENT", false)
                putBoolean("ARGS_IS_FROM_FAVORITES", false)
                putBoolean("TUTORIAL_ON_BOARDING", false)
                if (barcodenumberAfterScan  != null){ putString("ARGS_BARCODE_AFTER_SCAN", barcodenumberAfterScan)}
                // Passing null for isFromBlog throws NullPointerException here.
                putBoolean("AGRS_IS_FROM_BLOG", isFromBlog!!)
                putBoolean("ARGS_IS_FROM_BARCODE_MULTIPLE_ITEMS", isFromBarcodeMultipleItems)
                putBoolean("ARGS_HAVE_TO_SEARCH_DATA_IN_REMOTE", false)
                putBoolean("ARGS_IS_FROM_PLAN_SEARCH_BAR", isFromBarcodeTutorial)
                if (idTrack != null) {putString("ARGS_TRACK_ID",idTrack)}
                if (barcodeTrigger != null) {putSerializable("ARGS_MULTIPLE_BARCODE_ARGS",barcodeTrigger)}
                putBoolean("CAN_CLONE_FOOD_BARCODE", canCloneFoodFromBarcode)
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
     * Codes not listed below return an empty string.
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
     * Covers the same codes as getStatusMessage, so the two lists need to change together.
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
        // The cast throws ClassCastException for a URL that does not open an HTTP connection.
        val connection = imageUrl.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // The connection is opened before returning, and a network failure surfaces here as
        // IOException.
        connection.connect()
        return ConnectionHolder(connection, 1)
    }

    fun findExerciseCategoryByCode(code: Int): String {
        // An unknown code gives "other". If two entries share a code, the first one in declaration
        // order wins.
        val exerciseType = ExerciseHealthType.entries.find { it.code == code }
        return exerciseType?.category ?: "other"
    }

    fun findFoodOriginByName(name: String?): PayWallSource {
        // The match is exact and case-sensitive against the enum constant name. Null or no match
        // gives UNKNOWN.
        return PayWallSource.entries.firstOrNull { it.name == name } ?: PayWallSource.UNKNOWN
    }

    fun String.parsePath(): BlockFiveFragmentComponent {
        val buffer = PathBuffer()
        buffer.writeUtf8(this)
        return PathParser.toPath(buffer, false)
    }

    fun fileToPath(file: File): BlockFiveFragmentComponent {
        // File.toString returns the path as stored, so a relative file stays relative.
        val filePathAsString = file.toString()
        return filePathAsString.parsePath()
    }
    
    fun newWeightPickerFragment(
        defaultWeight: Double = -1.0,
        rangeData: List<String> = emptyList(),
        weightData: WeightData
    ): WeightPickerFragment {
        val weightPickerFragment = WeightPickerFragment()
        val args = Bundle()

        // Establecer el id si es diferente de -1.0
        if (defaultWeight != -1.0) {
            args.putDouble("ARGS_ID", defaultWeight)
        }

        // Establecer el rango de datos si contiene elementos
        if (rangeData.isNotEmpty()) {
            Log.d("iskgPicker", "rangeData $rangeData")
            // The Bundle only accepts an ArrayList, so the list is copied into one.
            args.putStringArrayList("ARGS_RANGE_DATA", ArrayList(rangeData))
        }

        // -1.0 marks a weight that is not set, so no default value or decimal keys are written.
        if (weightData.defaultWeight != -1.0) {

            val wholeNumber = floor(weightData.defaultWeight).toDouble()
            // 1700.76 --> 0.76
            val decimalPart = weightData.defaultWeight % wholeNumber

            val roundedNumber = (AppUtils.roundToDecimals(decimalPart, 1) * 10).roundToIntClamped()
            val result = "decimalNumber $roundedNumber"
            println(result)
            // The whole part and the decimal digit are stored under separate keys.
            args.putDouble("ARGS_DEFAULT_VALUE", floor(weightData.defaultWeight))
            args.putInt(
                "ARGS_DECIMAL_NUMBER", roundedNumber
            )
        }
        args.putBoolean(
            "IS_GOAL_WEIGHT_ONBOARDING", weightData.isGoalWeightOnBoarding
        )
        args.putBoolean("ARGS_DEFAULT_MEASURE", weightData.isMetric)
        // -1.0 marks an initial weight that is not set, so both keys are left out.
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

    fun getDietLabel(context: Context, diet: String): String {
        val dietType = AppConstants5.entries.find { it.key == diet }
        if (dietType != null) {
            return ResourceUtils.getName(dietType.label, context)
        }
        return AppConstants5.entries.last().key
    }

    fun findGoalByKey(goal: String): AppConstants5 {
        // Throws NoSuchElementException when no entry has this key.
        return AppConstants5.entries.first { it.key == goal }
    }

    fun getExerciseFolder(draletoCategory: String): String {
        // The first matching branch wins. Unknown categories fall back to the cardio folder.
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
    fun getExerciseCategoryLabel(context: Context, draletoCategory: String): String {
        // Some labels are fixed English text rather than string resources. Unknown categories use
        // the generic exercise string.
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
     * The first font that opens starts the family and each later one is added to it. Returns null
     * only when no font could be opened.
     */
    fun buildFontFamily(spec: Array<FontFileInfo>, resolver: ContentResolver): FontFamily? {
        var builder: FontFamily.Builder? = null
        for (item in spec) {
            try {
                // A null descriptor skips the entry quietly. The descriptor is closed after the
                // font is built.
                resolver.openFileDescriptor(item.uri, "r", null)?.use { pfd ->
                    val font = Font.Builder(pfd)
                        .setWeight(item.weight)
                        .setSlant(if (item.isItalic) 1 else 0)
                        .setTtcIndex(item.ttcIndex)
                        .build()
                    // The var is captured by the lambda, so it is copied into a local to allow the
                    // null check.
                    val currentBuilder = builder
                    if (currentBuilder == null) {
                        builder = FontFamily.Builder(font)
                    } else {
                        currentBuilder.addFont(font)
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught here. Anything the font or family builder throws
                // reaches the caller.
                Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
            }
        }
        if (builder == null) {
            return null
        }

        return builder!!.build()
    }

    /**
     * Expects a family with at least one font, since font 0 is read without a check.
     */
    fun findBestFont(family: FontFamily, style: Int): Font {
        // Bold maps to weight 700 and anything else to 400. Italic maps to slant 1 and upright to
        // 0.
        val targetWeight = if ((style and Typeface.BOLD) != 0) 700 else 400
        val targetIsItalic = (style and Typeface.ITALIC) != 0
        val targetStyle = FontStyle(targetWeight, if (targetIsItalic) 1 else 0)
        var bestFont = family.getFont(0)
        var minDistance = styleDistance(targetStyle,bestFont.style)
        // The comparison is strict, so on a tie the earlier font in the family wins.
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

    fun styleDistance(targetStyle:FontStyle,familyStyle: FontStyle): Int {
        val slantFactor =
            if (targetStyle.slant == familyStyle.slant) {
                0
            } else {
                // A slant mismatch costs 2, so a bold italic font (score 2) beats a regular
                // upright one (score 3) for a bold upright target.
                2
            }
        // The weight gap is counted in whole hundreds. For a target of 700, a 400 font scores 3
        // and a 750 font scores 0.
        val weightFactor = abs(targetStyle.weight - familyStyle.weight) / 100

        return weightFactor + slantFactor
    }

    /**
     * The first family is the primary. Each later one is a fallback, tried in list order.
     */
    fun createTypefaceWithFallback(context: Context, fontFamilies: List<Array<FontFileInfo>>, style: Int): Typeface? {
        val contentResolver = context.contentResolver
        return try {
            // If the primary family cannot be built, there is no typeface even when fallbacks
            // would load. An empty list throws, which lands in the catch below.
            val family = buildFontFamily(fontFamilies[0], contentResolver) ?: return null
            val builder = Typeface.CustomFallbackBuilder(family)
            for (i in 1 until fontFamilies.size) {
                // A fallback family that fails to load is skipped without aborting the typeface.
                val fallbackFamily = buildFontFamily(fontFamilies[i], contentResolver)
                if (fallbackFamily != null) {
                    builder.addCustomFallback(fallbackFamily)
                }
            }
            // The style is taken from the primary font closest to the requested style, not from
            // the fallbacks.
            builder.setStyle(findBestFont(family, style).style).build()
        } catch (e: Exception) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
            null
        }
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        // On SDK 31 and above an asynchronous adapter is used. Below that, the synchronous factory
        // is used.
        if (ExtractorLog.sdkInt >= 31) {
            val trackType = MimeTypeUtil.getTrackType(configuration.trackFormat.sampleMimeType)
            // This name is used only in the log line below.
            val trackName = when (trackType) {
                -2 -> "none"
                -1 -> "unknown"
                0 -> "default"
                1 -> "audio"
                2 -> "video"
                3 -> "text"
                4 -> "image"
                5 -> "metadata"
                6 -> "camera motion"
                else -> if (trackType >= 10000) "custom ($trackType)" else "?"
            }
            Log.i(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type $trackName"
            )
            return AsyncCodecBinding(trackType).createAdapter(configuration)
        }
        return FragmentFactory().createAdapter(configuration)
    }

    override fun create(): Executor {
        // The cached pool has no upper bound on threads. Threads are named from the pattern with
        // an increasing number.
        return Executors.newCachedThreadPool(ProteinKey.threadFactory("grpc-okhttp-%d"))
    }

    /**
     * Intentionally does nothing.
     */
    override fun b(first: Int, second: Int, third: Int, flag: Boolean) {}

    /**
     * Expects an executor made by create. The shutdown does not wait for running tasks.
     */
    override fun close(instance: Executor) {
        (instance as ExecutorService).shutdown()
    }

    /**
     * Collapses runs of a repeated block of frames. With a 2-frame block A B repeated 12 times in
     * a row, the first pass and 9 copies are kept, so 20 of the 24 frames survive.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val lastPositions = HashMap<StackTraceElement, Int>()
        // The output never holds more frames than the input, so the input size is enough here.
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var trimmedSize = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastPositions[element]
            var lastIndex = index
            var isRepeat = false
            if (previousIndex != null) {
                // The candidate block is every frame since this frame was last seen. For A B A,
                // the second A gives a block length of 2.
                val blockLength = index - previousIndex
                // A block counts as repeated only if a whole second copy fits before the end of
                // the array.
                if (index + blockLength <= elements.size) {
                    var offset = 0
                    while (offset < blockLength && elements[previousIndex + offset] == elements[index + offset]) {
                        offset++
                    }
                    if (offset >= blockLength) {
                        // A repeated block is copied only while fewer than 10 repeats were seen in a row
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, trimmed, trimmedSize, blockLength)
                            trimmedSize += blockLength
                            repeatCount++
                        }
                        // The index skips the entire block whether or not it was copied, so
                        // repeats past the limit are dropped, not re-examined.
                        lastIndex = blockLength - 1 + index
                        isRepeat = true
                    }
                }
            }
            // A frame that does not start a repeat is kept and ends the current run, so the repeat
            // limit starts over.
            if (!isRepeat) {
                trimmed[trimmedSize] = elements[index]
                trimmedSize++
                repeatCount = 1
            }
            // Only the first frame of a block gets its position updated, so later frames of the
            // block keep their older index.
            lastPositions[element] = index
            index = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(trimmed, 0, result, 0, trimmedSize)
        // When nothing was dropped, the original array is returned instead of the copy.
        if (trimmedSize < elements.size) {
            @Suppress("UNCHECKED_CAST")
            return result as Array<StackTraceElement>
        }
        return elements
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: SourceInputStream): Any {
        // Only the first line of the stream is parsed. An empty stream makes readLine return null.
        return ExtractorLog.parseDateTime(BufferedReader(InputStreamReader(inputStream)).readLine())
    }

    override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any {
        val start = startValue as Int
        val end = endValue as Int
        // Both values must be Int or the casts throw. The result is truncated toward zero: 0.5
        // from 0 to 3 gives 1, and from 0 to -3 gives -1.
        return (fraction * (end - start) + start).toInt()
    }

    override fun supportsFormat(format: MediaFormat): Boolean {
        val mimeType = format.sampleMimeType
        // This list has to match the MIME types accepted by createParser and
        // getCueReplacementBehavior.
        return mimeType == "text/x-ssa" || mimeType == "text/vtt"
                || mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip"
                || mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs"
                || mimeType == "application/vobsub" || mimeType == "application/dvbsubs"
                || mimeType == "application/ttml+xml"
    }

    override fun createParser(format: MediaFormat): JsonBuilder {
        val mimeType = format.sampleMimeType
        // A null MIME type falls through to the exception below.
        if (mimeType != null) {
            val initializationData = format.initializationData
            when (mimeType) {
                "application/dvbsubs" -> return ImageDecoder(initializationData)
                "application/pgs" -> return CircularProgressBinding(25)
                "application/x-mp4-vtt" -> return HiltBaseBottomSheetHost(9)
                "text/vtt" -> return TextFieldMapper(17)
                "application/x-quicktime-tx3g" -> return ArrayReader(initializationData)
                "text/x-ssa" -> return CueDecoder(initializationData)
                "application/vobsub" -> return CircularProgressBinding(initializationData)
                "application/x-subrip" -> return PlainTextDecoder()
                "application/ttml+xml" -> return TtmlDecoder()
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }

    /**
     * Intentionally does nothing.
     */
    override fun h(first: Int, second: Int, third: Int, fourth: Int) {}

    override fun rethrow(error: Undeclared): Any {
        // Never returns. The return type only satisfies the interface.
        throw error
    }

    override fun getCueReplacementBehavior(format: MediaFormat): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null) {
            // Every type that supportsFormat accepts maps to 1 or 2. Any other type throws.
            when (mimeType) {
                "application/dvbsubs",
                "application/pgs",
                "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa" -> return 1
                "application/vobsub" -> return 2
                "application/x-subrip",
                "application/ttml+xml" -> return 1
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }

    /**
     * Writes a length-prefixed run of characters and offsets every output value by its position.
     */
    override fun encode(context: CodeWriter) {
        val buffer = StringBuilder()
        // Placeholder for the length field
        buffer.append('\u0000')
        while (context.hasMoreCharacters()) {
            buffer.append(context.currentChar())
            // pos is advanced before lookAhead is asked about the rest of the message. Any answer
            // other than 5 ends this run and sets newEncoding to 0.
            if (Encoder.lookAhead(++context.pos, 5, context.message) != 5) {
                context.newEncoding = 0
                break
            }
        }
        // The placeholder is not data, so it is left out of the count.
        val dataCount = buffer.length - 1
        val codewords = context.codewords
        // The extra 1 is the length field that precedes the data.
        val currentSize = codewords.length + dataCount + 1
        context.updateSymbolInfo(currentSize)
        // True when the chosen symbol still has room after this run.
        val mustPad = context.symbolInfo.dataCapacity - currentSize > 0
        // The length is filled in only when more input follows or padding is needed. Otherwise the
        // placeholder stays 0.
        if (context.hasMoreCharacters() || mustPad) {
            // Length is stored in one byte up to 249, otherwise in two
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else {
                // 1555 is the largest count that fits: 1555 / 250 + 249 = 255, the top one-byte
                // value.
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: $dataCount")
                }
                // For 300 characters, the first value is 300 / 250 + 249 = 250 and the second is
                // 300 % 250 = 50.
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            }
        }
        val length = buffer.length
        for (i in 0 until length) {
            val ch = buffer[i]
            // Randomize each value by the position it is written at
            var value = (codewords.length + 1) * 149 % 255 + 1 + ch.code
            // Keeps the value in 0..255. With no earlier codewords the offset is 149 % 255 + 1 =
            // 150, so a value of 120 becomes 270 - 256 = 14.
            if (value > 255) {
                value -= 256
            }
            context.writeCodeword(value.toChar())
        }
    }

    override fun then(result: Void?): Task<Boolean> {
        // The result is ignored and the task always completes with true.
        return Tasks.forResult(true)
    }
}
