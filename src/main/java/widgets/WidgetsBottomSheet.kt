package widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lists the app's home-screen widgets; tapping one asks the launcher to pin it. With
 * "ARGS_IS_FROM_DRALETO_COACH" the sheet was opened from the coach.
 */
class WidgetsBottomSheet : BottomSheetDialogFragment() {

    /** Each widget's title and its provider class in ui.widgets.caloriesConsumed. */
    private val widgets: List<Pair<String, String>> = listOf(
        "Calories" to "CaloriesConsumedCaloriesWidgetAndroid",
        "Calories remaining" to "CaloriesConsumedCaloriesRemainingWidget",
        "Calories (small)" to "CaloriesConsumedCaloriesSmallWidget",
        "Dashboard" to "ArcDashboardWidgetAndroid",
        "Weekly calories" to "WeeklyCaloriesConsumedWidget",
    ).map { (title, provider) -> title to "com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.$provider" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    widgets.forEach { (title, provider) ->
                        OutlinedButton(onClick = { pin(provider) }, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                            Text(title)
                        }
                    }
                }
            }
        }

    /** Pinning needs API 26 and a launcher that allows it; a true result only means it was asked. */
    private fun pin(provider: String) {
        val context = requireContext()
        val manager = AppWidgetManager.getInstance(context)
        val asked = manager.isRequestPinAppWidgetSupported &&
            manager.requestPinAppWidget(ComponentName(context, provider), null, null)
        if (!asked) Toast.makeText(context, "Your launcher can't add widgets from the app", Toast.LENGTH_SHORT).show()
        else dismiss()
    }
}
