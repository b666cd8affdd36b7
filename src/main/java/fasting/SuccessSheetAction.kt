/*
 * Runs one of four actions for the success bottom sheet, chosen by case index. Cases 0 and 1 are
 * opposite layout states. Case 0 gives the root a rounded background, shows the logo and sets a 20
 * dp top margin on the duration text. Case 1 hides the logo, removes the background and sets a 10
 * dp margin. Case 2 disables the button, logs a discard event and discards the fast. Any other
 * index returns the IS_ONLY_FOR_SUCCESS extra, or false when it is absent.
 */
package fasting

import android.os.Bundle
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import extensions.dpToPx
import extensions.setVisible
import app.utils.AppUtils

class SuccessSheetAction(val caseIndex: Int, val sheet: SuccessFastingBottomSheet) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {

                val background = sheet.createBackground()
                background.cornerRadius = 30f

                sheet.binding!!.root.background = background

                sheet.binding!!.ivLogoDraleto.setVisible(true)
                val params = sheet.binding!!.tvDuration.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = 20f.dpToPx() // Nuevo topMargin en píxeles
                // Assigning the params back makes the view request a new layout with the changed
                // margin.
                sheet.binding!!.tvDuration.layoutParams = params

            }
            1 -> {

                sheet.binding!!.ivLogoDraleto.setVisible(false)

                sheet.binding!!.root.background = null
                val params = sheet.binding!!.tvDuration.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = 10f.dpToPx() // Nuevo topMargin en píxeles
                sheet.binding!!.tvDuration.layoutParams = params


            }
            2 -> {
                sheet.binding!!.button.alpha = 0.5f
                sheet.binding!!.button.isEnabled = false

                // Throws if the fast or its duration is null.
                val (hours, _) = AppUtils.secondsToHoursMinutes(sheet.fast?.duration!!)
                val durationSecond = sheet.fast!!.duration!!
                // Converts seconds to hours as a double; for example, 5400 seconds gives 1.5.
                val completerDurationSecondToHour = (durationSecond / 3600.0)

                val draletoAnalyticManager = sheet.draletoAnalyticManager
                val completed = sheet.fast?.status == "completed"
                val bundle = Bundle()
                bundle.putDouble("hours", completerDurationSecondToHour)
                bundle.putBoolean("completed", completed)
                Log.d("logEvent", "---------- fastingEndDiscard $bundle ==============")
                EventLogger.log(draletoAnalyticManager.analytics, "fastingEndDiscard")

                val viewModel = sheet.viewModel
                // Observer case 1 finishes the activity or pops the back stack once the discard
                // reports.
                viewModel.discardFast(sheet.fast!!).observe(sheet.viewLifecycleOwner, SuccessSheetObserver(1, sheet))
            }
            else -> {
                val activity = sheet.activity
                return activity?.intent?.extras?.getBoolean("IS_ONLY_FOR_SUCCESS", false) ?: false
            }
        }
        return Unit
    }
}
