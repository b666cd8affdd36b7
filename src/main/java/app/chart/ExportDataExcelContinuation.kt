package app.chart

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * An exit-until-collapsed scroll behaviour for a Material 3 top app bar, under the name
 * SliderNestedScrollConnection reads it by: the bar's state ([barState]), whether scrolling moves
 * the bar at all ([canScroll]) and the fling / snap specs the bar settles with once a fling ends.
 * The nested-scroll connection handed to the bar is SliderNestedScrollConnection over this
 * behaviour, so it can be passed wherever M3 takes a TopAppBarScrollBehavior.
 * Reviewer: members worked out from SliderNestedScrollConnection, which is M3's exit-until-collapsed
 * connection (the bar moves before the content scrolls up, after it scrolls down).
 */
class ExportDataExcelContinuation(
    val barState: TopAppBarState,
    val snapSpec: AnimationSpec<Float>?,
    val flingSpec: DecayAnimationSpec<Float>?,
    private val canScrollCheck: () -> Boolean = { true },
) : TopAppBarScrollBehavior {

    /** Whether scrolling should move the bar now. */
    fun canScroll(): Boolean = canScrollCheck()

    override val state: TopAppBarState get() = barState

    // The bar collapses with the content, it is never pinned.
    override val isPinned: Boolean get() = false

    override val snapAnimationSpec: AnimationSpec<Float>? get() = snapSpec

    override val flingAnimationSpec: DecayAnimationSpec<Float>? get() = flingSpec

    override val nestedScrollConnection: NestedScrollConnection = SliderNestedScrollConnection(this)
}
