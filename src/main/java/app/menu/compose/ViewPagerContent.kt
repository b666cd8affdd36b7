/*
 * Builds the week pager screen inside a constraint layout: an optional top-left icon, a looping
 * animation, the week pager, a footer and a bottom button. The header appears when
 * currentPageState reaches 13 and the footer at 17, steps that ViewPagerAutoScroll.run writes. The
 * pager opens at pageState, later smooth-scrolls to pendingPageState, and reports page changes to
 * the vibration listener. The icon and the button share onClick.
 */
package app.menu.compose

import app.plan.recipe.DayPagerAdapter
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * Constraint layout content of the week pager: optional top icon, animation,
 * week pager and continue button, revealed step by step through [currentPageState].
 */
@Composable
internal fun ConstraintLayoutScope.ViewPagerContent(
    composeParams: ComposeParams,
    onClick: () -> Unit,
    fragments: List<Fragment>,
    fragment: Fragment,
    currentPageState: MutableIntState,
    sizeState: State<Float>,
    offsetState: State<Float>,
    vibrationHelper: ViewPagerVibrationListener,
    pageState: MutableState<Int>,
    selectedPageState: MutableState<Int>,
    pendingPageState: MutableState<Int>,
    context: Context,
    indicatorSizeState: State<Float>,
) {
    val (buttonRef, contentRef, iconRef) = createRefs()
    // Raw Lottie animation resource
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131951649))
    // IterateForever loops the animation without end. Progress is passed to LottieAnimation as a
    // lambda below, so the value is read only when that lambda runs.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        iterations = LottieConstants.IterateForever
    )
    createGuidelineFromTop(0.1f)

    // A missing view model, user or list counts as zero, so the icon shows only with at least two
    // perfect weeks.
    val perfectWeeksCount =
        composeParams.menuSharedViewModel?.userLiveData?.value?.perfectWeeks?.size ?: 0
    if (perfectWeeksCount >= 2) {
        // zIndex 10 keeps the icon drawn above the content column, which also begins near the top.
        Box(
            modifier = Modifier
                .padding(start = 22.dp, top = 22.dp)
                .zIndex(10f)
                .constrainAs(iconRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .clickable { onClick() }
        ) {
            Image(painter = painterResource(2131233686), contentDescription = "")
        }
    }

    // Content starts at 10% of the layout height from the top.
    val guideline = createGuidelineFromTop(0.1f)
    Column(
        modifier = Modifier.constrainAs(contentRef) { top.linkTo(guideline) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each part waits 200 ms, then fades, expands and slides for 500 ms. The slide starts half
        // the header's height below, so an 80 px header starts 40 px down.
        AnimatedVisibility(
            visible = currentPageState.intValue >= 13,
            enter = fadeIn(tween(durationMillis = 500, delayMillis = 200)) +
                slideInVertically(tween(durationMillis = 500, delayMillis = 200)) { it / 2 } +
                expandVertically(tween(durationMillis = 500, delayMillis = 200))
        ) {
            PerfectWeekHeader()
        }
        Spacer(modifier = Modifier.height(15.dp))
        // sizeState scales the animation about its center; a value of 1.0 keeps the 120 by 160 dp
        // box.
        val scale = sizeState.value
        LottieAnimation(
            composition,
            { progress },
            Modifier
                .scale(scale, scale)
                .width(120.dp)
                .height(160.dp)
                .zIndex(12f)
        )

        // A new adapter object is built on every recomposition, but only the one captured when the
        // factory first runs is attached to the pager.
        val adapter = DayPagerAdapter(
            fragments,
            fragment.childFragmentManager,
            fragment.lifecycle
        )
        Spacer(modifier = Modifier.height(15.dp))
        AndroidView(
            factory = { ctx ->
                ViewPager2(ctx).apply {
                    this.adapter = adapter
                    // The listener is registered before the initial jump, so that jump reaches
                    // onPageSelected, which vibrates only if its stored index differs.
                    registerOnPageChangeCallback(vibrationHelper)
                    // Jumping without animation sets the start page, and selectedPageState is
                    // synced to the same index.
                    this.setCurrentItem(pageState.value, false)
                    selectedPageState.value = pageState.value
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .alpha(offsetState.value)
                .offset(y = (-40).dp)
                .height(125.dp),
            update = { viewPager ->
                val target = pendingPageState.value
                if (target >= 0 && viewPager.currentItem != target) {
                    // update reruns when pendingPageState changes. A negative value means nothing
                    // is pending, and a target equal to the current item is skipped. So pending 3
                    // on page 1 animates to page 3, while -1 does nothing.
                    viewPager.setCurrentItem(target, true)
                }
            }
        )

        // Pulled up 50 dp to sit just under the pager, which is itself shifted up 40 dp. zIndex 12
        // draws this column above it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .offset(y = (-50).dp)
                .zIndex(12f)
        ) {
            Spacer(modifier = Modifier.height(2.dp))
            AnimatedVisibility(
                visible = currentPageState.intValue >= 17,
                enter = fadeIn(tween(durationMillis = 500, delayMillis = 200)) +
                    slideInVertically(tween(durationMillis = 500, delayMillis = 200)) { it / 2 } +
                    expandVertically(tween(durationMillis = 500, delayMillis = 200))
            ) {
                PerfectWeekFooter()
            }
        }
    }

    // Pinned to the bottom edge across the full width. Its alpha follows indicatorSizeState, and
    // clicks go to the same onClick as the icon.
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .height(53.dp)
            .alpha(indicatorSizeState.value)
            .constrainAs(buttonRef) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        enabled = true,
        shape = RoundedCornerShape(12),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(2131100598)),
    ) {
        ContinueButtonContent()
    }
}
