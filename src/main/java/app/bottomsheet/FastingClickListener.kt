/*
 * Handles clicks in an EditFastTimeDialog, with kind choosing the action. 0 and 1 open date-time
 * pickers seeded with the current start and end times, and 2 opens a time picker seeded with the
 * shown duration. Any other kind validates the times and saves a completed manual fast through the
 * fasting view model.
 */
package app.bottomsheet

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.liveData
import app.analytics.AnalyticsLogger
import app.nutrition.progress.CommonHelpers
import app.observers.SwitchObserver
import app.utils.AppUtils
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel
import fasting.fastingBlock
import app.weight.data.DateUtils

class FastingClickListener(
    private val fragment: EditFastTimeDialog,
    private val kind: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> AnalyticsLogger.newDateTimePicker(
          fragment.startTime.time.time,
          fragment.endTime.timeInMillis,
          false,
          0,
          false,
      ).show(fragment.parentFragmentManager, "")
      1 -> AnalyticsLogger.newDateTimePicker(
          fragment.startTime.time.time,
          fragment.endTime.timeInMillis,
          true,
          1,
          false,
      ).show(fragment.parentFragmentManager, "")
      2 -> {
        // Hours and minutes go under ARGS_HOURS and ARGS_MINUTES, the keys FastingResultHandler
        // reads to move the end time; binding!! throws if the view is gone.
        val (hours, minutes) = AppUtils.parseHoursMinutes(fragment.binding!!.timeSelector.tvDuration.text.toString())
        val timePicker = TimePickerFragment()
        val bundle = Bundle().apply {
          putInt("ARGS_HOURS", hours)
          putInt("ARGS_MINUTES", minutes)
        }
        timePicker.arguments = bundle
        timePicker.show(fragment.parentFragmentManager, "")
      }
      else -> {
        // A start later than the end shows a message and saves nothing.
        if (fragment.startTime.time > fragment.endTime.time) {
          ViewUtils.showMessage(fragment, fragment.getString(R.string.fasting_manual_add_wrong_date))
        } else if (fragment.endTime.time < fragment.startTime.time) {
          ViewUtils.showMessage(fragment, fragment.getString(R.string.fasting_add_wrong_date))
        } else {
          val draletoAnalyticManager = fragment.draletoAnalyticManager
          Log.d("logEvent", "---------- fastingManualEntryAdd ==============")
          AnalyticsLogger.logEvent(draletoAnalyticManager.getAnalytics(), "fastingManualEntryAdd")
          // The duration is in seconds: a start of 20:00 and an end of 12:00 the next day give
          // 57600.0.
          val fast = FastModel.createFastModel(fragment.startTime.time, fragment.startTime.time, fragment.endTime.time, "manual").apply {
            finishDateUTC = DateUtils.localToUtc(fragment.endTime.time)
            duration = (fragment.endTime.timeInMillis - fragment.startTime.timeInMillis) / 1000.0
            status = "completed"
          }
          val fastingViewModel = fragment.viewModel
          // The liveData builder runs fastingBlock on the view model's coroutine context once the
          // LiveData is observed; viewLifecycleOwner stops delivery when the dialog's view is
          // destroyed.
          val data = liveData(fastingViewModel.coroutineContext, block = fastingBlock(fastingViewModel, fast.toFast()))
          data.observe(fragment.viewLifecycleOwner, SwitchObserver(fragment, 15))
        }
      }
    }
  }
}
