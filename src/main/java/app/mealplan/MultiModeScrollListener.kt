/*
 * Routes RecyclerView scroll callbacks to screen-specific behaviours chosen by an integer mode.
 * The object each behaviour acts on arrives as an untyped target, and each branch casts it to the
 * type it expects. onScrolled handles four jobs: swapping banners and mirroring scrolls between
 * two comparison lists, reporting wheel positions, toggling separators, and fading a collapsing
 * header. onScrollStateChanged handles reaching the top of a list, forwarding wheel scroll states,
 * and one-shot position updates once scrolling settles. A target that does not match its mode
 * fails with a ClassCastException at the cast.
 */
package app.mealplan

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.melvera.RechangeBottomSheet
import app.melvera.RechangeSavedDialog
import app.picker.PositionTracker
import utils.ViewUtils
import app.wheel.WheelView
import app.wheel.WheelView2
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment

/**
 * Scroll listener shared by several screens; [mode] selects the behaviour and
 * [target] is the object that behaviour acts on.
 */
class MultiModeScrollListener(
    val target: Any,
    val mode: Int
): RecyclerView.OnScrollListener() {

    /**
     * Makes the RecyclerView itself the target and keeps the given mode.
     */
    constructor(recyclerView: RecyclerView, callback: (() -> Unit)?, mode: Int) : this(recyclerView, mode)

    /**
     * Modes without a branch here do nothing on scroll. Each branch reads its views through a
     * binding that must be non-null, since every access uses !!.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when(mode) {
            1 -> {
                val fragment = target as CompareFoodFragment
                // Returns before any banner or mirroring work while the body layout manager is
                // still null.
                if (fragment.bodyCompareFoodLayoutManager == null ) return
                val tag = recyclerView.tag
                // The tag picks which layout manager is queried; an untagged list, or any tag
                // other than Header, is measured with the body manager.
                val firstVisiblePosition = when(tag){
                    "Header"-> fragment.headerCompareFoodLayoutManager.findFirstVisibleItemPosition()
                    "Body"->fragment.bodyCompareFoodLayoutManager.findFirstVisibleItemPosition()
                    else -> fragment.bodyCompareFoodLayoutManager.findFirstVisibleItemPosition()
                }
                // Show the first banner only while the first item is mostly visible.
                if (firstVisiblePosition == 0) {
                    val firstViewItem = when(tag) {
                        "Header" -> fragment.headerCompareFoodLayoutManager.findViewByPosition(firstVisiblePosition)
                        "Body" -> fragment.bodyCompareFoodLayoutManager.findViewByPosition(firstVisiblePosition)
                        else -> fragment.bodyCompareFoodLayoutManager.findViewByPosition(firstVisiblePosition)
                    }
                    if (firstViewItem != null) {
                        val rect = Rect()
                        val isVisible = firstViewItem.getLocalVisibleRect(rect)
                        val visibleWidth = rect.width()
                        val totalWidth = firstViewItem.measuredWidth
                        // Worked example: a first item 300 px wide with 180 px in its local
                        // visible rect gives 60%, below the 70% threshold, so the first banner
                        // hides and the second shows. When getLocalVisibleRect reports nothing
                        // visible, the percentage is 0.
                        val percentageVisible = if (isVisible) (visibleWidth.toDouble() / totalWidth.toDouble()) * 100 else 0.0
                        println("percentageVisible -> " + percentageVisible)
                        if (percentageVisible < 70.0) {
                            // Visibility is checked first so that setVisible is only called when
                            // this banner actually has to change.
                            if (fragment.binding!!.firstBanner.root.visibility == View.VISIBLE) {
                                ViewUtils.setVisible(fragment.binding!!.firstBanner.root, false)
                                println("percentageVisible not visible 1")
                            }
                            if (fragment.binding!!.secondBanner.root.visibility != View.VISIBLE) {
                                ViewUtils.setVisible(fragment.binding!!.secondBanner.root, true)
                            }
                        }else{
                            println("percentage visible 2")
                            ViewUtils.setVisible(fragment.binding!!.firstBanner.root, true)
                            if (fragment.binding!!.secondBanner.root.visibility == View.VISIBLE) {
                                ViewUtils.setVisible(fragment.binding!!.secondBanner.root, false)
                            }

                        }
                    }

                }else {
                    // Once item 0 is no longer the first visible item, the second banner replaces
                    // the first regardless of width.
                    if (fragment.binding!!.firstBanner.root.visibility == View.VISIBLE) {
                        ViewUtils.setVisible(fragment.binding!!.firstBanner.root, false)
                        println("percentageVisible not visible 2")
                    }

                    if (fragment.binding!!.secondBanner.root.visibility != View.VISIBLE) {
                        ViewUtils.setVisible(fragment.binding!!.secondBanner.root, true)
                    }
                }
                // Mirror the scroll on the other list without re-triggering this listener.
                when (tag) {
                    "Header" -> {
                        // Header scrolls are replayed onto the body list with the same dx and dy,
                        // and body scrolls onto the header list; lists with any other tag are not
                        // mirrored.
                        if (fragment.bodyCompareFoodLayoutManager != null) {
                            // The order matters: adding the listener back before scrollBy would
                            // let the replayed scroll call back into this method and scroll the
                            // header list in turn.
                            fragment.binding!!.bodyRecycler.removeOnScrollListener(this)
                            fragment.binding!!.bodyRecycler.scrollBy(dx, dy)
                            fragment.binding!!.bodyRecycler.addOnScrollListener(this)
                        }
                    }

                    "Body" -> {
                        if (fragment.headerCompareFoodLayoutManager != null) {
                            fragment.binding!!.headerRecycler.removeOnScrollListener(this)
                            fragment.binding!!.headerRecycler.scrollBy(dx, dy)
                            fragment.binding!!.headerRecycler.addOnScrollListener(this)
                        }
                    }
                }
            }
            2 -> {
                // Mode 2 expects the scrolled list to be a WheelView2 and the target a WheelView.
                // On every scroll step the centred position is reported through onItemCleared,
                // which is skipped when the wheel has no listener.
                val recycler = recyclerView as WheelView2
                val currentpositionofrecycler = recycler.findCenteredPosition()
                println(" recyclerView.currentPosition " + currentpositionofrecycler)
                (target as WheelView).wheelListener?.onItemCleared(currentpositionofrecycler)

            }
            // Mode 5 (library code) is in MultiModeScrollListenerPending.kt.
            5 -> throw IllegalArgumentException("MultiModeScrollListener: mode $mode is in MultiModeScrollListenerPending.kt")
            6 -> {
                val sheet = target as RechangeBottomSheet
                // canScrollVertically(-1) is false when the list is already at its top, so the
                // separator hides at the top and shows once content has scrolled under it.
                // INVISIBLE keeps the separator's layout space.
                if (!recyclerView.canScrollVertically(-1) ) {
                    sheet.binding!!.separator.visibility = View.INVISIBLE
                }else {
                    ViewUtils.setVisible(sheet.binding!!.separator, true)
                }
            }
            7 -> {
                val dialog = target as RechangeSavedDialog
                // Same top-of-list rule as mode 6, applied to the dialog's view74 divider.
                if (!recyclerView.canScrollVertically(-1) ) {
                    dialog.binding!!.view74.visibility = View.INVISIBLE
                }else {
                    ViewUtils.setVisible(dialog.binding!!.view74, true)
                }
            }
            8 -> with(target as ShoppingListFragment) {
                // Only a LinearLayoutManager can be asked for item 0's view; with any other
                // manager the fade is skipped entirely.
                val tag =    binding!!.recyclerView.layoutManager as? LinearLayoutManager ?: return@with
                // findViewByPosition returns null once item 0 is no longer laid out, which sends
                // control to the fallback below.
                val firstView = tag.findViewByPosition(0)

                firstView?.let { view ->
                    val viewHeight = view.height.toFloat()
                    val viewTop = view.top.toFloat()
                    // Visible height is the item's bottom edge floored at 0, and the ratio is
                    // clamped to 0..1. For a height of 200 and a top of -150, the ratio is 0.25.
                    val visiblePortion = (viewTop + viewHeight).coerceAtLeast(0f)
                    val visibilityPercentage =
                        (visiblePortion / viewHeight).coerceIn(0f, 1f)
                    Log.d("testheader","visibilityPercentage -> $visibilityPercentage")
                    // Continuing that example, the expanded alpha is ((0.5 - 0.25) / 0.5)^2 =
                    // 0.25; it stays 0 while more than half of the item is visible.
                    val expandedAlpha = if (visibilityPercentage > 0.5f) 0f else {
                        ((0.5f - visibilityPercentage) / 0.5f).let { it * it }
                    }
                    // Collapsed alpha eases as 1 - (1 - v)^2, giving 1 - 0.75^2 = 0.4375 at v =
                    // 0.25, 1 when the item is fully visible and 0 when it is hidden.
                    val collapsedAlpha = 1f - (1f - visibilityPercentage).let { it * it }


                    binding!!.apply {
                        // Título y subtítulo colapsados
                        collapsedTitle.alpha = collapsedAlpha
                        collapsedSubtitle.alpha = collapsedAlpha

                        // Cabecera expandida y subtítulo expandido
                        nestedScroll.alpha = expandedAlpha
                        expandedSubtitle.alpha = expandedAlpha
                    }
                } ?: run {
                    binding!!.apply {
                        // Si por algún motivo no hay vista, fuerza los valores.
                        collapsedTitle.alpha = 0f
                        collapsedSubtitle.alpha = 0f
                        nestedScroll.alpha = 1f
                        expandedSubtitle.alpha = 1f
                    }
                }
            }
        }

    }

    /**
     * Only modes 0, 2, 3 and 4 react to state changes; the others ignore them.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        when(mode) {
            0 -> {
                // The week index flag is raised only when scrolling has settled with the list at
                // its top, never while the list is still moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    (target as MealPlanBuilderDayFragment).builderViewModel.weekIndexState.value = true
                }
            }
            2 -> {
                val listener = (target as WheelView).wheelListener
                // The raw RecyclerView scroll state is forwarded unchanged to the wheel listener,
                // if one is set.
                listener?.onSelectionChanged(newState)
            }
            3 -> {
                println("SSTATE CHANGE ".plus(newState))
                val recycler = target as WheelView2
                // 1 is SCROLL_STATE_DRAGGING, so the wheel position is refreshed as soon as the
                // user starts dragging.
                if (newState == 1) {
                   recycler.updateCurrentPosition()
                    val positionss = "possssition ".plus(Unit)
                    println(positionss)
                }
                // 0 is SCROLL_STATE_IDLE. The listener detaches itself before the final refresh,
                // so it fires once and must be added again to track the next scroll.
                if (newState == 0) {
                    recyclerView.removeOnScrollListener(this)
                   recycler.updateCurrentPosition()
                }
            }
            4 -> {
                // Same one-shot pattern as mode 3: on the first settle the listener is removed and
                // the tracker's position is updated once.
                if (newState == 0) {
                    recyclerView.removeOnScrollListener(this)
                    (target as PositionTracker).updateCurrentPosition()
                }
            }
        }

    }
}
