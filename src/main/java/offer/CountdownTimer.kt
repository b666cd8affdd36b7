package offer

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import java.util.Locale

/**
 * Counts an offer down to its end, writing the time left as "HH:MM:SS" into [timerText] every
 * second; at the end the text is cleared.
 */
class CountdownTimer(
    millisInFuture: Long,
    private val timerText: MutableState<*>,
) : CountDownTimer(millisInFuture, 1000L) {

    @Suppress("UNCHECKED_CAST")
    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        (timerText as MutableState<String>).value = String.format(
            Locale.ROOT,
            "%02d:%02d:%02d",
            seconds / 3600,
            seconds % 3600 / 60,
            seconds % 60
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFinish() {
        (timerText as MutableState<String>).value = ""
    }
}
