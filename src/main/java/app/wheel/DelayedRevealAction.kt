/*
 * Waits two seconds, posts progress 360 to state, restarts, then shows the holder's layout, which
 * must be a ConstraintLayout.
 */
package app.wheel

import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay
import utils.ViewUtils

suspend fun OnBoardingAnimationHolder.delayedReveal(binding: ItemHolder) {
    delay(2000)
    state.get().progress.postValue(360F)
    restart()
    ViewUtils.setVisible(binding.binding.layout as ConstraintLayout, true)

}
