/*
 * Handles clicks for several controls of a FastDurationDialog and picks the behavior from the
 * action code fixed at construction. Action 0 checks the times, logs an analytics event, writes
 * UTC times into the fragment's fast, dims the button and sends the update to the view model, then
 * observes the result. Action 1 asks for confirmation before deleting, 2 dismisses, 3 and 4 open
 * date-time pickers, and any other code opens a TimePickerFragment. Action 0 needs the fragment's
 * binding and fast to be set, because it reads them with !!.
 */
package app.bottomsheet

import analytics.AnalyticsEvents
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import utils.ViewUtils
import picker.DateTimePickerFactory
import timeformat.parseHoursMinutes
import app.weight.data.DateUtils

class EditFastClickListener(
    val fragment: FastDurationDialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // A start after the end is rejected with a message. Equal times pass on to the
                // save path.
                if (fragment.startTime.time > fragment.endTime.time) {
                    ViewUtils.showMessage(fragment, fragment.getString(2132021738))
                } else if (fragment.endTime.time < fragment.startTime.time) {
                    ViewUtils.showMessage(fragment, fragment.getString(2132018384))
                } else {
                    val analytics: FirebaseAnalytics
                    val eventName: String
                    // The first match wins, so dashboard editing takes priority over a manual
                    // entry. A null fast has a null entryType and falls through to
                    // fastingTimeChanged.
                    when {
                        fragment.isEditingDashboard() -> {
                            val analyticManager = fragment.draletoAnalyticManager
                            Log.d("logEvent", "---------- fastingEndTimeChanged ==============")
                            analytics = analyticManager.firebaseAnalytics
                            eventName = "fastingEndTimeChanged"
                        }
                        fragment.fast?.entryType == "manual" -> {
                            val analyticManager = fragment.draletoAnalyticManager
                            Log.d("logEvent", "---------- fastingManualEntryEdit ==============")
                            analytics = analyticManager.firebaseAnalytics
                            eventName = "fastingManualEntryEdit"
                        }
                        else -> {
                            val analyticManager = fragment.draletoAnalyticManager
                            Log.d("logEvent", "---------- fastingTimeChanged ==============")
                            analytics = analyticManager.firebaseAnalytics
                            eventName = "fastingTimeChanged"
                        }
                    }
                    AnalyticsEvents.logEvent(analytics, eventName)
                    
                    // The !! here throws if fast is null, and the analytics event has already been
                    // logged by then.
                    fragment.fast!!.startDateUTC = DateUtils.localToUtc(fragment.startTime.time)
                    
                    // The end time goes to endDateUTC or finishDateUTC depending on isEndDate.
                    // Only the finish case also stores a duration in seconds: 08:00 to 20:00 is
                    // 43,200,000 ms / 1000 = 43200.0.
                    if (!fragment.isEndDate()) {
                        fragment.fast!!.endDateUTC = DateUtils.localToUtc(fragment.endTime.time)
                    } else {
                        fragment.fast!!.finishDateUTC = DateUtils.localToUtc(fragment.endTime.time)
                        fragment.fast!!.duration = (fragment.endTime.time.time - fragment.startTime.time.time) / 1000.0
                    }

                    // The button is disabled only when isEmptyInKey is false, but it is dimmed to
                    // 0.5 alpha in every case.
                    if(!fragment.isEmptyInKey){
                        fragment.binding!!.button.isEnabled = false
                    }
                    fragment.binding!!.button.alpha = 0.5f

                    // The checkbox is read only when neither isEndDate nor dashboard editing is
                    // true. In both of those cases, false is sent.
                    val isUpdateFastingDates = if (fragment.isEndDate() || fragment.isEditingDashboard()) false else fragment.binding!!.checkBox.isChecked
                    val liveData = fragment.viewModel.updateFastingDates(fast = fragment.fast!!, isUpdateFastingDates = isUpdateFastingDates)
                    // Observing with viewLifecycleOwner ties the observer to the dialog's view, so
                    // it stops when the view is destroyed. EditFastResultObserver handles the
                    // outcome with code 0.
                    liveData.observe(fragment.viewLifecycleOwner, EditFastResultObserver(fragment, 0))
                }
            }
            1 -> {
                // Nothing happens when fast is null. The positive action dismisses the dialog
                // first and then deletes the captured fast, and the negative action does nothing.
                fragment.fast?.let {
                    ViewUtils.showAlertDialog(
                        fragment,
                        AlertDialobOject(
                            title = fragment.getString(2132022501),
                            description = " ",
                            titleNegativeButtom = fragment.getString(2132018284),
                            titlePositiveButtom = fragment.getString(2132017596),
                            negativeAction = {},
                            action = {
                                fragment.dismiss()
                                fragment.viewModel.deleteFastingWithDates(it)
                            }
                        ),
                        false,
                        6
                    )
                }
            }
            2 -> fragment.dismiss()
            3 -> {
                // Actions 3 and 4 call the same factory with the current start and end in epoch
                // milliseconds. They differ only in the third and fourth arguments: false and 0
                // here, true and 1 below.
                val dialog = DateTimePickerFactory.newInstance(
                    fragment.startTime.time.time,
                    fragment.endTime.timeInMillis,
                    false,
                    0,
                    fragment.isEndDate(),
                    16
                )
                dialog.show(fragment.parentFragmentManager, "")
            }
            4 -> {
                val dialog = DateTimePickerFactory.newInstance(
                    fragment.startTime.time.time,
                    fragment.endTime.timeInMillis,
                    true,
                    1,
                    fragment.isEndDate(),
                    16
                )
                dialog.show(fragment.parentFragmentManager, "")
            }
            else -> {
                // Every code outside 0 to 4 lands here. The current duration text is parsed into
                // an hours-and-minutes pair, and its first and second values seed the picker
                // through ARGS_HOURS and ARGS_MINUTES.
                val timePicker = fragment.binding!!.dialog.durationText.text.toString().parseHoursMinutes()
                val hours = timePicker.first
                val minuts = timePicker.second
                val dialog = TimePickerFragment().apply {
                    arguments = Bundle().apply {
                        putInt("ARGS_HOURS", hours)
                        putInt("ARGS_MINUTES", minuts)
                    }
                }
                dialog.show(fragment.parentFragmentManager, "")
            }
        }
    }
}
