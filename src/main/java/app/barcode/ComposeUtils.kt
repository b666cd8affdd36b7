/*
 * Compose building blocks for a paywall, a review carousel, date pickers, animated letters and a
 * toast card, plus a few plain helpers for ASCII case changes, index checks, boolean run writing,
 * Lottie loading and Health Connect row conversion. PremiumFeatures composes a header, a
 * HorizontalPager whose pages are drawn by showFeatureItem, and a PageIndicator, all driven by one
 * PagerState that the caller owns. The composables keep no state of their own beyond remembered
 * lambdas, formatters and measure policies: they read values passed in and report taps through
 * callbacks, so callers must feed changed values back to see a new result. The only shared mutable
 * value is the static handler field in the companion.
 */
package app.barcode

import android.os.Handler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaywallReviews
import app.control.AppConstants
import app.control.Country
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.text.TextStyle
import androidx.core.content.res.ResourcesCompat
import app.ui.letters.LetterState
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.ui.text.style.TextOverflow
import modifiers.noRippleClickable
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.res.colorResource
import java.util.Locale
import app.support.ToastState
import app.support.MessageType
import app.support.ToastContent
import theme.AppTextStyles
import app.ui.theme.clickableWithAction
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.zIndex
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.platform.client.proto.DataProto
import kotlinx.coroutines.launch
import countries.CountryCodes.localeFor
import settings.appLanguage
import modifiers.debouncedClickable
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import paywallactions.PaywallActions
import androidx.compose.ui.layout.layout
import app.ui.components.ColoredCheckbox
import app.callbacks.ScaledLayout
import app.ui.theme.bodyTextStyle
import app.ui.utils.scaledSp
import modifiers.ClickModifiers
import androidx.compose.runtime.Composer
import androidx.compose.material3.IconButton
import utils.ResourceUtils
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieCompositionSpec
import app.barcode.ComposeUtils.Companion.resolveColor
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.asPaddingValues
import billing.PaywallStateValue
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import app.ui.utils.appClickable

/*
 * Paywall footer, paywall bottom sheets, exit confirmation dialog, sync status
 * banner and checkbox row composables. PaywallScreen is declared in another
 * part of this class.
 */
/**
 * Composables of the share-plan screens.
 *
 * Base for 1D barcode encoders: a subclass supplies the module pattern through encodeBits, and
 * this class lays it out in a matrix.
 */
abstract class ComposeUtils {
    companion object {
        @Volatile
        @JvmField
        var handler: Handler? = null

        /** The color resource [id] in the current theme. */
        @Composable
        fun resolveColor(id: Int): Color = colorResource(id)

        /** The app's language as the feature pages test it ("ES" for Spanish). */
        private fun getLanguageProvider(context: Context) = object {
            // Uppercasing with Locale.ROOT keeps the comparison independent of the device locale,
            // so "es" becomes "ES" even where locale rules change letter cases; the context
            // argument is not read.
            fun getAppLanguage(): String = settings.appLanguage.uppercase(Locale.ROOT)
        }

        /** The color resource [id], under the name the share screens call it by. */
        @Composable
        fun colorFromResource(id: Int): Color = colorResource(id)

        /** The color resource [id] as a packed color, for Java callers that pass their Composer. */
        @JvmStatic
        fun resolveColor(composer: Composer, id: Int): Long = ResourceUtils.colorResource(composer, id)

        /**
         * Small tap target: a 28dp clickable box centring a 20dp close icon tinted with a theme
         * color, so the touch area is larger than the drawn glyph.
         */
        @Composable
        fun showClickableIcon(onClick: () -> Unit) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clickable { onClick() },
                contentAlignment = Alignment.Center
            ) {
                val close = resolveColor(2131101685)

                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = close),
                    modifier = Modifier.size(20.dp)
                )
            }
        }

        /**
         * One feature page: a 300x180dp image, a title and a description, each centred; the image
         * variant depends on whether the app language reads as "ES".
         */
        @Composable
        fun showFeatureItem(user: User?, feature: AppConstants, modifier: Modifier = Modifier) {
            val context = LocalContext.current
            val getLang by lazy {
                getLanguageProvider(context)
            }

            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // imageEs is chosen only for an exact "ES" match; any other language, including an
                // empty one, falls back to imageDefault.
                Image(
                    painterResource(id = if (getLang.getAppLanguage() == "ES") feature.imageEs else feature.imageDefault),
                    contentDescription = null,
                    modifier = Modifier
                        .width(300.dp)
                        .height(180.dp),
                )

                // Step-based auto size lets a long title shrink from 20sp to 16sp so it fits in up
                // to 3 lines before being cut.
                BasicText(
                    stringResource(feature.titleRes),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    style = LocalTextStyle.current.copy(
                        color = resolveColor(2131099951),
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(2131296259)),
                        textAlign = TextAlign.Center
                    ),
                    maxLines = 3,
                    autoSize = TextAutoSize.StepBased(minFontSize = 16.sp, maxFontSize = 20.sp)
                )
                Spacer(Modifier.height(8.dp))
                // The description gets a wider horizontal inset (40dp) than the title and may
                // shrink down to 8sp, so longer translations still fit 3 lines.
                BasicText(
                    stringResource(feature.descriptionRes),
                    modifier = Modifier.padding(horizontal = 40.dp),
                    style = LocalTextStyle.current.copy(
                        color = resolveColor(2131099951),
                        textAlign = TextAlign.Center
                    ),
                    maxLines = 3,
                    autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                )
                Spacer(Modifier.height(15.dp))
            }
        }

        /**
         * Review card that fills the height the caller gives it; the header row shows photo, name,
         * optional flag and star image, and the review text takes whatever height is left.
         */
        @Composable
        fun showReviewCard(reviews: PaywallReviews, modifier: Modifier) {
            val glassSheetContainer = resolveColor(2131101564)
            Column(
                modifier = modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(
                        color = glassSheetContainer,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(18.dp)
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Loads the reviewer photo from its URL, cropped to a 42dp circle; the
                    // placeholder painter is shown while the image loads.
                    AsyncImage(
                        model = reviews.photoURL,
                        contentDescription = "Foto de ${reviews.name}",
                        modifier = Modifier
                            .size(42.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(id = 2131232250),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.width(10.dp))

                    Column {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                reviews.name,
                                color = resolveColor(2131099951),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )

                            // A flag is drawn only when the review has a country and a Country
                            // entry has that exact code; an unknown code yields neither the spacer
                            // nor the image.
                            reviews.country?.let {
                                val flag = Country.entries
                                    .firstOrNull { country -> country.code == reviews.country }
                                    ?.flag

                                flag?.let { flagRes ->
                                    Spacer(Modifier.width(6.dp))
                                    Image(
                                        painter = painterResource(flagRes),
                                        contentDescription = "Bandera",
                                        modifier = Modifier.size(16.dp, 11.dp),
                                    )
                                }
                            }
                        }
                        Image(
                            painter = painterResource(id = R.drawable.five_star),
                            contentDescription = "5 estrellas",
                            modifier = Modifier
                                .height(10.dp)
                                .width(57.dp),
                        )
                    }
                }
                Spacer(Modifier.height(18.dp))
                // weight(1f) gives the text the card's remaining height, and auto size steps down
                // from 13sp to 6sp in 0.25sp steps until the review fits there.
                BasicText(
                    reviews.review,
                    modifier = Modifier.weight(1f),
                    style = LocalTextStyle.current.copy(
                        color = resolveColor(2131099951).copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        lineHeight = 18.sp
                    ),
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.sp,
                        maxFontSize = 13.sp,
                        stepSize = 0.25.sp
                    )
                )
            }
        }

        /**
         * Box-like container: every child is measured with the incoming constraints and placed at
         * the top-left corner, so later children draw over earlier ones.
         */
        @JvmStatic
        @Composable
        fun ContentContainer(modifier: Modifier, content: @Composable () -> Unit) {
            // Stacks all children at the top-left corner
            val measurePolicy = remember {
                // Remembered without keys, so the same policy object is reused on every
                // recomposition and layout is not invalidated by a new policy.
                MeasurePolicy { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints) }
                    // The container is as wide and tall as its largest child; for children of
                    // 100x40 and 60x80 it reports 100x80, and with no children it falls back to
                    // the minimum constraints.
                    val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
                    val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
                    layout(width, height) {
                        placeables.forEach { it.place(0, 0) }
                    }
                }
            }
            Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
        }

        /**
         * Previous arrow, clickable centre label and next arrow in a row; the arrows stay
         * clickable when disabled but then do nothing and draw at half opacity.
         */
        @Composable
        fun DateNavigationRow(
            label: String,
            onPrevious: () -> Unit,
            onNext: () -> Unit,
            onLabelClick: () -> Unit,
            canGoBack: Boolean,
            enableNext: Boolean,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 13.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Remembered with canGoBack and onPrevious as keys, so the wrapper is rebuilt only
                // when either changes; the flag is checked at click time, not at composition.
                val onPreviousClick = remember(canGoBack, onPrevious) { { if (canGoBack) onPrevious() } }
                Image(
                    painter = painterResource(R.drawable.ic_chevron_left),
                    contentDescription = "Previous date",
                    modifier = Modifier
                        .padding(16.dp)
                        .noRippleClickable(onPreviousClick)
                        .alpha(if (canGoBack) 1f else 0.5f),
                    colorFilter = ColorFilter.tint(themeColor(R.color.md_theme_dark_onSurface)),
                )

                // Keyed on onLabelClick so noRippleClickable sees a stable lambda across
                // recompositions with the same callback.
                val onLabelClickAction = remember(onLabelClick) { { onLabelClick() } }
                BasicText(
                    text = label,
                    modifier = Modifier
                        .weight(1f)
                        .noRippleClickable(onLabelClickAction),
                    style = LocalTextStyle.current.copy(
                        color = themeColor(R.color.md_theme_dark_onSurface),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.app_semibold)),
                        textAlign = TextAlign.Center,
                    ),
                )

                // Same guard as the previous arrow: a tap while enableNext is false is ignored.
                val onNextClick = remember(enableNext, onNext) { { if (enableNext) onNext() } }
                // The next arrow reuses the left chevron drawable turned 180 degrees instead of a
                // separate right-pointing asset.
                Image(
                    painter = painterResource(R.drawable.ic_chevron_left),
                    contentDescription = "Next date",
                    modifier = Modifier
                        .rotate(180f)
                        .padding(16.dp)
                        .noRippleClickable(onNextClick)
                        .alpha(if (enableNext) 1f else 0.5f),
                    colorFilter = ColorFilter.tint(themeColor(R.color.md_theme_dark_onSurface)),
                )
            }
        }

        /**
         * Animates one character between LetterState values: color and opacity both tween over
         * durationMillis whenever transitionState changes.
         */
        @Composable
        fun LetterTransitionText(
            value: Char,
            transitionState: LetterState,
            textStyle: TextStyle,
            durationMillis: Int,
        ) {
            // updateTransition keeps the last target state, so each change of transitionState
            // starts both animations from their current values rather than from scratch.
            val transition = updateTransition(transitionState, "letter_transition")
            val baseColor = themeColor(R.color.primary_purple_button)

            // Highlighting and Exiting move the letter to the onSurface theme color; every other
            // state returns it to the primary_purple_button color.
            val animatedColor by transition.animateColor(
                transitionSpec = { tween(durationMillis = durationMillis) },
            ) { state ->
                if (state == LetterState.Highlighting || state == LetterState.Exiting) {
                    themeColor(R.color.md_theme_dark_onSurface)
                } else {
                    baseColor
                }
            }

            // Entering and Exiting target full transparency and every other state full opacity, so
            // an Exiting letter fades out while its color shifts.
            val alpha by transition.animateFloat(
                transitionSpec = { tween(durationMillis = durationMillis) },
            ) { state ->
                if (state == LetterState.Entering || state == LetterState.Exiting) 0f else 1f
            }

            // Applying alpha through graphicsLayer changes only drawing, so the letter keeps its
            // layout slot while invisible.
            Text(
                text = value.toString(),
                modifier = Modifier.graphicsLayer(alpha = alpha),
                style = textStyle.copy(color = animatedColor),
            )
        }

        /**
         * True only for ordinary numbers: NaN, positive infinity and negative infinity all give
         * false, while 1.5 or 0.0 give true.
         */
        @JvmStatic
        fun Double.isFinite(): Boolean = !isNaN() && !isInfinite()

        /**
         * Builds a Lottie load task for a raw resource; a null spec ends the call with an
         * exception before anything is loaded.
         */
        fun loadLottieCache(context: Context?, spec: LottieCompositionSpec.RawRes?, cacheKey: String): LottieTask<LottieComposition> {
            if (spec == null) {
                throw NoWhenBranchMatchedException()
            }
            // This key string selects the factory overload without an explicit cache key; any
            // other string is passed on as the cache key for the raw resource.
            if (cacheKey == "__LottieInternalDefaultCacheKey__") {
                return LottieCompositionFactory.fromRawRes(context, spec.resId)
            }
            return LottieCompositionFactory.fromRawRes(context, spec.resId, cacheKey)
        }

        /**
         * Wraps the library's rememberLottieComposition with the default key string and a retry
         * policy that always answers false, so a failed load is not retried.
         */
        @Composable
        fun rememberLottieComposition(spec: LottieCompositionSpec.RawRes): LottieCompositionResult {
            val onRetry: suspend (Int, Throwable) -> Boolean = { _, _ -> false }
            val cacheKey = "__LottieInternalDefaultCacheKey__"

            return com.airbnb.lottie.compose.rememberLottieComposition(spec, cacheKey = cacheKey, onRetry = onRetry)
        }

        /**
         * Pill-shaped toast: a status icon, up to two lines of message and, when an action label
         * is given, a tappable action pill at the end.
         */
        @Composable
        fun ToastMessage(
            modifier: Modifier,
            message: String,
            type: MessageType,
            actionLabel: String?,
            onAction: (() -> Unit)?,
        ) {
            // Icon chosen by the position of the type in its enum
            val iconRes = when (type.ordinal) {
                // Ordinals 0, 1 and 2 each get their own icon; any further MessageType entry would
                // reach the else branch and throw during composition.
                0 -> painterResource(2131232913)
                1 -> painterResource(2131232916)
                2 -> painterResource(2131232915)
                else -> throw NoWhenBranchMatchedException()
            }

            Row(
                modifier = modifier
                    .clip(RoundedCornerShape(50.dp))
                    .background(resolveColor(2131102024), RoundedCornerShape(100.dp))
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = iconRes,
                    contentDescription = "Toast Icon",
                    modifier = Modifier.size(30.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // weight(1f, fill = false) lets the message take only the width it needs, but
                // shrink and ellipsize after 2 lines when the action pill needs room.
                Text(
                    text = message,
                    modifier = Modifier.weight(1f, fill = false),
                    color = resolveColor(2131102124),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTextStyles.bodyStyle()
                )
                Spacer(modifier = Modifier.width(14.dp))
                // Without an action label neither the pill nor its trailing 8dp spacer is
                // composed, so the row ends after the 14dp gap.
                if (actionLabel != null) {
                    Row(
                        modifier = Modifier
                            .height(30.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(resolveColor(2131102025))
                            .clickableWithAction(onAction),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = actionLabel,
                            modifier = Modifier.padding(horizontal = 10.dp),
                            color = resolveColor(2131099951),
                            style = AppTextStyles.bodyStyle()
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }

        /**
         * Shows ToastContent for the given state with a fade in and fade out; visibility follows
         * state.isVisible on each recomposition.
         */
        @Composable
        fun ModalSheet(
            state: ToastState,
            modifier: Modifier = Modifier,
            elevation: Float = 70f
        ) {
            AnimatedVisibility(
                visible = state.isVisible,
                modifier = modifier,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ToastContent(state, elevation = elevation)
            }
        }

        /**
         * Converts one Health Connect aggregate proto row into an AggregationResult: the long and
         * double value maps are passed through as they are, and each data origin is rebuilt from
         * its application id.
         */
        fun toHealthData(proto: DataProto.AggregateDataRow): AggregationResult {
            val longValues = proto.longValuesMap
            val doubleValues = proto.doubleValuesMap

            // Convert data origins
            val dataOrigins = proto.dataOriginsList.mapTo(HashSet()) { origin ->
                DataOrigin(origin.applicationId)
            }

            return AggregationResult(longValues, doubleValues, dataOrigins)
        }

        /**
         * Day switcher: arrows on each side of a pager of days. The enabled checks and the target
         * page read pagerState, while the scroll animation is run on selectedDate.
         */
        @Composable
        fun showDateNavigation(
            pagerState: PagerState,
            meals: List<*>,
            selectedDate: PagerState,
            onPreviousClick: () -> Unit,
            onNextClick: () -> Unit,
            onTodayClick: () -> Unit,
        ) {
            val coroutineScope = rememberCoroutineScope()
            val coroutineScope2 = rememberCoroutineScope()
            // Both arrow scrolls use this 400ms decelerating curve, matching the 400ms debounce on
            // the arrows.
            val animationSpec = tween<Float>(durationMillis = 400, easing = LinearOutSlowInEasing)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Previous day arrow
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .debouncedClickable(400L) {
                            // Allowed only above the first page; at page 0 the tap is dropped and
                            // the arrow is drawn at 0.3 alpha by the modifier below.
                            if (pagerState.currentPage - 1 >= 0) {
                                onPreviousClick()
                                // The scroll is a suspend call, so it runs in a coroutine tied to
                                // this composable and is cancelled if it leaves the composition.
                                coroutineScope2.launch {
                                    selectedDate.animateScrollToPage(
                                        pagerState.currentPage - 1,
                                        animationSpec = animationSpec
                                    )
                                }
                            }
                        }
                        .size(40.dp)
                        .background(resolveColor(R.color.background_gray))
                        .zIndex(4f)
                        .let { if (pagerState.currentPage - 1 < 0) it.then(Modifier.alpha(0.3f)) else it },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_chevron_forward_24),
                        contentDescription = "Previous date",
                        colorFilter = ColorFilter.tint(resolveColor(R.color.white)),
                    )
                }

                // Remembered with no key, so the formatter keeps the locale that appLanguage gave
                // when it was first composed; a pattern of "EEEE d" yields text such as "monday 3"
                // in some locales.
                val dayFormatter = remember {
                    DateTimeFormatter.ofPattern("EEEE d", localeFor(appLanguage))
                }

                // Each page formats meals[page], which must be a TemporalAccessor carrying a day
                // of week and day of month or the cast or format fails; the first letter is
                // title-cased, so "monday 3" shows as "Monday 3". Tapping the pager calls
                // onTodayClick at most once per 500ms.
                HorizontalPager(
                    state = selectedDate,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .debouncedClickable(500L) { onTodayClick() }
                ) { page ->
                    BasicText(
                        text = dayFormatter.format(meals[page] as TemporalAccessor)
                            .replaceFirstChar { a -> if (a.isLowerCase()) a.titlecase() else a.toString() }
                    )
                }

                // Next day arrow
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .let { if (pagerState.currentPage >= meals.size - 1) it.then(Modifier.alpha(0.3f)) else it }
                        .size(40.dp)
                        .background(resolveColor(R.color.background_gray))
                        .zIndex(4f)
                        .debouncedClickable(400L) {
                            // With 7 entries the last index is 6: from page 6 the arrow is dimmed
                            // and ignored, from page 5 it calls onNextClick and scrolls to page 6.
                            if (pagerState.currentPage < meals.size - 1) {
                                onNextClick()
                                coroutineScope.launch {
                                    selectedDate.animateScrollToPage(
                                        pagerState.currentPage + 1,
                                        animationSpec = animationSpec,
                                    )
                                }
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_chevron_forward_24),
                        contentDescription = "Next date",
                        modifier = Modifier.rotate(180f),
                        colorFilter = ColorFilter.tint(resolveColor(R.color.white)),
                    )
                }
            }
        }

        /**
         * Lowercases only ASCII 'A' to 'Z'; other characters, including accented letters, are
         * copied unchanged.
         */
        fun toLowerAscii(s: String): String {
            // A first pass looks for any uppercase ASCII letter so that strings needing no change,
            // including the empty string, are returned as the same instance without allocating.
            var hasUpper = false
            for (ch in s) {
                if (ch in 'A'..'Z') { hasUpper = true; break }
            }
            if (!hasUpper) return s
            return buildString(s.length) {
                for (ch in s) {
                    // ASCII upper and lower case differ only in bit 0x20, so XOR flips it: 'A'
                    // (0x41) becomes 'a' (0x61). "AbC" becomes "abc".
                    append(if (ch in 'A'..'Z') (ch.code xor 0x20).toChar() else ch)
                }
            }
        }

        // Turns ASCII lowercase letters into uppercase; returns the same string when there are none.
        @JvmStatic
        fun toUpperAscii(text: String): String {
            val length = text.length
            // Scans until the first lowercase letter; characters before it need no change, so
            // conversion starts at that index. For "ABc" the copy starts changing at index 2 and
            // returns "ABC".
            for (index in 0 until length) {
                val char = text[index]
                if (char in 'a'..'z') {
                    val chars = text.toCharArray()
                    for (charIndex in index until length) {
                        val currentChar = chars[charIndex]
                        if (currentChar in 'a'..'z') {
                            // XOR with 32 clears the lowercase bit only because the character is
                            // already known to be in 'a'..'z'; 'q' (0x71) becomes 'Q' (0x51).
                            chars[charIndex] = (currentChar.toInt() xor 32).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return text
        }

        /**
         * Paywall top section: a header with an optional close button and a centred logo row, a
         * 280dp feature pager and the page dots. The three parts are emitted as siblings, so the
         * caller's layout decides how they stack.
         */
        @Composable
        @JvmStatic
        fun PremiumFeatures(
            state: PaywallUIState,
            actions: PaywallActions,
            pagerState: PagerState,
            featuresPremiumAvailable: List<*>,
            user: User?,
            pageCount: Int,
        ) {
            val companionModifier = Modifier
            val fillWidth = companionModifier.fillMaxWidth()
            val topPadding = 15f
            val modifier = fillWidth.padding(top = topPadding.dp)
            Box(modifier) {
                // The close button exists only while state.showCloseButton is true; tapping it
                // forwards to actions.onCloseClick.
                if (state.showCloseButton) {
                    IconButton(
                        onClick = { actions.onCloseClick() },
                        modifier = Modifier.align(Alignment.CenterStart).padding(start = 10.dp),
                    ) {
                        Image(painterResource(R.drawable.ic_close), null)
                    }
                }
                val rowModifier = Modifier.align(Alignment.Center)
                val verticalAlignment = Alignment.CenterVertically
                Row(rowModifier, horizontalArrangement = Arrangement.Center, verticalAlignment = verticalAlignment) {
                    val logoModifier = companionModifier.width(73.dp).height(19.dp)
                    val logoPainter = painterResource(2131233207)
                    val logoTint = colorResource(2131099951)
                    Image(logoPainter, "", logoModifier, colorFilter = ColorFilter.tint(logoTint))
                    Spacer(companionModifier.width(4.dp))
                    Image(painterResource(2131232808), "")
                }
            }
            val pagerModifier = companionModifier.fillMaxWidth().height(280.dp).padding(top = topPadding.dp)
            // Each page index must fall inside featuresPremiumAvailable and its element must be an
            // AppConstants, or the page fails while composing.
            HorizontalPager(pagerState, pagerModifier) { page ->
                showFeatureItem(user, featuresPremiumAvailable[page] as AppConstants)
            }
            PageIndicator(
                pagerState,
                pageCount,
                colorResource(2131099951),
                colorResource(2131100332),
            )
        }

        /**
         * One dot per feature under the features pager, the current page's dot in [activeColor].
         */
        @Composable
        fun PageIndicator(pagerState: PagerState, pageCount: Int, activeColor: Color, inactiveColor: Color) {
            // Zero or negative counts draw nothing, which also keeps the modulo below from
            // dividing by zero.
            if (pageCount <= 0) return
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // currentPage is taken modulo pageCount, so with 4 dots page 6 highlights dot 2;
                // the selected dot is 8dp and the others 6dp.
                repeat(pageCount) { index ->
                    val selected = pagerState.currentPage % pageCount == index
                    Box(
                        Modifier
                            .padding(horizontal = 3.dp)
                            .size(if (selected) 8.dp else 6.dp)
                            .clip(CircleShape)
                            .background(if (selected) activeColor else inactiveColor)
                    )
                }
            }
        }

        /**
         * Checkbox scaled to 0.65 of its measured size with a fixed label underneath; it holds no
         * state, so the checked value only changes when the caller passes a new action value after
         * enabled is called.
         */
        @Composable
        @JvmStatic
        fun retryButton(action: Boolean, enabled: (Boolean) -> Unit) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ColoredCheckbox(
                    modifier = Modifier.layout(ScaledLayout(0.65f)),
                    checked = action,
                    onCheckedChange = enabled,
                    checkedColor = colorResource(2131100598),
                    uncheckedColor = colorResource(2131100564),
                )
                Text(
                    text = stringResource(2132017908),
                    style = bodyTextStyle().copy(
                        color = colorResource(2131099951),
                        fontSize = scaledSp(14)
                    ),
                )
            }
        }

        /**
         * Row with a scaled-down checkbox followed by a fixed label.
         */
        @Composable
        @JvmStatic
        fun checkboxRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
            val verticalAlignment = Alignment.CenterVertically
            val modifier = Modifier
            Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = verticalAlignment) {
                ColoredCheckbox(
                    modifier = modifier.layout(ScaledLayout(0.65f)),
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    checkedColor = colorResource(2131100598),
                    uncheckedColor = colorResource(2131100564),
                )
                Spacer(modifier.width(10.dp))
                val label = stringResource(2132017908)
                Text(
                    label,
                    style = AppTextStyles.body().copy(color = colorResource(2131099951), fontSize = 14.sp)
                )
            }
        }

        /**
         * Clickable group with an icon, a small gap and the given text.
         */
        @Composable
        @JvmStatic
        fun clickableIconRow(text: String, onClick: () -> Unit) {
            val modifier = Modifier
            // Remembered wrapper, recreated only when onClick changes
            val rememberedOnClick = remember(onClick) { { onClick() } }
            val clickableModifier = ClickModifiers.clickable(modifier, rememberedOnClick)
            val horizontalAlignment = Alignment.CenterHorizontally
            // Arrangement.Bottom pushes the icon and text to the bottom when the caller gives the
            // column extra height.
            Column(clickableModifier, verticalArrangement = Arrangement.Bottom, horizontalAlignment = horizontalAlignment) {
                Image(painterResource(2131233447), null, modifier.size(22.dp))
                Spacer(modifier.height(5.dp))
                Text(
                    text,
                    style = AppTextStyles.body().copy(color = colorResource(2131099951), fontSize = 14.sp)
                )
            }
        }

        /**
         * Paywall footer: two underlined tappable link texts, a centred notice and a bottom spacer
         * that keeps content clear of the navigation bar and of whatever the caller overlays.
         */
        @Composable
        fun paywallBody(
            state: PaywallUIState,
            bottomPadding: Dp,
            actions: PaywallActions
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(20.dp))
                // Padding is applied after the click modifier, so the 12dp and 16dp insets enlarge
                // the tap area around the link text.
                Box(
                    Modifier
                        .appClickable { actions.onTermsOfUseClick() }
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                ) {
                    BasicText(
                        text = buildAnnotatedString {
                            // The span style sets font and underline on the appended text and
                            // repeats the color given in the base style.
                            withStyle(
                                SpanStyle(
                                    color = colorResource(2131099951),
                                    fontFamily = FontFamily(Font(2131296259)),
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(stringResource(2132021345))
                            }
                        },
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099951),
                            fontSize = 14.sp
                        ),
                        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                    )
                }
                Spacer(Modifier.height(20.dp))
                Box(
                    Modifier
                        .appClickable { actions.onPrivacyPolicyClick() }
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                ) {
                    BasicText(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = colorResource(2131099951),
                                    fontFamily = FontFamily(Font(2131296259)),
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(stringResource(2132021179))
                            }
                        },
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099951),
                            fontSize = 14.sp
                        ),
                        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                    )
                }
                Spacer(Modifier.height(20.dp))
                BasicText(
                    text = stringResource(2132020598),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099951),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    ),
                    autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                )
                // Larger paywall sizes reserve more space at the bottom; any state other than
                // MEDIUM or LARGE adds nothing.
                val extraTop = when (state.paywallState) {
                    PaywallStateValue.MEDIUM -> 100.dp
                    PaywallStateValue.LARGE -> 150.dp
                    else -> 0.dp
                }
                // Total height is the navigation bar inset + 50dp + bottomPadding + extraTop; with
                // a 24dp inset, bottomPadding 80dp and LARGE this is 24 + 50 + 80 + 150 = 304dp.
                Spacer(
                    Modifier.height(
                        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() +
                            50.dp + bottomPadding + extraTop
                    )
                )
            }
        }
    }
}

/** Writes alternating runs of [startColor] and its inverse into [target]; returns the total length written. */
fun appendPattern(target: BooleanArray, pos: Int, pattern: IntArray, startColor: Boolean): Int {
    // Runs alternate color: pattern [2, 1, 3] from position 0 with startColor true writes true,
    // true, false, true, true, true and returns 6.
    var position = pos
    var color = startColor
    var added = 0
    for (length in pattern) {
        var i = 0
        // No bounds check: a run that passes the end of target throws
        // ArrayIndexOutOfBoundsException after writing the cells that did fit.
        while (i < length) {
            target[position] = color
            i++
            position++
        }
        added += length
        color = !color
    }
    return added
}

/**
 * Valid element indexes are 0 to size - 1; with size 3 index 3 throws, and with size 0 every index
 * throws.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Positions may equal size, since a position can point just past the last element; with size 3
 * index 3 passes and 4 throws.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Bounds are checked before order, so fromIndex -1 gives IndexOutOfBoundsException even when it
 * also exceeds toIndex; a range inside bounds with from 5 and to 3 gives IllegalArgumentException,
 * and an empty range such as 2..2 passes.
 */
fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

/**
 * Reads the color through ResourcesCompat with the current context theme, so colors whose
 * definition depends on theme attributes resolve for the active theme.
 */
@Composable
fun themeColor(id: Int): Color {
    val context = LocalContext.current
    val resources = LocalResources.current
    return Color(ResourcesCompat.getColor(resources, id, context.theme))
}

/** The toast card, under the parameter names the toast host (ToastContent) passes. */
@Composable
fun ToastMessage(
    modifier: Modifier,
    message: String,
    type: MessageType,
    actionText: String?,
    onActionClick: (() -> Unit)?,
) {
    // Forwards unchanged: actionText becomes actionLabel and onActionClick becomes onAction.
    ComposeUtils.ToastMessage(modifier, message, type, actionText, onActionClick)
}
