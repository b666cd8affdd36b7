/*
 * Lets the user set the start and end of a fast and shows both times plus the duration between
 * them. If the shared FastingViewModel holds no dates yet, both calendars start at the current
 * time and the mode string adds a preset number of hours to the end; otherwise both calendars are
 * loaded from the view model's dates. onCreateView builds the DialogBinding by hand, then
 * onViewCreated calls setupListeners, which wires click and fragment-result listeners and ends
 * with updateTimer. The fragment itself is handed to each click listener and result handler, next
 * to its internal binding and calendars.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

import androidx.viewbinding.ViewBindings

import databinding.DialogBinding
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding

import fasting.FastingViewModel
import fasting.SetUpFastClickListener
import fasting.SetUpFastFragmentBase
import fasting.SetUpFastResultHandler

import java.util.Calendar
import app.weight.data.DateUtils

class SetUpFastFragment :
    SetUpFastFragmentBase()  {


    /**
     * Null until onCreateView runs; every use goes through !!, so any method that touches it must
     * run after onCreateView.
     */
    internal var binding: DialogBinding? = null

    /**
     * Both calendars take the current time when the fragment is built, so in a preset mode the end
     * is start plus N hours; created at 20:00 in ARGS_16_8, the end becomes 12:00 the next day.
     */
    internal var startCalendar = Calendar.getInstance()
    internal var endCalendar = Calendar.getInstance()


    /**
     * Scoped to the host activity, so this is the same instance the activity and its other
     * fragments see, and dates stored there show up here.
     */
    val viewModel: FastingViewModel by activityViewModels()

    override fun setupListeners() {
        binding!!.apply {
            // Each control gets its own number, which is how the shared SetUpFastClickListener
            // class tells the five sources apart.
            timeRange.dateFrom.setOnClickListener(SetUpFastClickListener(this@SetUpFastFragment,0))
            timeRange.dateTo.setOnClickListener(SetUpFastClickListener(this@SetUpFastFragment,1))
            timeRange.hours.setOnClickListener(SetUpFastClickListener(this@SetUpFastFragment,2))
            closeIcon.root.setOnClickListener(SetUpFastClickListener(this@SetUpFastFragment,3))
            resetTimeBtn.setOnClickListener(SetUpFastClickListener(this@SetUpFastFragment,4))

        }
        // The preset branch runs only when both dates are null; if just one is set, the else
        // branch's !! throws NullPointerException.
        if(viewModel.endDate.value == null && viewModel.startDate.value == null){
            when (viewModel.mode) {
                "ARGS_CUSTOM" -> {
                    // Custom mode leaves end equal to start; a mode string not listed here does
                    // the same, since the when has no else.
                    binding!!.timeRange.hours.text = ""
                }
                "ARGS_14_10" -> {
                    binding!!.timeRange.hours.text = "14 h"
                    endCalendar.add(Calendar.HOUR_OF_DAY, 14)
                }
                "ARGS_16_8" -> {
                    binding!!.timeRange.hours.text = "16 h"
                    endCalendar.add(Calendar.HOUR_OF_DAY, 16)
                }
                "ARGS_12_12" -> {
                    binding!!.timeRange.hours.text = "12 h"
                    endCalendar.add(Calendar.HOUR_OF_DAY, 12)
                }
            }

        }else{
            println("notnull $startCalendar  $endCalendar")
                // Fresh Calendar instances are built from the stored dates' millis, replacing the
                // ones made at construction.
                startCalendar = Calendar.getInstance().apply { timeInMillis = viewModel.startDate.value!!.time }
                endCalendar = Calendar.getInstance().apply { timeInMillis = viewModel.endDate.value!!.time }
        }
        // The displayed time follows the language held by mUserViewModel, which must be non-null
        // by now.
        binding!!.timeRange.dateFrom.text = DateUtils.formatTime(requireContext(),mUserViewModel!!.language,startCalendar.time)
        binding!!.timeRange.dateTo.text = DateUtils.formatTime(requireContext(),mUserViewModel!!.language,endCalendar.time)

        // Picker results arrive under these two keys and go to one handler class, told apart by
        // the index 0 or 1.
        setFragmentResultListener("ARGS_RESPONSE_PICKER_HOURS", SetUpFastResultHandler(this,0))
        setFragmentResultListener("ARGS_CALLBACK_PICKER", SetUpFastResultHandler(this,1))


        // This overwrites the label set in the when above, so "14 h" and the others are replaced
        // by Fast.formatHours output for the real gap.
        updateTimer()
    }
    fun updateTimer() {
        // Gap in whole seconds, e.g. 16 hours gives 57600; an end before the start gives a
        // negative value.
        val duration = (endCalendar.timeInMillis - startCalendar.timeInMillis) / 1000
        binding!!.timeRange.hours.text = Fast.formatHours(duration)
    }
    override fun setupViews() {
    }

    override fun setupObservers() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the root must be a FrameLayout, because it is cast to one
        // below.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog, null, false)
        // Each required child is looked up by id, and a missing one throws NullPointerException
        // naming its resource.
        val startTime: AppCompatButton = ViewBindings.findChildViewById<View>(view, R.id.startTime) as AppCompatButton? ?: run {
            val resName: String = view.getResources().getResourceName(R.id.startTime)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        }
        val iconbtn: View = ViewBindings.findChildViewById<View>(view, R.id.iconbtn) ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.iconbtn)))
        }
        val closeIcon: IncludedHeaderBinding = IncludedHeaderBinding.bind(iconbtn)
        val dateFrom: View = ViewBindings.findChildViewById<View>(view, R.id.dateFrom) ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.dateFrom)))
        }
        // The dateFrom child is bound as a nested DialogBinding and passed into the outer binding.
        val newHoursEating: DialogBinding = DialogBinding.bind(dateFrom)
        // titleTxt is only checked for presence; the lookup result is not kept.
        ViewBindings.findChildViewById<View>(view, R.id.titleTxt) as TextView? ?: run {
            val resName2: String = view.getResources().getResourceName(R.id.titleTxt)
            throw NullPointerException("Missing required view with ID: ".plus(resName2))
        }
        val layout = view as FrameLayout
        val newHoursBase = DialogBinding(layout, startTime, closeIcon, newHoursEating)
        binding=newHoursBase
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the only call to setupListeners, and it comes after onCreateView has set the
        // binding.
        setupListeners()
    }

}
