/*
 * Collects general helpers and Compose UI pieces. The plain functions check list indices, ranges
 * and integer arithmetic, convert rotations and bytes, and build a fragment or an animator set;
 * they keep no state and can be called in any order. Each composable reads colors, strings and
 * fonts from resources and keeps its animation values in remembered Animatable or state holders.
 * LaunchedEffect blocks keyed on the inputs start the animations, and the computed values go to
 * drawing and gesture helpers. findIndexForDate maps a horizontal touch position inside a padded
 * chart area back to the index of a dated entry.
 */
package helpers

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import banners.CountdownState
import banners.PromoBannerContent
import banners.tickCountdown
import barchart.AxisLabel
import barchart.AxisLabelType
import barchart.AxisSide
import barchart.BarChartData
import barchart.BarChartDefaults
import barchart.BarChartState
import barchart.ChartEntry
import barchart.ChartInterval
import barchart.animateBars
import barchart.animateEntrance
import barchart.animateVisibleRange
import barchart.clearSelection
import barchart.detectBarDrag
import barchart.detectBarLongPress
import barchart.detectBarTap
import barchart.drawBarChart
import barchart.resetSelection
import app.ui.buttons.AppButton as PrimaryButton
import classnames.ClassName
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScoreCategory
import composables.animateArcProgress
import composables.digitTransition
import composables.drawCalorieArc
import composables.drawNutritionScore
import composables.familyPlanGraph
import composables.pulseArc
import composables.scoreRingLayer
import composables.startScoreAnimation
import dimens.BannerDimens
import familyjoin.FamilyPlanJoin
import familylisteners.FamilyPlanListener
import familyplan.FamilyPlanCallback
import paywall.FamilyPlanSource
import familyplan.FamilyPlanViewModel
import familyplan.createFamilyPlanView
import familyplan.updateFamilyPlanView
import handlers.LinkClickHandler
import heightpicker.HeightPickerFragment
import html.htmlToAnnotatedString
import htmltext.ClickableHtmlText
import hiltcomponents.GeneratedComponent
import hiltcomponents.GeneratedComponentManager
import kotlinx.coroutines.launch
import mathcheck.MathChecks
import nodes.CompositeList
import nodes.Node
import periods.ChartPeriod
import photos.FitiaAction
import photos.PhotoPreviewContent
import planscore.PlanScore
import platform.AndroidVersion
import prefs.DeferredPrefs
import scores.Level
import app.healthconnect.UserSession
import modifiers.cardShadow
import shapes.PointerTriangle
import textformat.filterNum
import textformat.formatNumber
import theme.AppTextStyles
import uiutils.fixedSp
import uiutils.localizedContext
import modifiers.noRippleClickable
import uiutils.toPixels
import utils.findActivity
import viewmodels.hiltViewModelFactory
import wrappers.Wrapped
import wrappers.Wrapper
import java.io.IOException
import java.math.RoundingMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import app.weight.data.DateUtils
import app.utils.AppUtils
import androidx.fragment.app.Fragment

/**
 * Volatile makes a value written on one thread visible to reads on other threads. JvmField exposes
 * it to Java as a plain static field with no getter or setter.
 */
@Volatile
@JvmField
var cachedInstance: FragmentOwner? = null

/**
 * Check if [index] is a valid [List] index
 */
fun checkIndex(index: Int, size: Int) {
    // Both 0 and size pass, so this fits insertion positions where appending at the end is
    // allowed. checkIndexExclusive, by contrast, rejects size.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Checks if range [fromIndex]..[toIndex] is a valid sub-range of a list of the given [size].
 */
fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
    // Bounds are checked before order. A range like 4..6 on size 5 reports IndexOutOfBounds, while
    // 3..2 reports IllegalArgument.
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    // Equal indices are allowed and denote an empty range, such as 5..5 on size 5.
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

/**
 * Adds in Long, where two Int values can never overflow, then checks whether narrowing back to Int
 * lost bits. Example: Int.MAX_VALUE + 1 gives 2147483648L, which narrows to -2147483648, so the
 * comparison fails and an ArithmeticException is thrown.
 */
fun checkedAdd2(a: Int, b: Int): Int {
    val result = a.toLong() + b
    val casted = result.toInt()
    if (result != casted.toLong()) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return casted
}

/**
 * Answers whether map holds the entry's key mapped to an equal value.
 */
fun containsEntry(map: kotlin.collections.AbstractMap<*, *>, element: Map.Entry<*, *>): Boolean {
    // A null lookup result is ambiguous: the key may be missing or mapped to null. The else branch
    // therefore asks containsKey, and only when the entry's own value is also null.
    val value = map[element.key]
    return when {
        value != null -> {
            value == element.value
        }
        else -> {
            element.value == null && map.containsKey(element.key)
        }
    }
}

/**
 * Only the exact values 0, 90, 180 and 270 are accepted. Negative or wrapped values such as -90 or
 * 360 throw instead of being normalized.
 */
fun rotationToQuarterTurns(rotation: Int): Int {
    return when (rotation) {
        0 -> 0
        90 -> 1
        180 -> 2
        270 -> 3
        else -> throw IllegalArgumentException("Invalid rotation: $rotation")
    }
}

/**
 * Integer division rounded toward positive infinity. Example: 7 and 2 give 3 remainder 1 with
 * matching signs, so the result is 4. -7 and 2 give -3 remainder -1 with opposite signs, so -3 is
 * kept, which matches ceil(-3.5).
 */
fun ceilDiv(p: Int, q: Int): Int {
    val mode = RoundingMode.CEILING
    if (q == 0) {
        throw ArithmeticException("/ by zero")
    }
    // Kotlin Int division truncates toward zero, so rem carries the sign of p and the quotient may
    // need one step of adjustment.
    val div = p / q
    val rem = p - q * div
    // An exact quotient needs no rounding in any mode.
    if (rem == 0) {
        return div
    }
    // p xor q has its sign bit set exactly when p and q have opposite signs. Shifting right by 31
    // yields -1 or 0, and or 1 turns that into -1 or 1, the direction of the true quotient.
    val signum = (p xor q) shr 31 or 1
    val increment = when (mode) {
        RoundingMode.UNNECESSARY -> {
            MathChecks.checkRoundingUnnecessary(rem == 0)
            false
        }
        RoundingMode.DOWN -> false
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.UP -> true
        // With CEILING, the truncated quotient is too small only when the true quotient is
        // positive. It is then incremented by signum, which is 1 in that case.
        RoundingMode.CEILING -> signum > 0
        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            val absRem = abs(rem)
            val cmpRemToHalfDivisor = absRem - (abs(q) - absRem)
            cmpRemToHalfDivisor > 0
        }
        else -> throw AssertionError()
    }
    return if (increment) div + signum else div
}

/**
 * Walks a chain of component managers: each manager's generatedComponent is resolved again until a
 * GeneratedComponent is reached. That component is then cast to componentClass, and Class.cast
 * throws ClassCastException if it is not of that type.
 */
fun <T> resolveComponent(componentClass: Class<T>, holder: Any): T {
    if (holder is GeneratedComponent) {
        return componentClass.cast(holder)
    }
    // A holder that is neither kind ends the walk with an IllegalStateException naming its class.
    if (holder !is GeneratedComponentManager<*>) {
        throw IllegalStateException(
            "Given component holder ${holder.javaClass} does not implement " +
                "${GeneratedComponent::class.java} or ${GeneratedComponentManager::class.java}"
        )
    }
    return resolveComponent(componentClass, holder.generatedComponent())
}

/**
 * Loads a bitmap drawable resource as an ImageBitmap and decodes it again only when the resource's
 * resolved file path changes.
 */
@Composable
fun imageBitmapResource(id: Int): ImageBitmap {
    val resources = LocalResources.current
    val value = remember { TypedValue() }
    // With resolveRefs true, value.string receives the file path of the variant chosen for the
    // current configuration. The non-null assertion requires the resource to be file-backed.
    resources.getValue(id, value, true)
    val path = value.string!!.toString()
    // Keyed on that path, so a configuration change that picks a different file decodes again,
    // while recompositions with the same path reuse the bitmap. The cast requires a
    // BitmapDrawable; any other drawable type throws ClassCastException.
    return remember(path) {
        (resources.getDrawable(id, null) as BitmapDrawable).bitmap.asImageBitmap()
    }
}

/**
 * Both API checks compare the value from AndroidVersion.major, so they are true for 13 or 15 and
 * for every higher number it reports.
 */
fun isApi33OrHigher(): Boolean {
    return AndroidVersion.major() >= 13
}

fun isApi35OrHigher(): Boolean {
    return AndroidVersion.major() >= 15
}

/**
 * UTF-8 continuation bytes are 0x80 to 0xBF, which as signed Kotlin bytes are -128 to -65. Every
 * other byte value is above -65. Example: 0x41 is 65 and returns true; 0xA9 is -87 and returns
 * false.
 */
fun isNotContinuationByte(b: Byte): Boolean {
    return b > -65
}

/**
 * Wraps any Int into 0..65535. The first % keeps the sign of the receiver, so adding 0x10000 and
 * taking % again lifts negatives. Example: -1 becomes -1 + 65536 = 65535, while 70000 becomes 4464
 * + 65536 and then 4464.
 */
fun Int.toUnsignedShort(): Int = ((this % 0x10000) + 0x10000) % 0x10000

/**
 * Builds a HeightPickerFragment whose argument bundle carries the unit flag, a default height
 * parsed from heightText, and the menu flag.
 */
fun newHeightPickerFragment(heightText: String, measureInCm: Boolean, isFromMenu: Boolean): HeightPickerFragment {
    val fragment = HeightPickerFragment()
    val bundle = bundleOf("ARGS_MEASURE" to measureInCm)
    // 165 is used whenever the filtered text does not parse as an Int, including empty text.
    var height: Number = 165
    if (measureInCm) {
        // toIntOrNull returns null on overflow or on any character left after filterNum, and the
        // default is then kept.
        val parsed = heightText.filterNum().toIntOrNull()
        if (parsed != null) {
            height = parsed
        }
        println("number cms $height")
        bundle.putInt("ARGS_METRIC_CM_DEFAULT", height.toInt())
    } else {
        val parsed = heightText.filterNum().toIntOrNull()
        if (parsed != null) {
            height = parsed
        }
        println("numbers $height")
        if (AppUtils.isNumber(height.toString())) {
            // The first two characters of the number become feet and inches, one digit each, so
            // the number must have at least two digits or the index access throws. Example: a
            // parsed 59 yields 5 ft and 9 in.
            val ft: Int = height.toString()[0].toString().toInt()
            val inches: Int = height.toString()[1].toString().toInt()
            bundle.putInt("ARGS_METRIC_FT_DEFAULT", ft)
            bundle.putInt("ARGS_METRIC_IN_DEFAULT", inches)
        }
    }
    bundle.putBoolean("ARGS_IS_FROM_MENU_ACTIVITY", isFromMenu)
    fragment.arguments = bundle
    return fragment
}

/**
 * Stretches animatorSet to last as long as the latest-ending animator. It places a do-nothing
 * ValueAnimator of that length first and plays everything together.
 */
fun playAnimatorsWithDelay(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
    val size = animators.size
    var totalDuration: Long = 0
    // Example: one animator of 300 ms with a 100 ms delay ends at 400 ms, and one of 200 ms with
    // no delay ends at 200 ms, so totalDuration is 400.
    for (i in 0 until size) {
        val animator: Animator = animators[i]
        val startDelay = animator.startDelay
        totalDuration = maxOf(totalDuration, animator.duration + startDelay)
    }
    val delayAnimator = ValueAnimator.ofInt(0, 0)
    delayAnimator.duration = totalDuration
    // The caller's list is modified in place and gains the filler animator at index 0. Calling
    // this again on the same list adds another filler.
    animators.add(0, delayAnimator)
    animatorSet.playTogether(animators)
}

/**
 * Shows one character and animates from the old value to the new one with the transition from
 * digitTransition.
 */
@Composable
fun AnimatedCharacter(
    targetChar: Char,
    style: TextStyle,
    animationSpeed: Int,
) {
    AnimatedContent(
        targetState = targetChar,
        transitionSpec = remember(animationSpeed) { digitTransition(animationSpeed) },
        label = "digitAnimation",
    ) { char ->
        Text(text = char.toString(), style = style)
    }
}

@Composable
fun AnimatedText(
    modifier: Modifier,
    text: String,
    style: TextStyle,
    animationSpeed: Int,
) {
    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
        // Each character gets its own AnimatedCharacter slot by position, so only positions whose
        // character changed animate. Going from 12:59 to 13:00, each digit animates on its own and
        // the colon stays still.
        text.forEach { char ->
            if (char == ':') {
                Text(text = ":", style = style)
            } else {
                AnimatedCharacter(
                    targetChar = char,
                    style = style,
                    animationSpeed = animationSpeed,
                )
            }
        }
    }
}

/**
 * The lower bound is checked first. When both bounds are violated, as with a minimum above the
 * maximum, the message reports the minimum.
 */
fun <T : Comparable<T>> requireInRange(value: T, minimumValue: T, maximumValue: T, name: String) {
    requireAtLeast(value, minimumValue, name)
    requireAtMost(value, maximumValue, name)
}

/**
 * The check is >= 0.0, so -0.0 passes and NaN fails, because every comparison with NaN is false.
 */
fun requireNonNegative(value: Double, name: String) {
    require(value >= 0.0) { "$name must not be negative" }
}

/**
 * Draws a calorie gauge arc from startAngle to endAngle. consumed is animated into progress, and
 * progress is mapped to a needle angle across three bands. The text above shows consumed or
 * remaining calories, optionally converted with AppUtils.kcalToKj.
 */
@Composable
fun CalorieProgressArc(
    trackColor: Color,
    strokeWidth: Dp,
    indicatorStrokeWidth: Dp = 6.dp,
    startAngle: Float = 255f,
    optimalStartAngle: Float = 266f,
    optimalEndAngle: Float = 274f,
    endAngle: Float = 285f,
    target: Float,
    consumed: Float,
    unit: String,
    modifier: Modifier,
    rangeMin: Float,
    rangeMax: Float,
    showConsumed: Boolean,
    roundFromDouble: Boolean,
    showUnitInline: Boolean = false,
    animationDurationMillis: Int = 500,
    animate: Boolean = true,
    optimalColor: Color = colorResource(2131100541),
    exceededColor: Color = colorResource(2131100563),
    useCustomRange: Boolean = false,
    valueFontSize: Int? = null,
    iconSize: Int = 20,
    labelFontSize: Int,
    unitFontSize: Int = 16,
    verticalOffset: Int = 0,
    isFromPlanCaloriesMacrosCard: Boolean = false,
    topSpacing: Dp = 15.dp,
) {
    val textMeasurer = rememberTextMeasurer(cacheSize = 6)
    // Starts at consumed on first composition. Later changes of consumed are animated by the
    // LaunchedEffect below instead of resetting this value.
    val progress = remember { Animatable(consumed) }
    val textColor = colorResource(2131099951)
    val unitColor = colorResource(2131101435)
    val innerColor = colorResource(2131099968)
    val accentColor = colorResource(2131100598)
    val icon = painterResource(2131230968)
    val iconSizePx = toPixels(if (isFromPlanCaloriesMacrosCard) 17f else 22f)
    // Keyed on consumed, so each new value restarts the animation from wherever progress currently
    // is.
    LaunchedEffect(consumed) {
        animateArcProgress(animate, animationDurationMillis, consumed, progress)
    }
    val scale = remember { Animatable(1f) }
    // A zero, negative, NaN or infinite target falls back to 1, so the band limits below stay
    // finite and positive.
    val safeTarget = if (target > 0f && !target.isNaN() && !target.isInfinite()) target else 1f
    // range1 and range2 bound the optimal band. With a custom range, range1 is raised to at least
    // 1 and range2 to at least range1 + 1, so the band never has zero width. Otherwise the bounds
    // are 90% and 110% of the target.
    val range1 = if (useCustomRange) {
        if (rangeMin < 1f) 1f else rangeMin
    } else {
        0.9f * safeTarget
    }
    var range2: Float
    if (useCustomRange) {
        range2 = range1 + 1f
        if (rangeMax >= range2) {
            range2 = rangeMax
        }
    } else {
        range2 = 1.1f * safeTarget
    }
    // Progress beyond twice the target pins the needle at endAngle.
    val rangeLimit = safeTarget * 2f
    val progressValue = progress.value
    Log.d(
        "arcdebug",
        "PROGRES $progressValue calRange1 $range1 calRange2 $range2 calRangeMax $rangeLimit"
    )
    // Maps the progress onto the arc: below, inside and above the optimal range.
    val angle = if (progressValue <= range1) {
        // Worked example with the default angles and a target of 2000: range1 is 1800, range2 2200
        // and the limit 4000. Progress 900 gives fraction 0.5 and angle 255 + 11 × 0.5 = 260.5.
        // Progress 2000 gives 266 + 8 × 0.5 = 270, and progress 3100 gives 274 + 11 × 0.5 = 279.5.
        // Anything above 4000 gives 285.
        val fraction = if (range1 > 0f) (progressValue / range1).coerceIn(0f, 1f) else 0f
        (optimalStartAngle - startAngle) * fraction + startAngle
    } else if (progressValue <= range2) {
        val span = range2 - range1
        // coerceIn keeps each fraction within 0..1, so the angle cannot leave its band. A band of
        // zero width uses fraction 0.
        val fraction = if (span > 0f) ((progressValue - range1) / span).coerceIn(0f, 1f) else 0f
        (optimalEndAngle - optimalStartAngle) * fraction + optimalStartAngle
    } else if (progressValue <= rangeLimit) {
        val span = rangeLimit - range2
        val fraction = if (span > 0f) ((progressValue - range2) / span).coerceIn(0f, 1f) else 0f
        (endAngle - optimalEndAngle) * fraction + optimalEndAngle
    } else {
        endAngle
    }
    // This remembered flag logs the angle once each time the composable enters composition, not on
    // every animation frame.
    val angleLogged = remember { mutableIntStateOf(0) }
    if (angleLogged.intValue == 0) {
        angleLogged.intValue = 1
        Log.d("arcdebug", "ANGLE IN DEGREES $angle")
    }
    // True exactly when the needle lies inside the optimal band, inclusive at both ends.
    val isInOptimalRange = optimalStartAngle <= angle && angle <= optimalEndAngle
    // Restarts only when the needle crosses into or out of the band, so pulseArc drives scale once
    // per crossing rather than once per frame.
    LaunchedEffect(isInOptimalRange) {
        pulseArc(isInOptimalRange, scale)
    }
    // Chooses among eight formats. roundFromDouble converts through kcalToKj, and showConsumed
    // picks consumed, with a / target suffix when the unit is not inline, over target minus
    // consumed. showUnitInline appends unit to the number. Example: consumed 1500, target 2000, no
    // conversion, showConsumed false and inline unit give formatNumber(500) followed by the unit.
    // Past the target, the remaining figure goes negative.
    var valueText: String? = when (roundFromDouble) {
        true -> when (showUnitInline) {
            true -> if (showConsumed) {
                "${formatNumber(AppUtils.kcalToKj(progress.value).roundToInt())} $unit"
            } else {
                "${formatNumber(AppUtils.kcalToKj(target - progress.value).roundToInt())} $unit"
            }
            false -> if (showConsumed) {
                "${formatNumber(AppUtils.kcalToKj(progress.value).roundToInt())} / " +
                    formatNumber(AppUtils.kcalToKj(target).roundToInt())
            } else {
                formatNumber(AppUtils.kcalToKj(target - progress.value).roundToInt())
            }
        }
        false -> when (showUnitInline) {
            true -> if (showConsumed) {
                "${formatNumber(progress.value.roundToInt())} $unit"
            } else {
                "${formatNumber((target - progress.value).roundToInt())} $unit"
            }
            false -> if (showConsumed) {
                "${formatNumber(progress.value.roundToInt())} / ${formatNumber(target.roundToInt())}"
            } else {
                formatNumber((target - progress.value).roundToInt()).toString()
            }
        }
    }
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(topSpacing))
        if (valueText == null) {
            valueText = ""
        }
        val valueFontFamily = FontFamily(Font(2131296256))
        // A null valueFontSize falls back to 20.
        val customFontSize = if (valueFontSize == null) null else fixedSp(valueFontSize)
        val resolvedFontSize = customFontSize ?: fixedSp(20)
        Text(
            text = valueText,
            color = textColor,
            fontSize = resolvedFontSize,
            fontFamily = valueFontFamily,
        )
        // When the unit is not already inline with the number, it gets its own centered line under
        // the value.
        if (!showUnitInline) {
            Spacer(Modifier.height(2.dp))
            Text(
                text = unit,
                color = unitColor,
                fontSize = fixedSp(unitFontSize),
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Center,
            )
        }
        val labelSize = fixedSp(labelFontSize)
        // The arc area is 75 dp tall normally and 50 dp on the plan card. The plan-card branch
        // starts from an unsized Modifier, so only the 50 dp height applies.
        var arcModifier: Modifier = if (!isFromPlanCaloriesMacrosCard) Modifier.height(75.dp) else Modifier
        if (isFromPlanCaloriesMacrosCard) {
            println("isFromPlanCaloriesMacrosCard $isFromPlanCaloriesMacrosCard")
            arcModifier = arcModifier.then(Modifier.height(50.dp))
        }
        if (verticalOffset != 0) {
            arcModifier = arcModifier.then(Modifier.offset(0.dp, 0.dp))
        }
        // The draw helper gets only values computed during composition. progress.value and angle
        // are read there, so each animation frame recomposes and redraws with fresh values.
        Canvas(arcModifier) {
            drawCalorieArc(
                strokeWidth, indicatorStrokeWidth, trackColor, startAngle, endAngle, isInOptimalRange,
                accentColor, innerColor, angle, optimalStartAngle, optimalEndAngle, optimalColor, textColor,
                exceededColor, unitColor, labelSize, textMeasurer, roundFromDouble, rangeMin, rangeMax,
                iconSizePx, scale, icon,
            )
        }
    }
}

fun <T : Comparable<T>> requireAtLeast(value: T, minimumValue: T, name: String) {
    require(value >= minimumValue) { "$name must not be less than $minimumValue, currently $value." }
}

/**
 * Renders a date-based bar chart on one Canvas. It keeps the selection state and animates the
 * visible date window, the entrance and the bar growth. Axis labels are measured in advance. Drag,
 * tap and long-press detectors are attached when selection is enabled.
 */
@Composable
fun BarChart(
    modifier: Modifier,
    barChartData: BarChartData,
    startPadding: Dp,
    endPadding: Dp = 16.dp,
    bottomPadding: Dp,
    showAverage: Boolean = true,
    onBarSelected: ((Int, LocalDate) -> Unit)? = null,
    selectable: Boolean = true,
    labelCount: Int,
    labelFontSize: TextUnit = fixedSp(12),
    selectedDate: LocalDate?,
    visibleStartDate: LocalDate,
    visibleEndDate: LocalDate,
    animateOnWidgetChange: Boolean = false,
    widgetId: String,
    onDragChange: ((Boolean) -> Unit)? = null,
    hapticsEnabled: Boolean = true,
    showTooltip: Boolean = true,
    barWidthFraction: Float = 0.6f,
    showGrid: Boolean = true,
    labelType: AxisLabelType = AxisLabelType.NUMBERS,
    goalLineWidth: Dp? = null,
    interval: ChartInterval = ChartInterval.DAY,
    showGoalLabel: Boolean = false,
    highlightSelected: Boolean = false,
    animateOnStart: Boolean = true,
    period: ChartPeriod? = null,
    roundedBars: Boolean = false,
    showAxis: Boolean = false,
    gridLineCount: Int = 5,
    axisSide: AxisSide = AxisSide.LEFT,
    goalReached: Boolean? = null,
) {
    val entries = barChartData.entries
    // Shared by the gesture detectors and drawBarChart. It survives recomposition and is reset
    // whenever the entries list changes.
    val chartState = remember { BarChartState() }
    LaunchedEffect(entries) {
        resetSelection(chartState)
    }
    val gridColor = colorResource(2131102138)
    val secondaryColor = colorResource(2131100596)
    val labelColor = colorResource(2131099951)
    val selectedLabelColor = colorResource(2131102134)
    val axisLineColor = if (isSystemInDarkTheme()) {
        Color.White.copy(alpha = 0.2f)
    } else {
        Color.LightGray.copy(alpha = 0.5f)
    }
    val axisTextColor = if (isSystemInDarkTheme()) {
        Color.White.copy(alpha = 0.6f)
    } else {
        Color.Gray
    }
    val axisFontSize = fixedSp(10)
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val barProgress = remember { Animatable(0f) }
    val scrollOffset = remember { Animatable(0f) }
    // Keyed on animateOnStart, so toggling it creates a fresh Animatable that starts at 0 or is
    // already complete at 1.
    val entranceProgress = remember(animateOnStart) { Animatable(if (animateOnStart) 0f else 1f) }
    val isDragging = remember { mutableStateOf(false) }
    // The visible window is animated in epoch-day units as Floats so drawing can interpolate
    // between dates. The initial values come from the dates of the first composition.
    val visibleStart = remember { Animatable(visibleStartDate.toEpochDay().toFloat()) }
    val visibleEnd = remember { Animatable(visibleEndDate.toEpochDay().toFloat()) }
    val scope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current
    // A change of either bound animates the window to the new dates. The separate effect below
    // also clears any selected bar.
    LaunchedEffect(visibleStartDate, visibleEndDate) {
        animateVisibleRange(scope, visibleStart, visibleStartDate, visibleEnd, visibleEndDate, scrollOffset)
    }
    LaunchedEffect(labelType) {
        animateEntrance(animateOnStart, scope, entranceProgress)
    }
    LaunchedEffect(visibleStartDate, visibleEndDate, labelType) {
        clearSelection(chartState, onBarSelected)
    }
    // Keyed on widgetId, so switching widgets replays the bar growth when animateOnWidgetChange
    // allows it.
    LaunchedEffect(widgetId) {
        animateBars(animateOnWidgetChange, barProgress)
    }
    // A 32 dp axis gutter is added on whichever side the axis sits, and only when showAxis is
    // true.
    val axisWidthPx = if (showAxis) with(density) { 32.dp.toPx() } else 0f
    var startPx = with(density) { startPadding.toPx() }
    if (axisSide == AxisSide.LEFT) {
        startPx += axisWidthPx
    }
    var endPx = with(density) { endPadding.toPx() }
    if (axisSide == AxisSide.RIGHT) {
        endPx += axisWidthPx
    }
    val bottomPx = with(density) { bottomPadding.toPx() }
    val selectionRadiusPx = with(density) { BarChartDefaults.selectionRadius.toPx() }
    val labelSpacingPx = with(density) { 6.dp.toPx() }
    val context = LocalContext.current
    val chartSize = remember { mutableStateOf(IntSize.Zero) }
    // Labels are measured once per change of data, chart size, label type, window, interval or
    // period, not per frame. They stay null until the chart has a measured size and at least one
    // entry.
    val labels = remember(barChartData, chartSize.value, labelType, visibleStartDate, visibleEndDate, interval, period) {
        if (entries.isNotEmpty() && chartSize.value != IntSize.Zero) {
            val dates = if (labelType == AxisLabelType.MONTH) {
                BarChartDefaults.monthsBetween(visibleStartDate, visibleEndDate, false)
            } else {
                val between = ChronoUnit.DAYS.between(visibleStartDate, visibleEndDate)
                // The step is the number of days between labels: the inclusive day count divided
                // by labelCount, rounded, and at least 2. Example with labelCount 5: a 30-day span
                // gives 31 / 5 = 6.2, so every 6th day. A 3-day span gives 4 / 5, which rounds to
                // 1 and is raised to 2. A zero-day span counts as one day before the + 1.
                var step = ((if (between < 1L) 1L else between) + 1L).toDouble().div(labelCount).roundToInt()
                if (step < 2) {
                    step = 2
                }
                // For custom periods, fittingLabels is how many 45 dp slots fit the width. The
                // step is capped at that count but never goes below 2.
                if (period == ChartPeriod.CUSTOM) {
                    val minLabelWidth = with(density) { 45.dp.toPx() }
                    val fittingLabels = (chartSize.value.width / minLabelWidth).toInt()
                    step = min(step, if (fittingLabels < 2) 2 else fittingLabels)
                }
                BarChartDefaults.datesBetween(visibleStartDate, visibleEndDate, step)
            }
            val formatter = DateTimeFormatter.ofPattern("d")
            dates.map { labelDate ->
                val label = when (labelType.ordinal) {
                    0 -> labelDate.format(formatter)
                    1 -> DateUtils.shortWeekdayName(DateUtils.toDate(labelDate), context)
                    2 -> DateUtils.monthName(labelDate.monthValue - 1, context)
                    else -> throw NoWhenBranchMatchedException()
                }
                // Each label is measured twice, in the normal and the selected style, so drawing
                // can swap them without measuring during draw.
                val normal = textMeasurer.measure(
                    label,
                    TextStyle(color = labelColor, fontSize = labelFontSize, fontFamily = FontFamily(Font(2131296257))),
                )
                val selected = textMeasurer.measure(
                    label,
                    TextStyle(
                        color = selectedLabelColor,
                        fontSize = labelFontSize,
                        fontFamily = FontFamily(Font(2131296258)),
                    ),
                )
                AxisLabel(labelDate.toEpochDay(), normal, selected)
            }
        } else {
            null
        }
    }
    val view = LocalView.current
    val pointerIcon = painterResource(2131232473)
    // Month and quarter views pack in more bars, so they use tighter bar spacing and a smaller
    // tooltip offset.
    val isDensePeriod = period == ChartPeriod.MONTH || period == ChartPeriod.QUARTER
    val barSpacingPx = if (!isDensePeriod) with(density) { 14.dp.toPx() } else with(density) { 6.dp.toPx() }
    val tooltipOffsetPx = if (!isDensePeriod) with(density) { 20.dp.toPx() } else with(density) { 8.dp.toPx() }
    val cornerRadiusPx = if (!isDensePeriod) with(density) { 4.dp.toPx() } else with(density) { 4.dp.toPx() }
    // Stores the measured size in chartSize, which feeds the label computation and the gesture
    // detectors.
    val sizeModifier = modifier.onSizeChanged { chartSize.value = it }
    var gestureModifier: Modifier = Modifier
    // Gestures are attached only when selection is enabled and there is data; otherwise the Canvas
    // has no pointer handling.
    if (selectable && entries.isNotEmpty()) {
        // Keyed on isDragging.value, so the drag detector restarts whenever a drag begins or ends.
        val dragModifier = Modifier.pointerInput(onDragChange, isDragging.value) {
            detectBarDrag(
                selectionRadiusPx, onDragChange, onBarSelected, isDragging, scrollOffset, scope, chartState,
                showTooltip, hapticsEnabled,
            )
        }
        // The tap and long-press detectors restart when entries, the window, interval, period or
        // size change, so a touch is mapped with the current geometry.
        val tapModifier = dragModifier.pointerInput(
            entries, visibleStartDate, visibleEndDate, interval, period, chartSize.value,
        ) {
            detectBarTap(
                startPx, endPx, barChartData, visibleStartDate, visibleEndDate, interval, haptic, chartState,
                onBarSelected, isDragging, chartSize, view,
            )
        }
        gestureModifier = tapModifier.pointerInput(
            entries, visibleStartDate, visibleEndDate, interval, period, chartSize.value,
        ) {
            detectBarLongPress(
                startPx, endPx, barChartData, visibleStartDate, visibleEndDate, interval, chartState,
                onBarSelected, haptic, chartSize,
            )
        }
    }
    Canvas(sizeModifier.then(gestureModifier)) {
        drawBarChart(
            startPx, endPx, bottomPx, labelSpacingPx, barChartData, roundedBars, showAxis, gridLineCount,
            widgetId, axisLineColor, textMeasurer, axisTextColor, axisFontSize, axisSide, visibleStart,
            visibleEnd, interval, visibleStartDate, visibleEndDate, barWidthFraction, scrollOffset,
            showAverage, chartState, highlightSelected, selectedDate, labels, entranceProgress, showGoalLabel,
            barProgress, context, gridColor, goalLineWidth, period, goalReached, selectedLabelColor,
            labelFontSize, tooltipOffsetPx, barSpacingPx, cornerRadiusPx, pointerIcon,
        )
    }
}

fun <T : Comparable<T>> requireAtMost(value: T, maximumValue: T, name: String) {
    require(value <= maximumValue) { "$name must not be more than $maximumValue, currently $value." }
}

/**
 * Maps startOfCatchup linearly to a value that falls from rightScrollLimit at 0 to zero at
 * leftScrollLimit. Example: fraction 1, leftScrollLimit 0.5, rightScrollLimit 100 and
 * startOfCatchup 0.25 give (1 - 0.5) × 100 = 50. A zero leftScrollLimit skips the division and
 * returns rightScrollLimit.
 */
fun computeScaledFraction(
    fraction: Float,
    leftScrollLimit: Float,
    rightScrollLimit: Float,
    startOfCatchup: Float,
): Float {
    // fraction must be at least 0, or coerceIn throws because the range 0..fraction would be
    // empty.
    val clamped = startOfCatchup.coerceIn(0f, fraction)
    return (1f - (if (leftScrollLimit != 0f) (clamped - 0f) / leftScrollLimit else 0f)) * rightScrollLimit
}

/**
 * Swaps keys and values. Number values are truncated with toInt, so 2.9 becomes 2. When two keys
 * share an Int value, the later entry overwrites the earlier one.
 */
@Suppress("UNCHECKED_CAST")
fun invertMapEntries(map: Map<String, Number>): LinkedHashMap<Int, String> {
    // associate keeps the source map's entry order; the cast assumes its result is a LinkedHashMap
    // at runtime.
    return map.entries.associate { (key, value) -> value.toInt() to key } as LinkedHashMap<Int, String>
}

/**
 * Shows PhotoPreviewContent in a fully expanded modal bottom sheet with no drag handle and sheet
 * gestures turned off. A back press or any dismiss request calls onAction.dismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowPhotoPreview(uri: Uri, photoId: String, onAction: FitiaAction) {
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Held here so its value survives recompositions of the sheet content that receives it.
    val isSaving = remember { mutableStateOf(false) }
    val sheetProperties = ModalBottomSheetProperties(shouldDismissOnBackPress = true)
    val containerColor = colorResource(2131099846)
    // Remembered per onAction, so the sheet gets the same callback instance across recompositions.
    val onDismiss = remember(onAction) { { onAction.dismiss() } }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        containerColor = containerColor,
        dragHandle = null,
        properties = sheetProperties,
    ) {
        PhotoPreviewContent(
            uri = uri,
            photoId = photoId,
            scope = scope,
            isSaving = isSaving,
            onAction = onAction,
        )
    }
}

/**
 * Shows the plan-score card: a header row, then either an empty state when there is no score
 * level, or the level bars followed by a linked HTML description.
 */
@Composable
fun NutritionInfoCard(
    showSection: Boolean,
    showValues: Boolean,
    planScore: PlanScore?,
    waxedNewline: LinkClickHandler,
) {
    val context = LocalContext.current
    // Falls back to EN when there is no current user or no language. Only the macros panel uses
    // the localized context; the header and empty state use the normal one.
    val language = UserSession.currentUser?.databaseLanguage ?: "EN"
    val localizedContext = localizedContext(context, language)
    val cornerShape = RoundedCornerShape(10.dp)

    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(25.dp))
        Column(
            modifier = Modifier
                .cardShadow()
                .background(colorResource(2131100488), cornerShape)
                .border(0.5.dp, colorResource(2131100489), cornerShape)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(2131232558),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(colorResource(2131099847)),
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = context.getString(2132018813),
                    color = colorResource(2131099847),
                    fontSize = 15.sp,
                    fontWeight = FontWeight(510),
                    fontFamily = FontFamily(Font(2131296257)),
                    lineHeight = 20.sp,
                )
            }
            Spacer(Modifier.height(12.dp))
            HorizontalDivider(thickness = 0.5.dp, color = colorResource(2131100490))
            Spacer(Modifier.height(15.dp))
            // A score without a level is treated as empty, just like no score at all.
            if (planScore?.level == null) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(40.dp))
                    BasicText(
                        text = stringResource(2132018797),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131100459),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(2131296257)),
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp,
                        ),
                    )
                    Spacer(Modifier.height(8.dp))
                    BasicText(
                        text = stringResource(2132018798),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131100459),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(2131296258)),
                            textAlign = TextAlign.Center,
                        ),
                    )
                    Spacer(Modifier.height(60.dp))
                }
            } else {
                NutritionMacrosPanel(localizedContext = localizedContext, score = planScore)
                Spacer(Modifier.height(15.dp))
                HorizontalDivider(thickness = 0.5.dp, color = colorResource(2131100490))
                Spacer(Modifier.height(10.dp))
                // In this branch a non-null level implies a non-null score, so the check always
                // passes; it gives planScore a non-null type.
                if (planScore != null) {
                    val description = htmlToAnnotatedString(planScore.description, colorResource(2131099847))
                    // Remembered per handler, so ClickableHtmlText receives a stable lambda that
                    // forwards the tapped link.
                    val onLinkClick = remember(waxedNewline) { { link: String -> waxedNewline.onLinkClick(link) } }
                    ClickableHtmlText(text = description, expanded = showValues, onClick = onLinkClick)
                }
                Spacer(Modifier.height(15.dp))
            }
        }
    }
}

/**
 * Flattens depth-first. CompositeList children are visited in order, a Wrapper contributes its
 * inner value, and any other node is added wrapped in Wrapped. Example: a CompositeList holding a
 * Wrapper of a and a plain node x yields [a, Wrapped(x)].
 */
fun flattenInto(item: Node, out: ArrayList<Any?>) {
    if (item is CompositeList) {
        for (elem in item.items) {
            flattenInto(elem, out)
        }
        return
    }
    if (item is Wrapper) {
        out.add(item.value)
        return
    }
    out.add(Wrapped(item))
}

/**
 * Draws three labelled pills above the score bars. All three take equal width, but only the one
 * matching level is visible.
 */
@Composable
fun ScoreLegend(localizedContext: Context, shape: Shape, sizeModifier: Modifier, level: Level) {
    val localContext = LocalContext.current
    // The lazy is created anew on each composition and first read by the isVegan check below. When
    // isVegan is true, fixed strings replace the localized labels.
    val quality = lazy { DeferredPrefs(localContext) }
    val lowLabel = when {
        quality.value.isVegan() -> {
            if (kotlin.random.Random.nextInt(0, 10) <= 9) {
                "Wack"
            } else {
                "Vegano"
            }
        }
        else -> localizedContext.getString(2132018827)
    }
    val mediumLabel = when {
        quality.value.isVegan() -> {
            "Mid"
        }
        else -> localizedContext.getString(2132018829)
    }
    val highLabel = when {
        quality.value.isVegan() -> {
            if (kotlin.random.Random.nextInt(0, 10) <= 9) {
                "\uD83D\uDC4D"
            } else {
                "Todo bien máster"
            }
        }
        else -> localizedContext.getString(2132018828)
    }

    // The equal weights and the same 4 dp spacers as the bar row in NutritionMacrosPanel line each
    // pill up over its bar.
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        ScoreLegendItem(lowLabel, 2131100491, 2131100492, level == Level.LOW, shape, sizeModifier)
        Spacer(Modifier.width(4.dp))
        ScoreLegendItem(mediumLabel, 2131100495, 2131100496, level == Level.MEDIUM, shape, sizeModifier)
        Spacer(Modifier.width(4.dp))
        ScoreLegendItem(highLabel, 2131100493, 2131100494, level == Level.HIGH, shape, sizeModifier)
    }
}

/**
 * One pill with a pointer triangle under it.
 */
@Composable
private fun androidx.compose.foundation.layout.RowScope.ScoreLegendItem(
    label: String,
    backgroundColorRes: Int,
    textColorRes: Int,
    visible: Boolean,
    shape: Shape,
    sizeModifier: Modifier,
) {
    // A hidden pill uses alpha 0 instead of being removed, so it still takes its third of the row
    // and the visible pill keeps its position.
    Column(
        modifier = Modifier.weight(1f).wrapContentHeight().alpha(if (visible) 1f else 0f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.background(colorResource(backgroundColorRes), shape),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = label,
                modifier = Modifier.padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
                color = colorResource(textColorRes),
                fontSize = fixedSp(14),
                fontFamily = FontFamily(Font(2131296257)),
            )
        }
        // Shifted up 1 dp so the triangle overlaps the pill's bottom edge.
        PointerTriangle(sizeModifier.offset(0.dp, (-1).dp), colorResource(backgroundColorRes))
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * Wraps the runtime class's simple name, which is empty for anonymous classes.
 */
fun toSimpleNameValue(value: Any): ClassName = ClassName(value.javaClass.simpleName)

/**
 * Shows the legend plus a row of three equal bars. Only the bar for the current level gets its own
 * color; the others share one inactive color. A missing score or level is shown as MEDIUM.
 */
@Composable
fun NutritionMacrosPanel(localizedContext: Context, score: PlanScore?) {
    val barShape = RoundedCornerShape(8.dp)
    val pointerModifier = Modifier.width(15.dp).height(9.dp)
    val level: Level = score?.level ?: Level.MEDIUM

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ScoreLegend(localizedContext, barShape, pointerModifier, level)
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Box(
                Modifier
                    .weight(1f)
                    .height(10.dp)
                    .background(
                        if (level == Level.LOW) colorResource(2131101771) else colorResource(2131100497),
                        barShape,
                    )
            )
            Spacer(Modifier.width(4.dp))
            Box(
                Modifier
                    .weight(1f)
                    .height(10.dp)
                    .background(
                        if (level == Level.MEDIUM) colorResource(2131102150) else colorResource(2131100497),
                        barShape,
                    )
            )
            Spacer(Modifier.width(4.dp))
            Box(
                Modifier
                    .weight(1f)
                    .height(10.dp)
                    .background(
                        if (level == Level.HIGH) colorResource(2131100598) else colorResource(2131100497),
                        barShape,
                    )
            )
        }
    }
}

/**
 * Animated score ring drawn by drawNutritionScore. The sizing parameters map as follows:
 * weightCarbs is the canvas height, weightProtein the ring size and weightFat the stroke width.
 * idealCarbs is the ring padding, and idealProtein and idealFat are the icon width and height.
 * thresholdLow is the score font size and thresholdHigh the label font size.
 */
@Composable
fun NutritionScoreCard(
    title: String = "",
    hasData: Boolean,
    score: NutritionScore?,
    onClick: () -> Unit,
    weightCarbs: Dp = 180.dp,
    weightProtein: Float = 144f,
    weightFat: Float = 12f,
    thresholdLow: TextUnit = 36.sp,
    thresholdHigh: TextUnit = 15.sp,
    idealCarbs: Float = 10f,
    idealProtein: Float = 14f,
    idealFat: Float = 20f,
    scale: Float = 10f,
) {
    val context = LocalContext.current
    val trackColor = colorResource(2131101484)
    val progressColor = colorResource(score?.colorProgress(context) ?: 2131101515)
    val category = score?.category
    val density = LocalDensity.current
    val strokeWidthPx = toPixels(weightFat).toFloat()
    val ringSizePx = toPixels(weightProtein).toFloat()
    val isEmpty = score == null
    val isExcellent = category == NutritionScoreCategory.EXCELENT
    val ringPaddingPx = toPixels(idealCarbs)
    // The ring spans at most 315 degrees, scaled by total. Example: total 0.8 gives a sweep of 252
    // and a displayed score of 80; a null score gives 0 for both.
    val sweepAngle = (315.0f * (score?.total ?: 0.0)).toFloat()
    val scorePercent = ((score?.total ?: 0.0) * 100).roundToInt().toFloat()
    // Initial values depend on hasData at first composition only; after that, startScoreAnimation
    // moves them.
    val animatedScore = remember { Animatable(if (hasData) scorePercent else 0f) }
    val animatedSweep = remember { Animatable(if (hasData) sweepAngle else 0f) }
    // onClick runs when the card leaves composition, and it is also handed to the score animation.
    DisposableEffect(Unit) {
        onDispose { onClick() }
    }
    // Restarts when title or hasData change, not when only the score value changes.
    LaunchedEffect(title, hasData) {
        startScoreAnimation(hasData, animatedScore, scorePercent, animatedSweep, sweepAngle, onClick)
    }
    val textMeasurer = rememberTextMeasurer()
    // Read during composition, so each animation frame recomposes and measures the number again.
    val scoreText = animatedScore.value.roundToInt().toString()
    val scoreLayout = textMeasurer.measure(
        scoreText,
        AppTextStyles.display().copy(color = colorResource(2131099951), fontSize = thresholdLow),
    )
    val emptyLayout = textMeasurer.measure(
        "-",
        AppTextStyles.display().copy(color = colorResource(2131099951), fontSize = 52.sp),
    )
    val label = score?.scoreLabel(context) ?: "-"
    val labelLayout = textMeasurer.measure(
        label,
        AppTextStyles.body().copy(color = colorResource(2131101486), fontSize = thresholdHigh),
    )
    val icon = imageBitmapResource(2131232473)
    val iconWidthPx = toPixels(idealProtein)
    val iconHeightPx = toPixels(idealFat)
    val currentSweep = animatedSweep.value
    // The ring starts at 112.5 degrees. With a 315 degree sweep it ends at 67.5, leaving a 45
    // degree gap centered on 90, which is the bottom of the canvas because Compose angles run
    // clockwise from the right.
    val startAngle = 45.0f / 2 + 90.0f
    val isDark = isSystemInDarkTheme()
    // Rebuilt only when the theme switches between light and dark.
    val layerBlock = remember(isDark) { scoreRingLayer(isDark) }
    Canvas(Modifier.graphicsLayer(layerBlock).fillMaxWidth().height(weightCarbs)) {
        drawNutritionScore(
            ringSizePx, strokeWidthPx, trackColor, startAngle, progressColor, currentSweep, isEmpty,
            emptyLayout, scoreLayout, ringPaddingPx, labelLayout, scale, isExcellent, iconHeightPx,
            iconWidthPx, icon,
        )
    }
}

/**
 * Hosts the family-plan join flow in a NavHost that starts at the destination given by
 * familyPlanJoin. The destinations come from familyPlanGraph.
 */
@Composable
fun FamilyPlanJoinDialog(
    activity: Fragment,
    familyPlanJoin: FamilyPlanJoin,
    familyPlanSource: FamilyPlanSource,
    onBack: FamilyPlanCallback,
    onJoined: FamilyPlanCallback,
    listener: FamilyPlanListener,
    onFinish: FamilyPlanCallback,
) {
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = familyPlanJoin.startDestination,
        modifier = Modifier.fillMaxSize(),
    ) {
        familyPlanGraph(activity, onBack, familyPlanSource, onJoined, navController)
    }
}

/**
 * Embeds the family-plan View, backed by a FamilyPlanViewModel scoped to the hosting activity, so
 * any composable using the same activity as owner gets the same instance.
 */
@Composable
fun ModelBoundContainer(modifier: Modifier = Modifier, onClose: () -> Unit) {
    // When the view's context does not lead to a ComponentActivity, no view model is created and
    // null is passed to the view factory.
    val activity: ComponentActivity? = findActivity(LocalView.current.context)
    var model: FamilyPlanViewModel? = null
    if (activity != null) {
        model = viewModel(
            FamilyPlanViewModel::class.java,
            activity,
            null,
            hiltViewModelFactory(activity),
            activity.defaultViewModelCreationExtras,
        )
    }
    // The navigation-bar inset is passed to both the factory and the update lambda, so inset
    // changes reach the existing view.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val scope = rememberCoroutineScope()
    AndroidView(
        factory = { viewContext -> createFamilyPlanView(viewContext, scope, model, bottomPadding) },
        modifier = modifier,
        update = remember(onClose, bottomPadding) {
            { view -> updateFamilyPlanView(view, bottomPadding, onClose) }
        },
    )
}

/**
 * Shows a pill-shaped countdown banner. With no countdownState it counts down 24 hours from when
 * it first composes; otherwise it counts down from the state's remainingMillis.
 */
@Composable
fun CountdownTimer(countdownState: CountdownState?, onClick: () -> Unit) {
    var durationMillis = TimeUnit.HOURS.toMillis(24L)
    // Keyed on remainingMillis, so the end time is fixed once and reset only when a new remaining
    // value arrives. A negative value is treated as already expired.
    val endTime = remember(countdownState?.remainingMillis) {
        val now = System.currentTimeMillis()
        if (countdownState != null) {
            durationMillis = countdownState.remainingMillis
            if (durationMillis < 0L) {
                durationMillis = 0L
            }
        }
        now + durationMillis
    }
    // A fresh clock is created for each end time and advanced by tickCountdown.
    val now = remember(endTime) { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(endTime) {
        tickCountdown(endTime, now)
    }
    var remaining = endTime - now.longValue
    if (remaining < 0L) {
        remaining = 0L
    }
    // An expired countdown from a state hides the banner, while the default countdown keeps
    // showing at zero.
    if (countdownState != null && remaining <= 0L) {
        return
    }
    val title = countdownState?.title ?: stringResource(2132018394)
    // Milliseconds are truncated to whole seconds. Example: 90,500 ms remaining is formatted as 90
    // seconds.
    val timeText = DateUtils.formatDurationSeconds(remaining / 1000)
    val horizontalPadding = BannerDimens.horizontalPadding
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = horizontalPadding, top = BannerDimens.topPadding - 5.dp, end = horizontalPadding)
            .clickable(onClick = onClick)
            .background(
                Brush.horizontalGradient(listOf(colorResource(2131101673), colorResource(2131101672))),
                RoundedCornerShape(50.dp),
            )
            .padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = AppTextStyles.caption().copy(color = colorResource(2131102123), fontSize = 13.sp),
        )
        Spacer(Modifier.weight(1f))
        Text(
            text = timeText,
            style = AppTextStyles.caption().copy(color = colorResource(2131102123), fontSize = 13.sp),
        )
        Spacer(Modifier.width(10.dp))
        Image(painter = painterResource(2131233471), contentDescription = null)
    }
}

/**
 * Shows an endless carousel of two alternating promo banners that advances on its own.
 */
@Composable
fun ProgressOverlay(
    modifier: Modifier = Modifier,
    autoScrollDelayMillis: Long = 3000L,
    userScrollEnabled: Boolean = true,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Starts in the middle of a very large page count so the pager can scroll in both directions.
    val initialPage = remember { 1073741822 }
    // Int.MAX_VALUE pages make the pager effectively endless.
    val pagerState = rememberPagerState(initialPage = initialPage) { Int.MAX_VALUE }
    // Advances one page every autoScrollDelayMillis. The loop stops when the effect leaves
    // composition or its keys change. A user swipe only changes the page the next step starts
    // from.
    LaunchedEffect(pagerState, autoScrollDelayMillis) {
        while (true) {
            kotlinx.coroutines.delay(autoScrollDelayMillis)
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxWidth(),
        userScrollEnabled = userScrollEnabled,
    ) { page ->
        if ((page - initialPage) % 2 == 0) {
            // The parity of the offset from the start page picks the banner. The start page and
            // every second page show SectionHeader; the others show SectionContent. Pages before
            // the start still alternate, because an odd negative offset leaves remainder -1.
            SectionHeader(onCancel)
        } else {
            SectionContent(onConfirm)
        }
    }
}

/**
 * First banner: a gradient pill that shows a ripple on click and displays PromoBannerContent
 * variant 0.
 */
@Composable
fun SectionHeader(onClick: () -> Unit) {
    val horizontalPadding = BannerDimens.horizontalPadding
    val bannerModifier = Modifier
        .fillMaxWidth()
        .padding(start = horizontalPadding, top = BannerDimens.largeTopPadding, end = horizontalPadding)
        .clickable(onClick = onClick)
        .background(
            Brush.horizontalGradient(listOf(colorResource(2131101675), colorResource(2131101674))),
            RoundedCornerShape(50.dp),
        )
        .padding(horizontal = 8.dp, vertical = 8.dp)
    ConstraintLayout(modifier = bannerModifier) {
        PromoBannerContent(0)
    }
}

/**
 * Second banner: the same pill as SectionHeader but with wider horizontal padding and content
 * variant 1, and its click shows no ripple.
 */
@Composable
fun SectionContent(onClick: () -> Unit) {
    val horizontalPadding = BannerDimens.horizontalPadding
    val paddedModifier = Modifier
        .fillMaxWidth()
        .padding(start = horizontalPadding, top = BannerDimens.largeTopPadding, end = horizontalPadding)
    // Remembered per onClick, so the modifier gets a stable lambda.
    val onBannerClick = remember(onClick) { { onClick() } }
    val bannerModifier = paddedModifier
        .noRippleClickable(onBannerClick)
        .background(
            Brush.horizontalGradient(listOf(colorResource(2131101675), colorResource(2131101674))),
            RoundedCornerShape(50.dp),
        )
        .padding(horizontal = 12.dp, vertical = 8.dp)
    ConstraintLayout(modifier = bannerModifier) {
        PromoBannerContent(1)
    }
}

/**
 * Maps a touch point to the index of the chart entry it falls on, or returns -1. leftX supplies
 * the touch x and rightX the component width. totalWidthPx is the left inset and paddingPx the
 * right inset of the plotting area.
 */
fun findIndexForDate(
    leftX: Offset,
    rightX: IntSize,
    totalWidthPx: Float,
    paddingPx: Float,
    dataPoints: List<ChartEntry>,
    selectedStartDate: LocalDate,
    selectedEndDate: LocalDate,
    timeInterval: ChartInterval,
): Int {
    if (dataPoints.isEmpty()) return -1
    val componentWidth = rightX.width.toFloat()
    var chartWidthPx = componentWidth - totalWidthPx - paddingPx
    if (chartWidthPx < 0f) {
        chartWidthPx = 0f
    }
    // A component no wider than its insets leaves no plotting area, so no touch can hit.
    if (chartWidthPx <= 0f) return -1
    val x = leftX.x
    // Touches inside either inset are ignored.
    if (x < totalWidthPx || x > componentWidth - paddingPx) return -1
    val index: Int = when (timeInterval.ordinal) {
        0 -> {
            // Ordinal 0: each day of the inclusive range gets an equal slot, and the touch is
            // mapped between the first and last slot centers to the nearest entry date. Example:
            // width 1000 with insets 40 and 16 gives 944 px. Seven days give slots of about 134.9,
            // a first center at 107.4 and a span of 809.1. x 500 gives fraction 0.485 and target
            // day start + 2.91, so the entry nearest the fourth day wins.
            val dayWidthPx = chartWidthPx / (ChronoUnit.DAYS.between(selectedStartDate, selectedEndDate) + 1f)
            val firstCenterPx = dayWidthPx / 2f + totalWidthPx
            val spanPx = chartWidthPx - dayWidthPx
            // With a single-day range the span is zero, so the entry dated on the start day is
            // returned directly.
            if (spanPx <= 0f) {
                var idx = 0
                for (entry in dataPoints) {
                    if (entry.date.isEqual(selectedStartDate)) {
                        return idx
                    }
                    idx++
                }
                return -1
            }
            val startDay = selectedStartDate.toEpochDay().toFloat()
            val targetDay = (selectedEndDate.toEpochDay() - startDay) *
                ((x - firstCenterPx) / spanPx).coerceIn(0f, 1f) + startDay
            // Picks the entry with the smallest absolute day difference; on a tie minByOrNull
            // keeps the first, so the earlier index wins.
            dataPoints.indices.minByOrNull { abs(dataPoints[it].date.toEpochDay() - targetDay) } ?: -1
        }
        1 -> {
            // Ordinal 1: the plotting width is split into 12 month slots within the start date's
            // year. Example: 944 px and x 500 give (500 - 40) / 78.7 = 5.85, which is slot 5 and
            // month 6.
            val month = ((x - totalWidthPx) / (chartWidthPx / 12f)).toInt().coerceIn(0, 11) + 1
            dataPoints.indexOfFirst {
                it.date.year == selectedStartDate.year && it.date.monthValue == month
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
    // The chosen entry is accepted only if its date lies within the selected range, inclusive.
    if (index != -1) {
        val date = dataPoints[index].date
        if (!date.isBefore(selectedStartDate) && !date.isAfter(selectedEndDate)) {
            return index
        }
    }
    return -1
}

/**
 * Returns the provider's display name for uri, else its last path segment, else temp.csv.
 */
@Throws(IOException::class)
fun getFileName(context: Context, uri: Uri): String {
    // use closes the cursor even when reading throws. A null cursor, an empty result or a missing
    // display-name column all yield null.
    val result = context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (displayNameIndex != -1) cursor.getString(displayNameIndex) else null
        } else null
    }
    Log.d("getFileNameFromUri", "fileName: $result")
    return result ?: uri.lastPathSegment ?: "temp.csv"
}

/**
 * Unlike checkIndex, this rejects size itself, as fits reading an existing element.
 */
fun checkIndexExclusive(index: Int, size: Int) {
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
}
