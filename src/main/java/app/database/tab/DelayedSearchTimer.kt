/*
 * Counts down and then acts on the fragment: id 0 logs a "noResults" search event for the current
 * search text, and any other id adds the fragment's last query to search history.
 */
package app.database.tab

import android.os.CountDownTimer
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

/**
 * Id 1 runs for 7000 ms and every other id for 2000 ms, ticking every 1000 ms; only id 0 prints
 * its ticks.
 */
class DelayedSearchTimer(val fragment: DatabaseFragment, val timerId: Int) :
    CountDownTimer(if (timerId == 1) 7000L else 2000L, 1000L) {

    override fun onFinish() {
        when (timerId) {
            0 -> fragment.trackSearchEvent("noResults", fragment.binding!!.searchEditText.text.toString(), false)
            else -> fragment.addToSearchHistory(fragment.lastSearchQuery)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (timerId) {
            0 -> println("REST TIME $millisUntilFinished")
        }
    }
}
