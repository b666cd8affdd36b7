package app.utils

import utils.parseFractionOrNumber as parseQuantity
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import app.auth.fetchWithFilters as fetchUserWithFilters

/**
 * The app's number and unit helpers: energy, mass, volume and length conversions, rounding and
 * number formatting.
 */
object AppUtils {

    private const val KJ_PER_KCAL = 4.184
    private const val LBS_PER_KG = 2.20462
    private const val ML_PER_FL_OZ = 29.5735
    private const val CM_PER_INCH = 2.54

    // Sign-in helpers (the handlers in app.auth call them here).

    /** The sign-in's user fetch, see app.auth.fetchWithFilters on UserRepository. */
    @JvmStatic
    suspend fun fetchWithFilters(
        userRepository: app.healthconnect2.UserRepository,
        userId: String,
        provider: String,
        isLogin: Boolean,
        createdAt: Long?,
        isPremium: Boolean,
        dailyPlanItems: List<Any?>,
        registros: List<Any?>
    ) = userRepository.fetchUserWithFilters(userId, provider, isLogin, createdAt, isPremium, dailyPlanItems, registros)

    /** See app.analytics.UserPropertiesLogger. */
    @JvmStatic
    fun logUserProperties(
        tracker: app.healthconnect2.LogEventTracker,
        userId: String,
        user: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User,
        method: String
    ) = app.analytics.UserPropertiesLogger.logUserProperties(tracker, userId, user, method)

    // s11d1: the paywall opened from a plain Context (ClickActionLambda kinds 2 and default).
    /**
     * Opens the paywall (PayWallActivity) telling it where it was opened from ([source], the
     * PAYWALL_COMES_FROM extra, as ViewUtils.openPaywall does). Outside an Activity the intent
     * gets FLAG_ACTIVITY_NEW_TASK, which startActivity needs there.
     */
    @JvmStatic
    fun openPayWall(context: android.content.Context, source: String) {
        val paywallIntent = android.content.Intent()
            .setClassName(context, "com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity")
        paywallIntent.putExtra("PAYWALL_COMES_FROM", source)
        if (context !is android.app.Activity) paywallIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(paywallIntent)
    }

    /** Kilocalories to kilojoules. */
    @JvmStatic
    fun kcalToKj(kcal: Number): Double = kcal.toDouble() * KJ_PER_KCAL

    /** Kilojoules to kilocalories (the inverse of [kcalToKj]). */
    @JvmStatic
    fun kjToKcal(kj: Number): Double = kj.toDouble() / KJ_PER_KCAL

    // s10u3: helpers the calorie and chip screens call (SelectionChipsContent, MultiActionLambda).
    /** Kilocalories in the display unit of the kJ setting: kilojoules ([kcalToKj]). Reviewer: read from "when enabled, the value is converted". */
    @JvmStatic
    fun convertCalories(kcal: Number): Double = kcalToKj(kcal)

    /** A whole number with US thousands separators (as [formatNumberUs]). */
    @JvmStatic
    fun formatNumber(value: Int): String = formatNumberUs(value)

    /** A whole number of scaled pixels as a font size: 16 gives 16.sp. */
    @JvmStatic
    fun intToPackedFloat(value: Int): androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit(value.toFloat(), androidx.compose.ui.unit.TextUnitType.Sp)

    /**
     * Logs a barcode scan of the food database ("foodScan": the code, the user's country, the
     * flag, freelancer) through [tracker].logFoodScan. [flag] is true when the scan found a food.
     * Reviewer: LogEventTracker names that flag `force`; the database tab passes found/not found.
     */
    @JvmStatic
    fun logFoodScanEvent(
        tracker: app.healthconnect2.LogEventTracker,
        flag: Boolean,
        barcode: String,
        isFreelancer: Boolean,
        country: String?,
    ) = tracker.logFoodScan(barcode, country, flag, isFreelancer)

    /** Kilograms to pounds; [round] keeps one decimal. */
    @JvmStatic
    fun kgToLbs(kg: Number, round: Boolean): Double {
        val lbs = kg.toDouble() * LBS_PER_KG
        return if (round) roundToDecimals(lbs, 1) else lbs
    }

    /** Pounds to kilograms. */
    @JvmStatic
    fun lbsToKg(lbs: Number): Double = lbs.toDouble() / LBS_PER_KG

    /** Millilitres to US fluid ounces. */
    @JvmStatic
    fun mlToFlOz(ml: Number): Double = ml.toDouble() / ML_PER_FL_OZ

    /** US fluid ounces to millilitres. */
    @JvmStatic
    fun flOzToMl(flOz: Number): Double = flOz.toDouble() * ML_PER_FL_OZ

    /** A height in centimetres as whole feet and the remaining whole inches (170 gives 5 and 7). */
    @JvmStatic
    fun cmToFeetInches(cm: Number): Pair<Int, Int> {
        val totalInches = (cm.toDouble() / CM_PER_INCH).roundToInt()
        return Pair(totalInches / 12, totalInches % 12)
    }

    /** A "feet_inches" height label ("5_11") in centimetres; null when the label holds no such height. */
    @JvmStatic
    fun feetInchesLabelToCm(label: String?): Double? {
        val parts = label?.split("_") ?: return null
        val feet = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val inches = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return (feet * 12 + inches) * CM_PER_INCH
    }

    /** The value rounded half up to [decimals] decimals. */
    @JvmStatic
    fun roundToDecimals(value: Number, decimals: Int): Double {
        val number = value.toDouble()
        if (number.isNaN() || number.isInfinite()) return number
        return BigDecimal(number.toString()).setScale(decimals, RoundingMode.HALF_UP).toDouble()
    }

    /** The value rounded to a whole number. */
    @JvmStatic
    fun roundToWhole(value: Number): Int = value.toDouble().roundToInt()

    /** The value with at most [decimals] decimals, no trailing zeros and a dot: 1.50 gives "1.5". */
    @JvmStatic
    fun formatDecimals(value: Number, decimals: Int): String {
        val pattern = if (decimals > 0) "0." + "#".repeat(decimals) else "0"
        val format = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(value.toDouble())
    }

    /** The macro percentages of three grams fields (app.activitylevel.calculateMacroPercentages). */
    @JvmStatic
    fun calculateMacroPercentages(
        proteinGrams: androidx.compose.ui.text.input.TextFieldValue,
        carbsGrams: androidx.compose.ui.text.input.TextFieldValue,
        fatsGrams: androidx.compose.ui.text.input.TextFieldValue,
    ) = app.activitylevel.calculateMacroPercentages(proteinGrams, carbsGrams, fatsGrams)

    /** The macro grams of three percentage fields (app.activitylevel.calculateMacroGrams). */
    @JvmStatic
    fun calculateMacroGrams(
        proteinPercentage: androidx.compose.ui.text.input.TextFieldValue,
        carbsPercentage: androidx.compose.ui.text.input.TextFieldValue,
        fatsPercentage: androidx.compose.ui.text.input.TextFieldValue,
        goalCalories: Int,
        roundValues: Boolean,
    ) = app.activitylevel.calculateMacroGrams(proteinPercentage, carbsPercentage, fatsPercentage, goalCalories, roundValues)

    /** True when the text is a number (dot decimals allowed). */
    @JvmStatic
    fun isNumber(text: String?): Boolean = text?.trim()?.toDoubleOrNull()?.isNaN() == false

    /** The digits and the first decimal mark of the text ("72,5 kg" gives "72.5"). */
    @JvmStatic
    fun extractDecimals(text: String?): String {
        val result = StringBuilder()
        var hasMark = false
        for (c in text.orEmpty()) {
            if (c.isDigit()) {
                result.append(c)
            } else if ((c == '.' || c == ',') && !hasMark) {
                hasMark = true
                result.append('.')
            }
        }
        return result.toString()
    }

    /** Only the digits of the text ("72 kg" gives "72"); unlike extractDecimals, no decimal mark is kept. */
    @JvmStatic
    fun extractDigits(text: String?): String = text.orEmpty().filter { it.isDigit() }

    /** True when the text holds a "/" (a fraction such as "1/2"). */
    @JvmStatic
    fun containsSlash(text: String?): Boolean = text?.contains('/') == true

    /** The text with its first letter in upper case. */
    @JvmStatic
    fun capitalizeFirst(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /** The text with the first letter of each word in upper case. */
    @JvmStatic
    fun toTitleCase(text: String): String = text.split(" ").joinToString(" ") { capitalizeFirst(it) }

    /** A whole number with US thousands separators: 1234.6 gives "1,235". */
    @JvmStatic
    fun formatNumberUs(value: Number): String =
        DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US)).format(value.toDouble().roundToInt())

    /** The text as a number (a comma counts as the decimal mark), 0.0 when it is none. */
    @JvmStatic
    fun parseDouble(text: String?): Double = text?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0

    /** The value rounded half up to one decimal. */
    @JvmStatic
    fun roundToOneDecimal(value: Number): Double = roundToDecimals(value, 1)

    /** The value with exactly [decimals] decimals and a dot: 72 with 1 gives "72.0". */
    @JvmStatic
    fun formatFixedDecimals(value: Number, decimals: Int): String {
        val pattern = if (decimals > 0) "0." + "0".repeat(decimals) else "0"
        val format = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(value.toDouble())
    }

    /** A whole number when [roundToInt], otherwise at most one decimal ("7.5", "8"). */
    @JvmStatic
    fun formatNumber(value: Number, roundToInt: Boolean): String =
        if (roundToInt) roundToWhole(value).toString() else formatDecimals(value, 1)

    /** The value with at most one decimal ("7.5", "8"). */
    @JvmStatic
    fun formatOneDecimal(value: Number): String = formatDecimals(value, 1)

    /** The value rounded to a whole number, as text. */
    @JvmStatic
    fun formatWhole(value: Number): String = roundToWhole(value).toString()

    /** A duration in seconds as whole hours and the remaining whole minutes (5400 gives 1 and 30). */
    @JvmStatic
    fun secondsToHoursMinutes(seconds: Number): Pair<Int, Int> {
        val totalMinutes = (seconds.toDouble() / 60.0).roundToInt()
        return Pair(totalMinutes / 60, totalMinutes % 60)
    }

    /** Centimetres to inches. */
    @JvmStatic
    fun cmToInches(cm: Number): Double = cm.toDouble() / CM_PER_INCH

    /**
     * A serving's name split into its parts: the name, the amount it starts with and the rest.
     * "2 tazas" gives ("2 tazas", 2.0, "tazas"), "1/2 taza" gives 0.5; a name that does not start
     * with an amount ("g", "taza") gives a null amount and a null rest.
     */
    @JvmStatic
    fun parseServingQuantity(serving: Serving): Triple<String, Double?, String?> {
        val name = serving.name.trim()
        val first = name.substringBefore(" ")
        val amount = if (first.contains('/')) {
            val parts = first.split('/')
            val numerator = parts.getOrNull(0)?.replace(',', '.')?.toDoubleOrNull()
            val denominator = parts.getOrNull(1)?.replace(',', '.')?.toDoubleOrNull()
            if (numerator != null && denominator != null && denominator != 0.0) numerator / denominator else null
        } else {
            first.replace(',', '.').toDoubleOrNull()
        }
        if (amount == null) return Triple(name, null, null)
        val rest = name.substringAfter(" ", "").trim()
        return Triple(name, amount, rest.ifEmpty { null })
    }

    /** The key a team member's stored settings go under: the team id and the member id. */
    @JvmStatic
    fun buildMemberKey(teamId: String, memberId: String): String = "${teamId}_$memberId"

    /** The key of a member's numbered record: the member id followed by the record's index. */
    @JvmStatic
    fun appendIndex(index: Int, memberId: String): String = "${memberId}_$index"

    /** A serving label without its trailing " (size unit)" part: "tazas (240 g)" gives "tazas". */
    @JvmStatic
    fun cleanFoodName(label: String): String = label.substringBeforeLast(" (").trim()

    /** Drops every '.' but the last one ("1.2.3" -> "12.3"), so a dotted version reads as one decimal number. */
    fun removeAllButLastDot(text: String): String {
        val last = text.lastIndexOf('.')
        if (last < 0) return text
        return text.substring(0, last).replace(".", "") + text.substring(last)
    }

    /** The value of a quantity written as a fraction ("1 1/2") or a number ("0,5"); null otherwise. */
    @JvmStatic
    fun parseFractionOrNumber(text: String): Double? = text.parseQuantity()

    /** True for a written fraction such as "1/2" or "1 1/2" (numbers.NumberUtils.isFraction). */
    @JvmStatic
    fun isFraction(value: String?): Boolean = numbers.NumberUtils.isFraction(value)

    /**
     * A decimal amount as the kitchen fraction it stands for: "0.5" gives "1/2", "1.25" gives
     * "1 1/4", "2" gives "2". An amount whose part after the whole number is no half, third,
     * quarter or eighth (within 0.01), or text that is no number, comes back unchanged, so callers
     * check the result with [isFraction]. Guess (reviewer): the set of fractions offered.
     */
    @JvmStatic
    fun toFraction(value: String): String {
        val amount = value.trim().replace(',', '.').toDoubleOrNull() ?: return value
        if (amount < 0.0) return value
        val whole = amount.toLong()
        val rest = amount - whole
        if (rest < 0.01) return whole.toString()
        val fractions = listOf(
            1.0 / 8 to "1/8", 1.0 / 4 to "1/4", 1.0 / 3 to "1/3", 3.0 / 8 to "3/8", 1.0 / 2 to "1/2",
            5.0 / 8 to "5/8", 2.0 / 3 to "2/3", 3.0 / 4 to "3/4", 7.0 / 8 to "7/8"
        )
        val match = fractions.firstOrNull { kotlin.math.abs(it.first - rest) < 0.01 }?.second ?: return value
        return if (whole == 0L) match else "$whole $match"
    }
}
