/*
 * Handles clicks on the success sheet, with the case index choosing the action. Case 0 recomputes
 * the fast's duration from its start and finish dates, logs save events and saves the fast, after
 * which SuccessSheetObserver case 0 closes the sheet. Case 1 shows a dialog whose action runs
 * SuccessSheetAction case 2 to discard the fast. Cases 2 and 3 both open the hours editor for the
 * fast. Other indices open a share menu.
 */
package fasting

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import callbacks.CallbackDispatcher
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import compat.PermissionCompat
import dialogs.DialogCallbackDispatcher
import edithours.DialogFactory
import extensions.showAlertDialog
import utils.showShareMenu
import app.utils.AppUtils

class SuccessSheetClickListener(val caseIndex: Int, val sheet: SuccessFastingBottomSheet) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                sheet.binding!!.button.alpha = 0.5f
                // Disabling the button first keeps repeated taps from starting more saves while
                // this one is pending.
                sheet.binding!!.button.isEnabled = false

                // Throws if the fast or either of its dates is null.
                val durationSecond = sheet.fast?.finishDateUTC?.time!! - sheet.fast?.startDateUTC?.time!!
                // Subtracting epoch milliseconds and dividing by 1000 gives seconds: a 5,400,000
                // ms gap stores 5400.0 as the duration, which later becomes 1.5 hours.
                val durationMinute = durationSecond / 1000.0
                sheet.fast?.duration = durationMinute

                val (hours, minutes) = AppUtils.secondsToHoursMinutes(sheet.fast?.duration!!)

                val durationSecond1 = sheet.fast!!.duration!!
                val completerDurationSecondToHour = (durationSecond1 / 3600.0)
                sheet.mMenuSharedViewModels.trackEvent("fastingEndSave")

                val draletoAnalyticManager = sheet.draletoAnalyticManager
                val completed = sheet.fast?.status == "completed"
                val bundle = Bundle()
                bundle.putDouble("hours", completerDurationSecondToHour)
                bundle.putBoolean("completed", completed)
                Log.d("logEvent", "---------- fastingEndSave $bundle ==============")
                draletoAnalyticManager.analytics.logEvent(bundle, "fastingEndSave")

                val viewModel = sheet.viewModel
                // The result is observed against the view lifecycle, so it is dropped if the
                // sheet's view is gone before the save reports.
                viewModel.saveFast(sheet.fast!!, false).observe(sheet.viewLifecycleOwner, SuccessSheetObserver(0, sheet))

            }

            1 -> {
                val title = sheet.getString(2132022110)
                val message = sheet.getString(2132018286)
                val btnText1 = sheet.getString(2132017596)

                val infoDialog = AlertDialobOject(
                    "", title, -1, message, btnText1, null, null,
                    CallbackDispatcher(15), SuccessSheetAction(2, sheet), null, null,
                    false, false, false, DialogCallbackDispatcher(17), "", false
                )

                sheet.showAlertDialog(infoDialog, false, 6)


            }
            2 -> {
                val sdp = DialogFactory.newInstance(sheet.fast!!, false, 16)
                sdp.show(sheet.parentFragmentManager, "EditHoursBottomSheet")
            }
            3 -> {
                val sdp = DialogFactory.newInstance(sheet.fast!!, false, 16)
                sdp.show(sheet.parentFragmentManager, "EditHoursBottomSheet")
            }
            else -> {
                PermissionCompat.checkSelfPermission(sheet.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)

                // The two named callbacks switch the shared root between the framed look
                // (SuccessSheetAction case 0: background, logo, 20 dp margin) and the plain look
                // (case 1).
                val shareMenu = ShareMenuFunctionalities(
                    viewSheet = view,
                    contentShare = sheet.binding!!.root,
                    verifyPermission = SuccessSheetAction(0, sheet),
                    shareToInstagram = SuccessSheetAction(1, sheet),
                    CallbackDispatcher(15),
                    CallbackDispatcher(15),
                    CallbackDispatcher(15),
                    CallbackDispatcher(15),
                    null,
                    null,
                    false
                )

                sheet.showShareMenu(shareMenu, true, 1)

            }
        }
    }
}
