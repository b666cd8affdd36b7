package app.ralvevel.label

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment

/**
 * Deferred runnables of the photo flow.
 *
 * - 0 — stores the camera view's display id, or logs when the binding is already gone.
 * - 1, 3 — advance to the "STEP_NUTRITIONAL_LABEL" step.
 * - 2, 4, else — advance to the "STEP_TAKE_NAME_AND_BRAND" step.
 */
class CameraStepRunnable(
    val fragment: CreateFoodWithPhotoFragment,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The binding may be cleared before this runnable runs, so the camera view is read
                // only while it exists.
                if (fragment.binding != null) {
                    val view = fragment.cameraView
                    val display = view?.display
                    // A missing view or display stores 0 as the display id.
                    fragment.lastDisplayId = display?.displayId ?: 0
                } else {
                    Log.w("CreateFoodWithPhoto", "updateCameraUi called after onDestroyView, binding is null. Aborting update.")
                }
            }
            // Modes 1 and 3 act the same, as do 2, 4 and any other value.
            1 -> {
                fragment.createFoodViewModel().setStep("STEP_NUTRITIONAL_LABEL")
            }
            2 -> {
                fragment.createFoodViewModel().setStep("STEP_TAKE_NAME_AND_BRAND")
            }
            3 -> {
                fragment.createFoodViewModel().setStep("STEP_NUTRITIONAL_LABEL")
            }
            4 -> {
                fragment.createFoodViewModel().setStep("STEP_TAKE_NAME_AND_BRAND")
            }
            else -> {
                fragment.createFoodViewModel().setStep("STEP_TAKE_NAME_AND_BRAND")
            }
        }
    }
}
