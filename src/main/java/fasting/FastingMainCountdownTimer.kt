/*
 * Updates the fasting screen once per second. Each tick recomputes the times from the current
 * clock instead of using the timer's own countdown. It then feeds progress and formatted elapsed
 * and remaining strings to the fragment's view model, and writes the timer text and label into the
 * fragment's binding. Finishing clears the fragment's countDownTimer.
 */
package fasting

import android.os.CountDownTimer
import android.util.Log
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import java.util.Date
import app.weight.data.DateUtils

class FastingMainCountdownTimer(
    private val isTargetReached: Boolean,
    private val endDate: Date,
    private val isOvertime: Boolean,
    private val startDate: Date,
    private val fragment: FasticMainFragment,
    countdownMillis: Long,
) : CountDownTimer(countdownMillis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // When the target is reached or the fast is in overtime, this is the time left until
        // endDate, which goes negative once endDate has passed. Otherwise it is the time since
        // startDate, so the text counts up.
        val countdownMillis =
            (
                if (isTargetReached) {
                    endDate.time - Date().time
                } else if (isOvertime) {
                    endDate.time - Date().time
                } else {
                    System.currentTimeMillis() - startDate.time
                }
            )
        Log.d("FORCING_FASTING3", "FASTINGmAIN")
        // Unclamped fraction of the start-to-end span that has passed: 4h into a 16h span gives
        // 0.25, and the value goes above 1 after endDate.
        val percentage = (Date().time - startDate.time).toDouble() / (endDate.time - startDate.time).toDouble()
        fragment.getViewModel().fastingProgress.value = percentage
        var countUpMillis = (Date().time - startDate.time)
        if (countUpMillis < 0) countUpMillis = 0
        val formattedCountUpMillis = DateUtils.formatDurationMillis(countUpMillis)
        // The view model's remaining time is floored at zero. The timer text below uses the
        // unclamped value and prefixes a minus when it is negative.
        var millisUntilFinished = countdownMillis
        if (millisUntilFinished < 0) millisUntilFinished = 0
        val formattedMillisUntilFinished = DateUtils.formatDurationMillis(millisUntilFinished)
        fragment.getViewModel().elapsedTime.value = formattedCountUpMillis
        fragment.getViewModel().remainingTime.value = formattedMillisUntilFinished
        fragment.binding!!.timerText.setText(
            if (countdownMillis < 0) {
                "-" + DateUtils.formatDurationMillis(countdownMillis)
            } else {
                DateUtils.formatDurationMillis(countdownMillis)
            },
        )

        fragment.binding!!.timerLabel.text =
            fragment.getString(
                R.string.end_eating_compose,
            )
    }

    override fun onFinish() {
        fragment.countDownTimer = null
    }
}
