/*
 * Renders a list row that can be swiped sideways to show or run a left or right action, tapped to
 * open its meal item, and, when enabled, dragged by a reorder handle.
 * PlanSwipeReorderableContainer only builds the drag-handle modifier and passes everything on to
 * PlanSwipeReorderableContent, which holds all swipe state. One Animatable horizontal offset is
 * shared by the draggable gesture, the settle and action coroutines, the background alpha and the
 * content offset. When a drag stops, the offset as a fraction of screen width and the fling
 * velocity decide whether the row resets, stays open at the action width, or runs the full action.
 * Taps are read by a separate pointer handler, which drops any gesture that moves further than the
 * touch slop.
 */
@file:JvmName("PlanSwipeContainerKt")

package app.plan2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import app.gesture.SwipeState
import app.reorder.reorderDragHandle
import app.swipe.SwipeContainerScope
import app.textstyles.DimensionTokens
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

// Content shown behind the item while it is swiped to the left.
val leftSwipeDefault: @Composable () -> Unit = {}

// Content shown behind the item while it is swiped to the right.
val rightSwipeDefault: @Composable () -> Unit = {}

/**
 * Adds the reorder drag handle to the row when dragHandleEnabled is set, then hands every other
 * argument unchanged to PlanSwipeReorderableContent.
 */
@Composable
fun SwipeContainerScope.PlanSwipeReorderableContainer(
    modifier: Modifier,
    tag: String,
    enabledOnLeftSwipe: Boolean,
    isContainerHighlighted: Boolean,
    containerHighlighted: Boolean,
    onSwap: () -> Unit,
    onReset: () -> Unit,
    onDragStarted: () -> Unit,
    onDragStopped: () -> Unit,
    onDragRequestMeal: () -> Unit,
    swipeAction: SwipeAction,
    pointerInputEnabled: Boolean = true,
    dragHandleEnabled: Boolean,
    reorderMode: Boolean,
    canSwipeLeft: Boolean,
    canSwipeRight: Boolean,
    leftActionWidth: Dp = 60.dp,
    rightActionWidth: Dp = 100.dp,
    dragThreshold: Dp = 30.dp,
    velocityThreshold: Float = 50.0f,
    partialSwipeFraction: Float = 0.4f,
    fullSwipeFraction: Float = 0.6f,
    leftSwipeColor: Color = Color.Red,
    rightSwipeColor: Color = Color(0xFFFFB800),
    cornerRadius: Dp = DimensionTokens.cornerRadius.dp,
    leftSwipeContent: @Composable () -> Unit = leftSwipeDefault,
    rightSwipeContent: @Composable () -> Unit = rightSwipeDefault,
    item: MealItem?,
    onMealItemClick: (MealItem) -> Unit,
    content: @Composable () -> Unit,
) {
    val contentModifier = if (dragHandleEnabled) {
        // Keyed on the callback, so the adapter is rebuilt only when onDragStarted changes; the
        // Offset that the handle passes in is dropped.
        val onHandleDragStarted: (Offset) -> Unit = remember(onDragStarted) { { _: Offset -> onDragStarted() } }
        val onHandleDragStopped: () -> Unit = remember(onDragStopped) { { onDragStopped() } }
        reorderDragHandle(true, onHandleDragStarted, onHandleDragStopped)
    } else {
        Modifier
    }
    // contentModifier goes on the outer Box that wraps both the action backgrounds and the
    // content, so the drag handle covers the whole row.
    PlanSwipeReorderableContent(
        modifier = modifier,
        tag = tag,
        enabledOnLeftSwipe = enabledOnLeftSwipe,
        isContainerHighlighted = isContainerHighlighted,
        containerHighlighted = containerHighlighted,
        onSwap = onSwap,
        onReset = onReset,
        onDragRequestMeal = onDragRequestMeal,
        swipeAction = swipeAction,
        pointerInputEnabled = pointerInputEnabled,
        reorderMode = reorderMode,
        canSwipeLeft = canSwipeLeft,
        canSwipeRight = canSwipeRight,
        leftActionWidth = leftActionWidth,
        rightActionWidth = rightActionWidth,
        dragThreshold = dragThreshold,
        velocityThreshold = velocityThreshold,
        partialSwipeFraction = partialSwipeFraction,
        fullSwipeFraction = fullSwipeFraction,
        leftSwipeColor = leftSwipeColor,
        rightSwipeColor = rightSwipeColor,
        cornerRadius = cornerRadius,
        contentModifier = contentModifier,
        leftSwipeContent = leftSwipeContent,
        rightSwipeContent = rightSwipeContent,
        item = item,
        onMealItemClick = onMealItemClick,
        content = content,
    )
}


/**
 * Holds the swipe offset, the reveal flags and the visibility of one row, and draws the coloured
 * action backgrounds under content that is shifted by the offset.
 */
@Composable
fun PlanSwipeReorderableContent(
    modifier: Modifier,
    tag: String = "PlanSwipeReorderableContainer",
    enabledOnLeftSwipe: Boolean = false,
    isContainerHighlighted: Boolean = false,
    containerHighlighted: Boolean = false,
    onSwap: () -> Unit = {},
    onReset: () -> Unit = {},
    onDragRequestMeal: () -> Unit = {},
    swipeAction: SwipeAction = DefaultSwipeAction,
    pointerInputEnabled: Boolean = true,
    reorderMode: Boolean = false,
    canSwipeLeft: Boolean,
    canSwipeRight: Boolean,
    leftActionWidth: Dp = 60.dp,
    rightActionWidth: Dp = 100.dp,
    dragThreshold: Dp = 30.dp,
    velocityThreshold: Float = 50.0f,
    partialSwipeFraction: Float = 0.4f,
    fullSwipeFraction: Float = 0.6f,
    leftSwipeColor: Color = Color.Red,
    rightSwipeColor: Color = Color(0xFFFFB800),
    cornerRadius: Dp = DimensionTokens.cornerRadius.dp,
    contentModifier: Modifier = Modifier,
    leftSwipeContent: @Composable () -> Unit = leftSwipeDefault,
    rightSwipeContent: @Composable () -> Unit = rightSwipeDefault,
    item: MealItem? = null,
    onMealItemClick: (MealItem) -> Unit = {},
    content: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val touchSlop = LocalViewConfiguration.current.touchSlop
    // The pointerInput block and the launched coroutines outlive the composition that created
    // them, so they read callbacks and the item through these holders to get the latest values,
    // not the first ones.
    val currentContainerHighlighted by rememberUpdatedState(containerHighlighted)
    val currentOnSwap by rememberUpdatedState(onSwap)
    val currentOnReset by rememberUpdatedState(onReset)
    val currentOnDragRequestMeal by rememberUpdatedState(onDragRequestMeal)
    val currentSwipeAction by rememberUpdatedState(swipeAction)
    val currentOnMealItemClick by rememberUpdatedState(onMealItemClick)
    val currentItem by rememberUpdatedState(item)
    // Reorder mode turns off both directions, while a highlighted container turns off only the
    // right swipe.
    val leftSwipeAllowed = canSwipeLeft && !reorderMode
    val rightSwipeAllowed = canSwipeRight && !isContainerHighlighted && !reorderMode
    // With enabledOnLeftSwipe the row starts hidden; a completed left action also sets this to
    // false, which plays the shrink-and-fade exit.
    val visible = remember { mutableStateOf(!enabledOnLeftSwipe) }
    val leftActionWidthPx = with(density) { leftActionWidth.toPx() }
    val rightActionWidthPx = with(density) { rightActionWidth.toPx() }
    // Full screen width in pixels limits how far the row can travel and divides the offset to get
    // the swipe fraction; on a 1080 px screen, 0.6 means 648 px.
    val screenWidthPx = LocalResources.current.displayMetrics.widthPixels.toFloat()
    val dragThresholdPx = with(density) { dragThreshold.toPx() }
    val leftRevealed = remember { mutableStateOf(false) }
    val rightRevealed = remember { mutableStateOf(false) }
    // Negative values shift the content left and reveal the left action at the right edge;
    // positive values shift it right.
    val offsetX = remember { Animatable(0f) }
    val contentSize = remember { mutableStateOf(IntSize.Zero) }
    // Before the first measure the height is 0, so this comes out as -5.dp; the action boxes clamp
    // it to at least 0.dp.
    val contentHeight = with(density) { contentSize.value.height.toDp() } - 5.dp
    val swipeState = remember { mutableStateOf(SwipeState.IDLE) }
    val dragVelocity = remember { mutableFloatStateOf(0f) }

    // Taps on the item: reset a highlighted container, otherwise open the meal item or swap.
    val pointerModifier = Modifier.pointerInput(Unit) {
        // The key is Unit, so this flag is read when the handler starts; changing it later does
        // not restart the block.
        if (!pointerInputEnabled) return@pointerInput
        awaitEachGesture {
            // requireUnconsumed = false lets a tap register even when a child has already consumed
            // the down event.
            val down = awaitFirstDown(requireUnconsumed = false)
            // A cancelled gesture gives null, and nothing fires.
            val up = waitForUpOrCancellation() ?: return@awaitEachGesture
            // Movement beyond touch slop counts as a drag, not a tap.
            if ((up.position - down.position).getDistance() > touchSlop) return@awaitEachGesture
            if (swipeState.value != SwipeState.IDLE) return@awaitEachGesture
            // A highlighted container is reset by the tap; otherwise the meal item opens, or
            // onSwap runs when there is no item.
            if (currentContainerHighlighted) {
                currentOnReset()
            } else {
                val mealItem = currentItem
                if (mealItem != null) currentOnMealItemClick(mealItem) else currentOnSwap()
            }
        }
    }

    // Slides the row fully off to the left and leaves it there, hides it through visible, then
    // asks for a meal.
    val onLeftSwipeAction: () -> Unit = {
        if (leftSwipeAllowed) {
            coroutineScope.launch {
                offsetX.animateTo(-screenWidthPx)
                leftRevealed.value = false
                swipeState.value = SwipeState.IDLE
                visible.value = false
                currentOnDragRequestMeal()
            }
        }
    }
    // Slides the row off to the right and snaps it straight back to 0, so the row stays in place
    // before the swipe action runs.
    val onRightSwipeAction: () -> Unit = {
        if (rightSwipeAllowed) {
            coroutineScope.launch {
                offsetX.animateTo(screenWidthPx)
                offsetX.snapTo(0f)
                rightRevealed.value = false
                swipeState.value = SwipeState.IDLE
                currentSwipeAction()
            }
        }
    }
    // Reveal flags are cleared before the animation, so the action buttons stop being clickable as
    // soon as closing starts.
    val resetSwipe: suspend () -> Unit = {
        leftRevealed.value = false
        rightRevealed.value = false
        offsetX.animateTo(0f)
        swipeState.value = SwipeState.IDLE
    }
    // Leaves the item open so that the left action stays visible.
    val settleLeft: suspend () -> Unit = {
        if (leftSwipeAllowed) {
            // Clearing the opposite flag keeps at most one side marked as revealed.
            rightRevealed.value = false
            offsetX.animateTo(-leftActionWidthPx)
            leftRevealed.value = true
            swipeState.value = SwipeState.IDLE
        } else {
            // Falls back to closing when left swipes are not allowed at the time this runs.
            resetSwipe()
        }
    }
    // Leaves the item open so that the right action stays visible.
    val settleRight: suspend () -> Unit = {
        if (rightSwipeAllowed) {
            leftRevealed.value = false
            offsetX.animateTo(rightActionWidthPx)
            rightRevealed.value = true
            swipeState.value = SwipeState.IDLE
        } else {
            resetSwipe()
        }
    }

    var dragModifier: Modifier = Modifier
    // Without an allowed direction no draggable is attached, and the content gets no horizontal
    // drag handling.
    if (leftSwipeAllowed || rightSwipeAllowed) {
        val draggableState = rememberDraggableState { delta ->
            coroutineScope.launch {
                // The clamp blocks a disallowed direction: with only right allowed the range is 0
                // to screen width, so a leftward drag stops at 0.
                val minOffset = if (leftSwipeAllowed) -screenWidthPx else 0f
                val maxOffset = if (rightSwipeAllowed) screenWidthPx else 0f
                offsetX.snapTo((offsetX.value + delta).coerceIn(minOffset, maxOffset))
            }
        }
        // onDragStarted calls stop() to cancel any running settle or reset animation, so the
        // finger takes over from the current offset. onDragStopped runs as a suspend lambda, which
        // is why it can call resetSwipe and the settle functions directly.
        dragModifier = Modifier.draggable(
            state = draggableState,
            orientation = Orientation.Horizontal,
            onDragStarted = {
                dragVelocity.floatValue = 0f
                offsetX.stop()
            },
            onDragStopped = { velocity ->
                dragVelocity.floatValue = velocity
                swipeState.value = SwipeState.IDLE
                val currentOffset = offsetX.value
                val fraction = abs(currentOffset) / screenWidthPx
                val fastFling = abs(velocity) > velocityThreshold
                when {
                    // Example on a 1080 px screen at density 3 (threshold 90 px): -60 px resets;
                    // -500 px gives fraction 0.46 and settles open; -700 px gives 0.65 and runs
                    // the left action; -200 px resets unless the fling beats velocityThreshold in
                    // px/s or the row was already open.
                    abs(currentOffset) < dragThresholdPx -> resetSwipe()
                    currentOffset < 0f && leftSwipeAllowed -> when {
                        fraction >= fullSwipeFraction -> onLeftSwipeAction()
                        // An already revealed row that is nudged past the drag threshold stays
                        // open rather than closing.
                        fraction >= partialSwipeFraction || fastFling || leftRevealed.value -> settleLeft()
                        else -> resetSwipe()
                    }
                    // Mirrors the left branch, using the right flags and actions.
                    currentOffset > 0f && rightSwipeAllowed -> when {
                        fraction >= fullSwipeFraction -> onRightSwipeAction()
                        fraction >= partialSwipeFraction || fastFling || rightRevealed.value -> settleRight()
                        else -> resetSwipe()
                    }
                    else -> resetSwipe()
                }
            },
        )
    }

    // The offset is read during composition, so the background boxes recompose on every animation
    // frame, while the content offset below is read in the layout phase.
    val offset = offsetX.value
    val swipingRight = offset > 0f
    val swipingLeft = offset < 0f
    AnimatedVisibility(
        visible = visible.value,
        modifier = modifier,
        enter = fadeIn(tween(350)),
        exit = shrinkVertically(tween(150)) + fadeOut(),
    ) {
        Box(modifier = pointerModifier.then(contentModifier)) {
            // Background alpha rises with the offset: with a 100.dp action at density 3 (300 px),
            // an offset of 150 px gives alpha 0.5, and full colour from 300 px on.
            if (swipingRight && rightSwipeAllowed) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(rightSwipeColor.copy(alpha = (offset / rightActionWidthPx).coerceIn(0f, 1f))),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Sits at the start edge, in the gap the shifted content leaves, and is
                    // clickable only once settleRight has marked the side revealed.
                    Box(
                        modifier = Modifier
                            .width(rightActionWidth)
                            .defaultMinSize(minHeight = contentHeight.coerceAtLeast(0.dp))
                            .clickable(enabled = rightRevealed.value) { onRightSwipeAction() },
                        contentAlignment = Alignment.Center,
                    ) {
                        // Only composed while the row is shifted right and right swipes are
                        // allowed.
                        rightSwipeContent()
                    }
                }
            }
            // Mirror of the right side: alpha uses -offset over the left action width, and the
            // button sits at the end edge.
            if (swipingLeft && leftSwipeAllowed) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(leftSwipeColor.copy(alpha = (-offset / leftActionWidthPx).coerceIn(0f, 1f))),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // Clickable only after settleLeft has marked it revealed; a tap runs the full
                    // left action.
                    Box(
                        modifier = Modifier
                            .width(leftActionWidth)
                            .defaultMinSize(minHeight = contentHeight.coerceAtLeast(0.dp))
                            .clickable(enabled = leftRevealed.value) { onLeftSwipeAction() },
                        contentAlignment = Alignment.Center,
                    ) {
                        // Only composed while the row is shifted left and left swipes are allowed.
                        leftSwipeContent()
                    }
                }
            }
            // Reports the content's size, which the action boxes use for their minimum height, and
            // is clipped after the offset so the rounded corners move with it.
            Box(
                modifier = dragModifier
                    .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                    .onSizeChanged { contentSize.value = it }
                    .clip(RoundedCornerShape(cornerRadius)),
            ) {
                // Drawn last, so it covers the action backgrounds until it is shifted aside.
                content()
            }
        }
    }
}
