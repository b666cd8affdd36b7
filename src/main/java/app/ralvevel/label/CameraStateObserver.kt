package app.ralvevel.label

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import utils.ViewUtils

/**
 * Observers for the photo flow states.
 *
 * [mode] selects the behaviour:
 * - 0 — takes the picture when the value is done and a live camera exists; otherwise, once the
 *       value and the nutritional flow are done, takes it when the name/brand flow is done or
 *       label mode is off.
 * - 1 — as 0, with the barcode flow instead of the nutritional flow.
 * - 2 — takes the picture when the value is done and a live camera exists; otherwise, unless the
 *       barcode and nutritional flows are both done, reveals the root on the barcode step without
 *       a live camera when the value is done; finally, when both flows are done, reveals the root
 *       and takes the picture.
 * - else — forwards the torch state and stores it in [CreateFoodWithPhotoFragment.torchEnabled].
 */
class CameraStateObserver(
    val fragment: CreateFoodWithPhotoFragment,
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // A null value counts as not done in every check below.
                val input = value as Pair<*, *>?
                if (input?.first == true && fragment.camera() != null) {
                    // With a live camera the picture is taken as soon as this value is done,
                    // without waiting for the other flows.
                    fragment.takePicture()
                } else {
                    val nutritionalLabel = input?.first == true &&
                        fragment.createFoodViewModel().nutritionalFlow.value?.first == true
                    if (nutritionalLabel) {
                        val value1 = fragment.createFoodViewModel().nameBrandFlow.value
                        val nameBrand = value1?.first == true
                        // Outside label mode the name/brand flow is not required.
                        if (nameBrand || !fragment.isLabelMode()) {
                            fragment.takePicture()
                        }
                    }
                }
            }
            1 -> {
                val input0 = value as Pair<*, *>?
                if (input0?.first == true && fragment.camera() != null) {
                    fragment.takePicture()
                } else {
                    val barcode = input0?.first == true &&
                        fragment.createFoodViewModel().barcodeFlow.value?.first == true
                    if (barcode) {
                        val value2 = fragment.createFoodViewModel().nameBrandFlow.value
                        val nameBrand = value2?.first == true
                        if (nameBrand || !fragment.isLabelMode()) {
                            fragment.takePicture()
                        }
                    }
                }
            }
            2 -> {
                val input1 = value as Pair<*, *>?
                if (input1?.first == true && fragment.camera() != null) {
                    fragment.takePicture()
                } else {
                    val flow1 = fragment.createFoodViewModel().barcodeFlow.value
                    val barcode = flow1?.first == true
                    val bothDone = barcode &&
                        fragment.createFoodViewModel().nutritionalFlow.value?.first == true
                    // The root is shown on the barcode step when this value is done but the two
                    // flows are not both done yet.
                    if (!bothDone &&
                        fragment.camera() == null &&
                        fragment.createFoodViewModel().step.value == "STEP_BARCODE" &&
                        input1?.first == true
                    ) {
                        ViewUtils.setVisible(fragment.binding!!.root, true)
                    }
                    // This check ignores the observed value, so any emission takes the picture
                    // once both flows are done.
                    val value4 = fragment.createFoodViewModel().barcodeFlow.value
                    val barcode1 = value4?.first == true
                    if (barcode1) {
                        val value5 = fragment.createFoodViewModel().nutritionalFlow.value
                        val nutritionalLabel = value5?.first == true
                        if (nutritionalLabel) {
                            // The root is shown before the picture is taken.
                            ViewUtils.setVisible(fragment.binding!!.root, true)
                            fragment.takePicture()
                        }
                    }
                }
            }
            else -> {
                val state = value as Boolean
                try {
                    // A null session or link skips the call, but torchEnabled is still set; if the
                    // call throws, torchEnabled keeps its old value.
                    fragment.session?.f?.s?.f(state)
                    fragment.torchEnabled = state
                } catch (e: Exception) {
                    // Failures of the torch update are ignored.
                }
            }
        }
        // Always returns Unit, whatever the mode.
        return Unit
    }
}
