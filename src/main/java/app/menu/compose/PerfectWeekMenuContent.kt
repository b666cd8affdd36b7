/*
 * Builds an animated perfect-week screen inside a ConstraintLayout. invoke resets the scope, runs
 * Content, and calls onRecompose when the scope's helpers hash has changed. Content places an
 * optional close button, a scrolling column with an icon, two stacked Lottie animations and
 * sections revealed as weekCount rises, then two action buttons. The visible button fades with
 * fadeState, while an always-present invisible copy gives the column its lower bound. Every size,
 * alpha, weight and progress comes from State objects passed in, so the screen recomposes when
 * those values change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.menu.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.fragment.app.Fragment
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * Stores every state, view model and callback the screen reads, and serves as the composer-taking
 * function that a ConstraintLayout calls for its content; flags is a plain constructor parameter,
 * not a property.
 */
class PerfectWeekMenuContent(
    val scope: ConstraintLayoutScope,
    val onRecompose: () -> Unit,
    val composeParams: ComposeParams,
    val fragmentHost: Fragment,
    val onSelect: () -> Unit,
    flags: Int,
    val onBack: () -> Unit,
    val iconAlpha: State<Float>,
    val topSpacerWeight: State<Float>,
    val firstAnimatable: LottieAnimatable,
    val secondAnimatable: LottieAnimatable,
    val firstAnimationWidth: State<Float>,
    val firstAnimationHeight: State<Float>,
    val firstAnimationScale: State<Float>,
    val firstComposition: LottieCompositionResult,
    val secondAnimationHeight: State<Float>,
    val secondComposition: LottieCompositionResult,
    val weekCount: MutableIntState,
    val gradientStart: State<Float>,
    val gradientEnd: State<Float>,
    val gradientOffset: Float,
    val navigator: PlanViewModel,
    val menuViewModel: MenuViewModel,
    val weekPagerState: MutableState<Boolean>,
    val dayPagerState: MutableState<Boolean>,
    val items: java.util.ArrayList<Any>,
    val fadeState: State<Float>
) : Function2<Composer, Int, Unit> {

    /**
     * Wraps Content in a composable lambda so invoke can call it in its (Composer, Int) form.
     */
    private val layoutContent: @Composable () -> Unit = { scope.Content() }

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Infix calls bind tighter than ==, so the test is ((changed and 11) xor 2) == 0, which
        // holds only when changed and 11 equals 2: changed 2 gives 2 xor 2 = 0 and may skip, while
        // changed 3 gives 3 xor 2 = 1 and always runs the body.
        if (changed and 11 xor 2 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The hash is read before reset so that, once Content has run again, it can be
            // compared with the value from the previous pass.
            val previousHelpersHashCode = scope.helpersHashCode
            scope.reset()
            // The composable body runs as a function of the composer and its change flags.
            @Suppress("UNCHECKED_CAST")
            val body = layoutContent as (Composer, Int) -> Unit
            body(composer, 0)
            if (scope.helpersHashCode != previousHelpersHashCode) {
                // Called only when the hash differs, so a pass that rebuilds the same helpers does
                // not trigger it.
                onRecompose()
            }
        }
    }

    /**
     * Runs on every pass of invoke, creating fresh refs and reading the perfect-week count and
     * weekCount each time, so the close button and the revealed sections follow their current
     * values.
     */
    @Composable
    private fun ConstraintLayoutScope.Content() {
        // contentRef anchors the scrolling column, buttonRef the fading button,
        // placeholderButtonRef the invisible button and closeRef the close box.
        val contentRef = createRef()
        val buttonRef = createRef()
        val placeholderButtonRef = createRef()
        val closeRef = createRef()

        // A null at any link of the chain, whether the shared view model, the user data or the
        // list, yields 0.
        val perfectWeeksCount =
            composeParams.menuSharedViewModel?.userLiveData?.value?.perfectWeeks?.size ?: 0

        // The close button is shown only with at least two perfect weeks; a count of 0 or 1 omits
        // it.
        if (perfectWeeksCount >= 2) {
            Box(
                modifier = Modifier
                    .padding(start = 22.dp, top = 22.dp)
                    .zIndex(10f)
                    .constrainAs(closeRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .clickable { closePerfectWeek(composeParams, onBack) }
            ) {
                Image(painter = painterResource(2131233686), contentDescription = "")
            }
        }

        // The column fills the parent but is bounded from the parent's top to the top of the
        // invisible button, so its content ends above the button area; heightIn caps it at 1000dp
        // before the vertical scroll is applied.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(placeholderButtonRef.top)
                }
                .heightIn(max = 1000.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Equal weights on the two spacers leave the icon centred horizontally.
            Row(modifier = Modifier.fillMaxWidth(1f)) {
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(2131233650),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 25.dp)
                        .alpha(iconAlpha.value)
                )
                Spacer(modifier = Modifier.weight(1f))
            }
            // This spacer and the bottom one (weight 1) share the column's leftover height in
            // proportion to their weights, so topSpacerWeight 1 splits it evenly and 3 puts three
            // quarters above; Compose rejects weights of zero or less, so the state must stay
            // positive.
            Spacer(modifier = Modifier.weight(topSpacerWeight.value, fill = true))
            Column(
                modifier = Modifier
                    .zIndex(12f)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The two animations are stacked and centred; the first has zIndex 12 and the
                // second 10, so the first draws on top.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // Progress is given as a lambda, so the animatable is read when the animation
                    // draws rather than during this composition.
                    LottieAnimation(
                        composition = firstComposition.value,
                        progress = { firstAnimatable.progress },
                        modifier = Modifier
                            .width(firstAnimationWidth.value.dp)
                            .height(firstAnimationHeight.value.dp)
                            .scale(firstAnimationScale.value)
                            .zIndex(12f)
                    )
                    // The second animation spans the full width, and only its height comes from
                    // state.
                    LottieAnimation(
                        composition = secondComposition.value,
                        progress = { secondAnimatable.progress },
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(secondAnimationHeight.value.dp)
                            .zIndex(10f)
                    )
                }
                Spacer(modifier = Modifier.height(15.dp))
                // Each section appears once the step counter reaches its threshold.
                AnimatedVisibility(
                    visible = weekCount.intValue >= 2,
                    enter = fadeIn(tween(500, 200)) +
                        slideInVertically(tween(500, 200)) { it / 2 } +
                        expandVertically(tween(500, 200)),
                    exit = fadeOut(tween(300)) +
                        slideOutVertically(tween(300)) { it / 2 } +
                        shrinkVertically(tween(300))
                ) {
                    StreakProgressHeader(gradientOffset, gradientStart, gradientEnd)
                }
                Spacer(modifier = Modifier.height(30.dp))
                AnimatedVisibility(
                    visible = weekCount.intValue >= 7,
                    enter = fadeIn(tween(500, 200)) +
                        slideInVertically(tween(500, 200)) { it / 2 } +
                        expandVertically(tween(500, 200)),
                    exit = fadeOut(tween(300)) +
                        slideOutVertically(tween(300)) { it / 2 } +
                        shrinkVertically(tween(300))
                ) {
                    PerfectWeekRewardsMessage()
                }
                Spacer(modifier = Modifier.height(15.dp))
                // Thresholds in order are 2 for the streak header, 7 for the rewards message, 8
                // for the week plan, 10 for the day indicator and 11 for the day items, so a count
                // of 9 shows the first three; each enters over 500 ms after a 200 ms delay,
                // sliding in from half its own height, and these last three take
                // AnimatedVisibility's default exit.
                AnimatedVisibility(
                    visible = weekCount.intValue >= 8,
                    enter = fadeIn(tween(500, 200)) +
                        slideInVertically(tween(500, 200)) { it / 2 } +
                        expandVertically(tween(500, 200))
                ) {
                    WeekPlanSection(navigator, menuViewModel, weekPagerState, weekCount)
                }
                Spacer(modifier = Modifier.height(30.dp))
                AnimatedVisibility(
                    visible = weekCount.intValue >= 10,
                    enter = fadeIn(tween(500, 200)) +
                        slideInVertically(tween(500, 200)) { it / 2 } +
                        expandVertically(tween(500, 200))
                ) {
                    DayPagerIndicator(dayPagerState)
                }
                AnimatedVisibility(
                    visible = weekCount.intValue >= 11,
                    enter = fadeIn(tween(500, 200)) +
                        slideInVertically(tween(500, 200)) { it / 2 } +
                        expandVertically(tween(500, 200))
                ) {
                    DayItemsSection(items, navigator, dayPagerState, weekCount)
                }
            }
            Spacer(modifier = Modifier.weight(1f, fill = true))
        }

        // The fading button is composed only while fadeState exceeds 0.1: at exactly 0.1 it is
        // left out, while at 0.5 it is drawn half transparent.
        if (fadeState.value > 0.1f) {
            // Receives the current weekCount and onSelect; the placeholder below gets the same
            // host, parameters and count but 20 and false in place of 53 and true.
            PerfectWeekActionButton(
                fragmentHost,
                composeParams,
                Modifier
                    .alpha(fadeState.value)
                    .constrainAs(buttonRef) {
                        // Only the bottom edge is linked, as with the placeholder, so both buttons
                        // sit on the parent's bottom edge.
                        bottom.linkTo(parent.bottom)
                    },
                weekCount.intValue,
                53,
                true,
                onSelect
            )
        }
        // Invisible copy that the content column is constrained to.
        PerfectWeekActionButton(
            fragmentHost,
            composeParams,
            Modifier
                .alpha(0f)
                .constrainAs(placeholderButtonRef) {
                    // The placeholder is composed on every pass, even when the visible button is
                    // left out, so the column keeps the same bottom bound as fadeState changes.
                    bottom.linkTo(parent.bottom)
                },
            weekCount.intValue,
            20,
            false,
            onSelect
        )
    }
}
