package app.billing.screen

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
import typography.scaledFontSize
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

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
        // is sized from numBars at first composition and is not rebuilt when the list changes.
        val animatedTargets = remember {
            List(numBars) { Animatable(0f) }
        }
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
                            .height(donutChartWidth.intValue.toDpAdaptive()),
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
