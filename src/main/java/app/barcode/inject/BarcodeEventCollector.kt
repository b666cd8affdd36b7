/*
 * Handles the values of one of the barcode fragment's flows, with id choosing which: 0 handles
 * recipe UI events, 1 snackbar messages, 2, 3 and 5 camera pause requests, 4 and 6 sheet close
 * requests, and any other id forced camera refreshes. Each branch casts the value and returns
 * early on null, so a null value does nothing. After acting, every branch except 0 sets its
 * view-model signal back to null. The camera branches also empty scannedCodes.
 */
package app.barcode.inject

import android.content.Intent
import android.util.Log
import belderia.BelderiaErrorState
import belderia.BelderiaRecipeCreated
import belderia.BelderiaSuccessAdjust
import belderia.HealthConstants
import belderia.RecipeConfirmEvent
import belderia.RecipeLoaded
import belderia.RecipeLoadingEvent
import belderia.RecipeUiEvent
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import kotlinx.coroutines.flow.FlowCollector

internal class BarcodeEventCollector(val fragment: BarcodeAndDraletoBelderiaFragment, val id: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                // The progress bar is hidden for every non-null event; only RecipeLoaded and
                // RecipeLoadingEvent do anything more.
                val event = value as RecipeUiEvent? ?: return
                ViewUtils.showProgressBar(fragment, false)
                when (event) {
                    is RecipeLoaded -> { fragment.belderiaLoadingDialog?.dismiss() }
                    is BelderiaErrorState -> { }
                    is HealthConstants -> { }
                    is RecipeLoadingEvent -> {
                        // On RecipeLoadingEvent the camera is released before the activity
                        // finishes, returning result code 100 with a boolean extra "100" set to
                        // true.
                        fragment.releaseCamera()
                        val result = Intent().also { it.putExtra("100", true) }
                        fragment.activity?.setResult(100, result)
                        fragment.activity?.finish()
                    }
                    is BelderiaSuccessAdjust -> { }
                    is RecipeConfirmEvent -> { }
                    is BelderiaRecipeCreated -> { }
                }
            }
            1 -> {
                val title = value as String? ?: return
                // binding must be non-null when a message arrives, or the !! throws.
                ViewUtils.showSnackbar(fragment, fragment.binding!!.root, title, R.drawable.icons8_robot_96_3d_fluency_blue, false, null, 70, null, 180)
                // The message is reset to null once it is shown; a null value that reaches this
                // branch returns early.
                fragment.sharedViewModel.setSnackbarMessage(null)
            }
            2 -> {
                val reset = value as Boolean?
                Log.d("DebugCamera", "--------------------------")
                Log.d("DebugCamera", "forcePauseCamera $reset")
                if (reset == null) return
                // Only true clears scanHandled; false still reaches the reset but keeps the flag.
                if (reset) fragment.scanHandled = false
                // The camera is reset only while the fragment is both shown and active, but the
                // signal and scannedCodes are cleared either way.
                if (!fragment.isHidden && ViewUtils.isFragmentActive(fragment, fragment)) {
                    Log.d("DebugCamera", "reset")
                    BarcodeAndDraletoBelderiaFragment.resetCamera(fragment, false, 2)
                }
                fragment.sharedViewModel.setForcePauseCamera(null)
                fragment.scannedCodes.clear()
            }
            3 -> {
                val reset = value as Boolean?
                Log.d("DebugCameraBottomsheet", "--------------------------")
                Log.d("DebugCameraBottomsheet", "forcePauseCamera $reset")
                if (reset == null) return
                if (reset) fragment.scanHandled = false
                // Unlike branch 2, only isHidden is checked before the reset; branch 5 repeats
                // this for the second sheet's signal.
                if (!fragment.isHidden) {
                    Log.d("DebugCameraBottomsheet", "reset")
                    BarcodeAndDraletoBelderiaFragment.resetCamera(fragment, false, 2)
                }
                fragment.sharedViewModel.pauseCameraBottomSheet.setValue(null)
                fragment.scannedCodes.clear()
            }
            4 -> {
                val close = value as Boolean?
                Log.d("DebugCameraBottomsheetClose", "--------------------------")
                Log.d("DebugCameraBottomsheetClose", "close bottomsheet $close")
                if (close == null) return
                // The signal is cleared before dismissing, and it is also cleared for false, which
                // leaves the sheet open.
                fragment.sharedViewModel.closeBottomSheet.setValue(null)
                if (close) fragment.dismiss()
            }
            5 -> {
                val reset = value as Boolean?
                Log.d("DebugCameraBottomsheet", "--------------------------")
                Log.d("DebugCameraBottomsheet", "forcePauseCamera $reset")
                if (reset == null) return
                if (reset) fragment.scanHandled = false
                if (!fragment.isHidden) {
                    Log.d("DebugCameraBottomsheet", "reset")
                    BarcodeAndDraletoBelderiaFragment.resetCamera(fragment, false, 2)
                }
                fragment.sharedViewModel.pauseCameraSecondSheet.setValue(null)
                fragment.scannedCodes.clear()
            }
            6 -> {
                val close = value as Boolean?
                Log.d("DebugCameraBottomsheetClose", "--------------------------")
                Log.d("DebugCameraBottomsheetClose", "close bottomsheet $close")
                if (close == null) return
                fragment.sharedViewModel.closeSecondSheet.setValue(null)
                if (close) fragment.dismiss()
            }
            else -> {
                val reset = value as Boolean?
                Log.d("DebugCamera", "--------------------------")
                Log.d("DebugCamera", "forceRefreshCamera $reset")
                if (reset == null) return
                // Any non-null value, false included, clears scanHandled and resets the camera
                // with true as the second argument, with no visibility check.
                fragment.scanHandled = false
                BarcodeAndDraletoBelderiaFragment.resetCamera(fragment, true, 2)
                fragment.sharedViewModel.forceRefreshCamera.setValue(null)
                fragment.scannedCodes.clear()
            }
        }
    }
}
