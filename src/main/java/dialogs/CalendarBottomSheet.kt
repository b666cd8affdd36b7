package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.activityViewModels
import app.plan.PlanViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar

/**
 * The diary's calendar: opens on the day shown in the diary, and picking a day shows that day in
 * the diary and closes the sheet.
 */
class CalendarBottomSheet : BottomSheetDialogFragment() {

    private val planViewModel: PlanViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val calendarView = CalendarView(requireContext())
        calendarView.date = planViewModel.selectedDate.value.time
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val day = Calendar.getInstance().apply {
                clear()
                set(year, month, dayOfMonth)
            }.time
            planViewModel.changeDate(day)
            dismiss()
        }
        return calendarView
    }
}
