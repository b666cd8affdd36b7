/*
 * Routes the voice dialog's click and amplitude events through one callback, with the behaviour
 * picked by variant: toggling recording, submitting, discarding, or driving the waveform. Every
 * branch works only on state held by the TallariaVoiceDialog it wraps: the view model's timerState
 * and pagerState, the isError flag, the view binding and the amplitude animation fields. Recording
 * only starts once the audio permission is held. A null timerState has to go through
 * setupRecordingState before startRecording. Submitting finishes the recording and cancels the
 * timer before the upload coroutine is launched.
 */
package tallaria.voice

import android.Manifest
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.lifecycle.lifecycleScope
import animations.ScaleUpdateListener
import kotlinx.coroutines.launch
import utils.ViewAnimations
import utils.ViewUtils

class TallariaClickHandler(
    private val fragment: TallariaVoiceDialog,
    private val variant: Int
) : Function1<Any?, Unit> {
    /**
     * Only the amplitude branch reads v, which must then be a Float; variants 0 to 2 ignore it.
     */
    override fun invoke(v: Any?) {
        when (variant) {
            0 -> {
                System.out.println("CLICK")
                // The trial gate is skipped while trials remain. Once they are used up, a
                // non-premium user is sent to the premium screen. mUserViewModel must be non-null
                // here or the !! throws.
                if (fragment.sharedPreferences.remainingTrials() <= 0) {
                    val user = fragment.mUserViewModel!!
                    if (!user.isPremium()) {
                        ViewUtils.openPremiumScreen(fragment, null, null, "TALLARIA_VOICE", 7)
                        return
                    }
                }
                val tallariaVoiceViewModel = fragment.tallariaViewModel
                // Without the audio permission, the handler shows loading and asks for
                // RECORD_AUDIO. The result comes back through audioPermissionLauncher's callback,
                // not through this click.
                if (!fragment.permissionsManager.hasPermission(fragment.requireContext())) {
                    ViewUtils.setLoading(fragment, true)
                    fragment.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO, null)
                    return
                }
                // TallariaStateObserver sets pagerState back to false when a response arrives;
                // while it is true, record clicks do nothing.
                if (tallariaVoiceViewModel.pagerState.value == true) {
                    return
                }
                // If the recorder is not initialized or not started, start the recording

                if (tallariaVoiceViewModel.timerState.value?.isStarted != true && tallariaVoiceViewModel.timerState.value?.isPaused != true || tallariaVoiceViewModel.timerState.value == null) {
                    // The branch above is taken when timerState is null or is neither started nor
                    // paused, because && binds tighter than ||. A null state is set up first so
                    // startRecording has a state to work on.
                    if (tallariaVoiceViewModel.timerState.value == null) {
                        fragment.setupRecordingState()
                    }


                    fragment.startRecording()
                } else if (tallariaVoiceViewModel.timerState.value?.isRecording() == false && tallariaVoiceViewModel.timerState.value?.isPaused == true && tallariaVoiceViewModel.timerState.value?.isRecordingAllowed == true) {
                    // Branches are tried in order, so this one claims the paused case while
                    // isRecordingAllowed is true and clears the flag. The later resume branch is
                    // only reached for paused states whose flag is not true.
                    tallariaVoiceViewModel.timerState.value?.isRecordingAllowed = false;
                    fragment.resumeRecording()
                    return

                } else if (tallariaVoiceViewModel.timerState.value?.isRecording() == true && tallariaVoiceViewModel.timerState.value?.isPaused == false) {
                    // Pause recording

                    fragment.pauseRecording(true)
                } else if (tallariaVoiceViewModel.timerState.value?.isPaused == true && tallariaVoiceViewModel.timerState.value?.isRecording() == false && !fragment.isError) {
                    // Resume recording
                    fragment.resumeRecording()
                } else if (tallariaVoiceViewModel.timerState.value?.isPaused == true && tallariaVoiceViewModel.timerState.value?.isRecording() == false && fragment.isError) {
                    // Start recording
                    fragment.startRecording()
                    // A paused state with isError set starts a fresh recording instead of resuming
                    // the failed one.
                    return
                }
            }
            // Nothing happens until the recording has an outputFile.
            1 -> {
                // Submit the finished recording
                val timerState = fragment.tallariaViewModel.timerState.value
                if (timerState?.outputFile != null) {
                    // TallariaStateObserver re-enables this button when the response arrives,
                    // whether it succeeds or fails.
                    fragment.binding!!.submitButton.isEnabled = false
                    ViewUtils.setLoading(fragment, fragment.sharedPreferences.isFeedbackEnabled())
                    ViewAnimations.animate(fragment.binding!!.recordingContainer, 500L, null, 6)
                    ViewAnimations.animate(fragment.binding!!.titleText, 500L, null, 6)
                    if (fragment.binding!!.hintText.visibility == View.VISIBLE) {
                        fragment.binding!!.hintText.visibility = View.INVISIBLE
                        ViewAnimations.animate(fragment.binding!!.hintText, 500L, null, 6)
                    }
                    fragment.binding!!.statusText.visibility = View.INVISIBLE
                    fragment.tallariaSharedViewModel.setInteractionEnabled(false)
                    // The file is finalised into the cache directory and the timer is cancelled
                    // before the upload starts, so the task sends a closed file.
                    fragment.tallariaViewModel.timerState.value?.finishRecording(fragment.requireContext().cacheDir)
                    fragment.recordingTimer.cancel()
                    fragment.binding!!.amplitudeView.setNumberState(fragment.stateMachineName, "state", 3.0f)
                    // The upload runs in the fragment's lifecycleScope, so it is cancelled when
                    // that lifecycle is destroyed.
                    fragment.lifecycleScope.launch(block = SendRecordingTask(fragment, null))
                }
            }
            2 -> {
                // Discard the recording, or shake the waveform when there is nothing to discard
                ViewUtils.setLoading(fragment, fragment.sharedPreferences.isFeedbackEnabled())
                if (fragment.mUserViewModel != null) {
                    val draletoAnalyticManager = fragment.draletoAnalyticManager
                    val user = fragment.mUserViewModel!!
                    val fragmentSource = fragment.tallariaSharedViewModel.fragmentSource
                    // Any exception from building the bundle or logging is caught and printed, so
                    // the discard below still runs.
                    try {
                        if (fragmentSource == "") {
                            val bundle = Bundle()
                            bundle.putBoolean("premium", user.isPremium())
                            bundle.putString("database_language", user.databaseLanguage)
                            bundle.putString("language", user.language)
                            bundle.putString("country", user.country)
                            Log.d("LogEvent", " ========== logevent setTallariaVoiceTrash $bundle =========")
                            draletoAnalyticManager.analyticsClient.logEvent(bundle, "tallariaVoiceTrash")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // With a live recorder the click deletes the recording and stops there; otherwise
                // the waveform shakes to show there is nothing to discard.
                if (fragment.tallariaViewModel.timerState.value != null) {
                    val timerState = fragment.tallariaViewModel.timerState.value
                    if (timerState?.recorder != null) {
                        fragment.deleteRecording()
                        return
                    }
                }
                // Converts 10dp to pixels; at a display density of 2.0 the shake offset is 20px.
                val applyDimension = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10.0f,
                    fragment.binding!!.amplitudeView.context.resources.displayMetrics
                )
                val animation: Animation = TranslateAnimation(0.0f, applyDimension, 0.0f, 0.0f)
                animation.duration = 100L
                animation.interpolator = AccelerateDecelerateInterpolator()
                // Five repeats in REVERSE mode give six 100ms passes, about 600ms in total. An
                // even number of passes ends back at offset 0.
                animation.repeatCount = 5
                animation.repeatMode = Animation.REVERSE
                fragment.binding!!.amplitudeView.startAnimation(animation)
            }
            else -> {
                // Scales the amplitude to 0..300 and animates the waveform from the previous value
                val floatValue = v as Float
                // The amplitude is clamped to maxAmplitude and mapped onto 0..300. For example,
                // with a max of 2000 a sample of 500 gives 75 and one of 1000 gives 150; any
                // sample at or above the max gives 300.
                val maxAmplitude = fragment.maxAmplitude
                val scaledValue =
                    (Math.min(floatValue, maxAmplitude) - 0.0f) / (maxAmplitude - 0.0f) * 300.0f + 0.0f
                // Samples below 100 are dropped until one reaches 100. From then on the flag stays
                // true, and this class never resets it, so every later sample animates, low ones
                // included.
                if (!(scaledValue < 100.0f) || fragment.isAmplitudeThresholdReached) {
                    fragment.isAmplitudeThresholdReached = true
                    // The running animator is cancelled so that only one animation drives the
                    // waveform at a time.
                    fragment.amplitudeAnimator?.cancel()
                    Log.d(
                        "scaledValue ",
                        "scaledValue " + scaledValue + "previousScaledVlaue " + fragment.previousScaledValue
                    )
                    // Each animation runs from the last target to the new one, which keeps the
                    // waveform continuous between samples.
                    val animator = ValueAnimator.ofFloat(fragment.previousScaledValue, scaledValue)
                    animator.addUpdateListener(ScaleUpdateListener(animator, fragment, 1))
                    animator.duration = 85L
                    fragment.amplitudeAnimator = animator
                    animator.start()
                    // The new target is stored right after start, so the next sample animates from
                    // here even if this one is cancelled.
                    fragment.previousScaledValue = scaledValue
                }
            }
        }
    }
}
