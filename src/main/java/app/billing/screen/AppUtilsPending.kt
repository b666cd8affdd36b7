/*
 * Parts of app.billing.screen.AppUtils(.kt) not in the build yet, moved here verbatim so AppUtils
 * compiles: library code R8 merged into the class (Facebook device id, androidx.collection multi-value
 * maps, CameraX camera2 checks, navigationevent back handler, Health Connect proto, layout bounds,
 * repository default-argument bridges) and app composables that still need missing classes
 * (DailyRecordsChart, ShimmerLoadingArticles, DatabaseBanner, DatabaseList, IconToggle, LinearProgress,
 * ProgressContent, DatabaseListContent, showShareDialog, showPaymentFailedBanner, showSmsOption,
 * showShareOptions ...).
 */
package app.billing.screen

import utils.ViewUtils
// Reviewer (s10m2): LinearProgress/ProgressContent is Lottie's LottieAnimation (composition,
// renderMode, asyncUpdates, its LottieDrawable): these names stand for Lottie's own classes.
import com.airbnb.lottie.AsyncUpdates as AnimationPolicy
import com.airbnb.lottie.LottieDrawable as DrawState
import com.airbnb.lottie.LottieComposition as AnimationState
import com.airbnb.lottie.RenderMode as AnimationMode
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.billing.screen.AnonymousDeviceGuidState as k_2 // was com.facebook.appevents.k_2 (AppEventsLoggerImpl)
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import D.a0_2
import D.s_2
import l0.x1_2
import app.healthconnect2.UserRepository
import app.misc.G0_2
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.UUID
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.plan.PlanViewModel
import com.facebook.appevents.g_2
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import ui.scaledFontSize
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import android.provider.MediaStore
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.Image
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerEffect
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseBannerDraleto
import extensions.clickableAction
import extensions.fontSizeOf
import shapes.BannerClipShape
import android.animation.TimeInterpolator
import android.graphics.Matrix
import android.os.Bundle
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.PathParser
import app.database.tab.DatabaseViewModel
import app.dialogs.SpinnerDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.health.platform.client.proto.K0_2
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner
import app.format.ColorPalette
import app.healthconnect2.DispatchFunction
import app.paywall.WidthPlaceholder
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.pluralStringResource
import app.feature.screens.LazyContentBuilder
import app.meal.compose.MealComposables
import app.meal.compose.customClickable
import app.share2.RecipeShareItem
import app.share2.ScreenshotSource
import app.share2.ShareDataParam
import app.textstyles.DimensionTokens
import com.facebook.appevents.n_2
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import paywall.PaywallViewModel
import tracking.ScreenTracking
import unnamed.BoxStyle
import app.weight.data.DateUtils
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import dagger.hilt.internal.GeneratedComponentManager
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

@Composable
fun DailyRecordsChart(
    dailyRecordList: ArrayList<DailyRecord>,
    planViewModel: PlanViewModel,
    isGeneratingPlan: Boolean,
    onAnimationFinish: () -> Unit,
) {

    // This value is used in dp as the corner radius for the container, the solid bar and the
    // traced outline.
    val extraMargin = 12f

    val context = LocalContext.current

    var isLoading = remember { mutableStateOf(false) }

    // IDs of the records already updated while the plan is generated
    var userProfileData = remember { mutableStateListOf<String>() }

    val donutChartWidth  = remember { mutableIntStateOf(0) }
    val donutChartHeight = remember { mutableIntStateOf(0) }
    val isAnimatingDonutChart = remember { mutableStateOf(false) }

    val numBars = dailyRecordList.size

    // With an empty list nothing is drawn, but onAnimationFinish still runs once, so the caller is
    // not left waiting for an animation that never starts.
    if (dailyRecordList.isEmpty()) {
        Log.w("AnimatedRect", "No daily records provided.")
        LaunchedEffect(Unit) {
            onAnimationFinish()
        }
    } else {

        // Each label is the day of month of the record's realRegistrationDate, so a record dated
        // the 5th shows "5".
        val dayNumbers = remember(dailyRecordList) {
            dailyRecordList.map { record ->
                Calendar.getInstance().apply { time = record.realRegistrationDate }.get(Calendar.DAY_OF_MONTH)
            }
        }
        // There are exactly seven initials, so with more than seven records the top row has fewer
        // labels than bars.
        val monthInitials = remember {
            listOf(
                context.getString(R.string.month_initial_jan),
                context.getString(R.string.month_initial_feb),
                context.getString(R.string.month_initial_mar),
                context.getString(R.string.month_initial_apr),
                context.getString(R.string.month_initial_may),
                context.getString(R.string.month_initial_jun),
                context.getString(R.string.month_initial_jul)
            )
        }

        // Durations are 1500 ms while a plan is being generated and 3500 ms otherwise. Top and
        // bottom use the same value, so both halves of the outline finish together.
        val topBarAnim = if (isGeneratingPlan) 1500 else 3500

        val durationMillis1 = topBarAnim

        val animationProgressTop = animateFloatAsState(
            targetValue = if (isLoading.value) 1f else 0f,
            animationSpec = tween(durationMillis = durationMillis1, easing = LinearEasing),
            label = "TopPathAnimationProgress"
        )

        val bottomBarAnim = if (isGeneratingPlan) 1500 else 3500

        val durationMillis2 = bottomBarAnim

        val animationProgressBottom = animateFloatAsState(
            targetValue = if (isLoading.value) 1f else 0f,
            animationSpec = tween(durationMillis = durationMillis2, easing = LinearEasing),
            label = "BottomPathAnimationProgress"
        )

        // donutChartHeight stays 0 until onSizeChanged reports the bars row. Once the size is
        // measured the target moves, and the solid bar animates toward it over 1000 ms.
        val targetValue = if (isAnimatingDonutChart.value) donutChartHeight.intValue else 0

        val animationSpec = tween<Int>(durationMillis = 1000, easing = LinearEasing)

        val widthSolidColorAnimation = animateIntAsState(
            targetValue = targetValue,
            animationSpec = animationSpec,
            label = "widthSolidColorAnimation"
        )

        // There is one Animatable per bar, each starting at 0 so every bar begins hidden. The list
        // is sized from numBars at first composition and grows when more records arrive.
        val animatedTargets = remember {
            List(numBars) { Animatable(0f) }.toMutableList()
        }
        while (animatedTargets.size < numBars) animatedTargets.add(Animatable(0f))
        val heights = animatedTargets

        // Records dated before this moment never grow. The date comes from the Firebase account
        // creation time in epoch milliseconds, or from g_2.w when there is no current user or no
        // metadata.
        var registrationDate by remember {
            val creationTimestamp = FirebaseAuth.getInstance().currentUser?.metadata?.creationTimestamp
            if (creationTimestamp != null) {
                mutableStateOf(Date(creationTimestamp))
            } else {
                mutableStateOf(DateUtils.addDays(-265, Date()))
            }
        }

        // These objects are remembered so the Canvas reuses them on every frame instead of
        // allocating new ones.
        var pathMeasureTop = remember { PathMeasure() }
        var pathTopMinusBackgroundPath = remember { Path() }
        var pathTopBackground = remember { Path() }
        var pathMeasureBottom = remember { PathMeasure() }
        var pathBottomMinusBackgroundPath = remember { Path() }
        var pathBottomBackground = remember { Path() }

        val density = LocalDensity.current
        // The outline's corner radius is in pixels, matching the
        // RoundedCornerShape(extraMargin.dp) on the container. For example, 12 dp at density 2.0
        // gives 24 px.
        val cornerRadiusPx = with(density) { extraMargin.dp.toPx() }

        val borderColor = colorResource(2131101924)

        val pathColorLine = colorResource(2131101923)

        val backgroundColor = colorResource(2131101922)

        val barColorSolid = colorResource(2131101921)

        val barColorTop = colorResource(2131100598)

        val barCurrentDayColor = colorResource(2131099968)

        val barColorEmpty = colorResource(2131101933)

        var isDrawnCoroutineLaunched by remember { mutableStateOf(false) }

        // Unit as the key means this runs once when the chart enters composition. It does not
        // restart when dailyRecordList or isGeneratingPlan changes.
        LaunchedEffect(Unit) {
            // Setting isLoading drives both outline progresses from 0 to 1. Setting
            // isAnimatingDonutChart switches the solid bar's target from 0 to the measured row
            // height.
            isLoading.value = true
            isAnimatingDonutChart.value = true
            // The bars grow one at a time because each animateTo suspends until it finishes. The
            // next bar only starts after the previous one is full, and onAnimationFinish fires
            // only after the last bar.
            for (index in 0 until numBars) {
                val record = dailyRecordList[index]
                // Solo crecen las barras desde la fecha de creación de la cuenta
                if (record.realRegistrationDate.before(registrationDate)) continue
                animatedTargets[index].animateTo(1f)
            }
            isDrawnCoroutineLaunched = true
            onAnimationFinish()
        }

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // Contenedor principal de la gráfica
            // ------------------------------------------------------------
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 20.dp)
                    .border(
                        width = 1.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(extraMargin.dp)
                    )
                    .clip(RoundedCornerShape(extraMargin.dp))
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(extraMargin.dp)
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(12.dp))

                // Labels de días en la parte superior
                // ----------------------------------
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // take(numBars) keeps one label per bar up to the seven available.
                    monthInitials.take(numBars).forEach { monthInitial ->
                        Text(
                            text = monthInitial,
                            modifier = Modifier.weight(1f),
                            color = colorResource(2131099951),
                            fontSize = scaledFontSize(12),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.BottomStart
                ) {
                    // Barras de la gráfica
                    // ----------------------------------------
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .zIndex(5f)
                            .onSizeChanged { size ->
                                donutChartWidth.intValue = size.width
                                // Writing the measured size changes the solid bar's target and the
                                // outline box's height on the next composition.
                                donutChartHeight.intValue = size.height
                            }
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        for (i in 0 until numBars) {
                            Column(
                                modifier = Modifier.weight(1f),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(5.dp))

                                // Número del día arriba de la barra
                                Text(
                                    text = (dayNumbers.getOrNull(i) ?: "?").toString(),
                                    color = colorResource(2131099951),
                                    fontSize = scaledFontSize(15),
                                    textAlign = TextAlign.Center
                                )

                                Spacer(modifier = Modifier.height(7.dp))

                                // Reading the Animatable value here recomposes this bar on every
                                // animation frame.
                                val heightValue = heights[i].value

                                // Barra animada
                                val barColor: Color = when {
                                    !dailyRecordList[i].isGreaterThanUserCreationDate -> barColorEmpty
                                    // While the plan is generated, incomplete records whose ID is
                                    // not yet in userProfileData stand out with the current-day
                                    // color.
                                    isGeneratingPlan && !dailyRecordList[i].isConsumedCaloriesCompleted &&
                                        (!userProfileData.contains(dailyRecordList[i].dailyRecordID) && dailyRecordList[i].isGreaterThanUserCreationDate) -> barCurrentDayColor
                                    else -> barColorTop
                                }

                                var barModifier = Modifier
                                    .size(10.dp)
                                    .scale(heightValue, heightValue)
                                    .graphicsLayer {
                                        // At scale 0 the circle is also made fully transparent, so
                                        // an ungrown bar leaves no dot behind.
                                        alpha = if (heights[i].value > 0f) 1f else 0f
                                    }
                                    .background(
                                        color = barColor,
                                        shape = CircleShape
                                    )
                                // The outline border is only added after the growth loop has
                                // finished, and only while the scale is above 1.
                                if (isDrawnCoroutineLaunched && heightValue > 1f) {
                                    barModifier = barModifier.then(
                                        Modifier.border(
                                            width = 1.dp,
                                            color = colorResource(2131099951),
                                            shape = CircleShape
                                        )
                                    )
                                }

                                Box(modifier = barModifier)

                                Spacer(modifier = Modifier.height(10.dp))
                            }
                        }
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp)
                            .height(donutChartHeight.intValue.toDpAdaptive()),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Solid Colored Bar animating from left
                        // -------------------------------------------------------------
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .width(widthSolidColorAnimation.value.toDpAdaptive())
                                .fillMaxHeight()
                                .padding(horizontal = 0.5.dp)
                                .background(
                                    color = barColorSolid,
                                    shape = RoundedCornerShape(extraMargin.dp)
                                )
                                .zIndex(6f)
                        ) {
                        }

                        Canvas(
                            modifier = Modifier
                                .matchParentSize()
                                .background(
                                    color = Color.Transparent,
                                    shape = RectangleShape
                                )
                                .zIndex(5f)
                        ) {
                            val halfHeight = size.height / 2f

                            // Mitad superior del contorno redondeado
                            pathTopBackground.reset()
                            pathTopBackground.moveTo(0f, halfHeight)
                            pathTopBackground.lineTo(0f, cornerRadiusPx)
                            pathTopBackground.quadraticBezierTo(0f, 0f, cornerRadiusPx, 0f)
                            pathTopBackground.lineTo(size.width - cornerRadiusPx, 0f)
                            pathTopBackground.quadraticBezierTo(size.width, 0f, size.width, cornerRadiusPx)
                            pathTopBackground.lineTo(size.width, halfHeight)
                            pathMeasureTop.setPath(pathTopBackground, false)
                            pathTopMinusBackgroundPath.reset()
                            // Only the first length × progress of the half is copied. At progress
                            // 0.5 this is half the top outline. The remembered paths are reset
                            // first because they are reused on every frame.
                            pathMeasureTop.getSegment(
                                0f,
                                pathMeasureTop.length * animationProgressTop.value,
                                pathTopMinusBackgroundPath,
                                true
                            )

                            // Mitad inferior del contorno redondeado
                            pathBottomBackground.reset()
                            pathBottomBackground.moveTo(0f, halfHeight)
                            pathBottomBackground.lineTo(0f, size.height - cornerRadiusPx)
                            pathBottomBackground.quadraticBezierTo(0f, size.height, cornerRadiusPx, size.height)
                            pathBottomBackground.lineTo(size.width - cornerRadiusPx, size.height)
                            pathBottomBackground.quadraticBezierTo(size.width, size.height, size.width, size.height - cornerRadiusPx)
                            pathBottomBackground.lineTo(size.width, halfHeight)
                            pathMeasureBottom.setPath(pathBottomBackground, false)
                            pathBottomMinusBackgroundPath.reset()
                            pathMeasureBottom.getSegment(
                                0f,
                                pathMeasureBottom.length * animationProgressBottom.value,
                                pathBottomMinusBackgroundPath,
                                true
                            )

                            drawPath(
                                path = pathTopMinusBackgroundPath,
                                color = pathColorLine,
                                style = Stroke(width = 1.dp.toPx())
                            )
                            drawPath(
                                path = pathBottomMinusBackgroundPath,
                                color = pathColorLine,
                                style = Stroke(width = 1.dp.toPx())
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))
            }

            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}
@Composable
fun ShimmerLoadingArticles() {
    // Two identical placeholder cards stand in for articles while they load, with 30 dp between
    // them.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before background, so the fill sits inside the 20 dp side insets. A 400 dp
        // parent gives a 360 dp card.
        Column(
            modifier = G0_2.w(Modifier.zIndex(3f).fillMaxWidth(1f), 3)
                .padding(horizontal = 20.dp)
                .background(colorResource(2131101347), RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val shape2 = RoundedCornerShape(10.dp)
            // The first and last shades match, so the sweep fades back to the base colour at both
            // ends.
            val shimmerColorShades = listOf(
                colorResource(2131101346),
                colorResource(2131101348),
                colorResource(2131101346),
            )
            // The image's fill rounds only its top corners, while the shimmer uses the 10 dp
            // all-round shape.
            val shape = RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp
            )

            // Image shimmer
            Box(
                modifier = Modifier
                    .height(282.dp)
                    .fillMaxWidth(1f)
                    .background(colorResource(2131101346), shape)
                    .shimmerEffect(shape2, shimmerColorShades),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(12.dp))

            // Title shimmer
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(10.dp))

            // Line 2 shimmer
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)  // Full width
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(10.dp))

            // Line 3 shimmer (half width)
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)  // Half width
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(22.dp))
        }

        Spacer(modifier = Modifier.height(30.dp))

        Column(
            modifier = G0_2.w(Modifier.zIndex(3f).fillMaxWidth(1f), 3)
                .padding(horizontal = 20.dp)
                .background(colorResource(2131101347), RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val shape2 = RoundedCornerShape(10.dp)
            val shimmerColorShades = listOf(
                colorResource(2131101346),
                colorResource(2131101348),
                colorResource(2131101346),
            )
            val shape = RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp
            )

            // Image shimmer
            Box(
                modifier = Modifier
                    .height(282.dp)
                    .fillMaxWidth(1f)
                    .background(colorResource(2131101346), shape)
                    .shimmerEffect(shape2, shimmerColorShades),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(12.dp))

            // Title shimmer
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(10.dp))

            // Line 2 shimmer
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)  // Full width
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(10.dp))

            // Line 3 shimmer (half width)
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)  // Half width
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(22.dp))
        }
    }
}
@Composable
fun DatabaseBanner(bannerDraleto: DatabaseBannerDraleto) {
    val icon = painterResource(bannerDraleto.image)

    // The click hands the banner back to its own callback, so one handler can serve every banner
    // kind.
    Box(
        modifier = Modifier.fillMaxSize()
            .padding(horizontal = 10.dp)
            .background(
                colorResource(2131100450),
                RoundedCornerShape(10.dp)
            ).clickableAction { bannerDraleto.onClickBanner(bannerDraleto) },
        contentAlignment = Alignment.TopStart
    ) {
        // The custom clip shape trims the image to the banner's 10 dp corner on the start side.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clip(BannerClipShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Each banner kind gets its own image size on top of the base modifier
            var imageModifier = G0_2.w(Modifier, 1)
            // Only one of these ids can match, since each is compared for equality. Any other id
            // keeps just the base modifier and the image takes its natural size.
            if (bannerDraleto.id == "DATABASE_BANNER_TALLARIA") {
                imageModifier = imageModifier.then(
                    Modifier.size(140.dp).graphicsLayer { clip = true }
                )
            }
            if (bannerDraleto.id == "DATABSE_BANNER_FREE_TRIAL"
                || bannerDraleto.id == "DATABASE_BANNER_PREMIUM_NORMAL"
            ) {
                // The graphicsLayer clip bounds drawing to this box, so the cropped image cannot
                // spill past its 99 by 117 dp size.
                imageModifier = imageModifier.then(
                    Modifier.width(99.dp).height(117.dp).graphicsLayer { clip = true }
                )
            }
            if (bannerDraleto.id == "DATABASE_BANNER_BELDERIA") {
                imageModifier = imageModifier.then(
                    Modifier.width(85.dp).height(69.9f.dp).graphicsLayer { clip = true }
                )
            }
            Image(
                painter = icon,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        }

        // The 90 dp padding on each side keeps the centred title clear of the image at the start
        // and the button at the end. For example, a 360 dp wide banner leaves 180 dp for at most
        // two lines.
        Text(
            text = stringResource(bannerDraleto.title),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 90.dp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = TextStyle(
                color = colorResource(2131099951),
                fontSize = fontSizeOf(15),
                fontFamily = FontFamily(Font(2131296257))
            )
        )

        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(bannerDraleto.actionButton),
                modifier = Modifier
                    .background(
                        colorResource(2131102142),
                        RoundedCornerShape(6.dp)
                    ).padding(horizontal = 10.dp, vertical = 6.dp),
                maxLines = 1,
                style = TextStyle(
                    color = q1.r_2.b,
                    fontSize = fontSizeOf(14),
                    fontFamily = FontFamily(Font(2131296257))
                )
            )
            // This trailing spacer acts as the button's end margin inside the banner.
            Spacer(modifier = Modifier.width(14.dp))
        }
    }
}
@Composable
fun DatabaseList(
    databaseViewModel: DatabaseViewModel,
    itemsToShow: List<Any>,
    isEnabled: Boolean
) {
    // The page count is effectively unbounded so the pager can keep advancing. Pages map back onto
    // the items by modulo in the page content.
    val pagerState = rememberPagerState(initialPage = 0) { Int.MAX_VALUE }
    val scope = rememberCoroutineScope()
    val hasMultipleItems = databaseViewModel.hasMultipleItems.collectAsState()

    if (itemsToShow.size > 1) {
        // Keying on currentPage restarts the effect after every page change, so the pager advances
        // once every 3000 ms for as long as hasMultipleItems stays true.
        LaunchedEffect(pagerState, hasMultipleItems.value, pagerState.currentPage) {
            if (hasMultipleItems.value) {
                delay(3000)
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            }
        }
    }

    Column {
        Spacer(modifier = Modifier.height(10.dp))
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(1.0f).height(60.dp),
            userScrollEnabled = itemsToShow.size > 1
        ) { page ->
            if (itemsToShow.isNotEmpty()) {
                // Wraps the page index onto the list. With 3 items, page 4 shows item 1.
                DatabaseListItem(itemsToShow[page % itemsToShow.size])
            }
        }
    }
}
@Composable
fun IconToggle(
    checked: Boolean,
    enabled: Boolean,
    actionState: ScreenActionRunner,
    lambda: LambdaDispatcher
) {
    val checkedIcon = if (checked) {
        painterResource(id = R.drawable.menu_ic_bookmark_24dp)
    } else {
        painterResource(id = R.drawable.menu_ic_bookmark_border_24dp)
    }
    val enabledIcon = if (enabled) {
        painterResource(id = R.drawable.rounded_oval_outline_tight)
    } else {
        painterResource(id = R.drawable.scrim_on_bottom_view_animation)
    }

    Row {
        Spacer(modifier = Modifier.width(6.dp))
        // Keyed on lambda, so the click handler stays the same object across recompositions until
        // the dispatcher changes.
        val onCheckedClick = remember(lambda) { { lambda.dispatch() } }
        Image(
            painter = checkedIcon,
            contentDescription = "",
            modifier = Modifier.onClickAction(onCheckedClick)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Keyed on actionState, for the same reason as the handler above.
        val onEnabledClick = remember(actionState) { { actionState.run() } }
        Image(
            painter = enabledIcon,
            contentDescription = "",
            modifier = Modifier.onClickAction(onEnabledClick)
        )
    }
}
@Composable
fun LinearProgress(
    composition: AnimationState?,
    progress: Float,
    fields: Modifier
) {
    // Rebuilt when progress changes, so ProgressContent reads the current value.
    val progressProvider = remember(progress) { { progress } }
    ProgressContent(
        composition,
        progressProvider,
        fields,
        outlineMasks = false,
        applyOpacity = false,
        applyShadows = true,
        mergePaths = false,
        mode = AnimationMode.AUTOMATIC,
        keepOriginalBounds = false,
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit,
        isIndeterminate = true,
        policy = AnimationPolicy.AUTOMATIC,
        safeMode = false
    )
}

fun resolveThemeInt(attr: Int, value: Int, context: Context): Int {
    val typedValue = resolveAttr(attr, context)
    // Only a decimal integer attribute yields its data; anything else falls back to the default.
    return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC) typedValue.data else value
}

@Composable
fun ProgressContent(
    composition: AnimationState?,
    progress: () -> Float,
    fields: Modifier,
    outlineMasks: Boolean = false,
    applyOpacity: Boolean = false,
    applyShadows: Boolean = true,
    mergePaths: Boolean = false,
    mode: AnimationMode = AnimationMode.AUTOMATIC,
    keepOriginalBounds: Boolean = false,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    isIndeterminate: Boolean = true,
    policy: AnimationPolicy = AnimationPolicy.AUTOMATIC,
    safeMode: Boolean = false
) {
    val canvas = remember { DrawState() }
    val matrix = remember { Matrix() }
    // Resets to null whenever the composition changes.
    val showProgressIndicators = remember(
        composition
    ) {
        mutableStateOf<Any?>(null)
    }
    // A null composition or a zero duration draws nothing, but an empty Box still applies the
    // modifier so the layout keeps its place.
    if (composition != null && composition.duration != 0f) {
        val bounds = composition.bounds
        val context = LocalContext.current
        val width = bounds.width()
        val height = bounds.height()
        Canvas(
            modifier = fields.then(SizeHolder(width, height)),
            onDraw = ProgressDrawer(
                bounds,
                contentScale,
                alignment,
                matrix,
                canvas,
                mergePaths,
                safeMode,
                mode,
                policy,
                composition,
                outlineMasks,
                applyOpacity,
                applyShadows,
                keepOriginalBounds,
                isIndeterminate,
                context,
                progress,
                showProgressIndicators
            )
        )
    } else {
        Box(modifier = fields)
    }
}
@Composable
fun DatabaseListContent(
    listOwner: ListOwner,
    items: List<Any>,
    isEnabled: Boolean,
    onAction: () -> Unit = {},
    onItemSwiped: () -> Unit,
) {
    installBackHandler(
        listOwner, items,
        isScrolledToEnd = false,
        {}, {}, isEnabled, onAction,
        onItemSwiped
    )
}

fun toInt(value: Int): Int {
    // Kinds 0 to 5 map to themselves, and any other kind throws.
    return when (kindOf(value)) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        else -> throw IllegalArgumentException(
            "Could not convert ${describe(value)} to int"
        )
    }
}
@Composable
fun showShareDialog(
    fragmentManager: Fragment,
    viewModel: PaywallViewModel,
    horizontalPadding: Dp = 20.dp,
    dismiss: () -> Unit
) {
    BillingScreen(
        fragmentManager = fragmentManager,
        itemPurchaseOptionDefaultIndex = 0f,
        onDismiss = dismiss
    )

}

@Composable
fun showPaymentFailedBanner(
    count: Int,
    imageModifier: Modifier = Modifier,
    onClick: () -> Unit,
    onClose: () -> Unit
) {
    // Both values follow the system dark theme: closeButtonFactor goes to the close button, and
    // circleAlpha sets the circle's transparency (0.3 dark, 0.4 light).
    val closeButtonFactor = if (isSystemInDarkTheme()) 0.6f else 0.8f
    val circleAlpha = if (isSystemInDarkTheme()) 0.3f else 0.4f

    // The banner fills the available width but stays between 300dp and 500dp. Clipping comes after
    // the outer padding, so the rounded corners and background cover only the inner area.
    Box(
        modifier = Modifier
            .widthIn(min = 300.dp, max = 500.dp)
            .fillMaxWidth()
            .padding(
                start = DimensionTokens.horizontalPadding,
                top = DimensionTokens.topPadding,
                end = DimensionTokens.horizontalPadding
            )
            .clip(RoundedCornerShape(24.dp))
            .background(colorResource(2131101643))
            .graphicsLayer { clip = true }
    ) {
        // count is passed twice: once to pick the plural form and once as the format argument, so
        // 3 gives the plural wording with "3" filled in.
        Column(
            modifier = Modifier.padding(start = 18.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = pluralStringResource(2131886092, count, count),
                color = colorResource(R.color.error),
                fontSize = MealComposables.adjustFontSize(16),
                style = BoxStyle.BODY_BASE_MEDIUM
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The click modifier comes before the background and padding, so the whole pill,
            // padding included, responds to taps.
            Box(
                modifier = Modifier
                    .customClickable { onClick() }
                    .background(colorResource(2131101645), RoundedCornerShape(100.dp))
                    .padding(horizontal = 16.dp, vertical = 7.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.try_again_text),
                    color = colorResource(2131102123),
                    fontSize = MealComposables.adjustFontSize(14),
                    style = BoxStyle.BUTTON_LABEL
                )
            }
        }

        // Decorative circle behind the banner image, aligned to the end
        Box(
            modifier = Modifier.matchParentSize(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The 156dp circle is shifted 32dp toward the end, so part of it falls outside the
            // banner and is cut off by the banner's rounded clip.
            Box(
                modifier = Modifier
                    .size(156.dp)
                    .aspectRatio(1f)
                    .offset(x = 32.dp)
                    .background(colorResource(2131101649).copy(alpha = circleAlpha), CircleShape)
            )
            // The image is drawn after the circle, so it sits on top of it; both are aligned
            // center-end.
            Image(
                painter = painterResource(R.drawable.failed_payment_background),
                contentDescription = "Payment Failed Banner Image",
                modifier = Modifier.size(156.dp)
            )
        }

        // Close button
        n_2.a(
            Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp),
            closeButtonFactor
        ) { onClose() }
    }
}

@Composable
fun showSmsOption(horizontalSpacing: Dp) {
    // Only the icon sits inside the Row, with horizontalSpacing on each side; the spacer and "SMS"
    // label after it are placed by the caller's layout.
    Row {
        Spacer(modifier = Modifier.width(horizontalSpacing))
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(colorResource(2131101683), RoundedCornerShape(100.dp)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_message_bubble),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(R.color.on_primary))
            )
        }
        Spacer(modifier = Modifier.width(horizontalSpacing))
    }
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = "SMS",
        color = colorResource(R.color.on_primary),
        fontSize = MealComposables.adjustFontSize(12)
    )

}

@Composable
fun showShareOptions(
    user: User?,
    screenTracking: ScreenTracking? = null,
    dataToShare: ScreenshotSource? = null,
    shareDataParam: ShareDataParam? = null,
    isL: Boolean,
    onSaveClick: () -> Unit = {},
    onMessageClick: () -> Unit,
    onWhatsAppClick: () -> Unit,
    navigateTo: () -> Unit,
    shareFromMeal: () -> Unit,
    onLinkClick: () -> Unit,
    onThreeDots: () -> Unit
) {

    // A recipe share always gets the list led by "link", whatever the country; otherwise the list
    // depends on the user's country. The order of these strings is the order of the icons in the
    // row.
    val iconsToShow: List<String> = when (dataToShare) {
        is RecipeShareItem -> listOf(
            "link",
            "save",
            "storyIg",
            "messageIg",
            "wsp",
            "more"
        )

        else -> {
            // A null user or a null country falls to the else branch, so only CA, US and AU get
            // the "messages" entry, and others get "wsp" second.
            when (user?.country){
                "CA", "US", "AU" -> {
                    listOf(
                        "save",
                        "messages",
                        "storyIg",
                        "messageIg",
                        "wsp",
                        "more"
                    )
                }
                else ->{
                    listOf(
                        "save",
                        "wsp",
                        "storyIg",
                        "messageIg",
                        "more"
                    )
                }
            }
        }
    }

    val listState = rememberLazyListState()
    val context = LocalContext.current
    val spacing = 12.dp

    Column(
        modifier = Modifier.padding(start = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // The list state is remembered, so the scroll position survives recomposition.
        LazyRow(modifier = Modifier, state = listState) {
            // Every click callback is forwarded, but each icon only appears when its key is in
            // iconsToShow.
            LazyContentBuilder(iconsToShow, onSaveClick, spacing, onWhatsAppClick, onMessageClick, navigateTo, shareFromMeal, onLinkClick, onThreeDots)
        }
    }
}

object AppUtilsPending {
    @JvmStatic
    fun getAnonymousDeviceId(context: Context): String {
        if (k_2.a() == null) {
            // Double-checked lock: the second check stops two threads from each generating and
            // saving a different id.
            synchronized(k_2.c()) {
                if (k_2.a() == null) {
                    val sharedPreferences =
                        context.getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        )
                    // A missing preference stays null here, so the check below generates a new id.
                    var uniqueGUID = sharedPreferences.getString("anonymousAppDeviceGUID", null)
                    if (!CrashShieldHandler.isObjectCrashing(k_2::class.java)) {
                        try {
                            k_2.f = uniqueGUID
                        } catch (throwable: Throwable) {
                            CrashShieldHandler.handleThrowable(throwable, k_2::class.java)
                        }
                    }
                    // A new id is created only when nothing was stored, then persisted so later
                    // launches reuse it.
                    if (k_2.a() == null) {
                        uniqueGUID = "XZ" + UUID.randomUUID().toString()
                        if (!CrashShieldHandler.isObjectCrashing(k_2::class.java)) {
                            try {
                                k_2.f = uniqueGUID
                            } catch (throwable: Throwable) {
                                CrashShieldHandler.handleThrowable(throwable, k_2::class.java)
                            }
                        }
                        context.getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        )
                            .edit()
                            .putString("anonymousAppDeviceGUID", k_2.a())
                            .apply()
                    }
                }
            }
        }
        // Throws IllegalStateException if the id is still null, for example when both guarded
        // assignments were skipped.
        return checkNotNull(k_2.a())
    }
    // Stores value under key; a second distinct value turns the entry into a set.
    @JvmStatic
    fun <K> putMultiValue(map: c0.J_2<K, Any?>, key: K, value: Any?) {
        // A negative index means the key is absent and holds the bitwise inverse of its free slot,
        // so -3 inserts at slot 2.
        val index = map.f(key)
        val isAbsent = index < 0
        val existing: Any? = if (isAbsent) null else map.c[index]

        val updatedValue: Any? = when {
            // A stored null counts as empty, so the new value replaces it.
            existing == null -> value
            existing is c0.K_2<*> -> {
                @Suppress("UNCHECKED_CAST")
                (existing as c0.K_2<Any?>).a(value)
                existing
            }
            // This compares by identity: storing the same instance again keeps the single value,
            // but an equal, distinct instance turns the entry into a two-element set.
            existing !== value -> {
                val set = c0.K_2<Any?>()
                set.a(existing)
                set.a(value)
                set
            }
            else -> existing
        }

        if (isAbsent) {
            val insertIndex = index.inv()
            map.b[insertIndex] = key
            map.c[insertIndex] = updatedValue
            return
        }
        map.c[index] = updatedValue
    }
    @JvmStatic
    @Throws(a0_2::class)
    fun isCameraSupported(cameraId: String, manager: x.d_2): Boolean {
        // Under Robolectric every camera is reported as supported without querying the manager.
        if ("robolectric" == Build.FINGERPRINT) {
            return true
        }
        val capabilities: IntArray?
        try {
            capabilities =
                manager.a(cameraId).a(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
        } catch (exception: x.a_2) {
            // Camera access failures are rethrown wrapped in a0_2, the type this method declares.
            throw a0_2(s_2(exception))
        }
        // Null capabilities count as unsupported. Only the backward-compatible capability makes a
        // camera supported.
        if (capabilities != null) {
            for (capability in capabilities) {
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                    return true
                }
            }
        }
        return false
    }
    @JvmStatic
    fun <K, V> createObjectMap(): c0.J_2<K, V> {
        val emptyGroup = c0.S_2.a
        return c0.J_2()
    }
    // Calls the repository with its last flag set to false.
    @JvmStatic
    suspend fun saveUserData(
        repository: UserRepository,
        text: String,
        otherText: String,
        firstFlag: Boolean,
        number: Long?,
        secondFlag: Boolean,
        items: List<*>,
        otherItems: List<*>
    ): Any? {
        return repository.saveUserData(text, otherText, firstFlag, number, secondFlag, items, otherItems, false)
    }

    @JvmStatic
    suspend fun saveWeight(repository: UserRepository, weight: Weight): Any? {
        return repository.saveWeight(weight, true)
    }
    @Composable
    fun installBackHandler(
        state: o5.c_2,
        items: List<Any?>,
        isEnabled: Boolean,
        onBackCompleted: () -> Unit,
        onBackCancelled: () -> Unit,
        isActive: Boolean,
        updateFn: () -> Unit,
        invokeFn: () -> Unit
    ) {
        // Composing this outside a NavigationEventDispatcherOwner throws at once instead of
        // leaving the back handler unregistered.
        val registered = LocalNavigationEventDispatcherOwner.current
            ?: throw IllegalStateException("No NavigationEventDispatcher was provided via LocalNavigationEventDispatcherOwner")

        val dispatcher = registered.navigationEventDispatcher

        // Remembered with no keys, so one handler instance outlives every recomposition; both
        // callbacks start as no-ops.
        val backHandler = remember {
            q5.a_2(false).apply {
                this.g = { }
                this.h = { }
            }
        }

        // Rebuilt only when one of these keys changes. isEnabled and the two back callbacks are
        // not keys, so changing just those reuses the earlier instance. The empty list is equal on
        // every call.
        val installedHandler = remember(
            backHandler, isActive, updateFn, invokeFn,
            state, items, emptyList<Any?>()
        ) {
            q5.c_2(
                backHandler,
                isEnabled,
                onBackCompleted,
                onBackCancelled,
                isActive,
                updateFn,
                invokeFn,
                state,
                items
            )
        }

        // Runs after every successful composition, not only when the instance above is rebuilt.
        SideEffect(installedHandler)

        val onBackInstance = remember(dispatcher, backHandler) {
            DispatchFunction(dispatcher, backHandler, 5)
        }

        // Keyed on the same objects, so a new dispatcher or handler disposes the old effect before
        // the new one starts.
        DisposableEffect(dispatcher, backHandler, onBackInstance)
    }
    @Composable
    fun ProductItem(
        premiumProductId: String,
        productId: String,
        s: String,
        textWidth: Float,
        onPurchaseClicked: () -> Unit,
        onPurchasedPremium: () -> Unit,
    ) {
        // Horizontal padding is fixed; the passed width is not used.
        val nameSize = 20f
        val benefitText = 12

        // Holds the measured header width in dp. It stays 0 until the header has been laid out at
        // least once.
        var plan = remember { mutableIntStateOf(0) }
        val bona = LocalDensity.current
        val textStyle = TextStyle(
            color = colorResource(2131100324),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(2131296258)),
            textAlign = TextAlign.Center
        )

        val alpha = remember { Animatable(0f) }

        // Keyed on Unit, so the fade-in runs once on first composition and never again on
        // recomposition.
        LaunchedEffect(Unit) {
                alpha.animateTo(1f)
        }
        Column(
            modifier = Modifier.fillMaxWidth().alpha(alpha.value),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(30.dp))
            // When s is a free-trial store id the header text is shown and measured; otherwise a
            // placeholder receives the last measured width.
            val premiumForeverProductId = PaywallProductUiState.freeTrialStoreIds.contains(s)
            if (premiumForeverProductId) {
                Text(
                    text = stringResource(2132018121),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = (nameSize + 20).dp),
                    style = textStyle,
                    onTextLayout = remember(bona) {
                        { layoutResult: TextLayoutResult ->
                            plan.intValue = with(bona) { layoutResult.size.width.toDp().value.toInt() }
                        }
                    }
                )
            } else {
                WidthPlaceholder(Modifier, plan.intValue, false)
            }

            Spacer(Modifier.height(6.dp))
            // Resolved once; later changes to productId or premiumProductId do not update it. A
            // null result is shown as an empty string.
            var consolidarBody = remember { mutableStateOf(ColorPalette.resolveText(productId, premiumProductId)) }

            Text(
                text = stringResource(2132020660, consolidarBody.value ?: ""),
                modifier = Modifier.fillMaxWidth(),
                style = textStyle
            )

            Spacer(Modifier.height(26.dp))

            Column(
                modifier = Modifier.padding(horizontal = nameSize.dp, vertical = benefitText.dp)
            ) {

                Text(
                    text = stringResource(2132020595),
                    modifier = Modifier.fillMaxWidth(),
                    style = textStyle
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = stringResource(2132021345),
                    modifier = ViewUtils.withClick(Modifier.fillMaxWidth(), { onPurchaseClicked() }),
                    textDecoration = TextDecoration.Underline,
                    style = textStyle
                )
            }

            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(2132021177),
                modifier = ViewUtils.withClick(
                    Modifier.padding(horizontal = nameSize.dp, vertical = benefitText.dp),
                    { onPurchasedPremium() }
                ),
                textDecoration = TextDecoration.Underline,
                style = textStyle
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(2132020597),
                modifier = Modifier.fillMaxWidth().padding(horizontal = nameSize.dp),
                style = textStyle
            )
            Text(
                text = stringResource(2132020606),
                modifier = Modifier.fillMaxWidth().padding(horizontal = nameSize.dp),
                style = textStyle
            )
        }
    }
    /**
     * The first two fields are always written; note is written only when it is non-null. Each
     * write is preceded by builder.d().
     */
    fun l3.i_2.toProto(): K0_2 {
        val builder = K0_2.t()
        builder.d()
        K0_2.s(builder.e as K0_2, b)
        val id = c.d
        builder.d()
        K0_2.q(builder.e as K0_2, id)
        val note = d
        if (note != null) {
            builder.d()
            K0_2.r(builder.e as K0_2, note)
        }
        return builder.a() as K0_2
    }

    fun LayoutCoordinates.toBounds(): Rect =
        H1.B.g(this, true).let {
            Rect(z(it.topLeft), z(Offset(it.right, it.bottom)))
        }
}
