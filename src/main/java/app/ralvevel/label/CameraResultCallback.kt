/*
 * Routes the results of the photo flow's activity launchers back into CreateFoodWithPhotoFragment,
 * with one instance per launcher and its mode fixed at construction. Permission results (modes 0
 * and 1) decide between continuing to step 3, opening the app settings or asking again. Capture
 * results (mode 2 and the else branch) store the returned URI in the fragment's view model, then
 * either move the step on or reveal the root view. The view model's nutritionalFlow and
 * nameBrandFlow are read once rather than observed, so their values at the moment a result arrives
 * choose the branch. Each mode casts the result to the type its contract delivers, so pairing a
 * mode with the wrong launcher throws ClassCastException.
 */
package app.ralvevel.label

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import common.DialogCallback
import utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.core.content.ContextCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.launch
import app.ui.compose2.FragmentAction

/**
 * Handles activity results of the photo flow.
 *
 * [mode] selects the behaviour:
 * - 0 — camera permission result: on grant shows the hint toast and step 3; when no rationale
 *       should be shown opens the app settings; otherwise shows the permission dialog.
 * - 1 — result carrying data: re-checks the camera permission, then shows the hint toast and
 *       step 3, or opens the app settings.
 * - 2 — "CHECK_PHOTO_URI" result: stores the image URI; without a live camera checks the torch
 *       and advances to the nutritional label step, or reveals the root; else reveals the root.
 * - else — "CHECK_PHOTO_URI" result: stores the label URI; without a live camera checks the
 *       torch and advances to the barcode step, or reveals the root; else reveals the root.
 */
class CameraResultCallback(
    val fragment: CreateFoodWithPhotoFragment,
    val mode: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                // The cast assumes a permission contract that delivers a Boolean, so a null or
                // non-Boolean result throws here.
                val granted = result as Boolean
                if (granted) {
                    ViewUtils.showToast(fragment, fragment.getString(2132020753))
                    CreateFoodWithPhotoFragment.showStep(fragment, 3)
                } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    fragment.openAppSettings()
                } else {
                    // The dialog cannot be cancelled by back or outside taps, so the user has to
                    // pick one of its two buttons.
                    ViewUtils.showDialog(
                        fragment,
                        AlertDialobOject(
                            fragment.getString(2132022699),
                            fragment.getString(2132022141),
                            buttonText1 = fragment.getString(2132017217),
                            buttonText2 = fragment.getString(2132018544),
                            buttonAction1 = DialogCallback(15),
                            buttonAction2 = FragmentAction(fragment, 3),
                            isCancelable = false,
                        ),
                    )
                }
            }
            1 -> {
                val activityResult = result as ActivityResult
                // A cancelled result, or one without data, is ignored and leaves the flow where it
                // was.
                if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
                    // The current permission state, not the returned result, decides between
                    // continuing to step 3 and opening the settings screen.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        ViewUtils.showToast(
                            fragment,
                            fragment.getString(2132020753),
                        )
                        CreateFoodWithPhotoFragment.showStep(fragment, 3)
                    } else if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        fragment.openAppSettings()
                    }
                }
            }
            2 -> {
                val result1 = result as ActivityResult
                if (result1.resultCode == 7) {
                    val photoUri = result1.data?.getStringExtra("CHECK_PHOTO_URI")
                    if (photoUri != null) {
                        fragment.createFoodViewModel().setImageUri(Uri.parse(photoUri))
                        if (fragment.camera() == null) {
                            try {
                                // The torch check is launched on the main dispatcher and the step
                                // logic below does not wait for it to finish.
                                CoroutineScope(Dispatchers.Main).launch(block = ImageTorchCheck(fragment, null))
                            } catch (e: Exception) {
                                Log.e("CreateFoodWithPhoto", "is torch enabled ", e)
                            }
                            val flow = fragment.createFoodViewModel().nutritionalFlow.value
                            // Example: if nutritionalFlow is null or holds Pair(false, …), this
                            // gives false and the step becomes the nutritional label; Pair(true,
                            // …) skips that step.
                            val nutritionalLabel = flow?.first == true
                            if (!nutritionalLabel) {
                                fragment.createFoodViewModel().setStep("STEP_NUTRITIONAL_LABEL")
                            } else {
                                val value = fragment.createFoodViewModel().nameBrandFlow.value
                                val b = value?.first == true
                                // The root is shown only when the nutritional and name/brand flows
                                // are both done and label mode is on; otherwise nothing visible
                                // changes here.
                                if (b && fragment.isLabelMode()) {
                                    ViewUtils.setVisible(fragment.binding!!.root, true)
                                }
                            }
                        } else {
                            // With a live camera, the step stays as it is and only the root is
                            // shown.
                            ViewUtils.setVisible(fragment.binding!!.root, true)
                        }
                    }
                }
            }
            else -> {
                val result2 = result as ActivityResult
                if (result2.resultCode == 7) {
                    val photoUri = result2.data?.getStringExtra("CHECK_PHOTO_URI")
                    if (photoUri != null) {
                        // This branch stores the label URI rather than the image URI, so the else
                        // mode must be paired with the label capture launcher.
                        fragment.createFoodViewModel().setLabelUri(Uri.parse(photoUri))
                        if (fragment.camera() == null) {
                            try {
                                CoroutineScope(Dispatchers.Main).launch(block = LabelTorchCheck(fragment, null))
                            } catch (e: Exception) {
                                Log.e("CreateFoodWithPhoto", "is torch enabled ", e)
                            }
                            val value = fragment.createFoodViewModel().nameBrandFlow.value
                            val nameBrand = value?.first == true
                            // Example: with nameBrandFlow at Pair(false, …) and label mode on, the
                            // step moves to the barcode step; with Pair(true, …) or label mode
                            // off, only the root is shown.
                            if (!nameBrand && fragment.isLabelMode()) {
                                fragment.createFoodViewModel().setStep("STEP_BARCODE")
                            } else {
                                ViewUtils.setVisible(fragment.binding!!.root, true)
                            }
                        } else {
                            ViewUtils.setVisible(fragment.binding!!.root, true)
                        }
                    }
                }
            }
        }
    }
}
