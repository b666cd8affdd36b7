/*
 * Case of onboarding.OnboardingAnimationListener that is library code R8 merged into the class (the build
 * uses the real library for it), moved here verbatim so that OnboardingAnimationListener can compile. No app
 * code constructs the listener with this mode.
 *  3  Material AppBarLayout's lift-on-scroll animator: sets the background MaterialShapeDrawable's
 *     elevation to the animated value and notifies the lift-on-scroll listeners
 *     (com.google.android.material.appbar.AppBarLayout)
 *  2  androidx.core ViewPropertyAnimatorCompat.setUpdateListener's wrapper (lambda$setUpdateListener$0,
 *     capturing the listener and the view) with the appcompat WindowDecorActionBar$3 listener inlined:
 *     ((View) this$0.mContainerView.getParent()).invalidate() (androidx.appcompat.app.WindowDecorActionBar)
 */
package onboarding

import ai.AiTallariaFragment
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import effects.ViewEffect
import kotlin.jvm.internal.Ref
import support.Failures
import widget.ViewReference

class OnboardingAnimationListenerPending(
    private val first: Any?,
    private val second: Any?,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val second = this.second
        val first = this.first
        when (mode) {
            2 -> (((first as ViewEffect).target as ViewReference).view.parent as View).invalidate()
            3 -> {
                val layout = first as AppBarLayout
                val floatValue = animator.animatedValue as Float
                (second as Na.g_2).j(floatValue)
                val y: Drawable? = layout.y
                if (y is Na.g_2) {
                    y.j(floatValue)
                }
                val iterator = layout.u.iterator()
                if (iterator.hasNext()) {
                    throw Failures.fromIterator(iterator)
                }
            }
        }
    }
}
