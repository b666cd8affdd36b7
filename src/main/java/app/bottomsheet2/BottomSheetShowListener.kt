/*
 * Builds the show listener that sizes a bottom sheet dialog once it appears, with the mode picking
 * one of two host fragment types. Both branches find the dialog's FrameLayout under the same ID
 * and wrap it in a BottomSheetBehavior. The onboarding branch stretches the sheet to full screen
 * height and expands it. The other branch expands it, turns off dragging and stores the behavior
 * on the fragment.
 */
package app.bottomsheet2

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import app.menu.compose.WeeklyRecordBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet

/**
 * Any mode other than ONBOARDING takes the WeeklyRecordBottomSheet branch.
 */
object ShowListenerMode {
    const val ONBOARDING = 0
    const val MENU_FRAGMENT = 1
}

fun BottomSheetShowListener(bottomSheet: BaseBottomSheet, mode: Int) =
    DialogInterface.OnShowListener { dialog ->
        when (mode) {
            // The cast throws ClassCastException if the mode does not match the fragment actually
            // passed in.
            ShowListenerMode.ONBOARDING -> (bottomSheet as OnboardingNotificationBottomSheet).apply {
                val d = dialog as BottomSheetDialog
                val sheet = d.findViewById<FrameLayout>(2131363252)
                if (sheet != null) {
                    val params = sheet.layoutParams
                    // MATCH_PARENT plus a peek height equal to the display height makes the
                    // expanded sheet cover the screen instead of stopping at its content height.
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    sheet.layoutParams = params
                    val behavior = BottomSheetBehavior.from(sheet)
                    val displayMetrics = requireActivity().resources.displayMetrics
                    behavior.peekHeight = displayMetrics.heightPixels
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            else -> (bottomSheet as WeeklyRecordBottomSheet).apply {
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<FrameLayout>(2131363252)
                // mBottomSheetBehavior is only assigned here, so it is set only after the dialog
                // has been shown.
                mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
                val displayMetrics = context?.resources?.displayMetrics
                displayMetrics?.let {
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    mBottomSheetBehavior.isDraggable = false
                }
            }
        }
    }
