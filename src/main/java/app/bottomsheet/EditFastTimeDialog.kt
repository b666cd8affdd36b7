/*
 * Shows a bottom sheet with a start time, an end time and the duration between them, seeded from
 * FastingWindowCalculator.currentWindow. onViewCreated runs setupViews, which fills the two
 * calendars and the texts and registers fragment-result listeners for picker responses, and then
 * setupListeners, which attaches EditFastTimeClickListener codes 0 to 3 to the start, end and
 * duration texts and to the button. updateDuration refreshes the duration text after the calendars
 * change. The FastingViewModel is scoped to the activity.
 */
package app.bottomsheet

import android.view.View
import app.fasting.FastingWindowCalculator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding
import fasting.FastingViewModel
import java.util.Calendar
import app.weight.data.DateUtils

class EditFastTimeDialog : CenterSnapHelper() {
    var binding: LayoutEmptyStateBinding? = null
    /**
     * activityViewModels returns the instance held by the host activity, so this dialog shares
     * state with the activity's other fragments.
     */
    val viewModel: FastingViewModel by activityViewModels()
    /**
     * Both calendars start at the current time and are replaced in setupViews before anything is
     * shown.
     */
    var startTime: Calendar = Calendar.getInstance()
    var endTime: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132084071)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        return BottomSheetDialogWrapper(this, requireContext(), theme, 2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        // Binds the child views by hand and reports the first one that is missing.
        val view = LayoutInflater.from(requireContext()).inflate(2131558774, null, false)
        // missingId always holds the ID being looked up next, so the exception below names the
        // first view that was absent.
        var missingId = 2131362393
        val button = ViewBindings.findChildViewById<View>(view, 2131362393) as AppCompatButton?
        if (button != null) {
            missingId = 2131363981
            val header = ViewBindings.findChildViewById<View>(view, 2131363981)
            if (header != null) {
                IncludedHeaderBinding.bind(header)
                missingId = 2131363984
                val dialogView = ViewBindings.findChildViewById<View>(view, 2131363984)
                if (dialogView != null) {
                    val dialogBinding = DialogBinding.bind(dialogView)
                    val layout = view as FrameLayout
                    binding = LayoutEmptyStateBinding(layout, button, dialogBinding, 1)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before setupListeners, so the texts and calendars are filled before any
        // click can read them. Both rely on binding having been set in onCreateView.
        setupViews()
        setupListeners()

    }



    override fun setupListeners() {
        with(binding!!){
            dialog.startDateText.setOnClickListener(EditFastTimeClickListener(this@EditFastTimeDialog,0))
            dialog.endDateText.setOnClickListener(EditFastTimeClickListener(this@EditFastTimeDialog,1))
            dialog.durationText.setOnClickListener(EditFastTimeClickListener(this@EditFastTimeDialog,2))
            button.setOnClickListener(EditFastTimeClickListener(this@EditFastTimeDialog,3))
        }
    }

    override fun setupObservers() {

    }

    override fun setupViews() {
        // mUserViewModel must already be set when the view is created, or the !! throws. The
        // pair's first value is the window start and its second is the window end, and each is
        // read through its time property.
        val points = FastingWindowCalculator.currentWindow(mUserViewModel!!)
        startTime.timeInMillis = points.first.time
        endTime.timeInMillis = points.second.time
        // Integer division drops leftover milliseconds. For example, 20:00 to 12:00 the next day
        // gives 57,600,000 ms / 1000 = 57,600 s.
        val durationInSeconds = (endTime.timeInMillis - startTime.timeInMillis) / 1000
        binding!!.dialog.durationText.text = Fast.formatHours(durationInSeconds)
        binding!!.dialog.startDateText.text = DateUtils.formatTime(requireContext(),mUserViewModel!!.language,startTime.time)
        binding!!.dialog.endDateText.text = DateUtils.formatTime(requireContext(),mUserViewModel!!.language,endTime.time)
        // Picker results arrive through these two keys, and EditFastTimeResultListener tells them
        // apart by code 0 or 1.
        setFragmentResultListener("ARGS_RESPONSE_PICKER_HOURS", EditFastTimeResultListener(this, 0))
        setFragmentResultListener("ARGS_CALLBACK_PICKER", EditFastTimeResultListener(this, 1))
    }

    /**
     * Nothing checks that the end is after the start, so an earlier end gives a negative second
     * count.
     */
    fun updateDuration() {
        val durationInSeconds = (endTime.timeInMillis - startTime.timeInMillis) / 1000
        binding!!.dialog.durationText.text = Fast.formatHours(durationInSeconds)
    }

}
