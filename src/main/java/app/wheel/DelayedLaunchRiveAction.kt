/*
 * Waits two seconds, then on the main thread sets the "digitsWeight" number input of vm's state
 * machine to the weight and shows the animation view.
 */
package app.wheel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.ViewUtils

suspend fun ItemBindingHolder.delayedLaunchRive(
    vm: OnBoardingAnimationHolder, weight: Float
) {
    delay(2000)
    CoroutineScope(Dispatchers.Main).launch {
        binding.testRiv.setNumberState(vm.stateMachine, "digitsWeight", weight)
        ViewUtils.setVisible(binding.testRiv, true)
    }
}
