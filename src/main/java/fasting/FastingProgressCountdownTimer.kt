/*
 * A fasting timer that always counts down to endDate, ticking once per second. Each tick derives
 * progress from the time since startDate and publishes elapsed and remaining strings to the view
 * model. It also shows the signed remaining time in the binding's timer text. Finishing clears the
 * fragment's countDownTimer.
 */
package fasting

import android.os.CountDownTimer
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import java.util.Date
import app.weight.data.DateUtils

class FastingProgressCountdownTimer(
    private val durationMillis: Long,
    private val endDate: Date,
    private val startDate: Date,
    private val fragment: FasticMainFragment,
) : CountDownTimer(durationMillis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val countdownMillis = endDate.time - Date().time
        Log.d("FORCING_FASTING2", "FASTINGmAIN")
        val countUpMillis = System.currentTimeMillis() - startDate.time
        // Divides by the constructor's duration rather than by endDate minus startDate. For
        // example, 2h elapsed of 8h gives 0.25, and the result is not clamped to 0..1.
        val percentage = countUpMillis.toDouble() / durationMillis
        fragment.getViewModel().fastingProgress.value = percentage
        val finalCountUpMillis = if (countUpMillis < 0) 0L else countUpMillis
        val formattedCountUpMillis = DateUtils.formatDurationMillis(finalCountUpMillis)
        val finalMillisUntilFinished = if (countdownMillis < 0) 0L else countdownMillis
        val formattedMillisUntilFinished = DateUtils.formatDurationMillis(finalMillisUntilFinished)
        fragment.getViewModel().elapsedTime.value = formattedCountUpMillis
        fragment.getViewModel().remainingTime.value = formattedMillisUntilFinished
        // A minus is prefixed only once the current time is past endDate, which is the same case
        // in which countdownMillis is negative.
        fragment.binding!!.timerText.setText(
            if (Date().time > endDate.time) {
                "-" +
                    DateUtils.formatDurationMillis(
                        countdownMillis,
                    )
            } else {
                DateUtils.formatDurationMillis(
                    countdownMillis,
                )
            },
        )
    }

    override fun onFinish() {
        fragment.countDownTimer = null
    }
}
