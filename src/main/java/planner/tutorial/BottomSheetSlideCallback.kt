/*
 * Reacts to drag and state changes of a bottom sheet for one of several screens, with _kind fixing
 * the type that target is cast to. onSlide compares the slide offset against a threshold for each
 * kind. BottomSheetBehavior reports that offset below zero as the sheet moves from its collapsed
 * height toward hidden. Kind 0 dismisses a log sheet while a recording is active, kinds 1 and 2
 * pin their fragment's sheet open and may save, and any kind outside 0 to 4 shows a confirmation
 * dialog on a sharing screen. onStateChanged acts only for kinds 3 and 4, closing the target once
 * the sheet is hidden.
 */
package planner.tutorial

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment
import utils.ViewUtils
import app.dispatch2.DispatchRunnable
import app.sharing.SharingDialogCallback
import app.sharing.SharingFragment
import Wf.ConfigurePlanRunnable

// Bottom sheet callback shared by several screens; _kind selects how the target reacts.
class BottomSheetSlideCallback(val target: Any, val _kind: Int) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * The cast of target happens only after a threshold is crossed, so a target of the wrong type
     * for its kind throws ClassCastException only then. Example: at -0.3 only the else branch acts
     * (below -0.1), at -0.55 kind 0 also acts, and kinds 1 and 2 need an offset below -0.6.
     */
    override fun onSlide(view: View, slideOffset: Float) {
        when (_kind) {
            0 -> {
                println("onSlide ${slideOffset}")
                if (slideOffset < -0.5f) {
                    val b = target as LogItemBottomSheet
                    // A recording counts as active when the recorder live value holds a non-null
                    // recorder or the recording flag is true; a null live value counts as not
                    // recording.
                    val hasRecording = b.logViewModel.audioRecorderLive.value?.recorder != null
                            || b.logViewModel.isRecordingLive.value == true
                    if (hasRecording) {
                        LogItemBottomSheet.dismissSheet(b)
                    }
                }
            }
            1 -> {
                println("SLIDE... -> ${slideOffset}")
                if (slideOffset < -0.6) {
                        val b = target as FoodsFragment
                        // This branch runs only while missingFoodsAlertShown is false.
                        if (!b.missingFoodsAlertShown) {
                            // Turning off hiding and dragging and setting state 3, STATE_EXPANDED,
                            // snaps the sheet back open instead of letting it hide.
                            b.mBottomSheetBehavior.isHideable = false
                            b.mBottomSheetBehavior.isDraggable = false
                            b.mBottomSheetBehavior.state = 3
                            println("isCustomFood ${b.isCustomFoods()}")
                            // && binds tighter than ||, so either of the first two flags alone is
                            // enough, while the meal path needs getMeal() to be non-null and plan
                            // mode to be off.
                            if (b.isFromBuildMeal() || b.isFromConfigurePlan() || b.getMeal() != null && !b.isInPlanMode()) {
                                b.validateAndSave()
                                // The runnable runs on the main looper 1000 ms after
                                // validateAndSave has returned.
                                Handler(Looper.getMainLooper()).postDelayed(ConfigurePlanRunnable(b, 1), 1000L)
                            }
                        }
                    }
            }
            2 -> {
                println("SLIDE... -> ${slideOffset}")
                if (slideOffset < -0.6) {
                            val b = target as NumberOfMealsFragment
                            // Same lock-open as kind 1, but with no flag guard, so it repeats on
                            // each slide event below -0.6.
                            b.mBottomSheetBehavior.isHideable = false
                            b.mBottomSheetBehavior.isDraggable = false
                            b.mBottomSheetBehavior.state = 3
                            // The delayed runnable is posted only when validateAndSaveMeals
                            // returns false.
                            if (!b.validateAndSaveMeals()) {
                                Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(b, 13), 1000L)
                            }
                        }
            }
            // Kinds 3 and 4 ignore sliding and act only on the hidden state in onStateChanged.
            3 -> { /* no-op */ }
            4 -> { /* no-op */ }
            else -> run {
                println("onSlide ${slideOffset}")
                if (slideOffset < -0.1) {
                    val b = target as SharingFragment
                    // dialogShown is set straight after, so while that flag stays true no second
                    // dialog opens. The dialog also needs dialogState to hold true.
                    if (!b.dialogShown && b.sharingViewModel.dialogState.value == true) {
                        b.sheetBehavior?.I(false)
                        b.dialogShown = true
                        // The dialog is not cancelable, so the user must choose one of its two
                        // buttons, each wired to a SharingDialogCallback on b.
                        ViewUtils.showDialog(b, AlertDialobOject(
                                title = b.getString(2132022502),
                                message = b.getString(2132017343),
                                positiveButtonText = b.getString(2132019176),
                                negativeButtonText = b.getString(2132017596),
                                cancelable = false,
                                positiveAction = SharingDialogCallback(b, 3),
                                negativeAction = SharingDialogCallback(b, 4)
                        ), false, 6)
                    }
                }
            }
        }
    }

    override fun onStateChanged(view: View, newState: Int) {
        when (_kind) {
            0 -> run<Unit> { println("stateChanged $newState") }
            1 -> run<Unit> { println("STATE_CHANGE -> $newState") }
            2 -> run<Unit> { println("STATE_CHANGE -> $newState") }
            // State 5 is STATE_HIDDEN. Once the sheet is fully hidden, kind 3 cancels a
            // BottomSheetDialog and kind 4 dismisses a BottomSheetDialogFragment; all other kinds
            // only log.
            3 -> { if (newState == 5) (target as BottomSheetDialog).cancel() }
            4 -> { if (newState == 5) (target as BottomSheetDialogFragment).dismiss() }
            else -> run<Unit> { println("stateChanged $newState") }
        }
    }
}
