/*
 * Routes window-inset callbacks and holder events through one class, where the integer kind fixed
 * at construction picks the behaviour. onApplyWindowInsets reads inset groups from insets.mImpl.
 * It then either rewrites the view's padding and passes the insets on, or sets a bottom margin and
 * returns CONSUMED. dispatch hands the event data to one CompareViewHolder method chosen by kind.
 * An instance holds no state beyond kind.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.events.CompareViewHolder
import app.events.EventData
import app.events.EventSink
import utils.ViewUtils

/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour.
 */
class DispatchHandler(
    @JvmField val kind: Int
) : OnApplyWindowInsetsListener, EventSink {

    /**
     * Any kind without its own branch, including 18 to 21, takes the else branch and gets the
     * padding-only behaviour.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        when (kind) {
            9 -> {
                val insetsSystemBars =
                    insets.mImpl.g(519)
                val topPadding: Int = insetsSystemBars.top
                val left: Int = view.paddingLeft
                val right: Int = view.paddingRight
                // Bottom padding is forced to 0, unlike the else branch, which keeps the view's
                // existing bottom padding.
                view.setPadding(left, topPadding, right, 0)
                // Returning the received insets lets child views still see them.
                return insets
            }

            10 -> {
                insets.a(519)
                val impl = insets.mImpl
                val insetsBottomNavigation =
                    impl.g(2)
                val insetsIme =
                    impl.g(8)
                val padding =
                    if (insetsIme.bottom > 0) {
                        ViewUtils.dp(14f)
                    } else {
                        ViewUtils.dp(19f) + insetsBottomNavigation.bottom
                    }

                // The cast throws ClassCastException if the view's layout params are not
                // MarginLayoutParams.
                val params: ViewGroup.MarginLayoutParams =
                    view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = padding + insetsIme.bottom
                // Reassigning layoutParams requests a layout, so the new margin takes effect.
                view.layoutParams = params
                // CONSUMED stops these insets from reaching the view's descendants.
                return WindowInsetsCompat.CONSUMED
            }

            11 -> {
                val impl = insets.mImpl
                val insetsSystemBars =
                    impl.g(519)
                val insetsNavigation =
                    impl.g(2)
                val insetsIme =
                    impl.g(8)
                System.out.println("insetsBtttomNavigation $insetsIme")
                System.out.println("insetsSystemBars $insetsSystemBars")
                // Same formula as kind 10, but built with ViewUtils.dpOf instead of dp.
                val im =
                    if (insetsIme.bottom > 0) {
                        ViewUtils.dpOf(14f)
                    } else {
                        ViewUtils.dpOf(19f) + insetsNavigation.bottom
                    }

                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = im + insetsIme.bottom
                view.layoutParams = layoutParams
                return WindowInsetsCompat.CONSUMED
            }

            17 -> {
                insets.a(519)
                val impl = insets.mImpl
                val insetsBottomNavigation =
                    impl.g(2)
                val insetsIme =
                    impl.g(8)
                val vertical = ViewUtils.dp(15f)
                // With insetsIme bottom 0 the margin is dp(15f) plus the navigation bottom.
                // Otherwise it is the insetsIme bottom plus dp(2.5f), and the navigation inset is
                // ignored.
                if (insetsIme.bottom > 0) {
                    val params2 = view.layoutParams as ViewGroup.MarginLayoutParams
                    params2.bottomMargin = insetsIme.bottom + ViewUtils.dp(2.5f)
                    view.layoutParams = params2
                } else {
                    val params2 = view.layoutParams as ViewGroup.MarginLayoutParams
                    params2.bottomMargin = vertical + insetsBottomNavigation.bottom
                    view.layoutParams = params2
                }
                return WindowInsetsCompat.CONSUMED
            }

            25 -> {
                // Reads group 1 instead of 519, then sets the top padding from it and bottom
                // padding to 0, as kind 9 does.
                val insetsStatusBar =
                    insets.mImpl.g(1)
                val top = insetsStatusBar.top
                val left = view.paddingLeft
                val right = view.paddingRight
                view.setPadding(left, top, right, 0)
                return insets
            }

            else -> {
                val insetsSystemBars =
                    insets.mImpl.g(519)
                val top = insetsSystemBars.top
                val left = view.paddingLeft
                val right = view.paddingRight
                val bottom = view.paddingBottom
                // Only the top padding changes; left, right and bottom are written back unchanged.
                view.setPadding(left, top, right, bottom)
                return insets
            }
        }
    }

    /**
     * Each of kinds 18 to 21 calls its own holder method; every other kind calls show.
     */
    override fun dispatch(holder: CompareViewHolder, data: EventData) {
        when (kind) {
            18 -> holder.update(data)

            19 -> holder.refresh(data)

            20 -> holder.bind(data)

            21 -> holder.render(data)

            else -> holder.show(data)
        }
    }

    // apply, resolveBounds, create, matchesMarker, onCompleted and then (with the interfaces they
    // implement) are library code R8 merged into this class: see DispatchHandlerPending.kt.
}
