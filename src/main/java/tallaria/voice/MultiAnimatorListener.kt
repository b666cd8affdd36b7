/*
 * Runs one end-of-animation action, chosen by kind, on a target whose type must match that kind;
 * the start, cancel and repeat callbacks do nothing. Depending on kind, it resets the voice
 * dialog's animation state, launches onboarding sign-in, runs a dispatch runnable, starts
 * follow-up animators, swaps two views or starts an AnimatorSet. Any other kind invokes the target
 * as a function.
 */
package tallaria.voice

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dispatch2.DispatchRunnable
import app.onboarding.runOnboardingSignIn
import app.ui.util.logDebug
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialCreateAccountSignInOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import kotlinx.coroutines.launch
import app.fenvovan.FenvoVanFragment
import planTab.rechanges.adapter.FenvoVanItem
import planTab.rechanges.adapter.FenvoVanPulseListener
import planTab.rechanges.adapter.FenvoVanUpdateListener

/**
 * Listener de animator multiplexado: según kind ejecuta sobre target la acción
 * correspondiente al terminar la animación.
 */
class MultiAnimatorListener(
    private val target: Any,
    private val kind: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    /**
     * Android also calls this after a cancel, so each action below runs whether the animation
     * finished or was cancelled. A target of the wrong type for its kind throws
     * ClassCastException.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> (target as TallariaVoiceDialog).run {
                isInitialState = true
                amplitudeAnimator = null
            }
            1 -> (target as InitialCreateAccountSignInOptionsFragment).run {
                // Launched in the fragment's lifecycleScope, so the sign-in coroutine is cancelled
                // along with the fragment's lifecycle.
                lifecycleScope.launch { runOnboardingSignIn(this@run) }
            }
            2 -> {
                logDebug("ScreenFlashView", "ScreenFlash#apply: onAnimationEnd")
                (target as DispatchRunnable).run()
            }
            3 -> {
                // Two animators, each running from 1.2 to 1, play side by side, one feeding the
                // listener built with code 4 and the other the one built with code 5.
                val sx = ValueAnimator.ofFloat(1.2f, 1f)
                val sy = ValueAnimator.ofFloat(1.2f, 1f)
                val frag = target as FenvoVanFragment
                sx.addUpdateListener(FenvoVanUpdateListener(frag, 4))
                sy.addUpdateListener(FenvoVanUpdateListener(frag, 5))
                sx.start(); sy.start()
            }
            4 -> {
                val sx = ValueAnimator.ofFloat(1.2f, 1f)
                val sy = ValueAnimator.ofFloat(1.2f, 1f)
                val holder = target as FenvoVanItem
                sx.addUpdateListener(FenvoVanPulseListener(holder, 4))
                sy.addUpdateListener(FenvoVanPulseListener(holder, 5))
                sx.start(); sy.start()
            }
            5 -> {
                val frag = target as FasticMainFragment
                // The fragment's binding must still exist. The hidden view ends invisible and
                // transparent, and the shown view ends visible and opaque.
                val b = frag.binding!!
                b.hiddenView.visibility = View.INVISIBLE
                b.hiddenView.alpha = 0f
                b.shownView.visibility = View.VISIBLE
                b.shownView.alpha = 1f
            }
            // Lets one animation start another set when it ends.
            6    -> (target as AnimatorSet).start()
            else -> (target as () -> Unit).invoke()
        }
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
