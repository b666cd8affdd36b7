/*
 * Coroutine body that plays the family-plan intro in timed steps. After 100 ms it loads the Rive
 * file without autoplay, and 200 ms later it shows and plays the animation. After another 1000 ms
 * it shows the component text and scales it to full size over 700 ms. Last, it fills content with
 * a welcome greeting using the master name, or hides content when there is no name.
 */
package app.callbacks5

import android.content.Context
import android.widget.TextView
import app.rive.runtime.kotlin.RiveAnimationView
import com.dalrivo.technologies.Draleto.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import paywall.PaywallViewModel
import utils.ViewUtils

class FamilyPlanRiveAnimator(private val header: RiveAnimationView, private val component: TextView, private val container: Context, private val content: TextView, private val interpolator: Ref.ObjectRef<PaywallViewModel?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        header.setRiveResource(R.raw.familyplan, artboardName = "Main",
            stateMachineName = "State Machine", autoplay = false)
        delay(200)
        ViewUtils.setVisible(header, true)
        header.play()
        delay(1000)
        ViewUtils.setVisible(component, true)
        component.text = container.getString(R.string.now_you_can_add_members)
        // content is shown before it has any text. The steps below either set its greeting or hide
        // it again.
        ViewUtils.setVisible(content, true)
        component.animate().scaleX(1f).scaleY(1f).setDuration(700).start()


        // The view model is read through the Ref when this line runs, so a value placed in it
        // after construction is still used.
        val body = interpolator.element?.familyPlanState?.metadata?.value?.masterName

        // A null or empty name hides content and returns early, so showAnimated is skipped.
        if(body?.isNotEmpty() == true) {
            val greeting = container.getString(R.string.welcome_first_name,
                interpolator.element?.familyPlanState?.metadata?.value?.masterName ?: "")
            content.text = greeting
        } else {
            ViewUtils.setVisible(content, false)
            return
        }
        // Runs only when the greeting was set.
        ViewUtils.showAnimated(content, 300L, 6)
    }
}
