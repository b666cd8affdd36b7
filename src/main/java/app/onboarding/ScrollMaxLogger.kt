/*
 * Listens for scroll changes in the data-user onboarding fragment and prints the current offset
 * next to the furthest reachable one. It also prints "max" once the bottom is reached, and it
 * prints nothing while the fragment fails the ViewUtils.isAttached check.
 */
package app.onboarding

import android.view.ViewTreeObserver
import android.widget.ScrollView
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingDatauserFragment
import helpers.HashUtils
import utils.ViewUtils

class ScrollMaxLogger(
    val fragment: InitialOnboardingDatauserFragment
) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        with(fragment) {
            if (ViewUtils.isAttached(this, this)) {
                val scrollY = (binding!!.scrollView as ScrollView).scrollY
                // The reachable maximum is the first child's height minus the viewport height, so
                // a 1800-pixel child in a 1200-pixel view gives 600 and "max" prints only when
                // scrollY is exactly 600.
                val maxScroll = (binding!!.scrollView as ScrollView).getChildAt(0).height - (binding!!.scrollView as ScrollView).height
                val logMessage = HashUtils.buildScrollMessage("maxScroll ", maxScroll, scrollY, "  scrollY ")
                println(logMessage)
                if (scrollY == maxScroll) {
                    println("max")
                }
            }
        }
    }

}
