/*
 * Plays a vibration for a HapticType on the device's default vibrator. It honours the same
 * phone-vibration preference that the haptic feedback guard reads. The vibrator is looked up once
 * at construction: through VibratorManager on Android 12 (API 31) and newer, and through the older
 * vibrator service before that. Each call returns silently if the preference is off or the device
 * has no vibrator. Otherwise it maps the type to a predefined effect or a short waveform.
 */
package app.healthconnect

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import app.database.migrations.AppPreferences

class VibrationHelper(context: Context) {
    private val settings = AppPreferences(context)

    private val vibrator: Vibrator =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

    fun vibrate(type: HapticType) {
        if (!settings.isPhoneVibrationEnabled()) return
        if (!vibrator.hasVibrator()) return

        val effect = when (type) {
            HapticType.LONG_PRESS ->
                VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)

            HapticType.CONFIRM ->
                VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)

            HapticType.GESTURE_THRESHOLD ->
                VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
            // Waveform arrays alternate off and on durations in milliseconds, starting with off,
            // and -1 means play once. Here that is a 50 ms buzz, a 30 ms pause and another 50 ms
            // buzz.
            HapticType.SOFT_DOUBLE ->
                VibrationEffect.createWaveform(
                    longArrayOf(0, 50, 30, 50),
                    -1
                )
            // A 50 ms buzz, a 50 ms gap, then a longer 100 ms buzz.
            HapticType.HEAVY_DOUBLE ->
                VibrationEffect.createWaveform(
                    longArrayOf(0, 50, 50, 100),
                    -1
                )
            // A single 200 ms buzz.
            HapticType.ERROR ->
                VibrationEffect.createWaveform(
                    longArrayOf(0, 200),
                    -1
                )
        }
        vibrator.vibrate(effect)
    }
}
