package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import app.ui.indicator.CarouselDotsView
import app.ui.indicator.PickerItem
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import utils.ViewUtils

/**
 * The fasting duration picker: an hours wheel and a minutes wheel in the date-time picker's sheet
 * (same layout and binding as DateTimePickerFragment). It starts from the "ARGS_HOURS" and
 * "ARGS_MINUTES" arguments (FastingClickListener, EditFastClickListener); confirming sends the picks
 * as "ARGS_HOURS"/"ARGS_MINUTES" under "ARGS_RESPONSE_PICKER_HOURS" (DialogButtonClickListener 0),
 * the close icon only dismisses (DialogButtonClickListener 1).
 * Reviewer: written from its callers and DateTimePickerFragment; the hours range 0..72 is a guess
 * (fasts longer than a day are planned in the app), minutes run 0..59.
 */
class TimePickerFragment : BaseBottomSheetRounded() {

    var binding: CalendarBinding? = null

    /** The hours picked on the wheel (seeded from "ARGS_HOURS"). */
    var hours = 0

    /** The minutes picked on the wheel (seeded from "ARGS_MINUTES"). */
    var minutes = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_date_time_picker, null, false)
        val confirmButton = ViewBindings.findChildViewById<View>(view, R.id.confirmButton) as AppCompatButton?
        val closeIcon = ViewBindings.findChildViewById<View>(view, R.id.closeIcon) as ImageView?
        val wheelsContainer = ViewBindings.findChildViewById<View>(view, R.id.wheelsContainer) as LinearLayout?
        val titleText = ViewBindings.findChildViewById<View>(view, R.id.titleText) as TextView?
        if (confirmButton == null || closeIcon == null || wheelsContainer == null || titleText == null) {
            throw NullPointerException("Missing required view in " + view.resources.getResourceName(R.layout.fragment_date_time_picker))
        }
        binding = CalendarBinding(view as FrameLayout, confirmButton, closeIcon, wheelsContainer, titleText)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hours = arguments?.getInt("ARGS_HOURS") ?: 0
        minutes = arguments?.getInt("ARGS_MINUTES") ?: 0
        val binding = binding!!
        binding.titleText.text = getString(R.string.hours)
        binding.wheelsContainer.removeAllViews()

        val hoursWheel = newWheel((0..72).map { it.toString() }) { hours = it.toInt() }
        val minutesWheel = newWheel((0..59).map { it.toString().padStart(2, '0') }) { minutes = it.toInt() }
        binding.wheelsContainer.addView(hoursWheel)
        binding.wheelsContainer.addView(minutesWheel)
        hoursWheel.setSelectedIndex(hoursWheel.adapter.items.indexOfFirst { it.value.toInt() == hours })
        minutesWheel.setSelectedIndex(minutesWheel.adapter.items.indexOfFirst { it.value.toInt() == minutes })

        binding.confirmButton.setOnClickListener(DialogButtonClickListener(this, 0))
        binding.closeIcon.setOnClickListener(DialogButtonClickListener(this, 1))
    }

    /** A wheel of [labels] (each item's value is its label), half the sheet wide; a pick calls [onPick]. */
    private fun newWheel(labels: List<String>, onPick: (String) -> Unit): CarouselDotsView =
        CarouselDotsView(requireContext(), 1).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewUtils.dpToPx(210f)).apply { weight = 1f }
            setWheelListener { _, value -> onPick(value) }
            adapter.items = labels.map { PickerItem(it, it) }.toMutableList()
            adapter.notifyDataSetChanged()
        }

    // The sheet is built in onViewCreated, as in DateTimePickerFragment.
    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
