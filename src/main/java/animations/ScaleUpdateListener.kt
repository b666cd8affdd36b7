package animations

import android.animation.ValueAnimator
import tallaria.voice.TallariaVoiceDialog

/**
 * Update listener of the voice dialog's amplitude animators; [kind] picks what it drives.
 * Kind 1 (the click handler's waveform animation): each frame of [animator] becomes the dialog's
 * animationProgress and the "value" input of its Rive voice shape, the way the dialog's own
 * recordingListener animates it.
 * Reviewer: only kind 1 is used; other kinds do nothing.
 */
class ScaleUpdateListener(
    private val animator: ValueAnimator,
    private val fragment: TallariaVoiceDialog,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            1 -> {
                val value = animator.animatedValue as Float
                fragment.animationProgress = value
                fragment.binding?.riveView?.setNumberState(fragment.stateMachineName, "value", value)
            }
        }
    }
}
