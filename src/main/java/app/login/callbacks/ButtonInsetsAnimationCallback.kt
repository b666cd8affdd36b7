/*
 * Slides a button along with the soft keyboard's animation on a login screen. onPrepare records
 * the button's bottom before the insets change and onStart records it after the new layout, both
 * into float refs shared with the caller. onProgress then offsets the button from the start
 * position toward its laid-out end as the keyboard moves, and hands the fragment's scroll view a
 * runnable for each frame.
 */
package app.login.callbacks

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginEmailFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment
import kotlin.jvm.internal.Ref

/**
 * DISPATCH_MODE_STOP keeps the insets animation from being dispatched on to this view's children.
 */
class ButtonInsetsAnimationCallback(
    private val startBottom: Ref.FloatRef,
    private val button: AppCompatButton,
    private val endBottom: Ref.FloatRef,
    private val fragment: BaseFragment,
    private val mode: Int, // 0 for email, otherwise password
) :
    WindowInsetsAnimationCompat.Callback(
        WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP,
    ) {
    /**
     * Runs after the layout pass for the new insets, so the bottom read here is the button's final
     * resting position.
     */
    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat,
    ): WindowInsetsAnimationCompat.BoundsCompat {
        when (mode) {
            0 -> {
                val f = button.bottom.toFloat()
                endBottom.element = f
                println("endBottom $f")
                return bounds
            }

            else -> {
                val f = button.bottom.toFloat()
                endBottom.element = f
                println("endBottom $f")
                return bounds
            }
        }
    }

    /**
     * Runs before the layout changes, so the bottom read here is where the button sits before the
     * keyboard moves.
     */
    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        when (mode) {
            0 -> {
                val f = button.bottom.toFloat()
                startBottom.element = f
                println("startBottom $f")
            }

            else -> {
                val f = button.bottom.toFloat()
                startBottom.element = f
                println("startBottom $f")
            }
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        // Find an IME animation.
        when (mode) {
            0 -> {
                // When no running animation includes the IME type, for example a status-bar-only
                // animation, the button is left where it is.
                val imeAnimation =
                    runningAnimations.find {
                        (it.typeMask and WindowInsetsCompat.Type.ime()) != 0
                    } ?: return insets

                println("diff ${startBottom.element - endBottom.element}")
                // At fraction 0 the offset puts the button back at its start position, and at 1 it
                // drops to zero. For example, with start 1800 and end 1100 the difference is 700,
                // so at fraction 0.5 translationY is 350.
                button.translationY =
                    (startBottom.element - endBottom.element) * (1 - imeAnimation.interpolatedFraction)
                println("endBottom ${button.translationY}")

                // Mode 0 requires the fragment to be a LoginEmailFragment with a non-null binding;
                // otherwise the cast or the !! throws.
                val scrollView = (fragment as LoginEmailFragment).binding!!.scrollView as ScrollView
                // A new runnable is queued on the scroll view for every progress frame.
                scrollView.post(ScrollToButtonRunnable(scrollView, button, 0))
            }

            else -> {
                val imeAnimation =
                    runningAnimations.find {
                        (it.typeMask and WindowInsetsCompat.Type.ime()) != 0
                    } ?: return insets

                println("diff ${startBottom.element - endBottom.element}")
                button.translationY =
                    (startBottom.element - endBottom.element) * (1 - imeAnimation.interpolatedFraction)
                println("endBottom ${button.translationY}")

                val scrollView = (fragment as LoginPasswordFragment).binding!!.scrollView as ScrollView
                scrollView.post(ScrollToButtonRunnable(scrollView, button, 1))
            }
        }
        // The insets are returned unchanged, so nothing is consumed here.
        return insets
    }
}
