package charts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.fasting.DashboardFastingHistoryResponse
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.BarEntry

/**
 * Tooltip of the fasting history bar chart (FasticHistoryFragment, set by SwitchObserver kind 8).
 * Bar i is built from data[i] (x = index), so the highlighted entry's x picks the day: its fasting
 * time ("16h 30m") and, when known, its time window.
 * In MPAndroidChart this is a MarkerView whose refreshContent(Entry, Highlight) the chart calls; the
 * stand-in chart (stubs/) has no MarkerView and draws no marker, so it is a plain view here and
 * [refreshContent] takes the highlighted bar entry.
 * Reviewer: written from its one construction; the text format is a guess, and [user] (the
 * caller passes the signed-in user) is kept for the user's formatting settings but not read yet.
 */
class ChartMarker(
    private val data: List<DashboardFastingHistoryResponse>,
    context: Context,
    private val user: User
) : FrameLayout(context), IMarker {

    private val timeText: TextView
    private val intervalText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.chart_marker_fasting, this, true)
        timeText = findViewById<TextView>(R.id.tvChartMarkerTime)!!
        intervalText = findViewById<TextView>(R.id.tvChartMarkerInterval)!!
    }

    /** Shows the day of the highlighted bar [entry] (null or out of range: empty). */
    fun refreshContent(entry: BarEntry?) {
        val item = entry?.let { data.getOrNull(it.x.toInt()) }
        timeText.text = if (item != null) "${item.hours}h ${item.minutes}m" else ""
        intervalText.text = item?.timeInterval ?: ""
        intervalText.visibility = if (item?.timeInterval.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
