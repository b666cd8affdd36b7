/*
 * Runs timed UI updates for three screens through one CountDownTimer subclass. Each public
 * constructor fixes kind, the total duration and the tick interval, and onTick and onFinish cast
 * block back to the fragment type for that kind. Kind 0 writes an hours:minutes:seconds countdown
 * into a text view, then clears and hides it at the end. Kind 1 starts a fade animation on every
 * tick and does nothing on finish. Kind 2 shows a progress bar in place of a quantity label while
 * running, then reverses that and refreshes the filter adapter.
 */
package app.ui.callbacks

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.mealplan.AnimatorEventListener
import app.recipes.RecipesFilterFragment
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSpecialOfferFragment
import ui.bottomsheet.CreateItemDialog
import extensions.setVisible

/**
 * CountDownTimer con tres usos según [kind]: cuenta atrás de la oferta especial (0),
 * parpadeo de un texto en [CreateItemDialog] (1) y espera del botón de recetas (2).
 */
class OfferCountDownTimer private constructor(
    val kind: Int,
    val block: Fragment,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    
    private fun doNothing() { }

    override fun onFinish() {
        when (kind) {
             (0) -> {         block as PayWallSpecialOfferFragment
                (block.binding!!.comebackPremiumContador as TextView).text = ""
                (block.binding!!.comebackPremiumContador as TextView).setVisible(false)
            }
            1 -> {         }
            else -> {         block as RecipesFilterFragment
                println("finishshh")
                (block.binding!!.pgBtnAvailableRecipes as ProgressBar).setVisible( false)
                (block.binding!!.btnAvailableRecipesQuantity as TextView).setVisible( true)
                // Only position 0 of mFilterTagsAdapter is rebound, after which control passes to
                // the fragment's onCountDownFinished.
                block.mFilterTagsAdapter.notifyItemChanged(0)
                block.onCountDownFinished()
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            // Only kind 2 logs the remaining time, using text built by DateUtils.formatWithPrefix.
            0,1 -> {         }
            else ->  DateUtils.formatWithPrefix(millisUntilFinished, "Count down timer :  ").let { println(it) }
        }
        when (kind) {
             (0) -> {         block as PayWallSpecialOfferFragment
                // Splits the remaining milliseconds into hours mod 24, minutes and zero-padded
                // seconds. For example, 3,725,000 ms is 3725 s and gives "1:02:05". Hours wrap, so
                // 90,000,000 ms (25 h) shows as "1:00:00".
                String.format(
                    "%d:%02d:%02d",
                    millisUntilFinished / 1000 / 3600 % 24,
                    millisUntilFinished / 1000 / 60 % 60,
                    millisUntilFinished / 1000 % 60
                ).let { formatted ->
                    (block.binding!!.comebackPremiumContador as TextView).text = formatted
                }
            }
            // Every tick builds a fresh pair of 500 ms animators on fadingText. Only the fade-out
            // starts here, and the fade-in animator is handed to an AnimatorEventListener created
            // with code 2.
            1 -> {         block as CreateItemDialog
                val fadeInAnimator =
                    ObjectAnimator.ofFloat(block.binding!!.fadingText as TextView, "alpha", 0f, 1f).apply {
                        duration = 500
                        interpolator = AccelerateDecelerateInterpolator()
                    }
                val fadeOutAnimator =
                    ObjectAnimator.ofFloat(block.binding!!.fadingText as TextView, "alpha", 1f, 0f).apply {
                        duration = 500
                        interpolator = AccelerateDecelerateInterpolator()
                    }
                fadeOutAnimator.addListener(AnimatorEventListener(block, fadeInAnimator, 2))
                fadeOutAnimator.start()
            }
            else -> {         block as RecipesFilterFragment
                (block.binding!!.pgBtnAvailableRecipes as ProgressBar).setVisible( true)
                (block.binding!!.btnAvailableRecipesQuantity as TextView).setVisible( false)
            }
        }
    }

    //Secondary constructor
    constructor(millisInFuture: Long, block: PayWallSpecialOfferFragment) : this(
        0, block,
        millisInFuture,
        1000
    )

    /**
     * 350,000 ms at 3,500 ms per tick gives about 100 ticks, so the fade sequence starts roughly
     * 100 times before the timer ends.
     */
    constructor(block: CreateItemDialog) : this(
        1, block,
        350000,
        3500
    )

    /**
     * Two seconds at one-second ticks means onTick runs about twice, showing the progress bar,
     * before onFinish restores the quantity label.
     */
    constructor(block: RecipesFilterFragment) : this(
        2, block,
        2000,
        1000
    )

}
