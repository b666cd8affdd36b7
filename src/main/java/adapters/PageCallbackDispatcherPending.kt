/*
 * A case of adapters.PageCallbackDispatcher that is not in the build, moved here verbatim so that
 * PageCallbackDispatcher can compile. Library code R8 merged into the class (the build uses the
 * real library for it):
 *   kind 2 (onPageSelected): CircleIndicator, me.relex.circleindicator.CircleIndicator3's
 *     ViewPager2 page-change callback (skips the dot already shown and a pager without adapter or
 *     items, else animatePageSelected); its fields are still minified (m = last position,
 *     n = the ViewPager2).
 *     No app code builds PageCallbackDispatcher with kind 2 (constructions: kind 3 in
 *     app/mealplan/listeners/BannerCarouselHolder.kt, kind 8 in TeamsOnboardingFragment, kind 6 by
 *     the no-argument constructor).
 *   kind 5 (onPageSelected and onPageScrollStateChanged), moved by s11e4: ViewPager2,
 *     androidx.viewpager2.adapter.FragmentStateAdapter.FragmentMaxLifecycleEnforcer's page-change
 *     callback (both events call updateFragmentMaxLifecycle(false); S5.f_2 is the enforcer, b its
 *     updateFragmentMaxLifecycle). No app code builds PageCallbackDispatcher with kind 5.
 * Never compiled: listed in not-yet-compiling.txt.
 */
package adapters

import androidx.viewpager2.widget.ViewPager2
import S5.f_2
import me.relex.circleindicator.CircleIndicator3

class PageCallbackDispatcherPending(
    val target: Any,
    val kind: Int,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        when (kind) {
            2 -> {
                val target = (target as CircleIndicator3)
                // The dot already shown is not selected again. Nothing happens while the pager has
                // no adapter or no items.
                if (position != target.m) {
                    if (target.n.adapter != null && target.n.adapter!!.itemCount > 0) {
                        target.animatePageSelected(position)
                    }
                }
            }

            5 -> {
                (target as f_2).b(false)
            }
            else -> throw IllegalArgumentException("PageCallbackDispatcherPending: kind $kind is in PageCallbackDispatcher.kt")
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            5 -> {
                (target as f_2).b(false)
            }
            else -> throw IllegalArgumentException("PageCallbackDispatcherPending: kind $kind is in PageCallbackDispatcher.kt")
        }
    }
}
