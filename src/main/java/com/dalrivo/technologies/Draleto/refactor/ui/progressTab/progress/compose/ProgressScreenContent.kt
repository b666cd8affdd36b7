/*
 * Draws a screen as a Box with two stacked columns: a top column holding a scroll-dependent
 * divider and a reversed LazyColumn, and a bottom-aligned column holding a divider and a button.
 * State flows between the parts through shared objects. bottomBarHeight goes both to
 * ProgressListContent and to the bottom bar's positioning callback, and listState goes both to the
 * list content and to the button's click lambda. Each remembered object is keyed on the inputs it
 * captures, so it is rebuilt only when those inputs change. The list's scroll position drives a
 * LaunchedEffect that decides whether the top divider shows.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.LocalResources
import java.util.Date
import java.util.WeakHashMap
import app.misc.T0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Composable content with a scrollable list and a bottom bar that holds a button.
 * [onHelpersChanged] is the layout's onHelpersChanged callback.
 */
class ProgressScreenContent(
    @JvmField val stateHolder: n2.r_2,
    @JvmField val onHelpersChanged: Function0<Any?>,
    @JvmField val weeklyProgress: Density,
    @JvmField val onPressedChange: Function1<Any?, Any?>,
    @JvmField val bottomBarHeight: MutableState<*>,
    @JvmField val backgroundColor: Long,
    @JvmField val listContentState: MutableState<*>,
    @JvmField val firstVisibleStoredDate: Date,
    @JvmField val lastVisibleStoredDate: Date,
    @JvmField val listState: SnapshotStateList<Date>,
    @JvmField val onWorkoutClick: Function1<Any?, Any?>,
    @JvmField val onCalendarDateSelected: Function1<Any?, Any?>,
    @JvmField val onTrainerIconClick: Function1<Any?, Any?>,
    @JvmField val onShowMonthsDialog: Function0<Any?>,
    @JvmField val onPageChanged: Function1<Any?, Any?>,
) {

    /**
     * Must run inside composition, since it calls remember, colorResource and other composables;
     * it always returns Unit.
     */
    @Composable
    operator fun invoke(): Any? {
        val unit = Unit
        val scope = stateHolder
        val modifier = Modifier
        // Box stacks its children in order, so the bottom column declared later is drawn above the
        // top column wherever the two overlap.
        Box(modifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
        val topColor = colorResource(2131100541)
        val rectangleShape: Shape = RectangleShape
        val columnModifier: Modifier = h0.y_2.g(modifier, topColor, rectangleShape)
        val verticalArrangement: Arrangement.Vertical = Arrangement.Top
        val horizontalAlignment: Alignment.Horizontal = Alignment.Start
        Column(columnModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
        val lazyListState: LazyListState = rememberLazyListState()
        // showDivider starts false and lastScrollPosition starts null.
        val showDivider: MutableState<*> = remember { mutableStateOf(java.lang.Boolean.FALSE) }
        val lastScrollPosition: MutableState<*> = remember { mutableStateOf(null) }
        val firstVisibleIndex: Int? = lazyListState.firstVisibleItemIndex
        // Reading these two scroll values during composition makes this block recompose on every
        // scroll step, and both values are then used as effect keys.
        val firstVisibleOffset: Int? = lazyListState.firstVisibleItemScrollOffset
        // The observer is rebuilt only when lazyListState changed, or when no
        // observer is stored yet.
        val scrollEffect = remember(lazyListState) {
            ScrollStateObserver(lazyListState, lastScrollPosition, showDivider, null)
        } as suspend CoroutineScope.() -> Unit
        // A change in the index or the offset cancels the running effect and starts scrollEffect
        // again; for example, going from index 0 offset 0 to index 0 offset 12 restarts it once.
        LaunchedEffect(firstVisibleIndex, firstVisibleOffset, scrollEffect)
        Ef.m_2.b()
        // The divider is drawn only while the observer has set showDivider. Its colour is one of
        // two fixed values, chosen by isSystemInDarkTheme.
        if (showDivider.value as Boolean) {
            val thickness = 0.5f
            // The float 0.5 becomes 0.5.dp, a hairline that matches the bottom bar's divider.
            HorizontalDivider(thickness = thickness.dp, color = Color(if (!isSystemInDarkTheme()) 4292993505L else 4282269246L))
        }
        // The list takes 70% of the screen height.
        val listHeight = (com.bumptech.glide.d_2.W(
            LocalResources.current.displayMetrics.heightPixels) * 0.7).toFloat()
        val pressedCallback = onPressedChange
        // The handler is rebuilt when onPressedChange changes.
        val handler = remember(pressedCallback) {
            Hg.B(pressedCallback, 2)
        } as PointerInputEventHandler
        // Raw pixels are used as dp here: if the call above returns 2000.0, then 2000 × 0.7 gives
        // 1400f, and the list is 1400.dp tall whatever the screen density.
        val listModifier: Modifier = modifier.pointerInput(unit, handler).height(listHeight.dp)
        // With reverseLayout, item 0 is placed at the bottom edge, so firstVisibleItemIndex and
        // its offset count from the bottom of the list.
        LazyColumn(
            listModifier, lazyListState, reverseLayout = true, userScrollEnabled = true,
            content = ProgressListContent(
                bottomBarHeight, backgroundColor, listContentState, firstVisibleStoredDate, lastVisibleStoredDate,
                listState, onWorkoutClick, onCalendarDateSelected, onTrainerIconClick, onShowMonthsDialog,
            ),
        )
        }
        // Aligning to BottomCenter pins this column to the bottom of the Box, independent of the
        // list column's height.
        val bottomModifier: Modifier = h0.y_2.g(modifier.align(Alignment.BottomCenter), colorResource(2131102124), rectangleShape)
        val density = weeklyProgress
        // Keyed only on density: the callback receives bottomBarHeight, so the bar's measured size
        // can be written into the same state that ProgressListContent was given.
        val onPositioned = remember(density) {
            BottomBarPositionedCallback(bottomBarHeight, density)
        } as Function1<Any?, Any?>
        val bottomColumnModifier: Modifier = H1.B.o(bottomModifier, onPositioned)
        Column(bottomColumnModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
        HorizontalDivider(thickness = 0.5.dp, color = colorResource(2131100618))
        val horizontalPadding = 18f
        val insetsViews: WeakHashMap<*, *> = T0_2.w
        // The bottom padding adds the navigation-bar inset to 10.dp, so a 24.dp inset gives 34.dp;
        // the sides use 18.dp and the top 16.dp.
        val buttonModifier: Modifier = modifier.padding(
            horizontalPadding.dp, 16f.dp, horizontalPadding.dp,
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 10.dp,
        )
        val buttonText = stringResource(2132021463)
        val buttonHeight = 100f
        val buttonCallback = onPageChanged
        val currentListState = listState
        // The click lambda is rebuilt if onPageChanged or listState changed.
        val onButtonClick = remember(buttonCallback, currentListState) {
            // Captures listState, so the click sees the list's current dates when it runs rather
            // than a copy made at composition.
            Ei.x_2(buttonCallback, currentListState, 7)
        } as Function0<Any?>
        // Only the modifier, the text, the height of 100f and the click lambda come from this
        // screen; every other argument is a fixed literal.
        Lk.a_2.c(buttonModifier, false, false, buttonText, null, 0L, null, false, 0, buttonHeight, onButtonClick)
        }
        }
        // Returned after both columns are emitted, whatever branch the divider took.
        return unit
    }
}
