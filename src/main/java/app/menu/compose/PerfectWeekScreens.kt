/*
 * Builds the streak and perfect-week screens with Compose. showPerfectWeekContent keeps a local
 * screen index: it starts on showStreakSummary and moves to showStreakDialog when the summary's
 * onShare or onStateChanged callback fires. The summary and the dialog drive their animations from
 * a mutable integer step, which a coroutine started in LaunchedEffect advances.
 * showPerfectWeekPanel shows the current perfect streak, remembered averages and a week strip with
 * a chart drawn on a Canvas. Data comes from DailyRecord lists, the user held by
 * MenuSharedViewModel and PlanViewModel's currentUser and plannerState, which these functions
 * expect to be loaded before they compose.
 */
package app.menu.compose

import android.util.Log
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import units.pxToDp
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.roundToInt
import menu.MenuSharedViewModel
import navigation.DeleteDialogNavigator
import app.plan.PlanViewModel
import utils.localizedContext
import modifiers.noRippleClickable
import utils.textSize
import app.weight.data.DateUtils
import androidx.fragment.app.Fragment

/**
 * Shows a divider, an orange button that calls onStreakCardClick, and a centred text that calls
 * onStateChanged. When isAlreadyShownStreakDialog is true the caller's modifier gets a solid
 * rectangular background; otherwise it is used unchanged. Because the background is appended after
 * the caller's modifiers, it is drawn inside any padding or size the caller already set.
 */
@Composable
fun showStreakCard(fragmentOwner: Fragment, composeParams: ComposeParams, modifier: Modifier, juicioSelected: Int, streakValue: Int, isAlreadyShownStreakDialog: Boolean, onStateChanged: () -> Unit) {
    val draletoOrange = colorResource(2131100598)
    val cardModifier = if (isAlreadyShownStreakDialog) {
        modifier.background(colorResource(2131100541), RectangleShape)
    } else {
        modifier
    }
    val buttonShape = RoundedCornerShape(12.dp)
    Column(
        modifier = cardModifier
    ) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().height(1.dp),
            thickness = 1.dp,
            color = colorResource(2131101934)
        )
        Spacer(modifier = Modifier.height(10.dp))
        // juicioSelected 11 leaves the button disabled and its clicks ignored; 12 or more lets
        // onStreakCardClick run with composeParams and fragmentOwner. Its height in dp is taken
        // straight from streakValue: 48 gives a 48.dp button and 0 collapses it, while the 20dp
        // horizontal padding keeps it inset from the card edges.
        Button(
            onClick = { onStreakCardClick(composeParams, fragmentOwner) },
            modifier = Modifier.fillMaxWidth().height(streakValue.dp).padding(horizontal = 20.dp),
            // The button only becomes available from the twelfth step on
            enabled = juicioSelected >= 12,
            shape = buttonShape,
            colors = ButtonDefaults.buttonColors(containerColor = draletoOrange)
        ) {
            StreakCardButtonContent()
        }
        Spacer(modifier = Modifier.height(10.dp))
        // noRippleClickable comes before padding, so the touch target includes the 28dp side and
        // 10dp vertical padding as well as the text.
        Text(
            text = stringResource(2132017905),
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable { onStateChanged() }
                .padding(start = 28.dp, top = 10.dp, end = 28.dp, bottom = 10.dp),
            color = colorResource(2131099951),
            fontSize = textSize(16),
            fontFamily = FontFamily(Font(2131296258)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(5.dp))
    }
}

/**
 * Reads the user's language from menuSharedViewModel.user, falling back to "EN" when no user is
 * set, and builds a localized context that every string lookup below uses. The show flag chooses
 * between a bordered 12dp rounded panel and a square one. A non-default f fixes the height in dp.
 * modalBottomSheetState is invoked once when the panel enters composition.
 */
@Composable
fun showPerfectWeekPanel(list: List<DailyRecord>, planViewModel: PlanViewModel, menuSharedViewModel: MenuSharedViewModel, show: Boolean, f: Float = -1.0f, modalBottomSheetState: () -> Unit) {
    val context = LocalContext.current
    val userLiveData = menuSharedViewModel.user
    val language = userLiveData.value?.language ?: "EN"
    val localizedContext = localizedContext(context, language)
    // The remember block has no keys, so the averages are computed once from the first list and
    // user. Later changes to either are not picked up. The !! requires the user to be loaded when
    // the panel first composes.
    val lowerTargetCaloriesAndUpperTargetCaloriesAverage = remember {
        mutableStateOf(DailyRecord.fetchLowerTargetCaloriesAndUpperTargetCaloriesAverage(list, userLiveData.value!!))
    }
    val currentUser = planViewModel.currentUser.collectAsState()
    // Keyed on Unit, this runs once each time the panel enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) {
        modalBottomSheetState()
    }
    // animateFloatAsState starts at its first target and the target here never changes, so the
    // panel alpha stays at 1.
    val panelAlpha = animateFloatAsState(1.0f, tween(durationMillis = 500, easing = LinearEasing))
    val panelBorderColor = colorResource(2131101918)
    // f == -1 means no fixed height was requested
    val panelModifier = if (f == -1.0f) {
        // With show true the panel gets a 1dp border and a 12dp rounded background; with show
        // false it gets a square background and no border. Height wraps the content in this
        // branch.
        val fadedModifier = Modifier.alpha(panelAlpha.value)
        (if (show) fadedModifier.border(1.dp, panelBorderColor, RoundedCornerShape(12.dp)) else fadedModifier)
            .background(colorResource(2131101917), if (show) RoundedCornerShape(12.dp) else RoundedCornerShape(0.dp))
            .padding(horizontal = 35.dp)
            .wrapContentHeight()
            .fillMaxWidth()
    } else {
        // This branch is the same as the one above except for the height: f = 400f gives a 400.dp
        // panel whatever the content needs.
        val fadedModifier = Modifier.alpha(panelAlpha.value)
        (if (show) fadedModifier.border(1.dp, panelBorderColor, RoundedCornerShape(12.dp)) else fadedModifier)
            .background(colorResource(2131101917), if (show) RoundedCornerShape(12.dp) else RoundedCornerShape(0.dp))
            .padding(horizontal = 35.dp)
            .height(f.dp)
            .fillMaxWidth()
    }
    Column(
        modifier = panelModifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The animation loops for Int.MAX_VALUE iterations. Its progress is passed as a lambda, so
        // the value is read by LottieAnimation itself rather than by this column on each frame.
        val loopComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951649))
        val loopProgress = animateLottieCompositionAsState(loopComposition.value, isPlaying = true, iterations = Int.MAX_VALUE)
        LottieAnimation(
            composition = loopComposition.value,
            progress = { loopProgress.progress },
            modifier = Modifier.width(110.dp).height(130.dp).scale(1.0f, 1.0f).zIndex(12.0f)
        )
        Spacer(modifier = Modifier.height(15.dp))
        // Returns null when currentUser has no value, and the text below then shows an empty
        // string. The streak is computed from the planner's current week, skipping days without a
        // dailyRecord, rather than from the list parameter. A null week or null days gives an
        // empty list, but plannerState must already hold a value.
        val currentPerfectStreak = currentUser.value?.let { user ->
            val records = planViewModel.plannerState.value!!.week?.days?.mapNotNull { it.value.dailyRecord } ?: emptyList()
            user.getCurrentPerfectStreak(records)
        }
        Text(
            text = currentPerfectStreak?.toString() ?: "",
            color = colorResource(2131101947),
            fontSize = textSize(50),
            fontFamily = FontFamily(Font(2131296259))
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = localizedContext.getString(2132021790),
            color = colorResource(2131101947),
            fontSize = textSize(18),
            fontFamily = FontFamily(Font(2131296259)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(25.dp))
        HorizontalDivider(thickness = 1.dp, color = colorResource(2131101944))
        Spacer(modifier = Modifier.height(25.dp))
        Text(
            text = localizedContext.getString(2132021791),
            color = colorResource(2131099951),
            fontSize = textSize(18),
            fontFamily = FontFamily(Font(2131296259)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(15.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131101953), RoundedCornerShape(16.dp))
                .border(1.dp, colorResource(2131101954), RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Receives the remembered averages state rather than its value, so a reassignment of
            // the state would reach the averages content.
            StreakAveragesContent(localizedContext, planViewModel, menuSharedViewModel, lowerTargetCaloriesAndUpperTargetCaloriesAverage)
        }
        Spacer(modifier = Modifier.height(11.dp))
        // Computed once, giving the day of month of each record's realRegistrationDate in the
        // device's default time zone. For example, records dated the 29th, 30th and 1st give [29,
        // 30, 1].
        val dayNumbers = remember {
            list.map { record ->
                Calendar.getInstance().apply { time = record.realRegistrationDate }
            }.map { calendar -> calendar.get(Calendar.DAY_OF_MONTH) }
        }
        // Seven labels in a fixed order, fetched once, so a language change after the first
        // composition does not relabel them.
        val perfectWeek = remember {
            listOf(
                localizedContext.getString(2132019956),
                localizedContext.getString(2132022212),
                localizedContext.getString(2132022530),
                localizedContext.getString(2132022091),
                localizedContext.getString(2132019033),
                localizedContext.getString(2132021396),
                localizedContext.getString(2132021842)
            )
        }
        // The Path and Paint objects are remembered so that drawStreakChart reuses the same
        // instances on every draw instead of allocating new ones. chartHeight stays 0 until the
        // day row has been measured.
        val streakPath = remember { Path() }
        val streakPaint = remember { Paint() }
        val streakShadowPaint = remember { Paint() }
        val chartHeight = remember { mutableIntStateOf(0) }
        val goalPath = remember { Path() }
        val goalPaint = remember { Paint() }
        val goalShadowPaint = remember { Paint() }
        // Converted to pixels because Canvas drawing works in px, not dp.
        val cornerRadiusPx = with(LocalDensity.current) { 12.dp.toPx() }
        val borderColor = colorResource(2131101954)
        val chartLineColor = colorResource(2131101926)
        val chartBackground = colorResource(2131101956)
        val barColor = colorResource(2131101925)
        val inactiveDotColor = colorResource(2131101933)
        val activeDotColor = colorResource(2131100598)
        // Uses the Firebase account creation time. When there is no signed-in user or no metadata,
        // it falls back to 300 days before the moment of first composition. It is remembered once.
        val userCreationDate = remember {
            val creationTimestamp = FirebaseAuth.getInstance().currentUser?.metadata?.creationTimestamp
                ?: DateUtils.addDays(-300, Date()).time
            mutableStateOf(Date(creationTimestamp))
        }
        Column {
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .border(1.dp, borderColor, RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .background(chartBackground, RoundedCornerShape(12.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Each label has weight 1f, so the labels split the row into equal columns.
                    for (dayLabel in perfectWeek) {
                        Text(
                            text = dayLabel,
                            modifier = Modifier.weight(1.0f),
                            color = colorResource(2131099951),
                            fontSize = textSize(12),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                Spacer(modifier = Modifier.height(13.dp))
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // onGloballyPositioned writes the row's measured pixel height into
                    // chartHeight, which recomposes the chart box below to the same height. On the
                    // first frame the chart is therefore 0 tall. zIndex 5 keeps the day numbers
                    // and dots above that box, which comes later in this Box but has the default
                    // zIndex.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .zIndex(5.0f)
                            .padding(horizontal = 10.dp)
                            .onGloballyPositioned { coordinates -> chartHeight.intValue = coordinates.size.height },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Column i shows dayNumbers[i] and takes its dot colour from list[i]. Each
                        // column has weight 1f, so the columns line up with the labels above.
                        for (i in 0 until dayNumbers.size) {
                            Column(
                                modifier = Modifier.weight(1.0f),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(5.dp))
                                Text(
                                    text = dayNumbers[i].toString(),
                                    color = colorResource(2131099951),
                                    fontSize = textSize(15),
                                    textAlign = TextAlign.Center
                                )
                                Spacer(modifier = Modifier.height(7.dp))
                                // The dot uses the active colour only when
                                // isGreaterThanUserCreationDate returns true for that record, and
                                // the inactive colour otherwise.
                                val dotColor = if (!list[i].isGreaterThanUserCreationDate()) inactiveDotColor else activeDotColor
                                Box(modifier = Modifier.size(10.dp).background(dotColor, CircleShape))
                                Spacer(modifier = Modifier.height(10.dp))
                            }
                        }
                    }
                    // Chart layer sized to the measured height of the day row
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp)
                            .height(pxToDp(chartHeight.intValue)),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // This empty row fills the chart box with barColor, inset by 0.5dp. zIndex
                        // 6 draws it above the Canvas (zIndex 5) even though it is declared first.
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .padding(horizontal = 0.5.dp)
                                .background(barColor, RoundedCornerShape(12.dp))
                                .zIndex(6.0f)
                        ) {}
                        // matchParentSize makes the Canvas take the box's measured size without
                        // affecting that size. Offscreen compositing renders the drawing into its
                        // own layer first, so any blending inside drawStreakChart combines only
                        // with the layer's own pixels and its background.
                        Canvas(
                            modifier = Modifier
                                .matchParentSize()
                                .background(chartBackground, RoundedCornerShape(12.dp))
                                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                                .zIndex(5.0f)
                        ) {
                            drawStreakChart(cornerRadiusPx, streakPaint, goalPaint, streakPath, streakShadowPaint, goalPath, goalShadowPaint, chartLineColor)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
        Spacer(modifier = Modifier.height(30.dp))
        Image(
            painter = painterResource(id = 2131233213),
            contentDescription = "",
            modifier = Modifier.width(83.dp).height(55.dp)
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Computes the current perfect streak from list and user, then builds a window of days from seven
 * below it (never below 0) to seven above it. animateStreakDays updates the selectedDate state,
 * and three fade-ins respond to the value it holds. The content, the helper and the animation
 * share the remembered states created here.
 */
@Composable
fun showStreakDialog(composeParams: ComposeParams, list: List<DailyRecord>, user: User, fragmentOwner: Fragment, onDissmiss: () -> Unit) {
    val selectedDate = remember { mutableIntStateOf(-1) }
    // Remembered once, so later changes to list or user do not move the window of days.
    val currentStreak = remember { mutableIntStateOf(user.getCurrentPerfectStreak(list)) }
    // Worked examples: a streak of 3 gives days 0..10 (11 entries), and a streak of 20 gives
    // 13..27 (15 entries).
    val startDay = max(0, currentStreak.intValue - 7)
    val days = (startDay..(currentStreak.intValue + 7)).toList()
    // This line sits in the composable body, so it logs again on every recomposition.
    Log.d("PERFECTWEEK", "currentStreak " + currentStreak.intValue + " DAYS " + days)
    val context = LocalContext.current
    // These three nullable holders start at null and are passed down as shared state.
    // composeParamsState is also handed to animateStreakDays.
    val composeParamsState = remember { mutableStateOf<ComposeParams?>(null) }
    val userState = remember { mutableStateOf<User?>(null) }
    val shouldShowLocalizationChooseDialog = remember { mutableStateOf<Boolean?>(null) }
    // selectedDate starts at -1, so all three alphas begin at 0. Reaching 14 fades in the first
    // over 500ms, 15 the second over 400ms and 18 the third. Because each test is a plain
    // greater-or-equal, any value of 18 or more keeps all three visible.
    val firstRevealAlpha = animateFloatAsState(
        if (selectedDate.intValue >= 14) 1.0f else 0.0f,
        tween(durationMillis = 500, easing = LinearOutSlowInEasing)
    )
    val secondRevealAlpha = animateFloatAsState(
        if (selectedDate.intValue >= 15) 1.0f else 0.0f,
        tween(durationMillis = 400, easing = LinearEasing)
    )
    val thirdRevealAlpha = animateFloatAsState(
        if (selectedDate.intValue >= 18) 1.0f else 0.0f,
        tween(durationMillis = 500, easing = LinearEasing)
    )
    // dialogStep starts at -1 and is owned by this composable. StreakDialogHelper is created once
    // with the context, the fragment and this state, so both sides see the same step.
    val dialogStep = remember { mutableIntStateOf(-1) }
    val dialogHelper = remember { StreakDialogHelper(context, fragmentOwner, dialogStep) }
    // Keyed on Unit, so the coroutine starts once and works with the days list built at that time.
    LaunchedEffect(Unit) {
        animateStreakDays(fragmentOwner, days, selectedDate, currentStreak, composeParamsState)
    }
    // Padding comes before the background, so the bottom 20dp strip is left unpainted. The insets
    // come after the background, so the background extends under the status and navigation bars
    // while the content is kept clear of them.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 20.dp)
            .background(colorResource(2131100541), RectangleShape)
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        PerfectStreakDialogContent(
            composeParams,
            onDissmiss,
            days,
            fragmentOwner,
            selectedDate,
            firstRevealAlpha,
            secondRevealAlpha,
            dialogHelper,
            userState,
            shouldShowLocalizationChooseDialog,
            composeParamsState,
            context,
            thirdRevealAlpha
        )
    }
}

/**
 * Computes once whether the records dated after account creation contain a yellow day, and
 * remembers the calorie averages. The scrollPercent step drives every animation here.
 * runPerfectWeekAnimation receives the step state and restarts whenever streakAnimationStarted
 * changes. The content receives all states unread.
 */
@Composable
fun showStreakSummary(
    composeParams: ComposeParams,
    owner: Fragment,
    list: ArrayList<DailyRecord>,
    planViewModel: PlanViewModel,
    menuSharedViewModel: MenuSharedViewModel,
    onShare: () -> Unit,
    navigateToDeleteDialog: (String) -> Unit,
    onDismiss: () -> Unit,
    onStateChanged: () -> Unit
) {
    // A record counts only if its start of day is strictly later than the start of the
    // account-creation day. For an account created at 15:00 on one day, a record from that same
    // morning is dropped and one from the next day is kept.
    val hasPerfectWeek = remember {
        // Without account metadata every record counts
        val creationTimestamp = FirebaseAuth.getInstance().currentUser?.metadata?.creationTimestamp
            ?: Date(-465L).time
        val recordsAfterCreation = list.filterTo(ArrayList()) { record ->
            DateUtils.startOfDay(record.realRegistrationDate) >
                DateUtils.startOfDay(Date(creationTimestamp))
        }
        // The result is printed to standard output and stored in a state that the summary content
        // reads.
        val dailyRecordAtLestOneYellowDay = DailyRecord.isDailyRecordAtLestOneYellowDay(recordsAfterCreation)
        println("isYellowDay $dailyRecordAtLestOneYellowDay")
        mutableStateOf(dailyRecordAtLestOneYellowDay)
    }
    // Current step of the summary animation
    val scrollPercent = remember { mutableIntStateOf(0) }
    // The first animation loops for Int.MAX_VALUE iterations. The second plays once, and only
    // after scrollPercent reaches 1, because isPlaying is false at step 0.
    val loopComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951649))
    val oneShotComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951648))
    val loopProgress = animateLottieCompositionAsState(loopComposition.value, isPlaying = true, iterations = Int.MAX_VALUE)
    val oneShotProgress = animateLottieCompositionAsState(oneShotComposition.value, isPlaying = scrollPercent.intValue >= 1, iterations = 1)
    // Step 6 also satisfies the second test, so the title is scaled to 0 at step 0 and to 1 from
    // step 1 on. The change takes 700ms after a 100ms delay.
    val titleScale = animateFloatAsState(
        if (scrollPercent.intValue >= 6 || scrollPercent.intValue >= 1) 1.0f else 0.0f,
        tween(durationMillis = 700, delayMillis = 100, easing = FastOutLinearInEasing),
        label = "LottieScaleAnimation"
    )
    // At step 6 the offset animates from 160 to 88, the title size from 180 to 140, the logo alpha
    // from 0 to 1 and the card scale from 1 to 0.1, so all four change together at that step.
    val translateY = animateFloatAsState(
        if (scrollPercent.intValue >= 6) 88.0f else 160.0f,
        tween(durationMillis = 450, delayMillis = 100, easing = LinearOutSlowInEasing),
        label = ""
    )
    val titleSize = animateFloatAsState(
        if (scrollPercent.intValue >= 6) 140.0f else 180.0f,
        tween(durationMillis = 450, delayMillis = 100, easing = LinearEasing),
        label = ""
    )
    val premiumLogoAlpha = animateFloatAsState(
        if (scrollPercent.intValue >= 6) 1.0f else 0.0f,
        tween(durationMillis = 550, easing = LinearEasing),
        label = "animatedFadeInPremiumLogo"
    )
    val density = LocalDensity.current.density
    // The two rotations form one two-stage turn: the first reaches 90 at step 3 in 350ms, and the
    // second goes from 90 back to 0 at step 4 in 300ms.
    val flipRotation = animateFloatAsState(
        if (scrollPercent.intValue >= 3) 90.0f else 0.0f,
        tween(durationMillis = 350, easing = FastOutSlowInEasing),
        label = "FlipRotation"
    )
    val flipRotation2 = animateFloatAsState(
        if (scrollPercent.intValue >= 4) 0.0f else 90.0f,
        tween(durationMillis = 300, easing = LinearEasing),
        label = "FlipRotation2"
    )
    val cardScale = animateFloatAsState(
        if (scrollPercent.intValue >= 6) 0.1f else 1.0f,
        tween(durationMillis = 550, easing = FastOutLinearInEasing)
    )
    // The card rises from an offset of 400 to 0 once the step reaches 2. tween's default
    // FastOutSlowIn easing applies over 1000ms.
    val cardOffsetY = animateFloatAsState(
        if (scrollPercent.intValue >= 2) 0.0f else 400.0f,
        tween(durationMillis = 1000)
    )
    // The final elements stay invisible until the step reaches 12, then fade in over 500ms.
    val finalAlpha = animateFloatAsState(
        if (scrollPercent.intValue >= 12) 1.0f else 0.0f,
        tween(durationMillis = 500)
    )
    val streakAnimationStarted = planViewModel.streakAnimationStarted.collectAsState()
    // Remembered once; the averages are then recomputed for the stored state. roundToInt throws
    // IllegalArgumentException on NaN, so a NaN average goes to navigateToDeleteDialog without
    // rounding, and the catch handles any other failure instead of a crash.
    val averages = remember {
        // The user comes from composeParams.menuSharedViewModel, not from the menuSharedViewModel
        // parameter. Both !! require that view model and its user to be set on first composition.
        val data = DailyRecord.fetchLowerTargetCaloriesAndUpperTargetCaloriesAverage(
            list,
            composeParams.menuSharedViewModel!!.user.value!!
        )
        if (data.lowerTargetAverage.isNaN()) {
            navigateToDeleteDialog("a")
        } else try {
            data.lowerTargetAverage.roundToInt()
        } catch (e: Exception) {
            navigateToDeleteDialog("a")
        }
        // The stored state is filled by a second call with the same arguments, made after the NaN
        // check. The rounded value above is not what gets stored.
        mutableStateOf(
            DailyRecord.fetchLowerTargetCaloriesAndUpperTargetCaloriesAverage(
                list,
                composeParams.menuSharedViewModel!!.user.value!!
            )
        )
    }
    // Keyed on the collected value, so every change to streakAnimationStarted cancels the running
    // coroutine and starts runPerfectWeekAnimation again with the same step state.
    LaunchedEffect(streakAnimationStarted.value) {
        runPerfectWeekAnimation(streakAnimationStarted, scrollPercent)
    }
    // This uses the same full-screen background and inset handling as the dialog, without the
    // bottom padding.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131100541), RectangleShape)
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        // The animated values are passed as State objects, so they are read inside
        // PerfectWeekSummaryContent and recompose that content rather than this function.
        PerfectWeekSummaryContent(
            composeParams,
            owner,
            onStateChanged,
            onDismiss,
            premiumLogoAlpha,
            cardScale,
            loopProgress,
            oneShotProgress,
            translateY,
            titleSize,
            titleScale,
            loopComposition,
            cardOffsetY,
            oneShotComposition,
            scrollPercent,
            flipRotation,
            flipRotation2,
            density,
            planViewModel,
            menuSharedViewModel,
            averages,
            hasPerfectWeek,
            list,
            finalAlpha
        )
    }
}

/**
 * Chooses between the summary (screen 0) and the streak dialog (screen 1). Both onShare and
 * onStateChanged switch to 1, and no callback here sets the screen back to 0. Both screens close
 * through dissmiss.dismiss().
 */
@Composable
fun showPerfectWeekContent(composeParams: ComposeParams, listData: ArrayList<DailyRecord>, planViewModel: PlanViewModel, menuSharedViewModel: MenuSharedViewModel, fragmentOwner: Fragment, navigateToDeleteDialog: DeleteDialogNavigator, dissmiss: PerfectWeekDialog) {
    // The screen index survives recomposition but resets to 0 when this content leaves composition
    // and returns.
    var currentScreen by remember { mutableIntStateOf(0) }
    if (currentScreen == 0) {
        showStreakSummary(
            composeParams = composeParams,
            owner = fragmentOwner,
            list = listData,
            planViewModel = planViewModel,
            menuSharedViewModel = menuSharedViewModel,
            onShare = { currentScreen = 1 },
            navigateToDeleteDialog = { },
            onDismiss = { dissmiss.dismiss() },
            onStateChanged = { currentScreen = 1 }
        )
    } else {
        // The dialog gets the planner's current week, skipping days whose value or dailyRecord is
        // null. A null week or null days gives an empty list, but plannerState must already hold a
        // value.
        val records = planViewModel.plannerState.value!!.week?.days?.mapNotNull { it.value?.dailyRecord } ?: emptyList()
        // The !! requires the shared user to be loaded before the dialog screen is shown.
        val user: User = menuSharedViewModel.user.value!!
        showStreakDialog(
            composeParams = composeParams,
            list = records,
            user = user,
            fragmentOwner = fragmentOwner,
            onDissmiss = { dissmiss.dismiss() }
        )
    }
}
